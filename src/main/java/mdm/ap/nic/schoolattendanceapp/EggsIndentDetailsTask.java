/*
 * Loads enrollment for the EggsIndent school through MdmSoapClient.getEnrollment and turns it into
 * the eggs allotment. onPreExecute shows a progress dialog that cannot be cancelled, and
 * doInBackground stores the response in activity.soapResponse and returns it. onPostExecute sums
 * the four class-group counts and sets the allotted, balance and to-be-received values on the
 * activity's fields and views. It always dismisses the dialog at the end. activity.eggsConsumption
 * must already hold a number, such as the one EggsIndentSupplierTask stores, or the balance step
 * throws.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import mdm.soap.MdmSoapClient;

import org.ksoap2.serialization.SoapObject;

/**
 * Loads class-wise enrollment and fills in the allotted, balance and to-be-received fields.
 */
class EggsIndentDetailsTask extends AsyncTask<String, Void, SoapObject> {

    /**
     * Screen that supplies schoolId and password and receives the response, the computed values
     * and the dialog.
     */
    final EggsIndent activity;

    EggsIndentDetailsTask(EggsIndent context) {
        activity = context;
    }

    @Override
    protected SoapObject doInBackground(String... params) {
        try {

            // With a null schoolId no call is made.
            if (activity.schoolId != null) {
                activity.soapResponse = MdmSoapClient.getEnrollment(
                        activity.schoolId,
                        activity.password);
                System.out.println("response_Enrollment---" + String.valueOf(activity.soapResponse));

            }


        } catch (Exception cause) {
            cause.printStackTrace();
            activity.soapResponse = null;
        }

        // When schoolId was null and no call ran, any response left on the activity by an earlier
        // call is returned.
        if (activity.soapResponse != null) {
            return activity.soapResponse;
        } else {
            return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Processing Data..."); // Setting Message
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setTitle("Please Wait");
        activity.progressDialog.show(); // Display Progress Dialog
    }


    @Override
    protected void onPostExecute(SoapObject result) {
        super.onPostExecute(result);
        try {
            if (result != null) {
                System.out.println("getPropertyCount " + result.getPropertyCount());
                // messag is declared outside the loops, so an entry with no status property is
                // judged by the status of an earlier entry.
                String messag = "", en_01_05_count = "", en_06_08_count = "", en_09_10_count = "", en_11_12_count = "";

                for (int i = 0; i < result.getPropertyCount(); i++) {
                    // Each top-level property must be a SoapObject. Anything else throws and is
                    // caught below, leaving the fields untouched.
                    SoapObject response = (SoapObject) result.getProperty(i);
                    // The inner loop repeats the same named reads for each child, so every pass
                    // yields the same values.
                    for (int j = 0; j < response.getPropertyCount(); j++) {

                        if (response.hasProperty("status"))
                            messag = response.getProperty("status").toString();
                        // Counts are applied only after a status of "100" has been seen in this
                        // response.
                        if (messag.equals("100")) {
                            if (response.hasProperty("en_01_05"))
                                en_01_05_count=response.getProperty("en_01_05").toString();
                            if (response.hasProperty("en_06_08"))
                                en_06_08_count = response.getProperty("en_06_08").toString();
                            if (response.hasProperty("en_09_10"))
                                en_09_10_count = response.getProperty("en_09_10").toString();
                            if (response.hasProperty("en_11_12"))
                                en_11_12_count = response.getProperty("en_11_12").toString();

                            // A missing group stays "", parseInt throws, and the catch below
                            // leaves the fields as they were.
                            int enroll = Integer.parseInt(en_01_05_count) + Integer.parseInt(en_06_08_count) +
                                    Integer.parseInt(en_09_10_count) + Integer.parseInt(en_11_12_count);
                            System.out.println("enroll==" + enroll);
                            // Allots five eggs per enrolled child, e.g. 40+30+20+10 = 100 children
                            // gives 500.
                            activity.allotment=enroll * 5;
                            activity.allottedInput.setText(String.valueOf(activity.allotment));

                            // Balance is the allotment minus consumption, e.g. 500 - 120 = 380.
                            // The next step gives back 120, so to-be-received shows the
                            // consumption.
                            activity.closingBalance= activity.allotment - Integer.parseInt(activity.eggsConsumption);
                            activity.eggsBalanceView.setText(String.valueOf(activity.closingBalance));
                            activity.consumedCount= activity.allotment-activity.closingBalance;
                            System.out.println("to_be_received==="+activity.consumedCount);
                            activity.toBeReceivedInput.setText(Integer.toString(activity.consumedCount));

                        }

                    }
                }

            }
        } catch (Exception e) {
            // The error is only printed, so the user sees whichever fields were set before the
            // failure.
            e.printStackTrace();
        } finally {
            // Dismisses the dialog whatever the outcome. It depends on onPreExecute having created
            // it.
            activity.progressDialog.dismiss();

        }

    }
}
