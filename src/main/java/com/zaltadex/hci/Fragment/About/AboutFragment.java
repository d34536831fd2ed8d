/*
 * Inflates the about screen and restyles the host activity's shared toolbar for it. It casts the
 * host to AppCompatActivity and finds toolbar views by id in the activity, so the host must have a
 * support action bar and contain toolbar_title, ivNotification, llLastUpdate, ivAddButton,
 * ivAddSchedule and tvSave. setupToolbar hides the extra toolbar controls and writes a title,
 * which onCreateView then replaces with About.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.zaltadex.hci.R;

public class AboutFragment extends Fragment {

    Toolbar toolbar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about,container,false);
        // Order matters: setupToolbar writes Notifications into toolbar_title, and the setText two
        // lines later replaces it with About.
        setupToolbar();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("");
        ((TextView)getActivity().findViewById(R.id.toolbar_title)).setText("About");
        return view;
    }

    void setupToolbar() {
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("");
        ((AppCompatActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_orange);
        TextView tvTitle = getActivity().findViewById(R.id.toolbar_title);
        ImageView ivNotification = getActivity().findViewById(R.id.ivNotification);
        LinearLayout llLastUpdate = getActivity().findViewById(R.id.llLastUpdate);
        ImageView ivAddButton = getActivity().findViewById(R.id.ivAddButton);
        ImageView ivAddSchedule = getActivity().findViewById(R.id.ivAddSchedule);
        TextView tvSave = getActivity().findViewById(R.id.tvSave);
        tvTitle.setText("Notifications");
        tvTitle.setTextColor(getContext().getResources().getColor(R.color.black));
        // These views belong to the activity, not this fragment, so they stay hidden after leaving
        // this screen until some other code shows them again.
        ivNotification.setVisibility(View.GONE);
        llLastUpdate.setVisibility(View.GONE);
        ivAddSchedule.setVisibility(View.GONE);
        ivAddButton.setVisibility(View.GONE);
        tvSave.setVisibility(View.GONE);
    }
}
