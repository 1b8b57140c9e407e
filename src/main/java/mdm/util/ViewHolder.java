/*
 * Holds the icon and title views of one list row, with the adapter that built it.
 */
package mdm.util;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
        ImageView icon;
        TextView title;
        final ProgramListAdapter adapter;

        public ViewHolder(ProgramListAdapter p) {
                super();
                this.adapter = p;
        }
}
