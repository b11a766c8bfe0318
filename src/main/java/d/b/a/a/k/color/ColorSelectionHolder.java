package d.b.a.a.k.color;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.res.FlexibleAdapter;
import app.ui.res.SelectionState;
import widget.recycler.selection.core.mode.SelectionHolder;

import f.b_2;
import f.c_2;
import f.j.c.f_2;
import f.j.c.h;
import f.j.c.j;
import f.l.e_2;

public final class ColorSelectionHolder extends SelectionHolder {

    static final e_2[] colorViewProperties;
    private final b_2 colorViewLazy;
    private final int viewId;
    private final int selectedColor;
    private final int unselectedColor;

    static {
        // This single entry describes colorView, and getColorView reads index 0.
        e_2[] properties = new e_2[1];
        h colorViewProperty = new h(j.a(ColorSelectionHolder.class), "colorView", "getColorView()Landroid/view/View;");
        j.b(colorViewProperty);
        properties[0] = colorViewProperty;
        colorViewProperties = properties;
    }

    public ColorSelectionHolder(View view, RecyclerView.ViewHolder viewHolder,
                                FlexibleAdapter adapter, int viewId, int selectedColor,
                                int unselectedColor) {
        super(view, viewHolder, adapter);
        this.viewId = viewId;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        // resolved on first use: the whole view, or its child with viewId
        final class ColorViewLookup extends f_2 implements f.j.b.a_2<View> {
            ColorViewLookup() {
                super(0);
            }

            @Override
            public final View a() {
                // viewId 0 skips the search; otherwise findViewById returns null when no
                // descendant of itemView carries viewId.
                return ColorSelectionHolder.this.getViewId() == 0 ? view : ColorSelectionHolder.this.itemView.findViewById(ColorSelectionHolder.this.getViewId());
            }
        }
        // This comes after the field assignments, so the lookup sees viewId.
        this.colorViewLazy = c_2.a(new ColorViewLookup());
    }

    /**
     * Returns the view whose background applyState sets.
     */
    public final View getColorView() {
        b_2 lazy = this.colorViewLazy;
        e_2 property = colorViewProperties[0];
        return (View) lazy.getValue();
    }

    public final int getViewId() {
        return this.viewId;
    }

    @Override
    public void applyState(int state) {
        // Any state other than first or second leaves the background as it was.
        if(state == SelectionState.instance.getFirst())
            getColorView().setBackgroundColor(selectedColor);
        else if(state == SelectionState.instance.getSecond())
            getColorView().setBackgroundColor(unselectedColor);
    }
}
