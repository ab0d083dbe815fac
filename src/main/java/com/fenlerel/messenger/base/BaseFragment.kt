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
 * Base of the pages of the main screen: inflates getLayoutId() through data binding, calls
 * initView() once the view exists and initData() each time the page is shown.
 */
abstract class BaseFragment<B : ViewDataBinding, VM> : Fragment() {

    @JvmField
    var binding: B? = null

    @JvmField
    var viewModel: VM? = null

    /** The socket facade the view models are given. */
    val socketManager: SocketManager by lazy { SocketManager.getInstance().init(activity!!.applicationContext) }
    val socketClient: SocketManager get() = socketManager

    private var prepared = false

    protected abstract fun getLayoutId(): Int

    protected open fun initView() {}

    protected open fun initData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        prepared = true
        if (userVisibleHint) initData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && prepared) initData()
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
