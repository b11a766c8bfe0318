/*
 * Builds a horizontal row of tab views from TabInfo entries and reports taps to one listener.
 * setTabs must run first: it creates each TabItemView and stores its position as the view tag,
 * which the click listener reads back. A tap only notifies the listener. The highlighted tab
 * changes only through setCurrentTab, which looks tabs up by child position, so the children must
 * match tabViews in order.
 */
package com.android.thermometer.view.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pally.girnar.R;

import app.util.Logger;

import java.util.ArrayList;

//主页面底部自定义选项卡
public class MainBottomTabView extends LinearLayout {
    private ArrayList<TabItemView> tabViews = new ArrayList<>();
    private View selectedView;
    private OnTabChangeListener changeListener = null;

    public MainBottomTabView(Context context, AttributeSet attrs ){
        super(context,attrs);
        initView(context);
    }

    private void configureLayout(){
        setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params);
    }
    private TabItemView createTab(TabInfo tab, int index){
        TabItemView view = new TabItemView(this.getContext());
        // A WRAP_CONTENT width with weight 1 gives each tab an even share of the remaining width.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        view.setLayoutParams(params);
        view.bind(tab);
        view.setTag(index);
        view.setOnClickListener(new TabClickListener());
        view.setBackground(getResources().getDrawable(R.drawable.selector_tab_backgroud,null));
        return view;
    }

    class TabClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag set in createTab is an Integer, unboxed back to the tab index.
            int index = (int)v.getTag();
            if (changeListener != null) {
                changeListener.onTabSelected(index);
            }
            Logger.info(Logger.callerFileName(),Logger.callerMethodName() + "onClick index = " + index);
        }

    }

    public interface OnTabChangeListener {
        void onTabSelected(int index);
    }

    private void initView(Context context){
        configureLayout();
    }

    public void setTabs(ArrayList<TabInfo> tabs){
        if(tabs != null && tabs.size() > 0){
            tabViews.clear();
            this.removeAllViews();
            for (int i = 0; i < tabs.size(); i++) {
                TabInfo tab = tabs.get(i);
                TabItemView view = createTab(tab,i);
                this.addView(view);
                tabViews.add(view);
            }
        }else{
            // Null or empty input throws instead of leaving an empty bar.
            throw new IllegalArgumentException("tabs can not be empty");
        }
    }
    public void setChangeListener(OnTabChangeListener listener){
        changeListener = listener;
    }

    public void setCurrentTab(int tabIndex) {
        // Out-of-range indices and reselecting the current tab do nothing; otherwise, the new view
        // is selected before the old one is cleared.
        if(tabIndex < tabViews.size() && tabIndex >= 0){
            View newSelectView = this.getChildAt(tabIndex);
            if(selectedView != newSelectView){
                newSelectView.setSelected(true);
                if(selectedView != null){
                    selectedView.setSelected(false);
                    selectedView = newSelectView;
                }else{
                    selectedView = newSelectView;
                }
            }
        }
    }
}
