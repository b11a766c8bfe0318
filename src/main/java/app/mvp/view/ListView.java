/*
 * View that DraftPresenter fills; showList receives the draft list on the main thread.
 */
package app.mvp.view;

import app.mvp.base.BaseView;

import java.util.ArrayList;

public interface ListView<T> extends BaseView {
    void showList(ArrayList<T> array);
}
