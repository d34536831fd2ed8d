/*
 * Runs MainHomeActivity under Robolectric through the home dashboard, the drawer, QR display, QR
 * scan check-in and live facility decisions. Each test first seeds data through the backend's HTTP
 * endpoints with post() or straight into backend.store, then builds the activity with home().
 * Results are read back from Robolectric shadows. Because dialog() returns only the newest dialog,
 * many assertions depend on the order in which dialogs appear. Several tests hold the backend's
 * monitor with synchronized(backend) so that a screen's request is still unanswered when the test
 * acts. setUp starts a fresh backend and socket server for every test, and tearDown winds down
 * only the controller stored in the field.
 */
package com.zaltadex.hci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.mikepenz.materialdrawer.Drawer;
import com.zaltadex.hci.Activity.Home.MainHomeActivity;
import com.zaltadex.hci.Activity.Home.PrivacyActivity;
import com.zaltadex.hci.Activity.Home.QrCodeScannActivity;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Fragment.AddPerson.AddPersonToAccountFragment;
import com.zaltadex.hci.Fragment.Home.HomeFragment;
import com.zaltadex.hci.Fragment.Privacy.QuestionnaireFragment;
import com.zaltadex.hci.Fragment.Privacy.VitalsFragment;
import com.zaltadex.hci.Fragment.Privacy.VitalsFragmentNew;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Common;

