/*
 * Lets the user pick one of three plans, Free, Individual or Business, by tapping cards, and saves
 * that pick. A tap records the plan in selectedPlan and restyles all three cards so only the
 * chosen one is highlighted. Taps only work while the plan already stored in shared preferences is
 * "Free"; otherwise they change nothing. btnSave writes selectedPlan to shared preferences under
 * the choosePlane key and reports to the host activity through ClickedInterface. onAttach obtains
 * that interface for the same three comingFrom values that btnSave accepts.
 */
package com.zaltadex.hci.Fragment.Profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ClickedInterface;
import com.zaltadex.hci.R;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;

public class ChoosePlanFragment extends Fragment implements View.OnClickListener {

    TextView tvFree, tvFreeDescription, tvIndividual,
            tvIndividualPrice, tvIndividualDescription, tvBusiness,
            tvBusinessDescription, btnSave;

    LinearLayout lLFree, lLIndividual, lLBusiness;

    /**
     * Starts at "Free", the default plan, until a card is tapped; btnSave stores whatever it
     * holds at that moment.
     */
    String selectedPlan = "Free";

    ClickedInterface clickedInterface;

    String comingFrom;

    public ChoosePlanFragment() {
    }

    /**
     * Mirrors comingFrom into the arguments so onAttach can restore it when the system recreates
     * the fragment through the empty constructor.
     */
    public ChoosePlanFragment(String comingFrom) {
        this.comingFrom = comingFrom;
        Bundle args = new Bundle();
        args.putString("comingFrom", comingFrom);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.fragment_choose_plan, container, false);
        //        region hide keyboard on startup
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
//        endregion

        findAllViews(view);

        return view;
    }

    //    region onAttach
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Null only when the empty constructor was used, in which case the value comes from the
        // arguments written by the other constructor.
        if (comingFrom == null) {
            comingFrom = getArguments().getString("comingFrom");
        }

        // These are the same three values btnSave checks, so clickedInterface is set whenever the
        // save path uses it; the host activity must implement ClickedInterface for them, or the
        // cast throws.
        if (comingFrom.equals("Profile") || comingFrom.equals("QuestionProfile") || comingFrom.equals("AddProfile")){
            clickedInterface =(ClickedInterface) getActivity();
        }

    }
//    endregion

//    region init views
    void findAllViews(View view){
        btnSave = view.findViewById(R.id.btnSave);
        tvFree = view.findViewById(R.id.tvFree);
        tvFreeDescription = view.findViewById(R.id.tvFreeDescription);
        tvIndividual = view.findViewById(R.id.tvIndividual);
        tvIndividualPrice = view.findViewById(R.id.tvIndividualPrice);
        tvIndividualDescription = view.findViewById(R.id.tvIndividualDescription);
        tvBusiness = view.findViewById(R.id.tvBusiness);
        tvBusinessDescription = view.findViewById(R.id.tvBusinessDescription);
        lLFree = view.findViewById(R.id.lLFree);
        lLIndividual = view.findViewById(R.id.lLIndividual);
        lLBusiness = view.findViewById(R.id.lLBusiness);



//        region click listeners
        btnSave.setOnClickListener(this);
        lLFree.setOnClickListener(this);
        lLIndividual.setOnClickListener(this);
        lLBusiness.setOnClickListener(this);
//        endregion

    }
//    endregion

//    region OnClick
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lLFree:
                // Card taps take effect only while the stored plan reads "Free"; with any other
                // stored value both the selection and the styling stay as they are.
                if (Sp_Get_Store_Data.getStringChoosePlan(getContext(), SharedPreferenceKeys.choosePlane.toString()).equals("Free")){
                    selectedPlan = "Free";
                    // Highlighted card: blue background and white text; the other two cards go
                    // back to the plain background with black text, so exactly one looks selected.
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
                if (Sp_Get_Store_Data.getStringChoosePlan(getContext(), SharedPreferenceKeys.choosePlane.toString()).equals("Free")){
                    // Individual carries an extra price label, so it has three text views to
                    // recolor where the other cards have two.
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

            case R.id.lLBusiness:
                if (Sp_Get_Store_Data.getStringChoosePlan(getContext(), SharedPreferenceKeys.choosePlane.toString()).equals("Free")){
                    // Business has no price label, so Individual's price is the extra text reset
                    // here.
                    selectedPlan = "Business";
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

            case R.id.btnSave:
                // For any other comingFrom the tap is ignored and nothing is stored; if no card
                // was tapped, the stored value is the default "Free".
                if (comingFrom.equals("Profile") || comingFrom.equals("QuestionProfile") || comingFrom.equals("AddProfile")){
                    Sp_Get_Store_Data.storeStringData(selectedPlan, SharedPreferenceKeys.choosePlane.toString(), getContext());
                    // Code 5 reaches the host activity only after the plan has been written.
                    clickedInterface.onButtonClicked(5);
                }

                break;

        }
    }
//    endregion

    void setDefaultColors(){
        // Puts all three cards back into the unselected look: plain background and black text,
        // including Individual's price.
        lLFree.setBackground(getResources().getDrawable(R.drawable.edittext_round_nopadding));
        tvFree.setTextColor(getResources().getColor(R.color.colorBlack));
        tvFreeDescription.setTextColor(getResources().getColor(R.color.colorBlack));


        lLIndividual.setBackground(getResources().getDrawable(R.drawable.edittext_round_nopadding));
        tvIndividual.setTextColor(getResources().getColor(R.color.colorBlack));
        tvIndividualDescription.setTextColor(getResources().getColor(R.color.colorBlack));
        tvIndividualPrice.setTextColor(getResources().getColor(R.color.colorBlack));


        lLBusiness.setBackground(getResources().getDrawable(R.drawable.edittext_round_nopadding));
        tvBusiness.setTextColor(getResources().getColor(R.color.colorBlack));
        tvBusinessDescription.setTextColor(getResources().getColor(R.color.colorBlack));
    }

}
