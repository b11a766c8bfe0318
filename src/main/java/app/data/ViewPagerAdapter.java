/*
 * Supplies a fixed list of temperature pages to a ViewPager. Each page view is itself the key
 * object, so isViewFromObject is an identity check.
 */
package app.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;

import com.android.thermometer.view.main.BaseTemperatureView;

import app.util.Logger;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    private ArrayList<BaseTemperatureView> pages;

    public ViewPagerAdapter(Context context){
        pages = new ArrayList<>();
        LayoutInflater.from(context);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only logs; the page stays in the container, and instantiateItem detaches it from any
        // parent before adding it again.
        Logger.debug(Logger.callerFileName(),Logger.callerMethodName());
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.debug(Logger.callerFileName(),Logger.callerMethodName() + " position: " + position);
        BaseTemperatureView page = null;
        // With no pages, this returns null.
        if(pages.size() > 0){
            page = pages.get(position);
            // A View can have only one parent, so addView would throw IllegalStateException if the
            // page were still attached elsewhere.
            ViewParent parent = page.getParent();
            if(parent != null){
                ((ViewGroup)parent).removeView(page);
            }
            container.addView(page,0);
        }
        return page;
    }
    public void setPages(ArrayList<BaseTemperatureView> items){
        // A null or empty list is ignored, and the current pages remain.
        if(items != null && items.size() > 0){
            pages.clear();
            pages.addAll(items);
            notifyDataSetChanged();
        }
    }
}
