/*
 * Sends the feedback held in SuccessActivty fields through MdmSoapClient.setMDMFeedback on a
 * background thread and shows the reply's status text in successView. onPreExecute shows a
 * progress dialog that cannot be cancelled. doInBackground then calls fetchSoap, and onPostExecute
 * hands the reply to handleResult, which picks the status and dismisses the dialog. Any failure in
 * either step ends as a fixed message in successView rather than an exception.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.ksoap2.serialization.SoapObject;

import mdm.soap.MdmSoapClient;

class SuccessSubmitTask extends AsyncTask {
    final SuccessActivty activity;
    SuccessSubmitTask(SuccessActivty activty){
        super();
        activity=activty;
    }
    /**
     * Runs on the background thread. The reply is both stored in activity.soapResult and returned.
     * A thrown exception and a null reply both yield null, which handleResult shows as the network
     * error.
     */
    protected SoapObject fetchSoap(String... params) {
        try {
            activity.soapResult = MdmSoapClient.setMDMFeedback(activity.schoolId
                    , String.valueOf("SERVICE_PASSWORD_PLACEHOLDER"), activity.attendedValue,activity.enrolledValue,activity.availedValue, activity.menuValue,activity.eggQualityValue,activity.eggWeightValue
                    ,activity.hygieneValue,activity.servingValue,activity.stockValue,activity.mdmQualityValue,activity.longitude,activity.latitude,activity.menuOil,activity.menuDal,activity.oilQuality,activity.dalQuality,
                    activity.menuNapkins,activity.napkinStatus,activity.toiletValue,activity.kitchenValue,activity.agencyValue,activity.waterValue,activity.agencyValue,activity.sanitationValue,
                    activity.officerValue,activity.contactValue,activity.userId,activity.opinionValue,activity.remarkText,activity.image1Encoded,activity.image2Encoded
                    );
            if (activity.soapResult != null) {
                return activity.soapResult;
            }

            activity.soapResult = null;
        } catch (Exception e) {
            e.printStackTrace();
             activity.soapResult = null;
        }
        return  activity.soapResult;
    }
    protected void handleResult(SoapObject result) {
        super.onPostExecute(result);
        try {
            if (result != null) {
                SoapObject item = null;

                int i;
                // Only the last property survives this loop: with three child objects, the third
                // one's status is read. A property that is not a SoapObject makes the cast throw,
                // which ends in the catch below.
                for (i = 0; i < result.getPropertyCount(); ++i) {
                    item = (SoapObject) result.getProperty(i);
                }

                // A reply with no properties leaves item null and gives the invalid-details text.
                if (item != null && item.getPropertyCount() > 0) {
                     activity.statusText = item.getProperty("status").toString();
                } else {
                     activity.statusText = "Invalid details.Try Again";
                }
            } else {
                 activity.statusText = "Network Error.Please try later.";
            }
        } catch (Exception e) {
            e.printStackTrace();
             activity.statusText = "Network Error.Please try later.";
        } finally {
             // This runs on every path, so the progress dialog from onPreExecute is always closed
             // and statusText is always shown.
             activity.progressDialog.dismiss();
             activity.successView.setText( activity.statusText);
        }

    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchSoap((String[])objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((SoapObject)o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
         // A new dialog is made on each run and stored on the activity so that handleResult can
         // dismiss it. setCancelable(false) stops the user from closing it while the call is in
         // progress.
         activity.progressDialog = new ProgressDialog( activity);
         activity.progressDialog.setMessage("Processing Data...");
         activity.progressDialog.setCancelable(false);
         activity.progressDialog.setTitle("Please Wait");
         activity.progressDialog.show();
    }
}
