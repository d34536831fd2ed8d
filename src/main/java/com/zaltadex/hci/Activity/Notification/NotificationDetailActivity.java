/*
 * Fills every view from the launching intent's extras, with no network or storage access, and
 * closes when the toolbar's back arrow is pressed. The toolbar title is hidden, and an orange back
 * indicator takes its place.
 */
package com.zaltadex.hci.Activity.Notification;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltadex.hci.R;
import com.zaltadex.hci.Utilities.Helping;

/**
 * One notification, with the fields NotificationAdapter hands on. The user's name is coloured as
 * in the list: primary for the signed-in user's own notifications, black for the others.
 */
public class NotificationDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_orange);

        // Precondition: the intent carries extras, because every field below is read from them.
        Bundle extras = getIntent().getExtras();
        TextView tvUserName = findViewById(R.id.tvUserName);
        tvUserName.setText(extras.getString("userName"));
        // isMyNotification arrives as a string, so only the exact text "true" picks the primary
        // colour. A missing key or any other text gives black.
        tvUserName.setTextColor(getResources().getColor("true".equals(extras.getString("isMyNotification")) ? R.color.colorPrimary : R.color.black));
        ((TextView) findViewById(R.id.tvBusinessName)).setText(extras.getString("businessName"));
        ((TextView) findViewById(R.id.tvNotificationTitle)).setText(extras.getString("title"));
        ((TextView) findViewById(R.id.tvNotificationDescription)).setText(extras.getString("description"));
        ((TextView) findViewById(R.id.tvNotificationDate)).setText(Helping.convertStringDateToRequiredFormat(extras.getString("date"), "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy hh:mm a"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the back arrow closes the screen, and every item still goes on to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
