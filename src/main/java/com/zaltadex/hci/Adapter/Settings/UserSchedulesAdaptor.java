/*
 * Renders one of two schedule lists in the same row layout: UserScheduleItemModel entries when
 * listSchudel is non-null, otherwise USerSchedulePendingItemModel entries from listPending. The
 * choice is made on every call by the same null check, so getItemCount and onBindViewHolder stay
 * in agreement, and at least one list must be non-null. Each row gets a background colour from the
 * entry's colour code, a name, and start and end texts reformatted by
 * Helping.convertStringDateToRequiredFormat.
 */
package com.zaltadex.hci.Adapter.Settings;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.ModelClass.USerSchedulePendingItemModel;
import com.zaltadex.hci.ModelClass.UserScheduleItemModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Utilities.Helping;

import java.util.List;

public class UserSchedulesAdaptor extends RecyclerView.Adapter<UserSchedulesAdaptor.MyViewHolder>{

    Context context;
    List<UserScheduleItemModel> listSchudel;
    UserScheduleItemModel modelItem;
    USerSchedulePendingItemModel modelItemPend;
    List<USerSchedulePendingItemModel> listPending;

    public UserSchedulesAdaptor(Context context, List<UserScheduleItemModel> listSchudel, List<USerSchedulePendingItemModel> listPending) {
        this.context = context;
        this.listSchudel = listSchudel;
        this.listPending = listPending;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_user_schedule,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A non-null listSchudel wins even when it is empty; listPending is then ignored entirely.
        if(listSchudel != null) {
            modelItem = listSchudel.get(position);
            int calI = position % 15;
            if (modelItem.getColorcode() != null) {
                // A null or empty colour code falls back to grey #cbcbcb; any other code goes
                // straight to Color.parseColor, which accepts forms such as #RRGGBB or #AARRGGBB.
                holder.lllayout.setBackgroundColor(Color.parseColor(!modelItem.getColorcode().equals("")?modelItem.getColorcode():"#cbcbcb"));
            } else {
                holder.lllayout.setBackgroundColor(Color.parseColor("#cbcbcb"));
            }
            holder.tvBusName.setText(modelItem.getBusiness_name());
            // These entries carry one combined date-time string in a single pattern, so a time
            // part of 14:30 shows as 02:30 PM; the trailing dash separates it from the end text
            // shown in the next view.
            holder.tvStartDateTime.setText(Helping.convertStringDateToRequiredFormat(modelItem.getStart_datetime(), "yyyy-MM-dd HH:mm", "MM/dd/yyyy hh:mm a")+"  -  ");
            holder.tvEndDateTime.setText(Helping.convertStringDateToRequiredFormat(modelItem.getEnd_datetime(), "yyyy-MM-dd HH:mm", "MM/dd/yyyy hh:mm a"));
        }else {
            modelItemPend = listPending.get(position);
            int calI = position % 15;
            if (modelItemPend.getColorcode() != null) {
                holder.lllayout.setBackgroundColor(Color.parseColor(!modelItemPend.getColorcode().equals("")?modelItemPend.getColorcode():"#cbcbcb"));
            } else {
                holder.lllayout.setBackgroundColor(Color.parseColor("#cbcbcb"));
            }
            holder.tvBusName.setText(modelItemPend.getName());
            // Pending entries keep date and time in separate fields, so each is converted with its
            // own pattern and the two are joined with a space, e.g. 14:30 becomes 02:30 PM.
            holder.tvStartDateTime.setText(
                    Helping.convertStringDateToRequiredFormat(modelItemPend.getStart_date(), "yyyy-MM-dd", "MM/dd/yyyy")
                    +" "+
                    Helping.convertStringDateToRequiredFormat(modelItemPend.getStart_time(), "HH:mm", "hh:mm a")
                    +"  -  "
            );

            holder.tvEndDateTime.setText(
                    Helping.convertStringDateToRequiredFormat(modelItemPend.getEnd_date(), "yyyy-MM-dd", "MM/dd/yyyy")
                            +" "+
                            Helping.convertStringDateToRequiredFormat(modelItemPend.getEnd_time(), "HH:mm", "hh:mm a")
            );
        }
    }

    @Override
    public int getItemCount() {
        // Same null test as onBindViewHolder, so the count always comes from the list being bound.
        if(listSchudel != null){
            return listSchudel.size();
        }else {
            return listPending.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        LinearLayout lllayout;
        TextView tvBusName;
        TextView tvStartDateTime;
        TextView tvEndDateTime;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            lllayout = itemView.findViewById(R.id.lllayout);
            tvBusName = itemView.findViewById(R.id.tvBusName);
            tvStartDateTime = itemView.findViewById(R.id.tvStartDateTime);
            tvEndDateTime = itemView.findViewById(R.id.tvEndDateTime);
        }
    }
}
