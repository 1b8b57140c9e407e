/*
 * A text view that draws its text in the Sansation bold font from the app assets.
 */
package mdm.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyCustomTextView_Bold extends AppCompatTextView {
	/**
	 * Only the inflation constructor exists here.
	 */
	public MyCustomTextView_Bold(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Typeface.createFromAsset(context.getAssets(),"Sansation-Bold.ttf"));
	}
}
