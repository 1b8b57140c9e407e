/*
 * Robolectric tests that drive the attendance forms, the attendance reports and the enrollment
 * form from the Dashboard, using helpers inherited from ServiceTest. Each test seeds the "MDM"
 * preferences as a login would, builds a Dashboard, taps a grid tile and follows the activity it
 * starts. Forms are filled through their EditTexts and spinners, then submitted. The outcome is
 * read from the toast, the latest dialog, or the report table flattened to "cell|cell" strings.
 * The helpers block until screens finish or their progress dialogs close, so background tasks have
 * completed before each assertion.
 */
package mdm.ap.nic.schoolattendanceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Attendance forms, the school's attendance reports and the enrollment form. */
public class AttendanceTest extends ServiceTest {

    /** The Dashboard as an HM login leaves it: the school's keys in the "MDM" preferences. */
    private static Dashboard dashboard(String id, String password, String oldAttendanceFlag, String txtAttribute) {
        // clear() first drops keys left by an earlier call, so each Dashboard sees only these
        // five; commit() writes synchronously, before the activity is set up.
        RuntimeEnvironment.getApplication().getSharedPreferences("MDM", 0).edit().clear()
                .putString("school_id", id).putString("password", password)
                .putString("old_attendance_flag", oldAttendanceFlag).putString("txt_attribute", txtAttribute)
                .putString("eflag", "y").commit();
        return Robolectric.setupActivity(Dashboard.class);
    }

    private static void tap(Dashboard dashboard, String label) {
        GridView grid = dashboard.findViewById(R.id.grid);
        // The tile position is the label's index in Dashboard.names, so the label must match an
        // entry exactly.
        int i = Arrays.asList(Dashboard.names).indexOf(label);
        // performItemClick fires the grid's item-click listener as a tap on that tile would,
        // passing the index as both position and id.
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
    }

