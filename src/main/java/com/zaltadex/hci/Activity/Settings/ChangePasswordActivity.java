/*
 * Shows a change-password form and sends it to the server once it passes validation. onCreate
 * binds the views and sets up the toolbar. A tap on the save layout reaches onClick, which runs
 * isFormValidate and then ChangePassword with the trimmed field values. ChangePassword sends an
 * asynchronous request using the stored bearer token. A progress dialog is shown before the
 * request is queued and dismissed in both callbacks. A 200 response shows the server's message and
 * closes the screen, other codes go to a shared error helper, and a transport failure shows a
 * generic toast.
 */
package com.zaltadex.hci.Activity.Settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.ModelClass.CommonResponseModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Helping;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    EditText etCurrentPassword,etNewPassword,etRepeatPassword;
    TextView tvCurrentPasswordValidationError,tvNewPasswordValidationError,tvRepeatPasswordValidationError;
    LinearLayout lLSave;
    /**
     * Holds the dialog returned by Helping.showProgressDialog, so both network callbacks can
     * dismiss it; it is passed back in on each save.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // findAllViews must run first because it is what assigns toolbar; until then the field is
        // still null when handed to setSupportActionBar.
        findAllViews();
        setSupportActionBar(toolbar);
        // Hides the title and shows a back arrow with a custom drawable; taps on that arrow arrive
        // in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_orange);
    }

    void findAllViews(){
        toolbar = findViewById(R.id.toolbar);
        etCurrentPassword = findViewById(R.id.etCurrentPassword);
        etNewPassword = findViewById(R.id.etNewPassword);
        etRepeatPassword = findViewById(R.id.etRepeatPassword);
        tvCurrentPasswordValidationError = findViewById(R.id.tvCurrentPasswordValidationError);
        tvNewPasswordValidationError = findViewById(R.id.tvNewPasswordValidationError);
        tvRepeatPasswordValidationError = findViewById(R.id.tvRepeatPasswordValidationError);
        lLSave = findViewById(R.id.lLSave);
        // The activity itself is the listener, so taps on the save layout are routed through
        // onClick by view id.
        lLSave.setOnClickListener(this);
    }

    /**
     * Receives already-trimmed values from onClick. The token stored under mtoken is prefixed with
     * "Bearer " for the authorization argument, and the three values follow in the order
     * changePassword declares them.
     */
    private void ChangePassword(String oldPassowrd, String newPassword, String confirmPassowrd) {
        progressDialog = Helping.showProgressDialog(ChangePasswordActivity.this,progressDialog);
        Call<CommonResponseModel> call = ApiClient.getClient().create(ApiInterface.class)
                .changePassword("Bearer "+Sp_Get_Store_Data.getStringData(ChangePasswordActivity.this, SharedPreferenceKeys.mtoken.toString()),oldPassowrd,newPassword,confirmPassowrd);
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Helping.dismissProgressDialog(progressDialog);
                // Only exactly 200 counts as success, so any other status, including other 2xx
                // codes, goes to the error helper instead.
                if (response.code() == 200) {
                    Toast.makeText(ChangePasswordActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Helping.showRespectiveErrorMessages(getApplicationContext(), response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(progressDialog);
                Toast.makeText(ChangePasswordActivity.this, R.string.service_fail_error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow closes the screen without saving, and the item is still passed on to the
        // superclass.
        if ((item.getItemId() == android.R.id.home)) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lLSave:
                if (isFormValidate()) {
                    // Every value is trimmed before sending, so " abc " is sent as "abc".
                    ChangePassword(etCurrentPassword.getText().toString().trim(), etNewPassword.getText().toString().trim(), etRepeatPassword.getText().toString().trim());
                }
                break;

        }
    }

    /**
     * Runs the checks in a fixed order and returns false at the first one that fails. Labels of
     * fields checked before that point are hidden as they pass, while labels after it keep
     * whatever visibility they had.
     */
    private boolean isFormValidate() {
        if(etCurrentPassword.getText().toString().trim().equals(""))
        {
            tvCurrentPasswordValidationError.setVisibility(View.VISIBLE);
            return false;
        }
        else
        {
            tvCurrentPasswordValidationError.setVisibility(View.GONE);
        }
        if(etNewPassword.getText().toString().trim().equals(""))
        {
            tvNewPasswordValidationError.setVisibility(View.VISIBLE);
            return false;
        }
        else
        {
            tvNewPasswordValidationError.setVisibility(View.GONE);
        }
        // The repeat-password label is shared by two different errors, so its text is set each
        // time before it is shown.
        if(etRepeatPassword.getText().toString().trim().equals(""))
        {
            
            tvRepeatPasswordValidationError.setText("Please enter confirm password");
            tvRepeatPasswordValidationError.setVisibility(View.VISIBLE);
            return false;
        }
        else
        {
            tvRepeatPasswordValidationError.setVisibility(View.GONE);
        }
        // This comparison uses the untrimmed text, while the empty checks and the sent values use
        // trimmed text; for example, "abc " and "abc" fail here even though both would be sent as
        // "abc".
        if(!etNewPassword.getText().toString().equals(etRepeatPassword.getText().toString()))
        {
            tvRepeatPasswordValidationError.setText("Password doesn't match");
            tvRepeatPasswordValidationError.setVisibility(View.VISIBLE);
            return false;
        }
        else
        {
            tvRepeatPasswordValidationError.setVisibility(View.GONE);
        }
        // Reached only when all four checks pass.
        return true;
    }
}
