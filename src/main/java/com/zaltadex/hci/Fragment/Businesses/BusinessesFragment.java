/*
 * Shows the businesses screen: onCreateView inflates its layout and then restyles the host
 * activity's shared action bar and toolbar views for this screen. The fragment loads no data; the
 * screen shows only what the layout holds.
 */
package com.zaltadex.hci.Fragment.Businesses;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.zaltadex.hci.R;

public class BusinessesFragment extends Fragment {

    Toolbar toolbar;

    public BusinessesFragment() {
        // Required  constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_businesses, container,
                false);
        // setupToolbar runs before the view is returned and works on the activity's views, so the
        // host activity must already have its layout and support action bar in place.
        setupToolbar();
        return view;

    }


    /**
     * Requires the host to be an AppCompatActivity with a support action bar; the action bar title
     * is set empty and the visible title comes from the toolbar_title view instead.
     */
    void setupToolbar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setTitle("");

        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setBackgroundDrawable(
                        new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setDisplayShowTitleEnabled(false);

        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setDisplayShowTitleEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setHomeAsUpIndicator(R.drawable.ic_menu);

        // These views belong to the activity layout, not the fragment's, so they are looked up
        // through getActivity(); each id must exist there or the calls below fail.
        TextView toolbar_title =
                getActivity().findViewById(R.id.toolbar_title);
        ImageView ivNotification =
                getActivity().findViewById(R.id.ivNotification);
        LinearLayout llLastUpdate =
                getActivity().findViewById(R.id.llLastUpdate);
        ImageView ivAddButton =
                getActivity().findViewById(R.id.ivAddButton);
        TextView tvSave =
                getActivity().findViewById(R.id.tvSave);

        toolbar_title.setText("Businesses");
        toolbar_title.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
        ivNotification.setVisibility(ImageView.GONE);
        llLastUpdate.setVisibility(LinearLayout.GONE);
        // Of the toolbar's extra controls, only the add button stays visible on this screen.
        ivAddButton.setVisibility(ImageView.VISIBLE);
        tvSave.setVisibility(TextView.GONE);
    }
}
