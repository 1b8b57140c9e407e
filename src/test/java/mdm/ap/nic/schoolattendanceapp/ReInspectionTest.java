/*
 * Robolectric tests of the Re-Inspection path: the MEO logs in on the third login tab, picks one
 * of the mandal's inspected schools, and records a rectification and a status for each item the
 * last inspection found deficient. Helpers are shared with InspectionTest, and the service from
 * ServiceTest answers the logins, school lists and reports, and records the submitted
 * rectifications. Screens that load in the background are awaited with waitFor or listsLoaded
 * before their views are read. Successful screens are followed with follow, which also asserts
 * which activity was started next.
 */
package mdm.ap.nic.schoolattendanceapp;

import static mdm.ap.nic.schoolattendanceapp.InspectionTest.clickDialog;
import static mdm.ap.nic.schoolattendanceapp.InspectionTest.dialog;
import static mdm.ap.nic.schoolattendanceapp.InspectionTest.prefs;
import static mdm.ap.nic.schoolattendanceapp.InspectionTest.started;
import static mdm.ap.nic.schoolattendanceapp.InspectionTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** MEO login, the inspected schools, the rectifications of the last inspection. */
public class ReInspectionTest extends ServiceTest {

    /** The Re-Inspection tab with user, password and remember-me entered and Login clicked. */
    static MeoLoginFragment meoLogin(String user, String password) {
        // Tab position 2 is the Re-Inspection tab.
        MeoLoginFragment login = tab(Robolectric.setupActivity(MainTabActivity.class), 2, MeoLoginFragment.class);
        ((EditText) login.getView().findViewById(R.id.uname)).setText(user);
        ((EditText) login.getView().findViewById(R.id.pass)).setText(password);
        ((CheckBox) login.getView().findViewById(R.id.remember)).setChecked(true);
        login.getView().findViewById(R.id.submit).performClick();
        return login;
    }

    /** The report of the school the MEO picked, loaded. */
    static MEO_Last_Insp_Bad_Report report(String meo, String school) throws Exception {
        // The report screen reads the MEO from "username" and the school from "new_school_code";
        // commit() makes both visible before the screen starts.
        prefs().edit().putString("username", meo).putString("new_school_code", school).commit();
        MEO_Last_Insp_Bad_Report report = Robolectric.setupActivity(MEO_Last_Insp_Bad_Report.class);
        // The adapter is only set once the report has come back, so its presence marks the end of
        // the load.
        waitFor(() -> report.listView.getAdapter() != null);
        return report;
    }

    @Test
    public void meoLoginListsInspectedSchools() throws Exception {
        MeoLoginFragment login = meoLogin("MEOTNL01", "meo@123");
        // The fragment starts the next screen from its activity, so that activity's started
        // intents are followed.
        MEO_School_Spinner schools = follow(started(login.getActivity()), MEO_School_Spinner.class);
        Spinner spinner = schools.findViewById(R.id.spin_school_id);
        listsLoaded();
        // Three entries for two schools; submitting with the default selection is refused with the
        // dialog below.
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("ZPHS Tenali", spinner.getAdapter().getItem(1));
        schools.findViewById(R.id.btn_submit).performClick();
        assertEquals("Select School ID", dialog());
        // two schools of the mandal may share a name: the position picks the code
        schools.schoolNames.set(2, schools.schoolNames.get(1));
        spinner.setSelection(2);
        schools.findViewById(R.id.btn_submit).performClick();
        follow(schools, MEO_Last_Insp_Bad_Report.class);
        // The stored school code is the one at the chosen position, though two entries now carry
        // the same name.
        assertEquals("28170100202", prefs().getString("new_school_code", null));
        // remember-me: the tab comes back filled in
        MeoLoginFragment again = tab(Robolectric.setupActivity(MainTabActivity.class), 2, MeoLoginFragment.class);
        assertEquals("MEOTNL01", again.userInput.getText().toString());
        assertEquals("meo@123", again.passwordInput.getText().toString());
    }

