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

/**
 * Sends the entry sheet's figures through the SOAP client, then shows the outcome in a custom
 * toast and leaves the sheet.
 */
class SaveEntryTask extends AsyncTask<String, Void, SoapObject> {
    final CBEntrySheet cbEntrySheet;

    SaveEntryTask(CBEntrySheet outerInstance) {
        cbEntrySheet = outerInstance;
    }

    /**
     * Heavy work. Runs on a worker thread, not the UI thread — no UI widgets here.
     * <p/>
     * Returned value is delivered to onPostExecute().
     */
    @Override
    protected SoapObject doInBackground(String... params) {

        try {
            // The month is stored zero-based, so 1 is added: currentMonth 0 is sent as "1". Any
            // null or unparsable number throws and ends in the catch below.
            cbEntrySheet.soapResponse = MdmSoapClient.setMDMRequirement(cbEntrySheet.schoolId, cbEntrySheet.password, String.valueOf(cbEntrySheet.currentMonth + 1), cbEntrySheet.currentYear, (double) CBEntrySheet.roundHalfEven(Double.parseDouble(cbEntrySheet.cbQty)), Integer.parseInt(cbEntrySheet.enrollGrade1to5), Integer.parseInt(cbEntrySheet.enrollGrade6to8), Integer.parseInt(cbEntrySheet.enrollGrade9to10), Integer.parseInt(cbEntrySheet.enrollGrade11to12), (double) CBEntrySheet.roundHalfEven(Double.parseDouble(cbEntrySheet.require1to5)), (double) CBEntrySheet.roundHalfEven(Double.parseDouble(cbEntrySheet.require6to8)), (double) CBEntrySheet.roundHalfEven(Double.parseDouble(cbEntrySheet.require9to10)), 0.0, (double) CBEntrySheet.roundHalfEven(Double.parseDouble(cbEntrySheet.shownTotal)));
        } catch (Exception e) {

            e.printStackTrace();
            // A failed call leaves soapResponse null, and onPostExecute then shows the network
            // error message.
            cbEntrySheet.soapResponse = null;
        }

        if (cbEntrySheet.soapResponse != null) {
            return cbEntrySheet.soapResponse;
        } else {
            return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    /**
     * Runs on the UI thread before doInBackground().
     */
    protected void onPreExecute() {
        super.onPreExecute();

        // Display progress dialog while processing

        cbEntrySheet.progressDialog = new ProgressDialog(cbEntrySheet);
        cbEntrySheet.progressDialog.setMessage("Processing Data...");
        // Cannot be cancelled, so the user stays on the sheet until the call returns. It is
        // dismissed in onPostExecute's finally block.
        cbEntrySheet.progressDialog.setCancelable(false);
        cbEntrySheet.progressDialog.setTitle("Please Wait");
        cbEntrySheet.progressDialog.show();
    }

    @Override
    /*
      Displaying the result toast message...
     */
    protected void onPostExecute(SoapObject result) {
        super.onPostExecute(result);

        String toast_msg = "";
        String status = "";

        try {
            // Verify the data passed back from doInBackground()

            if (result == null) {
                toast_msg = "Network Error.Please try later.";
            } else if (result.getPropertyCount() > 1) {
                for (int i = 0; i < result.getPropertyCount(); i++) {
                    // The "status" text becomes the message. The "reason" value is what decides
                    // the success image below.
                    toast_msg = result.getProperty("status").toString();
                    status = result.getProperty("reason").toString();
                }
            } else {
                toast_msg = "Invalid details.Try Again";
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast_msg = "Network Error.Please try later.";
        } finally {
            // This runs in finally, so the dialog closes and the toast shows on every path,
            // including exceptions.
            cbEntrySheet.progressDialog.dismiss();

            // get the custom_layout.xml file
            LayoutInflater inflater = cbEntrySheet.getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_layout, (ViewGroup) cbEntrySheet.findViewById(R.id.custom_toast_layout_id));//find the view of the custom toast layout whose id is custom_toast_layout

            //creating textview objects
            TextView text = (TextView) layout.findViewById(R.id.success);
            ImageView img = (ImageView) layout.findViewById(R.id.imageView1);
            // Only "100" counts as success. A null result or an exception leaves status empty, so
            // the error image shows.
            if (status.equals("100")) {
                // set the imageview to success image.
                img.setImageResource(R.mipmap.success);
            } else {
                // set the imageview to error image;
                img.setImageResource(R.mipmap.exclamation);
                // Only the error path changes the background. The layout is inflated fresh each
                // time, so nothing carries over.
                layout.setBackgroundColor(Color.parseColor("#3F51B5"));
            }
            // Set the TextView text to toast message
            text.setText(toast_msg);

            // create a Toast Object and specify the duration and the result
            Toast toast = new Toast(cbEntrySheet.getApplicationContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();

            //Reset values
            cbEntrySheet.closingBalanceView.getText().clear();
            cbEntrySheet.onBackPressed();

        }
    }
}
