/*
 * Exercises the department officers' inspection flow end to end: the tabbed login, the officer's
 * school list, the MonitoringActivity form, the two-photo ImageCapturing screen and the final
 * submit. The static helpers build each step as the app reaches it. They seed the "MDM"
 * preferences the next screen reads (user_id, password_dept, new_school_code), simulate a GPS
 * location and stand in for the camera by writing a JPEG to the file the screen asked for. Ratings
 * and answers entered on the form travel through those preferences to the submit. The tests check
 * the screens' dialogs and toasts as well as the records kept in server.savedInspections().
 */
package mdm.ap.nic.schoolattendanceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Department officers' login, school pick, inspection form, photos and submits. */
public class InspectionTest extends ServiceTest {

    static SharedPreferences prefs() {
        // These are the same "MDM" preferences that the app's screens read and write.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MDM", 0);
    }

    /** The given tab of the login screen, shown as the user swipes to it. */
    static <T extends Fragment> T tab(MainTabActivity tabs, int position, Class<T> type) {
        ((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(position);
        // Idling lets the pager create and attach the fragment for the new page before the
        // fragment list is searched. The first fragment of the requested type is returned.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    static Activity started(Activity from) throws Exception {
        // peekNextStartedActivity leaves the intent queued, so a later follow or
        // getNextStartedActivity still finds it. The same activity is returned for chaining.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return from;
    }

    /** The message of the dialog shown last. */
    static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown yet.
        if (d == null) {
            return null;
        }
        // Framework AlertDialogs give their message through the shadow. Any other dialog is read
        // from its android.R.id.message view.
        if (d instanceof android.app.AlertDialog) {
            return shadowOf((android.app.AlertDialog) d).getMessage().toString();
        }
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    static void clickDialog(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Anything that is not a framework AlertDialog is cast to the androidx one, so a dialog of
        // another type throws ClassCastException.
        if (d instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) d).getButton(which).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        }
        // Idling lets the button's handler run before the caller checks what it started or showed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The Inspection tab with role, id and password entered and Login clicked. */
    static LoginFragment login(int role, String id, String password) {
        // Builds a new MainTabActivity on every call, with the pager moved to page 1, the
        // Inspection tab.
        LoginFragment login = tab(Robolectric.setupActivity(MainTabActivity.class), 1, LoginFragment.class);
        ((Spinner) login.getView().findViewById(R.id.spin_login_roles)).setSelection(role);
        // Role positions as the tests use them: 0 leaves no role chosen, 1 is a school login by
        // UDISE code and 2 is an officer login. Idling lets the selection be handled before the id
        // is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.getView().findViewById(R.id.ed_login_id)).setText(id);
        ((EditText) login.getView().findViewById(R.id.ed_password)).setText(password);
        // Returns right after the click. Service answers arrive later, so callers wait for the
        // toast, dialog or started activity.
        login.getView().findViewById(R.id.btn_submit).performClick();
        return login;
    }

    /** The form as an officer opens it from SchoolSpinner, at a known place, school looked up. */
    static MonitoringActivity form(String school, String user, String password) throws Exception {
        // Written before the activity is built, so the form finds the officer and school when it
        // starts.
        prefs().edit().putString("user_id", user).putString("password_dept", password)
                .putString("new_school_code", school).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
        // A GPS location at 16.43, 80.56 stamped with the current time. The form later stores
        // these coordinates as the "latitude" and "longitude" preferences.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(16.43);
        here.setLongitude(80.56);
        here.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
        MonitoringActivity form = Robolectric.setupActivity(MonitoringActivity.class);
        // The school name comes from the service lookup, so a non-empty name means the lookup has
        // finished.
        waitFor(() -> form.schoolNameView.getText().length() > 0);
        return form;
    }

    /**
     * One row per rated item, with column 0 the good button and column 1 the bad one. fill takes
     * row indexes: for example, 1 is the cooking area and 9 the egg quality.
     */
    static final int[][] RATINGS = {
            {R.id.rd_stor_area_good, R.id.rd_stor_area_bad}, {R.id.rd_ca_good, R.id.rd_ca_bad},
            {R.id.rd_utensils_good, R.id.rd_utensils_bad}, {R.id.rd_din_area_good, R.id.rd_din_area_bad},
            {R.id.rd_was_dis_good, R.id.rd_was_dis_bad}, {R.id.rd_dr_water_good, R.id.rd_dr_water_bad},
            {R.id.rd_menu_fol_good, R.id.rd_menu_fol_bad}, {R.id.rd_qual_ingrd_good, R.id.rd_qual_ingrd_bad},
            {R.id.rd_quan_ingrd_good, R.id.rd_quan_ingrd_bad}, {R.id.rd_qual_egg_good, R.id.rd_qual_egg_bad},
            {R.id.rd_food_taste_good, R.id.rd_food_taste_bad}, {R.id.rd_food_temp_good, R.id.rd_food_temp_bad},
            {R.id.rd_cook_hyg_good, R.id.rd_cook_hyg_bad}, {R.id.rd_stu_hyg_good, R.id.rd_stu_hyg_bad}};

    /** Rates every item (bad ones by their row in RATINGS), fills the form and clicks Next. */
    static void fill(MonitoringActivity form, String attendance, String availed, int... bad) {
        // Good is clicked for every item first, then bad for the listed rows, so the later click
        // wins within each pair. For example, fill(form, "200", "190", 1, 9) stores cooking_area
        // and qual_egg as "2" and the other ratings as "1".
        for (int[] rating : RATINGS) {
            form.findViewById(rating[0]).performClick();
        }
        for (int row : bad) {
            form.findViewById(RATINGS[row][1]).performClick();
        }
        type(form, R.id.ed_attendance, attendance);
        type(form, R.id.ed_availed, availed);
        type(form, R.id.ed_feedback, "Meals served on time");
        type(form, R.id.ed_officer_name, "K. Ramana Rao");
        // Next is clicked even when a check will fail, so tests read the resulting dialog right
        // after.
        form.findViewById(R.id.btn_submit).performClick();
    }

    /** ImageCapturing as the filled form opens it. */
    static ImageCapturing photos(String school, int... bad) throws Exception {
        // Always logs in as officer MDMGNT01 and enters attendance 200 and availed 190, values
        // that pass the form's checks.
        MonitoringActivity form = form(school, "MDMGNT01", "off@123");
        fill(form, "200", "190", bad);
        return follow(form, ImageCapturing.class);
    }

    /** One photo through the camera app: the picture is written where the intent asked. */
    static void capture(ImageCapturing screen, int button, boolean first) throws Exception {
        // FileProvider keeps its roots in a static cache, which outlives one test's folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        screen.findViewById(button).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The screen chooses its target files itself. The fake photo goes to fileOne or fileTwo to
        // match the button pressed.
        File file = first ? screen.fileOne : screen.fileTwo;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 640 by 480 bitmap compressed as JPEG at quality 90, which is enough for a
            // non-empty upload.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data Intent, so the screen can only find the picture in the file
        // it chose.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** End to end: both photos taken, Submit, the service's answer shown. */
    static ImageCapturing inspect(String school, int... bad) throws Exception {
        ImageCapturing screen = photos(school, bad);
        capture(screen, R.id.btn_capture_one, true);
        capture(screen, R.id.btn_capture_two, false);
        screen.findViewById(R.id.btn_submit).performClick();
        // Waits for the framework AlertDialog titled Status, which shows the service's answer to
        // the submit whether it succeeded or not.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && "Status".equals(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));
        return screen;
    }

    @Test
    public void officerLoginOpensSchoolList() throws Exception {
        LoginFragment login = login(2, "MDMGNT01", "off@123");
        Activity tabs = started(login.getActivity());
        follow(tabs, SchoolSpinner.class);
        // A valid officer login stores the officer's username and user_id before SchoolSpinner
        // opens.
        assertEquals("K. Ramana Rao (Dy. EO Guntur)", prefs().getString("username", null));
        assertEquals("MDMGNT01", prefs().getString("user_id", null));
    }

    @Test
    public void schoolLoginOpensFormAndLoginChecks() throws Exception {
        LoginFragment login = login(0, "MDMGNT01", "off@123");
        // Each login() builds a fresh tab screen. Local checks answer with a dialog before any
        // network call: first no role, then a school role with a non-UDISE id, then an officer id
        // one character short.
        assertEquals("Select User Role", dialog());
        login = login(1, "MDMGNT01", "off@123");
        assertEquals("Please Enter Valid UDISE Code", dialog());
        login = login(2, "MDMGNT0", "off@123");
        assertEquals("Please Enter Valid Login ID", dialog());
        login = login(2, "MDMGNT01", "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        // A rejected password shows a custom toast whose text sits in its R.id.success view. A
        // dialog follows, and the password field is cleared.
        assertEquals("Invalid Login ID or Password", ((TextView) toast.getView().findViewById(R.id.success)).getText().toString());
        assertEquals("Network Connection Timed Out.Please Try Later!", dialog());
        assertEquals("", login.passwordField.getText().toString());
        // A valid school login goes straight to the inspection form.
        login = login(1, "28170100101", "hm@2020");
        follow(started(login.getActivity()), MonitoringActivity.class);
    }

    @Test
    public void officerPicksSchool() throws Exception {
        prefs().edit().putString("user_id", "MDMGNT01").putString("password_dept", "off@123").commit();
        SchoolSpinner screen = Robolectric.setupActivity(SchoolSpinner.class);
        Spinner spinner = screen.findViewById(R.id.spin_school_id);
        waitFor(() -> spinner.getAdapter() != null);
        // This officer's list has four entries. Submitting with the initial selection is refused,
        // and position 2 is school 28170100202.
        assertEquals(4, spinner.getAdapter().getCount());
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("Select School ID", dialog());
        spinner.setSelection(2);
        screen.findViewById(R.id.btn_submit).performClick();
        MonitoringActivity form = follow(screen, MonitoringActivity.class);
        assertEquals("28170100202", prefs().getString("new_school_code", null));
        waitFor(() -> form.schoolNameView.getText().length() > 0);
        assertEquals("ZPHS and Junior College Kollipara", form.schoolNameView.getText().toString());
    }

    @Test
    public void failureAnswerShowsItsDialog() throws Exception {
        prefs().edit().putString("user_id", "MDMGNT01").putString("password_dept", "wrong").commit();
        SchoolSpinner screen = Robolectric.setupActivity(SchoolSpinner.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // With a wrong department password the school list cannot load. OK returns to
        // MainTabActivity and finishes this screen.
        assertEquals("Invalid Login ID or Password", dialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        follow(screen, MainTabActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void formIsFilledCheckedAndStored() throws Exception {
        MonitoringActivity form = form("28170100101", "MDMGNT01", "off@123");
        assertEquals("ZPHS Tenali", form.schoolNameView.getText().toString());
        // Enrolment and agency come from the service lookup of school 28170100101.
        assertEquals("269", form.enrollmentEdit.getText().toString());
        assertEquals("Sri Sai Mahila SHG", form.agencyEdit.getText().toString());
        // Checks run in this order: the feedback text, then each rating, then attendance against
        // enrolment, then availed against attendance.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please write feedback!", dialog());
        type(form, R.id.ed_feedback, "Meals served on time");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select Feedback On Storage Area", dialog());
        fill(form, "300", "200");
        // Attendance 300 is above enrolment 269, so the form refuses it.
        assertEquals("Enrollment cannot be less than attendance", dialog());
        fill(form, "200", "250");
        // Availed 250 is above attendance 200, so the form refuses it.
        assertEquals("Availed cannot be less than attendance", dialog());
        fill(form, "200", "190", 1, 9);
        follow(form, ImageCapturing.class);
        // Ratings are stored under their own keys, "1" for good and "2" for bad, alongside
        // availedVal and the simulated coordinates.
        assertEquals("2", prefs().getString("cooking_area", null));
        assertEquals("2", prefs().getString("qual_egg", null));
        assertEquals("1", prefs().getString("storage_area", null));
        assertEquals("190", prefs().getString("availedVal", null));
        assertEquals("16.43", prefs().getString("latitude", null));
        assertEquals("80.56", prefs().getString("longitude", null));
    }

    @Test
    public void unknownSchoolReturnsToLogin() throws Exception {
        MonitoringActivity form = form("28170100101", "MDMGNT01", "off@123");
        // Changing the school id starts a new lookup. An id the service does not know gives
        // Invalid School ID, and OK sends the officer back to the login screen.
        type(form, R.id.ed_school_id, "28999999999");
        waitFor(() -> "Invalid School ID".equals(dialog()));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        follow(form, MainTabActivity.class);
        assertTrue(form.isFinishing());
    }

    @Test
    public void photosAndSubmitStoreTheInspection() throws Exception {
        // Cooking area and egg quality are rated bad, so the saved record has cooking_area "2"
        // against utensils "1". Non-zero photo byte counts show that both JPEGs were sent.
        ImageCapturing screen = inspect("28170200303", 1, 9);
        assertEquals("Inspection details submitted successfully", dialog());
        List<Map<String, String>> saved = server.savedInspections();
        Map<String, String> last = saved.get(saved.size() - 1);
        assertEquals("28170200303", last.get("school"));
        assertEquals("MDMGNT01", last.get("user"));
        assertEquals("2", last.get("cooking_area"));
        assertEquals("1", last.get("utensils"));
        assertEquals("16.43", last.get("latitude"));
        assertNotEquals("0", last.get("photo1_bytes"));
        assertNotEquals("0", last.get("photo2_bytes"));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        follow(screen, MainTabActivity.class);
    }

    @Test
    public void gpsOffMissingPhotoAndFailureAnswer() throws Exception {
        MonitoringActivity form = form("28170100101", "MDMGNT01", "off@123");
        fill(form, "200", "190");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ImageCapturing screen = follow(form, ImageCapturing.class);
        assertEquals("GPS is disabled. Enable it in the settings?", dialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
        // Submit is refused until each photo exists, and a toast names the missing one.
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("Capture Image One", ShadowToast.getTextOfLatestToast());
        capture(screen, R.id.btn_capture_one, true);
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("Capture Image Two", ShadowToast.getTextOfLatestToast());
        capture(screen, R.id.btn_capture_two, false);
        // Removing a stored rating makes the service reject the submit with a message naming the
        // key. OK then starts ImageCapturing again.
        prefs().edit().remove("stu_hyg").commit();
        screen.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Invalid or missing rating stu_hyg".equals(dialog()));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        follow(screen, ImageCapturing.class);
    }

    @Test
    public void successScreenSendsStoredFeedback() throws Exception {
        // SuccessActivty sends these stored values by itself when created. The saved record's
        // attended_count and coordinates come straight from attendedVal, latitude and longitude.
        prefs().edit().putString("schoolId", "28160300505").putString("user_id", "MDMKRS02")
                .putString("attendedVal", "150").putString("enrolledVal", "250").putString("availedVal", "140")
                .putString("officerVal", "MEO").putString("remarkText", "Good").putString("latitude", "16.5")
                .putString("longitude", "80.6").commit();
        SuccessActivty screen = Robolectric.setupActivity(SuccessActivty.class);
        waitFor(() -> screen.successView.getText().length() > 0);
        assertEquals("Inspection details submitted successfully", screen.successView.getText().toString());
        Map<String, String> last = server.savedInspections().get(server.savedInspections().size() - 1);
        assertEquals("28160300505", last.get("school"));
        assertEquals("MDMKRS02", last.get("user"));
        assertEquals("150", last.get("attended_count"));
        assertEquals("16.5", last.get("latitude"));
        assertEquals("80.6", last.get("longitude"));
    }
}
