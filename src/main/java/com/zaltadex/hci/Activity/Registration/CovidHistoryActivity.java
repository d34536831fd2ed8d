/*
 * Fetches the history list for the user id passed in the intent extras and shows it in a
 * RecyclerView, or shows a no-data message when the list is empty. onCreate binds the views
 * through findAllViews and sets up the toolbar, then runs GetCovidHistory, but only when extras
 * exist. That call sends the stored bearer token with userId and, on a 200 reply, builds a new
 * adapter over the returned list.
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

import com.zaltadex.hci.Adapter.Profile.CovidHistoryAdapter;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.ModelClass.CovidHistoryModel;
import com.zaltadex.hci.ModelClass.GetCovidHistoryResponseModel;
import com.zaltadex.hci.ModelClass.Privacy.ModelCovidHistory;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Helping;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CovidHistoryActivity extends AppCompatActivity {
    String comingFrom = "";
    ProgressDialog mProgressDialog;
    ModelCovidHistory modelCovidHistory;
    Toolbar toolbar;
    RecyclerView rvCovidHistory;
    TextView tvNoData;
    ArrayList<CovidHistoryModel> covidHistoryArrayList;
    CovidHistoryAdapter covidHistoryAdapter;
    /**
     * Taken from the extra "userID"; null if the extras lack that key, and then sent to the
     * request unchanged.
     */
    String userId ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid_history);
        findAllViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_orange);

        // With no extras, no request runs and the screen stays empty, with no list and no no-data
        // text toggled.
        if(getIntent().getExtras() !=null){
            comingFrom = getIntent().getExtras().getString("comingFrom");
            userId = getIntent().getExtras().getString("userID");
            GetCovidHistory();
        }


    }

    private void GetCovidHistory() {
        mProgressDialog = Helping.showProgressDialog(this, mProgressDialog);
        Call<GetCovidHistoryResponseModel> getCovidHistoryCall = ApiClient.getClient().create(ApiInterface.class).getCovidHistory("Bearer "+Sp_Get_Store_Data.getStringData(CovidHistoryActivity.this, SharedPreferenceKeys.mtoken.toString()),userId);
        getCovidHistoryCall.enqueue(new Callback<GetCovidHistoryResponseModel>() {
            @Override
            public void onResponse(Call<GetCovidHistoryResponseModel> call, Response<GetCovidHistoryResponseModel> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                // Only 200 counts as success; any other code is passed with its error body to
                // Helping.showRespectiveErrorMessages.
                if(response.code() == 200){
                    covidHistoryArrayList = response.body().getData().getGetcovidhistory();
                    // An empty list hides the RecyclerView and shows the no-data text.
                    if(covidHistoryArrayList.size() ==0){
                        rvCovidHistory.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }else{
                        tvNoData.setVisibility(View.GONE);
                        rvCovidHistory.setVisibility(View.VISIBLE);
                        // The layout manager and adapter are attached only when rows exist, so
                        // after an empty reply the hidden list has no adapter.
                        rvCovidHistory.setLayoutManager(new LinearLayoutManager(CovidHistoryActivity.this));
                        rvCovidHistory.setItemAnimator(new DefaultItemAnimator());

                        covidHistoryAdapter = new CovidHistoryAdapter(CovidHistoryActivity.this, covidHistoryArrayList);
                        rvCovidHistory.setAdapter(covidHistoryAdapter);
                    }
                }else{
                    Helping.showRespectiveErrorMessages(CovidHistoryActivity.this, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<GetCovidHistoryResponseModel> call, Throwable t) {
                // Runs when no HTTP reply arrives; the dialog is dismissed before the connection
                // message is shown.
                Helping.dismissProgressDialog(mProgressDialog);
                Toast.makeText(CovidHistoryActivity.this, "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run after setContentView in onCreate, because findViewById looks the ids up in the
     * inflated layout; before that the fields would be null.
     */
    void findAllViews(){
        toolbar = findViewById(R.id.toolbar);
        rvCovidHistory = findViewById(R.id.rvCovidHistory);
        tvNoData = findViewById(R.id.tvNoData);
    }

    private void GetCovidHistoryd() {
    }

    private void getDummy() {
    }
}
