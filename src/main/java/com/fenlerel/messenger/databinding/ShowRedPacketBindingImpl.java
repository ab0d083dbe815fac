/*
 * Binds a RedPacketViewModel to the red-packet screen. The conversation id becomes an avatar URL
 * on avatarImage, and the red packet goes to the included item binding, which is visible only
 * while a packet is present. Setters and observable callbacks set bits in dirtyFlags and ask for a
 * rebind. executeBindings takes and clears the bits, refreshes only the branches whose mask
 * matches, and then runs the included binding's pending work. There are four observation slots: 0
 * for the packet field, 1 for the conversation-id field, 2 for the included binding and 3 for the
 * view model.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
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
import com.fenlerel.messenger.ui.activity.ShowRedPacketActivity;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.RedPacketViewModel;

import me.panpf.sketch.SketchImageView;

public class ShowRedPacketBindingImpl extends ShowRedPacketBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Index 3 (panelLayout) includes the item_take_red_packet layout. Its binding lands at
        // index 5 of the 10-slot bindings array and becomes includedItem.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(
            3, new String[] {"item_take_red_packet"},
            new int[] {5},
            new int[] {R.layout.item_take_red_packet});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 4);
        sViewsWithIds.put(R.id.nickname, 6);
        sViewsWithIds.put(R.id.remark, 7);
        sViewsWithIds.put(R.id.amount, 8);
        sViewsWithIds.put(R.id.detail, 9);
    }
    // dirty flags
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout3;
    @NonNull
    private final RelativeLayout panelLayout;

    public ShowRedPacketBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ShowRedPacketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observation slots. bindings[1] becomes the inherited rootLayout,
        // while bindings[0], the actual root, is kept locally as rootLayout3.
        super(bindingComponent, root, 4
            , (AppCompatTextView) bindings[8]
            , (TextView) bindings[9]
            , (View) bindings[4]
            , (RedPacketBinding2) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (SketchImageView) bindings[2]
            , (ConstraintLayout) bindings[1]
            );
        this.rootLayout3 = (ConstraintLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.panelLayout = (RelativeLayout) bindings[3];
        this.panelLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the initial -1 with 0x20, which lies inside both the 0x2a and
        // 0x29 masks, so the first pass binds both the avatar and the packet.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x20L;
        }
        // The included item is invalidated as well, so its next pass refreshes all of its own
        // bindings.
        includedItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included item counts as pending here, because executeBindings ends
        // by running it.
        if (includedItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((ShowRedPacketActivity) variable);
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
    public void setActivity(@Nullable ShowRedPacketActivity Activity) {
        // Only stores the value: no flag is set, no rebind is requested, and executeBindings never
        // reads this field.
        this.activity = Activity;
    }

    @Override
    public void setViewModel(@Nullable RedPacketViewModel ViewModel) {
        // Slot 3 moves to the new view model before it is stored. Bit 0x8 matches both masks, so
        // replacing the view model reloads both the avatar and the packet.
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
        // localFieldId is the slot number given to updateRegistration. In every handler only
        // fieldId 0 sets a bit; other property ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPacket((ObservableField<RedPacket>) object, fieldId);
            case 1 :
                return onChangeViewModelText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeIncludedItem((RedPacketBinding2) object, fieldId);
            case 3 :
                return onChangeViewModel((RedPacketViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPacket(ObservableField<RedPacket> ViewModelPacket, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelText(ObservableField<String> ViewModelText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludedItem(RedPacketBinding2 IncludedItem, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // No branch in b() tests 0x4, so this only makes hasPendingBindings() report pending.
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(RedPacketViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under one lock, so a change that arrives mid-pass sets
        // new bits and leads to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String javaLangStringViewModelText = null;
        ObservableField<RedPacket> ViewModelPacket = null;
        ObservableField<String> ViewModelText = null;
        RedPacket javaLangObjectGetViewModelPacket = null;
        int viewModelPacketVisibility = 0;
        RedPacketViewModel ViewModel = this.viewModel;

        // 0x2a is 0x2 | 0x8 | 0x20. The avatar is redone when the conversation-id field changes,
        // when the view model is set or changed, or on a full refresh. A change to the packet
        // field alone (0x1) skips this branch.
        if ((dirtyFlags & 0x2aL) != 0) {



                if (ViewModel != null) {
                    // read ViewModel.getConversationId()
                    ViewModelText = ViewModel.getConversationId();
                }
                // Slot 1 is pointed at the field just read, so its next set() arrives at
                // onChangeViewModelText. With a null view model, null is passed here.
                updateRegistration(1, ViewModelText);


                if (ViewModelText != null) {
                    // read ViewModel.getConversationId().get()
                    javaLangStringViewModelText = ViewModelText.get();
                }


                // read AppHelper.getAvatarUrl(ViewModel.getConversationId().get())
                AppHelper utilsViewBindingAdaptersSetAvatarUrlViewModelTextGet = AppHelper.INSTANCE;
                // The local string is reused: after this line it holds the avatar URL, not the
                // conversation id. getAvatarUrl is called even when the id is null.
                javaLangStringViewModelText = utilsViewBindingAdaptersSetAvatarUrlViewModelTextGet.getAvatarUrl(javaLangStringViewModelText);
        }
        // 0x29 is 0x1 | 0x8 | 0x20. The packet is redone when the packet field changes, when the
        // view model changes, or on a full refresh. A conversation-id change alone (0x2) skips
        // this branch.
        if ((dirtyFlags & 0x29L) != 0) {



                if (ViewModel != null) {
                    // read ViewModel.getRedPacket()
                    ViewModelPacket = ViewModel.getRedPacket();
                }
                // Slot 0 is pointed at the packet field just read, so a later set() on it reaches
                // onChangeViewModelPacket.
                updateRegistration(0, ViewModelPacket);


                if (ViewModelPacket != null) {
                    // read ViewModel.getRedPacket().get()
                    javaLangObjectGetViewModelPacket = ViewModelPacket.get();
                }


                // read ViewModel.getRedPacket().get() != null
                boolean viewModelPacket2GetJavaLangObjectGetViewModelPacketNull = (javaLangObjectGetViewModelPacket) != (null);
            if((dirtyFlags & 0x29L) != 0) {
                if(viewModelPacket2GetJavaLangObjectGetViewModelPacketNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read ViewModel.getRedPacket().get() != null ? VISIBLE : GONE
                viewModelPacketVisibility = ((viewModelPacket2GetJavaLangObjectGetViewModelPacketNull) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x29L) != 0) {
            // A null packet hides the included item with GONE and a non-null one shows it. The
            // packet, even when null, is still passed to setRedPacket.
            this.includedItem.getRoot().setVisibility(viewModelPacketVisibility);
            this.includedItem.setRedPacket(javaLangObjectGetViewModelPacket);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            ViewBindingAdapters.setAvatarUrl(this.avatarImage, javaLangStringViewModelText);
        }
        // The included binding's pending work runs in the same pass, after setRedPacket, so the
        // item shows the packet just assigned.
        executeBindingsOn(includedItem);
    }

}
