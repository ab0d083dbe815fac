/*
 * Binds the feedback layout to a FeedbackViewModel. The content edit text shows the model's
 * feedback ObservableField and writes typed text back into it, and primaryButton receives the list
 * from getArrayEditText through setMaxTextLength. Observable events set bits in mDirtyFlags: 0x1
 * for the content field, 0x2 for the view model and 0x8 for a full refresh. executeBindings
 * consumes those bits under the lock. The hint and the text watcher are set only on a full
 * refresh, which the constructor triggers through invalidateAll.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.FeedbackActivity;
import com.fenlerel.messenger.viewmodel.FeedbackViewModel;

import java.util.List;

public class FeedbackContentBinding extends FeedbackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * All bits set until the constructor's invalidateAll reduces them to 0x8.
     */
    private long mDirtyFlags = -1L;
    
    static {
        // Views with an id but no expression: include goes to index 3 (the separator) and button4
        // to index 4 (secondaryButton).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 3);
        sViewsWithIds.put(R.id.button4, 4);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout root;

    public FeedbackContentBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root layout, 1 the content edit text, 2 the primary button, then
        // the two id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FeedbackContentBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two registration slots: 0 for the feedback content field and 1 for the view model.
        super(bindingComponent, root, 2
            , (android.support.v7.widget.AppCompatButton) bindings[2]
            , (android.support.v7.widget.AppCompatButton) bindings[4]
            , (com.fenlerel.messenger.widget.MaxByteLengthEditText) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.primaryButton.setTag(null);
        this.contentEditText.setTag(null);
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        // Here root is the constructor parameter, which shadows the field of the same name, so the
        // tag goes on the View that was passed in.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * When the user types, the text is copied into the view model's feedback field; if the model
     * or the field is null the edit is not stored. Setting the field fires slot 0, so the next
     * pass hands the same text back to the view.
     */
    private android.databinding.InverseBindingListener contentEditTextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(contentEditText);
            // localize variables for thread safety
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.feedbackContent2 != null
            boolean viewModelFeedbackContent2JavaLangObjectNull = false;
            // viewModel.feedbackContent2
            ObservableField<String> viewModelFeedbackContent2 = null;
            // viewModel
            com.fenlerel.messenger.viewmodel.FeedbackViewModel viewModel = FeedbackContentBinding.this.viewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFeedbackContent2 = viewModel.getFeedbackContent();

                viewModelFeedbackContent2JavaLangObjectNull = (viewModelFeedbackContent2) != (null);
                if (viewModelFeedbackContent2JavaLangObjectNull) {


                    viewModelFeedbackContent2.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with 0x8, a bit that every mask in executeBindings includes.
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
            setActivity((FeedbackActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable FeedbackActivity Activity) {
        // Only stores the activity; nothing in executeBindings reads it, so no pass is requested.
        super.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable FeedbackViewModel ViewModel) {
        // Moves slot 1 to the new model, so only that model's whole-object notifications mark this
        // binding dirty.
        updateRegistration(1, ViewModel);
        super.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 is in both 0xb and 0xa, so a new model rereads the content field and the list
            // and moves slot 0 onto the new field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFeedbackContent2((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.FeedbackViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Any whole-object change of the content field sets 0x1, which only the 0xb masks include.
     */
    private boolean onChangeViewModelFeedbackContent2(android.databinding.ObservableField<java.lang.String> ViewModelFeedbackContent2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only fieldId 0, a whole-object change, is tracked for the model.
     */
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.FeedbackViewModel ViewModel, int fieldId) {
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
        // Taking and zeroing the flags in one locked step lets a change made during the pass set
        // new bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field currentViewModelFeedbackContent2
        ObservableField<String> currentViewModelFeedbackContent2 = null;
        // field viewModel.binArrays
        List viewModelBinArrays = null;
        // field viewModel.feedbackContent2
        java.lang.String viewModelFeedbackContent2 = null;
        // field viewModel
        com.fenlerel.messenger.viewmodel.FeedbackViewModel viewModel = this.viewModel;

        // 0xb is full refresh, new model or content change. Example: typing sets 0x1, so the field
        // is reread here while the 0xa test below fails and the list is left alone.
        if ((dirtyFlags & 0xbL) != 0) {



                    // read viewModel.feedbackContent2
                    if (viewModel != null) {
                        currentViewModelFeedbackContent2 = viewModel.getFeedbackContent();
                    }
                    // Registering whatever field the model now returns keeps slot 0 on the current
                    // field; null clears the registration.
                    updateRegistration(0, currentViewModelFeedbackContent2);


                    if(currentViewModelFeedbackContent2 != null) {
                        // read viewModel.feedbackContent2.get()
                        viewModelFeedbackContent2 = currentViewModelFeedbackContent2.get();
                    }

            // The list depends only on the view model, so a content change (0x1) skips it.
            if ((dirtyFlags & 0xaL) != 0 && viewModel != null) {

                    // read viewModel.binArrays
                    viewModelBinArrays = viewModel.getArrayEditText();
            }
        }

        // The same 0xa mask as the read, so setMaxTextLength gets null when the model is null.
        if ((dirtyFlags & 0xaL) != 0) {
            com.fenlerel.messenger.util.ViewBindingAdapters.setMaxTextLength(this.primaryButton, 0, viewModelBinArrays);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentEditText, viewModelFeedbackContent2);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Hint and watcher are installed once per full refresh and stay on the view; the
            // watcher reads the view model at each change, so swapping the model needs no
            // reinstall.
            com.fenlerel.messenger.util.ViewBindingAdapters.setHintText(this.contentEditText, (this.contentEditText.getResources().getString(R.string.feedback_tips)), 12);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contentEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, contentEditTextandroidTextAttrChanged);
        }

    }
}
