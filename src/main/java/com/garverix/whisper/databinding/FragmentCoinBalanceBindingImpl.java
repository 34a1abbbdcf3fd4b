/*
 * Binds the coin balance layout and forwards two clicks to a CoinBalanceFragment variable. The
 * constructor creates two ClickDispatcher listeners with ids 1 and 2 and calls invalidateAll. The
 * rebind that follows attaches them: id 1 to tvBuyCoin and id 2 to the TextView in slot 2. Clicks
 * come back through onClick, which reads the fragment current at that moment and calls
 * startBuyCoinActivity or openConsumeRecord. setFragment sets its own flag and notifies property
 * 1, but the listeners are not reattached by it.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.user.coin.CoinBalanceFragment;
import com.garverix.whisper.R;

import callback.ClickDispatcher;

public class FragmentCoinBalanceBindingImpl extends FragmentCoinBalanceBinding implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only tvBalance is found by id, in slot 3. Slots 1 and 2 hold the clickable views and
        // slot 0 the root, giving an array size of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvBalance, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The slot 2 TextView is kept here because the base class has no field for it; it receives the
     * second listener.
     */
    @NonNull
    private final TextView textView;

    // listeners
    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private final View.OnClickListener secondClickListener;

    /**
     * Starts at -1 until invalidateAll narrows it. Bit 0x1 marks a fragment change and bit 0x2 a
     * full invalidation.
     */
    private long dirtyFlags = -1L;

    public FragmentCoinBalanceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentCoinBalanceBindingImpl(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[1]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (android.widget.TextView) bindings[2];
        this.textView.setTag(null);
        // tvBuyCoin is a base class field; its tag is cleared like the tags of the other bound
        // views.
        this.tvBuyCoin.setTag(null);
        setRootTag(root);
        // listeners
        this.firstClickListener = new ClickDispatcher(this, 1);
        this.secondClickListener = new ClickDispatcher(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the flag that makes executeBindings attach the listeners, and the constructor
            // depends on it for the first bind.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the fragment variable; any other id returns false to show it was not set.
        if (1 == variableId) {
            setFragment((CoinBalanceFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable CoinBalanceFragment Fragment) {
        // The field is stored before flagging, so any click handled after this call sees the new
        // fragment.
        this.fragment = Fragment;
        synchronized (this) {
            // ORs in 0x1 instead of replacing the flags, so a pending 0x2 from invalidateAll is
            // kept.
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
        synchronized (this) {
            // Copies and clears under the lock, so a flag set during the bind survives for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only a full invalidation attaches listeners. Trace: construction leaves 0x2, so both
        // listeners attach. A later setFragment leaves 0x1, and 0x1 & 0x2 is 0, so nothing is
        // reattached. The existing listeners still reach the new fragment, because onClick reads
        // the field at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.textView.setOnClickListener(this.secondClickListener);
            this.tvBuyCoin.setOnClickListener(this.firstClickListener);
        }
    }

    @Override
    public final void onClick(int __internalId, View view) {
        switch (__internalId) {
            case 1: {
                // Reads the field into a local once, so the null check and the call use the same
                // reference. With no fragment set, the click is ignored.
                CoinBalanceFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.startBuyCoinActivity();
                }
                break;
            }
            case 2: {
                // Same pattern for the slot 2 TextView: it does nothing until a fragment is set.
                CoinBalanceFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.openConsumeRecord();
                }
                break;
            }
        }
    }
}
