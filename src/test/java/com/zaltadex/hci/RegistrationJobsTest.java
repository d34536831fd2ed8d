package com.zaltadex.hci;

import static com.zaltadex.hci.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.shadows.ShadowToast;

import hci.stub.backend.Backend;
import hci.stub.backend.Store;

/** Issue 6: the registration wizard, HIPAA consent, choose plan, adding a person and the people list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegistrationJobsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.start();
    }

    @Test
    public void registrationRunsEveryTabToSignInAndHomeShowsTheName() throws Exception {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        String id = api.signup("riley@example.com", "Secret123", "Secret123").execute().body().getData().getId();
        Intent otpIntent = new Intent(RuntimeEnvironment.getApplication(), VerifyOtpActivity.class).putExtra("commingFrom", "SignUp")
                .putExtra("email", "riley@example.com").putExtra("pwd", "Secret123").putExtra("userId", id);
        VerifyOtpActivity otp = Robolectric.buildActivity(VerifyOtpActivity.class, otpIntent).setup().get();
        String code = backend.latestOtp("riley@example.com", "verify_user");
        int[] fields = {R.id.eT1, R.id.eT2, R.id.eT3, R.id.eT4, R.id.eT5, R.id.eT6};
        for (int i = 0; i < 6; i++) ((TextView) otp.findViewById(fields[i])).setText(code.substring(i, i + 1));
        waitFor(otp::isFinishing);
        ProfileActivity declined = TestSupport.next(ProfileActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDontAllow).performClick();
        assertTrue(declined.isFinishing());

        ProfileActivity wizard = Robolectric.buildActivity(ProfileActivity.class, declined.getIntent()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAllow).performClick();
        text(wizard, R.id.etFirstName, "Riley");
        text(wizard, R.id.etLastName, "Quinn");
        text(wizard, R.id.etBirthDate, "04/12/1990");
        text(wizard, R.id.etPhoneNumber, "5550100");
        next(wizard, R.id.btnNext, 1);
        next(wizard, R.id.btnNext, 2);
        waitFor(() -> shown(wizard, R.id.tvHippaConsent).contains("Riley Quinn"));
        page(wizard, R.id.cbAgree).performClick();
        next(wizard, R.id.btnAccept, 3);
        next(wizard, R.id.btnNext, 4);
        next(wizard, R.id.btnSave, 5);
        TestSupport.screenshot(wizard, "registration-covid-vaccine");
        page(wizard, R.id.btnNext).performClick();
        assertEquals("Successfully registered", ShadowToast.getTextOfLatestToast());

        SignInActivity signIn = TestSupport.next(SignInActivity.class);
        ((TextView) signIn.findViewById(R.id.etUserName)).setText("riley@example.com");
        ((TextView) signIn.findViewById(R.id.etPassword)).setText("Secret123");
        signIn.findViewById(R.id.btnSignIn).performClick();
        waitFor(signIn::isFinishing);
        MainHomeActivity home = TestSupport.next(MainHomeActivity.class);
        waitFor(() -> "Hi Riley Quinn".equals(((TextView) home.findViewById(R.id.tvHeaderName)).getText().toString()));
    }

    @Test
    public void hipaaConsentShowsTheUsersTextAndAcceptsOnlyWhileTicked() throws Exception {
        ProfileActivity wizard = wizardOf(TestSupport.signedIn("casey@example.com", "Secret123", "Casey", "Park"));
        wizard.onButtonClicked(2);
        waitFor(() -> shown(wizard, R.id.tvHippaConsent).contains("Casey Park"));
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
    public void chosenPlanIsSavedAndShownBySettings() throws Exception {
        ProfileActivity wizard = wizardOf(TestSupport.signedIn("drew@example.com", "Secret123", "Drew", "Hale"));
        wizard.onButtonClicked(4);
        page(wizard, R.id.lLIndividual).performClick();
        next(wizard, R.id.btnSave, 5);
        assertEquals("Individual", Sp_Get_Store_Data.getStringChoosePlan(wizard, SharedPreferenceKeys.choosePlane.toString()));
        ChoosePlanActivity settings = Robolectric.buildActivity(ChoosePlanActivity.class).setup().get();
        assertEquals(Color.WHITE, ((TextView) settings.findViewById(R.id.tvIndividual)).getCurrentTextColor());
        assertFalse(settings.findViewById(R.id.lLFree).isEnabled());
    }

    @Test
    public void addingAPersonRunsTheTabsToTheirConsentAndLists() throws Exception {
        TestSupport.signedIn("erin@example.com", "Secret123", "Erin", "Cole");
        ActivityController<MainHomeActivity> controller = Robolectric.buildActivity(MainHomeActivity.class).setup();
        MainHomeActivity home = controller.get();
        clickText(home.getWindow().getDecorView(), "Add Person To Account");
        waitFor(() -> home.findViewById(R.id.lLNoUser) != null && home.findViewById(R.id.lLNoUser).isShown());
        home.findViewById(R.id.ivAddButton).performClick();
        AddedPersonReasonActivity reason = TestSupport.next(AddedPersonReasonActivity.class);
        reason.findViewById(R.id.btnNext).performClick();
        assertEquals("Please Select Any Reason", ShadowToast.getTextOfLatestToast());
        reason.findViewById(R.id.lLMinor).performClick();
        reason.findViewById(R.id.btnNext).performClick();

        ProfileActivity wizard = TestSupport.next(ProfileActivity.class);
        text(wizard, R.id.etFirstName, "Milo");
        text(wizard, R.id.etLastName, "Cole");
        text(wizard, R.id.etBirthDate, "06/01/2015");
        for (int tab = 1; tab <= 4; tab++) next(wizard, R.id.btnNext, tab);
        page(wizard, R.id.btnNext).performClick();
        AddPersonHippaConsentActivity consent = TestSupport.next(AddPersonHippaConsentActivity.class);
        waitFor(() -> ((TextView) consent.findViewById(R.id.tvHippaConsent)).getText().toString().contains("Milo Cole, a minor"));
        assertTrue(wizard.isFinishing());

        controller.pause().resume();
        waitFor(() -> home.findViewById(R.id.tvPersonName) != null);
        assertEquals("Milo Cole", ((TextView) home.findViewById(R.id.tvPersonName)).getText().toString());
    }

    @Test
    public void peopleListChoosesHomePeopleOpensAndDeletesAPerson() throws Exception {
        Store.User main = TestSupport.signedIn("finn@example.com", "Secret123", "Finn", "Ray");
        ActivityController<MainHomeActivity> controller = Robolectric.buildActivity(MainHomeActivity.class).setup();
        MainHomeActivity home = controller.get();
        // ...
    }

    private static ProfileActivity wizardOf(Store.User user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("comingFrom", "Profile")
                .putExtra("email", user.email()).putExtra("pwd", "Secret123").putExtra("userId", user.id);
        ProfileActivity wizard = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAllow).performClick();
        return wizard;
    }

    /** A view of the tab on show (every tab holds its own btnNext). */
    private static View page(ProfileActivity wizard, int id) {
        ViewPager pager = wizard.findViewById(R.id.viewPager);
        return ((TabProfileAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(id);
    }

    private static void text(ProfileActivity wizard, int id, String value) {
        ((TextView) page(wizard, id)).setText(value);
    }

    private static String shown(ProfileActivity wizard, int id) {
        return ((TextView) page(wizard, id)).getText().toString();
    }

    /** Clicks the button of the tab on show and waits for the wizard to move to tab {@code to}. */
    private static void next(ProfileActivity wizard, int button, int to) throws InterruptedException {
        waitFor(() -> true);
        page(wizard, button).performClick();
        ViewPager pager = wizard.findViewById(R.id.viewPager);
        waitFor(() -> pager.getCurrentItem() == to);
    }

    /** Clicks the clickable view that holds a TextView with this text (e.g. a drawer item). */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            while (!target.hasOnClickListeners()) target = (View) target.getParent();
            return target.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
