/*
 * Records one COVID vaccine dose at a time for a user: the vaccine is chosen from a list fetched
 * from the server, the dose number comes from that vaccine's dose count, and the injection date,
 * lot, clinic and a vial photo are uploaded as a multipart form. Choosing a vaccine builds the
 * dose list and asks the server for that dose's existing record, which prefills the form when
 * present. Saving validates the form, uploads it, then moves to the next dose or leaves the screen
 * once the last dose is done. The fields SelectedVacine, SelectedDosePosition, isInsert,
 * isNewCheck and filpathPic carry this state between the click handlers and the Retrofit
 * callbacks. The comingFrom string decides which links are shown and where navigation goes, so it
 * must be set by the constructor or restored from arguments in onAttach before onCreateView runs.
 */
package com.zaltadex.hci.Fragment.Profile;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.zaltadex.hci.Activity.Registration.CovidVaccineHistoryActivity;
import com.zaltadex.hci.Activity.Registration.SignInActivity;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.Interfaces.ClickedInterface;
import com.zaltadex.hci.Interfaces.FragmentCallBack;
import com.zaltadex.hci.ModelClass.CommonResponseModel;
import com.zaltadex.hci.ModelClass.GetVaccineResponseModel;
import com.zaltadex.hci.ModelClass.Getuservaccinedose;
import com.zaltadex.hci.ModelClass.UserDataModel;
import com.zaltadex.hci.ModelClass.VaccineDoseSelfResponseModel;
import com.zaltadex.hci.ModelClass.VaccineItem;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Common;
import com.zaltadex.hci.Utilities.Helping;
import com.zaltadex.hci.Utilities.ImageFilePath;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CovidVaccineFragment extends Fragment implements View.OnClickListener {
    TextView btnNext;
    /**
     * Compared exactly against "QuestionProfile", "Profile", "ProfileFragment", "AddProfile" and
     * "AddProfileToAccount"; any other value changes no visibility in onCreateView and makes
     * gotoNextScreenDecision do nothing.
     */
    String comingFrom;
    LinearLayout lLVacineVial;
    ImageView ivVacineVial;
    /**
     * Set in onAttach only for the Profile, QuestionProfile, AddProfile and AddProfileToAccount
     * flows; the ProfileFragment flow reports through fragmentCallback instead.
     */
    ClickedInterface clickedInterface;
    ImageView ivInfo;
    MaterialBetterSpinner etVacineName;
    EditText etDosage;
    EditText etDateInjection;
    EditText etLotNum;
    EditText etClinicName;
    EditText etDateEffective;
    EditText etDateDuration;
    TextView tvHistory, tvNewTest;
    CardView cvVacineVial;
    /**
     * Three states: null means no picture is chosen, "loaded" means ivVacineVial holds the
     * server's image, and any other value is a local file path to upload.
     */
    String filpathPic = null;
    /**
     * Holds the last picked injection date, so the date picker reopens on it.
     */
    Calendar myCalendar = Calendar.getInstance();
    FragmentCallBack fragmentCallback;
    ProgressDialog mProgressDialog;
    /**
     * True after the New Test link is used; if the server then reports an existing record for the
     * dose, the form stays blank and isInsert is forced to "0".
     */
    boolean isNewCheck = false;
    UserDataModel profileData;
    /**
     * Dose numbers "1" to n as strings for the selected vaccine; the entry at SelectedDosePosition
     * is what etDosage shows and what is sent.
     */
    ArrayList<String> dropdownDose = new ArrayList<>();
    ArrayList<String> dropdownVaccine = new ArrayList<>();
    TextView tvDontDosage;
    TextView btnSaveDosage;
    String userId = "";
    /**
     * Copied from the server's is_insert value in GetVaccineDosSelf and sent back unchanged on
     * upload; "1" comes with an existing dose record that prefills the form, and New Test sets it
     * to "0".
     */
    String isInsert = "";
    /**
     * Replaced with the server list in getAllVaccines; its order matches dropdownVaccine, so a
     * dropdown position indexes straight into it.
     */
    ArrayList<VaccineItem> allVaccines = new ArrayList<>();
    VaccineItem SelectedVacine = null;
    /**
     * Zero-based index into dropdownDose, so the dose number shown is this value plus one.
     */
    int SelectedDosePosition = 0;
    TextView tvClinicNameValidationError,tvLotNumValidationError,tvExpireDateVacineError,tvVaccineVialError;


    /**
     * Used when the framework recreates the fragment; comingFrom and userId are then restored from
     * the arguments in onAttach.
     */
    public CovidVaccineFragment() {
    }

    /**
     * Keeps the values both in fields and in the arguments Bundle, so a recreated instance built
     * with the no-arg constructor can read them back.
     */
    public CovidVaccineFragment(String comingFrom, String userId) {
        this.comingFrom = comingFrom;
        this.userId = userId;
        Bundle args = new Bundle();
        args.putString("comingFrom", comingFrom);
        args.putString("userId", userId);
        setArguments(args);
    }


    String filpathTest = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_covid_vaccine, container, false);

        findAllViews(view);


        // The request is started before the adapter below is set; when it returns it refills
        // dropdownVaccine and installs a new adapter.
        getAllVaccines();

        if (comingFrom.equals("QuestionProfile")) {
            tvNewTest.setVisibility(View.GONE);
            btnNext.setText("SAVE");
        } else if (comingFrom.equals("Profile")) {
            tvHistory.setVisibility(View.GONE);
            tvNewTest.setVisibility(View.GONE);
        } else if (comingFrom.equals("ProfileFragment")) {
            tvNewTest.setVisibility(View.GONE);
            // When the stored profile string differs from "a", it is parsed as JSON and its user
            // id replaces the userId given to the constructor.
            if (!Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.UserProfile.toString()).equalsIgnoreCase("a")) {
                profileData = new Gson().fromJson(Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.UserProfile.toString()), UserDataModel.class);
                userId = profileData.getUser_id();
            }

        }else if (comingFrom.equals("AddProfile")){
            tvNewTest.setVisibility(View.GONE);
            tvHistory.setVisibility(View.GONE);
        }


        // Starts empty because dropdownVaccine is filled only by the getAllVaccines response.
        etVacineName.setAdapter(new ArrayAdapter<String>
                (getContext(), android.R.layout.simple_dropdown_item_1line, dropdownVaccine));

        // Hidden until a vaccine is chosen; hideShowDosageText decides afterwards.
        tvDontDosage.setVisibility(View.GONE);


        etVacineName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Choosing a vaccine clears the old inputs and error marks, leaves New Test mode
                // and restarts at dose 1 before inititeDropDownDoseArray fetches that dose's
                // record.
                resetAll();
                NormalizeAllTextField();
                isNewCheck = false;
                SelectedDosePosition = 0;
                SelectedVacine = allVaccines.get(position);
                inititeDropDownDoseArray();

            }
        });


        etVacineName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Until the vaccine list has loaded, tapping the field shows a toast instead of an
                // empty dropdown.
                if (allVaccines.size() != 0)
                    etVacineName.showDropDown();
                else
                    Toast.makeText(getContext(), "No vaccine found", Toast.LENGTH_SHORT).show();


            }
        });

        // Turns off long-click on the dose field, so the copy and paste menu is not offered there.
        etDosage.setLongClickable(false);




        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // In the AddProfile flow, each time the page becomes visible after it has resumed, userId
        // is reloaded from the value stored under addUserId, so later requests use the current id.
        if (isVisibleToUser) {
            if (isResumed() && comingFrom.equals("AddProfile")) {
                userId = Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.addUserId.toString());
            }
        }
    }

    public void setFragmentCallback(FragmentCallBack fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    /**
     * Every clickable view routes to this fragment's onClick, which switches on the view id.
     */
    void findAllViews(View view) {
        btnNext = view.findViewById(R.id.btnNext);
        ivInfo = view.findViewById(R.id.ivInfo);

        lLVacineVial = view.findViewById(R.id.lLVacineVial);
        cvVacineVial = view.findViewById(R.id.cvVacineVial);
        ivVacineVial = view.findViewById(R.id.ivVacineVial);
        etVacineName = view.findViewById(R.id.etVacineName);
        tvVaccineVialError = view.findViewById(R.id.tvVaccineVialError);
        etDosage = view.findViewById(R.id.etDosage);
        tvHistory = view.findViewById(R.id.tvHistory);
        tvNewTest = view.findViewById(R.id.tvNewTest);

        tvDontDosage = view.findViewById(R.id.tvDontDosage);
        btnSaveDosage = view.findViewById(R.id.btnSaveDosage);

        etDateInjection = view.findViewById(R.id.etDateInjection);
        etLotNum = view.findViewById(R.id.etLotNum);
        etClinicName = view.findViewById(R.id.etClinicName);
        tvClinicNameValidationError = view.findViewById(R.id.tvClinicNameValidationError);
        tvLotNumValidationError = view.findViewById(R.id.tvLotNumValidationError);
        tvExpireDateVacineError = view.findViewById(R.id.tvExpireDateVacineError);

        etDateEffective = view.findViewById(R.id.etDateEffective);
        etDateDuration = view.findViewById(R.id.etDateDuration);

        btnNext.setOnClickListener(this);
        btnSaveDosage.setOnClickListener(this);
        tvDontDosage.setOnClickListener(this);
        tvHistory.setOnClickListener(this);
        etDateInjection.setOnClickListener(this);
        lLVacineVial.setOnClickListener(this);
        ivVacineVial.setOnClickListener(this);
        tvNewTest.setOnClickListener(this);
        ivInfo.setOnClickListener(this);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only an instance built with the no-arg constructor reaches this with comingFrom null, so
        // the arguments Bundle must have been set on it.
        if (comingFrom == null) {
            comingFrom = getArguments().getString("comingFrom");
            userId = getArguments().getString("userId");
        }
        // For these flows the host activity must implement ClickedInterface, or the cast throws
        // ClassCastException.
        if (comingFrom.equals("Profile") || comingFrom.equals("QuestionProfile") || comingFrom.equals("AddProfile") || comingFrom.equals("AddProfileToAccount"))
            clickedInterface = (ClickedInterface) getActivity();


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnNext:

                gotoNextScreenDecision();

                break;
            case R.id.etDateInjection:

                // Opens on the date held in myCalendar, and the max date of now blocks any future
                // injection date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();


                break;
            case R.id.ivVacineVial:
                selectImage();
                break;
            case R.id.lLVacineVial:
                selectImage();
                break;
            case R.id.ivInfo:

                // Opens the address in Common.SourceVacineUrl with whatever app handles
                // ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Common.SourceVacineUrl)));

                break;

            case R.id.tvHistory:
                // The user id is passed under the key "userID", not "userId".
                Intent intent = new Intent(getActivity(), CovidVaccineHistoryActivity.class);
                intent.putExtra("comingFrom", comingFrom);
                intent.putExtra("userID", userId);
                startActivity(intent);
                break;

            case R.id.btnSaveDosage:
                // The toast appears only when both fields are empty; after a vaccine is chosen
                // etDosage holds a number, so the check falls through to isFormValidate.
                if (etVacineName.getText().toString().trim().length() == 0 && etDosage.getText().toString().trim().length() == 0) {
                    Toast.makeText(getContext(), "Please select vaccine", Toast.LENGTH_SHORT).show();
                } else if(isFormValidate()) {

                    UpdateVaccineDoseSelf();

                }
                break;

            // Shown only after GetVaccineDosSelf returned is_insert "1", which needs a chosen
            // vaccine, so SelectedVacine is non-null for hideShowDosageText here. It switches to
            // entering a fresh record starting again at dose 1.
            case R.id.tvNewTest:
                tvNewTest.setVisibility(View.GONE);

                isInsert = "0";
                isNewCheck = true;
                SelectedDosePosition = 0;
                hideShowDosageText();
                etDosage.setText("1");
                resetAll();
                NormalizeAllTextField();

                break;


            // Skipping a dose happens only after the user confirms in the dialog.
            case R.id.tvDontDosage:

                showAlertDosage();
                break;
        }

    }

    /**
     * Sends the user onward according to comingFrom: ProfileFragment goes through
     * fragmentCallback, the other known flows go through clickedInterface with a step value.
     */
    private void gotoNextScreenDecision() {


        if (comingFrom.equals("ProfileFragment")) {

            if (fragmentCallback != null) {
                fragmentCallback.onButtonClick(4);
            }
        } else if (comingFrom.equals("Profile")) {
            // In the Profile flow the host is notified, then finishAffinity closes this task's
            // activities and SignInActivity is started.
            Toast.makeText(getActivity(), "Successfully registered", Toast.LENGTH_SHORT).show();
            clickedInterface.onButtonClicked(5);

            getActivity().finishAffinity();
            startActivity(new Intent(getContext(), SignInActivity.class));
        } else if (comingFrom.equals("AddProfile")||comingFrom.equals("AddProfileToAccount")) {
            clickedInterface.onButtonClicked(4);
        } else if (comingFrom.equals("QuestionProfile")) {
            clickedInterface.onButtonClicked(4);
        }

    }

    /**
     * Agree skips the current dose without saving it and loads the next one through
     * updatDosePositionAndHitService.
     */
    private void showAlertDosage() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage("By Agreeing to this - you take the full responsibility of your previous Dosage.")

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton("Agree",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                updatDosePositionAndHitService();
                            }
                        })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

        // getButton returns the buttons only after show() has built the dialog, which is why the
        // colours are set after it.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorFail));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));


    }



    /**
     * Checks run in order and stop at the first failure. Date and clinic both empty marks all
     * three errors, the vial one included, whatever the photo state. Otherwise a visible
     * lLVacineVial means no photo is shown and fails alone, then an empty date, then an empty
     * clinic. The lot number is never checked; its error is only cleared.
     */
    boolean isFormValidate() {
        if (etDateInjection.getText().toString().trim().equals("") && etClinicName.getText().toString().trim().equals("")) {
            tvExpireDateVacineError.setVisibility(View.VISIBLE);
            tvClinicNameValidationError.setVisibility(View.VISIBLE);
            tvVaccineVialError.setVisibility(View.VISIBLE);
            etDateInjection.setBackgroundResource(R.drawable.edittext_error_corner);
            etClinicName.setBackgroundResource(R.drawable.edittext_error_corner);
            lLVacineVial.setBackgroundResource(R.drawable.edittext_error_corner);

            return false;
        } else if (lLVacineVial.getVisibility() == View.VISIBLE) {
            // Clears earlier error marks first, so only the current failure stays shown.
            NormalizeAllTextField();
            tvVaccineVialError.setVisibility(View.VISIBLE);
            lLVacineVial.setBackgroundResource(R.drawable.edittext_error_corner);

            return false;
        } else if (etDateInjection.getText().toString().trim().equals("")) {
            NormalizeAllTextField();
            tvExpireDateVacineError.setVisibility(View.VISIBLE);
            etDateInjection.setBackgroundResource(R.drawable.edittext_error_corner);

            return false;
        } else if (etClinicName.getText().toString().trim().equals("")) {
            NormalizeAllTextField();
            tvClinicNameValidationError.setVisibility(View.VISIBLE);
            etClinicName.setBackgroundResource(R.drawable.edittext_error_corner);

            return false;
        }

        NormalizeAllTextField();
        return true;
    }

    private void NormalizeAllTextField() {
        tvLotNumValidationError.setVisibility(View.GONE);
        tvExpireDateVacineError.setVisibility(View.GONE);
        tvClinicNameValidationError.setVisibility(View.GONE);
        tvVaccineVialError.setVisibility(View.GONE);
        etDateInjection.setBackgroundResource(R.drawable.edittext_round_corner);
        etLotNum.setBackgroundResource(R.drawable.edittext_round_corner);
        etClinicName.setBackgroundResource(R.drawable.edittext_round_corner);
        lLVacineVial.setBackgroundResource(R.drawable.edittext_round_corner);
    }


    /**
     * Prefills the form from the server's record for the current dose; a non-empty image URL is
     * loaded into the preview with Picasso.
     */
    private void initializeVacineScreen(Getuservaccinedose uservaccinedose) {

        if (uservaccinedose.getVaccine_vital_url() != null && !uservaccinedose.getVaccine_vital_url().isEmpty()) {
            lLVacineVial.setVisibility(View.GONE);
            cvVacineVial.setVisibility(View.VISIBLE);
            Picasso.get().load(uservaccinedose.getVaccine_vital_url()).into(ivVacineVial);
            // The "loaded" marker makes UpdateVaccineDoseSelf re-encode the preview image instead
            // of reading a file path.
            filpathPic = "loaded";

        }


        // Server dates come as yyyy-MM-dd and are shown as MM/dd/yyyy; UpdateVaccineDoseSelf
        // converts them back before sending.
        etDateInjection.setText(Helping.convertStringDateToRequiredFormat(uservaccinedose.getDate_injection(), "yyyy-MM-dd", "MM/dd/yyyy"));

        etClinicName.setText(uservaccinedose.getCenter_dose());
        etLotNum.setText(uservaccinedose.getLot());

        // This runs in the network callback, after hideShowDosageText has already run, so for a
        // prefilled dose the skip link ends up hidden.
        tvDontDosage.setVisibility(View.GONE);

    }


    /**
     * The skip link shows for every dose but the last. With no_of_doses "3", positions 0 and 1
     * show "Don't have the dosage 1 information ?" and "...2...", and position 2 hides it.
     */
    private void hideShowDosageText() {
        if (SelectedDosePosition < Integer.parseInt(SelectedVacine.getNo_of_doses()) - 1) {
            tvDontDosage.setVisibility(View.VISIBLE);
            tvDontDosage.setText("Don't have the dosage " + (SelectedDosePosition + 1) + " information ?");
        } else {
            tvDontDosage.setVisibility(View.GONE);
        }
    }

    /**
     * For no_of_doses "2" the list becomes ["1", "2"]; a count below 1 leaves it empty, and get(0)
     * then throws IndexOutOfBoundsException.
     */
    private void inititeDropDownDoseArray() {
        dropdownDose.clear();

        for (int i = 1; i <= Integer.parseInt(SelectedVacine.getNo_of_doses()); i++) {
            dropdownDose.add(String.valueOf(i));
        }
        etDosage.setText(dropdownDose.get(0));


        // Asks the server whether the first dose is already recorded; the response may prefill the
        // form.
        GetVaccineDosSelf(userId, SelectedVacine.getId(), etDosage.getText().toString());

        hideShowDosageText();


    }

    /**
     * Writes MM/dd/yyyy in Locale.US, the same pattern UpdateVaccineDoseSelf parses before
     * sending.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            String myFormat = "MM/dd/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

            etDateInjection.setText(sdf.format(myCalendar.getTime()));
        }

    };


    /**
     * All three requests share mProgressDialog; each call hands the current dialog to
     * Helping.showProgressDialog and stores the one it returns.
     */
    private void getAllVaccines() {
        mProgressDialog = Helping.showProgressDialog(getActivity(), mProgressDialog);

        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<GetVaccineResponseModel> mCall = mApiInterface.getAllVaccines();
        mCall.enqueue(new Callback<GetVaccineResponseModel>() {
            @Override
            public void onResponse(Call<GetVaccineResponseModel> call, Response<GetVaccineResponseModel> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                // The dialog is dismissed first, then the callback stops if the fragment is no
                // longer attached, so detached views and context are not touched.
                if (!isAdded()) return;

                if (response.code() == 200) {
                    try {
                        dropdownVaccine.clear();
                        // A missing body or data throws inside the try, and the catch shows the
                        // parse-error toast.
                        allVaccines = response.body().getData().getGetvaccines();
                        for (VaccineItem vaccineItem : allVaccines) {
                            dropdownVaccine.add(vaccineItem.getName());
                        }

                        // A new adapter is installed over the refilled list so the dropdown shows
                        // the loaded names.
                        etVacineName.setAdapter(new ArrayAdapter<String>
                                (getContext(), android.R.layout.simple_dropdown_item_1line, dropdownVaccine));


                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getContext() != null)
                            Toast.makeText(getContext(), "Error while parsing.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());

                }

            }

            @Override
            public void onFailure(Call<GetVaccineResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the user's record for one vaccine and dose number and decides between prefilling the
     * form and starting an empty entry.
     */
    private void GetVaccineDosSelf(String userID, String vaccineID, String doseNo) {
        mProgressDialog = Helping.showProgressDialog(getActivity(), mProgressDialog);

        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<VaccineDoseSelfResponseModel> mCall = mApiInterface.getVaccineDoseSelf(userID, vaccineID, doseNo);
        mCall.enqueue(new Callback<VaccineDoseSelfResponseModel>() {
            @Override
            public void onResponse(Call<VaccineDoseSelfResponseModel> call, Response<VaccineDoseSelfResponseModel> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (!isAdded()) return;

                if (response.code() == 200) {
                    try {

                        isInsert = response.body().getData().getIs_insert();

                        // Example: after New Test, isNewCheck is true, so a reply of "1" still
                        // shows the New Test link but forces isInsert to "0" and leaves the form
                        // blank; without New Test the same reply prefills the form.
                        if (isInsert.equalsIgnoreCase("1")) {
                            tvNewTest.setVisibility(View.VISIBLE);

                            if (isNewCheck)
                                isInsert = "0";
                            else
                                initializeVacineScreen(response.body().getData().getUservaccinedose());

                        } else {
                            tvNewTest.setVisibility(View.GONE);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Error while parsing.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());

                }

            }

            @Override
            public void onFailure(Call<VaccineDoseSelfResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Sends every field as a multipart text part; the injection date goes back from MM/dd/yyyy to
     * yyyy-MM-dd, and isInsert is passed on as the server last gave it.
     */
    private void UpdateVaccineDoseSelf() {
        mProgressDialog = Helping.showProgressDialog(getActivity(), mProgressDialog);

        RequestBody reqVaccineId = RequestBody.create(MediaType.parse("multipart/form-data"), SelectedVacine.getId());
        RequestBody reqDoese = RequestBody.create(MediaType.parse("multipart/form-data"), etDosage.getText().toString());
        RequestBody reqDate = RequestBody.create(MediaType.parse("multipart/form-data"), Helping.convertStringDateToRequiredFormat(etDateInjection.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd"));
        RequestBody reqLot = RequestBody.create(MediaType.parse("multipart/form-data"), etLotNum.getText().toString());
        RequestBody reqCenter = RequestBody.create(MediaType.parse("multipart/form-data"), etClinicName.getText().toString());
        RequestBody reqIsInsert = RequestBody.create(MediaType.parse("multipart/form-data"), isInsert);
        RequestBody reqUserID = RequestBody.create(MediaType.parse("multipart/form-data"), userId);

        // Stays null when filpathPic is null, and the request is then made with a null image part.
        MultipartBody.Part body = null;

        if (filpathPic != null) {
            File Imagefile;
            RequestBody reqFile;
            // For an image that came from the server, Helping writes the preview's content to a
            // file named from "vacineImg" and uploads that file.
            if (filpathPic.equals("loaded")) {
                Imagefile = Helping.ConvertImageViewToFileObject(getActivity(), ivVacineVial, "vacineImg");
                reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), Imagefile);
                body = MultipartBody.Part.createFormData("vaccine_vital", Imagefile.getName(), reqFile);

            } else {
                Imagefile = new File(filpathPic);
                reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), Imagefile);
                body = MultipartBody.Part.createFormData("vaccine_vital", Imagefile.getName(), reqFile);
            }
        } else {
            new File("");
        }

        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<CommonResponseModel> mCall = mApiInterface.updateVaccineInfoSelf(reqVaccineId, reqDoese, reqDate, reqLot, reqCenter, reqIsInsert, reqUserID, body);
        mCall.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (!isAdded()) return;
                if (response.code() == 200) {
                    // Example with 3 doses: saving at position 0 or 1 moves on to the next dose
                    // and fetches its record; saving at position 2 leaves through
                    // gotoNextScreenDecision.
                    if(SelectedDosePosition<Integer.parseInt(SelectedVacine.getNo_of_doses()) - 1){
                        updatDosePositionAndHitService();
                    }else {
                        gotoNextScreenDecision();

                    }
                } else {
                    Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());

                }

            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Clears the inputs and the picture state but keeps the chosen vaccine, the dose number and
     * any error marks, which NormalizeAllTextField clears.
     */
    private void resetAll() {
        etClinicName.setText("");
        etDateInjection.setText("");
        etLotNum.setText("");
        lLVacineVial.setVisibility(View.VISIBLE);
        cvVacineVial.setVisibility(View.GONE);
        etLotNum.requestFocus();
        filpathPic = null;
    }

    /**
     * Both callers, the skip dialog and a successful save, reach this only while
     * SelectedDosePosition is below no_of_doses minus one, so the increment stays inside
     * dropdownDose.
     */
    private void updatDosePositionAndHitService() {
        resetAll();
        SelectedDosePosition++;
        etDosage.setText(dropdownDose.get(SelectedDosePosition));
        GetVaccineDosSelf(userId, SelectedVacine.getId(), etDosage.getText().toString());

        // Repeats the rule in hideShowDosageText for the new position.
        if(SelectedDosePosition<Integer.parseInt(SelectedVacine.getNo_of_doses()) - 1){
            tvDontDosage.setVisibility(View.VISIBLE);
            tvDontDosage.setText("Don't have the dosage " + (SelectedDosePosition + 1) + " information ?");
        }
        else
            tvDontDosage.setVisibility(View.GONE);

    }


    /**
     * Set just before the camera is launched and read in onActivityResult; it is not kept in saved
     * instance state.
     */
    Uri VacineCameraUri;  //Only for Camera Use


    /**
     * Gallery is the positive button and Camera the negative one; both launch with request code
     * 33, and onActivityResult tells them apart by the returned intent.
     */
    private void selectImage() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Upload Pictures Option");
        builder.setMessage("How do you want to set your picture?");
        builder.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runtime permission checks through Dexter run only from Android M up; older
                // versions start the picker directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Use the provided utility method to check permissions
                    Dexter.withActivity(getActivity())
                            .withPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE

                            ).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, 33);
                            } else {
                                Toast.makeText(getContext(), "Permission denied", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                            // Continues the permission request without showing any rationale to
                            // the user.
                            token.continuePermissionRequest();
                        }
                    }).check();
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 33);
                }

            }
        });

        builder.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Use the provided utility method to check permissions
                    Dexter.withActivity(getActivity())
                            .withPermissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA
                            ).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                // The photo always goes to the same vacineVial.jpg in the external
                                // cache directory, so each capture overwrites the last.
                                File file = new File(getActivity()
                                        .getExternalCacheDir().getPath(),
                                        "vacineVial.jpg");
                                // The authority string must match the one declared for the app's
                                // FileProvider, or getUriForFile throws.
                                VacineCameraUri = FileProvider.getUriForFile(getContext(),
                                        "com.zaltadex.hci.provider", file);

                                intent.putExtra(MediaStore.EXTRA_OUTPUT, VacineCameraUri);
                                startActivityForResult(intent, 33);
                            } else {
                                Toast.makeText(getContext(), "Permission denied", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = new File(getActivity()
                            .getExternalCacheDir().getPath(),
                            "vacineVial.jpg");
                    VacineCameraUri = FileProvider.getUriForFile(getContext(),
                            "com.zaltadex.hci.provider", file);

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, VacineCameraUri);
                    startActivityForResult(intent, 33);
                }
            }
        });
        builder.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // isCamera stays true unless the result carries data with an action other than
        // ACTION_IMAGE_CAPTURE; a gallery pick returns data with no action, so it takes the second
        // branch.
        if (resultCode == Activity.RESULT_OK && requestCode == 33) {
            boolean isCamera = true;
            if (imageReturnedIntent != null && imageReturnedIntent.getData() != null) {
                final String action = imageReturnedIntent.getAction();
                isCamera = action == null ? false : action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
            }
            if (isCamera) {
                try {
                    // Reads the photo the camera wrote to VacineCameraUri, then saves the bitmap
                    // again through ImageFilePath to get a file path for the upload.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), VacineCameraUri);

                    filpathPic = ImageFilePath.getPath(getActivity(), ImageFilePath.getImageUriFromBitmap(getActivity(),bitmap));
                    lLVacineVial.setVisibility(View.GONE);
                    cvVacineVial.setVisibility(View.VISIBLE);
                    // Only the preview is scaled to 200 by 300; the uploaded file comes from the
                    // full bitmap.
                    ivVacineVial.setImageBitmap(Helping.getResizedBitmap(bitmap, 200, 300));

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Unable to read the picture", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The picked content URI is turned into a file path, and the old path is kept so
                // it can be restored.
                Uri chosenImageUri = imageReturnedIntent.getData();
                String imgPath = filpathPic;
                filpathPic=ImageFilePath.getPath(getContext(),imageReturnedIntent.getData());

                // A gallery pick that fails the size check keeps the previous preview and the
                // previous filpathPic with it.
                if(Helping.IsImageSmallerThen5mb(getContext(),filpathPic)){

                    try {

                        Bitmap mBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), chosenImageUri);

                        lLVacineVial.setVisibility(View.GONE);
                        cvVacineVial.setVisibility(View.VISIBLE);

                        ivVacineVial.setImageBitmap(mBitmap);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    filpathPic=imgPath;
                }

            }
        }
    }


}
