/*
 * Limits decoding to QR codes and registers a one-shot callback in onCreate. The activity
 * lifecycle drives the camera preview: onResume starts it and onPause stops it. On the first
 * decoded code, the callback stops the camera, beeps and vibrates, returns the text to the calling
 * activity and closes the screen.
 */
package com.zaltadex.hci.Activity.Home;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.zaltadex.hci.R;

import java.util.Collections;

/**
 * Scans a QR code with the camera and hands its text back as the "resultQr" extra with RESULT_OK.
 */
public class QrCodeScannActivity extends AppCompatActivity {

    DecoratedBarcodeView barcodeView;

    final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // A decode that arrives while the screen is already finishing is ignored, so no second
            // result is set.
            if (isFinishing()) {
                return;
            }
            barcodeView.pause();
            new BeepManager(QrCodeScannActivity.this).playBeepSoundAndVibrate();
            Intent data = new Intent();
            // A code with no text comes back as an empty string, so the caller finds the extra set
            // on every RESULT_OK.
            data.putExtra("resultQr", result.getText() == null ? "" : result.getText());
            setResult(RESULT_OK, data);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_scann);
        barcodeView = findViewById(R.id.barcodeView);
        barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(Collections.singletonList(BarcodeFormat.QR_CODE)));
        barcodeView.setStatusText("Place the facility's QR code inside the frame");
        barcodeView.decodeSingle(callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }
}
