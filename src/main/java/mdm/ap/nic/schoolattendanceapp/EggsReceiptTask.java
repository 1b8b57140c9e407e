/*
 * Gets the eggs-received data for the dashboard's school over SOAP in the background. On status
 * "100" it saves the eggs quantity to the Dashboard's preferences editor, opens ReceiveStock and
 * finishes the Dashboard. On any other outcome it shows a custom toast with a message. It is a raw
 * AsyncTask, so the execute arguments and the result pass through Object and are cast back in
 * doInBackground and onPostExecute.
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

import org.ksoap2.serialization.SoapObject;

import mdm.soap.MdmSoapClient;

class EggsReceiptTask extends AsyncTask
{

    /**
     * The dashboard activity whose schoolCode, udiseCode, eggsResult, progressDialog and editor
     * are shared with this task.
     */
    final Dashboard screen;

    EggsReceiptTask(Dashboard dashboard1)
    {
        screen = dashboard1;
    }

    /**
     * Runs on the background thread. If schoolCode is null it makes no call and returns whatever
     * eggsResult already holds. An exception clears eggsResult, so null is returned.
     */
    protected SoapObject fetchEggsData(String as[])
    {
        try
        {
            if(screen.schoolCode != null)
            {
                screen.eggsResult = MdmSoapClient.getEggsReceivedBySchool(screen.schoolCode, screen.udiseCode);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            screen.eggsResult = null;
        }
        if(screen.eggsResult != null)
            return screen.eggsResult;
        else
            return null;
    }

    /**
     * Each child that has a status property overwrites status, so the last status seen wins.
     * eggs_taken is read only while the current status is "100". The checks run once for each
     * property of the child, so a child with no properties adds nothing.
     */
    protected void showEggsResult(SoapObject soapobject)
    {
        super.onPostExecute(soapobject);
        // Stays as this text when the response is null. It is replaced by "No Data found" when a
        // status other than "100" is seen, and by the network message when an exception occurs.
        String message = "Something went wrong.Try again";
        String status = "";
        String eggsQty = "";
        try
        {
            if(soapobject != null)
            {
                System.out.println("getPropertyCount " + soapobject.getPropertyCount());
                for(int i = 0; i < soapobject.getPropertyCount(); i++)
                {
                    SoapObject property = (SoapObject)soapobject.getProperty(i);
                    for(int j = 0; j < property.getPropertyCount(); j++)
                    {
                        System.out.println(property.getProperty(j) + "==soapObj== ");
                        if(property.hasProperty("status"))
                            status = property.getProperty("status").toString();
                        if(status.equals("100"))
                        {
                            if(property.hasProperty("eggs_taken"))
                                eggsQty = property.getProperty("eggs_taken").toString();
                        } else
                        {
                            message = "No Data found";
                        }
                    }
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            message = "Network Error.Please try later.";
        }
        finally
        {
            // runs for every outcome: open the receipt screen or show the message
            screen.progressDialog.dismiss();
            // If an exception happened after status was already set to "100", the success path
            // still runs with whatever eggsQty was read.
            if(status.equals("100"))
            {
                // screen.editor must already be set by the Dashboard; apply writes asynchronously,
                // before ReceiveStock is opened.
                screen.editor.putString("eggsqty", eggsQty);
                screen.editor.apply();
                Intent intent = new Intent(screen, ReceiveStock.class);
                // Brings an existing ReceiveStock to the top and clears the activities above it,
                // instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                screen.startActivity(intent);
                screen.setResult(Activity.RESULT_FIRST_USER);
                screen.finish();
            } else
            {
                // The message is shown in a custom toast view built from custom_layout, not in a
                // dialog, so the Dashboard stays open.
                View view = screen.getLayoutInflater().inflate(R.layout.custom_layout, (ViewGroup)screen.findViewById(R.id.custom_toast_layout_id));
                TextView messageView = (TextView)view.findViewById(R.id.success);
                ((ImageView)view.findViewById(R.id.imageView1)).setImageResource(R.mipmap.exclamation);
                messageView.setText(message);
                Toast toast = new Toast(screen.getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(view);
                toast.show();
            }
        }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        // The cast works because execute is given a String[], which arrives here as the same
        // array.
        return fetchEggsData((String[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        showEggsResult((SoapObject)obj);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Stored on the Dashboard so that the finally block in showEggsResult can dismiss it.
        screen.progressDialog = new ProgressDialog(screen);
        screen.progressDialog.setMessage("Processing Data...");
        screen.progressDialog.setCancelable(false);
        screen.progressDialog.setTitle("Please Wait");
        screen.progressDialog.show();
    }
}
