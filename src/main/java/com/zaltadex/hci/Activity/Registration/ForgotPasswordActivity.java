/*
 * Starts a password reset by email. onClick checks the trimmed address for emptiness and then
 * format, showing the problem in one shared error text view, and only a valid address reaches
 * ForgotPassword. That method sends one asynchronous request. On 200 it opens OTP verification
 * with the email and the origin tag ForgotPassword and then finishes this screen; other codes go
 * to the shared error helper and network failures to a toast.
 */
package com.zaltadex.hci.Activity.Registration;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.ModelClass.ForgotPasswordReponseModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.Utilities.Helping;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    EditText etEnterEmail;
    TextView btnForgotSignIn, tvEmailValidationError;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // The keyboard stays hidden when the screen opens, until the email field gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findAllViews();
        // findAllViews has to run first so the toolbar is non-null when it becomes the action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white);
    }

    void findAllViews() {
        toolbar = findViewById(R.id.toolbar);
        btnForgotSignIn = findViewById(R.id.btnForgotSignIn);
        btnForgotSignIn.setOnClickListener(this);
        tvEmailValidationError = findViewById(R.id.tvEmailValidationError);
        etEnterEmail = findViewById(R.id.etEnterEmail);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only closes this screen; no request is cancelled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btnForgotSignIn) {
            // Input made only of spaces trims to length zero and counts as empty.
            if (etEnterEmail.getText().toString().trim().length() == 0) {
                tvEmailValidationError.setVisibility(View.VISIBLE);
                tvEmailValidationError.setText("Please enter email");
            } else if (!Patterns.EMAIL_ADDRESS.matcher(etEnterEmail.getText().toString().trim()).matches()) {
                tvEmailValidationError.setVisibility(View.VISIBLE);
                tvEmailValidationError.setText("Invalid email");
            } else {
                // The error is hidden before the request starts, so an old message does not stay
                // up during the call.
                tvEmailValidationError.setVisibility(View.GONE);
                ForgotPassword(etEnterEmail.getText().toString().trim());
            }
        }

    }

    /**
     * email is the trimmed email string, not the EditText.
     */
    private void ForgotPassword(String email) {
        progressDialog = Helping.showProgressDialog(this, progressDialog);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ForgotPasswordReponseModel> forgotPasswordReponseModelCall = apiInterface.forgotPassword(email);
        forgotPasswordReponseModelCall.enqueue(new Callback<ForgotPasswordReponseModel>() {
            @Override
            public void onResponse(Call<ForgotPasswordReponseModel> call, Response<ForgotPasswordReponseModel> response) {
                // Dismissed before branching, so the dialog closes on success and on error codes
                // alike.
                Helping.dismissProgressDialog(progressDialog);
                if (response.code() == 200) {
                    Intent intent = new Intent(ForgotPasswordActivity.this, VerifyOtpActivity.class);
                    intent.putExtra("email", email);
                    intent.putExtra("commingFrom", "ForgotPassword");
                    startActivity(intent);
                    // Finishing here means back from the OTP screen skips this form.
                    finish();
                } else {
                    // Non-200 replies leave this screen open with the entered email still in
                    // place.
                    Helping.showRespectiveErrorMessages(getApplicationContext(), response.code(), response.errorBody());
                }

            }

            @Override
            public void onFailure(Call<ForgotPasswordReponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(progressDialog);
                Toast.makeText(ForgotPasswordActivity.this, R.string.service_fail_error, Toast.LENGTH_SHORT).show();

            }
        });
    }
}
