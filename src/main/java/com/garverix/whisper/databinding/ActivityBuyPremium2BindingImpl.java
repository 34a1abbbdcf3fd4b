/*
 * Finds the thirteen views of one scrolling screen and hands them to the superclass. It declares
 * no variables and no observed fields, so its binding pass has nothing to write to the views. The
 * constructor builds the bindings array from the id map and requests one rebind. That pass only
 * clears the flags, which makes hasPendingBindings report false from then on until invalidateAll
 * is called again.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public class ActivityBuyPremium2BindingImpl extends ActivityBuyPremium2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Thirteen ids map to slots 1 to 13. Slot 0, the root ScrollView, is not listed and is
        // found through its layout tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.tvQuestion, 4);
        sViewsWithIds.put(R.id.layoutPremiumType, 5);
        sViewsWithIds.put(R.id.tvNotAvailable, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
        sViewsWithIds.put(R.id.pageIndicatorView, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.tvTypeHint, 11);
        sViewsWithIds.put(R.id.tvNext, 12);
        sViewsWithIds.put(R.id.tvNonRefundHint, 13);
    }
    // views
    @NonNull
    private final android.widget.ScrollView rootScrollView;
    // State
    private long dirtyFlags = -1L;

    public ActivityBuyPremium2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is one root slot plus thirteen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityBuyPremium2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order. For example, the back image from
        // slot 2 comes first and the toolbar from slot 1 comes sixth, so the two RelativeLayouts
        // (slots 5 and 1) must not be swapped.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.rd.PageIndicatorView) bindings[9]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.callalin.widget.CustomTextView) bindings[12]
            , (com.callalin.widget.CustomTextView) bindings[13]
            , (com.callalin.widget.CustomTextView) bindings[6]
            , (com.callalin.widget.CustomTextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        // The root's tag was only needed to find it during mapping, so it is cleared.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 is the only flag here and covers the variable-free bindings. Setting it
                // makes hasPendingBindings true until the next pass.
                dirtyFlags = 0x1L;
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
        // No variables exist, yet every id returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write to the views. Clearing the flags under the lock is the whole
        // pass.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
