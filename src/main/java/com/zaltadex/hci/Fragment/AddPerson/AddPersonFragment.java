/*
 * Shows a screen for adding a person to the account. It inflates its layout, restyles the host
 * activity's action bar and custom toolbar views, and opens AddedPersonReasonActivity when either
 * the layout's ivAdd image or the toolbar's ivAddButton is tapped. setupToolbar only touches views
 * found through getActivity(), so it can run before findAllViews wires up the fragment's own view.
 * Both methods need a host that is an AppCompatActivity with a support action bar and the toolbar
 * IDs used here.
 */
package com.zaltadex.hci.Fragment.AddPerson;

import android.content.Intent;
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
import androidx.fragment.app.Fragment;

import com.zaltadex.hci.Activity.AddPerson.AddedPersonReasonActivity;
import com.zaltadex.hci.R;

public class AddPersonFragment extends Fragment implements View.OnClickListener {

    /**
     * Bound in findAllViews; its clicks go through this fragment's onClick.
     */
    ImageView ivAdd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_add_person_to_account, container, false);
        setupToolbar();
        findAllViews(view);
        return view;
    }

    void findAllViews(View view){
        ivAdd = view.findViewById(R.id.ivAdd);
        ivAdd.setOnClickListener(this);
    }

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
        // This local is the toolbar's ivAddButton, not the ivAdd field (the layout
        // button).
        ImageView ivAddButton = getActivity().findViewById(R.id.ivAddButton);
        TextView tvSave = getActivity().findViewById(R.id.tvSave);

        // The shown title comes from this custom TextView; the action bar's own title was cleared
        // to an empty string above.
        tvTitle.setText("Add Person To Account");
        tvTitle.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
        ivNotification.setVisibility(View.GONE);
        llLastUpdate.setVisibility(View.GONE);
        ivAddButton.setVisibility(View.VISIBLE);
        tvSave.setVisibility(View.GONE);
        // An anonymous listener is used here because onClick below only handles R.id.ivAdd, so
        // routing this button to the fragment would do nothing.
        ivAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AddedPersonReasonActivity.class));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Any view other than ivAdd falls through the switch with no action.
        switch (view.getId()){
            case R.id.ivAdd:
            startActivity(new Intent(getActivity(), AddedPersonReasonActivity.class));
                break;
        }

    }
}
