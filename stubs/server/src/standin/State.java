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
 * pushes for accounts that are offline, and the codes sent by mail. Every reply is computed from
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
        int referrer = 0;
        String paymentPassword;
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

        /** The user record of loginresult. */
        String record() {
            return id + "," + name + "," + email + "," + nickname + "," + signature + "," + birthday + "," + gender + ","
                    + level + "," + status + "," + needVerify + "," + privacy + "," + searchable + "," + shareAvatar;
        }
    }

    static final class Group {
        final int id;
        String name;
        int status = 1;
        /** member id to role */
        final Map<Integer, String> members = new LinkedHashMap<>();

        Group(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> contacts = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> follows = new LinkedHashMap<>();
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final Map<Integer, List<String>> offline = new LinkedHashMap<>();
    private int nextAccountId = 100001;
    private int nextGroupId = 500001;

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

    synchronized boolean checkPassword(Account account, String token) {
        return Wire.passwordToken(account.password).equals(token);
    }

    synchronized void setPassword(Account account, String password) {
        account.password = password;
    }

    /** Two users become verified contacts of each other. */
    public synchronized void addContact(int a, int b) {
        contacts.computeIfAbsent(a, k -> new TreeSet<>()).add(b);
        contacts.computeIfAbsent(b, k -> new TreeSet<>()).add(a);
    }

    public synchronized void follow(int user, int official) {
        follows.computeIfAbsent(user, k -> new TreeSet<>()).add(official);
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

    synchronized Set<Integer> contactIds(int id) {
        return new TreeSet<>(contacts.getOrDefault(id, new TreeSet<>()));
    }

    synchronized Set<Integer> officialIds(int id) {
        return new TreeSet<>(follows.getOrDefault(id, new TreeSet<>()));
    }

    synchronized List<Integer> groupIds(int id) {
        return groups.values().stream().filter(g -> g.members.containsKey(id)).map(g -> g.id).sorted().collect(Collectors.toList());
    }

    synchronized Set<Integer> memberIds(int groupId) {
        Group group = groups.get(groupId);
        return group == null ? new TreeSet<>() : new TreeSet<>(group.members.keySet());
    }

    synchronized boolean isMember(int groupId, int id) {
        Group group = groups.get(groupId);
        return group != null && group.members.containsKey(id);
    }

    /** getcontactlist: id,account,nick,memo,signature,avatar,rawId,signId,avatarId,isVerify,profile,level */
    synchronized List<String> contactRecords(int id) {
        List<String> records = new ArrayList<>();
        for (int contactId : contactIds(id)) {
            Account c = accounts.get(contactId);
            records.add(c.id + "," + c.name + "," + c.nickname + ",," + c.signature + ",0,0,0,0,1," + c.privacy + "," + c.level);
        }
        return records;
    }

    /** getofficialaccountlist: id,account,sticker,nick,descript,memo,signId */
    synchronized List<String> officialRecords(int id) {
        List<String> records = new ArrayList<>();
        for (int officialId : officialIds(id)) {
            Account o = accounts.get(officialId);
            records.add(o.id + "," + o.name + ",0," + o.nickname + "," + o.signature + ",,0");
        }
        return records;
    }

    /** getchatgrouplist: gid,name,memberCount,status */
    synchronized List<String> groupRecords(int id) {
        List<String> records = new ArrayList<>();
        for (int groupId : groupIds(id)) {
            Group g = groups.get(groupId);
            records.add(g.id + "," + g.name + "," + g.members.size() + "," + g.status);
        }
        return records;
    }

    /** getchatgroupmemberlist: id,account,nick,memo,role,profile,level,avatarId,partnerId */
    synchronized List<String> memberRecords(int groupId) {
        List<String> records = new ArrayList<>();
        Group g = groups.get(groupId);
        if (g != null) {
            for (Map.Entry<Integer, String> member : g.members.entrySet()) {
                Account m = accounts.get(member.getKey());
                records.add(m.id + "," + m.name + "," + m.nickname + ",," + member.getValue() + "," + m.privacy + "," + m.level + ",0,0");
            }
        }
        return records;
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
