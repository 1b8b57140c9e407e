/*
 * Help screen that shows helpline details. onCreate reads the "activity" preference, warns when
 * offline, binds the helpline text view, and starts HelplineLoadTask with this activity.
 * onBackPressed uses that stored value to choose the screen to return to, and onDestroy cancels a
 * progress dialog that is still showing.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import mdm.util.AppUtils;

import org.ksoap2.serialization.SoapObject;

public class HelpActivity extends androidx.appcompat.app.AppCompatActivity {

    private String activityName = "";
    private SharedPreferences prefs;
    TextView helplineView;
    SoapObject soapResponse = null;
    ProgressDialog progressDialog;
    private androidx.appcompat.app.AlertDialog.Builder alertBuilder;
    private AppUtils connectivity;

    /**
     * Returns to Dashboard only when the stored value equals "Dashboard" exactly. Null, any other
     * value or a different case goes to MainTabActivity; for example, "dashboard" leads to
     * MainTabActivity.
     */
    public void onBackPressed() {
        Class nextClass;
        if (activityName != null && activityName.equals("Dashboard"))
            nextClass = Dashboard.class;
        else
            nextClass = MainTabActivity.class;
        Intent intent = new Intent(getBaseContext(), nextClass);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Overrides Activity.onCreate even without the annotation, because the signature matches.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Toolbar tool = findViewById(R.id.tool_bar);
        setSupportActionBar(tool);
        tool.setLogo(R.mipmap.ic_launcher);
        tool.setTitle("Sample Meal Scheme");
        tool.setSubtitle("Sample Learning Office, Example State");
        // The "activity" key is written to the "MDM" preferences by the screens that open Help.
        prefs = getSharedPreferences("MDM", MODE_PRIVATE);
        // Read with a null default. onBackPressed checks for null before comparing.
        activityName = prefs.getString("activity", null);
        System.out.println("*******" + activityName);
        connectivity = new AppUtils(this);
        if (connectivity.isNetworkConnected() == false) {
            // The builder is created only on this offline path, so alertBuilder stays null when
            // the network check passes.
            alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
            alertBuilder.setCancelable(false);
            alertBuilder.setMessage("No Internet Connection")
                    .setPositiveButton("OK", new HelpAlertListener(this)).create().show();
        }
        helplineView = (TextView) findViewById(R.id.helpline);
        // Started whether or not the network check passed, with an empty argument array.
        new HelplineLoadTask(this).execute(new String[0]);
    }

    public void onDestroy() {
        super.onDestroy();
        // cancel also dismisses the dialog, and it first runs any cancel listener set on it.
        if ((progressDialog != null) && progressDialog.isShowing())
            progressDialog.cancel();
    }
}
