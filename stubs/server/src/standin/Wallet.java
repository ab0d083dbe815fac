package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the messenger server (part of it): the wallet's forms and records, kept per account
 * beside the coins of State. Every coin moved here is written to the income and expense records of
 * the accounts it leaves and reaches. Exchange forms hold their coins until cancelled; purchase
 * forms stand in for billing and stay unpaid (state 1, processing): coins rise only through the
 * operator's deposit. A red packet holds its coins in shares (equal ones for a normal packet, random
 * ones for a lucky packet) until its receiver, or the members of its group, take them. All methods
 * lock the State.
 */
final class Wallet {

    /** An exchange form: the 15 fields of getexchangecoinformlist. */
    static final class Exchange {
        final long id;
        final int owner;
        final String type;
        final long amount;
        final String[] fields;
        final String time = State.now();
        int state = 1;

        Exchange(long id, int owner, String type, long amount, String[] fields) {
            this.id = id;
            this.owner = owner;
            this.type = type;
            this.amount = amount;
            this.fields = fields;
        }

        /** id,order,type,amount,bankName,bankAccount,bankAccountName,swift,birthday,country,from,address,time,state,checkState */
        String record() {
            return id + ",EX" + id + "," + type + "," + amount + "," + String.join(",", fields) + "," + time + "," + state + ",0";
        }
    }

    /** A red packet: its shares not yet taken and those who took one, with the amount and time. */
    static final class Packet {
        final long tag;
        final State.Account sender;
        final String receiveType;
        final int chatId;
        final String type;
        final int count;
        /** the amount the sender gave: each share's for a normal packet, the whole for a lucky one */
        final long amount;
        final String time = State.now();
        /** the sender's message, escaped */
        String message = "";
        final List<Long> shares = new ArrayList<>();
        /** taker id to amount,time */
        final Map<Integer, String> takers = new LinkedHashMap<>();

        Packet(long tag, State.Account sender, String receiveType, int chatId, String type, int count, long amount) {
            this.tag = tag;
            this.sender = sender;
            this.receiveType = receiveType;
            this.chatId = chatId;
            this.type = type;
            this.count = count;
            this.amount = amount;
        }

        long taken() {
            return takers.values().stream().mapToLong(t -> Long.parseLong(t.split(",")[0])).sum();
        }

        /** ok while shares are left, else ended */
        String status() {
            return shares.isEmpty() ? "ended" : "ok";
        }
    }

    private final State state;
    private final Random random = new Random();
    private final Map<Long, Packet> packets = new LinkedHashMap<>();
    private long nextId = 1;
    /** account to its income and expense records, oldest first: id,order,time,type,amount,code[,detail...] */
    private final Map<Integer, List<String>> ledger = new LinkedHashMap<>();
    private final Map<Long, Exchange> exchanges = new LinkedHashMap<>();
    /** account to its purchase forms, oldest first: id,order,type,amount,bankName,bankAccountName,remark,time,state */
    private final Map<Integer, List<String>> purchases = new LinkedHashMap<>();
    /** account to its forms of coins transferred to a third party: id,order,party,amount,remark,time,state,checkState */
    private final Map<Integer, List<String>> thirdParty = new LinkedHashMap<>();
    /** the token of an online purchase to its form's record */
    private final Map<String, String> payments = new LinkedHashMap<>();

    Wallet(State state) {
        this.state = state;
    }

    /** A record of coins reaching (positive) or leaving (negative) the account, with its code and detail fields. */
    void record(State.Account account, long coins, String code, String detail) {
        synchronized (state) {
            long id = nextId++;
            ledger.computeIfAbsent(account.id, k -> new ArrayList<>()).add(id + ",IE" + id + "," + State.now() + ","
                    + (coins < 0 ? "expense" : "income") + "," + coins + "," + code + (detail.isEmpty() ? "" : "," + detail));
        }
    }

    /** Page n (from 1, ten a page, newest first) of the account's income and expense records. */
    List<String> records(int id, int n) {
        synchronized (state) {
            return page(ledger.get(id), n);
        }
    }

