/*
 * Reports whether every listed runtime permission is granted.
 */
package mdm.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class PermissionChecker {
  Context appContext;
  Activity activity;

  public PermissionChecker(Activity activity) {
    this.activity = activity;
    appContext = activity;

  }

  public boolean hasPermissions(Context context, String... permissions) {
    // Below Android 6.0, with a null context or with a null array, the answer is true without any
    // check; an empty list also gives true.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
      for (String permission : permissions) {
        if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
          // Stops at the first permission that is not granted.
          return false;
        }
      }
    }
    return true;
  }
}
