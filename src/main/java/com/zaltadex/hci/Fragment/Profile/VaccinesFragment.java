/*
 * Shows a person's vaccine records in a list fetched from the server for a user id. It also lets
 * the user add, edit, view the doses of, delete and pin records to the home page. The comingFrom
 * tag chosen by the creating screen decides where the user id comes from and whether the list
 * loads on creation. The same tag decides whether the activity is used as a ClickedInterface and
 * what the next button does. Each change goes through an asynchronous Retrofit call that shows a
 * progress dialog, then touches listVacine and the adapter only while the fragment is still added.
 * Returning from the add or edit screen reloads the whole list.
 */
package com.zaltadex.hci.Fragment.Profile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Activity.AddPerson.AddPersonHippaConsentActivity;
import com.zaltadex.hci.Activity.Registration.SignInActivity;
import com.zaltadex.hci.Activity.Registration.VaccineDoseActivity;
import com.zaltadex.hci.Adapter.Profile.UserVacinesAdaptor;
import com.zaltadex.hci.Adapter.Profile.VacineDetailAdaptor;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.Interfaces.ClickedInterface;
import com.zaltadex.hci.Interfaces.FragmentCallBack;
import com.zaltadex.hci.Interfaces.SwitchFragmentVitalInterface;
import com.zaltadex.hci.ModelClass.CommonResponseModel;
import com.zaltadex.hci.ModelClass.GetAllUserVaccinesModel;
import com.zaltadex.hci.ModelClass.USerVaccinesModel;
import com.zaltadex.hci.ModelClass.UserDataModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Common;
import com.zaltadex.hci.Utilities.Helping;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Serves as the list adapter's click listener and receives row positions for view, edit, delete
 * and home-page toggles.
 */
public class VaccinesFragment extends Fragment implements View.OnClickListener, UserVacinesAdaptor.MyInterface {
    TextView btnNext;
    ClickedInterface clickedInterface;
    ImageView ivInfo;
    LinearLayout llAddVaccine;
    RecyclerView rvVaccines;
    LinearLayout lLNoVaccines;
    /**
     * Replaced by the server's list on each successful load; every row callback indexes into it by
     * position.
     */
    ArrayList<USerVaccinesModel> listVacine = new ArrayList<>();
    UserVacinesAdaptor adaptor;
    UserDataModel profileData;
    ProgressDialog mProgressDialog;
    FragmentCallBack fragmentCallback;
    /**
     * Source tag chosen by the creator, and the user whose vaccines are listed; both are restored
     * from arguments in onAttach when missing.
     */
    String comingFrom, userID;
    SwitchFragmentVitalInterface mlistener;

    public VaccinesFragment() {
    }