import org.junit.After;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import hci.stub.backend.Backend;
import hci.stub.backend.HomeRoutes;
import hci.stub.backend.Store;
import hci.stub.socket.CheckinSocketServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The home and check-in jobs of issue 4, each from its start against the backend and socket.io stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest {
    /**
     * Two facility QR codes. WAREHOUSE is the one the scan and failure tests check in at, and
     * OFFICE is used only by the live-decision test.
     */
    private static final String WAREHOUSE = "HCI-FAC-1-RWN", OFFICE = "HCI-FAC-2-RFO";
    private Backend backend;
    private CheckinSocketServer socket;
    /**
     * Set by home() and by the QR test. It stays null in tests that build no activity through it,
     * which is why tearDown checks it. Controllers built as local variables are destroyed by their
     * own tests.
     */
    private ActivityController<MainHomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        // A new backend for each test. Its store is seeded directly and read back to check which
        // rows the app wrote.
        backend = TestSupport.start();
        socket = TestSupport.startSocket();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy(); // leaves the socket, as Android would
    }

    @Test
    public void dashboardShowsExpiryHomeVaccinesLastStatusAndThePeopleWithTheirOwn() throws Exception {
        Store.User user = TestSupport.signedIn("dash@example.com", "secret1", "Dana", "Ash");
        // A questionnaire dated 30 days ago is the case this test expects to render in colorFail.
        // The person's questionnaire, dated today, is expected in black.
        user.profile.addProperty("questionare_date", LocalDate.now().minusDays(30).toString());
        person("Kim Ash").profile.addProperty("questionare_date", LocalDate.now().toString());
        // Written directly into the covid_tests table rather than through an endpoint. The
        // dashboard is expected to show 03/04/2024 in colorFail, which is three days after this
        // 2024-03-01 date.
        backend.store.seed("covid_tests").add(JsonParser.parseString("{'user_email':'dash@example.com','covid_date':'2024-03-01'}")); // a lab's record
        // The new vaccine row's id is read from data.uservaccine.id and passed to the next call.
        String vaccine = post("api/user/adduservaccine", "vaccine_id=3&total_dose=1&date_injection=2024-01-10&is_completed=1&user_id=" + user.id)
                .getAsJsonObject("uservaccine").get("id").getAsString();
        // Marks the vaccine for display on home. The later assertion that rvVaccines holds exactly
        // one item rests on this.
        post("api/user/singlehomepageuservaccine", "is_show_home=1&uservaccine_id=" + vaccine);
        // The open check-in is what gives the PENDING status and its pending color asserted below.
        post("api/user/checkin", "qr_code=" + WAREHOUSE + "&user_id=" + user.id);

        MainHomeActivity home = home();
        assertEquals("Dana Ash", text(home.findViewById(R.id.tvName)));
        assertStatus(home.findViewById(R.id.tvPassOrFail), "PENDING", R.color.pending);
        assertEquals(color(R.color.colorFail), ((TextView) home.findViewById(R.id.tvQuestionIssueDate)).getCurrentTextColor());
        assertStatus(home.findViewById(R.id.tvCovidTestExpDate), "03/04/2024", R.color.colorFail);
        // Index 0 of rvPeopleList is the only person added, so its row is read directly.
        RecyclerView vaccines = home.findViewById(R.id.rvVaccines), people = home.findViewById(R.id.rvPeopleList);
        assertEquals(1, vaccines.getAdapter().getItemCount());
        assertEquals("Jcovden (Janssen)", text(vaccines.getChildAt(0).findViewById(R.id.tvVaccineName)));
        View row = people.getChildAt(0);
        assertEquals("Kim Ash", text(row.findViewById(R.id.tvPersonName)));
        assertEquals("PENDING", text(row.findViewById(R.id.tvCheckinStatus)));
        assertEquals(color(R.color.black), ((TextView) row.findViewById(R.id.tvQuestionDate)).getCurrentTextColor());

        // The privacy icon is expected to start PrivacyActivity and to pass the signed-in user's
        // id as the "userId" extra.
        home.findViewById(R.id.ivPrivacy).performClick();
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(user.id, privacy.getStringExtra("userId"));
    }

    @Test
    public void tappingTheProfilePictureOfAProfileWithoutOneOpensNothing() throws Exception {
        TestSupport.signedIn("nopic@example.com", "secret1", "Noel", "Pick");
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The stored profile is rewritten before home() builds the activity, so the activity reads
        // a profile that has no profile_image_url key at all.
        JsonObject profile = JsonParser.parseString(Sp_Get_Store_Data.getStringData(app, SharedPreferenceKeys.UserProfile.toString())).getAsJsonObject();
        profile.remove("profile_image_url"); // a profile stored with no picture URL at all
        Sp_Get_Store_Data.storeStringData(profile.toString(), SharedPreferenceKeys.UserProfile.toString(), app);
        MainHomeActivity home = home();
        // The latest dialog is captured before the tap. If the tap showed any new dialog, the
        // equality check after it would fail.
        Dialog shown = dialog();
        home.findViewById(R.id.ivProfilePic).performClick();
        assertEquals(shown, dialog());
    }

    @Test
    public void drawerItemsOpenTheirScreensBellNotificationsBroadcastGreetsBackGoesHomeThenLeaves() throws Exception {
        TestSupport.signedIn("shell@example.com", "secret1", "Sol", "Bay");
        MainHomeActivity home = home();
        // Reads the private field "result" by reflection, so renaming that field in
        // MainHomeActivity breaks this test.
        Drawer drawer = ReflectionHelpers.getField(home, "result");
        // Drawer positions 0 to 10 must map, in this order, to these eleven fragment class names.
        String[] screens = {"HomeFragment", "AddPersonToAccountFragment", "FindTestCenterFragment", "NotificationFragment",
                "ProfileFragment", "EmployerInformation", "VitalsFragmentNew", "ScheduleFragment", "SettingFragment",
                "AboutFragment", "InformationFragment"};
        for (int i = 0; i < screens.length; i++) {
            drawer.setSelectionAtPosition(i);
            // An always-true condition, used so that the fragment change triggered by the
            // selection can land before screen() reads flContent.
            TestSupport.waitFor(() -> true);
            assertEquals(screens[i], screen(home));
        }
        home.findViewById(R.id.ivNotification).performClick();
        TestSupport.waitFor(() -> screen(home).equals("NotificationFragment"));

        String profile = Sp_Get_Store_Data.getStringData(home, SharedPreferenceKeys.UserProfile.toString());
        // Swaps the quoted first name as raw text in the stored JSON. This works only if the
        // stored profile contains exactly "Sol" as a quoted value.
        Sp_Get_Store_Data.storeStringData(profile.replace("\"Sol\"", "\"Solveig\""), SharedPreferenceKeys.UserProfile.toString(), home);
        // A SERVICE_RESULT broadcast whose message is "profile" is expected to make the drawer
        // header reread the stored profile and greet with the new first name.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(Common.SERVICE_RESULT).putExtra(Common.SERVICE_MESSAGE, "profile"));
        TestSupport.waitFor(() -> text(drawer.getStickyHeader().findViewById(R.id.tvHeaderName)).equals("Hi Solveig Bay"));
        assertEquals("Version 1.0.41", text(drawer.getStickyFooter().findViewById(R.id.tvVersion)));

        // The first back press leaves NotificationFragment for HomeFragment. The second, pressed
        // on home, is expected to finish the activity.
        home.onBackPressed();
        TestSupport.waitFor(() -> screen(home).equals("HomeFragment"));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void screensTheSystemRecreatesComeBackWithTheirHost() throws Exception {
        TestSupport.signedIn("again@example.com", "secret1", "Ava", "Gain");
        MainHomeActivity home = home();
        // Each fragment is built with the live activity passed to its constructor. The test checks
        // that after recreation the host falls back to HomeFragment.
        for (Fragment screen : new Fragment[]{new HomeFragment(home), new AddPersonToAccountFragment(home),
                new VitalsFragmentNew(home, "ProfileFragment", ""), new QuestionnaireFragment(home, "ProfileFragment", "", "", ""),
                new VitalsFragment(home, "ProfileFragment", "")}) {
            // commitNow makes the replacement synchronous, so the chosen screen is in flContent
            // before recreation. controller.get() is used because recreate() swaps in a new
            // activity instance.
            controller.get().getSupportFragmentManager().beginTransaction().replace(R.id.flContent, screen).commitNow();
            waitForHome();
            controller.recreate(); // as on rotation: the fragment manager brings the screen back first
            waitForHome();
            assertEquals("HomeFragment", screen(controller.get()));
        }
    }

    @Test
    public void screensLeftBeforeTheirRequestAnswersOrFailsShowNothing() throws Exception {
        TestSupport.signedIn("gone@example.com", "secret1", "Gil", "Lane");
        // null stands for home's own startup request. Every other entry is a drawer label, turned
        // into a position through getNavigationItems(), so each label must match that list
        // exactly.
        for (String item : new String[]{null, "Home", "Add Person To Account", "Notifications", "Employer Information", "Work Schedule", "Vitals"}) {
            // A local controller that this loop destroys itself. It is separate from the field, so
            // tearDown never sees it.
            ActivityController<MainHomeActivity> left = Robolectric.buildActivity(MainHomeActivity.class);
            // For drawer items, home first finishes loading with the monitor free, so that only
            // the item's request is the one held back.
            if (item != null) {
                left.setup();
                waitForHome();
            }
            synchronized (backend) { // the screen's request is held back until the user has left
                if (item == null) {
                    left.setup(); // home's own request, answered after the user left
                } else {
                    Drawer drawer = ReflectionHelpers.getField(left.get(), "result");
                    drawer.setSelectionAtPosition(Arrays.asList(left.get().getNavigationItems()).indexOf(item));
                    TestSupport.waitFor(() -> true);
                }
                left.pause().stop().destroy();
                // Cancels every in-flight call on the client behind ApiClient, so each held drawer
                // request fails instead of being answered. The cast assumes the Retrofit call
                // factory is an OkHttpClient.
                if (item != null) ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher().cancelAll(); // then the connection drops
            }
            // After the screen is gone, the newest dialog, such as a progress dialog, must end up
            // not showing.
            TestSupport.waitFor(() -> !dialog().isShowing());
        }
    }

    @Test
    public void myQrShowsTheUsersQrAndAPersonRowShowsTheirs() throws Exception {
        Store.User user = TestSupport.signedIn("qr@example.com", "secret1", "Quinn", "Ray");
        Store.User kid = person("Kai Ray");
        MainHomeActivity home;
        synchronized (backend) { // the home data is held back until the tap
            // The activity is built while the monitor is held, so its home data has not yet
            // arrived when the QR icon is tapped. That tap is expected to produce the "No Qr
            // Found" toast.
            home = (controller = Robolectric.buildActivity(MainHomeActivity.class)).setup().get();
            home.findViewById(R.id.ivQrCode).performClick();
        }
        assertEquals("No Qr Found", ShadowToast.getTextOfLatestToast());
        // Runs once the monitor is released, letting the held home data arrive before the second
        // tap.
        waitForHome();

        home.findViewById(R.id.ivQrCode).performClick();
        // tvShow in the QR popup opens the dialog that holds the user's QR image. dialog() returns
        // that new dialog from here on.
        dialog().findViewById(R.id.tvShow).performClick();
        // The rendered bitmap is decoded back to text and compared with the user's stored
        // user_qr_value.
        assertEquals(user.field("user_qr_value"), decode(dialog().findViewById(R.id.ivMyQR)));
        dialog().findViewById(R.id.btnClose).performClick();
        ((RecyclerView) home.findViewById(R.id.rvPeopleList)).getChildAt(0).findViewById(R.id.ivQR).performClick();
        assertEquals(kid.field("user_qr_value"), decode(dialog().findViewById(R.id.ivMyQR)));
    }

    @Test
    public void scanningAFacilityQrChecksInAsksInsuranceEmitsToTheFacilityAndASecondScanChecksOut() throws Exception {
        Store.User user = TestSupport.signedIn("scan@example.com", "secret1", "Sky", "Lane");
        // Camera permission is granted up front so the scan flow reaches the scanner activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainHomeActivity home = home();
        scan(home, WAREHOUSE, true);
        // After the first check-in, the newest dialog is expected to be the insurance question
        // listing facilities to always allow.
        Dialog insurance = dialog();
        ((RecyclerView) insurance.findViewById(R.id.rvCheckinInsuranceAllow)).getChildAt(0).findViewById(R.id.cbAllwaysAllow).performClick();
        insurance.findViewById(R.id.tvSubmit).performClick();
        // Waits for the status summary dialog that follows the insurance answer.
        TestSupport.waitFor(() -> dialog().findViewById(R.id.tvMyStatys) != null);
        assertEquals("Status : PENDING", text(dialog(), R.id.tvMyStatys));
        // The always-allow choice must land as the newest row of that table, carrying the user's
        // id.
        List<JsonObject> always = backend.store.table(HomeRoutes.ALWAYS_ALLOW);
        assertEquals(user.id, always.get(always.size() - 1).get("user_id").getAsString());
        // The check-in must also be emitted over the socket, as JSON carrying the user's id.
        TestSupport.waitFor(() -> socket.received.stream().anyMatch(s -> s.contains("\"user_id\":\"" + user.id + "\"")));
        dialog().findViewById(R.id.btnClear).performClick();

        // A second scan at the same facility checks the user out instead of checking in again.
        scan(home, WAREHOUSE, false);
        assertEquals("Successfully Checkout", ShadowToast.getTextOfLatestToast());
        scan(home, WAREHOUSE, false); // always allowed now: no insurance question, the summary at once
        assertEquals("Status : PENDING", text(dialog(), R.id.tvMyStatys));
        // An empty scan result is expected to be rejected with the invalid-code toast.
        scan(home, "", false);
        assertEquals("Invalid QrCode", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facilityAcceptRejectAndUndoReachTheUserAndHomeRefreshes() throws Exception {
        Store.User user = TestSupport.signedIn("live@example.com", "secret1", "Lee", "Vale");
        MainHomeActivity home = home();
        // Waits until the user's socket is registered with the server, because the facility events
        // below are delivered only to registered users.
        TestSupport.waitFor(() -> socket.users.containsKey(user.id));
        String id = post("api/user/checkin", "qr_code=" + OFFICE + "&user_id=" + user.id)
                .getAsJsonObject("mycheckin").get("checkin_id").getAsString();
        TextView status = home.findViewById(R.id.tvPassOrFail);

        // socket.facility returns the message it sent. The app is expected to show that message in
        // an AlertDialog and to switch the status to PASSED.
        String body = socket.facility("accept", id, "", "");
        TestSupport.waitFor(() -> text(status).equals("PASSED"));
        assertEquals(body, text(alert(), android.R.id.message));
        assertStatus(status, "PASSED", R.color.colorPass);
        // A reject carries a failure category and a reason. An undo is expected to return the
        // status to PENDING.
        socket.facility("reject", id, "questionary", "No mask");
        TestSupport.waitFor(() -> text(status).equals("NO PASS"));
        assertStatus(status, "NO PASS", R.color.colorFail);
        socket.facility("undo", id, "", "");
        TestSupport.waitFor(() -> text(status).equals("PENDING"));
    }

    @Test
    public void failIconShowsTheFacilityPolicyAndTheFailedCheckForTheUserAndForAPerson() throws Exception {
        Store.User user = TestSupport.signedIn("fail@example.com", "secret1", "Fay", "Moss");
        person("Finn Moss");
        post("api/user/checkin", "qr_code=" + WAREHOUSE + "&user_id=" + user.id);
        // Only check-ins made under this user are changed. The user's own row fails on vitals and
        // the person's row on the questionnaire, so each popup shows a different error.
        for (JsonObject row : backend.store.table(HomeRoutes.CHECKINS)) {
            if (!row.get("main_user_id").getAsString().equals(user.id)) continue;
            boolean own = row.get("user_id").getAsString().equals(user.id);
            socket.facility("reject", row.get("id").getAsString(), own ? "vital" : "questionary", own ? "Temp too high" : "Questionnaire expired");
        }
        MainHomeActivity home = home();
        home.findViewById(R.id.ivFailReason).performClick();
        Dialog policy = dialog();
        assertEquals("Fay Moss", text(policy, R.id.tvUserName));
        assertEquals("Riverside Warehouse North", text(policy, R.id.tvBusinessName));
        assertEquals("90-140 (Req)", text(policy, R.id.tvBPS));
        assertEquals("greater than 100.4 (Req)", text(policy, R.id.tvTemp));
        assertEquals("less than 94% (Opt)", text(policy, R.id.tvO2sat));
        assertEquals("Name : Comirnaty (Pfizer-BioNTech), Spikevax (Moderna), Jcovden (Janssen)", text(policy, R.id.tvPopupVacName));
        assertEquals("Temp too high", text(policy, R.id.tvVitalError));
        // With only a vitals failure, the questionnaire error line is hidden and the temperature
        // row is colored as failed.
        assertEquals(View.GONE, policy.findViewById(R.id.tvQuestError).getVisibility());
        assertEquals(color(R.color.colorFail), ((TextView) policy.findViewById(R.id.tvTemp)).getCurrentTextColor());
        policy.findViewById(R.id.btnOk).performClick();

        ((RecyclerView) home.findViewById(R.id.rvPeopleList)).getChildAt(0).findViewById(R.id.ivFailReasonPerson).performClick();
        // Waits for a dialog other than the closed policy popup that has a name field. The
        // person's popup may appear only after its own request completes.
        TestSupport.waitFor(() -> dialog() != policy && dialog().findViewById(R.id.tvUserName) != null);
        assertEquals("Finn Moss", text(dialog(), R.id.tvUserName));
        assertEquals("Questionnaire expired", text(dialog(), R.id.tvQuestError));
    }

    private MainHomeActivity home() throws Exception {
        // Stores the controller in the field for tearDown. setup() runs the activity through
        // create, start and resume.
        MainHomeActivity home = (controller = Robolectric.buildActivity(MainHomeActivity.class)).setup().get();
        waitForHome();
        return home;
    }

    private static void waitForHome() throws Exception {
        // This needs some dialog to exist. Home's startup progress dialog is what satisfies it
        // once dismissed.
        TestSupport.waitFor(() -> dialog() != null && !dialog().isShowing()); // home's requests show a progress dialog
    }

    /** A person added to the signed-in user's account and shown on home, through the backend's own endpoints. */
    private Store.User person(String name) throws Exception {
        // Splits the name at its space, so "Kim Ash" becomes first_name=Kim&last_name=Ash. A name
        // without a space sends no last_name field.
        String id = post("api/user/addsubuser", "type=minor&first_name=" + name.replace(" ", "&last_name=")).get("user_id").getAsString();
        // Marks the new person for display on home. Without this, rows in rvPeopleList would not
        // be expected to include them.
        post("api/user/homepagesubuser", "sub_user_ids=" + id);
        return backend.store.userById(id);
    }

    /**
     * Sends a raw form body with the stored bearer token on a fresh OkHttpClient, so cancelling
     * ApiClient's calls never affects it. Values are not URL-encoded, so a value containing & or =
     * would split the form.
     */
    private JsonObject post(String path, String form) throws Exception {
        Request request = new Request.Builder().url(Common.baseUrl + path).header("Authorization", token())
                .post(RequestBody.create(MediaType.get("application/x-www-form-urlencoded"), form)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // Returns only the "data" object of the reply. try-with-resources closes the response
            // after the body is read.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** QR icon, Scan (the information popup the first time), then the scanner the app started for its result, handed the text as the camera's callback would. */
    private static void scan(MainHomeActivity home, String text, boolean first) throws Exception {
        home.findViewById(R.id.ivQrCode).performClick();
        dialog().findViewById(R.id.tvScan).performClick();
        if (first) dialog().findViewById(R.id.btnAllow).performClick();
        TestSupport.waitFor(() -> true);
        // Consumes the next activity started for a result and checks that it is the scanner.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(QrCodeScannActivity.class.getName(), started.intent.getComponent().getClassName());
        QrCodeScannActivity scanner = Robolectric.buildActivity(QrCodeScannActivity.class, started.intent).setup().get();
        // Gives the scanner's beep player media info, so playing the sound does not fail under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0)); // the beep
        // The scanner's private "callback" field is read by reflection and fed a QR_CODE result,
        // just as the camera would deliver it.
        BarcodeCallback callback = ReflectionHelpers.getField(scanner, "callback");
        callback.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        // Hands the scanner's result code and intent back to home, as Android does when the
        // scanner finishes.
        shadowOf(home).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        TestSupport.settle();
    }

    private static String decode(ImageView view) throws Exception {
        // The ImageView must hold a BitmapDrawable, otherwise this cast throws.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // QRCodeReader.decode throws if no QR code can be found in the pixels.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    private static String screen(MainHomeActivity home) {
        // The simple class name of whatever fragment currently fills flContent. This throws if
        // flContent is empty.
        return home.getSupportFragmentManager().findFragmentById(R.id.flContent).getClass().getSimpleName();
    }

    private static Dialog dialog() {
        // The most recently created dialog, which is null before any dialog exists.
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog alert() {
        // The last AlertDialog shown, skipping later dialogs of other types. get() throws if no
        // AlertDialog was ever shown.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).reduce((first, last) -> last).get();
    }

    private static String text(Dialog dialog, int id) {
        return text(dialog.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void assertStatus(TextView status, String text, int color) {
        assertEquals(text, text(status));
        assertEquals(color(color), status.getCurrentTextColor());
    }

    private static int color(int id) {
        // Resolves a color resource to its ARGB value so it can be compared with
        // getCurrentTextColor().
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    private static String token() {
        // Reads the token that TestSupport.signedIn left in shared preferences, so post() calls
        // made before that token is stored would send an empty bearer.
        return "Bearer " + Sp_Get_Store_Data.getStringData(RuntimeEnvironment.getApplication(), SharedPreferenceKeys.mtoken.toString());
    }
}
