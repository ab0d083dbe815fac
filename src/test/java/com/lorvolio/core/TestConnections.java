package com.lorvolio.core;

import com.lorvolio.bean.RecordStreamDataBean;
import com.lorvolio.callback.StreamListener;
import com.lorvolio.manager.SocketManager;
import com.lorvolio.util.RecordCache;

import java.lang.reflect.Field;
import java.net.BindException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.MessengerServer;

import static org.junit.Assert.fail;

/**
 * For tests: the server stand-in (one per test JVM, as its ports are fixed; the app's fixed URLs reach
 * it as the HTTP and HTTPS proxy, trusting its key store), dropping the process-wide connection singletons (each test has its own
 * application and preferences), and collecting what the connection layer reports.
 */
public final class TestConnections {

    private static MessengerServer server;

    private TestConnections() {
    }

    public static synchronized MessengerServer server() throws Exception {
        if (server == null) {
            // the ports are fixed: another test run on this machine holds them until it ends
            for (int wait = 0; server == null; wait++) {
                try {
                    server = MessengerServer.start();
                } catch (BindException e) {
                    if (wait == 600) {
                        throw e;
                    }
                    Thread.sleep(1000);
                }
            }
            server.setQuiet(true);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(MessengerServer.HTTP_PORT));
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(MessengerServer.HTTP_PORT));
            System.setProperty("javax.net.ssl.trustStore", MessengerServer.keyStore().getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "standin");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return server;
    }

    public static void reset() throws Exception {
        ConnectionManager manager = (ConnectionManager) get(ConnectionManager.class, "instance");
        if (manager != null) {
            manager.disconnect();
            manager.getMessageStore().interrupt();
            ((ExecutorService) get(manager, "executor")).shutdownNow();
        }
        IcueConnectionManager connection = (IcueConnectionManager) get(IcueConnectionManager.class, "instance");
        if (connection != null) {
            // stops its pending work (a reconnect waiting to run) from touching the next test's socket
            ((ExecutorService) get(connection, "executor")).shutdownNow();
        }
        set(ConnectionManager.class, "instance", null);
        set(IcueConnectionManager.class, "instance", null);
        set(IcueConnectionManager.class, "waiting", false);
        set(IcueConnectionManager.class, "connecting", false);
        set(SocketManager.class, "instance", null);
        RecordCache.getInstance().clearRecordStreams();
    }

    private static Object get(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static Object get(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A StreamListener that queues every report; the getters wait for one with the given code. */
    public static final class Replies implements StreamListener {
        private final BlockingQueue<Object[]> reports = new LinkedBlockingQueue<>();

        @Override
        public void onStreamReply(int billId, String replyMsg) {
            reports.add(new Object[]{"reply", billId, replyMsg});
        }

        @Override
        public void onStreamError(int billId, String err) {
            reports.add(new Object[]{"error", billId, err});
        }

        @Override
        public void onStreamData(int billId, RecordStreamDataBean bean) {
            reports.add(new Object[]{"data", billId, bean});
        }

        public String reply(int code) throws InterruptedException {
            return (String) await("reply", code, 20);
        }

        public String error(int code, int seconds) throws InterruptedException {
            return (String) await("error", code, seconds);
        }

        public RecordStreamDataBean data(int code) throws InterruptedException {
            return (RecordStreamDataBean) await("data", code, 20);
        }

        private Object await(String kind, int code, int seconds) throws InterruptedException {
            long end = System.currentTimeMillis() + seconds * 1000L;
            Object[] report;
            while ((report = reports.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
                if (report[0].equals(kind) && report[1].equals(code)) {
                    return report[2];
                }
            }
            fail("no " + kind + " for " + code + " within " + seconds + " s");
            return null;
        }
    }
}
