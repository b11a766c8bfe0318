/*
 * Visibility helpers that ignore a null view. setTextOrHide shows a TextView with the text, or
 * hides it when the text is null or only whitespace.
 */
package app.util;

import android.view.View;
import android.widget.TextView;

/**
 * UI操作助手
 * <p>
 */
public class ViewUtil {

    public static void setVisible(final View view, final boolean visible){
        if (null == view) {
            return;
        }

        final int visibility;
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            // GONE rather than INVISIBLE, so a hidden view takes no layout space.
            visibility = View.GONE;
        }
        view.setVisibility(visibility);
    }

    public static void setTextOrHide(String string, View view) {
        if (null == view) {
            return;
        }

        // The view must be a TextView. Hiding it leaves its previous text in place.
        TextView textView = (TextView)view;

        if (DateUtil.isNotBlank(string, true)) {
            ViewUtil.setVisible(view, true);
            textView.setText(string);
        } else {
            ViewUtil.setVisible(view, false);
        }
    }

}
