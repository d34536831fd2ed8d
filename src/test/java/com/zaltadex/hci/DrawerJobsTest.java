/*
 * Robolectric tests of the home drawer's screens (vitals, employer information, work schedule,
 * notifications, settings, about) and of push messages, run through real views against the Backend
 * that TestSupport.start returns. home and open select a drawer item through the Drawer held in
 * the activity's "result" field, then run the main looper. Rows are read with texts as "|"-joined
 * strings. Calendar days are found by their cell text, and their decorator spans are counted or
 * drawn. Some tests seed rows straight into backend.store. Two tests hold the backend object's
 * lock while acting, so the backend's replies wait until the block ends.
 */
package com.zaltadex.hci;

import static com.zaltadex.hci.TestSupport.next;
import static com.zaltadex.hci.TestSupport.signedIn;
import static com.zaltadex.hci.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.LineBackgroundSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mikepenz.materialdrawer.Drawer;
import com.zaltadex.hci.Activity.AddPerson.AddPersonHippaConsentActivity;
import com.zaltadex.hci.Activity.Home.FCMDialogActivity;
import com.zaltadex.hci.Activity.Home.MainHomeActivity;
import com.zaltadex.hci.Activity.Notification.NotificationDetailActivity;
import com.zaltadex.hci.Activity.Schedule.AllPendingScedulesActivity;
import com.zaltadex.hci.Activity.Schedule.RequestScheduleActivity;
import com.zaltadex.hci.Activity.Settings.ChoosePlanActivity;
import com.zaltadex.hci.Activity.Settings.HippaConsentUsersActivity;
import com.zaltadex.hci.Activity.Settings.InsuranceShareWithFacility;
import com.zaltadex.hci.Activity.SplashActivity;
import com.zaltadex.hci.Adapter.Notification.NotificationAdapter;
import com.zaltadex.hci.Adapter.Privacy.HistoryVitalAdaptorPrevious;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Fragment.Privacy.VitalsFragment;
import com.zaltadex.hci.Interfaces.ApiInterface;
import com.zaltadex.hci.ModelClass.NotificationItem;
import com.zaltadex.hci.ModelClass.VitalHistoryModel;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.Services.FireBaseMsgService;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Common;
import com.zaltadex.hci.Utilities.EventSpaceDecorator;
import com.zaltadex.hci.Utilities.EventSpaceDecorator2;
import com.zaltadex.hci.Utilities.EventSpaceDecorator3;
import com.zaltadex.hci.Utilities.NotificationClass;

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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import hci.stub.backend.Backend;
import hci.stub.backend.DrawerRoutes;
import hci.stub.backend.Store;

