/*
 * Validates the form locally, then sends a sign-in or a sign-up request depending on a mode flag
 * that the sign-up link toggles. A successful sign-in stores the returned token, fetches the
 * user's profile with it, saves the profile as JSON and opens the home screen. An invited account
 * is sent to OTP verification instead. A successful sign-up also goes to OTP verification and
 * passes the new user id. One progress dialog field is shown before each request and dismissed in
 * its callbacks.
 */
package com.zaltadex.hci.Activity.Registration;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltadex.hci.Activity.Home.MainHomeActivity;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.ModelClass.SignInResponseModel;
import com.zaltadex.hci.ModelClass.SignUpResponseModel;
import com.zaltadex.hci.ModelClass.UserDetailResponseModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Helping;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Email and password sign-in, with remember me, and the links to forgot password, touch id and
 * sign up. Sign up uses the same email and password fields plus the confirm field it shows.
 */
public class SignInActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * btnSignIn is a TextView acting as the submit button, and its label switches between Sign In
     * and Sign Up.
     */
    TextView tvForgotPassword, btnSignIn, tvErrorEmail, tvErrorPwd, tvConfirmError;
    EditText etEmail, etPassword, etConfirmPassword;
    ProgressDialog mProgressDialog;
    LinearLayout lLTouchId, lLSignUp;
    CheckBox cBRememberMe;
    /**
     * false means sign-in mode. The flag flips on each tap of the sign-up link and is read by both
     * onClick and isFromValidate.
     */
    boolean isSignUp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Keeps the keyboard closed when the screen opens, until a field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findAllViews();
    }

    /**
     * Besides looking up views, this routes the four clickable views to onClick, so it must run
     * after setContentView.
     */
    void findAllViews() {
        etEmail = findViewById(R.id.etUserName);
        tvErrorEmail = findViewById(R.id.tvErrorName);
        etPassword = findViewById(R.id.etPassword);
        tvErrorPwd = findViewById(R.id.tvErrorPwd);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        tvConfirmError = findViewById(R.id.tvConfirmError);
        btnSignIn = findViewById(R.id.btnSignIn);
        cBRememberMe = findViewById(R.id.cBRememberMe);
        tvForgotPassword = findViewById(R.id.tvForgotPassword);
        lLSignUp = findViewById(R.id.lLSignUp);
        lLTouchId = findViewById(R.id.lLTouchId);
        btnSignIn.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
        lLSignUp.setOnClickListener(this);
        lLTouchId.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btnSignIn) {
            // Both modes share the email and password fields, and the values are trimmed before
            // sending. Validation decides which extra checks apply.
            if (isFromValidate()) {
                if (isSignUp) {
                    SignUpProcess(etEmail.getText().toString().trim(), etPassword.getText().toString().trim(), etConfirmPassword.getText().toString().trim());
                } else {
                    SignInProcess(etEmail.getText().toString().trim(), etPassword.getText().toString().trim());
                }
            }
        } else if (viewId == R.id.tvForgotPassword) {
            startActivity(new Intent(this, ForgotPasswordActivity.class));
        } else if (viewId == R.id.lLTouchId) {
            startActivity(new Intent(this, FingerPrintSigninActivity.class));
        } else if (viewId == R.id.lLSignUp) {
            // Switches the screen between signing in and signing up.
            isSignUp = !isSignUp;
            // Leaving sign-up hides any confirm error still showing. Remember me is offered only
            // in sign-in mode, because the sign-up path never stores islogin.
            etConfirmPassword.setVisibility(isSignUp ? View.VISIBLE : View.GONE);
            tvConfirmError.setVisibility(View.GONE);
            cBRememberMe.setVisibility(isSignUp ? View.GONE : View.VISIBLE);
            btnSignIn.setText(isSignUp ? "Sign Up" : "Sign In");
        }
    }

    /**
     * Sends the credentials along with the device id, the current Firebase messaging token, the
     * platform name "Android" and the default time zone id, such as America/New_York.
     */
    private void SignInProcess(String email, String password) {
        TimeZone tz = TimeZone.getDefault();
        mProgressDialog = Helping.showProgressDialog(this, mProgressDialog);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<SignInResponseModel> signInResponseModelCall = apiService.loginProcess(email, password, Helping.getDeviceUniqueID(this), FirebaseInstanceId.getInstance().getToken(), "Android", tz.getID());
        signInResponseModelCall.enqueue(new Callback<SignInResponseModel>() {
            @Override
            public void onResponse(Call<SignInResponseModel> call, Response<SignInResponseModel> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (response.code() == 200) {
                    // The token is stored first because GetUserDetail reads it back from shared
                    // preferences for its Bearer header.
                    Sp_Get_Store_Data.storeStringData(response.body().getData().getToken(), SharedPreferenceKeys.mtoken.toString(), getApplicationContext());
                    // islogin is written only when remember me is ticked, and SplashActivity reads
                    // it to skip this screen on the next launch. An unticked box leaves any
                    // earlier value unchanged.
                    if (cBRememberMe.isChecked()) {
                        Sp_Get_Store_Data.storeBooleanData(true, SharedPreferenceKeys.islogin.toString(), getApplicationContext());
                    }
                    GetUserDetail();
                } else if (response.code() == 400) {
                    // If the body is not JSON, or lacks ref or message, control lands in the
                    // catch, which logs the stack trace and shows no message.
                    try {
                        // A 400 body is read as JSON with a ref code and a message. The ref
                        // decides between OTP verification and a toast.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        // An invited user has to verify the OTP before signing in
                        if (jObjError.getString("ref").equalsIgnoreCase("error_invited_user")) {
                            Intent intent = new Intent(SignInActivity.this, VerifyOtpActivity.class);
                            intent.putExtra("email", email);
                            intent.putExtra("pwd", password);
                            // Remember me is passed as the text "true" or "false" rather than as a
                            // boolean extra.
                            intent.putExtra("isRemember", String.valueOf(cBRememberMe.isChecked()));
                            intent.putExtra("commingFrom", "SignIn");
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), jObjError.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // For any other status, Helping builds the message from the code and the error
                    // body.
                    Helping.showRespectiveErrorMessages(getApplicationContext(), response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<SignInResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                // Reached when no HTTP response is obtained, so there is no code to report and
                // only a generic message shows.
                Toast.makeText(SignInActivity.this, R.string.service_fail_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the signed-in user's profile using the token stored by SignInProcess. Only on 200
     * does it cache the profile and replace this screen with home.
     */
    private void GetUserDetail() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<UserDetailResponseModel> userDetailResponseModelCall = apiService.getUserDetail("Bearer " + Sp_Get_Store_Data.getStringData(this, SharedPreferenceKeys.mtoken.toString()));
        userDetailResponseModelCall.enqueue(new Callback<UserDetailResponseModel>() {
            @Override
            public void onResponse(Call<UserDetailResponseModel> call, Response<UserDetailResponseModel> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (response.code() == 200) {
                    // The profile is saved as Gson JSON under UserProfile before the home screen
                    // starts, so it is already stored when that screen opens.
                    Sp_Get_Store_Data.storeStringData(new Gson().toJson(response.body().getData()), SharedPreferenceKeys.UserProfile.toString(), getApplicationContext());
                    startActivity(new Intent(SignInActivity.this, MainHomeActivity.class));
                    // finish removes sign-in from the back stack, so Back from home does not
                    // return here.
                    finish();
                } else {
                    Helping.showRespectiveErrorMessages(getApplicationContext(), response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<UserDetailResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                Toast.makeText(SignInActivity.this, R.string.service_fail_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends both passwords to the server after isFromValidate has matched them. On 200 it opens
     * OTP verification with the new user id, and this screen stays open underneath, unlike after a
     * successful sign-in.
     */
    private void SignUpProcess(String email, String password, String confirmPassword) {
        mProgressDialog = Helping.showProgressDialog(this, mProgressDialog);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.signup(email, password, confirmPassword).enqueue(new Callback<SignUpResponseModel>() {
            @Override
            public void onResponse(Call<SignUpResponseModel> call, Response<SignUpResponseModel> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (response.code() == 200) {
                    Intent intent = new Intent(SignInActivity.this, VerifyOtpActivity.class);
                    intent.putExtra("email", email);
                    intent.putExtra("pwd", password);
                    intent.putExtra("userId", response.body().getData().getId());
                    intent.putExtra("commingFrom", "SignUp");
                    startActivity(intent);
                } else {
                    Helping.showRespectiveErrorMessages(getApplicationContext(), response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<SignUpResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                Toast.makeText(SignInActivity.this, R.string.service_fail_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stops at the first failing check, so only one error shows at a time.
     */
    private boolean isFromValidate() {
        // All three error labels are cleared first, so a message from an earlier attempt is gone
        // before the checks run.
        tvErrorEmail.setVisibility(View.GONE);
        tvErrorPwd.setVisibility(View.GONE);
        tvConfirmError.setVisibility(View.GONE);
        if (etEmail.getText().toString().trim().equals("")) {
            // Only empty fields get the error background, and each field's background goes back to
            // the normal corner once that field passes.
            etEmail.setBackground(getResources().getDrawable(R.drawable.edittext_error_corner));
            tvErrorEmail.setText("Please enter email");
            tvErrorEmail.setVisibility(View.VISIBLE);
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString().trim()).matches()) {
            tvErrorEmail.setVisibility(View.VISIBLE);
            tvErrorEmail.setText("Invalid email");
            return false;
        }
        etEmail.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner));
        // The password is only checked for being non-empty after trimming; no length or strength
        // rule applies here.
        if (etPassword.getText().toString().trim().equals("")) {
            etPassword.setBackground(getResources().getDrawable(R.drawable.edittext_error_corner));
            tvErrorPwd.setText("Please enter password");
            tvErrorPwd.setVisibility(View.VISIBLE);
            return false;
        }
        etPassword.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner));
        // Confirm checks run only in sign-up mode and compare trimmed text, so "abc " and "abc"
        // count as equal.
        if (isSignUp) {
            if (etConfirmPassword.getText().toString().trim().equals("")) {
                tvConfirmError.setText("Please enter confirm password");
                tvConfirmError.setVisibility(View.VISIBLE);
                return false;
            } else if (!etConfirmPassword.getText().toString().trim().equals(etPassword.getText().toString().trim())) {
                tvConfirmError.setText("Password doesn't match");
                tvConfirmError.setVisibility(View.VISIBLE);
                return false;
            }
        }
        return true;
    }
}
