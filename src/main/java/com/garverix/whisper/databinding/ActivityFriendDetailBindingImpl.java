/*
 * Binds the friend-detail screen's root layout to its views and included layouts, and routes four
 * button taps to the activity given through setActivity. The constructor maps the view tree,
 * clears the binding tags, builds one ClickDispatcher per button and calls invalidateAll; that
 * marks a full rebind, and the next executeBindings attaches the four listeners. mDirtyFlags is
 * the only shared state, and it is read and written under the object's lock. Each tap reads
 * mActivity at that moment, so a later setActivity redirects taps without reattaching any
 * listener.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.friend.FriendDetailActivity;
import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;

import callback.ClickDispatcher;

/**
 * Implements ClickDispatcher.ClickCallback so the dispatchers built in the constructor can call
 * back into onClick here, each with its own id.
 */
public class ActivityFriendDetailBindingImpl extends ActivityFriendDetailBinding implements ClickDispatcher.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding logic get fixed slots 5 to 7 in the bindings array;
        // slot 0 is the root and slots 1 to 4 are the four clickable views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_user_info, 5);
        sViewsWithIds.put(R.id.layout_blacklist_report, 6);
        sViewsWithIds.put(R.id.tvMotto, 7);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // listeners
    private final View.OnClickListener deleteClickListener;
    private final View.OnClickListener addFriendClickListener;
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener chatClickListener;
    // dirty flags: 0x1 activity, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public ActivityFriendDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: index 0 for the root, 1 to 4 for the back button and the three text
        // buttons, and 5 to 7 for the ids registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityFriendDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5 and 6 are included layouts; when mapBindings finds no view for one of them, the
        // matching binding field receives null instead of a bound child binding.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , bindings[6] != null ? LayoutBlacklistReportBinding.bind((View) bindings[6]) : null
            , bindings[5] != null ? LayoutUserInfoBinding.bind((View) bindings[5]) : null
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[3]
            , (CustomTextView) bindings[7]
            , (CustomTextView) bindings[2]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views, leaving
        // each view's tag free for other use.
        this.backButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAddFriend.setTag(null);
        this.tvDelete.setTag(null);
        this.tvStartChat.setTag(null);
        setRootTag(root);
        // listeners
        deleteClickListener = new ClickDispatcher(this, 3);
        addFriendClickListener = new ClickDispatcher(this, 4);
        backClickListener = new ClickDispatcher(this, 1);
        chatClickListener = new ClickDispatcher(this, 2);
        // Schedules the first binding pass; until executeBindings runs, hasPendingBindings reports
        // true and no button has a listener yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending 0x1 bit, because the full-rebind bit
                // already leads executeBindings to attach every listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the initial -1, so a fresh binding reports pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Variable id 1 is the activity; every other id is refused by returning false, and
            // nothing is stored.
            if (1 == variableId) {
                setActivity((FriendDetailActivity) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable FriendDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Only the 0x1 bit is set here, and executeBindings acts on 0x2 alone, so this rebind
            // attaches nothing new; the change still takes effect because onClick reads mActivity
            // on each tap.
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
        // The flags are copied and then cleared inside one lock, so a bit set by another thread
        // after this point survives for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // listeners are attached only after a full invalidation
        if ((dirtyFlags & 0x2L) != 0) {
            this.backButton.setOnClickListener(backClickListener);
            this.tvAddFriend.setOnClickListener(addFriendClickListener);
            this.tvDelete.setOnClickListener(deleteClickListener);
            this.tvStartChat.setOnClickListener(chatClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int callbackId, View view) {
        // A tap that arrives before setActivity, or after the activity is set to null, falls
        // through its null check and does nothing.
        switch(callbackId) {
            case 1: {
                // localize variables for thread safety
                // activity != null
                boolean activityNotNull = false;
                // activity
                FriendDetailActivity activity = mActivity;



                activityNotNull = (activity) != (null);
                if (activityNotNull) {




                    activity.onBackPressed();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // activity != null
                boolean activityNotNull = false;
                // activity
                FriendDetailActivity activity = mActivity;



                activityNotNull = (activity) != (null);
                if (activityNotNull) {




                    activity.openChat();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // activity
                FriendDetailActivity activity = mActivity;
                // activity != null
                boolean activityNotNull = false;



                activityNotNull = (activity) != (null);
                if (activityNotNull) {




                    activity.delete();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // activity != null
                boolean activityNotNull = false;
                // activity
                FriendDetailActivity activity = mActivity;



                activityNotNull = (activity) != (null);
                if (activityNotNull) {




                    activity.showAddFriendDialog();
                }
                break;
            }
        }
    }
}
