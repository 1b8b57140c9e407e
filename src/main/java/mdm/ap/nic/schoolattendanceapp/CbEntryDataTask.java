/*
 * Fetches the school's requisition over SOAP on a background thread and then decides where the
 * user goes next. onPreExecute shows a blocking progress dialog on the Dashboard. doInBackground
 * calls fetchCbEntry, which stores the response in dashboard.soapResult. onPostExecute passes that
 * response to handleCbEntryResult, which dismisses the dialog. A status of "100" saves the
 * enrolment, requirement and stock figures through the dashboard's preference editor and replaces
 * the Dashboard with an entry screen; any other outcome keeps the user on the Dashboard and shows
 * a toast. The task reads and writes the Dashboard's fields directly, so it needs a live
 * Dashboard.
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

class CbEntryDataTask extends AsyncTask<String, Void, SoapObject> {
    /**
     * The task reads and writes this activity's fields (schoolId, password, soapResult,
     * progressDialog, editor, workingDays, txtAttribute), and also uses it as the Context for the
     * dialog, the intents and the toast.
     */
    final Dashboard dashboard;

    CbEntryDataTask(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    /**
     * Runs on the background thread and ignores params. It returns the new response, or null if
     * the call threw. When schoolId is null no request is made, and whatever dashboard.soapResult
     * already holds is returned.
     */
    protected SoapObject fetchCbEntry(String... params) {
        SoapObject soapObject = null;
        try {
            if (dashboard.schoolId != null) {
                dashboard.soapResult = MdmSoapClient.getRequisition(dashboard.schoolId, dashboard.password);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the shared field on failure makes this method return null, and
            // handleCbEntryResult then shows the timeout toast.
            dashboard.soapResult = null;
        }
        return dashboard.soapResult != null ? dashboard.soapResult : soapObject;
    }

    @Override
    protected SoapObject doInBackground(String... params) {
        return fetchCbEntry(params);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created here on the UI thread and dismissed on every path of
        // handleCbEntryResult, so the two must stay paired. setCancelable(false) stops the user
        // from dismissing it while the request runs.
        dashboard.progressDialog = new ProgressDialog(dashboard);
        dashboard.progressDialog.setMessage("Processing Data...");
        dashboard.progressDialog.setCancelable(false);
        dashboard.progressDialog.setTitle("Please Wait");
        dashboard.progressDialog.show();
    }

    /**
     * Runs on the UI thread. It walks each child object of the response and copies the status and
     * the nine figure fields when they are present. The status left by the last child read decides
     * the outcome, and any field the response lacks stays an empty string.
     */
    protected void handleCbEntryResult(SoapObject result) {
        super.onPostExecute(result);
        String status = "";
        String enrol_01_05 = "";
        String enrol_06_08 = "";
        String enrol_09_10 = "";
        String enrol_11_12 = "";
        String req_01_05 = "";
        String req_06_08 = "";
        String req_09_10 = "";
        String req_11_12 = "";
        String rice_stock = "";
        // This default message is shown when no child reports a non-100 status and no exception
        // occurs, and also when result is null.
        String message = "Network Connection Timed Out.Please Try Later!";

        if (result != null) {
            status = "";
            enrol_01_05 = "";
            enrol_06_08 = "";
            enrol_09_10 = "";
            enrol_11_12 = "";
            req_01_05 = "";
            req_06_08 = "";
            req_09_10 = "";
            req_11_12 = "";
            rice_stock = "";
            message = "Network Connection Timed Out.Please Try Later!";
            try {
                // Each property is cast to SoapObject. A child that is not a SoapObject makes the
                // cast throw, which lands in the catch and sets the network error message.
                for (int i = 0; i < result.getPropertyCount(); i++) {
                    SoapObject soapObject1 = (SoapObject) result.getProperty(i);

                    for (int j = 0; j < soapObject1.getPropertyCount(); j++) {
                        if (soapObject1.hasProperty("status")) {
                            status = soapObject1.getProperty("status").toString();
                        }
                        if (status.equals("100")) {
                            if (soapObject1.hasProperty("en_01_05")) {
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
                            if (soapObject1.hasProperty("req_kgs_01_05")) {
                                req_01_05 = soapObject1.getProperty("req_kgs_01_05").toString();
                            }
                            if (soapObject1.hasProperty("req_kgs_06_08")) {
                                req_06_08 = soapObject1.getProperty("req_kgs_06_08").toString();
                            }
                            if (soapObject1.hasProperty("req_kgs_09_10")) {
                                req_09_10 = soapObject1.getProperty("req_kgs_09_10").toString();
                            }

                            if (soapObject1.hasProperty("req_kgs_11_12")) {
                                req_11_12 = soapObject1.getProperty("req_kgs_11_12").toString();
                            }
                            if (soapObject1.hasProperty("rice_stock_at_school")) {
                                rice_stock = soapObject1.getProperty("rice_stock_at_school").toString();
                            }
                        } else {
                            // Only the message changes here. A later child with status 100 still
                            // leads to the success path, because the finally block checks status
                            // alone.
                            message = "No Data found";
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                message = "Network Error.Please try later.";
            } finally {
                // finally runs after parsing even when it threw, so the dialog always closes here.
                // Status then chooses between navigation and the toast; after an exception, status
                // can still be 100 from an earlier child.
                dashboard.progressDialog.dismiss();
                if (status.equals("100")) {

                    // The figures are stored as raw strings under these keys. working_days is
                    // copied from the Dashboard rather than from the response, and apply() saves
                    // the values without blocking the UI thread.
                    dashboard.editor.putString("en1_5", enrol_01_05);
                    dashboard.editor.putString("en6_8", enrol_06_08);
                    dashboard.editor.putString("en9_10", enrol_09_10);
                    dashboard.editor.putString("en11_12", enrol_11_12);
                    dashboard.editor.putString("req1_5", req_01_05);
                    dashboard.editor.putString("req6_8", req_06_08);
                    dashboard.editor.putString("req9_10", req_09_10);
                    dashboard.editor.putString("req11_12", req_11_12);
                    dashboard.editor.putString("cbqty", rice_stock);
                    dashboard.editor.putString("working_days", dashboard.workingDays);
                    dashboard.editor.apply();

                    Intent intent = null;
                    // A txtAttribute of HIDDEN, in any letter case, opens CBEntrySheet; a null or
                    // any other value opens CBEntryForm.
                    if (dashboard.txtAttribute != null && dashboard.txtAttribute.equalsIgnoreCase("HIDDEN")) {
                        intent = new Intent(dashboard, CBEntrySheet.class);
                    } else {
                        intent = new Intent(dashboard, CBEntryForm.class);
                    }
                    // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target activity
                    // in the task is reused and the activities above it are removed, instead of a
                    // new copy being stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    dashboard.startActivity(intent);
                    // The Dashboard reports RESULT_FIRST_USER to any activity that started it for
                    // a result, then closes.
                    dashboard.setResult(Activity.RESULT_FIRST_USER);
                    dashboard.finish();

                } else {

                    // Builds a long custom toast with an exclamation icon and the chosen message:
                    // timeout, No Data found, or network error.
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
        } else {
            // With a null result the status is still empty, so this path shows the toast with the
            // timeout message.
            dashboard.progressDialog.dismiss();
            if (status.equals("100")) {

                dashboard.editor.putString("en1_5", enrol_01_05);
                dashboard.editor.putString("en6_8", enrol_06_08);
                dashboard.editor.putString("en9_10", enrol_09_10);
                dashboard.editor.putString("en11_12", enrol_11_12);
                dashboard.editor.putString("req1_5", req_01_05);
                dashboard.editor.putString("req6_8", req_06_08);
                dashboard.editor.putString("req9_10", req_09_10);
                dashboard.editor.putString("req11_12", req_11_12);
                dashboard.editor.putString("cbqty", rice_stock);
                dashboard.editor.putString("working_days", dashboard.workingDays);
                dashboard.editor.apply();

                Intent intent = null;
                if (dashboard.txtAttribute != null && dashboard.txtAttribute.equalsIgnoreCase("HIDDEN")) {
                    intent = new Intent(dashboard, CBEntrySheet.class);
                } else {
                    intent = new Intent(dashboard, CBEntryForm.class);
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
        handleCbEntryResult(result);
    }
}
