/*
 * Robolectric tests that drive the registration and people screens end to end against a local
 * backend that setUp starts anew for each test. The main path signs up through the API, types the
 * mailed code into the OTP screen, answers the terms dialog, walks the ProfileActivity wizard tab
 * by tab through consent and plan choice, then signs in and checks the home greeting. Other tests
 * jump between wizard tabs with onButtonClicked, recreate or destroy the wizard, and add, list,
 * open and delete people from the home drawer. The helpers wizard, page and next hold the wizard
 * rules: the terms dialog comes first, each tab holds its own buttons, and a click only counts
 * once the pager shows the expected tab.
 */
package com.zaltadex.hci;

import static com.zaltadex.hci.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.zaltadex.hci.Activity.AddPerson.AddPersonHippaConsentActivity;
import com.zaltadex.hci.Activity.AddPerson.AddedPersonReasonActivity;
import com.zaltadex.hci.Activity.Home.MainHomeActivity;
import com.zaltadex.hci.Activity.Registration.ProfileActivity;
import com.zaltadex.hci.Activity.Registration.SignInActivity;
import com.zaltadex.hci.Activity.Registration.VerifyOtpActivity;
import com.zaltadex.hci.Activity.Settings.ChoosePlanActivity;
import com.zaltadex.hci.Adapter.Profile.TabProfileAdapter;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Common;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import hci.stub.backend.Backend;
import hci.stub.backend.PeopleRoutes;
import hci.stub.backend.Store;

