/*
 * One tab cell: a vertical, centered layout holding an icon and a label inflated from
 * tab_item_view. bind fills both from a TabInfo.
 */
package com.android.thermometer.view.tabview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pally.girnar.R;

public class TabItemView extends LinearLayout implements View.OnClickListener{
    private ImageView icon;
    public TextView label;
    public TabItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.setClickable(true);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        // attachToRoot true adds the inflated views under this layout, which is why findViewById
        // on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.tab_item_view,this,true);
        icon = findViewById(R.id.tab_image);
        label = findViewById(R.id.tab_lable);
    }

    public void bind(TabInfo tab){
        int iconId = tab.iconRes;
        // iconRes is always applied; when neither label nor labelRes is set, the label keeps its
        // current text.
        icon.setImageResource(iconId);

        // Text set directly takes precedence over the labelRes resource id; -1 means no label.
        if(tab.label != null){
            label.setText(tab.label);
        }else if(tab.labelRes != -1){
            label.setText(tab.labelRes);
        }
    }

    @Override
    public void onClick(View view) {

    }

}
