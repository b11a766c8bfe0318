package widget.recycler.selection.core.mode;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.res.FlexibleAdapter;

/**
 * Makes the holder that shows a selectable row's selection state.
 */
public interface SelectionFactory {
    SelectionHolder createHolder(RecyclerView.ViewHolder viewHolder, FlexibleAdapter adapter);
}
