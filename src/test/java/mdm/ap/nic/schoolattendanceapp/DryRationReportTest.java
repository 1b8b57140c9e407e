/*
 * Drives the dry ration entry form, the dry ration report and the stock report the way a logged-in
 * school user reaches them, by tapping their dashboard tiles. It then checks both the screens and
 * what the SOAP service holds afterwards. Each test first writes the school's login into the "MDM"
 * preferences, then opens a screen, picks spinner items, types quantities and clicks submit.
 * Answers are read from toasts, the latest dialog, the next started activity or a direct
 * MdmSoapClient call. The order is always: login, open, wait for the progress dialog to close,
 * act, assert.
 */
package mdm.ap.nic.schoolattendanceapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.function.Supplier;

import mdm.soap.MdmSoapClient;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Dry ration entry, dry ration report, stock report. */
public class DryRationReportTest extends ServiceTest {

    /**
     * School and password that the service accepts in these tests; the failure cases pass "wrong"
     * or another school instead.
     */
    private static final String SCHOOL = "28170100101";
    private static final String PASSWORD = "pass101";

    /** What the school login leaves in "MDM" for these screens. */
    private static void login(String id, String password) {
        // commit() writes synchronously, so the values are stored before the screen that reads
        // them is built.
        ApplicationProvider.getApplicationContext().getSharedPreferences("MDM", Context.MODE_PRIVATE).edit()
                .putString("school_id", id).putString("password", password).putString("schoolname", "School " + id)
                .putString("sch_name", "School " + id).putString("dist_name", "Guntur").commit();
    }

    /** Taps a dashboard tile and opens the screen it starts, as the app would. */
    private static <T extends Activity> T open(String tile, Class<T> screen) throws InterruptedException {
        // A fresh dashboard is built on every call. The tile's position comes from
        // Dashboard.names, so a label not in that array gives -1 and getView fails rather than
        // clicking some other tile.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        GridView grid = dashboard.findViewById(R.id.grid);
        int position = Arrays.asList(Dashboard.names).indexOf(tile);
        // The position is passed both as the adapter position and as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return follow(dashboard, screen);
    }

