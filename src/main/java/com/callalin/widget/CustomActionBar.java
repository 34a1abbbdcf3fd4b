/*
 * Builds a title bar by inflating a fixed layout into this RelativeLayout and applying styled XML
 * attributes for the background, title, left and right icons, right text and divider. After the
 * first layout pass, each visible icon and the right text get this view as click listener plus an
 * enlarged tap area; all these areas go into one TouchDelegateGroup set on the parent. onClick
 * maps child ids to ActionBarListener callbacks. Setters change icons, text, colors and visibility
 * later, each checking its main child view for null first.
 */
package com.callalin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import utils.AppUtils;

import com.garverix.whisper.R;

public class CustomActionBar extends RelativeLayout implements View.OnClickListener {
    private Context context;
    protected ActionBarListener listener;
    protected TextView titleView;
    protected ImageView leftImageView;
    protected ImageView leftImageView2;
    protected ImageView rightImageView1;
    protected ImageView rightImageView2;
    private View barBackgroundView;
    private View dividerView;
    private TextView rightTextView;

    private String titleText;
    private String rightText;
    private Drawable leftDrawable;
    private Drawable leftDrawable2;
    private Drawable rightDrawable1;
    private Drawable rightDrawable2;
    private Drawable dividerDrawable;
    /**
     * Defaults match the attribute fallbacks read in init: first right icon hidden, second shown.
     */
    private boolean showRightDrawable1 = false;
    private boolean showRightDrawable2 = true;
    private String logTag = "CustomActionBar";
    private int rightTextColor = 0;
    /**
     * Last color passed to setBarColor; stays 0 when the background came from a drawable attribute
     * instead.
     */
    int barColor = 0;
    /**
     * One group shared by every child delegate; created in init before the posted setup that fills
     * it runs.
     */
    TouchDelegateGroup touchDelegateGroup;

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public CustomActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    /**
     * Widens a child's tap area: 80 px is added to right and bottom, and 20 px is taken from left
     * and top only where that edge is more than 20 px from the parent's origin, so bounds never go
     * negative. For example, hit rect (10,30,60,80) becomes (10,10,140,160).
     */
    private void setListenerTouchDelegate(final View view) {
        // Hidden views get neither the click listener nor a delegate, so whether a child reaches
        // onClick is decided by its visibility when this runs.
        if (view == null || view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
            return;
        }
        Rect bounds = new Rect();
        // The hit rect is in the parent's coordinates and only meaningful after layout, which is
        // why init posts these calls.
        view.getHitRect(bounds);
        view.setOnClickListener(this);
        int arg = 80;
        // enlarge the touch area around the view
        bounds.right += arg;
        bounds.bottom += arg;
        arg = 20;
        if (bounds.left > arg) {
            bounds.left -= arg;
        }
        if (bounds.top > arg) {
            bounds.top -= arg;
        }

        TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
        touchDelegateGroup.addDelegate(touchDelegate);
        // The parent is given the whole group each time, so later calls keep earlier children's
        // delegates.
        if (View.class.isInstance(view.getParent())) {
            ((View) view.getParent()).setTouchDelegate(touchDelegateGroup);
        }
    }

    public int getBarColor() {
        return barColor;
    }

    /**
     * Called from both constructors: inflates the layout, reads attributes into fields, finds
     * children, applies the values, then posts the touch setup.
     */
    private void init(final AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_custom_action_bar, this);
        // The numeric indices below are positions within the CustomActionBar styleable array, so
        // reordering its attributes changes what each read returns.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CustomActionBar);
        Drawable actionBarColorDrawable = typedArray
                .getDrawable(0);
        // Read before the try, so a failure here is not caught; the title color falls back to
        // white.
        int titleColor = typedArray.getColor(
                10, getResources()
                        .getColor(R.color.white));
        // An exception here is logged and skipped, leaving later fields at their defaults.
        try {
            titleText = typedArray.getString(1);
            rightText = typedArray.getString(4);
            rightTextColor = typedArray.getColor(5,
                    getResources().getColor(R.color.custom_action_bar_right_text));
            leftDrawable = typedArray
                    .getDrawable(2);
            leftDrawable2 = typedArray
                    .getDrawable(3);
            rightDrawable1 = typedArray
                    .getDrawable(6);
            rightDrawable2 = typedArray
                    .getDrawable(8);
            dividerDrawable = typedArray
                    .getDrawable(11);
            showRightDrawable1 = typedArray.getBoolean(
                    7, false);
            showRightDrawable2 = typedArray.getBoolean(
                    9, true);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i(logTag, e.getMessage());
        }
        // Recycled after all reads; the array must not be used afterwards.
        typedArray.recycle();
        leftImageView = findViewById(R.id.btn_left);
        leftImageView2 = findViewById(R.id.btn_left_2);
        rightImageView2 = findViewById(R.id.btn_right2);
        rightImageView1 = findViewById(R.id.btn_right1);
        dividerView = findViewById(R.id.view_divider);
        rightTextView = findViewById(R.id.right_text);
        barBackgroundView = findViewById(R.id.bar_container);
        // Without a background drawable the default color goes through setBarColor so barColor is
        // recorded; a drawable bypasses it and leaves barColor at 0.
        if (actionBarColorDrawable == null) {
            setBarColor(getResources().getColor(R.color.custom_action_bar_background));
        } else {
            barBackgroundView.setBackgroundDrawable(actionBarColorDrawable);
        }
        leftImageView.setImageDrawable(leftDrawable);
        leftImageView2.setImageDrawable(leftDrawable2);
        rightImageView1.setImageDrawable(rightDrawable1);
        rightImageView2.setImageDrawable(rightDrawable2);
        // Applied only for non-empty text; setRightText also makes the text view visible and hides
        // the second right icon.
        if (!TextUtils.isEmpty(rightText)) {
            setRightText(rightText,rightTextColor);
        }
        // The divider is shown only when a divider drawable is given.
        if (dividerDrawable != null) {
            dividerView.setBackgroundDrawable(dividerDrawable);
            dividerView.setVisibility(VISIBLE);
        } else {
            dividerView.setVisibility(GONE);
        }

