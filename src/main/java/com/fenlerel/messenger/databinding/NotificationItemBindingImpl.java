/*
 * Fills a notification card from a Notification: source, product, status, order-number,
 * express-number and date text, plus a favicon and a thumbnail image. setNotification marks bit
 * 0x2 and requests a rebind. executeBindings then takes the dirty bits, walks the notification's
 * content and details with a null check at each level, builds labels from string resources, and
 * writes every bound view under one mask test. Whether an order number or a waybill is present
 * decides which lines are shown.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.Notification;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

import me.panpf.sketch.SketchImageView;

public class NotificationItemBindingImpl extends NotificationItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 9 and 10 are filled by view id instead of by tag; they become titleText and
    // detailText.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView93, 9);
    sViewsWithIds.put(R.id.tv_item_chat_notice_detail, 10);
  }
  // dirty bits: 0x1 view model, 0x2 notification, 0x4 invalidate all
  private long mDirtyFlags = -1L;
  @NonNull
  private final CardView rootCard;

  public NotificationItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private NotificationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, id 0. The two id-found views, titleText and detailText, get no tag cleared
    // and are never written in executeBindings.
    super(bindingComponent, root, 1
        , (SketchImageView) bindings[1]
        , (SketchImageView) bindings[4]
        , (AppCompatTextView) bindings[9]
        , (AppCompatTextView) bindings[7]
        , (AppCompatTextView) bindings[10]
        , (AppCompatTextView) bindings[8]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[6]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[2]
        );
    this.avatarImage.setTag(null);
    this.thumbnailImage.setTag(null);
    this.rootCard = (CardView) bindings[0];
    this.rootCard.setTag(null);
    this.dateText.setTag(null);
    this.expressNoText.setTag(null);
    this.productText.setTag(null);
    this.orderNoText.setTag(null);
    this.statusText.setTag(null);
    this.sourceText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x4 alone satisfies the 0x6 test that guards every derived value and view write.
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
    if (com.fenlerel.messenger.BR.notification == variableId) {
      setNotification((Notification) variable);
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
  public void setNotification(@Nullable Notification Notification) {
    // The notification is not registered for change callbacks, so edits inside the same
    // Notification object appear only after setNotification is called again or the binding is
    // invalidated.
    this.mNotification = Notification;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable ChatViewModel ViewModel) {
    // Only stores the reference; executeBindings reads nothing from it, so no dirty bit or rebind
    // is needed.
    this.mViewModel = ViewModel;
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
    long dirtyFlags;
    // Take and clear the flags under the lock so bits set during this pass survive to the next
    // one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Notification notification = mNotification;
    // 0x6 means notification or invalidate-all; every computed value below depends on this single
    // result.
    long dirtyFlagsAndNotification = dirtyFlags & 0x6L;
    String orderNo = null;
    String source;
    String faviconUrl;
    String product;
    String orderNoLabel;
    String dateLabel;
    int orderNoVisibility;
    int waybillVisibility;
    String expressNoLabel;
    String status;
    String thumbnail;
    if (dirtyFlagsAndNotification != 0) {
      Notification.ContentEntity content;
      String domain;
      // Each level of the chain (notification, content, details) may be null, and a null at any
      // level leaves every later value null.
      if (notification != null) {
        content = notification.getContent();
        source = notification.getSource();
        domain = notification.getDomain();
      } else {
        domain = null;
        content = null;
        source = null;
      }
      Notification.ContentEntity.DetailsEntity details;
      if (content != null) {
        details = content.getDetails();
      } else {
        details = null;
      }
      faviconUrl = domain + "/favicon.png";
      String waybill;
      String deliveryTime;
      if (details != null) {
        orderNo = details.getOrderno();
        status = details.getStatus();
        waybill = details.getWaybill();
        thumbnail = details.getThumbnail();
        deliveryTime = details.getDeliverytime();
        product = details.getProduct();
      } else {
        deliveryTime = null;
        product = null;
        waybill = null;
        status = null;
        thumbnail = null;
      }
      // Each label is a localized prefix followed by the value, resolved through the resources of
      // the view that shows it.
      orderNoLabel = orderNoText.getResources().getString(R.string.order_no) + orderNo;
      // hasWaybill starts true and is cleared only for a null waybill, and hasOrderNo is true only
      // for a non-null order number, so a blank but non-null value still counts as present.
      boolean hasWaybill = true;
      boolean hasOrderNo;
      if (orderNo != null) {
        hasOrderNo = true;
      } else {
        hasOrderNo = false;
      }
      if (waybill == null) {
        hasWaybill = false;
      }
      expressNoLabel = expressNoText.getResources().getString(R.string.express_no) + waybill;
      dateLabel = dateText.getResources().getString(R.string.date) + deliveryTime;
      if (dirtyFlagsAndNotification != 0) {
        if (hasOrderNo) {
          dirtyFlags |= 0x10L;
        } else {
          dirtyFlags |= 0x8L;
        }
      }
      if ((dirtyFlags & 0x6L) != 0) {
        if (hasWaybill) {
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x20L;
        }
      }
      // 0 is View.VISIBLE and 8 is View.GONE. For example, details with an order number but no
      // waybill show the order line and hide both the express-number and date lines, since
      // dateText uses the waybill visibility.
      orderNoVisibility = hasOrderNo ? 0 : 8;
      waybillVisibility = hasWaybill ? 0 : 8;
    } else {
      // These defaults never reach a view, because every write below is under the same 0x6 test.
      faviconUrl = null;
      dateLabel = null;
      expressNoLabel = null;
      orderNoLabel = null;
      status = null;
      source = null;
      product = null;
      thumbnail = null;
      orderNoVisibility = 0;
      waybillVisibility = 0;
    }

    // Both images go through ChatViewModel.bindTitleIcon: the avatar with the domain-based favicon
    // URL, the thumbnail with the details thumbnail.
    if ((dirtyFlags & 0x6L) != 0) {
      ChatViewModel.bindTitleIcon(this.avatarImage, faviconUrl);
      ChatViewModel.bindTitleIcon(this.thumbnailImage, thumbnail);
      TextViewBindingAdapter.setText(this.dateText, dateLabel);
      this.dateText.setVisibility(waybillVisibility);
      TextViewBindingAdapter.setText(this.expressNoText, expressNoLabel);
      this.expressNoText.setVisibility(waybillVisibility);
      TextViewBindingAdapter.setText(this.productText, product);
      TextViewBindingAdapter.setText(this.orderNoText, orderNoLabel);
      this.orderNoText.setVisibility(orderNoVisibility);
      TextViewBindingAdapter.setText(this.statusText, status);
      TextViewBindingAdapter.setText(this.sourceText, source);
    }
  }
}
