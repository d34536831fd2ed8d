/*
 * Records a multi-dose vaccination one dose at a time, either starting a new record ("Add") or
 * continuing or viewing an existing one ("Edit"), as chosen by the launching intent. onCreate
 * fills the dropdowns and fetches the side-effect catalogue and the vaccine list; in Edit mode the
 * side-effect callback then loads the current dose into the form. Next validates the form and
 * sends it as a multipart Retrofit call: addNewUserVaccine for the first dose of a new record,
 * addNewUserDose for later doses, or editUserDose for a dose already saved. On success,
 * dosageCount advances and the form resets, or the activity finishes with RESULT_OK. Prev walks
 * back through saved doses and first parks the unsaved newest dose in cacheDoseItem, which
 * editUserDose restores when the user comes forward again.
 */
package com.zaltadex.hci.Activity.Registration;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Adapter.Profile.SideEffectAdaptor;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.ModelClass.DoseCommonResponse;
import com.zaltadex.hci.ModelClass.DoseInformationModel;
import com.zaltadex.hci.ModelClass.GetDoseDetailResponse;
import com.zaltadex.hci.ModelClass.GetSideEffectResponse;
import com.zaltadex.hci.ModelClass.GetVaccineResponseModel;
import com.zaltadex.hci.ModelClass.GetVacineDoseDetailItemModel;
import com.zaltadex.hci.ModelClass.SideEffectsItem;
import com.zaltadex.hci.ModelClass.USerVaccinesModel;
import com.zaltadex.hci.ModelClass.UserVaccineResponse;
import com.zaltadex.hci.ModelClass.VaccineItem;
import com.zaltadex.hci.ModelClass.VacineResponseItem;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.Utilities.Helping;
import com.zaltadex.hci.Utilities.ImageFilePath;
import com.google.android.material.textfield.TextInputLayout;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccineDoseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The two next-date strings hold yyyy-MM-dd values (or "") returned by datesResetting and are
     * sent only while their checkbox is ticked. sideEffectIds is the comma-joined id list sent as
     * side_effect_id; it is rebuilt by the side-effect dialog and by setDoseValues, and resetAll
     * clears it.
     */
    String effectiveDateForDb = "", nextDoseDateForDb = "", nextVacineDateForDb = "", sideEffectIds = "";
    Toolbar toolbar;
    TextView tvClear, btnPrev, btnNext, btnDismiss, tvNameHead, tvTotalNumHead;
    EditText etTotalDosage, etDateInjection, etEffectiveDateValue, etNextVacineDateValue, etNextDoseDateValue, etNextDosageDate, etSideEffect, etLotNum, etClinicName, etNextVacineDate;
    MaterialBetterSpinner etName, etEffectiveDateOption, etNextVacineDateOption, etNextDoseDateOption;
    CheckBox cbNextVacineVerify, cbPresetDoseNotify, cbNextDosageVerify, cbCompleted;
    TextView tvNextDosageDateHead, tvNextVacineDateHead, tvNameValidationError, tvDosageValidationError, tvDateInjectionError, tvDoseHeading, tvCenterError, tvLotNumValidationError, tvNextDosageDateError, tvNextVacineNotifyError, tvSideEffectError, tvEffectiveDateHead;
    ProgressDialog mProgressDialog;
    LinearLayout lLVacineVial, llEffectiveDays, llNextDoseDate, llNextVacineDate;
    ImageView ivVacineVial;
    CardView cvVacineVial;
    /**
     * True while the form shows a dose the server already holds, whether reached through Prev or
     * loaded by getUserDoseDetail. In this state Next calls editUserDose instead of adding a dose,
     * and isFormValidate skips the name and total checks.
     */
    boolean isEditProcess = false;
    /**
     * Holds "Edit" or "Add" from the intent extras. It stays "" when the activity starts without
     * extras, and in that case onCreate loads nothing.
     */
    String commingFrom = "";
    /**
     * The saved vaccination record. In Edit mode it comes from the intent as JSON; in Add mode it
     * stays null until the first dose is saved. Its dose list is indexed by dosageCount - 1, so
     * the list must grow by exactly one entry per dose that is saved.
     */
    USerVaccinesModel vacineModel;
    /**
     * Set only when a vaccine is picked from the name dropdown. addNewUserVaccine reads its id for
     * both the request and the local record.
     */
    VaccineItem SelectedVacine = null;
    ArrayList<VaccineItem> allVaccines = new ArrayList<>();
    ArrayList<SideEffectsItem> allSideEfffects = new ArrayList<>();
    /**
     * Tells the shared date listener which field gets the picked date: "Injection", "Vaccine" or
     * "Dosage".
     */
    String selectDateFor = "";
    VacineResponseItem vacineItemModel = null;
    /**
     * A single calendar is shared by every picker, so each picker opens on the last date chosen in
     * any field.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * The server URL of the loaded attachment. The View button in the picture dialog previews it
     * when filpathPic is "loaded" or "loaded_pdf".
     */
    String resultUrl = "";
    String[] dropdowndos = {"1", "2", "3", "4", "5"};
    /**
     * The order matters: index 0 ("Day") is the default that resetAll restores. datesResetting
     * turns the first four entries into day counts, and "Calendar" switches the value field to
     * date-picker mode.
     */
    String[] dropdownOption = {"Day", "Week", "Month", "Year", "Calendar"};
    ArrayList<String> SideEfectsList = new ArrayList<>();
    /**
     * dosageCount is the 1-based number of the dose the form shows. Every request sends it as
     * dose_no, and every lookup into the dose list uses it minus one.
     */
    int dosageCount = 1, totalDose;
    ArrayList<String> dropdownVaccine = new ArrayList<>();
    ArrayList<SideEffectsItem> currentSideEfect = new ArrayList<>();
    String userId = "";
    /**
     * "1" makes the form read-only, keeps the Next label from becoming "Save", and makes taps on
     * the attachment preview it instead of opening the picker.
     */
    String isOnlyView = "0";
    /**
     * Stores the attachment state. null or "" means no file is sent. "loaded" and "loaded_pdf"
     * mark an image or PDF that came from the server. Any other value is a local file path.
     */
    String filpathPic = null;
    /**
     * Copies of the attachment path and bitmap taken by setDataInChache. They live apart from
     * cacheDoseItem, which only marks the attachment as "Cache", and setDoseValues restores them
     * from there.
     */
    String filePathPicCache = null;
    Bitmap bitmapCache = null;
    /**
     * Holds the unsaved form of the newest dose while the user visits earlier doses. It is null
     * when nothing is parked.
     */
    GetVacineDoseDetailItemModel cacheDoseItem = null;
    /**
     * The attachment URL of the dose last filled in by setDoseValues. It may be null, and
     * showImageInBigView checks for that.
     */
    String imageUrlCurrent = "";
    /**
     * The last captured or picked image. Picking a gallery image or a PDF sets it to null first,
     * so for a PDF the View button opens the file instead of previewing a bitmap.
     */
    Bitmap bitmap;

    /**
     * In Edit mode the name and total are locked, and the form opens on the last saved dose. Side
     * effects are fetched before the dose details because getSideEffects starts the detail fetch
     * itself. That way setDoseValues marks the dose's side effects on the freshly loaded
     * catalogue, and a later replacement of the list cannot wipe the marks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacine_dose);
        findAllViews();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_orange);

        // The name adapter starts from an empty list. getAllVaccines installs a new adapter once
        // the catalogue arrives, so the dropdown is empty until then.
        etName.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, dropdownVaccine));
        etEffectiveDateOption.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, dropdownOption));
        etNextDoseDateOption.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, dropdownOption));
        etNextVacineDateOption.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, dropdownOption));


        // Without extras, commingFrom stays "" and neither the side effects nor the vaccine list
        // are requested.
        if (getIntent().getExtras() != null) {
            commingFrom = getIntent().getExtras().getString("commingFrom");
            userId = getIntent().getExtras().getString("userId");
            if (commingFrom.equals("Edit")) {

                isOnlyView = getIntent().getExtras().getString("isOnlyView");

                // Gson rebuilds the record, including its dose list, from the JSON string passed
                // by the caller.
                vacineModel = new Gson().fromJson(getIntent().getExtras().getString("vacineModel"), USerVaccinesModel.class);

                // A drop-down height of 0, together with turning off click and focus, keeps the
                // vaccine of an existing record from being changed.
                etName.setVisibility(View.VISIBLE);
                etName.setClickable(false);
                etName.setFocusable(false);
                etName.setLongClickable(false);
                etName.setDropDownHeight(0);
                tvNameHead.setVisibility(View.VISIBLE);

                etTotalDosage.setVisibility(View.VISIBLE);
                etTotalDosage.setClickable(false);
                etTotalDosage.setLongClickable(false);
                etTotalDosage.setFocusable(false);
                tvTotalNumHead.setVisibility(View.VISIBLE);

                etName.setText(vacineModel.getVaccine_name());
                etTotalDosage.setText(vacineModel.getTotal_dose());

                // Opening on the newest saved dose: for example, a record with 3 of 5 doses saved
                // shows "Information for Dose # 3 out of 5", with Prev visible.
                dosageCount = vacineModel.getDoses_information().size();

                // The total is read back from the field just filled. Passing "yes" clears the form
                // before getSideEffects leads to the dose details that fill it.
                initializeUiWithDosageNumber(Integer.parseInt(etTotalDosage.getText().toString()), "yes");

                getSideEffects();

                // Fields are locked now, and locked again in setDoseValues after loading, because
                // switching a date option there can make a value field editable again.
                if (isOnlyView.equals("1"))
                    disableAllViews();
            } else {
                // In Add mode the heading has no "out of" part until a vaccine is picked and
                // initializeUiWithDosageNumber runs.
                tvDoseHeading.setText("Information for Dose # " + dosageCount);
                getSideEffects();
            }
            // The vaccine catalogue is fetched in both modes. In Edit mode the name field cannot
            // open its dropdown, so the list goes unused there.
            getAllVaccines();
        }
    }

    /**
     * Must run right after setContentView, because every later step and listener uses these
     * fields. Besides binding views, it wires the click dispatcher, the dropdown item handlers and
     * the two text watchers that keep the next-date values in step.
     */
    void findAllViews() {
        tvEffectiveDateHead = findViewById(R.id.tvEffectiveDateHead);
        etEffectiveDateValue = findViewById(R.id.etEffectiveDateValue);
        etEffectiveDateOption = findViewById(R.id.etEffectiveDateOption);
        etNextVacineDateOption = findViewById(R.id.etNextVacineDateOption);
        etNextDoseDateOption = findViewById(R.id.etNextDoseDateOption);
        etNextDoseDateValue = findViewById(R.id.etNextDoseDateValue);
        input_layout_nvacdate = findViewById(R.id.input_layout_nvacdate);
        input_layout_ndosedate = findViewById(R.id.input_layout_ndosedate);
        etNextVacineDateValue = findViewById(R.id.etNextVacineDateValue);
        llEffectiveDays = findViewById(R.id.llEffectiveDays);
        llNextDoseDate = findViewById(R.id.llNextDoseDate);
        llNextVacineDate = findViewById(R.id.llNextVacineDate);
        tvNameHead = findViewById(R.id.tvNameHead);
        tvTotalNumHead = findViewById(R.id.tvTotalNumHead);
        toolbar = findViewById(R.id.toolbar);
        tvClear = findViewById(R.id.tvClear);
        etName = findViewById(R.id.etName);
        etTotalDosage = findViewById(R.id.etTotalDosage);
        etDateInjection = findViewById(R.id.etDateInjection);
        tvNameValidationError = findViewById(R.id.tvNameValidationError);
        tvDosageValidationError = findViewById(R.id.tvDosageValidationError);
        tvDateInjectionError = findViewById(R.id.tvDateInjectionError);
        tvDoseHeading = findViewById(R.id.tvDoseHeading);
        tvNextDosageDateHead = findViewById(R.id.tvNextDosageDateHead);
        tvNextVacineDateHead = findViewById(R.id.tvNextVacineDateHead);
        cbNextDosageVerify = findViewById(R.id.cbNextDosageVerify);
        cbPresetDoseNotify = findViewById(R.id.cbPresetDoseNotify);
        tvNextDosageDateError = findViewById(R.id.tvNextDosageDateError);
        cvVacineVial = findViewById(R.id.cvVacineVial);
        etNextDosageDate = findViewById(R.id.etNextDosageDate);
        etSideEffect = findViewById(R.id.etSideEffect);
        tvSideEffectError = findViewById(R.id.tvSideEffectError);
        etLotNum = findViewById(R.id.etLotNum);
        tvCenterError = findViewById(R.id.tvCenterError);
        tvLotNumValidationError = findViewById(R.id.tvLotNumValidationError);
        etClinicName = findViewById(R.id.etClinicName);
        cbCompleted = findViewById(R.id.cbCompleted);
        cbNextVacineVerify = findViewById(R.id.cbNextVacineVerify);
        etNextVacineDate = findViewById(R.id.etNextVacineDate);
        tvNextVacineNotifyError = findViewById(R.id.tvNextVacineNotifyError);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        btnDismiss = findViewById(R.id.btnDismiss);
        lLVacineVial = findViewById(R.id.lLVacineVial);
        ivVacineVial = findViewById(R.id.ivVacineVial);

        // The two next-date value fields are not registered here. EditTextChangeToDateOption
        // attaches this listener only in "Calendar" mode, which is the only way onClick's cases
        // for those fields can fire.
        tvClear.setOnClickListener(this);
        lLVacineVial.setOnClickListener(this);
        ivVacineVial.setOnClickListener(this);
        btnPrev.setOnClickListener(this);
        btnDismiss.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        cbNextDosageVerify.setOnClickListener(this);
        cbNextVacineVerify.setOnClickListener(this);
        cbPresetDoseNotify.setOnClickListener(this);
        cbCompleted.setOnClickListener(this);
        etName.setOnClickListener(this);
        etEffectiveDateOption.setOnClickListener(this);
        etNextVacineDateOption.setOnClickListener(this);
        etNextDoseDateOption.setOnClickListener(this);
        etDateInjection.setOnClickListener(this);
        etNextVacineDate.setOnClickListener(this);
        etNextDosageDate.setOnClickListener(this);
        etSideEffect.setOnClickListener(this);

        etTotalDosage.setLongClickable(false);
        etName.setLongClickable(false);
        etEffectiveDateOption.setLongClickable(false);
        etNextDoseDateOption.setLongClickable(false);
        etNextVacineDateOption.setLongClickable(false);

        // The position indexes allVaccines because getAllVaccines fills dropdownVaccine in the
        // same order. Passing "no" keeps what the user has already entered and only reshapes the
        // dose controls for the new total.
        etName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                etTotalDosage.setText(allVaccines.get(position).getNo_of_doses());
                SelectedVacine = allVaccines.get(position);
                initializeUiWithDosageNumber(Integer.parseInt(allVaccines.get(position).getNo_of_doses()), "no");
            }
        });

        // The option change first switches the value field's input mode, which also clears it, and
        // then recomputes the stored date and heading for the chosen unit.
        etNextDoseDateOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EditTextChangeToDateOption(etNextDoseDateValue, dropdownOption[position], input_layout_ndosedate);
                nextDoseDateForDb = datesResetting(etNextDoseDateValue.getText().toString(), dropdownOption[position], tvNextDosageDateHead, "Next Dosage Date");
            }
        });

        // Both option fields start on "Day". Setting the text directly does not fire the item
        // listeners above.
        etNextDoseDateOption.setText(dropdownOption[0]);
        etNextVacineDateOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EditTextChangeToDateOption(etNextVacineDateValue, dropdownOption[position], input_layout_nvacdate);
                nextVacineDateForDb = datesResetting(etNextVacineDateValue.getText().toString(), dropdownOption[position], tvNextVacineDateHead, "Next Series Date");
            }
        });

        etNextVacineDateOption.setText(dropdownOption[0]);
        // Recomputes on every edit, so the stored date and the heading follow the typed number.
        // For example, typing 3 with "Week" adds 21 days to the injection date.
        etNextDoseDateValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                nextDoseDateForDb = datesResetting(etNextDoseDateValue.getText().toString(), etNextDoseDateOption.getText().toString(), tvNextDosageDateHead, "Next Dosage Date");
            }


        });

        // Same as the dose watcher, but for the next-series date and its heading.
        etNextVacineDateValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                nextVacineDateForDb = datesResetting(etNextVacineDateValue.getText().toString(), etNextVacineDateOption.getText().toString(), tvNextVacineDateHead, "Next Series Date");
            }
        });
    }

    /**
     * These wrap the two next-date value fields. Their hint switches between "Enter Date" and
     * "Enter Value" as the option changes.
     */
    TextInputLayout input_layout_nvacdate, input_layout_ndosedate;

    /**
     * Switches a next-date value field between picker mode and number mode, clearing it in both
     * cases. A leftover date in number mode would break Integer.parseInt in datesResetting, and a
     * leftover number in Calendar mode would not convert as a date. The clearing setText fires the
     * field's watcher, and with an empty value that yields an empty stored date.
     */
    private void EditTextChangeToDateOption(EditText Current, String Option, TextInputLayout inputlayout) {
        if (Option.equals("Calendar")) {
            Current.setText("");
            Current.setOnClickListener(this);
            Current.setFocusable(false);
            // In Calendar mode the field takes no focus, so a tap reaches onClick and opens the
            // picker. The 20-character limit leaves room for a MM/dd/yyyy date.
            Current.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            Current.setLongClickable(false);
            inputlayout.setHint("Enter Date");
        } else {
            Current.setText("");
            // Numbers are capped at 4 characters, so at most 9999 units. Even 9999 Years is
            // 3,649,635 days, well within int range for the day count.
            Current.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            Current.setOnClickListener(null);
            Current.setClickable(true);
            Current.setFocusableInTouchMode(true);
            Current.setFocusable(true);
            Current.setLongClickable(true);
            inputlayout.setHint("Enter Value");
        }
    }

    /**
     * Makes the form view-only. Setting a drop-down height of 0 stops the option lists from
     * opening even if focus reaches them, and hiding Clear prevents resetAll from wiping the shown
     * dose.
     */
    private void disableAllViews() {
        etName.setFocusable(false);
        etName.setLongClickable(false);
        etName.setClickable(false);

        etTotalDosage.setFocusable(false);
        etTotalDosage.setLongClickable(false);
        etTotalDosage.setClickable(false);

        etClinicName.setFocusable(false);
        etClinicName.setLongClickable(false);
        etClinicName.setClickable(false);

        etLotNum.setFocusable(false);
        etLotNum.setLongClickable(false);
        etLotNum.setClickable(false);

        etDateInjection.setFocusable(false);
        etDateInjection.setLongClickable(false);
        etDateInjection.setClickable(false);

        etEffectiveDateOption.setFocusable(false);
        etEffectiveDateOption.setLongClickable(false);
        etEffectiveDateOption.setClickable(false);
        etEffectiveDateOption.setDropDownHeight(0);

        etEffectiveDateValue.setFocusable(false);
        etEffectiveDateValue.setLongClickable(false);
        etEffectiveDateValue.setClickable(false);

        etNextVacineDateOption.setFocusable(false);
        etNextVacineDateOption.setLongClickable(false);
        etNextVacineDateOption.setClickable(false);
        etNextVacineDateOption.setDropDownHeight(0);

        etNextVacineDateValue.setFocusable(false);
        etNextVacineDateValue.setLongClickable(false);
        etNextVacineDateValue.setClickable(false);

        etNextDoseDateOption.setFocusable(false);
        etNextDoseDateOption.setLongClickable(false);
        etNextDoseDateOption.setClickable(false);
        etNextDoseDateOption.setDropDownHeight(0);

        etNextDoseDateValue.setFocusable(false);
        etNextDoseDateValue.setLongClickable(false);
        etNextDoseDateValue.setClickable(false);

        cbPresetDoseNotify.setFocusable(false);
        cbPresetDoseNotify.setLongClickable(false);
        cbPresetDoseNotify.setClickable(false);

        cbNextDosageVerify.setFocusable(false);
        cbNextDosageVerify.setLongClickable(false);
        cbNextDosageVerify.setClickable(false);

        cbCompleted.setFocusable(false);
        cbCompleted.setLongClickable(false);
        cbCompleted.setClickable(false);

        cbNextVacineVerify.setFocusable(false);
        cbNextVacineVerify.setLongClickable(false);
        cbNextVacineVerify.setClickable(false);

        tvClear.setFocusable(false);
        tvClear.setLongClickable(false);
        tvClear.setVisibility(View.GONE);
    }

    /**
     * Turns a value and unit into a date measured from the injection date, shows it in the
     * heading, and returns it as yyyy-MM-dd, or "" when it cannot be worked out. Every next-date
     * path stores its result: the watchers, the option handlers, the checkboxes, the injection
     * picker and setDoseValues. The calendar option skips the arithmetic and only changes the
     * date's format.
     */
    private String datesResetting(String valueText, String option, TextView tvHead, String Name) {
        String Date = "";
        if (!etDateInjection.getText().toString().equals("")) {
            if (!valueText.equals("")) {
                if (!option.equals("Calendar")) {
                    // The multipliers are fixed: a month counts as 30 days and a year as 365. For
                    // example, 2 Month adds 60 days. An option that matches none of the four units
                    // leaves the value as a day count.
                    int value = Integer.parseInt(valueText);
                    if (option.equals("Day")) {
                        value = value * 1;
                    } else if (option.equals("Week")) {
                        value = value * 7;
                    } else if (option.equals("Month")) {
                        value = value * 30;
                    } else if (option.equals("Year")) {
                        value = value * 365;
                    }
                    // The calendar is rebuilt from the injection date's year, month and day. The
                    // month is reduced by one because Calendar.MONTH counts from 0. The time of
                    // day stays at the current time, but only the date is formatted.
                    Date date = Helping.convertStringDateIntoDateWithFromat(etDateInjection.getText().toString(), "MM/dd/yyyy");
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.YEAR, Integer.parseInt(DateFormat.format("yyyy", date).toString()));
                    c.set(Calendar.MONTH, Integer.parseInt(DateFormat.format("MM", date).toString()) - 1);
                    c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(DateFormat.format("dd", date).toString()));
                    // Adding days rolls over months and years. For example, adding 10 days to the
                    // 25th of a 30-day month gives the 5th of the next month.
                    c.add(Calendar.DATE, value);
                    SimpleDateFormat sdformat = new SimpleDateFormat("MM/dd/yyyy");
                    // The heading shows the result in bold in display format, while the returned
                    // string uses the yyyy-MM-dd form the server receives.
                    tvHead.setText(Html.fromHtml(Name + "<b> (" + sdformat.format(c.getTime()) + ")</b> "));
                    SimpleDateFormat sdformatDb = new SimpleDateFormat("yyyy-MM-dd");
                    Date = sdformatDb.format(c.getTime());
                } else {
                    // In Calendar mode the value is already a MM/dd/yyyy date. It is shown as
                    // typed and only reformatted for the server.
                    tvHead.setText(Name + " " + valueText);
                    Date = Helping.convertStringDateToRequiredFormat(valueText, "MM/dd/yyyy", "yyyy-MM-dd");
                }
            } else {
                tvHead.setText(Name + " -");
                Date = "";
            }
        } else {
            // With no injection date, nothing can be computed and the result is always "". The
            // heading is reset only when the value is empty or "0"; any other value leaves the
            // previous heading in place.
            if (valueText.equalsIgnoreCase("") || valueText.equalsIgnoreCase("0")) {
                tvHead.setText(Name + " - ");
            }
            Date = "";
        }
        return Date;
    }

    /**
     * Arranges the dose controls for dose dosageCount out of dose. The last dose offers the
     * next-series checkbox and Completed, which is pre-ticked. Earlier doses offer the next-dosage
     * checkbox, and only dose 1 of a multi-dose vaccine also offers the preset notification. With
     * isReset "yes" the dose fields are cleared; with "no" the entered values are kept.
     */
    private void initializeUiWithDosageNumber(int dose, String isReset) {
        tvDoseHeading.setText("Information for Dose # " + dosageCount + " out of " + dose);
        // For a single-dose vaccine, dose 1 is also the last, so it shows the next-series and
        // completed controls rather than the next-dosage ones.
        if (dose == dosageCount) {
            cbNextDosageVerify.setVisibility(View.GONE);
            cbNextDosageVerify.setChecked(false);

            cbPresetDoseNotify.setVisibility(View.GONE);
            cbPresetDoseNotify.setChecked(false);

            etNextDosageDate.setVisibility(View.GONE);

            cbNextVacineVerify.setVisibility(View.VISIBLE);

            etNextVacineDate.setVisibility(View.GONE);

            cbCompleted.setVisibility(View.VISIBLE);
            cbCompleted.setChecked(true);

            llNextDoseDate.setVisibility(View.GONE);
            llNextVacineDate.setVisibility(View.GONE);

        } else {
            // Dose 1 is the only one that can carry a preset notification. On later doses the box
            // is hidden and unticked, so it is sent as "0".
            cbNextDosageVerify.setVisibility(View.VISIBLE);
            if (dosageCount == 1)
                cbPresetDoseNotify.setVisibility(View.VISIBLE);
            else {
                cbPresetDoseNotify.setVisibility(View.GONE);
                cbPresetDoseNotify.setChecked(false);
            }

            etNextDosageDate.setVisibility(View.GONE);

            cbNextVacineVerify.setVisibility(View.GONE);
            cbNextVacineVerify.setChecked(false);

            etNextVacineDate.setVisibility(View.GONE);

            cbCompleted.setVisibility(View.GONE);
            cbCompleted.setChecked(false);

            llNextDoseDate.setVisibility(View.GONE);
            llNextVacineDate.setVisibility(View.GONE);
        }
        // Prev is hidden on dose 1. btnPrev's handler also requires a saved record.
        if (dosageCount == 1) {
            btnPrev.setVisibility(View.GONE);
        } else {
            btnPrev.setVisibility(View.VISIBLE);
        }
        // In view-only mode the last dose keeps the "Next" label. Its handler still runs through
        // isFormValidate and the edit call.
        if (dosageCount == dose && isOnlyView.equals("0"))
            btnNext.setText("Save");
        else
            btnNext.setText("Next");

        // Both rows were hidden above. When the values are kept, the rows reappear to match any
        // box that is still ticked, for example when a vaccine is picked after a box was already
        // ticked.
        if (isReset.equalsIgnoreCase("yes")) {
            resetAll();
        } else {
            if (cbNextDosageVerify.isChecked())
                llNextDoseDate.setVisibility(View.VISIBLE);
            if (cbNextVacineVerify.isChecked())
                llNextVacineDate.setVisibility(View.VISIBLE);
        }
        Helping.hideKeyboard(VaccineDoseActivity.this);
    }

    /**
     * One listener serves every date field. Recording the target first tells onDateSet which field
     * to fill.
     */
    private void showDatePickerFor(String Name) {
        selectDateFor = Name;
        new DatePickerDialog(VaccineDoseActivity.this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Routes every registered tap. Next and Prev drive the whole dose sequence, and the checkbox
     * cases keep the next-date rows and stored dates consistent with what is ticked.
     */
    @Override
    public void onClick(View V) {
        switch (V.getId()) {
            // The vaccine name and total are cleared only while entering the first dose of a new
            // vaccine. Once a dose is saved (vacineModel is set) they are locked, so Clear keeps
            // them and clears only the dose fields.
            case R.id.tvClear:
                if (etName.getVisibility() == View.VISIBLE && etTotalDosage.getVisibility() == View.VISIBLE) {
                    if (!isEditProcess && vacineModel == null) {
                        etName.setText("");
                        etTotalDosage.setText("");
                        tvDoseHeading.setText("Information for Dose # 1");
                    }
                }
                resetAll();
                break;
            // The value-field cases below are only reached in Calendar mode, the one mode in which
            // those fields have this listener.
            case R.id.etDateInjection:
                showDatePickerFor("Injection");
                break;
            case R.id.etNextVacineDateValue:
                showDatePickerFor("Vaccine");
                break;
            case R.id.etNextDoseDateValue:
                showDatePickerFor("Dosage");
                break;
            case R.id.etSideEffect:
                showSideEffectSpiner();
                break;
            case R.id.etName:
                etName.showDropDown();
                break;
            // Ticking computes the date right away from the current value and option. Unticking
            // blanks the stored date, and the requests also send "" for an unticked box.
            case R.id.cbNextVacineVerify:
                if (cbNextVacineVerify.isChecked()) {
                    llNextVacineDate.setVisibility(View.VISIBLE);
                    nextVacineDateForDb = datesResetting(etNextVacineDateValue.getText().toString(), etNextVacineDateOption.getText().toString(), tvNextVacineDateHead, "Next Series Date");
                } else {
                    llNextVacineDate.setVisibility(View.GONE);
                    nextVacineDateForDb = "";
                }
                break;
            // The next-dosage date and the preset notification exclude each other: ticking either
            // one unticks the other, and ticking the notification also hides the date row.
            case R.id.cbNextDosageVerify:
                if (cbNextDosageVerify.isChecked()) {
                    cbPresetDoseNotify.setChecked(false);
                    llNextDoseDate.setVisibility(View.VISIBLE);
                    nextDoseDateForDb = datesResetting(etNextDoseDateValue.getText().toString(), etNextDoseDateOption.getText().toString(), tvNextDosageDateHead, "Next Dosage Date");
                } else {
                    llNextDoseDate.setVisibility(View.GONE);
                    nextDoseDateForDb = "";
                }
                break;
            case R.id.cbPresetDoseNotify:
                if (cbPresetDoseNotify.isChecked()) {
                    cbNextDosageVerify.setChecked(false);
                    llNextDoseDate.setVisibility(View.GONE);
                }
                break;
            // Steps back only when a record exists. The first time the user leaves the newest
            // unsaved dose, its form is parked with setDataInChache; after that isEditProcess is
            // true, so the saved dose being left is not cached over it. For example, with 2 of 4
            // doses saved and dose 3 on screen, Prev sets dosageCount to 2, clears the form and
            // loads the second saved dose.
            case R.id.btnPrev:
                if (vacineModel != null) {
                    disableAllButton();
                    dosageCount = dosageCount - 1;
                    if (!isEditProcess)
                        setDataInChache();
                    isEditProcess = true;
                    initializeUiWithDosageNumber(Integer.parseInt(etTotalDosage.getText().toString()), "yes");
                    getUserDoseDetail(vacineModel.getDoses_information().get(dosageCount - 1).getId());
                }
                break;
            // Chooses the call by state. A new record on dose 1 creates the record. Other unsaved
            // doses are added to vacineModel. A dose that is already saved is updated at list
            // index dosageCount - 1.
            case R.id.btnNext:
                if (isFormValidate()) {
                    disableAllButton();
                    if (!isEditProcess) {
                        if (commingFrom.equals("Add")) {
                            if (dosageCount == 1) {
                                addNewUserVaccine();
                            } else {
                                addNewUserDose(vacineModel.getVaccine_id(), vacineModel.getId());
                            }
                        } else {
                            // In Edit mode, doses beyond the saved ones are added under the
                            // existing record's ids. This happens, for example, after editUserDose
                            // walks past the last saved dose and clears isEditProcess.
                            addNewUserDose(vacineModel.getVaccine_id(), vacineModel.getId());
                        }
                    } else {
                        editUserDose(vacineModel.getDoses_information().get(dosageCount - 1).getId(), vacineModel.getVaccine_id());
                    }
                }
                break;
            // The image and the placeholder share the same rule: editable forms open the picker,
            // and view-only forms open a preview of the server attachment.
            case R.id.ivVacineVial:
                if (isOnlyView.equals("0"))
                    selectImage();
                else
                    showImageInBigView();
                break;
            case R.id.lLVacineVial:
                if (isOnlyView.equals("0"))
                    selectImage();
                else
                    showImageInBigView();
                break;
            // Leaves without sending the form on screen. Doses saved earlier stay saved, and the
            // caller still receives RESULT_OK.
            case R.id.btnDismiss:
                Intent intentDismiss = new Intent();
                setResult(RESULT_OK, intentDismiss);
                VaccineDoseActivity.this.finish();
                break;
            // Nothing happens on tap. The box's state is read when the form is validated and sent.
            case R.id.cbCompleted:

                break;

        }

    }

    /**
     * Previews the server URL of the loaded dose only. Nothing opens when that dose has no
     * attachment.
     */
    private void showImageInBigView() {
        if (imageUrlCurrent != null && !imageUrlCurrent.equals("")) {
            Helping.previewImage(VaccineDoseActivity.this, imageUrlCurrent);
        }
    }

    /**
     * Snapshots the unsaved form into a dose model in the same shape that setDoseValues reads from
     * the server. The injection date is stored as yyyy-MM-dd because setDoseValues converts it
     * back to display format. Option types are stored as shown, for example "Week", and
     * capitalizeFirstLetter leaves those unchanged.
     */
    private void setDataInChache() {
        cacheDoseItem = new GetVacineDoseDetailItemModel();
        cacheDoseItem.setDate_injection(Helping.convertStringDateToRequiredFormatWithoutDash(etDateInjection.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd"));
        cacheDoseItem.setIs_next_vaccine_dose_date(cbNextDosageVerify.isChecked() ? "1" : "0");
        cacheDoseItem.setNext_vaccine_dose_date(nextDoseDateForDb);
        cacheDoseItem.setNext_vaccine_dose_type(etNextDoseDateOption.getText().toString());
        cacheDoseItem.setNext_vaccine_dose_date_value(etNextDoseDateValue.getText().toString());
        cacheDoseItem.setIs_next_vaccine_date(cbNextVacineVerify.isChecked() ? "1" : "0");
        cacheDoseItem.setNext_vaccine_date(nextVacineDateForDb);
        cacheDoseItem.setNext_vaccine_type(etNextVacineDateOption.getText().toString());
        cacheDoseItem.setNext_vaccine_date_value(etNextVacineDateValue.getText().toString());
        cacheDoseItem.setPreset_notification(cbPresetDoseNotify.isChecked() ? "1" : "0");
        cacheDoseItem.setCenter_dose(etClinicName.getText().toString());
        cacheDoseItem.setLot(etLotNum.getText().toString());
        // Only ticked side effects are copied. setDoseValues re-marks them on the catalogue and
        // rebuilds the text and ids from them.
        ArrayList<SideEffectsItem> sideEfectsTemp = new ArrayList<>();
        for (SideEffectsItem mCurrentSideEfectItem : allSideEfffects)
            if (mCurrentSideEfectItem.getIs_active().equals("1"))
                sideEfectsTemp.add(mCurrentSideEfectItem);
        cacheDoseItem.setSideeffects(sideEfectsTemp);
        cacheDoseItem.setIs_completed(cbCompleted.isChecked() ? "1" : "0");
        // The attachment is marked "Cache" and its path and bitmap are kept in separate fields.
        // When there is no local file (null), the marker is "", and the restored form shows the
        // placeholder.
        if (filpathPic != null) {
            cacheDoseItem.setVaccine_card_image_url("Cache");
            filePathPicCache = filpathPic;
            bitmapCache = bitmap;
        } else
            cacheDoseItem.setVaccine_card_image_url("");
    }


    /**
     * Turns Prev and Next back on. Network callbacks call this when a request ends, and
     * editUserDose skips it when another load is about to follow.
     */
    private void enableAllButton() {
        btnPrev.setEnabled(true);
        btnNext.setEnabled(true);

    }

    private void disableAllButton() {
    }


    /**
     * The toolbar back arrow behaves like Dismiss: it finishes with RESULT_OK and sends nothing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the picked date into the shared calendar and formats it as MM/dd/yyyy in Locale.US,
     * the same pattern datesResetting parses.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            // Both next dates are measured from the injection date, so changing it recomputes
            // every ticked one.
            if (selectDateFor.equals("Injection")) {
                etDateInjection.setText(sdf.format(myCalendar.getTime()));
                if (cbNextDosageVerify.isChecked()) {
                    nextDoseDateForDb = datesResetting(etNextDoseDateValue.getText().toString(), etNextDoseDateOption.getText().toString(), tvNextDosageDateHead, "Next Dosage Date");
                }
                if (cbNextVacineVerify.isChecked()) {
                    nextVacineDateForDb = datesResetting(etNextVacineDateValue.getText().toString(), etNextVacineDateOption.getText().toString(), tvNextVacineDateHead, "Next Series Date");
                }
            } else if (selectDateFor.equals("Vaccine")) {
                // For the value fields, setting the text fires their watchers, which compute the
                // stored date.
                etNextVacineDateValue.setText(sdf.format(myCalendar.getTime()));
            } else if (selectDateFor.equals("Dosage"))
                etNextDoseDateValue.setText(sdf.format(myCalendar.getTime()));
        }
    };


    /**
     * Offers four actions: gallery image, camera photo, PDF file, or a view of the current
     * attachment. Gallery and camera both return with request code 33 and PDFs with 3.
     * onActivityResult then tells gallery and camera apart by the data that comes back.
     */
    private void selectImage() {

        final Dialog dialog = new Dialog(VaccineDoseActivity.this) {
            @Override
            public void dismiss() {
                super.dismiss();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_picture_options_popup);


        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText("Upload Pictures Option");

        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        tvMessage.setText("How do you want to set your picture?");

        TextView btnGallery = dialog.findViewById(R.id.btnGaleery);
        TextView btnCamera = dialog.findViewById(R.id.btnCamera);
        TextView btnPdf = dialog.findViewById(R.id.btnPdf);
        TextView btnView = dialog.findViewById(R.id.btnView);

        // View is offered only when an attachment exists, meaning filpathPic is neither null nor
        // "".
        if (filpathPic == null)
            btnView.setVisibility(View.GONE);
        else if (filpathPic != null && filpathPic.equals(""))
            btnView.setVisibility(View.GONE);

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Runtime permissions exist only from API 23 (M). Below that, the intent is sent
                // at once because the permissions are granted at install.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Dexter.withActivity(VaccineDoseActivity.this)
                            .withPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                                        startActivityForResult(intent, 33);
                                    } else {
                                        Toast.makeText(VaccineDoseActivity.this, "Permission denied", Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // Continuing the request lets the system permission dialog
                                    // appear again instead of stopping at a rationale.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(intent, 33);
                }
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Dexter.withActivity(VaccineDoseActivity.this)
                            .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

                                        // The photo is written to a single fixed file in the app's
                                        // external cache, so each capture replaces the last one.
                                        // It is shared with the camera app through this
                                        // FileProvider authority.
                                        File photoFile = new File(getExternalCacheDir().getPath(), "MedicalVial.jpg");

                                        // Kept in a field because the camera result carries no
                                        // data. onActivityResult decodes the photo from this URI.
                                        VacineCameraUri = FileProvider.getUriForFile(VaccineDoseActivity.this, "com.zaltadex.hci.provider", photoFile);

                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, VacineCameraUri);
                                        startActivityForResult(intent, 33);
                                    } else {
                                        Toast.makeText(VaccineDoseActivity.this, "Permission denied", Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    token.continuePermissionRequest();
                                }
                            }).check();
                } else {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

                    File photoFile = new File(getExternalCacheDir().getPath(), "MedicalVial.jpg");

                    VacineCameraUri = FileProvider.getUriForFile(VaccineDoseActivity.this, "com.zaltadex.hci.provider", photoFile);

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, VacineCameraUri);

                    startActivityForResult(intent, 33);
                }
            }
        });

        btnPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Dexter.withActivity(VaccineDoseActivity.this)
                            .withPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        // Any PDF content provider can answer, and the chooser
                                        // lets the user pick one.
                                        Intent intent = new Intent();
                                        intent.setType("application/pdf");
                                        intent.setAction(Intent.ACTION_GET_CONTENT);
                                        startActivityForResult(Intent.createChooser(intent, "Select PDF"), 3);
                                    } else {
                                        Toast.makeText(VaccineDoseActivity.this, "Permission denied", Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    token.continuePermissionRequest();
                                }
                            }).check();
                } else {
                    Intent intent = new Intent();
                    intent.setType("application/pdf");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select PDF"), 3);
                }
            }
        });


        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Server attachments are previewed from resultUrl. A local image is previewed from
                // its bitmap. A local PDF, which has no bitmap, opens in an external viewer
                // through FileProvider, with read permission granted to that viewer.
                if (filpathPic.equals("loaded") || filpathPic.equals("loaded_pdf")) {
                    Helping.previewImage(VaccineDoseActivity.this, resultUrl);
                } else {
                    if (bitmap != null) {
                        Helping.previewImageLocal(VaccineDoseActivity.this, bitmap);
                    } else {
                        // ACTION_VIEW hands the file to another app.
                        // FLAG_GRANT_READ_URI_PERMISSION is what lets that app open the content
                        // URI.
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                        File pdfFile = new File(filpathPic);
                        intent.setDataAndType(FileProvider.getUriForFile(VaccineDoseActivity.this, "com.zaltadex.hci.provider", pdfFile), "application/pdf");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    }
                }
            }
        });

        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * The content URI of the camera's output file. It is set just before the camera starts.
     */
    Uri VacineCameraUri;

    /**
     * Any result other than RESULT_OK is ignored, so cancelling a pick keeps the current
     * attachment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);

        if (resultCode == RESULT_OK) {
            if (requestCode == 33) {
                boolean isForCamera;
                // Without returned data the result came from the camera capture
                if (mIntent != null && mIntent.getData() != null) {
                    String action = mIntent.getAction();
                    isForCamera = action == null ? false : action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                } else {
                    isForCamera = true;
                }

                if (isForCamera) {

                    try {
                        // The full-size photo is decoded from the camera file, and ImageFilePath
                        // stores the bitmap as an image to produce a file path for upload. Only
                        // the preview is scaled down, to 200 by 300.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), VacineCameraUri);
                        filpathPic = ImageFilePath.getPath(VaccineDoseActivity.this, ImageFilePath.getImageUriFromBitmap(VaccineDoseActivity.this, bitmap));
                        lLVacineVial.setVisibility(View.GONE);
                        cvVacineVial.setVisibility(View.VISIBLE);
                        ivVacineVial.setImageBitmap(Helping.getResizedBitmap(bitmap, 200, 300));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The gallery image is checked against the helper's size limit before use.
                    // When it fails, filpathPic becomes "" so no file part is sent, while bitmap
                    // stays null.
                    Uri uri = mIntent.getData();
                    bitmap = null;
                    filpathPic = ImageFilePath.getPath(VaccineDoseActivity.this, mIntent.getData());
                    // Both ImageFilePath.getPath and the size check work on a filesystem path, not
                    // on the returned URI.
                    if (Helping.IsImageSmallerThen5mb(VaccineDoseActivity.this, filpathPic)) {
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            lLVacineVial.setVisibility(View.GONE);
                            cvVacineVial.setVisibility(View.VISIBLE);
                            ivVacineVial.setImageBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        filpathPic = "";
                    }
                }

            } else if (requestCode == 3) {

                // The previous value is remembered for the case where the PDF fails the size
                // check. If the dose showed a server image ("loaded"), that marker is restored so
                // the image is still re-sent. Otherwise the attachment is dropped with "".
                bitmap = null;
                String temp = filpathPic;
                filpathPic = ImageFilePath.getPath(VaccineDoseActivity.this, mIntent.getData());

                if (Helping.IsImageSmallerThen5mb(VaccineDoseActivity.this, filpathPic)) {
                    try {
                        lLVacineVial.setVisibility(View.GONE);
                        cvVacineVial.setVisibility(View.VISIBLE);
                        ivVacineVial.setImageResource(R.drawable.ic_pdf);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if ("loaded".equals(temp))
                        filpathPic = "loaded";
                    else
                        filpathPic = "";
                }
            }
        }
    }


    /**
     * On the last dose, ticking Completed requires an injection date. For example, with a total of
     * 2, dose 2 ticked and no date, Next shows a toast and stops. Edits pass every other check.
     * Among unsaved doses, only dose 1 must have a name and total, since later doses reuse the
     * saved record.
     */
    boolean isFormValidate() {
        // The empty check comes first so that Integer.parseInt is never given an empty total.
        if (!etTotalDosage.getText().toString().equals("") && Integer.parseInt(etTotalDosage.getText().toString()) == dosageCount && etDateInjection.getText().toString().trim().equals("") && cbCompleted.isChecked()) {
            Toast.makeText(VaccineDoseActivity.this, "Please enter date of injection", Toast.LENGTH_LONG).show();

            return false;
        }

        if (isEditProcess)
            return true;
        else {
            // The error labels are hidden first, so only the failure found now stays visible.
            if (dosageCount == 1) {
                NormalizeAllTextField();
                if (etName.getText().toString().trim().equals("")) {
                    tvNameValidationError.setVisibility(View.VISIBLE);
                    Toast.makeText(VaccineDoseActivity.this, "Please enter name", Toast.LENGTH_SHORT).show();

                    return false;
                } else if (etTotalDosage.getText().toString().trim().equals("")) {
                    tvDosageValidationError.setVisibility(View.VISIBLE);
                    Toast.makeText(VaccineDoseActivity.this, "Please select total dosage", Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            } else {
                return true;
            }
        }
    }

    private void NormalizeAllTextField() {
        tvNameValidationError.setVisibility(View.GONE);
        tvDosageValidationError.setVisibility(View.GONE);
    }

    /**
     * Clears the dose fields and restores defaults for the dose in view: no attachment, both date
     * boxes unticked, "0"/"Day" for every value and option, and no side effects. Clear calls it,
     * and so does initializeUiWithDosageNumber with "yes", before every new or reloaded dose.
     */
    private void resetAll() {
        etClinicName.setText("");
        etDateInjection.setText("");
        etLotNum.setText("");

        lLVacineVial.setVisibility(View.VISIBLE);
        cvVacineVial.setVisibility(View.GONE);

        etLotNum.requestFocus();

        // null marks no attachment, so a request sent next carries no file part.
        filpathPic = null;

        cbNextVacineVerify.setChecked(false);
        cbNextDosageVerify.setChecked(false);
        // Completed is ticked only on the last dose. For example, with a total of 3 it is ticked
        // on dose 3 and unticked on doses 1 and 2.
        if (!etTotalDosage.getText().toString().equals(""))
            cbCompleted.setChecked(Integer.parseInt(etTotalDosage.getText().toString()) == dosageCount);
        else
            cbCompleted.setChecked(false);
        if (cbCompleted.isChecked()) {

        } else {

        }
        // Both boxes were just unticked, so both rows end up hidden here.
        if (cbNextVacineVerify.isChecked()) {
            llNextVacineDate.setVisibility(View.VISIBLE);
        } else {
            llNextVacineDate.setVisibility(View.GONE);
        }
        if (cbNextDosageVerify.isChecked()) {
            llNextDoseDate.setVisibility(View.VISIBLE);
        } else {
            llNextDoseDate.setVisibility(View.GONE);
        }

        // Setting the value fires the TextWatcher, which calls datesResetting. etDateInjection was
        // cleared above, so that call stores "" in nextDoseDateForDb. Keep this after the
        // injection date is cleared. A value field left in Calendar mode goes back to numbers first.
        EditTextChangeToDateOption(etNextDoseDateValue, dropdownOption[0], input_layout_ndosedate);
        etNextDoseDateValue.setText("0");
        etNextDoseDateOption.setText(dropdownOption[0]);
        tvNextVacineDateHead.setText("Next Series Date -");

        EditTextChangeToDateOption(etNextVacineDateValue, dropdownOption[0], input_layout_nvacdate);
        etNextVacineDateValue.setText("0");
        etNextVacineDateOption.setText(dropdownOption[0]);
        tvNextDosageDateHead.setText("Next Dosage Date -");

        // The effective-date fields have no watcher, so only the text is reset here.
        etEffectiveDateValue.setText("0");
        etEffectiveDateOption.setText(dropdownOption[0]);
        tvEffectiveDateHead.setText("Effective Date -");

        // Both the text and the ids are cleared, and every catalogue flag is reset, so the dialog
        // opens with nothing ticked.
        etSideEffect.setText("");
        sideEffectIds = "";
        resetSideEffectS();
    }

    /**
     * Turns a server type back into a dropdown entry, for example "month" to "Month". The text
     * must not be empty: substring(0, 1) throws StringIndexOutOfBoundsException on "".
     */
    private String capitalizeFirstLetter(String text) {
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }

    /**
     * Creates the record together with its first dose in one multipart request. Every text part
     * uses the same multipart/form-data media type. On success, the local vacineModel is built
     * from the response so later doses can name the record and vaccine ids. The form then moves to
     * dose 2, or the activity finishes when the vaccine has a single dose.
     */
    private void addNewUserVaccine() {

        disableAllButton();
        mProgressDialog = Helping.showProgressDialog(VaccineDoseActivity.this, mProgressDialog);


        RequestBody user_id = RequestBody.create(MediaType.parse("multipart/form-data"), userId);
        // The catalogue id comes from the dropdown selection. isFormValidate checks the name text,
        // not this field.
        RequestBody vaccine_id = RequestBody.create(MediaType.parse("multipart/form-data"), SelectedVacine.getId());
        RequestBody vaccine_name = RequestBody.create(MediaType.parse("multipart/form-data"), etName.getText().toString());
        RequestBody total_dose = RequestBody.create(MediaType.parse("multipart/form-data"), etTotalDosage.getText().toString());
        // The server takes yyyy-MM-dd, while the field shows MM/dd/yyyy.
        RequestBody date_injection = RequestBody.create(MediaType.parse("multipart/form-data"), Helping.convertStringDateToRequiredFormatWithoutDash(etDateInjection.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd"));
        RequestBody lot = RequestBody.create(MediaType.parse("multipart/form-data"), etLotNum.getText().toString());
        RequestBody center_dose = RequestBody.create(MediaType.parse("multipart/form-data"), etClinicName.getText().toString());
        // A next date goes out only while its box is ticked. Otherwise an empty string is sent,
        // even if a date was computed.
        RequestBody next_vaccine_date = RequestBody.create(MediaType.parse("multipart/form-data"), cbNextVacineVerify.isChecked() ? nextVacineDateForDb : "");
        // An empty value field is sent as "0", matching the default that resetAll sets.
        RequestBody next_vaccine_date_value = RequestBody.create(MediaType.parse("multipart/form-data"), etNextVacineDateValue.getText().toString().equals("") ? "0" : etNextVacineDateValue.getText().toString());
        // Types are sent in lower case, for example "Week" as "week". setDoseValues turns them
        // back with capitalizeFirstLetter.
        RequestBody next_vaccine_type = RequestBody.create(MediaType.parse("multipart/form-data"), etNextVacineDateOption.getText().toString().toLowerCase());
        RequestBody next_vaccine_dose_date = RequestBody.create(MediaType.parse("multipart/form-data"), cbNextDosageVerify.isChecked() ? nextDoseDateForDb : "");
        RequestBody next_vaccine_dose_date_value = RequestBody.create(MediaType.parse("multipart/form-data"), etNextDoseDateValue.getText().toString().equals("") ? "0" : etNextDoseDateValue.getText().toString());
        RequestBody next_vaccine_dose_type = RequestBody.create(MediaType.parse("multipart/form-data"), etNextDoseDateOption.getText().toString().toLowerCase());
        RequestBody effective_date_value = RequestBody.create(MediaType.parse("multipart/form-data"), etEffectiveDateValue.getText().toString().equals("") ? "0" : etEffectiveDateValue.getText().toString());
        RequestBody effective_date_type = RequestBody.create(MediaType.parse("multipart/form-data"), etEffectiveDateOption.getText().toString().toLowerCase());
        RequestBody effective_date = RequestBody.create(MediaType.parse("multipart/form-data"), effectiveDateForDb);
        RequestBody is_next_vaccine_date = RequestBody.create(MediaType.parse("multipart/form-data"), cbNextVacineVerify.isChecked() ? "1" : "0");
        RequestBody is_next_vaccine_dose_date = RequestBody.create(MediaType.parse("multipart/form-data"), cbNextDosageVerify.isChecked() ? "1" : "0");
        RequestBody is_completed = RequestBody.create(MediaType.parse("multipart/form-data"), cbCompleted.isChecked() ? "1" : "0");
        RequestBody side_effect_id = RequestBody.create(MediaType.parse("multipart/form-data"), sideEffectIds);
        RequestBody preset_notification = RequestBody.create(MediaType.parse("multipart/form-data"), cbPresetDoseNotify.isChecked() ? "1" : "0");
        MultipartBody.Part fileToUpload;

        // A "loaded" server image is sent by re-encoding what ivVacineVial currently shows. A
        // "loaded_pdf" is sent from the downloaded copy. Any other non-empty value is read from
        // disk. A null or empty (rejected or cleared) value sends no file part.
        if (filpathPic != null && !filpathPic.equals("")) {
            if (filpathPic.equals("loaded")) {
                File file = Helping.ConvertImageViewToFileObject(VaccineDoseActivity.this, ivVacineVial, "vacineImg");
                RequestBody photos = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                fileToUpload = MultipartBody.Part.createFormData("vaccine_card_image", file.getName(), photos);
            } else if (filpathPic.equals("loaded_pdf")) {
                RequestBody photos = RequestBody.create(MediaType.parse("multipart/form-data"), fileServerPdf);
                fileToUpload = MultipartBody.Part.createFormData("vaccine_card_image", fileServerPdf.getName(), photos);
            } else {
                File file = new File(filpathPic);
                RequestBody photos = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                fileToUpload = MultipartBody.Part.createFormData("vaccine_card_image", file.getName(), photos);
            }
        } else {
            // A null part leaves vaccine_card_image out of the request, because Retrofit skips
            // null @Part arguments.
            File file = new File("");
            fileToUpload = null;
        }

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<UserVaccineResponse> call = apiService.addUserVaccine(user_id, vaccine_id, vaccine_name, total_dose, date_injection, lot, center_dose, fileToUpload, next_vaccine_date, next_vaccine_type, next_vaccine_date_value, is_next_vaccine_date, is_completed, next_vaccine_dose_date, next_vaccine_dose_type, next_vaccine_dose_date_value, is_next_vaccine_dose_date, effective_date_type, effective_date_value, effective_date, side_effect_id, preset_notification);
        call.enqueue(new Callback<UserVaccineResponse>() {
            @Override
            public void onResponse(Call<UserVaccineResponse> call, Response<UserVaccineResponse> response) {
                enableAllButton();
                Helping.dismissProgressDialog(mProgressDialog);
                // Only HTTP 200 counts as success. Other codes go to
                // Helping.showRespectiveErrorMessages, and the form stays filled so the user can
                // send again.
                if (response.code() == 200) {

                    // The local record mirrors the server's answer, and its dose list starts with
                    // exactly the one dose just saved. That keeps list index dosageCount - 1 in
                    // step for Prev and edits.
                    vacineModel = new USerVaccinesModel();
                    vacineModel.setVaccine_name(response.body().getData().getUservaccine().getName());
                    vacineModel.setId(response.body().getData().getUservaccine().getId());
                    vacineModel.setVaccine_id(SelectedVacine.getId());
                    vacineModel.setIs_next_vaccine_date(response.body().getData().getUservaccine().getIs_next_vaccine_date());
                    vacineModel.setTotal_dose(response.body().getData().getUservaccine().getTotal_dose());

                    DoseInformationModel mCurrentDose = new DoseInformationModel();

                    mCurrentDose.setId(response.body().getData().getUservaccine().getDose().getId());
                    mCurrentDose.setUservaccine_id(response.body().getData().getUservaccine().getDose().getUservaccine_id());
                    mCurrentDose.setDate_injection(response.body().getData().getUservaccine().getDose().getDate_injection());
                    mCurrentDose.setCenter_dose(response.body().getData().getUservaccine().getDose().getCenter_dose());
                    mCurrentDose.setDose_no(response.body().getData().getUservaccine().getDose().getDose_no());
                    mCurrentDose.setIs_last_dose(response.body().getData().getUservaccine().getDose().getIs_last_dose());
                    mCurrentDose.setLot(response.body().getData().getUservaccine().getDose().getLot());
                    mCurrentDose.setIs_next_vaccine_dose_date(response.body().getData().getUservaccine().getDose().getIs_next_vaccine_dose_date());
                    mCurrentDose.setNext_vaccine_dose_date(response.body().getData().getUservaccine().getDose().getNext_vaccine_dose_date());
                    mCurrentDose.setNext_vaccine_dose_type(response.body().getData().getUservaccine().getDose().getNext_vaccine_dose_type());
                    mCurrentDose.setNext_vaccine_dose_date_value(response.body().getData().getUservaccine().getDose().getNext_vaccine_dose_date_value());

                    ArrayList<DoseInformationModel> doseList = new ArrayList<>();
                    doseList.add(mCurrentDose);

                    vacineModel.setDoses_information(doseList);

                    // When doses remain, the record now exists, so the name and total are locked
                    // the same way as in Edit mode, and the form resets for the next dose. For
                    // example, a total of 3 moves to dose 2 of 3.
                    if (dosageCount < Integer.parseInt(etTotalDosage.getText().toString())) {
                        dosageCount = dosageCount + 1;

                        etName.setVisibility(View.VISIBLE);
                        etName.setClickable(false);
                        etName.setFocusable(false);
                        etName.setLongClickable(false);
                        etName.setDropDownHeight(0);

                        etTotalDosage.setClickable(false);
                        etTotalDosage.setLongClickable(false);
                        etTotalDosage.setFocusable(false);
                        initializeUiWithDosageNumber(Integer.parseInt(etTotalDosage.getText().toString()), "yes");
                    } else {
                        // A single-dose vaccine finishes here, right after its only dose is saved.
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        VaccineDoseActivity.this.finish();
                    }

                } else {
                    Helping.showRespectiveErrorMessages(VaccineDoseActivity.this, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<UserVaccineResponse> call, Throwable t) {
                enableAllButton();
                Helping.dismissProgressDialog(mProgressDialog);
                // A failed call leaves the form and dosageCount unchanged, so Next can be tried
                // again.
                Toast.makeText(VaccineDoseActivity.this, "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adds dose dosageCount to an existing record. The form is encoded the same way as in
     * addNewUserVaccine, with the dose number and both ids added. On success the new dose is
     * appended to vacineModel's list, and the form moves to the next dose or the activity finishes
     * after the last one.
     */
    private void addNewUserDose(String vaccine_id, String user_vaccine_id) {

        disableAllButton();
        mProgressDialog = Helping.showProgressDialog(VaccineDoseActivity.this, mProgressDialog);


        RequestBody vaccine_id_data = RequestBody.create(MediaType.parse("multipart/form-data"), vaccine_id);
        RequestBody user_vaccine_id_data = RequestBody.create(MediaType.parse("multipart/form-data"), user_vaccine_id);
        RequestBody user_id = RequestBody.create(MediaType.parse("multipart/form-data"), userId);
        // The server receives the on-screen position as the dose number, for example "3" for the
        // third dose.
        RequestBody dose_no = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(dosageCount));
        RequestBody date_injection = RequestBody.create(MediaType.parse("multipart/form-data"), Helping.convertStringDateToRequiredFormatWithoutDash(etDateInjection.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd"));
        RequestBody lot = RequestBody.create(MediaType.parse("multipart/form-data"), etLotNum.getText().toString());
        RequestBody center_dose = RequestBody.create(MediaType.parse("multipart/form-data"), etClinicName.getText().toString());
        RequestBody next_vaccine_date = RequestBody.create(MediaType.parse("multipart/form-data"), cbNextVacineVerify.isChecked() ? nextVacineDateForDb : "");
        RequestBody next_vaccine_date_value = RequestBody.create(MediaType.parse("multipart/form-data"), etNextVacineDateValue.getText().toString().equals("") ? "0" : etNextVacineDateValue.getText().toString());
        RequestBody next_vaccine_type = RequestBody.create(MediaType.parse("multipart/form-data"), etNextVacineDateOption.getText().toString().toLowerCase());
        RequestBody next_vaccine_dose_date = RequestBody.create(MediaType.parse("multipart/form-data"), cbNextDosageVerify.isChecked() ? nextDoseDateForDb : "");
        RequestBody next_vaccine_dose_date_value = RequestBody.create(MediaType.parse("multipart/form-data"), etNextDoseDateValue.getText().toString().equals("") ? "0" : etNextDoseDateValue.getText().toString());
        RequestBody next_vaccine_dose_type = RequestBody.create(MediaType.parse("multipart/form-data"), etNextDoseDateOption.getText().toString().toLowerCase());
        RequestBody effective_date_value = RequestBody.create(MediaType.parse("multipart/form-data"), etEffectiveDateValue.getText().toString().equals("") ? "0" : etEffectiveDateValue.getText().toString());
        RequestBody effective_date_type = RequestBody.create(MediaType.parse("multipart/form-data"), etEffectiveDateOption.getText().toString().toLowerCase());
        RequestBody effective_date = RequestBody.create(MediaType.parse("multipart/form-data"), effectiveDateForDb);
        RequestBody is_next_vaccine_date = RequestBody.create(MediaType.parse("multipart/form-data"), cbNextVacineVerify.isChecked() ? "1" : "0");
        RequestBody is_next_vaccine_dose_date = RequestBody.create(MediaType.parse("multipart/form-data"), cbNextDosageVerify.isChecked() ? "1" : "0");
        RequestBody is_completed = RequestBody.create(MediaType.parse("multipart/form-data"), cbCompleted.isChecked() ? "1" : "0");
        RequestBody side_effect_id = RequestBody.create(MediaType.parse("multipart/form-data"), sideEffectIds);
        RequestBody preset_notification = RequestBody.create(MediaType.parse("multipart/form-data"), cbPresetDoseNotify.isChecked() ? "1" : "0");
        MultipartBody.Part fileToUpload;

        if (filpathPic != null && !filpathPic.equals("")) {
            if (filpathPic.equals("loaded")) {
                File file = Helping.ConvertImageViewToFileObject(VaccineDoseActivity.this, ivVacineVial, "vacineImg");
                RequestBody photos = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                fileToUpload = MultipartBody.Part.createFormData("vaccine_card_image", file.getName(), photos);
            } else if (filpathPic.equals("loaded_pdf")) {
                RequestBody photos = RequestBody.create(MediaType.parse("multipart/form-data"), fileServerPdf);
                fileToUpload = MultipartBody.Part.createFormData("vaccine_card_image", fileServerPdf.getName(), photos);
            } else {
                File file = new File(filpathPic);
                RequestBody photos = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                fileToUpload = MultipartBody.Part.createFormData("vaccine_card_image", file.getName(), photos);
            }
        } else {
            File file = new File("");
            fileToUpload = null;
        }

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<DoseCommonResponse> call = apiService.addUserVacineDose(user_id, vaccine_id_data, user_vaccine_id_data, dose_no, date_injection, lot, center_dose, fileToUpload, next_vaccine_date, next_vaccine_type, next_vaccine_date_value, is_next_vaccine_date, is_completed, next_vaccine_dose_date, next_vaccine_dose_type, next_vaccine_dose_date_value, is_next_vaccine_dose_date, effective_date_type, effective_date_value, effective_date, side_effect_id, preset_notification);
        call.enqueue(new Callback<DoseCommonResponse>() {
            @Override
            public void onResponse(Call<DoseCommonResponse> call, Response<DoseCommonResponse> response) {
                enableAllButton();
                Helping.dismissProgressDialog(mProgressDialog);
                if (response.code() == 200) {

                    DoseInformationModel mCurrentDose = new DoseInformationModel();

                    mCurrentDose.setId(response.body().getData().getVaccine_dose().getId());
                    mCurrentDose.setUservaccine_id(response.body().getData().getVaccine_dose().getUservaccine_id());
                    mCurrentDose.setDate_injection(response.body().getData().getVaccine_dose().getDate_injection());
                    mCurrentDose.setCenter_dose(response.body().getData().getVaccine_dose().getCenter_dose());
                    mCurrentDose.setDose_no(response.body().getData().getVaccine_dose().getDose_no());
                    mCurrentDose.setIs_last_dose(response.body().getData().getVaccine_dose().getIs_last_dose());
                    mCurrentDose.setLot(response.body().getData().getVaccine_dose().getLot());
                    mCurrentDose.setVaccine_card_image_url(response.body().getData().getVaccine_dose().getVaccine_card_image_url());
                    mCurrentDose.setIs_next_vaccine_dose_date(response.body().getData().getVaccine_dose().getIs_next_vaccine_dose_date());
                    mCurrentDose.setNext_vaccine_dose_date(response.body().getData().getVaccine_dose().getNext_vaccine_dose_date());
                    mCurrentDose.setNext_vaccine_dose_date_value(response.body().getData().getVaccine_dose().getNext_vaccine_dose_date_value());
                    mCurrentDose.setNext_vaccine_dose_type(response.body().getData().getVaccine_dose().getNext_vaccine_dose_type());

                    // Appending keeps the list size equal to the number of saved doses. Prev and
                    // editUserDose rely on this when they look up get(dosageCount - 1).
                    vacineModel.getDoses_information().add(mCurrentDose);

                    if (dosageCount < Integer.parseInt(etTotalDosage.getText().toString())) {
                        dosageCount = dosageCount + 1;
                        initializeUiWithDosageNumber(Integer.parseInt(etTotalDosage.getText().toString()), "yes");
                        // The parked form, if any, has just been saved as this dose, so it is
                        // dropped.
                        cacheDoseItem = null;
                    } else {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        VaccineDoseActivity.this.finish();
                    }

                } else {
                    Helping.showRespectiveErrorMessages(VaccineDoseActivity.this, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<DoseCommonResponse> call, Throwable t) {
                enableAllButton();
                Helping.dismissProgressDialog(mProgressDialog);
                Toast.makeText(VaccineDoseActivity.this, "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Updates the saved dose shown on screen and then moves forward. If the next dose is saved
     * too, it is fetched; otherwise the parked unsaved form, if any, is restored and the activity
     * leaves edit mode. After the last dose, it finishes.
     */
    private void editUserDose(String dose_id, String user_vaccine_id) {

        disableAllButton();
        mProgressDialog = Helping.showProgressDialog(VaccineDoseActivity.this, mProgressDialog);

        RequestBody dose_id_data = RequestBody.create(MediaType.parse("multipart/form-data"), dose_id);
        RequestBody user_vaccine_id_data = RequestBody.create(MediaType.parse("multipart/form-data"), user_vaccine_id);
        RequestBody user_id = RequestBody.create(MediaType.parse("multipart/form-data"), userId);
        RequestBody dose_no = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(dosageCount));
        RequestBody date_injection = RequestBody.create(MediaType.parse("multipart/form-data"), Helping.convertStringDateToRequiredFormatWithoutDash(etDateInjection.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd"));
        RequestBody lot = RequestBody.create(MediaType.parse("multipart/form-data"), etLotNum.getText().toString());
        RequestBody center_dose = RequestBody.create(MediaType.parse("multipart/form-data"), etClinicName.getText().toString());
        RequestBody next_vaccine_date = RequestBody.create(MediaType.parse("multipart/form-data"), cbNextVacineVerify.isChecked() ? nextVacineDateForDb : "");
        RequestBody next_vaccine_date_value = RequestBody.create(MediaType.parse("multipart/form-data"), etNextVacineDateValue.getText().toString().equals("") ? "0" : etNextVacineDateValue.getText().toString());
        RequestBody next_vaccine_type = RequestBody.create(MediaType.parse("multipart/form-data"), etNextVacineDateOption.getText().toString().toLowerCase());
        RequestBody next_vaccine_dose_date = RequestBody.create(MediaType.parse("multipart/form-data"), cbNextDosageVerify.isChecked() ? nextDoseDateForDb : "");
        RequestBody next_vaccine_dose_date_value = RequestBody.create(MediaType.parse("multipart/form-data"), etNextDoseDateValue.getText().toString().equals("") ? "0" : etNextDoseDateValue.getText().toString());
        RequestBody next_vaccine_dose_type = RequestBody.create(MediaType.parse("multipart/form-data"), etNextDoseDateOption.getText().toString().toLowerCase());
        RequestBody effective_date_value = RequestBody.create(MediaType.parse("multipart/form-data"), etEffectiveDateValue.getText().toString().equals("") ? "0" : etEffectiveDateValue.getText().toString());
        RequestBody effective_date_type = RequestBody.create(MediaType.parse("multipart/form-data"), etEffectiveDateOption.getText().toString().toLowerCase());
        RequestBody effective_date = RequestBody.create(MediaType.parse("multipart/form-data"), effectiveDateForDb);
        RequestBody is_next_vaccine_date = RequestBody.create(MediaType.parse("multipart/form-data"), cbNextVacineVerify.isChecked() ? "1" : "0");
        RequestBody is_next_vaccine_dose_date = RequestBody.create(MediaType.parse("multipart/form-data"), cbNextDosageVerify.isChecked() ? "1" : "0");
        RequestBody is_completed = RequestBody.create(MediaType.parse("multipart/form-data"), cbCompleted.isChecked() ? "1" : "0");
        RequestBody side_effect_id = RequestBody.create(MediaType.parse("multipart/form-data"), sideEffectIds);
        RequestBody preset_notification = RequestBody.create(MediaType.parse("multipart/form-data"), cbPresetDoseNotify.isChecked() ? "1" : "0");
        MultipartBody.Part fileToUpload;

        if (filpathPic != null && !filpathPic.equals("")) {
            if (filpathPic.equals("loaded")) {
                File file = Helping.ConvertImageViewToFileObject(VaccineDoseActivity.this, ivVacineVial, "vacineImg");
                RequestBody photos = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                fileToUpload = MultipartBody.Part.createFormData("vaccine_card_image", file.getName(), photos);
            } else if (filpathPic.equals("loaded_pdf")) {
                RequestBody photos = RequestBody.create(MediaType.parse("multipart/form-data"), fileServerPdf);
                fileToUpload = MultipartBody.Part.createFormData("vaccine_card_image", fileServerPdf.getName(), photos);
            } else {
                File file = new File(filpathPic);
                RequestBody photos = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                fileToUpload = MultipartBody.Part.createFormData("vaccine_card_image", file.getName(), photos);
            }
        } else {
            File file = new File("");
            fileToUpload = null;
        }

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<DoseCommonResponse> call = apiService.editUserVacineDose(user_id, dose_id_data, user_vaccine_id_data, dose_no, date_injection, lot, center_dose, fileToUpload, next_vaccine_date, next_vaccine_type, next_vaccine_date_value, is_next_vaccine_date, is_completed, next_vaccine_dose_date, next_vaccine_dose_type, next_vaccine_dose_date_value, is_next_vaccine_dose_date, effective_date_type, effective_date_value, effective_date, side_effect_id, preset_notification);
        call.enqueue(new Callback<DoseCommonResponse>() {
            @Override
            public void onResponse(Call<DoseCommonResponse> call, Response<DoseCommonResponse> response) {
                // Buttons are not re-enabled here on success. When another dose is fetched, that
                // load re-enables them when it finishes.
                Helping.dismissProgressDialog(mProgressDialog);
                if (response.code() == 200) {

                    // Copies the server's stored values back into the local list entry, so a later
                    // visit via the intent model or Prev matches the server.
                    vacineModel.getDoses_information().get(dosageCount - 1).setDate_injection(response.body().getData().getVaccine_dose().getDate_injection());
                    vacineModel.getDoses_information().get(dosageCount - 1).setCenter_dose(response.body().getData().getVaccine_dose().getCenter_dose());
                    vacineModel.getDoses_information().get(dosageCount - 1).setDose_no(response.body().getData().getVaccine_dose().getDose_no());
                    vacineModel.getDoses_information().get(dosageCount - 1).setIs_last_dose(response.body().getData().getVaccine_dose().getIs_last_dose());
                    vacineModel.getDoses_information().get(dosageCount - 1).setLot(response.body().getData().getVaccine_dose().getLot());
                    vacineModel.getDoses_information().get(dosageCount - 1).setVaccine_card_image_url(response.body().getData().getVaccine_dose().getVaccine_card_image_url());
                    vacineModel.getDoses_information().get(dosageCount - 1).setIs_next_vaccine_dose_date(response.body().getData().getVaccine_dose().getIs_next_vaccine_dose_date());
                    vacineModel.getDoses_information().get(dosageCount - 1).setNext_vaccine_dose_date(response.body().getData().getVaccine_dose().getNext_vaccine_dose_date());
                    vacineModel.getDoses_information().get(dosageCount - 1).setNext_vaccine_dose_date_value(response.body().getData().getVaccine_dose().getNext_vaccine_dose_date_value());
                    vacineModel.getDoses_information().get(dosageCount - 1).setNext_vaccine_dose_type(response.body().getData().getVaccine_dose().getNext_vaccine_dose_type());

                    // Walking forward. For example, with 4 doses and 2 saved, editing dose 1 moves
                    // to dose 2 and fetches it. Editing dose 2 moves to dose 3, which is beyond
                    // the list, so the parked form comes back and the next Next adds it as a new
                    // dose.
                    if (dosageCount < Integer.parseInt(etTotalDosage.getText().toString())) {
                        dosageCount = dosageCount + 1;
                        initializeUiWithDosageNumber(Integer.parseInt(etTotalDosage.getText().toString()), "yes");
                        if (dosageCount <= vacineModel.getDoses_information().size()) {
                            getUserDoseDetail(vacineModel.getDoses_information().get(dosageCount - 1).getId());
                        } else {
                            // The form was reset just above, so when nothing is parked the new
                            // dose starts blank.
                            enableAllButton();
                            if (cacheDoseItem != null)
                                setDoseValues(cacheDoseItem);
                            isEditProcess = false;
                        }
                    } else {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        VaccineDoseActivity.this.finish();
                    }

                } else {
                    enableAllButton();
                    Helping.showRespectiveErrorMessages(VaccineDoseActivity.this, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<DoseCommonResponse> call, Throwable t) {
                enableAllButton();
                Helping.dismissProgressDialog(mProgressDialog);
                Toast.makeText(VaccineDoseActivity.this, "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Helping.hideKeyboard(VaccineDoseActivity.this);
    }

    /**
     * Fetches one saved dose by id and fills the form from it. Only a non-null dose switches the
     * activity to edit mode; if the answer carries no dose, the mode is unchanged and the buttons
     * come back on.
     */
    private void getUserDoseDetail(String dose_id) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        mProgressDialog = Helping.showProgressDialog(VaccineDoseActivity.this, mProgressDialog);
        Call<GetDoseDetailResponse> call = apiService.getUserDoseDetails(dose_id);
        call.enqueue(new Callback<GetDoseDetailResponse>() {
            @Override
            public void onResponse(Call<GetDoseDetailResponse> call, Response<GetDoseDetailResponse> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (response.code() == 200) {
                    if (response.body().getData().getVaccine_dose() != null) {
                        isEditProcess = true;
                        setDoseValues(response.body().getData().getVaccine_dose());
                    }else
                        enableAllButton();
                } else {
                    enableAllButton();
                    Helping.showRespectiveErrorMessages(VaccineDoseActivity.this, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<GetDoseDetailResponse> call, Throwable t) {
                enableAllButton();
                Helping.dismissProgressDialog(mProgressDialog);
                Toast.makeText(VaccineDoseActivity.this, R.string.service_fail_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The local copy of a server PDF, created by setDoseValues. It is uploaded again when
     * filpathPic is "loaded_pdf".
     */
    File fileServerPdf = null;

    /**
     * Fills the form from a dose model, either a server answer or the parked cacheDoseItem. The
     * attachment is set up first, then the fields, checkboxes and next-date rows, and last the
     * side effects. For a server image, filpathPic becomes "loaded", so a later save re-encodes
     * whatever ivVacineVial shows.
     */
    private void setDoseValues(GetVacineDoseDetailItemModel currentItem) {

        if (currentItem.getVaccine_card_image_url() != null) {
            if (!currentItem.getVaccine_card_image_url().isEmpty()) {
                // "Cache" is the marker written by setDataInChache. The path and bitmap come from
                // the separate cache fields, not from the model.
                if (currentItem.getVaccine_card_image_url().equals("Cache")) {
                    filpathPic = filePathPicCache;
                    lLVacineVial.setVisibility(View.GONE);
                    cvVacineVial.setVisibility(View.VISIBLE);
                    ivVacineVial.setImageBitmap(bitmapCache);
                } else {
                    lLVacineVial.setVisibility(View.GONE);
                    cvVacineVial.setVisibility(View.VISIBLE);
                    // A URL containing ".pdf" gets a PDF icon and is downloaded to a fixed file,
                    // so that saving the dose unchanged can upload the PDF again.
                    if (currentItem.getVaccine_card_image_url().contains(".pdf")) {
                        ivVacineVial.setImageResource(R.drawable.ic_pdf);
                        filpathPic = "loaded_pdf";
                        String rootPath = Environment.getExternalStorageDirectory().toString();
                        File pdfFolder = new File(rootPath, "pdf");
                        pdfFolder.mkdir();
                        // Every PDF load reuses the same Read.pdf under a pdf folder in external
                        // storage, replacing what the previous load left there.
                        fileServerPdf = new File(pdfFolder, "Read.pdf");
                        try {
                            fileServerPdf.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Helping.DownloadFile(currentItem.getVaccine_card_image_url(), fileServerPdf);
                    } else {

                        // Picasso loads asynchronously. The buttons come back on when the load
                        // ends, whether it succeeds or fails.
                        Picasso.get().load(currentItem.getVaccine_card_image_url()).into(ivVacineVial, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                enableAllButton();
                            }

                            @Override
                            public void onError(Exception e) {
                                enableAllButton();
                            }
                        });
                        filpathPic = "loaded";
                    }
                    // Kept for the View button, which previews server attachments by URL.
                    resultUrl = currentItem.getVaccine_card_image_url();
                }
            } else {
                enableAllButton();
            }
        } else {
            enableAllButton();
        }

        imageUrlCurrent = currentItem.getVaccine_card_image_url();
        // The server's yyyy-MM-dd date is shown as MM/dd/yyyy, the pattern datesResetting parses.
        etDateInjection.setText(Helping.convertStringDateToRequiredFormatWithoutDash(currentItem.getDate_injection(), "yyyy-MM-dd", "MM/dd/yyyy"));
        etClinicName.setText(currentItem.getCenter_dose());
        etLotNum.setText(currentItem.getLot());
        // Each flag is ticked only when the server value is exactly "1"; any other string unticks
        // it.
        cbCompleted.setChecked(currentItem.getIs_completed().equals("1") ? true : false);
        cbNextDosageVerify.setChecked(currentItem.getIs_next_vaccine_dose_date().equals("1") ? true : false);
        cbNextVacineVerify.setChecked(currentItem.getIs_next_vaccine_date().equals("1") ? true : false);
        cbPresetDoseNotify.setChecked(currentItem.getPreset_notification().equals("1") ? true : false);

        if (cbNextDosageVerify.isChecked()) {
            llNextDoseDate.setVisibility(View.VISIBLE);
            // The server holds the type in lower case (it is sent with toLowerCase). Capitalising
            // it, for example "week" to "Week", makes it equal the dropdownOption entries that
            // datesResetting compares against. The option and the field's mode are set before the
            // value, so the TextWatcher reads a Calendar date as a date.
            etNextDoseDateOption.setText(capitalizeFirstLetter(currentItem.getNext_vaccine_dose_type()));
            EditTextChangeToDateOption(etNextDoseDateValue, etNextDoseDateOption.getText().toString(), input_layout_ndosedate);
            etNextDoseDateValue.setText(currentItem.getNext_vaccine_dose_date_value());
            nextDoseDateForDb = datesResetting(etNextDoseDateValue.getText().toString(), etNextDoseDateOption.getText().toString(), tvNextDosageDateHead, "Next Dose Date");
        } else {
            llNextDoseDate.setVisibility(View.GONE);
            nextDoseDateForDb = "";
        }
        // The series date is restored the same way as the dose date: option first, then the
        // field's mode, then the value, then the computed date.
        if (cbNextVacineVerify.isChecked()) {
            llNextVacineDate.setVisibility(View.VISIBLE);
            etNextVacineDateOption.setText(capitalizeFirstLetter(currentItem.getNext_vaccine_type()));
            EditTextChangeToDateOption(etNextVacineDateValue, etNextVacineDateOption.getText().toString(), input_layout_nvacdate);
            etNextVacineDateValue.setText(currentItem.getNext_vaccine_date_value());
            nextVacineDateForDb = datesResetting(etNextVacineDateValue.getText().toString(), etNextVacineDateOption.getText().toString(), tvNextVacineDateHead, "Next Series Date");
        } else {
            llNextVacineDate.setVisibility(View.GONE);
            nextVacineDateForDb = "";
        }
        // Locked again here because EditTextChangeToDateOption above may have made a value field
        // focusable.
        if (isOnlyView.equals("1"))
            disableAllViews();
        boolean ischecked = cbCompleted.isChecked();
        String listOfSideEfects = "";
        // Names are joined with ", " for display and ids with "," for sending. For example, two
        // items with ids a and b produce "a,b". The ids are appended to the current sideEffectIds,
        // which the resetAll run before each load has cleared.
        for (SideEffectsItem mCurrentItem : currentItem.getSideeffects()) {
            if (listOfSideEfects.equals(""))
                listOfSideEfects = mCurrentItem.getName();
            else
                listOfSideEfects = listOfSideEfects + ", " + mCurrentItem.getName();
            sideEffectIds = sideEffectIds.equals("") ? mCurrentItem.getId() : sideEffectIds + "," + mCurrentItem.getId();
            // The matching catalogue entry is flagged so the dialog opens with it ticked. An item
            // that has no match still appears in the text and the ids.
            for (SideEffectsItem mCurrentSideEfectItem : allSideEfffects) {
                if (mCurrentItem.getId().equals(mCurrentSideEfectItem.getId())) {
                    mCurrentSideEfectItem.setIs_active("1");
                    break;
                }
            }
        }
        etSideEffect.setText(listOfSideEfects);
    }

    /**
     * Loads the side-effect catalogue and clears every flag on it. In Edit mode the current dose
     * is fetched next, whether the catalogue load succeeded or failed, so that it is marked on the
     * current list.
     */
    private void getSideEffects() {

        mProgressDialog = Helping.showProgressDialog(VaccineDoseActivity.this, mProgressDialog);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<GetSideEffectResponse> call = apiService.getSideEffects();
        call.enqueue(new Callback<GetSideEffectResponse>() {
            @Override
            public void onResponse(Call<GetSideEffectResponse> call, Response<GetSideEffectResponse> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (response.code() == 200) {
                    // The catalogue is replaced wholesale. That is why setDoseValues must run
                    // after this step to keep its marks.
                    allSideEfffects = response.body().getData().getGetsideeffects();
                    resetSideEffectS();
                    // Fetching the dose only after the catalogue arrives puts its side-effect
                    // flags on this list rather than on an older one.
                    if (commingFrom.equals("Edit")) {
                        disableAllButton();
                        getUserDoseDetail(vacineModel.getDoses_information().get(dosageCount - 1).getId());
                    }
                } else {
                    Helping.showRespectiveErrorMessages(VaccineDoseActivity.this, response.code(), response.errorBody());
                    if (commingFrom.equals("Edit"))
                        getUserDoseDetail(vacineModel.getDoses_information().get(dosageCount - 1).getId());
                }
            }

            @Override
            public void onFailure(Call<GetSideEffectResponse> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                Toast.makeText(VaccineDoseActivity.this, "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
                // Without the side effects the dose is still loaded, so Next edits it instead of
                // adding it again.
                if (commingFrom.equals("Edit"))
                    getUserDoseDetail(vacineModel.getDoses_information().get(dosageCount - 1).getId());
            }
        });
    }

    /**
     * Unflags every catalogue entry so the dialog starts with nothing ticked.
     */
    private void resetSideEffectS() {
        for (SideEffectsItem mCurrentSideItem : allSideEfffects)
            mCurrentSideItem.setIs_active("0");
    }

    /**
     * Shows the catalogue in a list dialog backed by SideEffectAdaptor. Only Save copies the
     * choice into the field and sideEffectIds; dismissing the dialog leaves both as they were.
     */
    private void showSideEffectSpiner() {

        final Dialog dialog = new Dialog(VaccineDoseActivity.this) {
            @Override
            public void dismiss() {
                super.dismiss();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_side_effect);

        RecyclerView rvSideEffect = dialog.findViewById(R.id.rvSideEffect);
        TextView btnSave = dialog.findViewById(R.id.btnSave);


        rvSideEffect.setVisibility(View.VISIBLE);
        rvSideEffect.setLayoutManager(new LinearLayoutManager(this));
        rvSideEffect.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the same list object that backs the form, so its is_active flags
        // describe the current choice.
        SideEffectAdaptor msadaptor = new SideEffectAdaptor(VaccineDoseActivity.this, allSideEfffects);
        rvSideEffect.setAdapter(msadaptor);


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // The text and ids are rebuilt from scratch over the ticked items, in catalogue
                // order. For example, ticking the second and fifth entries gives their names
                // joined by ", " and their ids joined by ",".
                allSideEfffects = msadaptor.getList();
                String datasEtSideEffects = "";
                sideEffectIds = "";
                for (SideEffectsItem mCurrentSideEfectItem : allSideEfffects)
                    if (mCurrentSideEfectItem.getIs_active().equals("1")) {
                        if (datasEtSideEffects.equals(""))
                            datasEtSideEffects = mCurrentSideEfectItem.getName();
                        else
                            datasEtSideEffects = datasEtSideEffects + ", " + mCurrentSideEfectItem.getName();

                        sideEffectIds = sideEffectIds.equals("") ? mCurrentSideEfectItem.getId() : sideEffectIds + "," + mCurrentSideEfectItem.getId();
                    }

                etSideEffect.setText(datasEtSideEffects);

            }
        });

        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Loads the vaccine catalogue for the name dropdown. No progress dialog is shown, and a
     * failure only leaves the dropdown empty.
     */
    private void getAllVaccines() {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<GetVaccineResponseModel> call = apiService.getAllVaccines();
        call.enqueue(new Callback<GetVaccineResponseModel>() {
            @Override
            public void onResponse(Call<GetVaccineResponseModel> call, Response<GetVaccineResponseModel> response) {
                if (response.code() == 200) {
                    try {
                        // The names are cleared and refilled in the catalogue's order. That keeps
                        // a dropdown position equal to the matching allVaccines index, which the
                        // name item handler relies on.
                        dropdownVaccine.clear();
                        allVaccines = response.body().getData().getGetvaccines();
                        for (VaccineItem current : allVaccines)
                            dropdownVaccine.add(current.getName());

                        // A fresh adapter is installed because the one from onCreate was built
                        // over the empty list.
                        etName.setAdapter(new ArrayAdapter<>(VaccineDoseActivity.this, android.R.layout.simple_dropdown_item_1line, dropdownVaccine));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    Helping.showRespectiveErrorMessages(VaccineDoseActivity.this, response.code(), response.errorBody());

            }

            @Override
            public void onFailure(Call<GetVaccineResponseModel> call, Throwable t) {
                Toast.makeText(VaccineDoseActivity.this, "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
