/*
 * Checkbox-style selection: the item view and a tinted pair of checkbox icons share a FrameLayout
 * root, with the icon pair placed by a gravity and an equal margin on all four sides. Showing or
 * hiding selection only toggles the overlay's visibility. The built-in outline and checked
 * drawables are the icons.
 */
package widget.recycler.selection.core.mode.checkbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import widget.recycler.selection.core.R;

//image for unselected and selected state
//position for setup
public final class CheckboxSelectionFactory extends AbstractCheckboxFactory {

    /**
     * Gravity is a Gravity flag combination for the overlay; margin is in dp and converted per
     * side at layout time.
     */
    private final int tintColor, gravity, margin;

    public CheckboxSelectionFactory(int tintColor, int imageResource, int gravity, int margin){
        this.tintColor = tintColor;
        this.gravity = gravity;
        this.margin = margin;
    }

    /**
     * Ignores itemView; selection display is only the overlay's visibility.
     */
    @Override
    public void showSelect(View itemView, View selectView) {
        selectView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSelect(View itemView, View selectView) {
        selectView.setVisibility(View.GONE);
    }

    @Override
    public void layoutViews(ViewGroup root, View itemView, View selectView) {
        // Clears the root first so a repeated layout does not stack extra copies; itemView must
        // have no other parent or addView throws IllegalStateException.
        root.removeAllViews();
        root.addView(itemView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        // Each side gets the same margin in px, for example margin 4 at density 3.0 gives 12 px.
        params.leftMargin = dpToPx(margin, root.getContext());
        params.topMargin = dpToPx(margin, root.getContext());
        params.rightMargin = dpToPx(margin, root.getContext());
        params.bottomMargin = dpToPx(margin, root.getContext());
        root.addView(selectView, params);
    }

    @Override
    public View createUnselectedIcon(Context context) {
        ImageView icon = new ImageView(context);
        // The same tint goes on both icons, so selected and unselected differ only by drawable.
        icon.setColorFilter(tintColor);
        icon.setImageResource(R.drawable.ic_check_box_outline_blank_black_24dp);
        return icon;
    }

    @Override
    public ViewGroup createRoot(Context context) {
        // A FrameLayout root is what makes the FrameLayout params and gravity in layoutViews take
        // effect.
        return new FrameLayout(context);
    }

    @Override
    public View createSelectedIcon(Context context) {
        ImageView selectedIcon = new ImageView(context);
        selectedIcon.setImageResource(R.drawable.ic_check_box_black_24dp);
        selectedIcon.setColorFilter(tintColor);
        return selectedIcon;
    }
}
