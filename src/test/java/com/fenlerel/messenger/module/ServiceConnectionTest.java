package com.fenlerel.messenger.module;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenlerel.messenger.db.DAOManager;
import com.fenlerel.messenger.module.listener.EventDispatcher;
import com.fenlerel.messenger.model.User;
import com.fenlerel.messenger.viewmodel.LoginViewModel;
import com.lorvolio.core.ICUEServiceReceiver;
import com.lorvolio.core.TestConnections;
import com.lorvolio.manager.SocketManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import standin.MessengerServer;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service that keeps the connection: after a boot, BootBroadcast starts ICUEService, which logs
 * the saved account in again by itself; the heartbeat alarm it sets reaches the server through
 * ICUEServiceReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceConnectionTest {

    private LoginViewModel login;

    @After
    public void stop() throws Exception {
        EventDispatcher.INSTANCE.removeDataObserver(login);
        DAOManager.INSTANCE.close();
        TestConnections.reset();
    }

    private static void await(MessengerServer server, Predicate<String> line) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (server.commands().stream().noneMatch(line) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(server.commands().stream().anyMatch(line));
    }

    @Test
    public void afterBootTheServiceLogsTheSavedAccountInAndKeepsItAlive() throws Exception {
        MessengerServer server = TestConnections.server();
        State.Account ivy = server.state().register("ivy", "secret9");
        Application app = RuntimeEnvironment.getApplication();
        TestConnections.reset();
        Robolectric.buildService(ICUEService.class).create();
        CountDownLatch loggedIn = new CountDownLatch(1);
        login = new LoginViewModel(new WeakReference<Context>(app), SocketManager.getInstance());
        login.setLoginListener(new LoginViewModel.LoginListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void showTip(String msg) {
            }

            @Override
            public void onUserClicked(User user) {
            }

            @Override
            public void onErrorCode(int count) {
                loggedIn.countDown();
            }
        });
        login.getAccount().set("ivy");
        login.getPassword().set("secret9");
        login.onLoginClick(new View(app));
        assertTrue(loggedIn.await(20, TimeUnit.SECONDS));
        int logins = (int) server.commands().stream().filter(line -> line.startsWith("login ")).count();

        // the process ends; the device boots again
        TestConnections.reset();
        shadowOf(app).clearStartedServices();
        new BootBroadcast().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ICUEService.class.getName(), started.getComponent().getClassName());
        ICUEService service = Robolectric.buildService(ICUEService.class, started).create().startCommand(0, 1).get();
        // it goes foreground, as the service it starts does, with a notification in a channel of the app's
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = shadowOf(service).getLastForegroundNotification().getChannelId();
        assertTrue(channel != null && notifications.getNotificationChannel(channel) != null);
        Intent inner = shadowOf(app).getAllStartedServices().stream()
                .filter(intent -> GrayInnerService.class.getName().equals(intent.getComponent().getClassName())).findFirst().get();
        Robolectric.buildService(GrayInnerService.class, inner).create().startCommand(0, 1);

        await(server, line -> line.startsWith("login ") && line.contains(" ivy ")
                && server.commands().stream().filter(l -> l.startsWith("login ")).count() > logins);
        await(server, line -> line.matches("appready a\\d{5} " + ivy.id()));

        long end = System.currentTimeMillis() + 10000;
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        while (alarms.peekNextScheduledAlarm() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        ShadowAlarmManager.ScheduledAlarm heartbeat = alarms.peekNextScheduledAlarm();
        assertNotNull("the heartbeat alarm is set", heartbeat);
        Intent beat = shadowOf(heartbeat.operation).getSavedIntent();
        assertEquals(ICUEServiceReceiver.class.getName(), beat.getComponent().getClassName());

        int beats = server.heartbeats();
        new ICUEServiceReceiver().onReceive(app, beat);
        end = System.currentTimeMillis() + 10000;
        while (server.heartbeats() == beats && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(beats + 1, server.heartbeats());
    }
}
