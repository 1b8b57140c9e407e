/*
 * Dialog button handler that simply closes the SchoolSpinner screen.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class SchoolSpinnerExitListener implements DialogInterface.OnClickListener {
	
	final SchoolSpinner activity;
	
	SchoolSpinnerExitListener(SchoolSpinner activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		activity.finish();
	}
}
