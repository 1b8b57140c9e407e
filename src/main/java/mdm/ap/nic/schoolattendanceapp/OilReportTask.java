/*
 * Loads a school's oil report over SOAP and shows the received quantity on the commodity report
 * screen. fetchOilReport runs on the worker thread and stores the reply in the activity's shared
 * soapResponse field. showOilReport runs on the UI thread; it fills dateList and receivedList,
 * sets the total view and builds the list adapter. onPreExecute puts up a non-cancelable progress
 * dialog in the activity's progressDialog field, and showOilReport dismisses it on both its normal
 * and error paths.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import mdm.util.AppUtils;
import mdm.soap.MdmSoapClient;

import org.ksoap2.serialization.SoapObject;

public class OilReportTask extends AsyncTask<String, Void, SoapObject> {
    final Commodity_Report_New activity;
    protected SoapObject fetchOilReport(String... params) {
        try {
            // When schoolId is null no request is made, and the activity's current soapResponse is
            // returned unchanged. Any exception from the call yields null.
            if (this.activity.schoolId != null) this.activity.soapResponse = MdmSoapClient.getOilReport(this.activity.schoolId, activity.password);
            if (this.activity.soapResponse == null) {
                this.activity.soapResponse = null;
            }
        } catch (Exception e) {
            this.activity.soapResponse = null;
        }
        return this.activity.soapResponse;
    }
    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setMessage("Processing Data...");
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.setTitle("Please Wait");
        this.activity.progressDialog.show();
    }
    public OilReportTask(Commodity_Report_New activity){
        this.activity = activity;
    }

    protected void showOilReport(SoapObject soapResponse) {
        super.onPostExecute(soapResponse);
        // Fresh lists on each run, so they hold at most the one entry added below.
        activity.dateList = new ArrayList<>();
        activity.receivedList = new ArrayList<>();
        activity.alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        SoapObject myAppsChildObject = null;
        try {
            androidx.appcompat.app.AlertDialog alertDialog;
            if (soapResponse != null) {
                String status_oil = "";
                // Only the last child and its status survive the loop. An empty reply leaves the
                // status empty and so takes the no-data image path.
                for (int i = 0; i < soapResponse.getPropertyCount(); i++) {
                    myAppsChildObject = (SoapObject) soapResponse.getProperty(i);
                    status_oil = myAppsChildObject.getProperty("status").toString();
                }
                if (!status_oil.equals("100")) {
                    activity.oilHorizontalScroll.setVisibility(View.INVISIBLE);
                    activity.noDataImage.setVisibility(View.VISIBLE);
                } else {
                    // With one property or fewer on the last child, no figure is read and the
                    // dialog leads back to Dashboard.
                    if(myAppsChildObject.getPropertyCount()>1) {
                        activity.oilReceived = myAppsChildObject.getProperty("oil_received").toString();
                        // fails for a non-numeric value before anything is added
                        Integer.parseInt(activity.oilReceived);
                        // The date entry is today's device date, not a date taken from the reply.
                        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        //get current date time with Date()
                        Date date = new Date();
                        activity.dateList.add(String.valueOf(dateFormat.format(date)));
                        activity.receivedList.add(activity.oilReceived);
                        // receivedList holds only this run's entry, so the total equals
                        // oil_received; for a value of 12 the view shows 12.
                        int newTotalOil = 0;
                        for (int j = 0; j < activity.receivedList.size(); j++) {
                            newTotalOil = Integer.valueOf(newTotalOil) + Integer.parseInt(activity.receivedList.get(j));
                        }
                        activity.totalOilView.setText(String.valueOf(newTotalOil));
                    }else{
                        alertDialog = activity.alertBuilder.setMessage("No Data Found")
                                .setPositiveButton("OK", new OilNoDataDashboardListener(OilReportTask.this)).create();
                        alertDialog.show();
                    }
                }
            } else {
                alertDialog = activity.alertBuilder.setMessage("No Data Found")
                        .setPositiveButton("OK",new OilMissingDataDashboardListener(OilReportTask.this)).create();
                alertDialog.show();
            }
            activity.progressDialog.dismiss();
        } catch (Exception ne) {
            ne.printStackTrace();
            activity.progressDialog.dismiss();
            activity.alertBuilder.setMessage("No Records Found.")
                    .setPositiveButton("OK", new OilErrorDashboardListener(OilReportTask.this)).create().show();
        }
        // Runs after every outcome. A NullPointerException while building or attaching the adapter
        // becomes a toast instead of a crash.
        try {
            activity.oilReportAdapter = new OilReportAdapter(activity, activity);
            activity.oilList.setAdapter(activity.oilReportAdapter);
            activity.oilReportAdapter.notifyDataSetChanged();
            AppUtils.setListViewHeightBasedOnChildren(activity.oilList);
        } catch (NullPointerException ne) {
            Toast.makeText(activity.getApplicationContext(), "No records found...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected SoapObject doInBackground(String... params) {
        return fetchOilReport(params);
    }

    @Override
    protected void onPostExecute(SoapObject soapResponse) {
        showOilReport(soapResponse);
    }
}
