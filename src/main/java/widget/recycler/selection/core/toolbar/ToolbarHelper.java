/*
 * Builds the selection menu bar lazily and overlays it on the activity's content. The first show
 * creates a Toolbar, adds it at the top of android.R.id.content, and stores the adapter that the
 * navigation and menu listeners call at click time. Later show and hide calls only switch the
 * bar's visibility. onUpdateTitle needs the bar that show creates, so FlexibleAdapter calls show
 * before its first refresh.
 */
package widget.recycler.selection.core.toolbar;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import app.ui.res.FlexibleAdapter;
import widget.recycler.selection.core.R;

/**
 * The menu bar shown over the activity's content while selecting: a Toolbar with the given menu,
 * whose navigation ends selecting and whose items go to onMenuItemSelected().
 */
public abstract class ToolbarHelper {
    private final Activity activity;
    private final int menuResource;
    private final int backgroundColor;
    private final int height;
    private Toolbar toolbar;
    /**
     * The adapter from the latest show; the listeners read it when clicked, not when created.
     */
    private FlexibleAdapter actions;

    /**
     * height is in dp.
     */
    public ToolbarHelper(Activity activity, int menuResource, int backgroundColor, int height) {
        this.activity = activity;
        this.menuResource = menuResource;
        this.backgroundColor = backgroundColor;
        this.height = height;
    }

    public View createToolbar() {
        toolbar = new Toolbar(activity);
        toolbar.setBackgroundColor(backgroundColor);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.inflateMenu(menuResource);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow cancels the selection rather than reporting it.
                actions.endSelection(false);
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onMenuItemSelected(item, actions);
                return true;
            }
        });
        return toolbar;
    }

    public ViewGroup getToolbar() {
        return toolbar;
    }

    public void onUpdateTitle(int selectedCount, int totalCount) {
        // E.g. 3 selected of 10 selectable shows "3/10".
        toolbar.setTitle(selectedCount + "/" + totalCount);
    }

    public abstract void onMenuItemSelected(MenuItem item, FlexibleAdapter actions);

    /**
     * Makes the bar on first use and lays it over the top of the activity's content.
     */
    public void show(FlexibleAdapter actions) {
        this.actions = actions;
        if (toolbar == null) {
            // Converts dp to pixels, e.g. 56 dp at a density of 2.0 becomes 112 px.
            int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, activity.getResources().getDisplayMetrics());
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The content view is a FrameLayout, so these params pin the bar to the top, and being
            // added last it draws over the content.
            content.addView(createToolbar(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx, Gravity.TOP));
        }
        toolbar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (toolbar != null) {
            // Only hidden, not removed, so the next show reuses the same view.
            toolbar.setVisibility(View.GONE);
        }
    }
}