    /** Why the account can't pay the typed amount (failure or insufficient), or null when it can. */
    private static String refusal(State.Account me, String amount) {
        if (!amount.matches("\\d{1,12}") || Long.parseLong(amount) <= 0) {
            return "failure";
        }
        return Long.parseLong(amount) > me.coins ? "insufficient" : null;
    }

    /**
     * An exchange of coins to a bank account or PayPal: the coins are held by the form, which is processing
     * (state 1) until cancelled. ok, insufficient or failure.
     */
    String exchange(State.Account me, String type, String amount, String[] fields) {
        synchronized (state) {
            String refused = refusal(me, amount);
            if (refused != null) {
                return refused;
            }
            long coins = Long.parseLong(amount);
            me.coins -= coins;
            Exchange form = new Exchange(nextId++, me.id, type, coins, fields);
            exchanges.put(form.id, form);
            record(me, -coins, "transfercoin", form.id + "," + type + "," + fields[0]);
            return "ok";
        }
    }

    /** Cancels an exchange form still processing: its coins come back. ok, checked or invalid. */
    String cancelExchange(State.Account me, long id) {
        synchronized (state) {
            Exchange form = exchanges.get(id);
            if (form == null || form.owner != me.id) {
                return "invalid";
            }
            if (form.state != 1) {
                return "checked";
            }
            form.state = 10;
            me.coins += form.amount;
            record(me, form.amount, "receivedcoin", form.id + ",cancelled," + form.type);
            return "ok";
        }
    }

    /** Page n of the account's exchange forms, newest first. */
    List<String> exchangeForms(int id, int n) {
        synchronized (state) {
            List<String> forms = new ArrayList<>();
            for (Exchange form : exchanges.values()) {
                if (form.owner == id) {
                    forms.add(form.record());
                }
            }
            return page(forms, n);
        }
    }

    /** A purchase of coins, by remittance (transfer) or online (paypal): recorded unpaid. The form's token. */
    String purchase(State.Account me, String type, long coins, String bank, String remitter, String remark) {
        synchronized (state) {
            long id = nextId++;
            String record = id + ",RC" + id + "," + type + "," + coins + "," + bank + "," + remitter + "," + remark + "," + State.now() + ",1";
            purchases.computeIfAbsent(me.id, k -> new ArrayList<>()).add(record);
            String token = Wire.md5Hex(me.id + "_" + id + "_" + System.nanoTime());
            payments.put(token, record);
            return token;
        }
    }

    /** The purchase form an online payment token belongs to, or null. */
    String payment(String token) {
        synchronized (state) {
            return payments.get(token);
        }
    }

    /** Page n of the account's purchase forms, newest first. */
    List<String> purchaseForms(int id, int n) {
        synchronized (state) {
            return page(purchases.get(id), n);
        }
    }

    /**
     * A red packet of count shares to an account or a chat group, paid at once: the packet, or null
     * when it is refused (the reason in status[0]: insufficient or failure).
     */
    Packet give(State.Account me, String receiveType, int chatId, String type, int count, long amount, String[] status) {
        synchronized (state) {
            boolean toAccount = receiveType.equals("account") && state.account(chatId) != null && chatId != me.id;
            boolean toGroup = receiveType.equals("chatgroup") && state.memberIds(chatId).contains(me.id);
            long cost = type.equals("normal") ? amount * count : amount;
            if (!toAccount && !toGroup || !type.matches("normal|lucky") || count < 1 || amount < 1
                    || toAccount && count != 1 || type.equals("lucky") && amount < count) {
                status[0] = "failure";
                return null;
            }
            if (cost > me.coins) {
                status[0] = "insufficient";
                return null;
            }
            me.coins -= cost;
            Packet packet = new Packet(nextId++, me, receiveType, chatId, type, count, amount);
            long left = cost - count;
            for (int i = 0; i < count; i++) {
                // a lucky share is one coin and a random part of what is left; the last takes the rest
                long extra = type.equals("normal") ? amount - 1 : i == count - 1 ? left : (long) (random.nextDouble() * left);
                left -= type.equals("normal") ? 0 : extra;
                packet.shares.add(1 + extra);
            }
            packets.put(packet.tag, packet);
            record(me, -cost, "redpacketmoney", type + "," + count);
            status[0] = "ok";
            return packet;
        }
    }

