/*
 * Sets up a toolbar with the launcher logo and a title and subtitle from string resources. When
 * offline it shows a non-cancelable warning dialog, and in every case it starts
 * AttendanceReportLoader with this activity.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.ksoap2.serialization.SoapObject;

import mdm.util.AppUtils;

/**
 * Public district attendance abstract opened from the MenuScreen icon. AttendanceReportLoader
 * fills the maintab table with one row per district and a Total row.
 */
public class AttendanceReport extends AppCompatActivity {

    // Sent as the password of getAttendanceAbstract; the screen has no login, so it is the same
    // constant MealsChartLoadTask sends.
    String schoolId = "1";
    /**
     * Apart from schoolId and alertBuilder, onCreate sets none of these fields; they have package
     * access, so other classes in the package can use them.
     */
    SoapObject soapResult;
    AlertDialog.Builder alertBuilder;
    ProgressDialog progressDialog;
    TableLayout reportTable;
    TableRow reportRow;
    String district, totalSchools, reportedSchools, totalAttendance, totalMeals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setLogo(R.mipmap.ic_launcher);
        toolbar.setTitle(getString(R.string.title));
        toolbar.setSubtitle(getString(R.string.subtitle));

        // Without a network the dialog is shown, but the load task below still starts.
        if (!new AppUtils(this).isNetworkConnected()) {
            // alertBuilder is created only when offline, so it stays null otherwise.
            alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setCancelable(false);
            alertBuilder.setMessage("No Internet Connection")
                    .setPositiveButton("OK", new ReportCloseListener(this)).create().show();
        }
        // new String[0] passes no arguments; the loader gets this activity through its
        // constructor.
        new AttendanceReportLoader(this).execute(new String[0]);
    }

}
