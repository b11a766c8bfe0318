/*
 * Builds the selection overlay for a RecyclerView item: subclasses supply a root container, two
 * icons and the layout. createHolder makes the root and copies the item's layout params onto it,
 * then buildHolder stacks the icons in a hidden FrameLayout, places it with layoutViews and wraps
 * everything in a CheckboxSelectionHolder. The factory hands itself to the holder, so as a
 * Selectable it also shows and hides the overlay.
 */
package widget.recycler.selection.core.mode.checkbox;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.res.FlexibleAdapter;
import widget.recycler.selection.core.R;
import widget.recycler.selection.core.mode.SelectionFactory;
import widget.recycler.selection.core.mode.Selectable;
import widget.recycler.selection.core.mode.SelectionHolder;

public abstract class AbstractCheckboxFactory implements SelectionFactory, Selectable {

    @Override
    public SelectionHolder createHolder(RecyclerView.ViewHolder viewHolder, FlexibleAdapter adapter) {
        Context context = viewHolder.itemView.getContext();
        ViewGroup root = createRoot(context);
        // The root takes the item view's layout params so the wrapper fills the same slot in the
        // list that the bare item view would.
        root.setLayoutParams(new ViewGroup.LayoutParams(viewHolder.itemView.getLayoutParams()));
        return buildHolder(context, root, viewHolder, adapter);
    }

    /**
     * Final so the icon stacking and holder wiring stay fixed; subclasses vary only the abstract
     * create and layout methods.
     */
    public final SelectionHolder buildHolder(Context context, ViewGroup root, RecyclerView.ViewHolder viewHolder, FlexibleAdapter adapter) {

        View selectedIcon = createSelectedIcon(context);
        View unselectedIcon = createUnselectedIcon(context);

        // the selected icon is stacked over the unselected one
        FrameLayout selectView = new FrameLayout(context);
        // The fixed id lets the overlay be looked up with findViewById.
        selectView.setId(R.id.id_select_view);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iconParams.gravity = Gravity.CENTER;

        selectView.addView(unselectedIcon, iconParams);
        selectView.addView(selectedIcon, iconParams);
        // Hidden before layoutViews so it joins the root already invisible.
        selectView.setVisibility(View.GONE);

        layoutViews(root, viewHolder.itemView, selectView);

        selectView.measure(root.getWidth(), root.getHeight());
        selectView.setVisibility(View.GONE);

        // The factory passes itself as the Selectable, so the holder's show and hide calls come
        // back to the subclass.
        return new CheckboxSelectionHolder(root, viewHolder, adapter, this, selectView, selectedIcon, unselectedIcon);
    }

    public abstract void layoutViews(ViewGroup root, View itemView, View selectView);
    public abstract View createUnselectedIcon(Context context);
    public abstract ViewGroup createRoot(Context context);
    public abstract View createSelectedIcon(Context context);

    /**
     * Converts dp to pixels and truncates the fraction: 8 dp at density 1.5 gives 12.0 and so 12
     * px, while 5 dp at 1.5 gives 7.5 and so 7 px.
     */
    public final int dpToPx(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
