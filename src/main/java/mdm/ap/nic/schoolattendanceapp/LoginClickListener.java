/*
 * Validates the login form on a button tap. When every check passes, it saves the credentials and
 * role to shared preferences and starts a LoginTask. Checks run in a fixed order (role, username,
 * password, then the ID length the role position requires), and only the first failure is shown in
 * the fragment's alert dialog. Nothing is saved or sent while any check fails.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;

// Login Button Click
class LoginClickListener implements View.OnClickListener {
    final LoginFragment login;

    LoginClickListener(LoginFragment loginFragment) {
        this.login =loginFragment;
    }




    @Override
    public void onClick(View v) {

        // A null role, or the placeholder text compared ignoring case, counts as no role chosen.
        if(login.selectedRole == null || login.selectedRole.equalsIgnoreCase
                ("select User Role"))
        {
            login.alertBuilder.setMessage("Select User Role").setCancelable(true).create().show();
        }
        else if(login.loginIdField == null || login.loginIdField
                .getText() == null || login
                .loginIdField.getText().toString().isEmpty())
        {
            login.alertBuilder.setMessage("Please Enter Username").setCancelable(true).create().show();
        }
        else if(login.passwordField == null || login.passwordField
                .getText() == null || login.passwordField
                .getText().toString().isEmpty())
        {
            login.alertBuilder.setMessage("Please Enter Password").setCancelable(true).create().show();
        }
        else {

            // The spinner position, not the role text, decides which ID length rule applies below.
            login.selectedRolePosition = login.roleSpinner.getSelectedItemPosition();
            System.out.println("pos_login_role===="+ login.selectedRolePosition
            );
            // Position 1 needs an 11-character ID and position 2 an 8-character one. Other
            // positions skip the length check, so position 3 with a 5-character ID goes ahead.
            if(String.valueOf(login.selectedRolePosition).equals
                    ("1") && login.loginIdField.length() != 11)
            {
                login.alertBuilder.setMessage("Please Enter Valid UDISE " +
                        "Code").setCancelable(true).create().show();
            }

            else if(String.valueOf(login.selectedRolePosition).equals
                    ("2") && login.loginIdField.length() != 8)
            {
                login.alertBuilder.setMessage("Please Enter Valid Login " +
                        "ID").setCancelable(true).create().show();
            }
            else {
                login.loginId = login.loginIdField.getText().toString();
                login.password = login.passwordField.getText().toString();

                // Credentials are saved before the network call, so they stay stored even if the
                // login later fails.
                login.prefsEditor.putString("user_id", login.loginId);
                login.prefsEditor.putString("pass", login.password);
                login.prefsEditor.putString("userRole", login.selectedRole);
                login.prefsEditor.putString("pos_login_role", String
                        .valueOf(login.selectedRolePosition));
                login.prefsEditor.apply();

               // The task gets no arguments and reads loginId and password from the fragment
               // fields set just above.
               new LoginTask(login).execute(new String[0]);

            }

        }

    }

}
