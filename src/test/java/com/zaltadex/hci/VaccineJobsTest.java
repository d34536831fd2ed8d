/*
 * Drives the app's vaccine screens in Robolectric against the test backend from TestSupport, as a
 * signed-in user would: the profile's medical folder, the dose add and edit screen, the COVID dose
 * form on a sub-user's profile and its history list. Each test taps real views, fills dropdowns,
 * date pickers and picture choices through the private helpers, then checks both the screens and
 * the backend's stored JSON rows. open and close share the request field, so each close must
 * follow the open of the same dose screen. Network answers arrive off the main thread, so every
 * check that depends on them polls through waitFor.
 */
package com.zaltadex.hci;

import static com.zaltadex.hci.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.zaltadex.hci.Activity.Home.MainHomeActivity;
import com.zaltadex.hci.Activity.Home.PrivacyActivity;
import com.zaltadex.hci.Activity.Registration.CovidVaccineHistoryActivity;
import com.zaltadex.hci.Activity.Registration.ProfileActivity;
import com.zaltadex.hci.Activity.Registration.VaccineDoseActivity;
import com.zaltadex.hci.Adapter.Profile.TabProfileAdapter;
import com.zaltadex.hci.Enum.SharedPreferenceKeys;
import com.zaltadex.hci.Retrofit.ApiClient;
import com.zaltadex.hci.SharedPreference.Sp_Get_Store_Data;
import com.zaltadex.hci.Utilities.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;

