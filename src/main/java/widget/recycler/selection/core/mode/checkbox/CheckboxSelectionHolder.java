/*
 * Shows one row's selection state: both selecting states show the select view through Selectable
 * and set the checked icon visible or invisible, and any other state hides the select view.
 */
package widget.recycler.selection.core.mode.checkbox;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.res.FlexibleAdapter;
import app.ui.res.SelectionState;
import widget.recycler.selection.core.mode.Selectable;
import widget.recycler.selection.core.mode.SelectionHolder;

/**
 * Shows the check box while selecting; the checked icon, stacked over the unchecked one, shows for a
 * selected row.
 */
public class CheckboxSelectionHolder extends SelectionHolder {
    private final Selectable selectable;
    private final View selectView;
    /**
     * Only the checked icon is toggled; the unchecked icon sits beneath it.
     */
    private final View selectedIcon;

    public CheckboxSelectionHolder(ViewGroup root, RecyclerView.ViewHolder viewHolder, FlexibleAdapter adapter, Selectable selectable,
                  View selectView, View selectedIcon, View unselectedIcon) {
        super(root, viewHolder, adapter);
        this.selectable = selectable;
        this.selectView = selectView;
        this.selectedIcon = selectedIcon;
    }

    @Override
    public void applyState(int state) {
        // Compared with SelectionState's values rather than fixed numbers, matching what
        // FlexibleAdapter passes in.
        boolean selected = state == SelectionState.instance.getFirst();
        if (selected || state == SelectionState.instance.getSecond()) {
            // Receives the wrapped holder's row view, while the outer root was handed to the
            // superclass.
            selectable.showSelect(viewHolder.itemView, selectView);
            // INVISIBLE keeps the checked icon's space but lets the unchecked icon beneath show
            // through.
            selectedIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        } else {
            selectable.hideSelect(viewHolder.itemView, selectView);
        }
    }
}
