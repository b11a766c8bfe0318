/*
 * Declares six selection callbacks: clear and done events, position lists that were selected or
 * deleted, and ranges given as a start plus a count.
 */
package app.ui.res;

import java.util.ArrayList;

public interface SelectionCallback {
    void onSelectionCleared();
    void onSelectionDone();

    void onItemsSelected(ArrayList<Integer> positions);
    void onItemsDeleted(ArrayList<Integer> positions);
    void onRangeSelected(int start, int count);
    void onRangeDeselected(int start, int count);
}
