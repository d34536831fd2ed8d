/*
 * Robolectric tests that drive the account screens through their real views against the Backend
 * that TestSupport.start returns: sign-up, sign-in, OTP verification, forgotten and changed
 * passwords, fingerprint sign-in and logout. Each test types into fields and clicks buttons. It
 * then follows the next started intent with started or opened, and waits on toasts or the home
 * greeting because server replies arrive asynchronously. Users are seeded straight into
 * backend.store by account or TestSupport.signedIn. backend.latestOtp reads the code the server
 * issued, and typeOtp enters it one digit per box.
 */
package com.zaltadex.hci;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Activity.Home.MainHomeActivity;
import com.zaltadex.hci.Activity.Registration.FingerPrintSigninActivity;
import com.zaltadex.hci.Activity.Registration.ForgotPasswordActivity;
import com.zaltadex.hci.Activity.Registration.ProfileActivity;
import com.zaltadex.hci.Activity.Registration.ResetPasswordActivity;
import com.zaltadex.hci.Activity.Registration.SignInActivity;
import com.zaltadex.hci.Activity.Registration.VerifyOtpActivity;
import com.zaltadex.hci.Activity.Settings.ChangePasswordActivity;
import com.zaltadex.hci.Activity.SplashActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import hci.stub.backend.Backend;
import hci.stub.backend.Store;

