/*
 * Runs one voice call from its start to its end. onCreate copies the peer, message id and mode
 * from the intent extras into a new CallViewModel marked "voicecall", starts the call, and starts
 * the RTC session on a background thread. Events from the view model's callback are handled on the
 * UI thread. They either start the duration chronometer or save its text and finish the activity.
 * The stream and status callbacks do nothing here.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.CallVideoRootBinding
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.webrtc.WebRtcCallManager
import com.fenlerel.messenger.util.DeviceHelper
import com.fenlerel.messenger.util.PreferenceStore
import com.fenlerel.messenger.viewmodel.CallViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import java.lang.ref.WeakReference
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.webrtc.MediaStream

class CallVoiceActivity : BaseActivity<CallVideoRootBinding, CallViewModel>(),
        WebRtcCallManager.CallListener {
    override fun getLayoutId(): Int = R.layout.activity_call_voice
    /**
     * There is no video, so no stream reaches a renderer.
     */
    override fun onLocalStream(stream: MediaStream?) {
    }

    override fun onRemoteStream(mediaStream: MediaStream){
    }

    override fun onStatusChanged(newStatus: String) {
    }


    /**
     * Holds this activity's view model. Other classes can read it, but only this class sets it,
     * and onDestroy clears it.
     */
    var viewModel4: CallViewModel? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras, or a missing "chatId", "msgID" or "mode", make a !! throw.
        val bundle = this.intent.extras!!

        binding?.viewModel = CallViewModel(WeakReference(this))
        viewModel4 = binding?.viewModel
        val peerNumber = bundle.getString("chatId")!! //消息对话
        val msgID = bundle.getString("msgID")!!
        val callType = bundle.getString("mode")!!
        viewModel4?.msgId = msgID
        viewModel4?.peerNumber = peerNumber  //对方号码
        viewModel4?.callType = callType
        viewModel4?.callMode = "voicecall"  //通话模式
        viewModel4?.startCall()
        // The session starts on an Anko background thread, because this layout has no GL view
        // whose ready callback could start it. Inside doAsync, `this` is the async context, so the
        // activity is named explicitly.
        doAsync {
        viewModel4?.startRtcSession(windowManager,this@CallVoiceActivity)
    }
        viewModel4?.callback = object : MessageListener<String?> {
            override fun onMessagesReady(t: String?, errorCode: Int) {
                this@CallVoiceActivity.runOnUiThread {

                    when (errorCode) {
                        2314 -> {
                            t?.run {
                                // The fifth space-separated token picks the branch. A text with
                                // fewer than five tokens makes this index throw, and other tokens
                                // leave the call running.
                                val type = t.split (" ")[4]
                                when (type){
                                    //對方取消或掛斷
                                    "udpdatacancel","udpdatastop" -> {
                                        // Stopping first fixes the shown duration. That value is
                                        // logged and then saved as the call message's content.
                                        binding?.firstInclude?.durationChronometer?.stop()
                                        if ("${binding?.firstInclude?.durationChronometer?.text}".isNotEmpty()){
                                            val recallTime: String = binding?.firstInclude?.durationChronometer?.text.toString()

                                            Logger.log(AppConfig2.hostTag, "对方挂断 : " + recallTime)
                                            viewModel4?.updateMessageContent(recallTime)
                                        }

                                        ActivityStack.finishActivity(this@CallVoiceActivity)
                                    }else -> ""
                                }
                            }
                        }

                        2301 -> {
                            if (t != null) {
                                // Only a fourth token of "offline" ends the call; other values are
                                // ignored.
                                val type = t.split (" ")[3]
                                when (type){
                                    //空號
                                    "offline" -> {
                                        toast(R.string.not_online)
                                        ActivityStack.finishActivity(this@CallVoiceActivity)
                                    }
                                }
                            } else {
                                // A null text counts as an unanswered call: a toast, then the
                                // activity finishes.
                                toast(R.string.call_not_answered)
                                ActivityStack.finishActivity(this@CallVoiceActivity)    //异常未应答
                            }
                        }

                        2020 -> {
                            // Setting base to the current elapsed realtime makes the chronometer
                            // count from 00:00 when this event arrives.
                            binding?.firstInclude?.durationChronometer?.base =  SystemClock.elapsedRealtime() //设置开始计时时间
                            binding?.firstInclude?.durationChronometer?.start()//启动计时器
                        }
                    }


                }
            }
        }

    }

    /**
     * This is not the lifecycle onStop(), since it takes a View. It stores the chronometer text as
     * the call time, hangs up, and finishes.
     */
    fun onStop(view: View) {
        if ("${binding?.firstInclude?.durationChronometer?.text}".isNotEmpty()) {
            viewModel4?.callState?.callTime?.set("${binding?.firstInclude?.durationChronometer?.text}")
        }
        viewModel4?.hangUp()
        ActivityStack.finishActivity(this)
    }

    /**
     * Cancels the call and finishes without recording any duration.
     */
    fun onCancel(view: View){
        viewModel4?.cancelCall()
        ActivityStack.finishActivity(this)
    }



    override fun onDestroy() {
        super.onDestroy()
        val deviceHelper = DeviceHelper
        // The screen wake lock is released using the activity itself as context.
        deviceHelper.releaseScreenWakeLock(this)
        // The "call_state" preference is cleared, the callback detached and the view model taken
        // off EventDispatcher, so no later message reaches this activity or this ended call.
        PreferenceStore.putPreference(this, "call_state", "")
        viewModel4?.callback = null
        viewModel4?.unregisterFromService()
        viewModel4 = null
    }
}
