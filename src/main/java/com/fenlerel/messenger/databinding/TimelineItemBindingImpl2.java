/*
 * Binds a timeline entry. The avatar comes from the entry's account id, the nickname and content
 * text come from the entry, and the picture URL joins the configured photo path with the view
 * model's observable cover value. Three observable slots are used: 0 for the cover field, 1 for
 * the timeline and 2 for the view model. The dirty bits mirror them as 0x1, 0x2 and 0x4, with 0x8
 * for full invalidation. Timeline views therefore rebind on 0xa and the picture on 0xd, so a cover
 * change alone redraws only the picture.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ObservableField;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

import me.panpf.sketch.SketchImageView;

public class TimelineItemBindingImpl2 extends TimelineItemBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // There are no id-only views. Every slot is a bound view that mapBindings finds by its
        // tag.
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout root;
    // pending binding flags
    private long mDirtyFlags = -1L;

    public TimelineItemBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root layout at 0, then picture, avatar, nickname and content text at 1
        // to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TimelineItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots, matching the cover field, the timeline and the view model.
        super(bindingComponent, root, 3
                , (SketchImageView) bindings[1]
                , (SketchImageView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        this.picture.setTag(null);
        this.avatar.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.nickname.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the full-invalidation bit. It passes both the 0xa and the 0xd tests.
            mDirtyFlags = 8;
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
        // Accepts only the timeline and viewModel ids. Any other id returns false.
        if (com.fenlerel.messenger.BR.timeline == variableId) {
            setTimeline((Timeline) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((TimelineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTimeline(@Nullable Timeline variable) {
        // Listens to the timeline in slot 1. Passing null drops the listener.
        updateRegistration(1, variable);
        this.mTimeline = variable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TimelineViewModel variable) {
        // Listens to the view model in slot 2.
        updateRegistration(2, variable);
        this.mViewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 holds whatever executeBindings registered from the view model's
                // getCoverUrl. That is why the cast to ObservableField<String> matches.
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeTimeline((Timeline) object, fieldId);
            case 2:
                return onChangeViewModel((TimelineViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        // Marks only the picture as dirty. A whole-field change notice rebinds the image without
        // touching the text views.
        if (fieldId == com.fenlerel.messenger.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTimeline(Timeline TimelineObj, int fieldId) {
        if (fieldId == com.fenlerel.messenger.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(TimelineViewModel ViewModelObj, int fieldId) {
        if (fieldId == com.fenlerel.messenger.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String timelineAccountId = null;
        String viewModelNameGet = null;
        String avatarUrlTimeline = null;
        String timelineNickname = null;
        String timelineContentText = null;
        Timeline timeline = mTimeline;
        TimelineViewModel viewModel = mViewModel;

        // The avatar, nickname and content depend only on the timeline, so a view model or cover
        // change alone leaves them untouched.
        if ((dirtyFlags & 0xaL) != 0) {
            if (timeline != null) {
                // read timeline.accountId
                timelineAccountId = timeline.getAccountId();
                // read timeline.contentText
                timelineContentText = timeline.getContentText();
                // read timeline.nickname
                timelineNickname = timeline.getNickname();
            }

            // The account id goes through Security.encryptor first, and that result is handed to
            // AppHelper to form the avatar URL. With no timeline, the id passed in is null.
            avatarUrlTimeline = Security.encryptor.encrypt(timelineAccountId);
            avatarUrlTimeline = AppHelper.INSTANCE.getAvatarUrl(avatarUrlTimeline);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            {
                // The photo path is read again on each pass that rebinds the picture.
                String photoPath = AppConfig2.getPhotoPath();

                // Re-registering the current view model keeps slot 2 pointing at it while its
                // cover field is read.
                updateRegistration(2, viewModel);

                ObservableField<String> viewModelNameRef = null;

                if (viewModel != null) {
                    viewModelNameRef = viewModel.getCoverUrl();
                }
                // The cover field is registered on every pass, so the slot 0 listener follows any
                // new field object the view model returns. A null view model clears the slot.
                updateRegistration(0, viewModelNameRef);


                if (viewModelNameRef != null) {
                    viewModelNameGet = viewModelNameRef.get();
                }
                // With no view model or no cover value, concatenation appends the text null to the
                // photo path.
                viewModelNameGet = photoPath + viewModelNameGet;
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapters.setImageUrl(this.picture, viewModelNameGet);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The avatar and the two texts are written together, because all three come from the
            // same timeline read.
            ViewBindingAdapters.setAvatarUrl(this.avatar, avatarUrlTimeline);
            TextViewBindingAdapter.setText(this.nickname, timelineNickname);
            TextViewBindingAdapter.setText(this.contentText, timelineContentText);
        }
    }

}
