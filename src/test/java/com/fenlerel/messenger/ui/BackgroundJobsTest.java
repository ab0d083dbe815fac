package com.fenlerel.messenger.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.dao.ContactDao;
import com.fenlerel.messenger.db.dao.GroupMemberDao;
import com.fenlerel.messenger.db.dao.GroupsDao;
import com.fenlerel.messenger.db.dao.MessageDao;
import com.fenlerel.messenger.db.model.ConversationHistoryDto;
import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.module.ICUEService;
import com.fenlerel.messenger.module.MyFirebaseInstanceIDService;
import com.fenlerel.messenger.module.MyFirebaseMessagingService;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.ui.activity.AboutActivity;
import com.fenlerel.messenger.ui.activity.ChatActivity;
import com.fenlerel.messenger.util.AppHelper;

import com.google.firebase.provider.FirebaseInitProvider;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.cache.DiskCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.State;
import standin.TestClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background jobs against the server stand-in: a message's notification, the server's
 * updates (the kinds that others' changes push), Firebase push, the crash-log upload and the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends LoggedInJobs {

    @Test
    public void messageRaisesANotificationThatOpensTheChat() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        logIn("bob", name("ann"));

        server.message(ann.id(), bob.id(), "hello");
        notice("hello").contentIntent.send();
        ConversationHistoryDto chat = (ConversationHistoryDto) started(ChatActivity.class).getSerializableExtra("conversation");
        assertEquals(Security.Encryptor.encrypt(String.valueOf(ann.id())), chat.getConversationId());
    }

    @Test
    public void groupRenamedByAnotherMemberIsShownRenamed() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        int club = server.state().createGroup(name("club"), ann.id(), bob.id());
        logIn("bob", name("club"));

        server.renameGroup(club, ann.id(), name("band"));
        String id = Security.Encryptor.encrypt(String.valueOf(club));
        waitFor("group renamed", () -> name("band").equals(new GroupsDao().queryById(id).getName()));
    }

    @Test
    public void othersChangesReachTheListsWithoutAsking() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        State.Account carl = register("carl");
        State.Account dave = register("dave");
        server.state().addContact(ann.id(), bob.id());
        int club = server.state().createGroup(name("club"), bob.id(), ann.id(), carl.id());
        server.invite(club, dave.id());
        server.requestContact(ann.id(), dave.id(), "hi");
        int pack = server.state().addPack(name("pack"), "bob", 0);
        String group = Security.Encryptor.encrypt(String.valueOf(club));
        try (TestClient bobs = new TestClient(bob, password()); TestClient carls = new TestClient(carl, password());
             TestClient daves = new TestClient(dave, password())) {
            logIn("ann", name("bob"), name("club"));

            // Carl leaves at once, before the group's members may be stored; Dave joins (chatgroupmemberquit, accept)
            carls.send("setchatgroupmember", "delete " + club + " " + carl.id());
            waitFor("carl gone", () -> new GroupsDao().queryById(group).getMemberCount() == 2);
            // the member list that the login asked for is stored first, as it replaces the group's member records
            waitFor("members stored", () -> new GroupMemberDao().queryBuilder().where().eq("accountId", Security.Encryptor.encrypt(String.valueOf(bob.id()))).queryForFirst());
            daves.send("setchatgroupmember", "agree " + club);
            waitFor("dave joined", () -> new GroupsDao().queryById(group).getMemberCount() == 3
                    && new GroupMemberDao().queryBuilder().where().eq("accountId", Security.Encryptor.encrypt(String.valueOf(dave.id()))).queryForFirst() != null);
            // Dave agrees to Ann's request (contactadd)
            daves.send("setcontact", "agree " + ann.id());
            waitFor("dave a contact", () -> new ContactDao().queryById(Security.Encryptor.encrypt(String.valueOf(dave.id()))));

            // Bob renames himself (profile), recalls a message (recallmessage), gives a pack (giftsticker)
            bobs.send("setnickname", name("robert"));
            waitFor("bob renamed", () -> name("robert").equals(new ContactDao().queryById(Security.Encryptor.encrypt(String.valueOf(bob.id()))).getNickname()));
            long oops = server.message(bob.id(), ann.id(), "oops");
            waitFor("oops stored", () -> new MessageDao().queryBuilder().where().eq("msgId", oops).queryForFirst());
            notice("oops");
            bobs.send("recallmessage", "account " + ann.id() + " " + oops);
            waitFor("oops recalled", () -> new MessageDao().queryBuilder().where().eq("msgId", oops).queryForFirst().getMsgType() == 10);
            bobs.send("giftsticker", ann.id() + " " + pack);
            waitFor("gift shown", () -> new MessageDao().queryBuilder().where().eq("msgType", 9).and().eq("msgContent", String.valueOf(pack)).queryForFirst());
            notice(name("robert") + ":" + app.getString(R.string.gift_sticker_msg));

            // Bob's avatar and the group's change: the pictures Ann's device kept are dropped (avatar, chatgroupavatar)
            DiskCache cache = Sketch.with(app).getConfiguration().getDiskCache();
            File avatar = cache.fileFor(AppHelper.INSTANCE.getAvatarUrl(String.valueOf(bob.id())));
            File groupAvatar = cache.fileFor(AppHelper.INSTANCE.getGroupAvatarUrl(String.valueOf(club)));
            Files.write(avatar.toPath(), new byte[] {1});
            Files.write(groupAvatar.toPath(), new byte[] {1});
            bobs.upload("setavatar", "", new byte[] {2});
            bobs.upload("setchatgroupavatar", String.valueOf(club), new byte[] {3});
            waitFor("old avatars dropped", () -> !avatar.exists() && !groupAvatar.exists());
        }
    }

    @Test
    public void firebasePushReachesTheMessagingService() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Robolectric.buildService(MyFirebaseInstanceIDService.class, startedService(MyFirebaseInstanceIDService.class)).create().startCommand(0, 1);
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender").putExtra("offer", "today");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        assertTrue(ShadowLog.getLogsForTag("IDService").get(0).msg.startsWith("token:"));
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseMsgService").stream().anyMatch(line -> line.msg.equals("{offer=today}")));
    }

    @Test
    public void crashLogIsUploadedAndRemoved() throws Exception {
        signed();
        File log = new File(AppConfig2.Companion.getCrashDir(), "crash-" + name("log") + ".txt");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "boom\n\ntrace".getBytes());
        // the device boots: the manifest's receiver starts the service
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Robolectric.buildService(ICUEService.class, startedService(ICUEService.class)).create();
        waitFor("log removed", () -> !log.exists());
        assertTrue(server.crashLogs().stream().anyMatch(form -> form.startsWith("fvalue=") && form.contains("boom%0D%0A%0D%0Atrace&")));
    }

    @Test
    public void updateIsOffered() throws Exception {
        signed();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.tv_about_check).performClick();
        waitFor("up to date", () -> about.getString(R.string.no_update).equals(ShadowToast.getTextOfLatestToast()));

        // accepting it takes a build signed with neither release key to the store and ends the process
        server.offerVersion(2, "1.1");
        try {
            about.findViewById(R.id.tv_about_check).performClick();
            AlertDialog offer = waitFor("update offered", () -> (AlertDialog) ShadowDialog.getLatestDialog());
            assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains(": 1.1"));
        } finally {
            server.offerVersion(1, "1.0");
        }
    }

    /** The message's notification, once shown (its loader's callback comes on the main thread). */
    private Notification notice(String text) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return waitFor(text + " notified", () -> {
            Notification notice = shadowOf(manager).getNotification(1);
            return notice != null && text.equals(notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString()) ? notice : null;
        });
    }

    private Intent startedService(Class<?> type) throws Exception {
        return waitFor(type.getSimpleName() + " started", () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (type.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            return null;
        });
    }

    /** The installed app carries the signature of the certificate it was signed with, as on the start's device. */
    private void signed() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("30820122a0030201")};
    }
}
