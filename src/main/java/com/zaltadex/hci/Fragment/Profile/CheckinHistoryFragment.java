/*
 * Shows a user's check-in history as a paged list, fetching one page at a time from the API and
 * appending it to checkinList, which the adapter reads directly. A load starts when the tab
 * becomes visible while resumed, through setUserVisibleHint or through onResume when the pager
 * skipped that. A load also starts whenever the list is scrolled to its end. currentPage,
 * totalPages and in_progress are the state these paths share, and they stop requesting once the
 * last page is in. The Next button leaves the screen in a way chosen by comingFrom.
 */
package com.zaltadex.hci.Fragment.Profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Adapter.Profile.CheckinHistoryAdaptor;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.Interfaces.ClickedInterface;
import com.zaltadex.hci.Interfaces.FragmentCallBack;
import com.zaltadex.hci.Interfaces.SwitchFragmentVitalInterface;
import com.zaltadex.hci.ModelClass.CheckinHistoryItemModel;
import com.zaltadex.hci.ModelClass.GetCheckinHistoryResponse;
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

public class CheckinHistoryFragment extends Fragment implements View.OnClickListener {
    LinearLayout lLNoData;
    RecyclerView rvCheckinHistory;
    TextView btnNext;

    /**
     * -1 means nothing has been requested yet; GetCheckinHistory turns it into 1 on the first
     * call, and each successful response moves it to the next page to ask for.
     */
    private int currentPage = -1;
    /**
     * Upper bound for currentPage: a provisional 100 on the first call, then replaced by the
     * server's pagination total after each response that carries one.
     */
    private int totalPages = 0;

    CheckinHistoryAdaptor adaptor;
    /**
     * Shared with the adapter as its backing list, so pages are appended here and the adapter is
     * only told to redraw.
     */
    ArrayList<CheckinHistoryItemModel> checkinList = new ArrayList<>();

    /**
     * Set only by the scroll listener and cleared in both callbacks, so a second bottom-of-list
     * event, or the tab becoming visible, cannot start a parallel request. Once all pages are
     * loaded no request is sent, so it stays true and later scroll events do nothing.
     */
    private boolean in_progress = false;

    String userID;
    String comingFrom;
    UserDataModel profileData;

    ClickedInterface clickedInterface;
    SwitchFragmentVitalInterface listener;

    public CheckinHistoryFragment() {
    }

    /**
     * Also writes both values into the arguments so onAttach can restore them when the system
     * recreates the fragment through the empty constructor; the listener cannot go into the bundle
     * and is looked up from the context instead.
     */
    public CheckinHistoryFragment(SwitchFragmentVitalInterface listener, String comingFrom, String userID) {
        this.comingFrom = comingFrom;
        this.userID = userID;
        this.listener = listener;
        Bundle args = new Bundle();
        args.putString("comingFrom", comingFrom);
        args.putString("userID", userID);
        setArguments(args);
    }



//    region setUserVisibleHint
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Loads only when the fragment is both shown and resumed, and no scroll load is pending.
        // Each call fetches the next page and never goes back to page 1, so every further
        // visibility change adds one more page to the list.
        if (isVisibleToUser && isResumed() && !in_progress) {
            if (comingFrom.equals("ProfileFragment")){
                // For the profile tab the user id comes from the stored profile JSON rather than
                // the arguments; if the stored value equals "a", ignoring case, nothing is loaded.
                if (!Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.UserProfile.toString()).equalsIgnoreCase("a")) {
                    profileData = new Gson().fromJson(Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.UserProfile.toString()), UserDataModel.class);
                    userID = profileData.getUser_id();

                    //            region get checkin history service
                    GetCheckinHistory();
                    //            endregion

                }
            }else {
                //            region get checkin history service
                GetCheckinHistory();
                //            endregion
            }

        }
    }
//    endregion

    FragmentCallBack fragmentCallback;
    public void setFragmentCallback(FragmentCallBack fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    ProgressDialog mProgressDialog;

    //    region onCreateView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.fragment_checkin_history, container, false);
        findAllViews(view);


        // Starts with the list shown; only a first-page response decides whether the empty-state
        // view appears.
        lLNoData.setVisibility(View.GONE);
        rvCheckinHistory.setVisibility(View.VISIBLE);
//        region adaptor and adding items to adaptor
        rvCheckinHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCheckinHistory.setItemAnimator(new DefaultItemAnimator());

        adaptor = new CheckinHistoryAdaptor(getActivity(), checkinList);
        rvCheckinHistory.setAdapter(adaptor);
//        endregion

        //        region upon scroll
        rvCheckinHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false whenever the list cannot move further down,
                // which includes a list shorter than the screen, so any scroll-state change there
                // asks for the next page.
                if (!recyclerView.canScrollVertically(1) && !in_progress) {
                    in_progress = true;
                    //            region get checkin history service
                    GetCheckinHistory();
                    //            endregion
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
//        endregion

        return view;
    }
//    endregion

    @Override
    public void onResume() {
        super.onResume();
        // A pager can show this tab before it is resumed (a tap from a distant tab): load it now.
        if (getUserVisibleHint() && currentPage == -1) setUserVisibleHint(true);
    }

    //    region onAttach
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Null here means the empty constructor was used, so both values are read from the
        // arguments written by the other constructor.
        if (comingFrom == null) {
            comingFrom = getArguments().getString("comingFrom");
            userID = getArguments().getString("userID");
        }
        if (listener == null && context instanceof SwitchFragmentVitalInterface) listener = (SwitchFragmentVitalInterface) context;

        // The host activity must implement ClickedInterface when comingFrom is "Profile", or this
        // cast throws.
        if (comingFrom.equals("Profile")){
            clickedInterface = (ClickedInterface) getActivity();
        }
    }
