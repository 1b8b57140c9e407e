/*
 * Screen where the user picks a dry ration report phase and year from two spinners backed by
 * string-array resources. onCreate sets the toolbar title and opens an editor on the private "MDM"
 * preferences. When there is no network it shows a blocking alert whose OK goes to
 * InputFinishListener. It then wires the submit button to DryRationSubmitListener, which gets this
 * activity and so can reach the spinners and editor held in its fields.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mdm.util.AppUtils;

/**
 * Dry ration report parameters: DryRationSubmitListener stores the chosen phase and year in the
 * "MDM" preferences and opens DryRation_Report.
 */
public class DryRation_Input extends AppCompatActivity {

    /**
     * monthSpinner is filled from the dry_ration_report_phases array, so its items are phases.
     */
    Spinner monthSpinner, yearSpinner;
    String selectedMonth, selectedYear, pendingYear;
    int selectedPosition;
    AlertDialog.Builder dialogBuilder;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dryration_input);
        Toolbar tool = findViewById(R.id.tool_bar);
        setSupportActionBar(tool);
        getSupportActionBar().setTitle("Dry Ration Report");

        // The editor is created once here and kept in a field, so the submit listener can write to
        // it later.
        editor = getSharedPreferences("MDM", Context.MODE_PRIVATE).edit();
        dialogBuilder = new AlertDialog.Builder(this);

        // The alert cannot be cancelled, but onCreate keeps going beneath it, so the spinners and
        // button are set up even when offline.
        if (!new AppUtils(this).isNetworkConnected()) {
            dialogBuilder.setCancelable(false);
            dialogBuilder.setMessage("No Internet Connection")
                    .setPositiveButton("OK", new InputFinishListener(this)).create().show();
        }

        monthSpinner = (Spinner) findViewById(R.id.spin_month);
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this,
                R.array.dry_ration_report_phases, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(adapter);

        yearSpinner = (Spinner) findViewById(R.id.spin_year);
        adapter = ArrayAdapter.createFromResource(this,
                R.array.dry_ration_years, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(adapter);

        Button submitButton = (Button) findViewById(R.id.submit);
        // The listener is given this activity, so it can read the spinner and editor fields set
        // above.
        submitButton.setOnClickListener(new DryRationSubmitListener(this));
    }
}
