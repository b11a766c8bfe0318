/*
 * Holds four int menu identifiers in ascending order; two are constant-initialized and two are
 * blank finals assigned once in the static block.
 */
package app.ui.res;

public final class MenuIds {
    public static final int menu_multiple_select_delete = 2131492865;
    public static final int menu_multiple_select_done;
    public static final int menu_multiple_select_done_delete = 2131492868;
    public static final int menu_multiple_select_done_delete_all;

    static {
        menu_multiple_select_done = 2131492867;
        menu_multiple_select_done_delete_all = 2131492869;
    }
}
