/*
 * Holds shared static state for the whole process: an AppState and the USB serial driver, neither
 * of which is set here.
 */
package com.android.thermometer.activity;

import android.app.Application;

import cn.wch.ch34xuartdriver.CH34xUARTDriver;
import common.app.state.AppState;

public class ThermometerApplication extends Application {
    public static AppState sharedInstance;
    /**
     * The USB serial driver, created by MainTemperatureActivity.initData.
     */
    public static CH34xUARTDriver driver;
}