    Packet packet(long tag) {
        synchronized (state) {
            return packets.get(tag);
        }
    }

    /** Whether the user may take a share: the receiver of a packet to an account, a member other than the sender of a group's. */
    boolean mayTake(Packet packet, int id) {
        synchronized (state) {
            return packet.receiveType.equals("account") ? packet.chatId == id : id != packet.sender.id && state.memberIds(packet.chatId).contains(id);
        }
    }

    /** The user takes a share: ok, taken (one before), ended (none left) or failure (not the user's to take). */
    String take(Packet packet, State.Account me) {
        synchronized (state) {
            if (!mayTake(packet, me.id)) {
                return "failure";
            }
            if (packet.takers.containsKey(me.id)) {
                return "taken";
            }
            if (packet.shares.isEmpty()) {
                return "ended";
            }
            long share = packet.shares.remove(0);
            me.coins += share;
            packet.takers.put(me.id, share + "," + State.now());
            record(me, share, "redpacket", packet.sender.id + "," + packet.sender.name + "," + packet.sender.nickname);
            return "ok";
        }
    }

    /** The seconds from giving the packet until its last share was taken; 0 while shares are left. */
    long secondsToTakeAll(Packet packet) {
        synchronized (state) {
            if (!packet.shares.isEmpty() || packet.takers.isEmpty()) {
                return 0;
            }
            java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            String last = Collections.max(packet.takers.values(), (a, b) -> a.substring(a.indexOf(',')).compareTo(b.substring(b.indexOf(','))));
            return java.time.Duration.between(java.time.LocalDateTime.parse(packet.time, format),
                    java.time.LocalDateTime.parse(last.substring(last.indexOf(',') + 1), format)).getSeconds();
        }
    }

    /** Those who took a share: acc,account,nick,amount,date,perfect (1 for the best share of an ended lucky packet). */
    List<String> takers(Packet packet) {
        synchronized (state) {
            long best = packet.takers.values().stream().mapToLong(t -> Long.parseLong(t.split(",")[0])).max().orElse(0);
            List<String> records = new ArrayList<>();
            for (Map.Entry<Integer, String> taker : packet.takers.entrySet()) {
                State.Account a = state.account(taker.getKey());
                String[] t = taker.getValue().split(",");
                boolean perfect = packet.type.equals("lucky") && packet.shares.isEmpty() && Long.parseLong(t[0]) == best;
                records.add(a.id + "," + a.name + "," + a.nickname + "," + t[0] + "," + t[1] + "," + (perfect ? 1 : 0));
            }
            return records;
        }
    }

    /**
     * A page of the red packets the user gave (flag,date,type,cost,taken,count,state) or took
     * (flag,date,type,share,senderId,sender,nick) in the year, newest first, after the year's count and
     * total (and, of those taken, how many were the best share).
     */
    List<String> packetRecords(State.Account me, boolean given, String year, int n, long[] totals) {
        synchronized (state) {
            List<String> records = new ArrayList<>();
            for (Packet p : packets.values()) {
                String taken = p.takers.get(me.id);
                if (!p.time.startsWith(year + "-") || (given ? p.sender != me : taken == null)) {
                    continue;
                }
                long coins = given ? (p.type.equals("normal") ? p.amount * p.count : p.amount) : Long.parseLong(taken.split(",")[0]);
                totals[0]++;
                totals[1] += coins;
                if (!given && takers(p).contains(me.id + "," + me.name + "," + me.nickname + "," + taken + ",1")) {
                    totals[2]++;
                }
                records.add(p.tag + "," + p.time + "," + p.type + "," + coins + "," + (given ? p.takers.size() + "," + p.count + "," + p.status()
                        : p.sender.id + "," + p.sender.name + "," + p.sender.nickname));
            }
            return page(records, n);
        }
    }

