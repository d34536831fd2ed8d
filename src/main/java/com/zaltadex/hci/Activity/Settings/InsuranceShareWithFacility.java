/*
 * Shows a paged list of facility records for the user id passed in the launching intent, and lets
 * the user remove a row through the adapter's callback. onCreate attaches an adapter that holds
 * facList by reference, then starts the first load; later loads start when a scroll ends at the
 * bottom. GetFacilityInfoShare requests the page in currentPage, appends its rows to facList,
 * reads the page total from the response's pagination and advances the page. The in_progress flag
 * is set before each load and cleared in both of its callbacks, so only one page request runs at a
 * time. A removal sends the row's id to the server and drops the row from facList only after a 200
 * response.
 */
package com.zaltadex.hci.Activity.Settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Adapter.Settings.InsuranceAllowFacilityAdaptor;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.ModelClass.CommonResponseModel;
import com.zaltadex.hci.ModelClass.GetInsuranceShareFacResponse;
import com.zaltadex.hci.ModelClass.InsuranceAlowFacilityModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Helping;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InsuranceShareWithFacility extends AppCompatActivity implements InsuranceAllowFacilityAdaptor.MyInterfaceIns {

    String searchFor = "";
    /**
     * A value of -1 means no page has been requested yet; the first call turns it into 1, and it
     * only advances after a 200 response that carries data.
     */
    private int currentPage = -1;
    /**
     * Set to 100 on the first call and replaced by the pagination total from each response that
     * carries one; no request is sent once currentPage is larger than this.
     */
    private int totalPages = 0;
    /**
     * Set for the first load and by the scroll listener, and cleared in both callbacks, so a
     * bottom-reached scroll starts no request while another is in flight.
     */
    private boolean in_progress = false;
    Toolbar toolbar;
    LinearLayout llMainLayout;
    RecyclerView rvInsuranceAlwaysAllow;
    TextView tvNoData;
    ProgressDialog progressDialog;
    InsuranceAllowFacilityAdaptor insuranceAllowAdaptor;
    String userId = "";
    /**
     * The adapter holds this same list, so appending or removing here followed by
     * notifyDataSetChanged is what changes the rows on screen.
     */
    ArrayList<InsuranceAlowFacilityModel> facList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_allow);

        findAllViews();

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_orange);
        rvInsuranceAlwaysAllow.setLayoutManager(new LinearLayoutManager(this));
        rvInsuranceAlwaysAllow.setItemAnimator(new DefaultItemAnimator());
        insuranceAllowAdaptor = new InsuranceAllowFacilityAdaptor(this, facList);
        insuranceAllowAdaptor.setClickListener(this);
        rvInsuranceAlwaysAllow.setAdapter(insuranceAllowAdaptor);
        // Sent with every page request; it is read once here and never changes afterwards.
        userId = getIntent().getExtras().getString("userId");

        rvInsuranceAlwaysAllow.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false when the list cannot move further down, which
                // also holds for a list shorter than the screen. The in_progress check keeps
                // repeated scroll events from starting a second request.
                if (!recyclerView.canScrollVertically(1) && !in_progress) {
                    in_progress = true;
                    GetFacilityInfoShare();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The flag is raised before the first load so that a scroll event during that load starts
        // no duplicate request.
        in_progress = true;
        GetFacilityInfoShare();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    void findAllViews() {
        this.toolbar = this.findViewById(R.id.toolbar);
        this.llMainLayout = this.findViewById(R.id.llMainLayout);
        this.rvInsuranceAlwaysAllow = this.findViewById(R.id.rvInsuranceAlwaysAllow);
        this.tvNoData = this.findViewById(R.id.tvNoData);
    }

    private void GetFacilityInfoShare() {
        if (currentPage == -1) {
            currentPage = 1;
            totalPages = 100;
        }
        // Example: with a total of 3, a successful page 3 makes currentPage 4, and 4 <= 3 fails,
        // so further bottom scrolls send nothing.
        if (currentPage <= totalPages) {
            progressDialog = Helping.showProgressDialog(this, progressDialog);
            // The saved token is sent with a "Bearer " prefix, and the page number is sent as a
            // string.
            Call<GetInsuranceShareFacResponse> getInsuranceShareFacResponseCall = ApiClient.getClient().create(ApiInterface.class).getInsuranceShareFacility("Bearer " + Sp_Get_Store_Data.getStringData(this, SharedPreferenceKeys.mtoken.toString()), userId, String.valueOf(currentPage));
            getInsuranceShareFacResponseCall.enqueue(new Callback<GetInsuranceShareFacResponse>() {
                @Override
                public void onResponse(Call<GetInsuranceShareFacResponse> call, Response<GetInsuranceShareFacResponse> response) {
                    in_progress = false;
                    Helping.dismissProgressDialog(progressDialog);
                    if (response.code() == 200) {
                        if (response.body().getData() != null) {
                            // Every page is appended, but only page 1 decides whether the
                            // empty-list message is shown.
                            if (currentPage == 1) {
                                for (InsuranceAlowFacilityModel model : response.body().getData().getGetfacility()) {
                                    facList.add(model);
                                }
                                if (facList.size() == 0) {
                                    tvNoData.setVisibility(View.VISIBLE);
                                } else {
                                    tvNoData.setVisibility(View.GONE);
                                }
                                insuranceAllowAdaptor.notifyDataSetChanged();
                            } else {
                                for (InsuranceAlowFacilityModel model: response.body().getData().getGetfacility()) {
                                    facList.add(model);
                                }
                                insuranceAllowAdaptor.notifyDataSetChanged();
                            }
                            if (response.body().getData().getPagination() != null && response.body().getData().getPagination().getTotal() != null) {
                                // The total arrives as a string; Integer.parseInt throws on a
                                // value that is not a plain integer.
                                totalPages = Integer.parseInt(response.body().getData().getPagination().getTotal());
                            }
                            // This is reached only when data is non-null, so an error or a null
                            // data response leaves the page number unchanged and the next bottom
                            // scroll asks for the same page.
                            currentPage++;
                        } else {

                            // A 200 response with no data block shows the empty message and leaves
                            // facList as it was.
                            tvNoData.setVisibility(View.VISIBLE);
                            if (insuranceAllowAdaptor != null) {
                                insuranceAllowAdaptor.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Any status other than 200 passes the code and error body to the shared
                        // helper, and neither the list nor the page number changes.
                        Helping.showRespectiveErrorMessages(InsuranceShareWithFacility.this, response.code(), response.errorBody());
                    }
                }

                @Override
                public void onFailure(Call<GetInsuranceShareFacResponse> call, Throwable t) {
                    in_progress = false;
                    Helping.dismissProgressDialog(progressDialog);
                    // Network and conversion failures end up here; in_progress was cleared above,
                    // so the next bottom scroll tries the same page again.
                    Toast.makeText(InsuranceShareWithFacility.this, "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onRemoveAlwaysAllow(int position) {
        RemoveAlwaysAllowInsurance(position);

    }
    /**
     * The row's id is read from facList when the request is built, and the same position is
     * removed when a 200 response arrives.
     */
    private void RemoveAlwaysAllowInsurance(int position) {
        progressDialog = Helping.showProgressDialog(this, progressDialog);
        Call<CommonResponseModel> commonResponseModelCall = ApiClient.getClient().create(ApiInterface.class).insuranceAlwaysAllowFacilityUncheck("Bearer " + Sp_Get_Store_Data.getStringData(this, SharedPreferenceKeys.mtoken.toString()), facList.get(position).getId());
        commonResponseModelCall.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Helping.dismissProgressDialog(progressDialog);
                if (response.code() == 200) {
                    try {
                        // A position that no longer fits facList throws here and is caught below,
                        // which shows the toast.
                        facList.remove(position);
                        insuranceAllowAdaptor.notifyDataSetChanged();
                        if (facList.size() == 0) {
                            tvNoData.setVisibility(View.VISIBLE);
                            // The list view is hidden once the last row is removed, leaving only
                            // the empty message visible.
                            rvInsuranceAlwaysAllow.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(InsuranceShareWithFacility.this, "Error while parsing.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Helping.showRespectiveErrorMessages(InsuranceShareWithFacility.this, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(progressDialog);
                Toast.makeText(InsuranceShareWithFacility.this, "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
