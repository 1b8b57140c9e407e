/*
 * Submits the school's oil receipt over SOAP and reports the outcome in a custom toast before
 * leaving the ReceiveStock screen. onPreExecute shows a blocking progress dialog, and
 * doInBackground sends netAllotted as computed by AllottedTextWatcher. onPostExecute reads reason
 * and status from the reply. Its finally block dismisses the dialog, picks an icon and colour from
 * the status, shows reasonText and calls onBackPressed.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Color;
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

class ReceiveStockTask extends AsyncTask<String, Void, SoapObject> {

    final ReceiveStock receiveStock;

    ReceiveStockTask(ReceiveStock stock) {
        this.receiveStock = stock;

    }

    @Override
    protected SoapObject doInBackground(String... urls) {

        SoapObject result = null;

        try {

            // Only the seventh argument carries a value from the screen; every other numeric
            // argument is passed as 0.
            this.receiveStock.soapResult = MdmSoapClient.setCommodityReceipt(this.receiveStock.schoolId,
                    this.receiveStock.password, 0, 0, 0, 0, this.receiveStock.netAllotted, 0);

            System.out.println("response is===" + this.receiveStock.soapResult);

        } catch (Exception e) {

            e.printStackTrace();
            this.receiveStock.soapResult = null;

        }

        if (this.receiveStock.soapResult != null) {

            result = this.receiveStock.soapResult;

        }

        return result;

    }

    @Override
    protected void onPostExecute(SoapObject result) {

        super.onPostExecute(result);

        String msgCode = "";

        try {

            if (result != null) {

                System.out.println("getPropertyCount " + this.receiveStock.soapResult.getPropertyCount());

                // A reply with at most one property is treated as a rejection and shown as
                // "Invalid details.Try Again".
                if (result.getPropertyCount() > 1) {

                    for (int i = 0; i < result.getPropertyCount(); i++) {

                        System.out.println("**getProperty: " + result.getProperty(i));
                        // Each pass reads the same two named properties. If either is missing, the
                        // read throws into the catch, which sets the network-error text and leaves
                        // msgCode empty.
                        this.receiveStock.reasonText = result.getProperty("reason").toString();
                        msgCode = result.getProperty("status").toString();

                    }

                } else {

                    this.receiveStock.reasonText = "Invalid details.Try Again";

                }

            } else {

                this.receiveStock.reasonText = "Network Error.Please try later.";

            }

            System.out.println(this.receiveStock.reasonText);

        } catch (Exception e) {

            e.printStackTrace();

            this.receiveStock.reasonText = "Network Error.Please try later.";

        } finally {

            // This runs after success or failure alike, so the dialog is always dismissed and the
            // screen is left through onBackPressed.
            this.receiveStock.progressDialog.dismiss();
            View layout = this.receiveStock.getLayoutInflater().inflate(R.layout.custom_layout, (ViewGroup) this.receiveStock.findViewById(R.id.custom_toast_layout_id));
            TextView text = (TextView) layout.findViewById(R.id.success);
            ImageView image = (ImageView) layout.findViewById(R.id.imageView1);

            // msgCode stays "" unless the reply was parsed, so network errors and short replies
            // fall through to the wrong icon on pink. A code containing "112" is checked first and
            // gets the exclamation icon on blue, while "100" gets the success icon on the layout's
            // own background.
            if (msgCode.contains("112")) {

                image.setImageResource(R.mipmap.exclamation);
                layout.setBackgroundColor(Color.parseColor("#3F51B5"));

            } else if (msgCode.contains("100")) {

                image.setImageResource(R.mipmap.success);

            } else {

                image.setImageResource(R.mipmap.wrong);
                layout.setBackgroundColor(Color.parseColor("#EC407A"));

            }

            text.setText(this.receiveStock.reasonText);

            Toast toast = new Toast(this.receiveStock.getApplicationContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();

            this.receiveStock.onBackPressed();

        }

    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onPreExecute() {

        super.onPreExecute();

        this.receiveStock.progressDialog = new ProgressDialog(this.receiveStock);
        this.receiveStock.progressDialog.setMessage("Processing Data...");
        this.receiveStock.progressDialog.setCancelable(false);
        this.receiveStock.progressDialog.setTitle("Please Wait");
        this.receiveStock.progressDialog.show();

    }

}
