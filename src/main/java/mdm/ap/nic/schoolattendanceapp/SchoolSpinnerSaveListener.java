/*
 * Handles the save button on SchoolSpinner. It turns the chosen spinner label into a school id
 * using the activity's parallel lists, saves both the id and the label to preferences, then opens
 * MonitoringActivity and closes the spinner screen.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.Intent;
import android.view.View;

class SchoolSpinnerSaveListener implements View.OnClickListener {
	
	final SchoolSpinner activity;
	SchoolSpinnerSaveListener(SchoolSpinner activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.spinSchoolId = activity.schoolSpinner.getSelectedItem().toString();
		activity.spinSchoolId = activity.spinSchoolId.trim(); 
		
		// This compares the untrimmed selected item, while spinSchoolId above is trimmed.
		if(activity.schoolSpinner.getSelectedItem().equals("-Select-")) {
			
			androidx.appcompat.app.AlertDialog alert = activity.dialogBuilder.setMessage("Select School ID").setCancelable(true).create();
			alert.show();
			
		}
		else {
			
			// Example: with names ["-Select-", "A", "B"] and ids ["idA", "idB"], picking "B" gives
			// index 2 and ids.get(1), which is "idB". If the label is not found, selectedSchoolId
			// keeps its previous value and that value is saved.
			if(activity.schoolNames.contains(activity.spinSchoolId)) {
				// the names list starts with "-Select-", so ids are shifted by one
				int index = activity.schoolNames.indexOf(activity.spinSchoolId);
				activity.selectedSchoolId = activity.schoolIds.get(index - 1);
				
			}
			
			activity.prefsEditor.putString("new_school_code", activity.selectedSchoolId);
			activity.prefsEditor.putString("spin_school_id", activity.spinSchoolId);
			activity.monitoringIntent = new Intent(activity.getBaseContext(), MonitoringActivity.class);
			activity.monitoringIntent.addCategory(Intent.CATEGORY_HOME);
			activity.monitoringIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// Applied before the new activity starts, so the new values are already in the
			// in-memory preferences when MonitoringActivity reads them.
			activity.prefsEditor.apply();
			activity.startActivity(activity.monitoringIntent);
			activity.finish();
		}
		
	}
}
