package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Stand-in for the messenger server (part of it): its data, held in memory. Accounts (users and
 * official accounts), contacts, chat groups with their members, followed official accounts, queued
 * pushes for accounts that are offline, open contact requests and group invitations, the answers to
 * feedback, and the codes sent by mail. Every reply is computed from
 * here. All methods lock the state.
 */
public final class State {

    /** One account. Text fields hold the escaped form the client sends (%20 for a space, ...). */
    public static final class Account {
        final int id;
        final String name;
        String password;
        String email = "";
        boolean emailVerified;
        String pendingEmail;
        String emailCode;
        String resetCode;
        String nickname;
        String signature = "";
        String birthday = "";
        int gender = 2;
        int level = 0;
        int status = 1;
        int needVerify = 1;
        int privacy = 2;
        int searchable = 1;
        int shareAvatar = 1;
        /** whether strangers may see the last ten timeline posts */
        int strangerView = 1;
        int referrer = 0;
        /** when the referrer was set */
        String referredOn = "";
        /** the account type's four flags: a plain user's wallet, red packets and transfers are open */
        String accountType = "1000";
        /** an official account's category (1 to 7), by which the app groups them */
        int category = 1;
        String paymentPassword;
        /** the code mailed to reset the payment password */
        String paymentResetCode;
        /** the coins in the account's wallet */
        long coins;
        /** the token that the last right payment password gave, good for one payment */
        String paymentToken;
        final boolean official;

        Account(int id, String name, String password, boolean official) {
            this.id = id;
            this.name = name;
            this.password = password;
            this.nickname = name;
            this.official = official;
        }

        public int id() {
            return id;
        }

        /** The user record of loginresult, with the account type. */
        String record() {
            return id + "," + name + "," + email + "," + nickname + "," + signature + "," + birthday + "," + gender + ","
                    + level + "," + status + "," + needVerify + "," + privacy + "," + searchable + "," + shareAvatar + "," + accountType;
        }
    }

    static final class Group {
        final int id;
        String name;
        /** member id to role */
        final Map<Integer, String> members = new LinkedHashMap<>();
        /** users invited who haven't answered yet: they see the group with status 0 */
        final Set<Integer> invited = new TreeSet<>();

