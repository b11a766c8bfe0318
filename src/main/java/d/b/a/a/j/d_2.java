package d.b.a.a.j;

import android.app.Activity;
import android.view.MenuItem;

import app.ui.res.FlexibleAdapter;
import widget.recycler.selection.core.R;

/**
 * The default menu bar: its delete item deletes the selected rows.
 */
public class d_2 extends a_2 {

    public d_2(Activity activity, int backgroundColor, int height) {
        super(activity, R.menu.menu_multiple_select_delete_all, backgroundColor, height);
    }

    @Override
    public void i(MenuItem item, FlexibleAdapter actions) {
        if (item.getItemId() == R.id.action_delete) {
            actions.d(true);
        }
    }
}
