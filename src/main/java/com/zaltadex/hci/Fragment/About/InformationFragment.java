/*
 * Shows the static information layout and sets up the host activity's shared toolbar for it.
 * onCreateView inflates the layout and then calls setupToolbar. That makes the bar transparent
 * with the orange menu icon, sets the title to "Information" in black, and hides the notification,
 * last-update, add, schedule and save controls.
 */
package com.zaltadex.hci.Fragment.About;

import android.graphics.Color;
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

public class InformationFragment extends Fragment {
    Toolbar toolbar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_information, container, false);
        setupToolbar();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        ((TextView) getActivity().findViewById(R.id.toolbar_title)).setText("Information");
        return rootView;
    }
    /**
     * Works only on views that belong to the host activity, so it can run before this fragment's
     * layout is attached; a missing ID yields null and makes the later calls throw.
     */
    void setupToolbar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_orange);

        TextView tvToolTitle = getActivity().findViewById(R.id.toolbar_title);
        ImageView ivNotification = getActivity().findViewById(R.id.ivNotification);
        LinearLayout llLastUpdate = getActivity().findViewById(R.id.llLastUpdate);
        ImageView ivAddBtn = getActivity().findViewById(R.id.ivAddButton);
        ImageView ivAddSchedule = getActivity().findViewById(R.id.ivAddSchedule);
        TextView tvSave = getActivity().findViewById(R.id.tvSave);
        tvToolTitle.setText("Information");
        tvToolTitle.setTextColor(getContext().getResources().getColor(R.color.black));
        ivNotification.setVisibility(View.GONE);
        llLastUpdate.setVisibility(View.GONE);
        ivAddBtn.setVisibility(View.GONE);
        ivAddSchedule.setVisibility(View.GONE);
        tvSave.setVisibility(View.GONE);
    }
}
