/*
 * Binds the search layout's input field two-way to the ContactVerifyViewModel's search-account
 * ObservableField. Typed text flows through searchTextWatcher into the field. Field or view-model
 * notifications set bits in mDirtyFlags (0x1 view model, 0x2 field, 0x8 full pass), which
 * executeBindings consumes. The text watcher is installed only on the full pass the constructor
 * schedules. Later passes re-read the field and rewrite the input, and a new view model also
 * refreshes the list passed, with the search button, to setMaxTextLength.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.SearchActivity;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.ContactVerifyViewModel;

import java.util.List;

public class SearchBindingImpl extends SearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id-mapped views without binding expressions fill slots 3 to 6. Slots 0 to 2 are the
        // root, the input and the button, found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include10, 3);
        sViewsWithIds.put(R.id.constraintLayout12, 4);
        sViewsWithIds.put(R.id.textView269, 5);
        sViewsWithIds.put(R.id.recyclerview_search, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    private InverseBindingListener searchTextWatcher =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Copies the input's text into getSearchAccount(), and does nothing when the
                    // view model or that field is null. The set fires a change that returns
                    // through local field 1 as bit 0x2.
                    final java.lang.String searchInput = TextViewBindingAdapter.getTextString(SearchBindingImpl.this.searchInput);
                    // viewModel
                    ContactVerifyViewModel viewModel = SearchBindingImpl.this.viewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel.searchAccount2 != null
                    boolean viewModelSearchAccount2JavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        ObservableField<String> viewModelSearchAccount2 = viewModel.getSearchAccount();

                        viewModelSearchAccount2JavaLangObjectNull = (viewModelSearchAccount2) != (null);
                        if (viewModelSearchAccount2JavaLangObjectNull) {




                            viewModelSearchAccount2.set(((java.lang.String) (searchInput)));
                        }
                    }
                }
            };
    /**
     * Pending-work bits, touched only under synchronized(this). -1L starts with every bit set
     * until invalidateAll stores 0x8.
     */
    private long mDirtyFlags = -1L;

    public SearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the input and the button, plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches ids 0 (view model) and 1 (search field) in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (AppCompatButton) bindings[2]
            , (ConstraintLayout) bindings[4]
            , (AppCompatEditText) bindings[1]
            , (View) bindings[3]
            , (RecyclerView) bindings[6]
            , (AppCompatTextView) bindings[5]
            );
        this.searchButton.setTag(null);
        this.searchInput.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both masks in executeBindings (0xb and 0x9) and the watcher check include 0x8,
                // so this bit alone redoes every step.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((SearchActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ContactVerifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setViewModel(@Nullable ContactVerifyViewModel viewModel) {
        // Local id 0 watches the view model itself, and updateRegistration drops the listener on
        // any previous one. Bit 0x1 then re-reads the field and the list.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Returning true lets the base class schedule a rebind. For either registered object, only
     * fieldId 0, a whole-object change, counts.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ContactVerifyViewModel) object, fieldId);
            case 1 :
                return onChangeObservableField((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ContactVerifyViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservableField(ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so changes arriving mid-pass are kept for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactVerifyViewModel viewModel = this.viewModel;
        java.lang.String viewModelSearchAccount2JavaLangObjectNull = null;
        List viewModelArrayEditText10 = null;
        ObservableField<String> viewModelSearchAccount2 = null;

         // 0xb covers the view model, the field and the full pass. For example, typing sets only
         // 0x2: 0x2 & 0xb = 0x2 re-reads the field and rewrites the input, while 0x2 & 0x9 = 0
         // skips the list.
         long viewModelJavaLangObjectNullViewModelSearchAccount2JavaLangObjectNullViewModelArrayEditText10 = (dirtyFlags & 0xbL);

        if (viewModelJavaLangObjectNullViewModelSearchAccount2JavaLangObjectNullViewModelArrayEditText10 != 0) {

                if (viewModel != null) {
                    // read viewModel.searchAccount2
                    viewModelSearchAccount2 = viewModel.getSearchAccount();
                }
                // Re-registers local field 1 on the current field object, or on null when the view
                // model is null, so a replaced field stops reporting.
                updateRegistration(1, viewModelSearchAccount2);

                if (viewModelSearchAccount2 != null) {
                    // read viewModel.searchAccount2.get()
                    viewModelSearchAccount2JavaLangObjectNull = viewModelSearchAccount2.get();
                }

                if ((dirtyFlags & 0x9L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ArrayEditText10
                        viewModelArrayEditText10 = viewModel.getArrayEditText();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {


            // Passes the search button, 20 and the view model's list. The list is null when the
            // view model is null.
            ViewBindingAdapters.setMaxTextLength(this.searchButton,
                    20,
                    viewModelArrayEditText10);
        }
        if (viewModelJavaLangObjectNullViewModelSearchAccount2JavaLangObjectNullViewModelArrayEditText10 != 0) {

            // Writes the field's current text, or null when the view model or the field is null.
            TextViewBindingAdapter.setText(this.searchInput, viewModelSearchAccount2JavaLangObjectNull);
        }
        // The watcher is attached only on the full pass, after the first text write above. That
        // initial write is therefore not copied back into the field.
        if ((dirtyFlags & 0x8L) != 0) {

            // api target 1

            TextViewBindingAdapter.setTextWatcher(this.searchInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, searchTextWatcher);
        }
    }
}
