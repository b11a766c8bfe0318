/*
 * Builds the object-temperature page the same way as the body page, but with the export presenter
 * and an ObjectTemperatureBar. Each result is handed to the bar's setCurrentValues, which clamps,
 * formats in the current unit and animates; there is no range check and no saving. Toggling the
 * unit switch stores the choice and re-sends the last result so the bar reformats its text.
 * initListeners seeds objectResult with an empty Range before anything can read it.
 */
package com.android.thermometer.view.main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.android.thermometer.activity.AboutActivity;
import com.android.thermometer.activity.MainTemperatureActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.pally.girnar.R;

import app.data.Range;
import app.mvp.presenter.ExportPresenter;
import app.mvp.view.ExportView;
import app.util.Logger;
import app.util.TemperatureUtils;

public class ObjectTemperatureView<P> extends BaseTemperatureView implements ExportView {
    private Context context;
    private ObjectTemperatureBar objectBar;
    private ImageButton testButton;
    private SwitchButton switchButton;
    private Range objectResult;
    private ImageButton infoButton;

    public ObjectTemperatureView(Context ctx) {
        super(ctx);
        context = ctx;
        LayoutInflater.from(context).inflate(R.layout.object_temperature, this);
        initViews();
        initListeners();
        initPresenter();
    }

    private void initViews() {
        testButton = findViewById(R.id.TestButton);
        objectBar = findViewById(R.id.object_arc_progress);
        switchButton = findViewById(R.id.temperature_switchbutton);
        infoButton = findViewById(R.id.info_imageButton);
    }

    private void initPresenter() {
        // The presenter is not kept here; the field is filled only through setPresenter.
        new ExportPresenter(context, this);
    }

    private void initListeners() {
        objectResult = new Range();
        testButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the context to be a MainTemperatureActivity; the read starts only if
                // openDevice returns true.
                if (((MainTemperatureActivity) context).openDevice()) {
                    ((MainTemperatureActivity) context).readObjectTemp();
                }
            }
        });
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TemperatureUtils.setFahrenheit(context,isChecked);
                updateUnit();
            }
        });
        infoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AboutActivity.class);
                context.startActivity(i);
            }
        });
        updateSwitch();
    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser, int position) {
        updateSwitch();
        super.onVisibleToUser(isVisibleToUser, position);
        Logger.info(Logger.callerFileName(), Logger.callerMethodName() + ",isVisibleToUser: " + isVisibleToUser + ",position: " + position);
    }

    public void showResult(Range aResult) {
        // Stored before display so updateUnit can resend the same reading later.
        objectResult = aResult;
        String aTempValue = String.valueOf(aResult.upper);
        Logger.debug("ObjectTemperatureView", "updateMainView ObjectResult=" + aTempValue + "°C");
        // Turning a float into a String and back gives the same float, so the bar receives exactly
        // aResult.upper.
        Float aFloatProgeres = Float.valueOf(aTempValue);
        Logger.debug("ObjectTemperatureView", "updateMainView aFloatProgeres=" + aFloatProgeres);
        objectBar.setCurrentValues(aFloatProgeres);
    }

    public void updateSwitch() {
        switchButton.setChecked(TemperatureUtils.isFahrenheit(context));
    }
    public void updateUnit(){
        // Once the earlier animation has finished, the new sweep target equals the one shown, so
        // only the °C or °F text changes visibly.
        objectBar.setCurrentValues(objectResult.upper);
    }

    @Override
    public void setPresenter(Object aPresenter) {
        // Any presenter other than ExportPresenter throws ClassCastException here.
        presenter = (ExportPresenter) aPresenter;
    }

}
