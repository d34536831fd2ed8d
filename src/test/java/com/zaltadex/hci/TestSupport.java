package com.zaltadex.hci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Common;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import hci.stub.backend.Backend;
import hci.stub.backend.Store;
import hci.stub.socket.CheckinSocketServer;
import okhttp3.OkHttpClient;

/** Starts the stand-ins and the app's providers as Android would, and drives the main looper. */
public final class TestSupport {
    private static Backend backend;
    private static CheckinSocketServer socket;

    private TestSupport() {
    }

    /** The backend and socket.io stand-ins (one each per sandbox), with Common.baseUrl and Common.socketIP_PORT pointing at them. */
    public static Backend start() throws Exception {
        if (backend == null) {
            backend = Backend.start(0);
            socket = new CheckinSocketServer(backend, 0).start();
        }
        Common.baseUrl = backend.baseUrl();
        Common.socketIP_PORT = socket.url();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.zaltadex.hci.com.squareup.picasso");
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.zaltadex.hci.firebaseinitprovider");
        Field paths = FileProvider.class.getDeclaredField("sCache"); // roots of an earlier test's folders
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null); // an earlier test's screens stay registered there
        Robolectric.buildContentProvider(FileProvider.class).create();
        return backend;
    }

    /** The socket.io stand-in, for the facility console's calls. */
    public static CheckinSocketServer startSocket() throws Exception {
        start();
        return socket;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in time");
    }

    /** A verified account with a name, signed in through the app's own calls and remembered as SignInActivity does. */
    public static Store.User signedIn(String email, String password, String firstName, String lastName) throws Exception {
        Store.User user = backend.store.createUser(email);
        user.verified = true;
        user.setPassword(password);
        user.profile.addProperty("first_name", firstName);
        user.profile.addProperty("last_name", lastName);
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        String token = api.loginProcess(email, password, "device", null, "Android", "UTC").execute().body().getData().getToken();
        android.content.Context context = RuntimeEnvironment.getApplication();
        Sp_Get_Store_Data.storeStringData(token, SharedPreferenceKeys.mtoken.toString(), context);
        Sp_Get_Store_Data.storeBooleanData(true, SharedPreferenceKeys.islogin.toString(), context);
        Object data = api.getUserDetail("Bearer " + token).execute().body().getData();
        Sp_Get_Store_Data.storeStringData(new Gson().toJson(data), SharedPreferenceKeys.UserProfile.toString(), context);
        return user;
    }

    /** Waits until no request of the app is in flight and its answers (and the requests that they make) have been handled. */
    public static void settle() throws InterruptedException {
        OkHttpClient http = (OkHttpClient) ApiClient.getClient().callFactory();
        do {
            waitFor(() -> http.dispatcher().runningCallsCount() == 0);
            waitFor(() -> true);
        } while (http.dispatcher().runningCallsCount() > 0);
    }

    /** An 8-pixel picture kept by the backend, and its URL. */
    public static String picture() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return backend.saveUpload(new Backend.Upload("face.png", "image/png", png.toByteArray()));
    }

    /** Whether the view shows a picture, once Picasso's answers (batched by the looper's clock) are in. */
    public static boolean shows(ImageView view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return view.getDrawable() instanceof BitmapDrawable;
    }

    /** Whether the view shows a picture this many pixels wide. */
    public static boolean shows(ImageView view, int width) {
        return shows(view) && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width;
    }

    /** Builds the activity that the app asked to start last, and checks its class. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity was started", intent != null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Draws the activity's window into target/screens/NAME.png (needs @GraphicsMode(NATIVE)). */
    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
