/*
 * Drives the signed-in user's home screen: the name and picture, the questionnaire and COVID-test
 * expiry rows, a vaccine list, the last check-in status and the list of added people. Each
 * onResume requests the home page from the server. updateUIView then fills the views, keeps the
 * user's QR value in MyQrValue and, after a failed last check-in, fetches the failure details into
 * failedPopupData for the fail-reason icon to show later. The QR icon either shows that value as
 * an image or scans a code, and a scan runs through a camera-permission check, QrCodeScannActivity
 * and onActivityResult into ApplyCheckin. A check-in result passes through an insurance-consent
 * popup and its post, or goes straight to a summary popup whose button reloads the home data;
 * profileData, read from shared preferences in onCreateView, supplies the user id for most
 * requests and screens.
 */
package com.zaltadex.hci.Fragment.Home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Activity.Home.PrivacyActivity;
import com.zaltadex.hci.Activity.Home.QrCodeScannActivity;
import com.zaltadex.hci.Activity.Registration.ProfileActivity;
import com.zaltadex.hci.Adapter.Home.CheckinInsuranceAllowAdaptor;
import com.zaltadex.hci.Adapter.Home.HomeAddPersonListAdaptor;
import com.zaltadex.hci.Adapter.Home.SubUserChecinAdaptor;
import com.zaltadex.hci.Adapter.Profile.UserVacinesAdaptor;
import com.zaltadex.hci.Enum.CheckInStatus;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.AddedPersonQrListener;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.Interfaces.SwitchFragmentInterface;
import com.zaltadex.hci.ModelClass.ApplyCheckinResponseDataModel;
import com.zaltadex.hci.ModelClass.ApplyCheckinResponseModel;
import com.zaltadex.hci.ModelClass.BusinesVacineCriteriaItem;
import com.zaltadex.hci.ModelClass.BusinessVacineFailModel;
import com.zaltadex.hci.ModelClass.Business_vital_fields;
import com.zaltadex.hci.ModelClass.CommonResponseModel;
import com.zaltadex.hci.ModelClass.DoseInformationModel;
import com.zaltadex.hci.ModelClass.FailedPopupResponseDataModel;
import com.zaltadex.hci.ModelClass.GetFailedPopupResponseModel;
import com.zaltadex.hci.ModelClass.GetHomePageResponseDataModel;
import com.zaltadex.hci.ModelClass.GetHomePageResponseModel;
import com.zaltadex.hci.ModelClass.HomeAddPersonListModel;
import com.zaltadex.hci.ModelClass.InsurancCheckinAllowItem;
import com.zaltadex.hci.ModelClass.InsuranceAllowAlwaysItem;
import com.zaltadex.hci.ModelClass.MyCheckinModel;
import com.zaltadex.hci.ModelClass.ServiceErrorModel;
import com.zaltadex.hci.ModelClass.TestStatusesResponseModel;
import com.zaltadex.hci.ModelClass.USerVaccinesModel;
import com.zaltadex.hci.ModelClass.UserDataModel;
import com.zaltadex.hci.ModelClass.UsersSubPersonsInfo;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Common;
import com.zaltadex.hci.Utilities.Helping;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own listener for two adapters: HomeAddPersonListAdaptor calls back through
 * AddedPersonQrListener for added people, and UserVacinesAdaptor calls back through MyInterface
 * for vaccine rows.
 */
@SuppressLint("ResourceAsColor")
@SuppressWarnings("ALL")
public class HomeFragment extends Fragment implements AddedPersonQrListener, UserVacinesAdaptor.MyInterface {

    TextView tvName;
    TextView tvCovidVacEffDate;
    TextView tvInjectionDate;
    TextView tvEffectiveDate;
    TextView tvExpirationDate;
    RecyclerView rvVaccines;
    TextView tvVaccineName;
    ImageView ivVacImage;
    /**
     * Holds the image view of whichever QR dialog showCustomeQrLayoutShow built last, because it
     * is reassigned each time that dialog is created rather than bound in onCreateView.
     */
    ImageView ivMyQR;
    TextView tvCovidDate;
    TextView tvCovidVacExpDate;
    TextView tvCovidTestExpDate;
    TextView tvQuestionIssueDate;
    TextView tvDose1;
    TextView tvDose2;
    TextView tvDose3;
    TextView tvDose4;
    TextView tvDose5;
    LinearLayout llDoses;
    /**
     * Bound in setupToolbar from the host activity's view tree, not from this fragment's layout.
     */
    TextView tvLastUpdateDate;
    TextView tvPassOrFail;
    TextView tvNoDose;
    ImageView ivQuestionArrow;
    ImageView ivCovidArrow;
    ImageView ivProfilePic;
    ImageView ivQrCode;
    RecyclerView rvPeopleList;
    TextView tvAddPersonCount;
    LinearLayout LLAddPeople;
    LinearLayout LLAddPeopleHeader;
    LinearLayout llPrivacy;
    ImageView ivPrivacy;
    LinearLayout llCovidTestExpires;
    LinearLayout llQuestionairy;
    LinearLayout llCovidVaccineExp;
    ImageView ivAddPerson;
    NestedScrollView nestScrollview;
    ImageView ivFailReason;

    /**
     * One dialog reference is shared by every request. Each call passes the current value to
     * Helping.showProgressDialog and keeps what comes back, and each callback dismisses through
     * this field, so overlapping requests all act on whatever it holds at that moment.
     */
    ProgressDialog progressDialog;
    /**
     * Host callback used to switch screens, add a person and emit check-in socket data. It comes
     * from the constructor or, after recreation, from onAttach when the host implements
     * SwitchFragmentInterface; otherwise it stays null.
     */
    SwitchFragmentInterface mlistener;
    Toolbar toolbar;
    /**
     * The same list instance is handed to vacineAdaptor in onCreateView, so updateUIView clears
     * and refills it and then notifies the adapter instead of assigning a new list.
     */
    ArrayList<USerVaccinesModel> listVacine = new ArrayList<>();
    ArrayList<HomeAddPersonListModel> personList = new ArrayList<>();
    HomeAddPersonListAdaptor adapter;
    String ChoosePlane = "";

    /**
     * Parsed from the stored UserProfile JSON in onCreateView and left null when the stored value
     * is "a". The click handlers, the failed-check-in fetch and the check-in request take the user
     * id or name from it.
     */
    UserDataModel profileData;
    /**
     * These views belong to the check-in policy dialog and are looked up again each time
     * showCustomeCheckinPolicyDialog builds a new dialog, so they refer to the latest one.
     */
    TextView tvUserName, tvBusinessName, tvQuestError, tvVitalError, tvQuestionDaylimit, tvQuestionDate, tvReason, tvTemp, tvTempHead, tvBPS, tvBPD, tvBPSHead, tvBPDHead, tvO2sat, tvO2satHead, tvVacineError, tvOverrideQuest, tvOverrideVital, tvVaccineNames, tvVacinePartial, tvVacineComplete, tvCovidDaylimit;
    TextView tvBP, tvBPHead, tvCovidOverride, tvQuestOverride, tvVitalOverride;
    /**
     * Views of the check-in summary dialog, rebound on every call to
     * showCustomPopupForCheckinResponse.
     */
    TextView tvMyStatys, tvMyExit, tvMyEntry, tvMyname, tvFacName;
    /**
     * Created each time the insurance popup builds its list; the submit handler reads the consent
     * choices back from it.
     */
    CheckinInsuranceAllowAdaptor insAdaptor;
    /**
     * Set to this fragment in onCreateView and passed to every new HomeAddPersonListAdaptor, so
     * QR, failure and detail taps on added people arrive in the AddedPersonQrListener methods
     * below.
     */
    AddedPersonQrListener addListenerQr;
    LinearLayout lLVacineLayout;
    RecyclerView rvSubUserCheckins;
    LinearLayout lLsubUsers;
    ArrayList<String> addedUserListIds = new ArrayList<>();
    /**
     * Empty until the home page response sets it from user_qr_value. The QR icon tests for the
     * empty string to decide between a toast and the options dialog.
     */
    String MyQrValue = "";
    /**
     * Written only by getFailedCheckinPopupData, and set back to null on a non-200 answer or a
     * network failure; the fail-reason icon does nothing while it is null.
     */
    FailedPopupResponseDataModel failedPopupData = null;//main user checkin
    /**
     * Replaced on each home page response by the server's user_peoples list, which then backs a
     * new HomeAddPersonListAdaptor.
     */
    ArrayList<UsersSubPersonsInfo> homeSubUserList = new ArrayList<>();
    FailedPopupResponseDataModel failedPopupSubUserData = null;//used for sub user checkin

