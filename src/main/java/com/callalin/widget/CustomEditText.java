/*
 * An EditText that puts a clear icon in the right compound drawable slot and empties the text when
 * a touch-down lands in a strip at its right edge. The icon comes from the del_src styled
 * attribute scaled to a square of common_margin4, or a default drawable when unset. Only the
 * constructors given attributes load it, so the one-argument constructor leaves it null and the
 * touch check then does nothing. Focus and text changes call updateClearIcon to rebuild the
 * compound drawables, and onTouchEvent tests the touch against the view's visible rectangle before
 * passing the event on.
 */
package com.callalin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.garverix.whisper.R;

public class CustomEditText extends AppCompatEditText{

    private Drawable clearDrawable;

    private int state = 0;
    private String trimmedText;
    private String logTag = "CustomEditText";

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearDrawable(attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearDrawable(attrs);
    }
    private void initClearDrawable(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.CustomEditText);
        clearDrawable = typedArray.getDrawable(R.styleable.CustomEditText_del_src);
        if (clearDrawable != null) {
            // del_src must resolve to a BitmapDrawable, since it is cast here to get the bitmap
            // for scaling.
            Bitmap bitmap = ((BitmapDrawable) clearDrawable).getBitmap();
            // Width and height are both set to common_margin4 with filtering, so a non-square
            // source is stretched into a square.
            BitmapDrawable resiedBitmapDrawable = new BitmapDrawable(getResources(),
		    Bitmap.createScaledBitmap(bitmap, (int)getResources().getDimension(R.dimen.common_margin4), (int)getResources().getDimension(R.dimen.common_margin4), true));
         
	    clearDrawable = resiedBitmapDrawable;	    
        } else {
            // Used when the del_src attribute is absent from the layout.
            clearDrawable = getResources().getDrawable(R.drawable.ic_clear_white_24dp);
            
    }
}

        /**
         * When enabled, focused and empty, the four current drawables are set back as they are;
         * every other case puts clearDrawable in the right slot and keeps the other three, each
         * sized to its intrinsic bounds.
         */
        private void updateClearIcon() {
        if (isEnabled() ) {
            if (isFocused()) {
                if (length() < 1)
                    setCompoundDrawablesWithIntrinsicBounds(
                            getCompoundDrawables()[0], getCompoundDrawables()[1],
                            getCompoundDrawables()[2], getCompoundDrawables()[3]);
                else
                    setCompoundDrawablesWithIntrinsicBounds(
                            getCompoundDrawables()[0],
                            getCompoundDrawables()[1], clearDrawable,
                            getCompoundDrawables()[3]);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(
                        getCompoundDrawables()[0],
                        getCompoundDrawables()[1], clearDrawable,
                        getCompoundDrawables()[3]);
            }
        }else {
            setCompoundDrawablesWithIntrinsicBounds(
                    getCompoundDrawables()[0],
                    getCompoundDrawables()[1], clearDrawable,
                    getCompoundDrawables()[3]);
        }

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Refreshes the icon on both gaining and losing focus, before the base class handles the
        // change.
        updateClearIcon();
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        trimmedText = text.toString().trim();
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A clear is tried only on a touch-down while the view is focused and enabled and has a
        // clear drawable whose own visibility flag is set.
        if(isFocused()) {
            if (clearDrawable != null) {
                if(isEnabled()) {
                    if(clearDrawable.isVisible()) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            int touchRawX = (int) event.getRawX();
                            int touchRawY = (int) event.getRawY();
                            Rect bounds = new Rect();
                            this.getGlobalVisibleRect(bounds);
                            // The rectangle is cut to a strip common_margin3 wide at its right
                            // edge; with a right of 1000 and a margin of 48, a touch with x from
                            // 952 to 1000 counts, provided y is also inside.
                            bounds.left = bounds.right - (int) getResources().getDimension(R.dimen.common_margin3);

                            new StringBuilder().append("rect left=").append(bounds.left).append("rect right=").append(bounds.right);
                            new StringBuilder().append("event x=").append(touchRawX);

                            // clear the text when the touch lands on the clear icon area
                            if( bounds.contains(touchRawX, touchRawY) ) {
                                // Emptying the text triggers onTextChanged, which updates the icon
                                // again.
                                this.setText("");
                            }
                        }
                    }
                }
            }
        }
        // The event still goes to the base class even after a clear, so cursor placement and focus
        // handling run as usual.
        return super.onTouchEvent(event);
    }


}
