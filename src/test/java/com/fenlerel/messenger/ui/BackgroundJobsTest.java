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
import com.fenlerel.messenger.db.dao.GroupsDao;
import com.fenlerel.messenger.db.model.ConversationHistoryDto;
import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.module.ICUEService;
import com.fenlerel.messenger.module.MyFirebaseInstanceIDService;
import com.fenlerel.messenger.module.MyFirebaseMessagingService;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.ui.activity.AboutActivity;
import com.fenlerel.messenger.ui.activity.ChatActivity;

import com.google.firebase.provider.FirebaseInitProvider;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background jobs against the server stand-in: a message's notification (J79), the server's
 * updates (J80), Firebase push (J81), the crash-log upload (J82) and the update check (J84).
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
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = waitFor("notification", () -> shadowOf(manager).getNotification(1));
        assertEquals("hello", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        notice.contentIntent.send();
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
    public void firebasePushReachesTheMessagingService() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Intent token = waitFor("token service started", () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (MyFirebaseInstanceIDService.class.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            return null;
        });
        Robolectric.buildService(MyFirebaseInstanceIDService.class, token).create().startCommand(0, 1);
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
        Files.write(log.toPath(), "boom".getBytes());
        Robolectric.buildService(ICUEService.class).create();
        waitFor("log removed", () -> !log.exists());
        assertTrue(server.crashLogs().stream().anyMatch(form -> form.startsWith("fvalue=") && form.contains("boom&")));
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

    /** The installed app carries the signature of the certificate it was signed with, as on the start's device. */
    private void signed() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("30820122a0030201")};
    }
}
