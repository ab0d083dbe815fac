/*
 * Fills a red packet detail row from two sources. A RedPacket supplies the avatar, name, amount,
 * count and perfect count. A RedPacketViewModel supplies an observable received flag and message,
 * which drive the status text, the message text and which of two layouts is visible. Each source
 * has its own dirty bit. The view model's two ObservableFields get their own slots, registered
 * again inside executeBindings whenever the view model group is recomputed. executeBindings
 * recomputes and writes only the groups whose bits are set, so a message update leaves the red
 * packet texts alone.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.RedPacket;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.RedPacketViewModel;

import me.panpf.sketch.SketchImageView;

public class RedPacketDetailItemBinding extends RedPacketDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These two views carry no binding tag and are found by id. The numbers are their slots in
        // the bindings array, used for descriptionText and timeText.
        sViewsWithIds.put(com.fenlerel.messenger.R.id.textView278, 11);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.textView280, 12);
    }

    /**
     * Bits: 0x1 received field, 0x2 message field, 0x4 view model, 0x8 red packet, 0x10 full
     * invalidation.
     */
    private long mDirtyFlags = -1L;

    @NonNull private final ConstraintLayout rootLayout;
    @NonNull private final AppCompatTextView messageText;

    @NonNull private final ConstraintLayout receivedLayout;
    public RedPacketDetailItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the tagged views at their own indexes plus the two id-mapped views at 11
        // and 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RedPacketDetailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 is the received field, 1 the message field and 2 the view
        // model itself.
        super(bindingComponent, root, 3
                , (SketchImageView) bindings[2]
                , (RelativeLayout) bindings[5]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
                , (TextView) bindings[12]
        );
        this.avatarImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (AppCompatTextView) bindings[1];
        this.messageText.setTag(null);

        this.receivedLayout = (ConstraintLayout) bindings[8];
        this.receivedLayout.setTag(null);
        this.depositLayout.setTag(null);
        this.nameText.setTag(null);
        this.amountText.setTag(null);
        this.statusText.setTag(null);
        this.pieceText.setTag(null);
        this.countText.setTag(null);
        // descriptionText and timeText are not cleared here; they are located through
        // sViewsWithIds rather than by tag.
        this.perfectCountText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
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
        if (com.fenlerel.messenger.BR.redPacket == variableId) {
            setRedPacket((RedPacket) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((RedPacketViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRedPacket(@Nullable RedPacket redPacket) {
        // The red packet is not registered, so only this setter or invalidateAll refreshes its
        // texts.
        this.redPacket = redPacket;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable RedPacketViewModel viewModel) {
        // Slot 2 watches the view model object. Its inner fields are registered separately in
        // executeBindings once the view model has been read.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelReceived((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMessage((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModel((RedPacketViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelReceived(ObservableField<Boolean> ViewModelReceived, int fieldId) {
        // An ObservableField reports a new value with field id 0, the all-properties id. Setting
        // the received flag therefore marks bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessage(ObservableField<String> ViewModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(RedPacketViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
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
            mDirtyFlags = 0;
        }
        RedPacket redPacket = this.redPacket;
        RedPacketViewModel viewModel = this.viewModel;
        String avatarUrl = null;
        String redPacket_getAccountId = null;
        String redPacket_getNickName = null;
        String redPacket_getRedTotalAmount = null;
        String redPacket_getCount = null;
        Integer redPacket_getPerfect = null;
        String perfectText = null;
        String countWithPiece = null;
        int depositVisibility = 0;
        int receivedVisibility = 0;
        String statusString = null;
        String viewModel_getMessage_get = null;

        // Red packet group, mask 0x18 (red packet or full invalidation). A null perfect becomes 0
        // through safeUnbox, so perfectCountText reads "0". Count "3" becomes "3 " followed by the
        // piece string; a null count yields "null " through string concatenation.
        if ((dirtyFlags & 0x18L) != 0) {

                if (redPacket != null) {
                    // read redPacket.getRedTotalAmount()
                    redPacket_getRedTotalAmount = redPacket.getRedTotalAmount();
                    // read redPacket.getPerfect()
                    redPacket_getPerfect = redPacket.getPerfect();
                    // read redPacket.getCount()
                    redPacket_getCount = redPacket.getCount();
                    // read redPacket.getNickName()
                    redPacket_getNickName = redPacket.getNickName();
                    // read redPacket.getAccountId()
                    redPacket_getAccountId = redPacket.getAccountId();
                }


                int perfectCount = safeUnbox(redPacket_getPerfect);
                // read redPacket.getCount() + " "
                String countWithSpace = redPacket_getCount + " ";
                // read AppHelper.INSTANCE.getAvatarUrl(redPacket.getAccountId())
                avatarUrl = AppHelper.INSTANCE.getAvatarUrl(redPacket_getAccountId);
                perfectText = String.valueOf(perfectCount);
                // read redPacket.getCount() + " " + pieceText.getResources().getString(R.string.piece)
                countWithPiece = countWithSpace + pieceText.getResources().getString(R.string.piece);
        }
        // View model group, mask 0x17. The received part (0x15) runs on a received-field change, a
        // new view model or a full invalidation. The message part (0x16) runs on a message change,
        // a new view model or a full invalidation.
        if ((dirtyFlags & 0x17L) != 0) {
            if((dirtyFlags & 0x15L) != 0) {
                    ObservableField<Boolean> viewModelReceived = null;
                    if(viewModel != null) {
                        // read viewModel.received
                        viewModelReceived = viewModel.getReceived();
                    }
                // Runs on every pass through this branch, so after a new view model is set, slot 0
                // follows that model's field. A null view model passes null here.
                updateRegistration(0, viewModelReceived);
                    // A missing view model, field or value unboxes to false, which selects the
                    // not-received state.
                    boolean isReceived = safeUnbox(viewModelReceived != null ? viewModelReceived.get() : null);
                if((dirtyFlags & 0x15L) != 0) {
                    if(isReceived) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }


                // Received: the deposit layout is visible, the received layout is gone and the
                // status reads have_received. Not received: the opposite layouts show and the
                // status reads deposit.
                depositVisibility = isReceived ? View.VISIBLE : View.GONE;
                // read isReceived ? statusText.getResources().getString(R.string.have_received) : statusText.getResources().getString(R.string.deposit)
                statusString = isReceived ? statusText.getResources().getString(R.string.have_received) : statusText.getResources().getString(R.string.deposit);
                receivedVisibility = isReceived ? View.GONE : View.VISIBLE;
            }
            if((dirtyFlags & 0x16L) != 0) {
                    ObservableField<String> viewModelMessage = null;
                    if(viewModel != null) {
                        // read viewModel.message
                        viewModelMessage = viewModel.getMessage();
                    }
                // Slot 1 is registered again in the same way. A null view model or field leaves
                // the message text null.
                updateRegistration(1, viewModelMessage);
                    if(viewModelMessage != null) {
                        // read viewModel.message.get()
                        viewModel_getMessage_get = viewModelMessage.get();
                    }
            }
        }

        // Writes are split by the same masks as the computations, so each group of views changes
        // only when its inputs did.
        if ((dirtyFlags & 0x18L) != 0) {

            ViewBindingAdapters.setAvatarUrl(this.avatarImage, avatarUrl);
            TextViewBindingAdapter.setText(this.nameText, redPacket_getNickName);
            TextViewBindingAdapter.setText(this.amountText, redPacket_getRedTotalAmount);
            TextViewBindingAdapter.setText(this.pieceText, countWithPiece);
            TextViewBindingAdapter.setText(this.countText, redPacket_getCount);
            TextViewBindingAdapter.setText(this.perfectCountText, perfectText);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            TextViewBindingAdapter.setText(this.messageText, viewModel_getMessage_get);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.receivedLayout.setVisibility(receivedVisibility);
            this.depositLayout.setVisibility(depositVisibility);
            TextViewBindingAdapter.setText(this.statusText, statusString);
        }
    }
}
