/*
 * Robolectric tests walk the school's stock screens from the dashboard tiles to the service and
 * back. Each test first stores a school's login in the "MDM" shared preferences, then either taps
 * a tile on a freshly built Dashboard or builds a screen directly. It types values, presses
 * Submit, and checks the screen's computed figures, its toast or dialog, the next activity, and
 * what the service kept, read back through MdmSoapClient or server.savedIndents(). The server
 * field and the follow, waitFor and toastText helpers are inherited from ServiceTest. waitFor is
 * used wherever a screen's fields fill only after it has opened.
 */
package mdm.ap.nic.schoolattendanceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import java.util.Arrays;
import java.util.Map;

import mdm.soap.MdmSoapClient;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rice CB entry, eggs indent, oil receipt, eggs receipt / eggs received / school stock. */
public class StockEntryTest extends ServiceTest {

    /** Rice Entry tile, getRequisition, CBEntryForm, setMDMRequirement; the CB comes back in the next requisition. */
    @Test
    public void riceEntryFormSavesTheRequirement() throws Exception {
        // A VISIBLE school gets the editable CBEntryForm; the HIDDEN school in the next test gets
        // CBEntrySheet instead.
        login("28170100202", "pass202", "VISIBLE");
        CBEntryForm form = follow(tap("Rice Entry"), CBEntryForm.class);
        // The working days and the starting requirement come from the requisition loaded when the
        // tile was tapped.
        assertEquals("22", text(form, R.id.days));
        assertEquals("99.0", text(form, R.id.require1));
        type(form.enroll1Edit, "50");
        // The requirement follows the enrolment: 50 gives 110.00, that is 2.20 per child, shown
        // with two decimals.
        assertEquals("110.00", text(form, R.id.require1));
        type(form.cbQtyEdit, "400");
        // The total is recomputed whenever a field changes, so it is read only after both edits.
        assertEquals("251.20", text(form, R.id.total));
        form.findViewById(R.id.submit).performClick();
        assertEquals("Requirement saved successfully", toastText());
        assertEquals(Dashboard.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // the stored CB, above half the requirement, leaves the rest of it to be asked for
        CBEntryForm again = follow(tap("Rice Entry"), CBEntryForm.class);
        // The CB saved above is loaded back into the field as the text of a double, 400.0.
        assertEquals("400.0", again.cbQtyEdit.getText().toString());
        assertEquals("114.80", text(again, R.id.total));
        // the user empties the field and types 6: the 0 put back stays in front of the 6
        type(again.enroll1Edit, "");
        // Inserts at the cursor as a keyboard does, not with setText; 13.20 is 6 × 2.20, so the
        // text "06" counts as 6.
        again.enroll1Edit.getText().insert(again.enroll1Edit.getSelectionStart(), "6");
        assertEquals("13.20", text(again, R.id.require1));
    }

    /** txt_attribute HIDDEN: CBEntrySheet, CB only, sent rounded (an exact half is cut). */
    @Test
    public void riceEntrySheetForHiddenSchools() throws Exception {
        login("28170100101", "pass101", "HIDDEN");
        CBEntrySheet sheet = follow(tap("Rice Entry"), CBEntrySheet.class);
        assertEquals("22", text(sheet, R.id.days));
        assertEquals("120", text(sheet, R.id.enroll1));
        // The total updates as soon as the CB field changes.
        type(sheet.closingBalanceView, "400.5");
        assertEquals("355.20", text(sheet, R.id.total));
        sheet.findViewById(R.id.submit).performClick();
        assertEquals("Requirement saved successfully", toastText());
        assertEquals(Dashboard.class.getName(), shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
        // Reads the stored figure straight from the service; getProperty(0) is the first child of
        // the response.
        SoapObject requisition = (SoapObject) MdmSoapClient.getRequisition("28170100101", "pass101").getProperty(0);
        assertEquals("400.0", requisition.getProperty("rice_stock_at_school").toString());
        // With the CB stored as 400.0 instead of 400.5, the total is 0.50 higher (355.20 + 0.50 =
        // 355.70), so the total falls one for one with the CB.
        assertEquals("355.70", text(follow(tap("Rice Entry"), CBEntrySheet.class), R.id.total));
    }

    /** Eggs Receipt tile, suppliers and allotment, setEggsIndentNew for the chosen supplier. */
    @Test
    public void eggsIndentSubmitsForTheChosenSupplier() throws Exception {
        login("28170100101", "pass101", "HIDDEN");
        EggsIndent indent = follow(tap("Eggs Receipt"), EggsIndent.class);
        // Waits until the suppliers, the allotment and the progress dialog are all done, since
        // they fill after the screen opens.
        waitFor(() -> indent.supplierSpinner.getAdapter() != null && indent.allottedInput.length() > 0 && !indent.progressDialog.isShowing());
        assertEquals(3, indent.supplierSpinner.getCount());
        assertEquals("1345", indent.allottedInput.getText().toString());
        // The consumed count is read from the screen rather than fixed, and the other figures are
        // checked against it: CB = 1345 − consumed, and To be received starts at consumed.
        int consumed = Integer.parseInt(text(indent, R.id.text_eggs_comsumed));
        assertEquals(String.valueOf(1345 - consumed), text(indent, R.id.text_eggs_cb));
        assertEquals(String.valueOf(consumed), indent.toBeReceivedInput.getText().toString());
        // Position 1 is a real supplier; the default selection gives "Please Select Supplier", as
        // checksStopEmptyOrUnselectedInput shows.
        indent.supplierSpinner.setSelection(1);
        // Overwrites the prefilled consumed count; 500 is what the service must receive as
        // required.
        indent.toBeReceivedInput.setText("500");
        indent.findViewById(R.id.btn_submit).performClick();
        assertEquals("Indent submitted successfully", toastText());
        assertTrue(indent.isFinishing());
        // The first indent the server kept in this test, keyed by the request's field names.
        Map<String, String> stored = server.savedIndents().get(0);
        assertEquals("SUP-GNT-01", stored.get("supplier_id"));
        assertEquals("1345", stored.get("alloted"));
        assertEquals(String.valueOf(1345 - consumed), stored.get("cb"));
        assertEquals(String.valueOf(consumed), stored.get("consumed"));
        assertEquals("500", stored.get("required"));
    }

    /** Oil Receipt tile, getEgssReceivedBySchool, ReceiveStock, setCommodityReceipt; the oil shows in the oil report. */
    @Test
    public void oilReceiptSavesTheNetAllotment() throws Exception {
        login("28170100101", "pass101", "HIDDEN");
        ReceiveStock stock = follow(tap("Oil Receipt"), ReceiveStock.class);
        // eggsqty is already in the preferences before the screen's own load ends; it was stored
        // on the way from the tile.
        assertEquals("900", stock.getSharedPreferences("MDM", Context.MODE_PRIVATE).getString("eggsqty", null));
        waitFor(() -> !stock.progressDialog.isShowing());
        assertEquals("38.17", text(stock, R.id.text_oil_required));
        type(stock.oilClosingBalanceInput, "8");
        // Net allotment = required − CB: 38.17 − 8 = 30.17, shown as the whole number 30.
        assertEquals("30", text(stock, R.id.text_oil_net_alloted));
        stock.findViewById(R.id.btn_submit).performClick();
        assertEquals("Oil receipt saved successfully", toastText());
        assertTrue(stock.isFinishing());
        SoapObject oil = (SoapObject) MdmSoapClient.getOilReport("28170100101", "pass101").getProperty(0);
        assertEquals("42", oil.getProperty("oil_received").toString());
    }

    /** Eggs_Received saves its receipt, EggsReceipt lists it, SchoolStock shows the rice figures. */
    @Test
    public void receiptAndStockScreensOpenedByTheirIntent() throws Exception {
        login("28170100101", "pass101", "HIDDEN");
        // opening loads the enrollment; the receipt goes only with Submit
        Eggs_Received received = Robolectric.buildActivity(Eggs_Received.class).setup().get();
        waitFor(() -> !received.progressDialog.isShowing());
        assertFalse(received.isFinishing());
        received.findViewById(R.id.btn_submit).performClick();
        assertEquals("Eggs receipt saved successfully", toastText());
        assertTrue(received.isFinishing());

        EggsReceipt receipt = Robolectric.buildActivity(EggsReceipt.class).setup().get();
        TableLayout table = receipt.findViewById(R.id.maintab);
        // Rows appear once the receipts arrive, and the last row is the total.
        waitFor(() -> table.getChildCount() > 0);
        TableRow total = (TableRow) table.getChildAt(table.getChildCount() - 1);
        assertEquals("Total", ((TextView) total.getChildAt(0)).getText().toString());
        // The Total row's second cell holds the summed quantity, 904.
        assertEquals("904", ((TextView) total.getChildAt(1)).getText().toString());

        SchoolStock stock = Robolectric.buildActivity(SchoolStock.class).setup().get();
        // allottedView fills once the stock figures have loaded.
        waitFor(() -> stock.allottedView.getText().length() > 0);
        // The school line is the schoolname that login stored, "School " + id.
        assertEquals("School 28170100101", text(stock, R.id.sid));
        assertEquals("720.2", text(stock, R.id.allot));
        assertEquals("720.2", text(stock, R.id.recqty));
    }

    /** The checks before sending: empty CB on the sheet, no supplier chosen, empty oil CB. */
    @Test
    public void checksStopEmptyOrUnselectedInput() throws Exception {
        login("28170100101", "pass101", "HIDDEN");
        // as CbEntryDataTask leaves it before the sheet opens
        ApplicationProvider.getApplicationContext().getSharedPreferences("MDM", Context.MODE_PRIVATE).edit()
                .putString("working_days", "22").commit();
        // The sheet is built directly, so the working_days key is stored by hand above; login's
        // own key is workingdays.
        CBEntrySheet sheet = Robolectric.buildActivity(CBEntrySheet.class).setup().get();
        // An empty CB field is what gets submitted.
        type(sheet.closingBalanceView, "");
        sheet.findViewById(R.id.submit).performClick();
        assertEquals("Closing Balance is Zero", ShadowToast.getTextOfLatestToast());
        // The check also writes 0 back into the field.
        assertEquals("0", sheet.closingBalanceView.getText().toString());
        // The progress dialog was never created.
        assertNull(sheet.progressDialog);

        EggsIndent indent = Robolectric.buildActivity(EggsIndent.class).setup().get();
        // Waits for the supplier list, so the check runs on a loaded spinner left at its default
        // selection.
        waitFor(() -> indent.supplierSpinner.getAdapter() != null);
        indent.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select Supplier", dialogMessage());

        ReceiveStock stock = Robolectric.buildActivity(ReceiveStock.class).setup().get();
        // Submitted at once with the oil CB empty; the dialog stops it and the screen stays open.
        stock.findViewById(R.id.btn_submit).performClick();
        assertEquals("Oil CB required", dialogMessage());
        assertFalse(stock.isFinishing());
    }

    /** Failure answers: a stale password gets "No Data found" on Rice Entry; a CB above the requirement is refused. */
    @Test
    public void failureAnswersAreShown() throws Exception {
        // With a stale password the Rice Entry request fails: a toast is shown and no screen is
        // started.
        login("28170100202", "old-password", "VISIBLE");
        Dashboard dashboard = tap("Rice Entry");
        assertEquals("No Data found", toastText());
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        // Logging in again overwrites the same keys, which switches the school.
        login("28170100101", "pass101", "HIDDEN");
        ReceiveStock stock = Robolectric.buildActivity(ReceiveStock.class).setup().get();
        waitFor(() -> !stock.progressDialog.isShowing());
        // 38.17 − 50 is below zero, so the net allotment shows 0.
        type(stock.oilClosingBalanceInput, "50");
        assertEquals("0", text(stock, R.id.text_oil_net_alloted));
        // The service refuses the quantities; its refusal text is toasted and the screen closes
        // anyway.
        stock.findViewById(R.id.btn_submit).performClick();
        assertEquals("Quantities cannot be negative", toastText());
        assertTrue(stock.isFinishing());
    }

    /** What the school login leaves in "MDM" for these screens. */
    private static void login(String id, String password, String txtAttribute) {
        // commit() writes at once, so a screen built right after reads these values; each call
        // overwrites the same keys.
        ApplicationProvider.getApplicationContext().getSharedPreferences("MDM", Context.MODE_PRIVATE).edit()
                .putString("school_id", id).putString("password", password).putString("schoolname", "School " + id)
                .putString("workingdays", "22").putString("txt_attribute", txtAttribute).putString("cbstatus", "y")
                .commit();
    }

    /** Taps a dashboard tile and returns the dashboard. */
    private static Dashboard tap(String tile) {
        // A new Dashboard is built on every call and returned, so follow can read what it started.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        GridView grid = dashboard.findViewById(R.id.grid);
        // The tile's position is its label's index in Dashboard.names.
        int position = Arrays.asList(Dashboard.names).indexOf(tile);
        // The position also serves as the item id, and the view comes from the adapter, so the
        // click listener gets a real tile view.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return dashboard;
    }

    /** Types into a field the way the user does: it has the focus while the text changes. */
    private static void type(EditText field, String text) {
        // The view takes the focus and the activity's shadow reports it as the current focus, so
        // code that asks either of them sees this field while the text changes.
        field.requestFocus();
        shadowOf((Activity) field.getContext()).setCurrentFocus(field);
        field.setText(text);
    }

    private static String dialogMessage() {
        // Idles the main looper first, so a dialog posted by the click is shown before its message
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Works for EditText fields too, since EditText is a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
