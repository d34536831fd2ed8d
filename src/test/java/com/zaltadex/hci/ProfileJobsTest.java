/*
 * Robolectric tests that drive the profile tabs of MainHomeActivity, and the questionnaire in
 * PrivacyActivity, against a stub backend, then check what the backend stored or what the screens
 * show. Each test signs a user in through TestSupport, opens Profile by clicking the drawer text,
 * selects a tab through the TabLayout and reads the current page's view through the pager's
 * TabProfileAdapter. Picture pickers are answered by handing the next activity started for result
 * a file Uri, using images written to the external cache dir. waitFor polls a condition, idle
 * treats "no dialog showing" as loads finished, and settle advances the main looper clock. setUp
 * must start the backend and grant permissions before any activity is built.
 */
package com.zaltadex.hci;

import static com.zaltadex.hci.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hbb20.CountryCodePicker;
import com.zaltadex.hci.Activity.Home.MainHomeActivity;
import com.zaltadex.hci.Activity.Home.PrivacyActivity;
import com.zaltadex.hci.Adapter.Profile.TabProfileAdapter;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import hci.stub.backend.Backend;
import hci.stub.backend.Store;

/** Issue 5, items 1-3 and 8: the profile tabs Demographic, Insurance, Questionnaire and Check-In History. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileJobsTest {
    /**
     * Started fresh in setUp; its baseUrl is the prefix every uploaded picture URL is checked
     * against.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.start();
        // Storage and camera permissions are granted up front; the gallery test later denies write
        // access on its own.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void demographicEditChangesTheStoredProfileAndTheGreeting() throws Exception {
        Store.User user = TestSupport.signedIn("dana@example.com", "Secret123", "Dana", "Reed");
        MainHomeActivity home = profileOf();
        View tab = page(home);
        assertEquals("Dana", text(tab, R.id.etFirstName));
        type(tab, R.id.etFirstName, "Dina");
        type(tab, R.id.etLastName, "Rowe");
        tab.findViewById(R.id.etBirthDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May and the stored dob asserted below
        // reads 1991-05-20.
        picker.updateDate(1991, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((CountryCodePicker) tab.findViewById(R.id.etPhoneCodes)).setCountryForNameCode("GB");
        type(tab, R.id.etPhoneNumber, "7700900123");
        type(tab, R.id.etSecurityNumber, "987654321");
        // The nine typed digits come back grouped 3-2-4 by the field, while the stored
        // social_security_number below has no hyphens.
        assertEquals("987-65-4321", text(tab, R.id.etSecurityNumber));
        tab.findViewById(R.id.ivProfile).performClick();
        // The profile picture opens an AlertDialog whose positive button starts a picker for
        // result; answer returns a red PNG to it.
        answer(home, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE), Uri.fromFile(image("dp.png", Color.RED)));
        tab.findViewById(R.id.btnNext).performClick();
        // The pager only moves to index 1 (Insurance) once the save has answered, so waiting on
        // the current item waits for the save.
        waitFor(() -> pager(home).getCurrentItem() == 1);

        assertEquals("Hi Dina Rowe", ((TextView) home.findViewById(R.id.tvHeaderName)).getText().toString());
        // Expected order is last name, ISO dob, country code, dial code (44 for GB), phone as
        // stored and the unhyphenated SSN.
        assertEquals("Rowe 1991-05-20 GB 44 7700 900123 987654321", String.join(" ", user.field("last_name"), user.field("dob"),
                user.field("country_code"), user.field("country_dialCode"), user.field("phone_no"), user.field("social_security_number")));
        assertTrue(user.field("profile_image_url").startsWith(backend.baseUrl() + "uploads/"));
    }

    @Test
    public void demographicShowsItsValidationMessages() throws Exception {
        TestSupport.signedIn("evan@example.com", "Secret123", "Evan", "Hart");
        MainHomeActivity home = profileOf();
        View tab = page(home);
        // An empty first name must block Next and reveal the message checked next.
        type(tab, R.id.etFirstName, "");
        tab.findViewById(R.id.btnNext).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tvFirstNameValidationError).getVisibility());
        assertEquals("Please enter first name", text(tab, R.id.tvFirstNameValidationError));

        type(tab, R.id.etFirstName, "Evan");
        type(tab, R.id.etBirthDate, "01/02/1980");
        type(tab, R.id.etPhoneNumber, "5550100");
        // Four digits is too short for an SSN, so Next is refused and the pager stays on index 0.
        type(tab, R.id.etSecurityNumber, "1234");
        tab.findViewById(R.id.btnNext).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tvSSNValidationError).getVisibility());
        assertEquals("Please enter valid SSN", text(tab, R.id.tvSSNValidationError));
        assertEquals(0, pager(home).getCurrentItem());
    }

    @Test
    public void demographicGalleryNeedsOnlyReadAccessAndKeepsThePictureOverAnOversizedPick() throws Exception {
        Store.User user = TestSupport.signedIn("gale@example.com", "Secret123", "Gale", "Ford");
        // Write access is revoked after setUp granted it, leaving only read access for the gallery
        // pick.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainHomeActivity home = profileOf();
        View tab = page(home);
        // The green picture is picked first and the 6 MB file second. The second pick is refused
        // with the toast below, and the first must still be uploaded at Next.
        for (File picked : new File[]{image("fits.png", Color.GREEN), oversized()}) {
            tab.findViewById(R.id.ivProfile).performClick();
            answer(home, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE), Uri.fromFile(picked));
        }
        assertEquals("File size should be less than 5 MB", ShadowToast.getTextOfLatestToast());
        type(tab, R.id.etPhoneNumber, "5550100");
        type(tab, R.id.etBirthDate, "01/02/1980");
        tab.findViewById(R.id.btnNext).performClick();
        waitFor(() -> pager(home).getCurrentItem() == 1);
        assertTrue(user.field("profile_image_url").startsWith(backend.baseUrl() + "uploads/"));
    }

    @Test
    public void demographicSaveWithNoStoredProfileShowsTheServersAnswer() throws Exception {
        TestSupport.signedIn("noel@example.com", "Secret123", "Noel", "Ash");
        // Home is built directly rather than through profileOf so the stored profile can be
        // removed before the Profile screen opens.
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        waitFor(ProfileJobsTest::idle);
        // With UserProfile removed, the save goes out without a user_id. The server's validation
        // text is toasted and the pager stays on index 0.
        Sp_Get_Store_Data.removeStringData(home, SharedPreferenceKeys.UserProfile.toString());
        View tab = page(profileOf(home));
        String[] typed = {"Noel", "Ash", "01/02/1980", "5550100"};
        int[] fields = {R.id.etFirstName, R.id.etLastName, R.id.etBirthDate, R.id.etPhoneNumber};
        for (int i = 0; i < fields.length; i++) type(tab, fields[i], typed[i]);
        tab.findViewById(R.id.btnNext).performClick();
        waitFor(() -> "The user_id field is required.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, pager(home).getCurrentItem());
    }

    @Test
    public void profileScreensComeBackAfterRecreation() throws Exception {
        Store.User user = TestSupport.signedIn("rhea@example.com", "Secret123", "Rhea", "Lund");
        ActivityController<MainHomeActivity> controller = Robolectric.buildActivity(MainHomeActivity.class).setup();
        // Tab 4 is Check-In History. Its load must finish (no dialog showing) before recreate, and
        // again after it.
        tab(profileOf(controller.get()), 4);
        waitFor(ProfileJobsTest::idle);
        controller.recreate();
        waitFor(ProfileJobsTest::idle);

        // The questionnaire screen is opened with the extras it is launched with. After recreate,
        // its form must refill first name and email for this user.
        ActivityController<PrivacyActivity> privacy = Robolectric.buildActivity(PrivacyActivity.class,
                new Intent().putExtra("callFor", "QuestionProfile").putExtra("userId", user.id)).setup();
        waitFor(ProfileJobsTest::idle);
        privacy.recreate();
        waitFor(() -> "Rhea".equals(text(privacy.get().getWindow().getDecorView(), R.id.etFirstName)));
        assertEquals("rhea@example.com", text(privacy.get().getWindow().getDecorView(), R.id.etEmail));
    }

    @Test
    public void insuranceIsSavedWithItsImagesAndShownOnReopening() throws Exception {
        TestSupport.signedIn("ines@example.com", "Secret123", "Ines", "Vale");
        MainHomeActivity home = profileOf();
        tab(home, 1);
        View form = page(home);
        int[] fields = {R.id.etName, R.id.etSSN, R.id.etPhoneNumber, R.id.etIDPrimary, R.id.etGroupSecondary};
        // shownAs is how the fields display typed digits: SSN 123456789 as 123-45-6789 and phone
        // 2025550143 as 202-555-0143.
        String[] typed = {"Ines Vale", "123456789", "2025550143", "PRI-100", "G-9"}, shownAs = {"Ines Vale", "123-45-6789", "202-555-0143", "PRI-100", "G-9"};
        for (int i = 0; i < fields.length; i++) type(form, fields[i], typed[i]);
        form.findViewById(R.id.cbShareInsurance).performClick();
        form.findViewById(R.id.ivPhotoId).performClick();
        // option finds btnGaleery in the picture options dialog the photo ID tap opened.
        answer(home, option(R.id.btnGaleery), Uri.fromFile(image("id.png", Color.BLUE)));
        form.findViewById(R.id.lLPrimaryInsCard).performClick();
        // The camera answer carries no data, so this file is written before the answer is handed
        // back, and the camera result can find it.
        image("PrimaryInsureImg.jpg", Color.GREEN);
        answer(home, option(R.id.btnCamera), null);
        form.findViewById(R.id.lLSecondaryInsCard).performClick();
        answer(home, option(R.id.btnGaleery), Uri.fromFile(image("second.png", Color.MAGENTA)));
        form.findViewById(R.id.btnNext).performClick();
        // Index 2 (Questionnaire) is reached only after the insurance save answers.
        waitFor(() -> pager(home).getCurrentItem() == 2);

        // Leaving through the drawer's About item and reopening Profile makes the checks below
        // read the reopened tab, not the views typed into.
        assertTrue(clickText(home.getWindow().getDecorView(), "About"));
        MainHomeActivity again = profileOf(home);
        tab(again, 1);
        View shown = page(again);
        waitFor(ProfileJobsTest::idle);
        for (int i = 0; i < fields.length; i++) assertEquals(shownAs[i], text(shown, fields[i]));
        assertTrue(((CheckBox) shown.findViewById(R.id.cbShareInsurance)).isChecked());
        for (int id : new int[]{R.id.ivPhotoId, R.id.ivPrimaryInsCard, R.id.ivSecondaryInsCard}) {
            // Each of the three image views is waited on in turn, since each picture loads
            // separately.
            waitFor(() -> TestSupport.shows(shown.findViewById(id)));
        }
        // Pixel (5, 5) lies inside the 40x30 picture; magenta proves the secondary card shows
        // second.png and not another pick.
        assertEquals(Color.MAGENTA, ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.ivSecondaryInsCard)).getDrawable()).getBitmap().getPixel(5, 5));
        shown.findViewById(R.id.ivPrimaryInsCard).performClick();
        option(R.id.btnView).performClick();
        // The preview dialog's content root holds the image as its first child.
        ImageView preview = (ImageView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> TestSupport.shows(preview));
    }

    @Test
    public void questionnaireAnswersAreSavedAndHomeShowsTheirExpiry() throws Exception {
        Store.User user = TestSupport.signedIn("quinn@example.com", "Secret123", "Quinn", "Moss");
        ActivityController<MainHomeActivity> controller = Robolectric.buildActivity(MainHomeActivity.class).setup();
        MainHomeActivity home = controller.get();
        home.findViewById(R.id.llQuestionairy).performClick();
        // The questionnaire entry on home starts PrivacyActivity, which is expected to open on
        // pager index 2 with its page view built.
        PrivacyActivity privacy = TestSupport.next(PrivacyActivity.class);
        waitFor(() -> pager(privacy).getCurrentItem() == 2 && page(privacy) != null);
        View form = page(privacy);
        waitFor(ProfileJobsTest::idle);
        form.findViewById(R.id.switchFever).performClick();
        form.findViewById(R.id.switchTravelInternational).performClick();
        form.findViewById(R.id.btnNext).performClick();
        waitFor(() -> pager(privacy).getCurrentItem() == 3);
        // The save stores today's date in ISO form as questionare_date.
        assertEquals(LocalDate.now().toString(), user.field("questionare_date"));

        // Pausing and resuming home makes it show the new expiry, which is today plus seven days
        // in MM/dd/yyyy.
        controller.pause().resume();
        String expiry = LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        waitFor(() -> expiry.equals(text(home.getWindow().getDecorView(), R.id.tvQuestionIssueDate)));
        MainHomeActivity again = profileOf();
        tab(again, 2);
        View shown = page(again);
        // Fever and international travel were switched on and cough was left off, so the reopened
        // tab must show exactly that.
        waitFor(() -> ((Checkable) shown.findViewById(R.id.switchFever)).isChecked());
        assertTrue(((Checkable) shown.findViewById(R.id.switchTravelInternational)).isChecked());
        assertFalse(((Checkable) shown.findViewById(R.id.switchCough)).isChecked());
    }

    @Test
    public void checkinHistoryListsHomeCheckinsPageByPage() throws Exception {
        Store.User user = TestSupport.signedIn("cole@example.com", "Secret123", "Cole", "Banks");
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        String token = "Bearer " + Sp_Get_Store_Data.getStringData(RuntimeEnvironment.getApplication(), SharedPreferenceKeys.mtoken.toString());
        // Twelve passes make 23 applyCheckin calls: two per pass except the last, which makes one.
        // The history is expected to end with 12 rows.
        for (int i = 0; i < 12; i++) {
            api.applyCheckin(token, user.id, "HCI-FAC-2-RFO").execute();
            if (i < 11) api.applyCheckin(token, user.id, "HCI-FAC-2-RFO").execute();
        }
        MainHomeActivity home = profileOf();
        tab(home, 4);
        RecyclerView list = page(home).findViewById(R.id.rvCheckinHistory);
        // The first page of history holds 10 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // settle lets the RecyclerView lay out, so a view holder exists for position 0.
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Riverside Front Office", text(newest, R.id.tvFacilityName));
        assertEquals("PENDING", text(newest, R.id.tvStatus));
        // The newest check-in is still pending and has no exit time, which shows as " - ".
        assertEquals(" - ", text(newest, R.id.tvExitTime));
        // Scrolling to the last row of the first page should fetch the next page. The loop settles
        // up to 50 times (5 s of looper clock) until the count reaches 12.
        list.smoothScrollToPosition(9);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() < 12; i++) settle();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void checkinHistoryAnswerThatArrivesAfterLeavingIsDropped() throws Exception {
        TestSupport.signedIn("lena@example.com", "Secret123", "Lena", "Park");
        ActivityController<MainHomeActivity> controller = Robolectric.buildActivity(MainHomeActivity.class).setup();
        profileOf(controller.get());
        waitFor(ProfileJobsTest::idle);
        try (ServerSocket silent = new ServerSocket(0)) { // takes the request, answers nothing; closing it fails the call
            // Common.baseUrl is pointed at the silent socket, so the history request made by
            // selecting tab 4 goes there and stays open.
            Common.baseUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            tab(controller.get(), 4);
            // The activity is destroyed while that request is still open; the test passes if its
            // later failure is handled without a crash.
            controller.pause().stop().destroy();
        }
        waitFor(ProfileJobsTest::idle);
    }

    /** Home, then the drawer's "Profile". */
    private static MainHomeActivity profileOf() throws InterruptedException {
        // setup runs create, start and resume before the drawer is used.
        return profileOf(Robolectric.buildActivity(MainHomeActivity.class).setup().get());
    }

    private static MainHomeActivity profileOf(MainHomeActivity home) throws InterruptedException {
        assertTrue(clickText(home.getWindow().getDecorView(), "Profile"));
        // The pager and its current fragment view appear after the click, so both are waited for.
        waitFor(() -> home.findViewById(R.id.viewPager) != null && page(home) != null);
        return home;
    }

    private static ViewPager pager(Activity activity) {
        return activity.findViewById(R.id.viewPager);
    }

    /** The view of the tab on show. */
    private static View page(Activity activity) {
        // getView is null until the fragment's view is created, which is why callers poll page for
        // non-null.
        return ((TabProfileAdapter) pager(activity).getAdapter()).getItem(pager(activity).getCurrentItem()).getView();
    }

    private static void tab(Activity activity, int index) throws InterruptedException {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(index).select();
        // Selecting a tab only starts creating its page; callers get control back once its view
        // exists.
        waitFor(() -> page(activity) != null);
    }

    /** Runs the main looper for 100 ms of its clock (layout, scroll frames) and lets answers arrive. */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The real-time sleep gives network threads time to post their responses before the next
        // idle runs them.
        Thread.sleep(20);
    }

    /** No progress dialog on show: the tabs' loads have answered. */
    private static boolean idle() {
        // Any dialog still showing counts as busy, not only progress dialogs.
        return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    /** A button of the picture options dialog. */
    private static View option(int id) {
        // The options dialog is taken to be the most recently shown dialog.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * setText sets the whole value at once, so any formatting watcher on the field sees the
     * complete string.
     */
    private static void type(View view, int id, String value) {
        ((TextView) view.findViewById(id)).setText(value);
    }

    /** Taps a picture option and hands the other app's answer back as Android does (no data: the camera wrote EXTRA_OUTPUT). */
    private static void answer(Activity activity, View option, Uri data) throws InterruptedException {
        option.performClick();
        waitFor(() -> true);
        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivityForResult takes the picker request the option started, so the
        // result is matched to its request code. A null data Uri sends no Intent, as a camera
        // result does.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, data == null ? null : new Intent().setData(data));
    }

    /** A small solid image, as a gallery or camera app leaves it. */
    private static File image(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        // A 40x30 ARGB picture is filled with one colour and saved as PNG whatever the file name
        // says.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A gallery file over the app's 5 MB limit. */
    private static File oversized() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "oversized.png");
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength makes a 6 MB file (6291456 bytes), above the 5 MB limit, without writing
            // its contents.
            out.setLength(6 * 1024 * 1024);
        }
        return file;
    }

    /** Clicks the clickable view that holds a TextView with this text (e.g. a drawer item). */
    private static boolean clickText(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled drawer text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            while (target != null && !target.hasOnClickListeners()) target = target.getParent() instanceof View ? (View) target.getParent() : null;
            if (target != null) return target.performClick();
        }
        // The search is depth-first and stops at the first click performed; it returns false if
        // nothing matched or no ancestor was clickable.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
