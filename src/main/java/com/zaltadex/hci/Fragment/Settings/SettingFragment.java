/*
 * Settings screen shown inside a host activity that owns the toolbar. onCreateView first restyles
 * that shared toolbar, then binds the fragment's own rows and switches, then shows the stored
 * fingerprint flag on the switch. Taps on the rows either open another activity or, for logout,
 * ask for confirmation before an asynchronous server call. A successful logout wipes shared
 * preferences and replaces the host activity with the sign-in screen; a failed one leaves the user
 * signed in and shows an error.
 */
package com.zaltadex.hci.Fragment.Settings;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.zaltadex.hci.Activity.Registration.SignInActivity;
import com.zaltadex.hci.Activity.Settings.ChangePasswordActivity;
import com.zaltadex.hci.Activity.Settings.ChoosePlanActivity;
import com.zaltadex.hci.Activity.Settings.HippaConsentUsersActivity;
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

public class SettingFragment extends Fragment implements View.OnClickListener {

    TextView tvLogout;
    LinearLayout lLFaceId, lLChangePassword, lLChangeSubscription, lLHippaConsent, lLInsuranceShare;
    ProgressDialog mProgressDialog;
    FingerprintManager fingerprintManager;
    SwitchCompat switchFaceId, switchNotifications;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        setupToolbar();
        findAllViews(view);
        // The face-id row is always hidden, but its switch is still bound and set from preferences
        // below.
        lLFaceId.setVisibility(View.GONE);
        // findAllViews has already attached the switch listener, so checking the switch here fires
        // it and writes the same true value back under the fingerPrint key; a false flag leaves
        // the default unchecked state and fires nothing.
        if (Sp_Get_Store_Data.getBoolData(getContext(), SharedPreferenceKeys.fingerPrint.toString())) {
            switchFaceId.setChecked(true);
        } else {
            switchFaceId.setChecked(false);
        }
        return view;
    }

    /**
     * Needs a host that is an AppCompatActivity with a support action bar and the toolbar views
     * looked up below; any of these being absent throws at runtime. It must run while the fragment
     * is attached, since it calls getActivity and getContext.
     */
    void setupToolbar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_orange);

        // These views are looked up in the host activity rather than in the fragment layout,
        // because they belong to the toolbar shared with other screens; each one is changed on
        // every visit to this screen.
        TextView tvToolbarTitle = getActivity().findViewById(R.id.toolbar_title);
        ImageView ivNotification = getActivity().findViewById(R.id.ivNotification);
        LinearLayout llLastUpdate = getActivity().findViewById(R.id.llLastUpdate);
        ImageView ivAddButton = getActivity().findViewById(R.id.ivAddButton);
        ImageView ivAddSchedule = getActivity().findViewById(R.id.ivAddSchedule);
        TextView tvSave = getActivity().findViewById(R.id.tvSave);

        tvToolbarTitle.setText("Settings");
        tvToolbarTitle.setTextColor(getContext().getResources().getColor(R.color.black));
        ivNotification.setVisibility(View.GONE);
        llLastUpdate.setVisibility(View.GONE);
        ivAddSchedule.setVisibility(View.GONE);
        ivAddButton.setVisibility(View.GONE);
        tvSave.setVisibility(View.GONE);
    }

    /**
     * Clickable rows all route to this fragment's onClick, which tells them apart by view id.
     */
    void findAllViews(View view) {
        tvLogout = view.findViewById(R.id.tvLogout);
        lLFaceId = view.findViewById(R.id.lLFaceId);
        tvLogout.setOnClickListener(this);
        lLChangePassword = view.findViewById(R.id.lLChangePassword);
        lLInsuranceShare = view.findViewById(R.id.lLInsuranceShare);
        lLInsuranceShare.setOnClickListener(this);
        lLChangePassword.setOnClickListener(this);
        lLChangeSubscription = view.findViewById(R.id.lLChangeSubscription);
        lLChangeSubscription.setOnClickListener(this);
        lLHippaConsent = view.findViewById(R.id.lLHippaConsent);
        lLHippaConsent.setOnClickListener(this);
        switchFaceId = view.findViewById(R.id.switchFaceId);
        switchFaceId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch state is written straight to preferences on every change, so no save
                // step is needed.
                Sp_Get_Store_Data.storeBooleanData(isChecked, SharedPreferenceKeys.fingerPrint.toString(), getActivity());
            }
        });
        switchNotifications = view.findViewById(R.id.switchNotifications);
        switchNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The two consent-related rows open the same activity and differ only in the "commingFrom"
        // extra, "hippa" or "insurance", which that activity reads to pick its mode.
        switch (view.getId()) {
            case R.id.tvLogout:
                // Only the positive button reaches logoutProcess; the negative one just closes the
                // dialog and changes nothing.
                new AlertDialog.Builder(getActivity())
                        .setMessage("Are you sure you want to Logout")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                logoutProcess();
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
                break;

            case R.id.lLChangePassword:
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                break;

            case R.id.lLChangeSubscription:
                startActivity(new Intent(getActivity(), ChoosePlanActivity.class));
                break;

            case R.id.lLHippaConsent:
                Intent hippaIntent = new Intent(getActivity(), HippaConsentUsersActivity.class);
                hippaIntent.putExtra("commingFrom", "hippa");
                startActivity(hippaIntent);
                break;

            case R.id.lLInsuranceShare:
                Intent insuranceIntent = new Intent(getActivity(), HippaConsentUsersActivity.class);
                insuranceIntent.putExtra("commingFrom", "insurance");
                startActivity(insuranceIntent);
                break;
        }
    }

    /**
     * Shows a progress dialog, then sends the stored token as an "Bearer <token>" header together
     * with the device ID. The call runs asynchronously, and Retrofit on Android delivers the
     * callbacks on the main thread, so they can touch the UI. Both callbacks dismiss the dialog
     * first.
     */
    private void logoutProcess() {
        mProgressDialog = Helping.showProgressDialog(getContext(), mProgressDialog);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<CommonResponseModel> call = apiInterface.logout("Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()), Helping.getDeviceUniqueID(getActivity()));
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                // Only an exact 200 counts as success; any other status, even another 2xx, goes to
                // the shared error handler, and the session is kept.
                if (response.code() == 200) {
                    // Preferences are cleared before the sign-in screen starts, so the token and
                    // the fingerprint flag are gone before it opens; finishing the host keeps Back
                    // from returning to this screen.
                    Sp_Get_Store_Data.ClearAllSP(getActivity());
                    startActivity(new Intent(getActivity(), SignInActivity.class));
                    getActivity().finish();
                } else {
                    Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                // Reached when no HTTP response arrives, for example on a network error; the
                // session data stays in place.
                Helping.dismissProgressDialog(mProgressDialog);
                Toast.makeText(getContext(), R.string.service_fail_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
