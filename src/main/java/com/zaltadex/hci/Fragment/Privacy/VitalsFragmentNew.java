/*
 * Shows a person's vital-sign history in a list and lets the user add a new reading through a
 * popup form. When the fragment attaches, it restores comingFrom and userId from its arguments if
 * needed. onCreateView then sets up the host toolbar and, for three of the origins, loads the
 * history from the server. The add button opens showVitalAddDialog, whose Add button runs
 * isFormValidate and then AddVital; on success, AddVital puts the new reading at the top of the
 * list without fetching the list again. The Next button calls switchFragment, whose target depends
 * on comingFrom. The methods share state through fields: userId, modelHistoryVitalsList,
 * historyVitalsAdapter and the dialog's input and error views.
 */
package com.zaltadex.hci.Fragment.Privacy;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Activity.AddPerson.AddPersonHippaConsentActivity;
import com.zaltadex.hci.Adapter.Privacy.HistoryVitalsAdapter;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.Interfaces.ClickedInterface;
import com.zaltadex.hci.Interfaces.FragmentCallBack;
import com.zaltadex.hci.Interfaces.SwitchFragmentVitalInterface;
import com.zaltadex.hci.ModelClass.CommonResponseModel;
import com.zaltadex.hci.ModelClass.GetUserVitalsResponseModel;
import com.zaltadex.hci.ModelClass.Privacy.ModelHistoryVitals;
import com.zaltadex.hci.ModelClass.UserDataModel;
import com.zaltadex.hci.ModelClass.VitalHistoryModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Helping;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks itself for the two views registered in findAllViews; onClick tells them apart by
 * view id.
 */
public class VitalsFragmentNew extends Fragment implements View.OnClickListener {

    /**
     * These fields hold the popup dialog's views. They stay null until showVitalAddDialog first
     * runs and are rebound each time it runs, so validation and AddVital always read the most
     * recently opened dialog.
     */
    EditText etTemp, etBPsystolic, etBPdistolic, etO2percent;
    ImageView ivAddItems;
    TextView tvTempError, tvBPsysError, tvBPdiastError, tvO2satError, btnNext;
    RecyclerView rvHistoryVital;
    SwitchFragmentVitalInterface mlistener;
    FragmentCallBack fragmentCallback;
    ArrayList<VitalHistoryModel> itemsAddArrayList;
    ClickedInterface clickedInterface;
    /**
     * comingFrom chooses behaviour by exact string match against "ProfileFragment",
     * "QuestionProfile", "AddProfileToAccount" and "AddProfile". Any other value loads no history
     * and makes Next just finish the host. userId is the id sent with both the load and add
     * requests.
     */
    String comingFrom, userId = "";
    int addRowItems = 0;

