/*
 * Shows the signed-in user's schedules for a calendar range and marks scheduled days on the
 * calendar. On creation it wires three RecyclerViews to three shared lists, registers the calendar
 * listeners and loads the current month. Each day tap or month swipe first rewrites the start and
 * end date fields through inititalizeDates, then calls getUserSchedules with those fields. The
 * network callback refills the approved, pending and declined lists in place, adds dot decorators
 * for the days of approved items, and shows or hides each section. The toolbar's add icon and the
 * view-schedule text open other activities.
 */
package com.zaltadex.hci.Fragment.Schedules;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Activity.Schedule.AllPendingScedulesActivity;
import com.zaltadex.hci.Activity.Schedule.RequestScheduleActivity;
import com.zaltadex.hci.Adapter.Settings.UserSchedulesAdaptor;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.ModelClass.GetUserSchedulesResponse;
import com.zaltadex.hci.ModelClass.USerSchedulePendingItemModel;
import com.zaltadex.hci.ModelClass.UserScheduleItemModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.EventDecorator;
import com.zaltadex.hci.Utilities.EventDecorator2;
import com.zaltadex.hci.Utilities.EventDecorator3;
import com.zaltadex.hci.Utilities.EventDecoratorSingle;
import com.zaltadex.hci.Utilities.Helping;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so setupToolbar can pass the host toolbar's add icon to this
 * fragment's onClick.
 */
public class ScheduleFragment extends Fragment implements View.OnClickListener {

    /**
     * Kept in a field so the show call receives the previous dialog and every callback path can
     * dismiss the current one.
     */
    ProgressDialog mProgressDialog;
    TextView tvViewSchedule;
    MaterialCalendarView calendarView;
    /**
     * Both dates are yyyy-MM-dd strings written by inititalizeDates and read right after by
     * getUserSchedules; they start empty but are set before the first request in onCreateView.
     */
    String startDateForApi = "";
    String enddateForApi = "";
    /**
     * These three lists are the same instances the adapters read, so they are cleared and refilled
     * in place, never replaced, and then the adapter is notified.
     */
    ArrayList<UserScheduleItemModel> schedulesList = new ArrayList<>();
    ArrayList<USerSchedulePendingItemModel> pendingSchedulesList = new ArrayList<>();
    ArrayList<USerSchedulePendingItemModel> deniedSchedulesList = new ArrayList<>();
    UserSchedulesAdaptor approveAdaptor;
    UserSchedulesAdaptor pendingAdaptor;
    UserSchedulesAdaptor deniedAdaptor;
    RecyclerView rvSchedules;
    RecyclerView rvPendingSchedule;
    RecyclerView rvDeniedSchedule;
    LinearLayout lLNoRecord;
    LinearLayout lLPendingSchedules;
    LinearLayout lLDeniedSchedules;
    LinearLayout lLApproveScedule;
    /**
     * Date of the last approved item whose start date parsed; used to find consecutive items that
     * fall on the same day.
     */
    Date previousTempDate;
    /**
     * Counts the items in a row after the first that share previousTempDate; 1 and 2 pick
     * different decorator sets, and higher values add nothing.
     */
    int mcountRepeat = 0;
    /**
     * Reused scratch list that is cleared for every approved item, so each decorator is built from
     * a list holding one day.
     */
    ArrayList<CalendarDay> calendarDays = new ArrayList<>();

    /**
     * Starts at the current time, so the first load covers the current month; the listeners and
     * inititalizeDates overwrite its fields, so the reference is final but the date is not.
     */
    final Calendar calenderForSchedule = Calendar.getInstance();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);

        // Runs before this fragment's views are looked up because it only touches the host
        // activity's views; the host must be an AppCompatActivity with a support action bar.
        setupToolbar();

        findAllViews(view);


//       set recycler view on list

        rvDeniedSchedule.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDeniedSchedule.setItemAnimator(new DefaultItemAnimator());
        // Each adapter gets one list and null in the other slot: approved items go in the first
        // slot's type, pending and declined items in the second.
        deniedAdaptor = new UserSchedulesAdaptor(getActivity(), null, deniedSchedulesList);
        rvDeniedSchedule.setAdapter(deniedAdaptor);

        rvSchedules.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSchedules.setItemAnimator(new DefaultItemAnimator());
        approveAdaptor = new UserSchedulesAdaptor(getActivity(), schedulesList,null);
        rvSchedules.setAdapter(approveAdaptor);

        rvPendingSchedule.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPendingSchedule.setItemAnimator(new DefaultItemAnimator());
        pendingAdaptor = new UserSchedulesAdaptor(getActivity(), null, pendingSchedulesList);
        rvPendingSchedule.setAdapter(pendingAdaptor);


