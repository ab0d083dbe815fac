/*
 * Binds a feedback screen's text box to a view model's observable string and keeps an included
 * refresh-list binding in step with it. The constructor maps the inflated views into six slots,
 * then invalidateAll schedules a first executeBindings pass. Observable changes arrive through
 * onFieldChange, which sets a bit in mDirtyFlags under the instance lock. executeBindings takes
 * and clears those bits and redraws only the views the set bits cover. Typed text flows the other
 * way, through descriptionListener into the same field, so the box and the view model share one
 * value.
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
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.viewmodel.FeedbackViewModel;

/**
 * Observable slots are 0 for the text field, 1 for the view model and 2 for the included refresh
 * binding. Dirty bits 0x1, 0x2 and 0x4 match those slots, and 0x10 means a full invalidation.
 */
public class FeedbackRecordActivityBindingImpl extends FeedbackRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root, 1 and 2 hold the edit text and back button, 3 and 5 come from
        // view ids, and 4 holds the included layout. The root's include entry binds slot 4 to
        // R.layout.include_refresh_layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"include_refresh_layout"}, new int[]{4}, new int[]{R.layout.include_refresh_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 3);
        sViewsWithIds.put(R.id.layout_feedback_record_bottom, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout2;
    // Inverse Binding Event Handlers
    private InverseBindingListener descriptionListener = new InverseBindingListener() {
        // Copies the typed text into viewModel.getSendTextContent(). With no view model or a null
        // field, the text is dropped. Setting the field fires slot 0, which triggers a rebind.
        @Override
        public void onChange() {
            // viewModel.sendTextContent2.set((java.lang.String) callbackArg_0)
            String descriptionValue = TextViewBindingAdapter.getTextString(editText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            FeedbackViewModel viewModel = FeedbackRecordActivityBindingImpl.this.viewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.sendTextContent2 != null
                boolean viewModelSendTextContent2JavaLangObjectNull = false;
                // viewModel.sendTextContent2
                android.databinding.ObservableField<java.lang.String> viewModelSendTextContent2 = null;
                // The field is looked up on each text change rather than cached, so after
                // setViewModel swaps models the next edit goes to the new model's field.
                viewModelSendTextContent2 = viewModel.getSendTextContent();
                viewModelSendTextContent2JavaLangObjectNull = (viewModelSendTextContent2) != (null);
                if (viewModelSendTextContent2JavaLangObjectNull) {
                    // The rebind this causes writes the same string back through
                    // TextViewBindingAdapter.setText, which leaves the view alone when the
                    // contents match, so typing does not loop.
                    viewModelSendTextContent2.set(((java.lang.String) (descriptionValue)));
                }
            }
        }
    };

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1;

    public FeedbackRecordActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the six-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FeedbackRecordActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observable slots, matching the three cases in onFieldChange. The casts
        // fix which array index is which view.
        super(bindingComponent, root, 3
            , (android.support.v7.widget.AppCompatImageButton) bindings[2]
            , (android.support.v7.widget.AppCompatEditText) bindings[1]
            , (android.view.View) bindings[3]
            , (com.fenlerel.messenger.databinding.RefreshListBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // Clears the binding tags mapBindings used to locate these views; the root gets its own
        // tag back through setRootTag.
        this.backButton.setTag(null);
        this.editText.setTag(null);
        this.rootLayout2 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it the views stay blank until some field changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the bits. 0x10 alone is enough, because both masks in
            // executeBindings, 0x13 and 0x10, include it.
            mDirtyFlags = 0x10L;
        }
        // The included binding keeps its own dirty state, so it has to be invalidated separately
        // to redraw too.
        refreshLayoutBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here as well.
        if (refreshLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any variable id other than activity or viewModel, telling the caller
        // this layout does not take it.
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((com.fenlerel.messenger.ui.activity.FeedbackRecordActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((com.fenlerel.messenger.viewmodel.FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. In each handler, fieldId 0
        // means the whole object changed; any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDescription((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.FeedbackViewModel) object, fieldId);
            case 2 :
                return onChangeIncludeRefreshLayout((com.fenlerel.messenger.databinding.RefreshListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDescription(android.databinding.ObservableField<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.FeedbackViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeRefreshLayout(com.fenlerel.messenger.databinding.RefreshListBinding IncludeRefreshLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 is in no mask checked by executeBindings, so this change only leads to
                    // the executeBindingsOn(refreshLayoutBinding) call that runs on every pass.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable com.fenlerel.messenger.ui.activity.FeedbackRecordActivity Activity) {
        // Only stores the reference. No dirty bit is set and executeBindings never reads it, so
        // setting it causes no rebind.
        this.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable com.fenlerel.messenger.viewmodel.FeedbackViewModel ViewModel) {
        // Moves the slot-1 listener from the old view model to the new one, so later whole-object
        // notifications from it reach onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the lock means changes that arrive mid-pass set fresh
        // bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDescriptionGet = null;
        boolean viewModelDescriptionGetJavaLangObjectNull = false;
        FeedbackViewModel viewModel = this.viewModel;
        int viewModelDescriptionGetViewVISIBLEViewGONE = 0;
        ObservableField<java.lang.String> viewModelDescription = null;

        // 0x13 is 0x1 | 0x2 | 0x10: the text field changed, the view model changed, or everything
        // was invalidated. Example: the constructor leaves 0x10, so the first pass binds the text,
        // the visibility and the watcher.
        if ((dirtyFlags & 0x13L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSendTextContent()
                    viewModelDescription = viewModel.getSendTextContent();
                }
                // Re-registers slot 0 to whatever field the current view model returns. A null
                // drops the listener, so a replaced view model's old field stops triggering
                // rebinds.
                updateRegistration(0, viewModelDescription);

                if (viewModelDescription != null) {
                    viewModelDescriptionGet = viewModelDescription.get();
                }

                // Only null hides the back button; an empty string is non-null and still shows it.
                // With no view model or no field the text stays null and the button is GONE.
                viewModelDescriptionGetJavaLangObjectNull = (viewModelDescriptionGet) != (null);
            if ((dirtyFlags & 0x13L) != 0) {
                if (viewModelDescriptionGetJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            // the back button is only shown while there is text
            viewModelDescriptionGetViewVISIBLEViewGONE = ((viewModelDescriptionGetJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x13L) != 0) {
            this.backButton.setVisibility(viewModelDescriptionGetViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.editText, viewModelDescriptionGet);
        }
        // 0x10 is set only by invalidateAll, so the watcher is attached on the first pass and
        // after full invalidations, not on each text change.
        if ((dirtyFlags & 0x10L) != 0) {
            // Inverse Binding Event Handlers
            TextViewBindingAdapter.setTextWatcher(this.editText
                    , (TextViewBindingAdapter.BeforeTextChanged)null
                    , (TextViewBindingAdapter.OnTextChanged)null
                    , (TextViewBindingAdapter.AfterTextChanged)null
                    , descriptionListener);
        }
        // batch finished
        executeBindingsOn(refreshLayoutBinding);
    }
}
