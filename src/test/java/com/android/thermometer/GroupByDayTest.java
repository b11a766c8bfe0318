/*
 * Checks how TemperatureUtils.groupByDay turns flat readings into a list of day headers followed
 * by that day's readings. Two records helpers feed it: one builds the input and one flattens the
 * output into one line of text. groupByDay also sets the static allStartDate and allEndDate. The
 * second call first sets the static selectedStartDate and selectedEndDate, so its result depends
 * on that shared state.
 */
package com.android.thermometer;

import static org.junit.Assert.assertEquals;

import com.android.thermometer.greendao.entity.DraftDBEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.util.TemperatureUtils;

public class GroupByDayTest extends AppTest {

    private static List<DraftDBEntity> records(String... dates) {
        List<DraftDBEntity> list = new ArrayList<>();
        for (String date : dates) {
            // Every reading gets the same value 36.6 and level 2, so the date string is the only
            // thing grouping and ordering can act on.
            list.add(new DraftDBEntity(null, date, null, "36.6", 2));
        }
        return list;
    }

    private static String describe(List<DraftDBEntity> grouped) {
        StringBuilder text = new StringBuilder();
        for (DraftDBEntity entity : grouped) {
            // A header is recognised by its value "0" and written as its date in brackets; any
            // other entry is written as its time alone, so a line shows both the day boundaries
            // and the order within each day.
            text.append("0".equals(entity.getTempValue()) ? "[" + entity.getDate() + "]" : entity.getTime()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void groupingOrderAndRange() {
        // A header per day, newest day first, each day's rows newest first; the span covers all rows.
        List<DraftDBEntity> grouped = TemperatureUtils.groupByDay(records("2026.12.02 09:30:00", "2026.11.30 23:59:59",
                "2026.12.01 08:00:00", "2026.12.02 18:45:00", "2026.12.02 00:00:00"), RuntimeEnvironment.getApplication());
        // The input order is deliberately mixed: 12.02 rows at 09:30, 18:45 and 00:00 come out
        // 18:45, 09:30, 00:00, and the days come out 12.02, 12.01, 11.30.
        assertEquals("[2026.12.02000000] 18:45:00 09:30:00 00:00:00 [2026.12.01000000] 08:00:00 [2026.11.30000000] 23:59:59",
                describe(grouped));
        // The span comes from the earliest and latest row dates with the time part dropped.
        assertEquals("2026.11.30", TemperatureUtils.allStartDate);
        assertEquals("2026.12.02", TemperatureUtils.allEndDate);

        // A range keeps the rows from the start day through the whole end day; the span still
        // covers every row.
        TemperatureUtils.selectedStartDate = "2026.12.01";
        TemperatureUtils.selectedEndDate = "2026.12.01";
        // The edges are probed one second either side: 11.30 23:59:59 and 12.02 00:00:00 fall
        // outside a one-day range on 12.01, while 12.01 00:00:00 and 23:59:59 both stay.
        grouped = TemperatureUtils.groupByDay(records("2026.11.30 23:59:59", "2026.12.01 00:00:00",
                "2026.12.01 23:59:59", "2026.12.02 00:00:00"), RuntimeEnvironment.getApplication());
        assertEquals("[2026.12.01000000] 23:59:59 00:00:00", describe(grouped));
        // The span is still 11.30 to 12.02, so it is worked out from all rows before the range
        // filter.
        assertEquals("2026.11.30", TemperatureUtils.allStartDate);
        assertEquals("2026.12.02", TemperatureUtils.allEndDate);
    }
}
