/*
 * Dialog button handler that leaves SchoolInfo for LoginActivity, reusing an existing login screen
 * on the back stack, and finishes with RESULT_FIRST_USER.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class SchoolInfoHomeListener implements DialogInterface.OnClickListener {
	
	final SchoolInfo activity;
	
	SchoolInfoHomeListener(SchoolInfo activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		
		Intent intent = new Intent(activity.getBaseContext(), LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		activity.setResult(Activity.RESULT_FIRST_USER);
		activity.finish();
		
	}
}
