/*
 * Lists InsuranceAlowFacilityModel entries as rows labelled with the facility name, each with a
 * remove control whose tap reaches an optional listener as the row position. The adapter reads the
 * caller's list directly and never changes it, so dropping the entry and calling a notify method
 * after the callback is left to the caller. Setting the listener is optional; without it the
 * remove control does nothing.
 */
package com.zaltadex.hci.Adapter.Settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.ModelClass.InsuranceAlowFacilityModel;
import com.zaltadex.hci.R;

import java.util.List;

public class InsuranceAllowFacilityAdaptor extends RecyclerView.Adapter<InsuranceAllowFacilityAdaptor.MyViewHolder>{

    Context context;
    List<InsuranceAlowFacilityModel> listFacility;
    MyInterfaceIns myInterface;

    public InsuranceAllowFacilityAdaptor(Context context, List<InsuranceAlowFacilityModel> listFacility) {
        this.context = context;
        this.listFacility = listFacility;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_insurance_always_allow,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The English prefix is hardcoded, hence the lint suppression; a null facility name shows
        // as the text null through string concatenation.
        holder.tvName.setText("Facility Name : "+listFacility.get(position).getFacility_name());
    }

    @Override
    public int getItemCount() {
        return listFacility.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvName;
        LinearLayout llRemove;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            llRemove = itemView.findViewById(R.id.llRemove);
            // Only the remove area is clickable here; the name text has no listener of its own.
            llRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(myInterface != null){
                        myInterface.onRemoveAlwaysAllow(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface MyInterfaceIns{
        void onRemoveAlwaysAllow(int position);
    }

    public void setClickListener(MyInterfaceIns myInterface) {
        this.myInterface = myInterface;
    }
}
