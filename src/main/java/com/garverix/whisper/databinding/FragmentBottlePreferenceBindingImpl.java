/*
 * Binds the bottle preference layout. The root LinearLayout and nine child views, including a
 * RangeSeekBar and two SeekBars, are resolved into the typed fields of
 * FragmentBottlePreferenceBinding. No variables or expressions are declared. The constructor maps
 * the views, attaches this binding to the root and calls invalidateAll, which requests a rebind.
 * executeBindings then only clears the dirty flag, so hasPendingBindings goes back to false.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public class FragmentBottlePreferenceBindingImpl extends FragmentBottlePreferenceBinding {

    /**
     * No included layouts, so mapBindings gets null here and resolves only views that belong to
     * this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // nine ids fill slots 1 to 9 and mapBindings is asked for an array of 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutMatchGender, 1);
        sViewsWithIds.put(R.id.tvMatchMe, 2);
        sViewsWithIds.put(R.id.tvGender, 3);
        sViewsWithIds.put(R.id.tvAgeRange, 4);
        sViewsWithIds.put(R.id.ageSeekBar, 5);
        sViewsWithIds.put(R.id.tvBottleLiveTime, 6);
        sViewsWithIds.put(R.id.bottleLiveTimeSeekBar, 7);
        sViewsWithIds.put(R.id.tvBottleMatchTimes, 8);
        sViewsWithIds.put(R.id.bottleMatchTimeSeekBar, 9);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * All bits are set from construction, so the binding counts as pending before invalidateAll
     * narrows the flags to 0x1.
     */
    private long dirtyFlags = -1L;

    public FragmentBottlePreferenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentBottlePreferenceBindingImpl(DataBindingComponent bindingComponent, View root,
                                                Object[] bindings) {
        // Each cast picks a slot by the number from the id table; for example, slot 5 is
        // ageSeekBar as a RangeSeekBar. If the layout changes a view's type, construction throws
        // ClassCastException at this point.
        super(bindingComponent, root, 0, (com.jaygoo.widget.RangeSeekBar) bindings[5],
                (android.widget.SeekBar) bindings[7], (android.widget.SeekBar) bindings[9], (android.widget.LinearLayout) bindings[1],
                (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[8],
                (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's own tag; setRootTag then stores this binding on the root so it
        // can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them, because 0x1 is the only flag this layout
            // uses. requestRebind schedules executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, which includes the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions there is nothing to apply. Clearing the flag under the same lock
            // as invalidateAll makes hasPendingBindings report false after the rebind.
            this.dirtyFlags = 0;
        }
    }
}
