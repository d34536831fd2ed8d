/*
 * Lists the user's added persons on the home screen: name, profile image, test and questionnaire
 * expiry dates shown as MM/dd/yyyy and coloured by whether they have passed, and the last check-in
 * status. Taps are passed on to the AddedPersonQrListener given at construction. The QR icon sends
 * the person's QR value. The fail-reason icon, shown only for a failed check-in, sends the
 * check-in id, user id and name. The row body sends the user id. Apart from the list, the context
 * used for inflating and colours, and that listener, the adapter keeps no state.
 */
package com.zaltadex.hci.Adapter.Home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Enum.CheckInStatus;
import com.zaltadex.hci.Interfaces.AddedPersonQrListener;
import com.zaltadex.hci.ModelClass.UsersSubPersonsInfo;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Utilities.Helping;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeAddPersonListAdaptor extends RecyclerView.Adapter<HomeAddPersonListAdaptor.MyViewHolder>{
    ArrayList<UsersSubPersonsInfo> listPersonProfiles;
    /**
     * Holds only the person from the latest bind; the click listeners read the list by position
     * instead.
     */
    UsersSubPersonsInfo modelPersonProfiles;
    Context context;
    /**
     * Receives all three tap callbacks and is called without a null check, so it must be set at
     * construction.
     */
    AddedPersonQrListener mlistner;

    public HomeAddPersonListAdaptor(Context context, ArrayList<UsersSubPersonsInfo> listPersonProfiles, AddedPersonQrListener listner) {
        this.context = context;
        this.listPersonProfiles = listPersonProfiles;
        this.mlistner = listner;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.row_person_home, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        modelPersonProfiles = listPersonProfiles.get(position);
        holder.tvPersonName.setText(modelPersonProfiles.getName());


        // A null or empty URL cancels a pending load and shows the default avatar. Only a non-empty
        // URL is loaded through Picasso.
        if (modelPersonProfiles.getProfile_image_url() != null && !modelPersonProfiles.getProfile_image_url().isEmpty()) {
            Picasso.get().load(modelPersonProfiles.getProfile_image_url()).into(holder.ivProfilePic);
        } else {
            Picasso.get().cancelRequest(holder.ivProfilePic);
            holder.ivProfilePic.setImageResource(R.drawable.svg_ic_avatar);
        }


        /*For Set the Date of Check information*/
        holder.tvTestDate.setText(Helping.convertStringDateToRequiredFormat(modelPersonProfiles.getUser_coviddate_expiry(), "yyyy-MM-dd", "MM/dd/yyyy"));
        // "-" means no date, so no comparison is made and the dash is black.
        if (!modelPersonProfiles.getUser_coviddate_expiry().equals("-")) {
            // Today is formatted with the same yyyy-MM-dd pattern as the stored expiry and passed
            // as the first argument; when the helper returns false, the date is drawn in
            // colorFail.
            boolean isDateValid = Helping.isFirstStringDateIsLessThenOther(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), modelPersonProfiles.getUser_coviddate_expiry());
            if (!isDateValid) {
                holder.tvTestDate.setTextColor(context.getResources().getColor(R.color.colorFail));
            }
            else{
                // Every branch sets a colour because the TextView is recycled; without the black
                // reset, a row could keep the red of an earlier person.
                holder.tvTestDate.setTextColor(context.getResources().getColor(R.color.black));
            }
        } else {
            holder.tvTestDate.setTextColor(context.getResources().getColor(R.color.black));
        }

        // The questionnaire expiry follows the same conversion and colour rule as the test date,
        // including a "-" that stays black.
        holder.tvQuestionDate.setText(Helping.convertStringDateToRequiredFormat(modelPersonProfiles.getUser_questionare_expiry(), "yyyy-MM-dd", "MM/dd/yyyy"));
        if (!modelPersonProfiles.getUser_questionare_expiry().equals("-")) {
            boolean isDateValid = Helping.isFirstStringDateIsLessThenOther(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), modelPersonProfiles.getUser_questionare_expiry());
            if (!isDateValid) {
                holder.tvQuestionDate.setTextColor(context.getResources().getColor(R.color.colorFail));
            } else {
                holder.tvQuestionDate.setTextColor(context.getResources().getColor(R.color.black));
            }
        } else {
            holder.tvQuestionDate.setTextColor(context.getResources().getColor(R.color.black));
        }

        /*For Set the checkin status*/
        if(modelPersonProfiles.getLast_checkin().equalsIgnoreCase(CheckInStatus.Passed.toString())){
            // last_checkin is compared with the CheckInStatus names ignoring case. Only the Failed
            // branch shows the fail-reason icon, and each other branch hides it again for recycled
            // rows.
            holder.tvCheckinStatus.setText("PASSED");
            holder.ivFailReasonPerson.setVisibility(View.GONE);
            holder.tvCheckinStatus.setTextColor(context.getResources().getColor(R.color.colorPass));
        } else if(modelPersonProfiles.getLast_checkin().equalsIgnoreCase(CheckInStatus.Failed.toString())){
            holder.tvCheckinStatus.setText("NO PASS");
            holder.ivFailReasonPerson.setVisibility(View.VISIBLE);
            holder.tvCheckinStatus.setTextColor(context.getResources().getColor(R.color.colorFail));
        }
        else if(modelPersonProfiles.getLast_checkin().equalsIgnoreCase(CheckInStatus.Pending.toString())){
            holder.tvCheckinStatus.setText("PENDING");
            holder.ivFailReasonPerson.setVisibility(View.GONE);
            holder.tvCheckinStatus.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }
        else{
            // Any status other than Passed, Failed or Pending, including an empty one, shows "-"
            // in black.
            holder.tvCheckinStatus.setText("-");
            holder.ivFailReasonPerson.setVisibility(View.GONE);
            holder.tvCheckinStatus.setTextColor(context.getResources().getColor(R.color.black));
        }





        // Listeners are set anew on each bind and replace those of the person this holder showed
        // before. Each one reads the list at the bound position when clicked.
        holder.ivQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            mlistner.showQrImageForAddedUser(listPersonProfiles.get(position).getUser_qr_value());
            }
        });

        holder.ivFailReasonPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the last check-in id together with the user id and name to the listener's
                // failed-popup callback for this sub-user.
                mlistner.showFailedPopupSubUser(listPersonProfiles.get(position).getLast_checkin_id(), listPersonProfiles.get(position).getUser_id(), listPersonProfiles.get(position).getName());
            }
        });

        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // A tap anywhere on the row body opens the detail for this person's user id.
            mlistner.openAddedPersonDetail(listPersonProfiles.get(position).getUser_id());
            }
        });

    }




    @Override
    public int getItemCount() {
        return listPersonProfiles.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView ivProfilePic,ivQR,ivFailReasonPerson;
        TextView tvPersonName,tvTestDate,tvQuestionDate,tvCheckinStatus;
        CheckBox cBPerson;
        LinearLayout llMain;

        /**
         * Finds each row view once when the row is inflated, so binding only sets text, images,
         * colours and listeners.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            llMain = itemView.findViewById(R.id.llMain);
                tvPersonName = itemView.findViewById(R.id.tvPersonName);
                ivProfilePic = itemView.findViewById(R.id.ivProfilePic);
                ivQR = itemView.findViewById(R.id.ivQR);
                ivFailReasonPerson = itemView.findViewById(R.id.ivFailReasonPerson);
                tvCheckinStatus = itemView.findViewById(R.id.tvCheckinStatus);
                tvQuestionDate = itemView.findViewById(R.id.tvQuestionDate);
                tvTestDate = itemView.findViewById(R.id.tvTestDate);
        }
    }

}
