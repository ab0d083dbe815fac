package com.fenlerel.messenger.base

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.fenlerel.messenger.R
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.module.listener.StreamListener
import com.fenlerel.messenger.widget.LoadDialog
import com.lorvolio.manager.SocketManager

/**
 * Base of the screens: inflates getLayoutId() through data binding, takes the toolbar of the
 * layout (include_toolbar) as action bar, and puts the screen on ActivityStack.
 * Subclasses assign their view model to viewModel after creating it on the binding.
 */
abstract class BaseActivity<B : ViewDataBinding, VM> : AppCompatActivity() {

    @JvmField
    var binding: B? = null
    val mBinding: B? get() = binding
    fun getBinding(): B? = binding

    @JvmField
    var viewModel: VM? = null
    var mViewModel: VM?
        get() = viewModel
        set(value) { viewModel = value }
    fun setViewModel(viewModel: VM?) { this.viewModel = viewModel }

    /** Looked up on first use; a layout without include_toolbar has neither view. */
    val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.toolbar)!! }
    val titleView: TextView by lazy { findViewById<TextView>(R.id.tv_toolbar_title)!! }
    val titleTextView: TextView get() = titleView
    val title_chat: TextView get() = titleView

    /** The socket facade every view model is given; init hands back the shared instance. */
    val processorMain: SocketManager by lazy { SocketManager.getInstance().init(applicationContext) }
    val processor: SocketManager get() = processorMain
    val socketManager: SocketManager get() = processorMain
    val client: SocketManager get() = processorMain
    fun processorMain(): SocketManager = processorMain
    fun getViewModelProcessor(): SocketManager = processorMain

    /** The loading dialog shown while a request runs; one per screen. */
    val loadView2: LoadDialog by lazy { LoadDialog(this) }
    val loadView: LoadDialog get() = loadView2
    val loadDialog: LoadDialog get() = loadView2
    val loadDialog2: LoadDialog get() = loadView2

    /**
     * Paging of the list screens: the page last asked for (the first page is 1) and whether a
     * load-more request is waiting for its reply, so that a failed page can be stepped back.
     */
    var stateCode = 1
    @JvmField
    var isPermissionGranted = false
    @JvmField
    var loadingMore = false
    var pageCode by this::stateCode
    var pageNum by this::stateCode
    var currentPage by this::stateCode
    var pageNo by this::stateCode
    var loadStart by this::stateCode
    var page by this::stateCode
    var permissionGranted by this::isPermissionGranted
    var isLoadingMore by this::isPermissionGranted
    var isLastPage by this::isPermissionGranted
    var isLoadMore by this::isPermissionGranted
    fun canLoadMore() = loadingMore

    protected abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.pushActivity(this)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            it.setNavigationOnClickListener { onBackPressed() }
        }
    }

    /** The screen's view model gets no more EventDispatcher events once the screen is gone. */
    override fun onDestroy() {
        (viewModel as? StreamListener)?.let { EventDispatcher.removeDataObserver(it) }
        super.onDestroy()
    }
}
