package mdm.ap.nic.schoolattendanceapp;

import android.view.View;

class ResetPasswordClickListener implements View.OnClickListener {
	
	final ResetPassword activity;
	
	ResetPasswordClickListener(ResetPassword activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.oldPasswordInput == null 
				|| activity.oldPasswordInput.getText() == null
				|| activity.oldPasswordInput.getText().toString().isEmpty()) {
			activity.dialogBuilder.b("Please enter old password").a(true)
			.b().show();
			
		}  else if(activity.newPasswordInput == null 
				|| activity.newPasswordInput.getText() == null
				|| activity.newPasswordInput.getText().toString().isEmpty()) {
			activity.dialogBuilder.b("Please enter new password").a(true)
			.b().show();
			
		}  else if(activity.confirmPasswordInput == null 
				|| activity.confirmPasswordInput.getText() == null
				|| activity.confirmPasswordInput.getText().toString().isEmpty()) {
			activity.dialogBuilder.b("Please confirm password").a(true)
			.b().show();
			
		} else if(activity.newPasswordInput.getText().toString().length() < 6) {
			activity.dialogBuilder.b("Minimum Password length is 6").a(true)
			.b().show();
			
		} else if(!activity.confirmPasswordInput.getText().toString()
				.equals(activity.newPasswordInput.getText().toString())) {
			activity.dialogBuilder.b("Passwords not matching").a(true)
			.b().show();
			
		} else {
			activity.oldPassword = activity.oldPasswordInput.getText().toString();
			activity.newPassword = activity.newPasswordInput.getText().toString();
			new ResetPasswordTask(activity).execute();
			return;
		}
	}
}
