/*
 * Sends a school's dry-ration distribution and enrollment counts to the SOAP service on a
 * background thread and reports the outcome in a toast. The task keeps no state of its own. It
 * reads every request value from the Dry_Ration screen it is given and writes the response,
 * message and reason back into that screen's fields. onPreExecute shows a blocking progress
 * dialog, and doInBackground stores the reply in soapResponse. onPostExecute then reads status and
 * reason from it, shows the toast, clears the inputs and calls the screen's back handling. The
 * screen's department must be non-null before execute, because its length is read first.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Color;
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

class DryRationTask extends AsyncTask<String, Void, SoapObject> {

    final Dry_Ration ration;

    DryRationTask(Dry_Ration context) {
        ration = context;
    }

    @Override
    protected SoapObject doInBackground(String... params) {
        try {
            // Only a department longer than five characters is cut, and only its first five are
            // kept, e.g. "1234567" becomes "12345". Shorter ones, such as "NA", are sent as they are.
            if(ration.department.length()>5)
            {
                ration.department=ration.department.substring(0,5);
            }
            System.out.println("new_dept====="+ ration.department);
            System.out.println("st_spell_code========"+ ration.spellCode);
            // The arguments are positional and must match the service's order. The phase id is
            // sent as its decimal string.
            ration.soapResponse = MdmSoapClient.pushDryRation(
                    ration.schoolId,
                    ration.password,
                    ration.commodityCode,
                    ration.distributedOneToFiveValue,
                    ration.distributedSixToEightValue,
                    ration.distributedNineToTenValue,
                    ration.enrollOneToFiveValue,
                    ration.enrollSixToEightValue,
                    ration.enrollNineToTenValue,
                    String.valueOf(ration.phaseId),
                    "2020",
                    ration.enrollElevenToTwelveValue,
                    ration.distributedElevenToTwelveValue,
                    ration.department,
                    ration.spellCode);
        } catch (Exception cause) {
            cause.printStackTrace();
            // A failed call is recorded as a null response, so the check below returns null and
            // onPostExecute shows the network-error message.
            ration.soapResponse = null;
        }
        if (ration.soapResponse != null) {
            return ration.soapResponse;
        }
        ration.progressDialog.dismiss();
        return null;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A new dialog is built for each run and stored on the screen so both callbacks reach the
        // same instance. setCancelable(false) stops the user from dismissing it during the call.
        ration.progressDialog=new ProgressDialog(ration);
        ration.progressDialog.setMessage("Processing Data..."); // Setting Message
        ration.progressDialog.setCancelable(false);
        ration.progressDialog.setTitle("Please Wait");
        ration.progressDialog.show(); // Display Progress Dialog
    }


    @Override
    protected void onPostExecute(SoapObject result) {
        super.onPostExecute(result);
        try {
            // Each top-level property is expected to be a nested SoapObject holding status and
            // reason. When there are several, each pass overwrites message and reason, so the last
            // entry's values are the ones shown.
            if (result != null && ration.soapResponse != null) {
                for (int i = 0; i < ration.soapResponse.getPropertyCount(); i++) {
                    SoapObject response = (SoapObject) ration.soapResponse.getProperty(i);
                    System.out.println("**getProperty: " + result.getProperty(i));
                    ration.message = response.getProperty("status").toString();
                    ration.reason = response.getProperty("reason").toString();
                    System.out.println("messag=====" + ration.message);
                }
            } else {
                ration.message = "Network Error.Please try later.";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading the reply, such as a property that cannot be cast to
            // SoapObject, falls back to the network-error text.
            ration.message = "Network Error.Please try later.";
        }
        finally {
            // Runs whether or not reading the reply failed, so the dialog is dismissed and the
            // toast is built on both paths.
            ration.progressDialog.dismiss();
            LayoutInflater inflater = ration.getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_layout,
                    (ViewGroup) ration.findViewById(R.id.custom_toast_layout_id));
            TextView text = (TextView) layout.findViewById(R.id.success);
            ImageView icon_img = (ImageView) layout.findViewById(R.id.imageView1);
            // The icon is chosen from reason, not message. A reason containing "100" gets the
            // success icon. Anything else gets the error icon and a tinted background.
            if (ration.reason.contains("100")) {
                icon_img.setImageResource(R.mipmap.success);
            } else {
                icon_img.setImageResource(R.mipmap.wrong);
                layout.setBackgroundColor(Color.parseColor("#00BFA5"));
            }
            text.setText(ration.message);
            Toast toast = new Toast(ration.getApplicationContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
            // Clears the three distributed inputs before the screen is closed below.
            ration.distributedOneToFive.getText().clear();
            ration.distributedSixToEight.getText().clear();
            ration.distributedNineToTen.getText().clear();
            // The screen's back handling runs after the toast, so the user leaves the form after
            // each submission.
            ration.onBackPressed();
        }
    }
}
