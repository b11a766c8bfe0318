/*
 * Drives the main activity's three pages from its bottom tab view and from its ViewPager, in both
 * directions. After each change it checks that the pager, the toolbar title, the selected tab and
 * the toolbar menu agree. A tab change or a swipe only takes effect once the main looper has been
 * idled.
 */
package com.android.thermometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.thermometer.activity.MainTemperatureActivity;
import com.android.thermometer.view.tabview.MainBottomTabView;
import com.pally.girnar.R;

import org.junit.Test;

public class PagesTest extends AppTest {

    @Test
    public void tabsAndSwipesShowTheirPageWithItsTitleAndMenu() {
        MainTemperatureActivity activity = launchMain();
        MainBottomTabView tabs = activity.findViewById(R.id.bottom_tabview);
        ViewPager pager = activity.findViewById(R.id.id_viewpager);
        TextView title = activity.findViewById(R.id.activity_main_toolbar_title);
        Menu menu = ((Toolbar) activity.findViewById(R.id.activity_main_toolbar)).getMenu();
        // On launch the first page, body temperature, is shown and its tab is selected.
        assertEquals("Body temperature", title.getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        // A tap on the third tab moves the pager to index 2 and shows the records page together
        // with its date and export menu items.
        tabs.getChildAt(2).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Records", title.getText().toString());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        assertTrue(menu.findItem(R.id.action_menu_date).isVisible());
        assertTrue(menu.findItem(R.id.action_menu_export).isVisible());

        // The pager is switched directly rather than through a tab, so this proves that the tabs
        // and title also follow the pager and not only their own clicks.
        pager.setCurrentItem(1);
        idle();
        assertEquals("Object temperature", title.getText().toString());
        assertTrue(tabs.getChildAt(1).isSelected());
        // The date and export items show only on the records page and are hidden again on leaving
        // it.
        assertFalse(menu.findItem(R.id.action_menu_date).isVisible());
        assertFalse(menu.findItem(R.id.action_menu_export).isVisible());

        // Going back to the first page also leaves the date item hidden, so the menu follows
        // whichever page ends up current.
        tabs.getChildAt(0).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Body temperature", title.getText().toString());
        assertFalse(menu.findItem(R.id.action_menu_date).isVisible());
    }
}
