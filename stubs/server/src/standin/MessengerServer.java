package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.Executors;

/**
 * Stand-in for the messenger server the app talks to, which can't be had: the dispatcher port 5712
 * (acquiressip names the session host), the session port 5711 (accounts, their commands and pushes)
 * and the HTTP file server on 7003, which also answers the fixed URLs of the app when the JVM sends
 * them through it as its HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=7003), the HTTPS ones
 * too (https.proxyHost/Port, trusting its key store; see Web).
 * It also stands in for the mail server: the mails it would send are printed and kept. Everything
 * listens on 127.0.0.1 only; state is in memory.
 *
 * Run: stubs/server/run.sh (javac and java of JDK 17); tests call start() and stop().
 */
public final class MessengerServer {

    public static final int DISPATCHER_PORT = 5712;
    public static final int SESSION_PORT = 5711;
    public static final int HTTP_PORT = 7003;

    private final State state = new State();
    private final Timeline timeline = new Timeline(this);
    private final String host = "127.0.0.1";
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Integer, Session> online = new ConcurrentHashMap<>();
    private final List<String[]> mails = new ArrayList<>();
    private final List<String> received = new ArrayList<>();
    private final AtomicInteger heartbeats = new AtomicInteger();
    private final File files;
    private final Media media;
    private ServerSocket dispatcher;
    private ServerSocket sessions;
    private Web web;
    private volatile boolean quiet;

    private MessengerServer() throws IOException {
        files = Files.createTempDirectory("stand-in-files").toFile();
        media = new Media(files);
    }

    /** Starts the three listeners on 127.0.0.1. */
    public static MessengerServer start() throws IOException {
        MessengerServer server = new MessengerServer();
        InetAddress loopback = InetAddress.getByName(server.host);
        try {
            server.dispatcher = listen(new InetSocketAddress(loopback, DISPATCHER_PORT));
            server.sessions = listen(new InetSocketAddress(loopback, SESSION_PORT));
            server.web = new Web(server, new InetSocketAddress(loopback, HTTP_PORT));
        } catch (IOException e) {
            // a port is taken: give back the ones already bound
            for (ServerSocket socket : new ServerSocket[]{server.dispatcher, server.sessions}) {
                if (socket != null) {
                    socket.close();
                }
            }
            throw e;
        }
        server.accept(server.dispatcher, true);
        server.accept(server.sessions, false);
        return server;
    }

