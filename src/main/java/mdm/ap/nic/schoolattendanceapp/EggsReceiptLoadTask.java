/*
 * Loads the eggs receipt report for the EggsReceipt screen with MdmSoapClient.getEggsReceiptReport
 * and shows it as rows in the maintab TableLayout. onPreExecute creates and shows the progress
 * dialog on the activity, and doInBackground calls requestReceipt off the UI thread. onPostExecute
 * calls showReceipt on the UI thread, which adds date and count cells and a bold total row, or a
 * single placeholder row, and then dismisses the dialog. Working values such as receiptResponse,
 * tableRow, receiptDate, eggsTaken and alertBuilder live on the activity, so the task keeps no
 * state of its own. Each run only adds rows; nothing here removes rows already in the table.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import mdm.soap.MdmSoapClient;

import org.ksoap2.serialization.SoapObject;

/**
 * Fetches the eggs receipt report for the activity's school and fills its table with one row per
 * date, followed by a total row.
 */
public class EggsReceiptLoadTask extends AsyncTask<String, Void, SoapObject>
{
    /**
     * Results and views are kept on this screen rather than in the task, so showReceipt reads back
     * what requestReceipt stored.
     */
    final EggsReceipt activity;

    public EggsReceiptLoadTask(final EggsReceipt activity)
    {
        this.activity = activity;
    }

    /**
     * Runs off the UI thread. With a null schoolId no request is made, and whatever
     * receiptResponse already holds is returned. Any exception stores and returns null, which
     * showReceipt handles as no data.
     */
    protected SoapObject requestReceipt(final String... debugParam)
    {
        try
        {
            if (activity.schoolId != null)
            {
                // The request reads schoolId and password from the activity, so both must be set
                // before execute is called.
                activity.receiptResponse=MdmSoapClient.getEggsReceiptReport(activity.schoolId, activity.password);
                System.out.println("response========"+this.activity.receiptResponse);
            }
            if (activity.receiptResponse == null)
            {
                activity.receiptResponse= null;
            }
        }
        catch (final Exception ex)
        {
            // The exception is not logged. showReceipt receives null and shows the "No Data Found"
            // dialog.
            activity.receiptResponse = null;
        }
        return activity.receiptResponse;
    }

