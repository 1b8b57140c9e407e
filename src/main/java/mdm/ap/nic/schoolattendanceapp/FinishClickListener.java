/*
 * Closes the MEO_Last_Insp_Bad_Report screen when a dialog button bound to this listener is
 * pressed; which button is ignored.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
	final MEO_Last_Insp_Bad_Report activity;

	 FinishClickListener(MEO_Last_Insp_Bad_Report activity){
		this.activity=activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
