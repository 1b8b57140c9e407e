package mdm.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * Single-line scrolling text that stays invisible until startScroll() runs and then repeats on its own.
 */
public class ScrollTextView extends MyCustomTextView {
    public ScrollTextView(Context context) {
        this(context, null);
        setSingleLine();
        setEllipsize(null);
        setVisibility(View.INVISIBLE);
    }

    /**
     * Milliseconds for one full pass of measureText() pixels.
     */
    private int duration=24000;
    private int startX=0;
    private boolean stopped=true;

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
        setSingleLine();
        setEllipsize(null);
        setVisibility(View.INVISIBLE);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSingleLine();
        setEllipsize(null);
        setVisibility(View.INVISIBLE);
    }

    private Scroller scroller;

    // Width of the text plus the view width: the full distance one pass scrolls
    private int measureText(){
        TextPaint paint = this.getPaint();
        Rect bounds = new Rect();
        String str = this.getText().toString();
        paint.getTextBounds(str, 0, str.length(), bounds);
        return bounds.width()+this.getWidth();
    }

    /**
     * Restarts from minus the view width, so the text enters from the right edge.
     */
    public void reset(){
        startX = this.getWidth()*(-1);
        stopped = true;
        startScroll();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller== null){
            return;
        }
        // When a pass ends while running, the next one begins.
        if(scroller.isFinished()&&!stopped){
            reset();
        }
    }

    public void startScroll(){
        // Calling startScroll() while a pass is running does nothing.
        if(!stopped) return;
        this.setHorizontallyScrolling(true);
        Context context = this.getContext();
        Interpolator interpolator = new LinearInterpolator();
        scroller = new Scroller(context, interpolator);
        this.setScroller(scroller);
        int scrollingLength = measureText();
        // Example: 900 px of text in a 300 px view gives a length of 1200. After reset, startX is
        // -300, so dx is 1200 and the pass takes 24000 ms. The first start, with startX 0, covers
        // 900 px in 18000 ms.
        int dx =scrollingLength-(this.getWidth()+startX);
        // Scale the duration to the remaining distance so the speed stays constant
        Double bd = new Double(duration*dx*1.0/scrollingLength);
        int newDuration = bd.intValue();
        this.setVisibility(View.VISIBLE);
        scroller.startScroll(startX, 0, dx, 0, newDuration);
        invalidate();
        stopped = false;
    }
}
