package mdm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AppUtils {

  public AppUtils() {}

  private Context context;

  public AppUtils(Context c) {
    this.context = c;
  }

  /**
   * Sizes the list to fit every row plus the dividers between them. Example: 3 rows of 50 px with
   * 2 px dividers give 154, no rows give 0. With no adapter the height is left unchanged.
   */
  public static void setListViewHeightBasedOnChildren(ListView listView) {
    ListAdapter listAdapter = listView.getAdapter();
    if (listAdapter == null) {
      return;
    }

    int totalHeight = 0;

    for (int index = 0; index < listAdapter.getCount(); index++) {
      View listItem = listAdapter.getView(index, null, listView);
      listItem.measure(0, 0);
      totalHeight += listItem.getMeasuredHeight();
    }
    ViewGroup.LayoutParams params = listView.getLayoutParams();
    params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
    listView.setLayoutParams(params);
  }

  /**
   * Needs an instance built with a Context. Returns true as soon as any network reports CONNECTED.
   */
  public boolean isNetworkConnected() {

    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    if (cm != null) {
      NetworkInfo[] networkInfo = cm.getAllNetworkInfo();

      if (networkInfo != null) {
        for (int i = 0; i < networkInfo.length; i++) {
          if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
            return true;
          }
        }
      }
    }
    return false;
  }
}
