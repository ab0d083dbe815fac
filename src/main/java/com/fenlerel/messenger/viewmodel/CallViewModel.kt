/*
 * Drives one voice or video call. startCall loads the call's stored message row, arms a 60-second
 * no-answer timeout and starts a ringtone or ringback loop; startRtcSession then opens the WebRTC
 * session and, on the caller's side, sends the request over command 2301. Peer signals arrive in
 * onCommandResult, where cancel, stop and offline all end in releaseCall; hangUp, cancelCall and
 * the caller timeout send their own 2301 command first. Most ending paths write an outcome code
 * into the message's msgContent before releasing, and the shared accepted flag decides whether the
 * timeouts fire and whether the ring player still needs stopping.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.graphics.Point
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.WindowManager

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.db.dao.ContactDao
import com.fenlerel.messenger.db.dao.MessageDao
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.model.CallRecord
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.MessengerCommands
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.module.webrtc.PeerCallback
import com.fenlerel.messenger.module.webrtc.WebRtcCallManager
import com.fenlerel.messenger.ui.activity.CallVideoActivity
import com.fenlerel.messenger.ui.activity.CallVoiceActivity
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.CallAudioManager
import com.fenlerel.messenger.util.PreferenceStore
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager as LorvoLioProcessorMain

import java.io.IOException
import java.lang.ref.WeakReference

/**
 * Registers with EventDispatcher on construction and, as PeerCallback, receives reconnect and
 * release from the session; the Context is held weakly, so each ctx!! throws once it has been
 * collected.
 */
