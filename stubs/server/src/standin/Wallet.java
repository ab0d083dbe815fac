package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the messenger server (part of it): the wallet's forms and records, kept per account
 * beside the coins of State. Every coin moved here is written to the income and expense records of
 * the accounts it leaves and reaches. Exchange forms hold their coins until cancelled; purchase
 * forms stand in for billing and stay unpaid (state 1, processing): coins rise only through the
 * operator's deposit. All methods lock the State.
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
        int state = 8;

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

    private final State state;
    private long nextId = 1;
    /** account to its income and expense records, oldest first: id,order,time,type,amount,code[,detail...] */
    private final Map<Integer, List<String>> ledger = new LinkedHashMap<>();
    private final Map<Long, Exchange> exchanges = new LinkedHashMap<>();
    /** account to its purchase forms, oldest first: id,order,type,amount,bankName,bankAccountName,remark,time,state */
    private final Map<Integer, List<String>> purchases = new LinkedHashMap<>();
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

    /**
     * An exchange of coins to a bank account or PayPal: the coins are held by the form, which waits for
     * review. ok, insufficient or failure.
     */
    String exchange(State.Account me, String type, String amount, String[] fields) {
        synchronized (state) {
            if (!amount.matches("\\d{1,12}") || Long.parseLong(amount) <= 0) {
                return "failure";
            }
            long coins = Long.parseLong(amount);
            if (coins > me.coins) {
                return "insufficient";
            }
            me.coins -= coins;
            Exchange form = new Exchange(nextId++, me.id, type, coins, fields);
            exchanges.put(form.id, form);
            record(me, -coins, "transfercoin", form.id + "," + type + "," + fields[0]);
            return "ok";
        }
    }

    /** Cancels an exchange form still under review: its coins come back. ok, checked or invalid. */
    String cancelExchange(State.Account me, long id) {
        synchronized (state) {
            Exchange form = exchanges.get(id);
            if (form == null || form.owner != me.id) {
                return "invalid";
            }
            if (form.state != 8) {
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

    private static List<String> page(List<String> all, int n) {
        List<String> list = all == null ? new ArrayList<>() : new ArrayList<>(all);
        Collections.reverse(list);
        return n < 1 ? new ArrayList<>() : list.subList(Math.min((n - 1) * 10, list.size()), Math.min(n * 10, list.size()));
    }
}
