/*
 * Sets up shared behaviour for the app's activities. On creation it makes the status bar
 * transparent and lets content draw beneath it. The Up item in the options menu finishes the
 * activity. Pause, resume and low-memory events are logged. Subclasses override setupToolbar,
 * which does nothing here, and call it themselves.
 */
package com.android.thermometer.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.mvp.BasePresenter;

import app.util.Logger;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    /**
     * Logs only the caller's file and method name; the visible flag is not written to the log.
     */
    public void logVisibilityChange(boolean visible){
        Logger.info(Logger.callerFileName(),Logger.callerMethodName());
    }

    protected void setupToolbar() {

    }

    /**
     * On Lollipop and later the window draws its own system bar backgrounds and lays content under
     * the status bar. On KitKat, translucent status and navigation flags are used and the colour
     * argument is ignored. Below KitKat nothing changes.
     */
    public void applyStatusBar(int statusBarColor){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            {
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // White becomes transparent, so applyStatusBar(Color.WHITE) and
                // applyStatusBar(Color.TRANSPARENT) give the same bar; any other colour is applied
                // as given.
                if(statusBarColor !=  Color.WHITE ){
                    getWindow().setStatusBarColor(statusBarColor);
                }
                else {
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
                // Clears the window title so only the layout's own content shows.
                setTitle("");
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Runs right after super.onCreate and before a subclass calls setContentView, so every
        // subclass starts with a transparent status bar.
        this.applyStatusBar(Color.TRANSPARENT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

        @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.debugMessage(Logger.callerFileName() + Logger.callerMethodName() + "onLowMemory");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up closes the activity, but the item is still passed to the superclass, whose result is
        // returned.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        logVisibilityChange(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        logVisibilityChange(false);
    }

    @Override
    protected void onStop(){
        super.onStop();
    }
}
