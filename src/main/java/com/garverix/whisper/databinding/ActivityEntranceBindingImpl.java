/*
 * Concrete binding for the entrance layout. The constructor maps six slots: slot 0 is the root
 * RelativeLayout and slots 1 to 5 are the views. setActivity stores the variable, sets bit 0x1 and
 * requests a rebind. executeBindings then wraps the activity in two reusable listener objects and
 * installs them on btnLogin and btnOneKeyLogin. A click calls onLoginClick or onOneKeyLoginClick
 * on that activity. Bit 0x2 marks a full invalidate.
 */
package com.garverix.whisper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.sneaker.EntranceActivity;
import com.garverix.whisper.R;

public class ActivityEntranceBindingImpl extends ActivityEntranceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.splash_video_view, 3);
        sViewsWithIds.put(R.id.cb_checked, 4);
        // Only the views without bound expressions appear here, in slots 3 to 5. btnLogin (slot 1)
        // and btnOneKeyLogin (slot 2) are found through their binding tags instead.
        sViewsWithIds.put(R.id.tv_protocol, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private OnClickListenerImpl mActivityOnLoginClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mActivityOnOneKeyLoginClickAndroidViewViewOnClickListener;

    /**
     * All bits are set until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;
    public ActivityEntranceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityEntranceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.VideoView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tags that mapBindings used to find the two buttons, so the tags no
        // longer hold mapping markers.
        this.btnLogin.setTag(null);
        this.btnOneKeyLogin.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set. executeBindings tests 0x3, so a full invalidate still
                // reinstalls both listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.activity is accepted. The value is cast to EntranceActivity, and any other id
        // leaves variableSet false so the caller sees it was not handled.
        if (com.garverix.whisper.BR.activity == variableId) {
            setActivity((EntranceActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable EntranceActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x1 is set under the lock so the next executeBindings sees that the activity
            // changed.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's activity property before scheduling the rebind.
        notifyPropertyChanged(com.garverix.whisper.BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EntranceActivity activity = mActivity;
        View.OnClickListener activityOnLoginClick = null;
        View.OnClickListener activityOnOneKeyLoginClick = null;

        // Runs when the activity changed (0x1), on a full invalidate (0x2), or both. For example,
        // with only 0x2 set, 0x2 & 0x3 is 2, which is nonzero, so the listeners are reapplied.
        if ((dirtyFlags & 0x3L) != 0) {
            // When the activity is null both locals stay null, so the setOnClickListener calls
            // below remove any earlier listeners.
            if (activity != null) {
                // The cached listener is created once, and setValue returns the listener itself
                // because the activity is non-null here.
                activityOnLoginClick = (((mActivityOnLoginClickAndroidViewViewOnClickListener == null)
                        ? (mActivityOnLoginClickAndroidViewViewOnClickListener = new OnClickListenerImpl())
                        : mActivityOnLoginClickAndroidViewViewOnClickListener).setValue(activity));
                activityOnOneKeyLoginClick = (((mActivityOnOneKeyLoginClickAndroidViewViewOnClickListener == null)
                        ? (mActivityOnOneKeyLoginClickAndroidViewViewOnClickListener = new OnClickListenerImpl1())
                        : mActivityOnOneKeyLoginClickAndroidViewViewOnClickListener).setValue(activity));
            }
            // These calls run on every qualifying pass, even when the listener is the same object
            // as before.
            this.btnLogin.setOnClickListener(activityOnLoginClick);
            this.btnOneKeyLogin.setOnClickListener(activityOnOneKeyLoginClick);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private EntranceActivity value;
        public OnClickListenerImpl setValue(EntranceActivity value) {
            this.value = value;
            // Returns null for a null activity, so a caller that passes null installs no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Calls into whatever activity was last given to setValue.
            this.value.onLoginClick();
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private EntranceActivity value;
        public OnClickListenerImpl1 setValue(EntranceActivity value) {
            this.value = value;
            // Same rule as OnClickListenerImpl: a null value gives a null listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Delegates the click to onOneKeyLoginClick on the stored activity.
            this.value.onOneKeyLoginClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
