/*
 * Shows a user's insurance details in a form and saves them back to the server, along with three
 * images: an ID photo, a primary card and a secondary card. It fetches the record with one
 * Retrofit call, fills the fields, lets the user replace each image from the gallery or the
 * camera, and posts everything as one multipart request. The comingFrom value decides three
 * things: when the fetch happens, whether the "use primary insurer" checkbox is shown, and which
 * callback takes control after a save. That value is set by the constructor or restored from the
 * arguments in onAttach. selectImage copies the tapped slot's state into shared "common" fields
 * and a request code (101, 202 or 303). onActivityResult then writes the picked image back into
 * that slot's bitmap, URI and path fields, which updateInsuranceInfo reads when it builds the
 * upload.
 */
package com.zaltadex.hci.Fragment.Profile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.Interfaces.ClickedInterface;
import com.zaltadex.hci.Interfaces.FragmentCallBack;
import com.zaltadex.hci.Interfaces.SwitchFragmentVitalInterface;
import com.zaltadex.hci.ModelClass.CommonResponseModel;
import com.zaltadex.hci.ModelClass.GetInsuranceInfoModel;
import com.zaltadex.hci.ModelClass.InsuranceItemModel;
import com.zaltadex.hci.ModelClass.UserDataModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Helping;
import com.zaltadex.hci.Utilities.ImageFilePath;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick handles the Next button and all four image targets registered in findAllViews,
 * dispatching on the view id.
 */
public class InsuranceFragment extends Fragment implements View.OnClickListener {
    ImageView ivPhotoId;
    CheckBox cbUsePrimaryInsureInfo;
    EditText etName;
    CheckBox cbShareInsurance;
    TextView tvFirsValidationError;
    MaskedEditText etSSN;
    TextView tvSSNValidationError;
    EditText etPhoneNumber;
    TextView tvContactValidationError;
    CardView cvPrimaryInsCard;
    ImageView ivPrimaryInsCard;
    LinearLayout lLPrimaryInsCard;
    EditText etIDPrimary;
    TextView tvIDPrimaryValidationError;
    EditText etGroupPrimary;
    TextView tvGroupPrimaryValidationError;
    CardView cvSecondaryInsCard;
    ImageView ivSecondaryInsCard;
    LinearLayout lLSecondaryInsCard;
    EditText etIDSecondary;
    TextView tvIDSecondaryValidationError;
    EditText etGroupSecondary;
    TextView tvGroupSecondaryValidationError;
    TextView btnNext;
    CheckBox cbAgree;
    /**
     * Server URL of the slot currently open in the picture dialog, copied from that slot's
     * ImageView tag by selectImage. The View button previews it when the slot's path is "loaded".
     */
    String resultUrl = "";

    /**
     * Comes from the fetch response and is sent back unchanged as the is_insert form field. It
     * stays empty if no fetch has succeeded.
     */
    String isInsert = "";

    /**
     * Shared by both network calls. Helping.showProgressDialog receives the current instance and
     * returns the one to keep, and each callback dismisses that one.
     */
    ProgressDialog progressDialog;

    SwitchFragmentVitalInterface mlistener;

    /**
     * Identifies the opening screen. The values compared are "Profile", "AddProfileToAccount",
     * "QuestionProfile", "ProfileFragment" and "AddProfile". It is empty until the constructor or
     * onAttach sets it.
     */
    String comingFrom = "";
    /**
     * Parsed from shared preferences only on the "ProfileFragment" path. The demographic-photo
     * button reads its profile image URL, so on every other path that button changes nothing.
     */
    UserDataModel profileData;
    FragmentCallBack fragmentCallback;

    CountryCodePicker etPhoneCode;

