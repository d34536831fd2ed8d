/*
 * Lists vaccination records, one row per dose, with a thumbnail of the vaccine record image, the
 * injection date, the vaccine name, the dose number and the lot number. Binding loads the image
 * URL with Picasso, or shows a placeholder icon when there is none. Tapping the thumbnail previews
 * the image through Helping.previewImage, which needs the constructor's context to be an Activity.
 */
package com.zaltadex.hci.Adapter.Profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.ModelClass.VaccineHistoryModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Utilities.Helping;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CovidVacineHistoryAdaptor extends RecyclerView.Adapter<CovidVacineHistoryAdaptor.MyViewHolder> {

    /**
     * Holds only the record from the most recent bind.
     */
    VaccineHistoryModel modelCovidHistory;
    Context context;
    List<VaccineHistoryModel> listCovidHistory;
    public CovidVacineHistoryAdaptor(Context context, List<VaccineHistoryModel> listCovidHistory){
        this.context = context;
        this.listCovidHistory = listCovidHistory;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_covid_vacine_history, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        modelCovidHistory = listCovidHistory.get(position);

        // Any non-empty URL is loaded as an image, with no PDF check as the test-history adapter
        // has, and Picasso replaces a pending load on the same view.
        if (!modelCovidHistory.getVaccine_vital_url().isEmpty()){

            Picasso.get().load(modelCovidHistory.getVaccine_vital_url()).into(holder.ivImage);

        }else {
            // The pending load is cancelled first, so that a load started for this holder's
            // previous record cannot finish later and replace the placeholder.
            Picasso.get().cancelRequest(holder.ivImage);
            holder.ivImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_requisition));
        }

        // The injection date is converted from "yyyy-MM-dd" to "MM/dd/yyyy", while the name, dose
        // and lot are shown exactly as stored.
        holder.tvDate.setText(Helping.convertStringDateToRequiredFormat(modelCovidHistory.getDate_injection(), "yyyy-MM-dd", "MM/dd/yyyy"));
        holder.tvVacineName.setText(modelCovidHistory.getVaccine_name());
        holder.tvDoseNo.setText(modelCovidHistory.getDose_no());
        holder.tvLotNo.setText(modelCovidHistory.getLot());

    }

    @Override
    public int getItemCount() {
        return listCovidHistory.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate, tvVacineName, tvDoseNo, tvLotNo;
        ImageView ivImage;
        public MyViewHolder(@NonNull View itemView) {

            super(itemView);

            ivImage = itemView.findViewById(R.id.ivImage);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvVacineName = itemView.findViewById(R.id.tvVacineName);
            tvDoseNo = itemView.findViewById(R.id.tvDoseNo);
            tvLotNo = itemView.findViewById(R.id.tvLotNo);


            // The record is looked up at tap time by the holder's current adapter position. A
            // record with an empty image URL ignores the tap.
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!listCovidHistory.get(getAdapterPosition()).getVaccine_vital_url().isEmpty()){
                        Helping.previewImage((Activity)context, listCovidHistory.get(getAdapterPosition()).getVaccine_vital_url());
                    }
                }
            });
        }

    }
}
