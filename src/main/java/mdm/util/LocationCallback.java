/*
 * Receives each location that LocationHelper reports, whether cached or from updates.
 */
package mdm.util;

import android.location.Location;

public interface LocationCallback {
  void onLocationReceived(Location location);
}
