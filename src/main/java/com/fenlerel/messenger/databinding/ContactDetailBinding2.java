/*
 * Binds a contact detail screen to a ContactViewModel and a ContactDetailActivity using Android
 * Data Binding. Setters and observable-field callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock, reads the view model's
 * fields, derives texts and visibilities, and writes only the views whose input bits are dirty. It
 * decides whether the shown contact is the logged-in user or the app's own account by comparing
 * the contact's account id with encrypted config values, and hides call, send and info views in
 * those cases. Two reusable click listeners route clicks to the view model and the activity.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.ui.activity.ContactDetailActivity;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.ContactViewModel;

import me.panpf.sketch.SketchImageView;

public class ContactDetailBinding2 extends ContactDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to fixed slots 17 to 26 of the bindings array. The static block below fills it
     * before any constructor can run, and these views are located by id rather than by binding
     * tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Dirty bits: 0-5 observable fields of the view model, 6 view model, 7 activity, 8 invalidate all
    private long mDirtyFlags = -1L;
    /**
     * These views are bound here but not exposed by the base class: the root in slot 0, the avatar
     * container in slot 12 and the avatar image view in slot 14.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final RelativeLayout avatarContainer;
    @NonNull
    private final AppCompatImageView avatarView;
    /**
     * Each listener object is created on the first bind that needs it and is re-pointed at the
     * current activity or view model on later passes, so rebinding does not allocate new
     * listeners.
     */
    private ContactDetailBinding2.AvatarClickListener avatarClickListener;
    private ContactDetailBinding2.ContactViewModelClickListener viewModelClickListener;

    static {
        sViewsWithIds.put(R.id.include, 17);
        sViewsWithIds.put(R.id.constraintLayout2, 18);
        sViewsWithIds.put(R.id.guideline12, 19);
        sViewsWithIds.put(R.id.textView185, 20);
        sViewsWithIds.put(R.id.guideline14, 21);
        sViewsWithIds.put(R.id.textView187, 22);
        sViewsWithIds.put(R.id.guideline15, 23);
        sViewsWithIds.put(R.id.guideline16, 24);
        sViewsWithIds.put(R.id.textView189, 25);
        sViewsWithIds.put(R.id.timeline_top_block, 26);
    }

    /**
     * Collects 27 view references from the inflated root. Slot 0 is the root, slots 17 to 26 come
     * from the id map above, and the remaining slots are the tagged views.
     */
    public ContactDetailBinding2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private ContactDetailBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 7 is the number of observables this binding can register, matching local field
        // ids 0 to 6 in onFieldChange.
        super(bindingComponent, root, 7, (AppCompatButton) bindings[15], (AppCompatButton) bindings[16], (ConstraintLayout) bindings[18], (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[10], (Guideline) bindings[19], (Guideline) bindings[21], (Guideline) bindings[23], (Guideline) bindings[24], (SketchImageView) bindings[1], (View) bindings[17], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[20], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[22], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[25], (AppCompatTextView) bindings[4], (SketchImageView) bindings[13], (TextView) bindings[11], (LinearLayout) bindings[26]);
        // Clears the binding markers that mapBindings used to find these views.
        this.callButton.setTag((Object) null);
        this.sendButton.setTag((Object) null);
        this.infoLayout.setTag((Object) null);
        this.contentLayout.setTag((Object) null);
        this.headerLayout.setTag((Object) null);
        this.avatarImage.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.avatarContainer = (RelativeLayout) bindings[12];
        this.avatarContainer.setTag((Object) null);
        this.avatarView = (AppCompatImageView) bindings[14];
        this.avatarView.setTag((Object) null);
        this.nameText.setTag((Object) null);
        this.phoneText.setTag((Object) null);
        this.emailText.setTag((Object) null);
        this.noteText.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.statusText.setTag((Object) null);
        this.photoImage.setTag((Object) null);
        this.titleView.setTag((Object) null);
        this.setRootTag(root);
        // mDirtyFlags starts at -1 (all bits set), so hasPendingBindings is already true before
        // this call. invalidateAll then narrows it to bit 8, which every mask in executeBindings
        // includes, so the first pass binds everything.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough, because bit 8 alone makes every mask in
            // executeBindings match.
            this.mDirtyFlags = 256L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including right after construction.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for variable ids this layout does not declare, telling the caller the
        // value was ignored.
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((ContactDetailActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable ContactDetailActivity Activity) {
        // The activity is not observable, so nothing is registered. Bit 7 only feeds the avatar
        // click listener through mask 384.
        this.activity = Activity;
        synchronized (this) {
            this.mDirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ContactViewModel ViewModel) {
        // Registers the view model as local field 6 so its whole-object change notifications reach
        // onChangeViewModel. Passing null drops the previous registration.
        this.updateRegistration(6, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 6 is part of every view-model mask, so a new view model recomputes all values
            // derived from it.
            this.mDirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps a registration slot back to its dirty bit. Slots 0 to 5 are the ObservableFields
        // registered in executeBindings: video content, timeline text, timeline video,
        // show-nickname, name and is-contact. Slot 6 is the view model itself.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelVisible((ObservableField) object, fieldId);
            case 1:
                return this.onChangeViewModelNickname((ObservableField) object, fieldId);
            case 2:
                return this.onChangeViewModelSubtitle((ObservableField) object, fieldId);
            case 3:
                return this.onChangeViewModelLevel((ObservableField) object, fieldId);
            case 4:
                return this.onChangeViewModelSignature((ObservableField) object, fieldId);
            case 5:
                return this.onChangeViewModelAdded((ObservableField) object, fieldId);
            case 6:
                return this.onChangeViewModel((ContactViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelVisible(ObservableField<Boolean> ViewModelVisible, int fieldId) {
        // Only fieldId 0, the id an ObservableField reports when its value is set, marks the field
        // dirty. Any other id returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelNickname(ObservableField<String> ViewModelNickname, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelLevel(ObservableField<Integer> ViewModelLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelSignature(ObservableField<String> ViewModelSignature, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelAdded(ObservableField<Boolean> ViewModelAdded, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel(ContactViewModel ViewModel, int fieldId) {
        // Property-specific notifications from the view model are ignored. Only a whole-object
        // change sets bit 6 and so redoes everything that depends on it.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Reads and clears the pending bits in one locked step. A change that arrives while
        // binding runs then sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Both variables are read once into locals, so one pass works with a consistent pair even
        // if a setter runs meanwhile.
        ContactDetailActivity currentActivity = this.activity;
        ContactViewModel currentViewModel = this.viewModel;
        String lastLoginResult;
        // 352 is bits 8, 6 and 5 (invalidate, view model and is-contact field). The encrypted
        // last-login value is only needed when the login-user status may have changed.
        if ((flags & 352L) != 0L) {
            String rawLastLoginResult = AppConfig2.getLastLoginResult();
            lastLoginResult = Security.Encryptor.encrypt(rawLastLoginResult);
        } else {
            lastLoginResult = null;
        }

        ContactDetailBinding2.AvatarClickListener avatarListener;
        // 384 is bits 8 and 7. With a null activity the avatar listener stays null, and the click
        // handler is removed.
        if ((flags & 384L) != 0L && currentActivity != null) {
            ContactDetailBinding2.AvatarClickListener listener = this.avatarClickListener;
            if (listener == null) {
                listener = new ContactDetailBinding2.AvatarClickListener();
                this.avatarClickListener = listener;
            }

            avatarListener = listener.withActivity(currentActivity);
        } else {
            avatarListener = null;
        }

        String appData;
        // 320 is bits 8 and 6. This is the mask for values read from the selected contact, which
        // is not observable and so only changes together with the view model.
        if ((flags & 320L) != 0L) {
            String rawAppData = AppConfig2.getAppId();
            appData = Security.Encryptor.encrypt(rawAppData);
        } else {
            appData = null;
        }

        boolean isLoginUser;
        int callButtonVisibility;
        String name;
        ContactDetailBinding2.ContactViewModelClickListener viewModelListener;
        String thumbnailPath;
        String timelineText;
        int statusVisibility;
        ContactDto contact;
        Drawable levelDrawable;
        String accountId;
        String actionText;
        int gender;
        boolean isAppUser;
        String avatarUrl;
        int infoVisibility;
        String nicknameText;
        String signature;
        boolean notContact;
        int videoVisibility;
        // 383 covers bits 0 to 6 and bit 8, so this block runs whenever anything view-model
        // related is dirty. It is skipped when only the activity changed.
        if ((flags & 383L) != 0L) {
            // 321 adds bit 0, the video-content field, to the view-model mask.
            long visibleFlags = flags & 321L;
            if (visibleFlags != 0L) {
                ObservableField<Boolean> visibleField = null;
                if (currentViewModel != null) {
                    visibleField = currentViewModel.isVideoContent();
                }

                // Re-registering on every pass follows a replaced field object and unregisters the
                // slot when the view model is null.
                this.updateRegistration(0, visibleField);
                // A null field or value unboxes to false, which gives 8 (View.GONE) below. True
                // gives 0 (View.VISIBLE).
                boolean visible = ViewDataBinding.safeUnbox(visibleField != null ? visibleField.get() : null);
                if (visibleFlags != 0L) {
                    if (visible) {
                        flags |= 65536L;
                    } else {
                        flags |= 32768L;
                    }
                }

                if (visible) {
                    videoVisibility = 0;
                } else {
                    videoVisibility = 8;
                }
            } else {
                videoVisibility = 0;
            }

            if ((flags & 322L) != 0L) {
                ObservableField<String> textField = null;
                if (currentViewModel != null) {
                    textField = currentViewModel.getTimelineTextContent();
                }

                this.updateRegistration(1, textField);
                timelineText = textField != null ? textField.get() : null;
            } else {
                timelineText = null;
            }

            if ((flags & 324L) != 0L) {
                ObservableField<String> videoField = null;
                if (currentViewModel != null) {
                    videoField = currentViewModel.getTimelineVideoContent();
                }

                this.updateRegistration(2, videoField);
                String videoContent = videoField != null ? videoField.get() : null;
                // AppHelper turns the timeline video content into the thumbnail path that is later
                // loaded into photoImage.
                thumbnailPath = AppHelper.INSTANCE.toThumbnailPath(videoContent);
            } else {
                thumbnailPath = null;
            }

            if ((flags & 328L) != 0L) {
                ObservableField<Integer> showNicknameField = null;
                if (currentViewModel != null) {
                    showNicknameField = currentViewModel.getShowNickname();
                }

                this.updateRegistration(3, showNicknameField);
                // The show-nickname integer is used directly as the status text's visibility. A
                // null value unboxes to 0, which means visible.
                statusVisibility = ViewDataBinding.safeUnbox(showNicknameField != null ? showNicknameField.get() : null);
            } else {
                statusVisibility = 0;
            }

            if ((flags & 352L) != 0L) {
                ObservableField<Boolean> contactField;
                if (currentViewModel != null) {
                    // The selected contact comes from a plain getter, so it is re-read only when
                    // bit 8, 6 or 5 is dirty.
                    contact = currentViewModel.getSelectedContact();
                    contactField = currentViewModel.isContact();
                } else {
                    contactField = null;
                    contact = null;
                }

                this.updateRegistration(5, contactField);
                // Narrows to the contact-detail mask 320. When only the is-contact field changed,
                // the nickname, gender, signature and level values are left as null or 0 and are
                // not applied.
                long detailFlags = flags & 320L;
                if (detailFlags != 0L) {
                    int level;
                    String nickname;
                    if (contact != null) {
                        level = contact.getLevel();
                        nickname = contact.getNickname();
                        gender = contact.getGender();
                        signature = contact.getSignature();
                    } else {
                        // Without a contact, level 0 and null texts are used.
                        level = 0;
                        nickname = null;
                        gender = 0;
                        signature = null;
                    }

                    levelDrawable = AppHelper.INSTANCE.getLevelDrawable(this.nameText, level);
                    // Joins the nickname label with the nickname. A null nickname becomes the text
                    // null through string concatenation, for example label + " : null".
                    nicknameText = this.statusText.getResources().getString(R.string.nickname) + " : " + nickname;
                } else {
                    nicknameText = null;
                    gender = 0;
                    signature = null;
                    levelDrawable = null;
                }

                if (contact != null) {
                    accountId = contact.getAccountId();
                } else {
                    accountId = null;
                }

                Boolean contactValue = contactField != null ? contactField.get() : null;
                if (accountId != null) {
                    // The contact's account id is compared with the encrypted last-login value
                    // computed above, not with the raw value.
                    isLoginUser = accountId.equals(lastLoginResult);
                } else {
                    isLoginUser = false;
                }

                if (detailFlags != 0L) {
                    if (isLoginUser) {
                        flags |= 4096L;
                    } else {
                        flags |= 2048L;
                    }
                }

                if ((flags & 352L) != 0L) {
                    if (isLoginUser) {
                        flags |= 16777216L;
                    } else {
                        flags |= 8388608L;
                    }
                }

                boolean isContact = ViewDataBinding.safeUnbox(contactValue);
                // Example: if the contact is the logged-in user the call button gets 8 (gone),
                // otherwise 0. The value is only applied under mask 320.
                callButtonVisibility = (flags & 320L) != 0L ? (isLoginUser ? 8 : 0) : 0;
                notContact = !isContact;
                if ((flags & 352L) != 0L) {
                    if (notContact) {
                        flags |= 262144L;
                    } else {
                        flags |= 131072L;
                    }
                }

                if (notContact) {
                    // The label depends on isContact alone: add for a non-contact, chat for a
                    // contact. Treating self or the app account as a non-contact later does not
                    // change this text.
                    actionText = this.callButton.getResources().getString(R.string.add);
                } else {
                    actionText = this.callButton.getResources().getString(R.string.chat);
                }

                long accountFlags = flags & 320L;
                if (accountFlags != 0L) {
                    if (accountId != null) {
                        // isAppUser is true when the account id equals the encrypted app id. A
                        // null account id never counts as the app account.
                        isAppUser = accountId.equals(appData);
                    } else {
                        isAppUser = false;
                    }

                    if (accountFlags != 0L) {
                        if (isAppUser) {
                            flags = flags | 16384L | 1048576L;
                        } else {
                            flags = flags | 8192L | 524288L;
                        }
                    }

                    // The avatar URL is built from the decrypted account id. The app account hides
                    // the info, content and header layouts (8), while other accounts show them
                    // (0).
                    String decryptedAccountId = Security.Encryptor.decrypt(accountId);
                    if (isAppUser) {
                        infoVisibility = 8;
                    } else {
                        infoVisibility = 0;
                    }

                    avatarUrl = AppHelper.INSTANCE.getAvatarUrl(decryptedAccountId);
                } else {
                    isAppUser = false;
                    infoVisibility = 0;
                    avatarUrl = null;
                }
            } else {
                // None of these defaults reach a view, because every block that applies them needs
                // bit 8, 6 or 5.
                avatarUrl = null;
                accountId = null;
                actionText = null;
                isLoginUser = false;
                callButtonVisibility = 0;
                isAppUser = false;
                notContact = false;
                contact = null;
                nicknameText = null;
                infoVisibility = 0;
                gender = 0;
                signature = null;
                levelDrawable = null;
            }

            // 336 adds bit 4, the name field, to the view-model mask.
            if ((flags & 336L) != 0L) {
                ObservableField<String> nameField = null;
                if (currentViewModel != null) {
                    nameField = currentViewModel.getName();
                }

                this.updateRegistration(4, nameField);
                name = nameField != null ? nameField.get() : null;
            } else {
                name = null;
            }

            // Without a view model the send button's listener is cleared to null.
            if ((flags & 320L) != 0L && currentViewModel != null) {
                ContactDetailBinding2.ContactViewModelClickListener listener = this.viewModelClickListener;
                if (listener == null) {
                    listener = new ContactDetailBinding2.ContactViewModelClickListener();
                    this.viewModelClickListener = listener;
                }

                viewModelListener = listener.withViewModel(currentViewModel);
            } else {
                viewModelListener = null;
            }
        } else {
            // Reached when only bit 7 (the activity) is dirty. Of the write blocks below, only the
            // avatar listener block then runs, so these defaults are never applied.
            accountId = null;
            contact = null;
            viewModelListener = null;
            gender = 0;
            isLoginUser = false;
            callButtonVisibility = 0;
            signature = null;
            avatarUrl = null;
            levelDrawable = null;
            infoVisibility = 0;
            actionText = null;
            nicknameText = null;
            notContact = false;
            isAppUser = false;
            videoVisibility = 0;
            name = null;
            statusVisibility = 0;
            thumbnailPath = null;
            timelineText = null;
        }

        // Not the logged-in user: check whether the contact is the app's own account
        if ((flags & 8388608L) != 0L) {
            // Bit 8388608 is set above only when mask 352 is dirty and the contact is not the
            // logged-in user. This re-derives isAppUser, so the check also happens when only the
            // is-contact field changed and the 320 branch left isAppUser false. With a null
            // account id the earlier value stays.
            String rawAppId = AppConfig2.getAppId();
            String appId = Security.Encryptor.encrypt(rawAppId);
            if (accountId != null) {
                isAppUser = accountId.equals(appId);
            }

            if ((flags & 320L) != 0L) {
                if (isAppUser) {
                    flags = flags | 16384L | 1048576L;
                } else {
                    flags = flags | 8192L | 524288L;
                }
            }
        }

        long contactFlags = flags & 352L;
        // True for the logged-in user or for the app account. For example, the logged-in user
        // gives true whatever isAppUser is.
        boolean isSelfOrAppUser;
        if (contactFlags != 0L) {
            if (isLoginUser) {
                isSelfOrAppUser = true;
            } else {
                isSelfOrAppUser = isAppUser;
            }

            if (contactFlags != 0L) {
                if (isSelfOrAppUser) {
                    flags |= 1024L;
                } else {
                    flags |= 512L;
                }
            }
        } else {
            isSelfOrAppUser = false;
        }

        String accountText;
        if ((flags & 524288L) != 0L) {
            // Runs when bit 19 (524288) was set for a non-app account, either in the contact block
            // or in the check above. It builds a labelled text from the decrypted account string.
            String account = contact != null ? contact.getAccount() : null;
            String decryptedAccount = Security.Encryptor.decrypt(account);
            accountText = this.phoneText.getResources().getString(R.string.icue_id) + " : " + decryptedAccount;
        } else {
            accountText = null;
        }

        long hideFlags = flags & 352L;
        int sendButtonVisibility;
        if (hideFlags != 0L) {
            if (isSelfOrAppUser) {
                // Self and the app account are treated as non-contacts for visibility, which hides
                // the send button and the email text.
                notContact = true;
            }

            if (hideFlags != 0L) {
                if (notContact) {
                    flags |= 4194304L;
                } else {
                    flags |= 2097152L;
                }
            }

            // Example: a saved contact who is neither self nor the app account gives 0 (visible).
            // Every other case gives 8.
            sendButtonVisibility = notContact ? 8 : 0;
        } else {
            sendButtonVisibility = 0;
        }

        long bindDetailFlags = flags & 320L;
        if (bindDetailFlags != 0L) {
            // For the app account, the labelled account text is replaced by a fixed name string
            // resource.
            if (isAppUser) {
                accountText = this.phoneText.getResources().getString(R.string.HANGSENG_ACC_NAME);
            }
        } else {
            // The phone text is only written under mask 320, so the value is cleared when that
            // mask is not dirty.
            accountText = null;
        }

        // Each write block below uses the same mask as the values it applies, so views whose
        // inputs did not change are not touched.
        if ((352L & flags) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.callButton, actionText);
            this.sendButton.setVisibility(sendButtonVisibility);
            // The email text shares the send button's visibility.
            this.emailText.setVisibility(sendButtonVisibility);
        }

        if (bindDetailFlags != 0L) {
            this.callButton.setVisibility(callButtonVisibility);
            this.sendButton.setOnClickListener(viewModelListener);
            this.infoLayout.setVisibility(infoVisibility);
            this.contentLayout.setVisibility(infoVisibility);
            this.headerLayout.setVisibility(infoVisibility);
            ViewBindingAdapters.setAvatarUrl(this.avatarImage, avatarUrl);
            // The level drawable is set as both the end drawable and the right drawable of the
            // name text.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.nameText, levelDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.nameText, levelDrawable);
            // This runs before the name text write further down. On a pass where both masks are
            // dirty, the name field's text is applied after it.
            ContactViewModel.bindContactDetailName(this.nameText, contact);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, accountText);
            ViewBindingAdapters.setGenderText(this.noteText, gender);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, signature);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, nicknameText);
        }

        if ((384L & flags) != 0L) {
            this.avatarImage.setOnClickListener(avatarListener);
        }

        if ((flags & 321L) != 0L) {
            // The avatar container, the avatar view and the photo all share the video-content
            // visibility.
            this.avatarContainer.setVisibility(videoVisibility);
            this.avatarView.setVisibility(videoVisibility);
            this.photoImage.setVisibility(videoVisibility);
        }

        if ((336L & flags) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
        }

        if ((flags & 328L) != 0L) {
            this.statusText.setVisibility(statusVisibility);
        }

        if ((flags & 324L) != 0L) {
            ViewBindingAdapters.setImageUrl(this.photoImage, thumbnailPath);
        }

        if ((flags & 322L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, timelineText);
        }

    }

    /**
     * Send-button click listener that forwards to the view model's startVoiceCall. executeBindings
     * keeps one instance and re-points it on each pass.
     */
    public static class ContactViewModelClickListener implements View.OnClickListener {
        private ContactViewModel viewModel;

        public ContactDetailBinding2.ContactViewModelClickListener withViewModel(ContactViewModel ViewModel) {
            this.viewModel = ViewModel;
            // Returning null for a null view model lets the caller clear the view's listener
            // instead of attaching one with nothing to call.
            return ViewModel == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            // This instance is only attached after withViewModel received a non-null view model.
            this.viewModel.startVoiceCall(v);
        }
    }

    /**
     * Avatar click listener that forwards to the activity's onClickAvatar. It is reused across
     * passes in the same way as the listener above.
     */
    public static class AvatarClickListener implements View.OnClickListener {
        private ContactDetailActivity activity;

        public ContactDetailBinding2.AvatarClickListener withActivity(ContactDetailActivity Activity) {
            this.activity = Activity;
            return Activity == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            this.activity.onClickAvatar(v);
        }
    }
}
