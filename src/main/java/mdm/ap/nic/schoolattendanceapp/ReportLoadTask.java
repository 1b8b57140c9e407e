/*
 * Loads the dry-ration report for the activity's school, month and year in the background and
 * fills the report list. onPreExecute shows a non-cancelable progress dialog. doInBackground calls
 * MdmSoapClient.getDryRationReport and keeps the reply in activity.soapResult. onPostExecute
 * unpacks the reply into five parallel lists on the activity and then attaches a new
 * ReportAdapter. Errors go through one of three OK listeners, each of which returns to the input
 * screen and finishes the report.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import mdm.soap.MdmSoapClient;
import mdm.util.AppUtils;
import org.ksoap2.serialization.SoapObject;

class ReportLoadTask extends AsyncTask {

    /**
     * Shared state for the whole task, holding the inputs, progress dialog, reply, parsed lists
     * and views.
     */
    final DryRation_Report activity;

    ReportLoadTask(DryRation_Report activity) {
        super();
        this.activity=activity;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return  fetchReport((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showReport((SoapObject) result);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onPreExecute() {
        super.onPreExecute();
        // Shows Progress Bar Dialog and then call doInBackground method
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Processing Data...");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setTitle("Please Wait");
        activity.progressDialog.show();
    }



    protected SoapObject fetchReport(String ... params){
        try {
            // The month number is sent as text, so 4 becomes "4". The arguments passed to execute
            // are not used.
            activity.soapResult = MdmSoapClient.getDryRationReport(activity.schoolId,String.valueOf(activity.monthNo),
                    activity.year, activity.password);

            System.out.println("response====="+String
                    .valueOf(activity.soapResult));
        } catch(Exception ex){
            ex.printStackTrace();
            activity.soapResult = null;
        }
        if(activity.soapResult != null) {
            return activity.soapResult;
        }else {

            // A null reply also dismisses the dialog here, and showReport then takes its
            // network-error branch.
            activity.progressDialog.dismiss();
            return null;
        }

    }

    protected void showReport(SoapObject soapResult){
        super.onPostExecute(soapResult);
        SoapObject resultSoap = soapResult;
        androidx.appcompat.app.AlertDialog dialog = null;


        try {
            // The lists are recreated on every run, so a failed load leaves them empty and the
            // adapter shows no rows.
            activity.entryDateList = new ArrayList<String>();
            activity.eggList = new ArrayList<String>();
            activity.chksList = new ArrayList<String>();
            activity.mealsList = new ArrayList<String>();
            activity.dalList = new ArrayList<String>();

            SoapObject schoolBean = null;

            // The passed reply and the activity field are the same object set in fetchReport.
            if (resultSoap != null && activity.soapResult != null)
            {

                activity.progressDialog.dismiss();


                // Only the last property is kept, so with several properties the earlier ones are
                // never read.
                for (int i = 0; i < activity.soapResult.getPropertyCount(); i++) {
                    schoolBean = (SoapObject)activity.soapResult.getProperty(i);
                }


                if(schoolBean != null) {

                    // The reason text is read from the property named reson, while status and
                    // month come from the same object.
                    activity.reason = schoolBean.getProperty("reson").toString();

                    activity.status = schoolBean.getProperty("status").toString();
                    activity.monthName = schoolBean.getProperty("month").toString();

                }


                // When status is "100" the items are parsed. Any other status shows the server's
                // reason in a dialog.
                if(activity.status.equalsIgnoreCase("100") ) //100-success
                {

                    // Item objects start at index 2 and the last property is skipped, so 7
                    // properties give indexes 2 to 5, which is four rows.
                    for (int i = 2; i < schoolBean.getPropertyCount() - 1; i++) {
                        SoapObject schoolBean_Item = (SoapObject) schoolBean.getProperty(i);
                        System.out.println("schoolbean====="+schoolBean_Item);
                        activity.chksTaken = schoolBean_Item.getProperty("chks_taken").toString();
                        activity.eggsTaken = schoolBean_Item.getProperty("eggs_taken").toString();
                        activity.entryDate = schoolBean_Item.getProperty("entry_date").toString();
                        activity.mealsTaken = schoolBean_Item.getProperty("meals_taken").toString();
                        activity.dalTaken = schoolBean_Item.getProperty("dal_taken").toString();


                        // The header views are looked up and filled for every item with the same
                        // values, and with zero items they are never set.
                        activity.monthView = (TextView) activity.findViewById(R.id.text_month);
                        activity.yearView = (TextView) activity.findViewById(R.id.text_year);
                        activity.yearView.setText(activity.year);
                        activity.monthView.setText(activity.monthName);

                        activity.schoolNameLabelView = (TextView) activity.findViewById(R.id.schoolname);
                        activity.schoolNameLabelView.setText(activity.schoolName);

                        // All five lists grow together, which keeps the equal length ReportAdapter
                        // relies on.
                        activity.entryDateList.add(activity.entryDate);
                        activity.eggList.add(activity.eggsTaken);
                        activity.chksList.add(activity.chksTaken);
                        activity.mealsList.add(activity.mealsTaken);
                        activity.dalList.add(activity.dalTaken);


                    }


                }
                else{
                    activity.progressDialog.dismiss();
                    // use the Builder class to display the error with ok button
                    activity.dialogBuilder.setTitle("Status");
                    // Its OK button returns to the input screen through StatusErrorOkListener.
                    dialog = activity.dialogBuilder.setMessage(activity.reason).setPositiveButton("OK",
                            new StatusErrorOkListener(this)).create();
                    dialog.show();
                }

            } else {
                activity.progressDialog.dismiss();
                // use the Builder class to display the error with ok button
                activity.dialogBuilder.setTitle("Status");
                // Reached for a null reply, and OK goes back through NetworkErrorOkListener.
                dialog = activity.dialogBuilder.setMessage("Network Error.Please try later.").setPositiveButton("OK",
                        new NetworkErrorOkListener(this)).create();
                dialog.show();
            }

        } catch (Exception e) {
            // Any parsing exception, such as a missing property, closes the progress dialog and
            // shows the network message with ExceptionOkListener.
            activity.progressDialog.dismiss();
            e.printStackTrace();
            dialog = activity.dialogBuilder.setMessage("Network Error.Please try later.").setPositiveButton("OK",
                    new ExceptionOkListener(this)).create();
            dialog.show();
        }

        // List View
        try {
            // The adapter is attached even after an error and shows whatever rows the lists hold.
            activity.listAdapter = new ReportAdapter(activity, activity);
            activity.listView.setAdapter(activity.listAdapter); //Setting the adapter to the list
            // view
            AppUtils.setListViewHeightBasedOnChildren(activity.listView);
            activity.listAdapter.notifyDataSetChanged();

        } catch (NullPointerException npe) {

            // A NullPointerException while attaching the list is reported as no records instead of
            // ending the screen.
            Toast.makeText(activity.getApplicationContext(), "No records found...",
                    Toast.LENGTH_LONG).show();

        }
    }

}
