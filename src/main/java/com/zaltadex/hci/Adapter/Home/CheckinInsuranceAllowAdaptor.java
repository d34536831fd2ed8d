/*
 * Shows one row per InsurancCheckinAllowItem, with a name and three check boxes that work as a
 * single choice stored as a string code in the item's isAllow field. Binding reads the code and
 * checks exactly one of the three boxes. A click writes a new code into the list item at the bound
 * position and calls notifyDataSetChanged, so every visible row rebinds and the other two boxes
 * clear. The adapter holds the caller's list, and getMyList returns that same list, so the caller
 * sees every choice made.
 */
package com.zaltadex.hci.Adapter.Home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.ModelClass.InsurancCheckinAllowItem;
import com.zaltadex.hci.R;

import java.util.ArrayList;

public class CheckinInsuranceAllowAdaptor extends RecyclerView.Adapter<CheckinInsuranceAllowAdaptor.MyViewHolder>{
    ArrayList<InsurancCheckinAllowItem> listPersonProfiles;
    /**
     * Holds only the item from the most recent bind; the click listeners read the list by position
     * instead of this field.
     */
    InsurancCheckinAllowItem modelPersonProfiles;
    Context context;

    public CheckinInsuranceAllowAdaptor(Context context, ArrayList<InsurancCheckinAllowItem> listPersonProfiles) {
        this.context = context;
        this.listPersonProfiles = listPersonProfiles;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.row_insurance_allow_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        modelPersonProfiles = listPersonProfiles.get(position);
        holder.tvName.setText(modelPersonProfiles.getName());

        // "0" = decline, "2" = always allow, anything else = allow once
        if (modelPersonProfiles.getIsAllow().equals("0")) {
            // All three boxes are set on every bind because the holder is recycled, so a row must
            // not keep another item's ticks.
            holder.cbAllwaysAllow.setChecked(false);
            holder.cbAllow.setChecked(false);
            holder.cbDecline.setChecked(true);

        } else if (modelPersonProfiles.getIsAllow().equals("2")) {
            holder.cbAllwaysAllow.setChecked(true);
            holder.cbAllow.setChecked(false);
            holder.cbDecline.setChecked(false);
        } else {
            holder.cbAllwaysAllow.setChecked(false);
            holder.cbAllow.setChecked(true);
            holder.cbDecline.setChecked(false);
        }

        // A CheckBox toggles itself before onClick runs; the full rebind resets all three boxes
        // from the stored code, so clicking an already checked box leaves it checked.
        holder.cbDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listPersonProfiles.get(position).setIsAllow("0");
                notifyDataSetChanged();
            }
        });
        holder.cbAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listPersonProfiles.get(position).setIsAllow("1");
                notifyDataSetChanged();
            }
        });
        holder.cbAllwaysAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listPersonProfiles.get(position).setIsAllow("2");
                notifyDataSetChanged();
            }
        });


    }





    /**
     * Returns the list given to the constructor, which the click listeners change in place.
     */
    public ArrayList<InsurancCheckinAllowItem> getMyList() {
        return this.listPersonProfiles;
    }

    @Override
    public int getItemCount() {
        return listPersonProfiles.size();
    }

    /**
     * Looks up the name label and the three boxes once per inflated row, so each bind only sets
     * their state.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tvName;

        CheckBox cbDecline;
        CheckBox cbAllow;
        CheckBox cbAllwaysAllow;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            cbAllwaysAllow = itemView.findViewById(R.id.cbAllwaysAllow);
            tvName = itemView.findViewById(R.id.tvName);
            cbAllow = itemView.findViewById(R.id.cbAllow);
            cbDecline = itemView.findViewById(R.id.cbDecline);
        }
    }

}
