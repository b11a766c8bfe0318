/*
 * Creates its single instance during class initialization and exposes two static ints, first set
 * to 1 and second to 3.
 */
package app.ui.res;

public final class SelectionState {
    public static SelectionState instance = null;
    private static int first = 1, second = 3;

    // the constructor registers the single instance
    static {
        // Must come after the instance = null initializer, which would otherwise overwrite the
        // reference the constructor stores.
        new SelectionState();
    }

    public final int getSecond () {
        return second;
    }
    public final int getFirst () {
        return first;
    }

    private SelectionState() {
        instance = this;
        first = 1;
        second = 3;
    }
}
