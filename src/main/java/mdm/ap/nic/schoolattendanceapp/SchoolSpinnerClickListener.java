/*
 * Handles Ok on the success dialog by opening the MEO_School_Spinner screen and finishing the
 * report activity, so Back does not return to it.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;
import android.content.Intent;

class SchoolSpinnerClickListener implements DialogInterface.OnClickListener {
	final ResponseCallback callback;

	SchoolSpinnerClickListener(ResponseCallback callback){
		this.callback=callback;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.callback.activity.getApplicationContext(), MEO_School_Spinner.class);
		this.callback.activity.startActivity(intent);
		this.callback.activity.finish();
	}
}
