/*
 * Feeds a RecyclerView with temperature drafts and day headers, and filters rows by a date range.
 * setItems fills the list, and getItemViewType marks entries whose temperature string is "0" as
 * headers. onCreateViewHolder inflates the matching holder, and the bind methods show or collapse
 * each row by comparing its date with the bounds from setShowDataLimit. removeItems deletes drafts
 * from the database and then from the list. The bounds are read only at bind time, so new bounds
 * reach a row only when it is bound again.
 */
package app.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.thermometer.greendao.DaoManager;
import com.android.thermometer.greendao.entity.DraftDBEntity;
import com.pally.girnar.R;

import app.util.Logger;
import app.util.TemperatureUtils;

import java.util.ArrayList;
import java.util.Collection;

public class RecordAdapter<T> extends RecyclerView.Adapter{
    private Context context;
    /**
     * The date bounds are compared as strings; while either one is empty, every row is shown.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Holds drafts and headers together; getItemViewType and the bind methods cast each entry to
     * DraftDBEntity.
     */
    public ArrayList<T> items = new ArrayList<>();
    public RecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a record row and type 1 is a header, matching onCreateViewHolder.
        int type = 0;
        if(position >= 0){
            DraftDBEntity draft = (DraftDBEntity)items.get(position);
            if(draft.getTempValue().equals("0")){
                type = 1;
            }
        }
        return type;
    }
    void bindGroupItem(T t, GroupViewHolder holder){
        String date = ((DraftDBEntity)t).getDate();;
        // String.replace removes every occurrence of the six zeros, not just the trailing one; for
        // example, "X000000" becomes "X".
        if(date.endsWith("000000")){
            date = date.replace("000000","");
        }
        holder.timeView.setText(date);
        Logger.debug("RecordAdapter","bindNormalItem mStarTDatemStarTDate  " +"mEndTDatemEndTDate  " +"bindGroupItem date:" + date + "  mStarTDate.compareTo(date)=" + startDate.compareTo(date) + " mEndTDate.compareTo(date)=" + endDate.compareTo(date));
        // && binds tighter than ||, so a header shows when either bound is empty or when startDate
        // <= date <= endDate in string order; both ends are inclusive.
        if(startDate.equals("") || endDate.equals("") || startDate.compareTo(date) <= 0 && endDate.compareTo(date) >= 0){
            holder.setExpanded(true);
        }else {
            holder.setExpanded(false);
        }
    }
    void bindRecordItem(T t, RecordViewHolder holder) {
        DraftDBEntity entity = (DraftDBEntity)t;
        // Only the text before the first space is compared, so a date of "d t" is filtered as "d".
        String date =  entity.getDate().split(" ")[0];
        holder.bind(entity);
        Logger.debug("RecordAdapter","bindNormalItem mStarTDatemStarTDate  " +"mEndTDatemEndTDate  " +"date:" + date + " mStarTDate.compareTo(date)=" + startDate.compareTo(date) + " mEndTDate.compareTo(date)=" + endDate.compareTo(date));

        if(startDate.equals("") || endDate.equals("") ||startDate.compareTo(date) <= 0 && endDate.compareTo(date) >= 0){
            holder.setExpanded(true);
        }else {
            holder.setExpanded(false);
        }
    }

    /**
     * The indices must be in ascending order: the database pass uses positions from before any
     * removal, and the backward list pass stays aligned with them only if later positions go
     * first. Only indices above 0 and below the size are acted on.
     */
    public void removeItems(ArrayList<Integer> indexs){
        for (int i = 0; i < indexs.size(); i++) {
            int index = indexs.get(i);
            Logger.debug("RecordAdapter","removeItems00 position =" + index);
            if(index > 0 && index < items.size()){
                DraftDBEntity draft = (DraftDBEntity) this.items.get(index);
                DaoManager.deleteDraftDBEntity(context, draft);
            }
        }
        // count is the size before the list removals; an empty indexs list makes indexs.get(0)
        // below throw IndexOutOfBoundsException.
        int count = getItemCount();
        Logger.debug("RecordAdapter","removeItems itemCount =" + count);
        //删除可见items
        for (int i = indexs.size() - 1; i >= 0; i--) {
            int index = indexs.get(i);
            Logger.debug("RecordAdapter","removeItems11 position =" + index);
            if(index > 0 && index < items.size()){
                items.remove(index);
                notifyItemRemoved(index);
            }
        }
        int startIndex = indexs.get(0);
        // Each removed position is announced above. The rows from the first one on are refreshed
        // through a range change.
        if(startIndex > 0 && startIndex < items.size()){
            notifyItemRangeChanged(startIndex,count);
        }
    }

    public void setShowDataLimit(String startDate,String endDate){
        Logger.debug("RecordAdapter","setShowDataLimit startDate" + startDate + " endDate=" + endDate);
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Clears the list, refills it from TemperatureUtils.groupByDay and redraws all rows; the
     * unchecked cast assumes T fits that result.
     */
    public void setItems(ArrayList<DraftDBEntity> items){
        this.items.clear();
        this.items.addAll((Collection<? extends T>) TemperatureUtils.groupByDay(items,context));
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            bindGroupItem(this.items.get(position),groupViewHolder);
        }else{
            RecordViewHolder recordViewHolder = (RecordViewHolder)holder;
            bindRecordItem(this.items.get(position),recordViewHolder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0){
            View view = LayoutInflater.from(context).inflate(R.layout.record_list_item_layout,parent,false);
            return new RecordViewHolder(view,context);
        }else if(viewType == 1){
            View groupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_item_view_list, parent, false);
            return new GroupViewHolder(context, groupView);
        }
        // Any other view type returns null; getItemViewType only yields 0 or 1.
        return null;
    }
}
