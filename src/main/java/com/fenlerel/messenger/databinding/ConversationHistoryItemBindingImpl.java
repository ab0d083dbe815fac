/*
 * Fills a conversation-history row from a ConversationHistoryDto and a ChatViewModel: the two
 * setters and invalidateAll set bits in mDirtyFlags and request a rebind, and executeBindings
 * derives the time text, unread badge, background colour, preview text and status drawable. Only
 * the view model is registered as an observable, in slot 0, so its notifications re-run the
 * preview and status drawable, while conversation edits need another setConversation. Bit 0x1
 * tracks the view model, 0x2 the conversation and 0x4 a full refresh; higher bits are set only
 * inside executeBindings to record which branch was taken.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.model.ConversationHistoryDto;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public class ConversationHistoryItemBindingImpl extends ConversationDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The guideline is found by its view id and lands at index 6 of the mapped array; the root and
     * the five tagged views take indexes 0 to 5.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline13, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mRootLayout;

    public ConversationHistoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ConversationHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves the single observable slot that setViewModel fills
        // with updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (android.support.constraint.Guideline) bindings[6]
            , (me.panpf.sketch.SketchImageView) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (com.fenlerel.messenger.widget.EmoticonsTextView) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            );
        this.avatar.setTag(null);
        this.mRootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleView.setTag(null);
        this.contentView.setTag(null);
        this.timeView.setTag(null);
        this.countView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (com.fenlerel.messenger.BR.conversation == variableId) {
            setConversation((ConversationHistoryDto) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setConversation(@Nullable ConversationHistoryDto conversation) {
        this.conversation = conversation;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ChatViewModel viewModel) {
        // Registering replaces any earlier view model in slot 0, so later notifications from the
        // new one reach onFieldChange with local field id 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ChatViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ChatViewModel ViewModel, int fieldId) {
        // Field id 0 is the whole-object notification; only that id marks the view model dirty,
        // and any other property change returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConversationHistoryDto conversation = this.conversation;
        ChatViewModel viewModel = this.viewModel;
        int unreadCount = 0;
        boolean unreadCountOver99 = false;
        int countVisibility = 0;
        int backgroundColor = 0;
        String formattedTime = null;
        String preview = null;
        Drawable statusDrawable = null;
        String countText = null;

        // Mask 0x6 (conversation or full refresh) gates the conversation-derived values; mask 0x7
        // also lets a view-model-only change through, so the preview and status drawable are
        // rebuilt.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                String time = null;
                int readMsgCount = 0;
                int totalMsgCount = 0;
                String setTopTime = null;
                if (conversation != null) {
                    time = conversation.getTime();
                    readMsgCount = conversation.getReadMsgCount();
                    totalMsgCount = conversation.getTotalMsgCount();
                    setTopTime = conversation.getSetTopTime();
                }
                formattedTime = AppHelper.INSTANCE.formatChatTime(time);
                // Unread count is total minus read. For example, total 12 and read 9 give 3, which
                // is not over 99, so bit 0x8 is set and the badge reads "3".
                unreadCount = totalMsgCount - readMsgCount;
                boolean pinned = setTopTime != null;
                if ((dirtyFlags & 0x6L) != 0) {
                    if (pinned) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }
                // A count of 150 is over 99, which sets bit 0x10 and gives the badge text "99+". A
                // count of 0 or below, including a negative one, sets bit 0x100 and hides the
                // badge.
                unreadCountOver99 = unreadCount > 99;
                boolean noUnread = unreadCount <= 0;
                // pinned conversations get a gray background
                backgroundColor = getColorFromResource(this.mRootLayout, pinned ? R.color.colorWhiteGray : android.R.color.white);
                if ((dirtyFlags & 0x6L) != 0) {
                    if (unreadCountOver99) {
                        dirtyFlags |= 0x10L;
                    }
                    else {
                        dirtyFlags |= 0x8L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (noUnread) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // the badge is hidden when nothing is unread
                countVisibility = noUnread ? 8 : 0;
            }
            // Without a view model, the preview and status drawable stay null, which clears the
            // content text and its drawable.
            if (viewModel != null) {
                preview = viewModel.buildConversationPreview(this.contentView, conversation);
                statusDrawable = viewModel.getStatusDrawable(this.contentView, conversation);
            }
        }
        // Bit 0x8 was set only for counts of 99 or less, so the plain number is used; the check
        // below overwrites it with "99+" for larger counts.
        if ((dirtyFlags & 0x8L) != 0) {
            countText = "" + unreadCount;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (unreadCountOver99) {
                countText = "99+";
            }
        }
        else {
            countText = null;
        }

        // Views tied only to the conversation are skipped when just the view model changed, so
        // they keep their previous contents.
        if ((dirtyFlags & 0x6L) != 0) {
            ChatViewModel.setConversationAvatar(this.avatar, conversation);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mRootLayout, android.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
            ChatViewModel.setConversationTitle(this.titleView, conversation);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, formattedTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.countView, countText);
            this.countView.setVisibility(countVisibility);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The same drawable goes into both the left and the start drawable slots of the
            // content view, and then the preview text is set.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.contentView, statusDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.contentView, statusDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, preview);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
