/*
 * Static helpers shared by screens: a reusable blocking progress dialog, toasts built from server
 * error bodies, keyboard hiding, date parsing and comparison, image resizing, size checks, export
 * and preview, QR bitmap rendering, and a background file download. Every date helper goes through
 * one private parse, which builds a fresh US-locale formatter per call and turns any failure into
 * null. Callers therefore get null, a dash, an empty string or false instead of an exception. No
 * state is kept between calls; the only field is the constant 5 MB limit.
 */
package com.zaltadex.hci.Utilities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

public class Helping {

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; the int product fits before it widens to long.
     */
    private static final long MAX_IMAGE_BYTES = 5 * 1024 * 1024;

    //Progress dialog: the one already showing is kept, otherwise a new one is shown
    public static ProgressDialog showProgressDialog(Context context, ProgressDialog progressDialog) {
        // Reuse only works if callers store the returned dialog and pass it back in; passing null
        // always opens a new one.
        if (progressDialog != null && progressDialog.isShowing()) {
            return progressDialog;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // Back presses and outside taps cannot close it, so every success and failure path must
        // call dismissProgressDialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    public static void dismissProgressDialog(ProgressDialog progressDialog) {
        // Null or already hidden dialogs are ignored, so calling this twice is harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the "message" of the server's JSON error body, e.g. {"ref":"...","message":"..."};
     * when the body has none, a message with the status code.
     */
    public static void showRespectiveErrorMessages(Context context, int code, ResponseBody errorBody) {
        String message = "";
        try {
            // string() consumes the body, so it can be read only once. A null body or non-JSON
            // text throws here; the catch handles it and leaves message empty.
            message = new JSONObject(errorBody.string()).optString("message", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This also covers a message that is present but empty: code 500 with body {} gives
        // "Something went wrong (error 500)".
        if (message.isEmpty()) {
            message = "Something went wrong (error " + code + ")";
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String getDeviceUniqueID(Context context) {
        // Returns ANDROID_ID, a hex string from secure settings; it can change after a factory
        // reset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void hideKeyboard(Context context) {
        // Non-Activity contexts, such as the application context, have no window to take a token
        // from, so they are ignored.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When no view has focus, the decor view still supplies the window token the input
            // manager needs.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //Dates

    private static Date parse(String value, String pattern) {
        try {
            // Each call gets its own formatter because SimpleDateFormat is not thread-safe.
            // Locale.US keeps month names independent of the device language. Parsing is lenient
            // and ignores trailing text, so "02-30-2021" with MM-dd-yyyy rolls over to March 2
            // instead of failing.
            return new SimpleDateFormat(pattern, Locale.US).parse(value);
        } catch (Exception e) {
            // This covers both unparseable text and a null value.
            return null;
        }
    }

    /**
     * Reformats a date string from one pattern to another; "-" when it does not parse.
     */
    public static String convertStringDateToRequiredFormat(String value, String fromPattern, String toPattern) {
        Date date = parse(value, fromPattern);
        // Example: "2021-03-05" from yyyy-MM-dd to MM/dd/yyyy gives "03/05/2021", while "abc"
        // gives "-".
        return date == null ? "-" : new SimpleDateFormat(toPattern, Locale.US).format(date);
    }

    /**
     * As convertStringDateToRequiredFormat, but "" when the date does not parse.
     */
    public static String convertStringDateToRequiredFormatWithoutDash(String value, String fromPattern, String toPattern) {
        Date date = parse(value, fromPattern);
        return date == null ? "" : new SimpleDateFormat(toPattern, Locale.US).format(date);
    }

    /**
     * Gives the same result as getDateFromStringDate; both return null on failure, so callers must
     * null-check.
     */
    public static Date convertStringDateIntoDateWithFromat(String value, String pattern) {
        return parse(value, pattern);
    }

    public static Date getDateFromStringDate(String value, String pattern) {
        return parse(value, pattern);
    }

    /**
     * "year", "month" (0-based, as Calendar) or "day" of the date.
     */
    public static int getDayMonthYearFromDate(Date date, String part) {
        // Uses the device's default time zone, so a date near midnight can report a different day
        // than in UTC.
        Calendar calendar = Calendar.getInstance();
        // A null date throws here; unlike in the parsing helpers, nothing is caught.
        calendar.setTime(date);
        if (part.equals("year")) {
            return calendar.get(Calendar.YEAR);
        } else if (part.equals("month")) {
            // March gives 2, not 3.
            return calendar.get(Calendar.MONTH);
        } else if (part.equals("day")) {
            return calendar.get(Calendar.DAY_OF_MONTH);
        }
        // Any other part string gives 0, including a different case such as "Year".
        return 0;
    }

    /**
     * True when the first date is before the second. Both are yyyy-MM-dd or both MM-dd-yyyy;
     * false when either does not parse.
     */
    public static boolean isFirstStringDateIsLessThenOther(String first, String second) {
        Date firstDate = parse(first, datePattern(first));
        Date secondDate = parse(second, datePattern(second));
        // Equal dates give false, and so does any unparseable input.
        return firstDate != null && secondDate != null && firstDate.before(secondDate);
    }

    private static String datePattern(String value) {
        // Four digits followed by a dash at the start selects year-first: "2021-03-05" uses
        // yyyy-MM-dd, while "03-05-2021" and null fall back to MM-dd-yyyy.
        return value != null && value.matches("\\d{4}-.*") ? "yyyy-MM-dd" : "MM-dd-yyyy";
    }

    public static boolean isFirstStringDateTimeIsLessThenOther(String first, String second, String pattern) {
        Date firstDate = parse(first, pattern);
        Date secondDate = parse(second, pattern);
        // Unlike the date-only version, the caller supplies one pattern that is used for both
        // values.
        return firstDate != null && secondDate != null && firstDate.before(secondDate);
    }

    /**
     * True when the second time is at least an hour after the first.
     */
    public static boolean isFirstStringTimeIsMoreThan1HourDiffer(String first, String second, String pattern) {
        Date firstDate = parse(first, pattern);
        Date secondDate = parse(second, pattern);
        // 60 * 60 * 1000 = 3,600,000 ms, which fits in an int. With HH:mm, 09:00 to 10:00 is
        // exactly 3,600,000 and passes; 10:00 to 09:00 is negative and fails.
        return firstDate != null && secondDate != null
                && secondDate.getTime() - firstDate.getTime() >= 60 * 60 * 1000;
    }

    //Images

    public static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // Scales to exactly the given size with filtering, so the aspect ratio is not kept.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * True when the file is under 5 MB; otherwise tells the user and returns false.
     */
    public static boolean IsImageSmallerThen5mb(Context context, String path) {
        // The check is strictly less than, so a file of exactly 5,242,880 bytes is rejected.
        // File.length returns 0 for a path that does not exist, so such a path passes.
        if (path != null && new File(path).length() < MAX_IMAGE_BYTES) {
            return true;
        }
        Toast.makeText(context, "File size should be less than 5 MB", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Writes what the ImageView shows to a JPEG file in the cache, for upload.
     */
    public static File ConvertImageViewToFileObject(Activity activity, ImageView imageView, String name) {
        // The same name maps to the same cache file, so each call overwrites the last export.
        File file = new File(activity.getCacheDir(), name + ".jpg");
        Drawable drawable = imageView.getDrawable();
        Bitmap bitmap;
        // Bitmap drawables are saved directly; any other drawable is rendered onto a new canvas.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // When the drawable is null or has no intrinsic size, the view's measured size is
            // used, with at least 1 pixel, so createBitmap never gets 0.
            int width = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(imageView.getWidth(), 1);
            int height = drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(imageView.getHeight(), 1);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (drawable != null) {
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
            }
        }
        try {
            FileOutputStream output = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. A write failure is only logged, and the
            // file is still returned, possibly empty.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    //Full-screen preview of an image URL; a tap closes it
    public static void previewImage(Activity activity, String url) {
        ImageView imageView = previewDialog(activity);
        // Picasso loads asynchronously, so the dialog appears first and the image fills in once it
        // has loaded.
        Picasso.get().load(url).into(imageView);
    }

    public static void previewImageLocal(Activity activity, Bitmap bitmap) {
        previewDialog(activity).setImageBitmap(bitmap);
    }

    private static ImageView previewDialog(Activity activity) {
        // Uses a full-screen theme with no title bar; the setCancelable(true) call below also lets
        // the back button close it.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        dialog.setCancelable(true);
        dialog.show();
        return imageView;
    }

    public static Bitmap StringToQrImage(String value, int width, int height) throws WriterException {
        // The matrix can be larger than requested when the code needs more modules, so the loops
        // below use its own width and height.
        BitMatrix matrix = new QRCodeWriter().encode(value, BarcodeFormat.QR_CODE, width, height);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Pixels are indexed row by row: with width 200, module (3, 1) lands at index 203.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrix.getWidth(), 0, 0, matrix.getWidth(), matrix.getHeight());
        return bitmap;
    }

    //Downloads the URL into the file on a background thread
    public static void DownloadFile(final String fileUrl, final File destination) {
        // Runs fire and forget with no callback, so callers cannot tell when the file is complete
        // or whether the download failed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    OutputStream output = new FileOutputStream(destination);
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = input.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                    }
                    output.close();
                    input.close();
                    connection.disconnect();
                } catch (Exception e) {
                    // Errors are only logged, and a partly written destination file may remain.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
