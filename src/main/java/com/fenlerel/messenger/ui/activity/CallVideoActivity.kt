/*
 * Runs one video call from its start to its end. onCreate copies the peer, message id and mode
 * from the intent extras into a new CallViewModel, starts the call, and lets the GL view's ready
 * callback start the RTC session. Events from the view model come back as a text and a code. They
 * are handled on the UI thread and either start the on-screen timer or save its text and finish
 * the activity. onLocalStream and onRemoteStream attach each stream's first video track to a
 * renderer, and onDestroy detaches the callback and removes both renderers.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.CallVideoActivityBinding
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.webrtc.WebRtcCallManager
import com.fenlerel.messenger.util.DeviceHelper
import com.fenlerel.messenger.util.PreferenceStore
import com.fenlerel.messenger.viewmodel.CallViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import java.lang.ref.WeakReference
import org.jetbrains.anko.toast
import org.webrtc.MediaStream
import org.webrtc.RendererCommon
import org.webrtc.VideoRenderer
import org.webrtc.VideoRendererGui

class CallVideoActivity : BaseActivity<CallVideoActivityBinding, CallViewModel>(),
        WebRtcCallManager.CallListener {
    private var localRenderer: VideoRenderer.Callbacks? = null
    private var remoteRenderer: VideoRenderer.Callbacks? = null
    /**
     * Positions and sizes given to VideoRendererGui are percentages of the GL view from 0 to 100.
     * With these corners at 0 and the sizes below at 100, both renderers start out filling the
     * whole view.
     */
    private var remoteX = 0
    private var remoteY = 0
    private var localX = 0
    private var localY = 0
    override fun getLayoutId(): Int = R.layout.activity_call_video

    private var callStatus = ""//呼叫状态

    // Local preview screen position before call is connected.
    private var scalingType: RendererCommon.ScalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL
    private var remoteWidth = 100;private var remoteHeight = 100
    private var localWidth = 100;private var localHeight = 100
    // Local preview screen position after call is connected.
    private var pipX = 73;private var pipY = 2
    /**
     * With x 73 and width 25, the preview spans 73 % to 98 % of the width and 2 % to 27 % of the
     * height, so it sits near the top-right corner.
     */
    private var pipWidth = 25;private var pipHeight = 25

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras must exist and carry "chatId", "msgID" and "mode"; each !! throws if one is
        // missing.
        val bundle = this.intent.extras!!

        binding?.viewModel = CallViewModel(WeakReference(this))
        viewModel = binding?.viewModel
        val peerNumber = bundle.getString("chatId")!! //消息对话
        val msgID = bundle.getString("msgID")!!
        val callType = bundle.getString("mode")!!
        viewModel?.msgId = msgID
        viewModel?.peerNumber = peerNumber  //对方号码
        viewModel?.callType = callType
        viewModel?.callMode = "videocall"  //通话模式
        viewModel?.startCall()

        binding?.glView?.setPreserveEGLContextOnPause(true)
        binding?.glView?.setKeepScreenOn(true)
        // The block runs once the GL surface is ready, so the RTC session starts only after
        // rendering can begin. Inside it, `this` is the activity.
        VideoRendererGui.setView(binding!!.glView) {
            binding?.viewModel?.startRtcSession(windowManager, this)
        }
        // Create video renderers.
        remoteRenderer = VideoRendererGui.create(remoteX, remoteY, remoteWidth, remoteHeight, scalingType, false)
        localRenderer = VideoRendererGui.create(localX, localY, localWidth, localHeight, scalingType, true)

        println(" CallVideoActivity ")
        viewModel?.callback = object : MessageListener<String?> {
            override fun onMessagesReady(t: String?, errorCode: Int) {

                // Views, toasts and finishing are all done on the UI thread, whatever thread
                // delivers the event.
                this@CallVideoActivity.runOnUiThread {
                    when (errorCode) {
                        2314 -> {
                            t?.run {
                                // The text is split on single spaces and its fifth token picks the
                                // branch. A text with fewer than five tokens makes this index
                                // throw, and any other token leaves the call running.
                                val type = t.split (" ")[4]
                                when (type){
                                    //對方取消或掛斷
                                    "udpdatacancel","udpdatastop" -> {
                                        // The timer is stopped first, so the saved text is the
                                        // final duration, e.g. "01:05" after 65 seconds. That text
                                        // becomes the call message's content before the activity
                                        // finishes.
                                        binding?.dialingLayout?.timer?.stop()
                                        if ("${binding?.dialingLayout?.timer?.text}".isNotEmpty()) {
                                            viewModel?.updateMessageContent("${binding?.dialingLayout?.timer?.text}")
                                        }
                                        ActivityStack.finishActivity(this@CallVideoActivity)
                                    }else -> ""
                                }
                            }
                        }

                        2301 -> {
                            if (t != null) {
                                // Only a fourth token of "offline" ends the call here; any other
                                // value is ignored.
                                val type = t.split (" ")[3]
                                when (type){
                                    //空號
                                    "offline" -> {
                                        toast(R.string.not_online)
                                        ActivityStack.finishActivity(this@CallVideoActivity)
                                    }
                                }
                            } else {
                                // A null text counts as an unanswered call.
                                toast(R.string.call_not_answered)
                                ActivityStack.finishActivity(this@CallVideoActivity)    //异常未应答
                            }
                        }

                        2020 -> {
                            // Setting base to the current elapsed realtime makes the timer count
                            // from 00:00 at this moment.
                            binding?.dialingLayout?.timer?.base =  SystemClock.elapsedRealtime() //设置开始计时时间
                            binding?.dialingLayout?.timer?.start()//启动计时器
                        }
                    }

                }
            }
        }
    }

    /**
     * This is not the lifecycle onStop(), since it takes a View. It stores the timer text as the
     * call time in the view model's call state, then hangs up and finishes.
     */
    fun onStop(view: View) {

        if ("${binding?.dialingLayout?.timer?.text}".isNotEmpty()) {
            viewModel?.callState?.callTime?.set("${binding?.dialingLayout?.timer?.text}")
        }
        viewModel?.hangUp()
        ActivityStack.finishActivity(this)
    }

    fun onCancel(view: View){
        viewModel?.cancelCall()
        ActivityStack.finishActivity(this)
    }

    /**
     * Only the RTC session ends; the activity stays open and the renderers stay registered.
     */
    fun onSwitch(view: View) {

            viewModel?.endRtcSession()

    }

    override fun onDestroy() {
        super.onDestroy()
        val deviceHelper = DeviceHelper
        deviceHelper.releaseScreenWakeLock(applicationContext)
        PreferenceStore.putPreference(applicationContext, "call_state", "")
        // Dropping the callback keeps later view-model events from reaching this destroyed
        // activity.
        viewModel?.callback = null
        viewModel = null
        VideoRendererGui.remove(remoteRenderer)
        VideoRendererGui.remove(localRenderer)
    }

    override fun onLocalStream(stream: MediaStream?) {
        // A null local stream is ignored. Otherwise the stream needs at least one video track,
        // since only index 0 is read.
        if (stream!= null ){
            Logger.log(AppConfig2.hostTag,"------------onLocalStream------------")
            stream.videoTracks[0].addRenderer(VideoRenderer(localRenderer))
            // The preview keeps its full-view position until onRemoteStream shrinks it.
            VideoRendererGui.update(localRenderer, localX, localY, localWidth, localHeight, scalingType, false)
        }
    }

    override fun onRemoteStream(mediaStream: MediaStream){
        mediaStream.videoTracks[0].addRenderer(VideoRenderer(remoteRenderer))
        VideoRendererGui.update(remoteRenderer, remoteX, remoteY, remoteWidth, remoteHeight, scalingType, false)
        // The remote video now fills the view, and the local preview moves to the
        // picture-in-picture corner.
        VideoRendererGui.update(localRenderer, pipX, pipY, pipWidth, pipHeight, scalingType, false)
    }

    override fun onStatusChanged(newStatus: String) {
    }
}
