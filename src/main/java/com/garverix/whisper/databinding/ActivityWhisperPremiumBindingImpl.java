/*
 * Binds the premium screen. mapBindings fills 23 slots, the constructor hands 22 views to the
 * superclass, and three click dispatchers route taps on the back icon, the check-premium button
 * and the purchase text back into onClick. onClick picks the action by the dispatcher's source id
 * and calls it on the stored activity, doing nothing while that activity is null. The view model
 * can be set but nothing here reads it, and listeners are attached only on a full rebind that
 * invalidateAll triggers.
 */
package com.garverix.whisper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

import callback.ClickDispatcher;

public class ActivityWhisperPremiumBindingImpl extends ActivityWhisperPremiumBinding implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These ids fill slots 4 to 22. The root at 0 and slots 1 to 3 (back icon, check button,
        // purchase text) are found through binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.toolbar_layout, 5);
        sViewsWithIds.put(R.id.expandedImage, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.tvTitle, 8);
        sViewsWithIds.put(R.id.ivUnlimitedIcon, 9);
        sViewsWithIds.put(R.id.timesTitle, 10);
        sViewsWithIds.put(R.id.timesHint, 11);
        sViewsWithIds.put(R.id.ivFlashIcon, 12);
        sViewsWithIds.put(R.id.exposureTitle, 13);
        sViewsWithIds.put(R.id.exposureHint, 14);
        sViewsWithIds.put(R.id.tvGenderFilter, 15);
        sViewsWithIds.put(R.id.genderFilterTitle, 16);
        sViewsWithIds.put(R.id.genderFilterHint, 17);
        sViewsWithIds.put(R.id.tvNoAddIcon, 18);
        sViewsWithIds.put(R.id.ivLockIcon, 19);
        sViewsWithIds.put(R.id.switchLock, 20);
        sViewsWithIds.put(R.id.layoutDisguise, 21);
        sViewsWithIds.put(R.id.switchDisguise, 22);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    private long mDirtyFlags = -1L;
    public ActivityWhisperPremiumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 23 is the root, three tagged views and nineteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityWhisperPremiumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order. For example, slot 3
        // (the purchase text) is the first argument and slot 1 (the back icon) is the eighth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (com.callalin.widget.CustomTextView) bindings[14]
            , (com.callalin.widget.CustomTextView) bindings[13]
            , (com.callalin.widget.CustomTextView) bindings[17]
            , (com.callalin.widget.CustomTextView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.Switch) bindings[22]
            , (android.widget.Switch) bindings[20]
            , (com.callalin.widget.CustomTextView) bindings[11]
            , (com.callalin.widget.CustomTextView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the binding tags on the three clickable views and the root that mapBindings used
        // to find them.
        this.tvPurchase.setTag(null);
        this.ivBack.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnCheckPremium.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickDispatcher(this, 3);
        mCallback1 = new ClickDispatcher(this, 1);
        mCallback2 = new ClickDispatcher(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 requests a full rebind; by the flag mapping below, 0x1 is the activity and
                // 0x2 the view model.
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
        // Id 1 sets the activity and id 2 the view model; any other id returns false.
        if (1 == variableId) {
            setActivity((com.callalin.activities.premium.WhisperPremiumActivity) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.callalin.activities.premium.WhisperPremiumVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.callalin.activities.premium.WhisperPremiumActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Flag 0x1 is recorded, but executeBindings checks only 0x4. The handlers read
            // mActivity on each tap instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Stores the view model without setting a dirty flag or requesting a rebind, and
     * executeBindings never reads it.
     */
    public void setViewModel(@Nullable com.callalin.activities.premium.WhisperPremiumVm ViewModel) {
        this.mViewModel = ViewModel;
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
            // The flags are copied and then cleared under the lock, so changes made during this
            // pass mark the next one.
            mDirtyFlags = 0;
        }
        // Only a full rebind attaches the three listeners; setActivity alone does not.
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvPurchase.setOnClickListener(mCallback3);
            this.ivBack.setOnClickListener(mCallback1);
            this.btnCheckPremium.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // For example, tapping the purchase text runs the dispatcher made with id 3, so case 3
        // calls openPurchase. Id 1 calls onBackPressed and id 2 calls checkPremium.
        switch(sourceId) {
            case 3: {
                com.callalin.activities.premium.WhisperPremiumActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity) != (null);
                // A null activity means the tap is ignored; the other two cases behave the same
                // way.
                if (activityJavaLangObjectNull) {

                    activity.openPurchase();
                }
                break;
            }
            case 1: {
                com.callalin.activities.premium.WhisperPremiumActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    activity.onBackPressed();
                }
                break;
            }
            case 2: {
                com.callalin.activities.premium.WhisperPremiumActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    activity.checkPremium();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