    /**
     * Keeps the values in fields for immediate use and in the arguments bundle. The bundle is what
     * remains when the system recreates the fragment through the no-argument constructor.
     */
    public VaccinesFragment(SwitchFragmentVitalInterface mlistener, String comingFrom, String userId) {
        this.comingFrom = comingFrom;
        this.userID = userId;
        this.mlistener = mlistener;
        Bundle args = new Bundle();
        args.putString("comingFrom", comingFrom);
        args.putString("userID", userId);
        setArguments(args);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // For the "AddProfile" source the user id is re-read from the addUserId preference each
        // time the page becomes visible while resumed. The page therefore uses whatever id is
        // stored at that moment rather than the one passed in.
        if (isVisibleToUser && isResumed()) {
            if (comingFrom.equals("AddProfile")) {
                userID = Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.addUserId.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View view = inflater.inflate(R.layout.fragment_vaccines, container, false);
        findAllViews(view);
        if (comingFrom.equals("QuestionProfile")) {
        }
        // These three sources load at once with the user id given by the creator.
        if (comingFrom.equals("Profile") || comingFrom.equals("AddProfileToAccount") || comingFrom.equals("QuestionProfile")) {

                GetAllUserVaccines();


        } else {
            if (comingFrom.equals("ProfileFragment")) {
                // Inside the profile tabs the user id is parsed from the stored user profile JSON.
                // When that preference equals "a", nothing is parsed and the list is not loaded.
                if (!Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.UserProfile.toString()).equalsIgnoreCase("a")) {
                    profileData = new Gson().fromJson(Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.UserProfile.toString()), UserDataModel.class);
                    userID = profileData.getUser_id();


                        GetAllUserVaccines();

                }
            } else {
                if (comingFrom.equals("AddProfile")) {

                }
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches every vaccine of userID with the stored bearer token and rebuilds the list view. An
     * empty result shows the no-vaccines panel and hides the list; otherwise a new adapter is
     * built over the returned list with this fragment as its listener. Non-200 codes go to the
     * shared error-message helper.
     */
    private void GetAllUserVaccines() {
        mProgressDialog = Helping.showProgressDialog(getActivity(), mProgressDialog);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<GetAllUserVaccinesModel> call = apiInterface.getAllUserVaccines("Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()), userID);
        call.enqueue(new Callback<GetAllUserVaccinesModel>() {
            @Override
            public void onResponse(Call<GetAllUserVaccinesModel> call, retrofit2.Response<GetAllUserVaccinesModel> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                // The progress dialog is dismissed in every case first. View work stops if the
                // fragment was detached while the request was in flight, because a detached
                // fragment has no activity for views or toasts.
                if (!isAdded()) return;
                if (response.code() == 200) {
                    listVacine = response.body().getData().getVaccines();
                    // For example, zero records shows lLNoVaccines, while three records show the
                    // list with three rows.
                    if(listVacine.size()==0) {
                        lLNoVaccines.setVisibility(View.VISIBLE);
                        rvVaccines.setVisibility(View.GONE);
                    }else {
                        lLNoVaccines.setVisibility(View.GONE);
                        rvVaccines.setVisibility(View.VISIBLE);
                        rvVaccines.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvVaccines.setItemAnimator(new DefaultItemAnimator());
                        adaptor = new UserVacinesAdaptor(getActivity(), listVacine, userID, comingFrom);
                        adaptor.setClickListener(VaccinesFragment.this);
                        rvVaccines.setAdapter(adaptor);
                    }
                } else {
                    Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<GetAllUserVaccinesModel> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so comingFrom and userID are set before the view is
        // built. They are null only after creation through the no-argument constructor, in which
        // case the arguments bundle supplies them.
        if (comingFrom == null) {
            comingFrom = getArguments().getString("comingFrom");
            userID = getArguments().getString("userID");
        }
        // Only these sources cast the host activity to ClickedInterface; a host that does not
        // implement it throws ClassCastException here. The next-button branches for "Profile" and
        // "AddProfileToAccount" rely on this field.
        if (comingFrom.equals("Profile") || comingFrom.equals("QuestionProfile") || comingFrom.equals("AddProfileToAccount")) {
            clickedInterface = (ClickedInterface) getActivity();
        }
    }

    /**
     * Set by the pager host; the "ProfileFragment" next button calls it with 4 and does nothing
     * while it is unset.
     */
    public void setFragmentCallback(FragmentCallBack fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    void findAllViews(View view) {
        btnNext = view.findViewById(R.id.btnNext);
        ivInfo = view.findViewById(R.id.ivInfo);
        llAddVaccine = view.findViewById(R.id.llAddVaccine);
        rvVaccines = view.findViewById(R.id.rvVaccines);
        lLNoVaccines = view.findViewById(R.id.lLNoVaccines);
        llAddVaccine.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        ivInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // The next button's outcome depends on the source. Inside profile tabs it asks the
                // host for page 4, and for "Profile" it reports step 4 and restarts at sign-in.
                // For "QuestionProfile" it closes the activity, and for "AddProfile" it opens the
                // consent screen with the stored addUserId. For "AddProfileToAccount" it reports
                // step 5.
                if (comingFrom.equals("ProfileFragment")) {
                    if (fragmentCallback != null) {
                        fragmentCallback.onButtonClick(4);
                    }
                } else if (comingFrom.equals("Profile")) {
                    Toast.makeText(getActivity(), "Successfully registered", Toast.LENGTH_SHORT).show();
                    clickedInterface.onButtonClicked(4);
                    // finishAffinity closes this activity and those below it in the same task
                    // before sign-in starts, so back does not return to them.
                    getActivity().finishAffinity();
                    startActivity(new Intent(getContext(), SignInActivity.class));
                } else if (comingFrom.equals("QuestionProfile")) {
                    getActivity().finish();
                } else if (comingFrom.equals("AddProfile")) {
                    Intent intent = new Intent(getActivity(), AddPersonHippaConsentActivity.class);
                    intent.putExtra("id", Sp_Get_Store_Data.getStringData(getActivity(), SharedPreferenceKeys.addUserId.toString()));
                    startActivity(intent);
                    getActivity().finish();
                } else if (comingFrom.equals("AddProfileToAccount")) {
                    clickedInterface.onButtonClicked(5);
                }
                break;
            case R.id.ivInfo:
                // Opens Common.SourceVacineUrl in whichever app handles a view intent for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Common.SourceVacineUrl)));
                break;
            case R.id.llAddVaccine:
                Intent intent = new Intent(getActivity(), VaccineDoseActivity.class);
                intent.putExtra("commingFrom", "Add");
                intent.putExtra("userId", userID);
                // Adding and editing both use the request code Common.VacineUpdate, so
                // onActivityResult reloads after either.
                startActivityForResult(intent, Common.VacineUpdate);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whenever the dose screen returns, whatever its result code, including cancel.
        // Clearing and notifying first empties the shown rows until the new data arrives.
        if (requestCode == Common.VacineUpdate) {
            listVacine.clear();
            if (adaptor != null) adaptor.notifyDataSetChanged();
            GetAllUserVaccines();
        }
    }

    @Override
    public void onVacineItemClick(int position) {
        Intent intent = new Intent(getActivity(), VaccineDoseActivity.class);
        intent.putExtra("commingFrom", "Edit");
        // The first row opens with isOnlyView "0" and every other row with "1". For example,
        // position 0 sends "0" and position 2 sends "1". The record itself is passed as a Gson
        // JSON string.
        intent.putExtra("isOnlyView", position == 0 ? "0" : "1");
        intent.putExtra("vacineModel", new Gson().toJson(listVacine.get(position)));
        intent.putExtra("userId", userID);
        startActivityForResult(intent, Common.VacineUpdate);
    }

    @Override
    public void onVacineDisplayHome(int position, String status) {
        // Reads the record id by position before the request and passes the position on, so the
        // reply updates the same row.
        SelectVacineToHomePage(listVacine.get(position).getId(), position, status);
    }

    /**
     * Asks for confirmation first. Only Yes calls DeleteVacine with this position; No or
     * cancelling leaves the list unchanged.
     */
    @Override
    public void onVacineDelete(int position) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setMessage("Do you really want to delete this Information?");
        alertDialog.setCancelable(true);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        DeleteVacine(position);
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    @Override
    public void onShowDetail(int position) {
        // Opens a modal with the record's name and its dose list. Cancelling is disabled, so only
        // the save button closes it.
        final Dialog dialog = new Dialog(getContext()) {
            @Override
            public void dismiss() {
                super.dismiss();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_vacine_detail);
        RecyclerView rvVacineDose = dialog.findViewById(R.id.rvVacineDose);
        TextView btnSave = dialog.findViewById(R.id.btnSave);
        TextView tvName = dialog.findViewById(R.id.tvName);
        tvName.setText(listVacine.get(position).getVaccine_name());
        rvVacineDose.setVisibility(View.VISIBLE);
        rvVacineDose.setLayoutManager(new LinearLayoutManager(getContext()));
        rvVacineDose.setItemAnimator(new DefaultItemAnimator());
        rvVacineDose.setAdapter(new VacineDetailAdaptor(getContext(), listVacine.get(position).getDoses_information()));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Deletes the record at position on the server and, on a 200 reply, removes that same position
     * locally. When the last row goes, the empty panel replaces the list. The request carries the
     * user id and record id but no bearer header.
     */
    private void DeleteVacine(int position) {
        mProgressDialog = Helping.showProgressDialog(getActivity(), mProgressDialog);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<CommonResponseModel> call = apiInterface.deleteVacine(userID, listVacine.get(position).getId());
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, retrofit2.Response<CommonResponseModel> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (!isAdded()) return;
                if (response.code() == 200) {
                    listVacine.remove(position);
                    adaptor.notifyDataSetChanged();
                    if(listVacine.size()==0) {
                        rvVaccines.setVisibility(View.GONE);
                        lLNoVaccines.setVisibility(View.VISIBLE);
                    }
                } else {
                    Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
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
     * Sends the home-page flag as "1" for status "on" and "0" for anything else. On success the
     * row keeps the requested flag; on an error code or network failure it stores the opposite.
     * For example, a failed "on" leaves is_show_home at "0". The adapter is refreshed either way.
     */
    private void SelectVacineToHomePage(String vacineId, int position, String status) {
        mProgressDialog = Helping.showProgressDialog(getActivity(), mProgressDialog);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<CommonResponseModel> call = apiInterface.addOrRemoveVacineHomePage("Bearer " + Sp_Get_Store_Data.getStringData(getActivity(), SharedPreferenceKeys.mtoken.toString()), vacineId, (status.equals("on") ? "1" : "0"));
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, retrofit2.Response<CommonResponseModel> response) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (!isAdded()) return;
                if (response.code() == 200) {
                    listVacine.get(position).setIs_show_home((status.equals("on") ? "1" : "0"));
                    adaptor.notifyDataSetChanged();
                } else {
                    Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
                    listVacine.get(position).setIs_show_home((status.equals("on") ? "0" : "1"));
                    adaptor.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (!isAdded()) return;
                listVacine.get(position).setIs_show_home((status.equals("on") ? "0" : "1"));
                adaptor.notifyDataSetChanged();
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
