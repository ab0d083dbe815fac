package com.fenlerel.messenger.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.DAOManager;
import com.fenlerel.messenger.db.dao.ContactDao;
import com.fenlerel.messenger.db.dao.GroupsDao;
import com.fenlerel.messenger.db.dao.StickerPackDao;
import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.db.model.GroupsDto;
import com.fenlerel.messenger.db.model.StickerPackDto;
import com.fenlerel.messenger.host.DeviceCamera;
import com.fenlerel.messenger.model.User;
import com.fenlerel.messenger.module.ActivityStack;
import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.module.ICUEService;
import com.fenlerel.messenger.module.listener.EventDispatcher;
import com.fenlerel.messenger.qrcode.QrCodeEncoder;
import com.fenlerel.messenger.ui.activity.MainActivity;
import com.fenlerel.messenger.ui.activity.QRCodeActivity;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.viewmodel.LoginViewModel;
import com.lorvolio.core.TestConnections;
import com.lorvolio.manager.SocketManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;
import standin.MessengerServer;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the tests of the jobs after logging in: the server stand-in and the app's service for each
 * test, an account of the test logged in through the login view model, and the screens' lists.
 */
public abstract class LoggedInJobs {

    protected static MessengerServer server;
    private static int serial;
    protected Application app;
    private final LinkedBlockingQueue<Integer> counts = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestConnections.server();
    }

    @Before
    public void startService() throws Exception {
        TestConnections.reset();
        app = RuntimeEnvironment.getApplication();
        // the device's external storage is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the app keeps the storage folder it found at its first start, which a device keeps too
        new java.io.File(com.lorvolio.core.ServerConfig.storageDir).mkdirs();
        Robolectric.buildService(ICUEService.class).create();
        serial++;
    }

    @After
    public void stop() throws Exception {
        // the screens and their view models stay registered; later tests must not reach them
        for (String kind : new String[]{"dataObservers", "textObservers"}) {
            Field observers = EventDispatcher.class.getDeclaredField(kind);
            observers.setAccessible(true);
            ((Map<?, ?>) observers.get(null)).clear();
        }
        // so are the screens in the app's activity stack, which a later logout finishes
        ActivityStack.INSTANCE.finishAll();
        // the home screen restores the saved account into AppConfig2; the next test starts logged out
        AppConfig2.Companion.setLastErrorMessage(AppConfig2.Companion.getLoginStatus());
        AppConfig2.Companion.setLastLoginMessage(AppConfig2.Companion.getLoginStatus());
        AppConfig2.Companion.setLastLoginResult(AppConfig2.Companion.getLoginStatus());
        DAOManager.INSTANCE.close();
        TestConnections.reset();
    }

    protected String name(String name) {
        return name + serial;
    }

    /** The password of the test's accounts. */
    protected String password() {
        return "secret" + serial;
    }

    protected State.Account register(String name) {
        return server.state().register(name(name), password());
    }

    /** Logs in through the login view model and waits until the named contacts and groups are stored. */
    protected void logIn(String name, String... stored) throws Exception {
        LoginViewModel login = new LoginViewModel(new WeakReference<Context>(app), SocketManager.getInstance());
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
                counts.add(count);
            }
        });
        login.getAccount().set(name(name));
        login.getPassword().set(password());
        login.onLoginClick(new View(app));
        assertEquals("lists announced, with the own record", Integer.valueOf(1 + stored.length), counts.poll(20, TimeUnit.SECONDS));
        // the home screen that login opens restores the saved account, so the screens know their own id
        AppHelper.INSTANCE.restoreSavedAccount(new WeakReference<Context>(app));
        for (String each : stored) {
            waitFor(each + " stored", () -> {
                List<ContactDto> contacts = new ContactDao().queryAll();
                List<GroupsDto> groups = new GroupsDao().queryAll();
                return contacts != null && contacts.stream().anyMatch(c -> each.equals(c.getNickname()))
                        || groups != null && groups.stream().anyMatch(g -> each.equals(g.getName()));
            });
        }
    }

    /** The other account logs in on this device. */
    protected void switchTo(String name, String... stored) throws Exception {
        stop();
        TestConnections.reset();
        Robolectric.buildService(ICUEService.class).create();
        logIn(name, stored);
    }

    /**
     * The user holds a QR code of the text before the scanner that the intent starts until the scanner has read
     * it and closed; then the device ends the closed screen, which lets the camera go.
     */
    protected void scan(Intent intent, String text) throws Exception {
        // the phone is silent: the scanner vibrates but plays no beep
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        DeviceCamera.point(new QrCodeEncoder().encodeBitmap(text, 0, 0, 0));
        try {
            ActivityController<QRCodeActivity> controller = Robolectric.buildActivity(QRCodeActivity.class, intent).setup();
            QRCodeActivity scanner = controller.get();
            View root = scanner.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 320, 470);
            SurfaceView preview = scanner.getBinding().capturePreview;
            for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(preview.getHolder());
            }
            waitFor("code read", scanner::isFinishing);
            controller.pause().stop().destroy();
        } finally {
            DeviceCamera.point(null);
        }
    }

    /** The home screen on its tab (0 chat, 1 contacts, 2 community, 3 more). */
    protected static MainActivity main(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showTab(main, tab);
        return main;
    }

    protected static void showTab(MainActivity main, int tab) {
        ((ViewPager) main.findViewById(R.id.viewpager_main)).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <F> F page(List<Fragment> fragments, Class<F> type) {
        return fragments.stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    protected static <T> T waitFor(String what, Callable<T> get) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = get.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + what + " within 20 s");
    }

    protected Intent started(Class<?> type) throws Exception {
        return waitFor(type.getSimpleName() + " started", () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (type.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            return null;
        });
    }

    /** A sticker pack the account holds, with two stickers, as the store leaves it once downloaded. */
    protected static void holdPack(int id) throws Exception {
        File pack = new File(AppConfig2.Companion.getStickerPath() + id);
        pack.mkdirs();
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        for (String each : new String[]{"1", "1_thumb", "2", "2_thumb"}) {
            Files.write(new File(pack, each).toPath(), png);
        }
        StickerPackDto held = new StickerPackDto();
        held.setPackId(id);
        held.setStatus(1);
        held.setCreateTime("2026-01-01 00:00:00");
        new StickerPackDao().add(held);
    }

    /** Taps the first sticker of the held pack in a sticker panel, whose tabs are the history, the emoji and the pack. */
    protected static void pickSticker(View panel) {
        row(panel.findViewById(R.id.recyclerview_sticker_layout), 2).performClick();
        ViewPager pages = panel.findViewById(R.id.viewpager_sticker_layout);
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 400);
        row((RecyclerView) pages.getChildAt(0), 0).performClick();
    }

    protected static List<?> items(RecyclerView list) {
        return ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    /** The row of the list's item at the position, laid out so that it can be pressed. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
