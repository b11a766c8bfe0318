/*
 * Pairs a chart view with a new ChartModel. It then hands itself to the view through setPresenter
 * so the view can call back.
 */
package app.mvp.presenter;

import android.content.Context;

import app.mvp.BasePresenter;
import app.mvp.model.ChartModel;
import app.mvp.view.ChartView;

public class ChartPresenter extends BasePresenter{

    public ChartPresenter(Context context, ChartView view){
        this.view=view;
        model= new ChartModel();

        view.setPresenter(this);
    }
}
