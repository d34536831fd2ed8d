/*
 * Shows a check-in notification popup built from the launching intent's extras and finishes the
 * activity once the popup's OK label is tapped. The title, message, business name and user name
 * extras fill the popup's text views, and an empty or missing name hides its row. When the intent
 * carries no extras, no popup is built or shown and the activity stays open on its own layout.
 */
package com.zaltadex.hci.Activity.Home;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltadex.hci.R;

public class FCMDialogActivity extends AppCompatActivity {

    Dialog dialog;

    String title;
    String message;
    String businesName;
    String userName;
    String status;

    Button yes,no;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
             title = extras.getString("title");
             message = extras.getString("message");
             businesName = extras.getString("businesName");
             userName = extras.getString("userName");
             status = extras.getString("status");

            Dialog dialog = new Dialog(FCMDialogActivity.this){
                @Override
                public void dismiss() {
                    super.dismiss();
                }
            };

            // The title bar has to be removed before the content view is set, because
            // requestWindowFeature is not allowed after the dialog's content exists.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_checkin_notification_popup);
            TextView tvUserName = dialog.findViewById(R.id.tvUserName);
            // The user name row is hidden when the extra is absent or empty. Otherwise the name is parsed
            // as HTML inside an underline tag, so any markup in it is rendered rather than shown
            // as text.
            if(userName == null || userName.isEmpty()){
                tvUserName.setVisibility(View.GONE);
            }else
            {
                tvUserName.setText(Html.fromHtml("<u>"+userName+"</u>"));
            }
            TextView tvBusinessNameHead = dialog.findViewById(R.id.tvBusinessNameHead);
            TextView tvBusinessName = dialog.findViewById(R.id.tvBusinessName);
            // A missing or empty business name hides both the label and its heading together.
            if(businesName == null || businesName.isEmpty()) {
                tvBusinessName.setVisibility(View.GONE);
                tvBusinessNameHead.setVisibility(View.GONE);
            }else{
                tvBusinessName.setText(businesName);
            }

            // Title and message are set whether or not they are present; a missing extra gives
            // null, which TextView shows as empty text.
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            tvTitle.setText(title);
            TextView tvOK = dialog.findViewById(R.id.tvOK);
            TextView tvMessage = dialog.findViewById(R.id.tvMessage);
            tvMessage.setText(message);
            // The popup is dismissed before finish so that its window is closed before the
            // activity that owns it goes away.
            tvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            // Back presses and touches outside the popup do not close it, so tapping OK is the
            // only way to dismiss it and finish the activity.
            dialog.setCancelable(false);
            dialog.show();

        }
    }
}
