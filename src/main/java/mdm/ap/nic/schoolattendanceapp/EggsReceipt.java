/*
 * Egg receipt status screen for the current month. onCreate reads the school id, name and password
 * from the "MDM" preferences and warns when offline. It then sets the layout, builds a title from
 * the school name, the full month name and the year, and starts EggsReceiptLoadTask with this
 * activity. The SoapObject fields and the strings that start as "NA" have package access, so that
 * task can reach them. Back goes to Dashboard.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.Calendar;
import java.util.Date;

import mdm.util.AppUtils;

import org.ksoap2.serialization.SoapObject;

public class EggsReceipt extends androidx.appcompat.app.AppCompatActivity {

    ProgressDialog progressDialog;
    AppUtils connectivity;
    androidx.appcompat.app.AlertDialog.Builder alertBuilder;
    TableLayout tableLayout;
    TableRow tableRow;
    private SharedPreferences prefs;
    String schoolId;
    private String schoolName;
    private TextView titleView;
    String password;
    SoapObject receiptResponse = null;
    SoapObject statusResponse = null;
    /**
     * Each value stays "NA" until something assigns it.
     */
    String receiptDate = "NA", eggsTaken = "NA";
    private String balanceStatus = "NA";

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
        prefs = getSharedPreferences("MDM",
                Context.MODE_PRIVATE);

        alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertBuilder.setCancelable(false);
        connectivity = new AppUtils(this);
        // Only warns. onCreate continues and still starts the load task.
        if (connectivity.isNetworkConnected() == false) {
            alertBuilder.setMessage("No Internet Connection").setPositiveButton("OK", new EggsReceiptAlertListener(this)).create().show();
        }
        schoolId = prefs.getString("school_id", null);
        schoolName = prefs.getString("schoolname", null);
        password = prefs.getString("password", null);
        tableLayout = (TableLayout) findViewById(R.id.maintab);

        // "MMMM" gives the full month name of the current date in the device's default locale. The
        // year comes from the same clock.
        String nameOfMonth = (String) DateFormat.format(
                "MMMM", new Date());
        int year = Calendar.getInstance().get(Calendar.YEAR);

        // The layout is set here, after the preference reads and the network check. The toolbar
        // and title view are looked up after this call.
        setContentView(R.layout.activity_eggs_receipt);
        Toolbar tool = findViewById(R.id.tool_bar);
        setSupportActionBar(tool);
        tool.setLogo(R.mipmap.ic_launcher);
        tool.setTitle("Sample Meal Scheme");
        tool.setSubtitle("Sample Learning Office, Example State");
        titleView = (TextView) findViewById(R.id.title);
        // If "schoolname" was never stored, schoolName is null, and string concatenation prints
        // the word null in its place.
        titleView.setText("Eggs receipt status of " + schoolName + " for "
                + nameOfMonth + "-" + year);
        // A TextView runs marquee scrolling only while it is selected, so this enables it when the
        // layout sets marquee ellipsizing.
        titleView.setSelected(true);

        new EggsReceiptLoadTask(this).execute();
    }

    /**
     * cancel also dismisses the dialog, and it first runs any cancel listener set on it.
     */
    public void onDestroy() {
        super.onDestroy();
        if ((progressDialog != null) && progressDialog.isShowing())
            progressDialog.cancel();
    }
}
