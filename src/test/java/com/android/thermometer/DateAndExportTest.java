/*
 * Robolectric tests of the record screen's date filter and CSV export. Each record test seeds
 * three readings in one December through DaoManager, opens the record tab, and waits for the list.
 * It then drives SelectDateActivity's calendar and feeds the result back to the main activity, or
 * goes through the storage permission flow before checking the written CSV and the share intent.
 * One more test shows the calendar's month range when no records exist, and another shows the
 * settings dialog after storage is refused.
 */
package com.android.thermometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.android.thermometer.activity.MainTemperatureActivity;
import com.android.thermometer.activity.SelectDateActivity;
import com.android.thermometer.greendao.DaoManager;
import com.android.thermometer.greendao.entity.DraftDBEntity;
import com.android.thermometer.view.CalendarList;
import com.pally.girnar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.util.RecordData;
import app.util.TemperatureUtils;

public class DateAndExportTest extends AppTest {
    /**
     * Both storage permissions in the same order the grant and the result handler use.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private MainTemperatureActivity activity;
    private RecyclerView list;

    /**
     * Launches the main screen, stores three readings, taps the tab tagged 2 and waits until the
     * list holds the given count; callers pass the adapter's full row count, 6 for these three
     * readings.
     */
    private void openRecords(int expectedRows) {
        activity = launchMain();
        // The date field carries date and time together and time is left null, as the export
        // expects.
        DaoManager.insertDraftDBEntity(activity, new DraftDBEntity(null, "2026.12.01 08:00:00", null, "36.6", 2));
        DaoManager.insertDraftDBEntity(activity, new DraftDBEntity(null, "2026.12.10 12:00:00", null, "37.0", 2));
        DaoManager.insertDraftDBEntity(activity, new DraftDBEntity(null, "2026.12.20 20:00:00", null, "38.6", 4));
        activity.findViewById(R.id.bottom_tabview).findViewWithTag(2).performClick();
        list = activity.findViewById(R.id.record_recyclerview);
        idleUntil(() -> list.getAdapter().getItemCount() == expectedRows);
    }