    /**
     * Last insurance record received from the server; kept only when the response carried a
     * non-null record.
     */
    InsuranceItemModel GetUserInsurance;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {  //if come from Other Tab, it called....
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            Helping.hideKeyboard(getContext());
            if (comingFrom.equals("AddProfile")) {
                // The user id is re-read from shared preferences on every visible switch, so the
                // fetch uses whatever id is stored at that moment rather than the one given to the
                // constructor.
                userID = Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.addUserId.toString());
                GetInsuranceInfo();
            }
        }
    }

    /**
     * Id sent to both the fetch and the update. It is set by the constructor, restored from the
     * arguments, taken from the stored profile JSON, or read from shared preferences.
     */
    String userID = "";
    String email = "";
    String pwd = "";
    /**
     * commonBitmap is the bitmap of the slot open in the dialog; the View button uses it to
     * preview a locally picked image. Each per-slot bitmap holds that slot's last gallery or
     * camera image, or null.
     */
    Bitmap commonBitmap, bitmapPhoto, bitmapInsPri, bitmapInsSec;
    /**
     * commonURI is set to the FileProvider URI of the capture file just before the camera starts.
     * onActivityResult copies it into the slot's URI, because a camera result written through
     * EXTRA_OUTPUT may carry no data.
     */
    Uri commonURI, URIPhotoId, URIPrimaryInsure, URISecondaryInsure;
    /**
     * Each slot's path starts as null, meaning no image. It becomes "loaded" when the image came
     * from a URL held in the ImageView tag, or a local file path after a pick. updateInsuranceInfo
     * builds the upload part from these three states.
     */
    String filpathPicPhoto = null, filpathPicPri = null, filpathPicSec = null;
    String commonFilePathPic = "";
    /**
     * Set by selectImage and passed to startActivityForResult. onActivityResult gets it back as
     * its parameter, which shadows this field inside that method.
     */
    int requestCode = 0; // 0-Common  101-PhotoId 202-PrimaryCard 303-SecondaryCard
    /**
     * Name of the capture file in the external cache dir. Each slot has its own name, so photos
     * taken for different slots go to different files.
     */
    String fname = "";

    /**
     * Used when the system recreates the fragment. In that case comingFrom and userID come back
     * from the arguments bundle in onAttach.
     */
    public InsuranceFragment() {
    }

    /**
     * Also stores comingFrom and userID in the arguments so they survive recreation through the
     * no-arg constructor. The listener, email and password are held only in fields and are not
     * restored that way.
     */
    public InsuranceFragment(SwitchFragmentVitalInterface listener, String lFrom, String uID, String mail, String lPassword) {
        mlistener = listener;
        comingFrom = lFrom;
        userID = uID;
        email = mail;
        pwd = lPassword;
        Bundle args = new Bundle();
        args.putString("comingFrom", lFrom);
        args.putString("userID", uID);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_insurance, container, false);
        findAllViews(view);
        // These three sources fetch as soon as the view is built. "AddProfileToAccount"
        // additionally shows the use-primary-insurer checkbox.
        if (comingFrom.equals("Profile") || comingFrom.equals("AddProfileToAccount") || comingFrom.equals("QuestionProfile")) {
            if (comingFrom.equals("AddProfileToAccount"))
                cbUsePrimaryInsureInfo.setVisibility(View.VISIBLE);
            GetInsuranceInfo();
        } else if (comingFrom.equals("ProfileFragment")) {
            // If the stored profile string equals "a" (ignoring case), nothing is parsed and no
            // fetch is made, so the form stays empty.
            String userInfo = Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.UserProfile.toString());
            if (!userInfo.equalsIgnoreCase("a")) {
                Gson gson = new Gson();
                profileData = gson.fromJson(userInfo, UserDataModel.class);
                // The profile's user id replaces any id passed in, so the fetch targets the stored
                // profile.
                userID = profileData.getUser_id();
                GetInsuranceInfo();
            }
        } else if (comingFrom.equals("AddProfile")) {
            // No fetch on this path; setUserVisibleHint does it once the tab becomes visible.
            cbUsePrimaryInsureInfo.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches the record asynchronously; Retrofit delivers the callbacks on the main thread. Both
     * callbacks dismiss the dialog before the isAdded check, so it is closed even if the fragment
     * has been detached meanwhile.
     */
    private void GetInsuranceInfo() {

        progressDialog = Helping.showProgressDialog(getActivity(), progressDialog);
        ApiInterface apiRegistrationService = ApiClient.getClient().create(ApiInterface.class);
        Call<GetInsuranceInfoModel> call = apiRegistrationService.getInsuranceInfo(userID);
        call.enqueue(new Callback<GetInsuranceInfoModel>() {
            @Override
            public void onResponse(Call<GetInsuranceInfoModel> call, Response<GetInsuranceInfoModel> response) {
                Helping.dismissProgressDialog(progressDialog);
                // Once the fragment is detached there is no context for Toasts or views, so the
                // result is dropped.
                if (!isAdded()) return;
                if (response.code() == 200) {
                    try {
                        // A null body or null data throws here. The catch below turns that into
                        // the "Error while parsing." toast instead of a crash.
                        GetUserInsurance = response.body().getData().getInsurance();
                        // isInsert is stored even when the insurance object is null, so a later
                        // save still sends the server's value.
                        isInsert = response.body().getData().getIs_insert();
                        // With no record the fields keep their current contents, which are empty
                        // on a fresh view.
                        if (GetUserInsurance != null) {
                            initializeScreen(GetUserInsurance);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Error while parsing.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any code other than 200 is passed with its error body to the shared helper
                    // that chooses the message.
                    Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<GetInsuranceInfoModel> call, Throwable t) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the form from a server record. Each image with a non-empty URL is loaded into its
     * ImageView by Picasso in the background. The URL is kept in the view's tag and the slot's
     * path is set to "loaded", so the View button and the upload know the image came from the
     * server.
     */
    private void initializeScreen(InsuranceItemModel insurance) {

        if (insurance.getPrimary_insured_image_url() != null && !insurance.getPrimary_insured_image_url().isEmpty()) {
            Picasso.get().load(insurance.getPrimary_insured_image_url()).into(ivPhotoId);
            ivPhotoId.setTag(insurance.getPrimary_insured_image_url());
            filpathPicPhoto = "loaded";
        }
        etName.setText(insurance.getName());
        // Dashes are stripped before the masked field gets the text, so "123-45-6789" is set as
        // "123456789".
        etSSN.setText(insurance.getSocial_security_number().replace("-", ""));
        // The number is stored as country code, space, local number, the same format
        // updateInsuranceInfo sends. "+44 20 7946" splits at the first space into "+44", which
        // Integer.parseInt reads as 44, and "20 7946". A value without a space leaves both fields
        // unchanged.
        if (!insurance.getContact_number().equals("") && insurance.getContact_number().split(" ").length > 1) {
            etPhoneCode.setCountryForPhoneCode(Integer.parseInt(insurance.getContact_number().split(" ", 2)[0]));
            etPhoneNumber.setText(insurance.getContact_number().split(" ", 2)[1]);
        }
        // A card image swaps the tap-to-add layout for the card view, the same swap
        // onActivityResult makes after a pick.
        if (insurance.getPrimary_insurance_card_image_url() != null && !insurance.getPrimary_insurance_card_image_url().isEmpty()) {
            lLPrimaryInsCard.setVisibility(View.GONE);
            cvPrimaryInsCard.setVisibility(View.VISIBLE);
            Picasso.get().load(insurance.getPrimary_insurance_card_image_url()).into(ivPrimaryInsCard);
            ivPrimaryInsCard.setTag(insurance.getPrimary_insurance_card_image_url());
            filpathPicPri = "loaded";
        }

        // The box is checked only for "1"; a null value leaves its current state.
        if (insurance.getIs_insurance_info_access() != null)
            cbShareInsurance.setChecked(insurance.getIs_insurance_info_access().equals("1"));
        etIDPrimary.setText(insurance.getPrimary_insurance_id());
        etGroupPrimary.setText(insurance.getPrimary_insurance_group());

        if (insurance.getSecondary_insurance_card_image_url() != null && !insurance.getSecondary_insurance_card_image_url().isEmpty()) {
            lLSecondaryInsCard.setVisibility(View.GONE);
            cvSecondaryInsCard.setVisibility(View.VISIBLE);
            Picasso.get().load(insurance.getSecondary_insurance_card_image_url()).into(ivSecondaryInsCard);
            ivSecondaryInsCard.setTag(insurance.getSecondary_insurance_card_image_url());
            filpathPicSec = "loaded";
        }
        etIDSecondary.setText(insurance.getSecondary_insurance_id());
        etGroupSecondary.setText(insurance.getSecondary_insurance_group());
    }

    /**
     * Sends every text field as a form part. Each image part is built only if its slot has a path
     * and is otherwise passed as null. Text is read from the views at call time, so the request
     * holds what is on screen when Next is pressed.
     */
    private void updateInsuranceInfo() {

        progressDialog = Helping.showProgressDialog(getActivity(), progressDialog);
        RequestBody user_id = RequestBody.create(okhttp3.MultipartBody.FORM, userID);
        RequestBody is_insert = RequestBody.create(MediaType.parse("multipart/form-data"), isInsert);
        RequestBody name = RequestBody.create(okhttp3.MultipartBody.FORM, etName.getText().toString());
        // Country code with plus, a space, then the local number, e.g. "+1 5551234567".
        // initializeScreen splits it back at the first space.
        RequestBody contact_number = RequestBody.create(okhttp3.MultipartBody.FORM, etPhoneCode.getSelectedCountryCodeWithPlus() + " " + etPhoneNumber.getText().toString());
        RequestBody social_security_number = RequestBody.create(okhttp3.MultipartBody.FORM, etSSN.getText().toString());
        RequestBody primary_insurance_id = RequestBody.create(okhttp3.MultipartBody.FORM, etIDPrimary.getText().toString());
        RequestBody primary_insurance_group = RequestBody.create(okhttp3.MultipartBody.FORM, etGroupPrimary.getText().toString());
        RequestBody secondary_insurance_id = RequestBody.create(okhttp3.MultipartBody.FORM, etIDSecondary.getText().toString());
        RequestBody secondary_insurance_group = RequestBody.create(okhttp3.MultipartBody.FORM, etGroupSecondary.getText().toString());
        // The checkbox is sent as "1" or "0", the same encoding initializeScreen reads.
        RequestBody is_insurance_info_access = RequestBody.create(MediaType.parse("multipart/form-data"), cbShareInsurance.isChecked() ? "1" : "0");

        MultipartBody.Part primary_insured_image = null;
        MultipartBody.Part primary_insurance_card_image = null;
        MultipartBody.Part secondary_insurance_card_image = null;

        // "loaded" means there is no local file, so the helper renders the displayed ImageView
        // into a File for upload. Any other non-null value is a local path uploaded directly. The
        // same three cases repeat for the two card slots below.
        if (filpathPicPhoto != null) {
            if (filpathPicPhoto.equals("loaded")) {
                File f = Helping.ConvertImageViewToFileObject(getActivity(), ivPhotoId, "InsIDImg");
                RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                primary_insured_image = MultipartBody.Part.createFormData("primary_insured_image", f.getName(), reqFile);
            } else {
                File f = new File(filpathPicPhoto);
                RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                primary_insured_image = MultipartBody.Part.createFormData("primary_insured_image", f.getName(), reqFile);
            }
        } else {
            File f = new File("");
        }

        if (filpathPicPri != null) {
            if (filpathPicPri.equals("loaded")) {
                File f = Helping.ConvertImageViewToFileObject(getActivity(), ivPrimaryInsCard, "InsPrimaryImg");
                RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                primary_insurance_card_image = MultipartBody.Part.createFormData("primary_insurance_card_image", f.getName(), reqFile);
            } else {
                File f = new File(filpathPicPri);
                RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                primary_insurance_card_image = MultipartBody.Part.createFormData("primary_insurance_card_image", f.getName(), reqFile);
            }
        } else {
            File f = new File("");
        }

        if (filpathPicSec != null) {
            if (filpathPicSec.equals("loaded")) {
                File f = Helping.ConvertImageViewToFileObject(getActivity(), ivSecondaryInsCard, "InsSecondaryImg");
                RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                secondary_insurance_card_image = MultipartBody.Part.createFormData("secondary_insurance_card_image", f.getName(), reqFile);
            } else {
                File f = new File(filpathPicSec);
                RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                secondary_insurance_card_image = MultipartBody.Part.createFormData("secondary_insurance_card_image", f.getName(), reqFile);
            }
        } else {
            File f = new File("");
        }

        // The arguments follow the parameter order of ApiInterface.updateInsuranceInfo, so adding
        // or moving a field means changing both places.
        ApiInterface apiRegistrationService = ApiClient.getClient().create(ApiInterface.class);
        Call<CommonResponseModel> call = apiRegistrationService.updateInsuranceInfo(user_id, is_insert, primary_insured_image, name, social_security_number, contact_number, primary_insurance_card_image,
                primary_insurance_id, primary_insurance_group, secondary_insurance_card_image, secondary_insurance_id, secondary_insurance_group, is_insurance_info_access);
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                // Only the status code is checked; on 200 control passes to whichever screen
                // switchFragmentScreen picks.
                if (response.code() == 200) {
                    switchFragmentScreen();
                } else {
                    Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds every view by id and registers this fragment as the click listener. The card
     * ImageViews and the add layouts are both clickable, so a slot can be re-picked after an image
     * is shown.
     */
    void findAllViews(View vi) {
        ivPhotoId = vi.findViewById(R.id.ivPhotoId);
        cbUsePrimaryInsureInfo = vi.findViewById(R.id.cbUsePrimaryInsureInfo);
        etName = vi.findViewById(R.id.etName);
        cbShareInsurance = vi.findViewById(R.id.cbShareInsurance);
        tvFirsValidationError = vi.findViewById(R.id.tvFirsValidationError);
        etSSN = vi.findViewById(R.id.etSSN);
        tvSSNValidationError = vi.findViewById(R.id.tvSSNValidationError);
        etPhoneNumber = vi.findViewById(R.id.etPhoneNumber);
        etPhoneCode = vi.findViewById(R.id.etPhoneCodes);
        // Links the number field to the country code picker, so the picker library can handle the
        // typed number together with the selected code.
        etPhoneCode.registerCarrierNumberEditText(etPhoneNumber);

        cvPrimaryInsCard = vi.findViewById(R.id.cvPrimaryInsCard);
        ivPrimaryInsCard = vi.findViewById(R.id.ivPrimaryInsCard);
        lLPrimaryInsCard = vi.findViewById(R.id.lLPrimaryInsCard);

        etIDPrimary = vi.findViewById(R.id.etIDPrimary);
        tvIDPrimaryValidationError = vi.findViewById(R.id.tvIDPrimaryValidationError);
        etGroupPrimary = vi.findViewById(R.id.etGroupPrimary);
        tvGroupPrimaryValidationError = vi.findViewById(R.id.tvGroupPrimaryValidationError);
        cvSecondaryInsCard = vi.findViewById(R.id.cvSecondaryInsCard);
        ivSecondaryInsCard = vi.findViewById(R.id.ivSecondaryInsCard);
        lLSecondaryInsCard = vi.findViewById(R.id.lLSecondaryInsCard);
        etIDSecondary = vi.findViewById(R.id.etIDSecondary);
        tvIDSecondaryValidationError = vi.findViewById(R.id.tvIDSecondaryValidationError);
        etGroupSecondary = vi.findViewById(R.id.etGroupSecondary);
        tvGroupSecondaryValidationError = vi.findViewById(R.id.tvGroupSecondaryValidationError);
        btnNext = vi.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        ivPhotoId.setOnClickListener(this);
        lLPrimaryInsCard.setOnClickListener(this);
        ivPrimaryInsCard.setOnClickListener(this);
        ivSecondaryInsCard.setOnClickListener(this);
        lLSecondaryInsCard.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // The update runs only when isFormValidate passes.
                if (isFormValidate()) {
                    updateInsuranceInfo();
                }
                break;
            case R.id.ivPhotoId:
                selectImage("PhotoId");
                break;
            case R.id.lLPrimaryInsCard:
                selectImage("PrimaryCard");
                break;
            case R.id.ivPrimaryInsCard:
                selectImage("PrimaryCard");
                break;
            case R.id.lLSecondaryInsCard:
                selectImage("SecondaryCard");
                break;
            case R.id.ivSecondaryInsCard:
                selectImage("SecondaryCard");
                break;
        }
    }

    /**
     * Shows the picture-options dialog for one slot. Before any button is pressed it copies that
     * slot's state into the shared common fields and requestCode, because the button listeners and
     * onActivityResult read those fields. Example: tapping the primary card sets requestCode to
     * 202, fname to "PrimaryInsureImg.jpg" and commonFilePathPic to filpathPicPri.
     */
    private void selectImage(String label) {
        final Dialog dialog = new Dialog(getContext()) {
            @Override
            public void dismiss() {
                super.dismiss();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_picture_options_popup);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText("Upload Pictures Option");
        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        tvMessage.setText("How do you want to set your picture?");
        TextView btnGaleery = dialog.findViewById(R.id.btnGaleery);
        TextView btnDemographicPhoto = dialog.findViewById(R.id.btnDemographicPhoto);
        TextView btnCamera = dialog.findViewById(R.id.btnCamera);
        TextView btnPdf = dialog.findViewById(R.id.btnPdf);
        // The PDF option is always hidden. The demographic-photo option is shown again below, for
        // the ID photo slot only.
        btnPdf.setVisibility(View.GONE);
        btnDemographicPhoto.setVisibility(View.GONE);
        TextView btnView = dialog.findViewById(R.id.btnView);

        // Reset to 0 first, so an unmatched label starts activities with a code that
        // onActivityResult has no branch for.
        requestCode = 0;
        if (label.equalsIgnoreCase("PhotoId")) {
            btnDemographicPhoto.setVisibility(View.VISIBLE);
            requestCode = 101;
            commonBitmap = bitmapPhoto;
            fname = "InsurImg.jpg";
            commonURI = URIPhotoId;
            commonFilePathPic = filpathPicPhoto;
            // The tag is null unless a server or profile URL was loaded into this view.
            resultUrl = (String) ivPhotoId.getTag();
            // View is hidden when the slot has no image, null or empty path. So the View listener
            // only runs with a non-null path.
            if (filpathPicPhoto == null)
                btnView.setVisibility(View.GONE);
            else if (filpathPicPhoto != null && filpathPicPhoto.equals(""))
                btnView.setVisibility(View.GONE);

        } else if (label.equalsIgnoreCase("PrimaryCard")) {
            requestCode = 202;
            commonURI = URIPrimaryInsure;
            commonBitmap = bitmapInsPri;
            fname = "PrimaryInsureImg.jpg";
            commonFilePathPic = filpathPicPri;
            resultUrl = (String) ivPrimaryInsCard.getTag();
            if (filpathPicPri == null)
                btnView.setVisibility(View.GONE);
            else if (filpathPicPri != null && filpathPicPri.equals(""))
                btnView.setVisibility(View.GONE);

        } else if (label.equalsIgnoreCase("SecondaryCard")) {
            requestCode = 303;
            commonBitmap = bitmapInsSec;
            commonURI = URISecondaryInsure;
            fname = "SecondaryInsureImg.jpg";
            commonFilePathPic = filpathPicSec;
            resultUrl = (String) ivSecondaryInsCard.getTag();
            if (filpathPicSec == null)
                btnView.setVisibility(View.GONE);
            else if (filpathPicSec != null && filpathPicSec.equals(""))
                btnView.setVisibility(View.GONE);

        }

        // From Android M onward, storage read access is requested at runtime through Dexter before
        // the gallery opens. Older versions grant it at install, so the picker starts directly.
        btnGaleery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Dexter.withActivity(getActivity())
                            .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    // check if all permissions are granted
                                    if (report.areAllPermissionsGranted()) {
                                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        // Uses the requestCode field set when the dialog was
                                        // built, so the result is routed back to the slot that was
                                        // tapped.
                                        startActivityForResult(intent, requestCode);
                                    } else {
                                        Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // Continues straight to the system permission prompt without
                                    // showing any rationale of its own.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, requestCode);
                }

            }
        });
        // Creates the capture file in the external cache dir under the slot's fname and turns it
        // into a content URI through FileProvider. The authority string must match the provider
        // declared for the app. EXTRA_OUTPUT makes the camera write the full image to that URI.
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Dexter.withActivity(getActivity())
                            .withPermissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                            ).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                File file = new File(getActivity().getExternalCacheDir().getPath(), fname);
                                commonURI = FileProvider.getUriForFile(getActivity(), "com.zaltadex.hci.provider", file);
                                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, commonURI);
                                startActivityForResult(openCameraIntent, requestCode);
                            } else {
                                Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_LONG).show();
                            }

                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();
                } else {
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = new File(getActivity().getExternalCacheDir().getPath(), fname);
                    commonURI = FileProvider.getUriForFile(getActivity(), "com.zaltadex.hci.provider", file);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, commonURI);
                    startActivityForResult(openCameraIntent, requestCode);
                }

            }
        });
        // Preview order: a server image ("loaded" or "loaded_pdf") opens by URL; otherwise a
        // picked bitmap is shown in place; otherwise the local file opens in an external viewer,
        // which is granted read access to the FileProvider URI.
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (commonFilePathPic.equals("loaded") || commonFilePathPic.equals("loaded_pdf")) {
                    Helping.previewImage(getActivity(), resultUrl);
                } else if (commonBitmap != null) {
                    Helping.previewImageLocal(getActivity(), commonBitmap);
                } else {
                    Intent target = new Intent(Intent.ACTION_VIEW);
                    File file = new File(commonFilePathPic);
                    target.setDataAndType(FileProvider.getUriForFile(getActivity(), "com.zaltadex.hci.provider", file), "image/*");
                    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(target);
                }
            }
        });
        // Reuses the stored profile picture as the ID photo. Marking the slot "loaded" makes the
        // upload render it from the ImageView.
        btnDemographicPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (profileData != null && profileData.getProfile_image_url() != null && !profileData.getProfile_image_url().isEmpty()) {
                    Picasso.get().load(profileData.getProfile_image_url()).into(ivPhotoId);
                    ivPhotoId.setTag(profileData.getProfile_image_url());
                    filpathPicPhoto = "loaded";
                }
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * The camera case is detected two ways. A result with no intent or no data counts as camera,
     * as with EXTRA_OUTPUT. One with data counts as camera only if its action is
     * ACTION_IMAGE_CAPTURE; data with no action counts as gallery. Results other than RESULT_OK
     * are ignored. The three branches are identical apart from their slot fields.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        boolean isCamera;
        Uri selectedImageUri;

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                if (imageReturnedIntent == null || imageReturnedIntent.getData() == null) {
                    isCamera = true;
                } else {
                    final String action = imageReturnedIntent.getAction();
                    if (action == null) {
                        isCamera = false;
                    } else {
                        isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                    }
                }
                if (isCamera) {
                    try {
                        // The captured image is read back from the URI saved in commonURI at
                        // launch. It is then stored again through ImageFilePath to get a path for
                        // upload, and shown scaled to 200 by 200.
                        URIPhotoId = commonURI;
                        bitmapPhoto = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), URIPhotoId);
                        filpathPicPhoto = ImageFilePath.getPath(getActivity(), ImageFilePath.getImageUriFromBitmap(getActivity(), bitmapPhoto));
                        ivPhotoId.setImageBitmap(Helping.getResizedBitmap(bitmapPhoto, 200, 200));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    selectedImageUri = imageReturnedIntent.getData();
                    // The bitmap is cleared first and stays null if the image is rejected or
                    // loading throws. The View button then falls back to the file path.
                    bitmapPhoto = null;
                    try {
                        // The earlier path is kept so that a file failing the 5 MB check leaves
                        // the previously chosen image selected for upload.
                        String imgPath = filpathPicPhoto;
                        filpathPicPhoto = ImageFilePath.getPath(getContext(), imageReturnedIntent.getData());
                        if (Helping.IsImageSmallerThen5mb(getContext(), filpathPicPhoto)) {
                            bitmapPhoto = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImageUri);
                            ivPhotoId.setImageBitmap(bitmapPhoto);

                        } else {
                            filpathPicPhoto = imgPath;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 202) {
                if (imageReturnedIntent == null || imageReturnedIntent.getData() == null) {
                    isCamera = true;
                } else {
                    final String action = imageReturnedIntent.getAction();
                    if (action == null) {
                        isCamera = false;
                    } else {
                        isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                    }
                }
                if (isCamera) {
                    try {
                        URIPrimaryInsure = commonURI;
                        bitmapInsPri = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), URIPrimaryInsure);
                        filpathPicPri = ImageFilePath.getPath(getActivity(), ImageFilePath.getImageUriFromBitmap(getActivity(), bitmapInsPri));
                        lLPrimaryInsCard.setVisibility(View.GONE);
                        cvPrimaryInsCard.setVisibility(View.VISIBLE);
                        ivPrimaryInsCard.setImageBitmap(Helping.getResizedBitmap(bitmapInsPri, 200, 200));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    selectedImageUri = imageReturnedIntent.getData();
                    bitmapInsPri = null;
                    try {
                        String imgPath = filpathPicPri;
                        filpathPicPri = ImageFilePath.getPath(getContext(), imageReturnedIntent.getData());
                        if (Helping.IsImageSmallerThen5mb(getContext(), filpathPicPri)) {
                            bitmapInsPri = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImageUri);
                            lLPrimaryInsCard.setVisibility(View.GONE);
                            cvPrimaryInsCard.setVisibility(View.VISIBLE);
                            ivPrimaryInsCard.setImageBitmap(bitmapInsPri);

                        } else {
                            filpathPicPri = imgPath;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 303) {
                if (imageReturnedIntent == null || imageReturnedIntent.getData() == null) {
                    isCamera = true;
                } else {
                    final String action = imageReturnedIntent.getAction();
                    if (action == null) {
                        isCamera = false;
                    } else {
                        isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                    }
                }
                if (isCamera) {
                    try {
                        URISecondaryInsure = commonURI;
                        bitmapInsSec = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), URISecondaryInsure);
                        filpathPicSec = ImageFilePath.getPath(getActivity(), ImageFilePath.getImageUriFromBitmap(getActivity(), bitmapInsSec));
                        lLSecondaryInsCard.setVisibility(View.GONE);
                        cvSecondaryInsCard.setVisibility(View.VISIBLE);
                        ivSecondaryInsCard.setImageBitmap(Helping.getResizedBitmap(bitmapInsSec, 200, 200));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    selectedImageUri = imageReturnedIntent.getData();
                    bitmapInsSec = null;
                    try {
                        String imgPath = filpathPicSec;
                        filpathPicSec = ImageFilePath.getPath(getContext(), imageReturnedIntent.getData());
                        if (Helping.IsImageSmallerThen5mb(getContext(), filpathPicSec)) {
                            bitmapInsSec = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImageUri);
                            lLSecondaryInsCard.setVisibility(View.GONE);
                            cvSecondaryInsCard.setVisibility(View.VISIBLE);
                            ivSecondaryInsCard.setImageBitmap(bitmapInsSec);

                        } else {
                            filpathPicSec = imgPath;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Returns true, so every Next press goes straight to updateInsuranceInfo.
     */
    boolean isFormValidate() {
        return true;
    }

    /**
     * Hands control on after a successful save by passing 2 to a callback. "ProfileFragment" uses
     * the callback from setFragmentCallback and skips the call if none was set. The other four
     * sources use the activity cast in onAttach. Any other comingFrom value does nothing.
     */
    private void switchFragmentScreen() {
        if (comingFrom.equals("ProfileFragment")) {
            if (fragmentCallback != null)
                fragmentCallback.onButtonClick(2);

        } else if (comingFrom.equals("Profile")) {
            clickedInterface.onButtonClicked(2);
        } else if (comingFrom.equals("QuestionProfile")) {
            clickedInterface.onButtonClicked(2);
        } else if (comingFrom.equals("AddProfile") || comingFrom.equals("AddProfileToAccount")) {
            clickedInterface.onButtonClicked(2);
        }
    }

    /**
     * Must be called before a save on the "ProfileFragment" path, or that save leads nowhere.
     */
    public void setFragmentCallback(FragmentCallBack fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    /**
     * Set only in onAttach, and only for the four sources that use it in switchFragmentScreen.
     */
    ClickedInterface clickedInterface;

    /**
     * Runs before onCreateView. When the fragment was rebuilt through the no-arg constructor,
     * comingFrom is empty and both it and userID are restored from the arguments first. The host
     * activity must implement ClickedInterface for the four listed sources, or the cast throws.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (comingFrom.isEmpty()) {
            comingFrom = getArguments().getString("comingFrom");
            userID = getArguments().getString("userID");
        }
        if (comingFrom.equals("Profile") || comingFrom.equals("QuestionProfile") || comingFrom.equals("AddProfile") || comingFrom.equals("AddProfileToAccount"))
            clickedInterface = ((ClickedInterface) getActivity());
    }
}
