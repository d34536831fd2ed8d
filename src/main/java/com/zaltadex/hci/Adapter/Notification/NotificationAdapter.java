/*
 * Shows a list of notifications, each row with a user name, business name, subject, message and
 * reformatted date, and opens a detail screen when a row is tapped. The signed-in user's profile
 * is parsed once in the constructor and then used in two places: to color the user name on bind
 * and to build the isMyNotification extra on tap. Both places use the same test, comparing the
 * notification's user_id with the profile's user_id.
 */
package com.zaltadex.hci.Adapter.Notification;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Activity.Notification.NotificationDetailActivity;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.ModelClass.NotificationItem;
import com.zaltadex.hci.ModelClass.UserDataModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Helping;
import com.google.gson.Gson;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    Context context;
    ArrayList<NotificationItem> listNotifications;
    /**
     * Overwritten on each bind with that row's item; the tap handler reads the list again instead
     * of using this field.
     */
    NotificationItem modelNotification;
    UserDataModel profileData;

    public NotificationAdapter(Context context, ArrayList<NotificationItem> listNotifications) {
        this.context = context;
        this.listNotifications = listNotifications;
        // The stored profile is parsed only when it is not "a" in any letter case. Otherwise
        // profileData stays null and no row counts as the user's own.
        if(!(Sp_Get_Store_Data.getStringData(context, SharedPreferenceKeys.UserProfile.toString()).equalsIgnoreCase("a"))) {
            profileData = new Gson().fromJson(Sp_Get_Store_Data.getStringData(context, SharedPreferenceKeys.UserProfile.toString()), UserDataModel.class);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView adds the view to the
        // parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_notifications,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        modelNotification = listNotifications.get(position);
        // Rows whose user_id equals the signed-in user's id get the primary color. Every other row,
        // and every row when no profile is stored, is set back to black, because holders are
        // recycled between rows.
        if (profileData != null && modelNotification.getUser_id().equals(profileData.getUser_id())) {
            holder.tvUserName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.tvUserName.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.tvUserName.setText(modelNotification.getUser_name());
        holder.tvBusinessName.setText(modelNotification.getBusiness_name());
        holder.tvNotificationTitle.setText(modelNotification.getSubject());
        holder.tvNotificationDescription.setText(modelNotification.getMessage());
        // The stored date in "yyyy-MM-dd HH:mm:ss" is shown as "MM/dd/yyyy hh:mm a".
        holder.tvNotificationDate.setText(Helping.convertStringDateToRequiredFormat(modelNotification.getDate(),"yyyy-MM-dd HH:mm:ss","MM/dd/yyyy hh:mm a"));

    }

    @Override
    public int getItemCount() {
        // The count follows the list reference passed to the constructor, which is stored without
        // copying. Changes the caller makes to that list show only after a notify call.
        return listNotifications.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvBusinessName, tvUserName, tvNotificationTitle, tvNotificationDate, tvNotificationDescription;

        public MyViewHolder(@NonNull View view) {
            super(view);

            tvBusinessName = view.findViewById(R.id.tvBusinessName);
            tvUserName = view.findViewById(R.id.tvUserName);
            tvNotificationTitle = view.findViewById(R.id.tvNotificationTitle);
            tvNotificationDate = view.findViewById(R.id.tvNotificationDate);
            tvNotificationDescription = view.findViewById(R.id.tvNotificationDescription);

            // Set once per holder. Each tap looks up the item at the holder's current adapter
            // position, so the extras follow the list as it is when tapped, not as it was when
            // bound.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, NotificationDetailActivity.class);
                    // The extras carry the raw model fields, including the unformatted date
                    // string, so the detail screen gets the date as stored rather than the
                    // displayed text.
                    intent.putExtra("userName", listNotifications.get(getAdapterPosition()).getUser_name());
                    intent.putExtra("businessName", listNotifications.get(getAdapterPosition()).getBusiness_name());
                    intent.putExtra("title", listNotifications.get(getAdapterPosition()).getSubject());
                    intent.putExtra("description", listNotifications.get(getAdapterPosition()).getMessage());
                    intent.putExtra("date", listNotifications.get(getAdapterPosition()).getDate());
                    // Sent as the string "true" or "false", not a boolean extra, so the receiving
                    // screen must read it as a string. With no stored profile it is "false".
                    intent.putExtra("isMyNotification", profileData != null && listNotifications.get(getAdapterPosition()).getUser_id().equals(profileData.getUser_id()) ? "true" : "false");
                    context.startActivity(intent);
                }
            });
        }
    }
}
