package com.fenlerel.messenger.base

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.module.listener.StreamListener
import com.lorvolio.manager.SocketManager

/**
 * Base of the pages inside a pager (the contact tabs, the sticker store tabs): initData() sets up
 * the view and its view model once the view exists, loadData() runs each time the page is shown.
 */
abstract class BaseChildFragment<B : ViewDataBinding, VM> : Fragment() {

    @JvmField
    var binding: B? = null

    @JvmField
    var viewModel: VM? = null
    fun setViewModel(viewModel: VM?) { this.viewModel = viewModel }

    /** The socket facade the view models are given. */
    val socketManager: SocketManager by lazy { SocketManager.getInstance().init(activity!!.applicationContext) }
    val socketClient: SocketManager get() = socketManager

    /**
     * Paging of a list page: the page last asked for (the first page is 1) and whether a load-more
     * request is waiting for its reply, so that a failed page can be stepped back.
     */
    var page = 1
    private var loadingMore = false
    fun removeZeroData(loadingMore: Boolean) { this.loadingMore = loadingMore }
    fun hasPage() = loadingMore

    private var prepared = false

    protected abstract fun getLayoutId(): Int

    protected open fun initData() {}

    protected open fun loadData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
        prepared = true
        if (userVisibleHint) loadData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && prepared) loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        prepared = false
    }

    /** The page's view model gets no more EventDispatcher events once the page is gone. */
    override fun onDestroy() {
        (viewModel as? StreamListener)?.let { EventDispatcher.removeDataObserver(it) }
        super.onDestroy()
    }
}
