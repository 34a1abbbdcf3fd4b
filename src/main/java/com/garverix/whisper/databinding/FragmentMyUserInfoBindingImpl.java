/*
 * Implements the user info binding: it locates the layout's views once and turns the stored
 * MyUserInfoFragment into click listeners on seven views. setFragment and invalidateAll set bits
 * in mDirtyFlags under the object lock and schedule a rebind. executeBindings later takes and
 * clears those bits and, if either flag is set, re-reads the fragment and attaches or clears all
 * seven listeners together. Each listener class is a small holder that forwards a click to one
 * fragment method, and the binding keeps one instance of each and reuses it across rebinds.
 */
package com.garverix.whisper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public class FragmentMyUserInfoBindingImpl extends FragmentMyUserInfoBinding  {

    /**
     * There are no included layouts, so mapBindings has no nested binding to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its slot in the bindings array. Slots 0 to 7 are taken by the root
        // and the other views that carry bindings, so these entries run from 8 to 22, which is why
        // mapBindings is asked for 23 slots.
        sViewsWithIds.put(R.id.ivProfileBg, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.viewOnlineStatus, 10);
        sViewsWithIds.put(R.id.tvOnlineStatus, 11);
        sViewsWithIds.put(R.id.viewFeedbackBadge, 12);
        sViewsWithIds.put(R.id.tvNickname, 13);
        sViewsWithIds.put(R.id.layoutGender, 14);
        sViewsWithIds.put(R.id.ivGender, 15);
        sViewsWithIds.put(R.id.tvAge, 16);
        sViewsWithIds.put(R.id.tvJoinDays, 17);
        sViewsWithIds.put(R.id.tvMotto, 18);
        sViewsWithIds.put(R.id.tvVisitorCount, 19);
        sViewsWithIds.put(R.id.layoutVisitorAvatars, 20);
        sViewsWithIds.put(R.id.tabLayout, 21);
        sViewsWithIds.put(R.id.viewPager, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView7;
    // listeners
    @Nullable
    private OnClickListenerImpl mFragmentShowOnlineStatusDialogAndroidViewViewOnClickListener;
    /**
     * One cached listener per fragment method. Each is created the first time a non-null fragment
     * is bound and is reused afterwards, with setValue pointing it at the current fragment.
     */
    @Nullable
    private OnClickListenerImpl1 mFragmentOpenPremiumAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mFragmentOpenSettingsAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl3 mFragmentOpenProfileImageAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl4 mFragmentOpenEditProfileAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl5 mFragmentOpenVisitorsAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl6 mFragmentSendMomentsAndroidViewViewOnClickListener;

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll. Bit 0x1 marks a new fragment and bit 0x2 marks a full invalidation.
     */
    private long mDirtyFlags = -1L;

    /**
     * 23 slots: index 0 is the root, 1 to 7 are the other views with bindings, and 8 to 22 come
     * from sViewsWithIds.
     */
    public FragmentMyUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Unpacks the slots in the order the parent constructor expects; for example, layoutRoot is
     * slot 0, ivAvatar slot 4 and layoutVisitor slot 6. The 0 passed on means no observed fields,
     * which matches an onFieldChange that handles none.
     */
    private FragmentMyUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[20]
            , (com.google.android.material.tabs.TabLayout) bindings[21]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[10]
            , (androidx.viewpager.widget.ViewPager) bindings[22]
            );
        // Clears the tags on the root and on every view that gets a listener, after mapBindings
        // has placed them in the array.
        this.layoutRoot.setTag(null);
        // Views that take click bindings but have no public field are kept privately under their
        // slot number.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.layoutVisitor.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        // Links the root view to this binding, so later lookups on that root return this instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so listeners are set even if
        // setFragment is never called; with no fragment they are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags: 0x2 alone already passes every 0x3 check
                // in executeBindings, so a pending 0x1 does not need to be kept.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any flag is set. executeBindings resets the flags to 0, so this turns false after
     * a pass until the next setFragment or invalidateAll.
     */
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
        // Only the fragment variable is handled; any other id leaves state untouched and returns
        // false. The cast throws ClassCastException if a non-null value of another type is passed
        // for this id.
        if (com.garverix.whisper.BR.fragment == variableId) {
            setFragment((com.callalin.activities.user.MyUserInfoFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value before setting the dirty bit, so a pass that sees bit 0x1 also sees the new
     * fragment. A null value removes all seven click handlers on the next pass.
     */
    public void setFragment(@Nullable com.callalin.activities.user.MyUserInfoFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers of the change, then asks for a rebind instead of updating the
        // views directly.
        notifyPropertyChanged(com.garverix.whisper.BR.fragment);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so there is never a field change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setFragment that arrives during this
        // pass sets a bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mFragment once into a local, so all seven listeners are built from the same
        // fragment even if the field changes mid-pass.
        com.callalin.activities.user.MyUserInfoFragment fragment = mFragment;
        android.view.View.OnClickListener fragmentShowOnlineStatusDialogAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener fragmentOpenPremiumAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener fragmentOpenSettingsAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener fragmentOpenProfileImageAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener fragmentOpenEditProfileAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener fragmentOpenVisitorsAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener fragmentSendMomentsAndroidViewViewOnClickListener = null;

        // Both the new-fragment bit and the invalidation bit lead here. For example, after the
        // constructor's invalidateAll the flags are 0x2, and 0x2 & 0x3 is 2, so the listeners are
        // rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 0x3L) != 0) {

                    // With a null fragment the locals stay null, and the setOnClickListener calls
                    // below clear any earlier handlers. Otherwise each cached listener is created
                    // on first use, pointed at the fragment and returned by setValue.
                    if (fragment != null) {
                        // read fragment::showOnlineStatusDialog
                        fragmentShowOnlineStatusDialogAndroidViewViewOnClickListener = (((mFragmentShowOnlineStatusDialogAndroidViewViewOnClickListener == null) ? (mFragmentShowOnlineStatusDialogAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentShowOnlineStatusDialogAndroidViewViewOnClickListener).setValue(fragment));
                        // read fragment::openPremium
                        fragmentOpenPremiumAndroidViewViewOnClickListener = (((mFragmentOpenPremiumAndroidViewViewOnClickListener == null) ? (mFragmentOpenPremiumAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mFragmentOpenPremiumAndroidViewViewOnClickListener).setValue(fragment));
                        // read fragment::openSettings
                        fragmentOpenSettingsAndroidViewViewOnClickListener = (((mFragmentOpenSettingsAndroidViewViewOnClickListener == null) ? (mFragmentOpenSettingsAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mFragmentOpenSettingsAndroidViewViewOnClickListener).setValue(fragment));
                        // read fragment::openProfileImage
                        fragmentOpenProfileImageAndroidViewViewOnClickListener = (((mFragmentOpenProfileImageAndroidViewViewOnClickListener == null) ? (mFragmentOpenProfileImageAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mFragmentOpenProfileImageAndroidViewViewOnClickListener).setValue(fragment));
                        // read fragment::openEditProfile
                        fragmentOpenEditProfileAndroidViewViewOnClickListener = (((mFragmentOpenEditProfileAndroidViewViewOnClickListener == null) ? (mFragmentOpenEditProfileAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mFragmentOpenEditProfileAndroidViewViewOnClickListener).setValue(fragment));
                        // read fragment::openVisitors
                        fragmentOpenVisitorsAndroidViewViewOnClickListener = (((mFragmentOpenVisitorsAndroidViewViewOnClickListener == null) ? (mFragmentOpenVisitorsAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mFragmentOpenVisitorsAndroidViewViewOnClickListener).setValue(fragment));
                        // read fragment::sendMoments
                        fragmentSendMomentsAndroidViewViewOnClickListener = (((mFragmentSendMomentsAndroidViewViewOnClickListener == null) ? (mFragmentSendMomentsAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mFragmentSendMomentsAndroidViewViewOnClickListener).setValue(fragment));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(fragmentShowOnlineStatusDialogAndroidViewViewOnClickListener);
        }
        // The same mask guards every assignment, so all seven views change listeners in the same
        // pass and always call the same fragment.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView2.setOnClickListener(fragmentOpenPremiumAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView3.setOnClickListener(fragmentOpenSettingsAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.ivAvatar.setOnClickListener(fragmentOpenProfileImageAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView5.setOnClickListener(fragmentOpenEditProfileAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.layoutVisitor.setOnClickListener(fragmentOpenVisitorsAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView7.setOnClickListener(fragmentSendMomentsAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment that clicks are forwarded to; it is replaced on each rebind that has a
         * non-null fragment.
         */
        private com.callalin.activities.user.MyUserInfoFragment value;
        /**
         * Returns this for a non-null value and null otherwise, so passing the result to
         * setOnClickListener clears the click handler when there is no fragment.
         */
        public OnClickListenerImpl setValue(com.callalin.activities.user.MyUserInfoFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is not checked here. setValue is only ever called with a non-null fragment,
            // and the listener is attached only after that call, so value is set whenever a click
            // arrives.
            this.value.showOnlineStatusDialog(); 
        }
    }
    /**
     * OnClickListenerImpl1 to OnClickListenerImpl6 follow the same pattern, forwarding in turn to
     * openPremium, openSettings, openProfileImage, openEditProfile, openVisitors and sendMoments.
     * They are attached to mboundView2, mboundView3, ivAvatar, mboundView5, layoutVisitor and
     * mboundView7 respectively.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.callalin.activities.user.MyUserInfoFragment value;
        public OnClickListenerImpl1 setValue(com.callalin.activities.user.MyUserInfoFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openPremium(); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.callalin.activities.user.MyUserInfoFragment value;
        public OnClickListenerImpl2 setValue(com.callalin.activities.user.MyUserInfoFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openSettings(); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.callalin.activities.user.MyUserInfoFragment value;
        public OnClickListenerImpl3 setValue(com.callalin.activities.user.MyUserInfoFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openProfileImage(); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.callalin.activities.user.MyUserInfoFragment value;
        public OnClickListenerImpl4 setValue(com.callalin.activities.user.MyUserInfoFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openEditProfile(); 
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.callalin.activities.user.MyUserInfoFragment value;
        public OnClickListenerImpl5 setValue(com.callalin.activities.user.MyUserInfoFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openVisitors(); 
        }
    }
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private com.callalin.activities.user.MyUserInfoFragment value;
        public OnClickListenerImpl6 setValue(com.callalin.activities.user.MyUserInfoFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.sendMoments(); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
