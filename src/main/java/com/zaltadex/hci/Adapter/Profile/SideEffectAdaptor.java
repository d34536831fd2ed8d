/*
 * Shows a checklist of side effects, where each row's checkbox is checked when that item's
 * is_active flag equals "1". Tapping a row flips the flag on the item in the list passed to the
 * constructor and then redraws every row from the list. The caller reads the user's choices back
 * from getList, which hands back that same list, so the flags it holds are the edited ones.
 */
package com.zaltadex.hci.Adapter.Profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.ModelClass.SideEffectsItem;
import com.zaltadex.hci.R;

import java.util.ArrayList;

public class SideEffectAdaptor extends RecyclerView.Adapter<SideEffectAdaptor.MyViewHolder> {

    Context context;
    ArrayList<SideEffectsItem> listSideEffect;

    public SideEffectAdaptor(Context context, ArrayList<SideEffectsItem> listSideEffect) {
        this.context = context;
        this.listSideEffect = listSideEffect;
    }

    /**
     * Returns the adapter's own list reference, so the flags read from it reflect every toggle
     * made so far.
     */
    public ArrayList<SideEffectsItem> getList() {
        return listSideEffect;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_side_effect, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tvName.setText(listSideEffect.get(position).getName());
        // Only the exact string "1" checks the box, and "0", an empty string or any other value
        // leaves it unchecked.
        holder.cbCheck.setChecked(listSideEffect.get(position).getIs_active().equals("1"));
    }

    @Override
    public int getItemCount() {
        return listSideEffect.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        CheckBox cbCheck;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            cbCheck = itemView.findViewById(R.id.cbCheck);

            // The whole row is the tap target. The flag is changed in the data, and the checkbox
            // only follows it on the next bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A flag of "1" becomes "0", and any other value becomes "1". For example, an
                    // item that starts as "" turns checked on its first tap.
                    if(listSideEffect.get(getAdapterPosition()).getIs_active().equals("1")){
                        listSideEffect.get(getAdapterPosition()).setIs_active("0");
                    }else {
                        listSideEffect.get(getAdapterPosition()).setIs_active("1");
                    }
                    // Rebinding every row here is what makes the checkbox match the new flag
                    // value, because the handler never sets the checkbox directly.
                    notifyDataSetChanged();
                }
            });
        }

    }
}