    /**
     * Lays the calendar out so that its rows exist, then clicks the first day whose value matches.
     * The search runs from the top, so it hits the earliest month shown; in these tests that is
     * the month of the records.
     */
    private static void tapDay(CalendarList calendar, String day) {
        RecyclerView days = calendar.findViewById(R.id.recyclerView);
        layOut(days);
        CalendarList.DayAdapter adapter = (CalendarList.DayAdapter) days.getAdapter();
        for (int i = 0; i < adapter.items.size(); i++) {
            if (day.equals(adapter.items.get(i).getValue())) {
                // Without layOut this holder would be null, since no rows are made before a layout
                // pass.
                days.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no day " + day);
    }

    @Test
    public void theDateFilterShowsOnlyRecordsInThePickedRange() {
        openRecords(6);

        shadowOf(activity).clickMenuItem(R.id.action_menu_date);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectDateActivity.class.getName(), request.intent.getComponent().getClassName());
        // The starting range is the earliest and latest record dates, joined by one space.
        assertEquals("2026.12.01 2026.12.20", request.intent.getStringExtra("key_init_date"));
        SelectDateActivity select = Robolectric.buildActivity(SelectDateActivity.class, request.intent).setup().get();
        CalendarList calendar = select.findViewById(R.id.calendarList);
        RecyclerView days = calendar.findViewById(R.id.recyclerView);
        // The calendar's first month is the month of the earliest record.
        assertEquals("2026.12", ((CalendarList.DayAdapter) days.getAdapter()).items.get(0).getTime());
        assertEquals(1, days.getItemDecorationCount());

        // The first tap sets the start and the second the end, giving days 5 to 15 in the result
        // below.
        tapDay(calendar, "5");
        tapDay(calendar, "15");
        shadowOf(select).clickMenuItem(R.id.action_menu_ok);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals("2026.12.05 2026.12.15", result.getStringExtra("key_selected_date"));

        // Delivers the picked range to the main screen; only the reading on the 10th is inside it,
        // and the list then holds 2 rows.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2026.12.05", TemperatureUtils.selectedStartDate);
        assertEquals("2026.12.15", TemperatureUtils.selectedEndDate);

        // Leaving by the back arrow changes nothing.
        shadowOf(activity).clickMenuItem(R.id.action_menu_date);
        request = shadowOf(activity).getNextStartedActivityForResult();
        select = Robolectric.buildActivity(SelectDateActivity.class, request.intent).setup().get();
        // A day is tapped so that there is an unconfirmed change, which the back arrow must
        // discard.
        tapDay(select.findViewById(R.id.calendarList), "1");
        clickNavigation(select.findViewById(R.id.activity_main_toolbar));
        assertTrue(select.isFinishing());
        // Leaving by the back arrow gives RESULT_CANCELED, and the filter keeps days 5 to 15.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, shadowOf(select).getResultIntent());
        idle();
        assertEquals("2026.12.05", TemperatureUtils.selectedStartDate);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutRecordsTheCalendarShowsTheLastTwelveMonths() {
        // A single space as the starting range is how this test stands for having no records.
        Intent intent = new Intent().putExtra("key_init_date", " ");
        SelectDateActivity select = Robolectric.buildActivity(SelectDateActivity.class, intent).setup().get();
        RecyclerView days = select.findViewById(R.id.calendarList).findViewById(R.id.recyclerView);

        List<String> months = new ArrayList<>();
        for (RecordData item : ((CalendarList.DayAdapter) days.getAdapter()).items) {
            // Only month entries are counted; other item types in the calendar list are skipped.
            if (item.getType() == RecordData.TYPE_ITEM) {
                months.add(item.getTime());
            }
        }
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat month = new SimpleDateFormat("yyyy.MM");
        // Thirteen months: the current month last, at index 12, and the month twelve before it
        // first, at index 0.
        assertEquals(month.format(calendar.getTime()), months.get(12));
        calendar.add(Calendar.MONTH, -12);
        assertEquals(month.format(calendar.getTime()), months.get(0));
        assertEquals(13, months.size());
    }

    @Test
    public void exportAsksForStorageThenSharesTheCsv() throws Exception {
        openRecords(6);

        shadowOf(activity).clickMenuItem(R.id.action_menu_export);
        // The export asks for storage with request code 1, which the result handler below is
        // called with.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Robolectric records the permission prompt as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Nothing is written until the permission is granted.
        assertTrue(!new File(activity.getFilesDir(), "export.csv").exists());

        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // The grant is recorded in the shadow app first, then the handler is called directly as
        // the system would call it.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();

        File csv = new File(activity.getFilesDir(), "export.csv");
        // The file starts with a UTF-8 byte order mark, then a header; each line ends with a space
        // before the newline, and Celsius values get °C.
        assertEquals("\uFEFFDate and time, Temperature \n"
                        + "2026.12.01 08:00:00, 36.6°C \n2026.12.10 12:00:00, 37.0°C \n2026.12.20 20:00:00, 38.6°C \n",
                new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8));
        // The CSV is shared through a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The file is shared by a content URI from the app's FileProvider, not by its path.
        assertEquals(Uri.parse("content://com.pally.girnar.FileProvider/files/export.csv"), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // In °F and with a range picked, only that range is exported.
        TemperatureUtils.setFahrenheit(activity, true);
        TemperatureUtils.selectedStartDate = "2026.12.05";
        TemperatureUtils.selectedEndDate = "2026.12.10";
        // Permission is already granted, so this export writes at once and overwrites the earlier
        // file.
        shadowOf(activity).clickMenuItem(R.id.action_menu_export);
        assertEquals("\uFEFFDate and time, Temperature \n2026.12.10 12:00:00, 98.6°F \n",
                new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void exportRefusedForGoodLeadsToTheAppSettings() {
        openRecords(6);
        shadowOf(activity).clickMenuItem(R.id.action_menu_export);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // Both permissions refused leads to a dialog instead of an export.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's positive button opens the app's details page in the system settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at the app's own package.
        assertEquals(Uri.parse("package:com.pally.girnar"), settings.getData());
        // Only the settings screen was started; no export share followed.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
