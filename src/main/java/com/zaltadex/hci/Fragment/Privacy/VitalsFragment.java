/*
 * Lists a user's vital-sign history and lets vitals be added through a popup form. The comingFrom
 * string, set by the constructor or restored from the arguments in onAttach, decides which user id
 * is used, whether history loads when the view is created, and where Next leads: through the
 * activity's ClickedInterface or through a FragmentCallBack given to setFragmentCallback. Adding
 * goes from showVitalAddDialog through isFormValidate to AddVital, whose callback puts the new
 * entry at the top of the list and adapter that GetHistoryVitals fills.
 */
package com.zaltadex.hci.Fragment.Privacy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class VitalsFragment extends Fragment implements View.OnClickListener {

    ArrayList<VitalHistoryModel> modelHistoryVitalsList;
    ArrayList<ModelHistoryVitals> historyVitalsArrayList;
    VitalHistoryModel modelHistoryVitals;
    VitalHistoryModel modelHistoryVitalsArray;
    RecyclerView rvHistoryVital;
    ArrayList<VitalHistoryModel> itemsAddArrayList;
    HistoryVitalsAdapter historyVitalsAdapter;
    ImageView ivAddItems;
    TextView btnNext;
    FragmentCallBack fragmentCallback;
    TextView tvTempError, tvBPsysError, tvBPdiastError, tvO2satError;
    EditText etTemp, etBPsystolic, etBPdistolic, etO2percent;
    ProgressDialog progressDialog;
    UserDataModel profileData;
    String userId = "";
    String comingFrom;
    SwitchFragmentVitalInterface mlistener;
    ClickedInterface clickedInterface;

    /**
     * PreviousFrom is the origin name compared in onAttach, onCreateView and switchFragment;
     * mlistener is not put in the arguments, so a recreated fragment does not get it back.
     */
    public VitalsFragment(SwitchFragmentVitalInterface mlistener, String PreviousFrom, String userId) {
        this.comingFrom = PreviousFrom;
        this.mlistener = mlistener;
        this.userId = userId;
        // Kept as arguments too, so a fragment the system recreates gets them back in onAttach.
        Bundle args = new Bundle();
        args.putString("comingFrom", PreviousFrom);
        args.putString("userId", userId);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment; the arguments are then read in onAttach.
     */
    public VitalsFragment() {
    }

    /**
     * comingFrom is null only after the no-argument constructor, so both values are then read from
     * the arguments, which must be present. For the four origins below, the host activity is cast
     * to ClickedInterface and must implement it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (comingFrom == null) {
            comingFrom = getArguments().getString("comingFrom");
            userId = getArguments().getString("userId");
        }
        if (comingFrom.equals("Profile") || comingFrom.equals("QuestionProfile") || comingFrom.equals("AddProfile") || comingFrom.equals("AddProfileToAccount")) {
            clickedInterface = (ClickedInterface) getActivity();
        }
    }

    int addRowItems = 0;

    /**
     * When the fragment becomes visible while resumed and came from AddProfile, userId is
     * refreshed from the value stored under addUserId, so later adds use that id.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isResumed()) {
            if (comingFrom.equals("AddProfile")) {
                userId = Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.addUserId.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vital, container,
                false);

        findAllViews(view);

        rvHistoryVital.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHistoryVital.setHasFixedSize(true);
        rvHistoryVital.setItemAnimator(new DefaultItemAnimator());
        rvHistoryVital.setItemViewCacheSize(20);

        // Only these origins load history on creation; for others, such as AddProfile or Profile,
        // the list starts empty and fills only with entries added here.
        if (comingFrom.equals("ProfileFragment")) {
            // The stored profile JSON is parsed only when the stored value is not "a"
            // (case-insensitive); otherwise the userId passed to the constructor is kept.
            if (!Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.UserProfile.toString()).equalsIgnoreCase("a")) {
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
     * Used by the ProfileFragment origin in switchFragment; until it is set, Next does nothing
     * there.
     */
    public void setFragmentCallback(FragmentCallBack frag) {
        this.fragmentCallback = frag;
    }


    /**
     * Both the add icon and the Next button route to this fragment's onClick.
     */
    void findAllViews(View view) {
        rvHistoryVital = view.findViewById(R.id.rvHistoryVital);
        ivAddItems = view.findViewById(R.id.ivAddItems);
        ivAddItems.setOnClickListener(this);
        btnNext = view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
    }

    private void VitalHistory() {
    }

    /**
     * Parameters come in the order O2 saturation, systolic, diastolic, temperature, and are sent
     * in that order after the token and userId. On status 200 the popup closes, its fields are
     * cleared and a local entry stamped with the device's current date and time is added; on an
     * error the popup stays open so the values can be sent again.
     */
    private void AddVital(final String vitalO2sat, final String systolic, final String diastolic, final String temp, final Dialog dialog) {
        progressDialog = Helping.showProgressDialog(getActivity(), progressDialog);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.addUserVital("Bearer " + Sp_Get_Store_Data.getStringData(getActivity(), SharedPreferenceKeys.mtoken.toString()), userId, vitalO2sat, systolic, diastolic, temp).enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                if (response.code() == 200) {
                    dialog.dismiss();
                    etTemp.setText("");
                    etBPdistolic.setText("");
                    etBPsystolic.setText("");
                    etO2percent.setText("");

                    modelHistoryVitals = new VitalHistoryModel();
                    // Date is month-day-year and time uses a 24-hour clock, both taken from the
                    // device clock.
                    modelHistoryVitals.setDate(new SimpleDateFormat("MM-dd-yyyy").format(new Date()));
                    modelHistoryVitals.setTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
                    modelHistoryVitals.setTemp(temp);
                    modelHistoryVitals.setDiastolic(diastolic);
                    modelHistoryVitals.setSystolic(systolic);
                    modelHistoryVitals.setO2sat(vitalO2sat);

                    // The list is still null when no history was loaded, for example when the
                    // origin skips the load or the load failed, so it is created here.
                    if (modelHistoryVitalsList == null) {
                        modelHistoryVitalsList = new ArrayList<>();
                    }
                    // Inserted at index 0, so the new entry comes first in the list.
                    modelHistoryVitalsList.add(0, modelHistoryVitals);
                    // The adapter is created on the first add when no history load built one;
                    // otherwise the existing adapter is notified.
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

    private void GetHistoryVitals123() {
    }

    /**
     * Fetches the history for the current userId and replaces both the list and the adapter, so
     * entries added earlier through AddVital give way to the server's list.
     */
    private void GetHistoryVitals() {
        progressDialog = Helping.showProgressDialog(getContext(), progressDialog);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getUserVitals("Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()), userId).enqueue(new Callback<GetUserVitalsResponseModel>() {
            @Override
            public void onResponse(Call<GetUserVitalsResponseModel> call, Response<GetUserVitalsResponseModel> response) {
                // Dismissed before the isAdded check so the dialog closes even when the fragment
                // has been detached; after detaching, no view work is done.
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                if (response.code() == 200) {
                    // A 200 reply must carry a body, data and list, as none of them is checked for
                    // null.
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

    /**
     * Decides where Next leads from comingFrom: AddProfile and every origin other than
     * ProfileFragment call clickedInterface with 4; ProfileFragment uses fragmentCallback with 2.
     */
    private void switchFragment() {
        if (comingFrom.equals("AddProfile")) {
            clickedInterface.onButtonClicked(4);
        } else if (comingFrom.equals("ProfileFragment")) {
            // The profile tabs give no clickedInterface; they move on through fragmentCallback.
            if (fragmentCallback != null)
                fragmentCallback.onButtonClick(2);
        } else {
            clickedInterface.onButtonClicked(4);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAddItems:
                showVitalAddDialog();
                break;
            case R.id.btnNext:
                switchFragment();
                break;
        }
    }

    /**
     * Each call builds a new popup and rebinds the shared EditText and error fields to its views,
     * so isFormValidate and the clearing in AddVital work on the latest popup.
     */
    private void showVitalAddDialog() {
        final Dialog dialog = new Dialog(getActivity()) {
            @Override
            public void dismiss() {
                super.dismiss();
            }
        };
        // The no-title feature has to be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_vital_add_popup);

        final TextView btnAdd = dialog.findViewById(R.id.btnAdd);
        final TextView btnCancel = dialog.findViewById(R.id.btnCancel);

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

                // Values are sent as typed, untrimmed; only the checks in isFormValidate run
                // first.
                if (isFormValidate()) {

                    AddVital(etO2percent.getText().toString(), etBPsystolic.getText().toString(), etBPdistolic.getText().toString(), etTemp.getText().toString(), dialog);

                }

            }
        });
        // Not cancelable, so back and outside taps do nothing; only Cancel or a successful add
        // closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Hides every error label so that at most one is shown after validation.
     */
    private void NormalizeAllTextField() {
        tvTempError.setVisibility(View.GONE);
        tvBPsysError.setVisibility(View.GONE);
        tvBPdiastError.setVisibility(View.GONE);
        tvO2satError.setVisibility(View.GONE);
    }

    /**
     * Temperature is required, the two blood-pressure values must both be filled or both be empty,
     * and O2 saturation is not checked. Checks run in that order and stop at the first failure:
     * temperature 98.6, systolic 120 and an empty diastolic shows only the diastolic error and
     * returns false.
     */
    private boolean isFormValidate() {
        if (etTemp.getText().toString().trim().equals("")) {
            NormalizeAllTextField();
            tvTempError.setVisibility(View.VISIBLE);
            return false;
        } else if (etBPsystolic.getText().toString().trim().equals("") && !etBPdistolic.getText().toString().trim().equals("")) {
            NormalizeAllTextField();
            tvBPsysError.setVisibility(View.VISIBLE);
            return false;
        } else if (etBPdistolic.getText().toString().trim().equals("") && !etBPsystolic.getText().toString().trim().equals("")) {
            NormalizeAllTextField();
            tvBPdiastError.setVisibility(View.VISIBLE);
            return false;
        } else {
            NormalizeAllTextField();
            return true;
        }
    }
}
