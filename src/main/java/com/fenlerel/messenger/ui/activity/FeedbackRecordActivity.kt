/*
 * Shows a paged feedback conversation in a RecyclerView and sends new feedback. Pull-to-refresh
 * calls onRefresh, which bumps pageNo and asks FeedbackViewModel for that page. The listener
 * registered in onCreate merges each result into feedbackList, removes duplicates, sorts newest
 * first and notifies the adapter. pageNo and isLastPage are shared by onRefresh and that listener,
 * so a page that comes back null can be asked for again. onClickSend posts encrypted text off the
 * main thread, and on success puts a local entry at the top and stores it through the view model.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.FeedbackRecordBinding
import com.fenlerel.messenger.model.FeedbackBean
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.ui.adapter.FeedbackMineAdapter
import com.fenlerel.messenger.ui.adapter.FeedbackOtherAdapter
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.HttpHelper
import com.fenlerel.messenger.viewmodel.FeedbackViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import android.support.v7.widget.LinearLayoutManager
import com.fenlerel.messenger.widget.SpeedyLinearLayoutManager
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FeedbackRecordActivity : BaseActivity<FeedbackRecordBinding, FeedbackViewModel>(), OnRefreshListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback_record
    }

    /**
     * Reassigned on every page merge, so the adapter has to be handed the new list through
     * setItems each time.
     */
    private var feedbackList = mutableListOf<FeedbackBean>()
    private val adapter = MultiTypeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding?.activity = this
        // The view model gets only a WeakReference to the activity, so it does not keep the
        // activity reachable on its own.
        binding?.viewModel = FeedbackViewModel(WeakReference(this@FeedbackRecordActivity), processorMain)
        mViewModel = binding?.viewModel

        titleView.setText(R.string.feedback_record)

        // Both binders serve FeedbackBean, and ViewTypeSelector picks one for each item from its
        // action.
        adapter.register(FeedbackBean::class.java)
            .to(FeedbackMineAdapter(), FeedbackOtherAdapter())
            .withClassLinker(ViewTypeSelector)
        adapter.apply { this.setItems(feedbackList) ; notifyDataSetChanged() }
        binding?.refreshLayoutBinding?.recyclerView?.adapter = adapter
        binding?.refreshLayoutBinding?.recyclerView?.layoutManager = SpeedyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        binding?.refreshLayoutBinding?.recyclerView?.setHasFixedSize(true)
        // Remove blinks
        binding?.refreshLayoutBinding?.recyclerView?.itemAnimator?.run {
            this.changeDuration = 0
        }
        binding?.refreshLayoutBinding?.swipeRefreshLayout?.setOnRefreshListener(this)
        binding?.refreshLayoutBinding?.swipeRefreshLayout?.setLoadMoreEnabled(false)

        mViewModel?.setListener(object : MessageListener<List<FeedbackBean>?> {
            override fun onMessagesReady(messages: List<FeedbackBean>?, conversationId: Int) {
                runOnUiThread {
                    binding?.refreshLayoutBinding?.swipeRefreshLayout?.isRefreshing = false
                    if (messages != null) {
                        // A non-null result clears the flag that onRefresh set, so pageNo keeps
                        // its advanced value.
                        isLastPage = false
                        // For example, 10 items plus 5 fetched gives a range starting at 10 with a
                        // count of 5.
                        val oldSize = feedbackList.size
                        feedbackList.addAll(messages)
                        // distinct drops beans that are equal under FeedbackBean's equals, such as
                        // repeats from overlapping pages. The result is a new list, which is why
                        // setItems follows.
                        feedbackList = feedbackList.distinct().sortedWith( DatetimeComparator() ).toMutableList()
                        adapter.setItems(feedbackList)
                        adapter.notifyItemRangeInserted(oldSize, feedbackList.size - oldSize)
                        binding?.refreshLayoutBinding?.recyclerView?.scrollToPosition(oldSize)
                    } else if (isLastPage)
                        --pageNo
                }
            }
        })

        // Starts at 0 because onRefresh increments before it sends a request, so the first request
        // is for page 1.
        pageNo = 0
        binding?.refreshLayoutBinding?.swipeRefreshLayout?.isRefreshing = true
    }

    fun onClickSend(v: View) {
        loadView2.showDialog()
        doAsync {
            // The payload is the space-separated device fields from onLoginStart, one more space,
            // then the encoded message text.
            val info = "${onLoginStart()} ${AppHelper.encodeSpecialChars(mViewModel?.sendTextContent?.get()!!)}"
            val info2 = Security.encrypt(info, "YOUR_KEY")
            val jsonString = HttpHelper.postData(info2, "http://203.0.113.10:7001/misapi/v1/feedback")
            uiThread {
                loadView2.dismissDialog()
                // A blank response body counts as a failed send.
                if (jsonString.isBlank())
                    Toast.makeText(this@FeedbackRecordActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                else {
                    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val result = formatter.format(Date(System.currentTimeMillis()))
                    // The action "post" makes ViewTypeSelector show this entry through
                    // FeedbackMineAdapter, and the text is stored wrapped in CDATA.
                    val feedbackBean = FeedbackBean(null, "post", null, null, null, null, null, null, null, result, "<![CDATA[${mViewModel?.sendTextContent?.get()}]]>")
                    // Index 0 matches the newest-first order that DatetimeComparator gives the
                    // list.
                    feedbackList.add(0, feedbackBean)
                    adapter.notifyItemInserted(0)
                    binding?.refreshLayoutBinding?.recyclerView?.scrollToPosition(0)
                    doAsync {
                        mViewModel?.saveMessage(mViewModel?.sendTextContent?.get()!!, result)
                        // Cleared only after saveMessage has run, because saveMessage reads the
                        // same field.
                        uiThread { mViewModel?.sendTextContent?.set(null) }
                    }
                }
            }
        }
    }

    /**
     * Builds four encoded fields separated by single spaces: the last error message, the app
     * version name, the device model and the Android release. A null package info or version name
     * throws.
     */
    private fun onLoginStart(): String {
        val buffer = StringBuilder()
        buffer.apply {
            append(AppHelper.encodeSpecialChars(AppConfig2.lastErrorMessage)).append(" ")
            append(AppHelper.encodeSpecialChars(AppHelper.getPackageInfo(this@FeedbackRecordActivity)?.versionName!!)).append(" ")
            append(AppHelper.encodeSpecialChars(Build.MODEL)).append(" ")
            append(AppHelper.encodeSpecialChars("Android ${Build.VERSION.RELEASE}"))
        }
        return buffer.toString()
    }

    override fun onRefresh() {
        ++pageNo
        isLastPage = true
        mViewModel?.sendRequest(pageNo)
    }

    override fun finish() {
        doAsync {
            // Runs on a background thread, and finishing goes on without waiting for it.
            mViewModel?.markConversationRead()
        }
        super.finish()
    }
}
