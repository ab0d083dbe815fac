/*
 * Shows R.layout.fragment_community and exposes itself to that layout through the binding. Four
 * View-taking click handlers each hand the host activity and one activity class to a.b, two of
 * them with an extra keyed pair. Each then applies the push-left enter and exit animations. The
 * fragment keeps no state, and initView does nothing.
 */
package com.fenlerel.messenger.ui.fragment

import android.view.View
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseFragment
import com.fenlerel.messenger.databinding.CommunityBindingBase
import com.fenlerel.messenger.ui.activity.CreateGroupActivity
import com.fenlerel.messenger.ui.activity.QRCodeActivity
import com.fenlerel.messenger.ui.activity.ShakeActivity
import com.fenlerel.messenger.ui.activity.TimelineActivity
import com.fenlerel.messenger.viewmodel.ProfileViewModel
import org.jetbrains.anko.a.a

class CommunityFragment : BaseFragment<CommunityBindingBase, ProfileViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_community
    }

    override fun initView() {
    }

    override fun initData() {
        // binding is nullable, so if it was never inflated the layout gets no fragment reference,
        // and none of the handlers below can be reached through it.
        binding?.fragment = this
    }

    /**
     * The View argument is unused; it is kept so the method has the single-View signature of a
     * click handler.
     */
    fun onClickTimeline(@Suppress("UNUSED_PARAMETER") v: View) {
        // activity!! throws if a click arrives while the fragment is detached.
        a.b(activity!!, TimelineActivity::class.java, arrayOf("type" to 2174))
        // The animation is applied only after the call above, and it uses the same pair in all
        // four handlers.
        activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun onClickCreateGroup(@Suppress("UNUSED_PARAMETER") v: View) {
        // Unlike the timeline and QR handlers, this call and the shake one pass an empty array
        // rather than a keyed pair.
        a.b(activity!!, CreateGroupActivity::class.java, emptyArray())
        activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun onClickShake(@Suppress("UNUSED_PARAMETER") v: View) {
        a.b(activity!!, ShakeActivity::class.java, emptyArray())
        activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun onClickQRCode(@Suppress("UNUSED_PARAMETER") v: View) {
        a.b(activity!!, QRCodeActivity::class.java, arrayOf("tag" to 2078))
        activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
