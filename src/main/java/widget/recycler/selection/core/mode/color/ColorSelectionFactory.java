/*
 * Produces color-based selection holders that recolor an item's background, passing the factory's
 * view id and two colors to each ColorSelectionHolder.
 */
package widget.recycler.selection.core.mode.color;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.res.FlexibleAdapter;
import widget.recycler.selection.core.mode.SelectionFactory;
import widget.recycler.selection.core.mode.SelectionHolder;

//simple management of colors that are being shown on the recycler content
//takes care of updating UI too
public final class ColorSelectionFactory implements SelectionFactory {

    private final int viewId, selectedColor, unselectedColor;

    /**
     * Defaults: view id 0 so the whole item view is colored, selected color 0 which is transparent
     * as an ARGB int, and light gray when unselected.
     */
    public ColorSelectionFactory(){
        this(0, 0, Color.LTGRAY);
    }

    public ColorSelectionFactory(int viewId, int selectedColor, int unselectedColor){
        this.viewId = viewId;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
    }

    @Override
    public SelectionHolder createHolder(RecyclerView.ViewHolder viewHolder, FlexibleAdapter adapter) {
        // The item view itself is passed as the view to color when viewId is 0.
        return new ColorSelectionHolder(viewHolder.itemView, viewHolder, adapter, viewId, selectedColor, unselectedColor);
    }
}
