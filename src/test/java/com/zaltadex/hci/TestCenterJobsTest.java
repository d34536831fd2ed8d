/*
 * Robolectric tests of the test-center jobs: the nearest-center map opened from the home drawer,
 * the paged lab search with filtering and a returned choice, the COVID history list, and sharing
 * with people on the account. setUp starts a fresh backend for each test. Some tests write rows
 * straight into its store before the screen loads them, through the person helper or seeded
 * covid_tests. Two tests rebind a RecyclerView row holder to another position to check that a
 * reused row is reset. The text and clickText helpers read and click views by id or visible text.
 */
package com.zaltadex.hci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaltadex.hci.Activity.Home.MainHomeActivity;
import com.zaltadex.hci.Activity.Home.ShareWithUserActivity;
import com.zaltadex.hci.Activity.Registration.CovidCenterSearchActivity;
import com.zaltadex.hci.Activity.Registration.CovidHistoryActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import hci.stub.backend.Backend;
import hci.stub.backend.Store;

/** The jobs of issue 8, each from its start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TestCenterJobsTest {
    private Backend backend;
    /**
     * The application context, used for intents, the location service and shared preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.start();
    }

    @Test
    public void drawerAsksForLocationThenHoldsNearestTestCentersFirstToLast() throws Exception {
        TestSupport.signedIn("tc@example.com", "secret1", "Tess", "Case");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.80);
        here.setLongitude(-73.95);
        // Sets a last known GPS fix that the map can sort centers against by distance.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        assertTrue(clickText(home.getWindow().getDecorView(), "Find Nearest Test Center"));
        // The drawer item first asks for location permission; the test waits until that request is
        // recorded.
        TestSupport.waitFor(() -> shadowOf(home).getLastRequestedPermission() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not answer the request itself, so the grant is passed back by hand with
        // the recorded request code.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        Object fragment = home.getSupportFragmentManager().findFragmentById(R.id.flContent);
        // Reads the fragment's marker list by reflection once. The wait then watches that same
        // list object fill.
        List<MarkerOptions> markers = ReflectionHelpers.getField(fragment, "centerMarkers");
        TestSupport.waitFor(() -> markers.size() == 3);
        // Markers are ordered nearest first, so the first and third titles check both ends of the
        // ordering.
        assertEquals("Harlem Community Test Center", markers.get(0).getTitle());
        assertEquals("Newark Rapid Test Site", markers.get(2).getTitle());
        assertEquals("Find Nearest Test Center", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        TestSupport.screenshot(home, "issue8-test-centers");
    }

    @Test
    public void labSearchPagesFiltersAndReturnsTheTappedLab() throws Exception {
        TestSupport.signedIn("lab@example.com", "secret1", "Lia", "Bell");
        // The country and state ids are the filters the search sends with its query.
        Intent start = new Intent(context, CovidCenterSearchActivity.class).putExtra("countryId", "231").putExtra("stateId", "3956");
        CovidCenterSearchActivity search = Robolectric.buildActivity(CovidCenterSearchActivity.class, start).setup().get();
        RecyclerView list = search.findViewById(R.id.rvCovidCenters);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        long t = SystemClock.uptimeMillis();
        // An upward drag of 100 pixels, from y 150 to y 50, scrolls the list and must load a
        // second page.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 50, 0));
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        ((TextView) search.findViewById(R.id.etSearchlab)).setText("midtown");
        // Waits for both the filtered adapter count and the laid-out rows, so child 0 is the
        // filtered row.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        TestSupport.screenshot(search, "issue8-lab-search");
        list.getChildAt(0).performClick();
        // Tapping a row finishes the search with the lab's name and id in the result intent.
        assertEquals("Midtown Testing Center", shadowOf(search).getResultIntent().getStringExtra("centerName"));
        assertEquals("2", shadowOf(search).getResultIntent().getStringExtra("centerId"));
    }

    @Test
    public void labSearchKeepsOnlyTheLastQuerysPagesAndEmptiesItsRowsForAFailedSearch() throws Exception {
        TestSupport.signedIn("lab2@example.com", "secret1", "Lou", "Bell");
        Intent start = new Intent(context, CovidCenterSearchActivity.class).putExtra("countryId", "231").putExtra("stateId", "3956");
        CovidCenterSearchActivity search;
        RecyclerView list;
        // Holding the backend's monitor during setup and the drag keeps any backend code that
        // locks the same object waiting until the drag has been sent.
        synchronized (backend) { // the stand-in answers page 1 only after a drag on the list
            search = Robolectric.buildActivity(CovidCenterSearchActivity.class, start).setup().get();
            list = search.findViewById(R.id.rvCovidCenters);
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 150, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 50, 0));
        }
        TextView field = search.findViewById(R.id.etSearchlab);
        TestSupport.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        field.setText("hudson");
        // Only the last query's pages may remain, so the answer to the earlier query must not be
        // merged into the list.
        field.setText("midtown"); // typed on before the answer for "hudson" came
        TestSupport.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Midtown Testing Center", text(list.getChildAt(0), R.id.tvName));
        // Swapping in an invalid token makes the next search fail on the server side.
        Sp_Get_Store_Data.storeStringData("expired", SharedPreferenceKeys.mtoken.toString(), context);
        field.setText("mid");
        TestSupport.settle();
        assertEquals("Unauthenticated.", ShadowToast.getTextOfLatestToast());
        // A failed search shows the server message and leaves no rows behind.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void covidHistoryShowsTheLabResultsNewestFirst() throws Exception {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // Logs in a user already present in the backend's data and saves the token, so the history
        // screen is authorized.
        String token = api.loginProcess("alex.morgan@example.com", "Secret123", "device", null, "Android", "UTC").execute().body().getData().getToken();
        Sp_Get_Store_Data.storeStringData(token, SharedPreferenceKeys.mtoken.toString(), context);
        String alex = backend.store.userByEmail("alex.morgan@example.com").id;
        // The history screen takes the user id under "userID" and lists that user's tests.
        Intent start = new Intent(context, CovidHistoryActivity.class).putExtra("userID", alex);
        CovidHistoryActivity history = Robolectric.buildActivity(CovidHistoryActivity.class, start).setup().get();
        RecyclerView list = history.findViewById(R.id.rvCovidHistory);
        // Waits until the adapter is set and both rows are laid out. Child 0 is the newest test.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        View newest = list.getChildAt(0);
        assertEquals("03/01/2024", text(newest, R.id.tvDate));
        assertEquals("+ve", text(newest, R.id.tvCovidIgG));
        assertEquals("-ve", text(newest, R.id.tvCovidIgM));
        assertEquals("48.0", text(newest, R.id.tvCovidAgload));
        assertEquals("+ve", text(newest, R.id.tvCovidPcr));
        TestSupport.screenshot(history, "issue8-covid-history");
    }

    @Test
    public void covidHistoryRowOfATestWithoutSomeResultsShowsDashesWhenItsRowIsReused() throws Exception {
        Store.User user = TestSupport.signedIn("results@example.com", "secret1", "Rey", "Sult");
        // Gson parses these single-quoted snippets because fromJson reads leniently. The first
        // test has four result fields and the older one only one.
        for (String test : new String[]{"'covid_date':'2024-04-02','field':[{'id':'15','value':'0'},{'id':'16','value':'1'},{'id':'17','value':'7.5'},"
                + "{'id':'18','value':'0'}]", "'covid_date':'2024-04-01','field':[{'id':'18','value':'1'}]"}) {
            backend.store.seed("covid_tests").add(new Gson().fromJson("{'id':'9','user_email':'results@example.com','lab_id':'1','result_url':'',"
                    + "'requisition_url':''," + test + "}", JsonObject.class));
        }
        Intent start = new Intent(context, CovidHistoryActivity.class).putExtra("userID", user.id);
        RecyclerView list = Robolectric.buildActivity(CovidHistoryActivity.class, start).setup().get().findViewById(R.id.rvCovidHistory);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        View row = list.getChildAt(0);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.getChildViewHolder(row), 1);
        assertEquals("- - - +ve", text(row, R.id.tvCovidIgG) + " " + text(row, R.id.tvCovidIgM) + " " + text(row, R.id.tvCovidAgload) + " " + text(row, R.id.tvCovidPcr));
        // The dash's text colour must match the other dash's, so a colour set for an earlier value
        // is reset on reuse.
        assertEquals(((TextView) row.findViewById(R.id.tvCovidAgload)).getCurrentTextColor(), ((TextView) row.findViewById(R.id.tvCovidIgG)).getCurrentTextColor());
    }

    @Test
    public void shareListsThePeopleAndQueuesTheSelectedOnes() throws Exception {
        Store.User main = TestSupport.signedIn("share@example.com", "secret1", "Sue", "Hart");
        person(main, "Kim");
        Store.User ray = person(main, "Ray");
        // The "result" extra ends up as facility_id in the queue row checked below.
        Intent start = new Intent(context, ShareWithUserActivity.class).putExtra("result", "2");
        ShareWithUserActivity share = Robolectric.buildActivity(ShareWithUserActivity.class, start).setup().get();
        RecyclerView list = share.findViewById(R.id.rvSharePerson);
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        share.findViewById(R.id.btnShare).performClick();
        // Share with nobody ticked is refused with a toast.
        TestSupport.waitFor(() -> "Select at least one person to share.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ray Hart", text(list.getChildAt(1), R.id.tvPersonName));
        // Ticks only Ray, the second row, so exactly one queue row is expected.
        list.getChildAt(1).findViewById(R.id.cBPerson).performClick();
        TestSupport.screenshot(share, "issue8-share");
        share.findViewById(R.id.btnShare).performClick();
        TestSupport.waitFor(share::isFinishing);
        List<JsonObject> queue = backend.store.table("facility_queue");
        assertEquals(1, queue.size());
        // The queued row names the ticked person and the facility passed in the intent.
        assertEquals(ray.id, queue.get(0).get("user_id").getAsString());
        assertEquals("2", queue.get(0).get("facility_id").getAsString());
    }

    @Test
    public void shareRowReusedForAPersonWithoutAvatarShowsTheDefaultOne() throws Exception {
        Store.User main = TestSupport.signedIn("shareface@example.com", "secret1", "Fay", "Sharp");
        // Only Kim gets a picture, so Ray's row must fall back to the default avatar when Kim's
        // row holder is rebound to him.
        person(main, "Kim").profile.addProperty("profile_image_url", TestSupport.picture());
        person(main, "Ray");
        Intent start = new Intent(context, ShareWithUserActivity.class).putExtra("result", "2");
        RecyclerView list = Robolectric.buildActivity(ShareWithUserActivity.class, start).setup().get().findViewById(R.id.rvSharePerson);
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        ImageView avatar = list.getChildAt(0).findViewById(R.id.ivPerson);
        TestSupport.waitFor(() -> TestSupport.shows(avatar, 8));
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 1);
        assertFalse(TestSupport.shows(avatar, 8));
    }

    /** A person on the main user's account, as api/user/addsubuser keeps one. */
    private Store.User person(Store.User main, String firstName) {
        // The new user gets the main user's last name, so lists show names like "Ray Hart".
        Store.User person = backend.store.createUser(null);
        person.profile.addProperty("first_name", firstName);
        person.profile.addProperty("last_name", main.field("last_name"));
        JsonObject row = new JsonObject();
        // Each link row takes the next id in the subusers table and is stored with type "minor".
        row.addProperty("id", backend.store.nextId("subusers"));
        row.addProperty("main_user_id", main.id);
        row.addProperty("user_id", person.id);
        row.addProperty("type", "minor");
        backend.store.table("subusers").add(row);
        return person;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks the clickable view that holds a TextView with this text (e.g. a drawer item). */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            while (!target.hasOnClickListeners()) target = (View) target.getParent();
            return target.performClick();
        }
        // The instanceof check is part of the loop condition, so a view that is not a group ends
        // the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
