/*
 * Drives the wallet screen from a WalletActivity and a WalletViewModel. Setters, observed-field
 * callbacks and invalidateAll each OR a bit into dirtyFlags, and executeBindings then takes and
 * clears the bits and recomputes only the parts those bits feed. Three string fields from the view
 * model fill the two balance texts and feed the account-type views. The activity drives seven
 * click listeners that forward taps back to it. Observable slots 0 to 3 link updateRegistration
 * calls to the onFieldChange cases, so their numbers must stay in step.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.WalletActivity;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

public class WalletBinding2 extends WalletBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id-to-slot entries are given, so the root and all nine child slots come from mapBindings
     * walking the view, with the array size 10 passed below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.support.v7.widget.LinearLayoutCompat rootLayout;
    // click listeners
    private ReceiptCodeClickListener receiptCodeListener;
    /**
     * Each listener instance is made on the first pass that has an activity and is then reused.
     * Later passes rebind the same objects, so a new activity also reaches listeners already
     * attached to views.
     */
    private RedPacketRecordClickListener redPacketRecordListener;
    private ExchangeClickListener exchangeListener;
    private TransferSaepegClickListener transferSaepegListener;
    private PaypalExchangeClickListener paypalExchangeListener;
    private ScanQrClickListener scanQrListener;
    private TransferClickListener transferListener;

    // state
    private long dirtyFlags = -1L;

    public WalletBinding2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    /**
     * The 4 reserves observable slots 0 to 3: three view-model fields and the view model itself.
     * Each child view's tag is then cleared, and setRootTag tags the root with this binding.
     */
    private WalletBinding2(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 4
                , (android.support.v7.widget.AppCompatTextView) bindings[2] // balanceText
                , (android.support.v7.widget.AppCompatTextView) bindings[1] // priceText
                , (android.support.v7.widget.AppCompatTextView) bindings[3] // addressText
                , (android.support.v7.widget.AppCompatTextView) bindings[4] // feeText
                , (android.support.v7.widget.AppCompatTextView) bindings[5] // amountText
                , (android.support.v7.widget.AppCompatTextView) bindings[7] // totalText
                , (android.support.v7.widget.AppCompatTextView) bindings[6] // coinNameText
                , (android.support.v7.widget.AppCompatTextView) bindings[8] // statusText
                , (android.support.v7.widget.AppCompatTextView) bindings[9] // hintText
        );
        this.rootLayout = (android.support.v7.widget.LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        this.balanceText.setTag(null);
        this.priceText.setTag(null);
        this.addressText.setTag(null);
        this.feeText.setTag(null);
        this.amountText.setTag(null);
        this.totalText.setTag(null);
        this.coinNameText.setTag(null);
        this.statusText.setTag(null);
        this.hintText.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces the pending bits with 0x20, the full-refresh bit, which every mask in
                // executeBindings includes. dirtyFlags starts at -1, so hasPendingBindings is
                // already true before this runs.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id leaves variableSet false, which tells the caller that this layout has no
        // such variable.
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((WalletActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((WalletViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable WalletActivity Activity) {
        // Stores the activity, sets bit 0x10 and requests a rebind. The listener mask 0x30 picks
        // this bit up on the next pass.
        this.activity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable WalletViewModel ViewModel) {
        // Registering slot 3 first moves observation from the previous view model to this one, so
        // its own change callbacks land in onChangeViewModel. Bit 0x8 then makes every
        // view-model-derived branch in executeBindings run.
        updateRegistration(3, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration. Each cast holds only because
        // executeBindings registers these exact field types at slots 0 to 2 and setViewModel
        // registers the view model at slot 3.
        switch (localFieldId) {
            case 0 :
                return onChangeActiveCoinsField((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeCoinsField((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeTransferField((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModel((WalletViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change here. It sets 0x1, which the balanceText mask 0x29 tests.
     * The two handlers below do the same with 0x2 for priceText (mask 0x2a) and 0x4 for the
     * account-type views (mask 0x2c).
     */
    private boolean onChangeActiveCoinsField(ObservableField<String> activeCoinsField, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeCoinsField(ObservableField<String> coinsField, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeTransferField(ObservableField<String> transferField, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModel(WalletViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the bits under the lock means a change arriving mid-pass sets fresh
        // bits, and a later pass handles it instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WalletActivity activity = this.activity;
        WalletViewModel viewModel = this.viewModel;
        // 0x30 is the activity bit plus the full-refresh bit. For example, after setActivity only
        // 0x10 is set, so the listeners are rebound, while 0x10 & 0x2f is 0 and no text is
        // recomputed.
        long activityFlags = dirtyFlags & 0x30L;
        ReceiptCodeClickListener receiptCodeClick;
        RedPacketRecordClickListener redPacketRecordClick;
        ExchangeClickListener exchangeClick;
        TransferSaepegClickListener transferSaepegClick;
        PaypalExchangeClickListener paypalExchangeClick;
        ScanQrClickListener scanQrClick;
        TransferClickListener transferClick;
        // With an activity, each listener is created on demand and bindActivity returns it.
        // Without one, all seven locals are null, so the views below lose their click handlers.
        if (activityFlags != 0 && activity != null) {
            if (this.receiptCodeListener == null) {
                this.receiptCodeListener = new ReceiptCodeClickListener();
            }
            receiptCodeClick = this.receiptCodeListener.bindActivity(activity);
            if (this.redPacketRecordListener == null) {
                this.redPacketRecordListener = new RedPacketRecordClickListener();
            }
            redPacketRecordClick = this.redPacketRecordListener.bindActivity(activity);
            if (this.exchangeListener == null) {
                this.exchangeListener = new ExchangeClickListener();
            }
            exchangeClick = this.exchangeListener.bindActivity(activity);
            if (this.transferSaepegListener == null) {
                this.transferSaepegListener = new TransferSaepegClickListener();
            }
            transferSaepegClick = this.transferSaepegListener.bindActivity(activity);
            if (this.paypalExchangeListener == null) {
                this.paypalExchangeListener = new PaypalExchangeClickListener();
            }
            paypalExchangeClick = this.paypalExchangeListener.bindActivity(activity);
            if (this.scanQrListener == null) {
                this.scanQrListener = new ScanQrClickListener();
            }
            scanQrClick = this.scanQrListener.bindActivity(activity);
            if (this.transferListener == null) {
                this.transferListener = new TransferClickListener();
            }
            transferClick = this.transferListener.bindActivity(activity);
        } else {
            transferClick = null;
            receiptCodeClick = null;
            redPacketRecordClick = null;
            exchangeClick = null;
            transferSaepegClick = null;
            paypalExchangeClick = null;
            scanQrClick = null;
        }
        String transferValue;
        String coinsText;
        String activeCoinsText;
        // 0x2f groups every bit that feeds a text or the account-type value, and each inner mask
        // adds one field bit to the view-model and full-refresh bits. For example, a balance
        // change sets only 0x2: 0x2 & 0x29 is 0 while 0x2 & 0x2a is not, so only priceText is
        // recomputed.
        if ((dirtyFlags & 0x2fL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                ObservableField<String> activeCoinsField = null;
                if (viewModel != null) {
                    activeCoinsField = viewModel.getActiveCoins();
                }
                // Re-registering on each recompute follows the view model to whatever field object
                // getActiveCoins now returns. A null field drops this slot's registration.
                updateRegistration(0, activeCoinsField);
                String activeCoins = activeCoinsField != null ? activeCoinsField.get() : null;
                // The text is the string resource, then " : ", then the value. If the view model
                // or the field is null, string concatenation appends the text null.
                activeCoinsText = this.balanceText.getResources().getString(R.string.active_icue_coins) + " : " + activeCoins;
            } else {
                activeCoinsText = null;
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                ObservableField<String> coinsField = null;
                if (viewModel != null) {
                    coinsField = viewModel.getBalance();
                }
                updateRegistration(1, coinsField);
                String coins = coinsField != null ? coinsField.get() : null;
                coinsText = this.priceText.getResources().getString(R.string.icue_coins) + " : " + coins;
            } else {
                coinsText = null;
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                ObservableField<String> transferField = null;
                if (viewModel != null) {
                    transferField = viewModel.getAccountType();
                }
                // Slot 2 follows the account-type field the same way slots 0 and 1 follow the two
                // coin fields.
                updateRegistration(2, transferField);
                if (transferField != null) {
                    transferValue = transferField.get();
                } else {
                    transferValue = null;
                }
            } else {
                transferValue = null;
            }
        } else {
            activeCoinsText = null;
            coinsText = null;
            transferValue = null;
        }
        // The write masks match the compute masks above, so a view is set only in a pass that also
        // recomputed its value.
        if ((dirtyFlags & 0x29L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.balanceText, activeCoinsText);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, coinsText);
        }
        // Skipped when neither 0x10 nor 0x20 is set, which leaves the views' existing listeners in
        // place.
        if (activityFlags != 0) {
            this.addressText.setOnClickListener(exchangeClick);
            this.feeText.setOnClickListener(paypalExchangeClick);
            this.amountText.setOnClickListener(receiptCodeClick);
            this.totalText.setOnClickListener(redPacketRecordClick);
            this.coinNameText.setOnClickListener(scanQrClick);
            this.statusText.setOnClickListener(transferClick);
            this.hintText.setOnClickListener(transferSaepegClick);
        }
        // The same feeText and account-type value go to all three calls. feeText, coinNameText and
        // statusText are therefore handed over together whenever 0x4, 0x8 or 0x20 is set.
        if ((dirtyFlags & 0x2cL) != 0) {
            WalletViewModel.bindPaypalView(this.feeText, this.feeText, transferValue);
            WalletViewModel.bindPaypalView(this.coinNameText, this.feeText, transferValue);
            WalletViewModel.bindPaypalView(this.statusText, this.feeText, transferValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.getActiveCoins()
        flag 1 (0x2L): viewModel.getBalance()
        flag 2 (0x4L): viewModel.getAccountType()
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): activity
        flag 5 (0x20L): null
      flag mapping end
    */
    public static class ReceiptCodeClickListener implements android.view.View.OnClickListener{
        private com.fenlerel.messenger.ui.activity.WalletActivity activity;

        /**
         * Stores the activity and returns this, or null when the activity is null, so the result
         * can go straight to setOnClickListener.
         */
        public ReceiptCodeClickListener bindActivity(com.fenlerel.messenger.ui.activity.WalletActivity activity) {
            this.activity = activity;
            return this.activity == null ? null : this;
        }

        /**
         * Forwards the tap and its view to the activity's receipt-code handler. The activity must
         * have been bound first.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.activity.onClickReceiptCode(arg0);
        }
    }
    /**
     * Same pattern as the receipt-code listener, forwarding to onClickRedPacketRecord.
     */
    public static class RedPacketRecordClickListener implements android.view.View.OnClickListener{
        private com.fenlerel.messenger.ui.activity.WalletActivity activity;

        public RedPacketRecordClickListener bindActivity(com.fenlerel.messenger.ui.activity.WalletActivity activity) {
            this.activity = activity;
            return this.activity == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.activity.onClickRedPacketRecord(arg0);
        }
    }
    /**
     * Same pattern, forwarding to onClickExchange.
     */
    public static class ExchangeClickListener implements android.view.View.OnClickListener{
        private com.fenlerel.messenger.ui.activity.WalletActivity activity;

        public ExchangeClickListener bindActivity(com.fenlerel.messenger.ui.activity.WalletActivity activity) {
            this.activity = activity;
            return this.activity == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.activity.onClickExchange(arg0);
        }
    }
    /**
     * Same pattern, forwarding to onClickTransferSAEPEG.
     */
    public static class TransferSaepegClickListener implements android.view.View.OnClickListener{
        private com.fenlerel.messenger.ui.activity.WalletActivity activity;

        public TransferSaepegClickListener bindActivity(com.fenlerel.messenger.ui.activity.WalletActivity activity) {
            this.activity = activity;
            return this.activity == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.activity.onClickTransferSAEPEG(arg0);
        }
    }
    /**
     * Same pattern, forwarding to onClickPaypalExchange.
     */
    public static class PaypalExchangeClickListener implements android.view.View.OnClickListener{
        private com.fenlerel.messenger.ui.activity.WalletActivity activity;

        public PaypalExchangeClickListener bindActivity(com.fenlerel.messenger.ui.activity.WalletActivity activity) {
            this.activity = activity;
            return this.activity == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.activity.onClickPaypalExchange(arg0);
        }
    }
    /**
     * Same pattern, forwarding to onClickScanQR.
     */
    public static class ScanQrClickListener implements android.view.View.OnClickListener{
        private com.fenlerel.messenger.ui.activity.WalletActivity activity;

        public ScanQrClickListener bindActivity(com.fenlerel.messenger.ui.activity.WalletActivity activity) {
            this.activity = activity;
            return this.activity == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.activity.onClickScanQR(arg0);
        }
    }
    /**
     * Same pattern, forwarding to onClickTransfer.
     */
    public static class TransferClickListener implements android.view.View.OnClickListener{
        private com.fenlerel.messenger.ui.activity.WalletActivity activity;

        public TransferClickListener bindActivity(com.fenlerel.messenger.ui.activity.WalletActivity activity) {
            this.activity = activity;
            return this.activity == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.activity.onClickTransfer(arg0);
        }
    }
}
