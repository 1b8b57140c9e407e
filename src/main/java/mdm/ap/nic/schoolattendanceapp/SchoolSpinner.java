/*
 * Lets an officer pick one school from a list loaded for their account. onCreate reads the saved
 * user id and department password and keeps a preferences editor. It then starts
 * SchoolSpinnerLoadTask, which fills schoolIds and schoolNames and sets the spinner's adapter. The
 * Save button is handled by SchoolSpinnerSaveListener.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

import mdm.util.AppUtils;

/**
 * An officer with several schools (role 2) picks the school to inspect; Save opens
 * MonitoringActivity with that school.
 */
public class SchoolSpinner extends AppCompatActivity {

	SoapObject soapResult;
	String userId, authToken;
	/**
	 * schoolNames begins with a "-Select-" entry that schoolIds lacks, so spinner position p
	 * matches schoolIds index p-1; for example, position 1 is schoolIds index 0.
	 */
	ArrayList<String> schoolIds, schoolNames;
	String schoolCode, schoolName, spinSchoolId, selectedSchoolId;
	Spinner schoolSpinner;
	AlertDialog.Builder dialogBuilder;
	SharedPreferences.Editor prefsEditor;
	Intent monitoringIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meo_school_spinner);
		setSupportActionBar(findViewById(R.id.tool_bar));
		getSupportActionBar().setTitle("Schools List");

		SharedPreferences prefs = getSharedPreferences("MDM", MODE_PRIVATE);
		// Both values default to empty strings, not null, when nothing has been saved.
		userId = prefs.getString("user_id", "");
		authToken = prefs.getString("password_dept", "");
		prefsEditor = prefs.edit();

		dialogBuilder = new AlertDialog.Builder(this);
		// The no-internet dialog and any error dialog from the load task share this builder, and
		// neither can be cancelled.
		dialogBuilder.setCancelable(false);
		if (!new AppUtils(this).isNetworkConnected()) {
			dialogBuilder.setMessage("Please Check Your Internet Connection")
					.setPositiveButton("OK", new SchoolSpinnerExitListener(this)).create().show();
		}

		schoolSpinner = findViewById(R.id.spin_school_id);
		findViewById(R.id.btn_submit).setOnClickListener(new SchoolSpinnerSaveListener(this));
		new SchoolSpinnerLoadTask(this).execute();
	}
}
