/*
 * Lists the sticker records of one kind, chosen by the "type" extra, and lets the user open a
 * record or delete it. onCreate registers a StickerRecordAdapter in a MultiTypeAdapter. It then
 * loads type 0 at once, or turns on pull-to-refresh and registers a result listener for types 1 to
 * 3. onRefresh and onLoadMore request data through the view model, and the listener merges each
 * result into records on the UI thread. A long press stores the item in selectedRecord and shows a
 * lazily built dialog whose delete action removes the pack.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.StickerRecordBindingBase
import com.fenlerel.messenger.model.Sticker
import com.fenlerel.messenger.model.StickerRecord
import com.fenlerel.messenger.module.AppConfig2 as AppConfig
import com.fenlerel.messenger.ui.adapter.StickerRecordAdapter
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.StickerViewModel
import com.fenlerel.messenger.widget.CustomDialog
import java.lang.ref.WeakReference
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread

class StickerRecordActivity : BaseActivity<StickerRecordBindingBase, StickerViewModel>(),
    OnRefreshListener, OnLoadMoreListener {
  /**
   * Set from the "type" extra in onCreate, defaulting to 0; it picks the title, the loading path
   * and the request made in onRefresh.
   */
  private var recordType = 0

  private val adapter: MultiTypeAdapter = MultiTypeAdapter()
  /**
   * The adapter is given toList() copies of this list, so a change here shows only after
   * adapter.items is assigned again.
   */
  private val records = mutableListOf<StickerRecord>()

  override fun getLayoutId(): Int {
    return R.layout.activity_sticker_record
  }

  /**
   * Set by the long-click listener before the dialog opens; delete reads it at click time, so
   * while it is null delete just closes the dialog.
   */
  private var selectedRecord: StickerRecord? = null

  private val tipsDialog by lazy {
    val dialog = CustomDialog(
        this,
        AppConfig.pendingCount / 3,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        R.layout.dialog_chat_tips,
        R.style.CustomDialog
    )
    dialog.findViewById<TextView>(R.id.tv_dialog_chat_tips_cancel)?.setOnClickListener {
      dialog.dismiss()
    }
    dialog.findViewById<TextView>(R.id.tv_dialog_chat_tips_set_top)?.visibility = View.GONE
    dialog.findViewById<TextView>(R.id.tv_dialog_chat_tips_delete)?.setOnClickListener {
      selectedRecord?.let { record ->
        dialog.doAsync {
          /**
           * The pack is deleted off the UI thread. The row removal and adapter refresh
           * go back to the UI thread.
           */
          ChatDataHelper.instance.deleteStickerPack(record.id.toInt())
          uiThread {
            // Removes the first record equal to the one captured at click time, even if
            // selectedRecord has changed since.
            records.remove(record)
            adapter.items = records.toList()
            adapter.notifyDataSetChanged()
          }
        }
      }
      // Closes the dialog at once, without waiting for the background delete to finish.
      dialog.dismiss()
    }
    dialog
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    recordType = intent.getIntExtra("type", 0)
    binding?.setActivity(this)
    binding?.setViewModel(StickerViewModel(WeakReference(this), processorMain))
    viewModel = binding?.viewModel

    val recordAdapter = StickerRecordAdapter(viewModel!!)
    recordAdapter.setSelectable(false)
    // 点击贴纸跳转到详情页面
    recordAdapter.setOnItemClickListener(object : ItemAdapter.OnItemClickListener<StickerRecord> {
      override fun onItemClick(position: Int, item: StickerRecord) {
        // Rebuilds a Sticker from the record for the detail page; for a thumbnailFileName of "abc"
        // the thumbnail becomes "abc_thumb.png".
        val sticker = Sticker(
            item.id.toInt(),
            null,
            title = item.stickerName,
            price = item.buyPrice!!.toFloat(),
            thumbnail = item.thumbnailFileName + "_thumb.png"
        )
        startActivity<StickerDetailActivity>("sticker" to sticker)
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
      }
    })

    // 长按弹出删除对话框
    recordAdapter.setOnItemLongClickListener(object : ItemAdapter.OnItemLongClickListener<StickerRecord> {
      override fun onItemLongClick(position: Int, item: StickerRecord): Boolean? {
        selectedRecord = item
        tipsDialog.show()
        return true
      }
    })

    adapter.register(StickerRecord::class.java, recordAdapter)
    binding?.refreshLayout?.recyclerView?.adapter = adapter
    binding?.refreshLayout?.recyclerView?.layoutManager = LinearLayoutManager(this)
    // The empty view is inserted at index 0 of the refresh layout's parent and registered as the
    // recycler view's empty view.
    val empty = LayoutInflater.from(this).inflate(R.layout.empty_view, null)

    (binding?.refreshLayout?.swipeRefreshLayout?.parent as ViewGroup).addView(empty, 0)
    binding?.refreshLayout?.recyclerView?.setEmptyView(empty)

    viewModel?.sortType = recordType

    when (recordType) {
      0 -> {
        titleView.text = getString(R.string.own_sticker)
        // Type 0 is filled once from the view model, and refresh and load-more are both turned
        // off, so the listener below is never set for it.
        records += binding?.viewModel?.getStickerRecords()!!
        adapter.items = records.toList()
        adapter.notifyDataSetChanged()
        binding?.refreshLayout?.swipeRefreshLayout?.setLoadMoreEnabled(false)
        binding?.refreshLayout?.swipeRefreshLayout?.setRefreshEnabled(false)
      }
      1 -> titleView.text = getString(R.string.buy_record)
      2 -> {
        // Types 2 and 3 allow refresh but not load-more, so only type 1 pages through stateCode.
        binding?.refreshLayout?.swipeRefreshLayout?.setLoadMoreEnabled(false)
        titleView.text = getString(R.string.gift_record)
      }
      3 -> {
        binding?.refreshLayout?.swipeRefreshLayout?.setLoadMoreEnabled(false)
        titleView.text = getString(R.string.receive_record)
      }
    }
    if (recordType != 0) {
      binding?.refreshLayout?.swipeRefreshLayout?.setOnRefreshListener(this)
      binding?.refreshLayout?.swipeRefreshLayout?.setOnLoadMoreListener(this)
      binding?.refreshLayout?.swipeRefreshLayout?.isRefreshing = true

      viewModel?.setStickerRecordListener(object : MessageListener<List<StickerRecord>?> {
        override fun onMessagesReady(list: List<StickerRecord>?, code: Int) {
          runOnUiThread {
            // Both loading flags are cleared whatever the result, including a null list.
            binding?.refreshLayout?.swipeRefreshLayout?.isLoadingMore = false
            binding?.refreshLayout?.swipeRefreshLayout?.isRefreshing = false
            // Load-more results are appended to records, refresh results replace them, and the adapter gets a copy.
            if (list != null) {
              if (!permissionGranted) records.clear()
              // permissionGranted is true only for a load-more request; resetting it here makes
              // the next result count as a refresh unless onLoadMore runs again.
              permissionGranted = false
              records += list
              adapter.items = records.toList()
            } else if (permissionGranted) {
              // 加载更多失败时回退页码
              stateCode -= 1
            }
            adapter.notifyDataSetChanged()
          }
        }
      })
    }
  }

  override fun onLoadMore() {
    // Moves to the next page and flags the request as load-more before asking the view model, so
    // the listener appends the result.
    stateCode += 1
    permissionGranted = true
    viewModel?.requestStickerRecord(stateCode)
  }

  override fun onRefresh() {
    // Resets paging to page 1; types 2 and 3 use different requests from type 1, and type 0 makes
    // none.
    stateCode = 1
    permissionGranted = false
    when (recordType) {
      1 -> viewModel?.requestStickerRecord()
      2 -> viewModel?.requestHotStickers()
      3 -> viewModel?.requestNewStickers()
    }
  }
}
