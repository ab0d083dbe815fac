package com.fenlerel.messenger.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.databinding.ChatBinding;
import com.fenlerel.messenger.db.dao.MessageDao;
import com.fenlerel.messenger.db.model.ConversationHistoryDto;
import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.host.Gallery;
import com.fenlerel.messenger.model.ChatChoice;
import com.fenlerel.messenger.host.Microphone;
import com.fenlerel.messenger.host.VideoRecorder;
import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.module.listener.EventDispatcher;
import com.fenlerel.messenger.speex.SpeexPlayer;
import com.fenlerel.messenger.ui.activity.ChatActivity;
import com.fenlerel.messenger.ui.activity.ChoicePictureActivity;
import com.fenlerel.messenger.ui.activity.FilePreviewActivity;
import com.fenlerel.messenger.ui.activity.LargePreviewActivity;
import com.fenlerel.messenger.ui.activity.MapsActivity;
import com.fenlerel.messenger.ui.activity.MapsActivity2;
import com.fenlerel.messenger.ui.activity.PlayVideoActivity;
import com.fenlerel.messenger.ui.activity.PreviewPhotoActivity;
import com.fenlerel.messenger.ui.activity.TakeVideoActivity;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen's media jobs between two accounts of the server stand-in: one sends from
 * the chat screen, then the other logs in on this device and receives, opens and saves.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaJobsTest extends LoggedInJobs {

    /** The chat with a contact, opened as the conversation list opens it. */
    private ChatActivity chat(String contact) {
        return chatScreen(contact).get();
    }

    private ActivityController<ChatActivity> chatScreen(String contact) {
        ConversationHistoryDto conversation = new ConversationHistoryDto();
        conversation.setConversationId(Security.Encryptor.encrypt(String.valueOf(server.state().account(name(contact)).id())));
        conversation.setTitle(name(contact));
        conversation.setType(1);
        Intent intent = new Intent(app, ChatActivity.class).putExtra("conversation", conversation);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    private static MessageDto message(RecyclerView list, int msgType) {
        return items(list).stream().map(MessageDto.class::cast).filter(m -> m.getMsgType() == msgType).findFirst().orElse(null);
    }

    /** The choice panel's entry of the type (0 pictures, 1 the camera's sheet, 5 a file, 6 a location) opens its screen for a result. */
    private ShadowActivity.IntentForResult choose(ChatActivity chat, int type) {
        RecyclerView panel = chat.findViewById(R.id.recyclerview_chat_choice);
        int position = items(panel).indexOf(items(panel).stream().filter(c -> ((ChatChoice) c).getType() == type).findFirst().get());
        row(panel, position).performClick();
        return shadowOf(chat).getNextStartedActivityForResult();
    }

    private static void sent(MessageDto message) throws Exception {
        waitFor("message sent", () -> new MessageDao().queryById(message.getId()).getMsgStatus() == 2);
    }

    @Test
    public void pictureIsChosenSentReceivedViewedAndSaved() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        // a photo in the device's gallery
        File photo = new File(Gallery.folder(), "beach.jpg");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        logIn("ann", name("bob"));

        ChatActivity chat = chat("bob");
        ShadowActivity.IntentForResult pick = choose(chat, 0);
        ChoicePictureActivity choice = Robolectric.buildActivity(ChoicePictureActivity.class, pick.intent).setup().get();
        RecyclerView album = choice.findViewById(R.id.recyclerview_choice_picture);
        waitFor("album listed", () -> items(album).size() == 1);
        row(album, 0).findViewById(R.id.picture_check_box).performClick();
        shadowOf(choice).clickMenuItem(R.id.action_sure);
        waitFor("picture sent", choice::isFinishing);
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        sent(message(chat.getBinding().refreshLayout.recyclerView, 6));

        switchTo("bob", name("ann"));
        RecyclerView list = chat("ann").getBinding().refreshLayout.recyclerView;
        // the thumbnail is fetched from the file server; a tap opens the picture full size
        MessageDto received = waitFor("picture received", () -> message(list, 6));
        String content = received.getMsgContent();
        waitFor("thumbnail fetched", () -> new File(AppConfig2.getPhotoPath(), content.substring(0, content.lastIndexOf('_')) + "_thumb").exists());
        int position = items(list).indexOf(message(list, 6));
        row(list, position).findViewById(R.id.include_chat_picture).performClick();
        Intent view = started(PreviewPhotoActivity.class);
        PreviewPhotoActivity preview = Robolectric.buildActivity(PreviewPhotoActivity.class, view).setup().get();
        File original = new File(AppConfig2.getPhotoPath(), content);
        waitFor("picture fetched", original::exists);
        preview.findViewById(R.id.btn_preview_photo).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        String saved = ShadowToast.getTextOfLatestToast().toString();
        File copy = new File(saved.substring(saved.indexOf(' ') + 1));
        assertArrayEquals(Files.readAllBytes(original.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void photoIsTakenCroppedAndSent() throws Exception {
        // the app's paths lie in the storage it read first, which stays the device's storage
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(AppConfig2.Companion.getStorageRoot()));
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        logIn("ann", name("bob"));

        ChatActivity chat = chat("bob");
        choose(chat, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_bottom_sheet_take_photo).performClick();
        // the camera app writes its photo where it is told, then the crop app writes the picture it is given where it is told
        ShadowActivity.IntentForResult capture = shadowOf(chat).getNextStartedActivityForResult();
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        try (OutputStream out = app.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.writeTo(out);
        }
        shadowOf(chat).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        try (InputStream in = app.getContentResolver().openInputStream(crop.intent.getData());
             OutputStream out = app.getContentResolver().openOutputStream(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            in.transferTo(out);
        }
        shadowOf(chat).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        MessageDto sent = waitFor("photo listed", () -> message(chat.getBinding().refreshLayout.recyclerView, 6));
        sent(sent);
        assertArrayEquals(photo.toByteArray(), Files.readAllBytes(new File(sent.getMsgContent()).toPath()));
    }

    @Test
    public void newestPhotoIsOfferedAndSent() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        // a photo just taken is the gallery's newest
        File photo = new File(Gallery.folder(), "new.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        logIn("ann", name("bob"));

        // opening the add panel offers it; a tap previews it
        ChatActivity chat = chat("bob");
        chat.findViewById(R.id.add_button).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iv_pop_tips_picture_content).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(photo.getPath(), preview.intent.getStringExtra("picture"));
        LargePreviewActivity large = Robolectric.buildActivity(LargePreviewActivity.class, preview.intent).setup().get();
        large.findViewById(R.id.cb_item_large_choice).performClick();
        shadowOf(large).clickMenuItem(R.id.action_sure);
        waitFor("picture sent", large::isFinishing);
        // the preview answers the chat, which lists the picture sent
        shadowOf(chat).receiveResult(preview.intent, Activity.RESULT_OK, shadowOf(large).getResultIntent());
        sent(message(chat.getBinding().refreshLayout.recyclerView, 6));
    }

    @Test
    public void voiceIsRecordedSentReceivedAndPlayed() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        ShadowAudioRecord.setSource(new Microphone());
        logIn("ann", name("bob"));

        ChatActivity chat = chat("bob");
        chat.getBinding().inputLayout.voiceButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the microphone button is held for two seconds
        View microphone = chat.findViewById(R.id.iv_voice_layout_microphone);
        touch(microphone, MotionEvent.ACTION_DOWN);
        Thread.sleep(2200);
        touch(microphone, MotionEvent.ACTION_UP);
        sent(waitFor("voice listed", () -> message(chat.getBinding().refreshLayout.recyclerView, 2)));

        switchTo("bob", name("ann"));
        ActivityController<ChatActivity> first = chatScreen("ann");
        ChatBinding screen = first.get().getBinding();
        ChatViewModel model = screen.getViewModel();
        RecyclerView list = screen.refreshLayout.recyclerView;
        MessageDto received = waitFor("voice received", () -> message(list, 2));
        // "<file>/<seconds>": the recording is fetched from the file server, then a tap plays it
        String content = received.getMsgContent();
        assertTrue(content, content.endsWith("/2"));
        File voice = new File(content.substring(0, content.lastIndexOf('/')));
        waitFor("voice fetched", () -> voice.length() > 80);
        MessageDto shown = message(list, 2);
        row(list, items(list).indexOf(shown)).findViewById(R.id.include_chat_voice).findViewById(R.id.time_text).performClick();
        // the player takes the fetched file's frames (over two seconds' worth) and the bubble stops playing at its end
        waitFor("voice played", () -> model.getCurrentMessage() == shown && SpeexPlayer.INSTANCE.getTotalFrames() > 10 && !shown.isPlay());

        // Bob leaves the chat, opens it again and plays the message there: its bubble is redrawn playing, then stopped
        first.pause().stop().destroy();
        RecyclerView again = chat("ann").getBinding().refreshLayout.recyclerView;
        MessageDto shownAgain = waitFor("voice listed again", () -> message(again, 2));
        List<Boolean> redrawn = new ArrayList<>();
        again.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                redrawn.add(shownAgain.isPlay());
            }
        });
        row(again, items(again).indexOf(shownAgain)).findViewById(R.id.include_chat_voice).findViewById(R.id.time_text).performClick();
        waitFor("voice shown playing, then stopped", () -> redrawn.contains(true) && !shownAgain.isPlay());
    }

    @Test
    public void fileIsPickedSentReceivedOpenedAndSaved() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        File document = new File(Environment.getExternalStorageDirectory(), "Documents/notes.txt");
        document.getParentFile().mkdirs();
        Files.write(document.toPath(), "Notes for the trip.\n".getBytes(StandardCharsets.UTF_8));
        logIn("ann", name("bob"));

        ChatActivity chat = chat("bob");
        ShadowActivity.IntentForResult pick = choose(chat, 5);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        sent(waitFor("file listed", () -> message(chat.getBinding().refreshLayout.recyclerView, 7)));
        // as another client zips it: a folder's entry before the file's
        File[] zips = new File((File) ReflectionHelpers.getField(server, "files"), "media/octet").listFiles((dir, zipped) -> zipped.contains("_" + ann.id() + "_" + bob.id() + "_"));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zips[0]))) {
            zip.putNextEntry(new ZipEntry("trip/"));
            zip.putNextEntry(new ZipEntry("notes.txt"));
            zip.write(Files.readAllBytes(document.toPath()));
        }

        switchTo("bob", name("ann"));
        RecyclerView list = chat("ann").getBinding().refreshLayout.recyclerView;
        MessageDto received = waitFor("file received", () -> message(list, 7));
        // the receiver fetches the icon of the file's type too
        waitFor("file type's icon fetched", () -> new File(AppConfig2.Companion.getRecFilePath(), "txt.png").exists());
        row(list, items(list).indexOf(received)).findViewById(R.id.image2).performClick();
        ActivityController<FilePreviewActivity> screen = Robolectric.buildActivity(FilePreviewActivity.class, started(FilePreviewActivity.class)).setup();
        FilePreviewActivity preview = screen.get();
        // the first tap fetches the zipped file from the file server and unpacks it; the next opens it
        preview.findViewById(R.id.open_button).performClick();
        File file = new File(AppConfig2.Companion.getRecFilePath(), "notes.txt");
        waitFor("file fetched", file::exists);
        preview.findViewById(R.id.open_button).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(preview).getNextStartedActivity().getAction());
        preview.findViewById(R.id.download_button).performClick();
        assertArrayEquals(Files.readAllBytes(document.toPath()), Files.readAllBytes(new File(AppConfig2.Companion.getDownloadFilePath(), "notes.txt").toPath()));
        // once closed, the screen no longer gets the downloads' events
        screen.pause().stop().destroy();
        Field observers = EventDispatcher.class.getDeclaredField("textObservers");
        observers.setAccessible(true);
        assertFalse(((Map<?, ?>) observers.get(null)).containsValue(preview));
    }

    @Test
    public void fileIsPickedFromTheDocumentsProviders() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        File document = new File(Environment.getExternalStorageDirectory(), "Download/plan.txt");
        document.getParentFile().mkdirs();
        Files.write(document.toPath(), "The plan.\n".getBytes(StandardCharsets.UTF_8));
        // the system's downloads and media documents providers
        String downloads = "com.android.providers.downloads.documents";
        String media = "com.android.providers.media.documents";
        for (String authority : new String[] {downloads, media}) {
            ProviderInfo provider = new ProviderInfo();
            provider.authority = authority;
            provider.packageName = authority;
            provider.name = "Documents";
            shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);
            shadowOf(app.getPackageManager()).addIntentFilterForProvider(new ComponentName(authority, "Documents"), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        }
        logIn("ann", name("bob"));

        ChatActivity chat = chat("bob");
        // a download named by its path is sent; a download or media document that names no file is refused
        ShadowActivity.IntentForResult pick = choose(chat, 5);
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(DocumentsContract.buildDocumentUri(downloads, "raw:" + document.getPath())));
        MessageDto sent = waitFor("file listed", () -> message(chat.getBinding().refreshLayout.recyclerView, 7));
        assertEquals(document.getPath(), sent.getMsgContent());
        for (Uri unresolved : new Uri[] {DocumentsContract.buildDocumentUri(downloads, "msf:12"), DocumentsContract.buildDocumentUri(media, "document:12")}) {
            ShadowToast.reset();
            shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(unresolved));
            assertEquals(app.getString(R.string.unsupport_format), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void videoIsRecordedSentReceivedAndPlayed() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        ShadowMediaPlayer.setMediaInfoProvider(VideoRecorder::video);
        logIn("ann", name("bob"));

        ChatActivity chat = chat("bob");
        choose(chat, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_bottom_sheet_take_video).performClick();
        ShadowActivity.IntentForResult take = shadowOf(chat).getNextStartedActivityForResult();
        TakeVideoActivity camera = Robolectric.buildActivity(TakeVideoActivity.class, take.intent).setup().get();
        // recorded for over three seconds (a stop within the first ones is ignored), then sent
        View start = camera.findViewById(R.id.button_take_video_start);
        start.performClick();
        Thread.sleep(3100);
        start.performClick();
        camera.findViewById(R.id.button_take_video_send).performClick();
        shadowOf(chat).receiveResult(take.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        MessageDto recorded = waitFor("video listed", () -> message(chat.getBinding().refreshLayout.recyclerView, 3));
        sent(recorded);

        switchTo("bob", name("ann"));
        RecyclerView list = chat("ann").getBinding().refreshLayout.recyclerView;
        MessageDto received = waitFor("video received", () -> message(list, 3));
        // the message tells the seconds the sender's player found in the recording
        String content = received.getMsgContent();
        assertTrue(content, Integer.parseInt(content.substring(content.lastIndexOf('_') + 1)) >= 3);
        row(list, items(list).indexOf(received)).findViewById(R.id.action_button).performClick();
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, started(PlayVideoActivity.class)).setup().get();
        // the recording is fetched from the file server, then played
        VideoView video = player.findViewById(R.id.playVideoView);
        waitFor("video fetched and played", video::isPlaying);
        File fetched = new File(AppConfig2.Companion.getVideoPath(), content);
        assertEquals(fetched.getPath(), shadowOf(video).getVideoPath());
        assertArrayEquals(Files.readAllBytes(new File(recorded.getMsgContent()).toPath()), Files.readAllBytes(fetched.toPath()));
    }

    @Test
    public void locationIsSentReceivedAndShownOnTheMap() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        logIn("ann", name("bob"));

        server.state().addPlace("square", "Trafalgar Square", 51.508, -0.128);
        server.state().addPlace("bridge", "Tower Bridge", 51.505, -0.075);

        // the device's fix on the map screen, whose geocode request names the nearest place; Send answers with both
        ChatActivity chat = chat("bob");
        ShadowActivity.IntentForResult pick = choose(chat, 6);
        MapsActivity send = Robolectric.buildActivity(MapsActivity.class, pick.intent).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.12);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        waitFor("address found", () -> ReflectionHelpers.getField(send, "address") != null);
        shadowOf(send).clickMenuItem(R.id.action_send);
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        sent(waitFor("location listed", () -> message(chat.getBinding().refreshLayout.recyclerView, 4)));

        switchTo("bob", name("ann"));
        RecyclerView list = chat("ann").getBinding().refreshLayout.recyclerView;
        MessageDto received = waitFor("location received", () -> message(list, 4));
        TextView address = row(list, items(list).indexOf(received)).findViewById(R.id.app_compat_text_view_1);
        assertEquals("Trafalgar Square", address.getText().toString());
        address.performClick();
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class, started(MapsActivity.class)).setup().get();
        // the map marks the place
        waitFor("place marked", () -> String.valueOf((Object) ReflectionHelpers.getField(ReflectionHelpers.getField(map, "googleMap"), "markers")).contains("at 51.5,-0.12"));
    }

    @Test
    public void mapMarksTheLastFixOnceLocationIsAllowed() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.12);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // the screen asks for the location; the user allows it in the prompt
        MapsActivity2 map = Robolectric.buildActivity(MapsActivity2.class).setup().get();
        ShadowActivity.PermissionsRequest asked = waitFor("location asked", () -> shadowOf(map).getLastRequestedPermission());
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        map.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor("fix marked", () -> String.valueOf((Object) ReflectionHelpers.getField(ReflectionHelpers.getField(map, "googleMap"), "markers")).contains("at 51.5,-0.12"));
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
