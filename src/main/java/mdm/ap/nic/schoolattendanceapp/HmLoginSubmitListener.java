/*
 * Validates the login form and starts the login. The checks run in order: a school ID must be
 * entered, it must be 5 or 11 characters long, then a password must be entered. The first failure
 * shows a message through the fragment's alertBuilder and stops. On success it copies the values
 * into the fragment, saves them if Remember is ticked, and launches HmLoginTask and
 * SchoolDetailsTask together.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;

class HmLoginSubmitListener implements View.OnClickListener {
	final HmLoginFragment loginFragment;

	HmLoginSubmitListener(HmLoginFragment fragment) {
		this.loginFragment = fragment;
	}

	public void onClick(View view) {
		if(this.loginFragment.usernameField == null || this.loginFragment.usernameField.getText() == null || this.loginFragment.usernameField.getText().toString().isEmpty()) {
			this.loginFragment.alertBuilder.setMessage("Please Enter School Id").setCancelable(true).create().show();
			return;
		}

		// For example, "12345" or any 11-character ID passes, while a 6-character ID shows
		// "Invalid School ID" without the password being checked.
		if(this.loginFragment.usernameField.getText().toString().length() == 11 || this.loginFragment.usernameField.getText().toString().length() == 5) {
			if(this.loginFragment.passwordField == null || this.loginFragment.passwordField.getText() == null || this.loginFragment.passwordField.getText().toString().isEmpty()) {
				this.loginFragment.alertBuilder.setMessage("Please Enter Password").setCancelable(true).create().show();
				return;
			}

			this.loginFragment.schoolId = this.loginFragment.usernameField.getText().toString();
			this.loginFragment.password = this.loginFragment.passwordField.getText().toString();
			if(this.loginFragment.rememberBox.isChecked()) {
				this.loginFragment.saveCredentials(this.loginFragment.schoolId, this.loginFragment.password);
			}

			// These keys are written on every valid submit, whether or not Remember is checked,
			// and are applied before either task starts.
			this.loginFragment.editor.putString("school_id", this.loginFragment.schoolId);
			this.loginFragment.editor.putString("pass", this.loginFragment.password);
			this.loginFragment.editor.apply();
			(new HmLoginTask(this.loginFragment)).execute(new String[0]);
			(new SchoolDetailsTask(this.loginFragment)).execute(new String[0]);
		} else {
			this.loginFragment.alertBuilder.setMessage("Invalid School ID").setCancelable(true).create().show();
			return;
		}
	}
}