    //test status
    List<TestStatusesResponseModel> testStatusList = new ArrayList<>();
    TextView tvPopupVacName;

    /**
     * Built once in onCreateView over listVacine; updateUIView refreshes it with
     * notifyDataSetChanged.
     */
    UserVacinesAdaptor vacineAdaptor;

    /**
     * Lets the caller pass the screen-switching callback directly; onAttach keeps this value
     * because it only fills a null listener.
     */
    public HomeFragment(SwitchFragmentInterface listener) {
        mlistener = listener;
    }

    /**
     * Used when the system recreates the fragment; the listener is then taken from the host in
     * onAttach.
     */
    public HomeFragment() {
    }

    /**
     * Fills mlistener from the host activity only when no listener came through the constructor,
     * so a listener passed in is never replaced. A host that does not implement
     * SwitchFragmentInterface leaves it null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mlistener == null && context instanceof SwitchFragmentInterface) mlistener = (SwitchFragmentInterface) context;
    }

    /**
     * Binds the views, reads the stored profile, wires the click handlers and attaches the vaccine
     * adapter. No server data is loaded here; that happens in onResume, which runs after this
     * method each time the fragment comes back to the foreground.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Runs before the fragment's own views are bound because it works only on the host
        // activity's action bar and toolbar views, and it is where tvLastUpdateDate gets its
        // reference.
        setupToolbar();
        addListenerQr = this;
        ivPrivacy = view.findViewById(R.id.ivPrivacy);
        ivFailReason = view.findViewById(R.id.ivFailReason);
        rvVaccines = view.findViewById(R.id.rvVaccines);
        tvEffectiveDate = view.findViewById(R.id.tvEffectiveDate);
        tvExpirationDate = view.findViewById(R.id.tvExpirationDate);
        tvDose1 = view.findViewById(R.id.tvDose1);
        tvDose2 = view.findViewById(R.id.tvDose2);
        tvDose3 = view.findViewById(R.id.tvDose3);
        tvDose4 = view.findViewById(R.id.tvDose4);
        tvDose5 = view.findViewById(R.id.tvDose5);
        llDoses = view.findViewById(R.id.llDoses);
        tvNoDose = view.findViewById(R.id.tvNoDose);
        llCovidTestExpires = view.findViewById(R.id.llCovidTestExpires);
        llQuestionairy = view.findViewById(R.id.llQuestionairy);
        llCovidVaccineExp = view.findViewById(R.id.llCovidVaccineExp);
        tvVaccineName = view.findViewById(R.id.tvVaccineName);
        ivAddPerson = view.findViewById(R.id.ivAddPerson);
        ivProfilePic = view.findViewById(R.id.ivProfilePic);
        tvCovidTestExpDate = view.findViewById(R.id.tvCovidTestExpDate);
        tvQuestionIssueDate = view.findViewById(R.id.tvQuestionIssueDate);
        tvPassOrFail = view.findViewById(R.id.tvPassOrFail);
        tvAddPersonCount = view.findViewById(R.id.tvAddPersonCount);
        ivCovidArrow = view.findViewById(R.id.ivCovidArrow);
        ivQuestionArrow = view.findViewById(R.id.ivQuestionArrow);
        tvName = view.findViewById(R.id.tvName);
        LLAddPeople = view.findViewById(R.id.LLAddPeople);
        LLAddPeopleHeader = view.findViewById(R.id.LLAddPeopleHeader);
        rvPeopleList = view.findViewById(R.id.rvPeopleList);
        tvInjectionDate = view.findViewById(R.id.tvInjectionDate);
        ivQrCode = view.findViewById(R.id.ivQrCode);
        ivVacImage = view.findViewById(R.id.ivVacImage);
        nestScrollview = view.findViewById(R.id.nestScrollview);

        // The stored UserProfile string is compared case-insensitively with "a"; any other value
        // is parsed as profile JSON, and "a" leaves profileData null and shows a placeholder name.
        if (!Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.UserProfile.toString()).equalsIgnoreCase("a")) {
            profileData = new Gson().fromJson(Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.UserProfile.toString()), UserDataModel.class);
            tvName.setText(profileData.getFirst_name() + " " + profileData.getLast_name());
            // The picture is loaded only for a non-null, non-empty URL; otherwise the image view
            // keeps what the layout set.
            if (profileData.getProfile_image_url() != null && !profileData.getProfile_image_url().isEmpty()) {
                Picasso.get().load(profileData.getProfile_image_url()).into(ivProfilePic);
            }

        } else {
            tvName.setText("----");
        }
        ivProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image preview opens only for a stored profile with a non-empty URL.
                if (profileData != null && profileData.getProfile_image_url() != null && !profileData.getProfile_image_url().isEmpty()) {
                    Helping.previewImage((Activity) getContext(), profileData.getProfile_image_url());
                }
            }
        });
        // This row and the three below share one pattern: PrivacyActivity opens with a callFor tag
        // that names the section ("QuestionProfile", "CovidTest", "Questionairy" or "Vaccine") and
        // the user id from profileData.
        ivPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PrivacyActivity.class);
                intent.putExtra("callFor", "QuestionProfile");
                intent.putExtra("userId", profileData.getUser_id());
                startActivity(intent);
            }
        });
        llCovidTestExpires.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PrivacyActivity.class);
                intent.putExtra("callFor", "CovidTest");
                intent.putExtra("userId", profileData.getUser_id());
                startActivity(intent);
            }
        });
        llQuestionairy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PrivacyActivity.class);
                intent.putExtra("callFor", "Questionairy");
                intent.putExtra("userId", profileData.getUser_id());
                startActivity(intent);
            }
        });
        llCovidVaccineExp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PrivacyActivity.class);
                intent.putExtra("callFor", "Vaccine");
                intent.putExtra("userId", profileData.getUser_id());
                startActivity(intent);
            }
        });
        // MyQrValue stays empty until a home page response arrives, and it is also empty when the
        // server returns an empty QR value; in both cases only a toast appears.
        ivQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyQrValue.equals("")) {
                    Toast.makeText(getContext(), "No Qr Found", Toast.LENGTH_SHORT).show();
                } else {
                    showCustomeQrOptionDialog(MyQrValue);
                }
            }
        });
        // The name comes from the stored profile, not from the server's home data, and the dialog
        // opens only once getFailedCheckinPopupData has stored details.
        ivFailReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (failedPopupData != null) {
                    String name = profileData.getFirst_name() + " " + profileData.getLast_name();
                    showCustomeCheckinPolicyDialog(failedPopupData, name);
                }
            }
        });
        // Adding a person is handled by the host through onSwitchAddPerson; this fragment only
        // forwards the tap.
        ivAddPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mlistener.onSwitchAddPerson();
            }
        });

        rvVaccines.setVisibility(View.VISIBLE);
        rvVaccines.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvVaccines.setItemAnimator(new DefaultItemAnimator());
        // The adapter works in "HomeScreen" mode with an empty third argument, and its clicks come
        // back through the MyInterface methods at the end of this class.
        vacineAdaptor = new UserVacinesAdaptor(getActivity(), listVacine, "", "HomeScreen");
        vacineAdaptor.setClickListener(this);
        rvVaccines.setAdapter(vacineAdaptor);
        return view;
    }

    /**
     * The home data is requested every time the fragment resumes. Returning from PrivacyActivity,
     * ProfileActivity or the QR scanner therefore shows fresh status, dates and added people
     * without any explicit refresh call.
     */
    @Override
    public void onResume() {
        super.onResume();
        getHomeInfoDetails();
    }

