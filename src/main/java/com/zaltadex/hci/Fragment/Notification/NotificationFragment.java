/*
 * Shows the signed-in user's notifications: onCreateView restyles the host activity's toolbar,
 * binds the list and empty-state views, then starts one network request for the notifications. The
 * Retrofit callback hides the progress dialog, then either fills the RecyclerView with a
 * NotificationAdapter or shows the empty-state layout, and reports HTTP errors and connection
 * failures to the user. The views found in findAllViews are shared with that callback, so they
 * must be bound before the request starts.
 */
package com.zaltadex.hci.Fragment.Notification;

import android.app.ProgressDialog;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Adapter.Notification.NotificationAdapter;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.ModelClass.GetNotificationResponseModel;
import com.zaltadex.hci.ModelClass.Notification.ModelNotification;
import com.zaltadex.hci.ModelClass.NotificationItem;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Helping;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment extends Fragment {

    Toolbar toolbar;
    ModelNotification modelNotification;
    ArrayList<ModelNotification> listNotification;
    RecyclerView rvNotifications;
    LinearLayout lLNoNotification;
    NotificationAdapter notificationAdapter;
    ArrayList<NotificationItem> modelNotifications = new ArrayList<>();
    ProgressDialog mProgressDialog;

    public NotificationFragment() {
        // Required  constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container,
                false);
        setupToolbar();
        // Must run before GetAllNotifications, because the callback writes to rvNotifications and
        // lLNoNotification.
        findAllViews(view);
        GetAllNotifications();
        return view;
    }

    void findAllViews(View view) {
        rvNotifications = view.findViewById(R.id.rvNotifications);
        lLNoNotification = view.findViewById(R.id.lLNoNotification);
    }

    private void GetAllNotifications() {
        // The previous dialog reference is passed in and the returned one kept, so the callbacks
        // dismiss the same dialog that was shown.
        mProgressDialog = Helping.showProgressDialog(getActivity(), mProgressDialog);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The saved access token is sent as a Bearer value; the call runs asynchronously, so its
        // callback arrives after onCreateView has returned.
        apiInterface.getNotifications("Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString())).enqueue(new Callback<GetNotificationResponseModel>() {
            @Override
            public void onResponse(Call<GetNotificationResponseModel> call, Response<GetNotificationResponseModel> response) {
                // The dialog is dismissed before the isAdded check so it does not stay on screen
                // when the fragment has already left its activity.
                Helping.dismissProgressDialog(mProgressDialog);
                // Once the fragment is detached, getActivity() and getContext() return null, so no
                // view or toast work is done.
                if (!isAdded()) return;
                // Only status 200 counts as success; the body, its data and the notification list
                // are then read without null checks, so such a reply must carry all three.
                if (response.code() == 200) {
                    modelNotifications = response.body().getData().getGetnotification();

                    // An empty list shows the no-notification layout and hides the RecyclerView; a
                    // non-empty one does the reverse.
                    if (modelNotifications.size() == 0) {
                        lLNoNotification.setVisibility(View.VISIBLE);
                        rvNotifications.setVisibility(View.GONE);
                    } else {
                        lLNoNotification.setVisibility(View.GONE);
                        rvNotifications.setVisibility(View.VISIBLE);
                        rvNotifications.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvNotifications.setItemAnimator(new DefaultItemAnimator());

                        // A new adapter is built on every successful load and replaces any
                        // previous one.
                        notificationAdapter = new NotificationAdapter(getActivity(), modelNotifications);
                        rvNotifications.setAdapter(notificationAdapter);
                    }

                } else {
                    // Any other status code, together with the error body, is handed to Helping to
                    // show a matching message.
                    Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<GetNotificationResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(mProgressDialog);
                if (!isAdded()) return;
                // Every transport failure, whatever its cause, shows the same short toast.
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void getDummyList() {
    }


    /**
     * Gives the shared action bar a transparent background and the orange menu icon, sets the
     * title text to black, and hides all five of the extra toolbar controls looked up below.
     */
    void setupToolbar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setTitle("");

        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setDisplayShowTitleEnabled(false);

        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setDisplayShowTitleEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setHomeAsUpIndicator(R.drawable.ic_menu_orange);

        TextView toolbar_title =
                getActivity().findViewById(R.id.toolbar_title);
        ImageView ivNotification =
                getActivity().findViewById(R.id.ivNotification);
        LinearLayout llLastUpdate =
                getActivity().findViewById(R.id.llLastUpdate);
        ImageView ivAddButton =
                getActivity().findViewById(R.id.ivAddButton);
        ImageView ivAddSchedule =
                getActivity().findViewById(R.id.ivAddSchedule);
        TextView tvSave =
                getActivity().findViewById(R.id.tvSave);

        toolbar_title.setText("Notifications");
        toolbar_title.setTextColor(getContext().getResources().getColor(R.color.black));
        ivNotification.setVisibility(ImageView.GONE);
        llLastUpdate.setVisibility(LinearLayout.GONE);
        ivAddButton.setVisibility(ImageView.GONE);
        ivAddSchedule.setVisibility(ImageView.GONE);
        tvSave.setVisibility(TextView.GONE);
    }
}
