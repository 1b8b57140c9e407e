/*
 * Loads school details in the background and copies them into the SchoolInfo screen's labels. The
 * activity's progressDialog, soapResult and detail fields are the shared state: fetchSchoolInfo
 * fills soapResult, and showSchoolInfo reads the reply into the detail fields before writing all
 * of them to the views. SchoolId, schoolName and schoolType are never set from the reply, so they
 * show whatever the activity already holds.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import mdm.soap.MdmSoapClient;

import org.ksoap2.serialization.SoapObject;

class SchoolInfoTask extends AsyncTask<String, String, SoapObject> {

	final SchoolInfo activity;
	SchoolInfoTask(SchoolInfo activity) {
		this.activity = activity;
	}
	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	protected void onPreExecute() {
		super.onPreExecute(); 
		// Stored on the activity so that both branches of showSchoolInfo can dismiss it.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("Processing Data...");
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setTitle("Please Wait");
		activity.progressDialog.show();
	}
	/**
	 * When schoolId is null no call is made, and whatever soapResult already holds is returned.
	 */
	protected SoapObject fetchSchoolInfo(String... urls) {
		SoapObject result = null;
		try {
			if (activity.schoolId != null) { 
				activity.soapResult = MdmSoapClient.getSchooldetails(activity.schoolId,activity.password);
			}
		} catch (Exception e) {
			// The exception is discarded, so a failed call looks the same as an empty reply: the
			// result is null.
			activity.soapResult = null;
		}

		if(activity.soapResult != null) {
			result = activity.soapResult;
		}
		return result;

	}
	/**
	 * Both branches dismiss the dialog and fill the same nine views. The non-null branch first
	 * copies reply values into the activity's fields.
	 */
	protected void showSchoolInfo(SoapObject result) {
		super.onPostExecute(result);
		if(result!=null){
			try {
				if (activity.soapResult != null) { 
					System.out.println("getPropertyCount "+activity.soapResult.getPropertyCount());
					// Each property is treated as a row. A key that a row lacks keeps its earlier
					// value, and when two rows share a key, the later row wins.
					for (int i = 0; i < activity.soapResult.getPropertyCount(); i++) {
						SoapObject root = (SoapObject) activity.soapResult.getProperty(i);
						System.out.println("**getProperty: " + activity.soapResult.getProperty(i));
						if (root.hasProperty("shop_id"))
							activity.shopId = root.getProperty("shop_id").toString();
						if (root.hasProperty("mandal"))
							activity.mandal = root.getProperty("mandal").toString();
						if (root.hasProperty("headmaster"))
							activity.headMaster = root.getProperty("headmaster").toString();
						if (root.hasProperty("HMUID"))
							activity.hmUid = root.getProperty("HMUID").toString();
						if (root.hasProperty("totalenrollment"))
							activity.totalEnrollment = root.getProperty("totalenrollment").toString();
						if (root.hasProperty("districtName"))
							activity.districtName = root.getProperty("districtName").toString();
					}
					String status = "";
					String reason = "";	
					System.out.println("**status: " + status + "---reason--" + reason);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				activity.progressDialog.dismiss();
				activity.schoolIdView.setText(activity.schoolId);
				activity.schoolIdView.setSelected(true);
				activity.schoolNameView.setText(activity.schoolName);
				activity.schoolNameView.setSelected(true);
				activity.schoolTypeView.setText(activity.schoolType);
				activity.schoolTypeView.setSelected(true);
				activity.districtView.setText(activity.districtName);
				activity.districtView.setSelected(true);
				activity.mandalView.setText(activity.mandal);
				activity.mandalView.setSelected(true);
				activity.taggShopView.setText(activity.shopId);
				activity.taggShopView.setSelected(true);
				activity.enrollmentView.setText(activity.totalEnrollment);
				activity.enrollmentView.setSelected(true);
				activity.headMasterView.setText(activity.headMaster);
				activity.headMasterView.setSelected(true);
				activity.taggUidView.setText(activity.hmUid);
				activity.taggUidView.setSelected(true); 
			}
		}else{
			activity.progressDialog.dismiss();
			activity.schoolIdView.setText(activity.schoolId);
			activity.schoolIdView.setSelected(true);
			activity.schoolNameView.setText(activity.schoolName);
			activity.schoolNameView.setSelected(true);
			activity.schoolTypeView.setText(activity.schoolType);
			activity.schoolTypeView.setSelected(true);
			activity.districtView.setText(activity.districtName);
			activity.districtView.setSelected(true);
			activity.mandalView.setText(activity.mandal);
			activity.mandalView.setSelected(true);
			activity.taggShopView.setText(activity.shopId);          
			activity.taggShopView.setSelected(true);
			activity.enrollmentView.setText(activity.totalEnrollment);
			activity.enrollmentView.setSelected(true);
			activity.headMasterView.setText(activity.headMaster);
			activity.headMasterView.setSelected(true);
			activity.taggUidView.setText(activity.hmUid);
			activity.taggUidView.setSelected(true);
		}
	}
	@Override
	protected SoapObject doInBackground(String... urls) {
		return fetchSchoolInfo(urls);
	}
	// onPostExecute displays the results of the AsyncTask.
	@Override
	protected void onPostExecute(SoapObject result) {
		showSchoolInfo(result);
	}
}
