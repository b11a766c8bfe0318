package com.android.thermometer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.android.thermometer.activity.MainTemperatureActivity;
import com.android.thermometer.greendao.DaoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.util.TemperatureUtils;

/**
 * Runs each test on a fresh app: the static state that the app keeps across activities (the
 * database session, the chosen dates, the driver's answer) is cleared, and the main activity, when
 * a test starts it, is destroyed afterwards so that its read thread ends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MainTemperatureActivity> mainController;

    @Before
    public void resetApp() throws Exception {
        for (String name : new String[]{"mDaoMaster", "mDaoSession", "mDaoManager", "mDevOpenHelper"}) {
            Field field = DaoManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        TemperatureUtils.allStartDate = "";
        TemperatureUtils.allEndDate = "";
        TemperatureUtils.selectedStartDate = "";
        TemperatureUtils.selectedEndDate = "";
        cn.wch.ch34xuartdriver.CH34xUARTDriver.reply = null;
    }

    @After
    public void destroyMain() {
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
    }

    protected MainTemperatureActivity launchMain() {
        mainController = Robolectric.buildActivity(MainTemperatureActivity.class).setup();
        idle();
        return mainController.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds, for work that another thread posts. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Lays a view out on a 1080 by 4000 pixel area, so that a list makes its rows. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** Taps a toolbar's navigation icon. */
    protected static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
