/*
 * Loads a school's egg receipt report over SOAP and fills the commodity report screen with it.
 * doInBackground delegates to fetchEggReport on a worker thread, and that method stores the reply
 * in the activity's soapResponse field. onPostExecute hands the reply to showEggReport on the UI
 * thread. The task reads and writes many fields of the Commodity_Report_New it holds, including
 * progressDialog, which onPreExecute creates and showEggReport dismisses. Parsed rows land in the
 * activity's lists and total views. A dialog leading back to Dashboard appears for a null reply,
 * an empty row set or a parse error.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import mdm.util.AppUtils;
import mdm.soap.MdmSoapClient;

import org.ksoap2.serialization.SoapObject;

public class EggReportTask extends AsyncTask<String, Void, SoapObject> {
    final Commodity_Report_New activity;
    protected SoapObject fetchEggReport(String... params) {
        try {
            // When schoolId is null no request is made, and whatever soapResponse the activity
            // already holds is returned. Any exception from the call makes the result null.
            if (this.activity.schoolId != null) this.activity.soapResponse = MdmSoapClient.getEggsReceiptReport(this.activity.schoolId, activity.password);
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
        // Not cancelable, so the dialog stays up until showEggReport dismisses it on either its
        // normal path or its error path.
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.setTitle("Please Wait");
        this.activity.progressDialog.show();
    }

    public EggReportTask(Commodity_Report_New activity){
        this.activity = activity;
    }

    protected void showEggReport(SoapObject soapResponse) {
        super.onPostExecute(soapResponse);
        // Each list is replaced with a fresh one, so rows from an earlier run never carry over
        // into this report.
        activity.dateList = new ArrayList<>();
        activity.receivedList = new ArrayList<>();
        activity.consumedList = new ArrayList<>();
        activity.unusedList4 = new ArrayList<>();
        activity.unusedList5 = new ArrayList<>();
        activity.openingBalanceList = new ArrayList<>();
        activity.closingBalanceList = new ArrayList<>();
        activity.alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);

        try {
            androidx.appcompat.app.AlertDialog alertDialog;
            if (soapResponse != null) {
                SoapObject myAppsChildObject = null;
                String status_eggs = "";
                // Only the last child is kept, because both myAppsChildObject and status_eggs are
                // overwritten on each pass. With no children the status stays empty, which counts
                // as a failed status below.
                for (int i = 0; i < soapResponse.getPropertyCount(); i++) {
                    myAppsChildObject = (SoapObject) soapResponse.getProperty(i);
                    status_eggs = myAppsChildObject.getProperty("status").toString();
                }
                if (!status_eggs.equals("100")) {
                    activity.eggsHorizontalScroll.setVisibility(View.INVISIBLE);
                    activity.noDataImage.setVisibility(View.VISIBLE);
                } else {
                    // Rows sit between the first two properties and the last one, so with 6
                    // properties the loop reads indices 2, 3 and 4. A count of 2 or 3 passes this
                    // check but adds no rows.
                    if(myAppsChildObject.getPropertyCount()>1) {
                        for (int i = 2; i < (myAppsChildObject.getPropertyCount() - 1); i++) {
                            SoapObject eggsRow = (SoapObject) myAppsChildObject.getProperty(i);
                            activity.attendanceDate = eggsRow.getProperty("attdate").toString();
                            activity.eggsOpening = eggsRow.getProperty("eggs_ob").toString();
                            activity.eggsClosing = eggsRow.getProperty("eggs_cb").toString();
                            activity.eggsTaken = eggsRow.getProperty("eggs_taken").toString();
                            activity.eggsAllotted = eggsRow.getProperty("eggsalloted").toString();
                            activity.eggsConsumed = eggsRow.getProperty("eggsconsumed").toString();

                            activity.dateList.add(activity.attendanceDate);
                            activity.openingBalanceList.add(activity.eggsOpening);
                            activity.receivedList.add(activity.eggsTaken);
                            activity.consumedList.add(activity.eggsConsumed);
                            activity.closingBalanceList.add(activity.eggsClosing);

                            // Each total is recomputed over all rows added so far, so after the
                            // last row the views show sums for the whole report. For received
                            // values 10, 0 and 5 the shown total is 15. A non-numeric value throws
                            // and lands in the catch below.
                            int eggsReceivedCount = 0;
                            for (int j = 0; j < activity.receivedList.size(); j++) {
                                eggsReceivedCount = Integer.valueOf(eggsReceivedCount) + Integer.parseInt(activity.receivedList.get(j));
                            }
                            activity.totalEggsReceivedView = (TextView) activity.findViewById(R.id.tot_eggs_received);
                            activity.totalEggsReceivedView.setText(String.valueOf(eggsReceivedCount));

                            int eggsConsumedCount = 0;
                            for (int k = 0; k < activity.consumedList.size(); k++) {
                                eggsConsumedCount = Integer.valueOf(eggsConsumedCount) + Integer.parseInt(activity.consumedList.get(k));
                            }
                            activity.totalEggsConsumedView = (TextView) activity.findViewById(R.id.tot_eggs_consumed);
                            activity.totalEggsConsumedView.setText(String.valueOf(eggsConsumedCount));

                            int eggsClosingCount = 0;
                            for (int l = 0; l < activity.closingBalanceList.size(); l++) {
                                eggsClosingCount = Integer.valueOf(eggsClosingCount) + Integer.parseInt(activity.closingBalanceList.get(l));
                            }
                            activity.totalEggsClosingView = (TextView) activity.findViewById(R.id.tot_eggs_cb);
                            activity.totalEggsClosingView.setText(String.valueOf(eggsClosingCount));

                            int eggsOpeningCount = 0;
                            for (int m = 0; m < activity.openingBalanceList.size(); m++) {
                                eggsOpeningCount = Integer.valueOf(eggsOpeningCount) + Integer.parseInt(activity.openingBalanceList.get(m));
                            }
                            activity.totalEggsOpeningView = (TextView) activity.findViewById(R.id.tot_eggs_ob);
                            activity.totalEggsOpeningView.setText(String.valueOf(eggsOpeningCount));

                        }
                    }else{
                        // Status is 100 but there are no row properties, so the only way on is
                        // back to Dashboard.
                        alertDialog = activity.alertBuilder.setMessage("No Data Found")
                                .setPositiveButton("OK", new EggNoDataDashboardListener(EggReportTask.this)).create();
                        alertDialog.show();
                    }
                }
            } else {
                alertDialog = activity.alertBuilder.setMessage("No Data Found")
                        .setPositiveButton("OK", new EggMissingDataDashboardListener(EggReportTask.this)).create();
                alertDialog.show();
            }

            activity.progressDialog.dismiss();

        } catch (Exception ex) {
            ex.printStackTrace();
            activity.progressDialog.dismiss();
            activity.alertBuilder.setMessage("No Records Found.")
                    .setPositiveButton("OK", new EggErrorDashboardListener(EggReportTask.this)).create().show();
        }
        // Runs after every outcome, so the list adapter is rebuilt even while a dialog is showing.
        // A NullPointerException while building or attaching the adapter becomes a toast instead
        // of a crash.
        try {
            activity.eggsReportAdapter = new EggReportAdapter(activity, activity);
            activity.eggsList.setAdapter(activity.eggsReportAdapter);
            activity.eggsReportAdapter.notifyDataSetChanged();
            AppUtils.setListViewHeightBasedOnChildren(activity.eggsList);
        } catch (NullPointerException ne) {
            Toast.makeText(activity.getApplicationContext(), "No records found...", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected SoapObject doInBackground(String... params) {
        return fetchEggReport(params);
    }

    @Override
    protected void onPostExecute(SoapObject soapResponse) {
        showEggReport(soapResponse);
    }
}
