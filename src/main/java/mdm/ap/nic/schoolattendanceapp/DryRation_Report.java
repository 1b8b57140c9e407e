/*
 * Shows the dry ration report for the school whose details are stored in the "MDM" preferences.
 * onCreate copies school_id, password, schoolname, month_no and year from those preferences into
 * fields. When offline it shows a dialog that cannot be cancelled, with ReportFinishListener on
 * OK. It wires list item clicks to ReportItemClickListener and then starts ReportLoadTask with
 * this activity. The fields are package-private so that the task and the listeners can reach them.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import mdm.util.AppUtils;

import org.ksoap2.serialization.SoapObject;

/**
 * Dry ration report for the phase and year DryRation_Input stored in the "MDM" preferences.
 * ReportLoadTask fetches it through getDryRationReport and fills the list.
 */
public class DryRation_Report extends AppCompatActivity {

    ProgressDialog progressDialog;
    SoapObject soapResult;
    String schoolId, password, schoolName, year, monthNo;
    ArrayList<String> entryDateList, eggList, chksList, mealsList, dalList;
    String reason, status, monthName, chksTaken, eggsTaken, entryDate, mealsTaken, dalTaken;
    TextView monthView, yearView, schoolNameLabelView;
    AlertDialog.Builder dialogBuilder;
    ReportAdapter listAdapter;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dryration_report);
        Toolbar tool = findViewById(R.id.tool_bar);
        setSupportActionBar(tool);
        getSupportActionBar().setTitle("Dry Ration Report");

        SharedPreferences prefs = getSharedPreferences("MDM", Context.MODE_PRIVATE);
        // Each key defaults to null, so a missing preference leaves its field null instead of
        // failing here.
        schoolId = prefs.getString("school_id", null);
        password = prefs.getString("password", null);
        schoolName = prefs.getString("schoolname", null);
        monthNo = prefs.getString("month_no", null);
        year = prefs.getString("year", null);

        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        // The warning does not stop onCreate, so the load task below is still started when
        // offline.
        if (!new AppUtils(this).isNetworkConnected()) {
            dialogBuilder.setMessage("No Internet Connection")
                    .setPositiveButton("OK", new ReportFinishListener(this)).create().show();
        }

        listView = (ListView) findViewById(R.id.list_dry_ration);
        listView.setOnItemClickListener(new ReportItemClickListener(this));

        // Started last, after listView and every preference field has been assigned.
        new ReportLoadTask(this).execute(new String[0]);
    }
}
