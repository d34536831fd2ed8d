/*
 * Reads the screen kind from the arguments, adapts the host toolbar, requests the map
 * asynchronously and, once location permission is granted, asks the server for nearby centres. The
 * map and the server reply can arrive in either order, so both paths end in showMarkers. The reply
 * fills centerMarkers, the map callback stores googleMap, and markers are drawn only when both
 * exist. The device location sent with the request also centres the camera.
 */
package com.zaltadex.hci.Fragment.TestCenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.Interfaces.MapLoadSuccess;
import com.zaltadex.hci.ModelClass.NearestTestCenterResponseModel;
import com.zaltadex.hci.ModelClass.NearestVaccineCenterResponseModel;
import com.zaltadex.hci.ModelClass.TestCentersItems;
import com.zaltadex.hci.ModelClass.VaccineCenterItems;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Common;
import com.zaltadex.hci.Utilities.Helping;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the test centres ("ScreenFor" = "TestCenter") or vaccination centres ("VaccineCenter")
 * nearest to the device's last known location as markers on a map.
 */
public class FindTestCenterFragment extends Fragment implements OnMapReadyCallback, MapLoadSuccess {

    /**
     * This is the default when no arguments are given. Any value other than "VaccineCenter" loads
     * test centres.
     */
    String screenFor = "TestCenter";
    ProgressDialog mProgressDialog;
    /**
     * Null until the map is ready, and showMarkers skips drawing while it is null.
     */
    GoogleMap googleMap;
    /**
     * Set from the location that GetNearestCenters sends. It stays null when no location was
     * found, and then the camera is not moved.
     */
    LatLng myLocation;
    /**
     * One marker per centre of the last response; put on the map once it is ready.
     */
    ArrayList<MarkerOptions> centerMarkers = new ArrayList<>();

