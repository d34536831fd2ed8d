/*
 * Shows the vaccination history of one user as a list. onCreate reads the user id from the
 * launching intent and starts one asynchronous request only when extras are present; the request
 * carries the stored bearer token. The callback closes the progress dialog and then does one of
 * three things: shows a no-data message for an empty list, fills the RecyclerView through the
 * adapter, or hands a non-200 code to the shared error helper. A network failure shows a toast.
 */
package com.zaltadex.hci.Activity.Registration;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Adapter.Profile.CovidVacineHistoryAdaptor;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.ModelClass.GetVacineHistoryResponseModel;
import com.zaltadex.hci.ModelClass.Privacy.ModelCovidHistory;
import com.zaltadex.hci.ModelClass.VaccineHistoryModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Helping;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CovidVaccineHistoryActivity extends AppCompatActivity {

    Toolbar toolbar;
    ProgressDialog mProgressDialog;
    RecyclerView rvCovidVacHistory;
    TextView tvNoData;
    /**
     * Holds the list from the last successful response, and the adapter is built on this same list
     * reference.
     */
    ArrayList<VaccineHistoryModel> covidVacineHistoryList;
    CovidVacineHistoryAdaptor covidHistoryAdapter;
    ModelCovidHistory modelCovidHistory;
    String comingFrom="";
    /**
     * Sent as the user id of the history request. It stays empty when the intent has no extras,
     * but in that case no request is made.
     */
    String userId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid_vaccine_history);
        findAllViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_orange);

        // Without extras nothing is fetched, so the list and the no-data text keep the visibility
        // the layout gives them.
        if (getIntent().getExtras()!=null){
            comingFrom=getIntent().getExtras().getString("comingFrom");
            // The key is read as "userID" with this capitalisation. A caller that uses another
            // spelling leaves this null.
            userId=getIntent().getExtras().getString("userID");
            GetCovidVaccineHistory();
        }
    }

    private void GetCovidVaccineHistory() {
        mProgressDialog = Helping.showProgressDialog(this, mProgressDialog);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The token saved at sign-in under mtoken gets the prefix "Bearer " to form the
        // authorisation value.
        Call<GetVacineHistoryResponseModel> getVaccineHistoryCallBack = apiService.getVacineHistory("Bearer " + Sp_Get_Store_Data.getStringData(this, SharedPreferenceKeys.mtoken .toString()),userId);
        getVaccineHistoryCallBack.enqueue(new Callback<GetVacineHistoryResponseModel>() {
            @Override
            public void onResponse(Call<GetVacineHistoryResponseModel> call, Response<GetVacineHistoryResponseModel> response) {
                // Dismissed before branching, so the dialog closes for every response code.
                Helping.dismissProgressDialog(mProgressDialog);
                if (response.code() == 200) {
                    covidVacineHistoryList = response.body().getData().getGetuservaccine();
                    // An empty list swaps the RecyclerView for the no-data text instead of
                    // attaching an empty adapter.
                    if (covidVacineHistoryList.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                        rvCovidVacHistory.setVisibility(View.GONE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                        rvCovidVacHistory.setVisibility(View.VISIBLE);
                        // Layout manager, animator and adapter are set on each non-empty result,
                        // replacing any adapter set earlier.
                        rvCovidVacHistory.setLayoutManager(new LinearLayoutManager(CovidVaccineHistoryActivity.this));
                        rvCovidVacHistory.setItemAnimator(new DefaultItemAnimator());
                        covidHistoryAdapter = new CovidVacineHistoryAdaptor(CovidVaccineHistoryActivity.this, covidVacineHistoryList);
                        rvCovidVacHistory.setAdapter(covidHistoryAdapter);
                    }
                } else {
                    // The status code and the unread error body go to the shared helper, which
                    // picks the message shown.
                    Helping.showRespectiveErrorMessages(CovidVaccineHistoryActivity.this, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<GetVacineHistoryResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                // Every transport failure, whatever its cause, gets this same fixed message.
                Toast.makeText(CovidVaccineHistoryActivity.this, "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen instead of opening a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Must run before setSupportActionBar, because onCreate passes in the toolbar found here.
     */
    void findAllViews() {
        toolbar = findViewById(R.id.toolbar);
        rvCovidVacHistory=findViewById(R.id.rvCovidHistory);
        tvNoData=findViewById(R.id.tvNoData);
    }
    private void getDummy() {
    }
}
