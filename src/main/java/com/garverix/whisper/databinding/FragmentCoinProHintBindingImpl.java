/*
 * Binds the coin-or-premium hint layout and routes three clicks to a CoinAndProHintFragment. The
 * constructor builds ClickDispatcher listeners with ids 1 to 3 and calls invalidateAll. The rebind
 * that follows attaches them to hintImageView, tvBuyCoin and tvUpgradePro. onClick reads the
 * current fragment and calls onCancel, useCoin or goPremium. A view model can also be set through
 * variable id 2, but the bindings never read it.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.chat.CoinAndProHintFragment;
import com.callalin.activities.chat.CoinAndProHintVm;
import com.garverix.whisper.R;

import callback.ClickDispatcher;

public class FragmentCoinProHintBindingImpl extends FragmentCoinProHintBinding implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // ivHintImage, tvRunOutHint, tvProHint, layoutAction and cbUseCoin take slots 4 to 8.
        // Slots 1 to 3 hold the clickable views and slot 0 the root, so the array has 9 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivHintImage, 4);
        sViewsWithIds.put(R.id.tvRunOutHint, 5);
        sViewsWithIds.put(R.id.tvProHint, 6);
        sViewsWithIds.put(R.id.layoutAction, 7);
        sViewsWithIds.put(R.id.cbUseCoin, 8);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * The slot 1 ImageView has no base class field, so it is held here; it gets the first
     * listener, which calls onCancel.
     */
    @NonNull
    private final ImageView hintImageView;

    // listeners
    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private final View.OnClickListener secondClickListener;
    @Nullable
    private final View.OnClickListener thirdClickListener;

    /**
     * Starts at -1. Bit 0x1 marks a fragment change and bit 0x4 a full invalidation.
     */
    private long dirtyFlags = -1L;

    public FragmentCoinProHintBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentCoinProHintBindingImpl(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        // Casts must match the layout's view types; slot 8 is expected to be a CheckBox.
        super(bindingComponent, root, 0, (android.widget.CheckBox) bindings[8], (android.widget.ImageView) bindings[4],
                (android.widget.LinearLayout) bindings[7], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[3]);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hintImageView = (android.widget.ImageView) bindings[1];
        this.hintImageView.setTag(null);
        // tvBuyCoin and tvUpgradePro come from the base class; their tags are cleared like the
        // tags of the other bound views.
        this.tvBuyCoin.setTag(null);
        this.tvUpgradePro.setTag(null);
        setRootTag(root);
        // listeners
        this.firstClickListener = new ClickDispatcher(this, 1);
        this.secondClickListener = new ClickDispatcher(this, 2);
        this.thirdClickListener = new ClickDispatcher(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the only bit executeBindings tests, so this is what triggers the first
            // attachment of the listeners.
            dirtyFlags = 0x4L;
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
        // Id 1 is the fragment and id 2 the view model; any other id returns false.
        if (1 == variableId) {
            setFragment((CoinAndProHintFragment) variable);
        } else if (2 == variableId) {
            setViewModel((CoinAndProHintVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable CoinAndProHintFragment Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            // ORs in 0x1, so a pending 0x4 is not lost if setFragment runs before the first bind.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable CoinAndProHintVm ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a flag raised mid-bind is handled on the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidation. After construction the flags are
        // 0x4, so all three attach. A later setFragment gives 0x1, and 0x1 & 0x4 is 0, so the
        // views keep the same listeners, which read the new fragment at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.hintImageView.setOnClickListener(this.firstClickListener);
            this.tvBuyCoin.setOnClickListener(this.secondClickListener);
            this.tvUpgradePro.setOnClickListener(this.thirdClickListener);
        }
    }

    @Override
    public final void onClick(int __internalId, View view) {
        switch (__internalId) {
            case 1: {
                // The local copy keeps the null check and the call on one reference; with no
                // fragment set, the click is ignored.
                CoinAndProHintFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onCancel();
                }
                break;
            }
            case 2: {
                // Same null-guarded lookup before useCoin.
                CoinAndProHintFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.useCoin();
                }
                break;
            }
            case 3: {
                // Same null-guarded lookup before goPremium.
                CoinAndProHintFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.goPremium();
                }
                break;
            }
        }
    }
}
