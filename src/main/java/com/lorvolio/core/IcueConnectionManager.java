/*
 * Runs the client's account session over a two-stage socket handshake and reports results to a
 * StreamListener as numeric codes. connectToServer opens a first connection tagged connecttypeds,
 * and onConnectionChanged answers it with an acquiressip request. handleCommandResult takes the ok
 * reply's host, persists it, and reconnects on port 5711 with pendingAction as the tag, so the
 * next onConnectionChanged sends login, register or a password-reset command. Credentials, account
 * ID, device flag and timeout live in the myAccountInfo preferences with "fail" as the absent
 * marker. The static waiting and connecting flags, guarded by one lock, keep the reconnect,
 * socket-error and network-change paths from starting overlapping logins, and attachListeners must
 * run first because it creates the handler, listener link and cache those paths use.
 */
package com.lorvolio.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.lorvolio.bean.CommandBean;
import com.lorvolio.bean.PairBean;
import com.lorvolio.bean.RecorderBean;
import com.lorvolio.bean.StreamPackageBean;
import com.lorvolio.bean.StreamRequestBean;
import com.lorvolio.bean.StreamResumeBean;
import com.lorvolio.bean.XmlHostsBean;
import com.lorvolio.callback.ConnectionListener;
import com.lorvolio.callback.StreamListener;
import com.lorvolio.util.AppUtil;
import com.lorvolio.util.CryptoUtil;
import com.lorvolio.util.Logger;
import com.lorvolio.util.PacketBuilder;
import com.lorvolio.util.RecordCache;

import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Single shared instance that the connection client calls back through ConnectionListener; most
 * work runs on a cached thread pool, so fields such as pendingAction, retryDelay and accountId are
 * written from several worker threads.
 */
public class IcueConnectionManager implements ConnectionListener {
    /**
     * Command send timeout in seconds; the constructor replaces the 50 with the stored value
     * (default 60), and an appcommandtimeout reply updates and persists it.
     */
    private int timeoutSeconds = 50;
    /**
     * When true, reconnect keeps the growing retryDelay between attempts; when false, each attempt
     * restarts from ServerConfig.randomPort.
     */
    private boolean fastRetry = false;

    private Context context;
    private SharedPreferences.Editor prefsEditor;
    private static IcueConnectionManager instance;
    private static final Object instanceLock = new Object();
    private String deviceFlag;
    private ExecutorService executor;
    /**
     * Milliseconds that reconnect sleeps before the next attempt; reset to ServerConfig.randomPort
     * on success, on explicit actions and on terminal failures, and doubled after each sleep.
     */
    private int retryDelay = ServerConfig.randomPort;
    private ConnectionManager commandClient;
    private StreamProcessor streamHandler;
    private int accountId = 0;
    private PackageInfo packageInfo;
    private String accountName = "fail";
    private String accountPassword = "fail";
    private SharedPreferences prefs;
    private StreamListener commandListener;
    private final Object connectLock = new Object();
    private CryptoUtil cipher;
    /**
     * When set, connectToServer uses ServerConfig.account instead of the hosts-file IP as the
     * first-stage host.
     */
    private boolean useStoredHost = false;
    private RecordCache cacheHelper;
    /**
     * Email argument for register and reset requests, read when the connection for pendingAction
     * opens.
     */
    private String pendingArg = "";
    /**
     * Action to run once the second-stage connection opens (login, register, resetpasword or
     * sendresetpasswordemail); it is passed to connect and comes back as the tag in
     * onConnectionChanged.
     */
    private String pendingAction = "";
    private NetworkChangeReceiver networkReceiver;
    /**
     * Cleared by the network receiver when no network is found; reconnect then reports 1006
     * instead of trying, and a later checknetwork event sets it back and restarts the cycle.
     */
    private boolean networkAvailable = true;
    /**
     * Local address and port of the current socket, captured on connect and embedded in the login
     * and register arguments.
     */
    private String localIp;
    private int localPort;
    /**
     * Process-wide state: waiting means a reconnect is sleeping and will connect when it wakes
     * unless another path clears it first; connecting means a reconnect cycle is owned, claimed
     * through tryStartConnecting. The fair lock below guards both.
     */
    private static boolean waiting = false;
    private static boolean connecting = false;
    private static ReentrantLock stateLock = new ReentrantLock(true);
    private PacketBuilder requestTracker;

