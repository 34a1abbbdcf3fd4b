/*
 * Connects one screen's layout to a screen object and sends taps on its back image to that
 * object's onBackPressed. The constructor finds the views through the id map and the layout tags,
 * creates the click listener, then calls invalidateAll, which marks flag 0x2 and requests a
 * rebind. The next executeBindings takes a snapshot of the flags, clears them under the lock, and
 * attaches the listener. setActivity stores the screen object that the click callback reads later.
 * dirtyFlags is shared by the setter, invalidateAll, hasPendingBindings and executeBindings, and
 * every access to it holds the lock on this.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

import callback.ClickDispatcher;

public class ActivityBuyCoinBindingImpl extends ActivityBuyCoinBinding  implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array. Slot 0 (the root) and slot 1 (the
        // back image) are not listed, so mapBindings finds them through their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutTitle, 2);
        sViewsWithIds.put(R.id.amountList, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.tvBalance, 5);
        sViewsWithIds.put(R.id.btnRecharge, 6);
        sViewsWithIds.put(R.id.ivProtocolCheckState, 7);
        sViewsWithIds.put(R.id.tvProtocol, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView backButton;
    @Nullable
    private final android.view.View.OnClickListener backClickListener;
    // State
    private long dirtyFlags = -1L;

    public ActivityBuyCoinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array: slots 0 to 8, the highest being the protocol text
        // in slot 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityBuyCoinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to the superclass in its parameter order, not in slot order. For example,
        // the list in slot 3 comes first and the title layout in slot 2 comes fourth. A wrong
        // index here gives a ClassCastException or the wrong view.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // These two views were found by their tags, so the tags are cleared once mapping is done.
        this.rootLayout.setTag(null);
        this.backButton = (android.widget.ImageView) bindings[1];
        this.backButton.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new callback.ClickDispatcher(this, 1);
        // This runs after the listener is created, so the first executeBindings finds flag 0x2 set
        // and has a listener to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: this replaces the starting value of -1, which has all
                // bits set, with only the flag for the variable-free bindings.
                dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only variable id 1 is accepted. It must be a BuyCoinActivity or null, or the cast
        // throws. Any other id returns false and changes nothing.
        if (1 == variableId) {
            setActivity((com.callalin.activities.charge.BuyCoinActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.callalin.activities.charge.BuyCoinActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Flag 0x1 is recorded, but executeBindings never tests it. The click callback reads
            // mActivity when the tap happens, so no view needs updating when the screen object
            // changes.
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
        synchronized(this) {
            // The flags are copied and reset in one locked step, so a flag set by another thread
            // while binding runs survives into the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The listener is attached only on a full invalidation. Calls to setActivity alone leave
        // it as it is.
        if ((dirtyFlags & 0x2L) != 0) {
            this.backButton.setOnClickListener(backClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.callalin.activities.charge.BuyCoinActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // mActivity is read once into a local, so a concurrent setActivity(null) cannot null it
        // between the check and the call. If the object is unset, the tap does nothing. sourceId
        // is ignored because only one listener exists.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


            activity.onBackPressed();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
