/*
 * Toolbar helper for the record list's multiple-selection mode. It builds the base toolbar with a
 * cancel navigation icon and forces the position of its text views before each title update. It
 * also turns menu clicks into adapter actions: a select-all toggle and deletion of the selected
 * rows.
 */
package com.android.thermometer.view.main;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.pally.girnar.R;

import app.ui.res.FlexibleAdapter;
import app.util.Logger;
import widget.recycler.selection.core.toolbar.ToolbarHelper;

public class MyCustomMenuBar extends ToolbarHelper {

    public MyCustomMenuBar(final Activity activity, int menuResource, int backgroundColor, int height) {
        // All arguments go straight to ToolbarHelper; no state of its own is kept.
        super(activity, menuResource, backgroundColor, height);
    }

    @SuppressWarnings("RestrictTo")
    @Override
    public View createToolbar() {
        // Assumes super.createToolbar() returns a Toolbar. After the icon change, the loop only
        // logs the children.
        Toolbar toolbar = (Toolbar) super.createToolbar();
        toolbar.setNavigationIcon(R.drawable.cancel);
        Logger.debug("MyCustomMenuBar", "toolbar.getChildCount() =" + toolbar.getChildCount());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            Logger.debug("MyCustomMenuBar", "i =" + i + child);
            if (child instanceof ImageButton) {
                Logger.debug("MyCustomMenuBar", "ImageButton found");
                ImageButton imageButton = (ImageButton) toolbar.getChildAt(i);
            } else if (child instanceof AppCompatTextView) {
            }
        }
        return toolbar;
    }

    @SuppressWarnings("RestrictTo")
    @Override
    public void onUpdateTitle(final int selectedCount, final int totalCount) {
        ViewGroup container = getToolbar();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            Logger.debug("MyCustomMenuBar", "onUpdateTitle i =" + i + child);
            // Each AppCompatTextView in getToolbar() is laid out at fixed coordinates before
            // super.onUpdateTitle runs.
            if (child instanceof AppCompatTextView) {
                TextView textView = (AppCompatTextView) container.getChildAt(i);
                Toolbar.LayoutParams lp = (Toolbar.LayoutParams) textView.getLayoutParams();
                Logger.debug("MyCustomMenuBar", "onUpdateTitle textView found lp=" + textView.getLayoutParams());
                // Coordinates are pixels relative to the toolbar: left 20, top 10, right 100,
                // bottom 36, so 80 by 26 px; a later layout pass of the toolbar may place the view
                // again.
                textView.layout(20, 10, 100, 36);
                container.invalidate();
            }
        }
        // The base title update runs after the manual layout, with the same counts passed through
        // unchanged.
        super.onUpdateTitle(selectedCount, totalCount);
    }

    @Override
    public void onMenuItemSelected(MenuItem item, FlexibleAdapter actions) {
        // Menu ids other than the two cases are ignored.
        switch (item.getItemId()) {
            case R.id.action_all:
                // With no selectable rows, itemCount and the selected count are both 0, so the
                // check below calls deselectAll.
                int itemCount = actions.getSelectableCount();
                // The same menu item toggles: when every selectable row is selected, it deselects
                // them all, otherwise it selects them all.
                if (actions.getSelectedPositions().size() == itemCount) {
                    actions.deselectAll();
                } else {
                    actions.selectAll();
                }
                break;
            case R.id.action_delete:
                // Only the adapter is told here; this class keeps no record of what was deleted.
                actions.deleteSelected(true);
                break;
        }
    }
}
