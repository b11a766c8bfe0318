/*
 * Base LinearLayout for the temperature pages, holding a subclass-assigned presenter and an empty
 * visibility hook that subclasses override.
 */
package com.android.thermometer.view.main;

import android.content.Context;
import android.widget.LinearLayout;

import app.mvp.BasePresenter;

public abstract class BaseTemperatureView<P extends BasePresenter> extends LinearLayout {
    protected P presenter;

    public BaseTemperatureView(Context context) {
        super(context);
    }
    public void onVisibleToUser(boolean isVisibleToUser,int position){
    }
}
