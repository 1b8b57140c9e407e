/*
 * Supplies rows for a list that pairs each name with the image resource at the same index. The row
 * count follows names, so images needs at least as many entries. Each getView call inflates a new
 * programlist row and fills its text and icon.
 */
package mdm.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mdm.ap.nic.schoolattendanceapp.Dashboard;
import mdm.ap.nic.schoolattendanceapp.R;

public class ProgramListAdapter extends BaseAdapter {
  String[] names;
  int images[];
  Context context;
  /**
   * The inflater is static: every adapter shares it, and each new adapter replaces it.
   */
  private static LayoutInflater inflater=null;

  public ProgramListAdapter(Dashboard activity, String[] names, int[] images) {
    this.names = names;
    context = activity;
    this.images = images;
    inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getCount() {
    return names.length;
  }

  @Override
  public Object getItem(int i) {
    // getItem and getItemId both return the position itself.
    return i;
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {

    ViewHolder holder = new ViewHolder(this);
    View rowView = inflater.inflate(R.layout.programlist,null);
    holder.title=(TextView)rowView.findViewById(R.id.textView1);
    holder.icon = (ImageView)rowView.findViewById(R.id.imageView1);
    holder.title.setText(names[i]);
    // An images array shorter than names throws ArrayIndexOutOfBoundsException here.
    holder.icon.setImageResource(images[i]);

    return rowView;
  }
}
