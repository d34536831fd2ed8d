/*
 * Searches labs for the country and state given in the intent extras and shows them page by page
 * in a RecyclerView. GetLabsByStates requests page currentPage for the query in searchFor. On
 * success it appends the labs to labsList, takes totalPages from the pagination total and moves to
 * the next page. Each text edit cancels the running call, resets paging and clears the list.
 * Reaching the bottom of the list asks for the next page unless in_progress shows that a request
 * is already running. getLabResponseCall holds the latest call so that a new query can cancel it.
 */
package com.zaltadex.hci.Activity.Registration;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Adapter.Profile.SearchCenterAdapto;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.ModelClass.GetLabsResponse;
import com.zaltadex.hci.ModelClass.LabItemModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Helping;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CovidCenterSearchActivity extends AppCompatActivity {
    EditText etSearchlab;
    RecyclerView rvCovidCenters;
    TextView tvNoData;
    Toolbar toolbar;
    /**
     * Trimmed text of the search box; "" for the first load, which therefore lists every lab for
     * the state.
     */
    String searchFor = "";
    ProgressDialog mProgressDialog;
    ArrayList<String> covidCenterArrayList = new ArrayList<>();
    SearchCenterAdapto searchCovidAdapter;
    String countryId = "";
    String stateId = "";

    /**
     * currentPage -1 means no page has been fetched; GetLabsByStates turns it into page 1 with a
     * provisional totalPages of 100 until a reply reports the real total.
     */
    private int currentPage = -1, totalPages = 0;
    /**
     * Set by every caller before GetLabsByStates runs and cleared when a reply arrives or a call
     * fails without being cancelled; scroll loads start only while it is false.
     */
    private boolean in_progress = false;
    /**
     * The request in flight, cancelled when the query changes so its page is not added to the new list.
     */
    private Call<GetLabsResponse> getLabResponseCall;

    ArrayList<LabItemModel> labsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_search);
        findAllViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_orange);

        // Without extras, no first load runs and countryId and stateId stay "", so results appear
        // only once the user types.
        if (getIntent().getExtras() != null) {
            countryId = getIntent().getExtras().getString("countryId");
            stateId = getIntent().getExtras().getString("stateId");
            // Only this first load shows the progress dialog; later pages and new searches dismiss
            // the same stored dialog without showing it again.
            mProgressDialog = Helping.showProgressDialog(this, mProgressDialog);
            in_progress = true;
            GetLabsByStates(searchFor);
        }

        rvCovidCenters.setLayoutManager(new LinearLayoutManager(CovidCenterSearchActivity.this));
        rvCovidCenters.setItemAnimator(new DefaultItemAnimator());

        searchCovidAdapter = new SearchCenterAdapto(CovidCenterSearchActivity.this, labsList);
        rvCovidCenters.setAdapter(searchCovidAdapter);

        etSearchlab.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit cancels the request in flight, resets paging, empties the list and
                // requests page 1 for the new trimmed query.
                if (getLabResponseCall != null)
                    getLabResponseCall.cancel();
                searchFor = s.toString().trim();
                // Resetting to -1 makes GetLabsByStates start again at page 1 for the new query.
                currentPage = -1;
                totalPages = 100;
                labsList.clear();
                searchCovidAdapter.notifyDataSetChanged();
                // Set before the request so that scrolling during the new search cannot start a
                // second page request.
                in_progress = true;
                GetLabsByStates(searchFor);
            }
        });

        rvCovidCenters.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false at the bottom, and also when the rows do not
                // fill the screen, so any scroll gesture on a short list asks for the next page.
                if (!recyclerView.canScrollVertically(1)) {
                    if (!in_progress) {
                        in_progress = true;
                        GetLabsByStates(searchFor);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    void findAllViews() {
        toolbar = findViewById(R.id.toolbar);
        etSearchlab = findViewById(R.id.etSearchlab);
        rvCovidCenters = findViewById(R.id.rvCovidCenters);
        tvNoData = findViewById(R.id.tvNoData);
    }

    private void GetLabsByStates(String searchFor) {
        if (currentPage == -1) {
            currentPage = 1;
            totalPages = 100;
        }
        // When the pages are used up, no request is sent, and in_progress, set by the caller,
        // stays true, so later scrolls do nothing until an edit resets paging; e.g. with a total
        // of "3", after page 3 currentPage is 4 and 4 <= 3 fails.
        if (currentPage <= totalPages) {
            // The page number is sent as a string together with the token, country, state and
            // query.
            getLabResponseCall = ApiClient.getClient().create(ApiInterface.class).getLabsByStates("Bearer " + Sp_Get_Store_Data.getStringData(CovidCenterSearchActivity.this, SharedPreferenceKeys.mtoken.toString()), countryId, stateId, searchFor, String.valueOf(currentPage));
            getLabResponseCall.enqueue(new Callback<GetLabsResponse>() {
                @Override
                public void onResponse(Call<GetLabsResponse> call, Response<GetLabsResponse> response) {
                    // Cleared first so that the next scroll can load even if handling this reply
                    // throws.
                    in_progress = false;
                    Helping.dismissProgressDialog(mProgressDialog);
                    if (response.code() == 200) {
                        if (response.body().getData() != null) {
                            // Only page 1 decides whether the no-data text shows; later pages only
                            // append, because the list already has rows.
                            if ((currentPage) == 1) {
                                for (LabItemModel labItemModel : response.body().getData().getLabs()) {
                                    labsList.add(labItemModel);
                                }
                                if (labsList.size() == 0) {
                                    tvNoData.setVisibility(View.VISIBLE);
                                } else {
                                    tvNoData.setVisibility(View.GONE);
                                }
                                searchCovidAdapter.notifyDataSetChanged();
                            } else {
                                for (LabItemModel labItemModel : response.body().getData().getLabs()) {
                                    labsList.add(labItemModel);
                                }
                                searchCovidAdapter.notifyDataSetChanged();
                            }
                            if (response.body().getData().getPagination() != null) {
                                // The total is parsed with Integer.parseInt, so a non-numeric
                                // value throws NumberFormatException here; without pagination the
                                // previous total of 100 stays.
                                totalPages = Integer.parseInt(response.body().getData().getPagination().getTotal());
                            }
                            // Advanced only when data was present, so a reply with null data
                            // leaves the same page to be asked for again.
                            currentPage = currentPage + 1;
                        } else {
                            // Null data shows the no-data text, even if earlier pages are already
                            // listed.
                            tvNoData.setVisibility(View.VISIBLE);
                            if (searchCovidAdapter != null)
                                searchCovidAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Helping.showRespectiveErrorMessages(CovidCenterSearchActivity.this, response.code(), response.errorBody());
                    }
                }

                @Override
                public void onFailure(Call<GetLabsResponse> call, Throwable t) {
                    // A request cancelled by a newer query leaves that query's request in charge.
                    if (call.isCanceled())
                        return;
                    // Reached only for failures of a call that was not cancelled, which frees
                    // in_progress so that a later scroll can retry.
                    in_progress = false;
                    Helping.dismissProgressDialog(mProgressDialog);
                    Toast.makeText(CovidCenterSearchActivity.this, "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
