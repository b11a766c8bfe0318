/*
 * Marker view for the export screen; it adds nothing to BaseView.
 */
package app.mvp.view;

import app.mvp.base.BaseView;

public interface ExportView<T> extends BaseView {

}
