/*
 * Binds a group-invitation screen. It maps the layout into an eight-slot array, hands the views to
 * the GroupInviteBinding base, and fills an avatar and two text views from the conversation held
 * by a GroupViewModel. Setting the view model registers it as observable slot 1, sets flag 0x2 and
 * asks for a rebind. executeBindings then registers the model's conversation field as slot 0, so a
 * later change to either object sets 0x1 or 0x2 through onFieldChange and leads back to
 * executeBindings. mDirtyFlags is the shared state: setters and callbacks OR bits into it under
 * the object's lock, and executeBindings reads and clears it in one locked step.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.model.ConversationHistoryDto;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.ui.activity.GroupInventActivity;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.GroupViewModel;

import me.panpf.sketch.SketchImageView;

public class GroupInventBindingImpl extends GroupInviteBinding {

    /**
     * There are no included layouts, so mapBindings only walks plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 7 are found by view id. Slots 0 to 3 are left out of this map; the
        // constructor reads them as the root and the three bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 4);
        sViewsWithIds.put(R.id.constraintLayout, 5);
        sViewsWithIds.put(R.id.button14, 6);
        sViewsWithIds.put(R.id.button15, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // Slots 1 to 3 under the names used here; the base calls them groupImage, textView34, textView42
    private final SketchImageView avatarView = groupImage;
    private final AppCompatTextView titleText = textView34;
    private final AppCompatTextView nameText = textView42;

    /**
     * The count 8 is one more than the highest index used, which is 7 for button15.
     */
    public GroupInventBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private GroupInventBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 matches the two observable slots used later: 0 for the conversation
        // field and 1 for the view model. Each slot is cast to a fixed type, so the layout must
        // hold those view types at those positions.
        super(bindingComponent, root, 2
                , (AppCompatButton) bindings[6]
                , (AppCompatButton) bindings[7]
                , (ConstraintLayout) bindings[5]
                , (SketchImageView) bindings[1]
                , (View) bindings[4]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[3]
        );
        // avatarView, titleText and nameText already hold the base's views at this point. Field
        // initializers run after the super constructor returns and before the rest of this body.
        this.avatarView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // invalidateAll sets flag 0x8, which lies inside the 0xb mask. So the first pass
        // recomputes and sets all three views even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing drops any other pending bits. Nothing is lost, because
            // 0x8 alone already satisfies the 0xb mask that executeBindings tests.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed, whether it came from a setter, a change
            // callback or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Routes generic variable ids to the typed setters. A value of the wrong class fails with
        // ClassCastException. An unknown id returns false and changes nothing.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((GroupInventActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((GroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable GroupInventActivity activity) {
        // Only stores the reference. No flag is set and executeBindings never reads it, so
        // changing the activity does not redraw anything.
        this.activity = activity;
    }

    @Override
    public void setViewModel(@Nullable GroupViewModel viewModel) {
        // Attaches the listener for slot 1 to the new view model, so its later changes arrive in
        // onFieldChange as localFieldId 1.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        // The flag is set before requestRebind, so the scheduled pass sees it.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by slot: 0 is the conversation field registered in executeBindings, and 1 is
        // the view model. Returning true tells the caller that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeConversation((ObservableField<ConversationHistoryDto>) object, fieldId);
            case 1 :
                return onChangeViewModel((GroupViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets flag 0x1. Any other id returns false and schedules nothing.
     */
    private boolean onChangeConversation(ObservableField<ConversationHistoryDto> Conversation, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * The view model follows the same rule: fieldId 0 sets 0x2, and any other id is ignored.
     */
    private boolean onChangeViewModel(GroupViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock means a change that arrives during the pass sets
            // fresh bits. That change then gets its own rebind instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupViewModel viewModel = this.viewModel;
        String avatarUrl = null;
        String viewModelConversationGetMemberCount = null;
        String nameTextGetResourcesGetStringInviteYouToJoinAGroupChatViewModelConversationGetTitle2 = null;

        // 0xb combines 0x1, 0x2 and 0x8, so a field change, a new view model or invalidateAll each
        // recompute all three values. For example, dirtyFlags 0x2 gives 0x2 & 0xb = 0x2, which is
        // non-zero, so the branch runs.
        if ((dirtyFlags & 0xbL) != 0) {

                // read viewModel.conversation
                ObservableField<ConversationHistoryDto> conversation = null;
                // read viewModel.conversation.get()
                ConversationHistoryDto conversationGet = null;
                // read viewModel.conversation.get().title
                String conversationTitle = null;
                // read viewModel.conversation.get().conversationId
                String conversationConversationId = null;
                // read viewModel.conversation.get().memberCount
                Integer conversationMemberCount = null;

                if (viewModel != null) {
                    // read viewModel.conversation
                    conversation = viewModel.getConversation();
                }
                // Registration runs on every pass, even when conversation is null. This keeps slot
                // 0 on the field of whichever view model is current.
                updateRegistration(0, conversation);

                if (conversation != null) {
                    // read viewModel.conversation.get()
                    conversationGet = conversation.get();
                }

                // With no conversation, the title, id and count all stay null, and Java string
                // concatenation turns them into text. The count shows as "null" and the name reads
                // "<invite text> ( null )"; a title of "Team" would give "<invite text> ( Team )".
                if (conversationGet != null) {
                    // read viewModel.conversation.get().title
                    conversationTitle = conversationGet.getTitle();
                    // read viewModel.conversation.get().conversationId
                    conversationConversationId = conversationGet.getConversationId();
                    // read viewModel.conversation.get().memberCount
                    conversationMemberCount = conversationGet.getMemberCount();
                }

                // read nameText.getResources().getString(R.string.invite_you_to_join_a_group_chat) + " ( " + viewModel.conversation.get().title
                String nameTextGetResourcesGetStringInviteYouToJoinAGroupChatViewModelConversationGetTitle = nameText.getResources().getString(R.string.invite_you_to_join_a_group_chat) + " ( " + conversationTitle;
                // read Security.Companion.encode(viewModel.conversation.get().conversationId)
                String encodedConversationId = Security.Companion.encode(conversationConversationId);
                // read ("" + viewModel.conversation.get().memberCount)
                viewModelConversationGetMemberCount = ("" + conversationMemberCount);
                // read nameText.getResources().getString(R.string.invite_you_to_join_a_group_chat) + " ( " + viewModel.conversation.get().title + " )"
                nameTextGetResourcesGetStringInviteYouToJoinAGroupChatViewModelConversationGetTitle2 = nameTextGetResourcesGetStringInviteYouToJoinAGroupChatViewModelConversationGetTitle + " )";
                // read AppHelper.INSTANCE.getAvatarUrl(Security.Companion.encode(viewModel.conversation.get().conversationId))
                avatarUrl = AppHelper.INSTANCE.getAvatarUrl(encodedConversationId);
        }
        // Uses the same mask, so the views are touched only when their values were just
        // recomputed. titleText gets the member count and nameText the invitation sentence. The
        // avatar gets the URL that AppHelper.getAvatarUrl builds from the conversation id after
        // Security.Companion.encode.
        if ((dirtyFlags & 0xbL) != 0) {
            ViewBindingAdapters.setAvatarUrl(this.avatarView, avatarUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelConversationGetMemberCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, nameTextGetResourcesGetStringInviteYouToJoinAGroupChatViewModelConversationGetTitle2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.conversation
        flag 1 (0x2L): viewModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
