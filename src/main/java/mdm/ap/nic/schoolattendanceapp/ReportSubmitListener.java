/*
 * Checks that every report category has both a rectification and a status before asking the
 * activity to submit the report.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;

class ReportSubmitListener implements View.OnClickListener {
	final MEO_Last_Insp_Bad_Report activity;

	ReportSubmitListener(MEO_Last_Insp_Bad_Report activity){
		this.activity=activity;
	}

	public void onClick(View view) {
		// A single-space entry marks an unfilled category; rectifications are checked first, so at
		// most one message appears per tap and nothing is submitted.
		if(activity.rectificationList.contains(" ")) {
			activity.dialogBuilder.setMessage("Please Give Rectification to all Categories").setCancelable(true).create().show();
			return;
		}

		System.out.println("list_rd_status========" + activity.statusList);
		if(activity.statusList.contains(" ")) {
			activity.dialogBuilder.setMessage("Please Give Status to all Categories").setCancelable(true).create().show();
			return;
		}
		activity.submitReport();
	}
}
