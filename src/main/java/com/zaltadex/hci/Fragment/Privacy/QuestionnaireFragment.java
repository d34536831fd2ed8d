/*
 * Shows a health questionnaire as sixteen on/off switches for one user, loads that user's saved
 * answers from the server and sends the edited answers back when Next is pressed. The flow string
 * passed in (comingFrom) decides when the load runs, which user id is used, and which callback is
 * told to move on after a successful save. GetQuestionnaireSelf stores the server list in
 * GetUserQuestionair and fills the switches from it. On Next, updateQuestionnaireSelf copies the
 * switch states back into that same list, serializes it and posts it. Both directions map item ids
 * "1" to "16" onto switches through two parallel switch statements, so the two mappings must stay
 * in step. Two more request pairs sit alongside: a token-based load/save using a boolean model for
 * eleven of the switches, and a sign-in then user-detail chain that stores the token and profile
 * and opens the home screen.
 */
package com.zaltadex.hci.Fragment.Privacy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.zaltadex.hci.Activity.Home.MainHomeActivity;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.Interfaces.ClickedInterface;
import com.zaltadex.hci.Interfaces.FragmentCallBack;
import com.zaltadex.hci.Interfaces.SwitchFragmentVitalInterface;
import com.zaltadex.hci.ModelClass.CommonResponseModel;
import com.zaltadex.hci.ModelClass.Getuserquestionare;
import com.zaltadex.hci.ModelClass.Profile.QuestionnaireModel;
import com.zaltadex.hci.ModelClass.QuestionairItem;
import com.zaltadex.hci.ModelClass.QuestionaireSelfResponseModel;
import com.zaltadex.hci.ModelClass.ServiceErrorModel;
import com.zaltadex.hci.ModelClass.SignInResponseModel;
import com.zaltadex.hci.ModelClass.UserDataModel;
import com.zaltadex.hci.ModelClass.UserDetailResponseModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Common;
import com.zaltadex.hci.Utilities.Helping;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.zaltadex.hci.Enum.SharedPreferenceKeys.UserProfile;
import static com.zaltadex.hci.Utilities.Helping.dismissProgressDialog;
import static com.zaltadex.hci.Utilities.Helping.hideKeyboard;
import static com.zaltadex.hci.Utilities.Helping.showProgressDialog;
import static com.zaltadex.hci.Utilities.Helping.showRespectiveErrorMessages;

/**
 * Implements OnClickListener so that btnNext and ivInfo share the single onClick handler at the
 * end of the class.
 */
public class QuestionnaireFragment extends Fragment implements View.OnClickListener {

    TextView btnNext;
    ImageView ivInfo;
    /**
     * Set only in onAttach, and only for the Profile, QuestionProfile, AddProfile and
     * AddProfileToAccount flows. In every other flow it stays null, so the save callbacks reach it
     * only on branches for those four flows.
     */
    ClickedInterface clickedInterface;
    /**
     * Each switch corresponds to one questionnaire item id in initializeSwitchesWithResponse and
     * updateUserModelQuestionaire. Only the first eleven declared here (fever through diarrhea)
     * are also carried by QuestionnaireModel in GetQuestionnaire and Questionnaire.
     */
    SwitchCompat switchFever,switchCough,switchBreathe,switchFatigue,switchAchesPain,
            switchHeadache,switchLossTaste,switchSoreThroat,switchRunnyNose,switchVomiting,
            switchDiarrhea,switchSneezing,switchCloseProximity,switchForAnyReason,switchTestedPositive,switchTravelInternational;
    /**
     * One dialog reference shared by every request; showProgressDialog receives the current one
     * and returns the one that the matching callback later dismisses.
     */
    ProgressDialog progressDialog;
    /**
     * Injected from outside through setFragmentCallback and possibly never set, which is why every
     * use is null-checked.
     */
    FragmentCallBack fragmentCallback;
    /**
     * Filled only in the ProfileFragment flow, by parsing the profile JSON stored in preferences,
     * to obtain the user id.
     */
    UserDataModel profileData;
    /**
     * Null until a load succeeds. Only element 0's testing criteria fields are read into or
     * written from the switches, but the whole list is serialized on save.
     */
    ArrayList<Getuserquestionare> GetUserQuestionair;
    /**
     * isInsert is taken from the load response and echoed back unchanged in the update call; it
     * stays empty if no load has succeeded.
     */
    String isInsert="",email="",pwd="";
    SwitchFragmentVitalInterface mlistener;
    /**
     * comingFrom values handled here are Profile, QuestionProfile, ProfileFragment, AddProfile and
     * AddProfileToAccount. Any other value loads nothing on creation, and a successful save then
     * triggers no navigation.
     */
    String comingFrom,userId;

