/*
 * A text field that draws its text in the Sansation regular font from the app assets.
 */
package mdm.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MyCustomEditText extends AppCompatEditText {

  /**
   * Only the inflation constructor exists, so the field needs attributes.
   */
  public MyCustomEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    setTypeface(Typeface.createFromAsset(context.getAssets(), "Sansation-Regular.ttf"));
  }
}
