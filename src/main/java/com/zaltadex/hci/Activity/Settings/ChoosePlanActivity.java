/*
 * Lets the user view and pick one of three plans, named "Free", "Individual" and "Business", kept
 * as a string in shared preferences under choosePlane. onCreate reads the stored plan and
 * highlights its card. A tap on a card changes selectedPlan and the highlight only while the
 * stored plan is "Free". The save button writes selectedPlan back and closes the screen, while the
 * back arrow closes it without writing. A highlighted card has the blue rounded background with
 * white text, and a deselected card has a rounded background with black text.
 */
package com.zaltadex.hci.Activity.Settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.R;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;

public class ChoosePlanActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    TextView tvFree,tvFreeDescription,tvIndividual,tvIndividualPrice,tvIndividualDescription,tvBusiness,tvBusinessDescription;
    LinearLayout lLFree,lLIndividual,lLBusiness;
    TextView btnSave;

    /**
     * Holds the plan shown on screen: loaded from preferences in onCreate, changed by card taps,
     * and persisted only when save is tapped.
     */
    String selectedPlan="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_plan);
        findAllViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_orange);
        // The stored value decides which card starts highlighted. Any value other than the three
        // plan names leaves every card with its layout styling.
        selectedPlan = Sp_Get_Store_Data.getStringChoosePlan(ChoosePlanActivity.this, SharedPreferenceKeys.choosePlane.toString());
        // For "Free" only the Free card is restyled; the other two keep their layout styling
        // because setDefaultColors is not called on this branch.
        if (selectedPlan.equals("Free")) {
            lLFree.setBackground(getResources().getDrawable(R.drawable.edittext_round_nopadding_blue_bg));
            tvFree.setTextColor(getResources().getColor(R.color.colorWhite));
            tvFreeDescription.setTextColor(getResources().getColor(R.color.colorWhite));

        } else if (selectedPlan.equals("Individual")) {
            // Every card is grayed first, then the Free and Business cards are disabled. The
            // Individual card stays clickable, but its handler changes nothing because the stored
            // plan is not "Free".
            setDefaultColors();
            lLFree.setEnabled(false);
            lLBusiness.setEnabled(false);
            lLIndividual.setBackground(getResources().getDrawable(R.drawable.edittext_round_nopadding_blue_bg));
            tvIndividual.setTextColor(getResources().getColor(R.color.colorWhite));
            tvIndividualDescription.setTextColor(getResources().getColor(R.color.colorWhite));
            tvIndividualPrice.setTextColor(getResources().getColor(R.color.colorWhite));

        } else if (selectedPlan.equals("Business")) {
            // The same two cards are disabled as in the Individual case, so the Individual card
            // stays clickable. A tap on it changes nothing, because the stored plan is not "Free".
            setDefaultColors();
            lLFree.setEnabled(false);
            lLBusiness.setEnabled(false);
            lLBusiness.setBackground(getResources().getDrawable(R.drawable.edittext_round_nopadding_blue_bg));
            tvBusiness.setTextColor(getResources().getColor(R.color.colorWhite));
            tvBusinessDescription.setTextColor(getResources().getColor(R.color.colorWhite));

        }

    }

    void findAllViews() {
        toolbar = findViewById(R.id.toolbar);
        tvFree=findViewById(R.id.tvFree);
        tvFreeDescription=findViewById(R.id.tvFreeDescription);
        tvIndividual=findViewById(R.id.tvIndividual);
        tvIndividualPrice=findViewById(R.id.tvIndividualPrice);
        tvIndividualDescription=findViewById(R.id.tvIndividualDescription);
        tvBusiness=findViewById(R.id.tvBusiness);
        tvBusinessDescription=findViewById(R.id.tvBusinessDescription);
        lLFree=findViewById(R.id.lLFree);
        lLFree.setOnClickListener(this);
        lLIndividual=findViewById(R.id.lLIndividual);
        lLIndividual.setOnClickListener(this);
        lLBusiness=findViewById(R.id.lLBusiness);
        lLBusiness.setOnClickListener(this);
        btnSave=findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ((item.getItemId() == android.R.id.home)) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnSave:
                // Writes selectedPlan even when it is unchanged. The argument order here is value,
                // key, context, unlike the getter, which takes the context first.
                Sp_Get_Store_Data.storeStringData(selectedPlan, SharedPreferenceKeys.choosePlane.toString(), ChoosePlanActivity.this);
                finish();
                break;
            case R.id.lLBusiness:
                // Each card handler re-reads the stored plan rather than selectedPlan. Storage
                // changes only on save, which also finishes the screen, so the gate stays on the
                // value loaded at startup. For example, with "Free" stored, tapping Business sets
                // selectedPlan to "Business", and tapping Free then sets it back to "Free".
                if(Sp_Get_Store_Data.getStringChoosePlan(ChoosePlanActivity.this, SharedPreferenceKeys.choosePlane.toString()).equals("Free")){
                    selectedPlan = "Business";
                // Highlights Business, then resets the other two cards to the plain rounded
                // background with black text, so only one card looks selected.
                lLBusiness.setBackground(getResources().getDrawable(R.drawable.edittext_round_nopadding_blue_bg));
                tvBusiness.setTextColor(getResources().getColor(R.color.colorWhite));
                tvBusinessDescription.setTextColor(getResources().getColor(R.color.colorWhite));
                lLFree.setBackground(getResources().getDrawable(R.drawable.edittext_round_nopadding));
                tvFree.setTextColor(getResources().getColor(R.color.colorBlack));
                tvFreeDescription.setTextColor(getResources().getColor(R.color.colorBlack));
                lLIndividual.setBackground(getResources().getDrawable(R.drawable.edittext_round_nopadding));
                tvIndividual.setTextColor(getResources().getColor(R.color.colorBlack));
                tvIndividualDescription.setTextColor(getResources().getColor(R.color.colorBlack));
                tvIndividualPrice.setTextColor(getResources().getColor(R.color.colorBlack));
                }
               break;
            case R.id.lLFree:
                // Tapping Free restores the starting look for a Free user: Free is highlighted,
                // and Individual and Business are reset.
                if(Sp_Get_Store_Data.getStringChoosePlan(ChoosePlanActivity.this, SharedPreferenceKeys.choosePlane.toString()).equals("Free")){
                    selectedPlan = "Free";
                    lLFree.setBackground(getResources().getDrawable(R.drawable.edittext_round_nopadding_blue_bg));
                    tvFree.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvFreeDescription.setTextColor(getResources().getColor(R.color.colorWhite));
                    lLIndividual.setBackground(getResources().getDrawable(R.drawable.edittext_round_nopadding));
                    tvIndividualDescription.setTextColor(getResources().getColor(R.color.colorBlack));
                    tvIndividual.setTextColor(getResources().getColor(R.color.colorBlack));
                    tvIndividualPrice.setTextColor(getResources().getColor(R.color.colorBlack));
                    lLBusiness.setBackground(getResources().getDrawable(R.drawable.edittext_round_nopadding));
                    tvBusiness.setTextColor(getResources().getColor(R.color.colorBlack));
                    tvBusinessDescription.setTextColor(getResources().getColor(R.color.colorBlack));
                }
                break;
            case R.id.lLIndividual:
                if(Sp_Get_Store_Data.getStringChoosePlan(ChoosePlanActivity.this, SharedPreferenceKeys.choosePlane.toString()).equals("Free")){
                    // The Individual card has an extra price label, so it is recoloured along with
                    // the card's other text.
                    selectedPlan = "Individual";
                lLIndividual.setBackground(getResources().getDrawable(R.drawable.edittext_round_nopadding_blue_bg));
                tvIndividual.setTextColor(getResources().getColor(R.color.colorWhite));
                tvIndividualDescription.setTextColor(getResources().getColor(R.color.colorWhite));
                tvIndividualPrice.setTextColor(getResources().getColor(R.color.colorWhite));
                lLFree.setBackground(getResources().getDrawable(R.drawable.edittext_round_nopadding));
                tvFree.setTextColor(getResources().getColor(R.color.colorBlack));
                tvFreeDescription.setTextColor(getResources().getColor(R.color.colorBlack));
                lLBusiness.setBackground(getResources().getDrawable(R.drawable.edittext_round_nopadding));
                tvBusiness.setTextColor(getResources().getColor(R.color.colorBlack));
                tvBusinessDescription.setTextColor(getResources().getColor(R.color.colorBlack));
                }
                break;
        }
    }

    /**
     * Paints every card with the gray rounded background and black text. Only onCreate calls it,
     * for the Individual and Business cases, where card taps never restyle anything. Deselected
     * cards reached by tapping use the plain rounded drawable instead.
     */
    void setDefaultColors(){
        lLFree.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner_gray_bg));
        tvFree.setTextColor(getResources().getColor(R.color.colorBlack));
        tvFreeDescription.setTextColor(getResources().getColor(R.color.colorBlack));
        lLIndividual.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner_gray_bg));
        tvIndividual.setTextColor(getResources().getColor(R.color.colorBlack));
        tvIndividualDescription.setTextColor(getResources().getColor(R.color.colorBlack));
        tvIndividualPrice.setTextColor(getResources().getColor(R.color.colorBlack));
        lLBusiness.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner_gray_bg));
        tvBusiness.setTextColor(getResources().getColor(R.color.colorBlack));
        tvBusinessDescription.setTextColor(getResources().getColor(R.color.colorBlack));
    }
}
