/*
 * Shows people the user can share with, each as a full name, an avatar and a check box bound to
 * the model's is_selected flag. Binding sets the box from the flag, and a click copies the box's
 * new state back into the item at that position. No notify call follows a click, because the box
 * already shows the new state. getMyList returns the list given to the constructor, whose flags
 * reflect every click.
 */
package com.zaltadex.hci.Adapter.Home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.ModelClass.ShareUserProfileModel;
import com.zaltadex.hci.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShareUserPersonAdaptor extends RecyclerView.Adapter<ShareUserPersonAdaptor.MyViewHolder>{
    ArrayList<ShareUserProfileModel> listPersonProfiles;
    /**
     * Holds only the item from the latest bind; the click listener reads the list by position.
     */
    ShareUserProfileModel modelPersonProfiles;
    Context context;

    public ShareUserPersonAdaptor(Context context, ArrayList<ShareUserProfileModel> listPersonProfiles) {
        this.context = context;
        this.listPersonProfiles = listPersonProfiles;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.row_share_user, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {


        modelPersonProfiles = listPersonProfiles.get(position);
        // The name shown is first name, one space, then last name.
        holder.tvPersonName.setText(modelPersonProfiles.getFirst_name() + " " + modelPersonProfiles.getLast_name());


        // The avatar is loaded only when the URL is neither null nor empty; otherwise a pending load
        // is cancelled and the default avatar is shown, so a recycled row shows no other person.
        if (modelPersonProfiles.getAvatar() != null && !modelPersonProfiles.getAvatar().isEmpty()) {
            Picasso.get().load(modelPersonProfiles.getAvatar()).into(holder.ivPerson);
        } else {
            Picasso.get().cancelRequest(holder.ivPerson);
            holder.ivPerson.setImageResource(R.drawable.svg_ic_avatar);
        }


        // The box is set from the flag on every bind, so a recycled holder never keeps the
        // previous person's tick.
        if (modelPersonProfiles.isIs_selected()) {
            holder.cBPerson.setChecked(true);
        } else {
            holder.cBPerson.setChecked(false);
        }


        // By the time onClick runs, the CheckBox has already toggled, so isChecked gives the new
        // state, and both branches store it in is_selected.
        holder.cBPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.cBPerson.isChecked()) {

                    listPersonProfiles.get(position).setIs_selected( holder.cBPerson.isChecked());

                } else {

                    listPersonProfiles.get(position).setIs_selected(holder.cBPerson.isChecked());

                }

            }
        });


    }




    /**
     * Returns the live list, so the caller can read which persons have is_selected set.
     */
    public ArrayList<ShareUserProfileModel> getMyList() {
        return this.listPersonProfiles;
    }

    @Override
    public int getItemCount() {
        return listPersonProfiles.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tvPersonName;
        ImageView ivPerson;
        CheckBox cBPerson;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvPersonName = itemView.findViewById(R.id.tvPersonName);
            ivPerson = itemView.findViewById(R.id.ivPerson);
            cBPerson = itemView.findViewById(R.id.cBPerson);

        }
    }

}
