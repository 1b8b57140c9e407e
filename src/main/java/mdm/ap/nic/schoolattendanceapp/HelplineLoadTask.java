/*
 * Loads the helpline number on a background thread and shows it on the help screen. onPreExecute
 * puts up a non-cancelable progress dialog on the activity. doInBackground hands off to
 * fetchHelpLine for the SOAP call, and onPostExecute passes the reply to showHelpLine, which reads
 * the number, closes the dialog and fills helplineView. The reply is also kept in the activity's
 * soapResponse field, which holds null after a failed call.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import mdm.soap.MdmSoapClient;

import org.ksoap2.serialization.SoapObject;

/**
 * Fetches the helpline number over SOAP in the background and writes it into helplineView.
 */
class HelplineLoadTask extends AsyncTask {

    final HelpActivity activity;

    HelplineLoadTask(HelpActivity helpactivity) {
        super();
        activity = helpactivity;
    }

    /**
     * Returns null when the call throws or answers null. The caller then keeps its default text.
     */
    protected SoapObject fetchHelpLine(String as[]) {
        SoapObject obj = null;
        try {
            // The reply is written to the activity's field rather than a local, so the catch below
            // must reset that field to null for the return value to signal failure.
            activity.soapResponse = MdmSoapClient.getHelpLineNo();
        } catch (Exception exception) {
            exception.printStackTrace();
            activity.soapResponse = null;
        }
        if (activity.soapResponse != null)
            obj = activity.soapResponse;
        return obj;
    }

    protected void showHelpLine(SoapObject soapobject) {
        // Default text kept when the response is null or any property lookup fails.
        String message = "040-55500000/000";
        String status = "";

        super.onPostExecute(soapobject);
        try {
            if (soapobject != null) {
                // Each child must be a SoapObject with "helplineno" and "status". The last child
                // wins. Any failure throws and restores the default.
                for (int i = 0; i < soapobject.getPropertyCount(); i++) {

                    SoapObject child = (SoapObject)soapobject.getProperty(i);

                    System.out.println("**getProperty: "+soapobject.getProperty(i));

                    message = child.getProperty("helplineno").toString();
                    // status is only printed below; it plays no part in which text ends up on
                    // screen.
                    status = child.getProperty("status").toString();

                }
                System.out.println("**status: "+status+"---reason--"+message);

            }
        } catch (Exception exception) {
            exception.printStackTrace();
            message = "040-55500000/000";

        } finally {

            // The finally block always dismisses the dialog and sets the text, including on the
            // error path.
            activity.progressDialog.dismiss();
            // If the dialog was never created in onPreExecute, this dismiss would throw before the
            // text is set.
            activity.helplineView.setText(message);
        }
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        // fetchHelpLine ignores the array, but this cast still requires execute to have been given
        // a String[]; an array built from no arguments would be an Object[] and fail.
        return fetchHelpLine((String[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        // A null result passes the cast and is treated by showHelpLine as a failed call.
        showHelpLine((SoapObject) obj);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog lives on the activity because showHelpLine dismisses it through that field,
        // so it has to exist before the post-execute step runs.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Processing Data...");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setTitle("Please Wait");
        activity.progressDialog.show();
    }
}
