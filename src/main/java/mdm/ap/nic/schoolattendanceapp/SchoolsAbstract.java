/*
 * Shows the district-wise schools abstract table without a login. onCreate sets the toolbar logo,
 * title and subtitle, warns when offline, and starts SchoolsAbstractLoadTask. The task owns every
 * other field: it stores the SOAP result, creates the progress and result dialogs, looks up
 * mainTable, and overwrites rowLayout and the three strings once per district row.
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
 * Public district schools abstract opened from the MenuScreen icon. SchoolsAbstractLoadTask fills the
 * maintab table with district, fp and mls counts and a Total row.
 */
public class SchoolsAbstract extends AppCompatActivity {

    // Sent as the password of getSchoolAbstract; the screen has no login, so it is the same
    // constant MealsChartLoadTask sends.
    String authToken = "1";
    SoapObject soapResult;
    AlertDialog.Builder dialogBuilder;
    ProgressDialog progressDialog;
    TableLayout mainTable;
    TableRow rowLayout;
    /**
     * These hold only the values of the row last built; each district row replaces them.
     */
    String districtName, fpCount, mlsCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schools_abstract);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setLogo(R.mipmap.ic_launcher);
        toolbar.setTitle(getString(R.string.title));
        toolbar.setSubtitle(getString(R.string.subtitle));

        // Without a network the dialog is shown, but the load task below still starts.
        if (!new AppUtils(this).isNetworkConnected()) {
            dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setMessage("No Internet Connection")
                    .setPositiveButton("OK", new FinishSchoolsListener(this)).create().show();
        }
        new SchoolsAbstractLoadTask(this).execute();
    }

}