    public QuestionnaireFragment(SwitchFragmentVitalInterface mlistener, String comingFrom, String userId, String email, String pwd) {
        this.mlistener=mlistener;
        this.comingFrom=comingFrom;
        this.userId=userId;
        this.email=email;
        this.pwd=pwd;
        // Kept as arguments too, so a fragment the system recreates gets them back in onAttach.
        Bundle args=new Bundle();
        args.putString("comingFrom",comingFrom);
        args.putString("userId",userId);
        args.putString("email",email);
        args.putString("pwd",pwd);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment; the arguments are then read in onAttach.
     */
    public QuestionnaireFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Starts with the soft keyboard hidden so it does not cover the switches when this screen
        // appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View view= inflater.inflate(R.layout.fragment_questionnaire, container, false);
        // Must run before any load starts, because the load callback writes straight into the
        // switch fields that this call assigns.
        findAllViews(view);
        // To check the previous screen is profile screen or not
        if(comingFrom.equals("Profile") || comingFrom.equals("AddProfileToAccount") || comingFrom.equals("QuestionProfile")){
            // For these three flows the userId given to the constructor, or restored from the
            // arguments, is used directly.
            GetQuestionnaireSelf();
        }else if(comingFrom.equals("ProfileFragment")){
            // The stored profile counts as absent when it equals "a" (ignoring case). In that case
            // nothing is loaded and the switches keep their layout defaults.
            if(!Sp_Get_Store_Data.getStringData(getContext(),UserProfile.toString()).equalsIgnoreCase("a")) {
                profileData = new Gson().fromJson(Sp_Get_Store_Data.getStringData(getContext(), UserProfile.toString()), UserDataModel.class);
                // Overwrites the constructor's userId, so the later save goes to the same user
                // whose answers were loaded.
                userId = profileData.getUser_id();
                GetQuestionnaireSelf();
            }
        }else if(comingFrom.equals("AddProfile")){
            // Loaded in setUserVisibleHint once the tab becomes visible
        }


        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            hideKeyboard(getContext());
            // AddProfile loads here rather than in onCreateView. Each time the page becomes
            // visible while resumed, the answers are fetched again and the switches are reset from
            // the server.
            if(comingFrom.equals("AddProfile")){
                // Read at visibility time rather than at construction, so an id stored by an
                // earlier step of the add-profile flow is picked up.
                userId = Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.addUserId.toString());
                GetQuestionnaireSelf();
            }
        }
    }


    /**
     * Fetches the questionnaire for userId without a bearer token. On a 200 reply it keeps the
     * list and isInsert and applies the first entry's fields to the switches. Parse problems end
     * in a toast, other status codes go to showRespectiveErrorMessages, and transport errors
     * produce a connection toast.
     */
    private void GetQuestionnaireSelf()
    {
        //show progress bar
        progressDialog=showProgressDialog(getActivity(),progressDialog);
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getQuestionnaireSelf(userId).enqueue(new Callback<QuestionaireSelfResponseModel>() {
            @Override
            public void onResponse(Call<QuestionaireSelfResponseModel> call, Response<QuestionaireSelfResponseModel> response) {
                dismissProgressDialog(progressDialog);
                // The reply can arrive after the fragment is detached. In that case getContext
                // would be null and the switches no longer shown, so nothing further is done.
                if (!isAdded()) return;
                if(response.code()==200) //if code is 200 that means response is successfully come
                {
                    try{
                        // A null body or data throws here and lands in the catch, leaving
                        // GetUserQuestionair unchanged. An empty list is stored and then fails at
                        // get(0), after which updateQuestionnaireSelf's guard stops any save.
                        GetUserQuestionair= response.body().getData().getGetuserquestionare();
                        isInsert = response.body().getData().getIs_insert();
                        // Only the first questionnaire entry drives the UI; any further entries
                        // are sent back untouched on save.
                        initializeSwitchesWithResponse(GetUserQuestionair.get(0).getTesting_criteria_fields());

                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getContext(),"Error while parsing.",Toast.LENGTH_SHORT).show();

                    }
                }
                else
                {
                    // Non-200 codes, for example 401 or 500, are turned into a message by the
                    // shared helper from the code and the error body.
                    showRespectiveErrorMessages(getContext(),response.code(),response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<QuestionaireSelfResponseModel> call, Throwable t) {
                // The dialog is dismissed before the isAdded check so it is not left showing when
                // the fragment has gone.
                dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                //if getting error while connecting to internet
                Toast.makeText(getActivity(),"Unable to connect to Internet",Toast.LENGTH_SHORT).show();

            }
        });
    }

    //Method to update questionnaire values to API
    private void updateQuestionnaireSelf()
    {
        // Nothing to send until the questionnaire has been loaded
        if(GetUserQuestionair==null || GetUserQuestionair.isEmpty())
            return;
        // Shown only after the guard above, so an early return never leaves a dialog open.
        progressDialog=showProgressDialog(getActivity(),progressDialog);
        updateUserModelQuestionaire(GetUserQuestionair.get(0).getTesting_criteria_fields()); //Copy the current switch states into the loaded model
        ApiInterface apiInterface=ApiClient.getClient().create(ApiInterface.class);
        // Sends the whole list as one JSON string together with isInsert and userId. The call at
        // 179 must come first, or the server receives the values as they were loaded rather than
        // as edited.
        apiInterface.updateQuestionaireSelf(new Gson().toJson(GetUserQuestionair),isInsert,userId).enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                // On success the flow picks the next step. For example, Profile advances to step
                // 4, QuestionProfile to 3, both add-profile flows to 3, and ProfileFragment
                // signals 3 through fragmentCallback. A failed save keeps the user on this screen.
                if(response.code()==200)
                {
                    if (comingFrom.equals("ProfileFragment"))
                    {
                        if(fragmentCallback!=null)
                            fragmentCallback.onButtonClick(3);
                    }
                    else if (comingFrom.equals("Profile"))
                    {
                        // Safe to dereference on this branch because onAttach assigns
                        // clickedInterface for the Profile flow.
                        clickedInterface.onButtonClicked(4);
                    }
                    else if (comingFrom.equals("QuestionProfile"))
                    {
                        clickedInterface.onButtonClicked(3);
                    }
                    //If coming from Add Profile
                    else if (comingFrom.equals("AddProfile")||comingFrom.equals("AddProfileToAccount")){
                        clickedInterface.onButtonClicked(3);
                    }




                }
                else
                {
                    // Error replies keep the user here with the edited switches intact, so
                    // pressing Next retries the same save.
                    showRespectiveErrorMessages(getContext(),response.code(),response.errorBody());
                }

            }
            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                //if getting error while connecting to internet
                Toast.makeText(getActivity(),"Unable to connect to Internet",Toast.LENGTH_SHORT).show();
            }
        });
    }

    //Call login service
    private void SignInProcess(final String userEmail, String userPassword)
    {
        // The device's time-zone id, for example "Europe/Paris", is sent with the login so the
        // server knows the user's zone.
        String timeZone = TimeZone.getDefault().getID();

        progressDialog= Helping.showProgressDialog(getContext(),progressDialog);
        ApiInterface apiInterface=ApiClient.getClient().create(ApiInterface.class);
        // Logs in with the device's unique id, the Firebase instance token, the fixed platform
        // string "Android" and the time-zone id.
        apiInterface.loginProcess(userEmail,userPassword, Helping.getDeviceUniqueID(getActivity()),
                FirebaseInstanceId.getInstance().getToken(),
                "Android",timeZone).enqueue(new Callback<SignInResponseModel>() {
            @Override
            public void onResponse(Call<SignInResponseModel> call, Response<SignInResponseModel> response) {

                dismissProgressDialog(progressDialog);
                if(response.code()==200)
                {
                    // The token must be stored before GetUserDetail runs, because that method
                    // reads it back from preferences to build its Authorization header.
                    Sp_Get_Store_Data.storeStringData(response.body().getData().getToken(), SharedPreferenceKeys.mtoken.toString(),getContext());
                    GetUserDetail();
                }
                else
                {
                    showRespectiveErrorMessages(getContext(),response.code(), response.errorBody());
                }
            }
            @Override
            public void onFailure(Call<SignInResponseModel> call, Throwable t) {
                dismissProgressDialog(progressDialog);
                Toast.makeText(getContext(), R.string.service_fail_error,Toast.LENGTH_SHORT).show();
            }
        });

    }

    //Called to get user detail
    private void GetUserDetail()
    {
        // Depends on SignInProcess having stored the token; it sends it as "Bearer <token>". The
        // progress dialog opened for login is dismissed again in both callbacks here.
        ApiInterface apiInterface=ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getUserDetail("Bearer "+Sp_Get_Store_Data.getStringData(getContext(),SharedPreferenceKeys.mtoken.toString())).enqueue(new Callback<UserDetailResponseModel>() {
            @Override
            public void onResponse(Call<UserDetailResponseModel> call, Response<UserDetailResponseModel> response) {
                dismissProgressDialog(progressDialog);
                if(response.code()==200)
                {
                    // Saves the user detail as JSON under UserProfile, the same key the
                    // ProfileFragment flow later parses in onCreateView.
                    Sp_Get_Store_Data.storeStringData(new Gson().toJson(response.body().getData()), UserProfile.toString(),getContext());

                    Toast.makeText(getActivity(), "Successfully registered", Toast.LENGTH_SHORT).show();
                    // Needs clickedInterface to be non-null, which onAttach guarantees only for
                    // its four listed flows.
                    clickedInterface.onButtonClicked(3);
                    // Closes every activity in this task before starting the home screen, so Back
                    // cannot return to the registration steps.
                    getActivity().finishAffinity();
                    Intent intent=new Intent(getContext(), MainHomeActivity.class);
                    startActivity(intent);
                }
                else
                {
                    showRespectiveErrorMessages(getContext(),response.code(),response.errorBody());
                }
            }
            @Override
            public void onFailure(Call<UserDetailResponseModel> call, Throwable t) {
                dismissProgressDialog(progressDialog);
                Toast.makeText(getContext(), R.string.service_fail_error,Toast.LENGTH_SHORT).show();
            }
        });

    }

    //Initially initialize switches with data
    private void initializeSwitchesWithResponse(ArrayList<QuestionairItem> testing_criteria_fields) {
        // Any value other than "0" (ignoring case) switches on; for example "1" gives checked and
        // "0" gives unchecked. Ids outside "1" to "16" are ignored, and switches with no matching
        // item keep their current state. A null value throws, which the caller's catch turns into
        // the parsing toast and leaves later items unapplied.
        for (QuestionairItem item:testing_criteria_fields)
        {
            switch (item.getId()){
                case "1":
                    switchAchesPain.setChecked(!item.getValue().equalsIgnoreCase("0"));
                    break;
                case "2":
                    switchCough.setChecked(!item.getValue().equalsIgnoreCase("0"));
                    break;
                case "3":
                    switchFatigue.setChecked(!item.getValue().equalsIgnoreCase("0"));
                    break;
                case "4":
                    switchFever.setChecked(!item.getValue().equalsIgnoreCase("0"));
                    break;
                case "5":
                    switchLossTaste.setChecked(!item.getValue().equalsIgnoreCase("0"));
                    break;
                case "6":
                    switchRunnyNose.setChecked(!item.getValue().equalsIgnoreCase("0"));
                    break;
                case "7":
                    switchSneezing.setChecked(!item.getValue().equalsIgnoreCase("0"));
                    break;
                case "8":
                    switchBreathe.setChecked(!item.getValue().equalsIgnoreCase("0"));
                    break;
                case "9":
                    switchHeadache.setChecked(!item.getValue().equalsIgnoreCase("0"));
                    break;
                case "10":
                    switchSoreThroat.setChecked(!item.getValue().equalsIgnoreCase("0"));
                    break;
                case "11":
                    switchVomiting.setChecked(!item.getValue().equalsIgnoreCase("0"));
                    break;
                case "12":
                    switchDiarrhea.setChecked(!item.getValue().equalsIgnoreCase("0"));
                    break;
                case "13":
                    switchCloseProximity.setChecked(!item.getValue().equalsIgnoreCase("0"));
                    break;
                case "14":
                    switchForAnyReason.setChecked(!item.getValue().equalsIgnoreCase("0"));
                    break;
                case "15":
                    switchTestedPositive.setChecked(!item.getValue().equalsIgnoreCase("0"));
                    break;
                case "16":
                    switchTravelInternational.setChecked(!item.getValue().equalsIgnoreCase("0"));
                    break;


            }
        }
    }

    //Update user modal according to UI changes
    private void updateUserModelQuestionaire(ArrayList<QuestionairItem> testing_criteria_fields) {
        // This is the inverse of initializeSwitchesWithResponse and uses the same id-to-switch
        // pairs. It writes only "1" or "0", so an item loaded as, say, "2" is sent back as "1".
        // Items whose ids match no case keep their loaded value.
        for (QuestionairItem item:testing_criteria_fields){
            switch (item.getId()){
                case "1":
                    item.setValue(switchAchesPain.isChecked()?"1":"0");
                    break;
                case "2":
                    item.setValue(switchCough.isChecked()?"1":"0");
                    break;
                case "3":
                    item.setValue(switchFatigue.isChecked()?"1":"0");
                    break;
                case "4":
                    item.setValue(switchFever.isChecked()?"1":"0");
                    break;
                case "5":
                    item.setValue(switchLossTaste.isChecked()?"1":"0");
                    break;
                case "6":
                    item.setValue(switchRunnyNose.isChecked()?"1":"0");
                    break;
                case "7":
                    item.setValue(switchSneezing.isChecked()?"1":"0");
                    break;
                case "8":
                    item.setValue(switchBreathe.isChecked()?"1":"0");
                    break;
                case "9":
                    item.setValue(switchHeadache.isChecked()?"1":"0");
                    break;
                case "10":
                    item.setValue(switchSoreThroat.isChecked()?"1":"0");
                    break;
                case "11":
                    item.setValue(switchVomiting.isChecked()?"1":"0");
                    break;
                case "12":
                    item.setValue(switchDiarrhea.isChecked()?"1":"0");
                    break;
                case "13":
                    item.setValue(switchCloseProximity.isChecked()?"1":"0");
                    break;
                case "14":
                    item.setValue(switchForAnyReason.isChecked()?"1":"0");
                    break;
                case "15":
                    item.setValue(switchTestedPositive.isChecked()?"1":"0");
                    break;
                case "16":
                    item.setValue(switchTravelInternational.isChecked()?"1":"0");
                    break;
            }
        }
    }

    //Call questionaire service
    private void GetQuestionnaire()
    {
        //show progress bar
        progressDialog = showProgressDialog(getActivity(), progressDialog);
        // Picks the endpoint by flow. The two add-profile flows fetch the related user's answers
        // using the stored addUserId, and every other flow fetches the signed-in account's
        // answers; both send the stored bearer token.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        (!comingFrom.equals("AddProfileToAccount") && !comingFrom.equals("AddProfile") ?
                        apiInterface.getQuestionnaire("Bearer " +
                        Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()))
                        :
                        apiInterface.getRelatedQuestionnaire(Sp_Get_Store_Data.getData(getContext(), SharedPreferenceKeys.addUserId.toString()),

                                "Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString())
                        )
        ).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgressDialog(progressDialog);
                if(response.code()==200) //if code is 200 that means response is successfully come
                {
                    try{
                        // The raw body is read as a string and parsed with Gson. Only the eleven
                        // switches present in QuestionnaireModel are set, and sneezing and the
                        // four exposure/travel switches are left as they were.
                        QuestionnaireModel model=new Gson().fromJson(response.body().string(),QuestionnaireModel.class);
                        switchFever.setChecked(model.isFever());
                        switchCough.setChecked(model.isCough());
                        switchBreathe.setChecked(model.isShortnes_of_breath());
                        switchFatigue.setChecked(model.isFatigue());
                        switchAchesPain.setChecked(model.isAches_pains());
                        switchHeadache.setChecked(model.isHeadache());
                        switchLossTaste.setChecked(model.isLoss_of_taste());
                        switchSoreThroat.setChecked(model.isSore_throat());
                        switchRunnyNose.setChecked(model.isRunny_nose());
                        switchVomiting.setChecked(model.isNausea_vomiting());
                        switchDiarrhea.setChecked(model.isDiarrhea());

                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getContext(),"Error while parsing.",Toast.LENGTH_SHORT).show();

                    }
                }
                else
                {
                    //if ever we get error then just we need to show alert message to user
                    try{
                        // Tries to read the server's message from the error body. If that parse
                        // fails, the fallback toast shows the error body object's toString
                        // instead.
                        ServiceErrorModel models=new Gson().fromJson(response.errorBody().string(),ServiceErrorModel.class);
                        Toast.makeText(getContext(),models.getText(),Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getContext(),response.errorBody().toString(),Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Unlike GetQuestionnaireSelf there is no isAdded check, so this toast uses
                // whatever getActivity returns at that moment.
                dismissProgressDialog(progressDialog);
                //if getting error while connecting to internet
                Toast.makeText(getActivity(),"Unable to connect to Internet",Toast.LENGTH_SHORT).show();

            }
        });
    }
    //Call question service
    private void Questionnaire()
    {
        progressDialog=showProgressDialog(getActivity(),progressDialog);
        ApiInterface apiInterface=ApiClient.getClient().create(ApiInterface.class);
        // Builds the boolean model from the eleven switches it covers; the other five switch
        // states are not sent by this call.
        QuestionnaireModel model=new QuestionnaireModel();
        model.setFever(switchFever.isChecked());
        model.setAches_pains(switchAchesPain.isChecked());
        model.setCough(switchCough.isChecked());
        model.setDiarrhea(switchDiarrhea.isChecked());
        model.setFatigue(switchFatigue.isChecked());
        model.setHeadache(switchHeadache.isChecked());
        model.setLoss_of_taste(switchLossTaste.isChecked());
        model.setNausea_vomiting(switchVomiting.isChecked());
        model.setRunny_nose(switchRunnyNose.isChecked());
        model.setShortnes_of_breath(switchBreathe.isChecked());
        model.setSore_throat(switchSoreThroat.isChecked());
        (!comingFrom.equals("AddProfile") && !comingFrom.equals("AddProfileToAccount") ?
                        apiInterface.questionnaire("Bearer " +
                        Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()),model)
                        :
                        apiInterface.relatedQuestionnaire(Sp_Get_Store_Data.getData(getContext(), SharedPreferenceKeys.addUserId.toString()),

                                "Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()),model
                        )
                ).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgressDialog(progressDialog);
                if(response.code()==200) //if code is 200 that means response is successfully come
                {
                    try{
                        // The routing here differs from updateQuestionnaireSelf. Profile goes to
                        // step 4, QuestionProfile to 1, both add-profile flows to 3, and every
                        // other flow signals 2 through fragmentCallback when it is set.
                        if (comingFrom.equals("Profile"))
                        {
                            clickedInterface.onButtonClicked(4);
                        }
                        else if (comingFrom.equals("QuestionProfile"))
                        {
                            clickedInterface.onButtonClicked(1);
                        }
                        else if(comingFrom.equals("AddProfile") || comingFrom.equals("AddProfileToAccount") ){
                            clickedInterface.onButtonClicked(3);
                        }
                        else{
                            if(fragmentCallback!=null)
                                fragmentCallback.onButtonClick(2);

                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getContext(),"Error while parsing.",Toast.LENGTH_SHORT).show();

                    }
                }
                else
                {
                    //if ever we get error then just we need to show alert message to user
                    try{
                        // Same error handling as GetQuestionnaire: the server's text when the
                        // error body parses, otherwise the error body's toString.
                        ServiceErrorModel models=new Gson().fromJson(response.errorBody().string(),ServiceErrorModel.class);
                        Toast.makeText(getContext(),models.getText(),Toast.LENGTH_SHORT).show();

                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getContext(),response.errorBody().toString(),Toast.LENGTH_SHORT).show();

                    }
                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog(progressDialog);
                //if getting error while connecting to internet
                Toast.makeText(getActivity(),"Unable to connect to Internet",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must be called by the host before a ProfileFragment-flow save, or a successful save triggers
     * no navigation.
     */
    public void setFragmentCallback(FragmentCallBack fragmentCallback)
    {
        this.fragmentCallback=fragmentCallback;
    }

    //Only these flows use the hosting activity as ClickedInterface
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // comingFrom is null only when the system has recreated the fragment through the
        // no-argument constructor. The four values are then restored from the arguments bundle,
        // which must have been set by the full constructor.
        if (comingFrom==null) {
            comingFrom=getArguments().getString("comingFrom");
            userId=getArguments().getString("userId");
            email=getArguments().getString("email");
            pwd=getArguments().getString("pwd");
        }
        // clickedInterface is assigned only for these four flows, and the host activity must
        // implement ClickedInterface or this cast throws on attach. For every other flow it stays
        // null, so those flows navigate through fragmentCallback instead. onAttach runs before
        // onCreateView, so comingFrom must already be set by the constructor or the arguments
        // above and must not be null.
        if (comingFrom.equals("Profile")||comingFrom.equals("QuestionProfile") || comingFrom.equals("AddProfile") || comingFrom.equals("AddProfileToAccount"))
        {
            // The host activity must implement ClickedInterface for these flows, otherwise this
            // cast throws when the fragment attaches.
            clickedInterface=(ClickedInterface) getActivity();
        }
    }

    /**
     * Every id looked up here must exist in fragment_questionnaire. A missing one leaves a null
     * field that fails on first use in the mapping methods or the listener setup.
     */
    void findAllViews(View view){
        btnNext=view.findViewById(R.id.btnNext);
        ivInfo=view.findViewById(R.id.ivInfo);
        btnNext.setOnClickListener(this);
        ivInfo.setOnClickListener(this);

        switchFever=view.findViewById(R.id.switchFever);
        switchCough=view.findViewById(R.id.switchCough);
        switchBreathe=view.findViewById(R.id.switchBreathe);
        switchFatigue=view.findViewById(R.id.switchFatigue);
        switchAchesPain=view.findViewById(R.id.switchAchesPain);
        switchHeadache=view.findViewById(R.id.switchHeadache);
        switchLossTaste=view.findViewById(R.id.switchLossTaste);
        switchSoreThroat=view.findViewById(R.id.switchSoreThroat);
        switchRunnyNose=view.findViewById(R.id.switchRunnyNose);
        switchVomiting=view.findViewById(R.id.switchVomiting);
        switchDiarrhea=view.findViewById(R.id.switchDiarrhea);
        switchSneezing=view.findViewById(R.id.switchSneezing);

        switchCloseProximity=view.findViewById(R.id.switchCloseProximity);
        switchForAnyReason=view.findViewById(R.id.switchForAnyReason);
        switchTestedPositive=view.findViewById(R.id.switchTestedPositive);
        switchTravelInternational=view.findViewById(R.id.switchTravelInternational);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id, since both btnNext and ivInfo use this fragment as
        // their listener.
        switch(view.getId()){
            case R.id.btnNext:
                // Next only saves. Moving on happens in the save callback after a 200 reply, and
                // the save returns at once if nothing has been loaded yet.
                updateQuestionnaireSelf();
                break;
            case R.id.ivInfo:
                // Opens the address held in Common.SorceUrlN in whatever app handles ACTION_VIEW
                // for it, usually a browser.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Common.SorceUrlN)));
                break;

        }
    }
}
