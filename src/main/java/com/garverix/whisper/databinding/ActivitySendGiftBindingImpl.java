/*
 * Binds the gift-sending layout. Slot 0 is the root, slot 1 is an inner LinearLayout whose click
 * calls openBuyCoin on the bound SendGiftActivity, and slots 2 to 4 are the id-keyed tab, pager
 * and coinBalance. Dirty bits are 0x1 for a new listener and 0x2 for a full invalidate.
 * setListener sets 0x1 and requests a rebind. executeBindings then points the cached click
 * listener at the activity and assigns it to the inner layout.
 */
package com.garverix.whisper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public class ActivitySendGiftBindingImpl extends ActivitySendGiftBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 has no id entry because it is the inner layout that mapBindings fills without
        // one.
        sViewsWithIds.put(R.id.tab, 2);
        sViewsWithIds.put(R.id.pager, 3);
        sViewsWithIds.put(R.id.coinBalance, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // listeners
    @Nullable
    private OnClickListenerImpl mListenerOpenBuyCoinAndroidViewViewOnClickListener;

    /**
     * All bits start set so the binding counts as pending right away.
     */
    private long mDirtyFlags = -1L;

    public ActivitySendGiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 5 slots: the root, the inner layout and the three id-keyed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySendGiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // Local field count 0 means nothing is observed. Slot 4 (coinBalance) is passed first
        // because that is the order of the parent constructor's parameters.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so a full invalidate reassigns the click
                // listener.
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
        // Only BR.listener is accepted and other ids return false. A value of another type fails
        // the cast.
        if (com.garverix.whisper.BR.listener == variableId) {
            setListener((com.callalin.activities.gift.SendGiftActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable com.callalin.activities.gift.SendGiftActivity Listener) {
        // Assigned before the flag so the next pass reads the new value after taking its snapshot.
        this.mListener = Listener;
        synchronized(this) {
            // Uses bit 0x1, which the 0x3 mask in executeBindings checks.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the listener property, then requests a rebind.
        notifyPropertyChanged(com.garverix.whisper.BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes a snapshot and clears under the lock, so a setListener that arrives during the
            // pass is handled next time.
            mDirtyFlags = 0;
        }
        com.callalin.activities.gift.SendGiftActivity listener = mListener;
        android.view.View.OnClickListener listenerOpenBuyCoinAndroidViewViewOnClickListener = null;

        // The mask 0x3 covers both bits. With dirtyFlags 0x1 after setListener, 0x1 & 0x3 = 0x1,
        // so the click listener is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 0x3L) != 0) {

                    // With a null listener, the inner layout gets a null click listener.
                    if (listener != null) {
                        // read listener::openBuyCoin
                        listenerOpenBuyCoinAndroidViewViewOnClickListener = (((mListenerOpenBuyCoinAndroidViewViewOnClickListener == null) ? (mListenerOpenBuyCoinAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mListenerOpenBuyCoinAndroidViewViewOnClickListener).setValue(listener));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(listenerOpenBuyCoinAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity the click is forwarded to. Each rebind replaces it through setValue.
         */
        private com.callalin.activities.gift.SendGiftActivity value;
        /**
         * Returns null for a null value. The caller only calls this with a non-null listener.
         */
        public OnClickListenerImpl setValue(com.callalin.activities.gift.SendGiftActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Uses the activity from the last setValue call.
            this.value.openBuyCoin(); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
