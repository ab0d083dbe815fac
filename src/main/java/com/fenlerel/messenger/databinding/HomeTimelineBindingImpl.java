/*
 * Binds one image view from three inputs. The view model and the timeline are observed through
 * local fields 0 and 1, while the home page is only stored. Each setter sets its own dirty bit
 * (0x1, 0x2 or 0x4) and requests a rebind, and observed objects set the same bits through
 * onFieldChange when they report a whole-object change. executeBindings takes and clears the bits
 * under the lock; when any bit is set, it passes all three current values to
 * TimelineViewModel.bindChildImageTimeline.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.model.HomePage;
import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

import me.panpf.sketch.SketchImageView;

public class HomeTimelineBindingImpl extends HomeTimelineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8.
     */
    private long dirtyFlags = -1;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public HomeTimelineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root ConstraintLayout and 1 is the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }
    private HomeTimelineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (SketchImageView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The layout tags are needed only by mapBindings, so they are cleared once the views have
        // been found.
        this.rootLayout.setTag(null);
        this.image.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is inside the 0xf mask that executeBindings tests, so the next pass rebinds
                // the image.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((TimelineViewModel) variable);
        }
        else if (com.fenlerel.messenger.BR.timeline == variableId) {
            setTimeline((Timeline) variable);
        }
        else if (com.fenlerel.messenger.BR.homePage == variableId) {
            setHomePage((HomePage) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TimelineViewModel ViewModel) {
        // Moves the local field 0 listener to the new view model, so its later change events reach
        // onChangeViewModel; with null it only drops the old listener.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setTimeline(@Nullable Timeline Timeline) {
        updateRegistration(1, Timeline);
        this.timeline = Timeline;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setHomePage(@Nullable HomePage HomePage) {
        // No registration is made here, so changes inside the home page object do not cause a
        // rebind; only calling this setter does.
        this.homePage = HomePage;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the view model and 1 is the timeline, matching the updateRegistration
        // slots used in the setters.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TimelineViewModel) object, fieldId);
            case 1 :
                return onChangeTimeline((Timeline) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(TimelineViewModel ViewModel, int fieldId) {
        // Field id 0 is the whole-object change; other property ids are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTimeline(Timeline Timeline, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps flags that are set during the pass for the
            // next rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TimelineViewModel viewModel = this.viewModel;
        HomePage homePage = this.homePage;
        Timeline timeline = this.timeline;

        // 0xf covers every bit. Even a home-page-only change (0x4) reruns the adapter with all
        // three current values, any of which may be null.
        if ((dirtyFlags & 0xfL) != 0) {
            TimelineViewModel.bindChildImageTimeline(this.image, homePage, timeline, viewModel);
        }
    }
}
