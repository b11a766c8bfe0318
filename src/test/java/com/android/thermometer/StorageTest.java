/*
 * Tests the draft storage behind DaoManager. One test inserts two records and reads them back
 * through DraftPresenter's list callback. The other builds an older record_table with raw SQL and
 * checks that DaoManager still reads its row and accepts new ones. The exact counts asserted (2
 * and 1) hold only if thermometer.db in the application context starts empty or absent.
 */
package com.android.thermometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.android.thermometer.greendao.DaoManager;
import com.android.thermometer.greendao.entity.DraftDBEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.mvp.presenter.DraftPresenter;
import app.mvp.view.ListView;

public class StorageTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedRecordsLoadThroughThePresenterOnTheMainThread() {
        DaoManager.insertDraftDBEntity(context, new DraftDBEntity(null, "2026.12.01 08:00:00", null, "36.6", 2));
        DaoManager.insertDraftDBEntity(context, new DraftDBEntity(null, "2026.12.02 09:30:00", null, "38.6", 4));
        // Collects every list handed to showList. A list is used rather than a single field so
        // that the wait below can test whether any call has arrived yet.
        final List<ArrayList<DraftDBEntity>> shown = new ArrayList<>();
        DraftPresenter presenter = new DraftPresenter(context, new ListView<DraftDBEntity>() {
            @Override
            public void showList(ArrayList<DraftDBEntity> array) {
                shown.add(array);
            }

            @Override
            public void setPresenter(Object presenter) {
            }
        });

        presenter.loadDrafts();
        // The assertions read shown only after at least one list has come back. Without this wait,
        // shown.get(0) would throw on an empty list whenever the presenter delivers later.
        idleUntil(() -> !shown.isEmpty());

        // The first delivered list is used. The records must come back in insertion order, since
        // index 0 and index 1 are checked against the first and second inserts.
        ArrayList<DraftDBEntity> records = shown.get(0);
        assertEquals(2, records.size());
        assertEquals("2026.12.01 08:00:00", records.get(0).getDate());
        assertEquals("36.6", records.get(0).getTempValue());
        assertEquals(2, records.get(0).getLevel());
        assertEquals("2026.12.02 09:30:00", records.get(1).getDate());
        assertEquals(4, records.get(1).getLevel());
    }

    @Test
    public void upgradingKeepsTheRowsOfAnOlderRecordTable() {
        // An older database: record_table without LEVEL, at schema version 1.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("thermometer.db"), null);
        // This table has no LEVEL column. Version 1 marks it as an older schema for DaoManager's
        // next open. The row must then survive, with TIME null (it was never inserted) and LEVEL
        // read as 0.
        old.execSQL("CREATE TABLE \"record_table\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"DATE\" TEXT, \"TIME\" TEXT, \"TEMP_VALUE\" TEXT)");
        old.execSQL("INSERT INTO record_table (DATE, TEMP_VALUE) VALUES ('2026.11.30 07:15:00', '37.5')");
        old.setVersion(1);
        old.close();

        List<DraftDBEntity> records = DaoManager.queryAllDraftDBEntity(context);

        assertEquals(1, records.size());
        assertEquals("2026.11.30 07:15:00", records.get(0).getDate());
        assertEquals("37.5", records.get(0).getTempValue());
        assertNull(records.get(0).getTime());
        assertEquals(0, records.get(0).getLevel());
        // Inserting an entity that carries a level after the upgrade checks that the table now
        // accepts it, which brings the count to 2.
        DaoManager.insertDraftDBEntity(context, new DraftDBEntity(null, "2026.12.01 08:00:00", null, "36.6", 2));
        assertEquals(2, DaoManager.queryAllDraftDBEntity(context).size());
    }
}