class CallViewModel(val weakReference: WeakReference<Context>) : BaseViewModel(),
    PeerCallback {

    /**
     * Receives (content, commandId): null with 2301 on timeout or command failure, null with 2020
     * on session release, and the raw data string of every command result.
     */
    var callback: MessageListener<in String?>? = null

    private val handler = Handler()
    val callState = CallRecord()
    private val ctx get() = weakReference.get()
    /**
     * Built on first use, so ctx must still be non-null when the first command is sent.
     */
    private val commandHandler by lazy { MessengerCommands(LorvoLioProcessorMain.getInstance(), ctx!!) }

    /**
     * startCall replaces this with the query result, which can be null, and updateMessageContent
     * then does nothing.
     */
    private var message: MessageDto? = MessageDto()

    private var rtcSession: WebRtcCallManager? = null
    private var ringPlayer: MediaPlayer? = null
    /**
     * Set by acceptCall or release; once true, the 60-second timeouts do nothing and releaseCall
     * leaves the ring player alone.
     */
    private var accepted = false

    private var speakerOn = false

    var peerNumber = ""
    var msgId = ""
    var callType = ""
    var callMode = ""

    init {
        EventDispatcher.addDataObserver(this)
    }

    fun startCall() {

        // The contact id is looked up in its encrypted form, so the raw peer number would not
        // match.
        val contact = ContactDao().queryById(Security.Encryptor.encrypt(peerNumber))
        callState.chatId.set(peerNumber)
        callState.nickname.set(contact?.nickname)
        // Holds the peer number while the call runs; releaseCall resets it to "".
        PreferenceStore.putPreference(ctx!!, "call_state", peerNumber)
        val messageDao = MessageDao()

        try {

            // Video calls are stored as msgType 13 and every other mode as 12; if the query
            // throws, message keeps its previous value.
            val myMSg = if (callMode == "videocall") {
                messageDao.queryBuilder()?.where()?.eq("msgId", msgId)?.and()
                    ?.eq("msgType", 13)?.queryForFirst()
            } else {
                messageDao.queryBuilder()?.where()?.eq("msgId", msgId)?.and()
                    ?.eq("msgType", 12)?.queryForFirst()
            }
            message = myMSg
            Logger.log(AppConfig2.hostTag, "messageDto : $message")

        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (callType == AppConfig2.passiveTag) {
            // After 60000 ms without acceptance, the receiving side notifies the callback and
            // releases, without sending a cancel command or changing msgContent.
            handler.postDelayed({
                if (!accepted) {
                    callback?.onMessagesReady(null, 2301)
                    releaseCall()
                }
            }, 60000)
            // callStatus is 2 on the receiving side and 0 on the calling side; release later sets
            // it to 1.
            callState.callStatus.set(2)
            // Start ringing for incoming call
            getRingtoneUri()?.let { uri ->
                try {
                    // With no default ringtone the receiving side stays silent; if setDataSource
                    // or prepare throws, ringPlayer stays null.
                    ringPlayer = MediaPlayer().apply {
                        setDataSource(ctx!!, uri)
                        isLooping = true
                        prepare()
                        start()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } else {
            // The caller's timeout records "0", tells the peer udpdatacancel, then notifies and
            // releases.
            handler.postDelayed({
                if (!accepted) {
                    updateMessageContent("0")
                    commandHandler.onCommand(
                        2301,
                        peerNumber + " udpdatacancel " + AppConfig2.lastLoginResult
                    )
                    callback?.onMessagesReady(null, 2301)
                    releaseCall()
                }
            }, 60000)
            callState.callStatus.set(0)
            ringPlayer = MediaPlayer.create(ctx, R.raw.du).apply {
                isLooping = true
                start()
            }
        }

        // Audio focus is requested on both sides, after the ringing has started.
        CallAudioManager.init(ctx!!)
        CallAudioManager.requestFocus()
    }

    /**
     * The display size is passed to startLocalStream; only the initiating side sends "<peer>
     * udpdatarequest <login> <peer> <mode>".
     */
    fun startRtcSession(windowManager: WindowManager, rtcListener: WebRtcCallManager.CallListener) {
        val size = Point()
        windowManager.defaultDisplay.getSize(size)

        rtcSession = WebRtcCallManager(ctx!!, rtcListener, peerNumber, callMode)
        rtcSession!!.setListener(this)
        rtcSession!!.startLocalStream(size)

        if (callType == AppConfig2.initiativeTag)
            commandHandler.onCommand(
                2301,
                peerNumber + " udpdatarequest " + AppConfig2.lastLoginResult + " " + peerNumber + " " + callMode
            )

    }

    fun hangUp() {
        // The elapsed call time becomes the message content.
        updateMessageContent(callState.callTime.get().toString())
        commandHandler.onCommand(
            2301,
            peerNumber + " udpdatastop " + AppConfig2.lastLoginResult
        )
        releaseCall()
    }
    /**
     * Outcome codes: the caller stores "" and the receiver "2"; a cancel received from the peer
     * stores "3" and "2" instead.
     */
    fun cancelCall() {

        if(callType== AppConfig2.initiativeTag){
            updateMessageContent("")
        }else{
            updateMessageContent("2")
        }
        commandHandler.onCommand(
            2301,
            peerNumber + " udpdatacancel " + AppConfig2.lastLoginResult
        )
        releaseCall()
    }

    fun acceptCall(view: View) {
        ringPlayer?.apply {
            if (isPlaying) {
                stop()
                release()
            }
        }
        ringPlayer = null

        // Set before the offer so that the pending timeout sees the call as answered; the view is
        // disabled only when a session exists.
        accepted = true
        rtcSession?.apply {
            executeCommand("offer", null)
            view.isClickable = false
        }
    }

    fun updateMuteButton(view: View) {
        // The background follows the value returned by toggleMicMute.
        if(CallAudioManager.toggleMicMute()){
            view.setBackgroundResource(R.drawable.icon_video_mute_pressed)
        }else{
            view.setBackgroundResource(R.drawable.icon_video_mute_normal)
        }
    }

    fun toggleSpeaker(view: View) {
        if (speakerOn) {
            CallAudioManager.setSpeakerOn(false)
            view.setBackgroundResource(R.drawable.icon_video_horn_normal)
            speakerOn = false
        } else {
            CallAudioManager.setSpeakerOn(true)
            view.setBackgroundResource(R.drawable.icon_video_horn_pressed)
            speakerOn = true
        }
    }

    /**
     * Closes the session and resets audio before dropping the reference; the ring player is only
     * stopped here when acceptCall or release has not already done it, and call_state is cleared
     * only if the Context is still alive.
     */
    private fun releaseCall() {
        // Removes pending messages with what 0 from this handler.
        handler.removeMessages(0)
        rtcSession?.close()
        CallAudioManager.setSpeakerOn(false)
        CallAudioManager.resetAudio()

        if(!accepted){
            ringPlayer?.apply {
                if (isPlaying) {
                    stop()
                    release()
                }
            }

            ringPlayer = null
        }

        rtcSession = null
        if (ctx != null)
            PreferenceStore.putPreference(ctx!!, "call_state", "")
    }

    fun endRtcSession() {

        // Delegates to switchCamera, so startRtcSession must have run first or the !! throws.
        rtcSession!!.switchCamera()
    }

    /**
     * Session callback: records "3" for the caller or "2" for the receiver, releases, then
     * finishes whichever call activity matches callMode.
     */
    override fun reconnect() {
        if(callType== AppConfig2.initiativeTag){
            updateMessageContent("3")
        }else{
            updateMessageContent("2")
        }

        releaseCall()

        if(callMode=="videocall")
            ActivityStack.finishActivitiesOf(CallVideoActivity::class.java)
        else
            ActivityStack.finishActivitiesOf(CallVoiceActivity::class.java)
    }

    /**
     * Session callback: marks status 1, silences ringing, forces the speaker on, and sets accepted
     * so that neither timeout releases the call afterwards.
     */
    override fun release() {
        callState.callStatus.set(1)
        if(!accepted){
            ringPlayer?.apply {
                if (isPlaying) {
                    stop()
                    release()
                }
            }
            ringPlayer = null
            CallAudioManager.setSpeakerOn(true)
            accepted=true
        }

        callback?.onMessagesReady(null,2020)
    }

    /**
     * A no-op when message is null; otherwise saves the row and dispatches event 2153 with its id.
     */
    fun updateMessageContent(string: String) {
        message?.apply {
            msgContent = string
            MessageDao().update(this)
            Logger.log(AppConfig2.hostTag, "setMsg : $this")
            EventDispatcher.dispatch(EventDispatcher.typeMessage,2153, id)
        }
    }

    override fun onStreamData(commandId: Int, streamDataBean: RecordStreamDataBean) {

    }

    private fun getRingtoneUri(): Uri? =
        RingtoneManager.getActualDefaultRingtoneUri(ctx!!, RingtoneManager.TYPE_RINGTONE)

    // 2314 carries in-call signalling from the peer, 2301 is the peer-to-peer command channel.
    override fun onCommandResult(commandId: Int, data: Any?) {

        var signal = " commandResult $data  $commandId"

        println(signal)
        if (commandId == 2314) {
            if (data?.toString().isNullOrEmpty()) return
            // Space-separated tokens: index 4 is the signal type and index 5 the payload, e.g. "a
            // b c d webrtc xyz" passes decodeSpecialChars("xyz") to handleSignal.
            val dataMsg = "$data".split(" ")
            val signalType = dataMsg.getOrNull(4)
            if (signalType == "udpdatacancel") {

                if(callType== AppConfig2.initiativeTag){
                    updateMessageContent("3")
                }else{
                    updateMessageContent("2")
                }

                releaseCall()
            } else if (signalType == "udpdatastop") {
                releaseCall()

            } else if (signalType == "webrtc") {
                dataMsg.getOrNull(5)?.let { payload ->
                    rtcSession?.handleSignal(AppHelper.decodeSpecialChars(payload))
                }
            }

        } else if (commandId == 2301) {

            // This local shadows the parameter only inside this branch; here the command word is
            // token 3, and only "offline" is acted on.
            val data = data.toString().split(" ")

            val p2pCommand = data.getOrNull(3)

            Logger.log(AppConfig2.hostTag, "TAG_P2P_COMMAND : " + p2pCommand)

            when ((p2pCommand)) {
                "offline" -> {
                    releaseCall()
                }

            }

        }
        // Every result is forwarded, including those that just released the call; this data is the
        // parameter again, so a null becomes the string "null".
        if (callback != null) {
            callback!!.onMessagesReady(data.toString(), commandId)
        }

    }

    override fun onCommandFailed(commandId: Int, data: Any?) {

        // Only 2301 failures are handled: notify with null, record "0", release.
        if (commandId == 2301) {
            if (data.toString().contains("p2pcommand")) {
            }
            if (callback != null) {
                callback!!.onMessagesReady(null, commandId)
            }
            updateMessageContent("0")
            releaseCall()
        }
    }
}
