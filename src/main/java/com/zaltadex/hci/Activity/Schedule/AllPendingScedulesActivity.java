/*
 * Fetches the signed-in user's schedules in one authenticated call and shows them in three lists:
 * approved, pending and declined. onCreate binds the views and gives each RecyclerView its own
 * UserSchedulesAdaptor built over a list field of this activity, then starts the request. The
 * Retrofit callback clears and refills those same list objects in place, then notifies the
 * matching adaptors. A progress dialog covers the request and is dismissed in the success,
 * error-code and failure paths.
 */
package com.zaltadex.hci.Activity.Schedule;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Adapter.Settings.UserSchedulesAdaptor;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.ModelClass.GetUserSchedulesResponse;
import com.zaltadex.hci.ModelClass.USerSchedulePendingItemModel;
import com.zaltadex.hci.ModelClass.UserScheduleItemModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Helping;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllPendingScedulesActivity extends AppCompatActivity {

    TextView tvNoData,tvViewSchedule;
    LinearLayout lLNoRecord,lLApproveScedule,lLPendingSchedules,lLDeniedSchedules;
    RecyclerView rvSchedules,rvPendingSchedule,rvDeniedSchedule;
    Toolbar toolbar;
    String startDateForApi="",enddateForApi="";
    /**
     * Approved schedules, handed to approveAdaptor in onCreate. The callback clears and refills
     * this list rather than reassigning it, so the adaptor keeps the same object it was given.
     */
    ArrayList<UserScheduleItemModel> schedulesList=new ArrayList<>();
    /**
     * Pending schedules, handed to pendingAdaptor and refilled in place like schedulesList.
     */
    ArrayList<USerSchedulePendingItemModel> pendingSchedulesList=new ArrayList<>();
    /**
     * Declined schedules. They use the same USerSchedulePendingItemModel type as pending ones, and
     * the list is refilled in place for deniedAdaptor.
     */
    ArrayList<USerSchedulePendingItemModel> deniedSchedulesList=new ArrayList<>();
    /**
     * Helping.showProgressDialog receives the current instance and its return value replaces it,
     * so one field follows the dialog across calls.
     */
    ProgressDialog mProgressDialog;
    UserSchedulesAdaptor approveAdaptor,pendingAdaptor,deniedAdaptor;
    Date previousTempDate;
    int mcountRepeat=0;
    ArrayList<CalendarDay> calendarDays=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_pending_schedules);
        findAllViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_orange);

        rvDeniedSchedule.setLayoutManager(new LinearLayoutManager(AllPendingScedulesActivity.this));
        rvDeniedSchedule.setItemAnimator(new DefaultItemAnimator());
        // Only the second, pending-model slot is filled here, with the approved slot null, because
        // declined items share the pending model type.
        deniedAdaptor = new UserSchedulesAdaptor(AllPendingScedulesActivity.this, null,deniedSchedulesList);
        rvDeniedSchedule.setAdapter(deniedAdaptor);

        rvSchedules.setLayoutManager(new LinearLayoutManager(this));
        rvSchedules.setItemAnimator(new DefaultItemAnimator());
        // Approved items fill the first slot, and the pending-model slot is null.
        approveAdaptor = new UserSchedulesAdaptor(this, schedulesList,null);
        rvSchedules.setAdapter(approveAdaptor);

        rvPendingSchedule.setLayoutManager(new LinearLayoutManager(AllPendingScedulesActivity.this));
        rvPendingSchedule.setItemAnimator(new DefaultItemAnimator());
        pendingAdaptor = new UserSchedulesAdaptor(AllPendingScedulesActivity.this, null,pendingSchedulesList);
        rvPendingSchedule.setAdapter(pendingAdaptor);
        // The request runs once, from onCreate, with a fixed range in yyyy-MM-dd form. Nothing in
        // this class reloads it, so the lists change only when the activity is created again.
        getUserSchedules("2020-01-01","2050-12-30");
    }

    void findAllViews()
    {
        rvPendingSchedule=findViewById(R.id.rvPendingSchedule);
        tvNoData=findViewById(R.id.tvNoData);
        toolbar=findViewById(R.id.toolbar);
        lLNoRecord=findViewById(R.id.lLNoRecord);
        lLPendingSchedules=findViewById(R.id.lLPendingSchedules);
        lLDeniedSchedules=findViewById(R.id.lLDeniedSchedules);
        rvPendingSchedule=findViewById(R.id.rvPendingSchedule);
        lLApproveScedule=findViewById(R.id.lLApproveScedule);
        rvDeniedSchedule=findViewById(R.id.rvDeniedSchedule);
        rvSchedules=findViewById(R.id.rvSchedules);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up indicator configured in onCreate reports this id.
        if (item.getItemId() ==android.R.id.home) {

            finish(); // close this activity and return to the previous activity (if there is any)
        }

        return super.onOptionsItemSelected(item);
    }


    private void getUserSchedules(String startdate,String enddate)
    {
        // The dialog is shown before the call is queued and stays up until a callback dismisses
        // it.
        mProgressDialog= Helping.showProgressDialog(AllPendingScedulesActivity.this,mProgressDialog);
        ApiInterface mApiInterface= ApiClient.getClient().create(ApiInterface.class);
        // The token stored under the mtoken preference key is sent as a Bearer value, together
        // with the date range.
        Call<GetUserSchedulesResponse> call=mApiInterface.getUserSchedules("Bearer "+Sp_Get_Store_Data.getStringData(AllPendingScedulesActivity.this, SharedPreferenceKeys.mtoken.toString()),
               startdate , enddate);
        call.enqueue(new Callback<GetUserSchedulesResponse>() {
            @Override
            public void onResponse(Call<GetUserSchedulesResponse> call, Response<GetUserSchedulesResponse> response) {
                // Only HTTP 200 counts as success, and in that branch the body is read directly.
                if(response.code()==200)
                {
                    // Clearing all three lists first means a repeated call replaces rows instead
                    // of appending to them.
                    schedulesList.clear();
                    pendingSchedulesList.clear();
                    deniedSchedulesList.clear();
                    for (UserScheduleItemModel schedule:response.body().getData().getGetuserschedules())
                    {

                        schedulesList.add(schedule);
                    }
                    for (USerSchedulePendingItemModel schedule:response.body().getData().getPendinguserschedules())
                    {
                        pendingSchedulesList.add(schedule);
                    }
                    for (USerSchedulePendingItemModel schedule:response.body().getData().getDeclineuserschedules())
                    {
                        deniedSchedulesList.add(schedule);
                    }


                    // When all three lists are empty, the no-record layout is shown and every
                    // section layout is hidden.
                    if(schedulesList.size()==0&&pendingSchedulesList.size()==0&&deniedSchedulesList.size()==0)
                    {
                        lLNoRecord.setVisibility(View.VISIBLE);
                        lLApproveScedule.setVisibility(View.GONE);
                        lLPendingSchedules.setVisibility(View.GONE);
                        lLDeniedSchedules.setVisibility(View.GONE);
                    }
                    else
                    {
                        // Otherwise each list hides only its own RecyclerView when it is empty,
                        // and notifies its adaptor only when it has rows. The section layouts keep
                        // whatever visibility they already had.
                        lLNoRecord.setVisibility(View.GONE);


                        if(schedulesList.size()==0)
                        {rvSchedules.setVisibility(View.GONE);}
                        else
                        {rvSchedules.setVisibility(View.VISIBLE);approveAdaptor.notifyDataSetChanged();}


                        if(pendingSchedulesList.size()==0)
                        {rvPendingSchedule.setVisibility(View.GONE);}
                        else
                        {rvPendingSchedule.setVisibility(View.VISIBLE);pendingAdaptor.notifyDataSetChanged();}



                        if(deniedSchedulesList.size()==0)
                        {rvDeniedSchedule.setVisibility(View.GONE);}
                        else
                        {rvDeniedSchedule.setVisibility(View.VISIBLE);deniedAdaptor.notifyDataSetChanged();}

                    }

                    // The dialog is dismissed after the views are updated.
                    Helping.dismissProgressDialog(mProgressDialog);
                }
                else
                {
                    Helping.dismissProgressDialog(mProgressDialog);
                    // Any non-200 code, together with its error body, goes to Helping, which
                    // chooses the message to show.
                    Helping.showRespectiveErrorMessages(AllPendingScedulesActivity.this, response.code(),response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<GetUserSchedulesResponse> call, Throwable t) {
                // Transport errors, and errors turning the response into GetUserSchedulesResponse,
                // end up here. The dialog is closed before the toast.
                Helping.dismissProgressDialog(mProgressDialog);
                Toast.makeText(AllPendingScedulesActivity.this, "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
