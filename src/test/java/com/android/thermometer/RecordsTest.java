/*
 * Covers the records page: how stored readings are grouped by day, how rows are selected through a
 * long press and the selection bar, and how they are deleted. openRecords inserts three readings
 * on two days through DaoManager and opens the records tab, giving five adapter positions: two day
 * headers and three readings. Helpers lay out the RecyclerView before every lookup and read row
 * text, icons and check boxes from the bound views. The last test builds a MultipleSelect adapter
 * over a plain adapter to check colour-based selection.
 */
package com.android.thermometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.thermometer.activity.MainTemperatureActivity;
import com.android.thermometer.greendao.DaoManager;
import com.android.thermometer.greendao.entity.DraftDBEntity;
import com.pally.girnar.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.data.RecordViewHolder;
import app.ui.res.FlexibleAdapter;
import app.ui.res.SelectionCallback;
import widget.recycler.selection.core.MultipleSelect;
import widget.recycler.selection.core.mode.SelectionHolder;
import widget.recycler.selection.core.mode.color.ColorSelectionFactory;
import widget.recycler.selection.core.toolbar.DefaultToolbarHelper;

public class RecordsTest extends AppTest {
    /**
     * Both fields are set by openRecords or launchMain, so the helpers can only be used after one
     * of them.
     */
    private MainTemperatureActivity activity;
    private RecyclerView list;

    /** Three readings on two days, then the records page. */
    private void openRecords() {
        activity = launchMain();
        DaoManager.insertDraftDBEntity(activity, new DraftDBEntity(null, "2026.12.01 08:00:00", null, "36.6", 2));
        DaoManager.insertDraftDBEntity(activity, new DraftDBEntity(null, "2026.12.02 09:30:00", null, "38.6", 4));
        DaoManager.insertDraftDBEntity(activity, new DraftDBEntity(null, "2026.12.02 18:45:00", null, "37.5", 3));
        tab(2);
        list = activity.findViewById(R.id.record_recyclerview);
        // Five items means the two day headers plus the three readings, and waiting for row 4
        // makes sure the last row is bound too.
        idleUntil(() -> list.getAdapter().getItemCount() == 5 && row(4) != null);
    }

    private void tab(int index) {
        activity.findViewById(R.id.bottom_tabview).findViewWithTag(index).performClick();
        idle();
    }

    private RecyclerView.ViewHolder row(int position) {
        // Laying out first lets the RecyclerView create and bind holders, without which
        // findViewHolderForAdapterPosition returns null.
        layOut(list);
        return list.findViewHolderForAdapterPosition(position);
    }

    private String text(int position) {
        RecyclerView.ViewHolder holder = row(position);
        // Reading rows are wrapped in a SelectionHolder, with the time in views[0] and the value
        // in views[1]. Headers are not wrapped and show their date in group_item_time.
        if (holder instanceof SelectionHolder) {
            RecordViewHolder record = (RecordViewHolder) ((SelectionHolder) holder).viewHolder;
            return ((TextView) record.views[0]).getText() + " " + ((TextView) record.views[1]).getText();
        }
        return ((TextView) holder.itemView.findViewById(R.id.group_item_time)).getText().toString();
    }

    private int icon(int position) {
        RecordViewHolder record = (RecordViewHolder) ((SelectionHolder) row(position)).viewHolder;
        // The result is the resource id the icon's drawable was created from, so the assertions
        // can compare it with R.drawable ids.
        return shadowOf(((ImageView) record.views[2]).getDrawable()).getCreatedFromResId();
    }

