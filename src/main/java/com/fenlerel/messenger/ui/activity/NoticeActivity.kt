/*
 * Shows the account menu from AccountViewModel as a list that cannot be selected, and opens a
 * different screen for each tapped entry based on the item's type. onCreate builds the binding and
 * view model, then registers NoticeAdapter for Common items in a MultiTypeAdapter. It attaches the
 * adapter and layout manager, and only then fills the list once from getAccountMenu.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.ActivityNoticeBinding
import com.fenlerel.messenger.model.Common as CommonItem
import com.fenlerel.messenger.ui.adapter.NoticeAdapter
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.viewmodel.AccountViewModel
import java.lang.ref.WeakReference
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.startActivity

class NoticeActivity : BaseActivity<ActivityNoticeBinding, AccountViewModel>() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    titleView.setText(R.string.notice)
    mBinding?.activity = this
    mBinding?.viewModel =
        AccountViewModel(WeakReference(this), processorMain())
    // The same instance goes into both the binding and viewModel, so calls through either one
    // reach one object.
    viewModel = mBinding?.viewModel
    val noticeAdapter = NoticeAdapter()
    val adapter = MultiTypeAdapter()
    adapter.register(CommonItem::class.java, noticeAdapter)
    noticeAdapter.isSelectable = false
    noticeAdapter.setOnItemClickListener(object : ItemAdapter.IndexedConsumer<CommonItem> {
      override fun onItem(i: Int, item: CommonItem) {
        // Type values other than 0, 1 and 2 fall through and do nothing.
        when (item.type) {
          0 -> {
            startActivity<SetReferActivity>()
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)

          }
          1 -> {
            val contact = ChatDataHelper.getSelfContact()
            // Returning here ends onItem, so the checks below never see a null or blank email.
            if (contact.email.isNullOrBlank()) {
              startActivity<BindEmailActivity>()
              overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
              return
            }
            // An e-mail containing "*" is bound but not yet verified
            if (contact.email!!.contains("*")) {
              startActivity<VerifyEmailActivity>("email" to contact.email!!.replace("*", ""))
              overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            } else {
              startActivity<BindEmailActivity>()
              overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            }
          }
          2 -> {
            startActivity<PaymentPwdActivity>()
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
          }
        }
      }
    })
    mBinding?.recyclerviewNotice?.adapter = adapter
    mBinding?.recyclerviewNotice?.layoutManager = LinearLayoutManager(this)
    // The double-bang throws if the binding or view model is null when the menu is read.
    adapter.items = mBinding?.viewModel?.getAccountMenu()!!
    adapter.notifyDataSetChanged()
  }

  override fun getLayoutId(): Int = R.layout.activity_notice
}
