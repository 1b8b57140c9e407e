/*
 * Validates the MEO login form and starts the login. Both fields are copied into the fragment's
 * username and password before MeoLoginTask runs, because the task reads those fields rather than
 * the views.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;

class MeoLoginClickListener implements View.OnClickListener {
    final MeoLoginFragment fragment;

    MeoLoginClickListener(MeoLoginFragment fragmentVar) {
        this.fragment = fragmentVar;
    }

    @Override
    public void onClick(View view) {
        // The id check runs first, so with both fields empty only the "Please Enter School Id"
        // alert appears; a null view counts as empty.
        if (this.fragment.userInput == null || this.fragment.userInput.getText() == null || this.fragment.userInput.getText().toString().isEmpty()) {
            this.fragment.alertBuilder.setMessage("Please Enter School Id").setCancelable(true).create().show();
        } else if (this.fragment.passwordInput == null || this.fragment.passwordInput.getText() == null || this.fragment.passwordInput.getText().toString().isEmpty()) {
            this.fragment.alertBuilder.setMessage("Please Enter Password").setCancelable(true).create().show();
        } else {
            this.fragment.username = this.fragment.userInput.getText().toString();
            this.fragment.password = this.fragment.passwordInput.getText().toString();
            if (this.fragment.rememberCheck.isChecked()) {
                this.fragment.saveCredentials(this.fragment.username, this.fragment.password);
            }
            // Written to "MDM" on every valid attempt, whether or not Remember is checked;
            // saveCredentials above writes the separate "mypre" file instead.
            this.fragment.prefsEditor.putString("username", this.fragment.username);
            this.fragment.prefsEditor.putString("password", this.fragment.password);
            this.fragment.prefsEditor.apply();
            new MeoLoginTask(this.fragment).execute(new String[0]);
        }
    }
}
