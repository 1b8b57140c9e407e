/*
 * Sends the sheet's sixteen entered counts, four enrollments, two times and two notes through
 * MdmSoapClient.postMDMAttendance off the main thread, and keeps the reply in activity.soapResult.
 * Back on the main thread, showResult copies the reply's status and reason into the activity,
 * shows status in a custom toast whose icon depends on reason, and leaves the sheet. The class
 * extends raw AsyncTask, so doInBackground and onPostExecute cast their Object arguments to
 * String[] and SoapObject.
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

import org.ksoap2.serialization.SoapObject;

import mdm.soap.MdmSoapClient;

/**
 * Posts the validated attendance sheet in the background, then shows the server's status in a
 * custom toast and leaves the sheet.
 */
class AttendanceSheetSubmitTask extends AsyncTask {

    /**
     * All inputs and outputs of the task live on this activity.
     */
    final AttendanceSheet activity;
    AttendanceSheetSubmitTask(AttendanceSheet sheet){
        super();
        activity=sheet;
    }
    /**
     * Every count goes through Integer.parseInt. A non-numeric value, like any network exception,
     * leaves soapResult null, which later shows the network message.
     */
    protected SoapObject submitAttendance(String... params) {
        try {
         // Argument order: schoolId and password; then the attendance, meals, eggs and chikki
         // counts, each for bands 1-5, 6-8, 9-10 and 11-12; then the four enrollments, the two
         // times and the two notes. Any change in this order sends values under the wrong
         // parameters.
         activity.soapResult = MdmSoapClient.postMDMAttendance( activity.schoolId,  activity.password
                    , Integer.parseInt( activity.attendanceOneToFiveValue), Integer.parseInt( activity.attendanceSixToEightValue)
                    , Integer.parseInt( activity.attendanceNineToTenValue), Integer.parseInt( activity.attendanceElevenToTwelveValue), Integer.parseInt( activity.mealsOneToFiveValue)
                    , Integer.parseInt( activity.mealsSixToEightValue), Integer.parseInt( activity.mealsNineToTenValue)
                    , Integer.parseInt( activity.mealsElevenToTwelveValue), Integer.parseInt( activity.eggsOneToFiveValue)
                    , Integer.parseInt( activity.eggsSixToEightValue), Integer.parseInt( activity.eggsNineToTenValue), Integer.parseInt( activity.eggsElevenToTwelveValue), Integer.parseInt( activity.childrenOneToFiveValue)
                    , Integer.parseInt( activity.childrenSixToEightValue), Integer.parseInt( activity.childrenNineToTenValue), Integer.parseInt( activity.childrenElevenToTwelveValue), Integer.parseInt( activity.oneToFiveEnrolled)
                    , Integer.parseInt( activity.sixToEightEnrolled), Integer.parseInt( activity.nineToTenEnrolled), Integer.parseInt( activity.elevenToTwelveEnrolled),  activity.deliveryTime,  activity.servingTime,  activity.servedNote, activity.satisfactionNote);
        } catch (Exception e) {
             e.printStackTrace();
             activity.soapResult = null;
        }
        return ( activity.soapResult);
    }

    /**
     * Reading status needs a reply with more than one property. A smaller reply gives "Invalid
     * details" and no reply gives the network message.
     */
    protected void showResult(SoapObject result) {
        // AsyncTask's own onPostExecute does nothing, so this call has no effect.
        super.onPostExecute(result);
        View layout;

        try{
            if (result != null) {
                if (result.getPropertyCount() > 1) {
                    // Example: a reply with status "Saved" and reason "100" sets both on the
                    // activity, and the toast then shows "Saved" with the success icon.
                    for (int i = 0; i < result.getPropertyCount(); ++i) {
                        // status and reason are read by name, so their order in the reply does not
                        // matter.
                        activity.status = result.getProperty("status").toString();
                         activity.reason = result.getProperty("reason").toString();
                    }
                } else {
                    // With one property, reason is not read and keeps its earlier value, which is
                    // "" on a fresh sheet, so this message gets the wrong icon.
                    activity.status = "Invalid details.Try Again";
                }

            } else {
                // A null reply comes from a failed parse or a failed network call in
                // submitAttendance.
                activity.status = "Network Error.Please try later.";
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.status = "Network Error.Please try later.";
        } finally {
             // This runs on every path: it closes the progress dialog, shows the toast and goes
             // back, even after a failure.
             activity.progressDialog.dismiss();
            LayoutInflater inflater = activity.getLayoutInflater();
            layout = inflater.inflate(R.layout.custom_layout, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id));
            TextView messageView = (TextView) layout.findViewById(R.id.success);
            ImageView iconView = (ImageView) layout.findViewById(R.id.imageView1);
            // The success icon appears only when reason contains "100". Anything else gets the
            // wrong icon and a pink background.
            if ( activity.reason.contains("100")) {
                iconView.setImageResource(R.mipmap.success);
            } else {
                iconView.setImageResource(R.mipmap.wrong);
                layout.setBackgroundColor(Color.parseColor("#EC407A"));
            }

            // status holds either the server's text or one of the local messages set above.
            messageView.setText( activity.status);
            Toast toast = new Toast(activity.getApplicationContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
            // The toast is built on the application context, so it stays on screen after
            // onBackPressed finishes the sheet.
            activity.onBackPressed();
        }

    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The cast needs execute to be called with a String[]; separate plain arguments arrive as
        // an Object[] and fail with ClassCastException.
        return submitAttendance((String[])objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((SoapObject) o);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is non-cancelable and is dismissed only in the finally block of showResult.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Processing Data...");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setTitle("Please Wait");
        activity.progressDialog.show();
    }
}
