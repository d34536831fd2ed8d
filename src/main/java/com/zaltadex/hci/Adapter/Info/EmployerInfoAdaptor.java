/*
 * Binds a list of employer entries into rows that show the business name, the joined facility
 * names, a logo and an active or inactive status, and turns taps on two row buttons into position
 * callbacks. onBindViewHolder reads one EmployeeInfoModel per row and writes every view it touches
 * in both branches, so a recycled holder carries nothing over from its last row. Each holder wires
 * its click listeners once at creation and reads the listener field at tap time, so
 * setClickListener can be called before or after rows exist. The stored user profile is parsed
 * once, in the constructor.
 */
package com.zaltadex.hci.Adapter.Info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.ModelClass.EmployeeInfoModel;
import com.zaltadex.hci.ModelClass.EmployerFacilityName;
import com.zaltadex.hci.ModelClass.UserDataModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EmployerInfoAdaptor extends RecyclerView.Adapter<EmployerInfoAdaptor.MyViewHolder> {

    Context context;
    ArrayList<EmployeeInfoModel> listempInfo;
    /**
     * Null until setClickListener is called; while it is null, taps on either row button do
     * nothing.
     */
    MyInterface onItemClick;
    /**
     * Holds the entry of the row bound most recently and is overwritten on every bind.
     */
    EmployeeInfoModel employeeInfoM;
    UserDataModel profileData;

    public EmployerInfoAdaptor(Context context, ArrayList<EmployeeInfoModel> listempInfo) {
        this.context = context;
        this.listempInfo = listempInfo;
        // The profile JSON is parsed with Gson only when the stored value is not "a" in any letter
        // case; otherwise profileData stays null.
        if(!(Sp_Get_Store_Data.getStringData(context, SharedPreferenceKeys.UserProfile.toString()).equalsIgnoreCase("a"))) {
            profileData = new Gson().fromJson(Sp_Get_Store_Data.getStringData(context, SharedPreferenceKeys.UserProfile.toString()), UserDataModel.class);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_emp_info_list,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        employeeInfoM = listempInfo.get(position);

        holder.tvBusinessName.setText(employeeInfoM.getBusiness_name());
        String facility = "";
        // Facility names are joined in list order: the first gets the "Facility Name : " prefix
        // and each later one is added after ", ". For facilities "North" and "South" the text is
        // "Facility Name : North, South".
        for (EmployerFacilityName facilityName : employeeInfoM.getFacilities()) {
            if(facility.equals("")) {
                facility = "Facility Name : " + facilityName.getFacility_name();
            } else {
                facility += ", " + facilityName.getFacility_name();
            }
        }

        // An entry with no facilities leaves the string empty, so the placeholder "Facility Name :
        // - " is shown instead.
        facility = facility.equals("") ? "Facility Name : - " : facility;

        holder.tvFacilityName.setText(facility);

        // A null or empty logo URL gets the gray circle placeholder. Setting it explicitly, after
        // cancelling a load still pending for the holder, keeps a recycled holder from showing the
        // previous row's logo.
        if(employeeInfoM.getBusiness_logo_url() != null) {
            if(!employeeInfoM.getBusiness_logo_url().isEmpty()) {
                Picasso.get().load(employeeInfoM.getBusiness_logo_url()).into(holder.ivBusiness);
            } else {
                Picasso.get().cancelRequest(holder.ivBusiness);
                holder.ivBusiness.setImageResource(R.drawable.ic_circle_gray);
            }
        } else {
            Picasso.get().cancelRequest(holder.ivBusiness);
            holder.ivBusiness.setImageResource(R.drawable.ic_circle_gray);
        }

        // Only "1", in any letter case, counts as active; a null flag shows inactive. The action
        // label names the opposite state, so an active row offers "Archive".
        if (employeeInfoM.getIs_active() != null && employeeInfoM.getIs_active().equalsIgnoreCase("1")) {
            holder.tvActiveInactive.setText("Archive");
            holder.ivImg.setImageResource(R.drawable.ic_active_usr);
            holder.tvStatus.setText("Active");
            holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorPass));
        } else {
            holder.tvActiveInactive.setText("Unarchive");
            holder.ivImg.setImageResource(R.drawable.ic_inactive_usr);
            holder.tvStatus.setText("In-Active");
            holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorFail));
        }
    }

    @Override
    public int getItemCount() {
        return listempInfo.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvBusinessName, tvFacilityName, tvStatus,tvActiveInactive;
        ImageView ivBusiness, ivImg;
        LinearLayout llRemove, llActiveInactive;

        public MyViewHolder(@NonNull View view) {
            super(view);

            tvBusinessName = view.findViewById(R.id.tvBusinessName);
            tvFacilityName = view.findViewById(R.id.tvFacilityName);
            tvStatus = view.findViewById(R.id.tvStatus);
            ivBusiness = view.findViewById(R.id.ivBusiness);
            ivImg = view.findViewById(R.id.ivImg);
            llRemove = view.findViewById(R.id.llRemove);
            llActiveInactive = view.findViewById(R.id.llActiveInactive);
            tvActiveInactive = view.findViewById(R.id.tvActiveInactive);

            llRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // getAdapterPosition is read at tap time, so the callback gets the row's
                    // current position. It can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or is not yet laid out, and the receiver must check for that.
                    if(onItemClick != null) {
                        onItemClick.onRemoveUser(getAdapterPosition());
                    }
                }
            });

            llActiveInactive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(onItemClick != null) {
                        onItemClick.onArchiveUnarchive(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off both callbacks.
     */
    public void setClickListener(MyInterface myInterface) {
        this.onItemClick = myInterface;
    }

    /**
     * Implemented by the host screen. Both methods receive an adapter position and must do the
     * removal or status change themselves, because the adapter neither edits listempInfo nor calls
     * any notify method.
     */
    public interface MyInterface {
        void onRemoveUser(int position);

        void onArchiveUnarchive(int position);
    }
}