//    endregion




//    region init views
    void findAllViews(View view){
        lLNoData = view.findViewById(R.id.lLNoData);
        rvCheckinHistory = view.findViewById(R.id.rvCheckinHistory);
        btnNext = view.findViewById(R.id.btnNext);


//        region click listeners
        btnNext.setOnClickListener(this);
//        endregion

    }
//    endregion

//    region OnClick
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnNext:
                // "QuestionProfile" and "AddProfileToAccount" close the host activity,
                // "ProfileFragment" hands control to the listener; any other value makes the
                // button do nothing.
                if (comingFrom.equals("QuestionProfile")){
                    getActivity().finish();
                }else if (comingFrom.equals("ProfileFragment")) {
                    listener.OnSwitchVitalFragment();
                }else if (comingFrom.equals("AddProfileToAccount")){
                    getActivity().finish();
                }
                break;

        }
    }
//    endregion



//    region GetCheckinHistory Service
    private void GetCheckinHistory() {
        // Worked pages: the first call asks for page 1 against the provisional cap of 100. If the
        // response reports a total of "3", totalPages becomes 3 and currentPage 2; pages 2 and 3
        // follow on later triggers, and after page 3 currentPage is 4, so this method then sends
        // nothing.
        if (currentPage == -1) {
            currentPage = 1;
            totalPages = 100;
        }
        if (currentPage <= totalPages) {
            mProgressDialog = Helping.showProgressDialog(getContext(), mProgressDialog);
            ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
            Call<GetCheckinHistoryResponse> call = apiService.getCheckinHistory(
                    "Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()),
                    userID, String.valueOf(currentPage));
            call.enqueue(new Callback<GetCheckinHistoryResponse>() {
                @Override
                public void onResponse(Call<GetCheckinHistoryResponse> call, Response<GetCheckinHistoryResponse> response) {
                    // Cleared before the isAdded check, so a response arriving after detachment
                    // still releases the flag.
                    in_progress=false;
                    Helping.dismissProgressDialog(mProgressDialog);
                    // Once detached, the views and context can't be used, so the result is dropped
                    // and currentPage stays on the same page.
                    if (!isAdded()) return;
                    if (response.code() == 200) {

                        if (response.body().getData() != null){

                            // Only the first page chooses between the empty-state view and the
                            // list; later pages just append, so an empty later page leaves the
                            // display as it was.
                            if (currentPage == 1){
                                for (CheckinHistoryItemModel item : response.body().getData().getHistories()){
                                    checkinList.add(item);
                                }
                                if (checkinList.size() == 0) {
                                    lLNoData.setVisibility(View.VISIBLE);
                                } else {
                                    lLNoData.setVisibility(View.GONE);
                                }
                                adaptor.notifyDataSetChanged();
                            }else {
                                for (CheckinHistoryItemModel item : response.body().getData().getHistories()){
                                    checkinList.add(item);
                                }
                                adaptor.notifyDataSetChanged();
                            }

                            if (response.body().getData().getPagination() != null){
                                // A missing total becomes "0", which puts currentPage above
                                // totalPages and ends paging after this page.
                                totalPages = Integer.parseInt(response.body().getData().getPagination().getTotal() != null ? response.body().getData().getPagination().getTotal() : "0");
                                currentPage++;
                            }else
                                currentPage++;

                        }else {
                            // A 200 with no data shows the empty-state view but keeps any items
                            // already listed.
                            lLNoData.setVisibility(View.VISIBLE);
                            if (adaptor!=null)
                                adaptor.notifyDataSetChanged();
                        }

                    }else {
                        // currentPage is not advanced here, so the next trigger asks for the same
                        // page again.
                        Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
                    }
                }
                @Override
                public void onFailure(Call<GetCheckinHistoryResponse> call, Throwable t) {
                    in_progress=false;
                    Helping.dismissProgressDialog(mProgressDialog);
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
//    endregion

}
