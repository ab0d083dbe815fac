/*
 * Lists official-account contacts from ContactViewModel, with pull-to-refresh and load-more. Both
 * gestures call refreshContacts with the shared contacts list, and load-more first moves page
 * forward and sets loadingMore. The listener set in onCreate moves each result to the UI thread
 * and stops both spinners. It then replaces the contacts and gives the adapter a copy, or rolls
 * page back when a load-more returns nothing. ViewTypeSelector sends each ContactDto to a title or
 * content binder.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.ActivityOfficialBinding
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.ui.adapter.OfficialContentAdapter
import com.fenlerel.messenger.ui.adapter.OfficialTitleAdapter
import com.fenlerel.messenger.viewmodel.ContactViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import java.lang.ref.WeakReference
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.startActivity

class OfficialActivity : BaseActivity<ActivityOfficialBinding, ContactViewModel>(),
    OnRefreshListener, OnLoadMoreListener {
  /**
   * No page argument is passed here, unlike onLoadMore.
   */
  override fun onRefresh() {
    viewModel?.refreshContacts(contacts)
  }

  override fun onLoadMore() {
    // page moves forward before the request is made, and the listener undoes this step if the
    // result is empty.
    page += 1
    loadingMore = true
    viewModel?.refreshContacts(contacts, page)
  }

  private val adapter: MultiTypeAdapter = MultiTypeAdapter()
  private val contacts: MutableList<ContactDto> = mutableListOf()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    titleView.setText(R.string.official_accounts)
    mBinding?.activity = this
    mBinding?.viewModel =
        ContactViewModel(WeakReference(this), processorMain())
    viewModel = mBinding?.viewModel
    val titleAdapter = OfficialTitleAdapter(mBinding?.viewModel!!)
    val contentAdapter = OfficialContentAdapter()
    contentAdapter.isSelectable = false
    // Both binders are registered for ContactDto, and ViewTypeSelector chooses one of them for
    // each item.
    adapter.register(ContactDto::class.java).to(titleAdapter, contentAdapter).withClassLinker(ViewTypeSelector)
    contentAdapter.setOnItemClickListener(object : ItemAdapter.IndexedConsumer<ContactDto> {
      override fun onItem(i: Int, item: ContactDto) {
        startActivity<OfficialDetailActivity>("official" to item)
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
      }
    })
    mBinding?.includeRefreshLayout?.recyclerView?.adapter = adapter
    mBinding?.includeRefreshLayout?.recyclerView?.layoutManager = LinearLayoutManager(this)
    mBinding?.includeRefreshLayout?.swipeRefreshLayout?.setOnRefreshListener(this)
    mBinding?.includeRefreshLayout?.swipeRefreshLayout?.setOnLoadMoreListener(this)
    // The indicator stays on until the listener clears it when a result arrives.
    mBinding?.includeRefreshLayout?.swipeRefreshLayout?.isRefreshing = true
    viewModel?.setContactListListener(object : MessageListener<List<ContactDto>?> {
      override fun onMessagesReady(result: List<ContactDto>?, page: Int) {
        runOnUiThread(Runnable {
          // Both indicators are cleared on every result, including empty ones, so a failed page
          // never leaves a spinner running.
          mBinding?.includeRefreshLayout?.swipeRefreshLayout?.isLoadingMore = false
          mBinding?.includeRefreshLayout?.swipeRefreshLayout?.isRefreshing = false
          if (result.isNullOrEmpty()) {
            // Nothing was loaded for the requested page, so step back
            if (loadingMore) {
              this@OfficialActivity.page -= 1
              loadingMore = false
            }
            return@Runnable
          }
          loadingMore = false
          // The list is replaced, not appended to, so it holds only the latest result.
          contacts.clear()
          contacts.addAll(result!!)
          // toList hands the adapter a copy, so the next clear of contacts does not empty the
          // items the adapter is showing.
          adapter.items = contacts.toList()
          adapter.notifyDataSetChanged()
        })
      }
    })
  }

  override fun getLayoutId(): Int = R.layout.activity_official

  // Contacts without an account id are shown with the title binder
  private object ViewTypeSelector : ClassLinker<ContactDto> {
    override fun index(t: ContactDto): Class<out ItemViewBinder<ContactDto, *>> {
      // The class returned must be one of the two binders registered together in onCreate.
      return if (t.accountId.isBlank()) OfficialTitleAdapter::class.java else OfficialContentAdapter::class.java
    }
  }
}