    private static ServerSocket listen(InetSocketAddress address) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(address);
        return socket;
    }

    private void accept(ServerSocket listener, boolean isDispatcher) {
        executor.execute(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket socket = listener.accept();
                    executor.execute(new Session(this, socket, isDispatcher));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    public void stop() {
        try {
            dispatcher.close();
            sessions.close();
        } catch (IOException ignored) {
        }
        for (Session session : online.values()) {
            session.close();
        }
        web.stop();
        executor.shutdownNow();
    }

    /** The key store the HTTPS tunnel speaks with (PKCS12, password "standin"), for the client to trust. */
    public static File keyStore() {
        return Web.keyStore();
    }

    public State state() {
        return state;
    }

    public Timeline timeline() {
        return timeline;
    }

    String host() {
        return host;
    }

    /** apphandshakeinterval, in ms: the client's heartbeat period */
    int handshakeInterval() {
        return 60000;
    }

    /** appcommandtimeout, in ms: how long the client waits for a reply before it resends */
    int commandTimeout() {
        return 30000;
    }

    File uploadFile(String key) {
        return new File(files, "upload-" + key);
    }

    File files() {
        return files;
    }

    Media media() {
        return media;
    }

    /** An account logs in on this session; a session that held it before is closed. */
    void online(Session session, State.Account account) {
        Session before = online.put(account.id, session);
        if (before != null && before != session) {
            before.kick();
        }
    }

    /** A text from one user to another, delivered as deliver() does; its message id. */
    public long message(int from, int to, String text) {
        long id = state.newMessage(from);
        deliver(to, "textmessage " + from + " account " + to + " " + id + " 0 " + State.now() + " " + escape(text));
        return id;
    }

    /** A user asks another to become contacts; the request reaches the other as deliver() does. */
    public void requestContact(int from, int to, String text) {
        String message = escape(text);
        state.requestContact(from, to, message);
        deliver(to, "somethingupdated contactverify " + from + " " + message);
    }

    /** The user is invited to the group and told so as deliver() does. */
    public void invite(int groupId, int user) {
        state.invite(groupId, user);
        deliver(user, "somethingupdated chatgroupmemberjoin " + groupId + " " + user);
    }

    /** A member renames the group; the other members are told that the group changed, as deliver() does. */
    public boolean renameGroup(int groupId, int by, String name) {
        boolean renamed = state.renameGroup(groupId, by, name);
        if (renamed) {
            for (int member : state.memberIds(groupId)) {
                if (member != by) {
                    deliver(member, "somethingupdated chatgroupprofile " + groupId);
                }
            }
        }
        return renamed;
    }

    /** A push to the account: now when it is online, else at its next login, with its offline messages. */
    void deliver(int id, String line) {
        Session session = online.get(id);
        if (session != null) {
            session.push(line);
        } else {
            state.queue(id, line);
        }
    }

    /** The push to the account when it is online now; whether it was. */
    boolean deliverNow(int id, String line) {
        Session session = online.get(id);
        if (session != null) {
            session.push(line);
        }
        return session != null;
    }

    void offline(Session session) {
        State.Account account = session.account();
        if (account != null) {
            online.remove(account.id, session);
        }
    }

    /** As the mail server's stand-in: prints the mail and keeps it. */
    void mail(String to, String text) {
        synchronized (mails) {
            mails.add(new String[]{to, text});
        }
        System.out.println("[mail] to " + to + ": " + text);
    }

    /** The text of the last mail sent to this address, or null. */
    public String lastMail(String to) {
        synchronized (mails) {
            for (int i = mails.size() - 1; i >= 0; i--) {
                if (mails.get(i)[0].equalsIgnoreCase(to)) {
                    return mails.get(i)[1];
                }
            }
        }
        return null;
    }

    /** The update mirrors offer this release (its version code and name) from now on. */
    public void offerVersion(int code, String name) {
        web.offer(code, name);
    }

    /** The crash logs the app uploaded so far (the posted forms), oldest first. */
    public List<String> crashLogs() {
        return web.crashLogs();
    }

    void received(String line) {
        synchronized (received) {
            received.add(line);
        }
    }

    void heartbeat() {
        heartbeats.incrementAndGet();
    }

    /** How many heartbeats (packet 6) clients sent. */
    public int heartbeats() {
        return heartbeats.get();
    }

    /** Every command line received so far, in order. */
    public List<String> commands() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Prints the traffic unless quiet. */
    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    void log(String line) {
        if (!quiet) {
            System.out.println("[stand-in] " + line);
        }
    }

    public static void main(String[] args) throws Exception {
        MessengerServer server = start();
        System.out.println("messenger server stand-in on " + server.host + ": dispatcher " + DISPATCHER_PORT + ", session "
                + SESSION_PORT + ", http " + HTTP_PORT + " (also the HTTP proxy target); Ctrl-C stops it");
        server.console(new BufferedReader(new InputStreamReader(System.in)));
        Thread.currentThread().join();
    }

    /**
     * The operator's console on standard input, for the state a run starts from (the lists reach a user at
     * the next login): account NAME PASSWORD, official NAME NICKNAME, contact NAME NAME, follow NAME OFFICIAL,
     * group GROUPNAME OWNER MEMBER..., coins NAME AMOUNT (a deposit into the wallet), bonus NAME TYPE AMOUNT
     * (bonus coins of a type from 1 to 9), sticker TITLE AUTHOR PRICE (a pack for the sticker store, free at
     * price 0), news TITLE TEXT (an item of the site's news); invite GROUPNAME NAME, message FROM TO TEXT, request
     * FROM TO TEXT (a contact request), packet FROM TO COUNT AMOUNT TEXT (a red packet to a user or a group) and
     * gift FROM TO PACK (a sticker pack given), delivered now to a user online, and feedback NAME TEXT (an answer
     * to the user's feedback), delivered as an offline message; refuse NAME: the user's next message is refused,
     * as a failed send; version CODE NAME (the release the update mirrors offer); shake NAME: the user shakes the
     * phone, to be met by those who shake within two minutes; post NAME TEXT: the account (an official one too)
     * posts to the timeline
     */
    void console(BufferedReader in) throws IOException {
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+");
            try {
                switch (w[0]) {
                    case "account":
                        System.out.println(state.register(w[1], w[2]) == null ? "taken" : "ok");
                        break;
                    case "official":
                        state.addOfficialAccount(w[1], w[2]);
                        System.out.println("ok");
                        break;
                    case "contact":
                        state.addContact(state.account(w[1]).id(), state.account(w[2]).id());
                        System.out.println("ok");
                        break;
                    case "follow":
                        state.follow(state.account(w[1]).id(), state.account(w[2]).id());
                        System.out.println("ok");
                        break;
                    case "group": {
                        int[] members = new int[w.length - 2];
                        for (int i = 2; i < w.length; i++) {
                            members[i - 2] = state.account(w[i]).id();
                        }
                        System.out.println("group " + state.createGroup(w[1], members));
                        break;
                    }
                    case "sticker":
                        System.out.println("pack " + state.addPack(escape(w[1]), escape(w[2]), Integer.parseInt(w[3])));
                        break;
                    case "news":
                        System.out.println("news " + state.addNews(w[1], line.trim().split("\\s+", 3)[2]));
                        break;
                    case "coins":
                        state.addCoins(state.account(w[1]), Long.parseLong(w[2]));
                        System.out.println("ok");
                        break;
                    case "invite":
                        invite(state.groupId(w[1]), state.account(w[2]).id());
                        System.out.println("ok");
                        break;
                    case "request":
                        requestContact(state.account(w[1]).id(), state.account(w[2]).id(), line.trim().split("\\s+", 4)[3]);
                        System.out.println("ok");
                        break;
                    case "feedback":
                        state.answerFeedback(state.account(w[1]).id(), line.trim().split("\\s+", 3)[2]);
                        System.out.println("ok");
                        break;
                    case "refuse":
                        state.refuseNext(state.account(w[1]).id());
                        System.out.println("ok");
                        break;
                    case "shake":
                        System.out.println("met " + state.shake(state.account(w[1]).id()).size());
                        break;
                    case "message": {
                        message(state.account(w[1]).id(), state.account(w[2]).id(), line.trim().split("\\s+", 4)[3]);
                        System.out.println("ok");
                        break;
                    }
                    case "bonus":
                        state.addBonus(state.account(w[1]), Integer.parseInt(w[2]), Long.parseLong(w[3]));
                        System.out.println("ok");
                        break;
                    case "packet":
                        System.out.println(redPacket(w[1], w[2], Integer.parseInt(w[3]), Long.parseLong(w[4]), line.trim().split("\\s+", 6)[5]));
                        break;
                    case "post":
                        System.out.println("post " + timeline.post(state.account(w[1]).id(), escape(line.trim().split("\\s+", 3)[2])));
                        break;
                    case "gift":
                        System.out.println(giftSticker(state.account(w[1]), state.account(w[2]), Integer.parseInt(w[3])));
                        break;
                    case "place": {
                        String[] p = line.trim().split("\\s+", 5);
                        state.addPlace(p[1], p[4], Double.parseDouble(p[2]), Double.parseDouble(p[3]));
                        System.out.println("ok");
                        break;
                    }
                    case "version":
                        offerVersion(Integer.parseInt(w[1]), w[2]);
                        System.out.println("ok");
                        break;
                    default:
                        System.out.println("commands: account NAME PASSWORD, official NAME NICKNAME, contact NAME NAME, "
                                + "follow NAME OFFICIAL, group GROUPNAME OWNER MEMBER..., coins NAME AMOUNT, bonus NAME TYPE AMOUNT, sticker TITLE AUTHOR PRICE, "
                                + "news TITLE TEXT, invite GROUPNAME NAME, message FROM TO TEXT, "
                                + "request FROM TO TEXT, feedback NAME TEXT, packet FROM TO COUNT AMOUNT TEXT, gift FROM TO PACK, refuse NAME, version CODE NAME, shake NAME, post NAME TEXT, place NAME LAT LNG ADDRESS");
                }
            } catch (RuntimeException e) {
                System.out.println("not done: " + e);
            }
        }
    }

    /**
     * A red packet given by a user (the operator's packet FROM TO COUNT AMOUNT TEXT): to an account, a normal
     * packet of one share; to a group, a lucky one of count shares. Its tag, or the reason it was refused.
     */
    public String redPacket(String from, String to, int count, long amount, String text) {
        State.Account sender = state.account(from);
        boolean group = state.account(to) == null;
        String[] status = {"failure"};
        Wallet.Packet packet = state.wallet.give(sender, group ? "chatgroup" : "account", group ? state.groupId(to) : state.account(to).id(),
                group ? "lucky" : "normal", count, amount, status);
        if (packet == null) {
            return status[0];
        }
        packetMessage(packet, escape(text));
        return String.valueOf(packet.tag);
    }

    /**
     * The red packet's template message, with its link redpacket://receiveType,chatId,type,tag and the
     * sender's (escaped) message, to the sender's chat and to the receiver or the group's other members.
     */
    void packetMessage(Wallet.Packet packet, String message) {
        packet.message = message;
        String text = message.replace("%20", " ").replace("%2c", ",").replace("%0a", "\n").replace("%25", "%");
        String json = "{\"templateid\":\"redpacket\",\"url\":\"redpacket://" + packet.receiveType + "," + packet.chatId + "," + packet.type
                + "," + packet.tag + "\",\"data\":{\"first\":\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
                + "\",\"amount\":\"" + packet.amount + "\",\"source\":\"ICUE red packet\"}}";
        int sender = packet.sender.id();
        String line = "templatemessage " + sender + " " + packet.receiveType + " " + packet.chatId + " " + state.newMessage(sender) + " 0 "
                + State.now() + " " + escape(json);
        Set<Integer> receivers = packet.receiveType.equals("chatgroup") ? state.memberIds(packet.chatId) : new TreeSet<>(List.of(sender, packet.chatId));
        for (int receiver : receivers) {
            deliver(receiver, line);
        }
    }

    /**
     * The transfer's template message (source ICUE transfer, a link transfer://account,payee,coins) to the
     * payer's chat with the payee and to the payee.
     */
    void transferMessage(State.Account payer, State.Account payee, long coins) {
        String json = "{\"templateid\":\"transfer\",\"url\":\"transfer://account," + payee.id() + "," + coins + "\",\"data\":{\"first\":\""
                + coins + " coins to " + payee.name + "\",\"amount\":\"" + coins + "\",\"source\":\"ICUE transfer\"}}";
        String line = "templatemessage " + payer.id() + " account " + payee.id() + " " + state.newMessage(payer.id()) + " 0 "
                + State.now() + " " + escape(json);
        deliver(payer.id(), line);
        deliver(payee.id(), line);
    }

    /** A user gives another a sticker pack, who is told as deliver() does: ok, exist, insufficient or failure. */
    public String giftSticker(State.Account from, State.Account to, int pack) {
        String status = state.giftPack(from, to, pack);
        if (status.equals("ok")) {
            deliver(to.id(), "somethingupdated giftsticker " + from.id() + " " + pack);
        }
        return status;
    }

    /** A text as the client escapes it, so that it is one field. */
    static String escape(String text) {
        return text.replace("%", "%25").replace(" ", "%20").replace(",", "%2c");
    }
}
