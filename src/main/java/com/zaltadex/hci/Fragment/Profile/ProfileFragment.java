/*
 * Builds the profile screen as five swipeable tabs: demographic, insurance, questionnaire, medical
 * folder and check-in history. A view pager holds the tabs, and the fragment restyles the hosting
 * activity's shared toolbar for them. onCreateView first adjusts the activity toolbar and then
 * looks up the pager and tab strip. It then creates each child page with the source tag
 * "ProfileFragment" and registers this fragment as that page's callback. Child pages call
 * onButtonClick with a page index to move the pager, so the order in which pages are added to the
 * adapter decides which number opens which tab.
 */
package com.zaltadex.hci.Fragment.Profile;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zaltadex.hci.Adapter.Profile.TabProfileAdapter;
import com.zaltadex.hci.Fragment.Privacy.QuestionnaireFragment;
import com.zaltadex.hci.Interfaces.FragmentCallBack;
import com.zaltadex.hci.Interfaces.SwitchFragmentVitalInterface;
import com.zaltadex.hci.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Acts as the FragmentCallBack of every child page, so their buttons can switch tabs here.
 */
public class ProfileFragment extends Fragment implements FragmentCallBack {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabProfileAdapter adapter;
    TextView btnNext;
    /**
     * Listener handed to the insurance, questionnaire, vaccines and check-in pages; the
     * demographic page is built without it.
     */
    SwitchFragmentVitalInterface mlistener;

    /**
     * Leaves mlistener null, so pages built afterwards receive a null listener.
     */
    public ProfileFragment() {
    }

    public ProfileFragment(SwitchFragmentVitalInterface mlistener) {
        this.mlistener = mlistener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Works only on views owned by the activity, so the host must be an AppCompatActivity with
        // a support action bar.
        setupToolbar();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findAllViews(view);
        // Scrollable mode lets all five titles keep their width instead of being squeezed to fit
        // the screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The child fragment manager makes the pages children of this fragment, so they follow its
        // lifecycle.
        adapter = new TabProfileAdapter(getChildFragmentManager());
        // Pages are added in tab order: 0 this page, 1 insurance, 2 questionnaire, 3 medical
        // folder, 4 check-in history. These indexes are the numbers onButtonClick receives.
        DemographicFragment demographicFragment = new DemographicFragment("","ProfileFragment","");
        demographicFragment.setFragmentCallback(this);
        adapter.addFragment(demographicFragment, "Demographic");
        InsuranceFragment fragment = new InsuranceFragment(mlistener,"ProfileFragment","","","");
        fragment.setFragmentCallback(this);
        adapter.addFragment(fragment, "Insurance Information");
        QuestionnaireFragment questionnaireFragment = new QuestionnaireFragment(mlistener,"ProfileFragment","","","");
        questionnaireFragment.setFragmentCallback(this);
        adapter.addFragment(questionnaireFragment, "Questionnaire");
        VaccinesFragment vaccinesFragment = new VaccinesFragment(mlistener,"ProfileFragment","");
        vaccinesFragment.setFragmentCallback(this);
        adapter.addFragment(vaccinesFragment, "Medical Folder");
        CheckinHistoryFragment checkinHistoryFragment = new CheckinHistoryFragment(mlistener,"ProfileFragment","");
        checkinHistoryFragment.setFragmentCallback(this);
        adapter.addFragment(checkinHistoryFragment, "Check-In History");
        viewPager.setAdapter(adapter);
        // Links the tab strip to the pager so that selecting a tab or swiping keeps both in step;
        // tab labels come from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    /**
     * Sets a black "Profile" title on a white bar with an orange menu indicator. Hides the
     * notification, add, schedule and save controls and the last-update row. These views are
     * looked up on the activity, so its layout must contain each id.
     */
    void setupToolbar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_orange);
        TextView textView = getActivity().findViewById(R.id.toolbar_title);
        ImageView ivNotification = getActivity().findViewById(R.id.ivNotification);
        LinearLayout llLastUpdate = getActivity().findViewById(R.id.llLastUpdate);
        ImageView ivAddButton = getActivity().findViewById(R.id.ivAddButton);
        TextView tvSave = getActivity().findViewById(R.id.tvSave);
        ImageView ivAddSchedule = getActivity().findViewById(R.id.ivAddSchedule);
        textView.setText("Profile");
        textView.setTextColor(getContext().getResources().getColor(R.color.black));
        ivNotification.setVisibility(View.GONE);
        llLastUpdate.setVisibility(View.GONE);
        ivAddButton.setVisibility(View.GONE);
        ivAddSchedule.setVisibility(View.GONE);
        tvSave.setVisibility(View.GONE);
    }

    void findAllViews(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout =  view.findViewById(R.id.tabLayout);
        toolbar = view.findViewById(R.id.toolbar);
    }

    /**
     * Moves the pager to the page whose index equals value, for values 1 to 5; any other value,
     * including 0, is ignored. For example, the vaccines page's next button sends 4, which selects
     * check-in history.
     */
    @Override
    public void onButtonClick(int value) {
        if (value == 1) {
            viewPager.setCurrentItem(1);
        } else if (value == 2){
            viewPager.setCurrentItem(2);
        }else if (value == 3){
            viewPager.setCurrentItem(3);
        }else if (value == 4){
            viewPager.setCurrentItem(4);
        }else if (value == 5){
            viewPager.setCurrentItem(5);
        }
    }
}