        titleView = findViewById(R.id.title);
        titleView.setText(titleText);
        titleView.setTextColor(titleColor);

        // The first right icon is removed from layout when hidden, while the second below keeps
        // its space as INVISIBLE.
        if(showRightDrawable1){
            rightImageView1.setVisibility(VISIBLE);
        }else {
            rightImageView1.setVisibility(GONE);
        }
        if(showRightDrawable2){
            rightImageView2.setVisibility(VISIBLE);
        }else {
            rightImageView2.setVisibility(View.INVISIBLE);
        }

        //set touch delegate,added it into a delegate view group
        touchDelegateGroup = new TouchDelegateGroup(this);
        // Posted so the hit rects are taken after the first layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                setListenerTouchDelegate(leftImageView);
                setListenerTouchDelegate(rightImageView2);
                setListenerTouchDelegate(rightImageView1);
                setListenerTouchDelegate(rightTextView);
                setListenerTouchDelegate(leftImageView2);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both the second right icon and the right text lead to onRightClick; with no listener
        // set, every click is a no-op.
        int id = v.getId();
        switch (id) {
            case R.id.btn_left:
                if (listener != null) {
                    listener.onLeftDrawableClick(v);
                }
                break;
            case R.id.btn_right2:
                if (listener != null) {
                    listener.onRightClick(v);
                }
                break;
            case R.id.btn_right1:
                if (listener != null) {
                    listener.onRightDrawable1Click(v);
                }
                break;
            case R.id.btn_left_2:
                if (listener != null) {
                    listener.onLeftDrawable2Click(v);
                }
                break;
            case R.id.right_text:
                if (listener != null) {
                    listener.onRightClick(v);
                }
                break;
            default:
                break;
        }
    }

    public void setActionBarListener(ActionBarListener listener) {
        this.listener = listener;
    }

    /**
     * Receives a resolved color int, passed straight to setBackgroundColor, and records it for
     * getBarColor.
     */
    public void setBarColor(int colorRes) {
        barColor = colorRes;
        if (barBackgroundView != null)
            barBackgroundView.setBackgroundColor(colorRes);
    }

    public void setLeftDrawable(Drawable drawable) {
        if (leftImageView != null)
            leftImageView.setImageDrawable(drawable);
    }
    /**
     * Unlike the Drawable overload, this one also makes the icon visible.
     */
    public void setLeftDrawable(int resId) {
        if (leftImageView != null) {
            leftImageView.setVisibility(VISIBLE);
            leftImageView.setImageResource(resId);
        }
    }

    public void setLeftDrawable2(Drawable drawable) {
        if (leftImageView2 != null) {
            leftImageView2.setImageDrawable(drawable);
        }
    }

    public void setRightDrawable1(int id) {
        if (rightImageView1 != null) {
            rightImageView1.setImageResource(id);
        }
    }

    public void setRightDrawable1State(boolean state) {
        if (rightImageView1 != null) {
            rightImageView1.setSelected(state);
        }
    }

    /**
     * Both overloads force the second right icon visible, overriding an INVISIBLE state set from
     * attributes or setRightVisibility.
     */
    public void setRightDrawable2(Drawable drawable) {
        if (rightImageView2 != null) {
            rightImageView2.setVisibility(VISIBLE);
            rightImageView2.setImageDrawable(drawable);
        }
    }
    public void setRightDrawable2(int id) {
        if (rightImageView2 != null) {
            rightImageView2.setImageResource(id);
            rightImageView2.setVisibility(VISIBLE);
        }
    }

    /**
     * Showing the text hides the second right icon with GONE, so the two share one slot.
     */
    public void setRightText(String rightText,int tintColor) {
        if (rightTextView != null) {
            rightTextView.setVisibility(VISIBLE);
            rightImageView2.setVisibility(GONE);
            rightTextView.setText(rightText);
            rightTextView.setTextColor(tintColor);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE and applies it only to
     * the second right icon, not to the right text.
     */
    public void setRightVisibility(int visibility) {
        if (rightImageView2 != null) {
            rightImageView2.setVisibility(visibility);
        }
    }

    public void setTitle(String title) {
        if (titleView != null)
            titleView.setText(title);
    }

    /**
     * Alpha runs from 0, fully transparent, to 1, fully opaque.
     */
    public void setTitleAlpha(float v) {
        if (titleView != null) {
            titleView.setAlpha(v);
        }
    }

    /**
     * Replaces the title text with a background image in a fixed 50 by 19 dp box centered in the
     * bar; the new layout params discard any from the layout file.
     */
    public void setTitleLogo(int sourceId) {
        if (titleView != null) {
            titleView.setText("");
            LayoutParams params = new LayoutParams(AppUtils.dpToPx(context, 50f), AppUtils.dpToPx(context, 19f));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.titleView.setLayoutParams(params);
            this.titleView.setBackgroundResource(sourceId);
        }
    }

    public void setTitleTextColor(int textColor) {
        if (titleView != null)
            titleView.setTextColor(textColor);
    }
}
