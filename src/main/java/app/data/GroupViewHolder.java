/*
 * Row holder for day headers in the record list. It reuses the record holder's binding and adds a
 * time label. Its setExpanded override hides or restores a header by zeroing or restoring the size
 * of both the header view and the chosen root, and it treats both sets of params as
 * RecyclerView.LayoutParams.
 */
package app.data;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pally.girnar.R;

public class GroupViewHolder extends RecordViewHolder {
    public TextView timeView;

    public GroupViewHolder(Context context, View itemView) {
        super(itemView,context);
        timeView = itemView.findViewById(R.id.group_item_time);
    }

    @Override
    public void setExpanded(boolean expanded) {
        RecyclerView.LayoutParams rootParams;
        // The cast assumes a RecyclerView lays out the header; any other params type throws
        // ClassCastException here.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // While attached, the root view is the window's own; the header then stands for itself.
        View root = itemView.getRootView().getLayoutParams() instanceof RecyclerView.LayoutParams ? itemView.getRootView() : itemView;
        rootParams = (RecyclerView.LayoutParams) root.getLayoutParams();
        if (expanded) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            rootParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            rootParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
            root.setVisibility(View.VISIBLE);

        } else {

            root.setVisibility(View.GONE);
            root.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
            rootParams.height = 0;
            rootParams.width = 0;
        }
        // Writing the params back requests a new layout, so the size change takes effect; when
        // root is itemView, both calls write the same object.
        root.setLayoutParams(rootParams);
        itemView.setLayoutParams(params);
    }
}
