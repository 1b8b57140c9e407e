/*
 * Performs the official login off the main thread. onPreExecute shows a non-cancelable progress
 * dialog stored on the fragment. doInBackground calls MdmSoapClient.checkOfficialLogin with the
 * credentials the click listener copied into the fragment, and keeps the answer in
 * fragment.loginResponse. onPostExecute dismisses the dialog, then either opens MEO_School_Spinner
 * when the status is "100" or shows a custom centred toast with the reason.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import mdm.soap.MdmSoapClient;

import org.ksoap2.serialization.SoapObject;

class MeoLoginTask extends AsyncTask<String, SoapObject, SoapObject> {
    final MeoLoginFragment fragment;

    MeoLoginTask(MeoLoginFragment fragmentVar) {
        this.fragment = fragmentVar;
    }

    @Override
    protected SoapObject doInBackground(String... strings) {
        try {
            // The call is made only when both input views exist.
            if (fragment.userInput != null && fragment.passwordInput != null) {
                fragment.loginResponse = MdmSoapClient.checkOfficialLogin(
                        fragment.username, fragment.password, fragment.apiKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure becomes a null result, which onPostExecute handles the same as a
            // timeout.
            fragment.loginResponse = null;
        }
        if (fragment.loginResponse != null) {
            return fragment.loginResponse;

        }
        return null;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressDialog = new ProgressDialog(fragment.getActivity());
        fragment.progressDialog.setMessage("Processing Request...");
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.setTitle("Please Wait");
        fragment.progressDialog.show();
    }

    @Override
    protected void onPostExecute(SoapObject result) {
        super.onPostExecute(result);
        // Defaults for a null result: respCode stays empty, so the failure branch shows the
        // timeout text.
        String respCode = "", respMessage = "Network Connection Timed Out.Please Try Later!";

        try {
            if (result != null) {
                System.out.println("getPropertyCount " + result.getPropertyCount());
                // Each property overwrites both values, so the last child decides; with children
                // whose status is "100" then "101", respCode ends as "101" and the login fails.
                for (int i = 0; i < result.getPropertyCount(); i++) {
                    SoapObject soap = (SoapObject) result.getProperty(i);
                    respMessage = soap.getProperty("reason").toString();
                    respCode = soap.getProperty("status").toString();
                }
            }
        } catch (Exception e) {
            // A cast or missing-property error replaces only the message; a respCode already read
            // from an earlier child is kept and still decides the branch.
            e.printStackTrace();
            respMessage = "Network Error.Please try later.";
        } finally {
            // Placed in finally so the dialog is always dismissed and one outcome is shown, even
            // after an exception.
            fragment.progressDialog.dismiss();
            if (respCode.equals("100")) {
                Intent spinnerIntent = new Intent(fragment.getActivity(),
                        MEO_School_Spinner.class);
                spinnerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                fragment.startActivity(spinnerIntent);
                fragment.getActivity().setResult(Activity.RESULT_FIRST_USER);
                fragment.getActivity().finish();
            } else {
                LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_layout,
                        (ViewGroup) fragment.getView().findViewById(R.id.custom_toast_layout_id));
                TextView text = (TextView) layout.findViewById(R.id.success);
                ImageView imageView = (ImageView) layout.findViewById(R.id.imageView1);
                imageView.setImageResource(R.mipmap.exclamation);
                text.setText(respMessage);
                Toast toast = new Toast(fragment.getActivity());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();
                // Only the password is cleared after a failure; the username stays for the retry.
                fragment.passwordInput.getText().clear();
            }

        }
    }
}
