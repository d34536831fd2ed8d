/*
 * Binds sub-user profiles to rows that show a name, an avatar loaded with Picasso, a show-on-home
 * checkbox, a delete area and a tappable body. A checkbox click writes "1" or "0" back into the
 * list item and passes the whole list to the listener, so the caller sees the edited flags. A
 * delete click reports only the adapter position and leaves the list for the caller to change.
 * Tapping a row stores that profile's id in shared preferences and opens ProfileActivity with its
 * user id.
 */
package com.zaltadex.hci.Adapter.AddPerson;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Activity.Registration.ProfileActivity;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.ModelClass.SubUsersInfoModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AddProfileToAccountAdapter extends RecyclerView.Adapter<AddProfileToAccountAdapter.MyViewHolder> {

    Context context;
    /**
     * myInterface receives both the checkbox and the delete callbacks; when it is null, a checkbox
     * click still updates the list item.
     */
    MyInterface myInterface, checkBoxClickInterface;
    ProgressDialog progressDialog;
    ArrayList<SubUsersInfoModel> listPersonProfiles;
    SubUsersInfoModel modelPersonProfiles;

    public AddProfileToAccountAdapter(Context context, ArrayList<SubUsersInfoModel> listPersonProfiles) {
        this.context = context;
        // The caller's list is kept by reference, and getList returns that same list, so flag
        // changes made here are visible to the caller.
        this.listPersonProfiles = listPersonProfiles;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_add_profile_account, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        modelPersonProfiles = listPersonProfiles.get(position);

        // Only the exact string "1" checks the box and any other value clears it. The box is set
        // in both branches because a recycled holder keeps the state of the row it showed before.
        if (modelPersonProfiles.getIs_show_home().equals("1")) {
            holder.cBPerson.setChecked(true);
        }
        else {
            holder.cBPerson.setChecked(false);
        }
        holder.tvPersonName.setText(modelPersonProfiles.getName());
        // A null or empty URL cancels a pending load and shows the default avatar.
        if (modelPersonProfiles.getProfile_image_url() != null && !modelPersonProfiles.getProfile_image_url().equals("")) {
            Picasso.get().load(modelPersonProfiles.getProfile_image_url()).into(holder.ivPerson);
        } else {
            Picasso.get().cancelRequest(holder.ivPerson);
            holder.ivPerson.setImageResource(R.drawable.svg_ic_avatar);
        }

        // The listener is replaced on every bind and uses the position this row was bound at.
        holder.cBPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs, isChecked already reports the new state, so the stored
                // flag matches what the user sees.
                listPersonProfiles.get(position).setIs_show_home(holder.cBPerson.isChecked() ? "1" : "0");
                if (myInterface != null) {
                    myInterface.onCheckBoxClickListener(position, listPersonProfiles);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listPersonProfiles.size();
    }

    public ArrayList<SubUsersInfoModel> getList() {
        return listPersonProfiles;
    }

    public void setClickListener(MyInterface myInterface, MyInterface checkBoxClickInterface) {
        this.myInterface = myInterface;
        this.checkBoxClickInterface = checkBoxClickInterface;
    }

    public interface MyInterface {
        public void onCheckBoxClickListener(int position, ArrayList<SubUsersInfoModel> updatedList);
        public void onDeleteClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvPersonName;
        CircleImageView ivPerson;
        LinearLayout lLItem, lLDelete;
        CheckBox cBPerson;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvPersonName = itemView.findViewById(R.id.tvPersonName);
            ivPerson = itemView.findViewById(R.id.ivPerson);
            lLItem = itemView.findViewById(R.id.lLItem);
            lLDelete = itemView.findViewById(R.id.lLDelete);
            // Listeners set here are created once per holder, and getAdapterPosition finds the row
            // that the holder shows at click time.
            lLDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myInterface != null) {
                        myInterface.onDeleteClick(getAdapterPosition());
                    }
                }
            });

            cBPerson = itemView.findViewById(R.id.cBPerson);

            lLItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Two different fields are used: user_id goes into the intent extra, while id
                    // is saved under addUserId in shared preferences before the activity starts.
                    Intent intent = new Intent(context, ProfileActivity.class);
                    intent.putExtra("comingFrom", "AddProfileToAccount");
                    intent.putExtra("userId", listPersonProfiles.get(getAdapterPosition()).getUser_id());
                    Sp_Get_Store_Data.storeData(listPersonProfiles.get(getAdapterPosition()).getId(), SharedPreferenceKeys.addUserId.toString(), context);
                    context.startActivity(intent);
                }
            });
        }
    }
}
