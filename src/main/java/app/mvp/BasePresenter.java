/*
 * Holds the view and model that the presenters here assign in their constructors.
 */
package app.mvp;

import app.mvp.base.BaseModel;
import app.mvp.base.BaseView;

public class BasePresenter<V extends BaseView, M extends BaseModel> {
    protected V view;
    protected M model;
}
