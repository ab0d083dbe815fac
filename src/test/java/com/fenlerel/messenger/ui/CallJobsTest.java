package com.fenlerel.messenger.ui;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.widget.TextView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.dao.MessageDao;
import com.fenlerel.messenger.db.model.ConversationHistoryDto;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.ui.activity.CallVideoActivity;
import com.fenlerel.messenger.ui.activity.CallVoiceActivity;
import com.fenlerel.messenger.ui.activity.ChatActivity;
import com.fenlerel.messenger.util.AppHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import standin.State;
import standin.TestClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call jobs between the app's account and a second user, whose client the test
 * drives: calling from the chat, being called, and a call that nobody answers or that can't reach.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest extends LoggedInJobs {

    private State.Account ann;
    private State.Account bob;

    /** Ann logged in, with Bob among her contacts, on a device that plays the ringing tones (as the start's device does). */
    private void contacts() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ann = register("ann");
        bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        logIn("ann", name("bob"));
    }

    /** Ann's chat with Bob, its call sheet's entry chosen. */
    private void callFromChat(int entry) {
        ConversationHistoryDto conversation = new ConversationHistoryDto();
        conversation.setConversationId(Security.Encryptor.encrypt(String.valueOf(bob.id())));
        conversation.setType(1);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("conversation", conversation)).setup().get();
        row(chat.findViewById(R.id.recyclerview_chat_choice), 2).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    }

    private <T extends Activity> ActivityController<T> screen(Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, started(type)).setup();
    }

    /** The video screen the app started, its GL view given its surface as the device's display gives it. */
    private CallVideoActivity videoScreen() throws Exception {
        CallVideoActivity screen = screen(CallVideoActivity.class).get();
        GLSurfaceView view = screen.getBinding().glView;
        view.surfaceCreated(view.getHolder());
        return screen;
    }

    /** The screen closes, and the device ends it. */
    private static void ends(ActivityController<?> screen) throws Exception {
        waitFor("the screen closed", screen.get()::isFinishing);
        screen.pause().stop().destroy();
    }

    /** The command Bob's client receives next from Ann ("p2pcommand TOK ann bob ...", not a reply), from its verb on. */
    private String fromAnn(TestClient peer) throws Exception {
        return peer.next("p2pcommand ").split(" ", 5)[4].trim();
    }

    private static String signal(String type, JSONObject payload) throws Exception {
        return AppHelper.INSTANCE.encodeSpecialChars(new JSONObject().put("type", type).put("payload", payload).toString());
    }

    /** The type of a "webrtc" command's signal. */
    private static String signalType(String command) throws Exception {
        return new JSONObject(AppHelper.INSTANCE.decodeSpecialChars(command.split(" ")[1])).getString("type");
    }

    /** The chat's call records of the type (12 voice, 13 video), oldest first. */
    private List<String> records(int msgType) throws Exception {
        return new MessageDao().queryBuilder().orderBy("id", true).where().eq("msgType", msgType).query().stream()
                .map(m -> m.getMsgContent()).collect(Collectors.toList());
    }

    private static final String VIDEO_SDP = "v=0\r\no=- 7 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=msid-semantic: WMS BOB\r\n"
            + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=sendrecv\r\nm=video 9 UDP/TLS/RTP/SAVPF 100\r\na=sendrecv\r\n";

    /** Bob's candidate, and Ann's two (audio and video) that her description of the call gave. */
    private void candidates(TestClient peer) throws Exception {
        assertEquals("candidate", signalType(fromAnn(peer)));
        assertEquals("candidate", signalType(fromAnn(peer)));
        peer.send("p2pcommand", ann.id() + " webrtc " + signal("candidate", new JSONObject().put("label", 0).put("id", "audio")
                .put("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 50000 typ host generation 0")));
    }

    private static void timed(CallVideoActivity screen) throws Exception {
        TextView timer = screen.findViewById(R.id.timer);
        waitFor("the call connected and timed", () -> screen.viewModel.getCallState().getCallStatus().get() == 1 && timer.isShown()
                && timer.getText().length() > 0);
    }

    @Test
    public void voiceCallsFromTheChatKeepTheirRecords() throws Exception {
        contacts();
        try (TestClient peer = new TestClient(bob, password())) {
            callFromChat(R.id.tv_dialog_bottom_sheet_voice);
            ActivityController<CallVoiceActivity> first = screen(CallVoiceActivity.class);
            CallVoiceActivity screen = first.get();
            assertEquals("udpdatarequest " + ann.id() + " " + bob.id() + " voicecall", fromAnn(peer));

            // Bob answers: his app makes the offer, Ann's answers it, and a candidate connects them
            String sdp = "v=0\r\no=- 7 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=msid-semantic: WMS BOB\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=sendrecv\r\n";
            peer.send("p2pcommand", ann.id() + " webrtc " + signal("offer", new JSONObject().put("sdp", sdp)));
            assertEquals("answer", signalType(fromAnn(peer)));
            peer.send("p2pcommand", ann.id() + " webrtc " + signal("candidate", new JSONObject().put("label", 0).put("id", "audio")
                    .put("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 50000 typ host generation 0")));
            assertEquals("candidate", signalType(fromAnn(peer)));
            TextView timer = screen.findViewById(R.id.duration_chronometer);
            waitFor("the call connected and timed", () -> screen.getViewModel4().getCallState().getCallStatus().get() == 1 && timer.isShown()
                    && timer.getText().length() > 0);

            screen.findViewById(R.id.activity_call_voice_calling).findViewById(R.id.cancel).performClick();
            assertEquals("udpdatastop " + ann.id(), fromAnn(peer));
            ends(first);

            // a second call, which Bob declines: the ended call's record keeps its time
            callFromChat(R.id.tv_dialog_bottom_sheet_voice);
            ActivityController<CallVoiceActivity> second = screen(CallVoiceActivity.class);
            assertEquals("udpdatarequest " + ann.id() + " " + bob.id() + " voicecall", fromAnn(peer));
            peer.send("p2pcommand", ann.id() + " udpdatacancel " + bob.id());
            ends(second);
            assertEquals(List.of("00:00", "3"), records(12));
        }
    }

    @Test
    public void videoCallsRunAndEndOnBothSides() throws Exception {
        contacts();
        try (TestClient peer = new TestClient(bob, password())) {
            // Ann calls; Bob's app offers and hers answers; she switches the camera and hangs up
            callFromChat(R.id.tv_dialog_bottom_sheet_video);
            CallVideoActivity calling = videoScreen();
            assertEquals("udpdatarequest " + ann.id() + " " + bob.id() + " videocall", fromAnn(peer));
            peer.send("p2pcommand", ann.id() + " webrtc " + signal("offer", new JSONObject().put("sdp", VIDEO_SDP)));
            assertEquals("answer", signalType(fromAnn(peer)));
            candidates(peer);
            timed(calling);
            calling.findViewById(R.id.switchCamera).performClick();
            calling.findViewById(R.id.activity_call_video_calling).findViewById(R.id.cancel).performClick();
            assertEquals("udpdatastop " + ann.id(), fromAnn(peer));

            // Bob calls; Ann accepts and her app offers, his answers; he hangs up
            peer.send("p2pcommand", ann.id() + " udpdatarequest " + bob.id() + " " + ann.id() + " videocall");
            CallVideoActivity called = videoScreen();
            called.findViewById(R.id.activity_call_video_dialing_been).findViewById(R.id.cancel_button).performClick();
            assertEquals("offer", signalType(fromAnn(peer)));
            peer.send("p2pcommand", ann.id() + " webrtc " + signal("answer", new JSONObject().put("sdp", VIDEO_SDP)));
            candidates(peer);
            timed(called);
            peer.send("p2pcommand", ann.id() + " udpdatastop " + bob.id());
            waitFor("the screen closed", called::isFinishing);
        }
    }

    @Test
    public void incomingVideoCallRingsAndIsDeclined() throws Exception {
        contacts();
        try (TestClient peer = new TestClient(bob, password())) {
            peer.send("p2pcommand", ann.id() + " udpdatarequest " + bob.id() + " " + ann.id() + " videocall");
            CallVideoActivity screen = screen(CallVideoActivity.class).get();
            assertEquals(2, screen.viewModel.getCallState().getCallStatus().get());

            screen.findViewById(R.id.activity_call_video_dialing_been).findViewById(R.id.cancel).performClick();
            assertEquals("udpdatacancel " + ann.id(), fromAnn(peer));
            assertEquals(List.of("2"), records(13));
        }
    }

    @Test
    public void unansweredCallEndsAfterItsTimeout() throws Exception {
        contacts();
        try (TestClient peer = new TestClient(bob, password())) {
            callFromChat(R.id.tv_dialog_bottom_sheet_video);
            CallVideoActivity screen = screen(CallVideoActivity.class).get();
            assertEquals("udpdatarequest " + ann.id() + " " + bob.id() + " videocall", fromAnn(peer));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertEquals("udpdatacancel " + ann.id(), fromAnn(peer));
            assertEquals(app.getString(R.string.call_not_answered), ShadowToast.getTextOfLatestToast());
            assertEquals(List.of("0"), records(13));
            waitFor("the screen closed", screen::isFinishing);
        }
    }

    @Test
    public void callToAUserOfflineEnds() throws Exception {
        contacts();
        callFromChat(R.id.tv_dialog_bottom_sheet_voice);
        CallVoiceActivity screen = screen(CallVoiceActivity.class).get();
        waitFor("the screen closed", screen::isFinishing);
        assertEquals(app.getString(R.string.not_online), ShadowToast.getTextOfLatestToast());
    }
}