    /** Dashboard tile "Attendance Form": getEnrollment, then the screen the flags choose. */
    private static <T extends Activity> T attendanceScreen(Dashboard dashboard, Class<T> expected) throws Exception {
        tap(dashboard, "Attendance Form");
        // Dashboard finishing marks that the enrollment call returned and the next screen was
        // started.
        waitFor(dashboard::isFinishing);
        return follow(dashboard, expected);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Submits and waits until the task has shown its toast and left the screen. */
    private static void submit(Activity screen) throws Exception {
        screen.findViewById(R.id.submit).performClick();
        waitFor(screen::isFinishing);
        // Submitting must start Dashboard next; any other next activity fails the test.
        assertEquals(Dashboard.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The latest dialog's message; null if it is not showing. */
    private static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed counts as absent, so a stale message is never
        // returned.
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Dashboard tile "Attendance Report" of the school; the report table's rows as "cell|cell|...". */
    private static List<String> report(Dashboard dashboard, int tableId) throws Exception {
        tap(dashboard, "Attendance Report");
        // The expected table picks the screen: maintab means DailyStats, and any other id means
        // NewAttandanceReport.
        Class<? extends Activity> type = tableId == R.id.maintab ? DailyStats.class : NewAttandanceReport.class;
        Activity screen = follow(dashboard, type);
        // Waits for the progress dialog to exist and then be closed, which marks the report load
        // as done; a null dialog means loading has not begun.
        waitFor(() -> {
            android.app.ProgressDialog progress = screen instanceof DailyStats ? ((DailyStats) screen).progressDialog
                    : ((NewAttandanceReport) screen).progressDialog;
            return progress != null && !progress.isShowing();
        });
        TableLayout table = screen.findViewById(tableId);
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            StringBuilder text = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                // Cells are joined with "|" and no separator comes before the first, so a row of
                // 17, 5 and 3 reads "17|5|3".
                text.append(c == 0 ? "" : "|").append(((TextView) row.getChildAt(c)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    /**
     * Counts back from the current day in the default time zone and formats as dd/MM/yyyy, the
     * form the reports' date column is compared in.
     */
    private static String day(int daysBack) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysBack);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.getTime());
    }

    private static String last(List<String> rows, int fromEnd) {
        // fromEnd 1 is the last row and 2 the one before it; an empty list or a larger offset
        // throws IndexOutOfBoundsException.
        return rows.get(rows.size() - fromEnd);
    }

    @Test
    public void attendanceTileStoresEnrollmentAndOpensTheFormTheFlagsChoose() throws Exception {
        // Flags y and HIDDEN lead to AttendanceForm; the enrollment of 120 that the tile loaded is
        // stored as en1_5 and shown in the first band.
        AttendanceForm form = attendanceScreen(dashboard("28170100101", "pass101", "y", "HIDDEN"), AttendanceForm.class);
        assertEquals("120", form.getSharedPreferences("MDM", 0).getString("en1_5", null));
        assertEquals(Arrays.asList("120", "85", "64"), Arrays.asList(form.oneToFiveClasses.getText().toString(),
                form.sixToEightClasses.getText().toString(), form.nineToTenClasses.getText().toString()));
        // The same old_attendance_flag with txt_attribute VISIBLE leads to AttendanceSheet, which
        // adds the eleven-to-twelve band.
        AttendanceSheet sheet = attendanceScreen(dashboard("28170100202", "pass202", "y", "VISIBLE"), AttendanceSheet.class);
        assertEquals("38", sheet.elevenToTwelveClasses.getText().toString());
        // old_attendance_flag n leads to the class-wise New_Attandance_Form with either
        // txt_attribute value, as the class-wise test also shows.
        attendanceScreen(dashboard("28170200303", "pass303", "n", "VISIBLE"), New_Attandance_Form.class);
    }

    @Test
    public void attendanceFormPostsThreeBandsAndTheDayShowsInTheReport() throws Exception {
        Dashboard dashboard = dashboard("28160300404", "pass404", "y", "HIDDEN");
        AttendanceForm form = attendanceScreen(dashboard, AttendanceForm.class);
        type(form, R.id.a15, "145");
        type(form, R.id.m15, "144");
        type(form, R.id.e15, "140");
        type(form, R.id.chk15, "130");
        // Position 0 counts as no answer, as formChecksStopTheSubmit shows, so a real choice is
        // needed for the submit to go through.
        form.mealsServedSpinner.setSelection(1);
        form.mealsSatisfactionSpinner.setSelection(2);
        submit(form);
        assertEquals("Attendance submitted successfully", toastText());
        // The second-to-last row is today's because the Total row comes last; the report is read
        // through a fresh Dashboard login.
        assertEquals(day(0) + "|145|144|140|130", last(report(dashboard("28160300404", "pass404", "y", "HIDDEN"), R.id.maintab), 2));
    }

    @Test
    public void attendanceSheetPostsFourBandsWithMealTimes() throws Exception {
        Dashboard dashboard = dashboard("28170100202", "pass202", "y", "VISIBLE");
        AttendanceSheet sheet = attendanceScreen(dashboard, AttendanceSheet.class);
        int[] ids = {R.id.a15, R.id.a68, R.id.a910, R.id.a1112, R.id.m15, R.id.m68, R.id.m910, R.id.m1112,
                R.id.e15, R.id.e68, R.id.e910, R.id.e1112, R.id.chk15, R.id.chk68, R.id.chk910, R.id.chk1112};
        String[] values = {"44", "70", "52", "37", "43", "69", "51", "36", "40", "60", "50", "30", "0", "0", "0", "0"};
        for (int i = 0; i < ids.length; i++) {
            type(sheet, ids[i], values[i]);
        }
        sheet.deliveryTimeLabel.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the picker to 12:05 in 24-hour terms; the label shows it in 12-hour form
        // with AM/PM.
        picker.updateTime(12, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        sheet.servingTimeLabel.performClick();
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(13, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("12:05 PM", sheet.deliveryTimeLabel.getText().toString());
        assertEquals("01:30 PM", sheet.servingTimeLabel.getText().toString());
        sheet.mealsServedSpinner.setSelection(1);
        sheet.mealsSatisfactionSpinner.setSelection(1);
        submit(sheet);
        assertEquals("Attendance submitted successfully", toastText());
        // Each report column sums the four bands: 44+70+52+37 = 203 attended, 43+69+51+36 = 199,
        // 40+60+50+30 = 180, and the chk values add to 0.
        assertEquals(day(0) + "|203|199|180|0", last(report(dashboard("28170100202", "pass202", "y", "VISIBLE"), R.id.maintab), 2));
    }

    @Test
    public void classwiseFormPostsOneClassAndItShowsInTheClasswiseReport() throws Exception {
        Dashboard dashboard = dashboard("28160300505", "pass505", "n", "HIDDEN");
        New_Attandance_Form form = attendanceScreen(dashboard, New_Attandance_Form.class);
        // Selection 2 picks class X: the report row below has the IX columns at zero and these
        // values in the X columns.
        form.classSpinner.setSelection(2);
        type(form, R.id.enrollment, "37");
        type(form, R.id.attendance, "35");
        type(form, R.id.meals, "34");
        type(form, R.id.eggs, "33");
        type(form, R.id.chikki, "0");
        submit(form);
        assertEquals("Attendance submitted successfully", toastText());
        // date, then IX and X: attendance, enrollment, eggs, meals, chikkis
        assertEquals(day(0) + "|0|0|0|0|0|35|37|33|34|0", last(report(dashboard("28160300505", "pass505", "n", "HIDDEN"), R.id.tablay1), 1));
    }

    @Test
    public void attendanceReportTileShowsTheMonthWithTotals() throws Exception {
        List<String> daily = report(dashboard("28170100101", "pass101", "y", "HIDDEN"), R.id.maintab);
        // Total adds each column over the four days: 250+254+259+250 = 1013, 245+250+254+245 =
        // 994, 230+248 = 478 and 239+229 = 468.
        assertEquals(Arrays.asList(day(3) + "|250|245|230|0", day(2) + "|254|250|0|239",
                day(1) + "|259|254|248|0", day(0) + "|250|245|0|229", "Total|1013|994|478|468"), daily);
        // a school with no records: the service answers status 101
        assertEquals(Arrays.asList("No Records Found"), report(dashboard("28180400606", "pass606", "y", "VISIBLE"), R.id.maintab));
    }

    @Test
    public void enrollmentFormStoresCountsThatTheAttendanceFormThenShows() throws Exception {
        Dashboard dashboard = dashboard("28170100101", "pass101", "y", "HIDDEN");
        tap(dashboard, "Enrollment");
        EnrollmentForm form = follow(dashboard, EnrollmentForm.class);
        // Up is handled, towards the Dashboard that the manifest names as its parent
        // (Robolectric carries out no navigateUpTo, so the target is read where the app reads it)
        assertTrue(shadowOf(form).clickMenuItem(android.R.id.home));
        assertEquals(Dashboard.class.getName(), NavUtils.getParentActivityIntent(form).getComponent().getClassName());
        type(form, R.id.en15, "130");
        type(form, R.id.en68, "90");
        type(form, R.id.en12, "12");
        submit(form);
        assertEquals("Enrollment saved successfully", toastText());
        AttendanceForm attendance = attendanceScreen(dashboard("28170100101", "pass101", "y", "HIDDEN"), AttendanceForm.class);
        // en910 is never typed, so the nine-to-ten band comes back as 0; elevenToTwelveEnrolled is
        // compared directly as a String field, not read from a view.
        assertEquals(Arrays.asList("130", "90", "0", "12"), Arrays.asList(attendance.oneToFiveClasses.getText().toString(),
                attendance.sixToEightClasses.getText().toString(), attendance.nineToTenClasses.getText().toString(),
                attendance.elevenToTwelveEnrolled));
    }

    @Test
    public void formChecksStopTheSubmit() throws Exception {
        AttendanceForm form = attendanceScreen(dashboard("28170100101", "pass101", "y", "HIDDEN"), AttendanceForm.class);
        // The school's stored enrollment for the first band is 120, so 121 attended trips the
        // first check.
        type(form, R.id.a15, "121");
        form.findViewById(R.id.submit).performClick();
        assertEquals("Attendance more than enrollment", dialog());
        // a count with more digits than a number holds is asked for again, the form stays
        type(form, R.id.a15, "99999999999");
        form.findViewById(R.id.submit).performClick();
        assertEquals("Enter valid counts", dialog());
        type(form, R.id.a15, "100");
        type(form, R.id.m15, "101");
        form.findViewById(R.id.submit).performClick();
        // Meals of 101 against attendance of 100 breaks the rule that meals may not exceed
        // attendance.
        assertEquals("Attendance less than meals availed", dialog());
        type(form, R.id.m15, "100");
        form.findViewById(R.id.submit).performClick();
        // The counts now pass, and the untouched meals-served spinner is what stops the submit.
        assertEquals("Select Whether meals served as per menu", dialog());
        // No progress dialog was ever made, so none of the refused submits reached the service.
        assertNull(form.progressDialog);

        AttendanceSheet sheet = attendanceScreen(dashboard("28170100202", "pass202", "y", "VISIBLE"), AttendanceSheet.class);
        sheet.findViewById(R.id.submit).performClick();
        assertEquals("Select Time of delivery of meals in the school", dialog());
        type(sheet, R.id.a15, "99999999999");
        sheet.findViewById(R.id.submit).performClick();
        assertEquals("Enter valid counts", dialog());
        assertNull(sheet.progressDialog);
        assertFalse(sheet.isFinishing());

        New_Attandance_Form classwise = attendanceScreen(dashboard("28170200303", "pass303", "n", "VISIBLE"), New_Attandance_Form.class);
        classwise.findViewById(R.id.submit).performClick();
        // With the class chosen and enrollment typed, the first empty field reported is
        // attendance.
        assertEquals("Please Select Class", dialog());
        classwise.classSpinner.setSelection(1);
        type(classwise, R.id.enrollment, "36");
        classwise.findViewById(R.id.submit).performClick();
        assertEquals("Enter Attendance", dialog());
        assertNull(classwise.progressDialog);

        Dashboard dashboard = dashboard("28170100101", "pass101", "y", "HIDDEN");
        tap(dashboard, "Enrollment");
        EnrollmentForm enrollment = follow(dashboard, EnrollmentForm.class);
        enrollment.findViewById(R.id.submit).performClick();
        // An untouched enrollment form is refused with the zero-enrollment message and stays open.
        assertEquals("Enrollment cannot be zero", dialog());
        assertNull(enrollment.progressDialog);
        assertFalse(enrollment.isFinishing());
    }

    @Test
    public void failureAnswersAreShownAndTheFormIsLeft() throws Exception {
        // The service refuses a wrong password: its message is the toast.
        AttendanceForm form = attendanceScreen(dashboard("28170100101", "pass101", "y", "HIDDEN"), AttendanceForm.class);
        // Overwriting the loaded password makes the service refuse the post; its message becomes
        // the toast while the form still leaves for Dashboard.
        form.password = "wrong";
        form.mealsServedSpinner.setSelection(1);
        form.mealsSatisfactionSpinner.setSelection(1);
        submit(form);
        assertEquals("Invalid Password", toastText());

        // Service down: the enrollment is not loaded, the Dashboard stays.
        Dashboard dashboard = dashboard("28170100101", "pass101", "y", "HIDDEN");
        // The socket binds a free port and is closed at the end of the block, so nothing listens
        // on that port when the app connects.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("mdm.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        tap(dashboard, "Attendance Form");
        // The Dashboard keeps its screen on failure, so the wait is for its progress dialog to
        // close rather than for it to finish.
        waitFor(() -> !dashboard.progressDialog.isShowing());
        assertEquals("Something went wrong.Try again", toastText());
        assertFalse(dashboard.isFinishing());

        // Service down while posting a class: network message, the form is left all the same.
        New_Attandance_Form classwise = Robolectric.setupActivity(New_Attandance_Form.class);
        classwise.classSpinner.setSelection(1);
        for (int id : new int[] {R.id.enrollment, R.id.attendance, R.id.meals, R.id.eggs, R.id.chikki}) {
            type(classwise, id, "1");
        }
        submit(classwise);
        assertEquals("Network Error.Please try later.", toastText());
        // Unlike the Dashboard, the class-wise form finishes after a network error.
        assertTrue(classwise.isFinishing());
    }
}
