/*
 * Lists the signed-in user and their sub-users, and opens a follow-up screen for whichever one is
 * tapped. The "commingFrom" intent extra chooses the mode. "insurance" titles the screen for
 * insurance settings and sends taps to InsuranceShareWithFacility with a "userId" extra. Any other
 * value titles it terms and conditions and sends taps to AddPersonHippaConsentActivity with an
 * "id" extra. The user's name comes from a profile JSON in shared preferences, and the sub-users
 * are fetched with the stored bearer token and shown through HippaConsentAdapter, which reports
 * taps back as a position in subUserList.
 */
package com.zaltadex.hci.Activity.Settings;

import android.app.ProgressDialog;
import android.content.Intent;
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

import com.zaltadex.hci.Activity.AddPerson.AddPersonHippaConsentActivity;
import com.zaltadex.hci.Adapter.Settings.HippaConsentAdapter;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.ModelClass.GetSubUsersResponseModel;
import com.zaltadex.hci.ModelClass.Settings.ModelClassHippaConsent;
import com.zaltadex.hci.ModelClass.SubUsersInfoModel;
import com.zaltadex.hci.ModelClass.UserDataModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Helping;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HippaConsentUsersActivity extends AppCompatActivity implements HippaConsentAdapter.HippaConsentInterface {

    Toolbar toolbar;
    TextView toolbar_title;
    TextView tvUserName;
    RecyclerView rvAddedPerson;
    ModelClassHippaConsent modelClassHippaConsent;
    ArrayList<ModelClassHippaConsent> hippaConsentArrayList;
    HippaConsentAdapter hippaConsentAdapter;
    ProgressDialog mProgressDialog;
    /**
     * Starts empty and is replaced by the fetched list. The adapter is built from this same list,
     * so the positions it reports to onItemClick index straight into it.
     */
    ArrayList<SubUsersInfoModel> subUserList=new ArrayList<>();
    UserDataModel profileData;
    String commingFrom="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hippa_consent_user);
        findAllViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Neither the extras bundle nor the string is null-checked, so the starting intent must
        // carry a "commingFrom" string or the following equals call fails.
        commingFrom=getIntent().getExtras().getString("commingFrom");

        if(commingFrom.equals("insurance"))
        {
            // The action bar's own title is blanked, and the heading is shown in the toolbar_title
            // text view instead.
            getSupportActionBar().setTitle("");
            toolbar_title.setText("Insurance Information Settings");

        }
        else
        {
            getSupportActionBar().setTitle("");
            toolbar_title.setText("Terms And Conditions");
        }

        // Any stored profile value other than "a" is parsed with Gson into UserDataModel.
        if (!Sp_Get_Store_Data.getStringData(HippaConsentUsersActivity.this, SharedPreferenceKeys.UserProfile.toString()).equalsIgnoreCase("a")) {
            profileData = new Gson().fromJson(Sp_Get_Store_Data.getStringData(HippaConsentUsersActivity.this, SharedPreferenceKeys.UserProfile.toString()), UserDataModel.class);
        }
        // profileData stays null when the stored value is "a", and the name view then keeps its
        // layout text.
        if (profileData != null) {
            tvUserName.setText(profileData.getFirst_name()+" "+profileData.getLast_name());
        }

        getSubUsersList();
    }

    private void getAddedUserList() {
    }

    private void getSubUsersList() {
        mProgressDialog = Helping.showProgressDialog(HippaConsentUsersActivity.this,mProgressDialog);
        Call<GetSubUsersResponseModel> call = ApiClient.getClient().create(ApiInterface.class).getSubUsers("Bearer "+Sp_Get_Store_Data.getStringData(HippaConsentUsersActivity.this,SharedPreferenceKeys.mtoken.toString()));
        call.enqueue(new Callback<GetSubUsersResponseModel>() {
            @Override
            public void onResponse(Call<GetSubUsersResponseModel> call, Response<GetSubUsersResponseModel> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (response.code() == 200) {
                    // Replaces the list with the server's sub-users. With an empty list, no layout
                    // manager or adapter is attached, so nothing is shown.
                    subUserList =response.body().getData().getGetusers();
                    if(!(subUserList.size()==0)){
                    rvAddedPerson.setLayoutManager(new LinearLayoutManager(HippaConsentUsersActivity.this));
                    rvAddedPerson.setItemAnimator(new DefaultItemAnimator());
                    hippaConsentAdapter=new HippaConsentAdapter(HippaConsentUsersActivity.this,subUserList);
                    // Registers this activity as the adapter's click listener, so row taps come
                    // back through onItemClick.
                    hippaConsentAdapter.setClickListener(HippaConsentUsersActivity.this);
                    rvAddedPerson.setAdapter(hippaConsentAdapter);}
                }
                else {
                    // Non-200 codes and the error body are passed to the shared helper.
                    Helping.showRespectiveErrorMessages(HippaConsentUsersActivity.this,response.code(),response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<GetSubUsersResponseModel> call, Throwable t) {
                // The dialog is dismissed on failure too, so it never stays on screen after a
                // dropped connection.
                Helping.dismissProgressDialog(mProgressDialog);
                Toast.makeText(HippaConsentUsersActivity.this, "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getDummy() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if((item.getItemId()==android.R.id.home)){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    void findAllViews(){
        toolbar=findViewById(R.id.toolbar);
        toolbar_title=findViewById(R.id.toolbar_title);
        rvAddedPerson=findViewById(R.id.rvAddedPerson);
        tvUserName=findViewById(R.id.tvUserName);
        // Tapping the user's own name opens the same target screens as a sub-user row, passing the
        // profile's user id. profileData is dereferenced without a null check here, so this tap
        // needs a parsed profile.
        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // commingFrom is read at tap time rather than when the listener is built.
                // findAllViews runs before onCreate assigns commingFrom, but any tap comes later.
                if(commingFrom.equals("insurance"))
                {
                    Intent intent = new Intent(HippaConsentUsersActivity.this, InsuranceShareWithFacility.class);
                    intent.putExtra("userId", profileData.getUser_id());
                    startActivity(intent);
                }
                else
                {
            Intent intent=new Intent(HippaConsentUsersActivity.this, AddPersonHippaConsentActivity.class);
                    intent.putExtra("id", profileData.getUser_id());
                    startActivity(intent);

                }

            }
        });
    }

    @Override
    public void onItemClick(int position) {

        if(commingFrom.equals("insurance"))
        {
            Intent intent=new Intent(HippaConsentUsersActivity.this,InsuranceShareWithFacility.class);
            intent.putExtra("userId", subUserList.get(position).getUser_id());
            startActivity(intent);


        }
        else {
            Intent intent=new Intent(HippaConsentUsersActivity.this,AddPersonHippaConsentActivity.class);
            intent.putExtra("id", subUserList.get(position).getUser_id());
            startActivity(intent);


        }
    }
}
