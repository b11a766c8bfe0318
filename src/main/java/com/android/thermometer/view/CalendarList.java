/*
 * Shows a scrollable calendar of whole months as a seven-column grid and lets the user pick a day
 * range on it. buildCalendarDays turns the range held in the startDate and endDate fields into one
 * flat list: a full-width month title row, blank cells so that day 1 falls under its weekday, then
 * one cell per day, and blank cells to fill the last week. DayAdapter draws that list, and each
 * click goes to onDayClick. onDayClick keeps startBean and endBean pointing at cells in the list,
 * stores the selection as each cell's level and reports finished ranges to DateRangeListener as
 * yyyy.MM.dd strings. setDateRange rebuilds the list and drops any selection.
 */
package com.android.thermometer.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.thermometer.activity.SelectDateActivity;
import com.pally.girnar.R;

import app.util.DateHeaderDecoration;
import app.util.Logger;
import app.util.RecordData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarList extends FrameLayout {
    /**
     * Log lines appear under the SelectDateActivity class name with a _LOG suffix.
     */
    private static final String LOG_TAG = SelectDateActivity.class.getSimpleName() + "_LOG";
    DayAdapter adapter;
    RecyclerView recyclerView;
    DateRangeListener dateRangeListener;
    /**
     * Formats the dates handed to DateRangeListener; it uses the same pattern buildCalendarDays
     * parses range strings with.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private Context context;

    /**
     * startBean and endBean are elements of adapter.items: they are compared by reference in
     * onDayClick and located with indexOf when ranges are marked or cleared.
     */
    private RecordData startBean;
    private RecordData endBean;
    /**
     * An empty startDate or endDate makes buildCalendarDays fall back to the last twelve months.
     */
    private String startDate = "";
    private String endDate = "";
    private String[] weekdayNames;

    public CalendarList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Adds count blank cells with no date or value, each tagged with the month label that the day
     * cells of that month also carry.
     */
    private void addEmptyCells(List<RecordData> listDate, int count, String time) {
        for (int j = 0; j < count; j++) {
            RecordData itemBean = new RecordData();
            itemBean.setTime(time);
            listDate.add(itemBean);

        }
    }

    /**
     * Sets every cell strictly between the start and end cells back to the default level, padding
     * cells included; it needs both beans still set so indexOf can find them.
     */
    private void clearInRange() {
        if (startBean != null && endBean != null){
            int finalItem = adapter.items.indexOf(endBean);
            int firstItem = adapter.items.indexOf(startBean);

            for (int i = firstItem + 1; i < finalItem; i++) {
                RecordData bean = adapter.items.get(i);
                bean.setLevel(RecordData.LEVEL_DEFAULT);
            }
        }

    }

    /**
     * Reads the range from the startDate and endDate fields, which setDateRange assigns before
     * calling this, and not from its parameters.
     */
    private List<RecordData> buildCalendarDays(String startDateStr, String endDateStr) {
        List<RecordData> listDate = new ArrayList<>();
        try {
            Date start;
            Date end;
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy.MM");
            if (!startDate.isEmpty() && !this.endDate.isEmpty()) {
                start = sdf.parse(startDate);
                end = sdf.parse(this.endDate);
            } else {
                // no range given: show the last twelve months
                calendar.setTime(new Date());
                // With today in month m, start falls in month m minus 12, so the loop below builds
                // 13 month blocks up to and including the current month.
                calendar.add(Calendar.MONTH, -12);
                start = new Date(calendar.getTimeInMillis());
                end = new Date();
            }
            Logger.debug(LOG_TAG, "startDate:" + sdf.format(start) + "----------endDate:"
                    + sdf.format(end));

            String endStr = sdf.format(end);
            // Formatting and parsing again cuts the end to midnight of its day, so comparing
            // against day starts includes that last day.
            Date endDate = sdf.parse(endStr);
            String startDate = sdf.format(start);
            // The start is cut to midnight the same way; the next step then moves it to the first
            // of its month, so whole months are built even when the range begins mid-month.
            calendar.setTime(sdf.parse(startDate));

            Logger.debug(LOG_TAG, "startDateStr:" + startDate + "---------endDate:"
                    + sdf.format(endDate));
            Logger.debug(LOG_TAG, "endDateStr:" + endStr + "---------endDate:"
                    + sdf.format(endDate));
            //计算start到end间一共有几月
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            Calendar calendarPer = Calendar.getInstance();
            // One pass per month whose first day is on or before the end day; the month holding
            // the end is always built in full, including days after the end.
            while (calendar.getTimeInMillis() <= endDate.getTime()) {
                RecordData dateBean = new RecordData();
                // Month title row: dated on the first of the month, labelled yyyy.MM and typed
                // TYPE_ITEM so the grid gives it the full row.
                dateBean.setDate(calendar.getTime());
                dateBean.setTime(myFmt.format(dateBean.getDate()));
                dateBean.setType(RecordData.TYPE_ITEM);
                listDate.add(dateBean);
                calendarPer.setTime(calendar.getTime());
                calendarPer.set(Calendar.DAY_OF_MONTH, 1);
                Date startDateDate = calendar.getTime();

                // First of the month plus one month minus one day gives the last day; for February
                // in a leap year, March 1 minus one day is February 29.
                calendarPer.add(Calendar.MONTH, 1);
                calendarPer.add(Calendar.DAY_OF_MONTH, -1);
                Date endDateDate = calendarPer.getTime();
                // calendarPer was moved to the last day above, so it is reset to day 1 before the
                // day loop starts.
                calendarPer.set(Calendar.DAY_OF_MONTH, 1);

                Logger.debug(LOG_TAG, "月份的开始日期:" + sdf.format(startDateDate)
                        + "---------结束日期:"
                        + sdf.format(endDateDate));
                //获取月
                while (calendarPer.getTimeInMillis() <= endDateDate.getTime()) {
                    // pad the first week so day 1 lands on its weekday column
                    if (calendarPer.get(Calendar.DAY_OF_MONTH) == 1) {
                        // Weeks start on Sunday, so the leading blank count is DAY_OF_WEEK minus
                        // 1: a month beginning on Wednesday gets 3 blanks and day 1 lands in the
                        // fourth column.
                        switch (calendarPer.get(Calendar.DAY_OF_WEEK)) {
                            case Calendar.MONDAY:
                                addEmptyCells(listDate, 1, dateBean.getTime());
                                break;
                            case Calendar.TUESDAY:
                                addEmptyCells(listDate, 2, dateBean.getTime());

                                break;
                            case Calendar.WEDNESDAY:
                                addEmptyCells(listDate, 3, dateBean.getTime());

                                break;
                            case Calendar.THURSDAY:
                                addEmptyCells(listDate, 4, dateBean.getTime());

                                break;
                            case Calendar.FRIDAY:
                                addEmptyCells(listDate, 5, dateBean.getTime());
                                break;
                            case Calendar.SATURDAY:
                                addEmptyCells(listDate, 6, dateBean.getTime());

                                break;
                            case Calendar.SUNDAY:
                                break;
                        }
                    }

                    RecordData recordData = new RecordData();
                    recordData.setDate(calendarPer.getTime());
                    // The day number as text; it is also what marks a real day, since onDayClick
                    // and highlightInRange skip cells with empty value.
                    recordData.setValue("" + calendarPer.get(Calendar.DAY_OF_MONTH));//日期
                    recordData.setTime(dateBean.getTime());
                    listDate.add(recordData);
                    // Trailing blanks number 7 minus DAY_OF_WEEK so the month ends a full row. For
                    // a 30-day month starting on Wednesday, the 30th is a Thursday and gets 2
                    // blanks: 3 + 30 + 2 = 35 cells, five rows.
                    if (calendarPer.getTimeInMillis() == endDateDate.getTime()) {
                        switch (calendarPer.get(Calendar.DAY_OF_WEEK)) {
                            case Calendar.SUNDAY:
                                addEmptyCells(listDate, 6, dateBean.getTime());
                                break;
                            case Calendar.MONDAY:
                                addEmptyCells(listDate, 5, dateBean.getTime());
                                break;
                            case Calendar.TUESDAY:
                                addEmptyCells(listDate, 4, dateBean.getTime());
                                break;
                            case Calendar.WEDNESDAY:
                                addEmptyCells(listDate, 3, dateBean.getTime());
                                break;
                            case Calendar.THURSDAY:
                                addEmptyCells(listDate, 2, dateBean.getTime());
                                break;
                            case Calendar.FRIDAY:
                                addEmptyCells(listDate, 1, dateBean.getTime());
                                break;
                            case Calendar.SATURDAY:
                                break;
                        }
                    }

                    calendarPer.add(Calendar.DAY_OF_MONTH, 1);
                }

                Logger.debug(LOG_TAG, "日期" + sdf.format(calendar.getTime())
                        + "----周几" + getWeekdayName("" + calendar.get(Calendar.DAY_OF_WEEK)));

                // Moves to the first of the next month, since calendar stays on day 1 throughout
                // the outer loop.
                calendar.add(Calendar.MONTH, 1);
            }

        } catch (Exception e) {
        }
        // Any exception, such as a range string not in yyyy.MM.dd form, ends the build early; the
        // months finished by then are returned, possibly none.
        return listDate;
    }

    /**
     * Maps Calendar's DAY_OF_WEEK text "1" (Sunday) to "7" (Saturday) onto indexes 0 to 6 of
     * weekdayNames; any other text is returned unchanged. Only the log line in buildCalendarDays
     * uses it.
     */
    private String getWeekdayName(String dayOfWeek) {
        if ("1".equals(dayOfWeek)) {
            return weekdayNames[0];
        } else if ("2".equals(dayOfWeek)) {
            return weekdayNames[1];
        } else if ("3".equals(dayOfWeek)) {
            return weekdayNames[2];
        } else if ("4".equals(dayOfWeek)) {
            return weekdayNames[3];
        } else if ("5".equals(dayOfWeek)) {
            return weekdayNames[4];
        } else if ("6".equals(dayOfWeek)) {
            return weekdayNames[5];
        } else if ("7".equals(dayOfWeek)) {
            return weekdayNames[6];
        }
        return dayOfWeek;

    }

    private void init(Context context) {
        this.context = context;
        addView(LayoutInflater.from(context).inflate(R.layout.item_calendar, this, false));
        // Loaded before the first build, because buildCalendarDays calls getWeekdayName for its
        // log line.
        weekdayNames=this.context.getResources().getStringArray(R.array.weekday);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new DayAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(context, 7);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Looks types up directly in adapter.items, so span positions always follow the
                // list the adapter shows. Month titles take all 7 columns and every other cell
                // takes one.
                int type = adapter.items.get(position).getType();
                if (RecordData.TYPE_ITEM == type) {
                    return 7;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        // The fields are still empty strings at construction, so the calendar starts with the
        // default last-twelve-months range.
        adapter.items.addAll(buildCalendarDays("", ""));
        DateHeaderDecoration dividerItemDecoration = new DateHeaderDecoration();
        recyclerView.addItemDecoration(dividerItemDecoration);

        adapter.setOnItemClickListener(new DayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                RecordData dateBean = adapter.items.get(position);
                onDayClick(dateBean);
            }
        });
    }

    private void onDayClick(RecordData dateBean) {
        Logger.debug(LOG_TAG, "onClick dateBean=" + dateBean);

        // Month title rows and blank padding cells (empty value) cannot be picked.
        if (dateBean.getType() == RecordData.TYPE_ITEM) return;

        if (TextUtils.isEmpty(dateBean.getValue())){
            return;
        }


        // First pick: the day becomes both start and end, and the listener gets a one-day range.
        if (startBean == null) {
            startBean = dateBean;
            startBean.setLevel(RecordData.LEVEL_LOW);

            endBean = dateBean;
            if (dateRangeListener != null)
                dateRangeListener.onDateRangeSelected(dateFormat.format(startBean.getDate())
                        , dateFormat.format(endBean.getDate()));
        } else if ((endBean == null || endBean.getLevel() == 2) && endBean != null) {//一个结束选择新的开端
            // Taken only when endBean is set and its level is 2. The range is cleared before
            // endBean is set to null, because clearInRange needs both beans; then the clicked day
            // becomes the new start, and no callback is made until an end is chosen.
            if (startBean != null && endBean != null){
                clearInRange();
                startBean.setLevel(RecordData.LEVEL_DEFAULT);
                this.startBean = dateBean;
                startBean.setLevel(RecordData.LEVEL_LOW);

                endBean.setLevel(RecordData.LEVEL_DEFAULT);
                endBean=null;
            }
        } else {
            // Clicking the start again closes a one-day range; highlightInRange then finds no
            // cells in between.
            if (startBean == dateBean){ // 开始和结束在一起
                endBean = dateBean;
                dateBean.setLevel(RecordData.LEVEL_MEDIUM);
                highlightInRange();
                if (dateRangeListener != null) dateRangeListener.onDateRangeSelected(dateFormat.format(startBean.getDate())
                        , dateFormat.format(endBean.getDate()));
            }else {
                // A day before the start moves the start there; endBean is left as it was and the
                // listener is not called.
                if (dateBean.getDate().getTime() < startBean.getDate().getTime()) {
                    startBean.setLevel(RecordData.LEVEL_DEFAULT);
                    startBean = dateBean;
                    dateBean.setLevel(RecordData.LEVEL_LOW);
                } else {
                    // A day on or after the start becomes the end: the cells between are marked
                    // and the listener receives both dates.
                    endBean = dateBean;
                    dateBean.setLevel(RecordData.LEVEL_MEDIUM);
                    highlightInRange();
                    if (dateRangeListener != null)
                        dateRangeListener.onDateRangeSelected(dateFormat.format(startBean.getDate())
                                , dateFormat.format(endBean.getDate()));
                }
            }
        }

        // Levels were changed on the list items directly, so the whole grid is redrawn.
        adapter.notifyDataSetChanged();

    }

    /**
     * Marks cells strictly between the start and end indexes as LEVEL_HIGH, but only those with
     * non-empty value text; setValue is called only on day cells. If the end index is not after
     * the start index, nothing is marked.
     */
    private void highlightInRange() {
        if (startBean != null && endBean != null){
            int finalItem = adapter.items.indexOf(endBean);
            int firstItem = adapter.items.indexOf(startBean);
            for (int i = firstItem + 1; i < finalItem; i++) {
                RecordData bean = adapter.items.get(i);
                if (!TextUtils.isEmpty(bean.getValue())){
                    bean.setLevel(RecordData.LEVEL_HIGH);
                }

            }
        }
    }

    /**
     * Empty strings mean the default of the last twelve months; the days are built again for the
     * new range, with nothing picked.
     */
    public void setDateRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        // The old start and end cells are not in the rebuilt list, so the selection is dropped.
        startBean = null;
        endBean = null;
        adapter.items.clear();
        adapter.items.addAll(buildCalendarDays(startDate, endDate));
        adapter.notifyDataSetChanged();
    }

    /**
     * The listener receives start and end formatted as yyyy.MM.dd.
     */
    public void setOnDateSelected(DateRangeListener listener) {
        this.dateRangeListener = listener;

    }

    /**
     * Called with equal strings when one day is picked, and with start before end when the end is
     * later.
     */
    public interface DateRangeListener {
        void onDateRangeSelected(String startDate, String endDate);
    }

    /**
     * items is public and is changed directly by CalendarList, which must call a notify method
     * after each change.
     */
    public static class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<RecordData> items = new ArrayList<>();
        private OnItemClickListener itemClickListener;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only TYPE_HEADER (day cell) and TYPE_ITEM (month title) get a holder; any other type
            // leaves it null.
            RecyclerView.ViewHolder holder = null;
            if (viewType == RecordData.TYPE_HEADER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day, parent, false);
                DayViewHolder dayViewHolder = new DayViewHolder(view);
                holder = dayViewHolder;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            // getLayoutPosition is read at click time, so a recycled holder
                            // reports the cell it shows now, not the one it was created for.
                            itemClickListener.onItemClick(view, dayViewHolder.getLayoutPosition());

                        }
                    }
                });
            } else if (viewType == RecordData.TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_month, parent, false);
                MonthViewHolder monthViewHolder = new MonthViewHolder(view);
                holder = monthViewHolder;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(view, monthViewHolder.getLayoutPosition());

                        }
                    }
                });
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Month titles show the yyyy.MM label stored in time.
            if (viewHolder instanceof MonthViewHolder) {
                ((MonthViewHolder) viewHolder).monthText.setText(items.get(position).getTime());
            } else {
                DayViewHolder dayViewHolder = (DayViewHolder) viewHolder;
                dayViewHolder.dayText.setText(items.get(position).getValue());
                // The check-in text is hidden on every day cell.
                dayViewHolder.checkInText.setVisibility(View.GONE);
                RecordData bean = items.get(position);

                // Each branch sets both text colour and background, so a recycled view keeps no
                // styling from an earlier cell. Start and end (LOW or MEDIUM) share one circle
                // drawable, and in-range days (HIGH) use another.
                if (bean.getLevel() == RecordData.LEVEL_LOW || bean.getLevel() == RecordData.LEVEL_MEDIUM) {
                    dayViewHolder.dayText.setTextColor(Color.WHITE);
                    dayViewHolder.dayText.setBackgroundResource(R.drawable.blue_circular_shape_calerdar);
                } else if (bean.getLevel() == RecordData.LEVEL_HIGH){

                    dayViewHolder.dayText.setTextColor(Color.WHITE);
                    dayViewHolder.dayText.setBackgroundResource(R.drawable.bblue_circular_shape_calerdar);
                } else {
                    dayViewHolder.dayText.setTextColor(Color.BLACK);
                    dayViewHolder.dayText.setBackgroundColor(Color.WHITE);
                }

            }

        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        public class DayViewHolder extends RecyclerView.ViewHolder {

            public TextView dayText;
            public TextView checkInText;

            public DayViewHolder(View itemView) {
                super(itemView);
                dayText = itemView.findViewById(R.id.tv_day);
                checkInText = itemView.findViewById(R.id.tv_check_in_check_out);

            }


        }

        public class MonthViewHolder extends RecyclerView.ViewHolder {

            public TextView monthText;

            public MonthViewHolder(View itemView) {
                super(itemView);
                monthText = itemView.findViewById(R.id.tv_month);
            }
        }
    }
}
