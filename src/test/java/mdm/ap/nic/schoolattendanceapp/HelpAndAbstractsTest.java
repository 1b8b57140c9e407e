/*
 * Covers the menu screen's Help page and its two district abstracts, each of which the service
 * fills into a table. Every test builds MenuScreen and triggers a menu item or button. It then
 * starts the launched screen with its exact intent, waits for the progress dialog to close and
 * reads the result. With the service unreachable, Help still shows a helpline number, and both
 * abstracts show No Data Found and return to the menu.
 */
package mdm.ap.nic.schoolattendanceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Help, district attendance abstract, district schools abstract. */
public class HelpAndAbstractsTest extends ServiceTest {

    private static MenuScreen menu() {
        // Network and location permissions are granted before setup, so MenuScreen is created with
        // them in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.setupActivity(MenuScreen.class);
    }

    private static Intent started(Activity from, Class<?> expected) {
        // getNextStartedActivity takes the intent off the queue, so successive calls check
        // successive launches. A different class fails the assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen the activity opened, with the app's intent. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Starting the screen with the app's own intent keeps any extras the caller put in it.
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    private static HelpActivity help(Activity from) throws Exception {
        HelpActivity help = next(from, HelpActivity.class);
        // progressDialog may still be null right after setup; null counts as still loading.
        waitFor(() -> help.progressDialog != null && !help.progressDialog.isShowing());
        return help;
    }

    private static String helpline(HelpActivity help) {
        return ((TextView) help.findViewById(R.id.helpline)).getText().toString();
    }

    /** Table rows as "cell|cell|...". */
    private static List<String> rows(Activity screen) {
        // Flattens each TableRow into its cells joined by "|" with no leading separator, so cells
        // Guntur, 3, 2, 316 and 309 become "Guntur|3|2|316|309".
        TableLayout table = screen.findViewById(R.id.maintab);
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            StringBuilder text = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                text.append(c == 0 ? "" : "|").append(((TextView) row.getChildAt(c)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    /** Checks the latest dialog's message and presses its OK. */
    private static void pressOk(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the OK handler run and queue its activity launch before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void helpShowsServiceNumberAndBackFollowsStoredActivity() throws Exception {
        MenuScreen menu = menu();
        shadowOf(menu).clickMenuItem(R.id.action_settings);
        HelpActivity help = help(menu);
        assertEquals("1800-000-0101", helpline(help));
        // MenuScreen stores no "activity": Back goes to MainTabActivity.
        help.onBackPressed();
        started(help, MainTabActivity.class);

        // CBEntryForm stores "Dashboard" in the "MDM" preferences before opening Help.
        help.getSharedPreferences("MDM", 0).edit().putString("activity", "Dashboard").commit();
        shadowOf(menu).clickMenuItem(R.id.action_settings);
        help = help(menu);
        help.onBackPressed();
        started(help, Dashboard.class);
    }

    @Test
    public void attendanceAbstractShowsDistrictRowsAndTotal() throws Exception {
        MenuScreen menu = menu();
        menu.findViewById(R.id.attendance).performClick();
        AttendanceReport report = next(menu, AttendanceReport.class);
        // In the expected rows, Guntur's 316 and 309 are 250 + 66 and 245 + 64. The Total row adds
        // the districts: 316 + 142 = 458, 309 + 140 = 449, and 3 + 2 + 1 = 6.
        waitFor(() -> report.progressDialog != null && !report.progressDialog.isShowing());
        // Today's seed records: Guntur 28170100101 (250 present, 245 meals) and class-wise
        // 28170200303 (66, 64); Krishna 28160300404 (142, 140); Prakasam none.
        assertEquals(Arrays.asList("Guntur|3|2|316|309", "Krishna|2|1|142|140", "Prakasam|1|0|0|0",
                "Total|6|3|458|449"), rows(report));
    }

    @Test
    public void schoolsAbstractShowsDistrictCountsAndTotal() throws Exception {
        MenuScreen menu = menu();
        menu.findViewById(R.id.schools).performClick();
        SchoolsAbstract schools = next(menu, SchoolsAbstract.class);
        waitFor(() -> schools.progressDialog != null && !schools.progressDialog.isShowing());
        // The Total row is the column sums: 2 + 1 + 1 = 4 and 1 + 1 + 0 = 2.
        assertEquals(Arrays.asList("Guntur|2|1", "Krishna|1|1", "Prakasam|1|0", "Total|4|2"), rows(schools));
    }

    @Test
    public void serviceDownGivesDefaultHelplineAndNoDataDialogs() throws Exception {
        // Binding port 0 picks a free port, and closing it straight away leaves nothing listening
        // there, so every service call in this test fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("mdm.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        MenuScreen menu = menu();
        shadowOf(menu).clickMenuItem(R.id.action_settings);
        // Help still opens without the service and shows the number it holds itself.
        assertEquals("040-55500000/000", helpline(help(menu)));

        menu = menu();
        menu.findViewById(R.id.attendance).performClick();
        AttendanceReport report = next(menu, AttendanceReport.class);
        waitFor(() -> report.progressDialog != null && !report.progressDialog.isShowing());
        pressOk("No Data Found");
        // OK on No Data Found finishes the abstract and starts MenuScreen.
        started(report, MenuScreen.class);
        assertTrue(report.isFinishing());

        menu = menu();
        menu.findViewById(R.id.schools).performClick();
        SchoolsAbstract schools = next(menu, SchoolsAbstract.class);
        waitFor(() -> schools.progressDialog != null && !schools.progressDialog.isShowing());
        pressOk("No Data Found");
        started(schools, MenuScreen.class);
        assertTrue(schools.isFinishing());
    }
}
