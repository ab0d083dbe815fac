/*
 * Binds a layout of four clickable text views to a CommunityFragment, and each view sends its
 * clicks to a different fragment handler. setFragment stores the fragment and raises bit 2, and
 * invalidateAll raises bit 4. Either bit lets executeBindings bind four cached listener objects to
 * the fragment and set them on tabOne to tabFour. Each listener class holds one fragment reference
 * and forwards onClick to a single method. A null fragment leaves every listener local null, so
 * that pass clears the click listeners on all four views.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.ui.fragment.CommunityFragment;
import com.fenlerel.messenger.viewmodel.ProfileViewModel;

public class CommunityFragmentBinding extends CommunityBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views; all five slots that mapBindings fills are views from the
     * layout's binding markers.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Each listener is created on the first pass that has a non-null fragment, then reused and
     * only rebound to the current fragment.
     */
    private CommunityActionClickListener fragmentActionListener;
    private CommunityMenuClickListener fragmentMenuListener;
    private QRCodeClickListener fragmentQRListener;
    private CommunityItemClickListener fragmentItemListener;
    /**
     * Holds -1 until the constructor's invalidateAll sets it to 4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayoutCompat rootLayout;

    public CommunityFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CommunityFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 4 are the text views, passed to the base constructor in slot order 2, 4, 3,
        // 1. The 1 is the local field count.
        super(bindingComponent, root, 1, (AppCompatTextView)bindings[2], (AppCompatTextView)bindings[4], (AppCompatTextView)bindings[3], (AppCompatTextView)bindings[1]);
        this.rootLayout = (LinearLayoutCompat)bindings[0];
        this.rootLayout.setTag(null);
        this.tabOne.setTag(null);
        this.tabTwo.setTag(null);
        this.tabThree.setTag(null);
        this.tabFour.setTag(null);
        this.setRootTag(root);
        // Schedules a pass with bit 4, so the click listeners are set from whichever fragment is
        // held when that pass runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 alone passes the 6 mask in executeBindings.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the fragment id is accepted; any other id returns false and stores nothing.
        if (com.fenlerel.messenger.BR.fragment == variableId) {
            setFragment((CommunityFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable CommunityFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // Bit 2 is inside the 6 mask, so the next pass rebinds all four listeners to this
            // fragment.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 carries a ProfileViewModel; any other slot returns false.
        switch(localFieldId) {
            case 0:
                return this.onChangeViewModel((ProfileViewModel)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(ProfileViewModel ViewModel, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    // Bit 1 is outside the 6 mask. It makes hasPendingBindings true but changes no
                    // view in executeBindings.
                    this.mDirtyFlags |= 1L;
                    return true;
                }
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot and clear under the lock, so bits raised during the pass wait for the next
            // one.
            this.mDirtyFlags = 0L;
        }

        CommunityFragment Fragment = this.fragment;
        CommunityFragmentBinding.CommunityActionClickListener fragmentOnClickCreateGroupAndroidViewViewAndroidDatabindingAdapterViewOnClickListener = null;
        CommunityFragmentBinding.QRCodeClickListener fragmentOnClickQRCodeAndroidViewViewAndroidDatabindingAdapterViewOnClickListener = null;
        CommunityFragmentBinding.CommunityMenuClickListener fragmentOnClickTimelineAndroidViewViewAndroidDatabindingAdapterViewOnClickListener = null;
        CommunityFragmentBinding.CommunityItemClickListener fragmentOnClickShakeAndroidViewViewAndroidDatabindingAdapterViewOnClickListener = null;
        // 6 is 2|4, meaning the fragment changed or a full refresh. Bit 1 alone skips both blocks
        // below.
        long dirtyFlagsAndMask = dirtyFlags & 6L;
        if(dirtyFlagsAndMask != 0L) {
            // With a null fragment the four locals stay null and the cached listeners are not
            // rebound.
            if(Fragment != null) {
                CommunityItemClickListener ViewOnClickListener2 = this.fragmentItemListener;
                // Lazily created once; bind returns this same instance for a non-null fragment.
                if(ViewOnClickListener2 == null) {
                    ViewOnClickListener2 = new CommunityItemClickListener();
                    this.fragmentItemListener = ViewOnClickListener2;
                }
                fragmentOnClickShakeAndroidViewViewAndroidDatabindingAdapterViewOnClickListener = ViewOnClickListener2.bind(Fragment);
                CommunityMenuClickListener ViewOnClickListener3 = this.fragmentMenuListener;
                if(ViewOnClickListener3 == null) {
                    ViewOnClickListener3 = new CommunityMenuClickListener();
                    this.fragmentMenuListener = ViewOnClickListener3;
                }

                fragmentOnClickTimelineAndroidViewViewAndroidDatabindingAdapterViewOnClickListener = ViewOnClickListener3.bind(Fragment);
                QRCodeClickListener ViewOnClickListener4 = this.fragmentQRListener;
                if(ViewOnClickListener4 == null) {
                    ViewOnClickListener4 = new QRCodeClickListener();
                    this.fragmentQRListener = ViewOnClickListener4;
                }

                fragmentOnClickQRCodeAndroidViewViewAndroidDatabindingAdapterViewOnClickListener = ViewOnClickListener4.bind(Fragment);
                CommunityActionClickListener ViewOnClickListener5 = this.fragmentActionListener;
                if(ViewOnClickListener5 == null) {
                    ViewOnClickListener5 = new CommunityActionClickListener();
                    this.fragmentActionListener = ViewOnClickListener5;
                }

                fragmentOnClickCreateGroupAndroidViewViewAndroidDatabindingAdapterViewOnClickListener =
                        ViewOnClickListener5.bind(Fragment);
            }
        }

        // Same mask as the block above, so views are updated exactly when listeners were
        // recomputed, including being set to null.
        if(dirtyFlagsAndMask != 0L) {
            // tabOne goes to onClickShake, tabTwo to onClickQRCode, tabThree to onClickCreateGroup
            // and tabFour to onClickTimeline.
            this.tabOne.setOnClickListener(fragmentOnClickShakeAndroidViewViewAndroidDatabindingAdapterViewOnClickListener);
            this.tabTwo.setOnClickListener(fragmentOnClickQRCodeAndroidViewViewAndroidDatabindingAdapterViewOnClickListener);
            this.tabThree.setOnClickListener(fragmentOnClickCreateGroupAndroidViewViewAndroidDatabindingAdapterViewOnClickListener);
            this.tabFour.setOnClickListener(fragmentOnClickTimelineAndroidViewViewAndroidDatabindingAdapterViewOnClickListener);
        }

    }

    /**
     * Sends clicks to onClickCreateGroup and is set on tabThree. onClick has no null check;
     * executeBindings only installs an instance whose bind got a non-null fragment.
     */
    public static class CommunityActionClickListener implements View.OnClickListener {
        private CommunityFragment fragment;

        @Override
        public void onClick(View arg0) {
            fragment.onClickCreateGroup(arg0);
        }

        /**
         * Returns null for a null fragment, so the view ends up with no click listener; otherwise
         * returns this instance.
         */
        public CommunityFragmentBinding.CommunityActionClickListener bind(CommunityFragment Fragment) {
            this.fragment = Fragment;
            return Fragment == null ? null : this;
        }
    }
    /**
     * Sends clicks to the fragment's onClickShake and is set on tabOne.
     */
    public static class CommunityItemClickListener implements View.OnClickListener {
        private CommunityFragment fragment;

        @Override
        public void onClick(View arg0) {
            fragment.onClickShake(arg0);
        }

        public CommunityFragmentBinding.CommunityItemClickListener bind(CommunityFragment Fragment) {
            this.fragment = Fragment;
            return Fragment == null ? null : this;
        }
    }
    /**
     * Sends clicks to the fragment's onClickTimeline and is set on tabFour.
     */
    public static class CommunityMenuClickListener implements View.OnClickListener {
        private CommunityFragment fragment;

        @Override
        public void onClick(View arg0) {
            fragment.onClickTimeline(arg0);
        }

        public CommunityFragmentBinding.CommunityMenuClickListener bind(CommunityFragment Fragment) {
            this.fragment = Fragment;
            return Fragment == null ? null : this;
        }
    }

    /**
     * Sends clicks to the fragment's onClickQRCode and is set on tabTwo.
     */
    public static class QRCodeClickListener implements View.OnClickListener {
        private CommunityFragment fragment;

        @Override
        public void onClick(View arg0) {
            fragment.onClickQRCode(arg0);
        }

        public CommunityFragmentBinding.QRCodeClickListener bind(CommunityFragment Fragment) {
            this.fragment = Fragment;
            return Fragment == null ? null : this;
        }
    }
}
