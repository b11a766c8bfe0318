/*
 * Binds one temperature draft to a list row: the time, the temperature in the unit picked by
 * TemperatureUtils.isFahrenheit, and a colored dot picked by level. setExpanded collapses or
 * restores the row through its layout params and visibility, so the adapter can filter rows
 * without removing them. GroupViewHolder overrides setExpanded for header rows.
 */
package app.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.thermometer.greendao.entity.DraftDBEntity;
import com.pally.girnar.R;

import app.util.TemperatureUtils;
import app.util.ViewUtil;

public class RecordViewHolder<T> extends  RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Slots 0 to 2 hold the date text, the temperature text and the level image; slot 3 stays
     * null.
     */
    public final View[] views = new View[4];
    private Context context;
    private DraftDBEntity entity;
    public RecordViewHolder(View itemView,Context context) {
        super(itemView);
        this.context = context;
        views[0] = itemView.findViewById(R.id.date_tv);
        views[1] = itemView.findViewById(R.id.item_temperature_tv);
        views[2]  = itemView.findViewById(R.id.tm_imageView);
        entity = new DraftDBEntity();
    }
    private void setTextView(String str, View view) {
        // A null string leaves the view as it was, which on a recycled holder keeps the text from
        // its previous binding.
        if (str == null) {
            return;
        }
        ViewUtil.setTextOrHide(str.trim(), view);
    }

    public void bind(T t) {
        if (t != null) {
            entity = (DraftDBEntity)t;
            setTextView(entity.getTime(), views[0]);
            String value = "";
            if(TemperatureUtils.isFahrenheit(context)){
                // Float.valueOf throws NumberFormatException for a non-numeric tempValue; %.1f
                // rounds to one decimal in the default locale, so a converted 97.66 shows as
                // "97.7°F".
                value = String.format("%.1f",TemperatureUtils.celsiusToFahrenheit(Float.valueOf(entity.getTempValue())));
                value += "°F";
                setTextView(value, views[1]);
            }else{
                // The Celsius branch shows the stored string as it is; for example, "36.5" becomes
                // "36.5°C".
                value = entity.getTempValue() + "°C";
                setTextView(value, views[1]);
            }
            // Only levels 2, 3 and 4 set a drawable; any other level keeps the image from the
            // holder's previous binding.
            if(entity.getLevel() == 2){
                ((ImageView) views[2]).setImageDrawable(context.getResources().getDrawable(R.drawable.blue_circular));
            }else if(entity.getLevel() == 3){
                ((ImageView) views[2]).setImageDrawable(context.getResources().getDrawable(R.drawable.yellow_circular));
            }else if(entity.getLevel() == 4){
                ((ImageView) views[2]).setImageDrawable(context.getResources().getDrawable(R.drawable.red_circular));
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Hides or shows the row by zeroing or restoring the size of both itemView and its root view.
     * The root's params type picks the branch, and any other type leaves the row untouched.
     */
    public void setExpanded(boolean expanded) {

        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        ViewGroup.MarginLayoutParams rootParams;

        // The two branches differ only in the params class used for the cast; WRAP_CONTENT and
        // MATCH_PARENT have the same values in both.
        if (itemView.getRootView().getLayoutParams() instanceof FrameLayout.LayoutParams) {

            rootParams = (FrameLayout.LayoutParams) itemView.getRootView().getLayoutParams();
            if (!expanded) {
                itemView.getRootView().setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
                rootParams.height = 0;
                rootParams.width = 0;

            } else {
                params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                rootParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                rootParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                itemView.getRootView().setVisibility(View.VISIBLE);
            }

        } else if (itemView.getRootView().getLayoutParams() instanceof RecyclerView.LayoutParams) {
            rootParams = (RecyclerView.LayoutParams) itemView.getRootView().getLayoutParams();
            if (!expanded) {
                itemView.getRootView().setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
                rootParams.height = 0;
                rootParams.width = 0;
            } else {
                params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                params.width = RecyclerView.LayoutParams.MATCH_PARENT;
                rootParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                rootParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                itemView.getRootView().setVisibility(View.VISIBLE);

            }
        } else {
            return;
        }
        // Writing both params back requests a new layout, so the zeroed or restored sizes take
        // effect.
        itemView.getRootView().setLayoutParams(rootParams);
        itemView.setLayoutParams(params);
    }
}
