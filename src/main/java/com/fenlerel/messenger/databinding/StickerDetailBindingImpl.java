/*
 * Binds a sticker detail screen to a StickerViewModel. The constructor collects 19 views. Each
 * change to the view model, or to a value observed from it, sets a bit in dirtyFlags, and
 * executeBindings then recomputes texts, image URLs and visibilities on the next rebind. The view
 * model itself sits in observer slot 6, and executeBindings registers values taken from it in
 * slots 0 to 5, each slot owning one dirty bit. dirtyFlags is shared between the change callbacks
 * and executeBindings and is only read or written inside synchronized(this). Until setViewModel is
 * called, every bound value falls back to its null, zero or false default.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.BR;
import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.Sticker;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.viewmodel.StickerViewModel;

public class StickerDetailBindingImpl extends StickerDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have an id but no binding expression, mapped to their index in the array
        // mapBindings returns; for example R.id.include ends up in bindings[16], which the base
        // receives as its plain included view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 16);
        sViewsWithIds.put(R.id.button22, 17);
        sViewsWithIds.put(R.id.textView209, 18);
    }

    /**
     * Taken from bindings[1]. Only its tag is cleared, and no binding writes to it.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    // one dirty bit per observed field (0x1..0x40); 0x100 requests a full rebind
    private long dirtyFlags = -1;

    /**
     * mapBindings fills a 19-entry array whose positions are the indices used in the casts of the
     * private constructor, with the ScrollView root at index 0.
     */
    public StickerDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private StickerDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observer slots, 0 to 6, that onFieldChange dispatches on.
        super(bindingComponent, root, 7
                , (android.support.v7.widget.AppCompatButton) bindings[8]
                , (android.support.v7.widget.AppCompatButton) bindings[17]
                , (me.panpf.sketch.SketchImageView) bindings[3]
                , (me.panpf.sketch.SketchImageView) bindings[13]
                , (android.view.View) bindings[16]
                , (me.panpf.sketch.SketchImageView) bindings[11]
                , (android.support.constraint.ConstraintLayout) bindings[12]
                , (android.support.constraint.ConstraintLayout) bindings[2]
                , (android.widget.ProgressBar) bindings[7]
                , (android.widget.ScrollView) bindings[0]
                , (android.support.v7.widget.AppCompatTextView) bindings[4]
                , (android.support.v7.widget.AppCompatTextView) bindings[5]
                , (android.support.v7.widget.AppCompatTextView) bindings[6]
                , (android.support.v7.widget.AppCompatTextView) bindings[18]
                , (android.support.v7.widget.AppCompatTextView) bindings[9]
                , (android.support.v7.widget.AppCompatTextView) bindings[10]
                , (android.support.v7.widget.AppCompatTextView) bindings[14]
                , (android.support.v7.widget.AppCompatTextView) bindings[15]
        );
        // Clears the binding tags that mapBindings read, leaving each bound view's tag null.
        this.firstButton.setTag(null);
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.thirdImage.setTag(null);
        this.topLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.scrollView.setTag(null);
        this.textView1.setTag(null);
        this.textView2.setTag(null);
        this.textView3.setTag(null);
        this.textView5.setTag(null);
        this.textView6.setTag(null);
        this.textView7.setTag(null);
        this.textView8.setTag(null);
        // Lets this binding be found again from the root view.
        setRootTag(root);
        // Schedules the first full bind. Because dirtyFlags starts at -1, hasPendingBindings is
        // already true before this call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x100 is part of every mask that executeBindings tests on the incoming flags
                // (0x17f, 0x141, 0x162, 0x144, 0x148, 0x151 and the rest), so it forces every
                // value to be recomputed and every view to be written.
                dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for a variable id this layout does not declare, so the caller can tell the
        // value was not taken.
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.fenlerel.messenger.ui.activity.StickerDetailActivity) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.fenlerel.messenger.viewmodel.StickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.fenlerel.messenger.ui.activity.StickerDetailActivity activity) {
        // Only stored: it marks no bit and requests no rebind, and executeBindings never reads
        // activity.
        this.activity = activity;
    }
    @Override
    public void setViewModel(@Nullable com.fenlerel.messenger.viewmodel.StickerViewModel viewModel) {
        // Moves observer slot 6 to the new view model and drops the listener on the previous one;
        // null just unregisters.
        updateRegistration(6, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x40 is in every mask tested in executeBindings, so replacing the view model
            // recomputes everything, just as a full rebind does.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration. In executeBindings, slot 0 holds
        // the load-state field, slots 1 and 2 both hold the isDownload field, slot 3 the preview
        // URL, slot 4 the current sticker and slot 5 the isOwnSticker field; slot 6 is the view
        // model. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeOwnedFlag((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeProgress((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeCount((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeBadgeText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeSticker((com.fenlerel.messenger.model.Sticker) object, fieldId);
            case 5 :
                return onChangeSelected((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.StickerViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, the load state: sets 0x1, which drives the 0x141 branch (thirdImage and bottomLayout
     * visibility) and the 0x151 top-layout check. As in every handler here, only a whole-object
     * change (BR._all) marks the bit; any other property id returns false and causes no rebind.
     */
    private boolean onChangeOwnedFlag(android.databinding.ObservableField<java.lang.Boolean> OwnedFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1: 0x2 feeds the 0x162 branch, whose download state and owned flag go to setDownState.
     */
    private boolean onChangeProgress(android.databinding.ObservableField<java.lang.Integer> Progress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2: 0x4 feeds the 0x144 branch, which sets firstButton and progressBar visibility.
     */
    private boolean onChangeCount(android.databinding.ObservableField<java.lang.Integer> Count, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3: 0x8 feeds the 0x148 branch, the preview URL shown in thirdImage.
     */
    private boolean onChangeBadgeText(android.databinding.ObservableField<java.lang.String> BadgeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4: 0x10 feeds the 0x150 branch, which derives every sticker text, both sticker images
     * and the price fields, and the 0x151 top-layout check.
     */
    private boolean onChangeSticker(com.fenlerel.messenger.model.Sticker Sticker, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5: 0x20 feeds setDownState and the visibility of textView3.
     */
    private boolean onChangeSelected(android.databinding.ObservableField<java.lang.Boolean> Selected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6: this is the same bit setViewModel sets, so a whole change of the view model
     * recomputes everything.
     */
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.StickerViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A change that arrives while the views are
        // being written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StickerViewModel viewModel = this.viewModel;
        float price = 0.0F;
        boolean selected;
        Boolean loadStickerState;
        int downloadState;
        String title;
        int priceValue;
        boolean isFree;
        String avatarUrl;
        boolean isAppAuthor;
        int textView3Visibility;
        String scaledPriceText;
        String stickerPreviewUrl2;
        int firstButtonVisibility;
        String stickerImageUrl;
        int progressBarVisibility;
        String author;
        String authorIntro;
        String intro;
        int textView2Visibility;
        ObservableField<Boolean> loadStickerStateField;
        int loadStateVisibility;

        // 0x17f is all the input bits 0x1 to 0x40 plus 0x100. When none of them is set, the final
        // else supplies defaults, and no view is written, because every write below is guarded by
        // a narrower mask.
        if ((dirtyFlags & 0x17fL) != 0) {
            if ((dirtyFlags & 0x141L) != 0) {
                // Registering again on every pass keeps slot 0 pointed at the field of the current
                // view model.
                loadStickerStateField = viewModel != null ? viewModel.getLoadSticker() : null;
                updateRegistration(0, loadStickerStateField);
                loadStickerState = loadStickerStateField != null ? loadStickerStateField.get() : null;
                // A null view model, a null field or a null value all unbox to false. The result
                // is GONE for thirdImage and bottomLayout, while true gives VISIBLE.
                boolean loaded = ViewDataBinding.safeUnbox(loadStickerState);
                if (loaded) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
                loadStateVisibility = loaded ? View.VISIBLE : View.GONE;
            } else {
                loadStickerStateField = null;
                loadStickerState = null;
                loadStateVisibility = 0;
            }

            // Slots 1 and 5 are re-registered and read together. A null view model or null values
            // unbox to 0 and false.
            if ((dirtyFlags & 0x162L) != 0) {
                ObservableField<Integer> downloadStateField;
                ObservableField<Boolean> selectedField;
                if (viewModel != null) {
                    downloadStateField = viewModel.isDownload();
                    selectedField = viewModel.isOwnSticker();
                } else {
                    downloadStateField = null;
                    selectedField = null;
                }
                updateRegistration(1, downloadStateField);
                updateRegistration(5, selectedField);
                Integer downloadStateValue = downloadStateField != null ? downloadStateField.get() : null;
                Boolean selectedValue = selectedField != null ? selectedField.get() : null;
                downloadState = ViewDataBinding.safeUnbox(downloadStateValue);
                selected = ViewDataBinding.safeUnbox(selectedValue);
                // The visibility of textView3 is only derived when the owned flag, the view model
                // or a full rebind is dirty. A pass caused by 0x2 alone leaves the default 0, but
                // the 0x160 guard at the end then skips writing it.
                if ((dirtyFlags & 0x160L) != 0) {
                    if (selected) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x160L) != 0) {
                    textView3Visibility = selected ? View.VISIBLE : View.GONE;
                } else {
                    textView3Visibility = 0;
                }
            } else {
                downloadState = 0;
                selected = false;
                textView3Visibility = 0;
            }

            // Reads the same isDownload field as slot 1, under slot 2, and checks for the value 2.
            // For example, 2 gives firstButton GONE and progressBar VISIBLE, while 0, any other
            // value or null gives the reverse.
            if ((dirtyFlags & 0x144L) != 0) {
                ObservableField<Integer> downloadStateField = viewModel != null ? viewModel.isDownload() : null;
                updateRegistration(2, downloadStateField);
                boolean downloaded = ViewDataBinding.safeUnbox(downloadStateField != null ? downloadStateField.get() : null) == 2;
                if (downloaded) {
                    dirtyFlags = dirtyFlags | 0x400L | 0x100000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200L | 0x80000L;
                }
                firstButtonVisibility = downloaded ? View.GONE : View.VISIBLE;
                progressBarVisibility = downloaded ? View.VISIBLE : View.GONE;
            } else {
                progressBarVisibility = 0;
                firstButtonVisibility = 0;
            }

            if ((dirtyFlags & 0x148L) != 0) {
                // Null when the view model or the field is null; the value is passed unchanged to
                // setStickerDetailUrl.
                ObservableField<String> previewUrlField = viewModel != null ? viewModel.getStickerPreviewUrl() : null;
                updateRegistration(3, previewUrlField);
                stickerPreviewUrl2 = previewUrlField != null ? previewUrlField.get() : null;
            } else {
                stickerPreviewUrl2 = null;
            }

            // The sticker is registered under 0x151, which includes the load-state bit 0x1 because
            // the top-layout check needs the author. Its other fields are only read under 0x150,
            // so a pass caused only by the load state recomputes the author check and leaves the
            // texts unwritten.
            if ((dirtyFlags & 0x151L) != 0) {
                Sticker sticker = viewModel != null ? viewModel.getCurrentSticker() : null;
                updateRegistration(4, sticker);
                if ((dirtyFlags & 0x150L) != 0) {
                    int authorId;
                    int id;
                    String thumbnail;
                    // A null sticker gives null texts, id and author id 0, and price 0, and price
                    // 0 counts as free.
                    if (sticker != null) {
                        thumbnail = sticker.getThumbnail();
                        authorIntro = sticker.getAuthorIntro();
                        authorId = sticker.getAuthorId();
                        id = sticker.getId();
                        title = sticker.getTitle();
                        intro = sticker.getIntro();
                        price = sticker.getPrice();
                    } else {
                        thumbnail = null;
                        authorIntro = null;
                        title = null;
                        intro = null;
                        id = 0;
                        price = 0.0F;
                        authorId = 0;
                    }
                    // The avatar URL is built from the author id as text; for example, author id 7
                    // becomes "7".
                    String authorIdText = String.valueOf(authorId);
                    String stickerPath = AppConfig2.getStickerPath() + id;
                    // The cast truncates toward zero, so price 120.9 gives priceValue 120.
                    priceValue = (int) price;
                    // Only exactly 0.0 counts as free. Price 0.5 truncates to priceValue 0 but is
                    // still shown as priced.
                    isFree = price == 0.0F;
                    if (isFree) {
                        dirtyFlags = dirtyFlags | 0x1000L | 0x40000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x800L | 0x20000L;
                    }
                    // The dirty bits 0x1000/0x40000 or 0x800/0x20000 record which price case this
                    // pass took; 0x800 later decides whether priceText is built.
                    avatarUrl = AppHelper.INSTANCE.getAvatarUrl(authorIdText);
                    String stickerDir = stickerPath + "/";
                    // Integer division, so the scaled text rises in steps of 15 for every 50. For
                    // example, priceValue 120 gives 2 and then "30", and 49 gives 0 and then "0".
                    int priceUnits = priceValue / 50;
                    // textView2 is hidden for free stickers and shown for priced ones.
                    textView2Visibility = isFree ? View.GONE : View.VISIBLE;
                    String thumbnailPath = stickerDir + thumbnail;
                    String encodedPath = AppHelper.INSTANCE.encodeSpecialChars(thumbnailPath);
                    scaledPriceText = "" + priceUnits * 15;
                    // The image URL is the file URI prefix plus the encoded path "<sticker
                    // path><id>/<thumbnail>".
                    stickerImageUrl = AppConfig2.getFileUriPrefix() + encodedPath;
                } else {
                    avatarUrl = null;
                    scaledPriceText = null;
                    stickerImageUrl = null;
                    authorIntro = null;
                    title = null;
                    intro = null;
                    textView2Visibility = 0;
                    priceValue = 0;
                    isFree = false;
                }
                // The author is read on every 0x151 pass, even when only the load state changed,
                // because the top-layout decision depends on it.
                author = sticker != null ? sticker.getAuthor() : null;
                if (author != null) {
                    // Compared with the app_name string resource; a null author never matches.
                    isAppAuthor = author.equals(this.topLayout.getResources().getString(R.string.app_name));
                } else {
                    isAppAuthor = false;
                }
                // 0x200000 marks an author other than the app, and only then is the load-state
                // check below run.
                if (isAppAuthor) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            } else {
                avatarUrl = null;
                scaledPriceText = null;
                stickerImageUrl = null;
                intro = null;
                title = null;
                price = 0.0F;
                textView2Visibility = 0;
                priceValue = 0;
                isFree = false;
                isAppAuthor = false;
                authorIntro = null;
                author = null;
            }
        } else {
            avatarUrl = null;
            scaledPriceText = null;
            stickerImageUrl = null;
            stickerPreviewUrl2 = null;
            authorIntro = null;
            author = null;
            loadStickerStateField = null;
            intro = null;
            title = null;
            loadStickerState = null;
            firstButtonVisibility = 0;
            progressBarVisibility = 0;
            downloadState = 0;
            price = 0.0F;
            textView2Visibility = 0;
            priceValue = 0;
            isFree = false;
            selected = false;
            isAppAuthor = false;
            loadStateVisibility = 0;
            textView3Visibility = 0;
        }

        // the top layout is hidden when the author is the app itself or the sticker is not loaded
        boolean hideTopLayout;
        // This bit can only be set by the author check above in this same pass. The load state is
        // read again here, and the value from the first branch is used when the field is null.
        if ((dirtyFlags & 0x200000L) != 0) {
            if (viewModel != null) {
                loadStickerStateField = viewModel.getLoadSticker();
            }
            updateRegistration(0, loadStickerStateField);
            boolean loaded = ViewDataBinding.safeUnbox(loadStickerStateField != null ? loadStickerStateField.get() : loadStickerState);
            if ((dirtyFlags & 0x141L) != 0) {
                if (loaded) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            hideTopLayout = !loaded;
        } else {
            // The default applies when the author check did not run or found the app as author;
            // the app-author case forces hiding just below.
            hideTopLayout = false;
        }
        // priceText exists only when this pass saw a priced sticker (bit 0x800); for example,
        // price 120 gives "120".
        String priceText = (dirtyFlags & 0x800L) != 0 ? "" + priceValue : null;
        // Free stickers show the free string resource and priced ones show priceText. The label is
        // null when the sticker fields were not read this pass.
        String priceLabel = (dirtyFlags & 0x150L) != 0
                ? (isFree ? this.textView1.getResources().getString(R.string.free) : priceText)
                : null;
        int topLayoutVisibility;
        // The result is VISIBLE only for a loaded sticker whose author is not the app. An
        // app-authored sticker, or another author's sticker with load state false or null, gives
        // GONE.
        if ((dirtyFlags & 0x151L) != 0) {
            if (isAppAuthor) {
                hideTopLayout = true;
            }
            if (hideTopLayout) {
                dirtyFlags |= 0x4000L;
            } else {
                dirtyFlags |= 0x2000L;
            }
            topLayoutVisibility = hideTopLayout ? View.GONE : View.VISIBLE;
        } else {
            topLayoutVisibility = 0;
        }

        // Each write is guarded by the mask its value was computed under, so views whose inputs
        // did not change are left untouched, and defaults from skipped branches are never applied.
        if ((dirtyFlags & 0x144L) != 0) {
            this.firstButton.setVisibility(firstButtonVisibility);
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x162L) != 0) {
            // Receives the raw download state and the owned flag, both already unboxed, with null
            // becoming 0 and false.
            StickerViewModel.setDownState(this.firstButton, downloadState, selected);
        }
        if ((dirtyFlags & 0x150L) != 0) {
            StickerViewModel.setStickerUrl(this.firstImage, stickerImageUrl);
            ViewBindingAdapters.setAvatarUrl(this.secondImage, avatarUrl);
            TextViewBindingAdapter.setText(this.textView1, priceLabel);
            // The raw price is also passed in, to choose the drawables for textView1 and, below,
            // textView2.
            StickerViewModel.setIconPVDrawable(this.textView1, price);
            TextViewBindingAdapter.setText(this.textView2, scaledPriceText);
            this.textView2.setVisibility(textView2Visibility);
            StickerViewModel.setIconDrawable(this.textView2, price);
            TextViewBindingAdapter.setText(this.textView5, title);
            TextViewBindingAdapter.setText(this.textView6, intro);
            TextViewBindingAdapter.setText(this.textView7, author);
            TextViewBindingAdapter.setText(this.textView8, authorIntro);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            // thirdImage and bottomLayout always share one visibility, taken from the load state.
            this.thirdImage.setVisibility(loadStateVisibility);
            this.bottomLayout.setVisibility(loadStateVisibility);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            StickerViewModel.setStickerDetailUrl(this.thirdImage, stickerPreviewUrl2);
        }
        if ((dirtyFlags & 0x151L) != 0) {
            // Guarded by 0x151 so that a change in load state alone still updates the top layout.
            this.topLayout.setVisibility(topLayoutVisibility);
        }
        if ((dirtyFlags & 0x160L) != 0) {
            this.textView3.setVisibility(textView3Visibility);
        }
    }
}
