/*
 * Shows a profile header, a three-column menu grid and a set of entry points, each of which opens
 * another activity with the same left-slide transition. initView wires everything in order: it
 * creates the ProfileViewModel, gives this fragment to the layout binding, fills the grid from the
 * view model's menu items, and registers a message listener that refreshes the nickname, level and
 * avatar. The public open methods take a View, so the bound layout can reach them through the
 * fragment. Every navigation path dereferences activity with !!, so these calls need the fragment
 * to be attached.
 */
package com.fenlerel.messenger.ui.fragment

import android.app.Activity
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.google.gson.Gson
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseFragment
import com.fenlerel.messenger.databinding.MoreBinding
import com.fenlerel.messenger.model.Common as CommonItem
import com.fenlerel.messenger.model.PreviewImage
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.ui.activity.AssociateActivity
import com.fenlerel.messenger.ui.activity.BuyCoinsOfflineActivity
import com.fenlerel.messenger.ui.activity.BuyCoinsOnlineActivity
import com.fenlerel.messenger.ui.activity.ConsumerFeedbackActivity
import com.fenlerel.messenger.ui.activity.HomePageActivity
import com.fenlerel.messenger.ui.activity.ICUEBonusActivity
import com.fenlerel.messenger.ui.activity.MyICUEActivity
import com.fenlerel.messenger.ui.activity.NewsActivity
import com.fenlerel.messenger.ui.activity.OfficialActivity
import com.fenlerel.messenger.ui.activity.PreviewPhotoActivity
import com.fenlerel.messenger.ui.activity.RecommendLinkActivity
import com.fenlerel.messenger.ui.activity.StickerStoreActivity
import com.fenlerel.messenger.ui.activity.TradRecordActivity
import com.fenlerel.messenger.ui.activity.WalletActivity
import com.fenlerel.messenger.ui.activity.WebActivity
import com.fenlerel.messenger.ui.activity.WelfareActivity
import com.fenlerel.messenger.ui.adapter.MoreAdapter
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.util.UiUtils
import com.fenlerel.messenger.viewmodel.ProfileViewModel
import me.drakeet.multitype.MultiTypeAdapter
import me.panpf.sketch.SketchImageView
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference

class MoreFragment : BaseFragment<MoreBinding, ProfileViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_more
    }

    override fun initData() {

    }

    override fun initView() {

        // Each initView builds a fresh view model that holds only a weak reference to the
        // activity. The viewModel field is then read back from the binding, so later code and the
        // layout share one instance.
        binding?.viewModel = ProfileViewModel(WeakReference(activity!!), socketManager)
        binding?.fragment = this
        viewModel = binding?.viewModel

        val adapter = MultiTypeAdapter()
        val userAdapter = MoreAdapter()
        // The menu item's type selects the screen: types 0 to 5 each open one activity, and any
        // other type matches no branch, so the tap does nothing.
        userAdapter.listener = MoreAdapter.OnMoreItemListener {
            when (it.type) {
                0 -> {
                    activity!!.startActivity<TradRecordActivity>()
                    activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
                1 -> {
                    activity!!.startActivity<ICUEBonusActivity>()
                    activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
                2 -> {
                    activity!!.startActivity<WalletActivity>()
                    activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
                3 -> {
                    activity!!.startActivity<ConsumerFeedbackActivity>()
                    activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
                4 -> {
                    //sticker
                    activity!!.startActivity<StickerStoreActivity>()
                    activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
                5 -> {
                    //資訊
                    activity!!.startActivity<NewsActivity>()
                    activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
            }
        }
        // MoreAdapter renders every Common item in the list and carries the click listener set
        // above.
        adapter.register(CommonItem::class.java, userAdapter)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = GridLayoutManager(activity, 3)
        // With nested scrolling off, the grid does not handle nested scroll events itself and
        // leaves scrolling to the enclosing container.
        binding?.recyclerView?.isNestedScrollingEnabled = false
        // The !! makes a missing view model or menu list throw here. notifyDataSetChanged then
        // redraws the grid from the assigned items.
        adapter.items = binding?.viewModel?.menuItems!!
        adapter.notifyDataSetChanged()

        // The listener is keyed by port, and ports other than the two below are ignored.
        viewModel?.setMessageListener { topic, port ->
            when (port) {
                10002 -> {
                    // The own contact's nickname and level are copied into the view model only
                    // when the topic is non-null and equal to "ok". Any other topic leaves them
                    // unchanged.
                    if (topic != null && topic == "ok") {
                        val mine = ChatDataHelper.selfContact
                        viewModel?.name3?.set(mine.nickname)
                        viewModel?.level2?.set(mine.level)
                    }
                }
                10006 -> {
                    // The avatar update is posted to the UI thread. If the fragment is detached,
                    // activity is null and the update is skipped.
                    activity?.runOnUiThread {
                        viewModel?.avatar3?.set(AppHelper.getAvatarUrl(AppConfig2.lastLoginResult))
                    }
                }
            }
        }

        // AppHelper decides the visibility of the account text from the stored pin code.
        AppHelper.applyAccountVisibility(AppConfig2.pinCode, binding?.accountTextView)
    }

    /**
     * Builds a single-entry preview list for the user's own avatar, using the origin and thumbnail
     * URLs from the last login result. It serializes the list with Gson and opens
     * PreviewPhotoActivity with the tapped view as the shared element. The view must be a
     * SketchImageView and its context an Activity, or the casts throw.
     */
    fun openPreviewPhoto(v: View) {
        val previewImages = java.util.ArrayList<PreviewImage>()
        previewImages.add(PreviewImage(Security.Encryptor.encryptAccount(
            AppConfig2.lastLoginResult),
            AppHelper.getAvatarOriginUrl(AppConfig2.lastLoginResult),
            2,
            (v as SketchImageView).optionsKey,
            AppHelper.getAvatarUrl(AppConfig2.lastLoginResult)))
        UiUtils.startActivityWithSharedElement(v.getContext() as Activity,
            v,
            PreviewPhotoActivity::class.java,
            Gson().toJson(previewImages),
            AppHelper.getAvatarOriginUrl(AppConfig2.lastLoginResult))
    }

    fun openHomePage(v: View) {
        val mine = ChatDataHelper.selfContact
        // The socket manager's port is passed as the account id string, together with the own
        // contact.
        activity!!.startActivity<HomePageActivity>("accountId" to socketManager.port.toString(), "contact" to mine)
        activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun openMyICUE(v: View) {
        activity!!.startActivity<MyICUEActivity>()
        activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun openBuyCoinsOffline(v: View) {
        activity!!.startActivity<BuyCoinsOfflineActivity>()
        activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun openBuyCoinsOnline(v: View) {
        activity!!.startActivity<BuyCoinsOnlineActivity>()
        activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun openWelfare(v: View) {
        activity!!.startActivity<WelfareActivity>()
        activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun openRecommendLink(v: View) {
        activity!!.startActivity<RecommendLinkActivity>()
        activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun openOfficial(v: View) {
        activity!!.startActivity<OfficialActivity>()
        activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun openAssociate(v: View) {
        activity!!.startActivity<AssociateActivity>()
        activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun openWebsite(v: View) {
        // The system language tag is matched by substring, with zh checked before vi. For example,
        // "zh-TW" gives the zh-tw page, "vi-VN" gives the vi-vn page, and anything else, such as
        // "ja-JP", falls back to en-us.
        val url: String = if (AppHelper.getSystemLanguageTag(activity!!).contains("zh")) {
            "http://chat-app.example/home/seenew?lang=zh-tw"
        } else if (AppHelper.getSystemLanguageTag(activity!!).contains("vi")) {
            "http://chat-app.example/home/seenew?lang=vi-vn"
        } else {
            "http://chat-app.example/home/seenew?lang=en-us"
        }

        // The chosen address reaches WebActivity under the "url" extra.
        activity!!.startActivity<WebActivity>("url" to url)
        activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