    /** The selection bar laid over the activity's content, or null while it is hidden. */
    private Toolbar bar() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        // The bar is laid on top of the content, so it is found as the last child, and it counts
        // only while visible.
        return last instanceof Toolbar && last.getVisibility() == View.VISIBLE ? (Toolbar) last : null;
    }

    private boolean checkBoxShown(int position) {
        return row(position).itemView.findViewById(R.id.id_select_view).getVisibility() == View.VISIBLE;
    }

    private boolean checked(int position) {
        ViewGroup box = row(position).itemView.findViewById(R.id.id_select_view);
        // The select view's second child is the tick, so the box can be shown yet unticked.
        return box.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    private void longPress(int position) {
        row(position).itemView.performLongClick();
        idle();
    }

    private void tap(int position) {
        row(position).itemView.performClick();
        idle();
    }

    private void barItem(int id) {
        bar().getMenu().performIdentifierAction(id, 0);
        idle();
    }

    @Test
    public void recordsShowGroupedByDayNewestFirst() {
        openRecords();

        assertEquals("2026.12.02", text(0));
        assertEquals("18:45:00 37.5°C", text(1));
        assertEquals("09:30:00 38.6°C", text(2));
        assertEquals("2026.12.01", text(3));
        assertEquals("08:00:00 36.6°C", text(4));
        assertEquals(R.drawable.yellow_circular, icon(1));
        assertEquals(R.drawable.red_circular, icon(2));
        // The icon colour follows the level: level 3 at 37.5 is yellow, level 4 at 38.6 is red,
        // and level 2 at 36.6 is blue.
        assertEquals(R.drawable.blue_circular, icon(4));
        assertFalse(checkBoxShown(1));
    }

    @Test
    public void checkedRecordsAreDeleted() {
        openRecords();

        longPress(1);
        assertNotNull(bar());
        // The title counts checked readings over all readings; headers are not counted, so there
        // are three.
        assertEquals("1/3", bar().getTitle().toString());
        assertTrue(checkBoxShown(1) && checked(1));
        assertTrue(checkBoxShown(4) && !checked(4));
        // Once selection has started, a plain tap checks a row.
        tap(2);
        assertEquals("2/3", bar().getTitle().toString());
        tap(2);
        // Tapping row 2 again unchecks it and row 4 is added, leaving rows 1 and 4 checked and the
        // count at two.
        tap(4);
        assertEquals("2/3", bar().getTitle().toString());

        // Each deleted row is announced as removed, the last row too.
        int[] removed = {0};
        // The observer is registered before the delete so that every removal it announces is
        // counted.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] += itemCount;
            }
        });
        barItem(R.id.action_delete);
        // Two removals are counted straight after the action, before any idling, so the rows are
        // announced while the delete runs.
        assertEquals(2, removed[0]);
        // Two items remain: the header of 12.02 and its 09:30 reading. The 12.01 header has gone
        // with its only reading.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        List<DraftDBEntity> left = DaoManager.queryAllDraftDBEntity(activity);
        assertEquals(1, left.size());
        // Only the unchecked 09:30 reading remains in the database.
        assertEquals("2026.12.02 09:30:00", left.get(0).getDate());
        assertEquals("2026.12.02", text(0));
        assertEquals("09:30:00 38.6°C", text(1));
        assertNull(bar());
        assertFalse(checkBoxShown(1));
    }

    @Test
    public void selectionRules() {
        openRecords();

        // Day headers take no part, and a tap selects nothing until a long press starts.
        longPress(0);
        // A long press on a header does not start selecting, so the tap on row 1 that follows is
        // an ordinary tap.
        tap(1);
        assertNull(bar());
        assertFalse(checkBoxShown(1));

        // "All" selects every record, and again none.
        longPress(1);
        barItem(R.id.action_all);
        assertEquals("3/3", bar().getTitle().toString());
        assertTrue(checked(1) && checked(2) && checked(4));
        // A tap on a header while selecting leaves the count at 3/3.
        tap(0);
        assertEquals("3/3", bar().getTitle().toString());
        barItem(R.id.action_all);
        // Pressing "All" a second time clears every check, so the item toggles rather than always
        // selecting.
        assertEquals("0/3", bar().getTitle().toString());
        assertFalse(checked(1) || checked(2) || checked(4));

        // Deleting with none checked deletes nothing and ends selecting.
        barItem(R.id.action_delete);
        // The bar goes away with nothing checked, and all three stored readings remain.
        assertNull(bar());
        assertEquals(3, DaoManager.queryAllDraftDBEntity(activity).size());

        // The bar's navigation ends selecting, and so does leaving the page.
        longPress(1);
        // The bar's navigation is pressed, and the idle lets the ending take effect.
        clickNavigation(bar());
        idle();
        assertNull(bar());
        assertFalse(checkBoxShown(1));
        longPress(2);
        // Switching tabs ends the selection, and on return the rows are bound without check boxes
        // and no reading has been deleted.
        tab(0);
        assertNull(bar());
        tab(2);
        idleUntil(() -> row(2) != null);
        assertFalse(checkBoxShown(2));
        assertEquals(3, DaoManager.queryAllDraftDBEntity(activity).size());
    }

    @Test
    public void colorSelectionColoursSelectedAndOtherRows() {
        // Only the activity is needed as a context, so no records are inserted.
        activity = launchMain();
        // Three plain rows; ColorSelectionHolder colours the row itself.
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every row is a bare TextView with the default view type, so excluded type 1
                // never applies to these rows.
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        };
        // The factory's two colours become the background of selected rows and of the other rows.
        // The callback is a set of empty methods, so the test sees only what the holders do.
        FlexibleAdapter adapter = MultipleSelect.with(activity).setAdapter(rows)
                .setSelectionFactory(new ColorSelectionFactory(0, Color.GREEN, Color.GRAY))
                .setExcludedTypes(new Integer[]{1})
                .setMenuBar(new DefaultToolbarHelper(activity, Color.BLUE, 48))
                .setCallback(new IgnoringCallback())
                .build();
        FrameLayout parent = new FrameLayout(activity);
        SelectionHolder first = (SelectionHolder) adapter.onCreateViewHolder(parent, 0);
        SelectionHolder second = (SelectionHolder) adapter.onCreateViewHolder(parent, 0);

        // startSelection(1) checks position 1 before any binding, so the colours are set when each
        // holder is bound.
        adapter.startSelection(1);
        adapter.onBindViewHolder(first, 1);
        adapter.onBindViewHolder(second, 2);

        // The holder bound at position 1 is selected and gets green, while the holder at position
        // 2 is not and gets gray.
        assertEquals(Color.GREEN, ((ColorDrawable) first.itemView.getBackground()).getColor());
        assertEquals(Color.GRAY, ((ColorDrawable) second.itemView.getBackground()).getColor());
    }

    /**
     * Each callback method is empty, which satisfies the builder without acting on any selection
     * event.
     */
    private static class IgnoringCallback implements SelectionCallback {
        public void onSelectionCleared() { }
        public void onSelectionDone() { }
        public void onItemsSelected(ArrayList<Integer> positions) { }
        public void onItemsDeleted(ArrayList<Integer> positions) { }
        public void onRangeSelected(int start, int count) { }
        public void onRangeDeselected(int start, int count) { }
    }
}
