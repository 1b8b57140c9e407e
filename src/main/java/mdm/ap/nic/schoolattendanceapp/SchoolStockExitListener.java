/*
 * Dialog button handler that simply closes the SchoolStock screen.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class SchoolStockExitListener implements DialogInterface.OnClickListener {
	
	final SchoolStock activity;
	
	SchoolStockExitListener(SchoolStock activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		activity.finish();
	}
}
