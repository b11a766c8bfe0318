/*
 * A menu bar whose delete item deletes the selected rows and ends selecting.
 */
package widget.recycler.selection.core.toolbar;

import android.app.Activity;
import android.view.MenuItem;

import app.ui.res.FlexibleAdapter;
import widget.recycler.selection.core.R;

/**
 * The default menu bar: its delete item deletes the selected rows.
 */
public class DefaultToolbarHelper extends ToolbarHelper {

    public DefaultToolbarHelper(Activity activity, int backgroundColor, int height) {
        super(activity, R.menu.menu_multiple_select_delete_all, backgroundColor, height);
    }

    @Override
    public void onMenuItemSelected(MenuItem item, FlexibleAdapter actions) {
        // Every other item is ignored; deleteSelected(true) also ends selecting, which hides this
        // bar.
        if (item.getItemId() == R.id.action_delete) {
            actions.deleteSelected(true);
        }
    }
}
