/*
 * Loads the inspected-school checklist for MEO_Last_Insp_Bad_Report. The background step calls
 * MdmSoapClient.getInspectedSchoolData with the report's schoolCode and apiKey. On the main
 * thread, the children of the reply are scanned for respMessage and respCode. With code "100" the
 * submit button is shown and each item of the last child adds one entry to the report's parallel
 * lists; any other code shows an error dialog instead. The lists are then bound to the report's
 * list view through ReportListAdapter.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import mdm.soap.MdmSoapClient;
import mdm.util.AppUtils;

import org.ksoap2.serialization.SoapObject;

public class BadReportLoadTask extends AsyncTask<String, SoapObject, SoapObject> {

    /**
     * Every input, output and widget the task touches is a field of this report activity.
     */
    final MEO_Last_Insp_Bad_Report report;

    public BadReportLoadTask(MEO_Last_Insp_Bad_Report reportVar) {
        this.report = reportVar;
    }

    @Override
    protected SoapObject doInBackground(String... urls) {
        report.soapResponse = MdmSoapClient.getInspectedSchoolData(
                report.schoolCode, report.apiKey);
        System.out.println("response===" + report.soapResponse);
        // A null reply is returned as null and becomes the network-error dialog in onPostExecute.
        if (report.soapResponse != null) {
            return report.soapResponse;

        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        // Created before any result, because the null-reply path and the exception path both show
        // their dialogs through it.
        report.dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(
                report);
        report.progressDialog = new ProgressDialog(report);
        report.progressDialog.setMessage("Processing Data...");
        report.progressDialog.setCancelable(false);
        report.progressDialog.setTitle("Please Wait");
        report.progressDialog.show();
    }

    @Override
    protected void onPostExecute(SoapObject result) {

        super.onPostExecute(result);

        // Lists are replaced on every run, so a reload starts empty even when the reply fails.
        report.unusedList = new ArrayList<String>();
        report.itemList = new ArrayList<String>();
        report.subcategoryNameList = new ArrayList<String>();
        report.rectificationList = new ArrayList<String>();
        report.subcategoryList = new ArrayList<String>();
        report.categoryList = new ArrayList<String>();
        report.statusList = new ArrayList<String>();

        try {
            if (result != null) {
                SoapObject soap = null;
                // soap keeps only the last child after this loop, and that child's items are read
                // below; respMessage and respCode may come from any child, with a later one
                // winning.
                for (int i = 0; i < result.getPropertyCount(); i++) {
                    soap = (SoapObject) result.getProperty(i);
                    if (soap.hasProperty("respMessage")) {
                        report.respMessage = soap.getProperty("respMessage")
                                .toString();
                    }
                    if (soap.hasProperty("respCode")) {
                        report.respCode = soap.getProperty("respCode")
                                .toString();
                    }
                }
                if (report.respCode.equalsIgnoreCase("100")) {
                    report.submitButton.setVisibility(View.VISIBLE);
                    // The last two properties of the response are the message and code
                    for (int j = 0; j < soap.getPropertyCount() - 2; j++) {
                        // Example: a last child with five properties gives three items, at indices
                        // 0 to 2. An item that is not a SoapObject throws ClassCastException, the
                        // catch shows the timeout dialog, and the entries added before it stay.
                        SoapObject finalsoap = (SoapObject) soap.getProperty(j);
                        report.categoryName = finalsoap.getProperty("category")
                                .toString();
                        report.subcategoryName = finalsoap.getProperty("subcategory")
                                .toString();
                        report.categoryCode = finalsoap.getProperty("categorycode")
                                .toString();
                        report.subcategoryCode = finalsoap.getProperty("subcategorycode")
                                .toString();
                        // The six lists filled here stay index-aligned: each item adds exactly one
                        // entry to each, with " " as the blank rectification and status.
                        report.itemList.add(report.categoryName);
                        report.subcategoryNameList.add(report.subcategoryName);
                        report.categoryList.add(report.categoryCode);
                        report.subcategoryList.add(report.subcategoryCode);
                        report.rectificationList.add(" ");
                        report.statusList.add(" ");
                    }
                } else {
                    report.submitButton.setVisibility(View.GONE);
                    // This error dialog uses the platform AlertDialog imported above, while
                    // report.dialogBuilder is the androidx builder.
                    final AlertDialog.Builder errorDialog = new AlertDialog.Builder(
                            report);
                    errorDialog.setTitle("Error");
                    errorDialog.setIcon(R.drawable.stop_sign);
                    errorDialog
                            .setMessage(report.respMessage)
                            .setCancelable(false)
                            .setPositiveButton("Ok",
                                    new RestartSpinnerListener(this));
                    errorDialog.create().show();
                }
                // The progress dialog is closed on every branch: here, in the null-reply branch
                // and in the catch.
                report.progressDialog.dismiss();
            } else {
                report.progressDialog.dismiss();
                report.dialogBuilder
                        .setMessage("Network Error. Please try later.")
                        .setPositiveButton("OK",
                                new NetworkErrorRestartListener(this))
                        .create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            report.progressDialog.dismiss();
            report.dialogBuilder
                    .setMessage("Request timed out.Please try again.")
                    .setPositiveButton("OK",
                            new TimeoutRestartListener(this))
                    .create().show();
        }
        // This block runs after every outcome, errors included, so the list view is always rebound
        // to whatever the lists hold.
        try {
            report.reportAdapter = new ReportListAdapter(report, report);
            report.listView.setAdapter(report.reportAdapter);
            AppUtils.setListViewHeightBasedOnChildren(report.listView);
            report.reportAdapter.notifyDataSetChanged();
        } catch (NullPointerException npe) {
            Toast.makeText(report.getApplicationContext(), "No records found...", Toast.LENGTH_LONG).show();
        }
    }

}
