/*
 * Shows a list of SubUsersInfoModel entries, one row per entry with only its name, and passes taps
 * on that name to an optional listener. The adapter keeps the caller's list reference rather than
 * a copy of its own, so changes the caller makes appear once the caller notifies the adapter. The
 * listener is set separately through setClickListener; while none is set, taps do nothing.
 */
package com.zaltadex.hci.Adapter.Settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.ModelClass.SubUsersInfoModel;
import com.zaltadex.hci.R;

import java.util.List;

public class HippaConsentAdapter  extends RecyclerView.Adapter<HippaConsentAdapter.MyViewHolder>{

    Context context;
    List<SubUsersInfoModel> listHippaConsent;
    /**
     * Overwritten on every bind, so it only ever holds the most recently bound item, not the item
     * a later click refers to.
     */
    SubUsersInfoModel modelClassHippaConsent;
    HippaConsentInterface hippaConsentInterface;

    public HippaConsentAdapter(Context context, List<SubUsersInfoModel> listHippaConsent) {
        this.context = context;
        this.listHippaConsent = listHippaConsent;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_hippa_consent,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        modelClassHippaConsent = listHippaConsent.get(position);
        holder.tvAddedPerson.setText(modelClassHippaConsent.getName());
    }

    @Override
    public int getItemCount() {

        return listHippaConsent.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tvAddedPerson;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAddedPerson = itemView.findViewById(R.id.tvAddedPerson);
            // The position is read at tap time rather than captured at bind time, so a recycled
            // holder reports its current row; while a layout update is pending it can be
            // RecyclerView.NO_POSITION (-1).
            tvAddedPerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(hippaConsentInterface != null){
                        hippaConsentInterface.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface HippaConsentInterface{
        void onItemClick(int position);
    }

    public void setClickListener(HippaConsentInterface hippaConsentInterface){
        this.hippaConsentInterface = hippaConsentInterface;
    }
}
