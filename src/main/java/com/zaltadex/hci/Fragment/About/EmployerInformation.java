/*
 * Shows the employer records the user is linked to as a list, loaded from the server with the
 * stored bearer token. The fragment and its adapter share one list. The adapter reports row
 * actions back through its interface: each action asks for confirmation in a dialog and then sends
 * a delete or archive-toggle request. Every request shows a progress dialog, dismisses it in both
 * callbacks, and then stops if the fragment is no longer added. After a delete succeeds, one row
 * is removed from the list; after an archive toggle succeeds, the whole list is reloaded.
 */
package com.zaltadex.hci.Fragment.About;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Adapter.Info.EmployerInfoAdaptor;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.ModelClass.CommonResponseModel;
import com.zaltadex.hci.ModelClass.EmployeeInfoModel;
import com.zaltadex.hci.ModelClass.GetEmployerInfoResponse;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Helping;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployerInformation extends Fragment implements EmployerInfoAdaptor.MyInterface {

    /**
     * Backing list shared with the adapter by reference; every change here must be followed by
     * notifyDataSetChanged for the rows to update.
     */
    ArrayList<EmployeeInfoModel> listempInfo = new ArrayList<EmployeeInfoModel>();
    EmployerInfoAdaptor empAdaptor;
    Toolbar toolbar;
    ProgressDialog mProgressDialog;
    RecyclerView rvEmpInfo;
    LinearLayout lLNoNotification;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_employe_info, container, false);
        // The toolbar setup looks up views in the host activity rather than in rootView, so it
        // works before this fragment's own views are attached.
        setupToolbar();
        findAllViews(rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        ((TextView) getActivity().findViewById(R.id.toolbar_title)).setText("Employer Information");
        rvEmpInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvEmpInfo.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built over listempInfo itself, so later clear, add and remove calls on
        // that list are what the RecyclerView shows.
        empAdaptor = new EmployerInfoAdaptor(getActivity(), listempInfo);
        // Registers this fragment as the adapter's MyInterface, so row taps arrive in onRemoveUser
        // and onArchiveUnarchive with the row's position.
        empAdaptor.setClickListener(this);
        rvEmpInfo.setAdapter(empAdaptor);
        // Must run after empAdaptor is assigned, because GetEmployerInfo calls
        // notifyDataSetChanged on it straight away.
        GetEmployerInfo();
        return rootView;
    }

    void findAllViews(View rootView)
    {
        rvEmpInfo=rootView.findViewById(R.id.rvEmpInfo);
        lLNoNotification=rootView.findViewById(R.id.lLNoNotification);
    }

    private void GetEmployerInfo() {
        // The list is cleared before the request so that a reload replaces the rows instead of
        // appending to them. The adapter is told at once, so no row outlives the cleared list
        // while the reload is pending or after it fails.
        listempInfo.clear();
        empAdaptor.notifyDataSetChanged();
        mProgressDialog = Helping.showProgressDialog(getActivity(), mProgressDialog);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The saved token is read from shared preferences under the mtoken key and sent as "Bearer
        // <token>".
        Call<GetEmployerInfoResponse> call = apiService.getEmployerInfo("Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()));
        call.enqueue(new Callback<GetEmployerInfoResponse>() {
            @Override
            public void onResponse(Call<GetEmployerInfoResponse> call, Response<GetEmployerInfoResponse> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                // The response can arrive after the fragment has been removed; without this check,
                // getContext or getActivity could be null in the code below.
                if (!isAdded()) return;
                if (response.code() == 200) {
                    // Rows are appended in the order the server returns them under
                    // data.getbusiness.
                    for (EmployeeInfoModel item : response.body().getData().getGetbusiness()) {
                        listempInfo.add(item);
                    }
                    // Either the empty-state layout or the list is shown, never both; an empty
                    // server result shows only the empty state.
                    if (listempInfo.size()==0){
                        lLNoNotification.setVisibility(View.VISIBLE);
                        rvEmpInfo.setVisibility(View.GONE);
                    }else{
                        lLNoNotification.setVisibility(View.GONE);
                        rvEmpInfo.setVisibility(View.VISIBLE);
                    }
                    empAdaptor.notifyDataSetChanged();
                } else {
                    // Any non-200 status, such as 401 or 500, is passed with the error body to
                    // Helping to show a message; the list stays cleared.
                    Helping.showRespectiveErrorMessages(getContext(),response.code(),response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<GetEmployerInfoResponse> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes by business_user_id, then, on a 200 response, removes the row at the position
     * captured when the user confirmed.
     */
    private void DeleteUser(String business_user_id, int position) {
        mProgressDialog = Helping.showProgressDialog(getActivity(), mProgressDialog);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<CommonResponseModel> call = apiService.deleteUserFromBusiness("Bearer " + Sp_Get_Store_Data.getStringData(getActivity(), SharedPreferenceKeys.mtoken.toString()), business_user_id);
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (!isAdded()) return;
                if (response.code() == 200) {
                    listempInfo.remove(position);
                    empAdaptor.notifyDataSetChanged();
                    // Only the switch to the empty state is handled here, because removing a row
                    // can never make a hidden list visible again.
                    if (listempInfo.size()==0){
                        lLNoNotification.setVisibility(View.VISIBLE);
                        rvEmpInfo.setVisibility(View.GONE);
                    }
                }
                else {
                    Helping.showRespectiveErrorMessages(getContext(),response.code(),response.errorBody());
                }
            }
            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void ArchiveUnarchiveFromBusiness(String business_user_id, int position) {
        mProgressDialog = Helping.showProgressDialog(getActivity(), mProgressDialog);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Sends the opposite of the row's current is_active value: "1" becomes "0", and any other
        // value, including "0", becomes "1".
        Call<CommonResponseModel> call = apiService.archiveUnarchiveFromBusiness("Bearer " + Sp_Get_Store_Data.getStringData(getActivity(), SharedPreferenceKeys.mtoken.toString()), business_user_id,(listempInfo.get(position).getIs_active().equals("1")? "0": "1"));
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (!isAdded()) return;
                if (response.code() == 200) {
                    // The list still holds the state from before the request
                    if (listempInfo.get(position).getIs_active().equalsIgnoreCase("0"))
                        Toast.makeText(getContext(),"Unarchived successfully",Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getContext(),"Archived successfully",Toast.LENGTH_SHORT).show();
                    // Reloading replaces the whole list with server data, so the toggled row shows
                    // its new is_active value.
                    GetEmployerInfo();
                }
                else {
                    Helping.showRespectiveErrorMessages(getContext(),response.code(),response.errorBody());
                }
            }
            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Prepares the shared activity toolbar for this screen: transparent background, orange menu
     * icon, this screen's title in black, and the add, schedule, save, notification and
     * last-update controls hidden.
     */
    void setupToolbar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_orange);

        // These IDs must exist in the host activity's layout; if one is missing, findViewById
        // returns null and the calls below throw.
        TextView tvToolTitle = getActivity().findViewById(R.id.toolbar_title);
        ImageView ivNotification = getActivity().findViewById(R.id.ivNotification);
        LinearLayout llLastUpdate = getActivity().findViewById(R.id.llLastUpdate);
        ImageView ivAddSchedule = getActivity().findViewById(R.id.ivAddSchedule);
        ImageView ivAddBtn = getActivity().findViewById(R.id.ivAddButton);
        TextView tvSave = getActivity().findViewById(R.id.tvSave);
        tvToolTitle.setText("Employer Information");
        tvToolTitle.setTextColor(getContext().getResources().getColor(R.color.black));
        ivNotification.setVisibility(View.GONE);
        llLastUpdate.setVisibility(View.GONE);
        ivAddBtn.setVisibility(View.GONE);
        ivAddSchedule.setVisibility(View.GONE);
        tvSave.setVisibility(View.GONE);
    }

    @Override
    public void onRemoveUser(int position) {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setMessage("Do you really want to disassociate yourself with this business?");
        alertDialog.setCancelable(true);
        alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        // The business_user_id is read when "Yes" is pressed, from the row at the
                        // position passed in when the dialog opened.
                        DeleteUser(listempInfo.get(position).getBusiness_user_id(), position);
                    }
                });
        alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    @Override
    public void onArchiveUnarchive(int position) {
        String notificationMsz;
        // A value of "0", compared ignoring case, means the record is archived, so the prompt
        // offers to unarchive it; any other value gets the archive prompt, which matches the
        // toggle sent in ArchiveUnarchiveFromBusiness.
        if (listempInfo.get(position).getIs_active().equalsIgnoreCase("0"))
            notificationMsz = "Do you really want to unarchive yourself with this business?";
        else
            notificationMsz = "Do you really want to archive yourself with this business?";
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setMessage(notificationMsz);
        alertDialog.setCancelable(true);
        alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        // The request receives both the id and the position, because
                        // ArchiveUnarchiveFromBusiness reads is_active at that position to decide
                        // which value to send.
                        ArchiveUnarchiveFromBusiness(listempInfo.get(position).getBusiness_user_id(), position);
                    }
                });
        alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }
}
