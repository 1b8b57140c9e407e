/*
 * Loads the school's supplier list and eggs consumption through MdmSoapClient.getSuppliers and
 * puts them on the EggsIndent screen. doInBackground stores the response in activity.soapResponse.
 * onPostExecute rebuilds supplierList and supplierIdList, writes eggsConsumption to its field and
 * view, fills the supplier spinner, and finally dismisses the activity's progressDialog.
 * EggsIndentSubmitListener depends on the lists built here, and EggsIndentDetailsTask on the
 * eggsConsumption value stored here.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import mdm.soap.MdmSoapClient;

import org.ksoap2.serialization.SoapObject;

/**
 * Loads the school's suppliers and eggs consumption and fills the supplier spinner.
 */
class EggsIndentSupplierTask extends AsyncTask<String, Void, SoapObject> {

    final EggsIndent activity;

    EggsIndentSupplierTask(EggsIndent context) {
        activity = context;
    }

    @Override
    protected SoapObject doInBackground(String... params) {
        try {

            if (activity.schoolId != null) {
                activity.soapResponse = MdmSoapClient.getSuppliers(
                        activity.schoolId,
                        String.valueOf(0),
                        activity.password);
                System.out.println("response_service====" + String.valueOf(activity.soapResponse));

            }


        } catch (Exception cause) {
            cause.printStackTrace();
            activity.soapResponse = null;
        }

        // When schoolId was null and no call ran, any soapResponse left on the activity by an
        // earlier call is returned.
        if (activity.soapResponse != null) {
            return activity.soapResponse;
        } else {
            return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    protected void onPreExecute() {
        // No dialog is created here. The dismiss calls below act on whatever dialog the activity
        // already holds.
        super.onPreExecute();
    }


    @Override
    protected void onPostExecute(SoapObject result) {
        super.onPostExecute(result);
        // Both lists are rebuilt on every load. Only supplierList gets the placeholder, which
        // gives the index-minus-one mapping used on submit.
        activity.supplierList = new ArrayList<String>();
        activity.supplierIdList = new ArrayList<String>();
        activity.supplierList.add("-Select Supplier-");
        try {
            // When result is null or no entry has status "100", the spinner keeps its earlier
            // adapter while the lists hold only the placeholder.
            if (result != null) {
                // messag keeps its value across top-level entries, so an entry with no status
                // property is judged by the one before it.
                String messag = "";

                for (int i = 0; i < result.getPropertyCount(); i++) {
                    SoapObject response = (SoapObject) result.getProperty(i);

                    for (int j = 0; j < response.getPropertyCount(); j++) {

                        if (response.hasProperty("status"))
                            messag = response.getProperty("status").toString();
                        // Read again on every pass of this loop, so the last entry that has
                        // eggs_consumption decides the value.
                        if (response.hasProperty("eggs_consumption")) {
                            // Kept as a string and parsed later by the balance calculations.
                            activity.eggsConsumption = response.getProperty("eggs_consumption").toString();
                            activity.eggsConsumedView.setText(activity.eggsConsumption);
                        }
                    }
                    // Supplier entries are read only when the status is "100".
                    if (messag.equals("100")) {
                        // supplier entries follow the first three properties
                        for (int j = 3; j < response.getPropertyCount(); j++) {

                            System.out.println("i value is==="+j);

                             // The id and name of each entry go into supplierIdList and supplierList
                             // together, which keeps their positions aligned.
                             SoapObject supplier = (SoapObject) response.getProperty(j);
                             // After the loop, eggsRate and loadedSupplierName hold the last
                             // supplier's id and name.
                             activity.eggsRate = supplier.getProperty("supplierId").toString();
                             activity.loadedSupplierName = supplier.getProperty("supplierName").toString();
                            activity.supplierList.add(activity.loadedSupplierName);
                            activity.supplierIdList.add(activity.eggsRate);

                            // The null and isShowing checks turn this dismiss into a no-op once
                            // the dialog is gone.
                            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                                activity.progressDialog.dismiss();
                            }
                            // The adapter is rebuilt after each supplier, so the last one holds
                            // the full list.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity.getApplicationContext(), R.layout.spinner_text, activity.supplierList);
                            activity.supplierSpinner.setAdapter(adapter);
                        }
                    }
                }

            }

        } catch (Exception e) {
            // A failure partway through keeps the suppliers added so far, and the spinner shows
            // the adapter from the last successful add.
            e.printStackTrace();

        }
        finally {
            // Runs even when the dialog was already dismissed in the loop.
            activity.progressDialog.dismiss();

        }
    }
}
