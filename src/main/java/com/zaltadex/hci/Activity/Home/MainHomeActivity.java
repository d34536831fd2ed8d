/*
 * Hosts the signed-in user's main screen: a toolbar, a side drawer whose entries come from the
 * NavigationItemsIndividuals enum, and the flContent container, where each drawer pick swaps in a
 * fragment, starting with HomeFragment. onCreate loads the stored profile first, then setupDrawer
 * builds the drawer through getNavigationItems and getPrimaryItemArray, writes the greeting and
 * opens the Socket.IO connection; both steps read profileData, so that order matters. Check-in
 * events from the socket raise an alert and refresh a visible HomeFragment, while fragments call
 * back through the switch interfaces to move the drawer selection or to emit check-ins. A local
 * broadcast receiver, registered only between onStart and onStop, reloads the profile and rewrites
 * the drawer greeting.
 */
package com.zaltadex.hci.Activity.Home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltadex.hci.Enum.NavigationItemsIndividuals;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Enum.SocketChanelStatus;
import com.zaltadex.hci.Fragment.About.AboutFragment;
import com.zaltadex.hci.Fragment.About.EmployerInformation;
import com.zaltadex.hci.Fragment.About.InformationFragment;
import com.zaltadex.hci.Fragment.AddPerson.AddPersonToAccountFragment;
import com.zaltadex.hci.Fragment.Businesses.BusinessesFragment;
import com.zaltadex.hci.Fragment.Home.HomeFragment;
import com.zaltadex.hci.Fragment.More.MoreFragment;
import com.zaltadex.hci.Fragment.Notification.NotificationFragment;
import com.zaltadex.hci.Fragment.Privacy.VitalsFragmentNew;
import com.zaltadex.hci.Fragment.Profile.ProfileFragment;
import com.zaltadex.hci.Fragment.Schedules.ScheduleFragment;
import com.zaltadex.hci.Fragment.Settings.SettingFragment;
import com.zaltadex.hci.Fragment.TestCenter.FindTestCenterFragment;
import com.zaltadex.hci.Interfaces.SwitchFragmentInterface;
import com.zaltadex.hci.Interfaces.SwitchFragmentVitalInterface;
import com.zaltadex.hci.ModelClass.SocketAddUserModel;
import com.zaltadex.hci.ModelClass.UserDataModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Common;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import java.net.URISyntaxException;

import org.json.JSONObject;

public class MainHomeActivity extends AppCompatActivity implements SwitchFragmentInterface, SwitchFragmentVitalInterface {

    Toolbar toolbar;
    BottomNavigationView bottomNavigationView;
    AccountHeader headerResult;
    IProfile     profile;
    Drawer result;
    Fragment selectedFragment;
    FragmentTransaction transaction;
    ImageView ivNotification;
    Fragment fragment;
    /**
     * Captured when the activity is constructed; the socket listener and ConnectSocket use it for
     * their error toasts.
     */
    Context context= this;
    /**
     * Parsed from the UserProfile preference. It stays null when nothing is stored, and the
     * broadcast receiver replaces it whenever a profile update arrives.
     */
    UserDataModel profileData;
    String ChoosePlane = "";

    /**
     * Set in ConnectSocket and left null if IO.socket rejects the address.
     */
    private Socket mSocket;

    /**
     * Socket.IO delivers events on its own thread, so the handling is posted to the UI thread
     * before any dialog or fragment is touched. The first argument is cast to a JSONObject that
     * must contain string keys body and type. A missing key throws inside the try and ends in a
     * toast instead of an alert.
     */
    private Emitter.Listener onCheckinMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = (JSONObject) args[0];