    private void updateUiWithPlan() {
        ChoosePlane = Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.choosePlane.toString());
        rvPeopleList.setVisibility(View.VISIBLE);
        if (personList.size() == 0) {
            LLAddPeople.setVisibility(View.VISIBLE);
        } else {
            LLAddPeople.setVisibility(View.GONE);
        }
        LLAddPeopleHeader.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the host's action bar and shared toolbar views for this screen: the title text "Home"
     * in white, the notification icon shown, and the last-update row, schedule, add and save views
     * hidden. It casts the activity to AppCompatActivity and expects these ids in the activity
     * layout.
     */
    @SuppressLint("ResourceAsColor")
    void setupToolbar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        TextView toolbarTitle = getActivity().findViewById(R.id.toolbar_title);
        ImageView ivNotification = getActivity().findViewById(R.id.ivNotification);
        LinearLayout llLastUpdate = getActivity().findViewById(R.id.llLastUpdate);
        tvLastUpdateDate = getActivity().findViewById(R.id.tvLastUpdateDate);
        ImageView ivAddButton = getActivity().findViewById(R.id.ivAddButton);
        ImageView ivAddSchedule = getActivity().findViewById(R.id.ivAddSchedule);
        TextView tvSave = getActivity().findViewById(R.id.tvSave);

