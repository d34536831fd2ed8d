/*
 * Lets the user pick one of three reasons for adding another person, then opens the profile form
 * with that choice. Each reason has a row layout, radio button and label, and row clicks are
 * handled in onClick. Selecting a row unchecks the other two buttons and swaps backgrounds and
 * text colours, and tapping the already selected row deselects it, so there may be no selection at
 * all. The Next button needs a selection and maps it to a reason code. It then starts
 * ProfileActivity with "comingFrom" set to "AddProfile" and that code as "relationReason", and
 * finishes this screen.
 */
package com.zaltadex.hci.Activity.AddPerson;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltadex.hci.Activity.Registration.ProfileActivity;
import com.zaltadex.hci.R;

public class AddedPersonReasonActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    RadioButton rBMinor, rBUnableToOperate, rBActivePCIAccount;
    /**
     * Row containers whose clicks, routed to onClick, change which reason is selected.
     */
    LinearLayout lLMinor, lLUnableToOperate, lLPCIAccount;
    TextView tvMinor, tvUnableToOperate, tvActivePCIAccount, btnNext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_added_person_reason);
        // Must run before setSupportActionBar, which uses the toolbar field bound there.
        findAllViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_orange);
    }

    void findAllViews(){
        toolbar = findViewById(R.id.toolbar);
        rBMinor = findViewById(R.id.rBMinor);
        rBUnableToOperate = findViewById(R.id.rBUnableToOperate);
        rBActivePCIAccount = findViewById(R.id.rBActivePCIAccount);
        lLMinor = findViewById(R.id.lLMinor);
        lLMinor.setOnClickListener(this);
        lLUnableToOperate = findViewById(R.id.lLUnableToOperate);
        lLUnableToOperate.setOnClickListener(this);
        lLPCIAccount = findViewById(R.id.lLPCIAccount);
        lLPCIAccount.setOnClickListener(this);
        tvMinor = findViewById(R.id.tvMinor);
        tvUnableToOperate = findViewById(R.id.tvUnableToOperate);
        tvActivePCIAccount = findViewById(R.id.tvActivePCIAccount);
        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow closes the screen; every item still reaches the superclass, whose result is
        // returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btnNext:
                // With nothing checked, only a toast is shown and the screen stays open.
                if(rBMinor.isChecked() || rBActivePCIAccount.isChecked() || rBUnableToOperate.isChecked()){
                    Intent mIntent = new Intent(this, ProfileActivity.class);
                    mIntent.putExtra("comingFrom", "AddProfile");
                    // Checked in the order minor, PCI account, non-smart-phone, so the first
                    // checked button decides; for example, with only the PCI-account button
                    // checked the extra is "not_pci_account".
                    mIntent.putExtra("relationReason",
                            rBMinor.isChecked() ? "minor" : rBActivePCIAccount.isChecked() ? "not_pci_account"
                                    : rBUnableToOperate.isChecked() ? "non_smart_phone" : "");
                    startActivity(mIntent);
                    // Finishing removes this screen from the back stack, so backing out of the
                    // profile form does not return here.
                    finish();
                }else{
                    Toast.makeText(this, "Please Select Any Reason", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lLMinor:
                // Selecting this row unchecks the other two buttons and resets their rows to the
                // plain rounded background with black text, then gives this row the blue
                // background with white text.
                if(!rBMinor.isChecked()) {
                    rBUnableToOperate.setChecked(false);
                    rBActivePCIAccount.setChecked(false);
                    rBMinor.setChecked(true);
                    lLPCIAccount.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner));
                    tvActivePCIAccount.setTextColor(getResources().getColor(R.color.colorBlack));
                    lLUnableToOperate.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner));
                    tvUnableToOperate.setTextColor(getResources().getColor(R.color.colorBlack));
                    lLMinor.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner_blue_bg));
                    tvMinor.setTextColor(getResources().getColor(R.color.colorWhite));
                }else{
                    // Tapping the selected row again clears it and restores its plain style,
                    // leaving no reason chosen until another row is tapped.
                    lLMinor.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner));
                    tvMinor.setTextColor(getResources().getColor(R.color.colorBlack));
                    rBMinor.setChecked(false);
                }
                break;
            case R.id.lLUnableToOperate:
                // Same pattern as the minor row, with the unable-to-operate button as the selected
                // one.
                if(!rBUnableToOperate.isChecked()) {
                    rBActivePCIAccount.setChecked(false);
                    rBMinor.setChecked(false);
                    rBUnableToOperate.setChecked(true);
                    lLPCIAccount.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner));
                    tvActivePCIAccount.setTextColor(getResources().getColor(R.color.colorBlack));
                    lLMinor.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner));
                    tvMinor.setTextColor(getResources().getColor(R.color.colorBlack));
                    lLUnableToOperate.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner_blue_bg));
                    tvUnableToOperate.setTextColor(getResources().getColor(R.color.colorWhite));
                }else{
                    // Deselects and restores the plain style; Next then refuses until a row is
                    // picked again.
                    rBUnableToOperate.setChecked(false);
                    lLUnableToOperate.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner));
                    tvUnableToOperate.setTextColor(getResources().getColor(R.color.colorBlack));
                }
                break;
            case R.id.lLPCIAccount:
                // Same pattern for the active PCI account row.
                if(!rBActivePCIAccount.isChecked()) {
                    rBMinor.setChecked(false);
                    rBUnableToOperate.setChecked(false);
                    rBActivePCIAccount.setChecked(true);
                    lLMinor.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner));
                    tvMinor.setTextColor(getResources().getColor(R.color.colorBlack));
                    lLUnableToOperate.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner));
                    tvUnableToOperate.setTextColor(getResources().getColor(R.color.colorBlack));
                    lLPCIAccount.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner_blue_bg));
                    tvActivePCIAccount.setTextColor(getResources().getColor(R.color.colorWhite));
                }else{
                    // Same deselection as the other rows, leaving no reason chosen.
                    rBActivePCIAccount.setChecked(false);
                    lLPCIAccount.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner));
                    tvActivePCIAccount.setTextColor(getResources().getColor(R.color.colorBlack));
                }
                break;
        }
    }
}
