/*
 * Shows a form where a school's per-group enrolment and closing-balance quantity can be edited
 * before submission. onCreate reads school details and the enrolment, requirement, working-day and
 * quantity strings from the "MDM" preferences, and fills the header, the edit fields and the
 * requirement views with them. It then computes a starting total as the sum of three requirement
 * values less the stored quantity. The parsed numbers are kept in package-private fields, which
 * the text watchers and the submit listener can reach from the same package because each is
 * constructed with this activity. Back and Up both return to Dashboard, and the settings menu item
 * opens HelpActivity.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

import mdm.util.AppUtils;
import mdm.util.DecimalDigitsInputFilter;

import org.ksoap2.serialization.SoapObject;

public class CBEntryForm extends AppCompatActivity {

    /**
     * Fields without private are reachable from other classes in this package, such as the
     * watchers and listeners that receive this activity in onCreate.
     */
    TextView sclNameView;
    TextView sclIdView;
    TextView distView;
    TextView mandalView;
    androidx.appcompat.app.AlertDialog.Builder alertBuilder;
    private SharedPreferences.Editor prefEditor;
    private SharedPreferences prefs;
    private TextView daysView;
    private Button submitButton;
    TextView totalView;
    TextView require1View;
    TextView require2View;
    TextView require3View;
    TextView require4View;
    EditText enroll1Edit;
    EditText enroll2Edit;
    EditText enroll3Edit;
    EditText enroll4Edit;
    ProgressDialog progressDialog;
    /**
     * These hold the text as stored in preferences, while the numeric fields further down hold the
     * parsed values of the same keys.
     */
    String enrollGrade1to5;
    String enrollGrade6to8;
    String enrollGrade9to10;
    String enrollGrade11to12;
    String cbQty;
    private String totalText;
    private String workingDays = "";
    SoapObject soapResponse = null;
    String require1to5;
    String require6to8;
    String require9to10;
    String require11to12;
    String schoolId = "";
    private String schoolName = null;
    /**
     * Starts as the sum of the 1-5, 6-8 and 9-10 requirements, and onCreate then applies the
     * stored quantity to it. The 11-12 requirement is read and shown but is not added.
     */
    double total = 0;
    String password;
    String label = "";
    EditText cbQtyEdit;
    int currentYear = 0;
    int currentMonth = 0;
    /**
     * Formats with at least one integer digit and exactly two decimals, so 4 becomes "4.00" and
     * 0.5 becomes "0.50".
     */
    NumberFormat amountFormat = new DecimalFormat("#0.00");
    int enrollCount1to5 = 0;
    int enrollCount6to8 = 0;
    int enrollCount9to10 = 0;
    int enrollCount11to12 = 0;
    double workingDaysValue = 0.0;
    double requireQty1to5 = 0.0;
    double requireQty6to8 = 0.0;
    double requireQty9to10 = 0.0;
    double requireQty11to12 = 0.0;
    double cbQtyValue = 0.0;
    double requirement1to5 = 0.0;
    double requirement6to8 = 0.0;
    double requirement9to10 = 0.0;
    double requirement11to12 = 0.0;

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's Up arrow uses the same Dashboard navigation as the back key instead of the
        // default parent handling.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Dashboard is started with clear-top and clear-task flags, and this form is then
        // finished, so it is closed rather than left below Dashboard.
        Intent intent = new Intent(getBaseContext(), Dashboard.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cbentry_form);
        // Every value on this screen comes from this private "MDM" file. Where a key is absent,
        // the default given in that getString call applies.
        prefs = getSharedPreferences("MDM", MODE_PRIVATE);

        alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        // A non-cancelable dialog cannot be dismissed with back or an outside tap, only with its
        // button.
        alertBuilder.setCancelable(false);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("CB Entry Form");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sclNameView = findViewById(R.id.text_scl_name);
        sclIdView = findViewById(R.id.text_scll_id);
        distView = findViewById(R.id.text_dist);
        mandalView = findViewById(R.id.text_mandal);

        String schname = prefs.getString("sch_name", "");
        String distname = prefs.getString("dist_name", "");
        String schid = prefs.getString("school_id", "");
        String mandal = prefs.getString("mandal", "");

        sclNameView.setText(schname);
        sclIdView.setText(schid);
        distView.setText(distname);
        mandalView.setText(mandal);

        // The dialog only informs the user, and onCreate carries on to build the whole form even
        // without a connection.
        if (!new AppUtils(this).isNetworkConnected()) {
            alertBuilder.setMessage("No Internet Connection")
                    .setPositiveButton("OK", new CBEntryFormNoInternetListener(this)).create().show();
        }

        currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // This is read again with a null default, which replaces the "" initial value. If the key
        // is missing, schoolId becomes null, and schoolName can then become null through the
        // fallback below.
        schoolId = prefs.getString("school_id", null);
        schoolName = prefs.getString("schoolname", null);
        // This has no default. If the key is absent, workingDays is null, and the parseDouble call
        // further down throws NullPointerException.
        workingDays = prefs.getString("working_days", null);
        password = prefs.getString("password", null);

        // Missing keys default to "0", so parsing them yields zero. A stored value that is not a
        // plain number still makes the parsing throw.
        enrollGrade1to5 = prefs.getString("en1_5", "0");
        enrollGrade6to8 = prefs.getString("en6_8", "0");
        enrollGrade9to10 = prefs.getString("en9_10", "0");
        enrollGrade11to12 = prefs.getString("en11_12", "0");
        require1to5 = prefs.getString("req1_5", "0");
        require6to8 = prefs.getString("req6_8", "0");
        require9to10 = prefs.getString("req9_10", "0");
        require11to12 = prefs.getString("req11_12", "0");
        cbQty = prefs.getString("cbqty", "0");

        // For requirements of 10, 5, 3 and 7 across the four groups, the sum is 18, because the
        // fourth value is not included.
        total = Double.parseDouble(require1to5) + Double.parseDouble(require6to8) + Double.parseDouble(require9to10);
        // totalText keeps the sum before the quantity is applied, in Double.toString form such as
        // "18.0".
        totalText = String.valueOf(total);
        totalView = findViewById(R.id.total);

        if (schoolName == null) {
            schoolName = schoolId;
        }
        String monthName = (String) DateFormat.format("MMMM", new Date());
        daysView = findViewById(R.id.days);
        daysView.setText(workingDays);

        enroll1Edit = findViewById(R.id.enroll1);
        enroll1Edit.setText(enrollGrade1to5);
        enroll1Edit.setGravity(Gravity.CENTER_HORIZONTAL);

        enroll2Edit = findViewById(R.id.enroll2);
        enroll2Edit.setText(enrollGrade6to8);
        enroll2Edit.setGravity(Gravity.CENTER_HORIZONTAL);

        enroll3Edit = findViewById(R.id.enroll3);
        enroll3Edit.setText(enrollGrade9to10);
        enroll3Edit.setGravity(Gravity.CENTER_HORIZONTAL);

        enroll4Edit = findViewById(R.id.enroll4);
        enroll4Edit.setText(enrollGrade11to12);
        enroll4Edit.setGravity(Gravity.CENTER_HORIZONTAL);

        require1View = findViewById(R.id.require1);
        require1View.setText(require1to5);

        require2View = findViewById(R.id.require2);
        require2View.setText(require6to8);

        require3View = findViewById(R.id.require3);
        require3View.setText(require9to10);

        require4View = findViewById(R.id.require4);
        require4View.setText(require11to12);

        // Double.valueOf throws NumberFormatException for a non-numeric stored quantity. With the
        // default "0", neither branch below changes the total.
        double deductedAmount = Double.valueOf(cbQty);

        // Reduce the required total by the stored CB quantity
        if (deductedAmount > 0) {
            total = total - deductedAmount;
        }
        // A quantity above the sum never leaves a negative total: a sum of 10 with quantity 6
        // leaves 4, with quantity 12 it ends at 0.
        if (total < 0) {
            total = 0;
        }
        // A negative stored quantity adds its magnitude instead, so a sum of 10 with a quantity of
        // -3 gives 13.
        if (deductedAmount < 0) {
            total = total - deductedAmount;
            if (total < 0) {
                total = 0 - total;
            }
        }

        // With the "#0.00" format, a total of 13 shows as "13.00".
        totalView.setText(amountFormat.format(total));

        cbQtyEdit = findViewById(R.id.cbqty);
        cbQtyEdit.setText(cbQty);
        // setFilters replaces the whole filter array, so this is the only input filter the
        // quantity field keeps.
        cbQtyEdit.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4, 2)});
        // Enrolment is parsed as whole numbers. A stored value such as "12.5" or an empty string
        // throws NumberFormatException here, outside any try block, and onCreate fails.
        enrollCount1to5 = Integer.parseInt(enrollGrade1to5);
        enrollCount6to8 = Integer.parseInt(enrollGrade6to8);
        enrollCount9to10 = Integer.parseInt(enrollGrade9to10);
        enrollCount11to12 = Integer.parseInt(enrollGrade11to12);
        workingDaysValue = Double.parseDouble(workingDays);
        requireQty1to5 = Double.parseDouble(require1to5);
        requireQty6to8 = Double.parseDouble(require6to8);
        requireQty9to10 = Double.parseDouble(require9to10);
        requireQty11to12 = Double.parseDouble(require11to12);

        // The watchers are attached only after the fields have received their stored text, so
        // those setText calls do not trigger them. Each try covers only constructing and attaching
        // a watcher; an exception thrown later, when a watcher reacts to typing, is not caught
        // here.
        try {
            enroll1Edit.addTextChangedListener(new CBEntryFormEnroll1Watcher(this));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Invalid input.", Toast.LENGTH_SHORT).show();
        }
        try {
            enroll2Edit.addTextChangedListener(new CBEntryFormEnroll2Watcher(this));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Invalid input.", Toast.LENGTH_SHORT).show();
        }
        try {
            enroll3Edit.addTextChangedListener(new CBEntryFormEnroll3Watcher(this));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Invalid input.", Toast.LENGTH_SHORT).show();
        }
        try {
            enroll4Edit.addTextChangedListener(new CBEntryFormEnroll4Watcher(this));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Invalid input.", Toast.LENGTH_SHORT).show();
        }
        try {
            cbQtyEdit.addTextChangedListener(new CBEntryFormCbQtyWatcher(this));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Invalid input.", Toast.LENGTH_SHORT).show();
        }

        // Replaces the builder used for the no-internet dialog, so later dialogs start from a new
        // builder without the earlier setCancelable(false) call.
        alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        // The settings menu handler writes through this editor, so it depends on onCreate having
        // run first.
        prefEditor = prefs.edit();

        submitButton = findViewById(R.id.submit);
        // The submit listener is attached last, after every field it can read through this
        // activity has been filled.
        submitButton.setOnClickListener(new CBEntryFormSubmitListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This uses the shared menu_main menu, and only its action_settings item is handled below.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window. The null
        // check covers the case where no dialog was ever assigned.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, HelpActivity.class);

            // "Dashboard" is stored under the "activity" key before HelpActivity starts. apply()
            // writes to disk asynchronously but updates the in-memory preferences at once.
            prefEditor.putString("activity", "Dashboard");
            prefEditor.apply();

            // CLEAR_TOP together with SINGLE_TOP reuses an existing HelpActivity at the top of the
            // task instead of creating another.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            // The result reaches only a caller that started this form for a result. The form then
            // finishes, so the help screen takes its place.
            setResult(Activity.RESULT_FIRST_USER);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
