/*
 * Sends a filled attendance form to the SOAP service on a background thread and then reports the
 * outcome to the user. onPreExecute shows a progress dialog on the form, and doInBackground parses
 * the form's text values and posts them. onPostExecute reads status and reason from the reply,
 * shows a custom toast, clears the entry fields and leaves the screen through the form's back
 * action. All results travel through fields of the shared AttendanceForm (soapResult, message,
 * reason, progressDialog), so the task has to be built with the form it updates.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import mdm.soap.MdmSoapClient;
import org.ksoap2.serialization.SoapObject;

class AttendanceSubmitTask extends AsyncTask<String, String, SoapObject> {
    final AttendanceForm form;

    AttendanceSubmitTask(AttendanceForm form) {
        this.form = form;
    }

    @Override
    protected SoapObject doInBackground(String... params) {
        return submitAttendance(params);
    }

    @Override
    protected void onPostExecute(SoapObject result) {
        showResult(result);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is stored on the form so that showResult can dismiss it later, and making it
        // non-cancellable keeps the user off the form while the request runs.
        form.progressDialog = new ProgressDialog(form);
        form.progressDialog.setMessage("Processing Data...");
        form.progressDialog.setCancelable(false);
        form.progressDialog.setTitle("Please Wait");
        form.progressDialog.show();
    }

    protected SoapObject submitAttendance(String... params) {
        try {

            // Every count goes through Integer.parseInt, so an empty or non-numeric field throws
            // NumberFormatException, which the catch turns into a null result. The fourth value of
            // the attendance, meal, egg and children groups is sent as 0, while all four enrolment
            // values come from the form.
            form.soapResult = MdmSoapClient.postMDMAttendance(form.schoolId, form.password,
                    Integer.parseInt(form.attendanceOneToFiveValue), Integer.parseInt(form.attendanceSixToEightValue), Integer.parseInt(form.attendanceNineToTenValue), 0,
                    Integer.parseInt(form.mealsOneToFiveValue), Integer.parseInt(form.mealsSixToEightValue), Integer.parseInt(form.mealsNineToTenValue), 0,
                    Integer.parseInt(form.eggsOneToFiveValue), Integer.parseInt(form.eggsSixToEightValue), Integer.parseInt(form.eggsNineToTenValue), 0,
                    Integer.parseInt(form.childrenOneToFiveValue), Integer.parseInt(form.childrenSixToEightValue), Integer.parseInt(form.childrenNineToTenValue), 0,
                    Integer.parseInt(form.oneToFiveEnrolled), Integer.parseInt(form.sixToEightEnrolled), Integer.parseInt(form.nineToTenEnrolled), Integer.parseInt(form.elevenToTwelveEnrolled),
                    "y", "y", form.servedNote, form.satisfactionNote);
        } catch (Exception e) {
            e.printStackTrace();
            form.soapResult = null;
        }
        if (form.soapResult != null) {
            return form.soapResult;
        } else {
            return null;
        }
    }

    protected void showResult(SoapObject result) {
        // showResult takes the place of onPostExecute, so it forwards to the superclass hook
        // itself.
        super.onPostExecute(result);

        try {
            if (result != null) {
                // A reply with one property or none counts as rejected details. Otherwise status
                // and reason are looked up by name, so each pass of the loop reads the same two
                // properties.
                if (result.getPropertyCount() > 1) {
                    for (int i = 0; i < result.getPropertyCount(); i++) {
                        form.message = result.getProperty("status").toString();
                        form.reason = result.getProperty("reason").toString();
                    }
                } else {
                    form.message = "Invalid details.Try Again";
                }
            } else {
                form.message = "Network Error.Please try later.";
            }
        } catch (Exception e) {
            e.printStackTrace();
            form.message = "Network Error.Please try later.";
        } finally {
            // The finally block runs on every path, so the dialog is dismissed and the toast is
            // shown even after an exception or a null reply.
            form.progressDialog.dismiss();
            LayoutInflater toastInflater = form.getLayoutInflater();
            View toastLayout = toastInflater.inflate(R.layout.custom_layout, (ViewGroup) form.findViewById(R.id.custom_toast_layout_id));
            TextView textInToast = (TextView) toastLayout.findViewById(R.id.success);
            ImageView imageInToast = (ImageView) toastLayout.findViewById(R.id.imageView1);
            // A reason containing "100" gets the success icon; any other reason gets the wrong
            // icon and a changed background colour.
            if (form.reason.contains("100")) {
                imageInToast.setImageResource(R.mipmap.success);
            } else {
                imageInToast.setImageResource(R.mipmap.wrong);
                toastLayout.setBackgroundColor(Color.parseColor("#00BFA5"));
            }
            textInToast.setText(form.message);
            Toast toast = new Toast(form.getApplicationContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastLayout);
            toast.show();

            // Only the nine attendance, meal and egg fields are cleared; the children and
            // enrolment fields keep their text before the form goes back.
            form.attendanceOneToFive.getText().clear();
            form.attendanceSixToEight.getText().clear();
            form.attendanceNineToTen.getText().clear();
            form.mealsOneToFive.getText().clear();
            form.mealsSixToEight.getText().clear();
            form.mealsNineToTen.getText().clear();
            form.eggsOneToFive.getText().clear();
            form.eggsSixToEight.getText().clear();
            form.eggsNineToTen.getText().clear();
            form.onBackPressed();
        }
    }
}
