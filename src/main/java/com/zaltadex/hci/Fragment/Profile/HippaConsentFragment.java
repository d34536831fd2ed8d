/*
 * Shows consent text fetched from the server and gates an Accept button behind an agreement
 * checkbox. The text is requested when the page becomes visible while resumed, or from onResume
 * when the pager showed the page earlier and nothing has loaded yet. btnAccept stays disabled and
 * gray until cbAgree is checked, and the same rule is applied again after each load. Accepting
 * reports code 3 to the host activity through ClickedInterface when comingFrom is "Profile".
 * sendHippaConsent sends a request carrying only the stored bearer token and, on a 200, reports
 * code 2 to the host.
 */
package com.zaltadex.hci.Fragment.Profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.Interfaces.ClickedInterface;
import com.zaltadex.hci.ModelClass.HippaConsentResponseModel;
import com.zaltadex.hci.ModelClass.ServiceErrorModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Helping;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HippaConsentFragment extends Fragment implements View.OnClickListener {

    TextView tvHippaConsent;
    TextView tvDate;
    MaskedEditText etSecurityNumber;
    TextView btnAccept;
    CheckBox cbAgree;

    ClickedInterface clickedInterface;

    ProgressDialog mProgressDialog;

    String userID;
    String comingFrom;

    public HippaConsentFragment() {
    }

    /**
     * Also stores both values in the arguments so onAttach can restore them when the system
     * recreates the fragment through the empty constructor.
     */
    public HippaConsentFragment(String comingFrom, String userID) {
        this.comingFrom = comingFrom;
        this.userID = userID;
        Bundle args = new Bundle();
        args.putString("comingFrom", comingFrom);
        args.putString("userID", userID);
        setArguments(args);
    }

    //    region onCreateView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_hippa_consent, container, false);
        findAllViews(view);
        // cbAgree gets its listener here while btnAccept gets its own in findAllViews; both lead
        // to onClick.
        cbAgree.setOnClickListener(this);

        // Shows the device's current date with a two-digit month and day and a four-digit year, in
        // month-day-year order.
        tvDate.setText("Date : "+new SimpleDateFormat("MM-dd-yyyy").format(new Date()));


        return view;

    }
//    endregion

    //    region setUserVisibleHint
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Unlike onResume there is no check for text already loaded, so each time the page becomes
        // visible again while resumed the consent is fetched once more.
        if (isVisibleToUser && isResumed()) {
            //            region get hippa consent service
            GetHippaConsent();
//            endregion
        }
    }
//    endregion


    @Override
    public void onResume() {
        super.onResume();
        // A pager can make this page visible before it is resumed (a tap from a distant tab, or a
        // restored screen): the hint above then skipped the load, so it is made here.
        if (getUserVisibleHint() && tvHippaConsent.getText().length() == 0) GetHippaConsent();
    }

    //    region GetHippaConsent Service
    private void GetHippaConsent(){
        mProgressDialog = Helping.showProgressDialog(getActivity(),mProgressDialog);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // The questionnaire type is always 0 and is sent as a string alongside the user id, with
        // no bearer token.
        Integer quest_type = 0;
        Call<HippaConsentResponseModel> call = apiService.hippaConsentSelf(userID, quest_type.toString());
        call.enqueue(new Callback<HippaConsentResponseModel>() {
            @Override
            public void onResponse(Call<HippaConsentResponseModel> call, Response<HippaConsentResponseModel> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (!isAdded()) return;
                if (response.code() == 200){
                    tvHippaConsent.setText(Html.fromHtml(response.body().getData().getGethippaconstent()).toString());
                    // FROM_HTML_MODE_COMPACT needs API level 24 (N); older devices use the
                    // one-argument fromHtml.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tvHippaConsent.setText(Html.fromHtml(response.body().getData().getGethippaconstent(),Html.FROM_HTML_MODE_COMPACT));
                    } else {

                        tvHippaConsent.setText(Html.fromHtml(response.body().getData().getGethippaconstent()));
                    }

                    // Applies the checkbox rule again after loading, so the button matches cbAgree
                    // even if the box was toggled before the text arrived.
                    if (!cbAgree.isChecked()){
                        btnAccept.setEnabled(false);
                        btnAccept.setBackgroundResource(R.color.icon_gray);
                    }else {
                        btnAccept.setEnabled(true);
                        btnAccept.setBackgroundResource(R.color.colorPrimary);
                    }

                }else {
                    Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
                }
            }
            @Override
            public void onFailure(Call<HippaConsentResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
//    endregion

    //    region SendHippaConsent Service
    private void sendHippaConsent(){
        mProgressDialog = Helping.showProgressDialog(getActivity(),mProgressDialog);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // No userID is passed; the request carries only the stored bearer token.
        Call<ResponseBody> call = apiService.sendHippaConsent("Bearer "+Sp_Get_Store_Data.getStringData(getActivity(), SharedPreferenceKeys.mtoken.toString()));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (!isAdded()) return;
                if (response.code() == 200){
                    try {
                        // An exception thrown by the host's handler for code 2 is caught and shown
                        // as a toast instead of ending the callback.
                        clickedInterface.onButtonClicked(2);
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error while parsing.", Toast.LENGTH_SHORT).show();
                    }
                } else{
                    try {
                        // The error body is parsed as JSON into ServiceErrorModel and its text
                        // shown; if reading or parsing fails, the fallback toast shows the
                        // ResponseBody object's string form rather than its content.
                        ServiceErrorModel error = new Gson().fromJson(response.errorBody().string(), ServiceErrorModel.class);
                        Toast.makeText(getActivity(), error.getText(), Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getActivity(), response.errorBody().toString(), Toast.LENGTH_SHORT).show();
                    }


                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
//    endregion

    //    region onAttach
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Null only after recreation through the empty constructor, so both values come from the
        // arguments.
        if (comingFrom == null) {
            comingFrom = getArguments().getString("comingFrom");
            userID = getArguments().getString("userID");
        }
        // clickedInterface is set only for "Profile"; the host activity must implement
        // ClickedInterface then, or the cast throws.
        if (comingFrom.equals("Profile")){
            clickedInterface = (ClickedInterface) getActivity();
        }
    }
//    endregion

//    region init views
    void findAllViews(View view){
        tvHippaConsent = view.findViewById(R.id.tvHippaConsent);
        tvDate = view.findViewById(R.id.tvDate);
        etSecurityNumber = view.findViewById(R.id.etSecurityNumber);
        btnAccept = view.findViewById(R.id.btnAccept);
        cbAgree = view.findViewById(R.id.cbAgree);

//        region click listener
        btnAccept.setOnClickListener(this);
//        endregion
    }
//    endregion

//    region OnClick
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnAccept:
                // Accept acts only while enabled, which the checkbox branch below ties to cbAgree
                // being checked, and only reports for "Profile".
                if (btnAccept.isEnabled()){
                    if (comingFrom.equals("Profile")){
                        clickedInterface.onButtonClicked(3);
                    }
                }

                break;
            case R.id.cbAgree:
                // Checking the box enables the button with the primary color; unchecking disables
                // it and turns it gray, which is the state btnAccept's branch reads.
                if (!cbAgree.isChecked()){
                    btnAccept.setEnabled(false);
                    btnAccept.setBackgroundResource(R.color.icon_gray);
                }else {
                    btnAccept.setEnabled(true);
                    btnAccept.setBackgroundResource(R.color.colorPrimary);
                }

                break;

        }
    }
//    endregion

}
