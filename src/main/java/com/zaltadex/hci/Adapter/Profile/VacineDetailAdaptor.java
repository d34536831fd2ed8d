/*
 * Lists each dose entry of one vaccine as a row numbered from 1, showing business, supervisor,
 * provider and center names, the injection date, a card image and a verified icon. Empty text
 * fields show "-".
 */
package com.zaltadex.hci.Adapter.Profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.ModelClass.DoseInformationModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Utilities.Helping;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VacineDetailAdaptor extends RecyclerView.Adapter<VacineDetailAdaptor.MyViewHolder> {
    Context context;
    ArrayList<DoseInformationModel> listDoses;

    public VacineDetailAdaptor(Context context, ArrayList<DoseInformationModel> listDoses) {
        this.context = context;
        this.listDoses = listDoses;
    }

    /**
     * Returns the same list the adapter displays, not a copy, so edits made through it appear only
     * after a notify call.
     */
    public ArrayList<DoseInformationModel> getList() {
        return listDoses;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_vac_details, parent, false);
        return new MyViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Positions are zero-based, so position 0 shows "Dose # 1".
        holder.tvDoseNum.setText("Dose # " + (position + 1));

        // Each name keeps its label and falls back to "-" when the field equals "".
        holder.tvBusinessName.setText(listDoses.get(position).getBusiness_name().equals("") ? "Business Name : -" : "Business Name : " + listDoses.get(position).getBusiness_name());
        holder.tvSupervisor.setText(listDoses.get(position).getSupervisor_name().equals("") ? "Supervisor Name : -" : "Supervisor Name : " + listDoses.get(position).getSupervisor_name());
        holder.tvProvider.setText(listDoses.get(position).getProvider_name().equals("") ? "Provider Name : -" : "Provider Name : " + listDoses.get(position).getProvider_name());
        holder.tvCname.setText(listDoses.get(position).getCenter_dose().equals("") ? "Center Name : -" : "Center Name : " + listDoses.get(position).getCenter_dose());
        // Converts yyyy-MM-dd to MM/dd/yyyy; an empty date shows "-".
        holder.tvInjectionDate.setText(listDoses.get(position).getDate_injection().isEmpty() ? "-"
                : Helping.convertStringDateToRequiredFormat(listDoses.get(position).getDate_injection(), "yyyy-MM-dd", "MM/dd/yyyy"));
        // Any URL containing ".pdf" is not loaded as an image. Those doses show the gray
        // placeholder, as do doses without a URL; a load still pending for the holder is cancelled.
        if (!listDoses.get(position).getVaccine_card_image_url().isEmpty() && !listDoses.get(position).getVaccine_card_image_url().contains(".pdf")) {

            Picasso.get().load(listDoses.get(position).getVaccine_card_image_url()).into(holder.ivDose);
        } else {
            Picasso.get().cancelRequest(holder.ivDose);
            holder.ivDose.setImageResource(R.drawable.ic_circle_gray);
        }

        // Set both ways because holders are reused; any business_id other than "0" shows the
        // verified icon.
        if (!listDoses.get(position).getBusiness_id().equals("0")) {
            holder.ivVarified.setVisibility(View.VISIBLE);
        } else {
            holder.ivVarified.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listDoses.size();
    }

    /**
     * Finds the row's views once, when the holder is created, and reuses them on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDoseNum;
        TextView tvBusinessName;
        TextView tvCname;
        TextView tvSupervisor;
        TextView tvProvider;
        ImageView ivDose;
        ImageView ivVarified;
        TextView tvInjectionDate;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvDoseNum = itemView.findViewById(R.id.tvDoseNum);
            ivVarified = itemView.findViewById(R.id.ivVarified);
            tvInjectionDate = itemView.findViewById(R.id.tvInjectionDate);
            tvBusinessName = itemView.findViewById(R.id.tvBusinessName);
            tvSupervisor = itemView.findViewById(R.id.tvSupervisor);
            tvProvider = itemView.findViewById(R.id.tvProvider);
            ivDose = itemView.findViewById(R.id.ivDose);
            tvCname = itemView.findViewById(R.id.tvCname);
        }
    }
}