        Group(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A sticker pack of the store; a price of 0 coins makes it free. Text fields are escaped. */
    static final class Pack {
        final int id;
        final String title;
        final String author;
        final int price;
        final String intro;

        Pack(int id, String title, String author, int price) {
            this.id = id;
            this.title = title;
            this.author = author;
            this.price = price;
            this.intro = title + "%20by%20" + author;
        }
    }

    /** Stands in for the store's billing: whether a user's payment for a pack went through. */
    public interface Billing {
        boolean pay(int user, int packId, int price);
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, Pack> packs = new LinkedHashMap<>();
    /** user to the ids of the packs the user holds (taken free, bought or received) */
    private final Map<Integer, Set<Integer>> heldPacks = new LinkedHashMap<>();
    /** user to the packs bought, given and received, oldest first: id,thumbnail,title,price,time[,otherId,otherNick] */
    private final Map<Integer, List<String>> bought = new LinkedHashMap<>();
    private final Map<Integer, List<String>> given = new LinkedHashMap<>();
    private final Map<Integer, List<String>> receivedPacks = new LinkedHashMap<>();
    /** unpaid: no payment goes through unless a test sets billing that pays */
    private Billing billing = (user, packId, price) -> false;
    private int nextPackId = 1;
    /** the site's news, oldest first: time, title and text */
    private final List<String[]> news = new ArrayList<>();
    /** the places the geocoder knows: name, address, latitude, longitude */
    private final List<String[]> places = new ArrayList<>();
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> contacts = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> follows = new LinkedHashMap<>();
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final Map<Integer, List<String>> offline = new LinkedHashMap<>();
    /** user to the answers to the user's feedback, oldest first: time and text */
    private final Map<Integer, List<String[]>> feedbackAnswers = new LinkedHashMap<>();
    /** user to the memo names the user gave its contacts, by their ids */
    private final Map<Integer, Map<Integer, String>> memoNames = new LinkedHashMap<>();
    /** user to the contacts the user blocked: their messages don't reach the user */
    private final Map<Integer, Set<Integer>> blocked = new LinkedHashMap<>();
    /** user to the contacts the user hid */
    private final Map<Integer, Set<Integer>> hidden = new LinkedHashMap<>();
    /** user to the ids of those who asked to become the user's contacts, with their messages */
    private final Map<Integer, Map<Integer, String>> requests = new LinkedHashMap<>();
    /** users whose next message is refused, as the operator asked */
    private final Set<Integer> refusals = new TreeSet<>();
    private int nextAccountId = 100001;
    private int nextGroupId = 500001;
    private long nextMessageId = System.currentTimeMillis() / 1000;
    /** payer to its transfers, oldest first: id,amount,time,payeeId,payeeName */
    private final Map<Integer, List<String>> transfers = new LinkedHashMap<>();
    /** the wallet's forms and records */
    final Wallet wallet = new Wallet(this);
    /** message id to its sender, for the read receipts */
    private final Map<Long, Integer> messageSenders = new LinkedHashMap<>();
    /** account id to the text its QR code holds */
    private final Map<Integer, String> qrCodes = new LinkedHashMap<>();
    /** account id to the time it last shook its phone */
    private final Map<Integer, Long> shakes = new LinkedHashMap<>();
    /** how long a shake stays to be met by others */
    static final long SHAKE_MILLIS = 120000;

    public synchronized Account account(String nameOrEmail) {
        for (Account account : accounts.values()) {
            if (account.name.equals(nameOrEmail) || (!account.email.isEmpty() && account.email.equalsIgnoreCase(nameOrEmail))) {
                return account;
            }
        }
        return null;
    }

    synchronized Account account(int id) {
        return accounts.get(id);
    }

    /** Creates a user account; null when the name is taken. */
    public synchronized Account register(String name, String password) {
        if (account(name) != null) {
            return null;
        }
        Account account = new Account(nextAccountId++, name, password, false);
        accounts.put(account.id, account);
        return account;
    }

    public synchronized Account addOfficialAccount(String name, String nickname) {
        Account account = new Account(nextAccountId++, name, "", true);
        account.nickname = nickname;
        accounts.put(account.id, account);
        return account;
    }

    /** The account has this e-mail address, verified. */
    public synchronized void setVerifiedEmail(Account account, String email) {
        account.email = email;
        account.emailVerified = true;
    }

    /** The account gets coins (the operator's deposit). */
    public synchronized void addCoins(Account account, long coins) {
        account.coins += coins;
        wallet.record(account, coins, "rechargecoin", "");
    }

    /** The account has this payment password. */
    public synchronized void setPaymentPassword(Account account, String password) {
        account.paymentPassword = password;
    }

    /** A sticker pack for the store (the operator's or a test's), of escaped title and author. */
    public synchronized int addPack(String title, String author, int price) {
        Pack pack = new Pack(nextPackId++, title, author, price);
        packs.put(pack.id, pack);
        return pack.id;
    }

    public synchronized void setBilling(Billing billing) {
        this.billing = billing;
    }

    synchronized Pack pack(int id) {
        return packs.get(id);
    }

    /**
     * Page n (from 1, ten a page) of the store's list: free (price 0), new (newest first) or hot (most
     * held first).
     */
    synchronized List<Pack> packPage(String list, int n) {
        List<Pack> all = new ArrayList<>(packs.values());
        java.util.Collections.reverse(all);
        if (list.equals("free")) {
            all.removeIf(p -> p.price != 0);
        } else if (list.equals("hot")) {
            all.sort(java.util.Comparator.comparingLong((Pack p) -> heldPacks.values().stream().filter(h -> h.contains(p.id)).count()).reversed());
        }
        return all.subList(Math.min((n - 1) * 10, all.size()), Math.min(Math.max(n, 0) * 10, all.size()));
    }

    synchronized boolean holds(int user, int packId) {
        return heldPacks.getOrDefault(user, new TreeSet<>()).contains(packId);
    }

    /** A user may download a pack that is free or held. */
    synchronized boolean mayDownload(int user, int packId) {
        Pack pack = packs.get(packId);
        return pack != null && (pack.price == 0 || holds(user, packId));
    }

    /** The user buys a pack: ok, exist (held already), insufficient (not paid) or failure (no such pack). */
    synchronized String buyPack(Account buyer, int packId) {
        Pack pack = packs.get(packId);
        if (pack == null) {
            return "failure";
        }
        if (holds(buyer.id, packId)) {
            return "exist";
        }
        if (pack.price > 0 && !billing.pay(buyer.id, packId, pack.price)) {
            return "insufficient";
        }
        heldPacks.computeIfAbsent(buyer.id, k -> new TreeSet<>()).add(packId);
        // this list's title is read as it stands, the others' unescaped
        bought.computeIfAbsent(buyer.id, k -> new ArrayList<>()).add(packRecord(pack).replace(pack.title, pack.title.replace("%20", " ")));
        return "ok";
    }

    /** The user gives a pack to another: ok, exist (the other holds it), insufficient or failure. */
    synchronized String giftPack(Account from, Account to, int packId) {
        Pack pack = packs.get(packId);
        if (pack == null || to == null || to == from || to.official) {
            return "failure";
        }
        if (holds(to.id, packId)) {
            return "exist";
        }
        if (pack.price > 0 && !billing.pay(from.id, packId, pack.price)) {
            return "insufficient";
        }
        heldPacks.computeIfAbsent(to.id, k -> new TreeSet<>()).add(packId);
        given.computeIfAbsent(from.id, k -> new ArrayList<>()).add(packRecord(pack) + "," + to.id + "," + to.nickname);
        receivedPacks.computeIfAbsent(to.id, k -> new ArrayList<>()).add(packRecord(pack) + "," + from.id + "," + from.nickname);
        return "ok";
    }

    private static String packRecord(Pack pack) {
        return pack.id + ",thumb.png," + pack.title + "," + pack.price + "," + now();
    }

    /** The records of the packs the user bought, gave or received, newest first. */
    synchronized List<String> packRecords(int user, String kind) {
        Map<Integer, List<String>> records = kind.equals("bought") ? bought : kind.equals("given") ? given : receivedPacks;
        List<String> list = new ArrayList<>(records.getOrDefault(user, new ArrayList<>()));
        java.util.Collections.reverse(list);
        return list;
    }

    /** A news item of the site (the operator's or a test's): its news id. */
    public synchronized int addNews(String title, String text) {
        news.add(new String[]{now(), title, text});
        return news.size();
    }

    /** A place the geocoder knows (the operator's or a test's). */
    public synchronized void addPlace(String name, String address, double lat, double lng) {
        places.add(new String[]{name, address, String.valueOf(lat), String.valueOf(lng)});
    }

    /** The address of the place nearest to lat, lng; null when no place is known. */
    synchronized String nearestAddress(double lat, double lng) {
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        for (String[] place : places) {
            double dLat = Double.parseDouble(place[2]) - lat;
            double dLng = Double.parseDouble(place[3]) - lng;
            if (dLat * dLat + dLng * dLng < best) {
                best = dLat * dLat + dLng * dLng;
                nearest = place;
            }
        }
        return nearest == null ? null : nearest[1];
    }

    /** Page n (from 1, ten a page, newest first) of the news as the news list XML; null past the last. */
    synchronized String newsPage(int n) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<news>\n<newinfo>\n");
        for (int i = news.size() - 1 - (n - 1) * 10; i >= 0 && i >= news.size() - n * 10; i--) {
            xml.append("<item><id>").append(i + 1).append("</id><language>en_us</language><newsid>").append(i + 1)
                    .append("</newsid><datetime>").append(news.get(i)[0]).append("</datetime><title><![CDATA[")
                    .append(news.get(i)[1]).append("]]></title></item>\n");
        }
        return n < 1 || (n - 1) * 10 >= news.size() ? null : xml.append("</newinfo>\n</news>\n").toString();
    }

    /** A news item as the news info XML; null for none. */
    synchronized String newsInfo(int id) {
        if (id < 1 || id > news.size()) {
            return null;
        }
        String[] item = news.get(id - 1);
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<news><id>" + id + "</id><language>en_us</language><newsid>" + id
                + "</newsid><datetime>" + item[0] + "</datetime><title><![CDATA[" + item[1] + "]]></title><content><![CDATA["
                + item[2] + "]]></content></news>\n";
    }

    /** Bonus coins of a type (1 to 9) for the account. */
    public void addBonus(Account account, int type, long coins) {
        wallet.bonus(account, type, coins);
    }

    /** The account was referred by the other. */
    public synchronized void setReferrer(Account account, Account referrer) {
        account.referrer = referrer.id;
        account.referredOn = now();
    }

    /** The users the account referred: those whose referrer it is, and theirs in turn when all is set. */
    synchronized Set<Integer> referred(int id, boolean all) {
        Set<Integer> found = new TreeSet<>();
        for (Account a : accounts.values()) {
            if (a.referrer == id) {
                found.add(a.id);
                if (all) {
                    found.addAll(referred(a.id, true));
                }
            }
        }
        return found;
    }

    /** How many the account referred in the month (yyyy-MM). */
    synchronized long referredIn(int id, String month) {
        return accounts.values().stream().filter(a -> a.referrer == id && a.referredOn.startsWith(month)).count();
    }

    /** A payment password checked: a token good for one payment, or null for a wrong password. */
    synchronized String paymentToken(Account account, String password) {
        if (!password.equals(account.paymentPassword)) {
            return null;
        }
        account.paymentToken = Wire.md5Hex(account.id + "_" + random.nextLong());
        return account.paymentToken;
    }

    /** Coins from one account to another, paid with a token of the payer: ok, insufficient or failure. */
    synchronized String transfer(Account from, Account to, long coins, String token) {
        if (from.paymentToken == null || !from.paymentToken.equals(token) || coins <= 0 || to == from) {
            return "failure";
        }
        from.paymentToken = null;
        if (coins > from.coins) {
            return "insufficient";
        }
        from.coins -= coins;
        to.coins += coins;
        List<String> made = transfers.computeIfAbsent(from.id, k -> new ArrayList<>());
        made.add((made.size() + 1) + "," + coins + "," + now() + "," + to.id + "," + to.name);
        wallet.record(from, -coins, "transfercoin", to.id + "," + to.name + "," + to.nickname);
        wallet.record(to, coins, "receivedcoin", from.id + "," + from.name + "," + from.nickname);
        return "ok";
    }

    /** Page n (from 1, ten a page, newest first) of the transfers the account made. */
    synchronized List<String> transferRecords(int id, int n) {
        List<String> made = new ArrayList<>(transfers.getOrDefault(id, new ArrayList<>()));
        java.util.Collections.reverse(made);
        return made.subList(Math.min((n - 1) * 10, made.size()), Math.min(n * 10, made.size()));
    }

    synchronized boolean checkPassword(Account account, String token) {
        return Wire.passwordToken(account.password).equals(token);
    }

    synchronized void setPassword(Account account, String password) {
        account.password = password;
    }

    /** A profile field (nickname, signature, birthday, gender) gets the escaped value. False for an empty one. */
    synchronized boolean setProfile(Account account, String field, String value) {
        if (value.isEmpty()) {
            return false;
        }
        switch (field) {
            case "nickname":
                account.nickname = value;
                break;
            case "signature":
                account.signature = value;
                break;
            case "birthday":
                account.birthday = value;
                break;
            default:
                account.gender = value.equals("female") ? 0 : value.equals("male") ? 1 : 2;
                break;
        }
        return true;
    }

    /** A privacy setting (searchable, shareavatar, timelineallowstrangerviewtenblock) is on (1) or off (0). */
    synchronized void setPrivacy(Account account, String setting, int on) {
        if (setting.equals("searchable")) {
            account.searchable = on;
        } else if (setting.equals("shareavatar")) {
            account.shareAvatar = on;
        } else {
            account.strangerView = on;
        }
    }

    /** Two users become verified contacts of each other. */
    public synchronized void addContact(int a, int b) {
        contacts.computeIfAbsent(a, k -> new TreeSet<>()).add(b);
        contacts.computeIfAbsent(b, k -> new TreeSet<>()).add(a);
    }

    /** A user asks another to become contacts, with an escaped message. */
    synchronized void requestContact(int from, int to, String message) {
        requests.computeIfAbsent(to, k -> new LinkedHashMap<>()).put(from, message);
    }

    /** The user answers a request: agreeing makes the two contacts. False when there was no request. */
    synchronized boolean answerRequest(int user, int from, boolean agree) {
        Map<Integer, String> open = requests.get(user);
        if (open == null || open.remove(from) == null) {
            return false;
        }
        if (agree) {
            addContact(user, from);
        }
        return true;
    }

    /** The user follows the official account. False when it did already. */
    public synchronized boolean follow(int user, int official) {
        return follows.computeIfAbsent(user, k -> new TreeSet<>()).add(official);
    }

    /** The user no longer follows the official account. False when it didn't. */
    synchronized boolean unfollow(int user, int official) {
        return follows.getOrDefault(user, new TreeSet<>()).remove(official);
    }

    /** The official accounts, in the order they were made. */
    synchronized List<Account> officials() {
        return accounts.values().stream().filter(a -> a.official).collect(Collectors.toList());
    }

    /** The text of the account's QR code, made once. */
    public synchronized String qrCode(int id) {
        return qrCodes.computeIfAbsent(id, k -> Wire.md5Hex(id + "_" + random.nextLong()).substring(0, 16));
    }

    /** The account whose QR code holds the text, or null. */
    synchronized Integer qrAccount(String text) {
        return qrCodes.entrySet().stream().filter(e -> e.getValue().equals(text)).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    /**
     * The user shakes: the records (id,account,nick,signature,level) of the other users who shook
     * within SHAKE_MILLIS, the latest first.
     */
    public synchronized List<String> shake(int user) {
        long now = System.currentTimeMillis();
        shakes.values().removeIf(time -> now - time > SHAKE_MILLIS);
        List<String> records = new ArrayList<>();
        shakes.entrySet().stream().filter(e -> e.getKey() != user).sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(e -> {
            Account a = accounts.get(e.getKey());
            records.add(a.id + "," + a.name + "," + a.nickname + "," + a.signature + "," + a.level);
        });
        shakes.put(user, now);
        return records;
    }

    /** Creates a chat group owned by the first member. */
    public synchronized int createGroup(String name, int... memberIds) {
        Group group = new Group(nextGroupId++, name);
        for (int i = 0; i < memberIds.length; i++) {
            group.members.put(memberIds[i], i == 0 ? "owner" : "member");
        }
        groups.put(group.id, group);
        return group.id;
    }

    /** The group of this name, or -1. */
    public synchronized int groupId(String name) {
        return groups.values().stream().filter(g -> g.name.equals(name)).mapToInt(g -> g.id).findFirst().orElse(-1);
    }

    /** The user is invited to the group and is a member once agreeing. */
    synchronized void invite(int groupId, int user) {
        groups.get(groupId).invited.add(user);
    }

    /** The user answers an invitation: agreeing joins the group. False when there was no invitation. */
    synchronized boolean answerInvitation(int groupId, int user, boolean agree) {
        Group group = groups.get(groupId);
        if (group == null || !group.invited.remove(user)) {
            return false;
        }
        if (agree) {
            group.members.put(user, "member");
        }
        return true;
    }

    /** The user gives a contact an (escaped) memo name. False for one who isn't a contact. */
    synchronized boolean setMemoName(int user, int contact, String memoName) {
        if (!contactIds(user).contains(contact)) {
            return false;
        }
        memoNames.computeIfAbsent(user, k -> new LinkedHashMap<>()).put(contact, memoName);
        return true;
    }

    /**
     * The user deletes a contact (both lose each other), blocks or hides it, or resets it to neither.
     * False for one who isn't a contact or another action.
     */
    synchronized boolean setContactStatus(int user, int contact, String action) {
        if (!contactIds(user).contains(contact) || !action.matches("delete|block|hide|reset")) {
            return false;
        }
        blocked.computeIfAbsent(user, k -> new TreeSet<>()).remove(contact);
        hidden.computeIfAbsent(user, k -> new TreeSet<>()).remove(contact);
        if (action.equals("delete")) {
            contacts.get(user).remove(contact);
            contacts.get(contact).remove(user);
        } else if (action.equals("block")) {
            blocked.get(user).add(contact);
        } else if (action.equals("hide")) {
            hidden.get(user).add(contact);
        }
        return true;
    }

    /** Whether the user blocked the other. */
    synchronized boolean blocks(int user, int other) {
        return blocked.getOrDefault(user, new TreeSet<>()).contains(other);
    }

    /** A member leaves the group, or its owner removes one. False when that may not be done. */
    synchronized boolean removeMember(int groupId, int by, int member) {
        Group group = groups.get(groupId);
        if (group == null || !group.members.containsKey(member) || by != member && !"owner".equals(group.members.get(by))) {
            return false;
        }
        group.members.remove(member);
        return true;
    }

    /** A member gives the group a new (escaped) name. False for one who isn't a member. */
    synchronized boolean renameGroup(int groupId, int by, String name) {
        Group group = groups.get(groupId);
        if (group == null || !group.members.containsKey(by)) {
            return false;
        }
        group.name = name;
        return true;
    }

    synchronized Set<Integer> contactIds(int id) {
        return new TreeSet<>(contacts.getOrDefault(id, new TreeSet<>()));
    }

    synchronized Set<Integer> officialIds(int id) {
        return new TreeSet<>(follows.getOrDefault(id, new TreeSet<>()));
    }

    synchronized List<Integer> groupIds(int id) {
        return groups.values().stream().filter(g -> g.members.containsKey(id) || g.invited.contains(id)).map(g -> g.id).sorted().collect(Collectors.toList());
    }

    synchronized Set<Integer> memberIds(int groupId) {
        Group group = groups.get(groupId);
        return group == null ? new TreeSet<>() : new TreeSet<>(group.members.keySet());
    }

    /** Members and invited users see the group and its members. */
    synchronized boolean seesGroup(int groupId, int id) {
        Group group = groups.get(groupId);
        return group != null && (group.members.containsKey(id) || group.invited.contains(id));
    }

    /** getcontactlist: id,account,nick,memo,signature,avatar,rawId,signId,avatarId,isVerify,profile,level */
    synchronized List<String> contactRecords(int id) {
        List<String> records = new ArrayList<>();
        for (int contactId : contactIds(id)) {
            records.add(contactRecord(id, contactId));
        }
        return records;
    }

    /** The record of an account as the user sees it: isVerify is 1 for the user's contacts. Null for no such account. */
    synchronized String contactRecord(int user, int id) {
        Account c = accounts.get(id);
        return c == null ? null : c.id + "," + c.name + "," + c.nickname + "," + memoNames.getOrDefault(user, new LinkedHashMap<>()).getOrDefault(id, "")
                + "," + c.signature + ",0,0,0,0,"
                + (contactIds(user).contains(id) ? 1 : 0) + "," + c.privacy + "," + c.level;
    }

    /** The short record of an account by its name: id,account,nick,level. Null for no such user. */
    synchronized String liteRecord(String name) {
        Account a = account(name);
        return a == null || a.official ? null : a.id + "," + a.name + "," + a.nickname + "," + a.level;
    }

    /** The short record of an account by its id: id,account,nick,level. Null for no such user. */
    synchronized String liteRecord(int id) {
        Account a = accounts.get(id);
        return a == null || a.official ? null : liteRecord(a.name);
    }

    /** getofficialaccountlist: id,account,sticker,nick,descript,memo,signId */
    synchronized List<String> officialRecords(int id) {
        List<String> records = new ArrayList<>();
        for (int officialId : officialIds(id)) {
            records.add(officialRecord(officialId));
        }
        return records;
    }

    /** An official account's record (as in getofficialaccountlist), or null for no such official account. */
    synchronized String officialRecord(int id) {
        Account o = accounts.get(id);
        return o == null || !o.official ? null : o.id + "," + o.name + ",0," + o.nickname + "," + o.signature + ",,0";
    }

    /**
     * The official accounts as the app's contact XML (one element per field of its contact), for the
     * user: page n (from 1, ten a page, newest first) of them all, or the one of the id (page 0). Ids are given in
     * the enciphered form the app keeps; an account counts as online (followed) when the user follows it.
     */
    synchronized String officialXml(int user, int n, int id) {
        List<Account> all = officials();
        java.util.Collections.reverse(all);
        List<Account> shown = n > 0 ? all.subList(Math.min((n - 1) * 10, all.size()), Math.min(n * 10, all.size()))
                : all.stream().filter(a -> a.id == id).collect(Collectors.toList());
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        xml.append(n > 0 ? "<officialaccountlist>\n" : "");
        for (Account o : shown) {
            xml.append("<contact><accountId>").append(Wire.encrypt(String.valueOf(o.id), Wire.KEY)).append("</accountId><account>")
                    .append(Wire.encrypt(o.name, Wire.KEY)).append("</account><nickname><![CDATA[").append(o.nickname)
                    .append("]]></nickname><signature><![CDATA[").append(o.signature).append("]]></signature><type>2</type><status>")
                    .append(o.category).append("</status><online>").append(officialIds(user).contains(o.id) ? 1 : 0).append("</online></contact>\n");
        }
        return xml.append(n > 0 ? "</officialaccountlist>\n" : "").toString();
    }

    /** getchatgrouplist: gid,name,memberCount,status */
    synchronized List<String> groupRecords(int id) {
        List<String> records = new ArrayList<>();
        for (int groupId : groupIds(id)) {
            records.add(groupRecord(groupId, id));
        }
        return records;
    }

    /** The group as the user sees it: gid,name,memberCount,status (0 while the user is invited) */
    synchronized String groupRecord(int groupId, int id) {
        Group g = groups.get(groupId);
        return g.id + "," + g.name + "," + g.members.size() + "," + (g.invited.contains(id) ? 0 : 1);
    }

    /** getchatgroupmemberlist: id,account,nick,memo,role,profile,level,avatarId,partnerId */
    synchronized List<String> memberRecords(int groupId) {
        List<String> records = new ArrayList<>();
        Group g = groups.get(groupId);
        if (g != null) {
            for (int member : g.members.keySet()) {
                records.add(memberRecord(groupId, member));
            }
        }
        return records;
    }

    /** The record of a member of the group (as in getchatgroupmemberlist), or null for one who isn't. */
    synchronized String memberRecord(int groupId, int id) {
        Group g = groups.get(groupId);
        Account m = accounts.get(id);
        return g == null || m == null || !g.members.containsKey(id) ? null
                : m.id + "," + m.name + "," + m.nickname + ",," + g.members.get(id) + "," + m.privacy + "," + m.level + ",0,0";
    }

    /**
     * The list hash the client compares: the ids in ascending order, joined by spaces, enciphered;
     * "nil" for an empty list, as a push field can't be empty.
     */
    static String listHash(Iterable<Integer> ids) {
        StringBuilder text = new StringBuilder();
        for (int id : new TreeSet<Integer>(toList(ids))) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(id);
        }
        return text.length() == 0 ? "nil" : Wire.encrypt(text.toString(), Wire.KEY);
    }

    private static List<Integer> toList(Iterable<Integer> ids) {
        List<Integer> list = new ArrayList<>();
        ids.forEach(list::add);
        return list;
    }

    /** The user's feedback gets an answer, which an offline push announces. */
    public synchronized void answerFeedback(int id, String text) {
        feedbackAnswers.computeIfAbsent(id, k -> new ArrayList<>()).add(new String[]{now(), text});
        queue(id, "somethingupdated feedback");
    }

    /** Page n (from 1, ten a page, newest first) of the answers to the user's feedback, as the feedback list XML. */
    synchronized String feedbackPage(int id, int n) {
        List<String[]> answers = new ArrayList<>(feedbackAnswers.getOrDefault(id, new ArrayList<>()));
        java.util.Collections.reverse(answers);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<feedbacklist>\n");
        for (int i = (n - 1) * 10; i < Math.min(n * 10, answers.size()); i++) {
            xml.append("<feedback><action>reply</action><datetime>").append(answers.get(i)[0])
                    .append("</datetime><content><![CDATA[").append(answers.get(i)[1]).append("]]></content></feedback>\n");
        }
        return xml.append("</feedbacklist>\n").toString();
    }

    /** A new message of the sender: its id. */
    synchronized long newMessage(int sender) {
        messageSenders.put(++nextMessageId, sender);
        return nextMessageId;
    }

    /** The user's next message is refused. */
    public synchronized void refuseNext(int user) {
        refusals.add(user);
    }

    /** Whether this message of the user is refused; a refusal holds for one message. */
    synchronized boolean refused(int user) {
        return refusals.remove(user);
    }

    /** The sender of the message, or null. */
    synchronized Integer senderOf(long messageId) {
        return messageSenders.get(messageId);
    }

    /** The date and time as the client reads them: yyyy-MM-dd HH:mm:ss */
    static String now() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    synchronized void queue(int id, String push) {
        offline.computeIfAbsent(id, k -> new ArrayList<>()).add(push);
    }

    synchronized List<String> takeQueued(int id) {
        List<String> pushes = offline.remove(id);
        return pushes == null ? new ArrayList<>() : pushes;
    }

    synchronized String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }
}
