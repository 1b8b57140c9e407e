/*
 * Activity that shows the school's attendance report. onCreate reads school_id and password from
 * the "MDM" preferences and starts AttendanceReportTask at once. The table is filled from the
 * background task, and any progress dialog still on screen is dismissed in onDestroy.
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
 * The school's attendance of the month: AttendanceReportTask fills the maintab table with one row
 * per day (date, attendance, meals, eggs, chikki) and a Total row.
 */
public class DailyStats extends AppCompatActivity {

    // udiseCode holds the password: it is the second argument of getMonthlyAttendance.
    String schoolCode, udiseCode;
    SoapObject reportResult;
    ProgressDialog progressDialog;
    /**
     * Created only when there is no connection, to build the non-cancelable alert.
     */
    AlertDialog.Builder dialogBuilder;
    TableLayout reportTable;
    TableRow tableRow;
    String attDate, totalAttendance, mealsTaken, mealsNotTaken, eggsTaken, eggsNotTaken, chksTaken, chksNotTaken;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_stats);
        SharedPreferences prefs = getSharedPreferences("MDM", MODE_PRIVATE);
        editor = prefs.edit();

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Attendance Report");

        // The check does not return, so the report task below is still started while the alert is
        // shown. The alert's OK button goes through DailyStatsCloseListener.
        if (!new AppUtils(this).isNetworkConnected()) {
            dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setMessage("No Internet Connection")
                    .setPositiveButton("OK", new DailyStatsCloseListener(this)).create().show();
        }

        // Either value is null if the login never stored that preference.
        schoolCode = prefs.getString("school_id", null);
        udiseCode = prefs.getString("password", null);
        new AttendanceReportTask(this).execute(new String[0]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed is dismissed, so its window does
        // not outlive the activity.
        if ((progressDialog != null) && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
