/*
 * Lists the account's sub users from the server, lets the user delete one or pick which to show on
 * the home page, and opens AddedPersonReasonActivity to add a person. getSubUsersList runs on
 * every resume: it replaces subUserList and builds a new adapter, which calls back into
 * onDeleteClick and onCheckBoxClickListener. Tapping Apply collects the IDs of entries whose
 * is_show_home is "1", posts them, and on success asks the listener to switch to the vital
 * fragment. Each of the three requests sends the stored token as a Bearer header and shows the
 * shared progressDialog. Each callback dismisses that dialog, then returns early if the fragment
 * is no longer added.
 */
package com.zaltadex.hci.Fragment.AddPerson;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Activity.AddPerson.AddedPersonReasonActivity;
import com.zaltadex.hci.Adapter.AddPerson.AddProfileToAccountAdapter;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.Interfaces.SwitchFragmentVitalInterface;
import com.zaltadex.hci.ModelClass.AddedUsersModel;
import com.zaltadex.hci.ModelClass.CommonResponseModel;
import com.zaltadex.hci.ModelClass.GetSubUsersResponseModel;
import com.zaltadex.hci.ModelClass.SubUsersInfoModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Common;
import com.zaltadex.hci.Utilities.Helping;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing the adapter's MyInterface lets the adapter report delete and checkbox taps back to
 * this fragment.
 */
public class AddPersonToAccountFragment extends Fragment implements AddProfileToAccountAdapter.MyInterface, View.OnClickListener {

    RecyclerView rvAddPerson;
    /**
     * Filled only by getDummy from Common.AddedUserListResponse; the list on screen comes from
     * subUserList.
     */
    ArrayList<AddedUsersModel> addedUsersModelArrayList;
    AddProfileToAccountAdapter addProfileToAccountAdapter;
    ArrayList<Integer> currentCheckedPosition = new ArrayList<>();
    /**
     * Starts empty and is replaced by each successful getSubUsersList response; positions from the
     * adapter callbacks index into it.
     */
    ArrayList<SubUsersInfoModel> subUserList = new ArrayList<>();

    ImageView ivAdd;
    LinearLayout lLNoUser, llUpdate;
    TextView btnApply;

    /**
     * Helping.showProgressDialog takes the current dialog and returns the one to keep, so every
     * request reassigns this field before its callback dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Set by the one-argument constructor or, failing that, by onAttach from the host; used only
     * after a successful home-page update.
     */
    SwitchFragmentVitalInterface mlistener;

    public AddPersonToAccountFragment(SwitchFragmentVitalInterface switchFragmentVitalInterface) {
        super();
        mlistener = switchFragmentVitalInterface;
    }

