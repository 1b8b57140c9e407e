/*
 * Loads the schools available to the signed-in user from the SOAP service and fills the spinner
 * activity's drop-down. loadSchools runs in the background and stores codes and names in two
 * parallel lists on the activity; the names list starts with "-Select-", so it is one entry longer
 * than the codes list. Error cases do not show a dialog there; they only prepare the builder in
 * dl, which populateSpinner shows on the main thread after the adapter is set. doInBackground
 * always returns null, so results reach the UI only through the activity's fields.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import mdm.soap.MdmSoapClient;
import org.ksoap2.serialization.SoapObject;

public class SchoolListTask extends AsyncTask<String, String, SoapObject> {
    final MEO_School_Spinner spinner;
    // filled in the background, shown in onPostExecute: a dialog needs the main thread
    androidx.appcompat.app.AlertDialog.Builder dl;

    public SchoolListTask(MEO_School_Spinner spinner) {
        this.spinner = spinner;
    }

    protected SoapObject loadSchools(String... args) {
        try {

            spinner.soapResponse = MdmSoapClient.getInspectedSchools(spinner.username, spinner.hashKey);


            System.out.println("response====" + String.valueOf(spinner.soapResponse));
            spinner.schoolCodes = new ArrayList<>();
            spinner.schoolNames = new ArrayList<>();
            spinner.schoolNames.add("-Select-");
            SoapObject level1 = null, level2 = null;
            String value = "";
            try {
                if (spinner.soapResponse != null) {
                    // the last property holds the response
                    for (int i = 0; i < spinner.soapResponse.getPropertyCount(); i++) {

                        // Each pass overwrites level1, leaving the last property after the loop;
                        // an empty response leaves it null and value stays "".
                        level1 = (SoapObject) spinner.soapResponse.getProperty(i);


                    }
                    if (level1 != null) {
                        value = level1.getProperty("respCode").toString(); // get value
                    }

                    System.out.println(value + "===" + level1.getPropertyCount());
                    // Only respCode "100" lists schools; any other code becomes the text of the
                    // error dialog.
                    if (value.equalsIgnoreCase("100")) {
                        // As above, only the last property from index 2 on is kept, and its
                        // children are the school entries.
                        for (int j = 2; j < level1.getPropertyCount(); j++) {

                            level2 = (SoapObject) level1.getProperty(j);

                        }
                        for (int k = 0; k < level2.getPropertyCount(); k++) {
                            SoapObject level3 = (SoapObject) level2.getProperty(k);
                            // In each entry "value" is the code and "key" is the shown name. An
                            // entry with key "A" and value "17" adds "17" at index i of
                            // schoolCodes and "A" at index i + 1 of schoolNames.
                            spinner.lastSchoolCode = (level3.getProperty("value").toString());
                            spinner.lastSchoolName = (level3.getProperty("key").toString());
                            spinner.schoolCodes.add(spinner.lastSchoolCode);
                            spinner.schoolNames.add(spinner.lastSchoolName);

                        }
                    } else {
                        // Pressing OK on this dialog runs SchoolErrorOkListener, which returns to
                        // MainTabActivity.
                        dl = spinner.dialog.setMessage(value).setPositiveButton("OK", new SchoolErrorOkListener(this));
                    }
                } else {
                    dl = spinner.dialog.setMessage("Network Error. Please try later.").setPositiveButton("OK", new SchoolNetworkErrorListener(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

            e.printStackTrace();
            // Both lists may already have been created, so the adapter can still show whatever was
            // added before the failure.
            spinner.soapResponse = null;
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
    }

    protected void populateSpinner(SoapObject result) {
        super.onPostExecute(result);
        // The adapter wraps schoolNames itself, so spinner positions match the indexes in that
        // list.
        ArrayAdapter<String> adapterSchools = new ArrayAdapter<String>(spinner, R.layout.support_simple_spinner_dropdown_item, spinner.schoolNames);
        adapterSchools.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.schoolSpinner.setAdapter(adapterSchools);
        // dl is set only on the two error paths, so a successful load shows no dialog.
        if (dl != null) dl.create().show();
    }

    @Override
    protected SoapObject doInBackground(final String... args) {
        return loadSchools(args);
    }

    @Override
    protected void onPostExecute(final SoapObject result) {

        populateSpinner(result);
    }

}
