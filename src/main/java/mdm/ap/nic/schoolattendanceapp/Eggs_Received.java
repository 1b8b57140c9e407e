/*
 * Eggs-received screen. onCreate reads the pending "to_be_received" value, the school id and the
 * password from the "MDM" preferences, and warns when offline. It then starts EnrollmentLoadTask
 * and attaches EggsReceivedSubmitListener, both given this activity. The package-access fields
 * schoolId, password, replyMessage, soapResponse and progressDialog are open to those helpers in
 * the same package. toBeReceived is private, and the shown code only reads and prints it. Back
 * returns to Dashboard.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import mdm.util.AppUtils;

import org.ksoap2.serialization.SoapObject;

/**
 * Screen for recording eggs received. It loads the enrollment with EnrollmentLoadTask and
 * submits through EggsReceivedSubmitListener.
 */
public class Eggs_Received extends androidx.appcompat.app.AppCompatActivity {

    /**
     * schoolId starts as "" but becomes null in onCreate when "school_id" is absent.
     */
    String schoolId = "", replyMessage = "";
    ProgressDialog progressDialog;
    String password;
    androidx.appcompat.app.AlertDialog.Builder alertBuilder;
    private SharedPreferences prefs;
    private Button submitButton;
    SoapObject soapResponse = null;
    private String toBeReceived;

    /**
     * Opens Dashboard with the clear-top and clear-task flags, then finishes this activity.
     */
    public void onBackPressed() {
        Intent intent = new Intent(getBaseContext(), Dashboard.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eggs_received);
        prefs = getSharedPreferences("MDM",
                Context.MODE_PRIVATE);
        // Read from "MDM" like every other key. A missing key gives "".
        toBeReceived = prefs.getString("to_be_received", "");
        // Writes the value to standard output, which Android routes to logcat.
        System.out.println("to_be_received=====" + toBeReceived);
        alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertBuilder.setCancelable(false);
        Toolbar tool = findViewById(R.id.tool_bar);
        setSupportActionBar(tool);
        tool.setLogo(R.mipmap.ic_launcher);
        tool.setTitle("Sample Meal Scheme");
        tool.setSubtitle("Sample Learning Office, Example State");
        AppUtils connectivity = new AppUtils(this);
        // Only warns. onCreate still starts the load and binds the submit button.
        if (connectivity.isNetworkConnected() == false) {
            alertBuilder.setMessage("No Internet Connection").setPositiveButton("OK", new EggsReceivedAlertListener(this)).create().show();
        }
        schoolId = prefs.getString("school_id", null);
        password = prefs.getString("password", null);
        String date = new SimpleDateFormat("dd/MM/yyyy").format(Calendar
                .getInstance().getTime());

        // The load is started before the submit button is bound, and both helpers receive this
        // same activity.
        new EnrollmentLoadTask(this).execute();
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new EggsReceivedSubmitListener(this));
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
