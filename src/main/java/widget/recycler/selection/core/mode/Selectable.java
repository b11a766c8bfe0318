package widget.recycler.selection.core.mode;

import android.view.View;

/**
 * Shows and hides a row's select view.
 */
public interface Selectable {
    void showSelect(View itemView, View selectView);

    void hideSelect(View itemView, View selectView);
}
