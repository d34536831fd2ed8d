/*
 * Lets a user set a new password for the account named by the userId intent extra. onCreate stores
 * that id, onClick validates both fields through isFormValidate, and ResetPassword sends the id,
 * password and confirmation in one asynchronous request. On 200 a toast confirms the change and
 * the screen finishes. Other codes go to the shared error helper, and network failures to a toast.
 */
package com.zaltadex.hci.Activity.Registration;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.ModelClass.CommonResponseModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.Utilities.Helping;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    EditText etNewPassword, etConfirmPassword;
    TextView btnReset, tvPwdError, tvConfirmError;
    /**
     * Null when the intent has no extras or no userId key, and in that case it is passed to the
     * request as it is.
     */
    String userId;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        findAllViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("userId");
        }
        // Runs after findAllViews so the toolbar field is already bound.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white);
    }

    void findAllViews() {
        toolbar = findViewById(R.id.toolbar);
        btnReset = findViewById(R.id.btnReset);
        btnReset.setOnClickListener(this);
        tvPwdError = findViewById(R.id.tvPwdError);
        etNewPassword = findViewById(R.id.etNewPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        tvConfirmError = findViewById(R.id.tvConfirmError);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btnReset) {
            if (isFormValidate()) {
                // Trimmed values are sent, the same values that validation compared.
                ResetPassword(userId, etNewPassword.getText().toString().trim(), etConfirmPassword.getText().toString().trim());
            }
        }

    }

    /**
     * Both the password and the confirmation are sent, although validation has already found them
     * equal.
     */
    private void ResetPassword(String userId, String password, String cPassword) {
        progressDialog = Helping.showProgressDialog(this, progressDialog);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<CommonResponseModel> commonResponseModelCall = apiInterface.resetPassword(userId, password, cPassword);
        commonResponseModelCall.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Helping.dismissProgressDialog(progressDialog);
                if (response.code() == 200) {
                    Toast.makeText(ResetPasswordActivity.this, "Password reset successfully", Toast.LENGTH_SHORT).show();
                    // On success the screen closes and the user goes back to whichever activity
                    // launched it.
                    finish();
                } else {
                    Helping.showRespectiveErrorMessages(getApplicationContext(), response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(progressDialog);
                Toast.makeText(ResetPasswordActivity.this, R.string.service_fail_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns at the first failure, in this order: new password present, confirmation present,
     * then equality. For example, "abc " and "abc" both trim to "abc" and pass.
     */
    private boolean isFormValidate() {
        if (etNewPassword.getText().toString().trim().equals("")) {
            // No text is set here, unlike the confirmation error, so the view shows whatever text
            // it already holds.
            tvPwdError.setVisibility(View.VISIBLE);
            return false;
        } else {
            tvPwdError.setVisibility(View.GONE);
        }
        if (etConfirmPassword.getText().toString().trim().equals("")) {
            // tvConfirmError serves both the empty case and the mismatch case, so its text is set
            // each time before it is shown.
            tvConfirmError.setText("Please enter confirm password");
            tvConfirmError.setVisibility(View.VISIBLE);
            return false;
        } else {
            tvConfirmError.setVisibility(View.GONE);
        }
        // Requires an exact, case-sensitive match between the two trimmed fields, as they are sent.
        if (!etNewPassword.getText().toString().trim().equals(etConfirmPassword.getText().toString().trim())) {
            tvConfirmError.setText("Password doesn't match");
            tvConfirmError.setVisibility(View.VISIBLE);
            return false;
        } else {
            tvConfirmError.setVisibility(View.GONE);
        }

        return true;
    }
}
