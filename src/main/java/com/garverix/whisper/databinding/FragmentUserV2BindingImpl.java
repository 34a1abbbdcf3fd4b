/*
 * Binds the user-profile fragment. A ScrollView holds an avatar, three clickable rows, a premium
 * button and display-only views such as coin count, sign, VIP icon, pager and page indicator. Five
 * click listeners are created in the constructor and attached on the first full pass, and each
 * forwards to a fragment method chosen by its source id. setFragment raises a dirty bit and
 * requests a pass, but executeBindings acts only on the full-rebind bit 0x4. The listeners are
 * therefore set once and read the current fragment at click time.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

import callback.ClickDispatcher;

public class FragmentUserV2BindingImpl extends FragmentUserV2Binding implements ClickDispatcher.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The twelve display views get ids only and fill slots 6 to 17. Slots 1 to 5 hold the
        // avatar, the three rows and the premium button, which carry binding tags because
        // listeners are bound to them.
        sViewsWithIds.put(R.id.layoutRoot, 6);
        sViewsWithIds.put(R.id.layoutSign, 7);
        sViewsWithIds.put(R.id.tvCoinCount, 8);
        sViewsWithIds.put(R.id.tvSign, 9);
        sViewsWithIds.put(R.id.layoutInfo, 10);
        sViewsWithIds.put(R.id.tvInfo, 11);
        sViewsWithIds.put(R.id.ivVip, 12);
        sViewsWithIds.put(R.id.tvSetting, 13);
        sViewsWithIds.put(R.id.tvEdit, 14);
        sViewsWithIds.put(R.id.tvShare, 15);
        sViewsWithIds.put(R.id.viewPager, 16);
        sViewsWithIds.put(R.id.pageIndicatorView, 17);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollRoot;
    /**
     * These rows are held here rather than in the base class, and they are bound only for their
     * click listeners.
     */
    @NonNull
    private final android.widget.LinearLayout firstLinearLayout;
    @NonNull
    private final android.widget.LinearLayout secondLinearLayout;
    @NonNull
    private final android.widget.LinearLayout thirdLinearLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;
    @Nullable
    private final android.view.View.OnClickListener thirdClickListener;
    @Nullable
    private final android.view.View.OnClickListener fourthClickListener;
    @Nullable
    private final android.view.View.OnClickListener fifthClickListener;
    /**
     * Bit 0x1 means a new fragment and 0x4 a full rebind. The -1L start sets every bit until
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentUserV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots cover ids 0 through 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentUserV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are reserved. Arguments follow the base class's order, so each
        // cast must match its slot in the static table; for example, bindings[5] is the premium
        // Button and bindings[16] the pager.
        super(bindingComponent, root, 0
            , (com.callalin.widget.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.rd.PageIndicatorView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (com.callalin.widget.AutoScrollViewPager) bindings[16]
            );
        this.avatarView.setTag(null);
        // Each row is cast from its tagged slot and its tag is cleared, so the view's tag is free
        // after mapping.
        this.firstLinearLayout = (android.widget.LinearLayout) bindings[2];
        this.firstLinearLayout.setTag(null);
        this.premiumButton.setTag(null);
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.secondLinearLayout = (android.widget.LinearLayout) bindings[3];
        this.secondLinearLayout.setTag(null);
        this.thirdLinearLayout = (android.widget.LinearLayout) bindings[4];
        this.thirdLinearLayout.setTag(null);
        // Ties this binding to the root so it can be looked up from that view.
        setRootTag(root);
        // listeners
        this.fifthClickListener = new ClickDispatcher(this, 5);
        this.thirdClickListener = new ClickDispatcher(this, 3);
        this.fourthClickListener = new ClickDispatcher(this, 4);
        this.firstClickListener = new ClickDispatcher(this, 1);
        this.secondClickListener = new ClickDispatcher(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 1 sets the fragment and id 2 the view model. Other ids return false and change
        // nothing.
        if (1 == variableId) {
            setFragment((com.callalin.activities.sneaker.UserFragmentV2) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.callalin.activities.sneaker.UserFragmentV2Vm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.callalin.activities.sneaker.UserFragmentV2 Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property 1 is the fragment's variable id. The pass that follows sees only bit 0x1 and
        // changes no view.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.callalin.activities.sneaker.UserFragmentV2Vm ViewModel) {
        // The view model is stored without a dirty bit or a rebind, and executeBindings never
        // reads it.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setFragment, dirtyFlags is 0x1 and 0x1 & 0x4 is zero, so the listeners
        // are not set again. After invalidateAll it is 0x4, and all five are reattached.
        if ((dirtyFlags & 0x4L) != 0) {
            this.avatarView.setOnClickListener(this.firstClickListener);
            this.firstLinearLayout.setOnClickListener(this.secondClickListener);
            this.premiumButton.setOnClickListener(this.fifthClickListener);
            this.secondLinearLayout.setOnClickListener(this.thirdClickListener);
            this.thirdLinearLayout.setOnClickListener(this.fourthClickListener);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads this.fragment into a local once, so a concurrent setFragment(null)
        // cannot cause a null dereference between the check and the call. With no fragment, the
        // click is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.callalin.activities.sneaker.UserFragmentV2 fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.openUserInfo();
                }
                break;
            }
            // The first row calls the same fragment method as the avatar, so ids 1 and 2 lead to
            // the same behaviour.
            case 2: {
                // localize variables for thread safety
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.callalin.activities.sneaker.UserFragmentV2 fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.openUserInfo();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.callalin.activities.sneaker.UserFragmentV2 fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.openSettings();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.callalin.activities.sneaker.UserFragmentV2 fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.shareApp();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.callalin.activities.sneaker.UserFragmentV2 fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.openPremium();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so field changes never arrive and none needs a rebind.
        return false;
    }

}
