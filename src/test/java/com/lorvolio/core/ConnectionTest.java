package com.lorvolio.core;

import android.content.Context;

import com.lorvolio.bean.RecordStreamDataBean;
import com.lorvolio.util.CryptoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.MessengerServer;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The connection layer against the server stand-in: the framing both ways (a command and its reply,
 * a list stream, the heartbeat) and the resend/timeout path of an unanswered command.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

    private static MessengerServer server;

    private final TestConnections.Replies replies = new TestConnections.Replies();
    private IcueConnectionManager connection;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestConnections.server();
    }

    @Before
    public void attach() throws Exception {
        TestConnections.reset();
        Context context = RuntimeEnvironment.getApplication();
        connection = IcueConnectionManager.getInstance(context);
        connection.attachListeners(context.getPackageManager().getPackageInfo(context.getPackageName(), 0), replies);
        new File(ServerConfig.storageDir).mkdirs();
    }

    @After
    public void detach() throws Exception {
        TestConnections.reset();
    }

    private int register(String name, String password) throws Exception {
        connection.register(name, password, connection.getDeviceFlag() + " " + name + " " + new CryptoUtil().encrypt(password));
        String[] reply = replies.reply(1001).split(" ");
        assertEquals("registerresult " + name + " ok", reply[0] + " " + reply[1] + " " + reply[2]);
        return Integer.parseInt(reply[3]);
    }

    @Test
    public void commandReplyListStreamAndHeartbeatCrossTheWire() throws Exception {
        int id = register("carol", "pass1");
        State.Account dave = server.state().register("dave", "pass2");
        server.state().addContact(id, dave.id());

        connection.sendCommand(2196, "getcontactlist", "", 5, false);
        RecordStreamDataBean list = replies.data(2196);
        assertEquals("getcontactlistresult", list.getRequestCommand()[0]);
        assertEquals(dave.id() + ",dave,dave,,,0,0,0,0,1,2,0",
                new String(Files.readAllBytes(new File(list.getFilePath()).toPath()), StandardCharsets.UTF_8));
        assertNull("the stream's record is done", ConnectionManager.getInstance(null).getMessageStore().getRecorderBean(list.getRequestCommand()[1]));

        int beats = server.heartbeats();
        ConnectionManager.getInstance(null).sendHeartBeat();
        long end = System.currentTimeMillis() + 10000;
        while ((server.heartbeats() == beats || ConnectionManager.getInstance(null).getMessageStore().getRecorderBean("heart") != null)
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(beats + 1, server.heartbeats());
        assertNull("the heartbeat was answered", ConnectionManager.getInstance(null).getMessageStore().getRecorderBean("heart"));
    }

    @Test
    public void unansweredCommandIsResentOnceThenReported() throws Exception {
        int id = register("erin", "pass3");
        ConnectionManager.getInstance(null).setSendTimeout(1);

        connection.sendCommand(2999, "nosuchcommand", "x", 1, false);
        String line = replies.error(2999, 30);

        assertTrue(line, line.matches("nosuchcommand a\\d{5} " + id + " x"));
        assertEquals("sent, then resent once", 2, server.commands().stream().filter(line::equals).count());
    }
}
