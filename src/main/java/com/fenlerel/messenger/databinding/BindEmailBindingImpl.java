/*
 * Binds a layout to an AccountViewModel2. emailEdit shows and writes back the view model's email
 * field, codeEdit does the same for getOldPwd(), and confirmButton receives getArrayEditText()
 * through setMaxTextLength. Setters and field callbacks only raise bits in mDirtyFlags and request
 * a rebind; executeBindings later snapshots and clears those bits and updates only the views whose
 * bits are set. Bit 1 is the email field, 2 the old-password field, 4 the view model and 16 the
 * full refresh from invalidateAll. The constructor calls invalidateAll, so the first pass also
 * installs hints, limits and text watchers.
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
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.BindEmailActivity;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.AccountViewModel2;

import java.util.List;

public class BindEmailBindingImpl extends BindEmailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry only an id and no binding expression get slots 4 to 7 of the array
     * mapBindings fills. Slots 0 to 3 are the root and the three bound views cast in the
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.include, 4);
        sViewsWithIds.put(R.id.textView78, 5);
        sViewsWithIds.put(R.id.textView79, 6);
        sViewsWithIds.put(R.id.textView80, 7);
    }

    /**
     * Both listeners are created once in the constructor and attached as text-watcher callbacks
     * only in a full-refresh pass of executeBindings.
     */
    private InverseBindingListener inputEmailListener;
    private InverseBindingListener inputAccountListener;

    /**
     * Starts at -1, with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 16.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    private BindEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 0 root, 1 emailEdit, 2 codeEdit, 3 confirmButton and 4 to 7 the id-only
        // views. The 3 is the number of observed local fields, matching slots 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3, (AppCompatButton)bindings[3], (AppCompatEditText)bindings[1],
                (AppCompatEditText)bindings[2], (View)bindings[4], (AppCompatTextView)bindings[5], (AppCompatTextView)bindings[6], (AppCompatTextView)bindings[7]);
        // Inverse direction: copies emailEdit text into getEmail(). The edit is dropped when the
        // view model or that field is null.
        this.inputEmailListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String emailString = TextViewBindingAdapter.getTextString(emailEdit);
                AccountViewModel2 ViewModel = viewModel;
                ObservableField<String> ViewModelEmail2 = null;
                boolean viewModelJavaLangObjectNull = (ViewModel != null);
                if(viewModelJavaLangObjectNull) {
                    ViewModelEmail2 = ViewModel.getEmail();
                    if (ViewModelEmail2 != null) {
                        ViewModelEmail2.set(emailString);
                    }
                }
            }
        };
        // Copies codeEdit text into getOldPwd(). The same null rule applies.
        this.inputAccountListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String accountString = TextViewBindingAdapter.getTextString(codeEdit);
                AccountViewModel2 ViewModel = viewModel;
                ObservableField<String> ViewModelOldPwd2 = null;
                boolean viewModelJavaLangObjectNull = (ViewModel != null);
                if(viewModelJavaLangObjectNull) {
                    ViewModelOldPwd2 = ViewModel.getOldPwd();
                    if (ViewModelOldPwd2 != null) {
                        ViewModelOldPwd2.set(accountString);
                    }
                }
            }
        };
        // These tags were only needed by mapBindings to locate the views, so they are reset to
        // null.
        this.confirmButton.setTag(null);
        this.emailEdit.setTag(null);
        this.codeEdit.setTag(null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public BindEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the total slot count: the root, three bound views and four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. Bit 16 alone passes every mask in executeBindings (23,
            // 21, 22, 20 and 16), so it forces a complete refresh.
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit waits for executeBindings, including the initial -1.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false and stores nothing for any id other than activity and viewModel.
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((BindEmailActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((AccountViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable BindEmailActivity Activity) {
        // Only stores the reference: no dirty bit is raised, no rebind is requested and
        // executeBindings does not read it.
        this.activity = Activity;
    }

    @Override
    public void setViewModel(@Nullable AccountViewModel2 ViewModel) {
        // Moves observer slot 2 to the new view model, so its whole-object notifications reach
        // onChangeViewModel.
        this.updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 4 passes the 21, 22 and 20 masks, so the next pass rereads email, old password
            // and the array from the new view model.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 the email field, 1 the
        // old-password field, 2 the view model.
        switch(localFieldId) {
            case 0:
                return this.onChangeEmail((ObservableField<String>)object, fieldId);
            case 1:
                return this.onChangeAccount((ObservableField<String>)object, fieldId);
            case 2:
                return this.onChangeViewModel((AccountViewModel2)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeEmail(ObservableField<String> androidDatabindingObservableFieldStringEmail2, int fieldId) {
        // Only fieldId 0, the whole-object change, marks bit 1; other ids return false, so no
        // rebind follows.
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 1L;
                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onChangeAccount(ObservableField<String> androidDatabindingObservableFieldStringOldPwd2, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 2L;
                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(AccountViewModel2 ViewModel, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 4L;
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
            // The flags are snapshotted and cleared under the lock, so bits raised while views are
            // updated wait for another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AccountViewModel2 viewModel = this.viewModel;
        // 23 is 1|2|4|16. Example: after the view model's email field is set, dirtyFlags is 1;
        // 1&21 passes, so the email is reread and shown, while 1&22 and 1&20 are 0 and codeEdit
        // and the button stay untouched.
        long dirtyFlagsAndMask = dirtyFlags & 23L;
        String userEmailString = null;
        String userAccountString = null;
        if(dirtyFlagsAndMask != 0L) {
            ObservableField<String> viewModelEmail2;
            if((dirtyFlags & 21L) != 0L) {
                viewModelEmail2 = null;
                if(viewModel != null) {
                    viewModelEmail2 = viewModel.getEmail();
                }

                // Registering on every matching pass keeps slot 0 on whichever email field the
                // current view model returns, including none when it is null.
                this.updateRegistration(0, viewModelEmail2);
                if(viewModelEmail2 != null) {
                    userEmailString = viewModelEmail2.get();
                }
            }

            if((dirtyFlags & 22L) != 0L) {
                ObservableField<String> viewModelOldPwd2 = null;
                if(viewModel != null) {
                    viewModelOldPwd2 = viewModel.getOldPwd();
                }

                this.updateRegistration(1, viewModelOldPwd2);
                if(viewModelOldPwd2 != null) {
                    userAccountString = viewModelOldPwd2.get();
                }
            }
            // Raw List from getArrayEditText(). It is read only when the view model changed or on
            // a full refresh, since 20 is 4|16.
            List userArrayEditText8 = null;
            if((dirtyFlags & 20L) != 0L) {
                if(viewModel != null) {
                    userArrayEditText8 = viewModel.getArrayEditText();
                }
            }
            if((dirtyFlags & 20L) != 0L) {
                int i = 0;
                ViewBindingAdapters.setMaxTextLength(this.confirmButton, i, userArrayEditText8);
            }
        }

        if((dirtyFlags & 21L) != 0L) {
            // Runs on bit 1, 4 or 16. A null view model or field leaves userEmailString null, and
            // that null is passed to setText as is.
            TextViewBindingAdapter.setText(this.emailEdit, userEmailString);
        }

        // Bit 16 is only set by invalidateAll: the first pass installs hints, limits and text watchers.
        if((dirtyFlags & 16L) != 0L) {
            ViewBindingAdapters.setHintText(this.emailEdit, this.emailEdit.getResources().getString(R.string.enter_email), 12);
            TextViewBindingAdapter.setTextWatcher(this.emailEdit, null, null, null, this.inputEmailListener);
            // codeEdit is limited to 20 characters; emailEdit gets a hint but no limit. Each hint
            // call passes 12.
            ViewBindingAdapters.setTextLimit(this.codeEdit, 20);
            ViewBindingAdapters.setHintText(this.codeEdit, this.codeEdit.getResources().getString(R.string.enter_acc_or_pwd_limit_hint), 12);
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, null, null, null, this.inputAccountListener);
        }

        if((dirtyFlags & 22L) != 0L) {
            // In a full refresh, codeEdit already has inputAccountListener attached when its text
            // is set here. emailEdit's text is set before its watcher is attached.
            TextViewBindingAdapter.setText(this.codeEdit, userAccountString);
        }
    }
}