/** Issue 6: the registration wizard, HIPAA consent, choose plan, adding a person and the people list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegistrationJobsTest {
    /**
     * Set anew by each setUp; tests read sent OTP codes and stored rows from it.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.start();
    }

    @Test
    public void registrationRunsEveryTabToSignInAndHomeShowsTheName() throws Exception {
        // Signs up through the API directly, so the user id from the backend can be handed to the
        // OTP screen.
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        String id = api.signup("riley@example.com", "Secret123", "Secret123").execute().body().getData().getId();
        // The extras carry the sign-up route and the same credentials, so the OTP screen can
        // finish this user's sign-up.
        Intent otpIntent = new Intent(RuntimeEnvironment.getApplication(), VerifyOtpActivity.class).putExtra("commingFrom", "SignUp")
                .putExtra("email", "riley@example.com").putExtra("pwd", "Secret123").putExtra("userId", id);
        VerifyOtpActivity otp = Robolectric.buildActivity(VerifyOtpActivity.class, otpIntent).setup().get();
        // The backend keeps the last code it issued per email and purpose, here "verify_user".
        String code = backend.latestOtp("riley@example.com", "verify_user");
        // Six one-character boxes: a code "123456" puts "1" in eT1 through "6" in eT6. No submit
        // button is clicked, so the wait below depends on the screen acting once the boxes are
        // filled.
        int[] fields = {R.id.eT1, R.id.eT2, R.id.eT3, R.id.eT4, R.id.eT5, R.id.eT6};
        for (int i = 0; i < 6; i++) ((TextView) otp.findViewById(fields[i])).setText(code.substring(i, i + 1));
        waitFor(otp::isFinishing);
        // Verification opens the wizard, which first shows the terms dialog; declining it must
        // close the wizard.
        ProfileActivity declined = TestSupport.next(ProfileActivity.class);
        terms(R.id.btnDontAllow);
        assertTrue(declined.isFinishing());

        // Builds the wizard again from the declined one's intent, so the terms dialog can be
        // answered with Allow this time.
        ProfileActivity wizard = Robolectric.buildActivity(ProfileActivity.class, declined.getIntent()).setup().get();
        terms(R.id.btnAllow);
        fill(wizard, "Riley", "Quinn", "04/12/1990");
        ((TextView) page(wizard, R.id.etPhoneNumber)).setText("5550100");
        // Tab indices run from 0. Tab 2 is the consent tab, and its text must name the user from
        // the first tab.
        next(wizard, R.id.btnNext, 1);
        next(wizard, R.id.btnNext, 2);
        waitFor(() -> shown(wizard, R.id.tvHippaConsent).contains("Riley Quinn"));
        // Accept on the consent tab only moves on while this box is ticked.
        page(wizard, R.id.cbAgree).performClick();
        next(wizard, R.id.btnAccept, 3);
        next(wizard, R.id.btnNext, 4);
        // No plan tile was clicked on tab 4, so Save must store "Free".
        next(wizard, R.id.btnSave, 5);
        assertEquals("Free", Sp_Get_Store_Data.getStringChoosePlan(wizard, SharedPreferenceKeys.choosePlane.toString()));
        // Advances the main looper one second and runs the tasks due in that time, so posted UI
        // work is drawn before the screenshot.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSupport.screenshot(wizard, "registration-covid-vaccine");
        // Next on the last tab ends registration and opens sign-in.
        page(wizard, R.id.btnNext).performClick();
        assertEquals("Successfully registered", ShadowToast.getTextOfLatestToast());

        SignInActivity signIn = TestSupport.next(SignInActivity.class);
        ((TextView) signIn.findViewById(R.id.etUserName)).setText("riley@example.com");
        ((TextView) signIn.findViewById(R.id.etPassword)).setText("Secret123");
        signIn.findViewById(R.id.btnSignIn).performClick();
        waitFor(signIn::isFinishing);
        MainHomeActivity home = TestSupport.next(MainHomeActivity.class);
        // The greeting is "Hi " followed by the first and last names given in the wizard.
        waitFor(() -> "Hi Riley Quinn".equals(((TextView) home.findViewById(R.id.tvHeaderName)).getText().toString()));
    }

    @Test
    public void hipaaConsentShowsTheUsersTextAndAcceptsOnlyWhileTicked() throws Exception {
        ProfileActivity wizard = wizardOf(TestSupport.signedIn("casey@example.com", "Secret123", "Casey", "Park"));
        // Steps through tab 1 to the consent tab instead of jumping, with a wait between the two
        // moves.
        wizard.onButtonClicked(1);
        // The condition already holds, so this call only does what waitFor does around its first
        // check.
        waitFor(() -> true);
        wizard.onButtonClicked(2);
        waitFor(() -> shown(wizard, R.id.tvHippaConsent).contains("Casey Park"));
        // Ticking the box toggles Accept on and off. After the third click the box is ticked
        // again, so Accept can move to tab 3.
        View accept = page(wizard, R.id.btnAccept), agree = page(wizard, R.id.cbAgree);
        assertFalse(accept.isEnabled());
        agree.performClick();
        assertTrue(accept.isEnabled());
        agree.performClick();
        assertFalse(accept.isEnabled());
        agree.performClick();
        next(wizard, R.id.btnAccept, 3);
    }

    @Test
    public void consentLoadsWhenItsTabIsTappedFromADistantTab() throws Exception {
        ProfileActivity wizard = wizardOf(TestSupport.signedIn("tara@example.com", "Secret123", "Tara", "Bell"));
        // Jumps from the first tab straight to the consent tab, passing over tab 1; the consent
        // text must still load.
        wizard.onButtonClicked(2);
        waitFor(() -> shown(wizard, R.id.tvHippaConsent).contains("Tara Bell"));
    }

    @Test
    public void wizardComesBackAfterRecreation() throws Exception {
        // Keeps the controller so the activity can be recreated after visiting tabs 1 and 5.
        ActivityController<ProfileActivity> controller = wizard(TestSupport.signedIn("noor@example.com", "Secret123", "Noor", "Vance"));
        controller.get().onButtonClicked(1);
        waitFor(() -> true);
        controller.get().onButtonClicked(5);
        waitFor(() -> true);
        controller.recreate();
        // After recreate the controller holds a new activity instance, so the old reference is not
        // used.
        ProfileActivity wizard = controller.get();
        wizard.onButtonClicked(2);
        // Reads the activity's view directly rather than through page, so the check does not
        // depend on the recreated adapter's fragments.
        waitFor(() -> ((TextView) wizard.findViewById(R.id.tvHippaConsent)).getText().toString().contains("Noor Vance"));
    }

    @Test
    public void consentAnswerThatArrivesAfterLeavingIsDropped() throws Exception {
        ActivityController<ProfileActivity> controller = wizard(TestSupport.signedIn("ivy@example.com", "Secret123", "Ivy", "Lane"));
        ProfileActivity wizard = controller.get();
        wizard.onButtonClicked(1);
        waitFor(() -> true);
        wizard.onButtonClicked(2);
        waitFor(() -> shown(wizard, R.id.tvHippaConsent).contains("Ivy Lane"));
        // Accepts consent and waits until no dialog is left showing before the next request is
        // sent.
        wizard.onButtonClicked(3);
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // Port 0 makes the system choose a free port.
        try (ServerSocket silent = new ServerSocket(0)) { // takes the request, answers nothing; closing it fails the call
            Common.baseUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            // Reopening the consent tab sends its request to the socket that never answers. The
            // wizard is then destroyed while that request is still open.
            wizard.onButtonClicked(2);
            controller.pause().stop().destroy();
        }
        // After the socket closes and the call fails, no dialog may be showing for the destroyed
        // wizard.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void chosenPlanIsSavedAndShownBySettings() throws Exception {
        ProfileActivity wizard = wizardOf(TestSupport.signedIn("drew@example.com", "Secret123", "Drew", "Hale"));
        wizard.onButtonClicked(4);
        // Picks the Individual tile before Save, in place of the default plan.
        page(wizard, R.id.lLIndividual).performClick();
        next(wizard, R.id.btnSave, 5);
        assertEquals("Individual", Sp_Get_Store_Data.getStringChoosePlan(wizard, SharedPreferenceKeys.choosePlane.toString()));
        // Settings opens fresh and reads the stored plan: the Individual label turns white and the
        // Free tile is disabled.
        ChoosePlanActivity settings = Robolectric.buildActivity(ChoosePlanActivity.class).setup().get();
        assertEquals(Color.WHITE, ((TextView) settings.findViewById(R.id.tvIndividual)).getCurrentTextColor());
        assertFalse(settings.findViewById(R.id.lLFree).isEnabled());
    }

    @Test
    public void addingAPersonRunsTheTabsToTheirConsentAndLists() throws Exception {
        TestSupport.signedIn("erin@example.com", "Secret123", "Erin", "Cole");
        // Keeps the controller so home can be paused and resumed later to reload its list.
        ActivityController<MainHomeActivity> controller = Robolectric.buildActivity(MainHomeActivity.class).setup();
        MainHomeActivity home = controller.get();
        clickText(home.getWindow().getDecorView(), "Add Person To Account");
        // With no people on the account, the drawer page shows its empty view.
        waitFor(() -> home.findViewById(R.id.lLNoUser) != null && home.findViewById(R.id.lLNoUser).isShown());
        home.findViewById(R.id.ivAddButton).performClick();
        AddedPersonReasonActivity reason = TestSupport.next(AddedPersonReasonActivity.class);
        // Next with no reason chosen is refused with a toast and stays on the screen.
        reason.findViewById(R.id.btnNext).performClick();
        assertEquals("Please Select Any Reason", ShadowToast.getTextOfLatestToast());
        reason.findViewById(R.id.lLMinor).performClick();
        reason.findViewById(R.id.btnNext).performClick();

        ProfileActivity wizard = TestSupport.next(ProfileActivity.class);
        fill(wizard, "Milo", "Cole", "06/01/2015");
        // Moves from tab 0 to tab 4 one btnNext at a time. Each call settles first, so every tab's
        // load finishes before its button is clicked.
        for (int tab = 1; tab <= 4; tab++) next(wizard, R.id.btnNext, tab);
        // Next on the last tab hands over to the consent screen for the new person and closes the
        // wizard.
        page(wizard, R.id.btnNext).performClick();
        AddPersonHippaConsentActivity consent = TestSupport.next(AddPersonHippaConsentActivity.class);
        // The consent text joins the person's name with the reason chosen earlier (minor).
        waitFor(() -> ((TextView) consent.findViewById(R.id.tvHippaConsent)).getText().toString().contains("Milo Cole, a minor"));
        assertTrue(wizard.isFinishing());

        // Pausing and resuming home makes the people list show the person just added.
        controller.pause().resume();
        waitFor(() -> home.findViewById(R.id.tvPersonName) != null);
        assertEquals("Milo Cole", ((TextView) home.findViewById(R.id.tvPersonName)).getText().toString());
    }

    @Test
    public void peopleListChoosesHomePeopleOpensAndDeletesAPerson() throws Exception {
        Store.User main = TestSupport.signedIn("finn@example.com", "Secret123", "Finn", "Ray");
        // The saved token, prefixed with "Bearer ", authorizes the direct API call.
        String bearer = "Bearer " + Sp_Get_Store_Data.getStringData(RuntimeEnvironment.getApplication(), SharedPreferenceKeys.mtoken.toString());
        // Adds one minor to the account through the API. Empty parts leave fields blank, and null
        // passes no image part.
        ApiClient.getClient().create(ApiInterface.class).addDemographicSubUser(bearer, part("Nora"), part("Ray"), part(""),
                part("2012-03-04"), part("US"), part("1"), part(""), part(""), part("minor"), null).execute();
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        View decor = home.getWindow().getDecorView();
        clickText(decor, "Add Person To Account");
        waitFor(() -> home.findViewById(R.id.cBPerson) != null);
        assertEquals("Nora Ray", ((TextView) home.findViewById(R.id.tvPersonName)).getText().toString());
        // Ticks the person and applies; Apply must report success and its button leave the screen,
        // while the person stays listed.
        home.findViewById(R.id.cBPerson).performClick();
        home.findViewById(R.id.btnApply).performClick();
        waitFor(() -> "Update successfully".equals(ShadowToast.getTextOfLatestToast()) && home.findViewById(R.id.btnApply) == null);
        waitFor(() -> home.findViewById(R.id.tvPersonName) != null);
        assertEquals("Nora Ray", ((TextView) home.findViewById(R.id.tvPersonName)).getText().toString());

        clickText(decor, "Add Person To Account");
        waitFor(() -> home.findViewById(R.id.cBPerson) != null);
        TestSupport.screenshot(home, "people-list");
        // Tapping the row opens that person in the wizard, loaded with their first name and all
        // six tabs.
        home.findViewById(R.id.lLItem).performClick();
        ProfileActivity person = TestSupport.next(ProfileActivity.class);
        waitFor(() -> shown(person, R.id.etFirstName).equals("Nora"));
        assertEquals(6, ((ViewPager) person.findViewById(R.id.viewPager)).getAdapter().getCount());
        // Deleting from the still-live home list must empty both the screen list and the backend's
        // people for the main user.
        home.findViewById(R.id.lLDelete).performClick();
        waitFor(() -> home.findViewById(R.id.lLNoUser).isShown());
        assertTrue(PeopleRoutes.people(backend.store, main.id).isEmpty());
    }

    @Test
    public void peopleListRowReusedForAPersonWithoutPictureShowsTheDefaultAvatar() throws Exception {
        TestSupport.signedIn("pics@example.com", "Secret123", "Pia", "Cole");
        String bearer = "Bearer " + Sp_Get_Store_Data.getStringData(RuntimeEnvironment.getApplication(), SharedPreferenceKeys.mtoken.toString());
        for (String first : new String[]{"Kim", "Ray"}) {
            // Creates two minors, Kim and Ray, and keeps each new user id so the stored profile
            // can be edited below.
            String id = ApiClient.getClient().create(ApiInterface.class).addDemographicSubUser(bearer, part(first), part("Cole"), part(""),
                    part("2012-03-04"), part("US"), part("1"), part(""), part(""), part("minor"), null).execute().body().getData().getUser_id();
            // Sets the picture directly in the store because the API call sends none. Kim gets a
            // picture and Ray an explicit JSON null.
            backend.store.userById(id).profile.add("profile_image_url", first.equals("Ray") ? JsonNull.INSTANCE
                    : new JsonPrimitive(TestSupport.picture()));
        }
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        clickText(home.getWindow().getDecorView(), "Add Person To Account");
        waitFor(() -> home.findViewById(R.id.rvAddPerson) != null && ((RecyclerView) home.findViewById(R.id.rvAddPerson)).getChildCount() == 2);
        RecyclerView list = home.findViewById(R.id.rvAddPerson);
        // Child 0 is expected to be Kim's row, the one with a picture, as the wait below checks.
        ImageView avatar = list.getChildAt(0).findViewById(R.id.ivPerson);
        waitFor(() -> TestSupport.shows(avatar, 8));
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 1);
        assertFalse(TestSupport.shows(avatar, 8));
    }

    /**
     * Builds one multipart form field from a string. OkHttp encodes it as UTF-8 because the form
     * media type names no charset.
     */
    private static RequestBody part(String value) {
        return RequestBody.create(MultipartBody.FORM, value);
    }

    /** The "Profile" wizard of a signed-in user, past its terms dialog. */
    private static ActivityController<ProfileActivity> wizard(Store.User user) {
        // Opens the wizard on the "Profile" route. The password is fixed, so callers must have
        // signed the user in with "Secret123".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("comingFrom", "Profile")
                .putExtra("email", user.email()).putExtra("pwd", "Secret123").putExtra("userId", user.id);
        // setup() runs create, start and resume, so the terms dialog is already showing when it is
        // answered.
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class, intent).setup();
        terms(R.id.btnAllow);
        return controller;
    }

    private static ProfileActivity wizardOf(Store.User user) {
        return wizard(user).get();
    }

    /** Answers the terms dialog that the "Profile" wizard shows first. */
    private static void terms(int button) {
        // Looks at every dialog Robolectric has recorded. Only one that is still showing and holds
        // the button gets clicked, so dialogs dismissed earlier are skipped. If there is no match,
        // nothing happens.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(button) != null) dialog.findViewById(button).performClick();
        }
    }

    /** A view of the tab on show (every tab holds its own btnNext). */
    private static View page(ProfileActivity wizard, int id) {
        ViewPager pager = wizard.findViewById(R.id.viewPager);
        // Reads the view of the fragment the adapter returns for the current position. This relies
        // on that fragment already having its view, since a null view would throw here.
        return ((TabProfileAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(id);
    }

    private static void fill(ProfileActivity wizard, String first, String last, String birthDate) {
        ((TextView) page(wizard, R.id.etFirstName)).setText(first);
        ((TextView) page(wizard, R.id.etLastName)).setText(last);
        ((TextView) page(wizard, R.id.etBirthDate)).setText(birthDate);
    }

    private static String shown(ProfileActivity wizard, int id) {
        return ((TextView) page(wizard, id)).getText().toString();
    }

    /** Clicks the button of the tab on show, once its own load is in, and waits for the wizard to move to tab {@code to}. */
    private static void next(ProfileActivity wizard, int button, int to) throws InterruptedException {
        // Lets the shown tab's own load finish first, so the click is not lost while that load is
        // pending.
        TestSupport.settle();
        page(wizard, button).performClick();
        ViewPager pager = wizard.findViewById(R.id.viewPager);
        // Returns only once the pager has moved to the target index.
        waitFor(() -> pager.getCurrentItem() == to);
    }

    /** Clicks the clickable view that holds a TextView with this text (e.g. a drawer item). */
    private static boolean clickText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled or editable text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Climbs from the matching text to the nearest view, itself included, that has a click
            // listener, which is typically the row holding the label.
            View target = view;
            while (!target.hasOnClickListeners()) target = (View) target.getParent();
            return target.performClick();
        }
        // Searches depth first in child order and stops at the first match; returns false when no
        // view in the tree has the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
