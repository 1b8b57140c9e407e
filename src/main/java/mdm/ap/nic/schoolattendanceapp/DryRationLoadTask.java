/*
 * Loads a school's enrollment counts for the Dry_Ration screen through
 * MdmSoapClient.getEnrollment. onPreExecute shows a progress dialog, doInBackground hands off to
 * fetchDetails off the UI thread, and onPostExecute passes the result to fillFields on the UI
 * thread. fillFields writes the counts into the activity's EditTexts and dismisses the dialog. The
 * response is kept in activity.soapResponse, so the task and the activity share that field.
 * schoolId and password must be set on the activity before execute is called.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import mdm.soap.MdmSoapClient;

import org.ksoap2.serialization.SoapObject;

/**
 * Fetches enrollment counts for activity.schoolId in the background and writes them into the
 * enrollment fields. A progress dialog is shown meanwhile.
 */
class DryRationLoadTask extends AsyncTask {
    /**
     * Screen whose schoolId, password, soapResponse, progressDialog and enrollment views the task
     * reads and writes; every result lands on it, not in the task.
     */
    final Dry_Ration activity;

    DryRationLoadTask(Dry_Ration activity) {
        super();

        this.activity = activity;
    }

    /**
     * Runs on the background thread through doInBackground. params is ignored, and the request's
     * inputs come from the activity.
     */
    protected SoapObject fetchDetails(String... params) {
        try {
            // With a null schoolId no request is made, and any soapResponse already on the
            // activity is returned.
            if (activity.schoolId != null) {
                activity.soapResponse = MdmSoapClient.getEnrollment(activity.schoolId, activity.password);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            activity.soapResponse = null;
        }
        // Returns null when the call threw or nothing was fetched; fillFields then only closes the
        // progress dialog.
        return ((activity.soapResponse != null) ? activity.soapResponse
                : null);
    }

    /**
     * Runs on the UI thread through onPostExecute. The response is walked as a list of child
     * SoapObjects, each carrying status and en_* properties, and every path ends by dismissing the
     * progress dialog, including when parsing throws.
     */
    protected void fillFields(SoapObject response) {
        super.onPostExecute(response);

        if (response != null) {
            String enroll1To5, enroll6To8, enroll9To10, enroll11To12;
            // Starting from "" means a property missing from a status "100" entry clears the
            // matching field.
            enroll1To5 = enroll6To8 = enroll9To10 = enroll11To12 = "";
            String strStatus = "";
            int i = 0;

            try {
                for (i = 0; i < response.getPropertyCount(); i++) {
                    // The cast assumes every top-level property is a SoapObject. Anything else
                    // throws ClassCastException, which the catch turns into a plain dismiss.
                    SoapObject entry = (SoapObject) response.getProperty(i);
                    for (int j = 0; j < entry.getPropertyCount(); j++) {
                        // Status is read from each child, and fields are filled only from a child
                        // whose status is "100".
                        if (entry.hasProperty("status")) {
                            strStatus = entry.getProperty("status").toString();
                        }

                        // strStatus is declared outside both loops, so once a child has reported
                        // "100", a later child with no status property is still treated as
                        // successful.
                        if (strStatus.equals("100")) {
                            if (entry.hasProperty("en_01_05")) {
                                enroll1To5 = entry.getProperty("en_01_05").toString();
                            }
                            if (entry.hasProperty("en_06_08")) {
                                enroll6To8 = entry.getProperty("en_06_08").toString();
                            }
                            if (entry.hasProperty("en_09_10")) {
                                enroll9To10 = entry.getProperty("en_09_10").toString();
                            }
                            if (entry.hasProperty("en_11_12")) {
                                enroll11To12 = entry.getProperty("en_11_12").toString();
                            }

                            // These views are set inside the inner loop, so they are rewritten
                            // once per property of the entry, each time with the same values.
                            activity.enrollOneToFive.setText(enroll1To5);
                            activity.enrollSixToEight.setText(enroll6To8);
                            activity.enrollNineToTen.setText(enroll9To10);
                        }
                    }
                }

                // Dismissed only after every entry is processed, so the dialog stays up while the
                // fields are filled.
                activity.progressDialog.dismiss();

            } catch (Exception ex) {
                ex.printStackTrace();
                activity.progressDialog.dismiss();
            }

        } else {
            activity.progressDialog.dismiss();
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast needs the actual array to be a String[], so execute must be called with String
        // arguments.
        return fetchDetails((String[]) params);
    }

    @Override
    protected void onPostExecute(Object response) {
        // The cast matches the SoapObject, or null, returned by fetchDetails.
        fillFields((SoapObject) response);
    }

    /**
     * TargetApi only tells lint to accept calls at that API level; it does not change behaviour at
     * run time.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog cannot be cancelled by the user; fillFields dismisses it after filling the
        // fields.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Processing Data...");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setTitle("Please Wait");
        // show() must run on the UI thread, and onPreExecute provides that.
        activity.progressDialog.show();
    }
}
