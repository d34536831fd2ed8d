/*
 * Reads the mode and account values from the intent and builds the tab pages for that mode. It
 * links them to the non-swipeable pager and a scrollable tab strip. Each fragment gets the mode
 * and user id, and some also get email and password, through their constructors. Because swipes
 * are ignored, pages change when a fragment calls onButtonClicked with the index it wants or when
 * a tab is tapped.
 */
package com.zaltadex.hci.Activity.Registration;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltadex.hci.Adapter.Profile.TabProfileAdapter;
import com.zaltadex.hci.Fragment.Privacy.QuestionnaireFragment;
import com.zaltadex.hci.Fragment.Profile.CheckinHistoryFragment;
import com.zaltadex.hci.Fragment.Profile.ChoosePlanFragment;
import com.zaltadex.hci.Fragment.Profile.CovidVaccineFragment;
import com.zaltadex.hci.Fragment.Profile.DemographicFragment;
import com.zaltadex.hci.Fragment.Profile.HippaConsentFragment;
import com.zaltadex.hci.Fragment.Profile.InsuranceFragment;
import com.zaltadex.hci.Fragment.Profile.VaccinesFragment;
import com.zaltadex.hci.Interfaces.ClickedInterface;
import com.zaltadex.hci.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Hosts the profile tabs for comingFrom "Profile" (registration after sign-up), "AddProfile" (a
 * new person on the account) and "AddProfileToAccount" (a person already on the account). Each
 * tab's fragment asks for the next tab through onButtonClicked.
 */
public class ProfileActivity extends AppCompatActivity implements ClickedInterface {

    private TabLayout tabLayout;
    private NonSwipeableViewPager viewPager;
    private TabProfileAdapter adapter;
    private Toolbar toolbar;
    /**
     * The empty defaults keep the equals calls on comingFrom working when an extra is missing.
     */
    String comingFrom = "", email = "", pwd = "", userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Bundle extras = getIntent().getExtras();
        // getString with a default returns "" for an absent key, so a missing or unknown mode
        // falls into the else branch below.
        comingFrom = extras.getString("comingFrom", "");
        email = extras.getString("email", "");
        pwd = extras.getString("pwd", "");
        userId = extras.getString("userId", "");

        findAllViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        // Only "AddProfile" is titled Add Person; the other two modes show Profile.
        toolbar_title.setText(comingFrom.equals("AddProfile") ? "Add Person" : "Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_orange);

        // Tab indexes follow the index each fragment sends on Next in this mode.
        adapter = new TabProfileAdapter(getSupportFragmentManager());
        // Registration after sign-up gets six pages, from Demographic at index 0 to Covid Vaccine
        // at 5. These include HIPAA consent and plan choice, which the other modes lack.
        if (comingFrom.equals("Profile")) {
            adapter.addFragment(new DemographicFragment(email, comingFrom, userId), "Demographic");
            adapter.addFragment(new InsuranceFragment(null, comingFrom, userId, email, pwd), "Insurance Information");
            adapter.addFragment(new HippaConsentFragment(comingFrom, userId), "HIPAA Consent");
            adapter.addFragment(new QuestionnaireFragment(null, comingFrom, userId, email, pwd), "Questionnaire");
            adapter.addFragment(new ChoosePlanFragment(comingFrom), "Choose Plan");
            adapter.addFragment(new CovidVaccineFragment(comingFrom, userId), "Covid Vaccine");
        } else {
            // Here DemographicFragment's first argument is relationReason instead of the email
            // passed in the registration mode.
            adapter.addFragment(new DemographicFragment(extras.getString("relationReason", ""), comingFrom, userId), "Demographic");
            adapter.addFragment(new InsuranceFragment(null, comingFrom, userId, email, pwd), "Insurance Information");
            adapter.addFragment(new QuestionnaireFragment(null, comingFrom, userId, email, pwd), "Questionnaire");
            adapter.addFragment(new CovidVaccineFragment(comingFrom, userId), "Covid Vaccine");
            adapter.addFragment(new VaccinesFragment(null, comingFrom, userId), "Medical Folder");
            // Only a person already on the account gets a sixth page, Check-In History at index 5.
            // AddProfile stops at five pages, with Medical Folder at 4.
            if (comingFrom.equals("AddProfileToAccount")) {
                adapter.addFragment(new CheckinHistoryFragment(null, comingFrom, userId), "Check-In History");
            }
        }
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter has to
        // be set first.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    void findAllViews() {
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    public void onButtonClicked(int position) {
        // The index must match the page order built in onCreate for the current mode. The same
        // number means a different page per mode: 3 is Questionnaire after sign-up but Covid
        // Vaccine otherwise.
        viewPager.setCurrentItem(position);
    }
}