    /** The screen loads its list twice: waits until both loads have run and shown their result. */
    static void listsLoaded() throws Exception {
        // SERIAL_EXECUTOR runs its tasks one at a time in submission order, so this marker only
        // runs after the background work of every AsyncTask queued before it.
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor(done::get);
        // The finished tasks post their results to the main looper; idling it makes both results
        // show before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unknownMeoGetsTheServiceAnswer() throws Exception {
        // The school list is loaded for an MEO the service does not know, so its refusal is shown
        // as it is.
        prefs().edit().putString("username", "MEOXYZ01").commit();
        MEO_School_Spinner schools = Robolectric.setupActivity(MEO_School_Spinner.class);
        listsLoaded();
        assertEquals("Invalid User ID", dialog());
        // Accepting the message returns to the login tabs and finishes the list screen.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        follow(schools, MainTabActivity.class);
        assertTrue(schools.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        MeoLoginFragment login = meoLogin("MEOTNL01", "wrong");
        // Waits for the toast directly, since the login is answered in the background.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Invalid User ID or Password", ((TextView) toast.getView().findViewById(R.id.success)).getText().toString());
        assertEquals("", login.passwordInput.getText().toString());
    }

    @Test
    public void badItemsOfStoredInspectionAreRectified() throws Exception {
        // Stores an inspection of this school first, so the report has items to rectify.
        InspectionTest.inspect("28170200303", 1, 9);
        MEO_Last_Insp_Bad_Report report = report("MEOMGL01", "28170200303");
        ListView list = report.listView;
        assertEquals(2, list.getAdapter().getCount());
        // Lays out the list rows so getChildAt returns real row views.
        shadowOf(list).populateItems();
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("Cooking area", ((TextView) first.findViewById(R.id.text_sub_category)).getText().toString());
        assertEquals("Quality of egg", ((TextView) second.findViewById(R.id.text_sub_category)).getText().toString());
        ((EditText) first.findViewById(R.id.ed_rectification)).setText("Kitchen cleaned");
        // Submit checks rectifications first: with only one of two typed, it is refused.
        report.submitButton.performClick();
        assertEquals("Please Give Rectification to all Categories", dialog());
        ((EditText) second.findViewById(R.id.ed_rectification)).setText("Supplier changed");
        ((RadioButton) first.findViewById(R.id.rd_stat_yes)).setChecked(true);
        // Both rectifications typed but only one status, so the status check refuses it next.
        report.submitButton.performClick();
        assertEquals("Please Give Status to all Categories", dialog());
        ((RadioButton) second.findViewById(R.id.rd_stat_no)).setChecked(true);
        report.submitButton.performClick();
        waitFor(() -> "Rectification details submitted successfully".equals(dialog()));
        List<Map<String, Object>> saved = server.savedRectifications();
        assertEquals("MEOMGL01", saved.get(0).get("user_id"));
        // The yes button is sent as "Y" and the no button as "N", each item with its category and
        // subcategory codes.
        assertEquals(List.of(Map.of("categorycode", "1", "subcategorycode", "102", "rectification", "Kitchen cleaned", "status", "Y"),
                Map.of("categorycode", "3", "subcategorycode", "304", "rectification", "Supplier changed", "status", "N")),
                saved.get(0).get("items"));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        follow(report, MEO_School_Spinner.class);
        // the first row, recycled for the second item: a remark typed there is the second's alone
        View recycled = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        ((EditText) recycled.findViewById(R.id.ed_rectification)).setText("Eggs replaced");
        // Text is kept per position, not per row view, so editing the recycled row changed only
        // the second entry.
        assertEquals(List.of("Kitchen cleaned", "Eggs replaced"), report.rectificationList);
    }

    @Test
    public void schoolWithoutBadItemsGoesBack() throws Exception {
        MEO_Last_Insp_Bad_Report report = report("MEOTNL01", "28170100202");
        // With nothing to rectify, submit is hidden and the list is collapsed to zero height.
        assertEquals("No deficiencies were found in the last inspection", dialog());
        assertEquals(View.GONE, report.submitButton.getVisibility());
        assertEquals(0, report.listView.getLayoutParams().height);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        follow(report, MEO_School_Spinner.class);
        assertTrue(report.isFinishing());

        // service down: the network message, with the progress dialog closed
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("mdm.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        MEO_Last_Insp_Bad_Report offline = report("MEOTNL01", "28170100202");
        assertEquals("Network Error. Please try later.", dialog());
        // On a network error the screen shows its message and also closes the progress dialog.
        assertFalse(offline.progressDialog.isShowing());
    }

    @Test
    public void menuOpensInspectedSchools() throws Exception {
        MEO_MenuScreen menu = Robolectric.setupActivity(MEO_MenuScreen.class);
        menu.findViewById(R.id.btn_re_inspection).performClick();
        // The re-inspection button opens the school list and finishes the menu.
        follow(menu, MEO_School_Spinner.class);
        assertTrue(menu.isFinishing());
    }
}
