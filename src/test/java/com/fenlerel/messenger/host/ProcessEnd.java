package com.fenlerel.messenger.host;

import android.app.Application;

import com.fenlerel.messenger.db.DAOManager;
import com.fenlerel.messenger.module.ICUEApplication;
import com.lorvolio.core.TestConnections;

import java.security.Permission;

/**
 * The end of the app's process, which the app asks for itself (Process.killProcess, then System.exit) to start
 * anew in a new language: on this host the process is the JVM, so while exits are caught the app's exit throws
 * (the app swallows it) and is told by {@link #ended()}; {@link #startAgain} starts the process anew as a device
 * does for the screen the app asked to start before it ended.
 */
public final class ProcessEnd extends SecurityManager {

    private static volatile boolean ended;

    private ProcessEnd() {
    }

    /** From now on an exit ends the app's process only, not the host. */
    public static void catchExits() {
        System.setSecurityManager(new ProcessEnd());
    }

    /** Exits end the host again. */
    public static void release() {
        System.setSecurityManager(null);
    }

    /** Whether the app ended its process since the last look. */
    public static boolean ended() {
        boolean was = ended;
        ended = false;
        return was;
    }

    /**
     * The new process: without the old one's connection, database and the lists its Application fills, the
     * Application is created (it takes the saved language into its configuration and starts the service).
     */
    public static void startAgain(Application app) throws Exception {
        TestConnections.reset();
        DAOManager.INSTANCE.close();
        ICUEApplication.emojiTexts.clear();
        ICUEApplication.emojiNames.clear();
        ICUEApplication.emojiResIds.clear();
        app.onCreate();
    }

    @Override
    public void checkExit(int status) {
        ended = true;
        throw new SecurityException("the app's process ended");
    }

    @Override
    public void checkPermission(Permission permission) {
    }

    @Override
    public void checkPermission(Permission permission, Object context) {
    }
}
