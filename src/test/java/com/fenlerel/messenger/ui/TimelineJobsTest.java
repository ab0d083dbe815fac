package com.fenlerel.messenger.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.databinding.TimelinePostBinding;
import com.fenlerel.messenger.db.dao.ContactDao;
import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.host.Gallery;
import com.fenlerel.messenger.model.PostBean;
import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.module.listener.EventDispatcher;
import com.fenlerel.messenger.ui.activity.ContactDetailActivity;
import com.fenlerel.messenger.ui.activity.HomePageActivity;
import com.fenlerel.messenger.ui.activity.PlayVideoActivity;
import com.fenlerel.messenger.ui.activity.TakeVideoActivity;
import com.fenlerel.messenger.ui.activity.TimelineActivity;
import com.fenlerel.messenger.ui.activity.TimelineDetailActivity;
import com.fenlerel.messenger.ui.activity.TimelineForwardActivity;
import com.fenlerel.messenger.ui.activity.TimelinePostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The timeline after logging in to the server stand-in: the feed, the own home page,
 * writing a post, a post's detail and forwarding a post.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineJobsTest extends LoggedInJobs {

    /** A post of the stand-in as a row of the feed hands it to the next screen. */
    private static Timeline item(long id, State.Account author, String text) {
        Timeline item = new Timeline();
        item.setBlockId(id);
        item.setBlockType(5);
        item.setAccountId(String.valueOf(author.id()));
        item.setDatetime("2026-01-01 00:00:00");
        item.setPostBean(new PostBean());
        item.getPostBean().setTextContent(text);
        return item;
    }

    private State.Account ann;
    private State.Account bob;

    /** Ann and bob are contacts, bob posts the text, and ann logs in; the post's id. */
    private long bobPostsToAnn(String text) throws Exception {
        ann = register("ann");
        bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        long id = server.timeline().post(bob.id(), text);
        logIn("ann", name("bob"));
        return id;
    }

    /** The latest start of the screen for a result with that action; earlier starts are passed over. */
    private static ShadowActivity.IntentForResult startedFor(Activity screen, String action) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(screen).getNextStartedActivityForResult();
        } while (!action.equals(next.intent.getAction()));
        return next;
    }

    @Test
    public void feedListsAContactsPostAndTakesAWrittenOne() throws Exception {
        long id = bobPostsToAnn("hello%20all");

        TimelineActivity feed = Robolectric.buildActivity(TimelineActivity.class).setup().get();
        RecyclerView list = feed.getBinding().refreshLayoutBinding.recyclerView;
        waitFor("bob's post listed", () -> items(list).size() == 1 && ((Timeline) items(list).get(0)).getBlockId() == id);
        row(list, 0);

        shadowOf(feed).clickMenuItem(R.id.action_send_timeline);
        ShadowActivity.IntentForResult write = shadowOf(feed).getNextStartedActivityForResult();
        assertEquals(TimelinePostActivity.class.getName(), write.intent.getComponent().getClassName());
        Timeline mine = item(id + 1, ann, "mine");
        shadowOf(feed).receiveResult(write.intent, Activity.RESULT_OK, new Intent().putExtra("timeline", mine));
        assertEquals(mine, items(list).get(0));
    }

    @Test
    public void postWithTextAndTwoPicturesIsSent() throws Exception {
        ann = register("ann");
        logIn("ann");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Gallery.install();

        TimelinePostActivity post = Robolectric.buildActivity(TimelinePostActivity.class).setup().get();
        shadowOf(post).clickMenuItem(R.id.action_send_timeline);
        assertFalse("an empty post is not sent", post.isFinishing());

        TimelinePostBinding screen = post.getBinding();
        post.findViewById(R.id.photo_view).performClick();
        screen.contentEditText.setText("hello all");
        RecyclerView pictures = screen.pictureChoiceView.findViewById(R.id.recyclerview_chat_choice);
        row(pictures, 0).findViewById(R.id.picture_check_box).performClick();
        row(pictures, 1).findViewById(R.id.picture_check_box).performClick();
        screen.publishButton.performClick();
        shadowOf(post).clickMenuItem(R.id.action_send_timeline);

        long id = waitFor("post kept", () -> server.timeline().postsOf(ann.id()).stream().findFirst().orElse(null));
        assertEquals("hello%20all", server.timeline().text(id));
        assertEquals(2, server.timeline().pictures(id).size());
        waitFor("post handed back", () -> post.isFinishing() && shadowOf(post).getResultIntent().hasExtra("timeline"));
    }

    @Test
    public void postWithAStickerIsSent() throws Exception {
        ann = register("ann");
        logIn("ann");
        holdPack(7);

        TimelinePostActivity post = Robolectric.buildActivity(TimelinePostActivity.class).setup().get();
        TimelinePostBinding screen = post.getBinding();
        // no field has the focus: nothing was tapped before
        post.findViewById(R.id.appCompatImageView3).performClick();
        waitFor("panel shown", () -> screen.stickerView.isShown());
        // the panel's listener is set once the screen's views are made in the background
        waitFor("sticker chosen", () -> {
            pickSticker(screen.stickerView);
            return !post.getStickerPath().isEmpty();
        });
        shadowOf(post).clickMenuItem(R.id.action_send_timeline);

        long id = waitFor("post kept", () -> server.timeline().postsOf(ann.id()).stream().findFirst().orElse(null));
        assertTrue(server.timeline().sticker(id).matches("sticker_7_[12]"));
        waitFor("post handed back", post::isFinishing);
    }

    @Test
    public void postWithAVideoIsSentAndPlayed() throws Exception {
        ann = register("ann");
        logIn("ann");

        TimelinePostActivity post = Robolectric.buildActivity(TimelinePostActivity.class).setup().get();
        post.findViewById(R.id.video_view).performClick();
        ShadowActivity.IntentForResult take = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(TakeVideoActivity.class.getName(), take.intent.getComponent().getClassName());
        // the recording the video screen hands back
        File video = new File(AppConfig2.Companion.getVideoPath(), "video-0-1");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        shadowOf(post).receiveResult(take.intent, Activity.RESULT_OK, new Intent().putExtra("videoPath", video.getPath()));
        shadowOf(post).clickMenuItem(R.id.action_send_timeline);
        long id = waitFor("post kept", () -> server.timeline().postsOf(ann.id()).stream().findFirst().orElse(null));

        Intent intent = new Intent(app, TimelineDetailActivity.class).putExtra("item", item(id, ann, " "));
        TimelineDetailActivity detail = Robolectric.buildActivity(TimelineDetailActivity.class, intent).setup().get();
        // the post's row shows its play button once it is bound to the post with its video
        waitFor("the post's video shown", () -> {
            View play = row(detail.getBinding().recyclerView, 0).findViewById(R.id.more_button);
            return play.getVisibility() == View.VISIBLE ? play : null;
        }).performClick();
        Intent play = started(PlayVideoActivity.class);
        Robolectric.buildActivity(PlayVideoActivity.class, play).setup();
        File fetched = new File(play.getStringExtra("videoPath"));
        waitFor("video fetched", () -> fetched.length() == 3);
    }

    @Test
    public void homePageChangesItsCoverAndDeletesAPost() throws Exception {
        ann = register("ann");
        long id = server.timeline().post(ann.id(), "mine");
        logIn("ann");
        // the device's storage, where the app's paths were set on its first start (the crop's file provider checks them)
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(AppConfig2.Companion.getStorageRoot()));

        ContactDto mine = waitFor("own record stored", () -> new ContactDao().queryById(Security.Encryptor.encrypt(String.valueOf(ann.id()))));
        Intent intent = new Intent(app, HomePageActivity.class).putExtra("accountId", String.valueOf(ann.id())).putExtra("contact", mine);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
        RecyclerView list = home.getBinding().getRefreshList().recyclerView;
        waitFor("own post listed", () -> items(list).size() == 2 && ((Timeline) items(list).get(1)).getBlockId() == id);

        row(list, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_bottom_sheet_choice_photo).performClick();
        ShadowActivity.IntentForResult pick = startedFor(home, Intent.ACTION_PICK);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(Gallery.folder(), "photo1.png"))));
        ShadowActivity.IntentForResult crop = startedFor(home, "com.android.camera.action.CROP");
        try (OutputStream out = app.getContentResolver().openOutputStream(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitFor("cover changed", () -> server.timeline().cover(ann.id()) != null);

        row(list, 1).findViewById(R.id.time_text).performClick();
        waitFor("post deleted", () -> server.timeline().postsOf(ann.id()).isEmpty() && items(list).size() == 1);
    }

    @Test
    public void postIsLikedAndCommented() throws Exception {
        long id = bobPostsToAnn("hello");

        Intent intent = new Intent(app, TimelineDetailActivity.class).putExtra("item", item(id, bob, "hello")).putExtra("position", 3);
        TimelineDetailActivity detail = Robolectric.buildActivity(TimelineDetailActivity.class, intent).setup().get();
        waitFor("post and comments loaded", () -> !detail.getBinding().swipeToLoadLayout.isRefreshing());
        RecyclerView list = detail.getBinding().recyclerView;
        row(list, 0).findViewById(R.id.like_count_text).performClick();
        // the server's answer counts the like on the post's row
        waitFor("liked", () -> server.timeline().likes(id).contains(ann.id())
                && "1".contentEquals(((TextView) row(list, 0).findViewById(R.id.like_count_text)).getText()));

        EditText input = detail.getBinding().commentBinding.inputEditText;
        input.setText("nice");
        detail.findViewById(R.id.button24).performClick();
        waitFor("commented", () -> server.timeline().comments(id).equals(List.of(ann.id() + ":nice")));

        detail.onBackPressed();
        Intent result = shadowOf(detail).getResultIntent();
        Timeline back = (Timeline) result.getSerializableExtra("timeline");
        assertEquals(3, result.getIntExtra("position", 0));
        assertEquals(1, back.getLikeCount());
        assertEquals(1, back.getCommentCount());
    }

    @Test
    public void commentLongerThanOnePacketIsKeptWhole() throws Exception {
        long id = bobPostsToAnn("hello");
        // 1100 characters of 3 UTF-8 bytes each: 3300 bytes, more than one packet of 3072
        String text = "\u8bc4".repeat(1100);

        Intent intent = new Intent(app, TimelineDetailActivity.class).putExtra("item", item(id, bob, "hello"));
        TimelineDetailActivity detail = Robolectric.buildActivity(TimelineDetailActivity.class, intent).setup().get();
        waitFor("post and comments loaded", () -> !detail.getBinding().swipeToLoadLayout.isRefreshing());
        detail.getBinding().commentBinding.inputEditText.setText(text);
        detail.findViewById(R.id.button24).performClick();
        waitFor("whole comment kept", () -> server.timeline().comments(id).equals(List.of(ann.id() + ":" + text)));
    }

    @Test
    public void earlierCommentsOfAPostFromAHomePageAreLoaded() throws Exception {
        long id = bobPostsToAnn("hello");
        for (int i = 1; i <= 11; i++) {
            server.timeline().comment(id, bob.id(), "c" + i);
        }

        Intent intent = new Intent(app, TimelineDetailActivity.class).putExtra("item", item(id, bob, "hello")).putExtra("type", 2181);
        TimelineDetailActivity detail = Robolectric.buildActivity(TimelineDetailActivity.class, intent).setup().get();
        RecyclerView list = detail.getBinding().recyclerView;
        waitFor("the post and the newest ten comments", () -> items(list).size() == 11);
        detail.getBinding().swipeToLoadLayout.setLoadingMore(true);
        waitFor("the earliest comment added", () -> items(list).size() == 12
                && "c1".equals(((Timeline) items(list).get(11)).getComment().getContent()));
        assertTrue(server.commands().stream().anyMatch(c -> c.contains(" homepage precomment " + id + "_")));
    }

    @Test
    public void contactsDetailShowsTheirNewestPost() throws Exception {
        bobPostsToAnn("first");
        server.timeline().post(bob.id(), "hello%20again");

        ContactDto contact = new ContactDao().queryById(Security.Encryptor.encrypt(String.valueOf(bob.id())));
        Intent intent = new Intent(app, ContactDetailActivity.class).putExtra("contact", contact);
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
        waitFor("newest post shown", () -> "hello again".contentEquals(detail.getBinding().titleView.getText()));

        // a post with a video whose thumbnail is fetched once the post is shown: the video shows when it comes
        PostBean withVideo = new PostBean();
        withVideo.setVideoContentPreview("post9.jpg");
        withVideo.setImageContentThumb("post8.jpg");
        Timeline video = new Timeline();
        video.setPostBean(withVideo);
        detail.renderTimeline(video);
        File thumbnail = new File(AppConfig2.Companion.getPhotoPath(), "post9");
        thumbnail.getParentFile().mkdirs();
        Files.write(thumbnail.toPath(), new byte[]{1});
        EventDispatcher.INSTANCE.dispatch(EventDispatcher.INSTANCE.getTypeTextEvent(), 2100, "ok " + thumbnail.getPath() + " nil 0");
        waitFor("video shown", () -> detail.getBinding().getViewModel().isVideoContent2().get());
        assertEquals("the video's thumbnail is not among the pictures", 0, detail.getBinding().getImageLayout().getChildCount());
    }

    @Test
    public void postIsForwardedWithAComment() throws Exception {
        long id = bobPostsToAnn("hello%20all");

        Intent intent = new Intent(app, TimelineForwardActivity.class).putExtra("item", item(id, bob, "hello%20all"));
        TimelineForwardActivity forward = Robolectric.buildActivity(TimelineForwardActivity.class, intent).setup().get();
        assertEquals("hello all", ((TextView) forward.findViewById(R.id.forward_textcontent)).getText().toString());
        forward.getBinding().editText.setText("look at this");
        shadowOf(forward).clickMenuItem(R.id.action_forward_timeline);

        started(HomePageActivity.class);
        long mine = waitFor("forward kept", () -> server.timeline().postsOf(ann.id()).stream().findFirst().orElse(null));
        assertEquals("look%20at%20this", server.timeline().text(mine));
    }
}