import hci.stub.backend.Backend;
import hci.stub.backend.Store;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/** Issue 5, items 4-7: the medical folder, a vaccine's doses added and edited, the COVID vaccine dose form and its history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VaccineJobsTest {
    /**
     * Set in setUp. Its store is read directly to seed rows and to check what the app saved.
     */
    private Backend backend;
    /**
     * Written by open and read by close. close hands the dose screen's result back against this
     * intent, so only one dose screen can be open at a time.
     */
    private ShadowActivity.IntentForResult request;

    /**
     * Runs before each test. Restarting TestSupport also resets Common.baseUrl, which
     * folderDropsItsRowsWhenTheReloadFails points at a dead port. The storage and camera
     * permissions are granted up front so that picking a picture starts the chooser rather than
     * asking first.
     */
    @Before
    public void setUp() throws Exception {
        backend = TestSupport.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * The folder is reached from home's vaccine tile. A vaccine is added, shown on home, its doses
     * are listed, and it is then deleted both on screen and in the store.
     */
    @Test
    public void folderPutsAVaccineOnHomeShowsItsDosesAndDeletesIt() throws Exception {
        Store.User user = TestSupport.signedIn("folder@example.com", "Secret123", "Fay", "Olsen");
        ActivityController<MainHomeActivity> home = Robolectric.buildActivity(MainHomeActivity.class).setup();
        home.get().findViewById(R.id.llCovidVaccineExp).performClick();
        PrivacyActivity folder = TestSupport.next(PrivacyActivity.class);
        View list = page(folder);
        VaccineDoseActivity add = open(folder, list.findViewById(R.id.llAddVaccine));
        choose(add, R.id.etName, 2);
        // Date picker months are zero-based, so month 5 is June and the row reads 06/01/2021. The
        // expiry follows from it: June 1 plus 120 days is 29 days to June 30, 31 more to July 31,
        // 31 to August 31 and 29 to September 29.
        date(add, R.id.etDateInjection, 2021, 5, 1);
        type(add, R.id.etClinicName, "Jersey City Vaccine Clinic");
        add.findViewById(R.id.btnNext).performClick();
        View row = close(folder, add).getChildAt(0);
        TestSupport.screenshot(folder, "vaccine-folder");
        assertEquals("Jcovden (Janssen)", text(row, R.id.tvVaccineName));
        assertEquals("06/01/2021", text(row, R.id.tvEffectiveDate));
        assertEquals("09/29/2021", text(row, R.id.tvExpirationDate)); // Jcovden's 120 days of validity

        // Turns on the row's show-on-home switch. Home only reloads its list on resume, hence the
        // pause and resume on the next line.
        row.findViewById(R.id.swDisplayHome).performClick();
        home.pause().resume();
        RecyclerView shown = home.get().findViewById(R.id.rvVaccines);
        waitFor(() -> shown.getChildCount() == 1);
        assertEquals("Jcovden (Janssen)", text(shown.getChildAt(0), R.id.tvVaccineName));
        assertEquals("09/29/2021", text(shown.getChildAt(0), R.id.tvExpirationDate));

        // Opens the detail dialog, which loads the vaccine's doses. btnSave on the dialog closes
        // it again before the delete.
        row.findViewById(R.id.tvDetail).performClick();
        RecyclerView doses = getLatestDialog().findViewById(R.id.rvVacineDose);
        waitFor(() -> doses.getChildCount() == 1);
        assertEquals("Center Name : Jersey City Vaccine Clinic", text(doses.getChildAt(0), R.id.tvCname));
        getLatestDialog().findViewById(R.id.btnSave).performClick();
        row.findViewById(R.id.tvDelete).performClick();
        ((AlertDialog) getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.findViewById(R.id.lLNoVaccines).getVisibility() == View.VISIBLE);
        // Checks the store rather than the screen, so a row hidden only in the UI would not pass.
        assertTrue(backend.store.table("uservaccines").stream().noneMatch(v -> v.get("user_id").getAsString().equals(user.id)));
    }

    /**
     * Checks that a recycled row, rebound from a vaccine with a card picture to one without, does
     * not later receive the first vaccine's picture.
     */
    @Test
    public void folderRowReusedForAVaccineWithoutCardKeepsTheGrayCircle() throws Exception {
        Store.User user = TestSupport.signedIn("cards@example.com", "Secret123", "Cara", "Dunn");
        // saveUpload keeps the 40 by 30 PNG from image() and returns its URL. That width of 40 is
        // what shows() looks for.
        String card = backend.saveUpload(new Backend.Upload("card.png", "image/png", Files.readAllBytes(image("card.png").toPath())));
        // Seeds two rows straight into the store: the first dose has the card URL, the second has
        // an empty one.
        for (String url : new String[]{card, ""}) {
            JsonObject row = new Gson().fromJson("{'vaccine_id':'1','vaccine_name':'Comirnaty','total_dose':'1','no_of_doses':'1','is_show_home':'0',"
                    + "'next_vaccine_date':'','is_next_vaccine_date':'0','is_completed':'0','completed_date':'','effective_date':'',"
                    + "'duration_of_vaccine':'','doses_information':[{'date_injection':'2021-03-01','lot':'','center_dose':'','business_id':'0',"
                    + "'next_vaccine_dose_date':'','is_next_vaccine_dose_date':'0','sideeffects':[]}]}", JsonObject.class);
            // nextId gives ids that do not clash with rows the backend makes itself.
            row.addProperty("id", backend.store.nextId("uservaccines"));
            row.addProperty("user_id", user.id);
            dose(row, 0).addProperty("vaccine_card_image_url", url);
            dose(row, 0).addProperty("id", backend.store.nextId("uservaccinedoses"));
            backend.store.table("uservaccines").add(row);
        }
        RecyclerView list = page(medicalFolder()).findViewById(R.id.rvVaccines);
        waitFor(() -> list.getChildCount() == 2);
        RecyclerView.ViewHolder first = list.getChildViewHolder(list.getChildAt(0)), second = list.getChildViewHolder(list.getChildAt(1));
        // Drops the card from Picasso's memory cache, so the load started by the next bind goes
        // over the network and is still pending when the holder is rebound.
        Picasso.get().invalidate(card);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(first, 0);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(first, 1);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(second, 0);
        // Only the second holder may end up with the 40-pixel card. A late answer from the first
        // holder's abandoned load must not land in it.
        waitFor(() -> TestSupport.shows(second.itemView.findViewById(R.id.ivVacImage), 40));
        assertFalse(TestSupport.shows(first.itemView.findViewById(R.id.ivVacImage), 40));
    }

    /**
     * After an edit screen returns, the folder reloads its list. When that reload fails, the old
     * rows must go rather than stay on show.
     */
    @Test
    public void folderDropsItsRowsWhenTheReloadFails() throws Exception {
        TestSupport.signedIn("rows@example.com", "Secret123", "Roy", "Wells");
        MainHomeActivity home = medicalFolder();
        VaccineDoseActivity add = open(home, page(home).findViewById(R.id.llAddVaccine));
        choose(add, R.id.etName, 2);
        date(add, R.id.etDateInjection, 2021, 5, 1);
        add.findViewById(R.id.btnNext).performClick();
        RecyclerView rows = close(home, add);
        rows.getChildAt(0).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        // Port 1 on localhost refuses connections, so the reload's request fails at once. setUp of
        // the next test puts the real URL back.
        Common.baseUrl = "http://127.0.0.1:1/"; // no connection: the reload fails
        // The edit screen is never built. Only its cancelled result is delivered, which is enough
        // to trigger the reload.
        shadowOf(home).receiveResult(edit.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> "Unable to connect to Internet".equals(ShadowToast.getTextOfLatestToast()) && rows.getChildCount() == 0);
    }

    /**
     * Two doses are saved. The first has a lot, a gallery picture, a side effect and a next dose
     * date three weeks on; the second has a PDF card. Every field is then checked in the store.
     */
    @Test
    public void addedVaccineKeepsItsDosesCardsAndSideEffects() throws Exception {
        Store.User user = TestSupport.signedIn("doses@example.com", "Secret123", "Dee", "Stone");
        MainHomeActivity home = medicalFolder();
        VaccineDoseActivity add = open(home, page(home).findViewById(R.id.llAddVaccine));
        choose(add, R.id.etName, 0);
        date(add, R.id.etDateInjection, 2021, 2, 10);
        type(add, R.id.etLotNum, "EW0182");
        // Opens the picture dialog. pick then taps its gallery option and returns the PNG as the
        // chooser's answer.
        add.findViewById(R.id.lLVacineVial).performClick();
        pick(add, getLatestDialog().findViewById(R.id.btnGaleery), image("card.png"));
        add.findViewById(R.id.etSideEffect).performClick();
        Dialog sideEffects = getLatestDialog();
        RecyclerView options = sideEffects.findViewById(R.id.rvSideEffect);
        // More than one option must be listed, since the one at index 1 is tapped and is expected
        // to be stored as the side effect named "Fever".
        waitFor(() -> options.getChildCount() > 1);
        options.getChildAt(1).performClick();
        sideEffects.findViewById(R.id.btnSave).performClick();
        add.findViewById(R.id.cbNextDosageVerify).performClick();
        // Option 1 with a value of 3 is stored as 2021-03-31, which is three weeks after March 10.
        choose(add, R.id.etNextDoseDateOption, 1);
        type(add, R.id.etNextDoseDateValue, "3");
        TestSupport.screenshot(add, "vaccine-add");
        add.findViewById(R.id.btnNext).performClick();
        // Vaccine 0 needs two doses, so saving the first moves the form on to dose 2 of 2.
        waitFor(() -> text(add, R.id.tvDoseHeading).equals("Information for Dose # 2 out of 2"));
        date(add, R.id.etDateInjection, 2021, 2, 31);
        add.findViewById(R.id.lLVacineVial).performClick();
        // The PDF sits in the external cache directory beside the pictures, and its bytes are
        // later compared with what the backend serves.
        File pdf = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "card.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 card".getBytes());
        pick(add, getLatestDialog().findViewById(R.id.btnPdf), pdf);
        add.findViewById(R.id.btnNext).performClick();
        assertEquals("03/31/2021", text(close(home, add).getChildAt(0), R.id.tvInjectionDate));

        // Reads the vaccine back from the store, not the screen, and takes its two doses in order.
        JsonObject vaccine = vaccine(user), first = dose(vaccine, 0), second = dose(vaccine, 1);
        assertEquals("EW0182", first.get("lot").getAsString());
        assertEquals("2021-03-31", first.get("next_vaccine_dose_date").getAsString());
        assertEquals("Fever", first.getAsJsonArray("sideeffects").get(0).getAsJsonObject().get("name").getAsString());
        assertTrue(first.get("vaccine_card_image_url").getAsString().startsWith(backend.baseUrl()));
        // The uploaded PDF must come back byte for byte from its stored URL.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), fetch(second.get("vaccine_card_image_url").getAsString()));
    }

    /**
     * Clear on dose 2 keeps the chosen vaccine and its dose total. A picture over the size limit
     * is refused, and the dose is then saved with an empty card URL.
     */
    @Test
    public void clearOnALaterDoseKeepsTheVaccineAndAnOversizeCardIsLeftOutOfTheSave() throws Exception {
        Store.User user = TestSupport.signedIn("clear@example.com", "Secret123", "Cal", "Rue");
        MainHomeActivity home = medicalFolder();
        VaccineDoseActivity add = open(home, page(home).findViewById(R.id.llAddVaccine));
        choose(add, R.id.etName, 0);
        date(add, R.id.etDateInjection, 2021, 2, 10);
        add.findViewById(R.id.btnNext).performClick();
        waitFor(() -> text(add, R.id.tvDoseHeading).equals("Information for Dose # 2 out of 2"));
        add.findViewById(R.id.tvClear).performClick();
        // Clear empties the dose's own fields, but the vaccine name and the total of 2 survive.
        assertEquals("Comirnaty (Pfizer-BioNTech) 2", text(add, R.id.etName) + " " + text(add, R.id.etTotalDosage));
        File big = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "big.png");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // This is 6 MiB, or 6,291,456 bytes, of zeros. The size check happens before any
            // decoding, which yields the 5 MB toast.
            file.setLength(6 * 1024 * 1024);
        }
        add.findViewById(R.id.lLVacineVial).performClick();
        pick(add, getLatestDialog().findViewById(R.id.btnGaleery), big);
        assertEquals("File size should be less than 5 MB", ShadowToast.getTextOfLatestToast());
        date(add, R.id.etDateInjection, 2021, 2, 31);
        add.findViewById(R.id.btnNext).performClick();
        close(home, add);
        JsonObject second = dose(vaccine(user), 1);
        assertEquals("2021-03-31", second.get("date_injection").getAsString());
        // The refused picture must not reach the save, so the card URL stays empty.
        assertEquals("", second.get("vaccine_card_image_url").getAsString());
    }

    /**
     * Saves dose 1 with a calendar next date and dismisses dose 2. Editing then reloads dose 1,
     * saves its change and adds dose 2, which completes the vaccine.
     */
    @Test
    public void editFillsASavedDoseWithItsCalendarDateSavesItAndAddsTheNext() throws Exception {
        Store.User user = TestSupport.signedIn("edit@example.com", "Secret123", "Eli", "Moss");
        MainHomeActivity home = medicalFolder();
        VaccineDoseActivity add = open(home, page(home).findViewById(R.id.llAddVaccine));
        choose(add, R.id.etName, 1);
        date(add, R.id.etDateInjection, 2021, 2, 10);
        type(add, R.id.etLotNum, "MD1");
        add.findViewById(R.id.cbNextDosageVerify).performClick();
        // Option 4 makes the value field open a date picker. Month 3 of the picker is April,
        // giving 04/07/2021.
        choose(add, R.id.etNextDoseDateOption, 4);
        date(add, R.id.etNextDoseDateValue, 2021, 3, 7);
        add.findViewById(R.id.btnNext).performClick();
        waitFor(() -> text(add, R.id.tvDoseHeading).equals("Information for Dose # 2 out of 2"));
        // Leaves dose 2 unsaved, so the vaccine has only one dose when it is opened for editing.
        add.findViewById(R.id.btnDismiss).performClick();

        VaccineDoseActivity edit = open(home, close(home, add).getChildAt(0));
        // The edit screen fills its fields only after its load, so this waits for the saved lot.
        waitFor(() -> text(edit, R.id.etLotNum).equals("MD1"));
        assertEquals("04/07/2021", text(edit, R.id.etNextDoseDateValue));
        type(edit, R.id.etLotNum, "MD1-B");
        edit.findViewById(R.id.btnNext).performClick();
        waitFor(() -> text(edit, R.id.tvDoseHeading).equals("Information for Dose # 2 out of 2"));
        date(edit, R.id.etDateInjection, 2021, 3, 7);
        edit.findViewById(R.id.btnNext).performClick();
        close(home, edit);

        JsonObject vaccine = vaccine(user);
        assertEquals("MD1-B", dose(vaccine, 0).get("lot").getAsString());
        assertEquals("2021-04-07", dose(vaccine, 0).get("next_vaccine_dose_date").getAsString());
        assertEquals("2021-04-07", dose(vaccine, 1).get("date_injection").getAsString());
        // With both of the vaccine's two doses stored, the backend marks it completed.
        assertEquals("1", vaccine.get("is_completed").getAsString());
    }

    /**
     * The dose must still load when the side-effect list request fails. Next must then edit that
     * saved dose instead of adding a second one.
     */
    @Test
    public void editLoadsTheSavedDoseWhenTheSideEffectsFailSoNextEditsIt() throws Exception {
        Store.User user = TestSupport.signedIn("sidefail@example.com", "Secret123", "Sy", "Fell");
        // Adds the vaccine by posting the form fields straight to the backend, so no app screen is
        // involved.
        okhttp3.Request add = new okhttp3.Request.Builder().url(backend.baseUrl() + "api/user/adduservaccine").post(RequestBody.create(
                okhttp3.MediaType.get("application/x-www-form-urlencoded"), "vaccine_id=1&total_dose=2&date_injection=2021-03-10&lot=L1&user_id=" + user.id)).build();
        new OkHttpClient().newCall(add).execute().close();
        // seed returns the store's own array, so changes to it affect the backend's later answers
        // until it is undone.
        JsonArray sideEffects = backend.store.seed("side_effects");
        sideEffects.add("unreadable"); // the side-effect list no longer parses, so its request fails
        VaccineDoseActivity edit;
        try {
            // Builds the edit screen directly with the extras the folder would pass, including the
            // stored vaccine as JSON.
            edit = Robolectric.buildActivity(VaccineDoseActivity.class, new Intent().putExtra("commingFrom", "Edit").putExtra("userId", user.id)
                    .putExtra("isOnlyView", "0").putExtra("vacineModel", vaccine(user).toString())).setup().get();
            waitFor(() -> "Unable to connect to Internet".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restores the list even if the wait fails, so later requests in this sandbox parse
            // again.
            sideEffects.remove(sideEffects.size() - 1);
        }
        waitFor(() -> text(edit, R.id.etLotNum).equals("L1"));
        edit.findViewById(R.id.btnNext).performClick();
        waitFor(() -> text(edit, R.id.tvDoseHeading).equals("Information for Dose # 2 out of 2"));
        // Moving to dose 2 re-saved dose 1 in place, so there is still one dose in the store.
        assertEquals(1, vaccine(user).getAsJsonArray("doses_information").size());
    }

    /**
     * Uses a sub-user's profile. Dose 1 is skipped and dose 2 saved with a picture, it is then
     * listed in history, and a reload shows the server's picture, which an oversized pick does not
     * replace.
     */
    @Test
    public void covidDoseFormSkipsADoseSavesTheNextAndListsItInHistory() throws Exception {
        TestSupport.signedIn("covid@example.com", "Secret123", "Cy", "Park");
        // The token is the one signedIn stored. The API needs it as a bearer header.
        String token = "Bearer " + Sp_Get_Store_Data.getStringData(RuntimeEnvironment.getApplication(), SharedPreferenceKeys.mtoken.toString());
        // Creates the sub-user through the app's own API client. Only its id is kept, to open that
        // user's profile.
        String kid = ApiClient.getClient().create(com.zaltadex.hci.Interfaces.ApiInterface.class).addDemographicSubUser(token,
                part("Kim"), part("Park"), part(""), part(""), part("US"), part("1"), part(""), part(""), part("minor"), null)
                .execute().body().getData().getUser_id();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("comingFrom", "AddProfileToAccount").putExtra("userId", kid)).setup().get();
        // Puts the dose form on show on the pager, where page() finds it.
        profile.onButtonClicked(3);
        View form = page(profile);
        choose(profile, R.id.etVacineName, 0);
        waitFor(() -> text(form, R.id.tvDontDosage).equals("Don't have the dosage 1 information ?"));
        // Confirming that dose 1's details are missing moves the form on to dose 2.
        form.findViewById(R.id.tvDontDosage).performClick();
        ((AlertDialog) getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(form, R.id.etDosage).equals("2"));
        // Month 4 is May, so history shows 05/02/2021.
        date(profile, R.id.etDateInjection, 2021, 4, 2);
        type(profile, R.id.etLotNum, "FF8");
        type(profile, R.id.etClinicName, "Midtown Vaccination Hub");
        form.findViewById(R.id.lLVacineVial).performClick();
        // This picture dialog's positive button starts the chooser. pick answers it with the vial
        // PNG.
        pick(profile, ((AlertDialog) getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE), image("vial.png"));
        TestSupport.screenshot(profile, "covid-vaccine");
        form.findViewById(R.id.btnSaveDosage).performClick();
        // A successful save moves the pager on to page 4.
        waitFor(() -> ((ViewPager) profile.findViewById(R.id.viewPager)).getCurrentItem() == 4);

        profile.onButtonClicked(3);
        form.findViewById(R.id.tvHistory).performClick();
        CovidVaccineHistoryActivity history = TestSupport.next(CovidVaccineHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.rvCovidHistory);
        waitFor(() -> rows.getChildCount() == 1);
        TestSupport.screenshot(history, "covid-vaccine-history");
        View row = rows.getChildAt(0);
        // Joins the four fields so that a single assertion checks name, dose number, lot and date
        // together.
        assertEquals("Comirnaty (Pfizer-BioNTech) 2 FF8 05/02/2021", text(row, R.id.tvVacineName) + " " + text(row, R.id.tvDoseNo)
                + " " + text(row, R.id.tvLotNo) + " " + text(row, R.id.tvDate));

        // The saved dose comes back with the server's vial picture; an oversized pick keeps it, and it is saved again.
        profile.onButtonClicked(3);
        ((ImageView) form.findViewById(R.id.ivVacineVial)).setImageDrawable(null); // the first pick's picture is not the server's
        choose(profile, R.id.etVacineName, 0);
        waitFor(() -> text(form, R.id.tvDontDosage).equals("Don't have the dosage 1 information ?"));
        form.findViewById(R.id.tvDontDosage).performClick();
        ((AlertDialog) getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Choosing the vaccine and skipping dose 1 again loads the saved dose 2 along with its
        // picture.
        waitFor(() -> TestSupport.shows(form.findViewById(R.id.ivVacineVial)));
        form.findViewById(R.id.ivVacineVial).performClick();
        File oversized = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "oversized.png");
        try (RandomAccessFile out = new RandomAccessFile(oversized, "rw")) {
            out.setLength(6 * 1024 * 1024);
        }
        // The 6 MiB file is refused with the size toast. The save that follows must still succeed
        // with the picture already in place.
        pick(profile, ((AlertDialog) getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE), oversized);
        assertEquals("File size should be less than 5 MB", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.btnSaveDosage).performClick();
        waitFor(() -> ((ViewPager) profile.findViewById(R.id.viewPager)).getCurrentItem() == 4);
    }

    /**
     * Without signing in, this checks the name validation and the next dose date heading for each
     * counted unit. It also checks that Clear turns the value field back from a calendar.
     */
    @Test
    public void addScreenAsksForTheVaccineAndCountsTheNextDoseDateInDaysWeeksMonthsOrYears() throws Exception {
        // userId "1" is enough for the screen to be built, since Next fails validation before any
        // save.
        VaccineDoseActivity add = Robolectric.buildActivity(VaccineDoseActivity.class,
                new Intent().putExtra("commingFrom", "Add").putExtra("userId", "1")).setup().get();
        add.findViewById(R.id.btnNext).performClick();
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, add.findViewById(R.id.tvNameValidationError).getVisibility());

        choose(add, R.id.etName, 0);
        date(add, R.id.etDateInjection, 2021, 2, 10);
        add.findViewById(R.id.cbNextDosageVerify).performClick();
        // From March 10 with a value of 2: two days, two weeks, then 05/09/2021, which is 60 days
        // on (21 days to March 31, 30 to April 30, then 9), and two years.
        String[] dates = {"03/12/2021", "03/24/2021", "05/09/2021", "03/10/2023"};
        for (int option = 0; option < dates.length; option++) {
            choose(add, R.id.etNextDoseDateOption, option);
            type(add, R.id.etNextDoseDateValue, "2");
            // The heading carries trailing spaces, hence trim.
            assertEquals("Next Dosage Date (" + dates[option] + ")", text(add, R.id.tvNextDosageDateHead).trim());
        }
        // Clear sets the option back to "Day", and the value field with it: a tap no longer opens a calendar.
        choose(add, R.id.etNextDoseDateOption, 4);
        // Clear puts the option back to days. A tap on the value field then opens no new picker.
        add.findViewById(R.id.tvClear).performClick();
        add.findViewById(R.id.etNextDoseDateValue).performClick();
        // The latest dialog is still the dismissed injection date picker, so no new picker has
        // been shown.
        assertFalse(getLatestDialog().isShowing());
    }

    /** Home, the drawer's "Profile", then its Medical Folder tab. */
    private static MainHomeActivity medicalFolder() throws Exception {
        // Finds the drawer item by its text, since that is the only handle the test has on it.
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        assertTrue(clickText(home.getWindow().getDecorView(), "Profile"));
        // The tab layout exists only once the profile screen has loaded.
        waitFor(() -> home.findViewById(R.id.tabLayout) != null);
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(3).select();
        return home;
    }

    /** The view of the tab on show. */
    private static View page(Activity activity) throws Exception {
        // The pager's fragment view is created after its transaction runs on the looper, so this
        // polls until it is not null.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        waitFor(() -> ((TabProfileAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView() != null);
        return ((TabProfileAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Taps a start of VaccineDoseActivity and builds the screen the host asked for. */
    /** Opens the dose screen from the host and waits for its loads, as the user waits out its progress dialog. */
    private VaccineDoseActivity open(Activity host, View start) throws InterruptedException {
        // The click calls startActivityForResult, which Robolectric records rather than running.
        // The screen is built from that recorded intent.
        start.performClick();
        request = shadowOf(host).getNextStartedActivityForResult();
        VaccineDoseActivity screen = Robolectric.buildActivity(VaccineDoseActivity.class, request.intent).setup().get();
        // Waits until no request is in flight and every answer, including the requests those
        // answers make, has been handled.
        TestSupport.settle();
        return screen;
    }

    /** Waits for the screen to finish, hands its result to the host and returns the reloaded one-row list. */
    private RecyclerView close(Activity host, VaccineDoseActivity screen) throws Exception {
        // The screen saves and then finishes. Its result is handed over only after it has
        // finished.
        waitFor(screen::isFinishing);
        // Delivers the screen's own result code and data to the host as Android would, which makes
        // the host reload its list.
        shadowOf(host).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        RecyclerView list = page(host).findViewById(R.id.rvVaccines);
        // Both tests that call this expect exactly one vaccine row, so the wait ends on the
        // reloaded single row.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        return list;
    }

    /** Taps an option of the picture dialog and hands the other app's answer back as Android would. */
    private static void pick(Activity activity, View option, File file) throws Exception {
        option.performClick();
        // Runs the looper once so the click's startActivityForResult has been recorded before it
        // is read.
        waitFor(() -> true);
        ShadowActivity shadow = shadowOf(activity);
        // Answers with a file URI, as a gallery or file picker would.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Picks an entry of a dropdown as a tap on its list does. */
    private static void choose(Activity activity, int id, int position) throws Exception {
        AutoCompleteTextView field = activity.findViewById(id);
        // Dropdown adapters may fill only after a load, so this waits until the position exists.
        waitFor(() -> field.getAdapter().getCount() > position);
        // Passing false sets the text without filtering, so no popup opens.
        field.setText(field.getAdapter().getItem(position).toString(), false);
        // Calls the listener directly with the position as both position and id. The parent and
        // view are null, as the listener only needs the position.
        field.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    private static void date(Activity activity, int id, int year, int month, int day) throws Exception {
        activity.findViewById(id).performClick();
        // The click shows a DatePickerDialog. It is set to the given date, whose month is
        // zero-based, and confirmed.
        DatePickerDialog picker = (DatePickerDialog) getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the picker to close, since its date listener runs on confirm.
        waitFor(() -> !picker.isShowing());
    }

    /** Clicks the clickable view that holds a TextView with this text (a drawer item). */
    private static boolean clickText(View view, String text) {
        // Searches depth first for a TextView whose text matches, then climbs its parents to the
        // first one with a click listener and clicks that.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // Stops at the first match in child order.
            if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private JsonObject vaccine(Store.User user) {
        // Returns the user's first vaccine row in the store. get throws if the user has none.
        return backend.store.table("uservaccines").stream().filter(v -> v.get("user_id").getAsString().equals(user.id)).findFirst().get();
    }

    private static JsonObject dose(JsonObject vaccine, int index) {
        // Doses are kept in the order in which they were saved, index 0 first.
        return vaccine.getAsJsonArray("doses_information").get(index).getAsJsonObject();
    }

    /**
     * Writes a 40 by 30 PNG of one solid colour to the external cache directory, where the pick
     * tests read it through a file URI.
     */
    private static File image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole answer from the stored URL, so uploads can be compared byte for byte.
        return new URL(url).openStream().readAllBytes();
    }

    private static RequestBody part(String value) {
        // One multipart form field holding a plain string, as addDemographicSubUser takes its
        // fields.
        return RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), value);
    }

    /**
     * Sets the text directly, with no key events or focus changes.
     */
    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /**
     * Looks the id up anywhere in the activity's window.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Looks the id up only under the given view, such as one list row.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
