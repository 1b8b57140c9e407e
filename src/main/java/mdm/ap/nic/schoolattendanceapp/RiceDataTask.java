/*
 * Fetches a school's rice stock from the SOAP service on a background thread and shows it on the
 * SchoolStock activity. The activity supplies schoolId and password and receives the response in
 * its soapResult field. onPreExecute shows a blocking progress dialog on the UI thread, and
 * doInBackground calls MdmSoapClient.getSchoolStock. onPostExecute then parses the entries, fills
 * the allotted, received, consumed, balance and percentage views, and dismisses the dialog. Any
 * failure leaves the quantities showing "Not Available".
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import org.ksoap2.serialization.SoapObject;

import mdm.soap.MdmSoapClient;

class RiceDataTask extends AsyncTask<String, Void, SoapObject> {
    /**
     * Activity that supplies the request inputs and owns the dialog, the views and the soapResult
     * field this task writes.
     */
    final SchoolStock schoolStock;

    RiceDataTask(SchoolStock schoolStock) {
        this.schoolStock = schoolStock;
    }

    @Override
    protected SoapObject doInBackground(String... params) {
        try {
            // With no schoolId no request is made, and soapResult keeps whatever value it already
            // held.
            if (schoolStock.schoolId != null) {
                schoolStock.soapResult = MdmSoapClient.getSchoolStock(schoolStock.schoolId,schoolStock.password);
            }
        } catch (Exception e) {
            // A network or parsing failure becomes a null result, which onPostExecute treats as
            // missing data.
            schoolStock.soapResult = null;
        }

        return (schoolStock.soapResult != null)?schoolStock.soapResult:null;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onPreExecute() {
        super.onPreExecute();
        // Showing progress dialog before sending the request
        schoolStock.progressDialog = new ProgressDialog(schoolStock);
        schoolStock.progressDialog.setMessage("Processing Data...");
        // Not cancelable, so the user waits until onPostExecute dismisses it in its finally block.
        schoolStock.progressDialog.setCancelable(false);
        schoolStock.progressDialog.setTitle("Please Wait");
        schoolStock.progressDialog.show();
    }

    @Override
    protected void onPostExecute(SoapObject soapObject) {
        super.onPostExecute(soapObject);
        String ricealloted = "";
        String ricereceived = "";
        String riceleftover ="";


        String riceConsumed ="";
        double per = 0.0;
        double percentage = 0.0;
        // Counts entries without status 100, a missing response or a failure; any of these shows "Not Available"
        int  flag = 0;

        try {
            if(soapObject!=null ){
                System.out.println("soapObject "+soapObject.toString());

                // Each property is expected to be a nested SoapObject; any other type throws
                // ClassCastException, which the catch counts as a failure.
                for(int i = 0; i <soapObject.getPropertyCount(); i++){
                    SoapObject   soapObj = (SoapObject)soapObject.getProperty(i);

                    if(soapObj.getProperty("status").toString().equalsIgnoreCase("100")){

                        System.out.println("**Property: " + soapObject.getProperty(i).toString());

                        ricealloted = soapObj.getProperty("ricealloted").toString();
                        ricereceived = soapObj.getProperty("ricereceived").toString();
                        riceleftover = soapObj.getProperty("riceleftover").toString();
                        riceConsumed = soapObj.getProperty("riceconsumed").toString();
                        // A non-numeric received value throws NumberFormatException here and ends
                        // in the Not Available branch.
                        double received = Double.valueOf(ricereceived);


                        // When nothing was received, received and consumed both become "0.0", so
                        // the division below gives 0/0 = NaN, which is later shown as 0.
                        if (received <= 0.0) {

                            ricereceived = "0.0";
                            riceleftover = "0.0";
                            ricereceived = "0.0";
                            riceConsumed = "0.0";
                        }

                        // Consumed as a percentage of received: 50 consumed of 200 received gives
                        // 25.0. With several status 100 entries, only the last entry's figures are
                        // kept.
                        per =  (Double.valueOf(riceConsumed)/Double.valueOf(ricereceived))*100;
                    }else{
                        flag++;
                    }

                }
            }else {
                flag++;
            }
        }catch (Exception e) {
            e.printStackTrace();
            flag++;
        }finally {
            // A single failed or non-100 entry replaces all four quantities, including those
            // parsed from good entries, and zeroes the percentage.
            if(flag > 0){
                ricealloted = "Not Available";
                ricereceived = "Not Available";
                riceleftover = "Not Available";

                riceConsumed = "Not Available";
                per =0.0;

            }
            schoolStock.progressDialog.dismiss();

            schoolStock.progressDialog.dismiss();

            schoolStock.schoolIdView.setText(schoolStock.schoolName);
            schoolStock.schoolIdView.setSelected(true);




            schoolStock.allottedView.setText(ricealloted);
            schoolStock.allottedView.setSelected(true);
            schoolStock.receivedView.setText(ricereceived);
            schoolStock.receivedView.setSelected(true);
            schoolStock.consumedView.setText(riceConsumed);

            schoolStock.consumedView.setSelected(true);
            schoolStock.balanceView.setText(riceleftover);
            schoolStock.balanceView.setSelected(true);

            // The 0/0 case gives NaN, which is displayed as 0 instead of "NaN".
            if(Double.isNaN(per))
            {
                per = 0.0;
            }

            // An infinite ratio falls back to percentage, which this method leaves at 0.0.
            if(Double.isInfinite(per))
            {
                schoolStock.percentageView.setText(String.valueOf(schoolStock.decimalFormat2.format(percentage)));
                schoolStock.percentageView.setSelected(true);
            }else {
                schoolStock.percentageView.setText(String.valueOf(schoolStock.decimalFormat2.format(per)));
                schoolStock.percentageView.setSelected(true);

            }
        }
    }


}
