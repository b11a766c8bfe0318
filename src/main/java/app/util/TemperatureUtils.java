/*
 * Holds shared date-range state and temperature helpers. groupByDay turns a flat list of
 * temperature records into a day-grouped list for display. It records the overall first and last
 * day, drops records outside the selected range, and puts one header entity before each day's
 * records, newest first. ExportHelper also reads the selected dates, so setting them affects both
 * the list and the export. The Fahrenheit flag lives in shared preferences.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ParseException;

import com.android.thermometer.greendao.entity.DraftDBEntity;
import com.pally.girnar.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TemperatureUtils {

    /**
     * Static, so every caller shares one range. groupByDay rewrites the all* values and reads the
     * selected* values.
     */
    public static String allStartDate = "";
    public static String allEndDate = "";
    public static String selectedStartDate = "";
    public static String selectedEndDate = "";

    public static float celsiusToFahrenheit(float celsius) {
        // Example: 37.0 * 1.8 + 32 = 98.6.
        return celsius * 1.8f + 32.0f;
    }

    /**
     * Changes the caller's list: it removes filtered records, sorts the list, and sets each
     * record's time.
     */
    public static ArrayList<DraftDBEntity> groupByDay(List<DraftDBEntity> list, Context context) {
        ArrayList <DraftDBEntity> mList;
        // 排序分组
        for (int i = 0; i < list.size(); i++) {
            String date = list.get(i).getDate();
            Logger.debug("Utils", "date=" + date + " tempValue=" + list.get(i).getTempValue() + " time=" + list.get(i).getTime());
            // The day part is the text before the first space. The first record seeds both bounds;
            // on an empty list the previous values remain.
            String yearMonth = date.split(" ")[0];
            Logger.debug("Utils", "yearMonth=" + yearMonth);
            if(i == 0) {
                allStartDate = yearMonth;
                allEndDate = yearMonth;
            }
            // Minimum and maximum follow string order of the day part.
            if(yearMonth.compareTo(allStartDate) <=0) {
                allStartDate = yearMonth;
            }
            if(yearMonth.compareTo(allEndDate) >=0) {
                allEndDate = yearMonth;
            }
        }
        Logger.debug("Utils", "allStartDate=" + allStartDate + "allEndDate=" + allEndDate);
        // 删除不在查询时间段内的数据
        Iterator<DraftDBEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            String date = iterator.next().getDate();
            if (!selectedStartDate.isEmpty() && !selectedEndDate.isEmpty()) {
                Logger.debug("Utils", "date=" + date + " Utils.selectedStartDate=" + selectedStartDate + " Utils.selectedEndDate=" + selectedEndDate);
                Logger.debug("Utils", "date=" + date + " date.compareTo(Utils.selectedStartDate)=" + date.compareTo(selectedStartDate) + " date.compareTo(Utils.selectedEndDate=" + date.compareTo(selectedEndDate));
                // A record exactly equal to selectedStartDate is dropped. D + " 08:00" sorts after
                // a start date of D, so it stays. The end bound D + " 24:00" keeps every time on
                // D.
                if(date.compareTo(selectedStartDate) <= 0 || date.compareTo(selectedEndDate + " 24:00") >= 0) {
                    iterator.remove();
                }
            }
        }
        //先按日期升序排序
        list.sort(new Comparator<DraftDBEntity>() {
            @Override
            public int compare(DraftDBEntity o1, DraftDBEntity o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });


        boolean isFahrenheit =TemperatureUtils.isFahrenheit(context);
        for (int i = 0; i < list.size(); i++) {
            Logger.debug("Utils", "after sort: " + "1date=" + list.get(i).getDate() + " tempValue=" + list.get(i).getTempValue() + " time=" + list.get(i).getTime());
        }
        mList = new ArrayList();
        Map<DraftDBEntity, List<DraftDBEntity>> map = new HashMap<>();

        DraftDBEntity detail = new DraftDBEntity();
        // The list is sorted ascending, so each day's records are contiguous. detail is replaced
        // only when the day changes, so one header collects a whole day's run.
        for(int i = 0;i < list.size();i++) {
            try {
                String date = list.get(i).getDate();
                String[] reportArr = date.split(" ");
                String key0 = reportArr[0];
                Logger.debug("Utils", "key0=" + key0 + " detail.getDate()" + detail.getDate());

                // Header dates are the day part plus "000000". key.startsWith(detail.getDate())
                // therefore holds when key equals the current header's date.
                String key = key0 + "000000";
                Logger.debug("Utils", "key=" + key + " detail.getDate()" + detail.getDate());
                if(detail.getDate() == null || "".equals(detail.getDate())) {    // 当为新的对象时 开始计算

                }
                else {
                    if (detail.getDate() == null || "".equals(detail.getDate()) || key.startsWith(detail.getDate())) {
                    } else {
                        detail = new DraftDBEntity();// 当汇总对象的日期改变时 归档当前汇总对象并新建一个对象进行后续的汇总
                    }
                }
                detail.setDate(key);// 设置日期
                detail.setTempValue("0");// 初始化温度为零
                // The map is keyed by the header object, so this lookup finds the list already
                // stored for the current day.
                List<DraftDBEntity> sameDateDetail = map.get(detail);
                if(sameDateDetail == null) { // 查询map中是否有当日的对象
                    sameDateDetail  = new ArrayList<DraftDBEntity>();
                }

                String date2 = list.get(i).getDate();
                list.get(i).setDate(date2);
                // The time is the text after the first space of the record's date.
                list.get(i).setTime(date2.split(" ")[1]);

                sameDateDetail.add(list.get(i));// 将入参放入当日的list
                map.put(detail, sameDateDetail);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // HashMap order is arbitrary; the sort below restores the order.
        for (Map.Entry map_entry : map.entrySet()) {
            DraftDBEntity header = (DraftDBEntity)map_entry.getKey();
            Logger.debug("Utils", "key1=" + header + " key.getDate()" + header.getDate());
            mList.add(header);
            for (DraftDBEntity draft : (List<DraftDBEntity>) map_entry.getValue() ) {
                Logger.debug("Utils", "DraftDBEntity.getDate()=" + draft.getDate() + "  DraftDBEntity.getTime()=" + draft.getTime() + "  DraftDBEntity.getTempValue()=" + draft.getTempValue());
                mList.add(draft);
            }

        }

        //再次把日期和数据倒排序
        mList.sort(new Comparator<DraftDBEntity>() {
            @Override
            public int compare(DraftDBEntity o1, DraftDBEntity o2) {
                // Sorts descending by date string. A header such as D + "000000" sorts above its
                // own records, such as D + " 08:30", because '0' comes after a space. Each day
                // therefore shows its header first.
                return o2.getDate().compareTo(o1.getDate());
            }
        });

        return mList;
    }

    //是否使用华氏温度
    public static Boolean isFahrenheit(Context context){
        // When no choice has been saved, the default comes from the isOverseas resource.
        boolean isOverseas = context.getResources().getBoolean(R.bool.isOverseas);
        SharedPreferences sp = context.getSharedPreferences("Terperature_references", Context.MODE_PRIVATE);
        return sp.getBoolean("is_fahrenheit", isOverseas);
    }

    public static void setFahrenheit(Context content, Boolean isFahrenheit){
        SharedPreferences sp=content.getSharedPreferences("Terperature_references", Context.MODE_PRIVATE);
        // commit writes to disk synchronously before returning.
        sp.edit().putBoolean("is_fahrenheit", isFahrenheit).commit();
    }

}
