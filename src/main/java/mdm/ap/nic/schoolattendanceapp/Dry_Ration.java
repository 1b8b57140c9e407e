/*
 * Dry ration entry screen. onCreate fills the school header from the "MDM" preferences and reads
 * the school id and password. It then starts DryRationLoadTask, fills four spinners from
 * string-array resources, and passes phase changes, commodity changes and the submit click to
 * separate listener objects, each built with this activity. Those helpers are in the same package,
 * so they can reach the package-access fields here. Back and the toolbar up arrow both lead to
 * Dashboard, and onDestroy closes any progress dialog that is still showing.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import mdm.util.AppUtils;
import mdm.util.ScrollTextView;

import org.ksoap2.serialization.SoapObject;

/**
 * Dry ration entry form. School details are read from the "MDM" preferences, data is loaded by
 * DryRationLoadTask, and DryRationFormSubmitListener handles submission.
 */
public class Dry_Ration extends androidx.appcompat.app.AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * schoolId starts as "", but onCreate replaces it with the "school_id" preference read with a
     * null default, so it is null when that key is absent.
     */
    String schoolId = "", mandalValue, spellCode, distValue;
    Spinner departmentSpinner, commoditySpinner, phaseSpinner, spellSpinner;
    /**
     * schoolName falls back to schoolId in onCreate. If neither "schoolname" nor "school_id" is
     * stored, both end up null.
     */
    private String schoolName = null, phase = "";
    String phaseValue, department, commodity, selectedPhase, spell, commodityCode;
    EditText enrollOneToFive, enrollSixToEight, enrollNineToTen, distributedOneToFive, distributedSixToEight, distributedNineToTen,
            enrollElevenToTwelve, distributedElevenToTwelve;
    String message = "";
    private Button submitButton;
    androidx.appcompat.app.AlertDialog.Builder alertBuilder;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    TextView titleView, schoolNameView, distView, mandalView, schoolIdView, classElevenToTwelveText;
    ArrayAdapter spinnerAdapter;
    String password;
    ProgressDialog progressDialog;
    String enrollOneToFiveValue, enrollSixToEightValue, enrollNineToTenValue, distributedOneToFiveValue, distributedSixToEightValue, distributedNineToTenValue, enrollElevenToTwelveValue, distributedElevenToTwelveValue;
    LinearLayout departmentLayout, spellLayout;
    String reason = "";
    SoapObject soapResponse = null;
    int phaseId;

    /**
     * Sends the toolbar's up arrow through onBackPressed, so both paths lead to Dashboard.
     * Returning true reports the navigation as handled.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Opens Dashboard with the clear-top and clear-task flags, then finishes this activity so it
     * is not kept beneath Dashboard.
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
        setContentView(R.layout.dry_ration);
        // The same private "MDM" preferences file that the other screens in this package read.
        prefs = getSharedPreferences("MDM",
                Context.MODE_PRIVATE);
        // Dialogs built from this builder cannot be dismissed by back or by an outside touch. A
        // fresh builder replaces this one later in onCreate.
        alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertBuilder.setCancelable(false);
        Toolbar tool = findViewById(R.id.tool_bar);
        setSupportActionBar(tool);
        // getSupportActionBar returns the toolbar just passed to setSupportActionBar, so it is not
        // null here.
        getSupportActionBar().setTitle("Dry Ration Form");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ScrollTextView txtView=(ScrollTextView)findViewById(R.id.scrolltext);
        txtView.setText(R.string.footer);
        txtView.startScroll();

        schoolNameView = (TextView) findViewById(R.id.text_scl_name);
        schoolIdView = (TextView) findViewById(R.id.text_scll_id);
        distView = (TextView) findViewById(R.id.text_dist);
        mandalView = (TextView) findViewById(R.id.text_mandal);

        // The header name comes from "sch_name", while the schoolName field comes from
        // "schoolname"; the two keys are read independently. The "" defaults show blank text when
        // a key is missing.
        String schoolNameSession = prefs.getString("sch_name", "");
        String distNameSession = prefs.getString("dist_name", "");
        String schoolIdSession = prefs.getString("school_id", "");
        String mandalSession = prefs.getString("mandal", "");
        schoolNameView.setText(schoolNameSession);
        schoolIdView.setText(schoolIdSession);
        distView.setText(distNameSession);
        mandalView.setText(mandalSession);

        AppUtils connectivity = new AppUtils(this);
        // The alert only informs. onCreate does not return here, so the rest of setup, including
        // the load task, still runs while offline.
        if (!connectivity.isNetworkConnected()) {
            alertBuilder.setMessage("No Internet Connection").setPositiveButton("OK", new DryRationAlertListener(this)).create().show();
        }

        schoolId = prefs.getString("school_id", null);
        schoolName = prefs.getString("schoolname", null);
        password = prefs.getString("password", null);

        // Example: with "schoolname" missing and "school_id" set to "123", schoolName becomes
        // "123".
        if (schoolName == null)
            schoolName = schoolId;

        departmentSpinner = (Spinner) findViewById(R.id.spin_dept);
        departmentSpinner.setOnItemSelectedListener(this);

        phaseSpinner = (Spinner) findViewById(R.id.spin_month);
        phaseSpinner.setOnItemSelectedListener(this);

        commoditySpinner = (Spinner) findViewById(R.id.spin_comm);
        commoditySpinner.setOnItemSelectedListener(this);

        spellSpinner = (Spinner) findViewById(R.id.spin_spell);
        spellSpinner.setOnItemSelectedListener(this);

        enrollOneToFive = (EditText) findViewById(R.id.ed_enroll_15);
        enrollSixToEight = (EditText) findViewById(R.id.ed_enroll_68);
        enrollNineToTen = (EditText) findViewById(R.id.ed_enroll_910);
        distributedOneToFive = (EditText) findViewById(R.id.ed_dis_15);
        distributedSixToEight = (EditText) findViewById(R.id.ed_dis_68);
        distributedNineToTen = (EditText) findViewById(R.id.ed_dis_910);
        spellLayout = (LinearLayout) findViewById(R.id.ll_spell);

        // Started before any spinner has an adapter and before the submit button is bound, with an
        // empty argument array.
        new DryRationLoadTask(this).execute(new String[0]);

        // Replaces the builder made at the top of onCreate. Dialogs from this one keep the
        // builder's default cancelable setting, because setCancelable(false) went to the earlier
        // instance.
        alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        // One editor taken here. Edits made through it are saved only when apply or commit is
        // called on it.
        prefsEditor = prefs.edit();

        submitButton = (Button) findViewById(R.id.submit);

        submitButton.setEnabled(true);

        // spinnerAdapter is reused for all four spinners. After onCreate it refers to the spells
        // adapter, until DryRationMonthListener puts the phase's commodity list in it.
        spinnerAdapter = ArrayAdapter.createFromResource(this,
                R.array.dry_ration_dept, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        departmentSpinner.setAdapter(spinnerAdapter);

        spinnerAdapter = ArrayAdapter.createFromResource(this,
                R.array.dry_ration_phases, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        phaseSpinner.setAdapter(spinnerAdapter);

        spinnerAdapter = ArrayAdapter.createFromResource(this,
                R.array.commodities, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        commoditySpinner.setAdapter(spinnerAdapter);

        spinnerAdapter = ArrayAdapter.createFromResource(this,
                R.array.spells, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spellSpinner.setAdapter(spinnerAdapter);


        // Replaces the listener set earlier in onCreate, so phase selections go to
        // DryRationMonthListener and never reach this activity's onItemSelected. The same holds
        // for commodity selections below.
        phaseSpinner.setOnItemSelectedListener(new DryRationMonthListener(this));

        commoditySpinner.setOnItemSelectedListener(new DryRationCommodityListener(this));

        submitButton.setOnClickListener(new DryRationFormSubmitListener(this));
    }

    /**
     * Only the department and spell spinners still report here, because the phase and commodity
     * spinners have their own listeners. The body is empty, so those selections change no state in
     * this class.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Dismisses a dialog that is still showing, so it is not left attached to the destroyed
     * activity's window.
     */
    public void onDestroy() {
        super.onDestroy();
        if ((progressDialog != null) && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
