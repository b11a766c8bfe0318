/*
 * Selection holder that shows state by setting a background color on one view. The view to color
 * is resolved lazily on first access: the passed view when viewId is 0, otherwise the child of
 * itemView with that id. applyState maps the first and second SelectionState values to the
 * selected and unselected colors.
 */
package widget.recycler.selection.core.mode.color;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.res.FlexibleAdapter;
import app.ui.res.SelectionState;
import widget.recycler.selection.core.mode.SelectionHolder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ColorSelectionHolder extends SelectionHolder {

    /**
     * Kotlin reflection metadata with one entry describing the colorView property, filled in by
     * the static initializer.
     */
    static final KProperty[] colorViewProperties;
    private final Lazy colorViewLazy;
    private final int viewId;
    private final int selectedColor;
    private final int unselectedColor;

    static {
        KProperty[] properties = new KProperty[1];
        // The name and JVM getter signature match getColorView so the reference describes that
        // accessor.
        PropertyReference1Impl colorViewProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ColorSelectionHolder.class), "colorView", "getColorView()Landroid/view/View;");
        Reflection.property1(colorViewProperty);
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
        final class ColorViewLookup extends Lambda<View> implements Function0<View> {
            ColorViewLookup() {
                super(0);
            }

            @Override
            public final View invoke() {
                // findViewById returns null if no child has the id, and applyState would then
                // throw NullPointerException.
                return ColorSelectionHolder.this.getViewId() == 0 ? view : ColorSelectionHolder.this.itemView.findViewById(ColorSelectionHolder.this.getViewId());
            }
        }
        // LazyKt.lazy with no mode is synchronized, so the lookup runs once even if several
        // threads ask, and the result is kept for the holder's life.
        this.colorViewLazy = LazyKt.lazy(new ColorViewLookup());
    }

    /**
     * Returns the cached view; the first call runs the lookup.
     */
    public final View getColorView() {
        Lazy lazy = this.colorViewLazy;
        KProperty property = colorViewProperties[0];
        return (View) lazy.getValue();
    }

    public final int getViewId() {
        return this.viewId;
    }

    /**
     * Any state other than the first two leaves the background as it was; with the default colors,
     * the second state sets light gray.
     */
    @Override
    public void applyState(int state) {
        if(state == SelectionState.instance.getFirst())
            getColorView().setBackgroundColor(selectedColor);
        else if(state == SelectionState.instance.getSecond())
            getColorView().setBackgroundColor(unselectedColor);
    }
}
