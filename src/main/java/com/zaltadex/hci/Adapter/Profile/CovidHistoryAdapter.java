/*
 * Lists COVID test records, one row per record, with a thumbnail or icon for the result file, the
 * reformatted test date, and four result views filled from the record's id-keyed fields. Binding
 * always resets the result views before applying the fields, because holders are recycled between
 * records. Tapping the thumbnail passes the record's result URL to Helping.previewImage, so the
 * context given to the constructor has to be an Activity. The adapter reads the caller's list
 * directly, so edits to it appear once the adapter is notified.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.ModelClass.CovidHistoryFields;
import com.zaltadex.hci.ModelClass.CovidHistoryModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Utilities.Helping;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CovidHistoryAdapter extends RecyclerView.Adapter<CovidHistoryAdapter.MyViewHolder> {

    /**
     * Holds only the record from the most recent bind and is replaced on every bind.
     */
    CovidHistoryModel modelCovidHistory;
    Context context;
    List<CovidHistoryModel> listCovidHistory;
    public CovidHistoryAdapter(Context context, List<CovidHistoryModel> listCovidHistory){
        this.context = context;
        this.listCovidHistory = listCovidHistory;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_covid_history, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        modelCovidHistory = listCovidHistory.get(position);

        // An empty result URL shows the requisition icon. A URL containing ".pdf" anywhere gets
        // the PDF icon and is not loaded, because Picasso decodes images only. Every other URL is
        // loaded as an image. The icons cancel a load still pending for the recycled holder.
        if (!modelCovidHistory.getResult_url().isEmpty()){
            if (modelCovidHistory.getResult_url().contains(".pdf")){
                Picasso.get().cancelRequest(holder.ivImage);
                holder.ivImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pdf));
            }else {
                Picasso.get().load(modelCovidHistory.getResult_url()).into(holder.ivImage);
            }
        }else {
            Picasso.get().cancelRequest(holder.ivImage);
            holder.ivImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_requisition));
        }

        // The stored date is expected as "yyyy-MM-dd" and is shown as "MM/dd/yyyy", with the
        // conversion left to Helping.
        holder.tvDate.setText(Helping.convertStringDateToRequiredFormat(modelCovidHistory.getCovid_date(),"yyyy-MM-dd","MM/dd/yyyy"));

        // Each field is sent to its view by its id string, and ids other than "15" to "18" are
        // ignored. For 15, 16 and 18 the value "0" reads "-ve" in the fail colour. Any other
        // value, including an empty one, reads "+ve" in the pass colour. A field the record lacks
        // shows the layout's "-" in the plain colour of the antigen view, which is never coloured.
        holder.tvCovidIgG.setText("-");
        holder.tvCovidIgM.setText("-");
        holder.tvCovidAgload.setText("-");
        holder.tvCovidPcr.setText("-");
        // Copying the antigen view's colour list also clears any pass or fail colour left on the
        // other three views by an earlier row.
        holder.tvCovidIgG.setTextColor(holder.tvCovidAgload.getTextColors());
        holder.tvCovidIgM.setTextColor(holder.tvCovidAgload.getTextColors());
        holder.tvCovidPcr.setTextColor(holder.tvCovidAgload.getTextColors());
        // Fields are applied in list order. If a record holds the same id twice, the later value
        // overwrites the earlier one.
        for (CovidHistoryFields filed : modelCovidHistory.getField()){

            switch (filed.getId()){
                case "15":
                    holder.tvCovidIgG.setText(filed.getValue().equalsIgnoreCase("0") ? "-ve" : "+ve");
                    holder.tvCovidIgG.setTextColor(filed.getValue().equalsIgnoreCase("0") ? ContextCompat.getColor(context,R.color.colorFail) : ContextCompat.getColor(context,R.color.colorPass));
                    break;
                case "16":
                    holder.tvCovidIgM.setText(filed.getValue().equalsIgnoreCase("0") ? "-ve" : "+ve");
                    holder.tvCovidIgM.setTextColor(filed.getValue().equalsIgnoreCase("0") ? ContextCompat.getColor(context,R.color.colorFail) : ContextCompat.getColor(context,R.color.colorPass));
                    break;
                case "17":
                    // The antigen value is shown as raw text with no mapping or colour, so an
                    // empty value leaves the view blank instead of showing "-".
                    holder.tvCovidAgload.setText(filed.getValue());
                    break;
                case "18":
                    holder.tvCovidPcr.setText(filed.getValue().equalsIgnoreCase("0") ? "-ve" : "+ve");
                    holder.tvCovidPcr.setTextColor(filed.getValue().equalsIgnoreCase("0") ? ContextCompat.getColor(context,R.color.colorFail) : ContextCompat.getColor(context,R.color.colorPass));
                    break;
            }

        }

    }

    @Override
    public int getItemCount() {
        return listCovidHistory.size();
    }


    /**
     * The holder caches the row's views and sets up the tap handler once, when the holder is
     * created, not on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvImage, tvDate, tvCovidPcr, tvCovidIgM, tvCovidIgG, tvCovidAgload;
        ImageView ivImage;
        public MyViewHolder(@NonNull View itemView) {

            super(itemView);

            tvImage = itemView.findViewById(R.id.tvImage);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvCovidPcr = itemView.findViewById(R.id.tvCovidPcr);
            tvCovidIgM = itemView.findViewById(R.id.tvCovidIgM);
            tvCovidIgG = itemView.findViewById(R.id.tvCovidIgG);
            tvCovidAgload = itemView.findViewById(R.id.tvCovidAgload);

            // The record is looked up at tap time through the holder's current adapter position,
            // so the handler acts on whatever record the recycled holder now shows. An empty URL
            // does nothing, and a PDF URL is passed on just like an image URL.
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!listCovidHistory.get(getAdapterPosition()).getResult_url().isEmpty()){
                        // This cast requires the adapter's context to be an Activity, and any
                        // other Context throws ClassCastException here.
                        Helping.previewImage((Activity)context, listCovidHistory.get(getAdapterPosition()).getResult_url());
                    }

                }
            });
        }

    }
}