    /**
     * Only comingFrom and userId go into the arguments. The listener does not, so after the system
     * recreates the fragment, onAttach takes the listener from the host activity.
     */
    public VitalsFragmentNew(SwitchFragmentVitalInterface mInterface, String comingFrom, String currentUserId) {
        this.comingFrom = comingFrom;
        mlistener = mInterface;
        userId = currentUserId;
        // Kept as arguments too, so a fragment the system recreates gets them back in onAttach.
        Bundle args = new Bundle();
        args.putString("comingFrom", comingFrom);
        args.putString("userId", currentUserId);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment; the arguments and the host listener are then
     * read in onAttach.
     */
    public VitalsFragmentNew() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // comingFrom is null only after the no-argument constructor, so this branch requires that
        // arguments carrying both keys were set.
        if (comingFrom == null) {
            comingFrom = getArguments().getString("comingFrom");
            userId = getArguments().getString("userId");
        }
        // A listener passed to the constructor takes precedence. Otherwise the host is used only
        // if it implements the interface, and mlistener stays null when it doesn't.
        if (mlistener == null && context instanceof SwitchFragmentVitalInterface) mlistener = (SwitchFragmentVitalInterface) context;

        // For this origin, the host activity must implement ClickedInterface, or the cast throws.
        if (comingFrom.equals("QuestionProfile")) {
            clickedInterface = (ClickedInterface) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vital, container, false);
        setupToolbar();
        findAllViews(view);

        rvHistoryVital.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHistoryVital.setHasFixedSize(true);
        rvHistoryVital.setItemAnimator(new DefaultItemAnimator());
        rvHistoryVital.setItemViewCacheSize(20);

        // For the profile origin, the id comes from the stored user profile JSON. If the stored
        // string is "a", no profile is parsed and the constructor's userId is kept.
        if (comingFrom.equals("ProfileFragment")) {
            String storeProfileStr = Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.UserProfile.toString());
            if (!storeProfileStr.equalsIgnoreCase("a")) {
                profileData = new Gson().fromJson(Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.UserProfile.toString()), UserDataModel.class);
                userId = profileData.getUser_id();
            }
            GetHistoryVitals();
        } else if (comingFrom.equals("QuestionProfile") || comingFrom.equals("AddProfileToAccount")) {
            GetHistoryVitals();
        }

        return view;
    }

    /**
     * The host must be an AppCompatActivity with a support action bar. Its layout must contain
     * toolbar_title, ivNotification, llLastUpdate, ivAddButton, ivAddSchedule and tvSave, or
     * these calls throw.
     */
    void setupToolbar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_orange);

        TextView tvTitle = getActivity().findViewById(R.id.toolbar_title);
        ImageView ivNotification = getActivity().findViewById(R.id.ivNotification);
        LinearLayout llLastUpdate = getActivity().findViewById(R.id.llLastUpdate);

        ImageView ivAddButton = getActivity().findViewById(R.id.ivAddButton);
        TextView tvSave = getActivity().findViewById(R.id.tvSave);

        tvTitle.setText("Vitals");
        tvTitle.setTextColor(getContext().getResources().getColor(R.color.black));

        ivNotification.setVisibility(View.GONE);
        llLastUpdate.setVisibility(View.GONE);

        ivAddButton.setVisibility(View.GONE);
        tvSave.setVisibility(View.GONE);
        getActivity().findViewById(R.id.ivAddSchedule).setVisibility(View.GONE);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the fragment becomes visible while already resumed. For "AddProfile" it
        // replaces userId with the stored id of the person being added, so the next AddVital posts
        // for that person.
        if (isVisibleToUser && isResumed()) {
            if (comingFrom.equals("AddProfile")) {
                userId = Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.addUserId.toString());
            }
        }
    }

    public void setFragmentCallback(FragmentCallBack callback) {
        fragmentCallback = callback;
    }

    /**
     * Registering this fragment as the listener for both views is what routes their clicks into
     * onClick's switch.
     */
    void findAllViews(View view) {
        rvHistoryVital = view.findViewById(R.id.rvHistoryVital);

        ivAddItems = view.findViewById(R.id.ivAddItems);
        ivAddItems.setOnClickListener(this);
        btnNext = view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
    }

    ArrayList<ModelHistoryVitals> historyVitalsArrayList;
    HistoryVitalsAdapter historyVitalsAdapter;

    ProgressDialog progressDialog;
    UserDataModel profileData;

    /**
     * Sends the bearer token from preferences, userId and the four readings as raw strings. On
     * status 200 it closes the dialog, clears the inputs and builds a local history entry stamped
     * with the device's current time instead of reloading from the server. Any other status is
     * passed to Helping's error display.
     */
    private void AddVital(String O2sat, String systolic, String distolic, String temp, Dialog dialog) {

        // The returned dialog is kept in the shared field so that either callback can dismiss it.
        progressDialog = Helping.showProgressDialog(getActivity(), progressDialog);
        Call<CommonResponseModel> call = ApiClient.getClient().create(ApiInterface.class).addUserVital("Bearer " + Sp_Get_Store_Data.getStringData(getActivity(), SharedPreferenceKeys.mtoken.toString()), userId, O2sat, systolic, distolic, temp);
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Helping.dismissProgressDialog(progressDialog);
                // The progress dialog is dismissed before this check, so it closes even when the
                // fragment has already left its activity. Views and context are touched only while
                // the fragment is attached.
                if (!isAdded()) return;
                if (response.code() == 200) {
                    dialog.dismiss();
                    etTemp.setText("");
                    etBPdistolic.setText("");
                    etBPsystolic.setText("");
                    etO2percent.setText("");
                    modelHistoryVitals = new VitalHistoryModel();
                    // Month comes first with zero-padded fields, and the time uses a 24-hour
                    // clock, so 2:05:09 pm becomes "14:05:09".
                    modelHistoryVitals.setDate(new SimpleDateFormat("MM-dd-yyyy").format(new Date()));
                    modelHistoryVitals.setTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
                    modelHistoryVitals.setTemp(temp);
                    modelHistoryVitals.setDiastolic(distolic);
                    modelHistoryVitals.setSystolic(systolic);
                    modelHistoryVitals.setO2sat(O2sat);

                    // The list is still null when no history was loaded, such as for the
                    // "AddProfile" origin or after a failed load.
                    if (modelHistoryVitalsList == null) {
                        modelHistoryVitalsList = new ArrayList<>();
                    }
                    // Inserting at index 0 puts the newest reading first.
                    modelHistoryVitalsList.add(0, modelHistoryVitals);

                    // An adapter is created here only if GetHistoryVitals never set one. Otherwise
                    // the existing adapter is refreshed in place.
                    if (historyVitalsAdapter == null) {
                        historyVitalsAdapter = new HistoryVitalsAdapter(getActivity(), modelHistoryVitalsList);
                        rvHistoryVital.setAdapter(historyVitalsAdapter);
                    }

                    historyVitalsAdapter.notifyDataSetChanged();
                } else {
                    Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    VitalHistoryModel modelHistoryVitals, modelHistoryVitalsArray;

    ArrayList<VitalHistoryModel> modelHistoryVitalsList;

    private void GetHistoryVitals123() {
    }

    /**
     * Each successful call replaces modelHistoryVitalsList with the server's list and builds a new
     * adapter around it. Later AddVital calls prepend to that same list.
     */
    private void GetHistoryVitals() {
        progressDialog = Helping.showProgressDialog(getContext(), progressDialog);
        Call<GetUserVitalsResponseModel> call = ApiClient.getClient().create(ApiInterface.class).getUserVitals("Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()), userId);
        call.enqueue(new Callback<GetUserVitalsResponseModel>() {
            @Override
            public void onResponse(Call<GetUserVitalsResponseModel> call, Response<GetUserVitalsResponseModel> response) {

                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                if (response.code() == 200) {
                    // The readings sit under data and then getuservitals in the response body.
                    modelHistoryVitalsList = response.body().getData().getGetuservitals();

                    historyVitalsAdapter = new HistoryVitalsAdapter(getActivity(), modelHistoryVitalsList);
                    rvHistoryVital.setAdapter(historyVitalsAdapter);
                } else {
                    Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<GetUserVitalsResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void VitalHistory() {
    }

    /**
     * For "AddProfile" it opens the consent activity with the stored id of the added person and
     * closes this host. For "ProfileFragment" it hands control to the listener. Every other origin
     * just closes the host activity.
     */
    private void switchFragment() {
        if (comingFrom.equals("AddProfile")) {
            Intent intent = new Intent(getActivity(), AddPersonHippaConsentActivity.class);
            // The id is read from preferences again here rather than taken from userId.
            intent.putExtra("id", Sp_Get_Store_Data.getStringData(getActivity(), SharedPreferenceKeys.addUserId.toString()));
            startActivity(intent);
            getActivity().finish();
        } else if (comingFrom.equals("ProfileFragment")) {
            mlistener.OnSwitchVitalFragment();
        } else {
            getActivity().finish();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:

                switchFragment();

                break;

            case R.id.ivAddItems:
                showVitalAddDialog();

                break;

        }
    }

    private void showVitalAddDialog() {
        // The overridden dismiss only calls super, so dismissing behaves like a plain Dialog.
        Dialog dialog = new Dialog(getActivity()) {
            @Override
            public void dismiss() {
                super.dismiss();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_vital_add_popup);

        // The four inputs and their error labels are stored in fields, so NormalizeAllTextField,
        // isFormValidate and AddVital all act on this dialog.
        TextView btnAdd = dialog.findViewById(R.id.btnAdd), btnCancel = dialog.findViewById(R.id.btnCancel);
        etTemp = dialog.findViewById(R.id.etTemp);
        tvTempError = dialog.findViewById(R.id.tvTempError);
        etBPsystolic = dialog.findViewById(R.id.etBPsystolic);
        tvBPsysError = dialog.findViewById(R.id.tvBPsysError);
        etBPdistolic = dialog.findViewById(R.id.etBPdistolic);
        tvBPdiastError = dialog.findViewById(R.id.tvBPdiastError);
        etO2percent = dialog.findViewById(R.id.etO2percent);
        tvO2satError = dialog.findViewById(R.id.tvO2satError);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFormValidate()) {
                    // The arguments go in AddVital's parameter order (O2, systolic, diastolic,
                    // temperature), which differs from the order of the fields on the form.
                    AddVital(etO2percent.getText().toString(), etBPsystolic.getText().toString(), etBPdistolic.getText().toString(), etTemp.getText().toString(), dialog);

                }

            }
        });
        // Back presses and outside touches are ignored, so only Cancel or a successful add closes
        // the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Hiding all four labels before showing one keeps at most one error visible at a time.
     */
    private void NormalizeAllTextField() {
        tvTempError.setVisibility(View.GONE);
        tvBPsysError.setVisibility(View.GONE);
        tvBPdiastError.setVisibility(View.GONE);
        tvO2satError.setVisibility(View.GONE);
    }

    /**
     * The field's number, or -1 when its text is not one (such as a lone "."), which every range
     * below rejects.
     */
    private double numberOf(EditText field) {
        try {
            return Double.parseDouble(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure. Temperature is required and must
     * be 80 to 120.9. Systolic and diastolic must be given together or both left empty, and when
     * both are given they must be 65 to 290.9 and 30 to 201.9. For example, temperature "98.6"
     * with systolic "120" and an empty diastolic shows the diastolic-required error. Temperature
     * "79" fails the range check.
     */
    private boolean isFormValidate() {
        if (etTemp.getText().toString().trim().equals("")) {
            NormalizeAllTextField();
            tvTempError.setVisibility(View.VISIBLE);
            tvTempError.setText("Please enter temperature");
            return false;
        } else if (numberOf(etTemp) < 80 || numberOf(etTemp) > 120.9) {
            NormalizeAllTextField();
            tvTempError.setVisibility(View.VISIBLE);
            tvTempError.setText("Please enter valid temperature (Range : 80 - 120.9)");
            return false;
        } else if (etBPsystolic.getText().toString().trim().equals("") && !etBPdistolic.getText().toString().trim().equals("")) {
            NormalizeAllTextField();
            tvBPsysError.setVisibility(View.VISIBLE);
            tvBPsysError.setText("Please enter BP systolic");
            return false;
        } else if (etBPdistolic.getText().toString().trim().equals("") && !etBPsystolic.getText().toString().trim().equals("")) {
            NormalizeAllTextField();
            tvBPdiastError.setVisibility(View.VISIBLE);
            tvBPdiastError.setText("Please enter BP diastolic");
            return false;
        } else if (!etBPdistolic.getText().toString().trim().equals("") && !etBPsystolic.getText().toString().trim().equals("")) {
            if (numberOf(etBPsystolic) < 65 || numberOf(etBPsystolic) > 290.9) {
                NormalizeAllTextField();
                tvBPsysError.setVisibility(View.VISIBLE);
                tvBPsysError.setText("Please enter valid BP systolic (Range : 65 - 290.9)");
                return false;
            } else if (numberOf(etBPdistolic) < 30 || numberOf(etBPdistolic) > 201.9) {
                NormalizeAllTextField();
                tvBPdiastError.setVisibility(View.VISIBLE);
                tvBPdiastError.setText("Please enter valid BP diastolic (Range : 30 - 201.9)");
                return false;
            }
        }
        // O2 saturation is optional, but checked whenever it is filled in
        if (!etO2percent.getText().toString().trim().equals("") && (numberOf(etO2percent) < 50 || numberOf(etO2percent) > 100)) {
            NormalizeAllTextField();
            tvO2satError.setVisibility(View.VISIBLE);
            tvO2satError.setText("Please enter valid O2% (Range : 50 - 100)");
            return false;
        }
        // On success all error labels are cleared, so a stale message doesn't remain after a
        // corrected entry.
        NormalizeAllTextField();
        return true;
    }
}
