package standin;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Stand-in for the messenger server (part of it): one client connection, on the dispatcher port
 * (acquiressip only) or on the session port (log in or register, then the account's commands).
 * A reply is "word TOK fields", with the TOK of the request; a push has no TOK. List replies are
 * streams: a 59 header whose command is the reply line, then one 60 package per 64 request of the
 * client, until it ends the stream with 63.
 */
final class Session implements Runnable {

    private static final Pattern TOKEN = Pattern.compile("[ab]\\d{5}");

    private final MessengerServer server;
    private final State state;
    private final Socket socket;
    private final boolean dispatcher;
    private OutputStream out;
    private volatile State.Account account;
    /** stream key to the bytes being sent */
    private final Map<String, byte[]> downloads = new ConcurrentHashMap<>();
    /** stream key to the upload being received */
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    /** the key of the upload just completed */
    private String uploadKey;

    private static final class Upload {
        final String command;
        final long size;
        final RandomAccessFile file;
        long received;

        Upload(String command, long size, RandomAccessFile file) {
            this.command = command;
            this.size = size;
            this.file = file;
        }
    }

    Session(MessengerServer server, Socket socket, boolean dispatcher) {
        this.server = server;
        this.state = server.state();
        this.socket = socket;
        this.dispatcher = dispatcher;
    }

    State.Account account() {
        return account;
    }

    @Override
    public void run() {
        try {
            out = socket.getOutputStream();
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            Wire.Frame frame;
            while ((frame = Wire.read(in)) != null) {
                handle(frame);
            }
        } catch (IOException e) {
            // the client went away or sent what the wire does not allow
            if (!socket.isClosed()) {
                server.log("connection " + socket.getRemoteSocketAddress() + " dropped: " + e.getMessage());
            }
        } finally {
            close();
        }
    }

    void close() {
        server.offline(this);
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        for (Upload upload : uploads.values()) {
            try {
                upload.file.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The server closes the connection (packet 79), e.g. when the account logs in elsewhere. */
    void kick() {
        send(new byte[]{79});
        close();
    }

    synchronized void send(byte[] packet) {
        try {
            out.write(packet);
            out.flush();
        } catch (IOException e) {
            server.log("send failed: " + e.getMessage());
        }
    }

    void push(String line) {
        server.log("-> " + line);
        send(Wire.command(account == null ? 0 : account.id, line));
    }

    private void handle(Wire.Frame frame) throws IOException {
        switch (frame.type) {
            case 55:
                server.log("<- " + frame.text);
                server.received(frame.text);
                command(frame.text.trim().split(" +"));
                break;
            case 6:
                server.log("<- heartbeat" + (account == null ? "" : " of " + account.name));
                server.heartbeat();
                send(new byte[]{6});
                break;
            case 79:
                close();
                break;
            case 59:
                startUpload(frame);
                break;
            case 60:
                receivePackage(frame);
                break;
            case 64:
                sendPackage(frame.key, frame.index);
                break;
            case 63:
                downloads.remove(frame.key);
                break;
            default:
                break;
        }
    }

    private void command(String[] w) {
        String word = w[0];
        String tok = w.length > 1 && TOKEN.matcher(w[1]).matches() ? w[1] : null;
        if (tok == null) {
            server.log("command without token ignored: " + String.join(" ", w));
            return;
        }
        if (dispatcher) {
            if (word.equals("acquiressip")) {
                push("acquiressip " + tok + " ok " + server.host());
            }
            return;
        }
        switch (word) {
            case "login":
                login(tok, w);
                return;
            case "register":
                register(tok, w);
                return;
            case "sendresetpasswordemail":
                sendResetPasswordEmail(tok, w);
                return;
            case "resetpassword":
                resetPassword(tok, w);
                return;
            default:
                break;
        }
        State.Account me = account;
        if (me == null || w.length < 3 || !w[2].equals(String.valueOf(me.id))) {
            server.log("not logged in: " + String.join(" ", w));
            return;
        }
        String head = word + "result " + tok + " " + me.id;
        switch (word) {
            case "appready":
                appReady(me);
                break;
            case "requestofflinemessage": {
                List<String> queued = state.takeQueued(me.id);
                for (String line : queued) {
                    push(line);
                }
                push(head + " ok " + queued.size());
                break;
            }
            case "logout":
                push(head + " ok");
                server.offline(this);
                account = null;
                break;
            case "getcontactlist":
                sendList(head, state.contactRecords(me.id));
                break;
            case "getchatgrouplist":
                sendList(head, state.groupRecords(me.id));
                break;
            case "getchatgroupinfo": {
                int gid = w.length > 3 ? parse(w[3]) : -1;
                push(head + " " + (w.length > 3 ? w[3] : "") + (state.seesGroup(gid, me.id) ? " ok " + state.groupRecord(gid, me.id) : " failure"));
                break;
            }
            case "getofficialaccountlist":
                sendList(head, state.officialRecords(me.id));
                break;
            case "getchatgroupmemberlist": {
                int gid = w.length > 3 ? parse(w[3]) : -1;
                if (!state.seesGroup(gid, me.id)) {
                    push(head + " " + (w.length > 3 ? w[3] : "") + " failure");
                } else {
                    sendList(head + " " + gid, state.memberRecords(gid));
                }
                break;
            }
            case "getaccountinfo": {
                // contact, internalid and verifycontact ask for the 12-field record of an account
                String record = w.length > 4 && w[3].matches("contact|internalid|verifycontact") ? state.contactRecord(me.id, parse(w[4]))
                        : w.length > 4 && w[3].equals("accountnamelite") ? state.liteRecord(w[4])
                        : w.length > 4 && w[3].equals("accountidlite") ? state.liteRecord(parse(w[4])) : null;
                push(word + " " + tok + " " + me.id + " " + (w.length > 4 ? w[3] + " " + w[4] : "") + (record == null ? " failure" : " ok " + record));
                break;
            }
            case "addcontact":
                addContact(head, me, w);
                break;
            case "setmemoname": {
                boolean set = w.length > 4 && state.setMemoName(me.id, parse(w[3]), w[4]);
                push(head + " " + (w.length > 3 ? w[3] : "") + (set ? " ok" : " failure"));
                break;
            }
            case "setcontact": {
                boolean answered = w.length > 4 && (w[3].matches("agree|refuse") ? state.answerRequest(me.id, parse(w[4]), w[3].equals("agree"))
                        : state.setContactStatus(me.id, parse(w[4]), w[3]));
                push(head + " " + (w.length > 4 ? w[3] + " " + w[4] : "") + (answered ? " ok" : " failure"));
                if (answered && w[3].equals("agree")) {
                    // the one who asked has a new contact
                    server.deliver(parse(w[4]), "somethingupdated contactadd " + me.id);
                }
                break;
            }
            case "setchatgroupmember": {
                if (w.length > 5 && w[3].equals("delete")) {
                    // leaving the group, or its owner removing a member: the members left are told
                    int gid = parse(w[4]);
                    boolean removed = state.removeMember(gid, me.id, parse(w[5]));
                    push(head + " delete " + w[4] + " " + w[5] + (removed ? " ok" : " failure"));
                    if (removed) {
                        for (int member : state.memberIds(gid)) {
                            server.deliver(member, "somethingupdated chatgroupmemberquit " + gid + " " + w[5]);
                        }
                    }
                    break;
                }
                boolean answered = w.length > 4 && w[3].matches("agree|refuse") && state.answerInvitation(parse(w[4]), me.id, w[3].equals("agree"));
                push(head + " " + (w.length > 4 ? w[3] + " " + w[4] : "") + (answered ? " ok" : " failure"));
                if (answered && w[3].equals("agree")) {
                    // the other members are told of the new member, whose record they then ask for
                    for (int member : state.memberIds(parse(w[4]))) {
                        if (member != me.id) {
                            server.deliver(member, "somethingupdated chatgroupmemberaccept " + w[4] + " " + me.id);
                        }
                    }
                }
                break;
            }
            case "getchatgroupmemberinfo": {
                String record = w.length > 4 && state.seesGroup(parse(w[3]), me.id) ? state.memberRecord(parse(w[3]), parse(w[4])) : null;
                push(head + " " + (w.length > 4 ? w[3] + " " + w[4] : "") + (record == null ? " failure" : " ok " + record));
                break;
            }
            case "getqrcodecontent": {
                // getqrcodecontent account ID: the text of the account's QR code
                State.Account owner = w.length > 4 && w[3].equals("account") ? state.account(parse(w[4])) : null;
                push(head + " " + (w.length > 4 ? w[3] + " " + w[4] : "") + (owner == null || owner.official ? " failure" : " " + state.qrCode(owner.id)));
                break;
            }
            case "checkqrcodecontent": {
                // the scanned text; its last path segment is the QR code of an account
                Integer owner = w.length > 3 ? state.qrAccount(w[3].substring(w[3].lastIndexOf('/') + 1)) : null;
                push(head + (owner == null ? " unknown" : " account " + owner));
                break;
            }
            case "getshakelist": {
                List<String> met = state.shake(me.id);
                if (met.isEmpty()) {
                    push(head + " failure");
                } else {
                    sendList(head, met, "\n");
                }
                break;
            }
            case "followofficialaccount":
            case "unfollowofficialaccount": {
                int official = w.length > 3 ? parse(w[3]) : -1;
                boolean done = state.officialRecord(official) != null
                        && (word.equals("followofficialaccount") ? state.follow(me.id, official) : state.unfollow(me.id, official));
                push(head + " " + (w.length > 3 ? w[3] : "") + (done ? " ok" : " failure"));
                break;
            }
            case "getofficialaccountinfo": {
                String record = w.length > 3 ? state.officialRecord(parse(w[3])) : null;
                push(head + " " + (w.length > 3 ? w[3] : "") + (record == null ? " failure" : " ok " + record));
                break;
            }
            case "textmessage":
            case "locationmessage":
            case "stickermessage":
                sendMessage(tok, me, w);
                break;
            case "recallmessage":
                recall(head, me, w);
                break;
            case "somethingupdated": {
                // a received message was read: the reader's reply, and a push to its sender
                Integer sender = w.length > 4 && w[3].equals("message") && w[4].matches("\\d{1,18}") ? state.senderOf(Long.parseLong(w[4])) : null;
                push(head + " message " + (w.length > 4 ? w[4] : "") + (sender == null ? " failure" : " ok"));
                if (sender != null) {
                    server.deliver(sender, "somethingupdated message " + w[4]);
                }
                break;
            }
            case "setneedverify":
                // whether those who add the user must send a request (yes) or become contacts at once (no)
                if (w.length > 3 && w[3].matches("yes|no")) {
                    me.needVerify = w[3].equals("yes") ? 1 : 0;
                }
                push(head + (w.length > 3 && w[3].matches("yes|no") ? " ok" : " failure"));
                break;
            case "setpassword": {
                // the old password, then the new one, both enciphered
                boolean set = w.length > 4 && state.checkPassword(me, Wire.passwordToken(Wire.decrypt(w[3], Wire.KEY)));
                if (set) {
                    state.setPassword(me, Wire.decrypt(w[4], Wire.KEY));
                }
                push(head + (set ? " ok" : " failure"));
                break;
            }
            case "setnickname":
            case "setsignature":
            case "setbirthday":
            case "setgender": {
                // escaped text; the gender is male, female or anything else for neither
                boolean set = w.length > 3 && state.setProfile(me, word.substring(3), w[3]);
                push(head + (set ? " ok" : " failure"));
                if (set) {
                    tellContacts(me, "somethingupdated profile " + me.id);
                }
                break;
            }
            case "setsearchable":
            case "setshareavatar":
            case "settimelineallowstrangerviewtenblock": {
                boolean set = w.length > 3 && w[3].matches("yes|no");
                if (set) {
                    state.setPrivacy(me, word.substring(3), w[3].equals("yes") ? 1 : 0);
                }
                push(head + (set ? " ok" : " failure"));
                break;
            }
            case "getaccountbalance":
                // 1 is the balance, 2 the active coins, which nothing here sets aside
                push(head + " 1," + me.coins + ",2,0");
                break;
            case "initpaymentpassword": {
                // the login password, then the new payment password, both enciphered
                String login = w.length > 4 ? Wire.decrypt(w[3], Wire.KEY) : "";
                boolean set = me.paymentPassword == null && w.length > 4 && state.checkPassword(me, Wire.passwordToken(login));
                if (set) {
                    me.paymentPassword = Wire.decrypt(w[4], Wire.KEY);
                }
                push(head + (set ? " ok" : me.paymentPassword != null ? " set" : " notmatch"));
                break;
            }
            case "checkpaymentpassword": {
                String token = me.paymentPassword == null || w.length < 4 ? null : state.paymentToken(me, Wire.decrypt(w[3], Wire.KEY));
                push(head + " " + (me.paymentPassword == null ? "notset" : token == null ? "failure" : token));
                break;
            }
            case "transfercoin": {
                // payee account, amount, the token of the checked payment password
                State.Account payee = w.length > 5 ? state.account(w[3]) : null;
                String status = payee == null || payee.official ? "notexist"
                        : !w[4].matches("\\d{1,12}") ? "failure" : state.transfer(me, payee, Long.parseLong(w[4]), w[5]);
                push(head + " " + (w.length > 4 ? w[3] + " " + w[4] : "") + " " + status);
                if (status.equals("ok")) {
                    server.transferMessage(me, payee, Long.parseLong(w[4]));
                }
                break;
            }
            case "getpurchaselist": {
                // the transfers made or the sticker packs bought, a page of CSV lines
                List<String> records = w.length > 4 && w[3].equals("transfer") && parse(w[4]) > 0 ? state.transferRecords(me.id, parse(w[4]))
                        : w.length > 4 && w[3].equals("sticker") && parse(w[4]) > 0 ? page(state.packRecords(me.id, "bought"), parse(w[4]))
                        : new java.util.ArrayList<>();
                if (records.isEmpty()) {
                    push(head + " " + (w.length > 4 ? w[3] + " " + w[4] : "") + " empty");
                } else {
                    sendList(head + " " + w[3] + " " + w[4], records, "\n");
                }
                break;
            }
            case "setpaymentpassword":
            case "sendresetpaymentpasswordemail":
            case "resetpaymentpassword":
                paymentPassword(head, me, w);
                break;
            case "exchangecoin":
            case "cancelexchangecoin":
            case "rechargecoin":
                walletForm(head, me, w);
                break;
            case "getiedetailslist":
            case "getexchangecoinformlist":
            case "getrechargecoinformlist": {
                // a page of the records or forms, newest first
                String page = w.length > 3 ? w[3] : "nil";
                List<String> records = word.equals("getiedetailslist") ? state.wallet.records(me.id, parse(page))
                        : word.equals("getexchangecoinformlist") ? state.wallet.exchangeForms(me.id, parse(page)) : state.wallet.purchaseForms(me.id, parse(page));
                // the status is the field after the account, or after the page
                String status = (word.equals("getiedetailslist") ? "" : " " + page) + " empty";
                if (records.isEmpty()) {
                    push(head + status);
                } else {
                    sendList(head + " " + page, records, "\n");
                }
                break;
            }
            case "giveredpacket":
                giveRedPacket(head, me, w);
                break;
            case "showredpacket":
            case "takeredpacket":
                openRedPacket(head, me, w);
                break;
            case "querystickerholdstatus":
                // a free pack counts as held: it is downloaded at once
                push(head + " " + (w.length > 3 ? w[3] : "") + (w.length > 3 && state.mayDownload(me.id, parse(w[3])) ? " purchased" : " none"));
                break;
            case "buysticker":
                push(head + " " + (w.length > 3 ? w[3] + " " + state.buyPack(me, parse(w[3])) : "failure"));
                break;
            case "giftsticker": {
                // the receiver's id, the pack
                State.Account to = w.length > 4 ? state.account(parse(w[3])) : null;
                String status = to == null ? "failure" : server.giftSticker(me, to, parse(w[4]));
                push(head + " " + (w.length > 4 ? w[3] + " " + w[4] : "") + " " + status);
                break;
            }
            case "getgiftstickerlist":
            case "getreceivedstickerlist": {
                List<String> records = state.packRecords(me.id, word.equals("getgiftstickerlist") ? "given" : "received");
                if (records.isEmpty()) {
                    push(head + " empty");
                } else {
                    sendList(head, records, "\n");
                }
                break;
            }
            case "p2pcommand": {
                // a call's signalling (udpdatarequest, udpdatacancel, udpdatastop, webrtc): the whole line goes to
                // the peer at once, and the reply tells whether the peer was reached
                boolean reached = w.length > 4 && server.deliverNow(parse(w[3]), String.join(" ", w));
                push(head + " " + (w.length > 3 ? w[3] : "") + (reached ? " ok" : " offline"));
                break;
            }
            case "getgiveredpacketlist":
            case "getrevdredpacketlist": {
                // the year's packets given or taken: the count, the coins and (taken) how many were the best share
                long[] totals = new long[3];
                List<String> records = w.length > 4 && w[3].matches("\\d{4}")
                        ? state.wallet.packetRecords(me, word.equals("getgiveredpacketlist"), w[3], parse(w[4]), totals) : new java.util.ArrayList<>();
                String line = head + " " + (w.length > 4 ? w[3] + " " + w[4] : "nil nil") + " ok " + totals[0] + " " + totals[1]
                        + (word.equals("getrevdredpacketlist") ? " " + totals[2] : "");
                if (records.isEmpty()) {
                    push(line);
                } else {
                    sendList(line, records, "\n");
                }
                break;
            }
            case "getredpacketdetail":
                packetDetail(tok, me, w);
                break;
            case "setreferrer": {
                // a user who isn't referred yet names the one who referred the user, once; no one refers the
                // one who referred him
                State.Account referrer = w.length > 3 ? state.account(w[3]) : null;
                String status = me.referrer != 0 ? "set" : referrer == null || referrer.official || referrer == me
                        || state.referred(me.id, true).contains(referrer.id) ? "invalid" : null;
                if (status == null) {
                    // the reply gives the referrer's id as the app keeps it
                    state.setReferrer(me, referrer);
                    status = Wire.encrypt(String.valueOf(referrer.id), Wire.KEY);
                }
                push(head + " " + status);
                break;
            }
            case "getreferrerinfo": {
                State.Account referrer = me.referrer == 0 ? null : state.account(me.referrer);
                push("getreferrerresult " + tok + " " + me.id + " " + (referrer == null ? "none" : referrer.id + "," + referrer.name + "," + referrer.nickname));
                break;
            }
            case "getmembersreferredcount":
            case "getfamilymemberscount":
                // those the user referred; the family takes in those they referred, and so on
                push(head + " " + state.referred(me.id, word.equals("getfamilymemberscount")).size());
                break;
            case "getaccountcp": {
                // last month's consumption points: the coins the user spent, and those the family spent
                String month = java.time.YearMonth.now().minusMonths(1).toString();
                push(head + " " + state.wallet.spent(Set.of(me.id), month) + " " + state.wallet.spent(state.referred(me.id, true), month));
                break;
            }
            case "getaccountmonthlycp":
            case "getaccountmonthlyspending":
            case "getaccountmonthlymembersreferred": {
                // the month asked for (yyyy MM): the points of the user and the family, the user's own spending, or
                // how many the user referred in it
                String month = w.length > 4 && w[3].matches("\\d{4}") && w[4].matches("\\d{2}") ? w[3] + "-" + w[4] : null;
                Set<Integer> family = new java.util.TreeSet<>(state.referred(me.id, true));
                family.add(me.id);
                String value = month == null ? "failure" : word.equals("getaccountmonthlycp") ? String.valueOf(state.wallet.spent(family, month))
                        : word.equals("getaccountmonthlyspending") ? String.valueOf(state.wallet.spent(Set.of(me.id), month))
                        : String.valueOf(state.referredIn(me.id, month));
                push(head + " " + (month == null ? "nil nil" : w[3] + " " + w[4]) + " " + value);
                break;
            }
            case "getaccountpurchasecycle":
                push(head + " " + state.wallet.purchaseCycle(me.id));
                break;
            case "getaccountvip": {
                // today,account,level,the level's last day (the month's end),the month's points,the level kept
                java.time.LocalDate today = java.time.LocalDate.now();
                push(head + " " + today + "," + me.id + "," + me.level + "," + java.time.YearMonth.now().atEndOfMonth() + ","
                        + state.wallet.spent(Set.of(me.id), java.time.YearMonth.now().toString()) + "," + me.level);
                break;
            }
            case "getaccountdailybonuslist": {
                List<String> days = state.wallet.dailyBonuses(me.id);
                if (days.isEmpty()) {
                    push(head + " empty");
                } else {
                    sendList(head + " ok", days, "\n");
                }
                break;
            }
            case "getaccountmp":
                // the welfare the bonuses accumulate, and its state: 1 accumulating
                push(head + " " + state.wallet.bonusTotal(me.id) + " 1");
                break;
            case "getgp":
                push(head + " " + (state.wallet.bonusTotal(me.id) > 0 ? 1 : 0));
                break;
            case "getconsumerrebatelist":
                // no business here pays rebates
                push(head + " " + (w.length > 3 ? w[3] : "nil") + " empty");
                break;
            case "transfercointothirdpart":
                push(head + " " + (w.length > 5 ? w[3] + " " + w[4] + " " + w[5] + " " + state.wallet.thirdParty(me, w[3], w[4], w[5]) : "nil nil nil failure"));
                break;
            case "gettransfercointothirdpartformlist": {
                String page = w.length > 3 ? w[3] : "nil";
                List<String> forms = state.wallet.thirdPartyForms(me.id, parse(page));
                if (forms.isEmpty()) {
                    push(head + " " + page + " empty");
                } else {
                    sendList(head + " " + page, forms, "\n");
                }
                break;
            }
            case "createfiletoken":
                createFileToken(head, me, w);
                break;
            case "setemail":
                setEmail(head, me, w);
                break;
            case "setverifyemailcode":
                verifyEmail(head, me, w);
                break;
            case "resendverifyemail":
                // the code of the address waiting for verification, mailed again
                if (me.emailCode != null) {
                    server.mail(me.pendingEmail, "e-mail verification code for " + me.name + ": " + me.emailCode);
                }
                push(head + " " + (me.emailCode != null ? "ok" : "failure"));
                break;
            case "getemailverifycode":
                // the "no code?" page: the code mailed to the address waiting for verification
                push(head + " " + (me.emailCode != null ? me.emailCode : me.emailVerified ? "set" : "not_set"));
                break;
            default:
                if (!server.timeline().command(this, head, me, w)) {
                    server.log("unsupported command: " + String.join(" ", w));
                }
                break;
        }
    }

    /** login TOK deviceFlag account passwordToken 1 ip port */
    private void login(String tok, String[] w) {
        String name = w.length > 3 ? w[3] : "";
        State.Account found = state.account(name);
        if (found == null || found.official || w.length < 5 || !state.checkPassword(found, w[4])) {
            push("loginresult " + tok + " " + name + " failure");
            return;
        }
        server.online(this, found);
        account = found;
        // the client waits until its stored contacts (its own record among them) and groups reach these counts
        int lists = 1 + state.contactIds(found.id).size() + state.officialIds(found.id).size();
        int groups = state.groupIds(found.id).size();
        push("loginresult " + tok + " " + found.name + " ok " + found.referrer + " " + lists + " " + groups + " " + found.record());
    }

    /** register TOK deviceFlag account enciphered-password ip port */
    private void register(String tok, String[] w) {
        String name = w.length > 3 ? w[3] : "";
        String password = w.length > 4 ? Wire.decrypt(w[4], Wire.KEY) : null;
        if (name.isEmpty() || name.contains(",") || password == null || password.isEmpty()) {
            push("registerresult " + tok + " " + name + " failure");
            return;
        }
        State.Account created = state.register(name, password);
        if (created == null) {
            push("registerresult " + tok + " " + name + " exist");
            return;
        }
        server.online(this, created);
        account = created;
        push("registerresult " + tok + " " + name + " ok " + created.id);
    }

    /** After appready: the intervals, the list hashes and the account's open tasks. */
    private void appReady(State.Account me) {
        push("apphandshakeinterval " + server.handshakeInterval());
        push("appcommandtimeout " + server.commandTimeout());
        push("contactlisthash " + me.id + " " + State.listHash(state.contactIds(me.id)));
        push("chatgrouplisthash " + me.id + " " + State.listHash(state.groupIds(me.id)));
        push("officialaccountlisthash " + me.id + " " + State.listHash(state.officialIds(me.id)));
        for (int gid : state.groupIds(me.id)) {
            push("chatgroupmemberlisthash " + me.id + " " + gid + " " + State.listHash(state.memberIds(gid)));
        }
        if (me.email.isEmpty()) {
            push("needbindemail");
        } else if (!me.emailVerified) {
            push("needverifyemail");
        }
        if (me.paymentPassword == null) {
            push("needinitpaymentpassword");
        }
    }

    /** sendresetpasswordemail TOK account-or-email: mails a code to the account's verified e-mail. */
    private void sendResetPasswordEmail(String tok, String[] w) {
        State.Account found = w.length > 2 ? state.account(w[2]) : null;
        String status;
        if (found == null || found.official || found.email.isEmpty()) {
            status = "denied";
        } else if (!found.emailVerified) {
            status = "notverify";
        } else {
            found.resetCode = state.newCode();
            server.mail(found.email, "password reset code for " + found.name + ": " + found.resetCode);
            status = "ok";
        }
        push("sendresetpasswordemailresult " + tok + " " + status);
    }

    /** resetpassword TOK account-or-email code enciphered-password */
    private void resetPassword(String tok, String[] w) {
        State.Account found = w.length > 4 ? state.account(w[2]) : null;
        String status = "failure";
        if (found != null && found.resetCode != null && found.resetCode.equals(w[3])) {
            state.setPassword(found, Wire.decrypt(w[4], Wire.KEY));
            found.resetCode = null;
            status = "ok";
        }
        push("resetpasswordresult " + tok + " " + status);
    }

    /** setemail TOK ACC email enciphered-password: mails a code to the new address. */
    private void setEmail(String head, State.Account me, String[] w) {
        String status;
        String email = w.length > 3 ? w[3].toLowerCase() : "";
        String password = w.length > 4 ? Wire.decrypt(w[4], Wire.KEY) : null;
        State.Account holder = state.account(email);
        if (password == null || !state.checkPassword(me, Wire.passwordToken(password))) {
            status = "needpassword";
        } else if (me.emailVerified && me.email.equals(email)) {
            status = "set";
        } else if (holder != null && holder != me) {
            status = "duplicate";
        } else if (!email.contains("@")) {
            status = "failure";
        } else {
            me.pendingEmail = email;
            me.emailCode = state.newCode();
            server.mail(email, "e-mail verification code for " + me.name + ": " + me.emailCode);
            status = "ok";
        }
        push(head + " " + status);
    }

    /** setverifyemailcode TOK ACC code */
    private void verifyEmail(String head, State.Account me, String[] w) {
        String status = "failure";
        if (me.emailCode != null && w.length > 3 && me.emailCode.equals(w[3])) {
            me.email = me.pendingEmail;
            me.emailVerified = true;
            me.emailCode = null;
            status = "ok";
        }
        push(head + " " + status);
    }

    /**
     * setpaymentpassword TOK ACC login old new (enciphered): a changed payment password;
     * sendresetpaymentpasswordemail TOK ACC language: a code mailed to the verified e-mail;
     * resetpaymentpassword TOK ACC code new: the payment password set anew with that code.
     */
    private void paymentPassword(String head, State.Account me, String[] w) {
        String status;
        if (me.paymentPassword == null) {
            status = "notset";
        } else if (w[0].equals("setpaymentpassword")) {
            boolean match = w.length > 5 && state.checkPassword(me, Wire.passwordToken(Wire.decrypt(w[3], Wire.KEY)))
                    && me.paymentPassword.equals(Wire.decrypt(w[4], Wire.KEY));
            if (match) {
                me.paymentPassword = Wire.decrypt(w[5], Wire.KEY);
            }
            status = match ? "ok" : "notmatch";
        } else if (w[0].equals("sendresetpaymentpasswordemail")) {
            if (me.email.isEmpty() || !me.emailVerified) {
                status = "notverified";
            } else {
                me.paymentResetCode = state.newCode();
                server.mail(me.email, "payment password reset code for " + me.name + ": " + me.paymentResetCode);
                status = "ok";
            }
        } else if (me.paymentResetCode == null || w.length < 5 || !me.paymentResetCode.equals(w[3])) {
            status = "invalidcode";
        } else {
            me.paymentPassword = Wire.decrypt(w[4], Wire.KEY);
            me.paymentResetCode = null;
            status = "ok";
        }
        push(head + " " + status);
    }

    /**
     * exchangecoin TOK ACC transfer amount bankAccount bankAccountName bankName swift birthday country from address,
     * or paypal amount account name: a form that holds the coins until cancelled; cancelexchangecoin TOK ACC id;
     * rechargecoin TOK ACC transfer amount bank remitter [remarks], or paypal dollars: a purchase form, unpaid,
     * whose online payment token the reply gives. Each reply repeats the request's fields before its status.
     */
    private void walletForm(String head, State.Account me, String[] w) {
        String type = w.length > 4 ? w[3] : "nil";
        if (w[0].equals("cancelexchangecoin")) {
            String id = w.length > 3 ? w[3] : "nil";
            push(head + " " + id + " " + (id.matches("\\d{1,12}") ? state.wallet.cancelExchange(me, Long.parseLong(id)) : "invalid"));
        } else if (w[0].equals("exchangecoin") && type.equals("transfer") && w.length > 12) {
            String[] fields = {w[7], w[5], w[6], w[8], w[9], w[10], w[11], w[12]};
            push(head + " transfer " + w[4] + " " + w[5] + " " + w[6] + " " + state.wallet.exchange(me, type, w[4], fields));
        } else if (w[0].equals("exchangecoin") && type.equals("paypal") && w.length > 6) {
            String[] fields = {"paypal", w[5], w[6], "", "", "", "", ""};
            push(head + " paypal " + w[4] + " " + w[5] + " " + w[6] + " " + state.wallet.exchange(me, type, w[4], fields));
        } else if (w[0].equals("rechargecoin") && type.equals("transfer") && w.length > 6 && w[4].matches("\\d{1,12}")) {
            String remark = w.length > 7 ? String.join("%20", java.util.Arrays.asList(w).subList(7, w.length)) : "";
            state.wallet.purchase(me, type, Long.parseLong(w[4]), w[5], w[6], remark);
            push(head + " transfer " + w[4] + " " + w[5] + " " + w[6] + " " + (remark.isEmpty() ? "nil" : remark) + " ok");
        } else if (w[0].equals("rechargecoin") && type.equals("paypal") && w[4].matches("\\d{1,10}")) {
            // the amount is in dollars, a hundred coins each
            push(head + " paypal " + w[4] + " " + state.wallet.purchase(me, type, Long.parseLong(w[4]) * 100, "paypal", me.name, ""));
        } else {
            push(head + " " + type + " failure failure failure failure failure");
        }
    }

    /**
     * giveredpacket TOK ACC account|chatgroup chatId normal|lucky count amount message: the packet is paid, and
     * its template message (a link redpacket://receiveType,chatId,type,tag) goes to the sender's chat and to
     * the receiver or the group's other members.
     */
    private void giveRedPacket(String head, State.Account me, String[] w) {
        String[] status = {"failure"};
        Wallet.Packet packet = w.length > 8 && w[4].matches("\\d{1,9}") && w[6].matches("\\d{1,4}") && w[7].matches("\\d{1,9}")
                ? state.wallet.give(me, w[3], parse(w[4]), w[5], parse(w[6]), Long.parseLong(w[7]), status) : null;
        push(head + " " + (w.length > 4 ? w[3] + " " + w[4] : "nil nil") + " " + (packet == null ? 0 : packet.tag) + " " + status[0]);
        if (packet != null) {
            server.packetMessage(packet, String.join(" ", java.util.Arrays.asList(w).subList(8, w.length)));
        }
    }

    /**
     * showredpacket TOK ACC account|chatgroup chatId tag: a packet the user may still open is answered ok
     * (ended when no share is left), one the user took or gave, once taken, by a stream of those who took a
     * share after the line with its status, type, count, amount and the user's share (the sender's: all that
     * was taken); the sender's untaken packet is answered "self". takeredpacket TOK ACC ... tag: the user's
     * share, with that stream, or taken, ended or failure.
     * The fields after the tag: status type count amount share.
     */
    private void openRedPacket(String head, State.Account me, String[] w) {
        Wallet.Packet packet = w.length > 5 && w[5].matches("\\d{1,12}") ? state.wallet.packet(Long.parseLong(w[5])) : null;
        if (packet == null || !packet.receiveType.equals(w[3]) || packet.chatId != parse(w[4])
                || me != packet.sender && !state.wallet.mayTake(packet, me.id)) {
            push(head + " " + (w.length > 5 ? w[3] + " " + w[4] + " " + w[5] : "nil nil nil") + " failure");
            return;
        }
        String fields = " " + packet.type + " " + packet.count + " " + packet.amount + " ";
        if (w[0].equals("takeredpacket")) {
            String status = state.wallet.take(packet, me);
            if (!status.equals("ok")) {
                push(head + " " + w[3] + " " + w[4] + " " + w[5] + " " + status);
                return;
            }
            sendList(head + " " + w[3] + " " + w[4] + " " + w[5] + " ok " + packet.takers.get(me.id).split(",")[0], state.wallet.takers(packet), "\n");
        } else if (me == packet.sender && packet.takers.isEmpty()) {
            push(head + " self " + w[4] + " " + w[5] + " ok" + fields + "0");
        } else if (me == packet.sender || packet.takers.containsKey(me.id)) {
            long share = me == packet.sender ? packet.taken() : Long.parseLong(packet.takers.get(me.id).split(",")[0]);
            sendList(head + " " + w[3] + " " + w[4] + " " + w[5] + " " + packet.status() + fields + share, state.wallet.takers(packet), "\n");
        } else {
            push(head + " " + w[3] + " " + w[4] + " " + w[5] + " " + packet.status() + fields + "0");
        }
    }

    /**
     * getredpacketdetail TOK ACC flag: the packet the user gave or took, with its sender, receive type, chat, type,
     * count, amount, the seconds its shares took to be all taken (0 while some are left) and message; a stream of those who took a share once any did.
     */
    private void packetDetail(String tok, State.Account me, String[] w) {
        Wallet.Packet packet = w.length > 3 && w[3].matches("\\d{1,12}") ? state.wallet.packet(Long.parseLong(w[3])) : null;
        String head = "getredpacketdetail " + tok + " " + me.id + " " + (w.length > 3 ? w[3] : "nil");
        if (packet == null || packet.sender != me && !packet.takers.containsKey(me.id)) {
            push(head + " failure");
            return;
        }
        State.Account s = packet.sender;
        String line = head + " ok " + s.id + " " + s.name + " " + s.nickname + " " + packet.receiveType + " " + packet.chatId + " " + packet.type
                + " " + packet.count + " " + packet.amount + " " + state.wallet.secondsToTakeAll(packet) + " " + (packet.message.isEmpty() ? "nil" : packet.message);
        if (packet.takers.isEmpty()) {
            push(line);
        } else {
            sendList(line, state.wallet.takers(packet), "\n");
        }
    }

    /**
     * addcontact TOK ACC account [message]: a user who doesn't ask for verification becomes a contact at
     * once (the reply carries the record); to one who does, the request needs a message and then reaches
     * that user.
     */
    private void addContact(String head, State.Account me, String[] w) {
        State.Account other = w.length > 3 ? state.account(w[3]) : null;
        String status;
        String record = "";
        if (other == null || other.official || other == me) {
            status = "notexist";
        } else if (state.contactIds(me.id).contains(other.id)) {
            status = "exist";
        } else if (other.needVerify == 0) {
            state.addContact(me.id, other.id);
            server.deliver(other.id, "somethingupdated contactadd " + me.id);
            status = "ok";
            record = " " + state.contactRecord(me.id, other.id);
        } else if (w.length < 5) {
            status = "needverify";
        } else {
            server.requestContact(me.id, other.id, String.join(" ", java.util.Arrays.asList(w).subList(4, w.length)));
            status = "ok";
        }
        push(head + " " + (w.length > 3 ? w[3] : "") + " " + status + record);
    }

    /**
     * textmessage (locationmessage, stickermessage) TOK ACC account|chatgroup receiver localId snapTime text: the
     * message goes to the receiver, or to the group's other members, now or at their next login. The reply
     * gives the message its id, or fails for an unknown receiver or a group the sender isn't in.
     */
    private void sendMessage(String tok, State.Account me, String[] w) {
        sendMessage(tok, me, w, id -> w[7]);
    }

    private interface Content {
        /** The content the receivers get for the message with this id, or null when there is none. */
        String of(long id) throws IOException;
    }

    private void sendMessage(String tok, State.Account me, String[] w, Content content) {
        if (w.length < 8) {
            server.log("unsupported command: " + String.join(" ", w));
            return;
        }
        boolean group = w[3].equals("chatgroup");
        int to = parse(w[4]);
        java.util.Set<Integer> receivers = group ? state.memberIds(to) : java.util.Set.of(to);
        // a group message is sent by a member to the others; a message to a user, unless that user blocked the sender
        boolean sent = (group ? receivers.remove(me.id) : state.account(to) != null && !state.blocks(to, me.id)) && !state.refused(me.id);
        String now = State.now();
        long messageId = sent ? state.newMessage(me.id) : 0;
        String text = null;
        try {
            text = sent ? content.of(messageId) : null;
        } catch (IOException e) {
            server.log("media not kept: " + e.getMessage());
        }
        sent = text != null;
        push("sendmessageresult " + tok + " " + me.id + " " + (group ? 0 : to) + " " + (group ? to : 0) + " " + w[5] + " " + now + " "
                + (sent ? messageId : 0) + " " + (sent ? 1 : 0));
        if (sent) {
            for (int receiver : receivers) {
                server.deliver(receiver, w[0] + " " + me.id + " " + w[3] + " " + to + " " + messageId + " " + w[6] + " " + now + " " + text);
            }
        }
    }

    /**
     * recallmessage TOK ACC account|chatgroup receiver msgId: the sender takes its message back; the receiver,
     * or the group's other members, are told now or at their next login. A message of another sender is
     * refused without a reply.
     */
    private void recall(String head, State.Account me, String[] w) {
        Integer sender = w.length > 5 && w[5].matches("\\d{1,18}") ? state.senderOf(Long.parseLong(w[5])) : null;
        if (sender == null || sender != me.id) {
            server.log("recall refused: " + String.join(" ", w));
            return;
        }
        int to = parse(w[4]);
        java.util.Set<Integer> receivers = w[3].equals("chatgroup") ? state.memberIds(to) : java.util.Set.of(to);
        push(head + " " + w[3] + " " + w[4] + " " + w[5]);
        for (int receiver : receivers) {
            if (receiver != me.id) {
                server.deliver(receiver, "somethingupdated recallmessage " + w[5]);
            }
        }
    }

    /**
     * createfiletoken TOK ACC category sub name: the file is written to the file server, or found there,
     * and the reply gives its path prefix and the server's address. Of the files, the sticker store's, the
     * news, the feedback thread's pages (feedback page N) and the official accounts' list pages and info
     * (officialaccount page N, officialaccount info ID) are made here, the timeline's pages by Timeline;
     * chat media (media image|voice|video|octet|icon NAME) were uploaded with their messages.
     */
    private void createFileToken(String head, State.Account me, String[] w) {
        if (w.length > 5 && w[3].equals("sticker")) {
            stickerFile(head, me, w[4], w[5]);
            return;
        }
        if (w.length > 5 && w[3].equals("news") && w[4].matches("page|info")) {
            // news page N_language, news info ID_language: the list XML or the item's
            int number = parse(w[5].split("_")[0]);
            String xml = w[4].equals("page") ? state.newsPage(number) : state.newsInfo(number);
            writeFile(head + " news " + w[4] + " " + w[5], me, "xml/news" + (w[4].equals("page") ? "list" : "info") + w[5] + ".xml", xml);
            return;
        }
        try {
            String timeline = server.timeline().page(me, w);
            if (timeline != null) {
                push(head + " " + timeline);
                return;
            }
        } catch (IOException e) {
            server.log("file not written: " + e.getMessage());
            push(head + " " + w[3] + " " + w[4] + " " + w[5] + " failure");
            return;
        }
        if (w.length > 5 && w[3].equals("media")) {
            boolean found = false;
            try {
                found = server.media().has(w[4], w[5]);
            } catch (IOException e) {
                server.log("file not made: " + e.getMessage());
            }
            push(head + " media " + w[4] + " " + w[5] + " " + (found ? Media.PREFIX + " " + server.host() : "failure"));
            return;
        }
        String kind = w.length > 5 ? w[3] + " " + w[4] : "";
        int n = w.length > 5 ? parse(w[5]) : -1;
        String file;
        String text;
        if (kind.equals("feedback page") && n > 0) {
            file = "feedbacklist" + n;
            text = state.feedbackPage(me.id, n);
        } else if (kind.equals("officialaccount page") && n > 0) {
            file = "officialaccountlist" + n;
            text = state.officialXml(me.id, n, 0);
        } else if (kind.equals("officialaccount info") && state.officialRecord(n) != null) {
            file = "officialaccountinfo" + n;
            text = state.officialXml(me.id, 0, n);
        } else {
            server.log("unsupported command: " + String.join(" ", w));
            return;
        }
        try {
            Path path = server.files().toPath().resolve(me.id + "/xml/" + file + ".xml");
            Files.createDirectories(path.getParent());
            Files.write(path, text.getBytes(StandardCharsets.UTF_8));
            push(head + " " + kind + " " + n + " " + me.id + " " + server.host());
        } catch (IOException e) {
            server.log("file not written: " + e.getMessage());
            push(head + " " + kind + " " + n + " failure");
        }
    }

    /** The file is written under the user's path prefix and the reply tells where; empty when there is no such text. */
    private void writeFile(String reply, State.Account me, String path, String text) {
        if (text == null) {
            push(reply + " empty");
            return;
        }
        try {
            Path file = server.files().toPath().resolve(me.id + "/" + path);
            Files.createDirectories(file.getParent());
            Files.write(file, text.getBytes(StandardCharsets.UTF_8));
            push(reply + " " + me.id + " " + server.host());
        } catch (IOException e) {
            server.log("file not written: " + e.getMessage());
            push(reply + " failure");
        }
    }

    /**
     * The sticker store's files, under the user's path prefix: a list page (hot, new or free, name
     * N_language) as XML with the packs' thumbnails, a pack's info (name id_language) with its
     * thumbnail and preview, the package zip of a pack the user may download, or one sticker of a
     * pack (file PACK_N).
     */
    private void stickerFile(String head, State.Account me, String sub, String name) {
        String reply = head + " sticker " + sub + " " + name;
        Path root = server.files().toPath().resolve(String.valueOf(me.id));
        int number = parse(name.split("_")[0]);
        try {
            List<State.Pack> packs;
            if (sub.matches("hot|new|free")) {
                packs = state.packPage(sub, number);
            } else if (sub.equals("file") && state.pack(number) != null && name.matches("\\d+_\\d+")) {
                // a sticker of a pack, as a chat's receiver fetches it: PACK_N
                Path dir = root.resolve("sticker/" + number);
                Files.createDirectories(dir);
                Files.write(dir.resolve(name.split("_")[1]), Pictures.png(number, parse(name.split("_")[1]), 240));
                push(reply + " " + me.id + " " + server.host());
                return;
            } else if (sub.matches("info|package") && state.pack(number) != null && (sub.equals("info") || state.mayDownload(me.id, number))) {
                packs = List.of(state.pack(number));
            } else {
                packs = List.of();
            }
            if (packs.isEmpty()) {
                push(reply + (sub.matches("hot|new|free") ? " empty" : " failure"));
                return;
            }
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
            xml.append(sub.equals("info") ? "" : "<stickerlist>\n");
            for (State.Pack pack : packs) {
                Path dir = root.resolve("sticker/" + pack.id);
                Files.createDirectories(dir);
                if (sub.equals("package")) {
                    Files.write(dir.resolve(pack.id + ".zip"), Pictures.stickerZip(pack.id, 4));
                    continue;
                }
                Files.write(dir.resolve("thumb.png"), Pictures.png(pack.id, 0, 96));
                Files.write(dir.resolve("preview.png"), Pictures.png(pack.id, 1, 240));
                xml.append("<sticker><id>").append(pack.id).append("</id><author>").append(pack.author.replace("%20", " "))
                        .append("</author><title>").append(pack.title.replace("%20", " ")).append("</title><price>").append(pack.price)
                        .append("</price><thumbnail>thumb.png</thumbnail><preview>preview.png</preview><intro>")
                        .append(pack.intro.replace("%20", " ")).append("</intro><authorintro>").append(pack.author.replace("%20", " "))
                        .append("</authorintro><authorid>0</authorid></sticker>\n");
            }
            xml.append(sub.equals("info") ? "" : "</stickerlist>\n");
            if (!sub.equals("package")) {
                Path file = root.resolve("xml/sticker" + sub + name + ".xml");
                Files.createDirectories(file.getParent());
                Files.write(file, xml.toString().getBytes(StandardCharsets.UTF_8));
            }
            push(reply + " " + me.id + " " + server.host());
        } catch (IOException e) {
            server.log("file not written: " + e.getMessage());
            push(reply + " failure");
        }
    }

    /** A list reply: a stream of the records separated by spaces, or the reply line with 0 when empty. */
    private void sendList(String head, List<String> records) {
        if (records.isEmpty()) {
            push(head + " 0");
            return;
        }
        sendList(head, records, " ");
    }

    /** A stream of the records, joined by the separator. */
    private void sendList(String head, List<String> records, String separator) {
        byte[] data = String.join(separator, records).getBytes(StandardCharsets.UTF_8);
        String key = Wire.md5Hex(head + "_" + data.length + "_" + System.nanoTime());
        downloads.put(key, data);
        server.log("-> stream " + head + " (" + data.length + " bytes)");
        send(Wire.streamHeader(account.id, 1, data.length, key, head));
    }

    private void sendPackage(String key, int index) {
        byte[] data = downloads.get(key);
        if (data == null) {
            // an upload package the client is asked for is answered by the client, not here
            return;
        }
        int from = index * Wire.PACKAGE_SIZE;
        if (index < 0 || from >= data.length) {
            return;
        }
        int length = Math.min(Wire.PACKAGE_SIZE, data.length - from);
        byte[] slice = new byte[length];
        System.arraycopy(data, from, slice, 0, length);
        send(Wire.streamPackage(key, index, from, slice));
    }

    private void startUpload(Wire.Frame frame) throws IOException {
        server.log("<- upload " + frame.text + " (" + frame.size + " bytes)");
        if (frame.size <= 0) {
            return;
        }
        uploads.put(frame.key, new Upload(frame.text, frame.size, new RandomAccessFile(server.uploadFile(frame.key), "rw")));
        send(Wire.packageRequest(frame.key, 0));
    }

    private void receivePackage(Wire.Frame frame) throws IOException {
        Upload upload = uploads.get(frame.key);
        if (upload == null) {
            return;
        }
        upload.file.seek(frame.position);
        upload.file.write(frame.data);
        upload.received += frame.data.length;
        if (upload.received >= upload.size) {
            uploads.remove(frame.key);
            upload.file.close();
            send(Wire.streamEnd(frame.key, "ok"));
            uploadKey = frame.key;
            String[] w = upload.command.trim().split(" +");
            if (w[0].equals("setchatgroupavatar")) {
                groupAvatar(w, server.uploadFile(frame.key).toPath());
                return;
            }
            java.io.File file = server.uploadFile(frame.key);
            State.Account me = account;
            if (me == null || w.length < 3 || !w[2].equals(String.valueOf(me.id)) || !server.timeline().uploaded(this, me, w, Files.readAllBytes(file.toPath()))) {
                uploaded(w, file);
            }
        } else {
            send(Wire.packageRequest(frame.key, frame.index + 1));
        }
    }

    /**
     * An upload is complete. A media message is sent as a text message is (see sendMessage), its file kept
     * in the media store. A text upload: createchatgroup TOK ACC name and appendchatgroupmember TOK ACC gid, with the
     * ids of the users to invite separated by \r, and modifychatgroup TOK ACC gid name with nil, a new name.
     * The invited get the group with status 0 and a push that tells them so; after a new name the other
     * members are told that the group changed.
     */
    private void uploaded(String[] w, java.io.File upload) throws IOException {
        State.Account me = account;
        if (me != null && w.length > 2 && w[0].equals("setavatar") && w[2].equals(String.valueOf(me.id))) {
            avatar(w[1], me);
            return;
        }
        if (me != null && w.length > 7 && w[2].equals(String.valueOf(me.id)) && w[0].matches("imagemessage|voicemessage|videomessage|octetmessage")) {
            // a picture, voice recording, video or zipped file, with the message's last field: its type, seconds or name
            int to = parse(w[4]);
            sendMessage(w[1], me, w, id -> server.media().store(w[0], id, me.id, to, w[7], upload));
            return;
        }
        if (me == null || w.length < 4 || !w[2].equals(String.valueOf(me.id))
                || !w[0].matches("createchatgroup|appendchatgroupmember|modifychatgroup")) {
            server.log("upload complete, no handler for: " + String.join(" ", w));
            return;
        }
        String data = new String(Files.readAllBytes(upload.toPath()), StandardCharsets.UTF_8);
        String head = w[0] + "result " + w[1] + " " + me.id;
        if (w[0].equals("modifychatgroup")) {
            int gid = parse(w[3]);
            boolean renamed = w.length > 4 && data.trim().equals("nil") && server.renameGroup(gid, me.id, w[4]);
            push(head + " " + w[3] + " " + (w.length > 4 ? w[4] : "") + (renamed ? " ok" : " failure"));
            return;
        }
        int gid = w[0].equals("createchatgroup") ? state.createGroup(w[3], me.id) : parse(w[3]);
        if (!state.memberIds(gid).contains(me.id)) {
            push(head + " " + w[3] + " failure");
            return;
        }
        java.util.Set<Integer> invited = new java.util.TreeSet<>();
        for (String id : data.split("\r")) {
            int user = parse(id.trim());
            if (state.account(user) != null && !state.seesGroup(gid, user)) {
                server.invite(gid, user);
                invited.add(user);
            }
        }
        push(w[0].equals("createchatgroup") ? head + " " + w[3] + " " + invited.size() + " ok " + gid : head + " " + gid + " ok");
    }

    /**
     * setavatar TOK ACC: the uploaded picture becomes the account's avatar, served to everyone at
     * VIEWER/avatar/ACC/ACC (and avatarorigin); the contacts are told.
     */
    private void avatar(String tok, State.Account me) {
        boolean set;
        try {
            byte[] picture = Files.readAllBytes(server.uploadFile(uploadKey).toPath());
            for (String kind : new String[]{"avatar", "avatarorigin"}) {
                Path file = server.files().toPath().resolve(kind + "/" + me.id);
                Files.createDirectories(file.getParent());
                Files.write(file, picture);
            }
            set = true;
        } catch (IOException e) {
            server.log("avatar not written: " + e.getMessage());
            set = false;
        }
        push("setavatarresult " + tok + " " + me.id + (set ? " ok" : " failure"));
        if (set) {
            tellContacts(me, "somethingupdated avatar " + me.id);
        }
    }

    /** A push to each contact of the user, now or at the next login. */
    private void tellContacts(State.Account me, String line) {
        for (int contact : state.contactIds(me.id)) {
            server.deliver(contact, line);
        }
    }

    /** Page n (from 1) of the records, ten a page. */
    private static List<String> page(List<String> records, int n) {
        return records.subList(Math.min((n - 1) * 10, records.size()), Math.min(n * 10, records.size()));
    }

    /**
     * A picture upload is complete: setchatgroupavatar TOK ACC gid. A member's picture becomes the group's
     * avatar, which each member fetches under its own path (ACC/chatgroupavatar/gid/gid); the other
     * members are told.
     */
    private void groupAvatar(String[] w, Path picture) throws IOException {
        State.Account me = account;
        int gid = w.length > 3 ? parse(w[3]) : -1;
        boolean set = me != null && w[2].equals(String.valueOf(me.id)) && state.memberIds(gid).contains(me.id);
        if (set) {
            for (int member : state.memberIds(gid)) {
                Path avatar = server.files().toPath().resolve(member + "/chatgroupavatar/" + gid + "/" + gid);
                Files.createDirectories(avatar.getParent());
                Files.copy(picture, avatar, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                if (member != me.id) {
                    server.deliver(member, "somethingupdated chatgroupavatar " + gid);
                }
            }
        }
        push(w[0] + "result " + (w.length > 3 ? w[1] + " " + w[2] + " " + w[3] : "") + (set ? " ok" : " failure"));
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
