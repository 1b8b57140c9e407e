/*
 * Shows one school's rice stock figures. onCreate reads school_id, password and schoolname from
 * the private "MDM" preferences, binds six TextViews and a two-decimal formatter into
 * package-visible fields, then starts RiceDataTask with this activity, so the task works through
 * those fields. A lost connection only raises a dialog; the task is still started. Back and Up
 * both return to Dashboard and finish this screen, and onDestroy cancels any progress dialog still
 * on screen.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.DecimalFormat;

import mdm.util.AppUtils;

import org.ksoap2.serialization.SoapObject;

/**
 * School rice stock: allotted, received, consumed, balance and the share consumed, filled by
 * RiceDataTask.
 */
public class SchoolStock extends AppCompatActivity {

    AlertDialog.Builder alertBuilder;
    String schoolId, password, schoolName;
    SoapObject soapResult = null;
    ProgressDialog progressDialog;
    TextView schoolIdView, allottedView, receivedView, consumedView, balanceView, percentageView;
    /**
     * Pattern "#0.00" always prints two decimals and at least one integer digit, so 12.5 becomes
     * "12.50" and 0.5 becomes "0.50".
     */
    DecimalFormat decimalFormat2;
    private SharedPreferences prefs;

    @Override
    public boolean onSupportNavigateUp() {
        // Up is routed through onBackPressed so both ways out land on Dashboard; returning true
        // marks the event handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getBaseContext(), Dashboard.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Finishing keeps this screen off the back stack, so Back from Dashboard does not return
        // here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_stock);
        prefs = getSharedPreferences("MDM", MODE_PRIVATE);

        alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setCancelable(false);
        try {
            Toolbar toolbar = findViewById(R.id.tool_bar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("School Stock");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            if (!new AppUtils(this).isNetworkConnected()) {
                alertBuilder.setMessage("Please check your Internet Connection")
                        .setPositiveButton("OK", new SchoolStockExitListener(this))
                        .create().show();
            }

            // Each value is null when its key was never stored.
            schoolId = prefs.getString("school_id", null);
            password = prefs.getString("password", null);
            schoolName = prefs.getString("schoolname", null);

            schoolIdView = findViewById(R.id.sid);
            allottedView = findViewById(R.id.allot);
            receivedView = findViewById(R.id.recqty);
            consumedView = findViewById(R.id.consumed);
            balanceView = findViewById(R.id.balqty);
            percentageView = findViewById(R.id.perc);

            decimalFormat2 = new DecimalFormat("#0.00");

            // Started only after the preference values, views and formatter are assigned, so those
            // fields are set before the task is handed this activity.
            new RiceDataTask(this).execute();

        } catch (Exception e) {
            e.printStackTrace();
            // A fresh builder drops the setCancelable(false) set above, so this error dialog can
            // be cancelled; its message is the exception's own text.
            alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setMessage(e.getMessage())
                    .setPositiveButton("OK", new SchoolStockHomeListener(this))
                    .create().show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // progressDialog stays null until something assigns it, so the null check comes first;
        // cancelling here keeps a showing dialog from outliving the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }
}
