/*
 * Shows the details of the logged-in school. onCreate reads the saved id, password and school
 * name, binds nine text views and starts SchoolInfoTask with this activity. The task works through
 * the package-private string fields and views declared here. Any exception during setup is caught
 * and shown in a dialog whose OK button goes to SchoolInfoHomeListener.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import mdm.util.AppUtils;

import org.ksoap2.serialization.SoapObject;

/**
 * "My School": the logged-in school's details, loaded by SchoolInfoTask.
 */
public class SchoolInfo extends AppCompatActivity {

    ProgressDialog progressDialog;
    String schoolId, password;
    SoapObject soapResult;
    /**
     * These fields hold the school details kept on the activity, one per text view bound below.
     */
    String shopId, mandal, headMaster, hmUid, totalEnrollment, districtName, schoolName, schoolType;
    TextView schoolIdView, schoolNameView, schoolTypeView, districtView, mandalView, taggShopView,
            enrollmentView, headMasterView, taggUidView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_info);
        try {
            // This check sits inside the try, so an exception while showing the no-internet dialog
            // also reaches the catch.
            if (!new AppUtils(this).isNetworkConnected()) {
                new AlertDialog.Builder(this).setMessage("No Internet Connection").setCancelable(false)
                        .setPositiveButton("OK", new SchoolInfoExitListener(this)).create().show();
            }
            SharedPreferences prefs = getSharedPreferences("MDM", MODE_PRIVATE);
            schoolId = prefs.getString("school_id", null);
            password = prefs.getString("password", null);
            // Login saves this value as the reason text of a successful school check.
            schoolName = prefs.getString("schoolname", null);

            schoolIdView = (TextView) findViewById(R.id.text_school_id);
            schoolNameView = (TextView) findViewById(R.id.text_school_name);
            schoolTypeView = (TextView) findViewById(R.id.text_school_type);
            districtView = (TextView) findViewById(R.id.text_district);
            mandalView = (TextView) findViewById(R.id.text_mandal_name);
            taggShopView = (TextView) findViewById(R.id.text_tagg_shop);
            enrollmentView = (TextView) findViewById(R.id.text_enrollment);
            headMasterView = (TextView) findViewById(R.id.text_head_master);
            taggUidView = (TextView) findViewById(R.id.text_hm_uid);

            // The task starts only after every view is bound, and an empty String array passes no
            // parameters.
            new SchoolInfoTask(this).execute(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception's message becomes the dialog text. Unlike the no-internet dialog, this
            // one stays cancelable.
            new AlertDialog.Builder(this).setMessage(e.getMessage())
                    .setPositiveButton("OK", new SchoolInfoHomeListener(this)).create().show();
        }
    }
}