/** The drawer jobs of issue 7, each from its drawer item (or push message) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerJobsTest {
    /**
     * Ids of a vitals history row's fields in the order temperature, systolic, diastolic, O2. The
     * add popup uses different ids, listed in addVitalPopup.
     */
    private static final int[] VITAL_ROW = {R.id.etTemp, R.id.etBpSystolic, R.id.etBpDystolic, R.id.etO2Percent};
    private final Context context = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.start();
    }

    @Test
    public void vitalsAddsReadingsOnTopThatTheListShowsAgainAfterReopening() throws Exception {
        signedIn("vitals@example.com", "secret1", "Val", "Kerr");
        MainHomeActivity home = home("Vitals");
        // The second reading leaves BP and O2 empty; the list shows each empty value as "-".
        for (String[] reading : new String[][]{{"98.6", "120", "80", "97"}, {"99.1", "", "", ""}}) {
            Dialog popup = addVitalPopup(home, reading);
            // The popup closes only when the reading passed its checks; on an error it stays open,
            // as the range-check test shows.
            waitFor(() -> !popup.isShowing());
        }
        RecyclerView list = home.findViewById(R.id.rvHistoryVital);
        waitFor(() -> list.getChildCount() == 2);
        // The newest reading is listed first.
        assertEquals("99.1|-|-|-", texts(list.getChildAt(0), VITAL_ROW));
        List<JsonObject> stored = backend.store.table("uservitals");
        // The last table row is the newest reading. Setting stored times lets the reopened list
        // show them in 12-hour form: "12:30:00" becomes "12:30 PM" and "19:06:00" becomes "07:06
        // PM".
        stored.get(stored.size() - 1).addProperty("time", "12:30:00");
        stored.get(stored.size() - 2).addProperty("time", "19:06:00");
        open(home, "Vitals");
        RecyclerView reopened = home.findViewById(R.id.rvHistoryVital);
        // Reopening replaces the list view, so the old instance is excluded; otherwise the wait
        // could pass on the stale list.
        waitFor(() -> reopened != list && reopened.getChildCount() == 2);
        assertEquals("99.1|-|-|-", texts(reopened.getChildAt(0), VITAL_ROW));
        assertEquals("98.6|120|80|97", texts(reopened.getChildAt(1), VITAL_ROW));
        assertTrue(texts(reopened.getChildAt(0), R.id.tvDateTime).endsWith(", 12:30 PM"));
        assertTrue(texts(reopened.getChildAt(1), R.id.tvDateTime).endsWith(", 07:06 PM"));
    }

    @Test
    public void editableVitalsRowShowsAndKeepsTheDiastolicInItsOwnField() {
        // Only temperature, diastolic and O2 are set, so a diastolic value in the systolic field
        // would show up in the expected text.
        VitalHistoryModel reading = new VitalHistoryModel();
        reading.setTemp("98.6");
        reading.setDiastolic("80");
        reading.setO2sat("97");
        HistoryVitalAdaptorPrevious adapter = new HistoryVitalAdaptorPrevious(context, new ArrayList<>(Arrays.asList(reading)));
        // createViewHolder and bindViewHolder call the adapter's onCreate and onBind without a
        // RecyclerView; a bare FrameLayout serves as the parent.
        HistoryVitalAdaptorPrevious.MyViewHolder row = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder(row, 0);
        // The empty systolic field yields the "||" between temperature and diastolic.
        assertEquals("98.6||80|97", texts(row.itemView, VITAL_ROW));
        ((TextView) row.itemView.findViewById(R.id.etBpDystolic)).setText("85");
        // Editing the row's diastolic field writes through to the model's diastolic value.
        assertEquals("85", reading.getDiastolic());
    }

    @Test
    public void vitalsPopupShowsTheFirstBrokenRangeCheckAndStaysOpen() throws Exception {
        signedIn("vitalrules@example.com", "secret1", "Vic", "Rule");
        MainHomeActivity home = home("Vitals");
        // Each case is four inputs and the one message expected. Examples: "79.9" is below 80 and
        // "." is not a number. A systolic without a diastolic fails, and so does the reverse.
        // Systolic 291 is above 290.9, diastolic 29 is below 30, and O2 49 is below 50.
        String[][] cases = {
                {"", "", "", "", "Please enter temperature"},
                {"79.9", "", "", "", "Please enter valid temperature (Range : 80 - 120.9)"},
                {".", "", "", "", "Please enter valid temperature (Range : 80 - 120.9)"},
                {"98", "", "80", "", "Please enter BP systolic"},
                {"98", "120", "", "", "Please enter BP diastolic"},
                {"98", "291", "80", "", "Please enter valid BP systolic (Range : 65 - 290.9)"},
                {"98", "120", "29", "", "Please enter valid BP diastolic (Range : 30 - 201.9)"},
                {"98", "", "", "49", "Please enter valid O2% (Range : 50 - 100)"},
                {"98", "", "", ".", "Please enter valid O2% (Range : 50 - 100)"}};
        for (String[] c : cases) {
            Dialog popup = addVitalPopup(home, c);
            StringBuilder shown = new StringBuilder();
            // The visible error texts are concatenated, so two errors shown at once would not
            // equal the single expected message.
            for (int id : new int[]{R.id.tvTempError, R.id.tvBPsysError, R.id.tvBPdiastError, R.id.tvO2satError}) {
                if (popup.findViewById(id).getVisibility() == View.VISIBLE) shown.append(texts(popup.findViewById(id), 0));
            }
            assertEquals(c[4], shown.toString());
            assertTrue(popup.isShowing());
            // Cancel closes the popup so the next case opens a fresh one.
            popup.findViewById(R.id.btnCancel).performClick();
        }
    }

    @Test
    public void vitalsInTheProfileFlowMoveOnThroughTheProfileCallback() throws Exception {
        signedIn("vitalnext@example.com", "secret1", "Nia", "Next");
        MainHomeActivity home = home("Home");
        // Built for the profile flow; the callback records the position it reports.
        VitalsFragment vitals = new VitalsFragment(home, "ProfileFragment", "");
        int[] tab = {0};
        vitals.setFragmentCallback(position -> tab[0] = position);
        home.getSupportFragmentManager().beginTransaction().replace(R.id.flContent, vitals).commitNow();
        // Waits until the most recently shown dialog has closed before tapping Next.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        home.findViewById(R.id.btnNext).performClick();
        // In the profile flow, Next reports position 2 through the callback.
        assertEquals(2, tab[0]);
    }

    @Test
    public void employerInformationArchivesUnarchivesAndLeavesTheBusiness() throws Exception {
        signedIn("employer@example.com", "secret1", "Emma", "Ploy");
        MainHomeActivity home = home("Employer Information");
        RecyclerView list = home.findViewById(R.id.rvEmpInfo);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Riverside Logistics|Facility Name : Riverside Warehouse North, Riverside Front Office|Active|Archive",
                texts(list.getChildAt(0), R.id.tvBusinessName, R.id.tvFacilityName, R.id.tvStatus, R.id.tvActiveInactive));
        // The first tap archives the business (status "In-Active"), the second unarchives it (back
        // to "Active"). Each pass expects the matching success toast.
        for (String state : new String[]{"In-Active", "Active"}) {
            list.getChildAt(0).findViewById(R.id.llActiveInactive).performClick();
            answerYes();
            waitFor(() -> list.getChildCount() == 1 && state.equals(texts(list.getChildAt(0), R.id.tvStatus)));
            assertEquals(state.equals("Active") ? "Unarchived successfully" : "Archived successfully", ShadowToast.getTextOfLatestToast());
        }
        // Removing after confirmation shows the empty-state view and deletes this email's business
        // membership from the store.
        list.getChildAt(0).findViewById(R.id.llRemove).performClick();
        answerYes();
        waitFor(() -> home.findViewById(R.id.lLNoNotification).getVisibility() == View.VISIBLE);
        assertTrue(backend.store.table("businessusers").stream().noneMatch(m -> m.get("email").getAsString().equals("employer@example.com")));
    }

    @Test
    public void employerInformationShowsNoRowsWhenTheReloadAfterAnArchiveFails() throws Exception {
        signedIn("reload@example.com", "secret1", "Rae", "Load");
        // Seeds a business membership for this user so the list has one row.
        backend.store.table("businessusers").add(new Gson().fromJson(
                "{'id':'reload','business_id':'1','email':'reload@example.com','is_active':'1'}", JsonObject.class));
        MainHomeActivity home = home("Employer Information");
        RecyclerView list = home.findViewById(R.id.rvEmpInfo);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.llActiveInactive).performClick();
        String baseUrl = Common.baseUrl;
        try {
            // While the lock is held, the confirmed archive request goes out with the working
            // address, and idle runs the main-thread work that sends it. The address is then
            // switched to port 1, so the list reload that follows cannot connect.
            synchronized (backend) { // the archive goes out, then the connection drops before the list reloads
                answerYes();
                shadowOf(Looper.getMainLooper()).idle();
                Common.baseUrl = "http://127.0.0.1:1/";
            }
            waitFor(() -> "Unable to connect to Internet".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The address is static and shared by later tests, so it is restored even if the wait
            // fails.
            Common.baseUrl = baseUrl;
        }
        // After the failed reload the list is left with no rows.
        waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void workScheduleRequestIsPendingThenItsApprovedDaysGetDots() throws Exception {
        signedIn("schedule@example.com", "secret1", "Sky", "Shift");
        MainHomeActivity home = home("Work Schedule");
        // Before any request the screen shows its empty state.
        waitFor(() -> home.findViewById(R.id.lLNoRecord).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.ivAddSchedule).performClick();
        RequestScheduleActivity request = next(RequestScheduleActivity.class);
        pickBusiness(request);
        // The request runs from day 10 at 09:00 to day 12 at 17:00 of next month.
        pickDate(request, R.id.etStartDate, 10);
        pickTime(request, R.id.etStartTime, 9, 0);
        pickDate(request, R.id.etEndDate, 12);
        pickTime(request, R.id.etEndTime, 17, 0);
        ((TextView) request.findViewById(R.id.etMessage)).setText("Morning shifts");
        submit(request, "Schedule requested successfully");
        // A successful submit finishes the request screen.
        assertTrue(request.isFinishing());
        home.findViewById(R.id.tvViewSchedule).performClick();
        RecyclerView pending = next(AllPendingScedulesActivity.class).findViewById(R.id.rvPendingSchedule);
        waitFor(() -> pending.getChildCount() == 1);
        assertEquals("Riverside Logistics", texts(pending.getChildAt(0), R.id.tvBusName));

        List<JsonObject> requests = backend.store.table("schedulerequests");
        // Approves the newest request directly in the store, as a business decision would.
        DrawerRoutes.decide(backend.store, requests.get(requests.size() - 1).get("id").getAsString(), "approved");
        View calendar = home.findViewById(R.id.mcalendar);
        // ">" moves the calendar on to next month, where the approved days are.
        clickText(calendar, ">");
        RecyclerView approved = home.findViewById(R.id.rvSchedules);
        // One row per approved day, 10 to 12.
        waitFor(() -> approved.getVisibility() == View.VISIBLE && approved.getChildCount() == 3);
        for (int day = 9; day <= 13; day++) {
            // Days 9 and 13 bracket the range; only days 10 to 12 may carry any decorator span.
            assertEquals("dots on " + day, day >= 10 && day <= 12, spans(calendar, String.valueOf(day), Object.class) > 0);
        }
        // Tapping the same day twice must still list its one shift.
        for (int tap = 0; tap < 2; tap++) {
            clickText(calendar, "11");
            waitFor(() -> approved.getChildCount() == 1);
        }
        assertTrue(texts(approved.getChildAt(0), R.id.tvStartDateTime).contains("/11/"));
        // EventSpaceDecorator2 marks a second shift, so a day with one shift must not carry it.
        assertEquals("no second dot on a day of one shift", 0, spans(calendar, "11", EventSpaceDecorator2.class));
    }

    @Test
    public void threeShiftsOnADayGetTheirDotsApart() throws Exception {
        Store.User user = signedIn("shifts@example.com", "secret1", "Tri", "Shift");
        // Day 15 of the current month as "yyyy-MM-15"; %<t reuses the previous argument for the
        // month.
        String day = String.format(Locale.US, "%tY-%<tm-15", Calendar.getInstance());
        // Three approved shifts on the same day, starting at 06:00, 12:00 and 18:00.
        for (String start : new String[]{"06:00:00", "12:00:00", "18:00:00"}) {
            JsonObject row = new Gson().fromJson("{'business_id':'1','name':'Riverside Logistics','colorcode':'#4CAF50','status':'approved',"
                    + "'end_time':'20:00:00','message':'Shift'}", JsonObject.class);
            row.addProperty("id", backend.store.nextId("schedulerequests"));
            row.addProperty("user_id", user.id);
            row.addProperty("start_date", day);
            row.addProperty("end_date", day);
            row.addProperty("start_time", start);
            backend.store.table("schedulerequests").add(row);
        }
        MainHomeActivity home = home("Work Schedule");
        RecyclerView approved = home.findViewById(R.id.rvSchedules);
        waitFor(() -> approved.getVisibility() == View.VISIBLE && approved.getChildCount() == 3);
        List<Float> x = new ArrayList<>();
        // The canvas records the x of each circle instead of drawing, so dot positions can be
        // compared.
        Canvas canvas = new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                x.add(cx);
            }
        };
        for (Class<? extends LineBackgroundSpan> type : Arrays.asList(EventSpaceDecorator.class, EventSpaceDecorator3.class)) {
            // Both decorators draw on the same cell geometry: left 0, right 100, top 0, baseline
            // 10, bottom 20. The first recorded x comes from EventSpaceDecorator and the second
            // from EventSpaceDecorator3.
            cellSpan(home.findViewById(R.id.mcalendar), "15", type).drawBackground(canvas, new Paint(), 0, 100, 0, 10, 20, "15", 0, 2, 0);
        }
        assertTrue("the first and third dots apart", !x.get(0).equals(x.get(1)));
    }

    @Test
    public void scheduleRequestChecksEachFieldInOrderAndSendsNothing() throws Exception {
        Store.User user = signedIn("schedulerules@example.com", "secret1", "Sol", "Rule");
        backend.store.table("businessusers").add(new Gson().fromJson(
                "{'id':'rules','business_id':'1','email':'schedulerules@example.com','is_active':'1'}", JsonObject.class));
        // Each submit must show the toast for the first missing or wrong field; filling that field
        // then exposes the next check.
        RequestScheduleActivity request = Robolectric.buildActivity(RequestScheduleActivity.class).setup().get();
        submit(request, "Please select business");
        pickBusiness(request);
        submit(request, "Please select starting date");
        pickDate(request, R.id.etStartDate, 10);
        submit(request, "Please select starting time");
        pickTime(request, R.id.etStartTime, 9, 0);
        submit(request, "Please select end date");
        // Day 9 is before the start day 10.
        pickDate(request, R.id.etEndDate, 9);
        submit(request, "End date should be greater than start date");
        pickDate(request, R.id.etEndDate, 12);
        submit(request, "Please select end time");
        // The end day 12 is after the start day, yet 08:00 against 09:00 still fails, so the times
        // are compared apart from the dates.
        pickTime(request, R.id.etEndTime, 8, 0);
        submit(request, "Starting time should be less then end time");
        // 09:00 to 09:30 is 30 minutes, under the hour; 10:00 then passes this check.
        pickTime(request, R.id.etEndTime, 9, 30);
        submit(request, "Schedule must be atleast an hour");
        pickTime(request, R.id.etEndTime, 10, 0);
        submit(request, "Please enter message");
        assertTrue(!request.isFinishing());
        // No failed submit stored a request for this user.
        assertTrue(backend.store.table("schedulerequests").stream().noneMatch(r -> r.get("user_id").getAsString().equals(user.id)));
    }

    @Test
    public void notificationRowOpensItsDetail() throws Exception {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // Signs in through the API as a seeded account and stores the token and profile where the
        // app reads them.
        String token = api.loginProcess("alex.morgan@example.com", "Secret123", "device", null, "Android", "UTC").execute().body().getData().getToken();
        Sp_Get_Store_Data.storeStringData(token, SharedPreferenceKeys.mtoken.toString(), context);
        Object profile = api.getUserDetail("Bearer " + token).execute().body().getData();
        Sp_Get_Store_Data.storeStringData(new Gson().toJson(profile), SharedPreferenceKeys.UserProfile.toString(), context);
        RecyclerView list = home("Notifications").findViewById(R.id.rvNotifications);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        // The server's "yyyy-MM-dd HH:mm:ss" value is shown as "MM/dd/yyyy hh:mm a".
        assertEquals("03/04/2024 12:15 PM", texts(list.getChildAt(0), R.id.tvNotificationDate));
        list.getChildAt(0).performClick();
        View detail = next(NotificationDetailActivity.class).getWindow().getDecorView();
        assertEquals("Alex Morgan|Riverside Logistics|Check-in reminder|Please complete your health questionnaire before your next shift."
                + "|03/04/2024 12:15 PM", texts(detail, R.id.tvUserName, R.id.tvBusinessName, R.id.tvNotificationTitle,
                R.id.tvNotificationDescription, R.id.tvNotificationDate));
        // The detail screen shows the user's name in the primary colour.
        assertEquals(context.getColor(R.color.colorPrimary), ((TextView) detail.findViewById(R.id.tvUserName)).getCurrentTextColor());
    }

    @Test
    public void notificationRowBindsWithNoStoredProfile() {
        NotificationItem item = new Gson().fromJson("{'user_id':'7','user_name':'Alex Morgan','business_name':'Riverside Logistics',"
                + "'subject':'Check-in reminder','message':'Before your shift.','date':'2024-03-04 12:15:00'}", NotificationItem.class);
        NotificationAdapter adapter = new NotificationAdapter(context, new ArrayList<>(Arrays.asList(item)));
        NotificationAdapter.MyViewHolder row = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("Alex Morgan|03/04/2024 12:15 PM", texts(row.itemView, R.id.tvUserName, R.id.tvNotificationDate));
        // With no stored profile the row's name stays black and binding still succeeds.
        assertEquals(context.getColor(R.color.black), ((TextView) row.itemView.findViewById(R.id.tvUserName)).getCurrentTextColor());
    }

    @Test
    public void pushMessagePostsANotificationThatOpensTheAppAndShowsTheDialog() throws Exception {
        push("Check-in accepted", "{'business_name':'Riverside Logistics','user_name':'Alex Morgan','status_type':'accept'}");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up the notification the service posted with id 3.
        Notification notification = shadowOf(manager).getNotification(3);
        String channel = new NotificationClass().getMainNotificationId();
        assertEquals(channel, notification.getChannelId());
        assertTrue(manager.getNotificationChannel(channel) != null);
        assertEquals("Check-in accepted", notification.extras.getString(Notification.EXTRA_TITLE));
        // Tapping the notification starts SplashActivity.
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The message also starts FCMDialogActivity, whose dialog shows the title, body, user and
        // business from the data.
        FCMDialogActivity dialogActivity = next(FCMDialogActivity.class);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Check-in accepted|The message.|Alex Morgan|Riverside Logistics",
                texts(dialog, R.id.tvTitle, R.id.tvMessage, R.id.tvUserName, R.id.tvBusinessName));
        dialog.findViewById(R.id.tvOK).performClick();
        assertTrue(dialogActivity.isFinishing());
        // The second message has no business_name, so the business heading must be hidden.
        push("Schedule approved", "{'user_name':'Alex Morgan'}");
        next(FCMDialogActivity.class);
        assertEquals("no business, no business heading", View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tvBusinessNameHead).getVisibility());
    }

    @Test
    public void settingsShowTheHipaaConsentOfEachPersonAndStoreTheChosenPlan() throws Exception {
        Store.User main = signedIn("hipaa@example.com", "secret1", "Hal", "Page");
        // A user with no email, linked below to the main user as a minor sub-user.
        Store.User kid = backend.store.createUser(null);
        kid.profile.addProperty("first_name", "Kit");
        backend.store.table("subusers").add(new Gson().fromJson("{'id':'hipaa','main_user_id':'" + main.id + "','user_id':'" + kid.id
                + "','type':'minor','is_show_home':'0'}", JsonObject.class));
        MainHomeActivity home = home("Settings");
        home.findViewById(R.id.lLHippaConsent).performClick();
        HippaConsentUsersActivity users = next(HippaConsentUsersActivity.class);
        // The same screen serves HIPAA consent and insurance sharing; its title shows which one it
        // was opened for.
        assertEquals("Terms And Conditions", texts(users.findViewById(R.id.toolbar_title), 0));
        users.findViewById(R.id.tvUserName).performClick();
        TextView own = next(AddPersonHippaConsentActivity.class).findViewById(R.id.tvHippaConsent);
        // The user's own consent text names the signed-in user.
        waitFor(() -> own.getText().toString().contains("I, Hal Page, authorize the use and disclosure of my health"));
        RecyclerView people = users.findViewById(R.id.rvAddedPerson);
        waitFor(() -> people.getChildCount() == 1);
        people.getChildAt(0).findViewById(R.id.tvAddedPerson).performClick();
        TextView kids = next(AddPersonHippaConsentActivity.class).findViewById(R.id.tvHippaConsent);
        // The minor's consent text names the minor.
        waitFor(() -> kids.getText().toString().contains("health information of Kit, a minor in my care"));

        home.findViewById(R.id.lLChangeSubscription).performClick();
        ChoosePlanActivity plan = next(ChoosePlanActivity.class);
        plan.findViewById(R.id.lLIndividual).performClick();
        plan.findViewById(R.id.btnSave).performClick();
        assertTrue(plan.isFinishing());
        // The chosen plan is stored under the choosePlane key.
        assertEquals("Individual", Sp_Get_Store_Data.getStringChoosePlan(context, SharedPreferenceKeys.choosePlane.toString()));
    }

    @Test
    public void withNoStoredProfileHomeGreetsTheUserAndSettingsOpenTheConsentList() throws Exception {
        // No user is signed in here, so the home header falls back to "Hi User".
        ActivityController<MainHomeActivity> controller = Robolectric.buildActivity(MainHomeActivity.class).setup();
        MainHomeActivity home = controller.get();
        open(home, "Settings");
        Drawer drawer = ReflectionHelpers.getField(home, "result");
        assertEquals("Hi User", texts(drawer.getStickyHeader().findViewById(R.id.tvHeaderName), 0));
        home.findViewById(R.id.lLHippaConsent).performClick();
        HippaConsentUsersActivity users = next(HippaConsentUsersActivity.class);
        assertEquals("Terms And Conditions", texts(users.findViewById(R.id.toolbar_title), 0));
        controller.pause().stop().destroy(); // its profile receiver would read this test's empty store in later tests
    }

    @Test
    public void settingsInsuranceSharingPagesTheAlwaysAllowedFacilitiesAndRemovesOne() throws Exception {
        Store.User user = signedIn("insure@example.com", "secret1", "Ina", "Shaw");
        // Three rows but a first page of two; a drag loads the third.
        for (String facility : new String[]{"Riverside Warehouse North", "Riverside Front Office", "Harbor Clinic"}) {
            backend.store.table("insuranceAlwaysAllow").add(new Gson().fromJson(
                    "{'id':'" + facility + "','user_id':'" + user.id + "','facility_id':'1','facility_name':'" + facility + "'}", JsonObject.class));
        }
        MainHomeActivity home = home("Settings");
        home.findViewById(R.id.lLInsuranceShare).performClick();
        HippaConsentUsersActivity users = next(HippaConsentUsersActivity.class);
        assertEquals("Insurance Information Settings", texts(users.findViewById(R.id.toolbar_title), 0));
        users.findViewById(R.id.tvUserName).performClick();
        RecyclerView list = next(InsuranceShareWithFacility.class).findViewById(R.id.rvInsuranceAlwaysAllow);
        waitFor(() -> list.getChildCount() == 2);
        drag(list);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Facility Name : Harbor Clinic", texts(list.getChildAt(2), R.id.tvName));
        // Removing the first row leaves Front Office on top and two rows for this user in the
        // store.
        list.getChildAt(0).findViewById(R.id.llRemove).performClick();
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Facility Name : Riverside Front Office", texts(list.getChildAt(0), R.id.tvName));
        assertEquals(2, backend.store.table("insuranceAlwaysAllow").stream().filter(r -> r.get("user_id").getAsString().equals(user.id)).count());
    }

    @Test
    public void insuranceSharingDraggedWhileItsFirstPageLoadsListsEachFacilityOnce() throws Exception {
        Store.User user = signedIn("insure2@example.com", "secret1", "Ian", "Shaw");
        for (String facility : new String[]{"Harbor Clinic", "Riverside Front Office"}) {
            backend.store.table("insuranceAlwaysAllow").add(new Gson().fromJson(
                    "{'id':'" + facility + "','user_id':'" + user.id + "','facility_id':'1','facility_name':'" + facility + "'}", JsonObject.class));
        }
        RecyclerView list;
        // The screen is built and dragged while its first page is still pending.
        synchronized (backend) { // the stand-in answers page 1 only after the drag
            list = Robolectric.buildActivity(InsuranceShareWithFacility.class, new Intent().putExtra("userId", user.id)).setup().get()
                    .findViewById(R.id.rvInsuranceAlwaysAllow);
            drag(list);
        }
        TestSupport.settle();
        waitFor(() -> list.getChildCount() > 0);
        // Two rows for two facilities: the page must not be added twice.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aboutAndInformationOpenWithTheirTitles() throws Exception {
        signedIn("about@example.com", "secret1", "Abe", "Out");
        MainHomeActivity home = home("About");
        assertEquals("About", texts(home.findViewById(R.id.toolbar_title), 0));
        open(home, "Information");
        assertEquals("Information", texts(home.findViewById(R.id.toolbar_title), 0));
    }

    @Test
    public void theScheduleAddButtonLeavesWithTheScheduleScreen() throws Exception {
        signedIn("leave@example.com", "secret1", "Lee", "Ave");
        MainHomeActivity home = home("Home");
        // For each item, the add icon shows on Work Schedule and must be hidden once another item
        // is opened.
        for (String item : new String[]{"Vitals", "Add Person To Account"}) {
            open(home, "Work Schedule");
            assertEquals(View.VISIBLE, home.findViewById(R.id.ivAddSchedule).getVisibility());
            open(home, item);
            assertEquals(item, View.GONE, home.findViewById(R.id.ivAddSchedule).getVisibility());
        }
    }

    private static MainHomeActivity home(String item) {
        // A fresh home screen on each call.
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        open(home, item);
        return home;
    }

    /** Picks the drawer item as a tap on it does. */
    private static void open(MainHomeActivity home, String item) {
        Drawer drawer = ReflectionHelpers.getField(home, "result");
        // The position is the item's index in the activity's navigation list; the item must be
        // there.
        drawer.setSelectionAtPosition(Arrays.asList(home.getNavigationItems()).indexOf(item));
        // Runs posted main-thread work so the chosen screen is in place before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the add popup, types the reading (temperature, systolic, diastolic, O2) and taps Add. */
    private static Dialog addVitalPopup(MainHomeActivity home, String[] reading) {
        home.findViewById(R.id.ivAddItems).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup's ids differ from the list row's ids in VITAL_ROW.
        int[] fields = {R.id.etTemp, R.id.etBPsystolic, R.id.etBPdistolic, R.id.etO2percent};
        // Only the first four entries are typed; a fifth entry, such as an expected message, is
        // ignored.
        for (int i = 0; i < fields.length; i++) ((TextView) popup.findViewById(fields[i])).setText(reading[i]);
        popup.findViewById(R.id.btnAdd).performClick();
        return popup;
    }

    private static void push(String title, String params) {
        // Calls the service's handler directly with title, body and params data, as a delivered
        // message would.
        Robolectric.buildService(FireBaseMsgService.class).create().get().onMessageReceived(new RemoteMessage.Builder("hci@fcm.googleapis.com")
                .addData("title", title).addData("body", "The message.").addData("params", params).build());
    }

    private static void answerYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void pickBusiness(RequestScheduleActivity request) throws Exception {
        AutoCompleteTextView business = request.findViewById(R.id.etBusinessName);
        // Waits until the user's single business has loaded into the suggestions.
        waitFor(() -> business.getAdapter().getCount() == 1);
        business.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListPopupWindow) ReflectionHelpers.getField(business, "mPopup")).performItemClick(0);
    }

    /** The day of next month, through the field's date dialog. */
    private static void pickDate(RequestScheduleActivity request, int field, int day) {
        // Next month keeps the dates in the future, and days 9 to 12 exist in every month.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        request.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, the same as Calendar.MONTH.
        picker.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickTime(RequestScheduleActivity request, int field, int hour, int minute) {
        request.findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is in 24-hour form, so 17 means 5 PM.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void submit(RequestScheduleActivity request, String toast) throws Exception {
        request.findViewById(R.id.btnSubmit).performClick();
        // Passes only once the most recent toast has exactly this text.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A finger drag on the list, which asks it for its next page. */
    private static void drag(View list) {
        long now = SystemClock.uptimeMillis();
        // Down at y 300, moves to 200 and 100, up at 100, all at x 50 and one timestamp. This is
        // an upward finger drag that scrolls the list toward its end.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 50, step[1], 0));
        }
    }

    /** The texts of these views under the root, joined by "|" (id 0: the root itself). */
    private static String texts(View root, int... ids) {
        StringBuilder joined = new StringBuilder();
        // Id 0 reads the root itself. Each view read must be a TextView.
        for (int id : ids) joined.append(joined.length() > 0 ? "|" : "").append(((TextView) (id == 0 ? root : root.findViewById(id))).getText());
        return joined.toString();
    }

    /** The number of spans of this type that decorators put on the calendar's cell of this day. */
    private static int spans(View view, String day, Class<?> type) {
        // Matching cells are summed, so a day number shown more than once counts all its cells.
        if (view instanceof TextView && day.contentEquals(((TextView) view).getText())) {
            CharSequence cell = ((TextView) view).getText();
            // Plain text without spans counts as 0.
            return cell instanceof Spanned ? ((Spanned) cell).getSpans(0, cell.length(), type).length : 0;
        }
        int found = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found += spans(((ViewGroup) view).getChildAt(i), day, type);
        }
        return found;
    }

    /** The span of this type on the calendar's cell of this day, or null. */
    private static <T> T cellSpan(View view, String day, Class<T> type) {
        // Returns the first match found depth-first, or null.
        if (view instanceof TextView && day.contentEquals(((TextView) view).getText()) && ((TextView) view).getText() instanceof Spanned) {
            Spanned cell = (Spanned) ((TextView) view).getText();
            T[] found = cell.getSpans(0, cell.length(), type);
            return found.length > 0 ? found[0] : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = cellSpan(((ViewGroup) view).getChildAt(i), day, type);
            if (found != null) return found;
        }
        return null;
    }

    private static void clickText(View view, String text) {
        // Clicks every view with this text, not just the first, and still searches its children.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
