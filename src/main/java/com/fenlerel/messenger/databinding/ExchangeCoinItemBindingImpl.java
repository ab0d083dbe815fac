/*
 * Binds one exchange record and its view model to a card of text views and an action button,
 * rewriting only the views whose source changed. Setters and property-change callbacks OR a bit
 * into mDirtyFlags under the object's lock and then ask for a rebind. executeBindings later takes
 * and clears those bits in one step, reads only the record properties whose masks match, and
 * writes the matching views. Bit 0x1 stands for the whole record, 0x2 for the view model, 0x4 to
 * 0x400 for single record properties and 0x800 for a full invalidation. Every mask in
 * executeBindings contains both 0x800 and the record bit.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.ExchangeCoin;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel;

public class ExchangeCoinItemBindingImpl extends ExchangeDetailBinding  {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that carry an id but no binding expression to their slots in the bindings array.
     * Bound views use slots 0 to 18, so these take slots 19 to 26, which is why mapBindings is
     * asked for 27 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.textView88, 19);
        sViewsWithIds.put(R.id.textView91, 20);
        sViewsWithIds.put(R.id.textView93, 21);
        sViewsWithIds.put(R.id.textView94, 22);
        sViewsWithIds.put(R.id.textView95, 23);
        sViewsWithIds.put(R.id.textView96, 24);
        sViewsWithIds.put(R.id.textView97, 25);
        sViewsWithIds.put(R.id.guideline8, 26);
    }

    // pending binding bits; -1 marks everything dirty
    private long mDirtyFlags = -1L;
    @NonNull
    private final CardView cardView;

    /**
     * mapBindings walks the inflated tree from root and fills the 27-slot array. The private
     * constructor then unpacks that array by slot position.
     */
    public ExchangeCoinItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ExchangeCoinItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable slots: slot 0 for the exchange record and slot 1 for the
        // view model, matching updateRegistration and onFieldChange. Each cast follows its slot
        // position, so a layout whose view types differ fails here with ClassCastException.
        super(bindingComponent, root, 2
            , (AppCompatButton) bindings[18]
            , (Guideline) bindings[26]
            , (AppCompatTextView) bindings[12]
            , (AppCompatTextView) bindings[13]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[14]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[15]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[16]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[17]
            , (AppCompatTextView) bindings[19]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[20]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[21]
            , (AppCompatTextView) bindings[22]
            , (AppCompatTextView) bindings[23]
            , (AppCompatTextView) bindings[24]
            , (AppCompatTextView) bindings[25]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[11]
            );
        // Clears the tags that let mapBindings locate the bound views, now that the references are
        // held in fields.
        this.actionButton.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.detailText1.setTag(null);
        this.detailText2.setTag(null);
        this.detailText3.setTag(null);
        this.detailText4.setTag(null);
        this.detailText5.setTag(null);
        this.detailText6.setTag(null);
        this.detailText7.setTag(null);
        this.detailText8.setTag(null);
        this.detailText9.setTag(null);
        this.detailText10.setTag(null);
        this.detailText11.setTag(null);
        this.detailText12.setTag(null);
        this.detailText14.setTag(null);
        this.detailText15.setTag(null);
        this.detailText17.setTag(null);
        this.detailText23.setTag(null);
        this.detailText24.setTag(null);
        setRootTag(root);
        // Schedules the first full binding so the card is filled even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the 0x800 bit is needed, because every mask in executeBindings includes it, so
            // a full invalidation reruns every block.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, that is, from a setter or field change until the
            // next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.exchangeCoin == variableId) {
            setExchangeCoin((ExchangeCoin) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ExchangeCoinViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setExchangeCoin(@Nullable ExchangeCoin ExchangeCoin) {
        // Moves the slot 0 observer to the new record, or drops it for null, before storing the
        // record. After that, property changes on the old record no longer mark this binding
        // dirty.
        updateRegistration(0, ExchangeCoin);
        this.mExchangeCoin = ExchangeCoin;
        synchronized(this) {
            // Bit 0x1 is in every record mask, so replacing the record rereads all of its
            // properties. For example, a new record with state 1 makes actionButton visible on the
            // next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ExchangeCoinViewModel viewModel) {
        // Bit 0x2 feeds only the 0x803 blocks. Swapping the view model therefore refreshes the
        // status text and the button's click binding, and leaves every other view alone.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCoin((ExchangeCoin) object, fieldId);
            case 1 :
                return onChangeViewModel((ExchangeCoinViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCoin(ExchangeCoin ExchangeCoin, int fieldId) {
        // fieldId 0 means the whole record changed, so this sets the record bit instead of a
        // single property bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // amount
        if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // country
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // bankName
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // bankAccount
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // bankAccountName
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // swift
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // from
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // address
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // birthday
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // Any other property id returns false and leaves the flags unchanged, so the binding is
        // not marked dirty for it.
        return false;
    }
    private boolean onChangeViewModel(ExchangeCoinViewModel viewModel, int fieldId) {
        // Only a whole-object change of the view model is tracked, and it sets 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a change that arrives while views are
            // being written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExchangeCoin exchangeCoin = mExchangeCoin;
        ExchangeCoinViewModel viewModel = mViewModel;

        // These locals keep their zero or null defaults when their block is skipped or the record
        // is null. Each view is written only under the same mask that computed its value.
        int buttonVisible = 0;
        int orderVisible = 0;
        int countryVisible = 0;
        String textOfstate = null;
        int checkState = 0;
        int state = 0;
        String orderText = null;
        String time = null;
        String country = null;
        String swift = null;
        String amount = null;
        String bankAccountName = null;
        String bankAccount = null;
        String bankName = null;
        String birthday = null;
        String address = null;
        String from = null;

        // 0xfff covers every bit that the setters, field callbacks and invalidateAll can set.
        if ((dirtyFlags & 0xfffL) != 0) {



                if ((dirtyFlags & 0x901L) != 0) {
                    if (exchangeCoin != null) {
                        // read exchangeCoin.from
                        from = exchangeCoin.getFrom();
                    }
                }
                if ((dirtyFlags & 0x801L) != 0) {
                    String order = null;
                    if (exchangeCoin != null) {
                        // read exchangeCoin.time
                        time = exchangeCoin.getTime();
                        // read exchangeCoin.order
                        order = exchangeCoin.getOrder();
                    }


                        // read exchangeCoin.order.equals("")
                        boolean orderEmpty = ((order) != null) ? (order.equals("")) : false;
                    // orderEmpty is true only for an exactly empty order string. A null order,
                    // including the one from a null record, counts as non-empty, so the order
                    // views stay VISIBLE.
                    if((dirtyFlags & 0x801L) != 0) {
                        if(orderEmpty) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                        // read exchangeCoin.order.equals("") ? View.GONE : View.VISIBLE
                        orderVisible = ((orderEmpty) ? (View.GONE) : (View.VISIBLE));

                        // read @string/number + " : " + exchangeCoin.order
                        orderText = detailText3.getResources().getString(R.string.number);
                        // The label is the number string resource, then " : ", then the order; for
                        // example, order A17 gives the number string followed by " : A17". The
                        // resource is read from detailText3's resources, so it follows that view's
                        // configuration.
                        orderText = (orderText) + (" : ");
                        orderText = (orderText) + (order);
                }
                if ((dirtyFlags & 0x809L) != 0) {
                    if (exchangeCoin != null) {
                        // read exchangeCoin.country
                        country = exchangeCoin.getCountry();
                    }


                        // read exchangeCoin.country.equals("")
                        boolean countryEmpty = ((country) != null) ? (country.equals("")) : false;
                    // Country works like order: only an empty string hides the views. The same
                    // visibility goes to detailText5 through detailText12, which also hold from,
                    // address and birthday, so an empty country hides those rows too.
                    if((dirtyFlags & 0x809L) != 0) {
                        if(countryEmpty) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }


                        // read exchangeCoin.country.equals("") ? View.GONE : View.VISIBLE
                        countryVisible = ((countryEmpty) ? (View.GONE) : (View.VISIBLE));
                }
                if ((dirtyFlags & 0x881L) != 0) {
                    if (exchangeCoin != null) {
                        // read exchangeCoin.swift
                        swift = exchangeCoin.getSwift();
                    }
                }
                if ((dirtyFlags & 0x805L) != 0) {
                    if (exchangeCoin != null) {
                        // read exchangeCoin.amount
                        amount = exchangeCoin.getAmount();
                    }
                }
                if ((dirtyFlags & 0x841L) != 0) {
                    if (exchangeCoin != null) {
                        // read exchangeCoin.bankAccountName
                        bankAccountName = exchangeCoin.getBankAccountName();
                    }
                }
                if ((dirtyFlags & 0x821L) != 0) {
                    if (exchangeCoin != null) {
                        // read exchangeCoin.bankAccount
                        bankAccount = exchangeCoin.getBankAccount();
                    }
                }
                // state and checkState are read when either the record or the view model is dirty.
                // The view model's status text below needs them even when only the view model
                // changed.
                if ((dirtyFlags & 0x803L) != 0) {
                    if (exchangeCoin != null) {
                        // read exchangeCoin.checkState
                        checkState = exchangeCoin.getCheckState();
                        // read exchangeCoin.state
                        state = exchangeCoin.getState();
                    }
                    // Button visibility depends on the record alone, so it is recomputed only
                    // under 0x801. State 1 gives VISIBLE; any other state, including 0 from a null
                    // record, gives GONE.
                    if((dirtyFlags & 0x801L) != 0) {
                        // read exchangeCoin.state == 1
                        boolean stateIsOne = (state) == (1);
                        if(stateIsOne) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }


                        // read exchangeCoin.state == 1 ? View.VISIBLE : View.GONE
                        buttonVisible = ((stateIsOne) ? (View.VISIBLE) : (View.GONE));
                    }
                }
                if ((dirtyFlags & 0x811L) != 0) {
                    if (exchangeCoin != null) {
                        // read exchangeCoin.bankName
                        bankName = exchangeCoin.getBankName();
                    }
                }
                if ((dirtyFlags & 0xc01L) != 0) {
                    if (exchangeCoin != null) {
                        // read exchangeCoin.birthday
                        birthday = exchangeCoin.getBirthday();
                    }
                }
                if ((dirtyFlags & 0xa01L) != 0) {
                    if (exchangeCoin != null) {
                        // read exchangeCoin.address
                        address = exchangeCoin.getAddress();
                    }
                }
        }

        // The view model builds the status text from state and checkState. With a null view model
        // the text stays null, and detailText14 is cleared.
        if ((dirtyFlags & 0x803L) != 0) {
            if (viewModel != null) {
                textOfstate = viewModel.describeStatus(detailText14, state, checkState);
            }
        }

        // detailText3 and detailText4 share the order visibility; detailText4 receives only
        // visibility here, no text.
        if ((dirtyFlags & 0x801L) != 0) {
            this.actionButton.setVisibility(buttonVisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.detailText3, orderText);
            this.detailText3.setVisibility(orderVisible);
            this.detailText4.setVisibility(orderVisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.detailText15, time);
        }
        if ((dirtyFlags & 0x803L) != 0) {
            // The click binding is redone whenever the record or the view model changes, so the
            // button always gets the current pair. Either value may be null at this point.
            ExchangeCoinViewModel.bindCancelClick(this.actionButton, exchangeCoin, viewModel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.detailText14, textOfstate);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.detailText1, bankAccountName);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.detailText2, swift);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            this.detailText5.setVisibility(countryVisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.detailText6, country);
            this.detailText6.setVisibility(countryVisible);
            this.detailText7.setVisibility(countryVisible);
            this.detailText8.setVisibility(countryVisible);
            this.detailText9.setVisibility(countryVisible);
            this.detailText10.setVisibility(countryVisible);
            this.detailText11.setVisibility(countryVisible);
            this.detailText12.setVisibility(countryVisible);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.detailText8, from);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.detailText10, address);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.detailText12, birthday);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            ViewBindingAdapters.setStringSplit(this.detailText17, amount);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.detailText23, bankName);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.detailText24, bankAccount);
        }
    }
}
