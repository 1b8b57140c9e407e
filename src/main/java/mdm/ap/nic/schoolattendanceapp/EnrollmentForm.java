/*
 * Enrollment entry screen with four inputs, one per class band. onCreate fills the school header
 * from the "MDM" preferences, reads the school id, name and password, binds the inputs, and
 * attaches EnrollmentSubmitListener to the submit button. No load task is started here, so
 * onCreate puts no values into the inputs. The band strings, message, soapResponse and
 * progressDialog have package access, so the listener in this package can reach them. Back returns
 * to Dashboard, and onDestroy dismisses a progress dialog that is still showing.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mdm.util.AppUtils;
import mdm.util.ScrollTextView;

import org.ksoap2.serialization.SoapObject;

public class EnrollmentForm extends AppCompatActivity {

    /**
     * Package-access strings, one per class band's enrolled count. onCreate does not assign them.
     */
    String schoolId = "", nineToTenEnrolled, elevenToTwelveEnrolled, sixToEightEnrolled, oneToFiveEnrolled;
    private String schoolName = null;
    EditText enroll15Input, enroll68Input, enroll910Input, enroll12Input;
    String message="";
    private Button submitButton;
    androidx.appcompat.app.AlertDialog.Builder alertBuilder;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    TextView schoolNameView, distView, mandalView, schoolIdView;
    String password;
    ProgressDialog progressDialog;
    SoapObject soapResponse = null;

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
        setContentView(R.layout.activity_enrollment_form);
        // The same private "MDM" preferences file that the other screens in this package read.
        prefs = getSharedPreferences("MDM", Context.MODE_PRIVATE);
        alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertBuilder.setCancelable(false);
        Toolbar tool = findViewById(R.id.tool_bar);
        setSupportActionBar(tool);
        getSupportActionBar().setTitle("Enrollment Form");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ScrollTextView txtView=(ScrollTextView)findViewById(R.id.scrolltext);
        txtView.setText(R.string.footer);
        txtView.startScroll();

        AppUtils connectivity = new AppUtils(this);
        // Only warns. onCreate continues and still wires up the submit button.
        if (!connectivity.isNetworkConnected()) {
            alertBuilder.setMessage("No Internet Connection").setPositiveButton("OK", new EnrollmentAlertListener(this)).create().show();
        }

        schoolId = prefs.getString("school_id", null);
        schoolName = prefs.getString("schoolname", null);
        password = prefs.getString("password", null);
        schoolNameView = (TextView) findViewById(R.id.text_scl_name);
        schoolIdView = (TextView) findViewById(R.id.text_scll_id);
        distView = (TextView) findViewById(R.id.text_dist);
        mandalView = (TextView) findViewById(R.id.text_mandal);
        // The other screens' headers read "sch_name", but this header shows the "schoolname"
        // value, the same key behind schoolName.
        String schoolNameSession = prefs.getString("schoolname", "");
        String distNameSession = prefs.getString("dist_name", "");
        String schoolIdSession = prefs.getString("school_id", "");
        String mandalSession = prefs.getString("mandal", "");
        schoolNameView.setText(schoolNameSession);
        schoolIdView.setText(schoolIdSession);
        distView.setText(distNameSession);
        mandalView.setText(mandalSession);

        // Example: with "schoolname" missing and "school_id" set to "123", schoolName becomes
        // "123", while the header view still shows "" from its own default.
        if (schoolName == null)
            schoolName = schoolId;

        enroll15Input = (EditText) findViewById(R.id.en15);
        enroll68Input = (EditText) findViewById(R.id.en68);
        enroll910Input = (EditText) findViewById(R.id.en910);
        enroll12Input = (EditText) findViewById(R.id.en12);

        // Replaces the builder created earlier. The setCancelable(false) call above applied only to
        // that earlier instance.
        alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        // One editor taken here. Edits made through it are saved only when apply or commit is
        // called on it.
        prefsEditor = prefs.edit();

        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(new EnrollmentSubmitListener(this));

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
