/*
 * Shows the class-wise attendance report for the logged-in school. onCreate reads the school id
 * and password saved in the MDM preferences, then starts NewAttendanceReportLoader with this
 * activity. The fields are package-private so the loader, holding the activity, can reach the
 * response, progress dialog, table and per-row strings. onDestroy closes any progress dialog still
 * showing.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mdm.util.AppUtils;

import org.ksoap2.serialization.SoapObject;

/**
 * Class-wise attendance of the school: NewAttendanceReportLoader fills the tablay1 table with one
 * row per date (date, then attendance, enrollment, eggs, meals and chikki of classes IX and X).
 */
public class NewAttandanceReport extends AppCompatActivity {

    String schoolId, password;
    SoapObject soapResponse;
    AlertDialog.Builder alertBuilder;
    ProgressDialog progressDialog;
    TableLayout reportTable;
    TableRow reportRow;
    /**
     * One value per report column for the row being built, with the date first and then the class
     * IX and class X figures.
     */
    String attDate, nineAttendance, nineChikkis, nineEggs, nineEnrollment, nineMeals,
            tenAttendance, tenChikkis, tenEggs, tenEnrollment, tenMeals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_attandance_report);
        SharedPreferences prefs = getSharedPreferences("MDM", MODE_PRIVATE);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Attendance Report");

        // This check only shows a dialog, and the OK button's FinishReportListener decides what
        // happens next.
        if (!new AppUtils(this).isNetworkConnected()) {
            alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setCancelable(false);
            alertBuilder.setMessage("No Internet Connection")
                    .setPositiveButton("OK", new FinishReportListener(this)).create().show();
        }

        // Either value is null when nothing has been saved under that key.
        schoolId = prefs.getString("school_id", null);
        password = prefs.getString("password", null);
        // An empty String array passes no parameters to the loader.
        new NewAttendanceReportLoader(this).execute(new String[0]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing after its activity is destroyed leaks its window, so it is closed
        // here.
        if ((progressDialog != null) && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
