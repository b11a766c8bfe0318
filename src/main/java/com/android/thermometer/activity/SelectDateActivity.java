/*
 * Lets the user pick a date range on a calendar and returns it to the caller. An optional
 * "key_init_date" extra holding two space-separated dates preselects a range. The calendar
 * listener records each selection. The OK item returns "start end" in "key_selected_date" with
 * RESULT_OK and finishes. The toolbar back arrow finishes without setting a result.
 */
package com.android.thermometer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.android.thermometer.view.CalendarList;
import com.pally.girnar.R;

import app.util.Logger;

public class SelectDateActivity extends BaseActivity {
    private Toolbar toolbar;
    /**
     * Stays empty until the calendar reports a range; if OK is pressed first, the returned value
     * is a single space.
     */
    private String mStartDate = "";
    private String mEndDate = "";
    /**
     * Null unless the intent carried a non-empty initial date string.
     */
    private String mInitDate;

    private void initCalendar() {
        CalendarList calendarList = findViewById(R.id.calendarList);
        if (mInitDate != null && !mInitDate.isEmpty()) {
            // "a b" splits into two parts and sets the range; one part or three parts leave the
            // calendar with no preset range.
            String[] dates = mInitDate.split(" ");
            if (dates.length == 2) {
                calendarList.setDateRange(dates[0], dates[1]);
            }
        }
        calendarList.setOnDateSelected(new CalendarList.DateRangeListener() {
            @Override
            public void onDateRangeSelected(String startDate, String endDate) {
                Logger.debug("CalendarList","selected startDate=" + startDate + "  endDate=" + endDate);
                mStartDate = startDate;
                mEndDate = endDate;
            }
        });
    }

    private void initPlaceholder() {
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // setup toolbar
        toolbar = findViewById(R.id.activity_main_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String initDate = extras.getString("key_init_date");
            Logger.info("SelectDateActivity","initDate =" + initDate);
            if (initDate != null && !initDate.isEmpty()) {
                mInitDate = initDate;
            }
        }
        setupToolbar();
        initCalendar();
        initPlaceholder();
        Logger.info(Logger.callerFileName(),Logger.callerMethodName() + ",bootTimes: " + MainTemperatureActivity.bootCount);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates into the toolbar's own menu, so the OK item appears on the toolbar.
        getMenuInflater().inflate(R.menu.select_data_menu, toolbar.getMenu());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_menu_ok) {
            Logger.debug("onOptionsItemSelected","mStartDate=" + mStartDate + "  mEndDate=" + mEndDate);
            Intent intent = new Intent();
            String dateRange = mStartDate + " " + mEndDate;
            intent.putExtra("key_selected_date", dateRange);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        // Returns true for every item, so the base class's Up handling never runs here; going back
        // goes through the toolbar listener.
        return true;
    }
}
