/*
 * Adds a multiple-selection mode on top of another RecyclerView adapter, passing its counts, view
 * types and binding straight through and relaying its change notices. Rows of non-excluded types
 * get a SelectionHolder from the factory, whose long press calls startSelection and whose tap
 * calls toggle. The adapter keeps the selected positions in a sorted set plus a selecting flag.
 * Each change reports to the callback, then refresh retitles the menu bar and rebinds every row so
 * each holder's applyState shows checked, unchecked or hidden. Taps are ignored until
 * startSelection turns selecting on, and endSelection hides the bar and clears both.
 */
package app.ui.res;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import widget.recycler.selection.core.mode.SelectionFactory;
import widget.recycler.selection.core.mode.SelectionHolder;
import widget.recycler.selection.core.toolbar.ToolbarHelper;

/**
 * Wraps an adapter for multiple selection. Counts, view types and binding are the wrapped
 * adapter's; rows of an excluded view type take no part in selecting. While selecting, the menu
 * bar shows over the activity's content with the selected count as its title.
 */
public class FlexibleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The wrapped adapter: the real holders are created and bound through it, and the observer
     * registered in the constructor relays its change notices to this wrapper.
     */
    private final RecyclerView.Adapter adapter;
    private final SelectionFactory factory;
    /**
     * Rows of these types keep the wrapped adapter's own holder, so they show no select view and
     * isSelectable rejects them.
     */
    private final List<Integer> excludedTypes;
    private final ToolbarHelper menuBar;
    private final SelectionCallback callback;
    /**
     * Positions, not item ids; the TreeSet drops duplicates and keeps them sorted, so
     * getSelectedPositions comes out ascending.
     */
    private final TreeSet<Integer> selected = new TreeSet<>();
    /**
     * True from startSelection until endSelection; toggle and onBindViewHolder both read it.
     */
    private boolean selecting;

    public FlexibleAdapter(RecyclerView.Adapter adapter, SelectionFactory factory, Integer[] excludedTypes,
                           ToolbarHelper menuBar, SelectionCallback callback) {
        this.adapter = adapter;
        this.factory = factory;
        this.excludedTypes = Arrays.asList(excludedTypes);
        this.menuBar = menuBar;
        this.callback = callback;
        // The RecyclerView observes only this wrapper, so every notice from the wrapped adapter is
        // passed on here to make it rebind.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = adapter.onCreateViewHolder(parent, viewType);
        // Excluded types get no wrapper, so onBindViewHolder's instanceof check later sends them
        // to the plain binding branch.
        if (excludedTypes.contains(viewType)) {
            return viewHolder;
        }
        return factory.createHolder(viewHolder, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A factory-made holder wraps the real one: the wrapped adapter binds the inner holder,
        // then the outer one shows the selection state.
        if (holder instanceof SelectionHolder) {
            SelectionHolder selectionHolder = (SelectionHolder) holder;
            adapter.onBindViewHolder(selectionHolder.viewHolder, position);
            // 0 stands for not selecting; per SelectionHolder, any state other than
            // SelectionState's two values hides the select view.
            int state = 0;
            if (selecting) {
                state = selected.contains(position) ? SelectionState.instance.getFirst() : SelectionState.instance.getSecond();
            }
            selectionHolder.applyState(state);
        } else {
            adapter.onBindViewHolder(holder, position);
        }
    }

    private boolean isSelectable(int position) {
        // The range check also catches RecyclerView.NO_POSITION (-1), which getAdapterPosition
        // returns for a row being removed or not yet laid out; -1 fails the first test.
        return position >= 0 && position < getItemCount() && !excludedTypes.contains(getItemViewType(position));
    }

    /**
     * A long press: starts selecting with the pressed row selected, or, while selecting, toggles
     * it like a tap.
     */
    public void startSelection(int position) {
        // A long press on an excluded row neither starts selecting nor shows the bar, and toggle
        // then returns early.
        if (!selecting && isSelectable(position)) {
            selecting = true;
            // Show comes before toggle because toggle's refresh sets the title on the bar that
            // show creates.
            menuBar.show(this);
        }
        toggle(position);
    }

    /**
     * A tap while selecting checks or unchecks a selectable row.
     */
    public void toggle(int position) {
        if (!selecting || !isSelectable(position)) {
            return;
        }
        // Remove returns true only if the position was there, so one lookup decides between
        // unchecking and checking.
        if (selected.remove(position)) {
            callback.onRangeDeselected(position, 1);
        } else {
            selected.add(position);
            callback.onRangeSelected(position, 1);
        }
        refresh();
    }

    /**
     * Selects every selectable row.
     */
    public void selectAll() {
        // Rows already selected are added again harmlessly, since the set ignores duplicates.
        for (int i = 0; i < getItemCount(); i++) {
            if (isSelectable(i)) {
                selected.add(i);
            }
        }
        // Reports the whole range from 0, excluded rows included, not only the rows newly added.
        callback.onRangeSelected(0, getItemCount());
        refresh();
    }

    /**
     * The number of selectable rows.
     */
    public int getSelectableCount() {
        int count = 0;
        for (int i = 0; i < getItemCount(); i++) {
            if (isSelectable(i)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The selected positions, in ascending order.
     */
    public ArrayList<Integer> getSelectedPositions() {
        // A new list each call, so callers cannot change the adapter's own set.
        return new ArrayList<>(selected);
    }

    /**
     * Hands the selected positions, if any, to onItemsDeleted, then, with finish, ends selecting.
     */
    public void deleteSelected(boolean finish) {
        ArrayList<Integer> positions = getSelectedPositions();
        // The set is emptied before the callback, so with finish, endSelection(true) finds it
        // empty and onItemsSelected receives an empty list.
        selected.clear();
        if (!positions.isEmpty()) {
            callback.onItemsDeleted(positions);
        }
        if (finish) {
            endSelection(true);
        } else {
            refresh();
        }
    }

    /**
     * Ends selecting and hides the bar: done reports the selection, otherwise it is cancelled.
     */
    public void endSelection(boolean done) {
        // A second call, or one before startSelection, does nothing, so the callbacks fire once
        // per selection session.
        if (!selecting) {
            return;
        }
        // Taken before the clear below so that onItemsSelected still gets the positions.
        ArrayList<Integer> positions = getSelectedPositions();
        selecting = false;
        selected.clear();
        menuBar.hide();
        // Rebinding every row with selecting off makes onBindViewHolder pass 0, which hides each
        // row's select view.
        notifyItemRangeChanged(0, getItemCount());
        if (done) {
            callback.onItemsSelected(positions);
            callback.onSelectionDone();
        } else {
            callback.onSelectionCleared();
        }
    }

    /**
     * Selects none.
     */
    public void deselectAll() {
        // Does not check selecting, and reports the whole range from 0 as deselected.
        selected.clear();
        callback.onRangeDeselected(0, getItemCount());
        refresh();
    }

    /**
     * Retitles the bar as selected over selectable, e.g. 2 picked among 5 selectable rows gives
     * "2/5", then rebinds every row so each holder applies its new state.
     */
    private void refresh() {
        menuBar.onUpdateTitle(selected.size(), getSelectableCount());
        notifyItemRangeChanged(0, getItemCount());
    }
}