    /**
     * Runs on the UI thread. A null result shows a dialog leading to Dashboard. Status "100" adds
     * the detail and total rows, and any other status adds one placeholder row. An exception while
     * parsing shows an error dialog instead.
     */
    protected void showReceipt(SoapObject result)
    {
        // showReceipt is a plain method, not an override, so this reaches AsyncTask's default
        // onPostExecute, which does nothing.
        super.onPostExecute(result);
        // A new builder on every call keeps messages and buttons from an earlier run out of this
        // call's dialogs.
        activity.alertBuilder = new AlertDialog.Builder(activity);
        AlertDialog alert;
        try
        {
            if (result != null)
            {
                System.out.println("-Response-----" + result.toString());
                System.out.println("-ResponsegetPropertyCount-----" + result.getPropertyCount());
                // Looked up only when a result exists; the null branch never touches the table.
                activity.tableLayout = (TableLayout) activity.findViewById(R.id.maintab);
                // Declared outside the loop so the status branch below can use the last entry.
                SoapObject soapObj = null;
                String status="";
                int total=0;
                // Only the last property's object and status survive the loop. With zero
                // properties, soapObj stays null and status stays "", so the placeholder branch
                // runs and soapObj is never touched.
                for (int i = 0; i < result.getPropertyCount(); i++)
                {
                    soapObj = (SoapObject) result.getProperty(i);

                    status = soapObj.getProperty("status").toString();
                }

                if(status.equals("100"))
                {
                    System.out.println("--  soapObj count-----" + soapObj.getPropertyCount());
                    // One property or fewer counts as no data, and the dialog's OK leaves for
                    // Dashboard.
                    if(soapObj.getPropertyCount()<=1)
                    {
                        alert = activity.alertBuilder.setMessage("No Data Found").setPositiveButton("OK", new ReceiptNoDataRedirect(this)).create();
                        alert.show();
                    }
                    else
                    {
                        // detail rows sit between the leading header properties and the trailing one
                        for (int i = 2; i < soapObj.getPropertyCount()-1; i++)
                        {
                            // For example, an entry with 6 properties gives detail rows from
                            // indexes 2, 3 and 4; indexes 0, 1 and 5 are skipped.
                            SoapObject details = (SoapObject) soapObj.getProperty(i);
                            System.out.println("--   details-message----" + details.toString());

                            // A new row is made for each detail. The activity's tableRow field is
                            // overwritten on every pass and ends up holding the total row.
                            activity.tableRow = new TableRow(activity);

                            // attdate and eggs_taken are read by name and stored on the activity,
                            // where they keep the last detail's values after the loop.
                            activity.receiptDate=details.getProperty("attdate").toString();
                            activity.eggsTaken=details.getProperty("eggs_taken").toString();

                            // A non-numeric eggs_taken throws, which jumps to the error dialog;
                            // rows added before it stay in the table. Example: counts 3, 5 and 2
                            // give a total of 10.
                            int incrementTotal=Integer.parseInt(activity.eggsTaken);
                            total = total+incrementTotal;
                            System.out.println(">>>>"+total);

                            TextView prn = new TextView(activity);
                            if(activity.receiptDate!=null) {
                                prn.setText(activity.receiptDate);
                            }
                            else{
                                prn.setText("NA");
                            }
                            prn.setTextColor(Color.parseColor("#000000"));
                            // The size is in scaled pixels, so it follows the user's font-scale
                            // setting.
                            prn.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                            prn.setGravity(Gravity.CENTER_HORIZONTAL);
                            prn.setBackgroundColor(Color.parseColor("#fffff0"));
                            prn.setBackgroundResource(R.drawable.cell_shape);
                            // Padding is given in raw pixels, 20 on each side, not in
                            // density-independent units.
                            prn.setPadding(20, 20, 20, 20);
                            activity.tableRow.addView(prn);
                            // The second cell holds the count, aligned to the end so the digits
                            // line up.
                            TextView ssn = new TextView(activity);
                            if(activity.eggsTaken!=null) {
                                ssn.setText(activity.eggsTaken);
                            }
                            else{
                                ssn.setText("NA");
                            }
                            ssn.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                            ssn.setTextColor(Color.parseColor("#000000"));
                            ssn.setGravity(Gravity.END);
                            ssn.setBackgroundColor(Color.parseColor("#fffff0"));
                            ssn.setBackgroundResource(R.drawable.cell_shape);
                            ssn.setPadding(20, 20, 20, 20);

                            activity.tableRow.addView(ssn);
                            // addView throws if the row already has a parent, so any existing
                            // parent is detached first.
                            if (activity.tableRow.getParent() != null)
                            {
                                ((ViewGroup) activity.tableRow.getParent()).removeView(activity.tableRow);
                            }

                            activity.tableLayout.addView(activity.tableRow);
                        }
                        // The total row is built after the loop, so it always comes last. With two
                        // or three properties there are no detail rows, and it shows 0.
                        activity.tableRow = new TableRow(activity);
                        activity.tableRow.setBackgroundColor(Color.parseColor("#6495ed"));
                        TextView prn2 = new TextView(activity);
                            prn2.setText("Total");
                        prn2.setTypeface(null, Typeface.BOLD);
                        prn2.setTextColor(Color.parseColor("#FFFFFF"));
                        prn2.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        prn2.setGravity(Gravity.CENTER_HORIZONTAL);
                        prn2.setBackgroundColor(Color.parseColor("#fffff0"));
                        prn2.setBackgroundResource(R.drawable.cell_shape);
                        prn2.setPadding(20, 20, 20, 20);
                        activity.tableRow.addView(prn2);
                        TextView ssn2 = new TextView(activity);
                            // total is the running sum of the eggs_taken values parsed in the
                            // detail loop.
                            ssn2.setText(String.valueOf(total));

                        ssn2.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        ssn2.setTextColor(Color.parseColor("#FFFFFF"));
                        ssn2.setGravity(Gravity.END);
                        ssn2.setTypeface(null, Typeface.BOLD);
                        ssn2.setBackgroundColor(Color.parseColor("#fffff0"));
                        ssn2.setBackgroundResource(R.drawable.cell_shape);
                        ssn2.setPadding(20, 20, 20, 20);

                        activity.tableRow.addView(ssn2);
                        if (activity.tableRow.getParent() != null)
                        {
                            ((ViewGroup) activity.tableRow.getParent()).removeView(activity.tableRow);
                        }

                        activity.tableLayout.addView(activity.tableRow);
                    }

                }
                else{
                    // A status other than "100" keeps the user on this screen with a single "No
                    // Records Found" row instead of a dialog.
                    activity.tableRow = new TableRow(activity);
                    activity.tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
                        TextView noRecordsView = new TextView(activity);
                    noRecordsView.setText("No Records Found");
                        noRecordsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        noRecordsView.setTextColor(Color.parseColor("#000000"));
                        noRecordsView.setGravity(Gravity.CENTER_HORIZONTAL);
                        noRecordsView.setBackgroundColor(Color.parseColor("#fffff0"));
                        activity.tableRow.addView(noRecordsView);
                        if (activity.tableRow.getParent() != null)
                        {
                            ((ViewGroup) activity.tableRow.getParent()).removeView(activity.tableRow);
                        }

                        activity.tableLayout.addView(activity.tableRow);
                }
            }

            else
            {
                // requestReceipt returns null when the call threw, or when schoolId was null and
                // nothing earlier was stored. The OK button goes to ReceiptNotFoundRedirect.
                alert = activity.alertBuilder.setMessage("No Data Found").setPositiveButton("OK", new ReceiptNotFoundRedirect(this)).create();
                alert.show();
            }
            // Reached only when nothing above threw; the catch branch dismisses the dialog too.
            activity.progressDialog.dismiss();
        }
        catch (Exception ex)
        {
            // Reached, for example, when an entry is not a SoapObject or eggs_taken is not a
            // number; rows added before the failure stay in the table.
            ex.printStackTrace();
            activity.progressDialog.dismiss();
            // OK goes to ReceiptErrorRedirect, a different handler from the ones used by the two
            // "No Data Found" dialogs.
            activity.alertBuilder.setMessage("No Records Found.").setPositiveButton("OK", new ReceiptErrorRedirect(this)).create().show();
        }
    }

    @Override
    protected SoapObject doInBackground(final String... params)
    {
        // The params are passed through, and the request itself reads its inputs from the
        // activity.
        return requestReceipt(params);
    }

    /**
     * Runs on the UI thread after doInBackground returns, so showReceipt can change views.
     */
    @Override
    protected void onPostExecute(final SoapObject result)
    {
        showReceipt(result);
    }

    /**
     * TargetApi only tells lint to accept calls at that API level; behaviour at run time is
     * unchanged.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // The dialog is not cancelable, so it stays up until showReceipt runs. It is stored on the
        // activity so showReceipt can dismiss it.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Processing Data...");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setTitle("Please Wait");
        activity.progressDialog.show();
    }
}
