package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.ObservableField
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.model.Common as CommonItem
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.ChatDataHelper
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import java.lang.ref.WeakReference

/**
 * The own profile shown on the main screen's tabs (nickname, level, avatar) and the menu of the
 * more tab.
 */
class ProfileViewModel(
    val weakReference: WeakReference<Context>,
    private val processorMain: SocketManager
) : BaseViewModel() {

    val name3 = ObservableField<String>()
    val level2 = ObservableField<Int>()
    val avatar3 = ObservableField<String>()
    private var messageListener: ((String?, Int) -> Unit)? = null

    /**
     * The more tab's grid; the type picks the screen opened: 0 trade record, 1 bonus, 2 wallet, 3
     * consumer feedback, 4 sticker store, 5 news.
     */
    val menuItems: List<CommonItem> by lazy {
        listOf(
            CommonItem(0, 1, weakReference.get()?.getString(R.string.transaction_record)),
            CommonItem(1, 1, weakReference.get()?.getString(R.string.icue_bonus)),
            CommonItem(2, 1, weakReference.get()?.getString(R.string.icue_wallet)),
            CommonItem(3, 1, weakReference.get()?.getString(R.string.consumer_feedback)),
            CommonItem(4, 1, weakReference.get()?.getString(R.string.sticker_store)),
            CommonItem(5, 1, weakReference.get()?.getString(R.string.news_message))
        )
    }

    init {
        EventDispatcher.addDataObserver(this)
        initialize()
    }

    /**
     * Reads the own contact row of the logged-in account into the profile fields.
     */
    fun initialize() {
        val mine = ChatDataHelper.getSelfContact()
        name3.set(mine.nickname)
        level2.set(mine.level)
        avatar3.set(AppHelper.getAvatarUrl(AppConfig2.lastLoginResult))
    }

    /**
     * The listener gets the profile events: 10002 when the own contact changed, 10006 when the
     * avatar changed.
     */
    fun setMessageListener(listener: (String?, Int) -> Unit) {
        messageListener = listener
    }

    override fun onObjectData(type: Int, data: Any?) {
        when (type) {
            10002, 10006 -> messageListener?.invoke(data?.toString(), type)
        }
    }

    override fun onRecordData(type: Int, data: RecordStreamDataBean) {
    }

    override fun onOtherData(type: Int, data: Any?) {
    }
}
