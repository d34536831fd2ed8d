/*
 * Chooses the first screen from the stored islogin flag and then finishes at once, so it never
 * stays in the back stack.
 */
package com.zaltadex.hci.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltadex.hci.Activity.Home.MainHomeActivity;
import com.zaltadex.hci.Activity.Registration.SignInActivity;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;

/**
 * The app's start: a remembered sign-in (islogin) opens the home screen, anything else the
 * sign-in screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SignInActivity sets islogin only after a successful sign-in with remember me ticked, so
        // an unticked sign-in shows the sign-in screen again on the next launch.
        if (Sp_Get_Store_Data.getBoolData(this, SharedPreferenceKeys.islogin.toString())) {
            startActivity(new Intent(this, MainHomeActivity.class));
        } else {
            startActivity(new Intent(this, SignInActivity.class));
        }
        finish();
    }
}
