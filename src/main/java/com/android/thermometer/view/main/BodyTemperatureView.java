/*
 * Builds the body-temperature page. It inflates its layout, then wires three controls: a test
 * button that asks the hosting MainTemperatureActivity to open the device and read, a unit switch
 * stored through TemperatureUtils, and an about button. Results arrive in showResult, which
 * answers null or implausible readings with a retest prompt. Other readings are shown on the
 * BodyTemperatureBar and each is saved as a draft record with a level. The constructor order
 * matters: views must be found before listeners are attached, and initListeners seeds bodyResult
 * with an empty Range so updateUnit has something to show before the first reading.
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
import com.android.thermometer.greendao.DaoManager;
import com.android.thermometer.greendao.entity.DraftDBEntity;
import com.kyleduo.switchbutton.SwitchButton;
import com.pally.girnar.R;

import app.data.Range;
import app.mvp.presenter.ChartPresenter;
import app.mvp.view.ChartView;
import app.util.DateUtil;
import app.util.Logger;
import app.util.TemperatureUtils;

public class BodyTemperatureView<P> extends BaseTemperatureView implements ChartView {
    private BodyTemperatureBar bodyBar;
    private ImageButton testButton;
    private Context context;
    private SwitchButton switchButton;
    private Range bodyResult;
    private ImageButton infoButton;

    public BodyTemperatureView(Context ctx) {
        super(ctx);
        context = ctx;
        LayoutInflater.from(context).inflate(R.layout.body_temperature, this);
        initViews();
        initListeners();
        initPresenter();
    }

    private void initViews() {
        testButton = findViewById(R.id.TestButton);
        bodyBar = findViewById(R.id.arc_progress);
        switchButton = findViewById(R.id.temperature_switchbutton);
        infoButton = findViewById(R.id.info_imageButton);
    }

    private void initPresenter() {
        // The created presenter is not stored here; the presenter field is filled only when
        // setPresenter is called.
        new ChartPresenter(context, this);
    }

    /**
     * button click listener
     */
    private void initListeners() {
        bodyResult = new Range();
        testButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the hosting context to be a MainTemperatureActivity, otherwise
                // the click throws ClassCastException; readBodyTemp runs only when openDevice
                // reports success.
                if (((MainTemperatureActivity) context).openDevice()) {
                    ((MainTemperatureActivity) context).readBodyTemp();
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
        // Re-syncs the switch with the stored unit each time the page is shown, since the object
        // page writes the same setting.
        updateSwitch();
        super.onVisibleToUser(isVisibleToUser, position);
        Logger.info(Logger.callerFileName(), Logger.callerMethodName() + ",isVisibleToUser: " + isVisibleToUser + ",position: " + position);
    }

    void saveDraft(String tempValue) {
        String date = DateUtil.formatNow();
        DraftDBEntity draftDBEntity = new DraftDBEntity();
        draftDBEntity.setDate(date);

        draftDBEntity.setTempValue(tempValue);
        int level;
        // The level comes from bodyResult, so showResult must store the reading first; for example
        // 37.8 is not below 37.3 but is below 38.5, giving level 3, while 38.5 itself gives 4.
        if (bodyResult.upper < 37.3f) {
            level = 2;
        } else if (bodyResult.upper < 38.5) {
            level = 3;
        } else {
            level = 4;
        }
        draftDBEntity.setLevel(level);
        DaoManager.insertDraftDBEntity(context, draftDBEntity);
    }

    public void showResult(Range aResult) {
        if (aResult != null) {
            // Readings outside 33 to 43 are neither stored nor saved, so bodyResult keeps the last
            // accepted value; 43.0 itself passes, 43.1 does not.
            if (aResult.upper < 33.0f || aResult.upper > 43.0f) {
                bodyBar.showRetest();
                return;
            }
            bodyResult = aResult;
            String aTempValue = String.valueOf(aResult.upper);
            Logger.debug("BodyTemperatureView", "updateMainView BodyResult = " + aTempValue + "°C");
            bodyBar.setShowText(aTempValue);
            saveDraft(aTempValue);
        }else {
            bodyBar.showRetest();
        }
    }
    public void updateSwitch() {
        switchButton.setChecked(TemperatureUtils.isFahrenheit(context));
    }
    public void updateUnit(){
        String aTempValue = String.valueOf(bodyResult.upper);
        Logger.debug("BodyTemperatureView", "updateUnit bodyResult = " + aTempValue + "°C");
        bodyBar.setShowText(aTempValue);
    }

    @Override
    public void setPresenter(Object aPresenter) {
        presenter = (ChartPresenter) aPresenter;
    }


}