    public FindTestCenterFragment() {
        // Required  constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_test_center, container, false);
        if (getArguments() != null) {
            screenFor = getArguments().getString("ScreenFor");
        }
        setupToolbar();
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        // With permission already granted, the centres load at once. Otherwise a request is made,
        // and loading waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            GetNearestCenters();
        } else {
            // The fragment's own requestPermissions is used, so the answer comes back to this
            // fragment's onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, Common.GPSPermissionCode);
        }
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Common.GPSPermissionCode) {
            // An empty results array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                GetNearestCenters();
            } else {
                Toast.makeText(getContext(), "Permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Routed through OnSuccess so that the map callback and the MapLoadSuccess path share one
        // handling.
        OnSuccess(googleMap);
    }

    @Override
    public void OnSuccess(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Draws any markers whose reply arrived before the map was ready.
        showMarkers();
    }

    /**
     * Reads the last known location of any enabled provider and asks the server for the nearest
     * centres of this screen's kind.
     */
    @SuppressLint("MissingPermission")
    private void GetNearestCenters() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // Tries each enabled provider in turn and keeps the first non-null cached fix. No fresh
        // location is requested, so a device with no cached fix gets the toast below.
        for (String provider : locationManager.getProviders(true)) {
            if (location == null) {
                location = locationManager.getLastKnownLocation(provider);
            }
        }
        if (location == null) {
            Toast.makeText(getContext(), "Unable to get your location", Toast.LENGTH_SHORT).show();
            return;
        }
        myLocation = new LatLng(location.getLatitude(), location.getLongitude());
        // Coordinates are sent as decimal strings such as "-0.12" and "51.5", with longitude
        // before latitude in both calls.
        String longitude = String.valueOf(location.getLongitude());
        String latitude = String.valueOf(location.getLatitude());
        // The token stored at sign-in goes out as a Bearer header.
        String token = "Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // One dialog covers whichever request is sent and is dismissed in both of its callbacks.
        mProgressDialog = Helping.showProgressDialog(getActivity(), mProgressDialog);
        if (screenFor.equals("VaccineCenter")) {
            apiInterface.getNearestVaccineCenters(token, longitude, latitude).enqueue(new Callback<NearestVaccineCenterResponseModel>() {
                @Override
                public void onResponse(Call<NearestVaccineCenterResponseModel> call, Response<NearestVaccineCenterResponseModel> response) {
                    Helping.dismissProgressDialog(mProgressDialog);
                    if (response.code() == 200) {
                        // Markers from an earlier reply are dropped, so only the latest list is
                        // drawn.
                        centerMarkers.clear();
                        for (VaccineCenterItems center : response.body().getData().getVaccinecenters()) {
                            centerMarkers.add(new MarkerOptions().position(new LatLng(center.getLatitude(), center.getLongitude())).title(center.getName()));
                        }
                        // Draws now if the map is ready; otherwise OnSuccess draws this list
                        // later.
                        showMarkers();
                    } else {
                        // A non-200 reply keeps the previous markers and shows Helping's message
                        // for the code.
                        Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
                    }
                }

                @Override
                public void onFailure(Call<NearestVaccineCenterResponseModel> call, Throwable t) {
                    Helping.dismissProgressDialog(mProgressDialog);
                    // A failed request leaves the previous markers in place.
                    Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Same flow as the vaccine branch, but reading the testcenters list of the reply.
            apiInterface.getNearestTestCenters(token, longitude, latitude).enqueue(new Callback<NearestTestCenterResponseModel>() {
                @Override
                public void onResponse(Call<NearestTestCenterResponseModel> call, Response<NearestTestCenterResponseModel> response) {
                    Helping.dismissProgressDialog(mProgressDialog);
                    if (response.code() == 200) {
                        centerMarkers.clear();
                        for (TestCentersItems center : response.body().getData().getTestcenters()) {
                            centerMarkers.add(new MarkerOptions().position(new LatLng(center.getLatitude(), center.getLongitude())).title(center.getName()));
                        }
                        showMarkers();
                    } else {
                        Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
                    }
                }

                @Override
                public void onFailure(Call<NearestTestCenterResponseModel> call, Throwable t) {
                    Helping.dismissProgressDialog(mProgressDialog);
                    Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Puts the held markers on the map around the device location. Does nothing until the map is
     * ready; OnSuccess calls it again then.
     */
    private void showMarkers() {
        if (googleMap == null) {
            return;
        }
        // clear removes the markers already on the map, so redrawing after a new reply does not
        // duplicate them.
        googleMap.clear();
        for (MarkerOptions markerOptions : centerMarkers) {
            googleMap.addMarker(markerOptions);
        }
        if (myLocation != null) {
            // Zoom level 10 frames roughly a city-sized area around the device, so centres farther
            // away may start off screen.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 10));
        }
    }

    /**
     * Adapts the host activity's toolbar for this screen. It makes the toolbar transparent, shows
     * the menu icon and sets a title matching the kind. It also hides the activity's notification,
     * last-update, add, schedule and save controls. It assumes the host is an AppCompatActivity
     * with a support action bar and these view ids.
     */
    void setupToolbar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_orange);
        TextView tvTitle = getActivity().findViewById(R.id.toolbar_title);
        ImageView ivNotification = getActivity().findViewById(R.id.ivNotification);
        LinearLayout llLastUpdate = getActivity().findViewById(R.id.llLastUpdate);
        ImageView ivAddButton = getActivity().findViewById(R.id.ivAddButton);
        ImageView ivAddSchedule = getActivity().findViewById(R.id.ivAddSchedule);
        TextView tvSave = getActivity().findViewById(R.id.tvSave);
        tvTitle.setText(screenFor.equals("VaccineCenter") ? "Find Vaccination Center" : "Find Nearest Test Center");
        tvTitle.setTextColor(getContext().getResources().getColor(R.color.black));
        ivNotification.setVisibility(View.GONE);
        llLastUpdate.setVisibility(View.GONE);
        ivAddButton.setVisibility(View.GONE);
        ivAddSchedule.setVisibility(View.GONE);
        tvSave.setVisibility(View.GONE);
    }
}
