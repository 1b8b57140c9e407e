/*
 * A button that draws its label in the Sansation bold font from the app assets.
 */
package mdm.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class MyCustomButton extends AppCompatButton {
  /**
   * Only the inflation constructor exists, so the button needs attributes.
   */
  public MyCustomButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setTypeface(Typeface.createFromAsset(context.getAssets(), "Sansation-Bold.ttf"));
  }
}
