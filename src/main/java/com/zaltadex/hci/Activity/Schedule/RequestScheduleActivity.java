/*
 * Lets the user request a work schedule from one of the businesses they are linked to. onCreate
 * binds the form, parses the cached profile and calls GetEmployerInfo, whose response fills the
 * business dropdown; picking an entry stores the matching EmployeeInfoModel. The date and time
 * fields open pickers that write formatted text back into those fields through the shared
 * myCalendar and the selectDateFor/selectTimeFor markers. Submit runs isFormValidate, and only
 * when it passes does sentRequest convert the field text to server formats and post it, closing
 * the screen on HTTP 200.
 */
package com.zaltadex.hci.Activity.Schedule;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.ModelClass.CommonResponseModel;
import com.zaltadex.hci.ModelClass.EmployeeInfoModel;
import com.zaltadex.hci.ModelClass.GetEmployerInfoResponse;
import com.zaltadex.hci.ModelClass.UserDataModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Helping;
import com.google.gson.Gson;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestScheduleActivity extends AppCompatActivity implements View.OnClickListener{

    MaterialBetterSpinner etBusinessName;
    EditText etCurrentPassword,etNewPassword,etRepeatPassword,etStartDate,etStartTime,etEndTime,etEndDate,etMessage;
    TextView btnSubmit,tvBusNameValidationError,tvStartDateError,tvStartTimeError,tvEndDateError,tvEndTimeError,
    tvMessageError;
    Toolbar toolbar;
    LinearLayout lLSave;
    /**
     * These markers tell the open picker which field to fill. They hold "startDate"/"endDate" and
     * "FromTime"/"ToTime", and must match the strings the picker listeners test.
     */
    String selectDateFor="",selectTimeFor="";
    /**
     * Business names shown in the dropdown, index-aligned with listempInfo because they are built
     * from it in the same order.
     */
    ArrayList<String> dropdownBusiness=new ArrayList<>();
    /**
     * One Calendar is shared by both pickers. Every pick writes into it, so the next dialog opens
     * at the last chosen date or time.
     */
    final Calendar myCalendar = Calendar.getInstance();
    UserDataModel profileData;
    /**
     * Stays null until a dropdown item is picked. isFormValidate rejects submission while it is
     * null, so sentRequest only runs once it is set.
     */
    EmployeeInfoModel selectedBusines=null;
    /**
     * Replaced wholesale by the list in the GetEmployerInfo response.
     */
    ArrayList<EmployeeInfoModel> listempInfo=new ArrayList<>();
    ProgressDialog mProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_schedule);
        findAllViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_orange);

        // This adapter wraps the still-empty dropdownBusiness; GetEmployerInfo installs a fresh
        // adapter once names arrive.
        ArrayAdapter<String> adaptor=new ArrayAdapter<String>(RequestScheduleActivity.this,
                android.R.layout.simple_dropdown_item_1line,dropdownBusiness);
        etBusinessName.setAdapter(adaptor);
        etBusinessName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listempInfo directly. That works because dropdownBusiness was
                // built from listempInfo in the same order.
                selectedBusines= listempInfo.get(position);
            }
        });

        // The stored profile string is parsed with Gson only when it is not equal, ignoring case,
        // to "a".
        if(!Sp_Get_Store_Data.getStringData(RequestScheduleActivity.this,
                SharedPreferenceKeys.UserProfile.toString()).equalsIgnoreCase("a"))
        {
            Gson gson = new Gson();
            profileData=gson.fromJson(Sp_Get_Store_Data.getStringData(RequestScheduleActivity.this, SharedPreferenceKeys.UserProfile.toString()),UserDataModel.class);
        }

        // Loads the businesses for the dropdown; until this returns, nothing can be picked and
        // submit fails validation.
        GetEmployerInfo();
    }


    void findAllViews()
    {
        toolbar=findViewById(R.id.toolbar);
        etBusinessName=findViewById(R.id.etBusinessName);
        tvBusNameValidationError=findViewById(R.id.tvBusNameValidationError);
        etStartDate=findViewById(R.id.etStartDate);
        tvStartDateError=findViewById(R.id.tvStartDateError);
        etStartTime=findViewById(R.id.etStartTime);
        tvStartTimeError=findViewById(R.id.tvStartTimeError);
        etEndDate=findViewById(R.id.etEndDate);
        tvEndDateError=findViewById(R.id.tvEndDateError);
        etEndTime=findViewById(R.id.etEndTime);
        tvEndTimeError=findViewById(R.id.tvEndTimeError);
        etMessage=findViewById(R.id.etMessage);
        tvMessageError=findViewById(R.id.tvMessageError);
        btnSubmit=findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(this);
        etStartDate.setOnClickListener(this);
        etStartTime.setOnClickListener(this);
        etEndDate.setOnClickListener(this);
        etEndTime.setOnClickListener(this);
        etBusinessName.setOnClickListener(this);
        // Long-press is turned off, and taps go to onClick, which opens the dropdown.
        etBusinessName.setLongClickable(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() ==android.R.id.home) {

            finish(); // close this activity and return to the previous activity (if there is any)
        }

        return super.onOptionsItemSelected(item);
    }

    private void sentRequest()
    {
        // The same progress-dialog field is reused by GetEmployerInfo and this request.
        mProgressDialog = Helping.showProgressDialog(RequestScheduleActivity.this, mProgressDialog);
        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The business id and business-user id come from the entry picked in the dropdown; the
        // rest is form text.
        Call<CommonResponseModel> call = mApiInterface.sentScheduleRequest("Bearer " + Sp_Get_Store_Data.getStringData(RequestScheduleActivity.this, SharedPreferenceKeys.mtoken.toString()),
                selectedBusines.getBusiness_id(),selectedBusines.getBusiness_user_id(),
                Helping.convertStringDateToRequiredFormat(etStartDate.getText().toString(),"MM/dd/yyyy","yyyy-MM-dd"),
                Helping.convertStringDateToRequiredFormat(etEndDate.getText().toString(),"MM/dd/yyyy","yyyy-MM-dd"),
                Helping.convertStringDateToRequiredFormat(etStartTime.getText().toString(),"hh:mm a","HH:mm:ss"),
                Helping.convertStringDateToRequiredFormat(etEndTime.getText().toString(),"hh:mm a","HH:mm:ss"),
                etMessage.getText().toString());

        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                // The dialog is closed first, so it is gone on both branches.
                Helping.dismissProgressDialog(mProgressDialog);
                if (response.code() == 200) {
                    Toast.makeText(RequestScheduleActivity.this, "Schedule requested successfully", Toast.LENGTH_SHORT).show();
                    // On success the screen closes and returns to the caller.
                    RequestScheduleActivity.this.finish();
                }
                else
                {
                    // Error reporting here receives the application context rather than the
                    // activity.
                    Helping.showRespectiveErrorMessages(RequestScheduleActivity.this.getApplicationContext(),
                            response.code(), response.errorBody());
                }
            }
            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                // Transport or conversion failures show the service_fail_error string resource.
                Toast.makeText(RequestScheduleActivity.this, R.string.service_fail_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void GetEmployerInfo()
    {
        mProgressDialog= Helping.showProgressDialog(RequestScheduleActivity.this,mProgressDialog);
        ApiInterface mApiInterface= ApiClient.getClient().create(ApiInterface.class);
        Call<GetEmployerInfoResponse> call=mApiInterface.getEmployerInfo("Bearer "+ Sp_Get_Store_Data.getStringData(RequestScheduleActivity.this, SharedPreferenceKeys.mtoken.toString()));
        call.enqueue(new Callback<GetEmployerInfoResponse>() {
            @Override
            public void onResponse(Call<GetEmployerInfoResponse> call, Response<GetEmployerInfoResponse> response) {
                // The dialog is closed before the response is examined, on both branches.
                Helping.dismissProgressDialog(mProgressDialog);
                if(response.code()==200)
                {

                    // This assignment replaces the list that the item-click listener indexes into.
                    listempInfo=response.body().getData().getGetbusiness();


                    // With no linked business there is nothing to request from, so a long toast is
                    // shown and the screen closes.
                    if(listempInfo.size()==0)
                    {Toast.makeText(RequestScheduleActivity.this, "This user is not associated with any business", Toast.LENGTH_LONG).show();
                    finish();}
                    else
                    {

                      // The names are rebuilt from scratch so that they line up index-for-index
                      // with listempInfo.
                      dropdownBusiness.clear();
                      for(EmployeeInfoModel employee:listempInfo)
                      {
                          dropdownBusiness.add(employee.getBusiness_name());
                      }
                        // A new adapter is set so the dropdown shows the freshly filled names.
                        ArrayAdapter<String> adaptor=new ArrayAdapter<String>(RequestScheduleActivity.this,
                                android.R.layout.simple_dropdown_item_1line,dropdownBusiness);
                        etBusinessName.setAdapter(adaptor);
                    }


                }
                else
                {
                    Helping.showRespectiveErrorMessages(RequestScheduleActivity.this, response.code(),response.errorBody());

                }
            }

            @Override
            public void onFailure(Call<GetEmployerInfoResponse> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                Toast.makeText(RequestScheduleActivity.this, "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view: submit, the business field, or one of the four
        // date and time fields.
        switch (v.getId())
        {
            case R.id.btnSubmit:
                // The request is sent only when every validation check passes.
                if(isFormValidate())
                {
                    sentRequest();
                }
                break;
            case R.id.etBusinessName:
                etBusinessName.showDropDown();
                break;
            case R.id.etEndDate:
                openDateDialog("endDate");
                break;
            case R.id.etEndTime:
                openTimeDialog("ToTime");
                break;
            case R.id.etStartDate:
                openDateDialog("startDate");
                break;
            case R.id.etStartTime:
                openTimeDialog("FromTime");
                break;


        }
    }




    /**
     * One listener serves both date fields; selectDateFor, set by openDateDialog, decides which
     * field receives the text.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based, as Calendar.MONTH expects, so it is stored unchanged.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // The text is written as MM/dd/yyyy in Locale.US, the same pattern that isFormValidate
            // and sentRequest read it with.
            String myFormat = "MM/dd/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            if(selectDateFor.equals("startDate"))
            {etStartDate.setText(sdf.format(myCalendar.getTime()));}
            else if(selectDateFor.equals("endDate"))
            {etEndDate.setText(sdf.format(myCalendar.getTime()));}

        }

    };

    private void openDateDialog(String selectDateFor)
    {
        this.selectDateFor=selectDateFor;

        // The dialog opens at the date currently held in myCalendar, which is today or the last
        // pick.
        DatePickerDialog dialog=new DatePickerDialog(RequestScheduleActivity.this,date,
                myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH),myCalendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is set to the current moment, so days before today cannot be chosen.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
        dialog.show();
    }
    private void openTimeDialog(String selectTimeFor)
    {
        this.selectTimeFor=selectTimeFor;

        // A new listener is made for each opening. It reads selectTimeFor when the time is set,
        // not when the listener is created.
        TimePickerDialog.OnTimeSetListener timedialog=new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Only the hour and minute change here, so the date fields already set in
                // myCalendar stay as they are.
                myCalendar.set(Calendar.HOUR_OF_DAY,hourOfDay);
                myCalendar.set(Calendar.MINUTE, minute);

                // hh:mm a in Locale.US gives text such as 02:30 PM, the pattern that validation
                // and sentRequest expect.
                String myFormat = "hh:mm a";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                if(RequestScheduleActivity.this.selectTimeFor.equals("FromTime"))
                {etStartTime.setText(sdf.format(myCalendar.getTime()));}
                else  if(RequestScheduleActivity.this.selectTimeFor.equals("ToTime"))
                {etEndTime.setText(sdf.format(myCalendar.getTime()));}
            }
        };

        // The final false selects 12-hour mode, matching the AM/PM text format.
        TimePickerDialog dialog=new TimePickerDialog(RequestScheduleActivity.this,timedialog,myCalendar.get(Calendar.HOUR_OF_DAY)
                ,myCalendar.get(Calendar.MINUTE),false);
        dialog.show();
    }

    /**
     * Runs the checks in a fixed order, toasts only the first problem and returns false. It
     * returns true only when every check passes.
     */
    private boolean isFormValidate()
    {

        // This comes first because sentRequest reads ids from selectedBusines.
        if(selectedBusines==null)
        {
            Toast.makeText(RequestScheduleActivity.this, "Please select business", Toast.LENGTH_SHORT).show();
            return false;
        }

        else if(etStartDate.getText().toString().equals(""))
        {
            Toast.makeText(RequestScheduleActivity.this, "Please select starting date", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(etStartTime.getText().toString().equals(""))
        {
            Toast.makeText(RequestScheduleActivity.this, "Please select starting time", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(etEndDate.getText().toString().equals(""))
        {
            Toast.makeText(RequestScheduleActivity.this, "Please select end date", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(!Helping.isFirstStringDateTimeIsLessThenOther(etStartDate.getText().toString(),
                etEndDate.getText().toString(),"MM/dd/yyyy"))
        {
            Toast.makeText(RequestScheduleActivity.this, "End date should be greater than start date", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(etEndTime.getText().toString().equals(""))
        {
            Toast.makeText(RequestScheduleActivity.this, "Please select end time", Toast.LENGTH_SHORT).show();
            return false;
        }

        else if(!Helping.isFirstStringDateTimeIsLessThenOther(etStartTime.getText().toString(),
                etEndTime.getText().toString(),"hh:mm a"))
        {
            Toast.makeText(RequestScheduleActivity.this, "Starting time should be less then end time", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(!Helping.isFirstStringTimeIsMoreThan1HourDiffer(etStartTime.getText().toString(),
                etEndTime.getText().toString(),"hh:mm a"))
        {
            Toast.makeText(RequestScheduleActivity.this, "Schedule must be atleast an hour", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(etMessage.getText().toString().equals(""))
        {
            Toast.makeText(RequestScheduleActivity.this, "Please enter message", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Reached only when every earlier branch was skipped.
        return true;
    }
}
