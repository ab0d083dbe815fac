/*
 * Binds a Timeline to a post row. The row shows the nickname, the datetime, and the post text with
 * its CDATA markers removed, plus an included likes layout (a TimelineStatsBinding) that receives
 * the same timeline. Three observable slots feed onFieldChange: timeline sets dirty bit 0x1, likes
 * sets 0x2, and view model sets 0x4; invalidateAll sets 0x8. Views are written when 0x1 or 0x8 is
 * set. invalidateAll and hasPendingBindings also cover the included binding, and every pass ends
 * by running that binding's own pass.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.PostBean;
import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

/**
 * Keeps only the root ConstraintLayout. All other views and the included binding live in
 * ItemTimelineBindingBase.
 */
public class ItemTimelineBinding extends ItemTimelineBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 7 like the binding array. Slot 4, under the root at index 0, receives the binding
        // of the included item_timeline_likes layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"item_timeline_likes"},new int[]{4},new int[]{R.layout.item_timeline_likes});
        // Views that have an id but no binding expression are looked up by id and placed at slots
        // 5 and 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView21, 5);
        sViewsWithIds.put(R.id.constraintLayout7, 6);
    }

    @NonNull
    private final ConstraintLayout root2;
    private long mDirtyFlags = -1;

    public ItemTimelineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 root, 1 nickname, 2 datetime, 3 content, 4 likes binding, 5 avatar image,
        // 6 inner constraint layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemTimelineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 matches the three observable slots handled in onFieldChange.
        super(bindingComponent, root, 3
            , (ConstraintLayout) bindings[6]
            , (AppCompatImageView) bindings[5]
            , (TimelineStatsBinding) bindings[4]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        this.root2 = (ConstraintLayout) bindings[0];
        this.root2.setTag(null);
        this.nicknameText.setTag(null);
        this.datetimeText.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 8 is the full-redraw bit here, one above the three field bits.
                mDirtyFlags = 8;
        }
        // The included binding is invalidated too, so its views also redraw on the next pass.
        likesLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the included layout counts as pending for this row.
        if (likesLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids are handled; every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an object was registered under. A true result means a dirty bit
        // was set and a rebind is due.
        switch (localFieldId) {
            case 0 :
                return onChangeTimeline((com.fenlerel.messenger.model.Timeline) object, fieldId);
            case 1 :
                return onChangeLikes((com.fenlerel.messenger.databinding.TimelineStatsBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.TimelineViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimeline(Timeline Timeline, int fieldId) {
        // Only a whole-object change (fieldId 0) marks the row dirty; changes reported for single
        // properties return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLikes(TimelineStatsBinding Likes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(TimelineViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        com.fenlerel.messenger.model.Timeline timeline = this.timeline;
        java.lang.String timelinePostBeanTextContent = null;
        java.lang.String timelineDatetime;
        java.lang.String timelineNickname;

        // 0x9 is the timeline bit 0x1 combined with the full-redraw bit 0x8. A likes or view-model
        // change alone skips all text work.
        if ((dirtyFlags & 0x9L) != 0) {
                PostBean timelinePostBean;
                if (timeline != null) {
                    // read timeline.datetime
                    timelineDatetime = timeline.getDatetime();
                    // read timeline.postBean
                    timelinePostBean = timeline.getPostBean();
                    // read timeline.nickname
                    timelineNickname = timeline.getNickname();
                } else {
                    timelineDatetime = null;
                    timelinePostBean = null;
                    timelineNickname = null;
                }

                // read timeline.postBean.textContent
                java.lang.String textContent;
                if (timelinePostBean != null) {
                    textContent = timelinePostBean.getTextContent();
                } else {
                    textContent = null;
                }

                // strip the CDATA markers from the post text
                java.lang.String withoutCdataStart;
                if (textContent != null) {
                    // Example: "<![CDATA[Hi]]>" becomes "Hi". Markers are removed wherever they
                    // appear, and text without them passes through unchanged.
                    withoutCdataStart = textContent.replace("<![CDATA[", "");
                } else {
                    withoutCdataStart = null;
                }
                if (withoutCdataStart != null) {
                    timelinePostBeanTextContent = withoutCdataStart.replace("]]>", "");
                }
        } else {
                timelineDatetime = null;
                timelineNickname = null;
        }
        if ((dirtyFlags & 0x9L) != 0) {
                // The timeline is passed down to the likes layout, which sets its own dirty state
                // and is run below.
                this.likesLayout.setTimeline(timeline);
                TextViewBindingAdapter.setText(this.nicknameText, timelineNickname);
                TextViewBindingAdapter.setText(this.datetimeText, timelineDatetime);
                TextViewBindingAdapter.setText(this.contentText, timelinePostBeanTextContent);
        }
        // Runs the included binding's pending pass now. This happens on every pass, even one that
        // wrote nothing here.
        executeBindingsOn(likesLayout);
    }

}
