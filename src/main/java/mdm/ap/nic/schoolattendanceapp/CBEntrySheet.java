/*
 * Shows a closing-balance sheet where enrolment and requirements are displayed in text views and
 * only the quantity field is editable. onCreate loads the same "MDM" preference keys as the entry
 * form and fills the header, three enrolment views and three requirement views. It computes a
 * total from the three requirements less the stored quantity. A watcher on the quantity field and
 * the submit listener both receive this activity and use its package-private fields. updateSummary
 * restores the requirement and total views from the stored strings, while back, Up and the
 * settings item navigate as in the entry form.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

import mdm.util.AppUtils;
import mdm.util.DecimalDigitsInputFilter;

import org.ksoap2.serialization.SoapObject;

public class CBEntrySheet extends AppCompatActivity {

    TextView sclNameView;
    TextView sclIdView;
    TextView distView;
    TextView mandalView;
    androidx.appcompat.app.AlertDialog.Builder alertBuilder;
    private SharedPreferences.Editor prefEditor;
    private SharedPreferences prefs;
    private TextView daysView;
    private Button submitButton;
    private ActionBar actionBar;
    TextView totalView;
    ProgressDialog progressDialog;
    String enrollGrade1to5;
    String enrollGrade6to8;
    String enrollGrade9to10;
    String enrollGrade11to12;
    String cbQty;
    private String workingDays = "";
    SoapObject soapResponse = null;
    private String totalText;
    String require1to5;
    String require6to8;
    private String require11to12;
    String require9to10;
    String schoolId = "";
    private String schoolName = null;
    double total = 0;
    String password;
    String shownTotal = "";
    TextView enroll1View;
    TextView enroll2View;
    TextView enroll3View;
    TextView require1View;
    TextView require2View;
    TextView require3View;
    EditText closingBalanceView;
    int currentYear = 0;
    int currentMonth = 0;
    NumberFormat amountFormat = new DecimalFormat("#0.00");
    /**
     * Enrolment is held as double here, so fractional stored values parse without error. The 11-12
     * count is never parsed and stays 0.
     */
    double enrollCount1to5 = 0;
    double enrollCount6to8 = 0;
    double enrollCount9to10 = 0;
    double enrollCount11to12 = 0;
    double workingDaysValue = 0.0;
    double requireQty1to5 = 0.0;
    double requireQty6to8 = 0.0;
    double requireQty9to10 = 0.0;
    double requireQty11to12 = 0.0;
    double closingBalance = 0.0;

    // Rounds to the nearest integer; an exact half is truncated instead of rounded up
    public static int roundHalfEven(double value) {
        // The value is shifted by 0.5 and truncated by the int cast, and when the shifted value is
        // a whole number the truncated input is returned instead. For example, 2.7 gives 3.2 and
        // returns 3, 2.3 gives 2.8 and returns 2, and 2.5 gives 3.0 and returns 2.
        double value1 = 0.5 + value;
        int rounded = (int) value1;
        return (value1 - rounded) % 2.0 == 0.0 ? (int) value : rounded;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * This relies on onCreate having assigned the views. totalText is the sum before the quantity
     * was applied, in Double.toString form, so the total view changes from a formatted, deducted
     * value such as "7.00" back to a value such as "10.0".
     */
    public void updateSummary() {

        require1View.setText(require1to5);

        require2View.setText(require6to8);

        require3View.setText(require9to10);

        totalView.setText(totalText);
    }

    @Override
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

        setContentView(R.layout.activity_cbentry_sheet);

        prefs = getSharedPreferences("MDM", MODE_PRIVATE);
        prefEditor = prefs.edit();

        alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertBuilder.setCancelable(false);

        // This captures the action bar from before the toolbar is installed, not the
        // toolbar-backed bar configured on the following lines.
        actionBar = getSupportActionBar();
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("CB Form");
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

        if (!new AppUtils(this).isNetworkConnected()) {
            alertBuilder.setMessage("No Internet Connection")
                    .setPositiveButton("OK", new CBEntrySheetNoInternetListener(this)).create().show();
        }

        // The null default replaces the "" initial value, and schoolName falls back to this value
        // below.
        schoolId = prefs.getString("school_id", null);
        schoolName = prefs.getString("schoolname", null);
        // "working_days" is written by CbEntryDataTask before this sheet opens. With no default, a
        // missing key makes parseDouble below throw NullPointerException.
        workingDays = prefs.getString("working_days", null);
        password = prefs.getString("password", null);

        enrollGrade1to5 = prefs.getString("en1_5", "0");
        enrollGrade6to8 = prefs.getString("en6_8", "0");
        enrollGrade9to10 = prefs.getString("en9_10", "0");
        enrollGrade11to12 = prefs.getString("en11_12", "0");
        require1to5 = prefs.getString("req1_5", "0");
        require6to8 = prefs.getString("req6_8", "0");
        require9to10 = prefs.getString("req9_10", "0");
        require11to12 = prefs.getString("req11_12", "0");
        cbQty = prefs.getString("cbqty", "0");

        // This sums only the 1-5, 6-8 and 9-10 requirements. require11to12 is read but is neither
        // added nor shown on this sheet.
        total = Double.parseDouble(require1to5) + Double.parseDouble(require6to8) + Double.parseDouble(require9to10);
        // This is kept without the deduction and is later put back on screen by updateSummary.
        totalText = String.valueOf(total);
        totalView = findViewById(R.id.total);

        if (schoolName == null) {
            schoolName = schoolId;
        }

        String monthName = (String) DateFormat.format("MMMM", new Date());

        daysView = findViewById(R.id.days);
        daysView.setText(workingDays);

        currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        currentYear = Calendar.getInstance().get(Calendar.YEAR);

        enroll1View = findViewById(R.id.enroll1);
        enroll1View.setText(enrollGrade1to5);

        enroll2View = findViewById(R.id.enroll2);
        enroll2View.setText(enrollGrade6to8);

        enroll3View = findViewById(R.id.enroll3);
        enroll3View.setText(enrollGrade9to10);

        require1View = findViewById(R.id.require1);
        require1View.setText(require1to5);

        require2View = findViewById(R.id.require2);
        require2View.setText(require6to8);

        require3View = findViewById(R.id.require3);
        require3View.setText(require9to10);

        // Double.valueOf throws NumberFormatException for a non-numeric stored quantity. The
        // default "0" leaves the total unchanged.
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
        // A negative stored quantity adds its magnitude, so a sum of 10 with a quantity of -3
        // gives 13.
        if (deductedAmount < 0) {
            total = total - deductedAmount;
            if (total < 0) {
                total = 0 - total;
            }
        }

        // With the "#0.00" format, a total of 13 shows as "13.00".
        totalView.setText(amountFormat.format(total));

        closingBalanceView = findViewById(R.id.cbqty);
        closingBalanceView.setText(cbQty);
        // setFilters replaces the whole filter array, so this is the only input filter the
        // quantity field keeps.
        closingBalanceView.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4, 2)});
        // A non-numeric enrolment or requirement string throws NumberFormatException here, outside
        // any try block, and ends onCreate.
        enrollCount1to5 = Double.parseDouble(enrollGrade1to5);
        enrollCount6to8 = Double.parseDouble(enrollGrade6to8);
        enrollCount9to10 = Double.parseDouble(enrollGrade9to10);
        workingDaysValue = Double.parseDouble(workingDays);
        requireQty1to5 = Double.parseDouble(require1to5);
        requireQty6to8 = Double.parseDouble(require6to8);
        requireQty9to10 = Double.parseDouble(require9to10);

        // The watcher is attached after setText has filled the field, so the initial text does not
        // trigger it. The try covers only attaching, not later callbacks.
        try {
            closingBalanceView.addTextChangedListener(new CBEntrySheetCbQtyWatcher(this));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Invalid input.", Toast.LENGTH_SHORT).show();
        }

        // A fresh builder replaces the one used for the no-internet dialog, without its
        // setCancelable(false) call.
        alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        // A second edit() call replaces the editor created at the start of onCreate, and the menu
        // handler uses this later one.
        prefEditor = prefs.edit();

        submitButton = findViewById(R.id.submit);
        // The submit listener is attached last, after all fields it can read through this activity
        // are set.
        submitButton.setOnClickListener(new CBEntrySheetSubmitListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A dialog still showing at destruction would leak its window. The null check covers the
        // case where none was assigned.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, HelpActivity.class);

            // "Dashboard" is stored under the "activity" key before HelpActivity opens. apply()
            // updates the in-memory preferences at once.
            prefEditor.putString("activity", "Dashboard");
            prefEditor.apply();

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            // The result reaches only a caller that started this sheet for a result, and the sheet
            // then finishes.
            setResult(Activity.RESULT_FIRST_USER);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