/** The account jobs of issue 3, each from its start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone screen: the drawer lays out its Settings item
public class AccountJobsTest {
    /**
     * The six OTP boxes, left to right. typeOtp writes digit i of the code into box i.
     */
    private static final int[] OTP_FIELDS = {R.id.eT1, R.id.eT2, R.id.eT3, R.id.eT4, R.id.eT5, R.id.eT6};
    /**
     * Set before each test; tests seed users through its store and read issued OTPs from it.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.start();
        TestSupport.startSocket();
    }

    @Test
    public void signUpVerifiesTheEmailAndOpensTheProfile() throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The sign-up link switches the sign-in screen into sign-up mode, which adds the
        // confirm-password field typed next.
        click(signIn, R.id.lLSignUp);
        type(signIn, R.id.etUserName, "new@example.com");
        type(signIn, R.id.etPassword, "secret1");
        type(signIn, R.id.etConfirmPassword, "secret1");
        click(signIn, R.id.btnSignIn);
        VerifyOtpActivity otp = opened(VerifyOtpActivity.class);
        // "verify_user" selects the code issued for email verification, as opposed to
        // "forgot_password".
        typeOtp(otp, backend.latestOtp("new@example.com", "verify_user"));
        Intent profile = started(ProfileActivity.class);
        assertEquals("Profile", profile.getStringExtra("comingFrom"));
        // The profile screen is opened for the id the backend assigned to the new user.
        assertEquals(backend.store.userByEmail("new@example.com").id, profile.getStringExtra("userId"));
    }

    @Test
    public void signInShowsTheServerMessageOrGreetsTheUserAtHome() throws Exception {
        account("ann@example.com", "secret1", true, "Ann", "Bell");
        // A wrong password must surface the server's own message as a toast.
        signIn("ann@example.com", "wrong", false);
        toast("These credentials do not match our records.");
        signIn("ann@example.com", "secret1", false);
        assertEquals("Hi Ann Bell", greeting(opened(MainHomeActivity.class)));
    }

    @Test
    public void invitedUserVerifiesByOtpThenIsSignedInAndRemembered() throws Exception {
        account("inv@example.com", "secret1", false, "Ivy", "Nash");
        // Remember me is checked here, so the fresh SplashActivity at the end must forward
        // straight to home.
        signIn("inv@example.com", "secret1", true);
        VerifyOtpActivity otp = opened(VerifyOtpActivity.class);
        // A ServerSocket on port 0 takes a free port and is closed when the try block ends.
        // Nothing then listens on that port, so the verify request fails and the screen shows
        // service_fail_error.
        try (ServerSocket closed = new ServerSocket(0)) {
            Common.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        typeOtp(otp, backend.latestOtp("inv@example.com", "verify_user"));
        toast(otp.getString(R.string.service_fail_error));
        // Restore the real address so the retry through the submit button reaches the backend with
        // the same typed code.
        Common.baseUrl = backend.baseUrl();
        click(otp, R.id.btnSubmit);
        assertEquals("Hi Ivy Nash", greeting(opened(MainHomeActivity.class)));
        Robolectric.buildActivity(SplashActivity.class).setup();
        started(MainHomeActivity.class);
    }

    @Test
    public void resentOtpReplacesTheOldOne() throws Exception {
        account("re@example.com", "secret1", false, "Rex", "Ray");
        signIn("re@example.com", "secret1", false);
        VerifyOtpActivity otp = opened(VerifyOtpActivity.class);
        String old = backend.latestOtp("re@example.com", "verify_user");
        // Resending issues a new code; the old one is then rejected with "The OTP is invalid.".
        click(otp, R.id.tvResendCode);
        toast("Otp sent successfully");
        typeOtp(otp, old);
        toast("The OTP is invalid.");
        typeOtp(otp, backend.latestOtp("re@example.com", "verify_user"));
        assertEquals("Hi Rex Ray", greeting(opened(MainHomeActivity.class)));
    }

    @Test
    public void aSecondDigitTypedIntoTheFifthOtpFieldMovesOnAndVerifiesOnce() throws Exception {
        account("split@example.com", "secret1", false, "Sam", "Lit");
        signIn("split@example.com", "secret1", false);
        VerifyOtpActivity otp = opened(VerifyOtpActivity.class);
        String code = backend.latestOtp("split@example.com", "verify_user");
        // Keeps the first five digits and swaps the last one. For example, code 482910 becomes
        // 482911, and code 482913 becomes 482910, so this first attempt is always wrong.
        typeOtp(otp, code.substring(0, 5) + (code.endsWith("0") ? "1" : "0"));
        toast("The OTP is invalid.");
        // Clears earlier toasts so the final count covers only what happens after the extra digit.
        ShadowToast.reset();
        ((TextView) otp.findViewById(R.id.eT5)).append(code.substring(5));
        assertEquals("Hi Sam Lit", greeting(opened(MainHomeActivity.class)));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void forgottenPasswordIsResetByOtp() throws Exception {
        account("fp@example.com", "oldpass", true, "Fay", "Poe");
        click(Robolectric.buildActivity(SignInActivity.class).setup().get(), R.id.tvForgotPassword);
        ForgotPasswordActivity forgot = opened(ForgotPasswordActivity.class);
        type(forgot, R.id.etEnterEmail, "fp@example.com");
        click(forgot, R.id.btnForgotSignIn);
        VerifyOtpActivity otp = opened(VerifyOtpActivity.class);
        // The reset flow's code is issued under "forgot_password".
        typeOtp(otp, backend.latestOtp("fp@example.com", "forgot_password"));
        ResetPasswordActivity reset = opened(ResetPasswordActivity.class);
        type(reset, R.id.etNewPassword, "newpass");
        type(reset, R.id.etConfirmPassword, "newpass");
        click(reset, R.id.btnReset);
        toast("Password reset successfully");
        // After the reset the old password must fail and the new one succeed.
        signIn("fp@example.com", "oldpass", false);
        toast("These credentials do not match our records.");
        signIn("fp@example.com", "newpass", false);
        assertEquals("Hi Fay Poe", greeting(opened(MainHomeActivity.class)));
    }

    @Test
    public void fingerprintSignInOpensHomeForThisUser() throws Exception {
        // Another user is stored as signed in first; the greeting must name the user who signs in
        // by fingerprint, not the stored one.
        TestSupport.signedIn("prev@example.com", "secret1", "Pat", "Prior");
        account("fin@example.com", "secret1", true, "Fin", "Gray");
        click(Robolectric.buildActivity(SignInActivity.class).setup().get(), R.id.lLTouchId);
        FingerPrintSigninActivity finger = opened(FingerPrintSigninActivity.class);
        type(finger, R.id.etUserName, "fin@example.com");
        type(finger, R.id.etPassword, "secret1");
        click(finger, R.id.btnSignIn);
        assertEquals("Hi Fin Gray", greeting(opened(MainHomeActivity.class)));
    }

    @Test
    public void fingerprintInvitedUserVerifiesByOtpThenOpensHome() throws Exception {
        TestSupport.signedIn("prev2@example.com", "secret1", "Pat", "Prior");
        account("finv@example.com", "secret1", false, "Fern", "Vale");
        FingerPrintSigninActivity finger = Robolectric.buildActivity(FingerPrintSigninActivity.class).setup().get();
        type(finger, R.id.etUserName, "finv@example.com");
        type(finger, R.id.etPassword, "secret1");
        click(finger, R.id.btnSignIn);
        VerifyOtpActivity otp = opened(VerifyOtpActivity.class);
        // The OTP screen learns that it was reached from fingerprint sign-in through this extra.
        assertEquals("FingerSignIn", otp.getIntent().getStringExtra("commingFrom"));
        typeOtp(otp, backend.latestOtp("finv@example.com", "verify_user"));
        assertEquals("Hi Fern Vale", greeting(opened(MainHomeActivity.class)));
    }

    @Test
    public void changedPasswordSignsIn() throws Exception {
        TestSupport.signedIn("cp@example.com", "oldpass", "Cy", "Park");
        click(settings(), R.id.lLChangePassword);
        ChangePasswordActivity change = opened(ChangePasswordActivity.class);
        type(change, R.id.etCurrentPassword, "oldpass");
        type(change, R.id.etNewPassword, "newpass");
        type(change, R.id.etRepeatPassword, "newpass");
        click(change, R.id.lLSave);
        toast("Password changed successfully.");
        signIn("cp@example.com", "newpass", false);
        assertEquals("Hi Cy Park", greeting(opened(MainHomeActivity.class)));
    }

    @Test
    public void logoutForgetsTheSignIn() throws Exception {
        TestSupport.signedIn("out@example.com", "secret1", "Oz", "Out");
        String token = Sp_Get_Store_Data.getStringData(RuntimeEnvironment.getApplication(), SharedPreferenceKeys.mtoken.toString());
        click(settings(), R.id.tvLogout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(SignInActivity.class);
        // The token stored before logout must now be refused by the server with 401, so logout
        // also ended the session server-side.
        assertEquals(401, ApiClient.getClient().create(ApiInterface.class).getUserDetail("Bearer " + token).execute().code());
        // A fresh SplashActivity must now route to sign-in, so the stored sign-in was forgotten.
        Robolectric.buildActivity(SplashActivity.class).setup();
        started(SignInActivity.class);
    }

    @Test
    public void aRemovedKeyIsNoLongerStored() {
        String key = SharedPreferenceKeys.mtoken.toString();
        Sp_Get_Store_Data.storeStringData("token", key, RuntimeEnvironment.getApplication());
        Sp_Get_Store_Data.removeKey(RuntimeEnvironment.getApplication(), key);
        // getStringData yields "a" for a key that is not stored, which this assertion relies on.
        assertEquals("a", Sp_Get_Store_Data.getStringData(RuntimeEnvironment.getApplication(), key));
    }

    @Test
    public void screensShowTheirValidationMessages() throws Exception {
        // Each shows call taps the button and checks that the given error view is visible with
        // this exact text. The fields are filled one by one so each next check fails.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        shows(signIn, R.id.btnSignIn, R.id.tvErrorName, "Please enter email");
        type(signIn, R.id.etUserName, "not-an-email");
        shows(signIn, R.id.btnSignIn, R.id.tvErrorName, "Invalid email");
        type(signIn, R.id.etUserName, "a@example.com");
        shows(signIn, R.id.btnSignIn, R.id.tvErrorPwd, "Please enter password");
        click(signIn, R.id.lLSignUp);
        type(signIn, R.id.etPassword, "secret1");
        type(signIn, R.id.etConfirmPassword, "other");
        shows(signIn, R.id.btnSignIn, R.id.tvConfirmError, "Password doesn't match");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        shows(change, R.id.lLSave, R.id.tvCurrentPasswordValidationError, "Please enter current password");
        type(change, R.id.etCurrentPassword, "oldpass");
        type(change, R.id.etNewPassword, "newpass");
        type(change, R.id.etRepeatPassword, "other");
        shows(change, R.id.lLSave, R.id.tvRepeatPasswordValidationError, "Password doesn't match");
    }

    private void account(String email, String password, boolean verified, String first, String last) {
        // The verified flag decides the sign-in path: verified users go straight home, unverified
        // ones go to the OTP screen first.
        Store.User user = backend.store.createUser(email);
        user.verified = verified;
        user.setPassword(password);
        user.profile.addProperty("first_name", first);
        user.profile.addProperty("last_name", last);
    }

    private static void signIn(String email, String password, boolean remember) {
        // Builds a fresh sign-in screen on each call, so earlier input does not carry over.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(signIn, R.id.etUserName, email);
        type(signIn, R.id.etPassword, password);
        ((CheckBox) signIn.findViewById(R.id.cBRememberMe)).setChecked(remember);
        click(signIn, R.id.btnSignIn);
    }

    /** Home, then the drawer's Settings item. */
    private static MainHomeActivity settings() throws Exception {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        View item = withText(home.getWindow().getDecorView(), "Settings");
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        TestSupport.waitFor(() -> home.findViewById(R.id.tvLogout) != null);
        return home;
    }

    /**
     * Depth-first search in child order. It returns the first TextView whose text equals the given
     * text, or null if none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the button and asserts that the error view is visible and shows exactly this message.
     */
    private static void shows(Activity screen, int button, int error, String message) {
        click(screen, button);
        TextView view = screen.findViewById(error);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(message, view.getText().toString());
    }

    private static String greeting(MainHomeActivity home) throws Exception {
        // The condition is always true, so waitFor returns on its first check; the header is read
        // only after that call.
        TestSupport.waitFor(() -> true);
        return ((TextView) home.findViewById(R.id.tvHeaderName)).getText().toString();
    }

    /**
     * setText triggers the field's TextWatchers, as typing would, which the OTP boxes rely on.
     */
    private static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    /**
     * The code must have at least six characters; each box gets one character.
     */
    private static void typeOtp(Activity screen, String otp) {
        for (int i = 0; i < OTP_FIELDS.length; i++) {
            type(screen, OTP_FIELDS[i], otp.substring(i, i + 1));
        }
    }

    private static void click(Activity screen, int view) {
        screen.findViewById(view).performClick();
    }

    /**
     * Waits until the most recent toast has exactly this text; earlier toasts do not satisfy it.
     */
    private static void toast(String text) throws Exception {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent started(Class<? extends Activity> type) throws Exception {
        // peek only checks that an activity start was recorded; getNextStartedActivity then
        // removes it from the queue, so the next call sees the following start.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T opened(Class<T> type) throws Exception {
        // Builds the activity from the recorded intent so its extras reach it, as on a real start.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }
}