    /**
     * Used when the system recreates the fragment; the listener is then taken from the host in
     * onAttach.
     */
    public AddPersonToAccountFragment() {
        super();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host is only taken when no listener came through the constructor, so a passed
        // listener wins; a host that does not implement the interface leaves mlistener null.
        if (mlistener == null && context instanceof SwitchFragmentVitalInterface) mlistener = (SwitchFragmentVitalInterface) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_person_to_account2, container, false);
        setupToolbar();
        findAllViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes the list reflect changes made while another screen, such
        // as AddedPersonReasonActivity, was in front.
        getSubUsersList();
    }

    private void getAddedUserList() {
    }

    private void getDummy() {
        lLNoUser.setVisibility(View.GONE);
        llUpdate.setVisibility(View.VISIBLE);
        Type listType = new TypeToken<List<AddedUsersModel>>() {
        }.getType();
        addedUsersModelArrayList = new Gson().fromJson(Common.AddedUserListResponse, listType);
        addProfileToAccountAdapter.setClickListener(this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvAddPerson.setLayoutManager(linearLayoutManager);
        rvAddPerson.setAdapter(addProfileToAccountAdapter);
    }

    /**
     * Same toolbar styling as AddPersonFragment, but it also hides ivAddSchedule and sends
     * ivAddButton taps to this fragment's onClick.
     */
    void setupToolbar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);

        TextView tvTitle = getActivity().findViewById(R.id.toolbar_title);
        ImageView ivNotification = getActivity().findViewById(R.id.ivNotification);
        LinearLayout llLastUpdate = getActivity().findViewById(R.id.llLastUpdate);
        // This local is the toolbar's ivAddButton, not the ivAdd field; it is handled by the
        // R.id.ivAddButton case in onClick.
        ImageView ivAddButton = getActivity().findViewById(R.id.ivAddButton);
        TextView tvSave = getActivity().findViewById(R.id.tvSave);

        tvTitle.setText("Add Person To Account");
        tvTitle.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
        ivNotification.setVisibility(View.GONE);
        llLastUpdate.setVisibility(View.GONE);
        ivAddButton.setVisibility(View.VISIBLE);
        tvSave.setVisibility(View.GONE);
        getActivity().findViewById(R.id.ivAddSchedule).setVisibility(View.GONE);
        ivAddButton.setOnClickListener(this);
    }

    /**
     * rvAddPerson gets no adapter here; one is attached only once getSubUsersList returns a
     * non-empty list.
     */
    void findAllViews(View view) {
        btnApply = view.findViewById(R.id.btnApply);
        btnApply.setOnClickListener(this);
        rvAddPerson = view.findViewById(R.id.rvAddPerson);
        ivAdd = view.findViewById(R.id.ivAdd);
        ivAdd.setOnClickListener(this);
        lLNoUser = view.findViewById(R.id.lLNoUser);
        llUpdate = view.findViewById(R.id.llUpdate);

    }

    private void DeleteUser(int pos) {

    }

    @Override
    public void onClick(View view) {
        // btnApply, ivAdd and the toolbar's ivAddButton all share this listener, so the view ID
        // picks the action.
        switch (view.getId()) {
            case R.id.ivAddButton:
                startActivity(new Intent(getActivity(), AddedPersonReasonActivity.class));
                break;
            case R.id.btnApply:
                // Comma-separated IDs of the sub users marked to show on the home page
                String ids = "";
                // Example: entries with user IDs 5, 7 and 9 whose is_show_home values are "1", "0"
                // and "1" give "5,9"; with none marked, ids stays "" and is still sent.
                for (int i = 0; i < addProfileToAccountAdapter.getList().size(); i++) {
                    if (addProfileToAccountAdapter.getList().get(i).getIs_show_home().equals("1")) {
                        // Only the first match is added without a leading comma, so the string
                        // never starts or ends with one.
                        if (ids.equals("")) {
                            ids = ids + addProfileToAccountAdapter.getList().get(i).getUser_id();
                        } else {
                            ids = ids + "," + addProfileToAccountAdapter.getList().get(i).getUser_id();
                        }
                    }
                }
                AddSubUsersToHomePage(ids);
                break;
            case R.id.ivAdd:
                startActivity(new Intent(getActivity(), AddedPersonReasonActivity.class));
                break;
        }
    }

    private void getSubUsersList() {
        progressDialog = Helping.showProgressDialog(getActivity(), progressDialog);
        // The token is read from shared preferences under SharedPreferenceKeys.mtoken and sent as
        // "Bearer <token>".
        final Call<GetSubUsersResponseModel> call = ApiClient.getClient().create(ApiInterface.class).getSubUsers("Bearer "
                + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()));
        call.enqueue(new Callback<GetSubUsersResponseModel>() {
            @Override
            public void onResponse(Call<GetSubUsersResponseModel> call, Response<GetSubUsersResponseModel> response) {
                // The dialog is dismissed before the isAdded check, so it closes even when the
                // fragment has left its activity.
                Helping.dismissProgressDialog(progressDialog);
                // After detach, getContext() returns null and the views belong to a gone screen,
                // so the response is dropped.
                if (!isAdded()) return;
                // Only HTTP 200 counts as success; every other code goes to
                // Helping.showRespectiveErrorMessages with the error body.
                if (response.code() == 200) {
                    subUserList = response.body().getData().getGetusers();
                    // An empty list shows the no-user panel and leaves the recycler's previous
                    // adapter in place.
                    if (subUserList.size() == 0) {
                        lLNoUser.setVisibility(View.VISIBLE);
                        llUpdate.setVisibility(View.GONE);
                    } else {
                        lLNoUser.setVisibility(View.GONE);
                        llUpdate.setVisibility(View.VISIBLE);
                        // A fresh adapter is built on each load from the new subUserList, with
                        // this fragment as both of its listeners.
                        addProfileToAccountAdapter = new AddProfileToAccountAdapter(getContext(), subUserList);
                        addProfileToAccountAdapter.setClickListener(AddPersonToAccountFragment.this, AddPersonToAccountFragment.this);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        rvAddPerson.setLayoutManager(linearLayoutManager);
                        rvAddPerson.setAdapter(addProfileToAccountAdapter);
                    }
                } else {
                    Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<GetSubUsersResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public void onDeleteClick(final int position) {
        // position is the row index reported by the adapter, used as an index into subUserList.
        DeleteSubUser(position);
    }

    private void DeleteSubUser(final int position) {
        progressDialog = Helping.showProgressDialog(getActivity(), progressDialog);
        // The user ID is read from subUserList at send time; the same position is reused in the
        // response to remove the row.
        final Call<CommonResponseModel> call = ApiClient.getClient().create(ApiInterface.class).deleteSubUser("Bearer "
                        + Sp_Get_Store_Data.getStringData(getActivity(), SharedPreferenceKeys.mtoken.toString())
                , subUserList.get(position).getUser_id());
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                if (response.code() == 200) {
                    try {
                        // An out-of-range position throws IndexOutOfBoundsException, which the
                        // catch below turns into a toast instead of a crash.
                        subUserList.remove(position);
                        addProfileToAccountAdapter.notifyDataSetChanged();
                        // Removing the last entry switches the screen to the no-user panel.
                        if (subUserList.size() == 0) {
                            lLNoUser.setVisibility(View.VISIBLE);
                            llUpdate.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error while parsing.", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCheckBoxClickListener(int position, ArrayList<SubUsersInfoModel> list) {
        // Any checkbox tap only reveals Apply; position and list are ignored here, because Apply
        // reads the adapter's list when it is pressed.
        btnApply.setVisibility(View.VISIBLE);
    }


    /**
     * userIDsList is the comma-separated string built in onClick and may be empty.
     */
    private void AddSubUsersToHomePage(String userIDsList) {
        progressDialog = Helping.showProgressDialog(getActivity(), progressDialog);
        final Call<CommonResponseModel> call = ApiClient.getClient().create(ApiInterface.class).addHomePageSubUsers("Bearer "
                        + Sp_Get_Store_Data.getStringData(getActivity(), SharedPreferenceKeys.mtoken.toString())
                , userIDsList);
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                if (response.code() == 200) {
                    Toast.makeText(getContext(), "Update successfully", Toast.LENGTH_SHORT).show();
                    // Success hands control to the listener from the constructor or onAttach,
                    // which switches the host to its vital fragment.
                    mlistener.OnSwitchVitalFragment();
                } else
                    Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