    /** Bonus coins of a type (1 to 9) for the account, a record of the day's bonuses. */
    void bonus(State.Account account, int type, long coins) {
        synchronized (state) {
            account.coins += coins;
            record(account, coins, "bonus" + type, "");
        }
    }

    /** The account's daily bonuses, newest first: date, then type,amount,posted for the types 1 to 7. */
    List<String> dailyBonuses(int id) {
        synchronized (state) {
            Map<String, long[]> days = new LinkedHashMap<>();
            for (String record : ledger.getOrDefault(id, new ArrayList<>())) {
                String[] f = record.split(",");
                if (f[5].matches("bonus[1-7]")) {
                    days.computeIfAbsent(f[2].substring(0, 10), k -> new long[8])[f[5].charAt(5) - '0'] += Long.parseLong(f[4]);
                }
            }
            List<String> rows = new ArrayList<>();
            for (Map.Entry<String, long[]> day : days.entrySet()) {
                StringBuilder row = new StringBuilder(day.getKey());
                for (int type = 1; type <= 7; type++) {
                    row.append(',').append(type).append(',').append(day.getValue()[type]).append(',').append(day.getValue()[type]);
                }
                rows.add(row.toString());
            }
            return page(rows, 1);
        }
    }

    /** All the bonus coins the account was given. */
    long bonusTotal(int id) {
        synchronized (state) {
            return ledger.getOrDefault(id, new ArrayList<>()).stream().map(r -> r.split(",")).filter(f -> f[5].startsWith("bonus"))
                    .mapToLong(f -> Long.parseLong(f[4])).sum();
        }
    }

    /** The coins that left the accounts in the month (yyyy-MM): their consumption points. */
    long spent(java.util.Set<Integer> ids, String month) {
        synchronized (state) {
            return -ids.stream().flatMap(id -> ledger.getOrDefault(id, new ArrayList<>()).stream()).map(r -> r.split(","))
                    .filter(f -> f[2].startsWith(month) && f[4].startsWith("-")).mapToLong(f -> Long.parseLong(f[4])).sum();
        }
    }

    /** The day of the account's last purchase of coins and the days left of its 30-day cycle, or none. */
    String purchaseCycle(int id) {
        synchronized (state) {
            String last = ledger.getOrDefault(id, new ArrayList<>()).stream().map(r -> r.split(",")).filter(f -> f[5].equals("rechargecoin"))
                    .map(f -> f[2].substring(0, 10)).reduce((a, b) -> b).orElse(null);
            if (last == null) {
                return "none";
            }
            long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(last), java.time.LocalDate.now());
            return last + "," + Math.max(0, 30 - days);
        }
    }

    /** Coins transferred to a third party's account, a form being processed: ok, insufficient or failure. */
    String thirdParty(State.Account me, String party, String amount, String type) {
        synchronized (state) {
            String refused = refusal(me, amount);
            if (refused != null) {
                return refused;
            }
            long coins = Long.parseLong(amount);
            me.coins -= coins;
            long id = nextId++;
            thirdParty.computeIfAbsent(me.id, k -> new ArrayList<>()).add(id + ",TP" + id + "," + party + "," + coins + "," + type + "," + State.now() + ",1,0");
            record(me, -coins, "transfercointothirdpart", party);
            return "ok";
        }
    }

    /** Page n of the account's third-party forms, newest first. */
    List<String> thirdPartyForms(int id, int n) {
        synchronized (state) {
            return page(thirdParty.get(id), n);
        }
    }

    private static List<String> page(List<String> all, int n) {
        List<String> list = all == null ? new ArrayList<>() : new ArrayList<>(all);
        Collections.reverse(list);
        return n < 1 ? new ArrayList<>() : list.subList(Math.min((n - 1) * 10, list.size()), Math.min(n * 10, list.size()));
    }
}
