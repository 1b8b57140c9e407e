/*
 * Home screen that builds a tile grid from two parallel arrays and passes clicks, with the school
 * id, to DashboardMenuListener. Session values are copied once from the "MDM" preferences in
 * onCreate. A missing connection brings up a blocking alert, but the grid is still built. The back
 * button asks for confirmation instead of leaving at once.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import mdm.util.AppUtils;
import mdm.util.ProgramListAdapter;

import org.ksoap2.serialization.SoapObject;

/**
 * The school's home screen after an HM login: one tile per label that DashboardMenuListener
 * switches on. The session values come from the "MDM" preferences the login stored.
 */
public class Dashboard extends AppCompatActivity {

    /**
     * names and images are parallel: index i pairs a label with its tile drawable. Both arrays
     * must keep the same length, 16, and the same order when a tile is added or moved.
     */
    static final String[] names = {"My School", "MDM Inspection", "Attendance Form", "Meals Chart",
            "MDM Diet", "Reset Password", "FAQ", "Attendance Report", "FPS Stock", "Eggs Receipt",
            "Oil Receipt", "Stock Report", "Enrollment", "Dry Ration", "Dry Ration Report", "Rice Entry"};
    static final int[] images = {R.drawable.tile_school, R.drawable.tile_inspection,
            R.drawable.tile_attendance, R.drawable.tile_meals, R.drawable.tile_diet,
            R.drawable.tile_password, R.drawable.tile_faq, R.drawable.tile_report,
            R.drawable.tile_fps, R.drawable.tile_eggs, R.drawable.tile_oil, R.drawable.tile_stock,
            R.drawable.tile_enrollment, R.drawable.tile_dry_ration, R.drawable.tile_dry_report,
            R.drawable.tile_rice};

    /**
     * Each field is null when its preference key is missing. schoolCode and udiseCode are copies
     * of schoolId and password.
     */
    String schoolId, password, schoolName, workingDays, txtAttribute, oldAttendanceFlag,
            dailyStatsFlag, enrollmentFlag, riceEntryFlag, schoolCode, udiseCode;
    SoapObject soapResult, eggsResult;
    ProgressDialog progressDialog;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        SharedPreferences prefs = getSharedPreferences("MDM", MODE_PRIVATE);
        editor = prefs.edit();
        schoolId = prefs.getString("school_id", null);
        password = prefs.getString("password", null);
        schoolName = prefs.getString("schoolname", null);
        workingDays = prefs.getString("workingdays", null);
        txtAttribute = prefs.getString("txt_attribute", null);
        oldAttendanceFlag = prefs.getString("old_attendance_flag", null);
        // the old attendance forms go with the old (daily) attendance report
        dailyStatsFlag = oldAttendanceFlag;
        enrollmentFlag = prefs.getString("eflag", null);
        riceEntryFlag = prefs.getString("cbstatus", null);
        schoolCode = schoolId;
        udiseCode = password;

        // The alert's OK goes to DashboardFinishListener. onCreate does not stop here and still
        // sets up the grid below.
        if (!new AppUtils(this).isNetworkConnected()) {
            new AlertDialog.Builder(this).setMessage("No Internet Connection").setCancelable(false)
                    .setPositiveButton("OK", new DashboardFinishListener(this)).create().show();
        }
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new ProgramListAdapter(this, names, images));
        // The listener gets the schoolId string read above, so a later reassignment of the field
        // does not reach it.
        grid.setOnItemClickListener(new DashboardMenuListener(this, schoolId));
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action. "No" has a null listener and only closes the dialog,
        // "Yes" goes to DashboardFinishListener, and setCancelable(false) stops the back key or an
        // outside tap from dismissing it.
        new AlertDialog.Builder(this).setMessage("Are you sure, you want to exit?").setCancelable(false)
                .setPositiveButton("Yes", new DashboardFinishListener(this)).setNegativeButton("No", null)
                .show();
    }
}
