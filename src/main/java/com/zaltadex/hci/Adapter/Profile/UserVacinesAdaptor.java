/*
 * Binds a list of vaccine records to rows that show the vaccine name, a card image, three dates,
 * up to five dose markers and a verified icon. onBindViewHolder fills each row from the record and
 * from its last dose entry. It then calls hideAllDose to reset the markers, shows total_dose of
 * them, and lets makeDoseGreen pass the first no_of_dose(s) entries to checkEmptyDose, which
 * paints each marker gray or green. The screen tag commingFrom is read both in the holder
 * constructor and during binding, and it decides whether the home-display switch, detail and
 * delete controls appear. Row, switch, delete and detail clicks reach the listener given to
 * setClickListener with the row's adapter position.
 */
package com.zaltadex.hci.Adapter.Profile;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.ModelClass.DoseInformationModel;
import com.zaltadex.hci.ModelClass.USerVaccinesModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Utilities.Helping;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UserVacinesAdaptor extends RecyclerView.Adapter<UserVacinesAdaptor.MyViewHolder> {
    /**
     * Callback target for all four click kinds. It is read when a click happens, not when the
     * holder is built, so it can be set after rows exist; while it is null, clicks do nothing.
     */
    MyInterface onVacineItemClick;
    Context context;
    List<USerVaccinesModel> listVaccine;
    /**
     * Scratch fields that each onBindViewHolder call overwrites, so after binding they hold the
     * most recently bound record and its last dose, not any particular row's.
     */
    USerVaccinesModel modelVacine;
    DoseInformationModel dosModel;
    String userId;
    /**
     * Screen tag compared with "AddProfileToAccount", "AddProfile" and "HomeScreen"; it selects
     * which controls a row shows and which dose count field colors the markers.
     */
    String commingFrom;

    /**
     * The list is kept by reference, so later changes to it reach the rows only after the caller
     * triggers the adapter's notify methods.
     */
    public UserVacinesAdaptor(Context context, List<USerVaccinesModel> listVaccine, String userId, String commingFrom) {
        this.context = context;
        this.listVaccine = listVaccine;
        this.userId = userId;
        this.commingFrom = commingFrom;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.row_user_vacines, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        modelVacine = listVaccine.get(position);
        // The last element of doses_information supplies the image and injection date; get(size -
        // 1) on an empty list throws, so each record needs at least one dose entry.
        dosModel = modelVacine.getDoses_information().get(modelVacine.getDoses_information().size() - 1);
        holder.tvVaccineName.setText(modelVacine.getVaccine_name().isEmpty() ? "-" : modelVacine.getVaccine_name());
        // Picasso is given a card URL only when one is present. Otherwise any pending load on this
        // recycled ImageView is cancelled, so an earlier row's image cannot arrive later, and the
        // gray circle is set.
        if (!dosModel.getVaccine_card_image_url().isEmpty()) {
            Picasso.get().load(dosModel.getVaccine_card_image_url()).into(holder.ivVacImage);
        } else {
            Picasso.get().cancelRequest(holder.ivVacImage);
            holder.ivVacImage.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_circle_gray));
        }
        // Dates come in as yyyy-MM-dd and are shown as MM/dd/yyyy, moving the year to the end; an
        // empty string shows "-".
        holder.tvInjectionDate.setText(dosModel.getDate_injection().isEmpty() ? "-" : Helping.convertStringDateToRequiredFormat(dosModel.getDate_injection(), "yyyy-MM-dd", "MM/dd/yyyy"));
        holder.tvExpirationDate.setText(modelVacine.getDuration_of_vaccine().isEmpty() ? "-" : Helping.convertStringDateToRequiredFormat(modelVacine.getDuration_of_vaccine(), "yyyy-MM-dd", "MM/dd/yyyy"));
        holder.tvEffectiveDate.setText(modelVacine.getEffective_date().isEmpty() ? "-" : Helping.convertStringDateToRequiredFormat(modelVacine.getEffective_date(), "yyyy-MM-dd", "MM/dd/yyyy"));
        // On the three listed screens the holder constructor has already hidden the switch, so its
        // state is set only on other screens, checked exactly when is_show_home equals "1".
        if (!(commingFrom.equals("AddProfileToAccount") || commingFrom.equals("HomeScreen") || commingFrom.equals("AddProfile"))) {
            if (modelVacine.getIs_show_home().equals("1")) {

                holder.swDisplayHome.setChecked(true);
            } else {
                holder.swDisplayHome.setChecked(false);
            }
        }

        // total_dose "1" to "5" shows that many dose markers. hideAllDose runs first, so a
        // recycled row starts with no markers and white backgrounds. Any other value shows no
        // marker.
        if (modelVacine.getTotal_dose().equals("1")) {
            hideAllDose(holder);
            holder.tvDose1.setVisibility(View.VISIBLE);
        } else if (modelVacine.getTotal_dose().equals("2")) {
            hideAllDose(holder);
            holder.tvDose1.setVisibility(View.VISIBLE);
            holder.tvDose2.setVisibility(View.VISIBLE);
        } else if (modelVacine.getTotal_dose().equals("3")) {
            hideAllDose(holder);
            holder.tvDose1.setVisibility(View.VISIBLE);
            holder.tvDose2.setVisibility(View.VISIBLE);
            holder.tvDose3.setVisibility(View.VISIBLE);
        } else if (modelVacine.getTotal_dose().equals("4")) {
            hideAllDose(holder);
            holder.tvDose1.setVisibility(View.VISIBLE);
            holder.tvDose2.setVisibility(View.VISIBLE);
            holder.tvDose3.setVisibility(View.VISIBLE);
            holder.tvDose4.setVisibility(View.VISIBLE);
        } else if (modelVacine.getTotal_dose().equals("5")) {
            hideAllDose(holder);
            holder.tvDose1.setVisibility(View.VISIBLE);
            holder.tvDose2.setVisibility(View.VISIBLE);
            holder.tvDose3.setVisibility(View.VISIBLE);
            holder.tvDose4.setVisibility(View.VISIBLE);
            holder.tvDose5.setVisibility(View.VISIBLE);
        } else {
            hideAllDose(holder);
        }
        // Reset to GONE first because holders are reused. The loop then shows the icon if any dose
        // has a business_id other than "0", and stops at the first match.
        holder.ivVarified.setVisibility(View.GONE);
        for (DoseInformationModel dose : modelVacine.getDoses_information()) {
            if (!dose.getBusiness_id().equals("0")) {
                holder.ivVarified.setVisibility(View.VISIBLE);
                break;
            }
        }

        // HomeScreen takes the count from no_of_dose, every other screen from no_of_doses. For
        // example, with total_dose "3" and count "2", markers 1 and 2 are colored, neither counts
        // as the last dose, and marker 3 keeps the white background set by hideAllDose.
        makeDoseGreen(holder, modelVacine, commingFrom.equals("HomeScreen") ? modelVacine.getNo_of_dose() : modelVacine.getNo_of_doses());
    }

    /**
     * Inner, non-static class, so it reads the adapter's commingFrom while it is built and
     * onVacineItemClick whenever it is clicked.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivVacImage;
        ImageView ivVarified;
        TextView tvInjectionDate;
        TextView tvDislayHomeHead;
        TextView tvExpirationDate;
        TextView tvEffectiveDate;
        TextView tvVaccineName;
        TextView tvVerified;
        LinearLayout llDoses;
        SwitchCompat swDisplayHome;
        TextView tvDose1;
        TextView tvDose2;
        TextView tvDose3;
        TextView tvDose4;
        TextView tvDose5;
        TextView tvNoDose;
        TextView tvDetail;
        TextView tvCompleteDate;
        TextView tvDelete;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDislayHomeHead = itemView.findViewById(R.id.tvDislayHomeHead);
            ivVacImage = itemView.findViewById(R.id.ivVacImage);
            ivVarified = itemView.findViewById(R.id.ivVarified);
            tvInjectionDate = itemView.findViewById(R.id.tvInjectionDate);
            tvVaccineName = itemView.findViewById(R.id.tvVaccineName);
            llDoses = itemView.findViewById(R.id.llDoses);
            swDisplayHome = itemView.findViewById(R.id.swDisplayHome);
            tvVerified = itemView.findViewById(R.id.tvVerified);
            tvDetail = itemView.findViewById(R.id.tvDetail);
            tvDelete = itemView.findViewById(R.id.tvDelete);
            tvDose1 = itemView.findViewById(R.id.tvDose1);
            tvDose2 = itemView.findViewById(R.id.tvDose2);
            tvDose3 = itemView.findViewById(R.id.tvDose3);
            tvDose4 = itemView.findViewById(R.id.tvDose4);
            tvDose5 = itemView.findViewById(R.id.tvDose5);
            tvNoDose = itemView.findViewById(R.id.tvNoDose);
            tvExpirationDate = itemView.findViewById(R.id.tvExpirationDate);
            tvEffectiveDate = itemView.findViewById(R.id.tvEffectiveDate);

            // Runs once per holder, so these visibilities stay fixed for its lifetime. All three
            // screens hide the switch and its header; HomeScreen also hides delete and detail.
            if (commingFrom.equals("AddProfileToAccount") || commingFrom.equals("AddProfile") || commingFrom.equals("HomeScreen")) {
                swDisplayHome.setVisibility(View.GONE);
                tvDislayHomeHead.setVisibility(View.GONE);
                if (commingFrom.equals("HomeScreen")) {
                    tvDelete.setVisibility(View.GONE);
                    tvDetail.setVisibility(View.GONE);
                }
            }

            // Every callback passes getAdapterPosition(), which RecyclerView reports as
            // NO_POSITION (-1) while the item is being removed, before the next layout pass.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onVacineItemClick != null)
                        onVacineItemClick.onVacineItemClick(getAdapterPosition());
                }
            });
            // SwitchCompat toggles before its click listener runs, so isChecked gives the new
            // state, reported as "on" or "off". The if/else sits inside the null check because
            // that check has no braces.
            swDisplayHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onVacineItemClick != null)
                        if (swDisplayHome.isChecked()) {
                            onVacineItemClick.onVacineDisplayHome(getAdapterPosition(), "on");
                        } else {
                            onVacineItemClick.onVacineDisplayHome(getAdapterPosition(), "off");
                        }
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onVacineItemClick != null)
                        onVacineItemClick.onVacineDelete(getAdapterPosition());
                }
            });
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onVacineItemClick != null)
                        onVacineItemClick.onShowDetail(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Hides all five markers and resets their backgrounds to plain white, replacing any gray or
     * green drawable from an earlier bind. context.getColor is why API level M is required.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void hideAllDose(MyViewHolder holder) {
        holder.tvDose1.setVisibility(View.GONE);
        holder.tvDose2.setVisibility(View.GONE);
        holder.tvDose3.setVisibility(View.GONE);
        holder.tvDose4.setVisibility(View.GONE);
        holder.tvDose5.setVisibility(View.GONE);
        holder.tvDose1.setBackgroundColor(context.getColor(R.color.colorWhite));
        holder.tvDose2.setBackgroundColor(context.getColor(R.color.colorWhite));
        holder.tvDose3.setBackgroundColor(context.getColor(R.color.colorWhite));
        holder.tvDose4.setBackgroundColor(context.getColor(R.color.colorWhite));
        holder.tvDose5.setBackgroundColor(context.getColor(R.color.colorWhite));

    }

    /**
     * For a count "1" to "5", passes entries 0 to N-1 to checkEmptyDose, and a marker is the last
     * dose when its number equals total_dose. The get(i) calls run here, outside checkEmptyDose's
     * try, so a list shorter than the count throws from onBindViewHolder. Any other count paints
     * nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void makeDoseGreen(MyViewHolder holder, USerVaccinesModel modelVacine, String no_of_doses) {
        if (no_of_doses.equals("1")) {
            checkEmptyDose(holder.tvDose1, modelVacine.getDoses_information().get(0), modelVacine.getNext_vaccine_date(), modelVacine.getIs_next_vaccine_date(), modelVacine.getTotal_dose().equals("1"), modelVacine.getCompleted_date(), modelVacine.getIs_completed());

        } else if (no_of_doses.equals("2")) {
            checkEmptyDose(holder.tvDose1, modelVacine.getDoses_information().get(0), modelVacine.getNext_vaccine_date(), modelVacine.getIs_next_vaccine_date(), modelVacine.getTotal_dose().equals("1"), modelVacine.getCompleted_date(), modelVacine.getIs_completed());
            checkEmptyDose(holder.tvDose2, modelVacine.getDoses_information().get(1), modelVacine.getNext_vaccine_date(), modelVacine.getIs_next_vaccine_date(), modelVacine.getTotal_dose().equals("2"), modelVacine.getCompleted_date(), modelVacine.getIs_completed());

        } else if (no_of_doses.equals("3")) {
            checkEmptyDose(holder.tvDose1, modelVacine.getDoses_information().get(0), modelVacine.getNext_vaccine_date(), modelVacine.getIs_next_vaccine_date(), modelVacine.getTotal_dose().equals("1"), modelVacine.getCompleted_date(), modelVacine.getIs_completed());
            checkEmptyDose(holder.tvDose2, modelVacine.getDoses_information().get(1), modelVacine.getNext_vaccine_date(), modelVacine.getIs_next_vaccine_date(), modelVacine.getTotal_dose().equals("2"), modelVacine.getCompleted_date(), modelVacine.getIs_completed());
            checkEmptyDose(holder.tvDose3, modelVacine.getDoses_information().get(2), modelVacine.getNext_vaccine_date(), modelVacine.getIs_next_vaccine_date(), modelVacine.getTotal_dose().equals("3"), modelVacine.getCompleted_date(), modelVacine.getIs_completed());

        } else if (no_of_doses.equals("4")) {
            checkEmptyDose(holder.tvDose1, modelVacine.getDoses_information().get(0), modelVacine.getNext_vaccine_date(), modelVacine.getIs_next_vaccine_date(), modelVacine.getTotal_dose().equals("1"), modelVacine.getCompleted_date(), modelVacine.getIs_completed());
            checkEmptyDose(holder.tvDose2, modelVacine.getDoses_information().get(1), modelVacine.getNext_vaccine_date(), modelVacine.getIs_next_vaccine_date(), modelVacine.getTotal_dose().equals("2"), modelVacine.getCompleted_date(), modelVacine.getIs_completed());
            checkEmptyDose(holder.tvDose3, modelVacine.getDoses_information().get(2), modelVacine.getNext_vaccine_date(), modelVacine.getIs_next_vaccine_date(), modelVacine.getTotal_dose().equals("3"), modelVacine.getCompleted_date(), modelVacine.getIs_completed());
            checkEmptyDose(holder.tvDose4, modelVacine.getDoses_information().get(3), modelVacine.getNext_vaccine_date(), modelVacine.getIs_next_vaccine_date(), modelVacine.getTotal_dose().equals("4"), modelVacine.getCompleted_date(), modelVacine.getIs_completed());

        } else if (no_of_doses.equals("5")) {
            checkEmptyDose(holder.tvDose1, modelVacine.getDoses_information().get(0), modelVacine.getNext_vaccine_date(), modelVacine.getIs_next_vaccine_date(), modelVacine.getTotal_dose().equals("1"), modelVacine.getCompleted_date(), modelVacine.getIs_completed());
            checkEmptyDose(holder.tvDose2, modelVacine.getDoses_information().get(1), modelVacine.getNext_vaccine_date(), modelVacine.getIs_next_vaccine_date(), modelVacine.getTotal_dose().equals("2"), modelVacine.getCompleted_date(), modelVacine.getIs_completed());
            checkEmptyDose(holder.tvDose3, modelVacine.getDoses_information().get(2), modelVacine.getNext_vaccine_date(), modelVacine.getIs_next_vaccine_date(), modelVacine.getTotal_dose().equals("3"), modelVacine.getCompleted_date(), modelVacine.getIs_completed());
            checkEmptyDose(holder.tvDose4, modelVacine.getDoses_information().get(3), modelVacine.getNext_vaccine_date(), modelVacine.getIs_next_vaccine_date(), modelVacine.getTotal_dose().equals("4"), modelVacine.getCompleted_date(), modelVacine.getIs_completed());
            checkEmptyDose(holder.tvDose5, modelVacine.getDoses_information().get(4), modelVacine.getNext_vaccine_date(), modelVacine.getIs_next_vaccine_date(), modelVacine.getTotal_dose().equals("5"), modelVacine.getCompleted_date(), modelVacine.getIs_completed());

        }
    }

    // A dose without any recorded data is gray, unless it is the last dose and the vaccine
    // has a next date or is completed; any dose with data is green.
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void checkEmptyDose(TextView tvDose, DoseInformationModel dos, String nextVaccine, String isNextVaccine, boolean isLastDose, String completeDate, String isComplete) {
        try {
            // A dose counts as empty only when injection date, next-dose date, lot, card URL and
            // center are all "", its next-dose flag is "0" and it has no side effects; any one
            // filled field turns it green.
            if (dos.getDate_injection().equals("") && dos.getIs_next_vaccine_dose_date().equals("0") && dos.getNext_vaccine_dose_date().equals("") && dos.getLot().equals("") && dos.getVaccine_card_image_url().equals("") && dos.getCenter_dose().equals("") && dos.getSideeffects().size() == 0) {
                if (isLastDose) {
                    // On the last empty dose, setting any of the vaccine's next date, next-date
                    // flag or completion flag turns it green. For example, is_completed "1" with
                    // everything else empty still gives green.
                    if (nextVaccine.equals("") && isNextVaccine.equals("0") && isComplete.equals("0")) {
                        tvDose.setBackground(context.getDrawable(R.drawable.bg_circle_gray));
                    } else {
                        tvDose.setBackground(context.getDrawable(R.drawable.bg_circle_green));

                    }
                } else {
                    tvDose.setBackground(context.getDrawable(R.drawable.bg_circle_gray));
                }
            } else {
                tvDose.setBackground(context.getDrawable(R.drawable.bg_circle_green));

            }
        } catch (Exception e) {
            // Any exception, such as a null field in the checks above, is caught here. The marker
            // keeps whatever background it had and a short toast is shown instead.
            Toast.makeText(context, "Unable to initialize vacine list", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Replaces any earlier listener; passing null turns all row clicks off.
     */
    public void setClickListener(MyInterface onVacineItemClick) {
        this.onVacineItemClick = onVacineItemClick;
    }

    /**
     * The four callbacks the rows report to, each with the adapter position; onVacineDisplayHome
     * also passes "on" or "off" from the switch.
     */
    public interface MyInterface {
        public void onVacineItemClick(int position);

        public void onVacineDisplayHome(int position, String check);

        public void onVacineDelete(int position);

        public void onShowDetail(int position);
    }

    @Override
    public int getItemCount() {
        // The count comes from the held list, so it reflects outside edits to that list.
        return listVaccine.size();
    }

}
