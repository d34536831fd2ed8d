/*
 * Robolectric tests of the splash routing. A fresh backend is started before each test: with no
 * session the splash must open sign-in, and after TestSupport.signedIn saves a session it must
 * open home and greet that user.
 */
package com.zaltadex.hci;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zaltadex.hci.Activity.Home.MainHomeActivity;
import com.zaltadex.hci.Activity.Registration.SignInActivity;
import com.zaltadex.hci.Activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start job: SplashActivity opens sign-in, or home for a remembered sign-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // The returned backend is not kept because these tests never read its store.
        TestSupport.start();
    }

    @Test
    public void notSignedInOpensSignIn() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The only check here is that sign-in is the next activity started after the splash.
        TestSupport.next(SignInActivity.class);
    }

    @Test
    public void rememberedSignInOpensHomeGreetingTheUser() throws Exception {
        TestSupport.signedIn("start@example.com", "secret1", "Ada", "Lovelace");
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainHomeActivity home = TestSupport.next(MainHomeActivity.class);
        // The condition already holds; the call only does what waitFor does around its first
        // check, before the greeting is read.
        TestSupport.waitFor(() -> true);
        TextView greeting = home.findViewById(R.id.tvHeaderName);
        // The greeting joins "Hi " with the signed-in user's first and last names.
        assertEquals("Hi Ada Lovelace", greeting.getText().toString());
    }
}
