/*
 * Screen that loads a saved inspection's answers from the private MDM preferences and prepares
 * them for upload. onCreate copies the answers, location and photo paths into fields and turns
 * each photo path into a Base64 JPEG string. It then always starts SuccessSubmitTask with this
 * activity, even after an error dialog. encodeImage relies on scaleBitmap to shrink each photo so
 * its longer side is 200 pixels. Back leads to MainTabActivity with the task cleared.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.ByteArrayOutputStream;

import mdm.util.AppUtils;

import org.ksoap2.serialization.SoapObject;

public class SuccessActivty extends androidx.appcompat.app.AppCompatActivity {

    TextView successView;
    /**
     * Each answer field is filled in onCreate from its preference key and is null when that key
     * was never stored.
     */
    String schoolId,  enrolledValue, attendedValue, availedValue,
            menuValue, eggQualityValue, eggWeightValue, contactValue,
            hygieneValue, servingValue, agencyValue, stockValue,
            mdmQualityValue, opinionValue, remarkText, userId, waterValue,
            toiletValue, sanitationValue, kitchenValue, officerValue,
            menuOil, menuDal, menuNapkins, oilQuality, napkinStatus, dalQuality;
    /**
     * Starts empty and is not set anywhere in this class.
     */
    String statusText ="";

    private String shedValue;
    private String passwordDept;
    String image1Encoded, image2Encoded;
    /**
     * Decodes the file, scales it through scaleBitmap, compresses it as JPEG at quality 100 and
     * returns the bytes as Base64. A path that cannot be decoded gives a null bitmap, so
     * scaleBitmap throws, and in onCreate the catch handles that.
     */
    public static String encodeImage(String imagePath) {
        BitmapFactory.Options options;

        options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath,
                options);
        bitmap = scaleBitmap(bitmap, 200);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

        byte[] byte_arr = stream.toByteArray();
        System.out.println("byteArray====" + byte_arr.length);

        // Base64.DEFAULT wraps output lines and includes padding, so the string contains newline
        // characters.
        return Base64.encodeToString(byte_arr, Base64.DEFAULT);
    }
    private String cookingSource;
    private Toolbar toolbar;
    private Intent intent;
    private SharedPreferences prefs;

    private AppUtils networkChecker;
    SoapObject soapResult = null;
    private androidx.appcompat.app.AlertDialog.Builder alertBuilder;
    ProgressDialog progressDialog;
    String image1Path, image2Path, latitude, longitude;

    @Override
    public void onBackPressed() {
        // Like ShopStock, CLEAR_TOP with CLEAR_TASK leaves MainTabActivity as the only screen in
        // the task.
        Intent intent = new Intent(getBaseContext(), MainTabActivity.class);

        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_activty);
        try {
            networkChecker = new AppUtils(this);

            alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
            alertBuilder.setCancelable(false);
            // Showing this dialog does not stop onCreate, so the preferences are still read and
            // the submit task still starts.
            if (!networkChecker.isNetworkConnected()) {
                alertBuilder.setMessage("No Internet Connection")
                        .setPositiveButton("OK", new FinishSuccessListener(this))
                        .create().show();

            }

            toolbar = (Toolbar) findViewById(R.id.tool_bar);
            setSupportActionBar(toolbar);
            toolbar.setLogo(R.mipmap.ic_launcher);
            toolbar.setTitle("Jagananna Gorumudda");
            toolbar.setSubtitle("Dept Of School Education, Govt. Of AP");

            successView = (TextView) findViewById(R.id.success);

            prefs = getSharedPreferences("MDM", MODE_PRIVATE);

            schoolId = prefs.getString("schoolId", null);
            attendedValue = prefs.getString("attendedVal", null);
            enrolledValue = prefs.getString("enrolledVal", null);
            availedValue = prefs.getString("availedVal", null);
            menuValue = prefs.getString("menuVal", null);
            eggQualityValue = prefs.getString("eggqualityVal", null);
            eggWeightValue = prefs.getString("eggweightVal", null);
            cookingSource = prefs.getString("cooking_source", null);
            contactValue = prefs.getString("contactVal", null);
            hygieneValue = prefs.getString("hygeineVal", null);
            servingValue = prefs.getString("servingVal", null);
            agencyValue = prefs.getString("agencyVal", null);
            stockValue = prefs.getString("stockVal", null);
            mdmQualityValue = prefs.getString("mdmqualityVal", null);
            opinionValue = prefs.getString("opinionVal", null);
            remarkText = prefs.getString("remarkText", null);
            userId = prefs.getString("user_id", null);

            waterValue = prefs.getString("waterVal", null);
            toiletValue = prefs.getString("toiletVal", null);
            sanitationValue = prefs.getString("sanVal", null);
            shedValue = prefs.getString("shedVal", null);
            officerValue = prefs.getString("officerVal", null);
            kitchenValue = prefs.getString("kitchenVal", null);

            menuOil = prefs.getString("menuVal_oil", null);
            menuDal = prefs.getString("menuVal_dal", null);
            menuNapkins = prefs.getString("menuVal_napkins", null);
            oilQuality = prefs.getString("oil_quality", null);
            napkinStatus = prefs.getString("napkin_status", null);
            dalQuality = prefs.getString("dal_quality", null);
            latitude = prefs.getString("latitude", null);
            longitude = prefs.getString("longitude", null);

            intent = getIntent();
            image1Path = prefs.getString("image1", null);

            image2Path = prefs.getString("image2", null);
            passwordDept = prefs.getString("password_dept", null);

            System.out.println(image1Path + "=====patchs=======" + image2Path);

            // Photos are optional. A missing path yields a null encoded string instead of an
            // exception.
            if (image1Path == null) {
                image1Encoded = null;
            } else {
                image1Encoded = encodeImage(image1Path);
            }

            if (image2Path == null) {
                image2Encoded = null;
            } else {
                image2Encoded = encodeImage(image2Path);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading or encoding shows a non-cancelable dialog handled by
            // SuccessOkListener. Fields not reached keep their earlier values, null for most.
            alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
            alertBuilder.setCancelable(false);
            alertBuilder.setMessage("Unable to post data.Try later")
                    .setPositiveButton("OK", new SuccessOkListener(this))
                    .create().show();
        }
        // Runs outside the try, so the upload starts after both the normal path and the error
        // dialog.
        new SuccessSubmitTask(this).execute(new String[0]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Fits the longer side to wantedWidth and keeps the aspect ratio. For 400x300 the ratio is
     * about 1.333, giving 200x150. For 300x600 the ratio is 0.5, giving 100x200. A square image
     * takes the else branch, giving 200x200. The int casts truncate, and the final true turns on
     * filtering while scaling.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth) {
        float aspectRatio = bitmap.getWidth() /
                (float) bitmap.getHeight();
        int width;
        int height;
        if (aspectRatio > 1) {
            width = wantedWidth;
            height = (int) (width / aspectRatio);
        } else {
            height = wantedWidth;
            width = (int) (height * aspectRatio);
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a still-showing progress dialog when the activity is destroyed, so its window
        // does not outlive the activity.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