// set on date change listner
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // The listener's month is one higher than Calendar.MONTH expects, hence the minus
                // one; for example, listener month 3 becomes Calendar index 2.
                calenderForSchedule.set(Calendar.YEAR, date.getYear());
                calenderForSchedule.set(Calendar.MONTH, date.getMonth() - 1);
                calenderForSchedule.set(Calendar.DAY_OF_MONTH, date.getDay());
                // In "day" mode start and end are the same date, so the request covers only the
                // tapped day; the selected flag is not checked, so a deselect also triggers a
                // fetch.
                inititalizeDates("day");
                getUserSchedules(startDateForApi, enddateForApi);
            }
        });


// set on month change listener
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // Clears the tapped day so the visible selection matches the month-wide range
                // loaded next.
                calendarView.clearSelection();

                calenderForSchedule.set(Calendar.YEAR, date.getYear());
                calenderForSchedule.set(Calendar.MONTH, date.getMonth() - 1);
                calenderForSchedule.set(Calendar.DAY_OF_MONTH, date.getDay());
                // Month mode ignores the day just set and widens the range to the whole month of
                // date.
                inititalizeDates("month");
                getUserSchedules(startDateForApi, enddateForApi);
            }
        });

        // Initial load covers the current month, since calenderForSchedule still holds the current
        // time.
        inititalizeDates("month");
        getUserSchedules(startDateForApi, enddateForApi);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Any value other than "month" is treated as a single day. Month mode leaves the shared
     * calendar on the month's last day: for a 30-day month, start becomes day 01, end becomes day
     * 30, and calenderForSchedule keeps day 30.
     */
    private void inititalizeDates(String whichDate) {

        // Locale.US keeps the digits ASCII whatever the device language, so the request always
        // carries yyyy-MM-dd.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        if(whichDate.equals("month")) {


            calenderForSchedule.set(Calendar.DAY_OF_MONTH, 1);
            // The start is formatted while the day is still 1 and before the next line moves to
            // the month's end, so these steps cannot be reordered.
            this.startDateForApi = dateFormat.format(calenderForSchedule.getTime());
            this.calenderForSchedule.set(Calendar.DAY_OF_MONTH, calenderForSchedule.getActualMaximum(Calendar.DAY_OF_MONTH));
            this.enddateForApi = dateFormat.format(calenderForSchedule.getTime());

        }else {

            this.startDateForApi = dateFormat.format(calenderForSchedule.getTime());
            this.enddateForApi = dateFormat.format(calenderForSchedule.getTime());
        }
    }

    /**
     * Caches the layout's views into fields; it must run before the adapters and listeners in
     * onCreateView use them, or those fields are null.
     */
    private void findAllViews(View v) {

        tvViewSchedule =  v.findViewById(R.id.tvViewSchedule);
        calendarView =  v.findViewById(R.id.mcalendar);
        lLNoRecord =  v.findViewById(R.id.lLNoRecord);
        lLPendingSchedules =  v.findViewById(R.id.lLPendingSchedules);
        lLDeniedSchedules =  v.findViewById(R.id.lLDeniedSchedules);
        rvPendingSchedule =  v.findViewById(R.id.rvPendingSchedule);
        lLApproveScedule =  v.findViewById(R.id.lLApproveScedule);
        rvDeniedSchedule =  v.findViewById(R.id.rvDeniedSchedule);
        rvSchedules =  v.findViewById(R.id.rvSchedules);


        tvViewSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AllPendingScedulesActivity.class);
                // Opens the list of all pending schedules without extras.
                startActivity(intent);
            }
        });

    }

    /**
     * Reconfigures the host activity's shared toolbar for this screen: the title text becomes
     * "Schedule" and, of the controls looked up here, only the add-schedule icon stays visible. If
     * any looked-up view is missing from the activity layout, the calls below throw a
     * NullPointerException.
     */
    void setupToolbar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);

        TextView tvTitle = getActivity().findViewById(R.id.toolbar_title);
        ImageView ivNotification = getActivity().findViewById(R.id.ivNotification);
        LinearLayout llLastUpdated = getActivity().findViewById(R.id.llLastUpdate);
        ImageView ivAddButton = getActivity().findViewById(R.id.ivAddButton);
        ImageView ivAddSchedule = getActivity().findViewById(R.id.ivAddSchedule);
        TextView tvSave = getActivity().findViewById(R.id.tvSave);
        tvTitle.setText("Schedule");
        tvTitle.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
        ivNotification.setVisibility(View.GONE);
        llLastUpdated.setVisibility(View.GONE);
        ivAddButton.setVisibility(View.GONE);
        ivAddSchedule.setVisibility(View.VISIBLE);
        tvSave.setVisibility(View.GONE);
        // Clicks go to this fragment's onClick, which matches on ivAddSchedule's id.
        ivAddSchedule.setOnClickListener(this);
    }

    /**
     * Each call shows the progress dialog and sends one asynchronous request. A response can
     * arrive after the fragment is detached, so both callbacks check isAdded before touching the
     * UI.
     */
    private void getUserSchedules(String offsetstart_date, String offsetend_date) {

        mProgressDialog = Helping.showProgressDialog(getActivity(), mProgressDialog);
        ApiInterface mApiInterface;
        mApiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The auth header is "Bearer " plus the token saved in shared preferences under mtoken;
        // the range strings are sent as given.
        Call<GetUserSchedulesResponse> responseCall = mApiInterface.getUserSchedules((("Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()))), offsetstart_date, offsetend_date);
        responseCall.enqueue(new Callback<GetUserSchedulesResponse>() {
            @Override
            public void onResponse(Call<GetUserSchedulesResponse> call, Response<GetUserSchedulesResponse> response) {
                // Without this check, the view fields and getContext would be used after the
                // fragment has left its activity.
                if (!isAdded()) {
                    Helping.dismissProgressDialog(mProgressDialog);
                    return;
                }

                // Only status 200 counts as success; any other code goes to Helping's error
                // messages and leaves the lists and calendar marks as they were.
                if (response.code() == 200) {

                    schedulesList.clear();
                    pendingSchedulesList.clear();
                    deniedSchedulesList.clear();
                    previousTempDate = null;


                    // Each approved schedule is added to the list whether or not its date parses,
                    // but only parsed dates mark the calendar.
                    for (UserScheduleItemModel userScheduleItemModel : response.body().getData().getGetuserschedules()) {
                        calendarDays.clear();
                        schedulesList.add(userScheduleItemModel);

                        Date tempDate = Helping.getDateFromStringDate(userScheduleItemModel.getStart_datetime(), "yyyy-MM-dd");

                        // A null parse skips decoration and leaves previousTempDate unchanged, so
                        // the next item is compared with the last parsed one.
                        if (tempDate != null) {
                            // previousTempDate is reset with the lists, so only items of this
                            // response are compared.
                            if (previousTempDate != null) {

                                //Real Previous value present
                                if (tempDate.equals(previousTempDate)) {
                                    //Date equal
                                    mcountRepeat++;

                                    // Example with three consecutive items on one day: the first
                                    // (or the first after a different day) gets
                                    // EventDecoratorSingle with the count at 0. The second raises
                                    // the count to 1 and adds EventDecorator2. The third raises it
                                    // to 2 and adds EventDecorator, EventDecorator2 and
                                    // EventDecorator3. A fourth reaches 3 and adds nothing.
                                    if (mcountRepeat == 1) {
                                        // Adds one to Helping's month value, the reverse of the
                                        // minus one in the listeners, to form CalendarDay's month.
                                        calendarDays.add(CalendarDay.from(Helping.getDayMonthYearFromDate(tempDate, "year"), Helping.getDayMonthYearFromDate(tempDate, "month") + 1, Helping.getDayMonthYearFromDate(tempDate, "day")));
                                        calendarView.addDecorator(new EventDecorator2(Color.BLUE, calendarDays));
                                    } else if (mcountRepeat == 2) {
                                        calendarDays.add(CalendarDay.from(Helping.getDayMonthYearFromDate(tempDate, "year"), Helping.getDayMonthYearFromDate(tempDate, "month") + 1, Helping.getDayMonthYearFromDate(tempDate, "day")));
                                        calendarView.addDecorator(new EventDecorator(Color.BLUE, calendarDays));
                                        calendarView.addDecorator(new EventDecorator2(Color.BLUE, calendarDays));
                                        calendarView.addDecorator(new EventDecorator3(Color.BLUE, calendarDays));
                                    }

                                } else {
                                    //Date different
                                    mcountRepeat = 0;
                                    // Only adjacent items are compared, so the same day appearing
                                    // again after a different day starts a new run at count 0.
                                    calendarDays.add(CalendarDay.from(Helping.getDayMonthYearFromDate(tempDate, "year"), Helping.getDayMonthYearFromDate(tempDate, "month") + 1, Helping.getDayMonthYearFromDate(tempDate, "day")));
                                    calendarView.addDecorator(new EventDecoratorSingle(Color.BLUE, calendarDays));
                                }

                            } else {
                                //first time
                                mcountRepeat = 0;

                                calendarDays.add(CalendarDay.from(Helping.getDayMonthYearFromDate(tempDate, "year"), Helping.getDayMonthYearFromDate(tempDate, "month") + 1, Helping.getDayMonthYearFromDate(tempDate, "day")));
                                calendarView.addDecorator(new EventDecoratorSingle(Color.BLUE, calendarDays));
                            }

                            previousTempDate = tempDate;
                        }

                    }


                    // Pending and declined items are only listed; they put no marks on the
                    // calendar.
                    for (USerSchedulePendingItemModel uSerSchedulePendingItemModel : response.body().getData().getPendinguserschedules()) {
                        pendingSchedulesList.add(uSerSchedulePendingItemModel);
                    }

                    for (USerSchedulePendingItemModel uSerSchedulePendingItemModel : response.body().getData().getDeclineuserschedules()) {
                        deniedSchedulesList.add(uSerSchedulePendingItemModel);
                    }


                    // When all three lists are empty, only the no-record panel shows. Otherwise
                    // all three section containers show, and each section's RecyclerView is hidden
                    // on its own when its list is empty.
                    if (schedulesList.size() == 0 && pendingSchedulesList.size() == 0 && deniedSchedulesList.size() == 0) {

                        lLNoRecord.setVisibility(View.VISIBLE);
                        lLApproveScedule.setVisibility(View.GONE);
                        lLPendingSchedules.setVisibility(View.GONE);
                        lLDeniedSchedules.setVisibility(View.GONE);


                    } else {

                        lLNoRecord.setVisibility(View.GONE);
                        lLApproveScedule.setVisibility(View.VISIBLE);
                        lLPendingSchedules.setVisibility(View.VISIBLE);
                        lLDeniedSchedules.setVisibility(View.VISIBLE);

                        if (schedulesList.size() == 0) {
                            rvSchedules.setVisibility(View.GONE);
                        } else {
                            rvSchedules.setVisibility(View.VISIBLE);
                            // Needed because the adapter holds schedulesList itself, and that list
                            // was cleared and refilled above.
                            approveAdaptor.notifyDataSetChanged();
                        }

                        if (pendingSchedulesList.size() == 0) {
                            rvPendingSchedule.setVisibility(View.GONE);
                        } else {
                            rvPendingSchedule.setVisibility(View.VISIBLE);
                            pendingAdaptor.notifyDataSetChanged();
                        }

                        if (deniedSchedulesList.size() == 0) {
                            rvDeniedSchedule.setVisibility(View.GONE);

                        } else {
                            rvDeniedSchedule.setVisibility(View.VISIBLE);
                            deniedAdaptor.notifyDataSetChanged();
                        }
                    }


                    // On success the dialog is dismissed only here, after the UI has been updated.
                    Helping.dismissProgressDialog(mProgressDialog);

                } else {
                    Helping.dismissProgressDialog(mProgressDialog);
                    // Passes the raw status code and error body to Helping for the message.
                    Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<GetUserSchedulesResponse> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                // The dialog is dismissed even when the fragment is detached, but the Toast needs
                // an attached activity.
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only ivAddSchedule is handled; any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.ivAddSchedule:
                Intent navigatetoRequest = new Intent(getActivity(), RequestScheduleActivity.class);
                startActivity(navigatetoRequest);
                break;


        }
    }
}
