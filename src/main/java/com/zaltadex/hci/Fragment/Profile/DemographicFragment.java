/*
 * Shows a form for a person's demographic details (photo, names, birth date, email, phone with
 * country picker, masked SSN) and sends it to the server as a multipart request. The mode string
 * comingFrom decides everything else. It selects which fields are shown or locked, whether values
 * are loaded from the server or from the cached profile, whether Next creates a sub-user or
 * updates an existing one, and how success is reported. Success is reported through the host's
 * ClickedInterface, an optional FragmentCallBack, or a cache update plus a local broadcast. The
 * mode and its companion values are kept in the arguments bundle so a recreated fragment restores
 * them in onAttach before onCreateView reads them.
 */
package com.zaltadex.hci.Fragment.Profile;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.Interfaces.ClickedInterface;
import com.zaltadex.hci.Interfaces.FragmentCallBack;
import com.zaltadex.hci.ModelClass.AddDemographicSubUserResponseModel;
import com.zaltadex.hci.ModelClass.CommonResponseModel;
import com.zaltadex.hci.ModelClass.Profile.DemographicModel;
import com.zaltadex.hci.ModelClass.ServiceErrorModel;
import com.zaltadex.hci.ModelClass.UserDataModel;
import com.zaltadex.hci.ModelClass.UserDetailResponseModel;
import com.zaltadex.hci.ModelClass.UserModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Common;
import com.zaltadex.hci.Utilities.Helping;
import com.zaltadex.hci.Utilities.ImageFilePath;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One fragment handles the modes Profile, ProfileFragment, QuestionProfile, AddProfile and
 * AddProfileToAccount. Any other comingFrom value shows the bare form, and Next then does nothing.
 */
public class DemographicFragment extends Fragment implements View.OnClickListener {
    CircleImageView ivProfile;
    /**
     * Server URL of the image shown in ivProfile, set by initializeUI. While it is empty, the
     * picture dialog offers no Show Image button.
     */
    String ImageForViewUrl = "";
    EditText etFirstName, etLastName, etBirthDate, etPhoneCode, etPhoneNumber,etEmail;
    TextView tvFirstNameValidationError,tvLastNameValidationError,tvBirthDateValidationError,tvPhoneValidationError,tvEmailValidationError,tvSSNValidationError;
    CountryCodePicker etPhoneCodes;
    MaskedEditText etSecurityNumber;
    TextView btnNext;
    ClickedInterface clickedInterface;
    FragmentCallBack fragmentCallback;
    /**
     * Holds the last date picked so the picker reopens on it. Until a date is picked, it holds the
     * moment the fragment was created.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * A non-null bitmap is what makes each submit method attach a photo part. filePath must then
     * point to a readable file for that photo.
     */
    Bitmap bitmap;
    /**
     * FileProvider URI that the camera app writes to. onActivityResult reads the captured photo
     * back from it.
     */
    Uri ProfileCameraUri;
    String filePath;
    /**
     * Sent as user_id on update and used to fetch a sub-user. In ProfileFragment and
     * QuestionProfile it is replaced by the id from the cached profile.
     */
    String userID="";
    MultipartBody.Part dp_body;
    File dp_file;
    ProgressDialog progressDialog;
    /**
     * relationReason is only filled in AddProfile mode and becomes relationship_with_primary_user
     * when a sub-user is created.
     */
    String relationReason,comingFrom;
    UserDataModel profileData;
    /**
     * Filled by the server response in AddProfileToAccount mode.
     */
    UserDataModel subUserData;
    /**
     * Stops the terms dialog from reappearing when the same instance rebuilds its view, for
     * example on return from the back stack.
     */
    boolean isFirsTime=false;
    /**
     * In Profile mode the constructor's first argument is an email, not a relation, and it is sent
     * as the email part on update.
     */
    String emailPass = "";
    /**
     * Made visible in every mode except Profile; otherwise the layout's own visibility applies.
     */
    TextInputLayout input_layout_email;
    /**
     * Obtained in findAllViews and used to broadcast Common.SERVICE_RESULT once the cached profile
     * has been rewritten.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Set only when the phone code field was empty just before an edit. It tells afterTextChanged
     * to prefix a plus sign.
     */
    boolean isShouldAdd = false;
    /**
     * Example: the field is empty and "9" is typed. beforeTextChanged sees length 0 and sets the
     * flag, and afterTextChanged replaces the text with "+9" and moves the cursor to the end. The
     * flag is cleared before setText because setText re-enters this watcher. On re-entry the old
     * text "9" has length 1, so the flag stays false and no second "+" is added.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.length() == 0) {
                isShouldAdd = true;
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (isShouldAdd) {
                isShouldAdd = false;
                etPhoneCode.setText("+" + editable);
                etPhoneCode.setSelection(etPhoneCode.getText().length());
            }
        }
    };
    /**
     * Used when the system recreates the fragment. The fields are then restored from the arguments
     * in onAttach.
     */
    public DemographicFragment() {
    }

