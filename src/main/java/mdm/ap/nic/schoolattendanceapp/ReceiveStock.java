/*
 * Oil receipt screen. onCreate reads the saved school id and password and binds the required-oil
 * view, the net-allotted view and the closing balance input. It then starts EnrollmentFetchTask to
 * load the enrolment figures. AllottedTextWatcher runs on every edit of the closing balance, and
 * ReceiveStockClickListener on the submit button sends the entry. These helpers get the activity
 * itself and share state through its package-private fields. Both Up and Back lead to Dashboard.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.DecimalFormat;

import mdm.util.AppUtils;

import org.ksoap2.serialization.SoapObject;

/**
 * Oil receipt form. EnrollmentFetchTask shows the oil required for the school's enrolment, the
 * closing balance entered gives the net allotment (AllottedTextWatcher), and
 * ReceiveStockClickListener sends it through ReceiveStockTask.
 */
public class ReceiveStock extends AppCompatActivity {

    String schoolId, password, reasonText;
    SoapObject soapResult = null;
    ProgressDialog progressDialog;
    DecimalFormat numberFormat;
    /**
     * These values hold the oil figures derived from enrolment, and netAllotted holds the
     * whole-number net allotment shown to the user.
     */
    double enrollmentOil, allotmentTotal;
    int netAllotted;
    TextView oilRequiredView, oilNetAllottedView;
    EditText oilClosingBalanceInput;
    String oilClosingBalanceText;
    AlertDialog.Builder dialogBuilder;
    private SharedPreferences prefs;
    private Button submitButton;

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the toolbar runs onBackPressed, so it lands on Dashboard just as Back does.
        // Returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always opens Dashboard, and finish() below removes this screen whatever happens to
        // the back stack.
        Intent intent = new Intent(getBaseContext(), Dashboard.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_stock);
        prefs = getSharedPreferences("MDM", MODE_PRIVATE);

        dialogBuilder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so the no-internet dialog can only be left through its OK
        // button.
        dialogBuilder.setCancelable(false);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Oil Receipt");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (!new AppUtils(this).isNetworkConnected()) {
            dialogBuilder.setMessage("No Internet Connection")
                    .setPositiveButton("OK", new FinishDialogListener(this)).create().show();
        }

        schoolId = prefs.getString("school_id", null);
        password = prefs.getString("password", null);

        oilRequiredView = findViewById(R.id.text_oil_required);
        oilNetAllottedView = findViewById(R.id.text_oil_net_alloted);
        oilClosingBalanceInput = findViewById(R.id.ed_oil_cb);
        // Every change to the closing balance field runs AllottedTextWatcher with this activity.
        oilClosingBalanceInput.addTextChangedListener(new AllottedTextWatcher(this));

        // Later dialogs start from a fresh builder, without the no-internet dialog's button.
        dialogBuilder = new AlertDialog.Builder(this);

        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new ReceiveStockClickListener(this));

        // The task starts last, after every view and listener has been bound.
        new EnrollmentFetchTask(this).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress dialog is closed here so it does not outlive the activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
