/*
 * Fetches a school's inspection data over SOAP on a background thread and fills the monitoring
 * screen with it. onPreExecute creates the alert builder and shows a non-cancelable progress
 * dialog. doInBackground stores the reply in the activity's schoolResponse field, and
 * onPostExecute reads that shared field rather than the returned value, which is always null. A
 * status of "100" fills the enrollment, meals, attendance, kitchen and school-name views. Any
 * other status shows the reply's reason, and a missing reply shows a network error, each with an
 * OK button handled by ReturnToHomeListener or ReturnToHomeOkListener.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import mdm.soap.MdmSoapClient;

import org.ksoap2.serialization.SoapObject;

public class SchoolDataTask extends AsyncTask {

    public SchoolDataTask(MonitoringActivity activity) {
        this.activity = activity;
    }

    final MonitoringActivity activity;
    /**
     * Runs off the UI thread. An exception from the SOAP call is printed and turns into a null
     * schoolResponse, which later selects the network-error alert.
     */
    protected SoapObject fetchSchoolData(String... params) {
        try {
            activity.schoolResponse = MdmSoapClient.getSchoolDataForInspection(activity.schoolId, activity.serviceParam);
            System.out.println("response=====" + activity.schoolResponse);

        } catch (Exception e) {

            e.printStackTrace();
            activity.schoolResponse = null;
        }

        // Reached on both the success and the failure path, so the progress dialog is dismissed
        // whatever the call returned.
        activity.progressDialog.dismiss();


        // Returns null because the reply travels through activity.schoolResponse instead.
        return null;
    }

    protected void showSchoolResult(SoapObject result) {

        super.onPostExecute(result);
        String status = "";
        String reason = "";

        try {

            androidx.appcompat.app.AlertDialog alert1 = null;

            if (activity.schoolResponse != null) {
                SoapObject sch = null;

                int i;
                // Keeps only the last top-level property as sch. With zero properties, sch stays
                // null and status stays "", so the else branch shows an alert with an empty
                // reason.
                for (i = 0; i < activity.schoolResponse.getPropertyCount(); i++) {

                    sch = (SoapObject) activity.schoolResponse.getProperty(i);

                }

                if(sch!=null){
                    status = sch.getProperty("status").toString();
                    reason = sch.getProperty("reson").toString();
                }

                // The comparison ignores case, and only the exact text "100" fills the form.
                if (status.equalsIgnoreCase("100")) {


                    // The body does not use j, so each pass reads the same named properties and
                    // sets the same views; the end state equals a single pass.
                    for (int j = 0; j < sch.getPropertyCount(); j++) {

                        activity.enrollment = sch.getProperty("enrollment").toString();
                        activity.attendance = sch.getProperty("attendance").toString();
                        activity.meals = sch.getProperty("meals").toString();
                        activity.kitchenValue = sch.getProperty("kitchen").toString();
                        activity.schoolName = sch.getProperty("schoolName").toString();


                        // Runs on the UI thread through onPostExecute, so the views can be updated
                        // directly.
                        activity.enrollmentEdit.setText(activity.enrollment);
                        activity.availedEdit.setText(activity.meals);
                        activity.attendanceEdit.setText(activity.attendance);
                        activity.agencyEdit.setText(activity.kitchenValue);
                        activity.schoolNameView.setText(activity.schoolName);



                    }
                } else {

                    activity.alertBuilder.setTitle("Status");
                    alert1 =   activity.alertBuilder.setMessage(reason).setPositiveButton("OK", new ReturnToHomeListener(this)).create();
                    alert1.show();
                }
            } else {
                alert1 =   activity.alertBuilder.setMessage("Network Error. Please try later.").setPositiveButton("OK", new ReturnToHomeOkListener(this)).create();
                alert1.show();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    @Override
    protected Object doInBackground(Object[] params) {

        // The params are cast and handed on, but fetchSchoolData does not read them.
        return fetchSchoolData((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Hands over to showSchoolResult on the UI thread; the cast result is always null.
        showSchoolResult((SoapObject) result);
    }

    @Override
    protected void onPreExecute() {
        //display progress dialog.
        activity.alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);

        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Processing Data...");
        // Being non-cancelable, the dialog stays until fetchSchoolData dismisses it.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setTitle("Please Wait");
        activity.progressDialog.show();
    }
}
