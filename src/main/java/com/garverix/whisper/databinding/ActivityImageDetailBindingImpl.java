/*
 * Binds the image-detail screen: a back button and a zoomable photo view inside a frame root. Only
 * the back button gets a listener; the constructor builds a dispatcher with id 1 and calls
 * invalidateAll, and the first executeBindings attaches it. A tap then calls onBackPressed on the
 * activity stored by setActivity, read at tap time, so replacing the activity needs no rebind.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.callalin.activities.image.ImageDetailActivity;
import com.garverix.whisper.R;

import callback.ClickDispatcher;

public class ActivityImageDetailBindingImpl extends ActivityImageDetailBinding implements ClickDispatcher.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the photo view is reached by id, at slot 2; slot 0 is the root and slot 1 the back
        // button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.touch_image_view, 2);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    // listeners
    private final View.OnClickListener backClickListener;
    // dirty flags: 0x1 activity, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public ActivityImageDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, the back button and the photo view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityImageDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (PhotoView) bindings[2]
            );
        // Clears the markers mapBindings used to find the back button and root, freeing their
        // tags.
        this.backButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending activity bit, since only 0x2 causes the listener
                // to be attached.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, means a pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Variable id 1 is the activity; every other id returns false and stores nothing.
            if (1 == variableId) {
                setActivity((ImageDetailActivity) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable ImageDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // executeBindings has no work for the 0x1 bit; the new activity is used because
            // onClick reads mActivity on each tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one lock keeps any flag set by another thread during the pass
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // listeners are attached only after a full invalidation
        if ((dirtyFlags & 0x2L) != 0) {
            this.backButton.setOnClickListener(backClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int callbackId, View view) {
        // localize variables for thread safety
        // activity != null
        boolean activityNotNull = false;
        // activity
        ImageDetailActivity activity = mActivity;



        // A back tap before setActivity, or after it is set to null, has no effect.
        activityNotNull = (activity) != (null);
        if (activityNotNull) {




            activity.onBackPressed();
        }
    }
}
