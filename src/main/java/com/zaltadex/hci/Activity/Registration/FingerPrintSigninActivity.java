/*
 * Signs a user in with email and password and leads on to the home screen. A tap on the sign-in
 * button runs form validation first. SignInProcess then sends the credentials with the device id,
 * platform and time zone, and on 200 it stores the session values and chains into GetUserDetail,
 * which handles the final navigation. A 400 reply is parsed for a ref code that sends invited
 * users to OTP verification; other failures end in toasts or the shared error helper. The progress
 * dialog is shown once, in SignInProcess, and each callback of both requests calls dismiss on it.
 */
package com.zaltadex.hci.Activity.Registration;

import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.zaltadex.hci.Activity.Home.MainHomeActivity;
import com.zaltadex.hci.Enum.LoginType;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.ModelClass.SignInResponseModel;
import com.zaltadex.hci.ModelClass.UserDetailResponseModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Helping;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.security.KeyStore;
import java.util.TimeZone;

import javax.crypto.Cipher;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Email and password sign-in. On success it stores the token, a fingerprint-enabled flag and the
 * login type, then loads the profile before opening the home screen.
 */
public class FingerPrintSigninActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tvForgotPassword, btnSignIn, tvErrorEmail, tvErrorPwd;
    EditText etEmail, etPassword;
    ProgressDialog mProgressDialog;
    private static final String KEY_NAME = "PCI";
    private KeyStore keyStore;
    private Cipher cipher;
    LinearLayout lLTouchId, lLSignUp, lLParentTouchId;
    CheckBox cBRememberMe;
    FingerprintManager fingerprintManager;
    CancellationSignal cancellationSignal;
    KeyguardManager keyguardManager;

    /**
     * Marked for API 23 and above, the level where FingerprintManager exists. onCreate itself only
     * inflates the layout, keeps the keyboard hidden and binds views.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_signin);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findAllViews();
        FirebaseInstanceId.getInstance().getToken();

    }


    /**
     * Only the email, password, error and sign-in views are bound here; the other view fields stay
     * null.
     */
    void findAllViews() {
        etEmail = findViewById(R.id.etUserName);
        tvErrorEmail = findViewById(R.id.tvErrorName);
        etPassword = findViewById(R.id.etPassword);
        tvErrorPwd = findViewById(R.id.tvErrorPwd);
        btnSignIn = findViewById(R.id.btnSignIn);
        // The activity is its own click listener, so onClick tells views apart by id.
        btnSignIn.setOnClickListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Only the sign-in button is handled, and the trimmed field values reach the request only
        // after validation succeeds.
        if (viewId == R.id.btnSignIn) {
            if (isFromValidate()) {
                SignInProcess(etEmail.getText().toString().trim(), etPassword.getText().toString().trim());
            }
        }

    }

    /**
     * Fetches the profile, caches it as JSON under UserProfile, then starts the home screen.
     * Finishing this screen means back does not return to it.
     */
    private void GetUserDetail() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Depends on the token that SignInProcess stored just before this call. The header is
        // "Bearer", a space, then that token.
        Call<UserDetailResponseModel> userDetailResponseModelCall = apiService.getUserDetail("Bearer" + " " + Sp_Get_Store_Data.getStringData(FingerPrintSigninActivity.this, SharedPreferenceKeys.mtoken.toString()));
        userDetailResponseModelCall.enqueue(new Callback<UserDetailResponseModel>() {

            @Override
            public void onResponse(Call<UserDetailResponseModel> call, Response<UserDetailResponseModel> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (response.code() == 200) {
                    Sp_Get_Store_Data.storeStringData(new Gson().toJson(response.body().getData()), SharedPreferenceKeys.UserProfile.toString(), getApplicationContext());
                    Intent i = new Intent(FingerPrintSigninActivity.this, MainHomeActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    // After a non-200 profile reply the user stays on this screen, while the token
                    // and login flags saved during sign-in remain stored.
                    Helping.showRespectiveErrorMessages(getApplicationContext(), response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<UserDetailResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                Toast.makeText(FingerPrintSigninActivity.this, R.string.service_fail_error, Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void SignInProcess(String email, String password) {
        // The device's default time-zone ID, for example "Europe/London", is sent along with the
        // login.
        TimeZone tz = TimeZone.getDefault();
        String timezone = tz.getID();
        mProgressDialog = Helping.showProgressDialog(this, mProgressDialog);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Arguments follow the order loginProcess takes: email, password, device unique ID, a
        // fixed string literal, the platform name "Android", then the time-zone ID.
        Call<SignInResponseModel> signInResponseModelCall = apiService.loginProcess(email, password, Helping.getDeviceUniqueID(FingerPrintSigninActivity.this), "asdasd", "Android", timezone);
        signInResponseModelCall.enqueue(new Callback<SignInResponseModel>() {
            @Override
            public void onResponse(Call<SignInResponseModel> call, Response<SignInResponseModel> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (response.code() == 200) {
                    // Three values are saved before the profile request: the token, a fingerprint
                    // flag set to true, and the FingerPrint login type. GetUserDetail reads the
                    // token back from storage, so it must be stored first.
                    Sp_Get_Store_Data.storeStringData(response.body().getData().getToken(), SharedPreferenceKeys.mtoken.toString(), getApplicationContext());
                    Sp_Get_Store_Data.storeBooleanData(true, SharedPreferenceKeys.fingerPrint.toString(), getApplicationContext());
                    Sp_Get_Store_Data.storeStringData(LoginType.FingerPrint.toString(), SharedPreferenceKeys.isCurrentTypeLogin.toString(), getApplicationContext());
                    GetUserDetail();
                } else if (response.code() == 400) {
                    JSONObject jObjError = null;
                    try {
                        // OkHttp's error body can be read only once. Read or parse failures are
                        // caught and answered with the general failure message.
                        jObjError = new JSONObject(response.errorBody().string());
                        // An invited user has to verify the OTP before signing in
                        if (jObjError.getString("ref").equalsIgnoreCase("error_invited_user")) {
                            Intent intent = new Intent(FingerPrintSigninActivity.this, VerifyOtpActivity.class);
                            // Email and password go to the OTP screen with the origin tag
                            // "FingerSignIn" under the key spelled "commingFrom". This screen is
                            // not finished, so back from the OTP screen returns here.
                            intent.putExtra("email", email);
                            intent.putExtra("pwd", password);
                            intent.putExtra("commingFrom", "FingerSignIn");
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), jObjError.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), R.string.service_fail_error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Every other status, such as 401 or 500, goes to the shared helper with the
                    // unread error body.
                    Helping.showRespectiveErrorMessages(getApplicationContext(), response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<SignInResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                Toast.makeText(FingerPrintSigninActivity.this, R.string.service_fail_error, Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void normalizeFields() {
        etPassword.setText("");
        etEmail.setText("");
        tvErrorEmail.setVisibility(View.GONE);
        tvErrorPwd.setVisibility(View.GONE);
        etPassword.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner));
        etEmail.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner));
    }

    /**
     * Checks the fields in order and stops at the first failure, so at most one error text is
     * visible after a call. For example, an empty email returns false before the password is
     * looked at, even if that field is also empty.
     */
    private boolean isFromValidate() {

        // Both error texts are hidden first, so messages from an earlier attempt do not stay on
        // screen.
        tvErrorEmail.setVisibility(View.GONE);
        tvErrorPwd.setVisibility(View.GONE);
        if (etEmail.getText().toString().trim().equals("")) {
            etEmail.setBackground(getResources().getDrawable(R.drawable.edittext_error_corner));
            tvErrorEmail.setText("Please enter email");
            tvErrorEmail.setVisibility(View.VISIBLE);
            return false;

        } else if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString().trim()).matches()) {
            tvErrorEmail.setVisibility(View.VISIBLE);
            tvErrorEmail.setText("Invalid email");
            return false;

        } else {
            tvErrorEmail.setVisibility(View.GONE);
            etEmail.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner));
        }

        // The password is only checked for being non-blank; no length or character rule applies
        // here.
        if (etPassword.getText().toString().trim().equals("")) {
            etPassword.setBackground(getResources().getDrawable(R.drawable.edittext_error_corner));
            tvErrorPwd.setText("Please enter password");
            tvErrorPwd.setVisibility(View.VISIBLE);
            return false;
        } else {
            etPassword.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner));
            tvErrorPwd.setVisibility(View.GONE);
        }
        return true;
    }
}