                    try {
                        String body = data.getString("body");
                        String type = data.getString("type");
                        // Only the accept, reject and undo check-in types are handled; any other
                        // type on this event is ignored. Each comparison ignores case and uses the
                        // enum constant's toString.
                        if(type.equalsIgnoreCase(SocketChanelStatus.facility_user_checkin_accept.toString()) ||
                           type.equalsIgnoreCase(SocketChanelStatus.facility_user_checkin_reject.toString()) ||
                           type.equalsIgnoreCase(SocketChanelStatus.facility_user_checkin_undo.toString())){
                            showAlert(body);
                            // call home fragment to refresh
                            Fragment homeFragment = getSupportFragmentManager().findFragmentById(R.id.flContent);
                            if (homeFragment instanceof HomeFragment) {
                                ((HomeFragment)homeFragment).RecieveCheckinAcceptReject();
                            }
                        }

                    } catch (Exception e) {
                        Toast.makeText(context, "Unable to parse socket response", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
            });
        }
    };

    /**
     * The profile is loaded before setupDrawer runs because the drawer greeting and the socket
     * user id both read profileData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");
        // A stored value of "a" is taken to mean that no profile is saved, and profileData then
        // stays null. Any other value is read again and parsed from JSON.
        String profileDataStr = Sp_Get_Store_Data.getStringData(this, SharedPreferenceKeys.UserProfile.toString());
        if(!profileDataStr.equalsIgnoreCase("a")) {
            profileData = new Gson().fromJson(Sp_Get_Store_Data.getStringData(this, SharedPreferenceKeys.UserProfile.toString()), UserDataModel.class);
        }
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        ivNotification = findViewById(R.id.ivNotification);
        // The bell icon swaps in NotificationFragment directly without moving the drawer
        // selection, so onBackPressed still sees the previously selected position.
        ivNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transactionNotifc = getSupportFragmentManager().beginTransaction();
                fragment = new NotificationFragment();
                transactionNotifc.replace(R.id.flContent, fragment).commit();
            }
        });
        toolbar_title.setText("Home");
        // Reacts only to intents carrying a SERVICE_MESSAGE extra. The profile is re-read from
        // preferences, not from the intent. The greeting becomes "Hi User" only when both names
        // are empty. result is first read when a broadcast arrives, which can only happen after
        // onStart, by which time onCreate has built the drawer.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getStringExtra(Common.SERVICE_MESSAGE) != null) {
                    TextView tvHeaderName = result.getStickyHeader().findViewById(R.id.tvHeaderName);
                    TextView tvBusinessName = result.getStickyHeader().findViewById(R.id.tvBusinessName);
                    profileData = new Gson().fromJson(Sp_Get_Store_Data.getStringData(MainHomeActivity.this, SharedPreferenceKeys.UserProfile.toString()), UserDataModel.class);

                    if (profileData.getFirst_name().isEmpty() && profileData.getLast_name().isEmpty()) {
                        tvHeaderName.setText("Hi User");
                    } else {
                        tvHeaderName.setText("Hi " + profileData.getFirst_name() + " " + profileData.getLast_name());
                    }
                }
            }
        };
        setupDrawer();
        // Fills the content area with HomeFragment at launch, without using the drawer's click
        // handling.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, new HomeFragment(MainHomeActivity.this)).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupDrawer() {

        // The drawer items are built in enum order, so the positions that the switch callbacks and
        // onBackPressed pass to the drawer depend on this order.
        result = new DrawerBuilder()
                .withActivity(this)
                .withStickyHeader(R.layout.layout_drawer_header)
                .withStickyHeaderShadow(false)
                .addDrawerItems(
                        getPrimaryItemArray(getNavigationItems())
                )
                .withStickyFooterDivider(false)
                .withStickyFooterShadow(false)
                .withStickyFooter(R.layout.layout_footer)
                .withToolbar(toolbar)
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    // Dispatches on the item's displayed name, so each case label must match an
                    // enum string exactly; a name without a case builds a transaction that is
                    // never committed and leaves the content unchanged. Returning false leaves the
                    // drawer to run its default handling after the click.
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                        Fragment fragment = new Fragment();

                        if (drawerItem != null && drawerItem instanceof Nameable) {
                            switch (((Nameable) drawerItem).getName().toString()) {
                                case "Home":
                                    transaction.replace(R.id.flContent, new HomeFragment(MainHomeActivity.this)).commit();
                                    break;
                                // Both center entries open FindTestCenterFragment. They differ
                                // only in the ScreenFor argument, TestCenter or VaccineCenter,
                                // which the fragment reads from its arguments.
                                case "Find Nearest Test Center":
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ScreenFor","TestCenter");
                                    fragment = new FindTestCenterFragment();
                                    fragment.setArguments(bundle);
                                    transaction.replace(R.id.flContent, fragment).commit();
                                    break;
                                case "Find Vaccination Center":
                                    Bundle vaccineCenterBundle = new Bundle();
                                    vaccineCenterBundle.putString("ScreenFor","VaccineCenter");
                                    fragment = new FindTestCenterFragment();
                                    fragment.setArguments(vaccineCenterBundle);
                                    transaction.replace(R.id.flContent, fragment).commit();
                                    break;
                                case "Add Person To Account":
                                    transaction.replace(R.id.flContent, new AddPersonToAccountFragment(MainHomeActivity.this)).commit();
                                    break;
                                case "Notifications":
                                    transaction.replace(R.id.flContent, new NotificationFragment()).commit();
                                    break;
                                case "Profile":
                                    transaction.replace(R.id.flContent, new ProfileFragment(MainHomeActivity.this)).commit();
                                    break;
                                case "Vitals":
                                    transaction.replace(R.id.flContent, new VitalsFragmentNew(MainHomeActivity.this,"ProfileFragment","")).commit();
                                    break;
                                case "Employer Information":
                                    transaction.replace(R.id.flContent, new EmployerInformation()).commit();
                                    break;
                                case "Work Schedule":
                                    transaction.replace(R.id.flContent,new ScheduleFragment()).commit();
                                    break;
                                case "Settings":
                                    transaction.replace(R.id.flContent, new SettingFragment()).commit();
                                    break;
                                case "Businesses" :
                                    transaction.replace(R.id.flContent,new BusinessesFragment()).commit();
                                    break;
                                case "About":
                                    transaction.replace(R.id.flContent, new AboutFragment()).commit();
                                    break;
                                case "Information":
                                    transaction.replace(R.id.flContent,new InformationFragment()).commit();
                                    break;
                            }
                        }
                        return false;
                    }
                }).build();

        // Once the drawer is built and tied to the toolbar, the home button is disabled as a
        // separate action, and the up button is shown with the menu icon.
        result.getRecyclerView().setVerticalScrollBarEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);

        TextView tvHeaderName = result.getStickyHeader().findViewById(R.id.tvHeaderName);
        TextView tvBusinessName = result.getStickyHeader().findViewById(R.id.tvBusinessName);
        TextView tvVersion = result.getStickyFooter().findViewById(R.id.tvVersion);
        tvVersion.setText("Version 1.0.41");
        // The names are joined with a space and trimmed, so two empty names give "User"; for
        // example "" + " " + "" trims to "". With only a first name, such as "Ann", the greeting
        // is "Hi Ann " with a trailing space.
        if(profileData != null){
            String first_last_name = profileData.getFirst_name() + " " + profileData.getLast_name();
            tvHeaderName.setText("Hi " + (first_last_name.trim().equals("") ? "User" : first_last_name));
        }else{
            tvHeaderName.setText("Hi User");
        }
        // The socket is opened here, at the end of drawer setup, once profileData has been
        // resolved.
        ConnectSocket();
    }

    /**
     * IO.socket only parses Common.socketIP_PORT into a client, and connect starts connecting in
     * the background. A bad address is caught as URISyntaxException and shown as a toast. In that
     * case no listener is attached.
     */
    private void ConnectSocket() {
        try {
            mSocket = IO.socket(Common.socketIP_PORT);
            mSocket.connect();
            // The server is told which user this connection belongs to, tagged as an android user
            // client. Without a stored profile there is no user id to send.
            if (profileData != null) {
                SocketAddUserModel userModel = new SocketAddUserModel("android",profileData.getUser_id(), "user");
                mSocket.emit("add_user_id",  new Gson().toJson(userModel));
            }
            // Incoming check-in events use the same event name that onSocketEmitCheckin sends to.
            mSocket.on("Facility_Checkin_Group", onCheckinMessage);
        } catch (URISyntaxException e) {
            Toast.makeText(context, "Unable to establish socket conneciton. Please check internet connectivity", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Disconnects the socket and detaches the check-in listener so that socket events no longer
     * reach this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSocket.disconnect();
        mSocket.off("Facility_Checkin_Group", onCheckinMessage);
    }

    /**
     * A plain alert whose only button dismisses it. The socket listener calls it on the UI thread.
     */
    private void showAlert(String msg)
    {
        new AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int whichButton){
                        dialog.dismiss();
                    }})
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Each enum constant's toString becomes a drawer label, in declaration order; an empty enum
     * gives an empty array.
     */
    public String[] getNavigationItems(){
        NavigationItemsIndividuals[] navigationItems = NavigationItemsIndividuals.values();
        String[] navigationName = new String[navigationItems.length];
        for(int i =0;i<navigationItems.length; i++){
            navigationName[i] = navigationItems[i].toString();
        }
        return navigationName;
    }

    /**
     * Builds one drawer item per name, all with the same text, icon and selection colours, and
     * tints the icons with those colours.
     */
    public PrimaryDrawerItem[] getPrimaryItemArray(String[] navigationItems){
        PrimaryDrawerItem[] navItemsArray = new PrimaryDrawerItem[navigationItems.length];

        for(int i=0;i<navigationItems.length;i++){
            PrimaryDrawerItem primaryDrawerItem = new PrimaryDrawerItem();
                primaryDrawerItem.withName(navigationItems[i])
                                 .withSelectedColor(getResources().getColor(R.color.colorSelectedDrawer))
                                 .withTextColor(getResources().getColor(R.color.colorUnselectedTextDrawer))
                                 .withIconColor(getResources().getColor(R.color.colorUnselectedTextDrawer))
                                 .withSelectedTextColor(getResources().getColor(R.color.colorPrimary))
                                 .withSelectedIconColor(getResources().getColor(R.color.colorPrimary))
                                 .withIconTintingEnabled(true);

                // The icon is picked by exact name, so a name without a case gets no icon. Both
                // center entries share the test-centre icon.
                switch(navigationItems[i]){
                    case "Home" :
                        primaryDrawerItem.withIcon(getResources().getDrawable(R.drawable.ic_home));
                        break;
                    case "Find Nearest Test Center":
                        primaryDrawerItem.withIcon(getResources().getDrawable(R.drawable.ic_test_centr));
                        break;
                    case "Find Vaccination Center":
                        primaryDrawerItem.withIcon(getResources().getDrawable(R.drawable.ic_test_centr));
                        break;

                    case "Add Person To Account":
                        primaryDrawerItem.withIcon(getResources().getDrawable(R.drawable.ic_add_person_icon));
                        break;

                    case "Notifications":
                        primaryDrawerItem.withIcon(getResources().getDrawable(R.drawable.ic_notifications));
                        break;

                    case "Profile":
                        primaryDrawerItem.withIcon(getResources().getDrawable(R.drawable.ic_profile_small));
                        break;

                    case "Employer Information":
                        primaryDrawerItem.withIcon(getResources().getDrawable(R.drawable.ic_info_emp));
                        break;

                    case "Vitals":
                        primaryDrawerItem.withIcon(getResources().getDrawable(R.drawable.ic_vitals));
                        break;

                    case "Work Schedule":
                        primaryDrawerItem.withIcon(getResources().getDrawable(R.drawable.ic_schedule));
                        break;

                    case "Settings":
                        primaryDrawerItem.withIcon(getResources().getDrawable(R.drawable.ic_settings));
                        break;

                    case "Businesses" :
                        primaryDrawerItem.withIcon(getResources().getDrawable(R.drawable.ic_business));
                        break;

                    case "About":
                        primaryDrawerItem.withIcon(getResources().getDrawable(R.drawable.ic_about));
                        break;
                    case "Information":
                        primaryDrawerItem.withIcon(getResources().getDrawable(R.drawable.ic_nav_info));
                        break;
                }

                navItemsArray[i] = primaryDrawerItem;
        }
        return navItemsArray;
    }

    /**
     * Each switch callback selects a drawer position. The drawer's click listener then swaps in
     * the matching fragment by name, so each position only makes sense together with the enum
     * order.
     */
    @Override
    public void OnSwitchFragment() {
        result.setSelectionAtPosition(3);
    }

    @Override
    public void onSwitchAddPerson() {
        result.setSelectionAtPosition(1);
    }

    @Override
    public void onSwitchProfile() {
        result.setSelectionAtPosition(4);
    }

    /**
     * Sends the caller's payload unchanged on the check-in event. Any exception from the emit
     * shows a toast and is not passed back to the caller.
     */
    @Override
    public void onSocketEmitCheckin(String data) {
        try {
            mSocket.emit("Facility_Checkin_Group", data);
        }catch (Exception e){
            Toast.makeText(this, "Socket connection failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnSwitchVitalFragment() {
        result.setSelectionAtPosition(0);
    }

    /**
     * Back closes an open drawer first and then moves the selection to position 0. It leaves the
     * activity only when position 0 is already selected.
     */
    @Override
    public void onBackPressed() {
        if (result.isDrawerOpen()) {
            result.closeDrawer();
        } else {
            if (result.getCurrentSelectedPosition() != 0) {
                result.setSelectionAtPosition(0);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Builds a new fragment for each known bottom-navigation id.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            transaction = getSupportFragmentManager().beginTransaction();
            switch (item.getItemId()) {
                case R.id.navHome:
                    selectedFragment = new HomeFragment(MainHomeActivity.this);
                    break;
                case R.id.navMore:
                    selectedFragment = new MoreFragment();
                    break;
                case R.id.navSettings:
                    selectedFragment = new SettingFragment();
                    break;
            }
            // An unknown item id keeps the previous selectedFragment, which is then committed
            // again. commitAllowingStateLoss lets the swap happen even after the activity's state
            // has been saved.
            if (selectedFragment != null) {
                transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout);
                transaction.replace(R.id.flContent, selectedFragment);
                transaction.commitAllowingStateLoss();
            }
            return true;
        }
    };

    /*Broadcast Reciver*/
    private BroadcastReceiver broadcastReceiver;

    /**
     * The receiver is registered only while the activity is visible. It is removed in onStop, so
     * profile updates sent while the activity is stopped never reach the greeting.
     */
    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(this).registerReceiver((broadcastReceiver),
                new IntentFilter(Common.SERVICE_RESULT));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onStop();
    }

}
