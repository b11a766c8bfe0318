package widget.recycler.selection.core.mode;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.res.FlexibleAdapter;

/**
 * A view holder around the wrapped adapter's holder. A long press starts selecting with this row,
 * and a tap while selecting checks or unchecks it.
 */
public abstract class SelectionHolder extends RecyclerView.ViewHolder {
    public final RecyclerView.ViewHolder viewHolder;

    public SelectionHolder(View itemView, RecyclerView.ViewHolder viewHolder, final FlexibleAdapter adapter) {
        super(itemView);
        this.viewHolder = viewHolder;
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                adapter.startSelection(getAdapterPosition());
                return true;
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.toggle(getAdapterPosition());
            }
        });
    }

    /**
     * SelectionState's first is selected, its second not selected; any other state means that no
     * selection is going on.
     */
    public abstract void applyState(int state);
}
