/*
 * Pairs an export view with a new ExportModel. It then hands itself to the view through
 * setPresenter so the view can call back.
 */
package app.mvp.presenter;

import android.content.Context;

import app.mvp.BasePresenter;
import app.mvp.model.ExportModel;
import app.mvp.view.ExportView;

public class ExportPresenter extends BasePresenter{
    public ExportPresenter(Context context, ExportView view){
        this.view=view;
        model= new ExportModel();

        view.setPresenter(this);
    }
}
