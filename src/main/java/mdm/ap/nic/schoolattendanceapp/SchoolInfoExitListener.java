/*
 * Dialog button handler that simply closes the SchoolInfo screen.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class SchoolInfoExitListener implements DialogInterface.OnClickListener {
	
	final SchoolInfo activity;
	
	SchoolInfoExitListener(SchoolInfo activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		activity.finish();
	}
}
