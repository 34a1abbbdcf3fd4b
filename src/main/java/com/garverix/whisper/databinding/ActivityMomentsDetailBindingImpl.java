/*
 * Binds the moments detail layout and wires its back button to the bound activity. mapBindings
 * fills a 12-slot array once; the constructor binds four included item layouts and the translation
 * layout from their views, passes them with the plain views to the base class, and builds one
 * click listener. setVariable with id 1 stores the activity through setActivity, which sets dirty
 * bit 0x1 and requests a rebind. executeBindings attaches the listener only when bit 0x2 from
 * invalidateAll is set. A click reads mActivity at that moment, so the activity can be set or
 * replaced after the listener is attached.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.moments.MomentsDetailActivity;
import com.callalin.widget.moments.NineGridView;
import com.garverix.whisper.R;

import callback.ClickDispatcher;

public class ActivityMomentsDetailBindingImpl extends ActivityMomentsDetailBinding implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Included layouts are not declared in sIncludes; slots 3 to 7 are found by id and bound
        // from their views in the constructor.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_recycler_content, 3);
        sViewsWithIds.put(R.id.view_translation_layout, 4);
        sViewsWithIds.put(R.id.item_recycler_location, 5);
        sViewsWithIds.put(R.id.item_recycler_time, 6);
        sViewsWithIds.put(R.id.item_recycler_praise_and_comment, 7);
        sViewsWithIds.put(R.id.layoutTitleBar, 8);
        sViewsWithIds.put(R.id.img_avatar, 9);
        sViewsWithIds.put(R.id.txt_user_name, 10);
        sViewsWithIds.put(R.id.nine_grid_view, 11);
    }

    /**
     * This is the slot 2 view, a LinearLayout distinct from contentLayout, which takes root slot
     * 0.
     */
    private final LinearLayout rootLayout;
    /**
     * Built once per binding with source id 1 and this object as callback, then reused on every
     * attach.
     */
    private final android.view.View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public ActivityMomentsDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityMomentsDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each include is bound only when its view was found; otherwise null reaches the base
        // class. Root slot 0 becomes contentLayout and slot 1 becomes backButton.
        super(bindingComponent, root, 0, (ImageView) bindings[9], bindings[3] != null ? IncludeItemRecyclerContentBinding.bind((View) bindings[3]) : null, bindings[5] != null ? IncludeItemRecyclerLocationBinding.bind((View) bindings[5]) : null, bindings[7] != null ? IncludeItemRecyclerPraiseAndCommentBinding.bind((View) bindings[7]) : null, bindings[6] != null ? IncludeItemRecyclerTimeBinding.bind((View) bindings[6]) : null, (ImageView) bindings[1], (LinearLayout) bindings[0], (RelativeLayout) bindings[8], (NineGridView) bindings[11], (TextView) bindings[10], bindings[4] != null ? ViewTranslationLayoutBinding.bind((View) bindings[4]) : null);
        this.backButton.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[2];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The listener must be assigned here because the field is final, and it exists before the
        // first executeBindings that attaches it.
        this.mCallback1 = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x2 and replaces any pending 0x1; 0x2 is what makes executeBindings
            // attach the listener.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the activity variable. Any other id returns false and changes nothing.
        if (1 == variableId) {
            setActivity((MomentsDetailActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(MomentsDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            // Bit 0x1 marks the activity as changed, but executeBindings acts on nothing for it
            // alone. For example, flags 0x1 give 0x1 & 0x2 = 0, so no listener is attached.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1, the same id setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared together under the lock, so anything flagged after this
        // point waits for the next pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The click listener is only attached on a full invalidation
        if ((dirtyFlags & 0x2L) != 0) {
            this.backButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // The local copy gives the null check and the call one reference, even if setActivity runs
        // meanwhile. sourceId and the clicked view are ignored, and a click before setActivity
        // does nothing.
        MomentsDetailActivity activity = mActivity;
        boolean activityJavaLangObjectNull;

        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            activity.onBackPressed();
        }
    }
}