        toolbarTitle.setText("Home");
        toolbarTitle.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
        ivNotification.setVisibility(View.VISIBLE);
        llLastUpdate.setVisibility(View.GONE);
        ivAddSchedule.setVisibility(View.GONE);
        ivAddButton.setVisibility(View.GONE);
        tvSave.setVisibility(View.GONE);
    }

    private void initializeDummyData() {
        tvVaccineName.setText(Html.fromHtml("Name : <b><font color='#00000'>Pfizer</font></b> "));
        tvPassOrFail.setText("PASSED");
        tvCovidTestExpDate.setText("12-16-2020");
        tvQuestionIssueDate.setText("12-09-2020");
        tvLastUpdateDate.setText("02-20-2021");
        tvCovidVacExpDate.setText("10-20-2021");
        tvCovidVacEffDate.setText("01-01-2021");
    }

    private void shoAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.qr_string_new)).setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mlistener.OnSwitchFragment();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Offers three choices for the user's QR: scan a code, show the user's own code, or cancel.
     * Each choice dismisses this dialog before acting, so the next dialog or activity opens on its
     * own.
     */
    private void showCustomeQrOptionDialog(String qrValue) {
        final Dialog dialog = new Dialog(getActivity()) {
            @Override
            public void dismiss() {
                super.dismiss();
            }
        };

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_qr_options);

        TextView tvScan = dialog.findViewById(R.id.tvScan);
        TextView tvShow = dialog.findViewById(R.id.tvShow);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);

        tvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // The information popup appears only on the first scan. The flag is stored right
                // away, and the popup's button goes on to StartScanningQR, so the first scan still
                // reaches the scanner after the explanation.
                if (!Sp_Get_Store_Data.getBoolData(getContext(), SharedPreferenceKeys.isQrInfoFirst.toString())) {
                    showQRInformationPopup();
                    Sp_Get_Store_Data.storeBooleanData(true, SharedPreferenceKeys.isQrInfoFirst.toString(), getContext());
                } else {
                    StartScanningQR();
                }
            }
        });

        tvShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showCustomeQrLayoutShow(qrValue);

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * From API 23 up, Dexter checks the camera permission first, and only a grant opens
     * QrCodeScannActivity. Below 23 the scanner opens directly. The fragment's own
     * startActivityForResult is used so the result arrives in this fragment's onActivityResult
     * under Common.ScannerCode.
     */
    private void StartScanningQR() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) { // runtime camera permission
            Dexter.withActivity(getActivity()).withPermission(Manifest.permission.CAMERA).withListener(new PermissionListener() {
                @Override
                public void onPermissionGranted(PermissionGrantedResponse response) {
                    startActivityForResult(new Intent(getContext(), QrCodeScannActivity.class), Common.ScannerCode);
                }

                @Override
                public void onPermissionDenied(PermissionDeniedResponse response) {
                    Toast.makeText(getContext(), "Permission denied", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                    // Continuing the request lets the permission prompt appear again instead of
                    // stopping at the rationale step.
                    token.continuePermissionRequest();
                }
            }).check();

        } else {
            startActivityForResult(new Intent(getContext(), QrCodeScannActivity.class), Common.ScannerCode);
        }
    }

    /**
     * Shows the first-scan explanation in a dialog that cannot be cancelled, so the only way out
     * is the button, which dismisses it and starts scanning.
     */
    private void showQRInformationPopup() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_qr_information_popup, null);
        TextView btnAllow = popupView.findViewById(R.id.btnAllow);

        final AlertDialog dialogTermsAndConditions = new AlertDialog.Builder(getContext()).create();
        dialogTermsAndConditions.setView(popupView);
        dialogTermsAndConditions.setCancelable(false);

        btnAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTermsAndConditions.dismiss();
                StartScanningQR();
            }
        });
        dialogTermsAndConditions.show();
    }

    /**
     * Encodes qrValue into a 1500 by 1500 QR bitmap through Helping.StringToQrImage and shows it
     * in a dialog that only its close button dismisses. A WriterException leaves the bitmap null,
     * so the dialog opens with an empty image. The same method serves added people through
     * showQrImageForAddedUser.
     */
    private void showCustomeQrLayoutShow(String qrValue) {
        final Dialog dialog = new Dialog(getActivity()) {
            @Override
            public void dismiss() {
                super.dismiss();
            }
        };

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_qr_show);
        Bitmap QRbBitmap = null;
        try {
            QRbBitmap = Helping.StringToQrImage(qrValue, 1500, 1500);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        TextView btnClose = dialog.findViewById(R.id.btnClose);
        // Stores the dialog's image view in the ivMyQR field, replacing the reference from any
        // earlier QR dialog.
        ivMyQR = dialog.findViewById(R.id.ivMyQR);
        ivMyQR.setImageBitmap(QRbBitmap);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();

    }


    /**
     * Acts only on a successful scanner result. The scanned text is read from the "resultQr"
     * extra; an empty string gives an "Invalid QrCode" toast, and any other value is sent to
     * ApplyCheckin.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == Common.ScannerCode) {
            String result = data.getExtras().getString("resultQr");
            if (!result.equals("")) {
                ApplyCheckin(result);
            } else {
                Toast.makeText(getContext(), "Invalid QrCode", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Explains why a check-in failed, for the main user or an added person, from one
     * FailedPopupResponseDataModel. It fills the facility and questionnaire rows, vital ranges,
     * vaccine names, override boxes and reason, then chooses which error text to show. An
     * exception anywhere in the filling stops it there with a toast, and the dialog still opens
     * with what was set.
     */
    @SuppressLint("ResourceAsColor")
    private void showCustomeCheckinPolicyDialog(FailedPopupResponseDataModel popupData, String name) {
        final Dialog dialog = new Dialog(getActivity()) {
            @Override
            public void dismiss() {
                super.dismiss();
            }
        };

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_checkin_policy_popup);

        tvBusinessName = dialog.findViewById(R.id.tvBusinessName);
        tvUserName = dialog.findViewById(R.id.tvUserName);
        tvQuestError = dialog.findViewById(R.id.tvQuestError);
        tvVitalError = dialog.findViewById(R.id.tvVitalError);
        tvQuestionDaylimit = dialog.findViewById(R.id.tvQuestionDaylimit);
        tvQuestionDate = dialog.findViewById(R.id.tvQuestionDate);
        tvReason = dialog.findViewById(R.id.tvReason);
        tvTemp = dialog.findViewById(R.id.tvTemp);
        tvTempHead = dialog.findViewById(R.id.tvTempHead);
        tvBPS = dialog.findViewById(R.id.tvBPS);
        tvBPD = dialog.findViewById(R.id.tvBPD);
        tvBPSHead = dialog.findViewById(R.id.tvBPSHead);
        tvBPDHead = dialog.findViewById(R.id.tvBPDHead);
        tvO2sat = dialog.findViewById(R.id.tvO2sat);
        tvO2satHead = dialog.findViewById(R.id.tvO2satHead);
        tvVacineError = dialog.findViewById(R.id.tvVacineError);
        lLVacineLayout = dialog.findViewById(R.id.lLVacineLayout);
        tvVacinePartial = dialog.findViewById(R.id.tvVacinePartial);
        tvPopupVacName = dialog.findViewById(R.id.tvPopupVacName);
        tvVacineComplete = dialog.findViewById(R.id.tvVacineComplete);
        tvOverrideQuest = dialog.findViewById(R.id.tvOverrideQuest);
        tvOverrideVital = dialog.findViewById(R.id.tvOverrideVital);


        try {
            tvUserName.setText(name);
            tvBusinessName.setText(popupData.getFacility_name());
            // The questionnaire validity is shown in brackets, for example a value of 7 gives "(7
            // day)".
            tvQuestionDaylimit.setText("(" + popupData.getBusiness_questionary_valid_days() + " day)");
            // An empty questionnaire date shows "-"; otherwise the yyyy-MM-dd value is reformatted
            // to MM/dd/yyyy.
            tvQuestionDate.setText(popupData.getUser_questionary_date().isEmpty() ? "-" : Helping.convertStringDateToRequiredFormat(popupData.getUser_questionary_date(), "yyyy-MM-dd", "MM/dd/yyyy"));
            String BPSValue = "", BPDValue = "";
            // Each vital field is routed by its id: "20" systolic, "21" diastolic, "22"
            // temperature and "23" oxygen saturation. Fields with other ids are skipped, and rows
            // with no matching field keep their layout text.
            for (Business_vital_fields vital : popupData.getBusiness_vital_fields()) {
                switch (vital.getId()) {
                    case "20"://for sys
                        // Commas in the range become dashes and a "(Req)" or "(Opt)" marker is
                        // added. The span colours the last five characters, which are that marker:
                        // "90,140" required becomes "90-140 (Req)", 12 characters, so characters 7
                        // to 12 are coloured.
                        BPSValue = BPSValue + vital.getValue().replace(",", "-");
                        if (vital.getIs_required().equals("1")) {
                            BPSValue = BPSValue + " (Req)";
                        } else {
                            BPSValue = BPSValue + " (Opt)";
                        }
                        Spannable bpsSpannable = new SpannableString(BPSValue);
                        bpsSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), BPSValue.length() - 5, BPSValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvBPS.setText(bpsSpannable, TextView.BufferType.SPANNABLE);

                        break;
                    case "21"://for dys
                        BPDValue = BPDValue + vital.getValue().replace(",", "-");
                        if (vital.getIs_required().equals("1")) {
                            BPDValue = BPDValue + " (Req)";
                        } else {
                            BPDValue = BPDValue + " (Opt)";
                        }
                        Spannable bpdSpannable = new SpannableString(BPDValue);
                        bpdSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), BPDValue.length() - 5, BPDValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvBPD.setText(bpdSpannable, TextView.BufferType.SPANNABLE);

                        break;
                    case "22"://for temp
                        // The temperature row reads as a lower limit; a value of 100 required
                        // gives "greater than 100 (Req)", with the last five characters coloured
                        // as in the blood pressure rows.
                        String s = "greater than " + vital.getValue();
                        String Tem = "";
                        if (vital.getIs_required().equals("1")) {
                            Tem = s + " (Req)";
                        } else {
                            Tem = s + " (Opt)";
                        }
                        Spannable spannable = new SpannableString(Tem);
                        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), Tem.length() - 5, Tem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvTemp.setText(spannable, TextView.BufferType.SPANNABLE);

                        break;
                    case "23"://for oxy
                        // Oxygen is shown as an upper limit with a percent sign; a value of 92
                        // optional gives "less than 92% (Opt)".
                        String o = "less than " + vital.getValue() + "%";
                        String Oxy = "";
                        if (vital.getIs_required().equals("1")) {
                            Oxy = o + " (Req)";
                        } else {
                            Oxy = o + " (Opt)";
                        }
                        Spannable o2Spannable = new SpannableString(Oxy);
                        o2Spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), Oxy.length() - 5, Oxy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvO2sat.setText(o2Spannable, TextView.BufferType.SPANNABLE);

                        break;
                }
            }
            //set vacine names
            String VacineNames = "";
            // Names are joined with commas behind a single "Name : " prefix; two vaccines A and B
            // give "Name : A, B", and an empty list leaves the text empty.
            for (BusinessVacineFailModel model : popupData.getBusinessvaccines()) {
                if (VacineNames.equals("")) {
                    VacineNames = "Name : " + model.getVaccine_name();
                } else {
                    VacineNames = VacineNames + ", " + model.getVaccine_name();
                }
            }
            tvPopupVacName.setText(VacineNames);
            // Criteria ids "1" and "2" set the questionnaire and vital override boxes: is_check
            // "1" shows the checked drawable at the end of the row and any other value shows an
            // empty box. Other ids are skipped.
            for (BusinesVacineCriteriaItem item : popupData.getBusinessvaccinecriteria()) {
                switch (item.getTestingcriteria_id()) {
                    case "1": // questionnaire override
                        if (item.getIs_check().equals("1")) {
                            tvOverrideQuest.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checked, 0);
                        } else {
                            tvOverrideQuest.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_box, 0);
                        }
                        break;
                    case "2": // vital override
                        if (item.getIs_check().equals("1")) {
                            tvOverrideVital.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checked, 0);
                        } else {
                            tvOverrideVital.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_box, 0);
                        }
                        break;
                }
            }
            tvReason.setText("Reason : " + popupData.getReason());

            // The error text depends on facility_is_manual_method. With "0", error_type decides
            // which one of the vital, vaccine or questionnaire errors may show. With any other
            // value all three are hidden and only the reason line is shown.
            if (popupData.getFacility_is_manual_method().equals("0")) {
                if (popupData.getError_type().equalsIgnoreCase("vital")) {
                    tvVitalError.setText(popupData.getDescription());
                    tvQuestError.setVisibility(View.GONE);
                    tvVacineError.setVisibility(View.GONE);
                    // These three description codes hide the vital error text. Any other
                    // description is shown, and each known vital name found in it colours that row
                    // red; a description containing both "Temp" and "O2" colours both rows.
                    if (popupData.getDescription().equals("vital_day_time_expired") || popupData.getDescription().equals("vital_time_expired") || popupData.getDescription().equals("vital_empty")) {
                        tvVitalError.setVisibility(View.GONE);
                    } else {
                        tvVitalError.setVisibility(View.VISIBLE);
                        if (popupData.getDescription().contains("Temp")) {
                            tvTemp.setTextColor(getContext().getResources().getColor(R.color.colorFail));
                            tvTempHead.setTextColor(getContext().getResources().getColor(R.color.colorFail));
                        }
                        if (popupData.getDescription().contains("O2")) {
                            tvO2sat.setTextColor(getContext().getResources().getColor(R.color.colorFail));
                            tvO2satHead.setTextColor(getContext().getResources().getColor(R.color.colorFail));
                        }
                        if (popupData.getDescription().contains("BP Diastolic")) {
                            tvBPD.setTextColor(getContext().getResources().getColor(R.color.colorFail));
                            tvBPDHead.setTextColor(getContext().getResources().getColor(R.color.colorFail));
                        }
                        if (popupData.getDescription().contains("BP Systolic")) {
                            tvBPS.setTextColor(getContext().getResources().getColor(R.color.colorFail));
                            tvBPSHead.setTextColor(getContext().getResources().getColor(R.color.colorFail));
                        }
                    }
                } else if (popupData.getError_type().equalsIgnoreCase("vaccine")) {
                    tvVacineError.setText(popupData.getDescription());

                    // Only this description hides the vaccine error; for other descriptions the
                    // text keeps the visibility the layout gives it.
                    if (popupData.getDescription().equals("vaccine_questionary_vital_not_check")) {
                        tvVacineError.setVisibility(View.GONE);
                    }
                    tvQuestError.setVisibility(View.GONE);
                    tvVitalError.setVisibility(View.GONE);
                } else if (popupData.getError_type().equalsIgnoreCase("insurance_info")) {
                    tvVacineError.setVisibility(View.GONE);
                    tvQuestError.setVisibility(View.GONE);
                    tvVitalError.setVisibility(View.GONE);
                } else {
                    tvQuestError.setText(popupData.getDescription());
                    if (popupData.getDescription().equals("questionary_day_time_expired") ||
                            popupData.getDescription().equals("questionary_time_expired") ||
                            popupData.getDescription().equals("questionary_empty") ||
                            popupData.getDescription().equals("error_work_schedule_schedule_exist_not_in_time_check")) {
                        tvQuestError.setVisibility(View.GONE);
                    } else {
                        tvQuestError.setVisibility(View.VISIBLE);
                    }
                    tvVitalError.setVisibility(View.GONE);
                    tvVacineError.setVisibility(View.GONE);
                }
            } else {
                tvQuestError.setVisibility(View.GONE);
                tvVitalError.setVisibility(View.GONE);
                tvVacineError.setVisibility(View.GONE);
                tvReason.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "Failed to initialize data", Toast.LENGTH_SHORT).show();
        }

        TextView btnOk = dialog.findViewById(R.id.btnOk);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // This dialog can be closed by back or an outside tap as well as by the OK button.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Asks for insurance consent for the main user and each added person whose
     * is_show_insurance_modal is "1". Every item starts with isAllow "0". When nobody needs
     * asking, the dialog is never shown and the summary popup opens at once. Submitting posts the
     * choices and then leads on to the summary popup.
     */
    private void showInsuranceInfoPopup(ApplyCheckinResponseDataModel checkinData) {
        final Dialog dialog = new Dialog(getActivity()) {
            @Override
            public void dismiss() {
                super.dismiss();
            }
        };

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_insurance_sumary_popup);

        TextView tvBusinesName = dialog.findViewById(R.id.tvBusinesName);
        RecyclerView rvCheckinInsuranceAllow = dialog.findViewById(R.id.rvCheckinInsuranceAllow);
        TextView tvSubmit = dialog.findViewById(R.id.tvSubmit);
        ArrayList<InsurancCheckinAllowItem> list = new ArrayList<>();

        try {
            // Business and facility names go on two lines, and the underline span covers the whole
            // string.
            String fac = "Business Name : " + checkinData.getFacility().getBusiness_name() + "\nFacility Name : " + checkinData.getFacility().getFacility_name();
            Spannable WordtoSpan = new SpannableString(fac);
            WordtoSpan.setSpan(new UnderlineSpan(), 0, fac.length(), 0);
            tvBusinesName.setText(WordtoSpan);

            //for main person
            InsurancCheckinAllowItem item = new InsurancCheckinAllowItem();
            // The main user is added first, so the adapter lists the main user above the added
            // people.
            if (checkinData.getMycheckin().getIs_show_insurance_modal().equals("1")) {
                item.setName(checkinData.getMycheckin().getName());
                item.setCheckId(checkinData.getMycheckin().getCheckin_id());
                item.setIsAllow("0");
                list.add(item);
            }

            //for subuser
            for (MyCheckinModel mycheck : checkinData.getSubuser()) {
                // Added people are checked for a null flag before comparing it, and only a flag of
                // "1" adds a row.
                if (mycheck.getIs_show_insurance_modal() != null && mycheck.getIs_show_insurance_modal().equals("1")) {
                    InsurancCheckinAllowItem subitem = new InsurancCheckinAllowItem();
                    subitem.setName(mycheck.getName());
                    subitem.setCheckId(mycheck.getCheckin_id());
                    subitem.setIsAllow("0");
                    list.add(subitem);
                }
            }
            rvCheckinInsuranceAllow.setLayoutManager(new LinearLayoutManager(getContext()));
            rvCheckinInsuranceAllow.setItemAnimator(new DefaultItemAnimator());
            insAdaptor = new CheckinInsuranceAllowAdaptor(getContext(), list);
            rvCheckinInsuranceAllow.setAdapter(insAdaptor);
        } catch (Exception e) {
        }
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<InsuranceAllowAlwaysItem> postList = new ArrayList<>();
                // Each item is mapped by its isAllow value: "1" posts (checkId, "0", "1"), "2"
                // posts (checkId, "1", "0"), and "0" or any other value posts nothing for that
                // person.
                for (InsurancCheckinAllowItem itemout : insAdaptor.getMyList()) {
                    if (itemout.getIsAllow().equals("1")) {
                        InsuranceAllowAlwaysItem postItem = new InsuranceAllowAlwaysItem(itemout.getCheckId(), "0", "1");
                        postList.add(postItem);
                    } else if (itemout.getIsAllow().equals("2")) {
                        InsuranceAllowAlwaysItem postItem = new InsuranceAllowAlwaysItem(itemout.getCheckId(), "1", "0");
                        postList.add(postItem);
                    }
                }
                // An empty post list means nobody made a choice, so no request is sent and the
                // summary opens directly.
                if (postList.size() != 0) {
                    AllowInsuranceInfoAccess(postList, checkinData);
                } else {
                    showCustomPopupForCheckinResponse(checkinData);
                }
                dialog.dismiss();
            }
        });
        // The dialog cannot be cancelled, so the submit button is the only way past it to the
        // summary.
        dialog.setCancelable(false);

        if (list.size() == 0) {
            showCustomPopupForCheckinResponse(checkinData);
        } else {
            dialog.show();
        }
    }

    private void getDummyAddedList() {
        Type type = new TypeToken<List<HomeAddPersonListModel>>() {
        }.getType();
        personList = new Gson().fromJson(Common.AddedUserListResponse, type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvPeopleList.setLayoutManager(layoutManager);
        rvPeopleList.setAdapter(adapter);
        tvAddPersonCount.setText("3");
        LLAddPeople.setVisibility(View.GONE);
        rvPeopleList.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the stored token as a Bearer header and hands a 200 body to updateUIView. The progress
     * dialog is dismissed before the isAdded check so it closes even when the fragment has left
     * its activity, and the check stops any view or context work after that point.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void getHomeInfoDetails() {
        progressDialog = Helping.showProgressDialog(getActivity(), progressDialog);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.getHomePageDetails("Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString())).enqueue(new Callback<GetHomePageResponseModel>() {
            @Override
            public void onResponse(Call<GetHomePageResponseModel> call, Response<GetHomePageResponseModel> response) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;

                if (response.code() == 200) {
                    updateUIView(response.body().getData());
                } else {
                    // Non-200 answers are turned into messages by
                    // Helping.showRespectiveErrorMessages from the status code and error body.
                    Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<GetHomePageResponseModel> call, Throwable t) {
                Helping.dismissProgressDialog(progressDialog);
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getTestStatuses() {
        progressDialog = Helping.showProgressDialog(getActivity(), progressDialog);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.getHomeTestStatuses("Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    getAddedUserList();
                    if (response.code() == 200) {
                        try {
                            Type type = new TypeToken<List<TestStatusesResponseModel>>() {
                            }.getType();
                            List<TestStatusesResponseModel> list = new Gson().fromJson(response.body().string(), type);
                            testStatusList.addAll(list);
                            if (profileData != null) {//for main user
                                for (TestStatusesResponseModel statusModel : testStatusList) {
                                    if (statusModel.getUserId().equalsIgnoreCase("1")) {
                                        updateUIDates(statusModel);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "Error while parsing.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            ServiceErrorModel myerror = new Gson().fromJson(response.errorBody().string(), ServiceErrorModel.class);
                            Toast.makeText(getContext(), myerror.getText(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), response.errorBody().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Helping.dismissProgressDialog(progressDialog);
                    Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @SuppressLint("ResourceAsColor")
        private void updateUIDates(TestStatusesResponseModel model){
                if (model != null) {
                    tvCovidTestExpDate.setText(model.getCovidtestExpDate() == null ? "-- - -- - ----" : model.getCovidtestExpDate());
                    tvQuestionIssueDate.setText(model.getQuestionnairyExpDate() == null ? "-- - -- - ----" : model.getQuestionnairyExpDate());
                    if (model.getCovidtestDate() != null && model.getQuestionnairyDate() != null) {
                        if (Helping.isFirstStringDateIsLessThenOther(model.getCovidtestDate(), model.getQuestionnairyDate())) {
                            tvLastUpdateDate.setText(model.getQuestionnairyDate());
                        } else {
                            tvLastUpdateDate.setText(model.getCovidtestDate());
                        }
                    } else if (model.getCovidtestDate() != null) {
                        tvLastUpdateDate.setText(model.getCovidtestDate());
                    } else if (model.getQuestionnairyDate() != null) {
                        tvLastUpdateDate.setText(model.getQuestionnairyDate());
                    } else {
                        tvLastUpdateDate.setText("-- - -- - ----");
                    }
                    boolean questionnaireExpired = false;
                    if (model.getQuestionnairyDate() != null) {
                        String currentDate = new SimpleDateFormat("MM-dd-yyyy").format(new Date());
                        if (Helping.isFirstStringDateIsLessThenOther(currentDate, model.getQuestionnairyExpDate())) {
                            changeUiViewWIthExpires(llQuestionairy, tvQuestionIssueDate, ivQuestionArrow, false);
                        } else {
                            changeUiViewWIthExpires(llQuestionairy, tvQuestionIssueDate, ivQuestionArrow, true);
                            questionnaireExpired = true;
                        }
                    }
                    boolean covidTestExpired = false;
                    if (model.getCovidtestExpDate() != null) {
                        String currentDate = new SimpleDateFormat("MM-dd-yyyy").format(new Date());
                        if (Helping.isFirstStringDateIsLessThenOther(currentDate, model.getCovidtestExpDate())) {
                            changeUiViewWIthExpires(llCovidTestExpires, tvCovidTestExpDate, ivCovidArrow, false);
                        } else {
                            changeUiViewWIthExpires(llCovidTestExpires, tvCovidTestExpDate, ivCovidArrow, true);
                            covidTestExpired = true;
                        }
                    }
                    if (model.getQuestionnairyDate() != null || model.getQuestionnairyDate() != null) {
                        if (!questionnaireExpired && !covidTestExpired) {// nothing expired
                            tvPassOrFail.setText("Passed");
                            tvPassOrFail.setTextColor(getResources().getColor(R.color.colorPass));
                        } else {
                            tvPassOrFail.setText("No Pass");
                            tvPassOrFail.setTextColor(getResources().getColor(R.color.colorFail));
                        }
                    } else {
                        tvPassOrFail.setText("NO STATUS");
                        tvPassOrFail.setTextColor(getResources().getColor(R.color.colorPass));
                    }
                } else {
                    tvCovidTestExpDate.setText("-- - -- - ----");
                    tvQuestionIssueDate.setText("-- - -- - ----");
                    tvLastUpdateDate.setText("-- - -- - ----");
                    tvPassOrFail.setText("--");
                }
            }

        /**
         * Applies fail or normal styling to a status row: IsShow true gives the red-bordered
         * background, red text and a red arrow tint, false the rounded normal background, black
         * text and a blue tint.
         */
        private void changeUiViewWIthExpires (LinearLayout layUnit, TextView tvStatus, ImageView ivTest, Boolean
        IsShow){
            // Setting a drawable background can change the view's padding to the drawable's own,
            // so the current padding is read first and put back after each background change.
            int paddingStart = layUnit.getPaddingLeft(), paddingTop = layUnit.getPaddingTop(), paddingEnd = layUnit.getPaddingRight(), paddingBottom = layUnit.getPaddingBottom();
            if (IsShow) {
                layUnit.setBackground(getResources().getDrawable(R.drawable.border_round_fail));
                layUnit.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
                tvStatus.setTextColor(getResources().getColor(R.color.colorFail));
                ivTest.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorFail), android.graphics.PorterDuff.Mode.SRC_IN);
            } else {
                layUnit.setBackground(getResources().getDrawable(R.drawable.edittext_round_corner));
                layUnit.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
                tvStatus.setTextColor(getResources().getColor(R.color.black));
                ivTest.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorBlue), android.graphics.PorterDuff.Mode.SRC_IN);
            }
        }

        private void loadMyQrImage (String subUserId){
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<ResponseBody> call = null;
            if (subUserId == null) {
                call = apiInterface.loadMyQRImage("Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()));
            } else {
                call = apiInterface.loadAddedPersonQRImage("Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()), subUserId);
            }

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {

                            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                            ivMyQR.setImageBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "Error while parsing.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            ServiceErrorModel myerror = new Gson().fromJson(response.errorBody().string(), ServiceErrorModel.class);
                            Toast.makeText(getContext(), myerror.getText(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), response.errorBody().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
                }
            });
        }


        //for  subuser
        @Override
        public void showQrImageForAddedUser (String qrValue){
            // The QR value itself is encoded as the QR image content.
            showCustomeQrLayoutShow(qrValue);
        }

        //for sub user failed dialog
        @Override
        public void showFailedPopupSubUser (String checkId, String subUserId, String userName){
            // Added-person failure details are fetched when the adapter reports a tap and shown as
            // soon as they arrive, unlike the main user's details, which are fetched ahead of
            // time.
            getFailedCheckinSubUserData(checkId, subUserId, userName);
        }

        /**
         * The chosen person's id is passed both as the "userId" extra and in shared preferences
         * under addUserId before ProfileActivity opens in "AddProfileToAccount" mode.
         */
        @Override
        public void openAddedPersonDetail (String strUserId){
            Intent intent = new Intent(getContext(), ProfileActivity.class);
            intent.putExtra("comingFrom", "AddProfileToAccount");
            intent.putExtra("userId", strUserId);
            Sp_Get_Store_Data.storeData(strUserId, SharedPreferenceKeys.addUserId.toString(), getContext());
            startActivity(intent);
        }

        /**
         * Copies one home page response into the screen: name and picture, the two expiry rows
         * with their fail styling, the QR value, the vaccine list, the last check-in status and
         * the added people. A new server picture URL is also written back to the stored profile.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        private void updateUIView (GetHomePageResponseDataModel homeData){
            tvName.setText(homeData.getName());
            if (homeData.getProfile_image_url() != null && !homeData.getProfile_image_url().isEmpty()) {
                Picasso.get().load(homeData.getProfile_image_url()).into(ivProfilePic);
                // When the server image URL differs from the stored one, the stored profile JSON
                // is rewritten so the next onCreateView loads the new picture. With no stored
                // profile there is nothing to rewrite.
                if (profileData != null && !homeData.getProfile_image_url().equals(profileData.getProfile_image_url())) {//if image update then show changes
                    profileData.setProfile_image_url(homeData.getProfile_image_url());
                    Sp_Get_Store_Data.storeStringData(new Gson().toJson(profileData), SharedPreferenceKeys.UserProfile.toString(), getContext());
                }
            }
            try {
                // Expiry dates arrive as yyyy-MM-dd and are shown as MM/dd/yyyy. The value "-"
                // skips the comparison, so that row keeps its current styling.
                tvQuestionIssueDate.setText(Helping.convertStringDateToRequiredFormat(homeData.getUser_questionare_expiry(), "yyyy-MM-dd", "MM/dd/yyyy"));
                if (!homeData.getUser_questionare_expiry().equals("-")) {
                    // Today is formatted in the same yyyy-MM-dd pattern so both strings reach
                    // Helping.isFirstStringDateIsLessThenOther in one format. Today earlier than
                    // the expiry means normal styling; otherwise the row turns red.
                    String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    if (Helping.isFirstStringDateIsLessThenOther(currentDate, homeData.getUser_questionare_expiry())) {
                        changeUiViewWIthExpires(llQuestionairy, tvQuestionIssueDate, ivQuestionArrow, false);
                    } else {
                        changeUiViewWIthExpires(llQuestionairy, tvQuestionIssueDate, ivQuestionArrow, true);
                    }
                }
                // The COVID-test row beside it is filled the same way from user_coviddate_expiry.
                tvCovidTestExpDate.setText(Helping.convertStringDateToRequiredFormat(homeData.getUser_coviddate_expiry(), "yyyy-MM-dd", "MM/dd/yyyy"));
                if (!homeData.getUser_coviddate_expiry().equals("-")) {
                    String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    // The same test as the questionnaire row, written as one call: the negated
                    // comparison is true, meaning fail styling, when today is not earlier than the
                    // expiry.
                    changeUiViewWIthExpires(llCovidTestExpires, tvCovidTestExpDate, ivCovidArrow, !Helping.isFirstStringDateIsLessThenOther(currentDate, homeData.getUser_coviddate_expiry()));
                }
                MyQrValue = homeData.getUser_qr_value();
                // Clearing and refilling keeps the list object the adapter holds, so the single
                // notifyDataSetChanged after the loop shows the new vaccines.
                listVacine.clear();
                for (USerVaccinesModel model : homeData.getUser_vaccines()) {
                    listVacine.add(model);
                }
                vacineAdaptor.notifyDataSetChanged();

            } catch (Exception e) {
                // A failure anywhere in this block leaves the later fields of the block unchanged,
                // for example an old QR value or vaccine list, while the status and people
                // sections below still run.
                Toast.makeText(getContext(), "Unparceable data", Toast.LENGTH_SHORT).show();
            }

            // last_checkin is matched case-insensitively against the CheckInStatus names. Only a
            // failed check-in shows the fail-reason icon, and an unknown value gives "NO STATUS"
            // in black.
            if (homeData.getLast_checkin().equalsIgnoreCase(CheckInStatus.Passed.toString())) {
                ivFailReason.setVisibility(View.GONE);
                tvPassOrFail.setText("PASSED");
                tvPassOrFail.setTextColor(getResources().getColor(R.color.colorPass));
            } else if (homeData.getLast_checkin().equalsIgnoreCase(CheckInStatus.Failed.toString())) {
                ivFailReason.setVisibility(View.VISIBLE);
                tvPassOrFail.setText("NO PASS");
                tvPassOrFail.setTextColor(getResources().getColor(R.color.colorFail));
                // The icon becomes visible before the details arrive. Tapping it opens the popup
                // only once failedPopupData is non-null, and that field keeps the previous fetch's
                // data until a new response or failure replaces it. The fetch needs the stored
                // profile's user id, so without a stored profile nothing is fetched.
                if (profileData != null) {
                    getFailedCheckinPopupData(homeData.getLast_checkin_id());
                }
            } else if (homeData.getLast_checkin().equalsIgnoreCase(CheckInStatus.Pending.toString())) {
                ivFailReason.setVisibility(View.GONE);
                tvPassOrFail.setText("PENDING");
                tvPassOrFail.setTextColor(getResources().getColor(R.color.pending));
            } else {
                ivFailReason.setVisibility(View.GONE);
                tvPassOrFail.setText("NO STATUS");
                tvPassOrFail.setTextColor(getResources().getColor(R.color.black));
            }
            homeSubUserList = homeData.getUser_peoples();
            // The count text comes from the server's total_user_peoples string, while the empty
            // check below uses the size of the returned list.
            tvAddPersonCount.setText(homeData.getTotal_user_peoples());
            // An empty list shows the add-people prompt in place of the list. Otherwise a new
            // adapter is built each time, with addListenerQr, so row callbacks come back to this
            // fragment.
            if (homeSubUserList.size() == 0) {
                LLAddPeople.setVisibility(View.VISIBLE);
                rvPeopleList.setVisibility(View.GONE);
            } else {
                LLAddPeople.setVisibility(View.GONE);
                rvPeopleList.setVisibility(View.VISIBLE);
                adapter = new HomeAddPersonListAdaptor(getContext(), homeSubUserList, addListenerQr);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                rvPeopleList.setLayoutManager(layoutManager);
                rvPeopleList.setAdapter(adapter);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void checkEmptyDose (TextView tvDose, DoseInformationModel dose, String date, String
        strInj, boolean isVal, String img, String fac){
            if (dose.getDate_injection().equals("") &&
                    dose.getIs_next_vaccine_dose_date().equals("0") &&
                    dose.getNext_vaccine_dose_date().equals("") &&
                    dose.getLot().equals("") &&
                    dose.getVaccine_card_image_url().equals("") &&
                    dose.getCenter_dose().equals("") &&
                    dose.getSideeffects().size() == 0) {

                if (isVal) {
                    if (date.equals("") && strInj.equals("0") && fac.equals("0")) {
                        tvDose.setBackground(getContext().getDrawable(R.drawable.bg_circle_gray));
                    } else {
                        tvDose.setBackground(getContext().getDrawable(R.drawable.bg_circle_green));
                    }
                } else {
                    tvDose.setBackground(getContext().getDrawable(R.drawable.bg_circle_gray));
                }
            } else {
                tvDose.setBackground(getContext().getDrawable(R.drawable.bg_circle_green));
            }
        }

        private void hideAllDoses () {
            tvDose1.setVisibility(View.GONE);
            tvDose2.setVisibility(View.GONE);
            tvDose3.setVisibility(View.GONE);
            tvDose4.setVisibility(View.GONE);
            tvDose5.setVisibility(View.GONE);
        }

        /**
         * Sends the scanned code with the token and user id as a check-in request. A 200 with data
         * shows the insurance popup when the facility's is_insurance_info_access is anything but
         * "0", and the summary popup otherwise or when no facility is returned; the host then gets
         * the socket emit data. A 200 without data is reported as a checkout.
         */
        private void ApplyCheckin (String qrCode){
            progressDialog = Helping.showProgressDialog(getActivity(), progressDialog);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            // With no stored profile the user id is left out, and the server's answer is shown.
            apiInterface.applyCheckin("Bearer " + Sp_Get_Store_Data.getStringData(getActivity(), SharedPreferenceKeys.mtoken.toString()), profileData == null ? null : profileData.getUser_id(), qrCode).enqueue(new Callback<ApplyCheckinResponseModel>() {
                @Override
                public void onResponse(Call<ApplyCheckinResponseModel> call, Response<ApplyCheckinResponseModel> response) {
                    Helping.dismissProgressDialog(progressDialog);
                    if (!isAdded()) return;

                    if (response.code() == 200) {
                        try {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getFacility() != null) {
                                    if (response.body().getData().getFacility().getIs_insurance_info_access().equals("0")) {
                                        showCustomPopupForCheckinResponse(response.body().getData());
                                    } else {
                                        showInsuranceInfoPopup(response.body().getData());
                                    }
                                } else {
                                    showCustomPopupForCheckinResponse(response.body().getData());
                                }
                                // The host is told after the popup is set up, and only for
                                // responses that carry check-in data.
                                mlistener.onSocketEmitCheckin(response.body().getSocket_emit_data());
                            } else {
                                Toast.makeText(getContext(), "Successfully Checkout", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error while parsing.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
                    }
                }

                @Override
                public void onFailure(Call<ApplyCheckinResponseModel> call, Throwable t) {
                    Helping.dismissProgressDialog(progressDialog);
                    if (!isAdded()) return;
                    // A response whose data is an array cannot be parsed into the check-in model,
                    // and Gson's message for that exact position is treated as a finished
                    // checkout. Every other failure shows the connection message.
                    if ("java.lang.IllegalStateException: Expected BEGIN_OBJECT but was BEGIN_ARRAY at line 1 column 113 path $.data".equalsIgnoreCase(t.getMessage())) {
                        Toast.makeText(getActivity(), "Successfully Checkout", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        //for sub user failed data
        private void getFailedCheckinSubUserData (String checkId, String subUserId, String name){
            // Requests one added person's failure details by user id and check-in id. On success
            // the result is kept in failedPopupSubUserData and the policy dialog opens at once
            // with the name the adapter supplied, while a null result opens nothing.
            progressDialog = Helping.showProgressDialog(getActivity(), progressDialog);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            apiInterface.getFailedCheckinPopup("Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()), subUserId, checkId).enqueue(new Callback<GetFailedPopupResponseModel>() {
                @Override
                public void onResponse(Call<GetFailedPopupResponseModel> call, Response<GetFailedPopupResponseModel> response) {
                    Helping.dismissProgressDialog(progressDialog);
                    if (!isAdded()) return;
                    if (response.code() == 200) {
                        try {
                            failedPopupSubUserData = response.body().getData();
                            if (failedPopupSubUserData != null) {
                                showCustomeCheckinPolicyDialog(failedPopupSubUserData, name);
                            }
                        } catch (Exception e) {
                            Toast.makeText(getContext(), "Error while parsing failed criteria data", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        failedPopupSubUserData = null;
                        Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
                    }
                }

                @Override
                public void onFailure(Call<GetFailedPopupResponseModel> call, Throwable t) {
                    failedPopupSubUserData = null;
                    Helping.dismissProgressDialog(progressDialog);
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Fetches the main user's failure details for the given check-in and only stores them. The
         * dialog opens later, when the fail-reason icon is tapped. It reads the user id from
         * profileData, which is why updateUIView calls it only when a profile is stored.
         */
        private void getFailedCheckinPopupData (String checkinId){
            progressDialog = Helping.showProgressDialog(getActivity(), progressDialog);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            apiInterface.getFailedCheckinPopup("Bearer " + Sp_Get_Store_Data.getStringData(getContext(), SharedPreferenceKeys.mtoken.toString()), profileData.getUser_id(), checkinId).enqueue(new Callback<GetFailedPopupResponseModel>() {
                @Override
                public void onResponse(Call<GetFailedPopupResponseModel> call, Response<GetFailedPopupResponseModel> response) {
                    Helping.dismissProgressDialog(progressDialog);
                    if (!isAdded()) return;
                    if (response.code() == 200) {
                        try {
                            // A null data object makes failedPopupData null, which leaves the
                            // fail-reason icon doing nothing.
                            failedPopupData = response.body().getData();
                        } catch (Exception e) {
                            Toast.makeText(getContext(), "Error while parsing failed criteria data", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        failedPopupData = null;
                        Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
                    }
                }

                @Override
                public void onFailure(Call<GetFailedPopupResponseModel> call, Throwable t) {
                    failedPopupData = null;
                    Helping.dismissProgressDialog(progressDialog);
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Shows the result of a check-in for the main user and any added people. It cannot be
         * cancelled and closes either through its button, which also reloads the home data, or by
         * itself after five seconds without a reload.
         */
        @SuppressLint("ResourceAsColor")
        private void showCustomPopupForCheckinResponse (ApplyCheckinResponseDataModel
        checkinData){
            final Dialog dialog = new Dialog(getActivity()) {
                @Override
                public void dismiss() {
                    super.dismiss();
                }
            };

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_checkin_summary_popup);
            tvMyname = dialog.findViewById(R.id.tvMyname);
            tvMyEntry = dialog.findViewById(R.id.tvMyEntry);
            tvMyStatys = dialog.findViewById(R.id.tvMyStatys);
            tvMyExit = dialog.findViewById(R.id.tvMyExit);
            tvFacName = dialog.findViewById(R.id.tvFacName);
            rvSubUserCheckins = dialog.findViewById(R.id.rvSubUserCheckins);
            lLsubUsers = dialog.findViewById(R.id.lLsubUsers);
            try {
                tvFacName.setText(checkinData.getMycheckin().getFacility_name());
                String name = "Name : <b><font color='#00000'>" + checkinData.getMycheckin().getName() + "</font></b> ";
                tvMyname.setText(Html.fromHtml(name));
                // Entry and exit values are passed through the same yyyy-MM-dd to MM/dd/yyyy
                // conversion as the other dates on this screen.
                tvMyEntry.setText("Entry : " + Helping.convertStringDateToRequiredFormat(checkinData.getMycheckin().getEntry_date_time(), "yyyy-MM-dd", "MM/dd/yyyy"));
                tvMyExit.setText("Exit : " + Helping.convertStringDateToRequiredFormat(checkinData.getMycheckin().getExit_date_time(), "yyyy-MM-dd", "MM/dd/yyyy"));

                // The status is matched case-insensitively against the CheckInStatus names, as on
                // the home screen, but pending uses colorPrimaryDark here and the pending colour
                // there.
                if (checkinData.getMycheckin().getStatus_type().equalsIgnoreCase(CheckInStatus.Passed.toString())) {
                    tvMyStatys.setText("Status : PASSED");
                    tvMyStatys.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPass));
                } else if (checkinData.getMycheckin().getStatus_type().equalsIgnoreCase(CheckInStatus.Failed.toString())) {
                    tvMyStatys.setText("Status : NO PASS");
                    tvMyStatys.setTextColor(ContextCompat.getColor(getContext(), R.color.colorFail));
                } else if (checkinData.getMycheckin().getStatus_type().equalsIgnoreCase(CheckInStatus.Pending.toString())) {
                    tvMyStatys.setText("Status : PENDING");
                    tvMyStatys.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
                } else {
                    tvMyStatys.setText("Status : NO STATUS");
                    tvMyStatys.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                }

                // The added-people section appears only when the response lists at least one,
                // shown through SubUserChecinAdaptor.
                if (checkinData.getSubuser().size() == 0) {
                    lLsubUsers.setVisibility(View.GONE);
                } else {
                    lLsubUsers.setVisibility(View.VISIBLE);
                    rvSubUserCheckins.setLayoutManager(new LinearLayoutManager(getContext()));
                    rvSubUserCheckins.setItemAnimator(new DefaultItemAnimator());
                    SubUserChecinAdaptor adapter_sub = new SubUserChecinAdaptor(getContext(), checkinData.getSubuser());
                    rvSubUserCheckins.setAdapter(adapter_sub);
                }

            } catch (Exception e) {
                Toast.makeText(getContext(), "Failed to initialize check-in response", Toast.LENGTH_SHORT).show();
            }
            TextView btnClear = dialog.findViewById(R.id.btnClear);
            btnClear.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Reloading after the dialog closes makes the home screen show the status of
                    // the check-in just made.
                    getHomeInfoDetails();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
            // A new Timer is made for each summary dialog, and its single task runs on the Timer's
            // own thread after 5000 ms, dismissing the dialog whether or not the button already
            // did.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Its one task done, the timer ends its thread.
                    timer.cancel();
                }

            }, 5000); // delay => 5sec
        }

        /**
         * Posts the consent choices as a JSON array with the token. Once the fragment is still
         * added, the summary popup follows whether the post succeeds, returns an error status or
         * fails to connect, so the check-in result is shown in every case that reaches these
         * callbacks.
         */
        private void AllowInsuranceInfoAccess (ArrayList < InsuranceAllowAlwaysItem > postlist, ApplyCheckinResponseDataModel responseDataModel){
            progressDialog = Helping.showProgressDialog(getActivity(), progressDialog);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            apiInterface.insuranceInfoAccess("Bearer " + Sp_Get_Store_Data.getStringData(getActivity(), SharedPreferenceKeys.mtoken.toString()), new Gson().toJson(postlist)).enqueue(new Callback<CommonResponseModel>() {
                @Override
                public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                    Helping.dismissProgressDialog(progressDialog);
                    if (!isAdded()) return;

                    if (response.code() != 200) {
                        Helping.showRespectiveErrorMessages(getContext(), response.code(), response.errorBody());
                    }
                    showCustomPopupForCheckinResponse(responseDataModel);
                }

                @Override
                public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                    Helping.dismissProgressDialog(progressDialog);
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), "Unable to connect to Internet", Toast.LENGTH_SHORT).show();
                    showCustomPopupForCheckinResponse(responseDataModel);
                }
            });
        }

        /**
         * Lets code outside this fragment ask for a reload of the home data after a check-in is
         * accepted or rejected; it only calls getHomeInfoDetails.
         */
        public void RecieveCheckinAcceptReject () {
            getHomeInfoDetails();
        }

        //user vacines click
        @Override
        public void onVacineItemClick ( int position){
                     // The position is not used: any vaccine row opens the vaccine section of
                     // PrivacyActivity for the stored user, the same as the vaccine expiry row.
                     Intent intent = new Intent(getContext(), PrivacyActivity.class);
                    intent.putExtra("callFor", "Vaccine");
                    intent.putExtra("userId", profileData.getUser_id());
                    startActivity(intent);
        }

        private void getAddedUserList () {
        }

        @Override
        public void onShowDetail ( int position){
        }

        @Override
        public void onVacineDelete ( int position){
        }

        @Override
        public void onVacineDisplayHome ( int position, String isDisplayHome){
        }

    }