    /**
     * Loads saved session state; "fail" marks any missing value, and a decryption failure leaves
     * the affected field at its default, so a damaged entry only means no automatic login.
     */
    private IcueConnectionManager(Context context) {
        this.context = context;
        this.executor = Executors.newCachedThreadPool();
        this.cipher = new CryptoUtil();
        this.prefs = context.getSharedPreferences("myAccountInfo", 0);
        this.prefsEditor = this.prefs.edit();
        this.deviceFlag = this.prefs.getString("device_flag", "fail");

        this.timeoutSeconds = this.prefs.getInt("timeout", 60);

        String encryptedAccount = this.prefs.getString("myAccountName", "fail");
        Logger.debug("ICUE.H","-----------tempaccount-----------"+encryptedAccount);
        String encryptedPassword = this.prefs.getString("myAccountPwd", "fail");

        // Name and password are decrypted only when both are stored; if the password decryption
        // throws, the name stays decrypted and the password stays "fail".
        if (!encryptedAccount.equals("fail") && !encryptedPassword.equals("fail")) {
            try {
                this.accountName = this.cipher.decrypt(encryptedAccount);
                this.accountPassword = this.cipher.decrypt(encryptedPassword);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        String encryptedAccountId = this.prefs.getString("myAccountID", "fail");
        if (!encryptedAccountId.equals("fail")) {
            try {
              // A value that does not decrypt to an integer leaves accountId at 0, the no-account
              // marker used by reconnect and onClosed.
              this.accountId = Integer.valueOf(this.cipher.decrypt(encryptedAccountId));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        Logger.info("ICUE.H", "account : " + this.accountName);
        Logger.info("ICUE.H", "passwd : " + (this.accountPassword.equals("fail") ? "fail" : "***"));
        // The device flag is derived once from a digest of the device ID and persisted, so later
        // runs reuse the same value.
        if (this.deviceFlag.equals("fail")) {
            this.deviceFlag = CryptoUtil.digest(AppUtil.getDeviceId(context));
            this.prefsEditor.putString("device_flag", this.deviceFlag);
            this.prefsEditor.commit();
        }

        this.requestTracker = new PacketBuilder();
    }

    /**
     * Creates the single instance lazily with double-checked locking; only the first caller's
     * Context is kept, and later arguments are ignored.
     */
    public static IcueConnectionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new IcueConnectionManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Dispatches one server reply by its first word. If the second word matches a pending record,
     * that word and its space are cut out and the record's tag is used for the listener reply. For
     * example, "acquiressip 42 ok hostA" with record 42 becomes "acquiressip ok hostA", giving
     * parts[1] "ok" and parts[2] "hostA". Any exception, such as a reply with too few words, is
     * printed and the rest of the handling is skipped.
     */
    private void handleCommandResult(CommandBean commandBean) {
        Logger.info("ICUE.H", "MyCommandResult : " + commandBean);
        try {
            String string = commandBean.getContent();
            // Code for the listener reply when no pending record matches.
            int requestCode = 1008;
            if (string.contains(" ")) {
                String[] parts = string.split(" ");
                RecorderBean recorderBean = this.getCommandClient().getMessageStore().findRecord(parts[1]);
                if (recorderBean != null) {
                    string = string.replace(parts[1] + " ", "");
                    parts = string.split(" ");
                }

                // acquiressip replies from the first-stage server decide whether and where the
                // session continues.
                if (parts[0].equals("acquiressip")) {
                    switch (parts[1]) {
                        // Client update required: forget the stored password and account ID, flag
                        // needupdate, optionally drop the account and cached streams, then
                        // disconnect and report 1005.
                        case "needupdate": {
                            this.setPassword("fail", true);
                            this.prefsEditor.putString("needupdate", "needupdate");
                            this.prefsEditor.commit();
                            if (AppUtil.shouldResetAccount(this.context)) {
                                this.accountId = 0;
                                try {
                                    this.cacheHelper.clearRecordStreams();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            this.retryDelay = ServerConfig.randomPort;
                            this.getCommandClient().disconnect();
                            this.commandListener.onStreamError(1005, "");
                            return;
                        }
                        // Rejection. With no stored password, the remembered credentials and
                        // streams are dropped and 1006 is reported. Otherwise a pending login
                        // retries through reconnect, which sleeps on this thread, while register
                        // and reset requests report 1006 without retrying.
                        case "frequent":
                        case "needtoken":
                        case "failure": {
                            String savedPassword = this.prefs.getString("myAccountPwd", "fail");
                            if (savedPassword.equals("fail")) {
                                this.retryDelay = ServerConfig.randomPort;
                                this.setAccount("fail", false);
                                this.setPassword("fail", false);
                                this.cacheHelper.clearRecordStreams();
                                this.getCommandClient().disconnect();
                                this.commandListener.onStreamError(1006, "failure");
                                return;
                            }

                            this.getCommandClient().disconnect();
                            switch (this.pendingAction) {
                                case "login": {
                                    this.reconnect();
                                    return;
                                }
                                case "sendresetpasswordemail":
                                case "resetpasword":
                                case "register": {
                                    this.commandListener.onStreamError(1006, "failure");
                                    return;
                                }
                            }
                            return;
                        }
                        // logout drops its pending record and ends the session through onClosed,
                        // which reports 1007.
                        case "logout": {
                            this.getCommandClient().getMessageStore().removeRecord("logout");
                            this.getCommandClient().disconnect();
                            this.onClosed();
                            return;
                        }
                        // Success: parts[2] is the second-stage host. The first-stage socket is
                        // closed before the same client opens port 5711 tagged with pendingAction,
                        // so onConnectionChanged then sends that action's command.
                        case "ok": {
                            this.getCommandClient().disconnect();
                            this.prefsEditor.putString("needupdate", "fail");
                            this.prefsEditor.putString("ssip", parts[2]);
                            this.prefsEditor.putString("myLocalIP", this.localIp);
                            this.prefsEditor.commit();
                            this.serverIp = parts[2];
                            this.getCommandClient().setConnectTimeout(10);
                            this.getCommandClient().connect(parts[2], 5711, 3, this.pendingAction);
                            return;
                        }
                        default: {
                            return;
                        }
                    }
                }

                // Every reply except logoutresult is handled here and then, except loginresult,
                // forwarded to the listener.
                if (!parts[0].trim().equals("logoutresult")) {
                    if (parts[0].trim().equals("loginresult")) {
                        // A reply on a live socket means no pending reconnect should fire, so the
                        // waiting flag is dropped.
                        if (this.getCommandClient().isConnected()) {
                            this.setWaiting(false);
                        }

                        // the server echoes the account it logged in; it must match the stored one
                        String tempAccount = this.cipher.decryptWithKey(this.prefs.getString("myAccountName", "fail"), "CHANGEME");
                        String tempPassword = this.prefs.getString("myAccountPwd", "fail");
                        Logger.debug("ICUE.H","--------password------"+(tempPassword.equals("fail") ? "fail" : "***"));

                        // Name mismatch: without a stored password the attempt is abandoned with
                        // error 1000; with one, the connecting flag is released so reconnect can
                        // run a fresh cycle.
                        if (!tempAccount.equals(parts[1].trim())) {
                            if (tempPassword.equals("fail")) {
                                this.setAccount("fail", false);
                                this.setPassword("fail", false);
                                this.retryDelay = ServerConfig.randomPort;
                                this.getCommandClient().disconnect();
                                this.commandListener.onStreamError(1000, "failure");
                            } else {
                                this.setConnecting(false);
                                this.getCommandClient().disconnect();
                                this.reconnect();
                            }
                        } else if (parts[2].trim().equals("ok")) {
                            this.setAccount(this.accountName, true);
                            this.setPassword(this.accountPassword, true);
                            this.setConnecting(false);
                            this.retryDelay = ServerConfig.randomPort;
                            this.accountId = Integer.valueOf(parts[6].split(",")[0]);
                            this.getCommandClient().setTag(this.accountId);
                            this.prefsEditor.putString("myAccountID", this.cipher.encrypt(String.valueOf(this.accountId)));
                            this.prefsEditor.commit();
                            this.commandListener.onStreamReply(1000, string);
                        } else {
                            // Rejected login: with no stored password the credentials are cleared
                            // and the server's status word goes to the listener as code 1000; with
                            // one, the login is retried.
                            if (tempPassword.equals("fail")) {
                                this.setAccount("fail", false);
                                this.setPassword("fail", false);
                                this.retryDelay = ServerConfig.randomPort;
                                this.getCommandClient().disconnect();
                                this.commandListener.onStreamReply(1000, parts[2]);
                            } else {
                                this.getCommandClient().disconnect();
                                this.reconnect();
                            }

                            Thread.sleep(100L);
                        }

                        // Runs after each loginresult branch that does not throw, removing the
                        // pending login and heart records.
                        this.getCommandClient().getMessageStore().removeRecord("login");
                        this.getCommandClient().getMessageStore().removeRecord("heart");
                        return;
                    }

                    // getreferrerresult needs no local handling and goes straight to the listener;
                    // the reset-email and reset-password results disconnect first and are still
                    // forwarded.
                    if (!parts[0].equals("getreferrerresult")) {
                        if (parts[0].equals("sendresetpasswordemailresult")) {
                            this.retryDelay = ServerConfig.randomPort;
                            this.getCommandClient().disconnect();
                        } else if (!parts[0].equals("resetpasswordresult")) {
                            if (parts[0].equals("registerresult")) {
                                this.handleRegisterResult(string);
                            } else {
                                if (parts[0].equals("apphandshakeinterval")) {
                                    // The interval arrives in milliseconds and startHeartBeat
                                    // takes whole seconds; for example, "60000" gives 60.
                                    this.getCommandClient().startHeartBeat(Integer.valueOf(parts[1]) / 1000);
                                } else if (parts[0].equals("contactlisthash")) {
                                    this.getCommandClient().getMessageStore().removeRecord("appready");
                                } else if (parts[0].equals("appcommandtimeout")) {
                                    // The server timeout in milliseconds becomes seconds plus a
                                    // 2-second margin: "30000" gives 32, which is applied to sends
                                    // and persisted for the next start.
                                    this.timeoutSeconds = Integer.valueOf(parts[1]) / 1000 + 2;
                                    this.getCommandClient().setSendTimeout(this.timeoutSeconds);
                                    this.prefsEditor.putInt("timeout", this.timeoutSeconds);
                                    this.prefsEditor.apply();
                                } else if (parts[0].equals("sendmessageresult")) {
                                    int id = Integer.parseInt(parts[4]);
                                    int status = Integer.parseInt(parts[3]);
                                    int pkgId = Integer.parseInt(parts[2]);
                                }
                            }
                        } else {
                            this.retryDelay = ServerConfig.randomPort;
                            this.getCommandClient().disconnect();
                        }
                    }

                    // The listener reply uses the matched record's tag when there was one,
                    // otherwise 1008.
                    if (this.commandListener != null) {
                        if (recorderBean != null) {
                            this.commandListener.onStreamReply(recorderBean.getTag(), string);
                        } else {
                            this.commandListener.onStreamReply(requestCode, string);
                        }

                    }

                    return;
                }

                // logoutresult always closes the socket; the local session is cleared through
                // onClosed only when parts[2] is ok.
                this.getCommandClient().disconnect();
                if (!parts[2].equals("ok")) {
                    return;
                }
                this.onClosed();
                return;
            }

            // A reply with no space is looked up whole to find a matching pending record.
            RecorderBean recorderBean = this.getCommandClient().getMessageStore().findRecord(string);
            if (this.commandListener == null) {
                return;
            }

            if (recorderBean != null) {
                this.commandListener.onStreamReply(recorderBean.getTag(), string);
            } else {
                this.commandListener.onStreamReply(requestCode, string);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs work on the cached pool and recreates the pool if the field is null; the cast holds
     * because newCachedThreadPool returns a ThreadPoolExecutor, whose active count is logged.
     */
    private void runAsync(Runnable runnable) {
        if (this.executor == null) {
            this.executor = Executors.newCachedThreadPool();
        }

        Logger.debug("ICUE.H","当前线程池线程数量 ："+((ThreadPoolExecutor) this.executor).getActiveCount());
        this.executor.execute(runnable);
    }

    /**
     * Writes the shared connecting flag under stateLock; clearing it lets the next
     * tryStartConnecting claim a reconnect.
     */
    private void setConnecting(boolean value) {
        try {
            stateLock.lock();
            connecting = value;
        } finally {
            stateLock.unlock();
        }

    }

    /**
     * parts[2] is the status and parts[3] the new account ID. On ok, the ID and the name and
     * password given to register are encrypted and saved, which makes hasSavedAccount true, and
     * pendingAction switches to login. Any other status just disconnects. The caller still
     * forwards the full reply to the listener.
     */
    private void handleRegisterResult(String resultStr) {
        String[] parts = resultStr.split(" ");
        switch (parts[2]) {
            case "ok": {
                try {
                    String accountId = this.cipher.encrypt(parts[3]);
                    String account = this.cipher.encrypt(this.accountName);
                    this.prefsEditor.putString("myAccountName", account);
                    this.prefsEditor.putString("myAccountID", accountId);
                    this.prefsEditor.putString("myAccountPwd", this.cipher.encrypt(this.accountPassword));
                    this.prefsEditor.commit();
                    this.accountId = Integer.valueOf(parts[3]);
                    this.getCommandClient().setTag(this.accountId);
                    this.pendingAction = "login";
                    this.setConnecting(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            default: {
                this.getCommandClient().disconnect();
            }
        }

    }

    /**
     * Writes the shared waiting flag under stateLock; reconnect checks it after its sleep to
     * decide whether to connect.
     */
    private void setWaiting(boolean value) {
        try {
            stateLock.lock();
            waiting = value;
        } finally {
            stateLock.unlock();
        }

    }

    /**
     * Binds lazily to the ConnectionManager singleton that carries all socket traffic here.
     */
    private ConnectionManager getCommandClient() {
        if (this.commandClient == null) {
            this.commandClient = ConnectionManager.getInstance(this.context);
        }

        return this.commandClient;
    }

    /**
     * Starts a background reconnect only when credentials are stored and no other cycle holds the
     * connecting flag. tryStartConnecting claims the flag atomically, so concurrent callers start
     * a single cycle, and the current socket is closed first.
     */
    private void reconnectIfNeeded() {
        try {
            if (this.hasSavedAccount() && tryStartConnecting()) {
                this.getCommandClient().disconnect();
                this.runAsync(new Runnable() {
                    public void run() {
                        IcueConnectionManager.this.reconnect();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sleeps retryDelay on the calling thread and then connects, unless another path cancels the
     * attempt by clearing waiting in the meantime. Each exit that does not attempt a connection
     * releases the connecting flag.
     */
    private void reconnect() {
        // A waiting flag that is already set means another reconnect is sleeping, so this call
        // backs out.
        if (this.isWaiting()) {
            // 待机状态下不进行登陆操作时设置正在登陆状态为false
            this.setConnecting(false);
        } else {
            Logger.info("ICUE.H", this.retryDelay + "后重新连接   " + this.isWaiting() + "   isNetWork : " + this.networkAvailable);
            // Without a network the attempt is reported as 1006 and dropped; a later checknetwork
            // socket event restarts it.
            if (!this.networkAvailable) {
                this.commandListener.onStreamReply(1006, "");
                setConnecting(false);
                return;
            } else {
                this.setWaiting(true);
            }
            // Fast retry keeps the growing delay and reports 1006 once it reaches 40000 ms for a
            // logged-in account; otherwise the delay restarts from ServerConfig.randomPort.
            if (this.fastRetry) {
                if (this.retryDelay >= 40000 && this.accountId != 0) {
                    this.commandListener.onStreamReply(1006, "");
                }
            } else {
                this.retryDelay = ServerConfig.randomPort;
            }

            // Delays strictly between 4000 and 40000 ms report 1004 before sleeping.
            if (this.retryDelay > 4000 && this.retryDelay < 40000) {
                this.commandListener.onStreamReply(1004, "");
            }

            try {
                Thread.sleep(this.retryDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
                this.setConnecting(false);
                return;
            }

            // Delays of 300000 ms or more restart from ServerConfig.randomPort before doubling, so
            // 320000 becomes twice ServerConfig.randomPort, while 5000 simply becomes 10000.
            if (this.retryDelay >= 300000) {
                this.retryDelay = ServerConfig.randomPort;
            }

            this.retryDelay *= 2;
            // If onAppForeground or a "none" socket event cleared waiting during the sleep, this
            // call only releases the flag; otherwise it clears waiting itself and connects.
            if (!this.isWaiting()) {
                this.setConnecting(false);
            } else {
                this.setWaiting(false);

                try {
                    this.connectToServer();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Reads the shared connecting flag under stateLock.
     */
    private static boolean isConnecting() {
        try {
            stateLock.lock();
            return connecting;
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * Check-and-set under one lock: while the flag is clear, exactly one caller gets true and sets
     * it.
     */
    private static boolean tryStartConnecting() {
        try {
            stateLock.lock();
            if (connecting) {
                return false;
            }
            connecting = true;
            return true;
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * Reads the shared waiting flag under stateLock.
     */
    private boolean isWaiting() {
        try {
            stateLock.lock();
            return waiting;
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * Null until attachListeners has run.
     */
    public StreamProcessor getStreamHandler() {
        if (this.streamHandler != null) {
            return this.streamHandler;
        } else {
            Logger.debug("ICUE.H","ICUEStreamHandler is null you should call setCommandResultListener");
            return null;
        }
    }

    @Override
    public void onPackageResult(int code, int packageId, String packageName) {
        Logger.info("ICUE.H", "timeoutCommand : " + packageName);
        if (code == 55) {
            if (packageName.contains("login") || packageName.contains("acquiressip")) {
                this.getCommandClient().disconnect();
                this.reconnect();
            } else if (packageId == 79) {
                this.onClosed();
                packageId = 1007;
            }
        }
        this.commandListener.onStreamError(packageId, packageName);
    }

    /**
     * Hands the command to the connection client on a pool thread, so the caller does not wait on
     * the socket.
     */
    public void sendCommand(final int requestId, final String command, final String message, final int accountId, final boolean isGroup) {
        this.runAsync(new Runnable() {
            public void run() {
                IcueConnectionManager.this.getCommandClient().sendCommand(requestId, command, message, accountId, isGroup);
            }
        });
    }

    /**
     * Must run before the other entry points: onMessage ignores messages until streamHandler
     * exists, login's worker uses cacheHelper, and most paths call commandListener without a null
     * check. Stored credentials trigger an automatic login. The network receiver is registered
     * once and invoked at once with a null intent to check the current state; its handler does not
     * read the intent.
     */
    public void attachListeners(PackageInfo packageInfo, StreamListener listener) {
        this.commandListener = listener;
        Logger.debug("ICUE.H", "setCommandHandlerListener : " + listener);
        this.streamHandler = new StreamProcessor(this.context);
        this.streamHandler.setCommandListener(listener);
        this.commandClient = this.getCommandClient();
        this.commandClient.setTag(this.accountId);
        this.cacheHelper = RecordCache.getInstance();
        this.packageInfo = packageInfo;

        if (!this.accountName.equals("fail") && !this.accountPassword.equals("fail")) {
            try {
                this.login(this.accountName, this.accountPassword);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Registers this object for socket callbacks on the shared client.
        this.commandClient.setListener(this);

        if (this.networkReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            this.networkReceiver = new NetworkChangeReceiver();
            this.context.registerReceiver(this.networkReceiver, intentFilter);
            this.networkReceiver.onReceive(this.context, null);
        }

    }

    @Override
    public void onMessage(Object obj) {
        if (this.streamHandler == null) {
            Logger.debug("ICUE.H","ICUEStreamHandler is null you should call setCommandResultListener");
        } else {
            if (obj instanceof CommandBean) {
                this.handleCommandResult((CommandBean) obj);
            } else if (obj instanceof StreamRequestBean) {
                this.streamHandler.handleStreamRequest((StreamRequestBean) obj);
            } else if (obj instanceof StreamPackageBean) {
                this.streamHandler.handleStreamPackage((StreamPackageBean) obj);
            } else if (obj instanceof PairBean) {
                this.streamHandler.handleStreamResponse((PairBean) obj);
            } else if (obj instanceof StreamResumeBean) {
                this.streamHandler.handleStreamResume((StreamResumeBean) obj);
            }

        }
    }

    /**
     * Clears the in-memory credentials without touching storage, then connects with pendingAction
     * resetpasword and the email as argument; that tag string must match the one compared in
     * onConnectionChanged.
     */
    public void resetPassword(final String email) {
        this.setAccount("fail", false);
        this.setPassword("fail", false);
        this.runAsync(new Runnable() {
            public void run() {
                IcueConnectionManager.this.pendingAction = "resetpasword";
                IcueConnectionManager.this.setConnecting(false);
                IcueConnectionManager.this.pendingArg = email;
                IcueConnectionManager.this.connectToServer();
            }
        });
    }

    /**
     * The account name is persisted now, but the password only after a successful loginresult. The
     * worker clears cached record streams, resets the delay, releases the connecting flag and
     * starts the two-stage connection.
     */
    public void login(final String account, final String password) {
        this.setAccount(account, true);
        this.setPassword(password, false);
        this.runAsync(new Runnable() {
            public void run() {
                IcueConnectionManager.this.cacheHelper.clearRecordStreams();
                IcueConnectionManager.this.retryDelay = ServerConfig.randomPort;
                IcueConnectionManager.this.pendingAction = "login";
                IcueConnectionManager.this.setConnecting(false);
                IcueConnectionManager.this.connectToServer();
            }
        });
    }

    /**
     * Nothing is persisted until handleRegisterResult sees ok; the email travels in pendingArg,
     * and the register command sends it together with the local address and port.
     */
    public void register(final String account, final String password, final String email) {
        this.setAccount(account, false);
        this.setPassword(password, false);
        this.runAsync(new Runnable() {
            public void run() {
                IcueConnectionManager.this.pendingAction = "register";
                IcueConnectionManager.this.retryDelay = ServerConfig.randomPort;
                IcueConnectionManager.this.pendingArg = email;
                IcueConnectionManager.this.setConnecting(false);
                IcueConnectionManager.this.connectToServer();
            }
        });
    }

    /**
     * Persists asynchronously with apply, unlike setPassword, which commits; an encryption failure
     * is printed and leaves storage unchanged, while the in-memory name is still updated.
     */
    public void setAccount(String account, boolean isRemember) {
        Logger.debug("ICUE.H", "setAccount : " + account);
        this.accountName = account;
        if (isRemember) {
            try {
                this.prefsEditor.putString("myAccountName", this.cipher.encrypt(account));
                this.prefsEditor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onSocketError(Socket socket, final String cause, Exception exception) {
        Logger.info("ICUE.H","onDisconnectListener======>>" + cause);
        this.runAsync(new Runnable() {
            public void run() {
                byte causeIndex = -1;
                switch (cause.hashCode()) {
                    case 3387192:
                        if (cause.equals("none")) {
                            causeIndex = 1;
                        }
                        break;
                    case 116980:
                        if (cause.equals("vpn")) {
                            causeIndex = 2;
                        }
                        break;
                    case 118176806:
                        if (cause.equals("checknetwork")) {
                            causeIndex = 0;
                        }
                    default:
                        break;
                }

                switch (causeIndex) {
                    case 0: {
                        Logger.info("ICUE.H", "isWait======>>" + IcueConnectionManager.this.isWaiting());
                        Logger.info("ICUE.H", "isConnected======>>" + IcueConnectionManager.this.getCommandClient().isConnected());
                        Logger.info("ICUE.H", "isNetWork======>>" + IcueConnectionManager.this.networkAvailable);
                        // Only after a period with no network (networkAvailable false), with no
                        // socket and no sleeping reconnect: report 1006, mark the network
                        // available again and restart the reconnect cycle.
                        if (!IcueConnectionManager.this.isWaiting() && !IcueConnectionManager.this.getCommandClient().isConnected() && !IcueConnectionManager.this.networkAvailable) {
                            IcueConnectionManager.this.commandListener.onStreamReply(1006, "");
                            IcueConnectionManager.this.networkAvailable = true;
                            if (IcueConnectionManager.this.hasSavedAccount()) {
                                try {
                                    IcueConnectionManager.this.reconnectIfNeeded();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                        return;
                    }
                    case 1: {
                        // Network gone: releasing connecting when a reconnect sleeps and then
                        // clearing waiting makes that sleeper give up when it wakes.
                        if (IcueConnectionManager.this.isWaiting()) {
                            IcueConnectionManager.this.setConnecting(false);
                        }

                        IcueConnectionManager.this.setWaiting(false);
                        return;
                    }
                    default: {
                        // Other causes reconnect only if no cycle is running; connectLock
                        // serialises these callers.
                        if (!IcueConnectionManager.isConnecting()) {
                            synchronized (IcueConnectionManager.this.connectLock) {
                                IcueConnectionManager.this.reconnectIfNeeded();
                            }
                            return;
                        }
                        return;
                    }
                    case 2: {
                        // A VPN change drops the socket and starts a reconnect cycle.
                        IcueConnectionManager.this.getCommandClient().disconnect();
                        IcueConnectionManager.this.reconnectIfNeeded();
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void onConnectionChanged(Socket socket, final boolean isConnected, final String tag) {
        Logger.info("ICUE.H", "onConnectListener======>>" + tag);
        this.runAsync(new Runnable() {
            public void run() {
                if (!isConnected) {
                    byte tagIndex = -1;
                    switch (tag.hashCode()) {
                        case -640535942: {
                            if (tag.equals("sendresetpasswordemail")) {
                                tagIndex = 0;
                            }
                            break;
                        }
                        case -690213213: {
                            if (tag.equals("register")) {
                                tagIndex = 2;
                            }
                            break;
                        }
                        case 1244164733: {
                            if (tag.equals("resetpasword")) {
                                tagIndex = 1;
                            }
                            break;
                        }
                    }

                    switch (tagIndex) {
                        case 0: {
                            IcueConnectionManager.this.getCommandClient().getMessageStore().clear();
                            IcueConnectionManager.this.commandListener.onStreamError(1002, "sendresetpasswordemail");
                            return;
                        }
                        case 1: {
                            IcueConnectionManager.this.getCommandClient().getMessageStore().clear();
                            IcueConnectionManager.this.commandListener.onStreamError(1003, "resetpasword");
                            return;
                        }
                        case 2: {
                            IcueConnectionManager.this.getCommandClient().getMessageStore().clear();
                            IcueConnectionManager.this.commandListener.onStreamError(1001, "register");
                            return;
                        }
                        default: {
                            String accountPwd = IcueConnectionManager.this.prefs.getString("myAccountPwd", "fail");
                            if (accountPwd.equals("fail")) {
                                IcueConnectionManager.this.getCommandClient().getMessageStore().clear();
                                IcueConnectionManager.this.accountName = "fail";
                                IcueConnectionManager.this.accountPassword = "fail";
                                IcueConnectionManager.this.retryDelay = ServerConfig.randomPort;
                                IcueConnectionManager.this.commandListener.onStreamError(1006, "login");
                                return;
                            }
                            IcueConnectionManager.this.reconnect();
                            return;
                        }
                    }
                }
                // Local address and port are read first because the login and register arguments
                // embed them.
                IcueConnectionManager.this.localPort = IcueConnectionManager.this.getCommandClient().getLocalPort();
                IcueConnectionManager.this.localIp = IcueConnectionManager.this.getCommandClient().getLocalAddress();
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String commandStr = "";
                String commandArg = "";
                // Stays 1001 for register, which sets no code of its own; unknown tags send an
                // empty command with code 0.
                int requestCode = 1001;

                switch (tag) {
                    // Prefers the stored encrypted pair over the in-memory values when both are
                    // present; the password is sent in CryptoUtil.encodePassword form, with a
                    // fixed 1 before the local IP and port.
                    case "login": {
                        try {
                            String accountName = IcueConnectionManager.this.prefs.getString("myAccountName", "fail");
                            String accountPwd = IcueConnectionManager.this.prefs.getString("myAccountPwd", "fail");
                            IcueConnectionManager.this.deviceFlag = IcueConnectionManager.this.prefs.getString("device_flag", "fail");
                            Logger.debug("ICUE.H", "tempAccount : " + accountName);
                            Logger.debug("ICUE.H", "tempPassword : " + (accountPwd.equals("fail") ? "fail" : "***"));
                            if (!accountName.equals("fail") && !accountPwd.contains("fail")) {
                                IcueConnectionManager.this.accountName = IcueConnectionManager.this.cipher.decrypt(accountName);
                                IcueConnectionManager.this.accountPassword = IcueConnectionManager.this.cipher.decrypt(accountPwd);
                            }
                            commandStr = "login";
                            commandArg = IcueConnectionManager.this.deviceFlag + " " + IcueConnectionManager.this.accountName + " " + CryptoUtil.encodePassword(IcueConnectionManager.this.accountPassword) + " 1 " + IcueConnectionManager.this.localIp + " " + IcueConnectionManager.this.localPort;
                            requestCode = 1000;
                        } catch (Exception e) {
                            e.printStackTrace();
                            requestCode = 0;
                        }
                        break;
                    }
                    // First-stage handshake: regenerates the device flag if storage lost it, then
                    // sends acquiressip with the platform, the app version from packageInfo, and
                    // the model and OS release escaped by AppUtil.encodeParam.
                    case "connecttypeds": {
                        if (IcueConnectionManager.this.deviceFlag.equals("fail")) {
                            IcueConnectionManager.this.deviceFlag = CryptoUtil.digest(AppUtil.getDeviceId(context));
                            IcueConnectionManager.this.prefsEditor.putString("device_flag", IcueConnectionManager.this.deviceFlag);
                            IcueConnectionManager.this.prefsEditor.commit();
                        }
                        commandStr = "acquiressip";
                        commandArg = IcueConnectionManager.this.deviceFlag + " android " + IcueConnectionManager.this.packageInfo.versionName + " " + AppUtil.encodeParam(Build.MODEL) + " " + AppUtil.encodeParam(Build.VERSION.RELEASE);
                        requestCode = 1010;
                        break;
                    }
                    case "register": {
                        commandStr = "register";
                        commandArg = IcueConnectionManager.this.pendingArg + " " + IcueConnectionManager.this.localIp + " " + IcueConnectionManager.this.localPort;
                        break;
                    }
                    case "resetpasword": {
                        commandStr = "resetpassword";
                        commandArg = IcueConnectionManager.this.pendingArg;
                        requestCode = 1003;
                        break;
                    }
                    case "sendresetpasswordemail": {
                        commandStr = "sendresetpasswordemail";
                        commandArg = IcueConnectionManager.this.pendingArg;
                        requestCode = 1002;
                        break;
                    }
                    default: {
                        requestCode = 0;
                        break;
                    }
                }
                Logger.info("ICUE.H", "connect command : " + commandStr + commandArg);
                IcueConnectionManager.this.getCommandClient().sendCommandNotAccId(requestCode, commandStr, commandArg, 0);

            }
        });
    }

    /**
     * Takes effect on the next reconnect cycle.
     */
    public void setFastRetry(boolean fastRetry) {
        this.fastRetry = fastRetry;
    }

    @Override
    public void onClosed() {
        this.accountId = 0;
        this.setPassword("fail", true);
        this.commandListener.onStreamReply(1007, "");
    }

    /**
     * Same pattern as resetPassword: credentials are cleared in memory only, and the email is sent
     * once the sendresetpasswordemail connection opens.
     */
    public void sendResetPasswordEmail(final String email) {
        this.setAccount("fail", false);
        this.setPassword("fail", false);
        this.runAsync(new Runnable() {
            public void run() {
                IcueConnectionManager.this.pendingAction = "sendresetpasswordemail";
                IcueConnectionManager.this.setConnecting(false);
                IcueConnectionManager.this.pendingArg = email;
                IcueConnectionManager.this.connectToServer();
            }
        });
    }

    /**
     * With isRemember, "fail" erases both the stored password and the account ID, so
     * hasSavedAccount turns false; any other value is stored encrypted. Commits synchronously.
     */
    public void setPassword(String password, boolean isRemember) {
        this.accountPassword = password;
        if (isRemember) {
            try {
                if (password.equals("fail")) {
                    this.prefsEditor.putString("myAccountPwd", "fail");
                    this.prefsEditor.putString("myAccountID", "fail");
                } else {
                    this.prefsEditor.putString("myAccountPwd", this.cipher.encrypt(password));
                }

                this.prefsEditor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public String getDeviceFlag() {
        return this.deviceFlag;
    }

    /**
     * Skips the pending delay: when a reconnect is sleeping and there is no socket, clearing
     * waiting makes that sleeper only release its flag, and the connection starts now instead.
     */
    public void onAppForeground() {
        Logger.info("ICUE.H", "---------appGoToForeGround---------" + this.isWaiting());
        if (!this.getCommandClient().isConnected()) {
            if (this.isWaiting()) {
                this.setWaiting(false);

                try {
                    this.connectToServer();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Reads storage rather than the fields, so it reflects only what was persisted.
     */
    public boolean hasSavedAccount() {
        String encryptedAccount = this.prefs.getString("myAccountName", "fail");
        String encryptedPassword = this.prefs.getString("myAccountPwd", "fail");
        return !encryptedAccount.equals("fail") && !encryptedPassword.equals("fail");
    }

    /**
     * Opens the first-stage connection on port 5712 tagged connecttypeds. The message store is
     * reset, and non-empty hosts-file entries override ServerConfig.feedbackUrl (port 7001) and
     * ServerConfig.token. The chosen host is saved in ServerConfig.account unless useStoredHost is
     * set.
     */
    public void connectToServer() {
        this.runAsync(new Runnable() {
            public void run() {
                Logger.debug("ICUE.H","-----connectICUE-----");
                try {
                    IcueConnectionManager.this.getCommandClient().getMessageStore().reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                XmlHostsBean hosts = AppUtil.loadXmlHosts();
                if (!hosts.getIp().equals("")) {
                    ServerConfig.feedbackUrl = "http://" + hosts.getIp() + ":7001/misapi/v1/feedback";
                }

                if (!hosts.getFileServer().equals("")) {
                    ServerConfig.token = "http://" + hosts.getFileServer() + "/";
                }

                IcueConnectionManager.this.getCommandClient().setConnectTimeout(10);
                Logger.debug("ICUE.H","-----xmlHosts-----"+hosts.toString());
                if (IcueConnectionManager.this.useStoredHost) {
                    IcueConnectionManager.this.getCommandClient().connect(ServerConfig.account, 5712, 3, "connecttypeds");
                } else {
                    IcueConnectionManager.this.getCommandClient().connect(hosts.getIp(), 5712, 3, "connecttypeds");
                    ServerConfig.account = hosts.getIp();
                }

            }
        });
    }

    public String getAccountName() {
        return this.accountName;
    }

    public int getAccountId() {
        return this.accountId;
    }

    /**
     * Host taken from the last acquiressip ok reply.
     */
    private String serverIp;

    public boolean isConnected() {
        return this.getCommandClient().isConnected();
    }

    /**
     * Reacts to connectivity broadcasts only while in-memory credentials are set, running the
     * check on a pool thread. The VPN test keeps the type of the last connected entry in array
     * order. Otherwise, an AppUtil.getNetworkType result of -1 marks the network lost as cause
     * none, and any other value reports checknetwork.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            IcueConnectionManager.this.runAsync(new Runnable() {
                public void run() {
                    try {
                        if (!IcueConnectionManager.this.accountName.equals("fail") && !IcueConnectionManager.this.accountPassword.equals("fail")) {
                            ConnectivityManager connect = (ConnectivityManager) IcueConnectionManager.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo[] infos = connect.getAllNetworkInfo();
                            boolean isVpn = false;
                            for (NetworkInfo info : infos) {
                                if (info.getState() == NetworkInfo.State.CONNECTED) {
                                    isVpn = info.getTypeName().equals("VPN");
                                }
                            }
                            if (isVpn) {
                                // A VPN leaves the network marked available and forces a reconnect
                                // through the vpn cause.
                                IcueConnectionManager.this.networkAvailable = true;
                                IcueConnectionManager.this.onSocketError(null, "vpn", null);
                            } else {

                                int networkType = AppUtil.getNetworkType(IcueConnectionManager.this.context);
                                if (networkType == -1) {
                                    IcueConnectionManager.this.networkAvailable = false;
                                    IcueConnectionManager.this.onSocketError(null, "none", null);
                                } else {
                                    IcueConnectionManager.this.onSocketError(null, "checknetwork", null);
                                }
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
