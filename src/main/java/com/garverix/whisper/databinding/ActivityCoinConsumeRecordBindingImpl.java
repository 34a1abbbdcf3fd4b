/*
 * Connects a list screen, built from two included layouts and a title bar, to a screen object, and
 * sends taps on the back image to that object's onBackPressed. The included empty-state and
 * refresh-list layouts are wrapped in their own bindings at construction, and the three tagged
 * views have their tags cleared. invalidateAll sets flag 0x2, and the next executeBindings
 * attaches the click listener. setActivity only stores the object that the click callback reads
 * later. Every read and write of dirtyFlags holds the lock on this.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

import callback.ClickDispatcher;

public class ActivityCoinConsumeRecordBindingImpl extends ActivityCoinConsumeRecordBinding  implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 3 to 5 come from ids. Slots 0 to 2 (the container, the back image and the
        // RelativeLayout) are found by their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_recycler_view_with_refresh, 3);
        sViewsWithIds.put(R.id.layout_empty, 4);
        sViewsWithIds.put(R.id.layoutTitleBar, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener backClickListener;
    // State
    private long dirtyFlags = -1L;

    public ActivityCoinConsumeRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots, numbered 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCoinConsumeRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two included layouts are wrapped in bindings only when mapping found their views;
        // otherwise null is passed. The LinearLayout in slot 0 becomes the superclass container
        // field, while the RelativeLayout in slot 2 is kept here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , bindings[4] != null ? com.garverix.whisper.databinding.LayoutEmptyBinding.bind((android.view.View) bindings[4]) : null
            , bindings[3] != null ? com.garverix.whisper.databinding.LayoutRecyclerViewWithRefreshBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // backButton and containerLayout are superclass fields set by the call above. Their tags
        // are cleared after mapping has used them.
        this.backButton.setTag(null);
        this.containerLayout.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[2];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new callback.ClickDispatcher(this, 1);
        // invalidateAll runs after the listener is created, so the first pass has a listener to
        // attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: this replaces the starting value of -1, which has all
                // bits set, with only flag 0x2.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted. It must be a CoinConsumeRecordActivity or null, or the cast
        // throws. Other ids return false and change nothing.
        if (1 == variableId) {
            setActivity((com.callalin.activities.user.coin.CoinConsumeRecordActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.callalin.activities.user.coin.CoinConsumeRecordActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // executeBindings never tests 0x1, because the callback reads mActivity at tap time,
            // so no view needs updating.
            dirtyFlags |= 0x1L;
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
        synchronized(this) {
            // The copy and the reset happen in one locked step, so a flag set while the pass runs
            // is kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The listener is attached only on a full invalidation (flag 0x2), not after setActivity
        // alone.
        if ((dirtyFlags & 0x2L) != 0) {
            this.backButton.setOnClickListener(backClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.callalin.activities.user.coin.CoinConsumeRecordActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // mActivity is read once into a local, so the null check and the call see the same object.
        // With no object set, the tap does nothing. sourceId is not read because there is only one
        // listener.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


            activity.onBackPressed();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
