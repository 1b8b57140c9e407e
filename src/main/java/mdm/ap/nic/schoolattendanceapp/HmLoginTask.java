/*
 * Sends the entered school ID and password to the SOAP login service and opens the dashboard on
 * success. onPreExecute shows a progress dialog and keeps its own reference to it. doInBackground
 * calls checkSchoolNew with the values the submit listener placed on the fragment. onPostExecute
 * reads the reply, then either saves the school's settings through the fragment's editor and
 * starts Dashboard, or shows a custom toast with the reason and clears the password field. A
 * status of "100" is the only outcome that leads to the dashboard.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import mdm.soap.MdmSoapClient;

import org.ksoap2.serialization.SoapObject;

class HmLoginTask extends AsyncTask<String, Void, SoapObject> {
	final HmLoginFragment loginFragment;
	// the dialog shown by this task; the fragment's field may be replaced by another task
	ProgressDialog requestDialog;

	HmLoginTask(HmLoginFragment fragment) {
		this.loginFragment = fragment;
	}

	protected SoapObject doInBackground(String... params) {
		try {
			// The fields are only checked for existence; the call itself uses the schoolId and
			// password the submit listener copied onto the fragment.
			if(this.loginFragment.usernameField != null && this.loginFragment.passwordField != null) {
				this.loginFragment.soapResponse = MdmSoapClient.checkSchoolNew(this.loginFragment.schoolId, "3.0", this.loginFragment.password);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing the shared field here makes the return value null, which sends
			// onPostExecute into its no-reply branch.
			this.loginFragment.soapResponse = null;
		}

		return this.loginFragment.soapResponse != null?this.loginFragment.soapResponse:null;
	}

	protected void onPostExecute(SoapObject result) {
		super.onPostExecute(result);
		// This message is shown when no reply arrives; any parsed reply overwrites it with the
		// server's reason.
		String reason = "Network Connection Timed Out.Please Try Later!";
		String status = "";
		String shgName = "";
		String cbStatus = "";
		String workingDays = "";
		String textAttribute = "";
		String oldAttendanceFlag = "";
		String eflag = "";
		// With no reply, status is still empty at this point, so the check below shows the timeout
		// message and clears the password.
		if(result == null) {
			this.requestDialog.dismiss();
			if(!status.equals("100")) {
				// getActivity() and getView() are used without checks, so the fragment must still
				// be attached when the reply arrives.
				View toastView = this.loginFragment.getActivity().getLayoutInflater().inflate(R.layout.custom_layout, (ViewGroup)this.loginFragment.getView().findViewById(R.id.custom_toast_layout_id));
				TextView messageText = (TextView)toastView.findViewById(R.id.success);
				ImageView iconView = (ImageView)toastView.findViewById(R.id.imageView1);
				iconView.setImageResource(R.mipmap.exclamation);
				messageText.setText(reason);
				Toast toast = new Toast(this.loginFragment.getActivity());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(toastView);
				toast.show();
				// Only the password is cleared; the school ID stays in place for a retry.
				this.loginFragment.passwordField.getText().clear();
			} else {
				this.loginFragment.editor.putString("schoolname", reason);
				this.loginFragment.editor.putString("shg_name", shgName);
				this.loginFragment.editor.putString("cbstatus", cbStatus);
				this.loginFragment.editor.putString("workingdays", workingDays);
				this.loginFragment.editor.putString("password", this.loginFragment.password);
				this.loginFragment.editor.putString("txt_attribute", textAttribute);
				this.loginFragment.editor.putString("eflag", eflag);
				this.loginFragment.editor.putString("old_attendance_flag", oldAttendanceFlag);
				this.loginFragment.editor.apply();
				Intent dashboard = new Intent(this.loginFragment.getActivity(), Dashboard.class);
				dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				this.loginFragment.startActivity(dashboard);
				this.loginFragment.getActivity().setResult(Activity.RESULT_FIRST_USER);
				this.loginFragment.getActivity().finish();
			}

		} else {
			try {
				System.out.println("getPropertyCount " + result.getPropertyCount());

				// Each child's reason and status overwrite the previous ones, so the last child
				// decides the outcome. For example, children with status "101" and then "100" lead
				// to the dashboard.
				for(int i = 0; i < result.getPropertyCount(); ++i) {
					SoapObject property = (SoapObject)result.getProperty(i);
					reason = property.getProperty("reason").toString();
					status = property.getProperty("status").toString();

					// only entries carrying school data update the remaining values
					if(property.hasProperty("shg_name") || property.hasProperty("cbstatus")) {
						shgName = property.getProperty("shg_name").toString();
						cbStatus = property.getProperty("cbstatus").toString();
						workingDays = property.getProperty("working_days").toString();
						textAttribute = property.getProperty("text_attribute").toString();
						String eggsConsumption = property.getProperty("eggs_consumption").toString();
						eflag = property.getProperty("eflag").toString();
						oldAttendanceFlag = property.getProperty("old_attendance_flag").toString();
						// These puts stay pending in the shared editor until some later apply,
						// even if this login then fails.
						this.loginFragment.editor.putString("workingdays", workingDays);
						this.loginFragment.editor.putString("eggs_consumption", eggsConsumption);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Resetting status makes the finally block show this message instead of opening
				// the dashboard.
				reason = "Network Error.Please try later.";
				status = "";
			} finally {
				// Runs after both a clean parse and a failed one, so the dialog is always
				// dismissed and exactly one of the two outcomes follows.
				this.requestDialog.dismiss();
				if(!status.equals("100")) {
					View toastView = this.loginFragment.getActivity().getLayoutInflater().inflate(R.layout.custom_layout, (ViewGroup)this.loginFragment.getView().findViewById(R.id.custom_toast_layout_id));
					TextView messageText = (TextView)toastView.findViewById(R.id.success);
					ImageView iconView = (ImageView)toastView.findViewById(R.id.imageView1);
					iconView.setImageResource(R.mipmap.exclamation);
					messageText.setText(reason);
					Toast toast = new Toast(this.loginFragment.getActivity());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(toastView);
					toast.show();
					this.loginFragment.passwordField.getText().clear();
				} else {
					// With status "100", the reply's reason text is what gets stored under
					// "schoolname".
					this.loginFragment.editor.putString("schoolname", reason);
					this.loginFragment.editor.putString("shg_name", shgName);
					this.loginFragment.editor.putString("cbstatus", cbStatus);
					this.loginFragment.editor.putString("workingdays", workingDays);
					this.loginFragment.editor.putString("password", this.loginFragment.password);
					this.loginFragment.editor.putString("txt_attribute", textAttribute);
					this.loginFragment.editor.putString("eflag", eflag);
					this.loginFragment.editor.putString("old_attendance_flag", oldAttendanceFlag);
					this.loginFragment.editor.apply();
					Intent dashboard = new Intent(this.loginFragment.getActivity(), Dashboard.class);
					// CLEAR_TOP together with SINGLE_TOP reuses a Dashboard already in the task
					// stack instead of creating a second one.
					dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					this.loginFragment.startActivity(dashboard);
					// The host is finished with RESULT_FIRST_USER, which removes the login screen
					// from the back stack after the dashboard opens.
					this.loginFragment.getActivity().setResult(Activity.RESULT_FIRST_USER);
					this.loginFragment.getActivity().finish();
				}
			}

		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	protected void onPreExecute() {
		super.onPreExecute();
		this.loginFragment.progressDialog = new ProgressDialog(this.loginFragment.getActivity());
		this.requestDialog = this.loginFragment.progressDialog;
		this.loginFragment.progressDialog.setMessage("Processing Request...");
		// Non-cancelable, so the user has to wait until onPostExecute dismisses it.
		this.loginFragment.progressDialog.setCancelable(false);
		this.loginFragment.progressDialog.setTitle("Please Wait");
		this.loginFragment.progressDialog.show();
	}

}
