/*
 * Runs the login web-service call off the UI thread and routes the user by the returned status.
 * onPreExecute shows a non-cancelable progress dialog on the fragment. doInBackground calls
 * MdmSoapClient.checkLogin with the fragment's loginId and password and keeps the reply in
 * login.soapResult. onPostExecute parses the reply, dismisses the dialog, and then either saves
 * the result and opens the next screen or shows an error toast and dialog. All three steps share
 * the fragment's fields, so those fields must be set before execute is called.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import org.ksoap2.serialization.SoapObject;

class LoginTask extends AsyncTask
{

    /**
     * Fragment that supplies the credentials and receives the progress dialog and the SOAP reply.
     */
    final LoginFragment login;

    LoginTask(LoginFragment loginFragment) {
        super();
        this.login =loginFragment;
    }

    @Override
    protected Object doInBackground(Object[] ob)
    {
        // The arguments are cast to String[], but requestLogin does not read them.
        return  requestLogin((String[]) ob);
    }

    @Override
    protected void onPostExecute(Object result) {
        showLoginResult((SoapObject) result);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onPreExecute() {
        super.onPreExecute();
        // Shows Progress Bar Dialog and then call doInBackground method
        login.progressDialog = new ProgressDialog(login.getActivity());
        login.progressDialog.setMessage("Processing Data...");
        // Non-cancelable, so the form stays blocked until showLoginResult dismisses the dialog.
        login.progressDialog.setCancelable(false);
        login.progressDialog.setTitle("Please Wait");
        login.progressDialog.show();

    }



    protected SoapObject requestLogin(String ... params){
        try {
            // If either field is null, no call is made, and whatever soapResult the fragment
            // already held is returned.
            if (login.loginIdField != null && login.passwordField != null)
            {

                login.soapResult = mdm.soap.MdmSoapClient.checkLogin(login.loginId,
                        login.password);
            }
        }catch(Exception ex){
            // Any failure in the call is logged and turned into a null result, which
            // showLoginResult treats as a network error.
            ex.printStackTrace();
            login.soapResult = null;
        }
        return login.soapResult != null ? login.soapResult :null;
    }

    protected void showLoginResult(SoapObject soapResult){
        super.onPostExecute(soapResult);
        SoapObject resultSoap = soapResult;
        String reason = "";
        String status = "";
        String errorMsg = "Something went wrong.Try again";
        try {
            if (resultSoap != null)
            {
                System.out.println("getPropertyCount " + resultSoap.getPropertyCount());

                // Each property is read as a nested object holding reason and status. With several
                // properties, the values of the last one win.
                for (int i = 0; i < resultSoap.getPropertyCount(); i++) {
                    SoapObject schoolBean = (SoapObject)resultSoap.getProperty(i);
                    System.out.println("**getProperty: "+resultSoap.getProperty(i));
                    errorMsg = schoolBean.getProperty("reason").toString();
                    status = schoolBean.getProperty("status").toString();

                    if(schoolBean.hasProperty("reason") || schoolBean
                            .hasProperty("status")) {
                        reason = schoolBean.getProperty("reason").toString();
                        status = schoolBean.getProperty("status").toString();
                    }

                }
                System.out.println("**status: "+status + "---reason--" + reason);

            }else{
                // A null reply forces status 101, so the "100" check below fails and the network
                // error message is shown.
                errorMsg = "Network Error.Please try later.";
                status = "101";
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On a parsing exception, status keeps whatever value was last read before the
            // failure.
            errorMsg = "Network Error.Please try later.";
        } finally {

            // Dismissed in finally, so the progress dialog closes on every path, success or error.
            login.progressDialog.dismiss();

            // Only status "100" counts as success, and the reason text is then saved as the
            // username.
            if(status.equals("100"))
            {
                login.prefsEditor.putString("username", reason);
                login.prefsEditor.putString("status", status);
                login.prefsEditor.putString("password_dept", login.password);
                login.prefsEditor.apply();

                System.out.println("username====" + login.loginId);


                Intent intent = null;
                // An 8-character ID with role position 2 goes to school selection. Any other
                // successful login, such as an 11-character ID with position 1, goes to the
                // monitoring screen.
                if (login.loginId != null && login.loginId.length() == 8
                        && String.valueOf(login.selectedRolePosition).equals
                        ("2"))
                {
                    // Switch to school selection page
                    intent = new Intent(login.getActivity(), SchoolSpinner.class);
                }
                else
                {
                    // Switch to Monitoring page
                    intent = new Intent(login.getActivity(), MonitoringActivity.class);
                }
                // Clear-top and single-top bring an existing instance of the target screen forward
                // instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent
                        .FLAG_ACTIVITY_SINGLE_TOP);
                login.startActivity(intent);

            }
            else
            {//error

                // Inflates the custom toast layout, using the activity's custom_toast_layout_id
                // view as parent.
                View custom_layout = login.getActivity().getLayoutInflater().inflate
                        (R.layout.custom_layout, (ViewGroup) login.getActivity()
                                .findViewById(R
                                        .id.custom_toast_layout_id));
                TextView succText = (TextView) custom_layout.findViewById
                        (R.id.success);
                ImageView image_exc = (ImageView) custom_layout.findViewById
                        (R.id.imageView1);

                image_exc.setImageResource(R.mipmap.exclamation);
                int theblue = Color.parseColor("#3F51B5");
                // set the background colour of the root container
                custom_layout.setBackgroundColor(theblue);

                // errorMsg holds the server's reason when one was read, otherwise one of the fixed
                // messages.
                succText.setText(errorMsg);


                //Toast creation
                Toast toast = new Toast(login.getActivity());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(custom_layout);

                //Display toast
                toast.show();

                // clear the password
                login.passwordField.getText().clear();
                // The dialog text is the same whatever the cause, and its OK button clears the
                // password field again through ClearPasswordListener.
                AlertDialog.Builder alert = new AlertDialog.Builder(login.getActivity());
                alert.setTitle("Error");
                alert.setIcon(R.drawable.stop_sign);
                alert.setMessage("Network Connection Timed Out.Please Try Later!");
                alert.setPositiveButton("Ok", new ClearPasswordListener(this));
                alert.create().show();

            }

        }
    }

}
