package standin;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;

/**
 * For tests: a second user's client of the server stand-in, beside the app's own connection. It logs
 * an account in on the session port, sends command lines and collects the lines the server sends it.
 */
public final class TestClient implements AutoCloseable {

    private final Socket socket;
    private final int id;
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    private int serial = 90000;

    public TestClient(State.Account account, String password) throws IOException, InterruptedException {
        id = account.id;
        socket = new Socket(InetAddress.getLoopbackAddress(), MessengerServer.SESSION_PORT);
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        Thread reader = new Thread(() -> {
            try {
                Wire.Frame frame;
                while ((frame = Wire.read(in)) != null) {
                    if (frame.type == 55) {
                        lines.add(frame.text);
                    }
                }
            } catch (IOException ignored) {
                // closed
            }
        });
        reader.setDaemon(true);
        reader.start();
        write("login b" + serial + " test " + account.name + " " + Wire.passwordToken(password) + " 1 127.0.0.1 0");
        next("loginresult");
    }

    /** Sends "word TOK ACC fields", as the app sends its commands. */
    public void send(String word, String fields) throws IOException {
        write(word + " b" + ++serial + " " + id + " " + fields);
    }

    /** Uploads the data (one package) with the stream's line "word TOK ACC fields", as the app uploads a picture. */
    public void upload(String word, String fields, byte[] data) throws IOException {
        String key = Wire.md5Hex(word + System.nanoTime());
        socket.getOutputStream().write(Wire.streamHeader(id, 2, data.length, key, word + " b" + ++serial + " " + id + " " + fields));
        socket.getOutputStream().write(Wire.streamPackage(key, 0, 0, data));
    }

    private void write(String line) throws IOException {
        socket.getOutputStream().write(Wire.command(id, line));
    }

    /** The next line received that starts with the prefix (the ones before it are passed over). */
    public String next(String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        String line;
        while ((line = lines.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            if (line.startsWith(prefix)) {
                return line;
            }
        }
        fail("no " + prefix + " within 20 s");
        return null;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
