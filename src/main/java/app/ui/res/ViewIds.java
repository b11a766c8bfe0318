/*
 * Holds int view identifiers, one per field, whose values strictly ascend in declaration order
 * with occasional gaps. Most fields are compile-time constants. Four are blank finals whose values
 * come from the static block at the end, and each of those fills the single-value gap between its
 * neighbours in the sequence.
 */
package app.ui.res;

public final class ViewIds {
    /**
     * Compile-time constant: referencing classes compile its value inline, so a change here takes
     * effect only where those classes are recompiled.
     */
    public static final int action0 = 2131230765;
    /**
     * Blank final, so not a constant expression: it cannot serve as a switch case label, and it is
     * read at run time, which initializes this class. The static block gives it 2131230766.
     */
    public static final int action_all;
    public static final int action_bar = 2131230767;
    public static final int action_bar_activity_content = 2131230768;
    public static final int action_bar_container = 2131230769;
    public static final int action_bar_root = 2131230770;

    public static final int action_bar_spinner = 2131230771;
    public static final int action_bar_subtitle = 2131230772;
    public static final int action_bar_title = 2131230773;
    public static final int action_container = 2131230774;
    public static final int action_context_bar = 2131230775;
    /**
     * Also set in the static block, to 2131230776, the value between action_context_bar and
     * action_divider.
     */
    public static final int action_delete;
    public static final int action_divider = 2131230777;
    /**
     * Set later to 2131230778, one above action_divider and one below action_image.
     */
    public static final int action_done;
    public static final int action_image = 2131230779;

    /**
     * The sequence skips 2131230780 before this field, and 2131230782 and 2131230783 after it, so
     * adjacent fields need not differ by one.
     */
    public static final int action_menu_divider = 2131230781;

    public static final int action_menu_presenter = 2131230784;
    public static final int action_mode_bar = 2131230785;
    public static final int action_mode_bar_stub = 2131230786;
    public static final int action_mode_close_button = 2131230787;
    public static final int action_text = 2131230788;
    public static final int actions = 2131230789;
    public static final int activity_chooser_view_content = 2131230790;
    /**
     * Jumps from 2131230790 to 2131230793; gaps like this recur through the table, so no value can
     * be computed from a field's position.
     */
    public static final int add = 2131230793;
    public static final int alertTitle = 2131230794;
    public static final int always = 2131230796;
    public static final int beginning = 2131230801;
    public static final int bottom = 2131230804;
    public static final int buttonPanel = 2131230806;
    public static final int cancel_action = 2131230808;
    public static final int checkbox = 2131230812;
    public static final int chronometer = 2131230814;
    public static final int collapseActionView = 2131230818;
    public static final int contentPanel = 2131230821;
    public static final int custom = 2131230822;
    public static final int customPanel = 2131230823;
    public static final int decor_content_parent = 2131230827;
    public static final int default_activity_button = 2131230828;
    public static final int disableHome = 2131230830;
    public static final int edit_query = 2131230831;
    public static final int end = 2131230832;
    public static final int end_padder = 2131230833;
    public static final int expand_activities_button = 2131230835;
    public static final int expanded_menu = 2131230836;
    /**
     * A ten-value jump from expanded_menu (2131230836) to here.
     */
    public static final int home = 2131230846;
    public static final int homeAsUp = 2131230847;
    public static final int icon = 2131230848;
    public static final int icon_group = 2131230850;
    public static final int id_item_view = 2131230851;
    /**
     * Blank final assigned 2131230852 in the static block, between id_item_view (2131230851) and
     * ifRoom (2131230854).
     */
    public static final int id_select_view;
    public static final int ifRoom = 2131230854;
    public static final int image = 2131230855;
    public static final int info = 2131230857;
    public static final int line1 = 2131230864;
    public static final int line3 = 2131230865;
    public static final int listMode = 2131230867;
    public static final int list_item = 2131230868;
    public static final int media_actions = 2131230870;
    public static final int middle = 2131230872;
    public static final int multiply = 2131230873;
    public static final int never = 2131230874;
    public static final int none = 2131230875;
    public static final int normal = 2131230876;
    public static final int notification_background = 2131230877;
    public static final int notification_main_column = 2131230878;
    public static final int notification_main_column_container = 2131230879;
    public static final int parentPanel = 2131230884;
    public static final int progress_circular = 2131230890;
    public static final int progress_horizontal = 2131230891;
    public static final int radio = 2131230892;
    public static final int right_icon = 2131230898;
    public static final int right_side = 2131230899;
    public static final int screen = 2131230900;
    public static final int scrollIndicatorDown = 2131230901;
    public static final int scrollIndicatorUp = 2131230902;
    public static final int scrollView = 2131230903;
    /**
     * The search_ fields from here through search_voice_btn take ten consecutive values,
     * 2131230904 to 2131230913.
     */
    public static final int search_badge = 2131230904;
    public static final int search_bar = 2131230905;
    public static final int search_button = 2131230906;
    public static final int search_close_btn = 2131230907;
    public static final int search_edit_frame = 2131230908;
    public static final int search_go_btn = 2131230909;
    public static final int search_mag_icon = 2131230910;
    public static final int search_plate = 2131230911;
    public static final int search_src_text = 2131230912;
    public static final int search_voice_btn = 2131230913;
    public static final int select_dialog_listview = 2131230916;
    public static final int shortcut = 2131230919;
    public static final int showCustom = 2131230920;
    public static final int showHome = 2131230921;
    public static final int showTitle = 2131230922;
    public static final int spacer = 2131230924;

    /**
     * The value 2131230925 goes unused between spacer and this field.
     */
    public static final int split_action_bar = 2131230926;
    public static final int src_atop = 2131230927;
    public static final int src_in = 2131230928;
    public static final int src_over = 2131230929;
    public static final int status_bar_latest_event_content = 2131230931;
    public static final int submenuarrow = 2131230934;
    public static final int submit_area = 2131230935;
    public static final int tabMode = 2131230938;
    /**
     * Jumps thirteen values from tabMode (2131230938) to here.
     */
    public static final int text = 2131230951;
    public static final int text2 = 2131230952;
    public static final int textSpacerNoButtons = 2131230953;
    public static final int textSpacerNoTitle = 2131230954;
    public static final int time = 2131230955;
    public static final int title = 2131230956;
    public static final int titleDividerNoCustom = 2131230957;
    public static final int title_template = 2131230958;
    public static final int top = 2131230960;
    public static final int topPanel = 2131230961;
    public static final int up = 2131230971;
    public static final int useLogo = 2131230973;
    public static final int withText = 2131230975;
    /**
     * Largest value in the table; every value stays well below Integer.MAX_VALUE, so none wraps
     * negative.
     */
    public static final int wrap_content = 2131230976;

    static {
        // Each blank final declared above must be assigned exactly once before class
        // initialization completes; dropping or duplicating a line here is a compile error.
        action_all = 2131230766;
        action_delete = 2131230776;
        action_done = 2131230778;
        // Order within this block does not matter, since no other initializer reads these fields.
        id_select_view = 2131230852;
    }
}
