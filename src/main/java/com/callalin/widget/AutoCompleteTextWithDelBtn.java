/*
 * Autocomplete field that puts a clear icon in its right drawable slot and empties the text when
 * pressed near its right edge. On every focus or text change, updateClearDrawable keeps the
 * current right drawable if the field is enabled, focused and empty, and otherwise sets the clear
 * icon there. The other three drawables are kept in every case.
 */
package com.callalin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.garverix.whisper.R;

public class AutoCompleteTextWithDelBtn extends AppCompatAutoCompleteTextView {
   private Drawable clearDrawable;
   private Context context;

   public AutoCompleteTextWithDelBtn(Context context) {
      this(context, null);
   }

   public AutoCompleteTextWithDelBtn(Context context, AttributeSet attrs) {
      // Uses the platform edit-text style attribute as the default style, so the field looks like
      // a plain EditText unless the layout sets another style.
      this(context, attrs, android.R.attr.editTextStyle);
   }

   public AutoCompleteTextWithDelBtn(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.context = context;
      loadClearDrawable();
   }

   private void loadClearDrawable() {
      clearDrawable = this.context.getResources().getDrawable(R.drawable.ic_clear_white_24dp);
   }

   private void updateClearDrawable() {
      if (isEnabled()) {
         if (isFocused()) {
            if (length() < 1) {
               // Passing the current right drawable back leaves that slot as it was, so this
               // branch never adds the clear icon.
               setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], getCompoundDrawables()[2],
                       getCompoundDrawables()[3]);
            } else {
               setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], clearDrawable,
                       getCompoundDrawables()[3]);
            }
         } else {
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], clearDrawable,
                    getCompoundDrawables()[3]);
         }
      } else {
         setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], clearDrawable,
                 getCompoundDrawables()[3]);
      }
   }

   protected void finalize() throws Throwable {
      super.finalize();
   }

   protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
      updateClearDrawable();
      super.onFocusChanged(focused, direction, previouslyFocusedRect);
   }

   protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
      super.onTextChanged(text, start, lengthBefore, lengthAfter);
      updateClearDrawable();
   }

   public boolean onTouchEvent(MotionEvent event) {
      // Only reacts to ACTION_DOWN while focused, enabled and with the icon visible.
      if (isFocused() && clearDrawable != null && isEnabled() && clearDrawable.isVisible() && event.getAction() == MotionEvent.ACTION_DOWN) {
         int x = (int)event.getRawX();
         int y = (int)event.getRawY();
         Rect rect = new Rect();
         this.getGlobalVisibleRect(rect);
         // a touch within the rightmost 50px clears the text
         rect.left = rect.right - 50;
         if (rect.contains(x, y)) {
            // Clearing the text fires onTextChanged, which calls updateClearDrawable again.
            setText("");
         }
      }

      // The event is always passed on, so normal touch handling still runs, including after a
      // clear.
      return super.onTouchEvent(event);
   }
}
