/*
 * Fetches the enrollment for the dashboard's school on a background thread and acts on it on the
 * main thread. fetchAttendance calls MdmSoapClient.getEnrollment with the dashboard's schoolId and
 * password. handleAttendanceResult walks the reply's nested SoapObjects; when the status is "100"
 * it saves four enrollment counts and the school name through the dashboard's editor and opens one
 * of three attendance screens. All inputs and outputs are Dashboard fields (schoolId, password,
 * soapResult, progressDialog, editor, schoolName, oldAttendanceFlag, txtAttribute), so they must
 * be set before execute() runs.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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

/**
 * Loads enrollment for the dashboard's school in the background, then either saves the
 * per-class-group counts and opens an attendance screen or shows an error toast. The dashboard
 * must stay alive until the result arrives, because the result handler dismisses its dialog and
 * finishes it.
 */
class AttendanceFormTask extends AsyncTask<String, Void, SoapObject> {
    /**
     * Every field read or written below belongs to this activity, and the task holds it for its
     * whole run.
     */
    final Dashboard dashboard;

    AttendanceFormTask(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    /**
     * Runs off the main thread. When schoolId is null no call is made, and the dashboard's earlier
     * soapResult is returned as is. Any exception from the call clears it to null.
     */
    protected SoapObject fetchAttendance(String... params) {
        // Never assigned, so the return below yields null whenever dashboard.soapResult is null.
        SoapObject soapObject = null;
        try {
            if (dashboard.schoolId != null) {
                // The reply is kept in dashboard.soapResult as well as returned, so it outlives
                // the task.
                dashboard.soapResult = MdmSoapClient.getEnrollment(dashboard.schoolId, dashboard.password);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dashboard.soapResult = null;
        }
        return dashboard.soapResult != null ? dashboard.soapResult : soapObject;
    }

    @Override
    protected SoapObject doInBackground(String... params) {
        // params are passed on but never read; the inputs come from the dashboard fields.
        return fetchAttendance(params);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is not cancelable, so the user cannot dismiss it. Every branch of the result
        // handler dismisses it instead.
        dashboard.progressDialog = new ProgressDialog(dashboard);
        dashboard.progressDialog.setMessage("Processing Data...");
        dashboard.progressDialog.setCancelable(false);
        dashboard.progressDialog.setTitle("Please Wait");
        dashboard.progressDialog.show();
    }

    /**
     * Runs on the main thread. Success requires the last status read to be exactly "100".
     */
    protected void handleAttendanceResult(SoapObject result) {
        // AsyncTask's own onPostExecute does nothing, so this call has no effect; this method is
        // itself reached from onPostExecute.
        super.onPostExecute(result);
        // Defaults for a reply that never sets them: an empty status counts as failure, and
        // message is the toast text unless a child reports another status or parsing throws.
        String status = "";
        String enrol_01_05 = "";
        String enrol_06_08 = "";
        String enrol_09_10 = "";
        String enrol_11_12 = "";
        String message = "Something went wrong.Try again";

        if (result != null) {
            status = "";
            enrol_01_05 = "";
            enrol_06_08 = "";
            enrol_09_10 = "";
            enrol_11_12 = "";
            message = "Something went wrong.Try again";
            try {
                // Each child must be a SoapObject. Any other property type throws
                // ClassCastException, which the catch turns into the network-error message.
                for (int i = 0; i < result.getPropertyCount(); i++) {
                    SoapObject soapObject1 = (SoapObject) result.getProperty(i);

                    // The body never uses j, so a child with no properties contributes nothing,
                    // not even its status.
                    for (int j = 0; j < soapObject1.getPropertyCount(); j++) {


                        // A child without "status" keeps the previous child's value, so a later
                        // child's status decides whether the counts are saved.
                        if (soapObject1.hasProperty("status")) {
                            status = soapObject1.getProperty("status").toString();
                        }
                        // Example: children with status "100" and then "101" end at "101", so the
                        // counts read from the first child are not saved and the toast says "No
                        // Data found".
                        if (status.equals("100")) {
                            // A missing field keeps the value from an earlier child, or the empty
                            // string, and that value is what gets stored.
                            if (soapObject1.hasProperty("en_01_05")) {
                                // Values are kept as text exactly as the server sent them; nothing
                                // here checks that they are numeric.
                                enrol_01_05 = soapObject1.getProperty("en_01_05").toString();
                            }
                            if (soapObject1.hasProperty("en_06_08")) {
                                enrol_06_08 = soapObject1.getProperty("en_06_08").toString();
                            }
                            if (soapObject1.hasProperty("en_09_10")) {
                                enrol_09_10 = soapObject1.getProperty("en_09_10").toString();
                            }
                            if (soapObject1.hasProperty("en_11_12")) {
                                enrol_11_12 = soapObject1.getProperty("en_11_12").toString();
                            }

                        } else {
                            // Once set, this text stays even if a later child reports "100"; it is
                            // shown only when the final status is not "100".
                            message = "No Data found";
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, such as a failed cast of a child, replaces message here, but the
                // message is shown only if status has not reached "100".
                message = "Network Error.Please try later.";
            } finally {
                // This also runs after an exception. If status had already reached "100", the
                // fields read so far are still saved and navigation proceeds.
                dashboard.progressDialog.dismiss();
                if (status.equals("100")) {
                    // These are the keys that AttendanceForm and AttendanceSheet read back as
                    // enrollment; they fall back to "0" only for keys that were never written.
                    dashboard.editor.putString("en1_5", enrol_01_05);
                    dashboard.editor.putString("en6_8", enrol_06_08);
                    dashboard.editor.putString("en9_10", enrol_09_10);
                    dashboard.editor.putString("en11_12", enrol_11_12);
                    // schoolName comes from the dashboard, not from this reply.
                    dashboard.editor.putString("schoolname", dashboard.schoolName);
                    // apply() updates memory at once and writes to disk in the background, so the
                    // screen started below can already read these keys.
                    dashboard.editor.apply();


                    Intent intent = null;
                    //Data Saved
                    if(dashboard.oldAttendanceFlag!=null && dashboard.oldAttendanceFlag.equalsIgnoreCase("y")){
                        if(dashboard.txtAttribute!=null && dashboard.txtAttribute.equalsIgnoreCase("HIDDEN")){
                            intent = new Intent(dashboard, AttendanceForm.class);
                        }else{
                            intent = new Intent(dashboard, AttendanceSheet.class);
                        }
                    }else{
                        intent = new Intent(dashboard, New_Attandance_Form.class);
                    }


                    // If the target is already in the task, the screens above it are cleared and
                    // the existing instance receives this intent instead of a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    dashboard.startActivity(intent);
                    // RESULT_FIRST_USER is 1 and goes to whichever activity started the dashboard
                    // for a result.
                    dashboard.setResult(Activity.RESULT_FIRST_USER);
                    // Finishing the dashboard keeps Back from returning to it after navigation.
                    dashboard.finish();

                } else {

                    // Every failure message uses the same custom toast layout with the exclamation
                    // icon; only the text differs.
                    LayoutInflater inflater = dashboard.getLayoutInflater();
                    // The root passed to inflate is looked up in the dashboard's own view tree.
                    View layout = inflater.inflate(R.layout.custom_layout,
                            (ViewGroup) dashboard.findViewById(R.id.custom_toast_layout_id));

                    TextView info = (TextView) layout.findViewById(R.id.success);
                    ImageView image = (ImageView) layout.findViewById(R.id.imageView1);
                    image.setImageResource(R.mipmap.exclamation);
                    info.setText(message);
                    Toast toast = new Toast(dashboard.getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }
            }
        } else {
            dashboard.progressDialog.dismiss();

            // status is still "" here, so this test never passes and the toast below always shows
            // the default message.
            if (status.equals("100")) {

                // This branch repeats the save and routing of the non-null path, key for key.
                dashboard.editor.putString("en1_5", enrol_01_05);
                dashboard.editor.putString("en6_8", enrol_06_08);
                dashboard.editor.putString("en9_10", enrol_09_10);
                dashboard.editor.putString("en11_12", enrol_11_12);
                dashboard.editor.putString("schoolname", dashboard.schoolName);
                dashboard.editor.apply();


                Intent intent = null;
                //Data Saved
                if(dashboard.oldAttendanceFlag!=null && dashboard.oldAttendanceFlag.equalsIgnoreCase("y")){
                    if(dashboard.txtAttribute!=null && dashboard.txtAttribute.equalsIgnoreCase("HIDDEN")){
                        intent = new Intent(dashboard, AttendanceForm.class);
                    }else{
                        intent = new Intent(dashboard, AttendanceSheet.class);
                    }
                }else{
                    intent = new Intent(dashboard, New_Attandance_Form.class);
                }

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                dashboard.startActivity(intent);
                dashboard.setResult(Activity.RESULT_FIRST_USER);
                dashboard.finish();

            } else {

                LayoutInflater inflater = dashboard.getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_layout,
                        (ViewGroup) dashboard.findViewById(R.id.custom_toast_layout_id));

                TextView info = (TextView) layout.findViewById(R.id.success);
                ImageView image = (ImageView) layout.findViewById(R.id.imageView1);
                image.setImageResource(R.mipmap.exclamation);
                info.setText(message);
                Toast toast = new Toast(dashboard.getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();
            }
        }
    }

    @Override
    protected void onPostExecute(SoapObject result) {
        // All result handling runs in handleAttendanceResult on the main thread.
        handleAttendanceResult(result);
    }
}
