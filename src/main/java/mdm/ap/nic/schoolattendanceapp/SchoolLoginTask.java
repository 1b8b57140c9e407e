/*
 * Runs the school login check in the background and acts on the reply on the main thread.
 * onPreExecute shows a blocking progress dialog. doInBackground sends the username and password
 * saved on LoginActivity and stores the reply in the activity's response field. onPostExecute
 * reads status and reason from the reply's children. On status "100" the school name and the
 * optional SHG fields go into the activity's preferences editor and Dashboard opens; otherwise a
 * custom toast shows the reason and the password field is emptied. Every path dismisses the
 * progress dialog, so onPreExecute must have run first.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import mdm.soap.MdmSoapClient;
import org.ksoap2.serialization.SoapObject;

/**
 * Runs the school check off the main thread, then on the main thread either stores the school
 * details and opens Dashboard or shows an error toast.
 */
class SchoolLoginTask extends AsyncTask<String, Void, SoapObject> {

    /**
     * The task works on this activity's input fields, saved credentials, response, editor and
     * progress dialog.
     */
    final LoginActivity loginActivity;

    SchoolLoginTask( LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    /**
     * Both input fields must exist before the saved credentials are sent; any exception clears the
     * response so onPostExecute takes the failure path.
     */
    @Override
    protected SoapObject doInBackground(String... strings) {

        try {
            if (loginActivity.usernameField != null) {
                if (!(loginActivity.passwordField == null)) {
                    // When either field is null no call is made, and the value returned is
                    // whatever response the activity already held.
                    loginActivity.response = MdmSoapClient.checkSchool(loginActivity.savedUsername, loginActivity.savedPassword);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            loginActivity.response = null;
        }

        // Both branches give the same value, so this returns the activity's response as it is,
        // null included.
        return loginActivity.response != null ? loginActivity.response : null;
    }

    /**
     * Runs on the main thread. The value in reason is the error message on failure, but becomes
     * the stored school name when status is "100".
     */
    @Override
    protected void onPostExecute(SoapObject soapObject) {


        super.onPostExecute(soapObject);

        // These are the defaults when no child sets the values; the default reason is the text
        // shown when no reply arrives.
        String status = "";
        String reason ="Something went wrong.Try again";
        String shgName ="";
        String cbStatus ="";
        String workingDays ="";

        // Every child overwrites the same variables, so the values from the last child are the
        // ones used.
        if (soapObject != null) {
            try {
                System.out.println("getPropertyCount "+soapObject.getPropertyCount());
                for (int i = 0; i < soapObject.getPropertyCount(); i++) {
                    // Each child must be a SoapObject, and any other kind throws
                    // ClassCastException, which the catch turns into the network error message.
                    SoapObject child = (SoapObject) soapObject.getProperty(i);
                    System.out.println("**getProperty: "+soapObject.getProperty(i));

                    reason = child.getProperty("reason").toString();
                    status = child.getProperty("status").toString();
                        // The optional fields stay empty strings when the child has neither of
                        // them.
                        if(child.hasProperty("shg_name") || child.hasProperty("cbstatus")) {
                            // Either of the two names alone opens this block, but all three
                            // properties are then read.
                            shgName = child.getProperty("shg_name").toString();
                            cbStatus = child.getProperty("cbstatus").toString();
                            workingDays = child.getProperty("working_days").toString();
                        }

                }
                System.out.println("**status: "+status+"---reason--"+reason);
            } catch (Exception e) {
                e.printStackTrace();
                // a response that cannot be parsed is reported as a network error
                reason = "Network Error.Please try later.";
                status = "";
            }finally {
                // Dismissed in finally so the dialog closes whether parsing succeeded or threw.
                loginActivity.progressDialog.dismiss();
                // Only status "100" counts as success.
                if (status.equals("100")) {

                    // The reason from a success reply is saved as the school name, which
                    // SchoolInfo later reads back under schoolname.
                    loginActivity.editor.putString("schoolname", reason);
                    loginActivity.editor.putString("shg_name", shgName);
                    loginActivity.editor.putString("cbstatus", cbStatus);
                    loginActivity.editor.putString("workingdays", workingDays);
                    loginActivity.editor.apply();
                    Intent dashboard = new Intent(loginActivity.getBaseContext(), Dashboard.class);
                    // CLEAR_TOP together with SINGLE_TOP reuses a Dashboard already in the back
                    // stack instead of stacking a second one.
                    dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    loginActivity.startActivity(dashboard);
                    // This sets the result that a caller which started the login for a result will
                    // receive.
                    loginActivity.setResult(Activity.RESULT_FIRST_USER);
                    // Finishing removes the login screen so Back from Dashboard does not return to
                    // it.
                    loginActivity.finish();


                } else {
                    // The custom_layout view is inflated for the toast: its success text view
                    // carries the reason and its image shows the exclamation icon.
                    View view = loginActivity.getLayoutInflater().inflate(R.layout.custom_layout, (ViewGroup) loginActivity.findViewById(R.id.custom_toast_layout_id));
                    TextView text = (TextView) view.findViewById(R.id.success);
                    ImageView image = (ImageView) view.findViewById(R.id.imageView1);
                    image.setImageResource(R.mipmap.exclamation);
                    text.setText(reason);
                    Toast toast = new Toast(loginActivity.getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(view);
                    toast.show();
                    // The password is cleared after every failed attempt so the user must retype
                    // it.
                    loginActivity.passwordField.getText().clear();
                }
            }
        } else {
            // With no response, status is still the empty string, so this branch always shows the
            // error toast with the default message.
            loginActivity.progressDialog.dismiss();
            if (status.equals("100")) {
                loginActivity.editor.putString("schoolname", reason);
                loginActivity.editor.putString("shg_name", shgName);
                loginActivity.editor.putString("cbstatus", cbStatus);
                loginActivity.editor.putString("workingdays", workingDays);
                loginActivity.editor.apply();
                Intent dashboard = new Intent(loginActivity.getBaseContext(), Dashboard.class);
                dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                loginActivity.startActivity(dashboard);
                loginActivity.setResult(Activity.RESULT_FIRST_USER);
                loginActivity.finish();
            } else {
                // This builds the same custom error toast as the parsed-reply path, here showing
                // the default reason.
                View view = loginActivity.getLayoutInflater().inflate(R.layout.custom_layout, (ViewGroup) loginActivity.findViewById(R.id.custom_toast_layout_id));
                TextView text = (TextView) view.findViewById(R.id.success);
                ImageView image = (ImageView) view.findViewById(R.id.imageView1);
                image.setImageResource(R.mipmap.exclamation);
                text.setText(reason);
                Toast toast = new Toast(loginActivity.getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(view);
                toast.show();
                loginActivity.passwordField.getText().clear();
            }
        }
    }

    /**
     * Not cancelable, so the user cannot act until onPostExecute dismisses it.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A new dialog is created for each run and stored on the activity, so onPostExecute can
        // reach it after the background call.
        loginActivity.progressDialog = new ProgressDialog(loginActivity);
        loginActivity.progressDialog.setMessage("Processing Data...");
        loginActivity.progressDialog.setCancelable(false);
        loginActivity.progressDialog.setTitle("Please Wait");
        loginActivity.progressDialog.show();
    }
}
