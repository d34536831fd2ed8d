/*
 * Lists check-in records for sub-users as read-only rows: the name in bold through HTML, entry and
 * exit dates converted from yyyy-MM-dd to MM/dd/yyyy, and a status line coloured by its
 * CheckInStatus match. No click handling is set. getMyList returns the list held.
 */
package com.zaltadex.hci.Adapter.Home;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Enum.CheckInStatus;
import com.zaltadex.hci.ModelClass.MyCheckinModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Utilities.Helping;

import java.util.ArrayList;

public class SubUserChecinAdaptor extends RecyclerView.Adapter<SubUserChecinAdaptor.MyViewHolder>{
    ArrayList<MyCheckinModel> listPersonProfiles;
    /**
     * Holds only the record from the latest bind.
     */
    MyCheckinModel modelPersonProfiles;
    Context context;

    public SubUserChecinAdaptor(Context context, ArrayList<MyCheckinModel> listPersonProfiles) {
        this.context = context;
        this.listPersonProfiles = listPersonProfiles;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.row_subuser_checkin_response, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        modelPersonProfiles = listPersonProfiles.get(position);

        // Only the name sits inside the bold and font tags, so Html.fromHtml renders the "Name : "
        // label plain and the name bold.
        String name = "Name : <b><font color='#00000'>"+modelPersonProfiles.getName()+"</font></b> ";
        holder.tvName.setText(Html.fromHtml(name));
        // Entry and exit use the same converter with yyyy-MM-dd as input and MM/dd/yyyy as output,
        // each with its label in front.
        holder.tvEntry.setText("Entry : " + Helping.convertStringDateToRequiredFormat(modelPersonProfiles.getEntry_date_time(), "yyyy-MM-dd", "MM/dd/yyyy"));
        holder.tvExit.setText("Exit : " + Helping.convertStringDateToRequiredFormat(modelPersonProfiles.getExit_date_time(), "yyyy-MM-dd", "MM/dd/yyyy"));


        // The status is matched ignoring case against the enum names: Passed in the pass colour,
        // Failed as "NO PASS" in the fail colour, Pending in primary dark, and any other value as
        // "-" in black. Each branch sets its colour because rows are recycled.
        if (modelPersonProfiles.getStatus_type().equalsIgnoreCase(CheckInStatus.Passed.toString())) {
            holder.tvStatus.setText("Status : PASSED");
            holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorPass));
        } else if (modelPersonProfiles.getStatus_type().equalsIgnoreCase(CheckInStatus.Failed.toString())) {
            holder.tvStatus.setText("Status : NO PASS");
            holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorFail));
        } else if (modelPersonProfiles.getStatus_type().equalsIgnoreCase(CheckInStatus.Pending.toString())) {
            holder.tvStatus.setText("Status : PENDING");
            holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        } else {
            holder.tvStatus.setText("Status : -");
            holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.black));
        }





    }




    /**
     * Returns the same list passed to the constructor.
     */
    public ArrayList<MyCheckinModel> getMyList() {
        return this.listPersonProfiles;
    }

    @Override
    public int getItemCount() {
        return listPersonProfiles.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        /**
         * The four labels are found once per inflated row in the constructor, so binding only sets
         * their text and colour.
         */
        TextView tvName,tvEntry,tvStatus,tvExit;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            tvEntry = itemView.findViewById(R.id.tvEntry);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvExit = itemView.findViewById(R.id.tvExit);

        }
    }

}
