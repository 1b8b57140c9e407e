/*
 * Submits an egg indent for the EggsIndent screen to the SOAP service on a background thread and
 * shows the result as a toast. doInBackground parses the allotted, consumed and balance counts
 * from the screen's inputs and stores them on the screen. It also stores the reply in
 * soapResponse. onPostExecute reads status and reason from the reply, picks an icon and colour by
 * status, and then calls the screen's back handling. A progress dialog created in onPreExecute
 * blocks the screen in between.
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

class EggsSubmitTask extends AsyncTask<String, Void, SoapObject> {

    /**
     * The screen that owns the inputs, progress dialog and reply fields this task reads and
     * writes.
     */
    final EggsIndent activity;

    EggsSubmitTask(EggsIndent context) {
        activity = context;
    }

    @Override
    protected SoapObject doInBackground(String... params) {
        try {

            // parseInt throws on an empty or non-numeric input, such as a blank allotted box. That
            // lands in the catch with a null response and ends in the network-error message.
            activity.eggCount = Integer.parseInt(activity.allottedInput.getText().toString());
            activity.consumedEggs = Integer.parseInt(activity.eggsConsumedView.getText().toString());
            activity.closingBalance=Integer.parseInt((activity.eggsBalanceView.getText().toString()));
            System.out.println("st_to_be_rec_now====="+ activity.toBeReceivedValue);

            // The arguments are positional. toBeReceivedValue must be an integer string, or the call is
            // skipped through the catch.
            activity.soapResponse = MdmSoapClient.setEggsIndentNew(
                    activity.schoolId,
                    activity.selectedSupplierId,
                    activity.password,
                    activity.closingBalance,
                    activity.eggCount,
                    activity.consumedEggs,
                    Integer.valueOf(activity.toBeReceivedValue));

            System.out.println("response is===" + String.valueOf(activity.soapResponse));

        } catch (Exception cause) {
            cause.printStackTrace();
            activity.soapResponse = null;
        }

        if (activity.soapResponse != null) {
            return activity.soapResponse;
        } else {
            return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Processing Data..."); // Setting Message
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setTitle("Please Wait");
        activity.progressDialog.show(); // Display Progress Dialog
    }


    @Override
    protected void onPostExecute(SoapObject result) {
        super.onPostExecute(result);
        // Status stays empty unless the reply has more than one property, so in every other case
        // the error icon is used.
        String messag = "";
        try {
            if (result != null) {

                System.out.println("getPropertyCount " + activity.soapResponse.getPropertyCount());
                // A reply with one property or fewer is treated as rejected input. With more,
                // reason and status are read by name from the top level, so every pass of the loop
                // yields the same pair.
                if (result.getPropertyCount() > 1)
                    for (int i = 0; i < result.getPropertyCount(); i++) {

                        System.out.println("**getProperty: " + result.getProperty(i));
                        activity.replyMessage = result.getProperty("reason").toString();
                        messag = result.getProperty("status").toString();
                    } else {
                    activity.replyMessage = "Invalid details.Try Again";
                }

            } else {

                activity.replyMessage = "Network Error.Please try later.";
            }

            System.out.println(activity.replyMessage);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, such as a missing status or reason property, shows the
            // network-error text.
            activity.replyMessage = "Network Error.Please try later.";
        } finally {
            activity.progressDialog.dismiss();

            LayoutInflater inflater = activity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_layout,
                    (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id));

            TextView text = (TextView) layout.findViewById(R.id.success);
            ImageView icon_img = (ImageView) layout.findViewById(R.id.imageView1);

            // The checks run in this order, so a status containing both codes, e.g. "112100", is
            // shown as the warning case. A status of "100" alone gets the success icon.
            if (messag.contains("112")) {
                icon_img.setImageResource(R.mipmap.exclamation);
                layout.setBackgroundColor(Color.parseColor("#3F51B5"));
            } else if (messag.contains("100")) {
                icon_img.setImageResource(R.mipmap.success);
            } else {
                icon_img.setImageResource(R.mipmap.wrong);
                layout.setBackgroundColor(Color.parseColor("#EC407A"));
            }


            // The toast text is the service's reason, or one of the fallback messages set above.
            text.setText(activity.replyMessage);

            Toast toast = new Toast(activity.getApplicationContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
            // The screen is left after every submission, whether it succeeded or not.
            activity.onBackPressed();
        }
    }
}
