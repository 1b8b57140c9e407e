/*
 * A text view that uses the Sansation regular font from the app assets.
 */
package mdm.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyCustomTextView extends AppCompatTextView {

  /**
   * Each of the three constructors sets the font, so it applies whether the view is made in code,
   * inflated from a layout or given a style.
   */
  public MyCustomTextView(Context context) {
    super(context);
    setTypeface(Typeface.createFromAsset(context.getAssets(), "Sansation-Regular.ttf"));
  }

  public MyCustomTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setTypeface(Typeface.createFromAsset(context.getAssets(), "Sansation-Regular.ttf"));
  }

  public MyCustomTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setTypeface(Typeface.createFromAsset(context.getAssets(), "Sansation-Regular.ttf"));
  }
}
