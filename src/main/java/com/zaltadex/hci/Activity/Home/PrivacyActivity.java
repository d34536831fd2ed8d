/*
 * Shows the profile screen for one user as four tabs in a pager that cannot be swiped:
 * demographic, insurance, questionnaire and medical folder. Each tab's fragment is built for the
 * userId extra. The callFor extra selects the tab shown first. Fragments can move the pager
 * through onButtonClicked from ClickedInterface. The launching intent must carry extras, since
 * onCreate reads both values from getExtras directly.
 */
package com.zaltadex.hci.Activity.Home;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltadex.hci.Activity.Registration.NonSwipeableViewPager;
import com.zaltadex.hci.Adapter.Profile.TabProfileAdapter;
import com.zaltadex.hci.Fragment.Privacy.QuestionnaireFragment;
import com.zaltadex.hci.Fragment.Profile.DemographicFragment;
import com.zaltadex.hci.Fragment.Profile.InsuranceFragment;
import com.zaltadex.hci.Fragment.Profile.VaccinesFragment;
import com.zaltadex.hci.Interfaces.ClickedInterface;
import com.zaltadex.hci.R;
import com.google.android.material.tabs.TabLayout;

public class PrivacyActivity extends AppCompatActivity implements ClickedInterface {

    private TabLayout tabLayout;
    private NonSwipeableViewPager viewPager;
    private TabProfileAdapter adapter;
    private Toolbar toolbar;
    String callFor = "";
    String userId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_profile);

        callFor = getIntent().getExtras().getString("callFor");
        userId = getIntent().getExtras().getString("userId");

        findAllViews();
        setSupportActionBar(toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_orange);

        // The tabs are added in this order, so pager index 0 is Demographic, 1 Insurance, 2
        // Questionnaire and 3 Medical Folder. Each fragment receives the "QuestionProfile" string
        // and this userId.
        adapter = new TabProfileAdapter(getSupportFragmentManager());
        adapter.addFragment(new DemographicFragment(null, "QuestionProfile",userId), "Demographic");
        adapter.addFragment(new InsuranceFragment(null, "QuestionProfile",userId,"",""), "Insurance Information");
        adapter.addFragment(new QuestionnaireFragment(null, "QuestionProfile",userId,"",""), "Questionnaire");
        adapter.addFragment(new VaccinesFragment(null, "QuestionProfile",userId), "Medical Folder");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // CovidTest and Questionairy both open index 2, the questionnaire, and Vaccine opens index
        // 3. The matching ignores case, and any other value leaves the Demographic tab showing.
        if (callFor.equalsIgnoreCase("CovidTest")) {
            onButtonClicked(2);
        }else if(callFor.equalsIgnoreCase("Questionairy")){
            onButtonClicked(2);
        }else if(callFor.equalsIgnoreCase("Vaccine")){
            onButtonClicked(3);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes the activity and returns to whatever launched it.
        if (id == android.R.id.home) {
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
        if(position == 1){
            viewPager.setCurrentItem(1);
        }else if(position == 2){
            // Questionnaire tab
            viewPager.setCurrentItem(2);
        }else if(position == 3){
            viewPager.setCurrentItem(3);
        }else if(position == 4){
            viewPager.setCurrentItem(4);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