    /**
     * Selects the first entry equal to item and waits until the spinner reports it as selected.
     * The extra always-true wait lets work queued by the selection run before the caller
     * continues. An absent item throws an AssertionError that names it.
     */
    private static void choose(Spinner spinner, String item) throws InterruptedException {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
                waitFor(() -> spinner.getSelectedItem().equals(item));
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the button and returns the message of the dialog it shows. */
    private static String clickForDialog(Activity screen, int button) throws InterruptedException {
        screen.findViewById(button).performClick();
        waitFor(() -> true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Unlike waitLoaded, this assumes progressDialog is already set when the screen is returned.
     */
    private static Dry_Ration dryRation() throws InterruptedException {
        Dry_Ration form = open("Dry Ration", Dry_Ration.class);
        waitFor(() -> !form.progressDialog.isShowing());
        return form;
    }

    /**
     * A supplier is used so the field is read again on every poll; a ProgressDialog that is still
     * null counts as not loaded yet.
     */
    private static void waitLoaded(Supplier<ProgressDialog> dialog) throws InterruptedException {
        waitFor(() -> dialog.get() != null && !dialog.get().isShowing());
    }

    @Test
    public void dryRationIsPushedWithWhatTheUserEntered() throws Exception {
        login(SCHOOL, PASSWORD);
        Dry_Ration form = dryRation();
        // Enrolment figures are filled from the service as soon as the form loads, before any
        // phase is chosen.
        assertEquals("120", text(form, R.id.ed_enroll_15));
        assertEquals("64", text(form, R.id.ed_enroll_910));
        choose(form.phaseSpinner, "Phase VI(Sept and October)");
        choose(form.commoditySpinner, "RG Dal");
        type(form, R.id.ed_dis_15, "10");
        type(form, R.id.ed_dis_68, "8.5");
        type(form, R.id.ed_dis_910, "6.5");
        form.findViewById(R.id.submit).performClick();

        assertEquals("Data submitted successfully", toastText());
        // On success the form starts the Dashboard again.
        assertEquals(Dashboard.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The entry made under Phase VI is read back as month "8" of 2020. Property 0 holds the
        // report, and its property 2 is the pushed row.
        SoapObject report = (SoapObject) MdmSoapClient.getDryRationReport(SCHOOL, "8", "2020", PASSWORD).getProperty(0);
        SoapObject row = (SoapObject) report.getProperty(2);
        // The dal total is the sum of the three entered quantities: 10 + 8.5 + 6.5 = 25.
        assertEquals("25", row.getProperty("dal_taken").toString());
        assertEquals("0", row.getProperty("meals_taken").toString());
    }

    @Test
    public void dryRationChecksBeforeSubmitting() throws Exception {
        login(SCHOOL, PASSWORD);
        Dry_Ration form = dryRation();
        // Each submit is stopped by the first check that still fails. The order is month, then
        // department (only while Phase III shows its department spinner), then commodity, then
        // spell (only for Egg), then the quantity for classes I-V.
        assertEquals("Please Select Month", clickForDialog(form, R.id.submit));
        choose(form.phaseSpinner, "Phase III(Welfare Hostels)");
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_spin_dept).getVisibility());
        // Choosing Phase III leaves the enrolment field empty.
        assertEquals("", text(form, R.id.ed_enroll_15));
        choose(form.commoditySpinner, "Rice");
        assertEquals("Please Select Department", clickForDialog(form, R.id.submit));
        // Switching to Phase IV leaves no commodity chosen, so the commodity check fires again.
        choose(form.phaseSpinner, "Phase IV(Summer Dry Ration)");
        assertEquals("Please Select Commodity", clickForDialog(form, R.id.submit));
        choose(form.commoditySpinner, "Egg");
        assertEquals(View.VISIBLE, form.spellLayout.getVisibility());
        assertEquals("Please Select Spell", clickForDialog(form, R.id.submit));
        choose(form.spellSpinner, "I");
        assertEquals("Enter Distributed Qty for I-V ", clickForDialog(form, R.id.submit));
        // None of the refused submits changed what the service reports: month "6" of 2020 still
        // answers with status "101".
        SoapObject stored = (SoapObject) MdmSoapClient.getDryRationReport(SCHOOL, "6", "2020", PASSWORD).getProperty(0);
        assertEquals("101", stored.getProperty("status").toString());
    }

    /**
     * Uses the same small quantities in every failure case, so only the login or the server
     * address differs.
     */
    private static void submitQuantities(Dry_Ration form) {
        type(form, R.id.ed_dis_15, "1");
        type(form, R.id.ed_dis_68, "1");
        type(form, R.id.ed_dis_910, "1");
        form.findViewById(R.id.submit).performClick();
    }

    @Test
    public void dryRationFailureAnswers() throws Exception {
        login(SCHOOL, "wrong");
        Dry_Ration form = dryRation();
        choose(form.phaseSpinner, "Phase I(March 20th to 31st)");
        choose(form.commoditySpinner, "Rice");
        submitQuantities(form);
        assertEquals("Invalid Password", toastText());

        ShadowToast.reset();
        // Nothing listens on loopback port 1, so the next push fails to connect. The property
        // stays set for the rest of this test, so the form reopened at the end also loads nothing.
        System.setProperty("mdm.server", "http://127.0.0.1:1");
        submitQuantities(form);
        assertEquals("Network Error.Please try later.", toastText());
        // opened while the service is down: no enrolments, and the progress dialog closes
        assertEquals("", text(dryRation(), R.id.ed_enroll_15));
    }

    @Test
    public void reportShowsThePushedDryRationForItsPhase() throws Exception {
        login(SCHOOL, PASSWORD);
        // Pushes straight through the client, bypassing the form, with dal quantities 10, 8.5 and
        // 6.5 for month "8". The report lists that month under Phase VI.
        MdmSoapClient.pushDryRation(SCHOOL, PASSWORD, "5", "10", "8.5", "6.5", "120", "85", "64", "8", "2020",
                "0", "0", "NA", "0");
        DryRation_Input input = open("Dry Ration Report", DryRation_Input.class);
        choose(input.monthSpinner, "Phase VI");
        choose(input.yearSpinner, "2020");
        input.findViewById(R.id.submit).performClick();

        DryRation_Report report = follow(input, DryRation_Report.class);
        waitLoaded(() -> report.progressDialog);
        assertEquals("Phase VI", text(report, R.id.text_month));
        assertEquals("2020", text(report, R.id.text_year));
        ListView list = report.findViewById(R.id.list_dry_ration);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The entry date shown is today's, because the push above happened in this run.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), ((TextView) row.findViewById(R.id.text_entry_date)).getText());
        assertEquals("25", ((TextView) row.findViewById(R.id.text_dal)).getText());
    }

    @Test
    public void reportChecksAndNoDataForThePhase() throws Exception {
        login(SCHOOL, PASSWORD);
        DryRation_Input input = open("Dry Ration Report", DryRation_Input.class);
        assertEquals("Please Select Month", clickForDialog(input, R.id.submit));
        choose(input.monthSpinner, "Phase VII");
        assertEquals("Please Select year", clickForDialog(input, R.id.submit));
        choose(input.yearSpinner, "2020");
        input.findViewById(R.id.submit).performClick();

        DryRation_Report report = follow(input, DryRation_Report.class);
        waitLoaded(() -> report.progressDialog);
        // Phase VII has no rows. After loading, an AlertDialog says No Data Found, and its OK
        // finishes the report and starts DryRation_Input again.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Data Found", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> report.isFinishing());
        assertEquals(DryRation_Input.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Picks a commodity, clicks the commodity submit and waits for loading to end. It returns the
     * same screen, so every commodity is shown on one instance.
     */
    private static Commodity_Report_New show(Commodity_Report_New screen, String commodity) throws InterruptedException {
        choose(screen.commoditySpinner, commodity);
        screen.findViewById(R.id.btn_sub_comm).performClick();
        waitLoaded(() -> screen.progressDialog);
        return screen;
    }

    @Test
    public void stockReportForTheLoggedInSchool() throws Exception {
        login(SCHOOL, PASSWORD);
        Commodity_Report_New screen = open("Stock Report", Commodity_Report_New.class);
        show(screen, "Rice");
        assertEquals(SCHOOL, text(screen, R.id.sid));
        assertEquals("720.2", text(screen, R.id.allot));
        show(screen, "Dal");
        // Each show() switches the visible section to the chosen commodity, so values read
        // afterwards belong to that commodity.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scroll_dal).getVisibility());
        assertEquals("25.0", text(screen, R.id.dalrecqty));
        show(screen, "Egg");
        // The egg list holds four rows, and the received and consumed totals are shown beside it.
        assertEquals(4, ((ListView) screen.findViewById(R.id.list_eggs_report)).getAdapter().getCount());
        assertEquals("900", text(screen, R.id.tot_eggs_received));
        assertEquals("478", text(screen, R.id.tot_eggs_consumed));
        show(screen, "Oil");
        assertEquals("12", text(screen, R.id.total_oil_received));
        assertEquals(1, ((ListView) screen.findViewById(R.id.list_oil_report)).getAdapter().getCount());
    }

    @Test
    public void stockReportChecksNoDataAndFailure() throws Exception {
        // This school's stock answer has no egg rows.
        login("28180400606", "pass606");
        Commodity_Report_New screen = open("Stock Report", Commodity_Report_New.class);
        screen.findViewById(R.id.btn_sub_comm).performClick();
        waitFor(() -> true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Select Commodity", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        show(screen, "Egg");
        // With no data the image is shown and the egg table is made INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_no_data_found).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.hor_comm_eggs).getVisibility());

        // With a wrong password, Rice shows Not Available in place of a quantity, and Oil hides
        // its table as it does when there is no data.
        login(SCHOOL, "wrong");
        Commodity_Report_New other = open("Stock Report", Commodity_Report_New.class);
        show(other, "Rice");
        assertEquals("Not Available", text(other, R.id.allot));
        show(other, "Oil");
        assertEquals(View.INVISIBLE, other.findViewById(R.id.hor_comm_oil).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.img_no_data_found).getVisibility());
    }
}
