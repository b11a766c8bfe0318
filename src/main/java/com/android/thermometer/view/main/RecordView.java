/*
 * Shows the saved records as a list inside a multiple-selection wrapper. The constructor finds the
 * RecyclerView and wraps a RecordAdapter in the adapter that MultipleSelect builds with a checkbox
 * factory and MyCustomMenuBar. It then creates a DraftPresenter and asks for a first load. Loads
 * go through the presenter's loadDrafts, and lists delivered to showList replace the RecordAdapter
 * items. Deletions reported to selectListener remove those positions and trigger a reload.
 */
package com.android.thermometer.view.main;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pally.girnar.R;

import app.data.RecordAdapter;
import app.mvp.presenter.DraftPresenter;
import app.mvp.view.ListView;
import app.util.Logger;
import app.util.TemperatureUtils;
import app.ui.res.FlexibleAdapter;
import app.ui.res.SelectionCallback;
import widget.recycler.selection.core.MultipleSelect;
import widget.recycler.selection.core.mode.checkbox.CheckboxSelectionFactory;
import widget.recycler.selection.core.toolbar.DefaultToolbarHelper;

import java.util.ArrayList;

public class RecordView<P> extends BaseTemperatureView implements ListView {
    private Context context;
    /**
     * The adapter actually attached to the RecyclerView; change notifications go to it rather than
     * to recordAdapter.
     */
    private FlexibleAdapter multipleAdapter;
    private RecordAdapter recordAdapter;
    private RecyclerView recyclerView;

    public RecordView(Context pContext) {
        super(pContext);
        context = pContext;
        LayoutInflater.from(context).inflate(R.layout.record_layout, this);
        // initRecyclerView must run first, since initAdapter configures the view it finds.
        initRecyclerView();
        setUpAdapter();
        initPresenter();
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.record_recyclerview);
    }

    private void initPresenter() {
        new DraftPresenter(context, this);
        // Has an effect only if setPresenter has already been called by this point, because
        // refreshRecords skips the load while presenter is null.
        refreshRecords();
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recordAdapter = new RecordAdapter(context);

        Integer[] excludedTypes = {1};

        Activity activity = (Activity) context;
        DefaultToolbarHelper defaultToolbarHelper = new DefaultToolbarHelper(activity, activity.getResources().getColor(R.color.main_color, null), 48);
        // This helper, not the DefaultToolbarHelper above, is the one passed to the builder, so
        // its icon, title layout and menu handling apply.
        MyCustomMenuBar customMenuBar = new MyCustomMenuBar(activity, R.menu.menu_multiple_select_delete_all, activity.getResources().getColor(R.color.main_color, null), 48);
        int selectionColor = activity.getResources().getColor(R.color.main_color, null);
        int imageResource = 2;
        int checkboxGravity = Gravity.LEFT;
        int checkboxMargin = 13;
        CheckboxSelectionFactory selectionFactory = new CheckboxSelectionFactory(selectionColor, imageResource, checkboxGravity, checkboxMargin);
        MultipleSelect.Builder builder = MultipleSelect.with(activity);
        builder.setAdapter(recordAdapter);
        builder.setSelectionFactory(selectionFactory);
        builder.setExcludedTypes(excludedTypes);
        builder.setMenuBar(customMenuBar);
        builder.setCallback(selectListener);
        multipleAdapter = builder.build();
        recyclerView.setAdapter(multipleAdapter);
    }

    private void setUpAdapter() {
        initAdapter();
    }

    @Override
    public void showList(ArrayList pList) {
        // A null or empty list is ignored, so the items already shown stay.
        if (pList != null && pList.size() > 0) {
            // Items go into the inner adapter, then the wrapper is notified, since the
            // RecyclerView observes only the wrapper.
            recordAdapter.setItems(pList);
            multipleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser, int position) {
        super.onVisibleToUser(isVisibleToUser, position);
        Logger.info(Logger.callerFileName(), Logger.callerMethodName() + ",isVisibleToUser: " + isVisibleToUser + ",position: " + position);
        // Reloads each time the page becomes visible. On hide, endSelection(false) goes to
        // multipleAdapter only if it exists.
        if (isVisibleToUser) {
            refreshRecords();
        } else {
            if (multipleAdapter != null) {
                multipleAdapter.endSelection(false);
            }
        }
    }

    public void refreshData() {
        Logger.debug("RecordView", "refreshDate---");
        if (presenter != null) {
            // Clears the record filter and the shared start and end dates held in TemperatureUtils
            // before reloading, unlike refreshRecords, which keeps them.
            setFilter("", "");
            TemperatureUtils.selectedStartDate = "";
            TemperatureUtils.selectedEndDate = "";
            ((DraftPresenter) presenter).loadDrafts();
            multipleAdapter.notifyDataSetChanged();
        }
    }

    public void refreshRecords() {
        Logger.debug("RecordView", "refreshDate---");
        if (presenter != null) {
            ((DraftPresenter) presenter).loadDrafts();
            multipleAdapter.notifyDataSetChanged();
        }
    }

    public void deleteItems(ArrayList pDeletePositionList) {
        // Both counts are only logged, to compare the wrapper and inner sizes.
        int itemCountMultipleAdapter = multipleAdapter.getItemCount();
        int itemCountRecordAdapter = recordAdapter.getItemCount();
        Logger.debug("RecordView", "itemCountMultipleAdapter =" + itemCountMultipleAdapter + "  itemCountRecordAdapter =" + itemCountRecordAdapter);
        for (int i = 0; i < pDeletePositionList.size(); i++) {
            int position = (int) pDeletePositionList.get(i);
            Logger.debug("RecordView", "position =" + position);
        }
        // Positions come from the listener's onItemsDeleted callback; the loop above only logs them.
        recordAdapter.removeItems(pDeletePositionList);
        // Reloads from the presenter after removal, so the list shows what loadDrafts returns
        // rather than only the locally trimmed items.
        refreshRecords();
    }

    public void setFilter(String startTime, String endTime) {
        // Delegates the bounds to recordAdapter; refreshData calls this with empty strings to
        // reset it.
        recordAdapter.setShowDataLimit(startTime, endTime);
    }

    @Override
    public void setPresenter(Object pPresenter) {
        // The cast throws ClassCastException for any presenter other than DraftPresenter, and
        // refreshData and refreshRecords cast it back.
        presenter = (DraftPresenter) pPresenter;
    }

    /**
     * Field initializers run before the constructor body, so this listener is already set when
     * initAdapter hands it to the builder. Only onItemsDeleted acts; the other callbacks just log.
     */
    SelectionCallback selectListener = new SelectionCallback() {
        @Override
        public void onSelectionCleared() {
            Logger.debug("RecordView", "onCancel");
        }

        @Override
        public void onRangeSelected(int i, int i1) {
            Logger.debug("RecordView", "onSelect i=" + i + "  i1=" + i1);
        }

        @Override
        public void onItemsDeleted(ArrayList<Integer> list) {
            Logger.debug("RecordView", "onDelete");
            // Positions are passed through unchanged as the list that deleteItems hands to
            // recordAdapter.removeItems.
            deleteItems(list);
        }

        @Override
        public void onItemsSelected(ArrayList<Integer> list) {
            Logger.debug("RecordView", "onDone");
        }

        @Override
        public void onSelectionDone() {
            Logger.debug("RecordView", "onSelectMode");
        }

        @Override
        public void onRangeDeselected(int i, int i1) {
            Logger.debug("RecordView", "onUnSelect i=" + i + "  i1=" + i1);
        }
    };
}
