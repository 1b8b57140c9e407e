/*
 * Weekly eggs receipt screen. onCreate fills the school header from the "MDM" preferences and
 * keeps the school id, password and egg values read there. It then starts two background loads one
 * after the other, one for the supplier list and one for egg details, each given this activity.
 * The supplier spinner reports to onItemSelected, which copies the chosen supplier's name out of
 * supplierList. A text watcher on the allotted input and the submit listener also receive this
 * activity, so the package-access fields are open to them. Back and the toolbar up arrow return to
 * Dashboard.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import mdm.util.AppUtils;
import mdm.util.ScrollTextView;

import org.ksoap2.serialization.SoapObject;

public class EggsIndent extends androidx.appcompat.app.AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * onItemSelected sets supplierName and pickedSupplierName to the same trimmed supplierList
     * entry. Both start as "".
     */
    String selectedSupplierName, toBeReceivedValue, pickedSupplierName = "", supplierName = "";
    Spinner supplierSpinner;
    String schoolId = "";
    ProgressDialog progressDialog;
    String password;
    EditText allottedInput, toBeReceivedInput;
    String selectedSupplierId = "";
    androidx.appcompat.app.AlertDialog.Builder alertBuilder;
    private SharedPreferences prefs;
    private String eggsQty, workingDays;
    private Button submitButton;
    TextView eggsConsumedView, eggsBalanceView;
    SoapObject soapResponse = null;
    /**
     * Raw ArrayLists. onItemSelected calls toString().trim() on an entry, so the entry at a
     * selected position must not be null.
     */
    ArrayList supplierList, supplierIdList;
    int closingBalance, allotment, consumedCount, eggCount, balanceCount;
    String eggsConsumption, loadedSupplierName, eggsRate;
    TextView schoolNameView, distView, mandalView, schoolIdView;
    int lastSelected = 0;
    private String pendingRemark = "";
    String pendingAmount, pendingDate;
    private String pendingStatus = "";
    private String pendingGroup = "", pendingFlag = "";
    /**
     * Last position reported by the supplier spinner, 0 included.
     */
    int selectedIndex = 0;
    String allottedValue, replyMessage;
    int consumedEggs;

    /**
     * Sends the toolbar's up arrow through onBackPressed, so both paths return to Dashboard.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Opens Dashboard with the clear-top and clear-task flags, then finishes this activity.
     */
    public void onBackPressed() {
        Intent intent = new Intent(getBaseContext(), Dashboard.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eggs_indent);
        prefs = getSharedPreferences("MDM",
                Context.MODE_PRIVATE);
        alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertBuilder.setCancelable(false);
        Toolbar tool = findViewById(R.id.tool_bar);
        setSupportActionBar(tool);
        getSupportActionBar().setTitle("Eggs Receipt(Weekly)");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ScrollTextView txtView=(ScrollTextView)findViewById(R.id.scrolltext);
        txtView.setText(R.string.footer);
        txtView.startScroll();

        AppUtils connectivity = new AppUtils(this);
        if (!connectivity.isNetworkConnected()) {
            alertBuilder.setMessage("No Internet Connection").setPositiveButton("OK", new EggsIndentAlertListener(this)).create().show();
        }

        // Read with null defaults, so each of these is null when its key was never stored.
        schoolId = prefs.getString("school_id", null);
        eggsQty = prefs.getString("eggsqty", null);
        workingDays = prefs.getString("workingdays", null);
        password = prefs.getString("password", null);
        // eggsRate holds the value stored under the "eggs_consumption" key.
        eggsRate = prefs.getString("eggs_consumption", null);

        allottedInput = (EditText) findViewById(R.id.ed_alloted);
        toBeReceivedInput = (EditText) findViewById(R.id.ed_to_be_received);

        eggsConsumedView = (TextView) findViewById(R.id.text_eggs_comsumed);
        eggsBalanceView = (TextView) findViewById(R.id.text_eggs_cb);

        schoolNameView = (TextView) findViewById(R.id.text_scl_name);
        schoolIdView = (TextView) findViewById(R.id.text_scll_id);
        distView = (TextView) findViewById(R.id.text_dist);
        mandalView = (TextView) findViewById(R.id.text_mandal);

        // The header reads use "" defaults, so missing keys show blank text rather than null.
        String schoolNameSession = prefs.getString("sch_name", "");
        String distNameSession = prefs.getString("dist_name", "");
        String schoolIdSession = prefs.getString("school_id", "");
        String mandalSession = prefs.getString("mandal", "");
        schoolNameView.setText(schoolNameSession);
        schoolIdView.setText(schoolIdSession);
        distView.setText(distNameSession);
        mandalView.setText(mandalSession);

        supplierSpinner = (Spinner) findViewById(R.id.spin_supplier);
        // Selections on this spinner go to onItemSelected below, which acts only when the parent
        // is this spinner.
        supplierSpinner.setOnItemSelectedListener(this);
        String date = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());

        // The two loads are started back to back, and neither waits for the other in this method.
        new EggsIndentSupplierTask(this).execute();

        new EggsIndentDetailsTask(this).execute();

        // TextWatcher callbacks fire for setText calls as well as typing, so text set in code
        // after this point also reaches the watcher.
        allottedInput.addTextChangedListener(new EggsIndentAllottedWatcher(this));
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new EggsIndentSubmitListener(this));
    }

    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (parent == supplierSpinner) {
            // selectedIndex takes every position, including 0. Example: choosing 2 and then 0
            // leaves selectedIndex at 0 while both names still hold entry 2.
            selectedIndex = pos;
            // Position 0 is skipped. Choosing it after a real supplier keeps the earlier
            // supplierName and pickedSupplierName, and they stay "" if nothing else was chosen.
            // supplierList must already hold at least pos+1 entries before a position above 0 is
            // reported.
            if (selectedIndex > 0) {
                // Example: with a header at position 0 and " Sup A " at position 1, choosing 1
                // sets both names to "Sup A".
                supplierName = supplierList.get(selectedIndex)
                        .toString().trim();
                pickedSupplierName = supplierList.get(selectedIndex)
                        .toString().trim();
            }
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }

    /**
     * Dismisses a progress dialog that is still showing, so it is not left attached to the
     * destroyed activity.
     */
    public void onDestroy() {
        super.onDestroy();
        if ((progressDialog != null) && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
