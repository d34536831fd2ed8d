/*
 * Shows a pickable list of centres, where each row displays only the centre's name. Tapping a row
 * puts that centre's name and id into a result Intent, sets it as the hosting Activity's RESULT_OK
 * result and finishes that Activity. The constructor's context therefore has to be the Activity
 * that was started to return a centre, or the cast in the click handler fails.
 */
package com.zaltadex.hci.Adapter.Profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.ModelClass.LabItemModel;
import com.zaltadex.hci.R;

import java.util.List;

public class SearchCenterAdapto extends RecyclerView.Adapter<SearchCenterAdapto.MyViewHolder> {

    Context context;
    List<LabItemModel> listCovidCenter;
    public SearchCenterAdapto(Context context, List<LabItemModel> listCovidCenter){
        this.context = context;
        this.listCovidCenter = listCovidCenter;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_center_search, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Only the name is bound, and the id is read from the list when the row is tapped.
        holder.tvName.setText(listCovidCenter.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return listCovidCenter.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);

            // The listener is attached once per holder and reads the current adapter position at
            // tap time, so it returns the centre the row shows now, not the one it showed when the
            // listener was created.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("centerName",listCovidCenter.get(getAdapterPosition()).getName());
                    // The caller has to read the result under the keys "centerName" and
                    // "centerId".
                    intent.putExtra("centerId",listCovidCenter.get(getAdapterPosition()).getId());
                    ((Activity)context).setResult(Activity.RESULT_OK, intent);
                    ((Activity)context).finish();
                }
            });
        }

    }
}
