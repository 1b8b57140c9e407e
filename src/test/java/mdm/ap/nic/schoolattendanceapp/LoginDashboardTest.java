/*
 * Robolectric tests of the head-master login tabs, the older login screen, the Dashboard grid and
 * the screens its tiles open, run against the per-test service set up by ServiceTest. Most tests
 * first write a session into the "MDM" preferences, start a screen, then read what it showed: a
 * dialog, a toast, view texts, or the intent it started. Screens that load over the network are
 * awaited with waitFor until their progress dialog closes or their activity finishes. Helpers read
 * and consume the latest dialog, the latest toast and the next started intent, so the order of
 * assertions matters.
 */
package mdm.ap.nic.schoolattendanceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The logins, the school's Dashboard and its own tiles. */
public class LoginDashboardTest extends ServiceTest {

    /**
     * The "MDM" preferences that the screens read the session from; tests write and check them
     * directly.
     */
    private static SharedPreferences mdm() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("MDM", Context.MODE_PRIVATE);
    }

    /** What the HM login leaves in "MDM" for the Dashboard and its screens. */
    private static void session(String id, String password) {
        // Clears first so keys from an earlier step or login cannot leak in; commit() writes
        // synchronously, so an activity created on the next line already sees these values.
        mdm().edit().clear().putString("school_id", id).putString("password", password)
                .putString("schoolname", "ZPHS Tenali").putString("old_attendance_flag", "y").putString("eflag", "n")
                .putString("cbstatus", "n").commit();
    }

    /**
     * Marks the default network inactive, so screens that check connectivity at startup see no
     * connection.
     */
    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setDefaultNetworkActive(false);
    }

    /**
     * Builds a fresh Dashboard for every tap, so the started intent read afterwards belongs to
     * that tap alone. The position comes from Dashboard.names; a tile not in that array gives -1
     * and the getView call fails.
     */
    private static Dashboard tap(String tile) {
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        GridView grid = dashboard.findViewById(R.id.grid);
        int i = Arrays.asList(Dashboard.names).indexOf(tile);
        // The row view, position and id are all passed as i, as the grid's click listener would
        // receive them.
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        return dashboard;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    private static AlertDialog dialog() {
        // Casts the most recent dialog, so it only works where the screen shows an appcompat
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses the latest dialog's positive button. */
    private static void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper, so the dialog's handler has finished
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(Dialog dialog) {
        return text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    private static String started(Activity from) {
        // getNextStartedActivity consumes the intent: a second call returns the next one, or null,
        // which throws here.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The HM Login tab of the login screen. */
    private static View hmTab(MainTabActivity tabs) {
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        // Position 0 is the HM Login page, matching the titles asserted in the first test.
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }

    @Test
    public void loginIconOpensThreeTabsAndBackLeadsHome() {
        // Grants network and location permissions up front so the menu screen does not stop to ask
        // for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MenuScreen menu = Robolectric.setupActivity(MenuScreen.class);
        menu.findViewById(R.id.login).performClick();
        // The tab screen is built from the exact intent the menu fired, as the app would start it.
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(Arrays.asList("HM Login", "Inspection", "Re-Inspection"), Arrays.asList(
                pager.getAdapter().getPageTitle(0), pager.getAdapter().getPageTitle(1), pager.getAdapter().getPageTitle(2)));
        assertTrue(hmTab(tabs).findViewById(R.id.uname).isShown());
        // Help from the menu that the window's action bar holds
        Toolbar bar = tabs.findViewById(androidx.appcompat.R.id.action_bar);
        // The settings action of the action-bar menu is expected to open the Help screen.
        assertTrue(bar.getMenu().performIdentifierAction(R.id.action_settings, 0));
        assertEquals(HelpActivity.class.getName(), started(tabs));
        // A school_id is stored only so the next step can show that going back removes it.
        mdm().edit().putString("school_id", "x").commit();
        tabs.onBackPressed();
        assertEquals(MenuScreen.class.getName(), started(tabs));
        assertFalse(mdm().contains("school_id"));
    }

    @Test
    public void hmLoginStoresTheSessionAndOpensDashboard() throws Exception {
        MainTabActivity tabs = Robolectric.setupActivity(MainTabActivity.class);
        View tab = hmTab(tabs);
        type(tab, R.id.uname, "28170100101");
        type(tab, R.id.pass, "pass101");
        tab.findViewById(R.id.submit).performClick();
        // Waits for both the tab screen to finish and the "sch_name" key to appear, since the
        // screen finishes after the service answer is stored.
        waitFor(() -> tabs.isFinishing() && mdm().contains("sch_name"));
        assertEquals(Dashboard.class.getName(), started(tabs));
        // No session() here: all eight values come from the service's answer for this school and
        // are written by the login itself.
        assertEquals(Arrays.asList("ZPHS Tenali", "pass101", "y", "HIDDEN", "y", "y", "Guntur", "Tenali"),
                Arrays.asList(mdm().getString("schoolname", null), mdm().getString("password", null),
                        mdm().getString("cbstatus", null), mdm().getString("txt_attribute", null),
                        mdm().getString("eflag", null), mdm().getString("old_attendance_flag", null),
                        mdm().getString("dist_name", null), mdm().getString("mandal", null)));
    }

    @Test
    public void hmLoginWithWrongPasswordShowsTheReasonAndClearsIt() throws Exception {
        MainTabActivity tabs = Robolectric.setupActivity(MainTabActivity.class);
        View tab = hmTab(tabs);
        type(tab, R.id.uname, "28170100101");
        type(tab, R.id.pass, "wrong");
        tab.findViewById(R.id.submit).performClick();
        // The wrong password is refused with a custom toast, the password field is emptied and the
        // tab screen stays open.
        assertEquals("Invalid Password", toastText());
        assertEquals("", text(tab, R.id.pass));
        assertFalse(tabs.isFinishing());
    }

    @Test
    public void oldLoginStoresThePasswordTooAndOpensDashboard() throws Exception {
        // Empty preferences, so everything the Dashboard shows afterwards can only have been
        // written by this login.
        mdm().edit().clear().commit();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login.getWindow().getDecorView(), R.id.uname, "28170100202");
        type(login.getWindow().getDecorView(), R.id.pass, "pass202");
        login.findViewById(R.id.submit).performClick();
        waitFor(login::isFinishing);
        assertEquals(Dashboard.class.getName(), started(login));
        // A new Dashboard reads the saved session, proving the older login stores the password as
        // well as the school details.
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        assertEquals(Arrays.asList("28170100202", "pass202", "ZPHS and Junior College Kollipara", "22"),
                Arrays.asList(dashboard.schoolId, dashboard.password, dashboard.schoolName, dashboard.workingDays));
    }

    @Test
    public void dashboardTilesOpenTheirScreensAndBackAsksToExit() {
        session("28170100101", "pass101");
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        GridView grid = dashboard.findViewById(R.id.grid);
        // The grid has 16 tiles; the table checks the eleven that start a screen of the app.
        assertEquals(16, grid.getAdapter().getCount());
        Object[][] screens = {{"My School", SchoolInfo.class}, {"Meals Chart", MealsChart.class},
                {"MDM Diet", MDMDiet.class}, {"Reset Password", ResetPassword.class}, {"FAQ", About.class},
                {"Attendance Report", DailyStats.class}, {"FPS Stock", ShopStock.class},
                {"Eggs Receipt", EggsIndent.class}, {"Stock Report", Commodity_Report_New.class},
                {"Dry Ration", Dry_Ration.class}, {"Dry Ration Report", DryRation_Input.class}};
        for (Object[] screen : screens) {
            assertEquals(((Class<?>) screen[1]).getName(), started(tap((String) screen[0])));
        }
        // Under this session, Enrollment starts no screen and only shows a toast.
        tap("Enrollment");
        assertEquals("Enrollment updation disabled", ShadowToast.getTextOfLatestToast());
        dashboard.onBackPressed();
        assertEquals("Are you sure, you want to exit?", message(dialog()));
        // Confirming the exit dialog finishes the Dashboard.
        ok();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void dashboardWithoutNetworkClosesOnOk() {
        session("28170100101", "pass101");
        offline();
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        // With the network off, the dialog is already up once setup() returns.
        assertEquals("No Internet Connection", message(dialog()));
        ok();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void mySchoolShowsTheSchoolDetails() throws Exception {
        session("28170100101", "pass101");
        SchoolInfo info = Robolectric.setupActivity(SchoolInfo.class);
        // The progress dialog closing marks the end of the school-details load.
        waitFor(() -> !info.progressDialog.isShowing());
        // Each value comes from the service's record for school 28170100101; the UID is shown with
        // all but its last four digits masked.
        assertEquals(Arrays.asList("28170100101", "ZPHS Tenali", "Guntur", "Tenali", "1234001", "269", "G. Lakshmi",
                "XXXXXXXX4521"), Arrays.asList(info.schoolIdView.getText().toString(),
                info.schoolNameView.getText().toString(), info.districtView.getText().toString(),
                info.mandalView.getText().toString(), info.taggShopView.getText().toString(),
                info.enrollmentView.getText().toString(), info.headMasterView.getText().toString(),
                info.taggUidView.getText().toString()));
    }

    @Test
    public void inspectionTileOpensTheBrowser() {
        session("28170100101", "pass101");
        // tap returns the Dashboard, whose next started intent is a browsable VIEW intent whose
        // URL ends with the school id.
        Intent browser = shadowOf(tap("MDM Inspection")).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("http://203.0.113.10/Mobile/DashBoard/28170100101", browser.getDataString());
    }

    @Test
    public void mealsChartListsTheWeekAndTheNote() throws Exception {
        MealsChart chart = Robolectric.setupActivity(MealsChart.class);
        // The chart needs no session; it loads without one and is awaited through its progress
        // dialog.
        waitFor(() -> !chart.progressDialog.isShowing());
        ListView list = chart.findViewById(R.id.list_meal_chart);
        // Six rows, one per day of the school week, starting with Monday.
        assertEquals(6, list.getAdapter().getCount());
        View monday = list.getAdapter().getView(0, null, list);
        assertEquals("Monday", text(monday, R.id.text_day));
        assertEquals("Hot Pongal, Egg Curry, Sambar Rice", text(monday, R.id.text_item));
        assertEquals("Eggs are served five days a week; chikki on Wednesday and Friday.", text(chart.getWindow().getDecorView(), R.id.text_note));
    }

    @Test
    public void dietAndFaqOpenAndCloseWithoutNetwork() {
        // Online, both screens show their text.
        assertTrue(Robolectric.setupActivity(MDMDiet.class).findViewById(R.id.diet_text).isShown());
        assertTrue(Robolectric.setupActivity(About.class).findViewById(R.id.faq_text).isShown());
        offline();
        // Each screen is started after the network is turned off, and each shows its own dialog
        // during setup, so dialog() returns that screen's dialog.
        for (Class<? extends Activity> type : Arrays.asList(MDMDiet.class, About.class)) {
            Activity screen = Robolectric.setupActivity(type);
            assertEquals("No Internet Connection", message(dialog()));
            ok();
            assertTrue(screen.isFinishing());
        }
    }

    /**
     * Fills old, new and confirm and submits; the same activity is reused between calls, so each
     * call overwrites all three fields.
     */
    private static void resetForm(ResetPassword reset, String old, String neu, String confirm) {
        type(reset.getWindow().getDecorView(), R.id.old_password, old);
        type(reset.getWindow().getDecorView(), R.id.new_password, neu);
        type(reset.getWindow().getDecorView(), R.id.confirm_password, confirm);
        reset.findViewById(R.id.submit).performClick();
    }

    @Test
    public void resetPasswordChangesThePasswordThatLogsIn() throws Exception {
        session("28170100202", "pass202");
        ResetPassword reset = Robolectric.setupActivity(ResetPassword.class);
        resetForm(reset, "pass202", "newpass202", "newpass202");
        // Success is reported with a toast and the new-password field is emptied.
        assertEquals("Password Changed Successfully", toastText());
        assertEquals("", text(reset.getWindow().getDecorView(), R.id.new_password));

        // Logging in with the new password shows the service stored the change, not just the
        // screen.
        MainTabActivity tabs = Robolectric.setupActivity(MainTabActivity.class);
        View tab = hmTab(tabs);
        type(tab, R.id.uname, "28170100202");
        type(tab, R.id.pass, "newpass202");
        tab.findViewById(R.id.submit).performClick();
        waitFor(tabs::isFinishing);
        assertEquals(Dashboard.class.getName(), started(tabs));
    }

    @Test
    public void resetPasswordRefusesShortOrUnmatchedPasswords() {
        session("28170100202", "pass202");
        ResetPassword reset = Robolectric.setupActivity(ResetPassword.class);
        resetForm(reset, "pass202", "abc", "abc");
        // A three-character password fails the length check, which requires at least 6.
        assertEquals("Minimum Password length is 6", message(dialog()));
        // Seven characters pass the length check, but the confirmation differs in its last letter.
        resetForm(reset, "pass202", "abcdefg", "abcdefh");
        assertEquals("Passwords not matching", message(dialog()));
        // No toast at all, so neither refused form reached the success path.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void fpsStockShowsTheShop() throws Exception {
        session("28170100101", "pass101");
        // session() leaves dist_name unset, and ShopStock shows it as the district, so it is added
        // here.
        mdm().edit().putString("dist_name", "Guntur").commit();
        ShopStock stock = Robolectric.setupActivity(ShopStock.class);
        waitFor(() -> !stock.progressDialog.isShowing());
        assertEquals(Arrays.asList("1234001", "FPS No. 12 Tenali", "9000000101", "Tenali", "Guntur"),
                Arrays.asList(stock.shopNoView.getText().toString(), stock.nameView.getText().toString(),
                        stock.contactView.getText().toString(), stock.addressView.getText().toString(),
                        stock.districtNameView.getText().toString()));
        // the school's latest closing balance (its seed requirement record)
        assertEquals("35.50 Kgs", stock.cbView.getText().toString());
    }
}
