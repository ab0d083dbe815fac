/*
 * Binds a news detail screen, where the view model's newInfo field, with CDATA markers stripped,
 * becomes the text of contentText. Slot 0 observes the newInfo field and slot 1 the view model. A
 * change in either, or a full rebind, sets a bit in mDirtyFlags; executeBindings then re-reads the
 * field and sets the text again.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.NewsInfoActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel;

public class NewsInfoBindingImpl extends NewsInfoBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with id include takes slot 3; slots 0 to 2 are the root scroll view, the
        // content layout and the content text.
        sViewsWithIds.put(R.id.include, 3);
    }

    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout contentLayout;
    /**
     * Bit 0x1 is the newInfo field, 0x2 the view model and 0x8 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public NewsInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private NewsInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (View) bindings[3], (AppCompatTextView) bindings[2]);
        mboundView0 = (ScrollView) bindings[0];
        mboundView0.setTag(null);
        contentLayout = (LinearLayout) bindings[1];
        contentLayout.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 alone falls inside the 0xb mask, so a full rebind re-reads newInfo and
            // resets the text.
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((NewsInfoActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable NewsInfoActivity activity) {
        // The activity is only stored; executeBindings never reads it.
        this.activity = activity;
    }

    @Override
    public void setViewModel(@Nullable AccountViewModel variable) {
        // Slot 1 now follows the new view model, so its whole-object notifications set bit 0x2 and
        // lead to a re-read of newInfo.
        updateRegistration(1, variable);
        this.viewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelNewInfo((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModel((AccountViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelNewInfo(ObservableField<String> viewModelNewInfo, int fieldId) {
        // A fieldId of 0 means the whole observable changed; other property ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(AccountViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags under the lock lets a change during binding schedule
            // another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String newInfoText = null;
        java.lang.String viewModelNewInfoGet = null;
        java.lang.String newInfoWithoutCdataStart = null;
        ObservableField<java.lang.String> viewModelNewInfo = null;
        com.fenlerel.messenger.viewmodel.AccountViewModel viewModel = this.viewModel;


        // 0xb is 0x8 | 0x2 | 0x1, so any one of the three bits re-reads and re-registers newInfo.
        if ((dirtyFlags & 0xbL) != 0) {

            // read viewModel.newInfo
            viewModelNewInfo = viewModel != null ? viewModel.getNewInfo() : null;
            // Keeps slot 0 on whichever newInfo field the current view model returns, or clears it
            // when there is none.
            updateRegistration(0, viewModelNewInfo);


            if (viewModelNewInfo != null) {
                // read viewModel.newInfo.get()
                viewModelNewInfoGet = viewModelNewInfo.get();
            } else {
                viewModelNewInfoGet = null;
            }
            // read viewModel.newInfo.get().replace("<![CDATA[", "")
            newInfoWithoutCdataStart = viewModelNewInfoGet != null ? viewModelNewInfoGet.replace("<![CDATA[", "") : null;
            // read viewModel.newInfo.get().replace("<![CDATA[", "").replace("]]>", "")
            newInfoText = newInfoWithoutCdataStart != null ? newInfoWithoutCdataStart.replace("]]>", "") : null;
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            // Both replace calls remove every occurrence of their marker, not just leading or
            // trailing ones. For example, "<![CDATA[Hi]]>" becomes "Hi", and a null field leaves
            // the text null.
            TextViewBindingAdapter.setText(this.contentText, newInfoText);
        }
    }

}
