/*
 * Declares the views and bindable variables of a receipt-code layout: a button, an edit text, an
 * include, a QR code image and a title text. The variables are a QrCodeViewModel and the owning
 * activity. The subclass locates the views, passes them to the constructor and implements both
 * setters; the getters return whatever those setters stored, or null before.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.ReceiptCodeActivity;
import com.fenlerel.messenger.viewmodel.QrCodeViewModel;

public abstract class ReceiptCodeBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton button;
    @NonNull
    public final AppCompatEditText editText;
    @NonNull
    public final View includeView;
    @NonNull
    public final AppCompatImageView qrcodeImage;
    @NonNull
    public final AppCompatTextView titleText;
    @Bindable
    protected QrCodeViewModel viewModel;
    @Bindable
    protected ReceiptCodeActivity activity;

    /**
     * All five views are final and marked non-null; the subclass passes them in this order from
     * its bindings array.
     */
    protected ReceiptCodeBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldId,
            AppCompatButton button, AppCompatEditText editText, View includeView,
            AppCompatImageView qrcodeImage, AppCompatTextView titleText) {
        super(bindingComponent, root_, localFieldId);
        this.button = button;
        this.editText = editText;
        this.includeView = includeView;
        this.qrcodeImage = qrcodeImage;
        this.titleText = titleText;
    }

    @Nullable
    public ReceiptCodeActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable ReceiptCodeActivity Activity);
    public abstract void setViewModel(@Nullable QrCodeViewModel ViewModel);
    @Nullable
    public QrCodeViewModel getViewModel() { return viewModel; }
}
