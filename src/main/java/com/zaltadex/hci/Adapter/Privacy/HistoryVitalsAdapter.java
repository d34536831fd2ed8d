/*
 * Shows past vital readings, one row per VitalHistoryModel, with a combined date-and-time label
 * and the temperature, systolic, diastolic and O2 values. The values go into EditText fields, but
 * no listener is attached, so anything typed there never reaches the model.
 */
package com.zaltadex.hci.Adapter.Privacy;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Interfaces.VitalItemAddInterface;
import com.zaltadex.hci.ModelClass.VitalHistoryModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Utilities.Helping;

import java.util.List;

public class HistoryVitalsAdapter extends RecyclerView.Adapter<HistoryVitalsAdapter.MyViewHolder> {

    Context context;
    VitalHistoryModel modelHistoryVitals;
    List<VitalHistoryModel> listHistoryVitals;
    ProgressDialog progressDialog;
    boolean isEditable = false;
    VitalItemAddInterface vitalItemAddInterface;

    public HistoryVitalsAdapter(Context context, List<VitalHistoryModel> listHistoryVitals) {
        this.context = context;
        this.listHistoryVitals = listHistoryVitals;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row_vitals layout as the editable vitals list; the holder looks up
        // separate systolic and diastolic fields in it.
        View view = LayoutInflater.from(context).inflate(R.layout.row_vitals,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Kept as a field but reassigned on every bind, so it only describes the row bound last.
        modelHistoryVitals = listHistoryVitals.get(position);

        // The date in "MM-dd-yyyy" becomes "MMM dd", and the time in "HH:mm:ss" becomes "hh:mm a".
        // The two are joined with ", ".
        String strDateTime = Helping.convertStringDateToRequiredFormat(modelHistoryVitals.getDate(), "MM-dd-yyyy", "MMM dd") + ", " + Helping.convertStringDateToRequiredFormat(modelHistoryVitals.getTime(), "HH:mm:ss", "hh:mm a");

        holder.tvDateTime.setText(strDateTime);

        holder.etTemp.setText(modelHistoryVitals.getTemp());
        // Empty diastolic, systolic or O2 values show "-", while temperature is shown as stored,
        // so an empty one leaves the field blank. For a row with diastolic "" and systolic "120",
        // the fields read "-" and "120".
        holder.etBpDystolic.setText(modelHistoryVitals.getDiastolic().isEmpty() ? "-" : modelHistoryVitals.getDiastolic());
        holder.etBpSystolic.setText(modelHistoryVitals.getSystolic().isEmpty() ? "-" : modelHistoryVitals.getSystolic());
        holder.etO2Percent.setText(!modelHistoryVitals.getO2sat().isEmpty() ? modelHistoryVitals.getO2sat() : "-");

    }

    @Override
    public int getItemCount() {
        return listHistoryVitals.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvDateTime;
        EditText etTemp, etBpSystolic, etBpDystolic, etO2Percent;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            etTemp = itemView.findViewById(R.id.etTemp);
            etBpSystolic = itemView.findViewById(R.id.etBpSystolic);
            etBpDystolic = itemView.findViewById(R.id.etBpDystolic);
            etO2Percent = itemView.findViewById(R.id.etO2Percent);
        }
    }

    public void isEditableOn() {
        isEditable = true;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder is never reused for
        // a different position.
        return position;
    }


}
