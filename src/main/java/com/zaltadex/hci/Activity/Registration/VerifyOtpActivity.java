/*
 * Drives a six-field one-time-code screen where one shared watcher handles every field's edits: it
 * moves focus back when a field is cleared, splits a second typed digit into the next field, and
 * submits once all six hold text. The commingFrom extra picks which verify and resend endpoints
 * are called and where a verified code leads. Sign-in and finger sign-in chain three asynchronous
 * calls, each started from the previous success callback: verify, log in, then load user details.
 * The token is stored before the details request reads it back from shared preferences. Sign-up
 * moves on to the profile screen, and any other origin moves on to password reset.
 */
package com.zaltadex.hci.Activity.Registration;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltadex.hci.Activity.Home.MainHomeActivity;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.ModelClass.ForgotPasswordReponseModel;
import com.zaltadex.hci.ModelClass.SignInResponseModel;
import com.zaltadex.hci.ModelClass.UserDetailResponseModel;
import com.zaltadex.hci.ModelClass.VerifyOtpResponseModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Helping;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyOtpActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    /**
     * These are filled from intent extras in onCreate. pwd and userId keep their empty defaults
     * when the branch for the current origin doesn't set them.
     */
    String email, commingFrom,pwd="",userId="";
    /**
     * Each request passes the current dialog to showProgressDialog and keeps the result, and each
     * callback dismisses that same field.
     */
    ProgressDialog progressDialog;
    EditText eT1, eT2, eT3, eT4, eT5, eT6;
    TextView btnSubmit, tvResendCode;
    /**
     * Set only for the SignIn origin, and read in the login callback only for that origin.
     */
    String isRemember;
    /**
     * True while requestCodeAddDigit moves a digit into the next field. The watcher skips the
     * calls that its setText calls fire, so the call that split the field checks all six once.
     */
    boolean splitting = false;

    /**
     * One watcher serves all six fields, so it can't tell which field changed. It reacts to the
     * changed text s, then reads every field directly.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            if (splitting)
                return;
            // Empty text means a field was just cleared, so focus moves back toward the previous
            // filled field.
            if (s.toString().equalsIgnoreCase("")){
                requestCodeMethod();
            }
            else if (s.toString().length()==2){
                splitting = true;
                requestCodeAddDigit(s.toString());
                splitting = false;
            }
            // These are read after any split above, so the completeness check sees the digits
            // where the split left them.
            String text1 = eT1.getText().toString().trim();
            String text2 = eT2.getText().toString().trim();
            String text3 = eT3.getText().toString().trim();
            String text4 = eT4.getText().toString().trim();
            String text5 = eT5.getText().toString().trim();
            String text6 = eT6.getText().toString().trim();
            // Emptiness is tested on trimmed text, but the code is built from the untrimmed text,
            // so fields holding 1 to 6 give "123456". Any edit that leaves all six non-empty
            // starts another verify call.
            if (!text1.isEmpty() && !text2.isEmpty() && !text3.isEmpty() && !text4.isEmpty() && !text5.isEmpty() && !text6.isEmpty()) {
                String otpNumber = eT1.getText().toString() + eT2.getText().toString() + eT3.getText().toString() +
                        eT4.getText().toString() + eT5.getText().toString() + eT6.getText().toString();
                VerifyOtp(email, otpNumber);
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only logs the new text; all handling happens in onTextChanged.
            Log.e("sd", editable.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);
        Bundle extras = getIntent().getExtras();
        // Without extras, email and commingFrom stay unset.
        if (extras!=null){
            email=extras.getString("email");
            commingFrom=extras.getString("commingFrom");
            // Origins are compared ignoring case. SignIn carries pwd and isRemember, SignUp
            // carries pwd and userId, and FingerSignIn carries only pwd. Any other origin, such as
            // ForgotPassword, reads only email.
            if (commingFrom.equalsIgnoreCase("SignIn")){
                pwd = extras.getString("pwd");
                 isRemember = extras.getString("isRemember");
            }else if (commingFrom.equalsIgnoreCase("SignUp")){
                pwd = extras.getString("pwd");
                userId=extras.getString("userId");
            }else if (commingFrom.equalsIgnoreCase("FingerSignIn")){
                pwd = extras.getString("pwd");
            }
        }
        // Must run before setSupportActionBar, because it assigns toolbar.
        findAllViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white);
    }

    void findAllViews() {
        toolbar = findViewById(R.id.toolbar);

        btnSubmit = findViewById(R.id.btnSubmit);
        tvResendCode = findViewById(R.id.tvResendCode);
        btnSubmit.setOnClickListener(this);
        tvResendCode.setOnClickListener(this);

        eT1 = findViewById(R.id.eT1);
        eT1.addTextChangedListener(textWatcher);
        eT2 = findViewById(R.id.eT2);
        eT2.addTextChangedListener(textWatcher);
        eT3 = findViewById(R.id.eT3);
        eT3.addTextChangedListener(textWatcher);
        eT4 = findViewById(R.id.eT4);
        eT4.addTextChangedListener(textWatcher);
        eT5 = findViewById(R.id.eT5);
        eT5.addTextChangedListener(textWatcher);
        eT6 = findViewById(R.id.eT6);
        eT6.addTextChangedListener(textWatcher);

    }

    /**
     * verifiedUserId comes from the verify response and is only used for password reset; sign-up
     * forwards the userId extra instead.
     */
    void gotoNextScreenDecision(String verifiedUserId) {
        // Hides the keyboard before leaving the screen or starting the login request.
        Helping.hideKeyboard(this);
        // The sign-in origins don't navigate from here; SignInProcess continues the chain and
        // opens the home screen only after both further calls succeed.
        if (commingFrom.equalsIgnoreCase("SignIn")||commingFrom.equalsIgnoreCase("FingerSignIn")) {
            SignInProcess(email, pwd);
        } else if (commingFrom.equalsIgnoreCase("SignUp")) {
            // The profile screen gets the credentials and the userId extra from onCreate, not the
            // id from the verify response.
            Intent intent = new Intent(this, ProfileActivity.class);
            intent.putExtra("comingFrom","Profile");
            intent.putExtra("email",email);
            intent.putExtra("pwd",pwd);
            intent.putExtra("userId",userId);
            startActivity(intent);
            finish();
        } else {
            // Reached by every origin other than the three above, including ForgotPassword.
            Intent intent = new Intent(this, ResetPasswordActivity.class);
            intent.putExtra("userId", verifiedUserId);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Walks from the last field back to the first. Each empty field moves focus to the field
     * before it, with the cursor at its end. The checks are independent, so the last one to fire
     * wins and focus ends just before the first empty field from eT2 onward. Example: with "1","2"
     * and four empty fields, focus passes eT5, eT4 and eT3 and settles on eT2. If only eT1 is
     * empty, focus doesn't move.
     */
    void requestCodeMethod() {
        if (eT6.getText().toString().length()==0){
            eT5.requestFocus();
            eT5.setSelection(eT5.getText().length());
        }
        if (eT5.getText().toString().length()==0){
            eT4.requestFocus();
            eT4.setSelection(eT4.getText().length());
        }
        if (eT4.getText().toString().length()==0){
            eT3.requestFocus();
            eT3.setSelection(eT3.getText().length());
        }
        if (eT3.getText().toString().length()==0){
            eT2.requestFocus();
            eT2.setSelection(eT2.getText().length());
        }
        if (eT2.getText().toString().length()==0){
            eT1.requestFocus();
            eT1.setSelection(eT1.getText().length());
        }
    }
    /**
     * The first character stays in the field that overflowed, and the second replaces the next
     * field's text. Example: typing 7 into eT1 holding "4" gives "47", so eT1 becomes "4" and eT2
     * becomes "7". A second character in eT6 is never split, because there is no seventh field.
     * Each setText here fires the watcher again, now with one character, which returns at once.
     */
    void requestCodeAddDigit(String s) {
        // Fields are checked in order, and the first one holding two characters is split using s,
        // the text that overflowed.
        if (eT1.getText().toString().length()==2){
            eT1.setText(s.substring(0,1));
            eT2.setText(s.substring(1,2));
            eT2.requestFocus();
            eT2.setSelection(eT2.getText().length());
        }
        if (eT2.getText().toString().length()==2){
            eT2.setText(s.substring(0,1));
            eT3.setText(s.substring(1,2));
            eT3.requestFocus();
            eT3.setSelection(eT3.getText().length());
        }
        if (eT3.getText().toString().length()==2){
            eT3.setText(s.substring(0,1));
            eT4.setText(s.substring(1,2));
            eT4.requestFocus();
            eT4.setSelection(eT4.getText().length());
        }
        if (eT4.getText().toString().length()==2){
            eT4.setText(s.substring(0,1));
            eT5.setText(s.substring(1,2));
            eT5.requestFocus();
            eT5.setSelection(eT5.getText().length());
        }
        if (eT5.getText().toString().length()==2){
            eT5.setText(s.substring(0,1));
            eT6.setText(s.substring(1,2));
            eT6.requestFocus();
            eT6.setSelection(eT6.getText().length());
        }

    }

    //Back Button Work
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvResendCode:
                ResentOTP(email);
                break;
            case R.id.btnSubmit:
                // Sends whatever the fields hold, so a partly filled code such as "123" also
                // reaches the server.
                VerifyOtp(email, eT1.getText().toString() + eT2.getText().toString() + eT3.getText().toString() + eT4.getText().toString() + eT5.getText().toString() + eT6.getText().toString());
                break;

        }
    }

    //Verify OTP
    private void VerifyOtp(String email, String otp) {
        // The dialog stays up until one of the two callbacks dismisses it.
        progressDialog = Helping.showProgressDialog(this, progressDialog);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<VerifyOtpResponseModel> verifyOtpCall;
        // ForgotPassword uses verifyOtp, and every other origin uses verifyOtpSignUp.
        if (commingFrom.equalsIgnoreCase("ForgotPassword")) {
            verifyOtpCall = apiInterface.verifyOtp(email, otp);
        } else {
            verifyOtpCall = apiInterface.verifyOtpSignUp(email, otp);
        }
        verifyOtpCall.enqueue(new Callback<VerifyOtpResponseModel>() {
            @Override
            public void onResponse(Call<VerifyOtpResponseModel> call, Response<VerifyOtpResponseModel> response) {
                Helping.dismissProgressDialog(progressDialog);
                // Only an exact 200 counts as success; any other status shows the error message
                // from the error body.
                if (response.code() == 200) {
                    // The user_id from the response data matters only for the reset branch of
                    // gotoNextScreenDecision.
                    gotoNextScreenDecision(response.body().getData().getUser_id());
                } else {
                    Helping.showRespectiveErrorMessages(getApplicationContext(), response.code(), response.errorBody());

                }
            }

            @Override
            public void onFailure(Call<VerifyOtpResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(progressDialog);
                // Reached when no HTTP response arrives, for example on a network error.
                Toast.makeText(VerifyOtpActivity.this, R.string.service_fail_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
    //Resend OTP
    private void ResentOTP(String email) {
        String typeKey;
        // The type key mirrors the endpoint choice in VerifyOtp: forgot_password for
        // ForgotPassword, verify_user for every other origin.
        if (commingFrom.equalsIgnoreCase("ForgotPassword")) {
            typeKey = "forgot_password";
        } else {
            typeKey = "verify_user";
        }
        progressDialog = Helping.showProgressDialog(this, progressDialog);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ForgotPasswordReponseModel> resendOtpCall = apiInterface.ResentOtp(email, typeKey);
        resendOtpCall.enqueue(new Callback<ForgotPasswordReponseModel>() {
            @Override
            public void onResponse(Call<ForgotPasswordReponseModel> call, Response<ForgotPasswordReponseModel> response) {
                Helping.dismissProgressDialog(progressDialog);
                if (response.code() == 200) {
                    // Only confirms the resend; the fields keep their current text.
                    Toast.makeText(VerifyOtpActivity.this, "Otp sent successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Helping.showRespectiveErrorMessages(getApplicationContext(), response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<ForgotPasswordReponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(progressDialog);
                Toast.makeText(VerifyOtpActivity.this, R.string.service_fail_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
    //Sign in, then load the user details
    private void SignInProcess(String email, String pwdTxt) {
        // The device's time zone ID, for example "Europe/Berlin", is sent with the login.
        TimeZone tz = TimeZone.getDefault();
        String timeZone = tz.getID();
        progressDialog = Helping.showProgressDialog(this, progressDialog);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The login sends the stored password, a device identifier, the Firebase messaging token,
        // the platform name "Android" and the time zone.
        final Call<SignInResponseModel> signInResponseModelCall = apiInterface.loginProcess(email,
                pwdTxt, Helping.getDeviceUniqueID(this), FirebaseInstanceId.getInstance().getToken(), "Android", timeZone);

        signInResponseModelCall.enqueue(new Callback<SignInResponseModel>() {
            @Override
            public void onResponse(Call<SignInResponseModel> call, Response<SignInResponseModel> response) {
                // The dialog is dismissed here. GetUserDetail doesn't show one again; its
                // callbacks only dismiss.
                Helping.dismissProgressDialog(progressDialog);
                if (response.code() == 200) {
                    // A plain sign-in stores the token under mtoken and sets islogin only when the
                    // user chose to be remembered. The finger flow also stores it under mtoken and
                    // sets the fingerPrint flag.
                    if (commingFrom.equalsIgnoreCase("SignIn")){
                        Sp_Get_Store_Data.storeStringData(response.body().getData().getToken(), SharedPreferenceKeys.mtoken.toString(), getApplicationContext());
                        if (isRemember.equalsIgnoreCase("true")) {
                            Sp_Get_Store_Data.storeBooleanData(true, SharedPreferenceKeys.islogin.toString(), getApplicationContext());
                        }
                    }else {
                        Sp_Get_Store_Data.storeStringData(response.body().getData().getToken(), SharedPreferenceKeys.mtoken.toString(), getApplicationContext());
                        Sp_Get_Store_Data.storeBooleanData(true, SharedPreferenceKeys.fingerPrint.toString(), getApplicationContext());
                    }
                    // Runs only after the token is stored, because GetUserDetail reads mtoken back
                    // from preferences for its header.
                    GetUserDetail();
                } else {
                    Helping.showRespectiveErrorMessages(getApplicationContext(), response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<SignInResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(progressDialog);
                Toast.makeText(VerifyOtpActivity.this, getResources().getString(R.string.service_fail_error), Toast.LENGTH_SHORT).show();
            }
        });

    }
    //Load the user details, store them and open the home screen
    private void GetUserDetail() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The header takes the form "Bearer " followed by the token stored during login.
        final Call<UserDetailResponseModel> userDetailResponseModelCall = apiInterface.getUserDetail("Bearer " + Sp_Get_Store_Data.
                getStringData(this, SharedPreferenceKeys.mtoken.toString()));
        userDetailResponseModelCall.enqueue(new Callback<UserDetailResponseModel>() {
            @Override
            public void onResponse(Call<UserDetailResponseModel> call, Response<UserDetailResponseModel> response) {
                Helping.dismissProgressDialog(progressDialog);
                if (response.code() == 200) {
                    // The profile is stored as JSON under UserProfile, which the home screen reads.
                    if (commingFrom.equalsIgnoreCase("FingerSignIn")){
                        Sp_Get_Store_Data.storeStringData(new Gson().toJson(response.body().getData()), SharedPreferenceKeys.UserProfile.toString(), getApplicationContext());
                    }else {
                        Sp_Get_Store_Data.storeStringData(new Gson().toJson(response.body().getData()), SharedPreferenceKeys.UserProfile.toString(), getApplicationContext());

                    }
                    // The home screen opens and this screen finishes, so Back doesn't return to
                    // code entry.
                    Intent intent = new Intent(VerifyOtpActivity.this, MainHomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Helping.showRespectiveErrorMessages(getApplicationContext(), response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<UserDetailResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(progressDialog);
                // A failed details request leaves the user on this screen, with the token and
                // flags from the login step already stored.
                Toast.makeText(VerifyOtpActivity.this, getResources().getString(R.string.service_fail_error), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
