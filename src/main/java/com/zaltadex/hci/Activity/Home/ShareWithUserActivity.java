/*
 * Shows the people the signed-in user has added as a selectable list, then sends the chosen ids to
 * the facility named by the "result" intent extra. onCreate reads that extra, wires the list and
 * the share button, and calls getAddedUserList. That request copies each returned user into
 * personList, the list given to the adapter, and then notifies the adapter. Tapping share collects
 * the ids of selected rows from the adapter and passes them to facilityShareQrCode, which closes
 * the screen once a 200 reply parses. Both requests send the stored token as a bearer header and
 * share the progressDialog field, which each callback dismisses.
 */
package com.zaltadex.hci.Activity.Home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Adapter.Home.ShareUserPersonAdaptor;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.ModelClass.AddedUsersModel;
import com.zaltadex.hci.ModelClass.ServiceErrorModel;
import com.zaltadex.hci.ModelClass.ShareQrFacilityResponseModel;
import com.zaltadex.hci.ModelClass.ShareUserProfileModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Helping;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareWithUserActivity extends AppCompatActivity {
    RecyclerView rvSharePerson;
    TextView btnShare,tvNoAddUser;
    ProgressDialog progressDialog;
    ShareUserPersonAdaptor adapter;
    /**
     * Rows for the adapter created in onCreate; getAddedUserList appends to it and never clears
     * it, then calls notifyDataSetChanged so the adapter redraws.
     */
    ArrayList<ShareUserProfileModel> personList = new ArrayList<>();
    /**
     * Facility value sent with every share request; stays "" without extras, and becomes null if
     * the extras lack the "result" key.
     */
    String result = "";

    /**
     * Rebuilt on each share tap; it is a field, so the clear at the start of the click handler
     * keeps ids from an earlier tap out of the next request.
     */
    ArrayList<Integer> listSelected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_with_user);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_orange);

        // Read before any request, since facilityShareQrCode sends this value as it stands when
        // the button is tapped.
        Bundle bundle = getIntent().getExtras();
        if(bundle !=null){
            result = bundle.getString("result");
        }

        rvSharePerson = findViewById(R.id.rvSharePerson);
        btnShare = findViewById(R.id.btnShare);
        tvNoAddUser = findViewById(R.id.tvNoAddUser);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without this clear, a second tap would send the first tap's ids again along with
                // the new ones.
                listSelected.clear();
                // Ids are gathered in list order from rows whose selection flag is set; with
                // nothing selected an empty list is still sent.
                for (ShareUserProfileModel model : adapter.getMyList()) if (model.isIs_selected()) listSelected.add(model.getId());
                facilityShareQrCode(listSelected);
            }
        });
        adapter = new ShareUserPersonAdaptor(ShareWithUserActivity.this, personList);
        LinearLayoutManager manager = new LinearLayoutManager(ShareWithUserActivity.this);
        rvSharePerson.setLayoutManager(manager);
        rvSharePerson.setAdapter(adapter);
        // Started after the adapter is attached, so the rows appended in the callback appear once
        // notifyDataSetChanged runs.
        getAddedUserList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getAddedUserList() {
        progressDialog = Helping.showProgressDialog(this, progressDialog);
        // The token is read from shared preferences on each call and prefixed with "Bearer ".
        Call<ResponseBody> userListCall = ApiClient.getClient().create(ApiInterface.class).getUserAddedList("Bearer "+Sp_Get_Store_Data.getStringData(ShareWithUserActivity.this, SharedPreferenceKeys.mtoken.toString()));
        userListCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Helping.dismissProgressDialog(progressDialog);
                // Only 200 counts as success; any other code, including other 2xx codes, goes to
                // the error-body branch.
                if(response.code() == 200){
                    try{
                        Type listType = new TypeToken<List<AddedUsersModel>>(){}.getType();
                        // The body stream can be read only once. A null body, malformed JSON or a
                        // literal JSON null (addedUsers null, then size() fails) all end in the
                        // parse-error toast.
                        List<AddedUsersModel> addedUsers = new Gson().fromJson(response.body().string(), listType);
                        // An empty array shows the no-users text and hides the list; the adapter
                        // is not notified in this case.
                        if(addedUsers.size()==0){
                            tvNoAddUser.setVisibility(View.VISIBLE);
                            rvSharePerson.setVisibility(View.GONE);
                        }else {
                            tvNoAddUser.setVisibility(View.GONE);
                            rvSharePerson.setVisibility(View.VISIBLE);
                            // Each returned user is copied into a ShareUserProfileModel with
                            // avatar, first and last name, and id; this loop does not set the
                            // selection flag.
                            for (AddedUsersModel addedUsersModel : addedUsers) {
                                ShareUserProfileModel model = new ShareUserProfileModel();
                                model.setAvatar(addedUsersModel.getAvatar());
                                model.setFirst_name(addedUsersModel.getFirst_name());
                                model.setLast_name(addedUsersModel.getLast_name());
                                model.setId(addedUsersModel.getId());
                                personList.add(model);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(ShareWithUserActivity.this, "Error while parsing.", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    try{
                        // The error body is parsed as a ServiceErrorModel and its text is shown;
                        // if reading or parsing fails, the toast shows the error body's toString
                        // instead.
                        ServiceErrorModel errorModel = new Gson().fromJson(response.errorBody().string(), ServiceErrorModel.class);
                        Toast.makeText(ShareWithUserActivity.this, errorModel.getText(), Toast.LENGTH_SHORT).show(); }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(ShareWithUserActivity.this, response.errorBody().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Runs when no HTTP reply arrives, so the dialog still closes and a connection
                // message is shown.
                Helping.dismissProgressDialog(progressDialog);
                Toast.makeText(ShareWithUserActivity.this, "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the given user ids to the facility given as "result" and closes the screen once the reply
     * parses.
     */
    private void facilityShareQrCode(ArrayList<Integer> listSelected) {
        progressDialog = Helping.showProgressDialog(this, progressDialog);
        // result and the selected ids are passed as they stand, so a null or "" result is sent
        // unchanged.
        Call<ResponseBody> share_response = ApiClient.getClient().create(ApiInterface.class).shareQrFacility("Bearer "+ Sp_Get_Store_Data.getStringData(ShareWithUserActivity.this, SharedPreferenceKeys.mtoken.toString()),result,listSelected);
        share_response.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Helping.dismissProgressDialog(progressDialog);
                if(response.code() == 200){
                    try {
                        Type listType = new TypeToken<List<ShareQrFacilityResponseModel>>() {}.getType();
                        // The screen closes only after the body parses as a list; a null body or
                        // malformed JSON keeps it open and shows the parse-error toast.
                        List<ShareQrFacilityResponseModel> shareResponses = new Gson().fromJson(response.body().string(), listType);
                        finish();
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(ShareWithUserActivity.this, "Error while parsing.", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    try{
                        // Handles the error reply the same way as the user-list request: the
                        // server text if it parses, otherwise the error body's toString.
                        ServiceErrorModel errorModel = new Gson().fromJson(response.errorBody().string(), ServiceErrorModel.class);
                        Toast.makeText(ShareWithUserActivity.this, errorModel.getText(), Toast.LENGTH_SHORT).show(); }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(ShareWithUserActivity.this, response.errorBody().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Runs when no HTTP reply arrives; the screen stays open so the user can tap share
                // again.
                Helping.dismissProgressDialog(progressDialog);
                Toast.makeText(ShareWithUserActivity.this, "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
