/*
 * Shows a consent text fetched from the server and gates an accept button behind an agree
 * checkbox. onCreate binds views, sets up the toolbar and restores the signed-in user's profile
 * from shared preferences as JSON. When the launching intent has extras, it requests the consent
 * for the "id" extra through the one-argument GetHippaConsent. Retrofit callbacks dismiss the
 * shared progress dialog and either render the returned HTML into tvHippaConsent or report the
 * error. The no-argument fetch and sendRelatedHippaConsent choose a self endpoint or a
 * related-person endpoint from the "serviceHit" extra and authenticate with a stored bearer token.
 */
package com.zaltadex.hci.Activity.AddPerson;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.ModelClass.HippaConsentModel;
import com.zaltadex.hci.ModelClass.HippaConsentResponseModel;
import com.zaltadex.hci.ModelClass.ServiceErrorModel;
import com.zaltadex.hci.ModelClass.UserDataModel;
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
import retrofit2.Retrofit;

public class AddPersonHippaConsentActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    String comingFrom;
    TextView tvDate, btnAccept;
    TextView tvHippaConsent;
    MaskedEditText etSecurityNumber;
    CheckBox cbAgree;
    /**
     * Shared by every request method: each call passes the current dialog to
     * Helping.showProgressDialog and keeps the returned one, which the matching callback dismisses
     * on success or failure.
     */
    ProgressDialog mProgressDialog;
    /**
     * Parsed from stored JSON in onCreate; GetHippaConsent(String) reads its user id, so it must
     * be set before any fetch.
     */
    UserDataModel profileData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hippa_consent);
        // Views are bound first because setSupportActionBar below needs the toolbar field.
        findAllViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_orange);
        // Must run before the fetch below, which compares the requested id with this profile's
        // user id.
        profileData = (new Gson()).fromJson(Sp_Get_Store_Data.getStringData(this, SharedPreferenceKeys.UserProfile.toString()), UserDataModel.class);
        Bundle mBundle = getIntent().getExtras();
        // Without extras no request is made, and the consent view keeps its layout content.
        if(mBundle != null){
            GetHippaConsent(mBundle.getString("id"));
        }
        // Today's date as two-digit month, two-digit day and four-digit year, in the device's
        // default locale and time zone.
        tvDate.setText("Date : "+(new SimpleDateFormat("MM-dd-yyyy")).format(new Date()));
    }

    private void GetHippaConsent(String id) {
        // The signed-in user's own consent is requested with "0": with user id "42" and extra id
        // "42" the server gets ("42", "0"), while extra id "7" gives ("42", "7"). A null id, such
        // as from extras without "id", throws here.
        if(id.equals(profileData.getUser_id()))
            id = "0";
        mProgressDialog = Helping.showProgressDialog(this, mProgressDialog);
        Retrofit retrofit = ApiClient.getClient();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<HippaConsentResponseModel> call = apiInterface
                .hippaConsentSelf(profileData.getUser_id(),id);
        call.enqueue(new Callback<HippaConsentResponseModel>() {
            @Override
            public void onResponse(Call<HippaConsentResponseModel> call, Response<HippaConsentResponseModel> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // goes to the shared error-message helper with the raw error body.
                if (response.code() == 200) {
                    // Plain text is set first and then replaced below by rendered HTML; the flags
                    // overload is used on API 24 and up, where the single-argument Html.fromHtml
                    // is deprecated.
                    tvHippaConsent.setText(Html.fromHtml(response.body().getData().getGethippaconstent()).toString());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tvHippaConsent.setText(Html.fromHtml(response.body().getData().getGethippaconstent(), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        tvHippaConsent.setText(Html.fromHtml(response.body().getData().getGethippaconstent()));
                    }
                } else {
                    Helping.showRespectiveErrorMessages(AddPersonHippaConsentActivity.this,
                            response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<HippaConsentResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                // Any transport failure, not only a lost connection, shows this same message.
                Toast.makeText(AddPersonHippaConsentActivity.this, "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Variant that also fills the security-number field from the response; it reads the endpoint
     * choice from the intent extras, so they must be present.
     */
    private void GetHippaConsent() {
        mProgressDialog = Helping.showProgressDialog(this, mProgressDialog);
        Retrofit retrofit = ApiClient.getClient();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<ResponseBody> call;
        Bundle mBundle = getIntent().getExtras();
        // A missing "serviceHit" extra throws here; any value other than "self" selects the
        // related-person endpoint, keyed by the addUserId value stored in shared preferences.
        if(mBundle.getString("serviceHit").equals("self")){
            call = apiInterface
                .getHippaConsent("Bearer "+Sp_Get_Store_Data.getStringData(this, SharedPreferenceKeys.mtoken.toString()));
        }else{
            call = apiInterface.getRelatedHippaConsent(Sp_Get_Store_Data.getData(this,
                    SharedPreferenceKeys.addUserId.toString()),
                    "Bearer "+Sp_Get_Store_Data.getStringData(this,
                            SharedPreferenceKeys.mtoken.toString()));
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (response.code() == 200) {
                    try {
                        Gson gson = new Gson();
                        // The raw body is read as a string and parsed here, so parsing errors land
                        // in the catch below and not in onFailure.
                        String json = response.body().string();
                        HippaConsentModel model = gson.fromJson(json, HippaConsentModel.class);
                        // Decodes twice so entity-escaped markup renders: "&lt;b&gt;Hi&lt;/b&gt;"
                        // becomes the text "<b>Hi</b>" after the first pass and a bold "Hi" after
                        // the second.
                        String data = Html.fromHtml(model.getText()).toString();
                        tvHippaConsent.setText(Html.fromHtml(data));
                        etSecurityNumber.setText(model.getSsn());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(AddPersonHippaConsentActivity.this,
                                "Error while parsing.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    try {
                        // The error body is expected as JSON matching ServiceErrorModel, whose
                        // text is shown as a toast.
                        Gson gson = new Gson();
                        String json = response.errorBody().string();
                        ServiceErrorModel model = gson.fromJson(json, ServiceErrorModel.class);
                        Toast.makeText(AddPersonHippaConsentActivity.this, model.getText(),
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        // If the error body is not that JSON, the toast falls back to the error
                        // body object's toString().
                        ex.printStackTrace();
                        Toast.makeText(AddPersonHippaConsentActivity.this,
                                response.errorBody().toString(),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                Toast.makeText(AddPersonHippaConsentActivity.this,
                        "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses the same endpoint selection as the no-argument fetch but posts the consent; the body of
     * a successful reply is not read.
     */
    private void sendRelatedHippaConsent() {
        mProgressDialog = Helping.showProgressDialog(this, mProgressDialog);
        Retrofit retrofit = ApiClient.getClient();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<ResponseBody> call;
        Bundle mBundle = getIntent().getExtras();
        if(mBundle.getString("serviceHit").equals("self")){
            call = apiInterface
                    .sendHippaConsent("Bearer "+Sp_Get_Store_Data.getStringData(this,
                            SharedPreferenceKeys.mtoken.toString()));
        }else{
            call = apiInterface.sendRelatedHippaConsent(Sp_Get_Store_Data.getData(this,
                    SharedPreferenceKeys.addUserId.toString()),
                    "Bearer "+Sp_Get_Store_Data.getStringData(this,
                            SharedPreferenceKeys.mtoken.toString()));
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (response.code() == 200) {
                    try {
                        // A 200 reply closes the screen and returns to the activity that started
                        // it.
                        finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(AddPersonHippaConsentActivity.this, "Error while parsing.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        Gson gson = new Gson();
                        String json = response.errorBody().string();
                        ServiceErrorModel model = gson.fromJson(json, ServiceErrorModel.class);
                        Toast.makeText(AddPersonHippaConsentActivity.this, model.getText(), Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(AddPersonHippaConsentActivity.this, response.errorBody().toString(),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                Toast.makeText(AddPersonHippaConsentActivity.this, "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    void findAllViews(){
        toolbar = findViewById(R.id.toolbar);
        tvDate = findViewById(R.id.tvDate);
        tvHippaConsent = findViewById(R.id.tvHippaConsent);
        etSecurityNumber = findViewById(R.id.etSecurityNumber);
        btnAccept = findViewById(R.id.btnAccept);
        btnAccept.setOnClickListener(this);
        cbAgree = findViewById(R.id.cbAgree);
        cbAgree.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.cbAgree:
                // The click has already toggled the box, so its new state drives the button:
                // unchecked disables it with a gray background, checked enables it with the
                // primary color.
                if(!cbAgree.isChecked()) {
                    btnAccept.setEnabled(false);
                    btnAccept.setBackgroundResource(R.color.icon_gray);
                }else{
                    btnAccept.setEnabled(true);
                    btnAccept.setBackgroundResource(R.color.colorPrimary);
                }
                break;
            case R.id.btnAccept:
                // Accept only closes the screen; this handler sends no request.
                finish();
                break;
        }
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen; every item
        // still falls through to the superclass, whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:

        }
        return super.onOptionsItemSelected(item);
    }

}
