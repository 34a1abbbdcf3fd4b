/*
 * Binds the friend-request detail screen and sends four button taps (back, chat, accept, ignore)
 * to the activity supplied through setActivity. The constructor maps ten view slots and hands them
 * to the abstract base, which also keeps alias fields for three of the buttons. It then clears the
 * binding tags, builds one dispatcher per button and calls invalidateAll. That full-rebind bit
 * lets executeBindings attach the listeners on its first pass. Afterwards, each tap reads
 * mActivity at that moment, so replacing the activity needs no new listeners.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.friend.FriendRequestDetailActivity;
import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;

import callback.ClickDispatcher;

public class ActivityFriendRequestDetailBindingImpl extends ActivityFriendRequestDetailBinding implements ClickDispatcher.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 9 hold views reached only by id; slots 0 to 4 are the root and the four
        // clickable views.
        sViewsWithIds.put(R.id.layout_user_info, 5);
        sViewsWithIds.put(R.id.layout_blacklist_report, 6);
        sViewsWithIds.put(R.id.layoutContent, 7);
        sViewsWithIds.put(R.id.tvMotto, 8);
        sViewsWithIds.put(R.id.tvRemark, 9);
    }
    // listeners
    private final View.OnClickListener acceptClickListener;
    private final View.OnClickListener ignoreClickListener;
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener chatClickListener;
    // dirty flags: 0x1 activity, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public ActivityFriendRequestDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: index 0 for the root, 1 to 4 for the back, chat, accept and ignore views, and
        // 5 to 9 for the ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityFriendRequestDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the root and layoutContent are handed to the base class, so rootLayout below is the
        // inherited public field rather than a private one.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , bindings[6] != null ? LayoutBlacklistReportBinding.bind((View) bindings[6]) : null
            , (RelativeLayout) bindings[7]
            , (LinearLayout) bindings[0]
            , bindings[5] != null ? LayoutUserInfoBinding.bind((View) bindings[5]) : null
            , (CustomTextView) bindings[3]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[8]
            , (TextView) bindings[9]
            , (CustomTextView) bindings[2]
            );
        // Clears the markers mapBindings used to find these views, so each view's tag is free
        // again.
        this.backButton.setTag(null);
        this.rootLayout.setTag(null);
        this.tvAccept.setTag(null);
        this.tvIgnore.setTag(null);
        this.tvStartChat.setTag(null);
        setRootTag(root);
        // listeners
        acceptClickListener = new ClickDispatcher(this, 3);
        ignoreClickListener = new ClickDispatcher(this, 4);
        backClickListener = new ClickDispatcher(this, 1);
        chatClickListener = new ClickDispatcher(this, 2);
        // Sets the full-rebind bit and schedules the pass that attaches all four listeners; until
        // it runs, taps do nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces any pending 0x1 bit; the 0x2 bit alone drives
                // listener attachment.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 1, the activity, is accepted; any other id returns false and
            // changes nothing.
            if (1 == variableId) {
                setActivity((FriendRequestDetailActivity) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable FriendRequestDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Only the activity bit is marked; executeBindings does nothing for 0x1, so the new
            // activity takes effect through onClick's read of mActivity.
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
        // The copy and the reset happen inside one lock, so a flag raised by another thread
        // afterward stays for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // listeners are attached only after a full invalidation
        if ((dirtyFlags & 0x2L) != 0) {
            this.backButton.setOnClickListener(backClickListener);
            this.tvAccept.setOnClickListener(acceptClickListener);
            this.tvIgnore.setOnClickListener(ignoreClickListener);
            this.tvStartChat.setOnClickListener(chatClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int callbackId, View view) {
        // With no activity set, every branch skips its call, so accept and ignore taps are simply
        // dropped.
        switch(callbackId) {
            case 1: {
                // localize variables for thread safety
                // activity != null
                boolean activityNotNull = false;
                // activity
                FriendRequestDetailActivity activity = mActivity;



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
                FriendRequestDetailActivity activity = mActivity;



                activityNotNull = (activity) != (null);
                if (activityNotNull) {




                    activity.openChat();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // activity != null
                boolean activityNotNull = false;
                // activity
                FriendRequestDetailActivity activity = mActivity;



                activityNotNull = (activity) != (null);
                if (activityNotNull) {




                    activity.acceptRequest();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // activity != null
                boolean activityNotNull = false;
                // activity
                FriendRequestDetailActivity activity = mActivity;



                activityNotNull = (activity) != (null);
                if (activityNotNull) {




                    activity.ignoreRequest();
                }
                break;
            }
        }
    }
}
