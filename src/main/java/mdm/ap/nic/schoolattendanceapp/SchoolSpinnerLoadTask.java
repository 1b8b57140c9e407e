/*
 * Loads the officer's schools in the background, fills SchoolSpinner's lists, then sets the
 * spinner adapter on the main thread. fetchSchoolList does the work for doInBackground, and
 * populateSpinner does it for onPostExecute. The two steps share data through the activity's
 * fields and the alert kept here, which is shown only after the adapter is set.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import mdm.soap.MdmSoapClient;

import org.ksoap2.serialization.SoapObject;

public
class SchoolSpinnerLoadTask extends AsyncTask<String, String, SoapObject> {
	final
	SchoolSpinner activity;
	// filled in the background, shown in onPostExecute: a dialog needs the main thread
	androidx.appcompat.app.AlertDialog.Builder alert;

	public SchoolSpinnerLoadTask(SchoolSpinner activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	}

	/**
	 * This always returns null, because the results go into the activity's fields instead.
	 */
	protected SoapObject fetchSchoolList(String... urls) {
		try {

			activity.soapResult = MdmSoapClient.getInspectionData( activity.userId,
				activity.authToken);
			System.out.println("response====" + activity.soapResult);

			// Once the call returns, even with null, the lists are recreated, so the adapter has
			// at least the "-Select-" entry.
			activity.schoolIds = new ArrayList<String>();
			activity.schoolNames = new ArrayList<String>();
			activity.schoolNames.add("-Select-");

			try {
				if (activity.soapResult != null) {
					String respCode = "";
					SoapObject allSchools = null;
					SoapObject allSchoolDetails = null;
					// Each pass overwrites allSchools, so after the loop it holds the reply's last
					// child.
					for (int i = 0; i < activity.soapResult.getPropertyCount(); i++) {
						allSchools = (SoapObject) activity.soapResult.getProperty(i);
					}
					if (allSchools != null) {
						respCode = allSchools.getProperty("respCode").toString();
					}
					System.out.println(respCode + "===" + allSchools.getPropertyCount());
					if (respCode.equalsIgnoreCase("100")) {
						// The loop starts at index 2 and keeps only the last property; with five
						// properties, allSchoolDetails ends up as property 4.
						for (int j = 2; j < allSchools.getPropertyCount(); j++) {
							allSchoolDetails = (SoapObject) allSchools.getProperty(j);
						}
						for (int k = 0; k < allSchoolDetails.getPropertyCount(); k++) {
							SoapObject schoolDetails = (SoapObject) allSchoolDetails.getProperty(k);
							// Each entry's value is the code kept in schoolIds, and its key is the
							// name shown in the spinner.
							activity.schoolCode = schoolDetails.getProperty("value").toString();
							activity.schoolName = schoolDetails.getProperty("key").toString();
							activity.schoolIds.add(activity.schoolCode);
							activity.schoolNames.add(activity.schoolName);
							System.out.println("list_school_code====="+activity.schoolIds);
						}
					} else {
						// For any other response code, the code itself becomes the dialog message.
						alert = activity.dialogBuilder.setMessage(respCode)
						.setPositiveButton("OK", new SchoolListOkListener(
							this));
					}
				} else {

					alert = activity.dialogBuilder.setMessage("Network Error. Please try later.")
					.setPositiveButton("OK", new SchoolListErrorListener(
						this));

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}   catch (Exception e) {
			e.printStackTrace();
			activity.soapResult = null;
		}
		return null;
	}

	protected void populateSpinner(SoapObject result) {
		super.onPostExecute(result);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
		R.layout.support_simple_spinner_dropdown_item, activity.schoolNames);
		// Drop down layout style - list view with radio button
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// attaching data adapter to spinner
		activity.schoolSpinner.setAdapter(adapter);
		// The alert is shown only when the background step prepared one, and only after the
		// adapter is in place.
		if (alert != null) alert.create().show();
	}

	@Override
	protected SoapObject doInBackground(String... urls) {
		return fetchSchoolList(urls);
	}

	// onPostExecute displays the results of the AsyncTask.
	@Override
	protected void onPostExecute(SoapObject result) {
		populateSpinner(result);
	}

}
