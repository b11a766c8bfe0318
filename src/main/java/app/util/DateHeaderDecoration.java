/*
 * Draws a sticky date bar over the top of a RecyclerView whose adapter is CalendarList.DayAdapter.
 * Once the children are drawn, it reads the date of the topmost child and paints it centred in a
 * white band 50dp tall. When the first item row below has a different date and nears the top, the
 * band slides up so that row pushes it out of view.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.thermometer.view.CalendarList;

public class DateHeaderDecoration extends RecyclerView.ItemDecoration {
    Paint whitePaint, blackPaint, grayPaint;
    public DateHeaderDecoration() {
        super();
        whitePaint = new Paint();
        whitePaint.setColor(Color.parseColor("#ffffff"));
        whitePaint.setStyle(Paint.Style.FILL);

        blackPaint = new Paint();
        blackPaint.setColor(Color.parseColor("#000000"));
        blackPaint.setAntiAlias(true);

        grayPaint = new Paint();
        grayPaint.setAntiAlias(true);
        grayPaint.setColor(Color.parseColor("#dddddd"));
    }

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDrawOver(c, parent, state);
		// With no children there is no date to show.
		if(parent.getChildCount() <= 0){
			return;
		}

		String topDate, strDate = "";
		int topY = 0, height;
		final float density = parent.getContext().getResources().getDisplayMetrics().density;
		// 50dp rounded to pixels. For example, at density 2.0, 50 * 2 + 0.5 = 100.5, which
		// truncates to 100.
		height = (int)(50 * density + 0.5f);

		CalendarList.DayAdapter dayAdapter = (CalendarList.DayAdapter) parent.getAdapter();

		View topChildView = parent.getChildAt(0);
		int key = parent.getChildAdapterPosition(topChildView);
		// A child that is animating out has no adapter position, so no date to show.
		if(key == RecyclerView.NO_POSITION){
			return;
		}
		topDate = dayAdapter.items.get(key).getTime();
		// 查找第一个日期标题项
		for(int i=0;i<parent.getChildCount();i++){
			// This finds the first visible month row, its date, and its top edge.
			View childView = parent.getChildAt(i);
			RecyclerView.ViewHolder vh = parent.getChildViewHolder(childView);

			int childKey = parent.getChildAdapterPosition(childView);
			if(RecordData.TYPE_ITEM == vh.getItemViewType() && childKey != RecyclerView.NO_POSITION){
				strDate =  dayAdapter.items.get(childKey).getTime();
				topY = childView.getTop();
				break;
			}
		}
		int offset = 0;
		// Example: a height of 100 with the differing row's top at 40 gives an offset of 60. The
		// band then spans -60 to 40 and ends exactly where that row begins. If no item row is
		// found, topY stays 0, so differing dates push the band fully above the view.
		if(!strDate.equals(topDate)){
			if(topY < height){
				offset = height - topY;
			}
		}
		int bottom = 0 - offset + height;

		c.drawRect(parent.getLeft(), 0 - offset,  parent.getRight(), bottom, whitePaint);
		blackPaint.setTextAlign(Paint.Align.CENTER);
		blackPaint.setTextSize(15 * density + 0.5f);
		// The baseline sits at half the band's bottom edge and the text is centred horizontally,
		// so the text rides up with the band.
		c.drawText(topDate, parent.getRight()/2 , bottom/2, blackPaint);
	}
}
