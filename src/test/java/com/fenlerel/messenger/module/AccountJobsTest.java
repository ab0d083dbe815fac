package com.fenlerel.messenger.module;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.DAOManager;
import com.fenlerel.messenger.module.listener.EventDispatcher;
import com.fenlerel.messenger.module.listener.StreamListener;
import com.fenlerel.messenger.ui.activity.LoginActivity;
import com.fenlerel.messenger.ui.activity.MainActivity;
import com.fenlerel.messenger.ui.activity.SettingActivity;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.viewmodel.AccountViewModel;
import com.fenlerel.messenger.viewmodel.AccountViewModel2;
import com.fenlerel.messenger.viewmodel.LoginViewModel;
import com.fenlerel.messenger.viewmodel.LoginViewModel2;
import com.fenlerel.messenger.viewmodel.MessageListener;
import com.fenlerel.messenger.model.PaperInfo;
import com.fenlerel.messenger.model.User;
import com.lorvolio.core.TestConnections;
import com.lorvolio.manager.SocketManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.MessengerServer;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs through the app's view models and ICUEService against the server stand-in:
 * register, log in, forgot/reset password, log out; and the per-account preference keys they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static MessengerServer server;
    private Application app;
    private final List<StreamListener> models = new ArrayList<>();
    /** what the view models' listeners were told, as "name value" */
    private final BlockingQueue<String> told = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestConnections.server();
    }

    @Before
    public void startService() throws Exception {
        TestConnections.reset();
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(ICUEService.class).create();
    }

    @After
    public void stop() throws Exception {
        for (StreamListener model : models) {
            EventDispatcher.INSTANCE.removeDataObserver(model);
        }
        DAOManager.INSTANCE.close();
        TestConnections.reset();
    }

    private <T extends StreamListener> T model(T model) {
        models.add(model);
        return model;
    }

    private String next(String name) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        String line;
        while ((line = told.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            if (line.startsWith(name + " ")) {
                return line.substring(name.length() + 1);
            }
        }
        throw new AssertionError("no " + name + " within 20 s");
    }

    /** Runs the main looper (its clock too) until the app starts that screen, for up to 20 s. */
    private boolean started(Class<?> screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (started.getComponent().getClassName().equals(screen.getName())) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }

    private LoginViewModel2 registerModel() {
        LoginViewModel2 model = model(new LoginViewModel2(new WeakReference<Context>(app), SocketManager.getInstance()));
        model.setLoginListener(new LoginViewModel2.LoginListener() {
            @Override
            public void onLoginStart() {
                told.add("start -");
            }

            @Override
            public void onLoginError(String msg) {
                told.add("error " + msg);
            }

            @Override
            public void onLoginSuccess() {
                told.add("success -");
            }
        });
        return model;
    }

    private LoginViewModel loginModel() {
        LoginViewModel model = model(new LoginViewModel(new WeakReference<Context>(app), SocketManager.getInstance()));
        model.setLoginListener(new LoginViewModel.LoginListener() {
            @Override
            public void onSuccess() {
                told.add("sending -");
            }

            @Override
            public void showTip(String msg) {
                told.add("tip " + msg);
            }

            @Override
            public void onUserClicked(User user) {
            }

            @Override
            public void onErrorCode(int count) {
                told.add("count " + count);
            }
        });
        return model;
    }

    private void logIn(String account, String password) throws InterruptedException {
        LoginViewModel login = loginModel();
        login.getAccount().set(account);
        login.getPassword().set(password);
        login.onLoginClick(new View(app));
    }

    /** The login screen as the user fills it in and taps log in. */
    private ActivityController<LoginActivity> logInOnScreen(String account, String password) {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        ((TextView) screen.get().findViewById(R.id.account_input)).setText(account);
        ((TextView) screen.get().findViewById(R.id.password_input)).setText(password);
        screen.get().findViewById(R.id.login_button).performClick();
        return screen;
    }

    @Test
    public void registerRefusesATakenNameAndCreatesANewAccount() throws Exception {
        server.state().register("abe", "secret0");
        LoginViewModel2 register = registerModel();
        User user = register.getUser();
        user.setAccount("abe");
        user.setPassword("secret1");
        user.setCheckService(true);
        register.login(new View(app));
        assertEquals("exist", next("error"));
        Thread.sleep(1000); // as a user reads the message: the refused connection winds down first

        user.setAccount("amy");
        register.login(new View(app));
        assertEquals("-", next("success"));
        State.Account amy = server.state().account("amy");
        assertNotNull(amy);
        assertTrue("saved for the next start", AppHelper.INSTANCE.restoreSavedAccount(new WeakReference<Context>(app)));
        assertEquals("amy", AppConfig2.Companion.getLastErrorMessage());
        assertEquals(String.valueOf(amy.id()), AppConfig2.Companion.getLastLoginResult());
    }

    @Test
    public void logInRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        server.state().register("ben", "secret2");
        LoginViewModel login = loginModel();
        login.onLoginClick(new View(app));
        assertEquals(app.getString(R.string.enter_account), ShadowToast.getTextOfLatestToast());

        login.getAccount().set("ben");
        login.getPassword().set("wrong");
        login.onLoginClick(new View(app));
        assertEquals(app.getString(R.string.acc_or_pwd_no_correct_tips), next("tip"));
        Thread.sleep(1000); // as a user reads the message: the refused connection winds down first

        login.getPassword().set("secret2");
        login.onLoginClick(new View(app));
        assertEquals("only the own record to wait for", "1", next("count"));
    }

    @Test
    public void anAccountLoggedInOnTheLoginScreenIsOfferedThere() throws Exception {
        server.state().register("eve", "secret5");
        ActivityController<LoginActivity> first = logInOnScreen("eve", "secret5");

        assertTrue("the home screen was started", started(MainActivity.class));
        first.pause().stop().destroy();

        ActivityController<LoginActivity> next = Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals("eve", ((TextView) next.get().findViewById(R.id.account_input)).getText().toString());
        assertEquals("secret5", ((TextView) next.get().findViewById(R.id.password_input)).getText().toString());
        next.pause().stop().destroy();
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() throws Exception {
        State.Account cid = server.state().register("cid", "secret3");
        server.state().setVerifiedEmail(cid, "cid@mail.example");
        AccountViewModel2 account = model(new AccountViewModel2(new WeakReference<Context>(app), SocketManager.getInstance()));
        account.loginCallback = new MessageListener<String>() {
            @Override
            public void onMessagesReady(String result, int code) {
                told.add("mailed " + result);
            }
        };
        account.resetCallback = new MessageListener<String>() {
            @Override
            public void onMessagesReady(String result, int code) {
                told.add("reset " + result);
            }
        };

        account.login("cid");
        assertEquals("ok", next("mailed"));
        Matcher code = Pattern.compile("(\\d{6})$").matcher(server.lastMail("cid@mail.example"));
        assertTrue(code.find());

        account.resetPassword("cid", code.group(1), "NewPass3");
        assertEquals("ok", next("reset"));

        logIn("cid", "secret3");
        assertEquals(app.getString(R.string.acc_or_pwd_no_correct_tips), next("tip"));
        Thread.sleep(1000);
        logIn("cid", "NewPass3");
        assertEquals("1", next("count"));
    }

    @Test
    public void emailCodeIsMailedAgainAndTheNoCodePageGetsIt() throws Exception {
        server.state().register("kay", "secret9");
        logIn("kay", "secret9");
        assertEquals("1", next("count"));
        AccountViewModel2 account = model(new AccountViewModel2(new WeakReference<Context>(app), SocketManager.getInstance()));
        account.setStatusListener(new AccountViewModel2.StatusListener() {
            @Override
            public void onSuccess(int type, String response) {
                told.add(type + " " + response);
            }

            @Override
            public void onFailure(int type, String error) {
                told.add(type + " failed " + error);
            }
        });
        account.requestEmailBind("kay@mail.example", "secret9");
        assertEquals("ok", next("2223"));
        String mailed = server.lastMail("kay@mail.example");

        // the verify screen's Resend, then its "No code?" page
        account.unbindEmail();
        assertEquals("ok", next("2225"));
        account.logout();
        assertTrue(mailed.endsWith(": " + next("2027")));
    }

    @Test
    public void logOutEndsTheSessionAndALoginAfterItReachesTheHomeScreen() throws Exception {
        State.Account dot = server.state().register("dot", "secret4");
        server.state().addContact(dot.id(), server.state().register("ida", "secret9").id());
        ActivityController<LoginActivity> first = logInOnScreen("dot", "secret4");
        assertTrue("the home screen was started", started(MainActivity.class));
        first.pause().stop().destroy();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_setting_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the screen waits 3 s with its loading dialog before it sends logout
        assertTrue("the login screen was started", started(LoginActivity.class));
        assertTrue(server.commands().stream().anyMatch(line -> line.matches("logout a\\d{5} " + server.state().account("dot").id())));
        assertEquals("fail", app.getSharedPreferences("myAccountInfo", 0).getString("myAccountPwd", ""));

        // the device ends the home screen that logout finished; the other account's contact list is stored
        home.pause().stop().destroy();
        ActivityController<LoginActivity> second = logInOnScreen("ida", "secret9");
        assertTrue("the home screen was started again", started(MainActivity.class));
        second.pause().stop().destroy();
    }

    @Test
    public void flagWrittenAtRegisterIsReadUnderTheSameAccountKey() throws Exception {
        LoginViewModel2 register = registerModel();
        register.getUser().setAccount("fay");
        register.getUser().setPassword("secret6");
        register.getUser().setCheckService(true);
        register.login(new View(app));
        assertEquals("-", next("success"));

        AppHelper.INSTANCE.restoreSavedAccount(new WeakReference<Context>(app));
        AccountViewModel account = model(new AccountViewModel(new WeakReference<Context>(app), SocketManager.getInstance()));
        assertTrue("the payment password to-do is offered", account.getAccountMenu().stream().anyMatch(item -> app.getString(R.string.set_payment_pwd).equals(item.getContent())));
    }

    @Test
    public void firstLoginFlagIsClearedUnderTheAccountKeyOnceGroupMembersAreIn() throws Exception {
        State.Account gus = server.state().register("gus", "secret7");
        State.Account hal = server.state().register("hal", "secret8");
        server.state().createGroup("friends", gus.id(), hal.id());
        logIn("gus", "secret7");
        assertEquals("the own record and one group to wait for", "2", next("count"));

        String offline = "requestofflinemessage a\\d{5} " + gus.id();
        long end = System.currentTimeMillis() + 30000;
        while (server.commands().stream().noneMatch(line -> line.matches(offline)) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue("offline messages requested after the member list", server.commands().stream().anyMatch(line -> line.matches(offline)));
        assertTrue(server.commands().stream().anyMatch(line -> line.matches("getchatgroupmemberlist a\\d{5} " + gus.id() + " \\d+")));
    }

    @Test
    public void registerScreensPrivacyPolicyComesFromTheSite() throws Exception {
        AccountViewModel account = model(new AccountViewModel(new WeakReference<Context>(app), SocketManager.getInstance()));
        account.setPaperInfoListener(new MessageListener<PaperInfo>() {
            @Override
            public void onMessagesReady(PaperInfo paper, int code) {
                told.add("paper " + code + " " + paper.getTitle());
            }
        });
        account.requestPaperCheck();
        assertEquals("2168 Privacy Policy", next("paper"));
    }
}
