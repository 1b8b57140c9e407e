/*
 * Loads a school's rice and dal stock figures over SOAP and writes them into the commodity
 * report's text views. fetchRiceReport runs on the worker thread and stores the reply in the
 * activity's soapResponse field. showRiceReport runs on the UI thread and parses the reply into
 * local strings. The view updates sit in a finally block, so they happen after a good reply, a
 * null reply and a parse failure alike, with "Not Available" shown for the last two. The progress
 * dialog created in onPreExecute is dismissed there too.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import mdm.soap.MdmSoapClient;

import org.ksoap2.serialization.SoapObject;

class RiceReportTask extends AsyncTask<String, Void, SoapObject> {
    final Commodity_Report_New activity;
    protected SoapObject fetchRiceReport(String... params) {
        try {
            // When schoolId is null no request is made, and the activity's current soapResponse is
            // returned. Any exception from the call yields null.
            if (this.activity.schoolId != null) this.activity.soapResponse = MdmSoapClient.getSchoolStock(this.activity.schoolId, activity.password);
        } catch (final Exception e) {
            this.activity.soapResponse = null;
        }
        return this.activity.soapResponse;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setMessage("Processing Data...");
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.setTitle("Please Wait");
        this.activity.progressDialog.show();
    }
    RiceReportTask(Commodity_Report_New activity){
        this.activity = activity;
    }

    protected void showRiceReport(SoapObject soapResponse) {
        super.onPostExecute(soapResponse);
        // Set by a null reply, by any child whose status is not 100, or by an exception, and never
        // cleared. A single non-100 child therefore switches the whole display to Not Available.
        boolean stockNotAvailable = false;

        String allotted = "";
        String received = "";
        String consumed = "";
        String leftover = "";
        String dalAllotted = "";
        String dalReceived = "";
        double consumedPercentage = 0D;

        try {
            if (soapResponse != null) {
                // Each good child overwrites the strings, so the last child with status 100
                // supplies the figures. An empty reply leaves them as empty strings and the
                // percentage at 0.
                for (int i = 0; i < soapResponse.getPropertyCount(); i++) {
                    SoapObject myAppsChildObject = (SoapObject) soapResponse.getProperty(i);
                    if (!myAppsChildObject.getProperty("status").toString().equalsIgnoreCase("100")) {
                        stockNotAvailable = true;
                        continue;
                    }
                    allotted = myAppsChildObject.getProperty("ricealloted").toString();
                    received = myAppsChildObject.getProperty("ricereceived").toString();
                    leftover = myAppsChildObject.getProperty("riceleftover").toString();
                    consumed = myAppsChildObject.getProperty("riceconsumed").toString();
                    // the dal figures go to the dal panel
                    dalAllotted = myAppsChildObject.getProperty("dalalloted").toString();
                    dalReceived = myAppsChildObject.getProperty("dalreceived").toString();
                    // A zero or negative received amount zeroes all three figures. The division
                    // below is then 0.0/0.0, a NaN that is turned into 0 further down.
                    if (Double.valueOf(received) <= 0D) {
                        received = "0.0";
                        leftover = "0.0";
                        consumed = "0.0";
                    }
                    // For received 200 and consumed 50 this gives 25.0. A non-numeric figure
                    // throws NumberFormatException into the catch.
                    consumedPercentage = 100D * (Double.valueOf(consumed) / Double.valueOf(received));
                }
            } else stockNotAvailable = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            stockNotAvailable = true;
        } finally {
            activity.progressDialog.dismiss();
            if (stockNotAvailable) {
                allotted = "Not Available";
                leftover = "Not Available";
                received = "Not Available";
                consumed = "Not Available";
                dalAllotted = "Not Available";
                dalReceived = "Not Available";
                consumedPercentage = 0D;
            }
            activity.progressDialog.dismiss();
            // Rice figures go to the main panel views, and schoolId is shown on both panels.
            activity.schoolCodeView.setText(activity.schoolId);
            activity.schoolCodeView.setSelected(true);
            activity.allottedView.setText(allotted);
            activity.allottedView.setSelected(true);
            activity.receivedView.setText(received);
            activity.receivedView.setSelected(true);
            activity.consumedView.setText(consumed);
            activity.consumedView.setSelected(true);
            activity.leftoverView.setText(leftover);
            activity.leftoverView.setSelected(true);
            activity.summarySchoolCodeView.setText(activity.schoolId);
            activity.summarySchoolCodeView.setSelected(true);

            activity.summaryAllottedView.setText(dalAllotted);
            activity.summaryAllottedView.setSelected(true);
            activity.summaryReceivedView.setText(dalReceived);
            activity.summaryReceivedView.setSelected(true);
            double stockCoverage = 0D;
            // NaN arises from the zeroed 0.0/0.0 case above.
            if(Double.isNaN(consumedPercentage)){
                consumedPercentage=0D;
            }
            // An infinite ratio is shown as 0; any finite value is shown through the activity's
            // decimalFormat.
            if(Double.isInfinite(consumedPercentage)){
                stockCoverage=0D;
                activity.consumedPercentView.setText(String.valueOf(activity.decimalFormat.format(stockCoverage)));
                activity.consumedPercentView.setSelected(true);
            }
            else {
                stockCoverage=consumedPercentage;
                activity.consumedPercentView.setText(String.valueOf(activity.decimalFormat.format(stockCoverage)));
                activity.consumedPercentView.setSelected(true);
            }
        }
    }

    @Override
    protected SoapObject doInBackground(String... params) {
        return fetchRiceReport(params);
    }

    @Override
    protected void onPostExecute(SoapObject soapResponse) {
        showRiceReport(soapResponse);
    }
}
