/*
 * Holds the icon and label resource ids for one tab; a labelRes of -1 means there is no label
 * resource.
 */
package com.android.thermometer.view.tabview;

public class TabInfo {
    public int iconRes;
    public int labelRes = -1;
    public String label;
    public TabInfo(int iconRes, int labelRes,boolean hasReport){
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }
}
