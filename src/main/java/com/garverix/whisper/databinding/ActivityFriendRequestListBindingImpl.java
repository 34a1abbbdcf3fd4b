/*
 * Binds the friend-request list screen. Only the root and the back button take part in binding;
 * the recycler view, toolbar, empty-state hint and title text are located by id and passed to the
 * base class. The constructor builds one dispatcher for the back button and calls invalidateAll,
 * and the first executeBindings then attaches it. A back tap reaches onClick and calls
 * onBackPressed on whatever activity setActivity last stored.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.activities.friend.FriendRequestListActivity;
import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;

import callback.ClickDispatcher;

public class ActivityFriendRequestListBindingImpl extends ActivityFriendRequestListBinding implements ClickDispatcher.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 are views reached only by id; slot 0 is the root and slot 1 the back
        // button.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvText, 3);
        sViewsWithIds.put(R.id.tvEmptyHint, 4);
        sViewsWithIds.put(R.id.friendRequestList, 5);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // listeners
    private final View.OnClickListener backClickListener;
    // dirty flags: 0x1 activity, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public ActivityFriendRequestListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: index 0 for the root, 1 for the back button and 2 to 5 for the ids registered
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFriendRequestListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[5]
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[4]
            , (CustomTextView) bindings[3]
            );
        this.backButton.setTag(null);
        // The root is kept in a private field here rather than passed to the base class, so its
        // tag can be cleared like the others.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new ClickDispatcher(this, 1);
        // Sets the full-rebind bit and schedules the pass that attaches the back listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any pending activity bit, which executeBindings never reads
                // anyway.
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
            // Variable id 1 is the activity; any other id returns false without storing anything.
            if (1 == variableId) {
                setActivity((FriendRequestListActivity) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable FriendRequestListActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // The 0x1 bit triggers no work in executeBindings; onClick picks up the new activity
            // because it reads mActivity on every tap.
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
        // Copying and clearing in one lock keeps a flag raised by another thread during binding
        // for the following pass.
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
        FriendRequestListActivity activity = mActivity;



        // If no activity has been set, or it was set to null, the back tap is ignored.
        activityNotNull = (activity) != (null);
        if (activityNotNull) {




            activity.onBackPressed();
        }
    }
}
