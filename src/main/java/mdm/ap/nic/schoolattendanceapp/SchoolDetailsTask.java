/*
 * Fetches a school's details over SOAP for the HM login fragment and saves them into that fragment
 * and its preferences editor. onPreExecute shows a blocking progress dialog, doInBackground
 * queries with the fragment's schoolId and password and stores the reply in soapResponse, and
 * onPostExecute copies fields out on the UI thread. All state lives in the fragment's fields,
 * which the task reads and writes directly.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import mdm.soap.MdmSoapClient;

import org.ksoap2.serialization.SoapObject;

public class SchoolDetailsTask extends AsyncTask<String, Void, SoapObject>{

	final HmLoginFragment loginFragment;

	public SchoolDetailsTask(HmLoginFragment fragment) {
		this.loginFragment = fragment;
	}
	
	protected  SoapObject doInBackground(String... params) {

		try {

			loginFragment.soapResponse= MdmSoapClient.getSchooldetails(loginFragment.schoolId,loginFragment.password);
			System.out.println("Response is=="+loginFragment.soapResponse);
		}catch(Exception e)
		{
			e.printStackTrace();
			// Any failure leaves soapResponse null, so onPostExecute skips parsing and only closes
			// the progress dialog.
			loginFragment.soapResponse=null;
			return loginFragment.soapResponse;
		}

		return loginFragment.soapResponse;

	}


	protected void onPostExecute(SoapObject result) {
		super.onPostExecute(result);
		try {
			if(!(result==null)) {
				
				for(int i=0;i<result.getPropertyCount();i++)
				{

					SoapObject objSubDetails = (SoapObject) result.getProperty(i);
					String code=null;
					try {
						code=objSubDetails.getProperty("code").toString();
						// Only entries whose code is "Success" are copied; a later Success entry
						// overwrites an earlier one.
						if(code.equals("Success"))
						{
							loginFragment.schoolName = objSubDetails.getProperty("name_of_the_school").toString();
							loginFragment.districtName = objSubDetails.getProperty("districtName").toString();
							loginFragment.mandal = objSubDetails.getProperty("mandal").toString();
							
							loginFragment.editor.putString("sch_name", loginFragment.schoolName);
							loginFragment.editor.putString("dist_name", loginFragment.districtName);
							loginFragment.editor.putString("mandal", loginFragment.mandal);
							loginFragment.editor.apply();
						}

					} catch (Exception e) {
						e.printStackTrace();
						// A missing property ends the scan of all remaining entries, not just this
						// one.
						break;
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}					
		finally
		{
			// Runs on every path, so the dialog shown in onPreExecute is always closed.
			loginFragment.progressDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		loginFragment.alertBuilder=new androidx.appcompat.app.AlertDialog.Builder(	loginFragment.getActivity());
		loginFragment.progressDialog=new ProgressDialog(	loginFragment.getActivity());
		loginFragment.progressDialog.setMessage("Processing Data...");
		loginFragment.progressDialog.setCancelable(false);
		loginFragment.progressDialog.setTitle("Please Wait");
		loginFragment.progressDialog.show();
	}

}
