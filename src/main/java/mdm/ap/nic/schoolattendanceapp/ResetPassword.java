/*
 * Password change screen. onCreate takes the school id from the MDM preferences and binds the old,
 * new and confirm password fields. The submit button passes the activity to
 * ResetPasswordClickListener, which works on these package-private fields and the shared dialog
 * builder. When there is no connection, a dialog that cannot be cancelled appears, and
 * ResetPasswordDialogListener handles its OK button.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import mdm.util.AppUtils;

import org.ksoap2.serialization.SoapObject;

/**
 * Changes the school's password: ResetPasswordClickListener checks the inputs and runs
 * ResetPasswordTask.
 */
public class ResetPassword extends AppCompatActivity {

    EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    AlertDialog.Builder dialogBuilder;
    String oldPassword, newPassword, schoolId;
    SoapObject soapResult;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password);
        dialogBuilder = new AlertDialog.Builder(this);
        // Every dialog shown through this builder keeps the cancelable setting made here.
        dialogBuilder.setCancelable(false);
        if (!new AppUtils(this).isNetworkConnected()) {
            dialogBuilder.setMessage("No Internet Connection")
                    .setPositiveButton("OK", new ResetPasswordDialogListener(this)).create().show();
        }
        // The id is null when no school id has been saved, which happens only after a login stores
        // one.
        schoolId = getSharedPreferences("MDM", MODE_PRIVATE).getString("school_id", null);
        oldPasswordInput = (EditText) findViewById(R.id.old_password);
        newPasswordInput = (EditText) findViewById(R.id.new_password);
        confirmPasswordInput = (EditText) findViewById(R.id.confirm_password);
        Button submit = (Button) findViewById(R.id.submit);
        // The listener gets the activity, so it can read these three fields when the button is
        // tapped.
        submit.setOnClickListener(new ResetPasswordClickListener(this));
    }
}
