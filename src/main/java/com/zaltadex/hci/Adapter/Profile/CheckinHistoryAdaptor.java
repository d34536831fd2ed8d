/*
 * Shows a list of check-in records in a RecyclerView, one row per record, with business name,
 * facility name, entry and exit times, and a coloured status label. Each bind reads the record at
 * that position from the list passed to the constructor, so the caller's later edits to that list
 * show up once the adapter is notified. Because every position reports its own view type,
 * RecyclerView inflates a separate row for each position and only reuses a holder for the same
 * position again.
 */
package com.zaltadex.hci.Adapter.Profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Enum.CheckInStatus;
import com.zaltadex.hci.ModelClass.CheckinHistoryItemModel;
import com.zaltadex.hci.R;

import java.util.List;

public class CheckinHistoryAdaptor extends RecyclerView.Adapter<CheckinHistoryAdaptor.MyViewHolder> {

    Context context;
    List<CheckinHistoryItemModel> listCheckin;
    /**
     * Holds only the record from the most recent bind and is overwritten every time a row is
     * bound.
     */
    CheckinHistoryItemModel modelChecin;
    public CheckinHistoryAdaptor(Context context, List<CheckinHistoryItemModel> listCheckin){
        this.context = context;
        this.listCheckin = listCheckin;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_checkin_history, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The entry and exit getters below must not return null, because equals is called on their
        // result and would throw.
        modelChecin = listCheckin.get(position);
        holder.tvBusinessName.setText(modelChecin.getBusiness_name());
        holder.tvFacilityName.setText(modelChecin.getFacility_name());
        // An empty time string is shown as " - " so the cell is not left blank, and any other
        // value is shown as it is.
        holder.tvCheckinTime.setText(modelChecin.getEntry_date_time().equals("") ? " - " : modelChecin.getEntry_date_time());
        holder.tvExitTime.setText(modelChecin.getExit_date_time().equals("") ? " - " : modelChecin.getExit_date_time());
        // Status is matched case-insensitively against the enum constants' names. For example,
        // "passed" or "PASSED" shows "PASSED" in the pass colour, "failed" shows "NO PASS",
        // "pending" shows "PENDING", and any other value, including an empty one, shows "NO
        // STATUS" in black.
        if (!listCheckin.get(position).getStatus_type().equalsIgnoreCase(CheckInStatus.Passed.toString())){
            if (listCheckin.get(position).getStatus_type().equalsIgnoreCase(CheckInStatus.Failed.toString())){
                holder.tvStatus.setText("NO PASS");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.colorFail));
            }
            else if (listCheckin.get(position).getStatus_type().equalsIgnoreCase(CheckInStatus.Pending.toString())) {
                holder.tvStatus.setText("PENDING");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            }else {
                holder.tvStatus.setText("NO STATUS");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.black));
            }
        }else{
            holder.tvStatus.setText("PASSED");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.colorPass));
        }
    }

    @Override
    public int getItemCount() {
        return listCheckin.size();
    }

    /**
     * The id is the row's position, so it follows where a row sits in the list, not which record
     * it holds.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position as the view type means no two positions share a type, and so a holder
     * is never rebound to a different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The holder finds the five text views once so that binding does not have to search the
         * row layout again.
         */
        TextView tvExitTime, tvCheckinTime, tvStatus, tvBusinessName, tvFacilityName;
        public MyViewHolder(@NonNull View itemView) {

            super(itemView);

            tvExitTime = itemView.findViewById(R.id.tvExitTime);
            tvCheckinTime = itemView.findViewById(R.id.tvCheckinTime);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvBusinessName = itemView.findViewById(R.id.tvBusinessName);
            tvFacilityName = itemView.findViewById(R.id.tvFacilityName);
        }

    }
}