    /**
     * The first argument is read by mode: as a relation for AddProfile, as an email for Profile,
     * and ignored otherwise. All four values also go into the arguments bundle so they survive
     * recreation through the no-argument constructor.
     */
    public DemographicFragment(String relationReason, String comingFrom, String userID) {
        if (comingFrom.equals("AddProfile")){
            this.relationReason = relationReason;
        }else if (comingFrom.equals("Profile")){
            emailPass = relationReason;
        }
        this.comingFrom = comingFrom;
        this.userID = userID;
        Bundle args = new Bundle();
        args.putString("relationReason", this.relationReason);
        args.putString("emailPass", emailPass);
        args.putString("comingFrom", comingFrom);
        args.putString("userID", userID);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the form first appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        View view = inflater.inflate(R.layout.fragment_demographic, container, false);
        findAllViews(view);
        // Profile mode opens with a non-cancelable terms dialog. Allow only closes it, while Don't
        // Allow also finishes the host activity.
        if (comingFrom.equals("Profile")) {
            View termsView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_terms_condition, null);
            TextView btnAllow = termsView.findViewById(R.id.btnAllow);
            TextView btnDontAllow = termsView.findViewById(R.id.btnDontAllow);
           
            AlertDialog dialogTermsAndConditions = new AlertDialog.Builder(getActivity()).create();
            dialogTermsAndConditions.setView(termsView);
            dialogTermsAndConditions.setCancelable(false);

            btnAllow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogTermsAndConditions.dismiss();
                }
            });
            btnDontAllow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogTermsAndConditions.dismiss();
                    getActivity().finish();
                }
            });

            if (!isFirsTime){
                isFirsTime = true;
                dialogTermsAndConditions.show();
            }
        }
        else if (comingFrom.equals("AddProfileToAccount")){
            input_layout_email.setVisibility(View.VISIBLE);
            GetDemographicSubUser();
        }else if (comingFrom.equals("ProfileFragment")){
            input_layout_email.setVisibility(View.VISIBLE);
            etEmail.setFocusable(false);
            etEmail.setClickable(false);
            etEmail.setLongClickable(false);
            if (!Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.UserProfile.toString()).equalsIgnoreCase("a")) {
                profileData = new Gson().fromJson(Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.UserProfile.toString()), UserDataModel.class);
                userID = profileData.getUser_id();
                initializeUI(profileData);
            }
        }else if (comingFrom.equals("AddProfile")){
            input_layout_email.setVisibility(View.VISIBLE);
        }else if (comingFrom.equals("QuestionProfile")){
            input_layout_email.setVisibility(View.VISIBLE);
            etEmail.setClickable(false);
            etEmail.setLongClickable(false);
            etEmail.setFocusable(false);
            if (!Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.UserProfile.toString()).equalsIgnoreCase("a")) {
                profileData = new Gson().fromJson(Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.UserProfile.toString()), UserDataModel.class);
                userID = profileData.getUser_id();
                initializeUI(profileData);
            }
        }

        // The Done key on the SSN keyboard hides the keyboard and consumes the action. Other
        // actions fall through to the default handling.
        etSecurityNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    Helping.hideKeyboard(getContext());
                    return true;
                }
                return false;
            }
        });
        // Long-press text actions are turned off on the birth date field, whose click opens the
        // date picker instead.
        etBirthDate.setLongClickable(false);
        return view;
    }

    /**
     * Optional listener, called with 1 after a successful update in ProfileFragment or
     * QuestionProfile mode. Both callers check it for null.
     */
    public void setFragmentCallback(FragmentCallBack fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    /**
     * onAttach runs before onCreateView, so comingFrom is ready when the view is built. It is null
     * only after recreation, which is when it is read back from the arguments. In the four listed
     * modes the host activity must implement ClickedInterface or the cast throws. In
     * ProfileFragment mode clickedInterface stays null, and success goes through fragmentCallback
     * instead.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (comingFrom == null) {
            relationReason = getArguments().getString("relationReason");
            emailPass = getArguments().getString("emailPass");
            comingFrom = getArguments().getString("comingFrom");
            userID = getArguments().getString("userID");
        }
        if (comingFrom.equals("Profile") || comingFrom.equals("QuestionProfile") || comingFrom.equals("AddProfile") || comingFrom.equals("AddProfileToAccount")){
            clickedInterface = (ClickedInterface) getActivity();
        }
    }

    /**
     * Must run before the mode branches in onCreateView, which use etEmail and input_layout_email.
     * It links the country picker to the phone number field so the picker can work with the
     * carrier number typed there.
     */
    void findAllViews(View view){
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        ivProfile = view.findViewById(R.id.ivProfile);
        input_layout_email = view.findViewById(R.id.input_layout_email);
        ivProfile.setOnClickListener(this);
        etEmail = view.findViewById(R.id.etEmail);
        etPhoneCode = view.findViewById(R.id.etPhoneCode);
        etPhoneCode.addTextChangedListener(textWatcher);
        tvFirstNameValidationError = view.findViewById(R.id.tvFirstNameValidationError);
        tvSSNValidationError = view.findViewById(R.id.tvSSNValidationError);
        tvLastNameValidationError = view.findViewById(R.id.tvLastNameValidationError);
        tvPhoneValidationError = view.findViewById(R.id.tvPhoneValidationError);
        tvBirthDateValidationError = view.findViewById(R.id.tvBirthDateValidationError);
        tvEmailValidationError = view.findViewById(R.id.tvEmailValidationError);
        etFirstName = view.findViewById(R.id.etFirstName);
        etLastName = view.findViewById(R.id.etLastName);
        etBirthDate = view.findViewById(R.id.etBirthDate);
        etBirthDate.setOnClickListener(this);
        etPhoneNumber = view.findViewById(R.id.etPhoneNumber);
        etSecurityNumber = view.findViewById(R.id.etSecurityNumber);
        etPhoneCodes = view.findViewById(R.id.etPhoneCodes);
        etPhoneCodes.registerCarrierNumberEditText(etPhoneNumber);
        btnNext = view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
    }

    /**
     * Clears every error first, then stops at the first failing rule and shows only that rule's
     * message. The order is: all key fields blank, first name, last name, birth date, email,
     * phone, SSN. In the AddProfile modes the phone is optional and the email is checked only when
     * filled in. In the other modes the phone is required and the email is not checked.
     */
    boolean validationErrorConditions(){
        NormalizeTextFields();
       
            // When the key fields are all blank, each relevant error is shown at once instead of
            // one per press.
            if (etFirstName.getText().toString().trim().equals("") && etLastName.getText().toString().equals("")&& etPhoneNumber.getText().toString().equals("")&&etBirthDate.getText().toString().trim().equals("")){
                tvFirstNameValidationError.setVisibility(View.VISIBLE);
                tvLastNameValidationError.setVisibility(View.VISIBLE);
                tvBirthDateValidationError.setVisibility(View.VISIBLE);
                if (!comingFrom.equals("AddProfile") && !comingFrom.equals("AddProfileToAccount")) {
                    tvPhoneValidationError.setVisibility(View.VISIBLE);
                    tvPhoneValidationError.setText("Please enter phone number");
                }
                return false;
            }

            if (etFirstName.getText().toString().trim().equals("")){
                tvFirstNameValidationError.setVisibility(View.VISIBLE);
                return false;
            }
            if (etLastName.getText().toString().trim().equals("")){
                tvLastNameValidationError.setVisibility(View.VISIBLE);
                return false;
            }
            if (etBirthDate.getText().toString().trim().equals("")){
                tvBirthDateValidationError.setVisibility(View.VISIBLE);
                return false;
            }
            // An empty email passes. A non-empty one must match Android's standard email address
            // pattern.
            if (!etEmail.getText().toString().trim().equals("") && (comingFrom.equals("AddProfile") || comingFrom.equals("AddProfileToAccount"))&& !Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString().trim()).matches()){
                tvEmailValidationError.setVisibility(View.VISIBLE);
                tvEmailValidationError.setText("Please enter valid email");
                return false;
            }
            if (etPhoneNumber.getText().toString().trim().equals("") && !comingFrom.equals("AddProfile") && !comingFrom.equals("AddProfileToAccount")){
                tvPhoneValidationError.setVisibility(View.VISIBLE);
                tvPhoneValidationError.setText("Please enter phone number");
                return false;
            }
            // getRawText gives the entered characters without the mask, so an empty SSN passes.
            // Example: raw "12345" has length 5, which is under 9 and is rejected; nine characters
            // pass.
            if (!etSecurityNumber.getRawText().equals("") && etSecurityNumber.getRawText().length() < 9){
                tvSSNValidationError.setVisibility(View.VISIBLE);
                tvSSNValidationError.setText("Please enter valid SSN");
                return false;
            }
        return true;
    }

    /**
     * Gallery (positive button) and Camera (negative button) both use request code 1, and
     * onActivityResult tells them apart. On API 23 and above, Dexter asks for the runtime
     * permissions first, and a denial only shows a toast. When a rationale would be shown, the
     * request simply continues.
     */
    private void selectImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Upload Pictures Option");
        builder.setMessage("How do you want to set your picture?");
        builder.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Dexter.withActivity(getActivity())
                            .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()){
                                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        startActivityForResult(galleryIntent, 1);
                                    }else {
                                        Toast.makeText(getContext(), "Permission denied", Toast.LENGTH_LONG).show();
                                    }
                                }
                                @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    token.continuePermissionRequest();
                                }
                            }).check();
                }else{
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, 1);
                }
            }
        });
        builder.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Dexter.withActivity(getActivity())
                            .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .withListener(new MultiplePermissionsListener() {
                                @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        Intent intent_photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // Each capture goes to the same file, pci_dp.jpg, in the
                                        // external cache, replacing the previous one. The URI is
                                        // kept in ProfileCameraUri because the result is read from
                                        // that file, not from the returned intent. The
                                        // FileProvider authority must match a provider declared in
                                        // the manifest.
                                        File imagefile = new File(getActivity().getExternalCacheDir().getPath(), "pci_dp.jpg");
                                        ProfileCameraUri = FileProvider.getUriForFile(getContext(), "com.zaltadex.hci.provider", imagefile);
                                        intent_photo.putExtra(MediaStore.EXTRA_OUTPUT, ProfileCameraUri);
                                        startActivityForResult(intent_photo, 1);
                                    }else {
                                        Toast.makeText(getContext(), "Permission denied", Toast.LENGTH_LONG).show();
                                    }
                                }
                                @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    token.continuePermissionRequest();
                                }
                            }).check();
                }else{
                    Intent intent_profile = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent_profile, 1);
                }
            }
        });

        // The Show Image option is added only once initializeUI has stored a server image URL.
        if (!ImageForViewUrl.isEmpty()) {
        builder.setNeutralButton("Show Image", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            Helping.previewImage((Activity) getContext(), ImageForViewUrl);
          }
        });
    }
            builder.show();
    }

    /**
     * isCamera starts true and turns false only when the result carries a data URI whose action is
     * not image capture. A camera result written to EXTRA_OUTPUT usually comes back without a data
     * URI, so it takes the camera branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // Gallery results carry a data URI; camera results are read from ProfileCameraUri
                Boolean isCamera = true;
                if (data != null && data.getData() != null) {
                    String action = data.getAction();
                    isCamera = action == null ? false : action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                }
                // The captured photo is decoded, saved again as a media image whose path becomes
                // filePath, and previewed scaled to 300 by 300. An IOException leaves earlier
                // values in place.
                if (isCamera) {
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), ProfileCameraUri);
                        filePath = ImageFilePath.getPath(getActivity(), (ImageFilePath.getImageUriFromBitmap(getActivity(), bitmap)));
                        ivProfile.setImageBitmap(Helping.getResizedBitmap(bitmap,300,300 ));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Uri selectedUri = data.getData();
                    String imgPath = filePath;
                    filePath = ImageFilePath.getPath(getActivity(), selectedUri);
                    // Example: picture A was picked earlier, then a picture B over 5 MB is chosen.
                    // filePath reverts to A and bitmap and the preview stay A's, so A is still
                    // what gets uploaded.
                    if (Helping.IsImageSmallerThen5mb(getContext(), filePath)){
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedUri);
                            ivProfile.setImageBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        filePath = imgPath;
                    }
                }
            }
        }
    }



    /**
     * Hides all six error labels. Validation calls this first so that messages from an earlier
     * attempt do not linger.
     */
    void NormalizeTextFields(){
        tvFirstNameValidationError.setVisibility(View.GONE);
        tvLastNameValidationError.setVisibility(View.GONE);
        tvBirthDateValidationError.setVisibility(View.GONE);
        tvPhoneValidationError.setVisibility(View.GONE);
        tvEmailValidationError.setVisibility(View.GONE);
        tvSSNValidationError.setVisibility(View.GONE);
    }

    private void Demographic() {
        progressDialog = Helping.showProgressDialog(getActivity(), progressDialog);
        ApiInterface ai = com.zaltadex.hci.Retrofit.ApiClient.getClient().create(ApiInterface.class);
        RequestBody fname = RequestBody.create(MediaType.parse("multipart/form-data"), etFirstName.getText().toString());
        RequestBody lname = RequestBody.create(MediaType.parse("multipart/form-data"), etLastName.getText().toString());
        RequestBody birtdate = RequestBody.create(MediaType.parse("multipart/form-data"), etBirthDate.getText().toString());
        RequestBody email = RequestBody.create(MediaType.parse("multipart/form-data"), etEmail.getText().toString());
        RequestBody phone_number = RequestBody.create(MediaType.parse("multipart/form-data"), etPhoneCode.getText().toString().trim() + " " + etPhoneNumber.getText().toString().trim());
        RequestBody security = RequestBody.create(MediaType.parse("multipart/form-data"), etSecurityNumber.getMask());
        if (bitmap != null) {
            dp_file = new File(filePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), dp_file);
            dp_body = MultipartBody.Part.createFormData("profileImage", dp_file.getName(), requestFile);
        } else {
            dp_file = new File("");
            dp_body = null;
        }
        Call call;
        if (comingFrom.equals("AddProfile")){
            RequestBody social_security_number = RequestBody.create(MediaType.parse("multipart/form-data"), etSecurityNumber.getMask());
            call = ai.addPersonAddDemographic("Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()),
                    fname, lname, security, birtdate, email, phone_number, dp_body, social_security_number);
        }else if (comingFrom.equals("AddProfileToAccount")){
            RequestBody social_security_number = RequestBody.create(MediaType.parse("multipart/form-data"), etSecurityNumber.getMask());
            call = ai.updateDemographic(Sp_Get_Store_Data.getData(getActivity(), SharedPreferenceKeys.addUserId.toString()), "Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()),
                    fname, lname, security, birtdate, email, phone_number, dp_body, social_security_number);
        }else {
            call = ai.demographic("Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()),
                    fname, lname, security, birtdate, email, phone_number, dp_body);
        }

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                if (response.code() == 200) {
                    try {
                        DemographicModel data = new Gson().fromJson(response.body().string(), DemographicModel.class);
                        if (comingFrom.equals("AddProfile")) {
                            Sp_Get_Store_Data.storeData(data.getId(), SharedPreferenceKeys.addUserId.toString(), getActivity());
                        }
                        if (comingFrom.equals("Profile") || comingFrom.equals("AddProfile") || comingFrom.equals("AddProfileToAccount")) {
                            clickedInterface.onButtonClicked(1);
                        }else {
                            if (fragmentCallback != null)
                                fragmentCallback.onButtonClick(1);

                            UserModel userModel = new UserModel();
                            userModel.setAvatar(data.getAvatar());
                            userModel.setFirst_name(etFirstName.getText().toString());
                            userModel.setLast_name(etLastName.getText().toString());
                            userModel.setDob(etBirthDate.getText().toString());
                            userModel.setPhone_number(etPhoneCode.getText().toString().trim() + " " + etPhoneNumber.getText().toString());
                            userModel.setSsn(etSecurityNumber.getText().toString());

                            Sp_Get_Store_Data.storeStringData(new Gson().toJson(userModel), SharedPreferenceKeys.UserProfile.toString(), getActivity());
                            Intent intent = new Intent(Common.SERVICE_RESULT);
                            intent.putExtra(Common.SERVICE_MESSAGE, "true");
                            localBroadcastManager.sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Error while parsing.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        ServiceErrorModel sm = new Gson().fromJson(response.errorBody().string(), ServiceErrorModel.class);
                        Toast.makeText(getContext(), sm.getText(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), response.errorBody().toString(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void GetDemographic() {
        progressDialog = Helping.showProgressDialog(getActivity(), progressDialog);
        ApiInterface ai = com.zaltadex.hci.Retrofit.ApiClient.getClient().create(ApiInterface.class);
        Call call = null;
        if (comingFrom.equals("ProfileFragment")) {
            call = ai.getDemographic("Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()));
        }else if (comingFrom.equals("AddProfileToAccount")){
            call = ai.getDemographicRelated(Sp_Get_Store_Data.getData(getActivity(),SharedPreferenceKeys.addUserId.toString()),"Bearer " +
                    Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()));
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                if (response.code() == 200) {
                    try {
                        DemographicModel dm = new Gson().fromJson(response.body().string(), DemographicModel.class);
                        if (dm.getAvatar() != null && !dm.getAvatar().isEmpty()) {
                            Picasso.get().load(dm.getAvatar()).into(ivProfile);
                        }
                        etFirstName.setText(dm.getFirst_name());
                        etLastName.setText(dm.getLast_name());
                        etBirthDate.setText(dm.getDob());
                        etEmail.setText(dm.getEmail());
                        if (dm.getPhone_number().split(" ").length > 1) {
                            etPhoneCode.setText(dm.getPhone_number().split(" ",2)[0]);
                            etPhoneNumber.setText(dm.getPhone_number().split(" ",2)[1]);
                        }else {
                            etPhoneCode.setText("+1");
                            etPhoneNumber.setText(dm.getPhone_number());
                        }
                        etSecurityNumber.setText(dm.getSsn());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Error while parsing.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        ServiceErrorModel sm = new Gson().fromJson(response.errorBody().string(), ServiceErrorModel.class);
                        Toast.makeText(getContext(), sm.getText(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), response.errorBody().toString(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fetches the sub-user given by userID with the stored bearer token. After the progress dialog
     * is closed, isAdded stops the callback from touching views or context once the fragment has
     * left its activity.
     */
    private void GetDemographicSubUser() {
        progressDialog = Helping.showProgressDialog(getActivity(), progressDialog);
        ApiInterface ai = com.zaltadex.hci.Retrofit.ApiClient.getClient().create(ApiInterface.class);
        Call<UserDetailResponseModel> userDetailResponseModelCall = ai.getDemographicSubUser("Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()),userID);

        userDetailResponseModelCall.enqueue(new Callback<UserDetailResponseModel>() {
            @Override
            public void onResponse(Call<UserDetailResponseModel> call, Response<UserDetailResponseModel> response) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                if (response.code() == 200) {
                    // Keeps the loaded sub-user and fills the form from it. Any other status code
                    // is passed to Helping.showRespectiveErrorMessages.
                    subUserData = response.body().getData();
                    initializeUI(subUserData);
                }else {
                    Helping.showRespectiveErrorMessages(getContext(),response.code(),response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<UserDetailResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                Toast.makeText(getContext(), R.string.service_fail_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Serves every mode except AddProfile. Parts sent: names, birth date, the picker's country
     * name code and dial code as separate parts, the phone number without code, the raw SSN,
     * user_id, an email and an optional photo. The birth date is converted from the MM/dd/yyyy
     * text shown in the field to the yyyy-MM-dd pattern.
     */
    private void updateDemographicSelf() {
        progressDialog = Helping.showProgressDialog(getActivity(), progressDialog);
        ApiInterface ai = com.zaltadex.hci.Retrofit.ApiClient.getClient().create(ApiInterface.class);
        RequestBody fname = RequestBody.create(MediaType.parse("multipart/form-data"), etFirstName.getText().toString());
        RequestBody lname = RequestBody.create(MediaType.parse("multipart/form-data"), etLastName.getText().toString());
        RequestBody birtdate = RequestBody.create(MediaType.parse("multipart/form-data"), Helping.convertStringDateToRequiredFormat(etBirthDate.getText().toString(),"MM/dd/yyyy","yyyy-MM-dd"));
        RequestBody user_id = RequestBody.create(MediaType.parse("multipart/form-data"), userID);
        RequestBody country_code = RequestBody.create(MediaType.parse("multipart/form-data"), etPhoneCodes.getSelectedCountryNameCode());
        RequestBody country_dialCode = RequestBody.create(MediaType.parse("multipart/form-data"), etPhoneCodes.getSelectedCountryCode());
        RequestBody phone_number = RequestBody.create(MediaType.parse("multipart/form-data"), etPhoneNumber.getText().toString().trim());
        RequestBody security = RequestBody.create(MediaType.parse("multipart/form-data"), etSecurityNumber.getRawText());
        // The email source depends on where the screen was opened from
        RequestBody email = null;
        // In the add modes the email comes from the editable field. In ProfileFragment and
        // QuestionProfile it comes from the cached profile, falling back to the read-only field.
        // In Profile it is the value passed to the constructor.
        if (comingFrom.equals("AddProfile") || comingFrom.equals("AddProfileToAccount")){
            email = RequestBody.create(MediaType.parse("multipart/form-data"), etEmail.getText().toString());
        }else if (comingFrom.equals("ProfileFragment") || comingFrom.equals("QuestionProfile")){
            email = RequestBody.create(MediaType.parse("multipart/form-data"), profileData != null ? profileData.getEmail() : etEmail.getText().toString());
        }else if (comingFrom.equals("Profile")){
            email = RequestBody.create(MediaType.parse("multipart/form-data"), emailPass);
        }
        // The photo goes as the "profile_image" part only when a new bitmap was picked. Otherwise
        // the part is null, and Retrofit leaves null parts out of the request.
        if (bitmap != null) {
            dp_file = new File(filePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), dp_file);
            dp_body = MultipartBody.Part.createFormData("profile_image", dp_file.getName(), requestFile);
        } else {
            dp_file = new File("");
            dp_body = null;
        }
        ai.demographicSelf(fname, lname, email, security, birtdate, country_code, country_dialCode, phone_number, user_id, dp_body).enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                if (response.code() == 200) {
                    // Profile and AddProfileToAccount just tell the host to advance.
                    if (comingFrom.equals("Profile")){
                        clickedInterface.onButtonClicked(1);
                    }else if (comingFrom.equals("ProfileFragment") || comingFrom.equals("QuestionProfile")) {
                        if (fragmentCallback != null)
                            fragmentCallback.onButtonClick(1);
                        profileData.setFirst_name(etFirstName.getText().toString());
                        profileData.setLast_name(etLastName.getText().toString());
                        profileData.setDob(Helping.convertStringDateToRequiredFormat(etBirthDate.getText().toString(),"MM/dd/yyyy","yyyy-MM-dd"));
                        profileData.setCountry_dialCode(etPhoneCodes.getSelectedCountryCode());
                        profileData.setCountry_code(etPhoneCodes.getSelectedCountryNameCode());
                        profileData.setPhone_no(etPhoneNumber.getText().toString());
                        profileData.setSocial_security_number(etSecurityNumber.getRawText());
                        Sp_Get_Store_Data.storeStringData(new Gson().toJson(profileData), SharedPreferenceKeys.UserProfile.toString(), getContext());
                        Intent intent = new Intent(Common.SERVICE_RESULT);
                        intent.putExtra(Common.SERVICE_MESSAGE, "true");
                        localBroadcastManager.sendBroadcast(intent);
                        if (comingFrom.equals("QuestionProfile")){
                            clickedInterface.onButtonClicked(1);
                        }
                    }else if (comingFrom.equals("AddProfileToAccount")){
                        clickedInterface.onButtonClicked(1);
                    }
                }else {
                    Helping.showRespectiveErrorMessages(getContext(),response.code(),response.errorBody());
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
     * Creates a sub-user in AddProfile mode. It uses the same parts as the update plus the
     * relationship, sends no user_id, and authorizes with the stored bearer token.
     */
    private void addDemographicSubUser() {
        progressDialog = Helping.showProgressDialog(getActivity(), progressDialog);
        ApiInterface ai = com.zaltadex.hci.Retrofit.ApiClient.getClient().create(ApiInterface.class);
        RequestBody fname = RequestBody.create(MediaType.parse("multipart/form-data"), etFirstName.getText().toString());
        RequestBody lname = RequestBody.create(MediaType.parse("multipart/form-data"), etLastName.getText().toString());
        RequestBody birtdate = RequestBody.create(MediaType.parse("multipart/form-data"), Helping.convertStringDateToRequiredFormat(etBirthDate.getText().toString(),"MM/dd/yyyy","yyyy-MM-dd"));
        RequestBody country_code = RequestBody.create(MediaType.parse("multipart/form-data"), etPhoneCodes.getSelectedCountryNameCode());
        RequestBody country_dialCode = RequestBody.create(MediaType.parse("multipart/form-data"), etPhoneCodes.getSelectedCountryCode());
        RequestBody phone_number = RequestBody.create(MediaType.parse("multipart/form-data"), etPhoneNumber.getText().toString().trim());
        RequestBody security = RequestBody.create(MediaType.parse("multipart/form-data"), etSecurityNumber.getRawText());
        RequestBody email = RequestBody.create(MediaType.parse("multipart/form-data"), etEmail.getText().toString());
        RequestBody relationship_with_primary_user = RequestBody.create(MediaType.parse("multipart/form-data"), relationReason);
        if (bitmap != null) {
            dp_file = new File(filePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), dp_file);
            dp_body = MultipartBody.Part.createFormData("profile_image", dp_file.getName(), requestFile);
        } else {
            dp_file = new File("");
            dp_body = null;
        }

        ai.addDemographicSubUser("Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()),
                fname, lname, security, birtdate, country_code, country_dialCode, phone_number, email, relationship_with_primary_user, dp_body).enqueue(new Callback<AddDemographicSubUserResponseModel>() {
            @Override
            public void onResponse(Call<AddDemographicSubUserResponseModel> call, Response<AddDemographicSubUserResponseModel> response) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                if (response.code() == 200) {
                    // The new sub-user's id is stored under addUserId before the host is told to
                    // advance.
                    if (comingFrom.equals("AddProfile")) {
                        Sp_Get_Store_Data.storeStringData(response.body().getData().getUser_id(), SharedPreferenceKeys.addUserId.toString(), getContext());
                    }
                    clickedInterface.onButtonClicked(1);
                }else {
                    Helping.showRespectiveErrorMessages(getContext(),response.code(),response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<AddDemographicSubUserResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Next hides the keyboard and submits only if validation passes. It creates a sub-user in
     * AddProfile mode, updates in the four other known modes, and does nothing in any other mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                Helping.hideKeyboard(getContext());
                if (comingFrom.equals("AddProfile")){
                    if (validationErrorConditions()){
                        addDemographicSubUser();
                    }
                }else if (comingFrom.equals("Profile") || comingFrom.equals("ProfileFragment") || comingFrom.equals("AddProfileToAccount") || comingFrom.equals("QuestionProfile")){
                    if (validationErrorConditions())
                        updateDemographicSelf();
                }
                break;
            // The picker opens on myCalendar's date. Its maximum is the current moment, so no
            // future birth date can be picked.
            case R.id.etBirthDate:
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
                break;

            case R.id.ivProfile:
                selectImage();
                break;
        }
    }

    /**
     * Stores the chosen date in myCalendar so the picker reopens on it, then writes it as
     * MM/dd/yyyy. Example: year 1990, monthOfYear 2 (zero-based), day 5 gives "03/05/1990".
     * Locale.US keeps the digits ASCII whatever the device locale, as the later conversion to
     * yyyy-MM-dd expects.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "MM/dd/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            etBirthDate.setText(sdf.format(myCalendar.getTime()));
            // Focus then moves to the next field that matters for the mode: email in the add
            // modes, phone in the others.
            if (comingFrom.equals("AddProfile") || comingFrom.equals("AddProfileToAccount")){
                etEmail.requestFocus();
            }else {
                etPhoneNumber.requestFocus();
            }
        }

    };

    /**
     * Fills the form from a user record. The image loads only when a URL is present, and that URL
     * then enables Show Image. The birth date goes from yyyy-MM-dd to MM/dd/yyyy.
     */
    private void initializeUI(UserDataModel userDataModel) {
        try {
            if (userDataModel.getProfile_image_url() != null && !userDataModel.getProfile_image_url().isEmpty()) {
                Picasso.get().load(userDataModel.getProfile_image_url()).into(ivProfile);
                ImageForViewUrl = userDataModel.getProfile_image_url();
            }
            etFirstName.setText(userDataModel.getFirst_name());
            etLastName.setText(userDataModel.getLast_name());
            etBirthDate.setText(Helping.convertStringDateToRequiredFormatWithoutDash(userDataModel.getDob(), "yyyy-MM-dd", "MM/dd/yyyy"));
            etEmail.setText(userDataModel.getEmail());
            // The dial code is stored as text and parsed to pick the country; for example "44"
            // becomes 44. A non-numeric or missing code throws. The catch then shows a toast, and
            // the phone and SSN stay unfilled while the fields already set keep their values.
            if (!userDataModel.getCountry_dialCode().equals("")) {
                etPhoneCodes.setCountryForPhoneCode(Integer.parseInt(userDataModel.getCountry_dialCode()));
            }
            etPhoneNumber.setText(userDataModel.getPhone_no());
            etSecurityNumber.setText(userDataModel.getSocial_security_number());
        }catch (Exception e) {
            Toast.makeText(getContext(), "Error while initializing", Toast.LENGTH_SHORT).show();
        }
    }
}
