/*
 * Validates the reset-password form when its button is tapped. Each failed check shows one message
 * through the activity's shared dialog builder and stops there. Only when every check passes are
 * the old and new passwords copied onto the activity and a ResetPasswordTask started, which reads
 * them from there.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;

class ResetPasswordClickListener implements View.OnClickListener {
	
	final ResetPassword activity;
	
	ResetPasswordClickListener(ResetPassword activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Checks run in a fixed order and only the first failure is reported, so an empty
		// old-password field hides every later problem. A field counts as empty when its view, its
		// text or its string is missing or blank.
		if(activity.oldPasswordInput == null 
				|| activity.oldPasswordInput.getText() == null
				|| activity.oldPasswordInput.getText().toString().isEmpty()) {
			activity.dialogBuilder.setMessage("Please enter old password").setCancelable(true)
			.create().show();
			
		}  else if(activity.newPasswordInput == null 
				|| activity.newPasswordInput.getText() == null
				|| activity.newPasswordInput.getText().toString().isEmpty()) {
			activity.dialogBuilder.setMessage("Please enter new password").setCancelable(true)
			.create().show();
			
		}  else if(activity.confirmPasswordInput == null 
				|| activity.confirmPasswordInput.getText() == null
				|| activity.confirmPasswordInput.getText().toString().isEmpty()) {
			activity.dialogBuilder.setMessage("Please confirm password").setCancelable(true)
			.create().show();
			
		} else if(activity.newPasswordInput.getText().toString().length() < 6) {
			activity.dialogBuilder.setMessage("Minimum Password length is 6").setCancelable(true)
			.create().show();
			
		} else if(!activity.confirmPasswordInput.getText().toString()
				.equals(activity.newPasswordInput.getText().toString())) {
			activity.dialogBuilder.setMessage("Passwords not matching").setCancelable(true)
			.create().show();
			
		} else {
			// The confirm value is not stored because the previous check has already shown it
			// equals the new password.
			activity.oldPassword = activity.oldPasswordInput.getText().toString();
			activity.newPassword = activity.newPasswordInput.getText().toString();
			new ResetPasswordTask(activity).execute();
			return;
		}
	}
}
