package com.fenlerel.messenger.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.dao.ContactDao;
import com.fenlerel.messenger.db.model.ConversationHistoryDto;
import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.model.ChatChoice;
import com.fenlerel.messenger.model.DailyBonus;
import com.fenlerel.messenger.model.ExchangeCoin;
import com.fenlerel.messenger.model.IedetailBean;
import com.fenlerel.messenger.model.RechargeCoin;
import com.fenlerel.messenger.model.RedPacket;
import com.fenlerel.messenger.model.Sticker;
import com.fenlerel.messenger.model.ThirdPartBean;
import com.fenlerel.messenger.model.TransferBean;
import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.ui.activity.BuyCoinsOnlineActivity;
import com.fenlerel.messenger.ui.activity.BuyCoinsRecordActivity;
import com.fenlerel.messenger.ui.activity.CPActivity;
import com.fenlerel.messenger.ui.activity.ChatActivity;
import com.fenlerel.messenger.ui.activity.ConsumerFeedbackActivity;
import com.fenlerel.messenger.ui.activity.ExchangeActivity;
import com.fenlerel.messenger.ui.activity.ExchangePaypalActivity;
import com.fenlerel.messenger.ui.activity.ExchangePaypalRecordActivity;
import com.fenlerel.messenger.ui.activity.ExchangeRecordActivity;
import com.fenlerel.messenger.ui.activity.ForgetPaymentActivity;
import com.fenlerel.messenger.ui.activity.ICUEBonusActivity;
import com.fenlerel.messenger.ui.activity.MyICUEActivity;
import com.fenlerel.messenger.ui.activity.PaymentPwdActivity;
import com.fenlerel.messenger.ui.activity.QRCodeActivity;
import com.fenlerel.messenger.ui.activity.ReceiptCodeActivity;
import com.fenlerel.messenger.ui.activity.RecommendLinkActivity;
import com.fenlerel.messenger.ui.activity.RedPacketRecordActivity;
import com.fenlerel.messenger.ui.activity.RedPacketRecordDetailActivity;
import com.fenlerel.messenger.ui.activity.RemittanceActivity;
import com.fenlerel.messenger.ui.activity.ReportActivity;
import com.fenlerel.messenger.ui.activity.ResetPaymentActivity;
import com.fenlerel.messenger.ui.activity.SendPacketActivity;
import com.fenlerel.messenger.ui.activity.SetReferActivity;
import com.fenlerel.messenger.ui.activity.ShowGroupRedPacketActivity;
import com.fenlerel.messenger.ui.activity.ShowRedPacketActivity;
import com.fenlerel.messenger.ui.activity.StickerDetailActivity;
import com.fenlerel.messenger.ui.activity.TradRecordActivity;
import com.fenlerel.messenger.ui.activity.TransferActivity;
import com.fenlerel.messenger.ui.activity.TransferRecordActivity;
import com.fenlerel.messenger.ui.activity.TransferThirdActivity;
import com.fenlerel.messenger.ui.activity.TransferThirdRecordActivity;
import com.fenlerel.messenger.ui.activity.WalletActivity;
import com.fenlerel.messenger.ui.activity.WebActivity;
import com.fenlerel.messenger.ui.activity.WelfareActivity;
import com.fenlerel.messenger.viewmodel.ReferViewModel;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Pattern;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet's jobs after logging in to the server stand-in: setting the payment password,
 * the balance and a transfer of coins to another account with its record, changing and
 * resetting the payment password, exchanging coins, buying them, red packets
 * in a chat and their records, a transfer from a chat and a gift sticker's message,
 * the transaction records, bonus and welfare, rebates, referrals, the CP page
 * and the monthly report, coins to a third party, the receipt code and the
 * recommend link.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends LoggedInJobs {

    private static Dialog shownWith(int view) throws Exception {
        return waitFor("dialog shown", () -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(view) != null).findFirst().orElse(null));
    }

    @Test
    public void paymentPasswordIsSetAndCoinsAreTransferred() throws Exception {
        State.Account ann = register("ann");
        register("bob");
        server.state().addCoins(ann, 100);
        logIn("ann");

        PaymentPwdActivity set = Robolectric.buildActivity(PaymentPwdActivity.class).setup().get();
        ((EditText) set.findViewById(R.id.input_two)).setText(password());
        ((EditText) set.findViewById(R.id.input_three)).setText("123456");
        ((EditText) set.findViewById(R.id.password_input)).setText("123456");
        set.findViewById(R.id.btn_payment_sure).performClick();
        waitFor("payment password set", set::isFinishing);

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor("balance shown", () -> wallet.getBinding().priceText.getText().toString().contains("100"));

        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class).setup().get();
        TextView balance = transfer.findViewById(R.id.balance_text);
        waitFor("balance known", () -> "100".equals(balance.getText().toString()));
        ((EditText) transfer.findViewById(R.id.phone_edit)).setText(name("bob"));
        ((EditText) transfer.findViewById(R.id.code_edit)).setText("30");
        pay(transfer, "123456");

        Intent records = started(TransferRecordActivity.class);
        waitFor("transferred", () -> transfer.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast())
                && "70".equals(balance.getText().toString()));
        TransferRecordActivity record = Robolectric.buildActivity(TransferRecordActivity.class, records).setup().get();
        RecyclerView list = record.getBinding().refreshLayout.recyclerView;
        waitFor("transfer listed", () -> items(list).size() == 1 && "30".equals(((TransferBean) items(list).get(0)).getTransferAmount()));
        // pulled to refresh, the list shows the first page again instead of adding it
        record.getBinding().refreshLayout.swipeRefreshLayout.setRefreshing(true);
        waitFor("refreshed", () -> !record.getBinding().refreshLayout.swipeRefreshLayout.isRefreshing());
        assertEquals(1, items(list).size());
    }

    @Test
    public void transferWithoutAnAmountIsRefused() throws Exception {
        State.Account ann = register("ann");
        register("bob");
        server.state().addCoins(ann, 100);
        server.state().setPaymentPassword(ann, "123456");
        logIn("ann");

        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class).setup().get();
        waitFor("balance known", () -> "100".equals(((TextView) transfer.findViewById(R.id.balance_text)).getText().toString()));
        type(transfer, R.id.phone_edit, name("bob"));
        transfer.findViewById(R.id.confirm_button).performClick();
        assertEquals(transfer.getString(R.string.fail), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.tv_dialog_alert_hint_sure) != null));
    }

    /** The transfer is confirmed and paid with the payment password. */
    private static void pay(Activity transfer, String password) throws Exception {
        transfer.findViewById(R.id.confirm_button).performClick();
        shownWith(R.id.tv_dialog_alert_hint_sure).findViewById(R.id.tv_dialog_alert_hint_sure).performClick();
        Dialog pay = shownWith(R.id.et_dialog_payment_pwd_msg);
        ((EditText) pay.findViewById(R.id.et_dialog_payment_pwd_msg)).setText(password);
        pay.findViewById(R.id.tv_dialog_payment_pwd_sure).performClick();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void paymentPasswordIsChangedThenResetByTheMailedCode() throws Exception {
        State.Account ann = register("ann");
        String email = name("ann") + "@mail.example";
        server.state().setVerifiedEmail(ann, email);
        server.state().setPaymentPassword(ann, "111111");
        logIn("ann");

        ActivityController<ResetPaymentActivity> changing = Robolectric.buildActivity(ResetPaymentActivity.class).setup();
        ResetPaymentActivity change = changing.get();
        type(change, R.id.second_edit, password());
        type(change, R.id.fourth_edit, "999999");
        type(change, R.id.third_edit, "222222");
        type(change, R.id.first_edit, "222222");
        change.findViewById(R.id.submit_button).performClick();
        waitFor("a wrong password refused", () -> change.getString(R.string.pwd_no_match).equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.fourth_edit, "111111");
        change.findViewById(R.id.submit_button).performClick();
        waitFor("payment password changed", change::isFinishing);
        changing.destroy();

        ForgetPaymentActivity forget = Robolectric.buildActivity(ForgetPaymentActivity.class).setup().get();
        forget.findViewById(R.id.cancel_button).performClick();
        String mail = waitFor("code mailed", () -> server.lastMail(email));
        type(forget, R.id.code_edit_text, mail.substring(mail.length() - 6));
        type(forget, R.id.phone_edit_text, "333333");
        type(forget, R.id.account_edit_text, "333333");
        forget.findViewById(R.id.next_button).performClick();
        waitFor("payment password reset", forget::isFinishing);
    }

    @Test
    public void exchangeFormIsRecordedListedAndCancelled() throws Exception {
        State.Account ann = register("ann");
        server.state().addCoins(ann, 20000);
        logIn("ann");

        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class,
                new Intent(app, ExchangeActivity.class).putExtra("balance", "20000")).setup().get();
        int[] fields = {R.id.count_edit, R.id.code_edit, R.id.remark_edit, R.id.name_edit, R.id.address_edit, R.id.email_edit, R.id.phone_edit, R.id.price_edit};
        String[] values = {"15000", "First Bank", "ANN", "12345678", "Seychelles", "Seychelles", "1 Main Street", "FBSWIFT"};
        for (int i = 0; i < fields.length; i++) {
            type(exchange, fields[i], values[i]);
        }
        ((TextView) exchange.findViewById(R.id.title_text)).setText("1990-1-2");
        exchange.findViewById(R.id.btn_exchange).performClick();

        ExchangeRecordActivity record = Robolectric.buildActivity(ExchangeRecordActivity.class, started(ExchangeRecordActivity.class)).setup().get();
        RecyclerView list = record.getBinding().refreshLayoutBinding.recyclerView;
        List<?> forms = waitFor("form listed", () -> items(list).size() == 1 ? items(list) : null);
        ExchangeCoin form = (ExchangeCoin) forms.get(0);
        assertEquals("First Bank", form.getBankName());

        // a form still processing shows its Cancel button; cancelled, its coins come back
        View cancel = row(list, 0).findViewById(R.id.action_button);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("form cancelled", () -> form.getState() == 10);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor("coins back", () -> wallet.getBinding().priceText.getText().toString().contains("20000"));
    }

    @Test
    public void paypalExchangeIsRecordedAndListed() throws Exception {
        State.Account ann = register("ann");
        server.state().addCoins(ann, 20000);
        logIn("ann");

        ExchangePaypalActivity exchange = Robolectric.buildActivity(ExchangePaypalActivity.class,
                new Intent(app, ExchangePaypalActivity.class).putExtra("balance", "20000")).setup().get();
        type(exchange, R.id.address_input, "6000");
        type(exchange, R.id.bank_account_input, "ann@pay.example");
        type(exchange, R.id.birthday_input, "Ann");
        exchange.findViewById(R.id.exchange_button).performClick();
        shownWith(R.id.tv_dialog_alert_hint_sure).findViewById(R.id.tv_dialog_alert_hint_sure).performClick();

        ExchangePaypalRecordActivity record = Robolectric.buildActivity(ExchangePaypalRecordActivity.class, started(ExchangePaypalRecordActivity.class)).setup().get();
        RecyclerView list = record.getBinding().refreshLayoutBinding.recyclerView;
        ExchangeCoin form = (ExchangeCoin) waitFor("form listed", () -> items(list).size() == 1 ? items(list).get(0) : null);
        assertEquals("ann@pay.example", form.getBankAccount());
        assertEquals("6000", form.getAmount());
    }

    @Test
    public void offlinePurchaseIsListedAsPending() throws Exception {
        register("ann");
        logIn("ann");

        RemittanceActivity remit = Robolectric.buildActivity(RemittanceActivity.class).setup().get();
        type(remit, R.id.amount_edit, "500");
        type(remit, R.id.bank_edit, "FirstBank");
        type(remit, R.id.remitter_edit, "Ann");
        type(remit, R.id.remarks_edit, "March");
        remit.findViewById(R.id.button2).performClick();
        waitFor("form sent", () -> remit.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));

        BuyCoinsRecordActivity record = Robolectric.buildActivity(BuyCoinsRecordActivity.class).setup().get();
        RecyclerView list = record.getBinding().toolbar.recyclerView;
        RechargeCoin form = (RechargeCoin) waitFor("form listed", () -> items(list).size() == 1 ? items(list).get(0) : null);
        assertEquals("FirstBank", form.getBankName());
        assertEquals(1, form.getState());
    }

    @Test
    public void onlinePurchaseReachesThePayPageUnpaid() throws Exception {
        register("ann");
        logIn("ann");

        BuyCoinsOnlineActivity buy = Robolectric.buildActivity(BuyCoinsOnlineActivity.class).setup().get();
        // the price list, as the screen lays it out, shows its rows: the one of 5 dollars is chosen
        RecyclerView prices = buy.findViewById(R.id.recyclerview_buy_coins_online);
        waitFor("prices shown", () -> prices.findViewHolderForAdapterPosition(1)).itemView.performClick();
        buy.findViewById(R.id.btn_buy_coins_online_sure).performClick();
        String url = started(WebActivity.class).getStringExtra("url");
        assertTrue(url, url.startsWith("https://pay.app.example/") && Pattern.compile("rctoken=\\w{32}").matcher(url).find());

        // the pay page, fetched as the web view would, through the proxy
        String page = new String(new URL(url.replace("https:", "http:")).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("500 coins: unpaid"));
    }

    /** The chat of a conversation (1 a contact, 2 a group), opened as the conversation list opens it. */
    private ChatActivity chat(int id, int type) {
        ConversationHistoryDto conversation = new ConversationHistoryDto();
        conversation.setConversationId(Security.Encryptor.encrypt(String.valueOf(id)));
        conversation.setType(type);
        Intent intent = new Intent(app, ChatActivity.class).putExtra("conversation", conversation);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static RecyclerView messages(ChatActivity chat) {
        return chat.getBinding().refreshLayout.recyclerView;
    }

    /** The position of the sender's message of the type (14 a template, 9 a gift sticker) once the chat lists it. */
    private static int listed(RecyclerView list, int msgType, State.Account sender) throws Exception {
        String from = Security.Encryptor.encrypt(String.valueOf(sender.id()));
        return waitFor("message listed", () -> {
            List<?> items = items(list);
            for (int i = 0; i < items.size(); i++) {
                if (((MessageDto) items.get(i)).getMsgType() == msgType && from.equals(((MessageDto) items.get(i)).getSender())) {
                    return i;
                }
            }
            return null;
        });
    }

    /** Opens the red packet of the sender shown in the chat: its bubble, then the dialog's open button. */
    private Intent openPacket(RecyclerView list, State.Account sender, Class<?> detail) throws Exception {
        row(list, listed(list, 14, sender)).findViewById(R.id.include_chat_template).performClick();
        shownWith(R.id.openPacket).findViewById(R.id.openPacket).performClick();
        return started(detail);
    }

    @Test
    public void redPacketIsSentInAChatAndOneReceivedIsOpened() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        server.state().addCoins(ann, 10);
        server.state().addCoins(bob, 100);
        logIn("ann", name("bob"));

        SendPacketActivity send = Robolectric.buildActivity(SendPacketActivity.class, new Intent(app, SendPacketActivity.class)
                .putExtra("conversationId", Security.Encryptor.encrypt(String.valueOf(bob.id())))).setup().get();
        send.getBinding().inputField.setText("20");
        send.getBinding().submitButton.performClick();
        waitFor("a packet beyond the balance refused", () -> send.getString(R.string.insufficient_funds).equals(ShadowToast.getTextOfLatestToast()));
        send.getBinding().inputField.setText("5");
        send.getBinding().submitButton.performClick();
        waitFor("packet sent", send::isFinishing);

        RecyclerView list = messages(chat(bob.id(), 1));
        server.redPacket(name("bob"), name("ann"), 1, 30, "for ann");
        ShowRedPacketActivity detail = Robolectric.buildActivity(ShowRedPacketActivity.class, openPacket(list, bob, ShowRedPacketActivity.class)).setup().get();
        assertEquals("30", detail.getBinding().amountText.getText().toString());
        assertEquals("for ann", detail.getBinding().remarkText.getText().toString());
    }

    @Test
    public void groupRedPacketIsSplitAmongThoseWhoOpenIt() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        State.Account cid = register("cid");
        server.state().addContact(ann.id(), bob.id());
        int group = server.state().createGroup(name("team"), bob.id(), ann.id(), cid.id());
        server.state().addCoins(bob, 100);
        logIn("ann", name("bob"), name("team"));

        RecyclerView list = messages(chat(group, 2));
        server.redPacket(name("bob"), name("team"), 2, 50, "luck");
        Intent shown = openPacket(list, bob, ShowGroupRedPacketActivity.class);
        List<?> takers = (List<?>) shown.getSerializableExtra("redPacketList");
        RedPacket share = (RedPacket) takers.get(0);
        assertEquals(name("ann"), share.getAccount());
        assertTrue(share.getAmount() >= 1 && share.getAmount() <= 49);
        ShowGroupRedPacketActivity detail = Robolectric.buildActivity(ShowGroupRedPacketActivity.class, shown).setup().get();
        // the sender's row, then the one share taken
        assertEquals(2, detail.getBinding().redPacketList.getAdapter().getItemCount());
    }

    @Test
    public void transferFromAChatShowsItsMessageToBothSides() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        server.state().addCoins(ann, 100);
        server.state().setPaymentPassword(ann, "123456");
        // bob has used this phone before: his contacts are stored when the offline message comes
        logIn("bob", name("ann"));
        switchTo("ann", name("bob"));

        ChatActivity chat = chat(bob.id(), 1);
        RecyclerView panel = chat.findViewById(R.id.recyclerview_chat_choice);
        row(panel, items(panel).indexOf(items(panel).stream().filter(c -> ((ChatChoice) c).getType() == 4).findFirst().get())).performClick();
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, started(TransferActivity.class)).setup().get();
        assertEquals(name("bob"), ((EditText) transfer.findViewById(R.id.phone_edit)).getText().toString());
        waitFor("balance known", () -> "100".equals(((TextView) transfer.findViewById(R.id.balance_text)).getText().toString()));
        type(transfer, R.id.code_edit, "30");
        pay(transfer, "123456");
        View bubble = row(messages(chat), listed(messages(chat), 14, ann));
        assertEquals("ICUE transfer", ((TextView) bubble.findViewById(R.id.tv_item_chat_template_content)).getText().toString());

        switchTo("bob", name("ann"));
        listed(messages(chat(ann.id(), 1)), 14, ann);
    }

    @Test
    public void giftedStickerPackShowsInTheChatAndOpensThePack() throws Exception {
        int cats = server.state().addPack("Cats", "Ann", 0);
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        logIn("bob", name("ann"));

        // the gift is a message of the giver's chat, which lists it while open
        RecyclerView list = messages(chat(ann.id(), 1));
        assertEquals("ok", server.giftSticker(ann, bob, cats));
        row(list, listed(list, 9, ann)).findViewById(R.id.layout_extra).performClick();
        assertEquals(cats, ((Sticker) started(StickerDetailActivity.class).getSerializableExtra("sticker")).getId());
    }

    @Test
    public void transactionRecordsListTheCoinsMoved() throws Exception {
        State.Account ann = register("ann");
        server.state().addCoins(ann, 100);
        logIn("ann");

        RecyclerView list = Robolectric.buildActivity(TradRecordActivity.class).setup().get().getBinding().refreshLayout.recyclerView;
        IedetailBean deposit = (IedetailBean) waitFor("deposit listed", () -> items(list).size() == 1 ? items(list).get(0) : null);
        assertEquals("100", deposit.getAmount());
    }

    @Test
    public void dailyBonusAndWelfareShowTheBonuses() throws Exception {
        State.Account ann = register("ann");
        server.state().addBonus(ann, 1, 40);
        server.state().addBonus(ann, 6, 2);
        logIn("ann");

        RecyclerView list = Robolectric.buildActivity(ICUEBonusActivity.class).setup().get().getBinding().getRefreshList().recyclerView;
        DailyBonus day = (DailyBonus) waitFor("day listed", () -> items(list).size() == 1 ? items(list).get(0) : null);
        assertEquals("40", day.getPersonal());
        assertEquals("2", day.getRecommend());

        WalletViewModel welfare = Robolectric.buildActivity(WelfareActivity.class).setup().get().getBinding().getViewModel();
        waitFor("welfare shown", () -> welfare.getMP().get().size() == 2 && "42".equals(welfare.getMP().get().get(0)) && "1".equals(welfare.getGP().get()));
    }

    @Test
    public void consumerRebatesListNone() throws Exception {
        register("ann");
        logIn("ann");

        ConsumerFeedbackActivity rebates = Robolectric.buildActivity(ConsumerFeedbackActivity.class).setup().get();
        waitFor("list answered", () -> !rebates.getBinding().refreshLayout.swipeRefreshLayout.isRefreshing());
        assertEquals(0, rebates.getBinding().refreshLayout.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void myAccountShowsReferralCounts() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().setReferrer(bob, ann);
        server.state().setReferrer(register("cid"), ann);
        server.state().setReferrer(register("dan"), bob);
        logIn("ann");

        ReferViewModel mine = Robolectric.buildActivity(MyICUEActivity.class).setup().get().getBinding().getViewModel();
        waitFor("counts shown", () -> "2".equals(mine.getReferCount().get()) && "3".equals(mine.getFamilyCount().get()));
    }

    @Test
    public void cpPageAndReportShowTheMonthsFigures() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().setReferrer(bob, ann);
        server.state().addCoins(ann, 100);
        server.state().addCoins(bob, 100);
        server.redPacket(name("ann"), name("bob"), 1, 20, "for bob");
        server.redPacket(name("bob"), name("ann"), 1, 30, "for ann");
        logIn("ann");
        // the level is read from the own record
        waitFor("own record", () -> new ContactDao().queryById(Security.Encryptor.encrypt(String.valueOf(ann.id()))));

        // this month the user spent 20 and the family 30; below 5,000 points the next level is 2
        ReferViewModel cp = Robolectric.buildActivity(CPActivity.class).setup().get().getBinding().getViewModel();
        waitFor("points shown", () -> "50".equals(cp.getMonthlyCP().get()) && cp.getNextLevel().get() == 2 && "0_0".equals(cp.getPostCP().get()));
        ReferViewModel report = Robolectric.buildActivity(ReportActivity.class).setup().get().getBinding().getViewModel();
        waitFor("report shown", () -> "20".equals(report.getMonthSpending().get()) && "1".equals(report.getMonthMemberCount().get()));
    }

    @Test
    public void referrerIsScanned() throws Exception {
        State.Account ann = register("ann");
        register("bob");
        logIn("bob");

        SetReferActivity refer = Robolectric.buildActivity(SetReferActivity.class).setup().get();
        EditText input = refer.findViewById(R.id.input_field);
        // an official account's code finds no user: the field stays empty
        State.Account news = server.state().addOfficialAccount(name("news"), "News");
        refer.findViewById(R.id.button19).performClick();
        scan(started(QRCodeActivity.class), "http://chat.example/m/" + server.state().qrCode(news.id()));
        waitFor("looked up", () -> server.commands().stream().anyMatch(c -> c.startsWith("getaccountinfo") && c.endsWith("accountidlite " + news.id())));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", input.getText().toString());

        refer.findViewById(R.id.button19).performClick();
        scan(started(QRCodeActivity.class), "http://chat.example/m/" + server.state().qrCode(ann.id()));
        waitFor("referrer filled in", () -> name("ann").equals(input.getText().toString()));
        refer.findViewById(R.id.first_button).performClick();
        waitFor("referrer set", refer::isFinishing);
    }

    @Test
    public void referrerIsSetOnce() throws Exception {
        register("ann");
        register("bob");
        logIn("bob");

        SetReferActivity refer = Robolectric.buildActivity(SetReferActivity.class).setup().get();
        type(refer, R.id.input_field, name("nobody"));
        refer.findViewById(R.id.first_button).performClick();
        waitFor("unknown refused", () -> refer.getString(R.string.fail).equals(ShadowToast.getTextOfLatestToast()));
        type(refer, R.id.input_field, name("ann"));
        refer.findViewById(R.id.first_button).performClick();
        waitFor("referrer set", refer::isFinishing);
        SetReferActivity again = Robolectric.buildActivity(SetReferActivity.class).setup().get();
        type(again, R.id.input_field, name("bob"));
        again.findViewById(R.id.first_button).performClick();
        waitFor("a second referrer refused", () -> again.getString(R.string.have_set).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void redPacketRecordsListAGivenPacketAndItsDetail() throws Exception {
        State.Account ann = register("ann");
        register("bob");
        server.state().addCoins(ann, 100);
        server.redPacket(name("ann"), name("bob"), 1, 30, "hi bob");
        logIn("ann");
        // the screen's header names the user from the own record, found under the account the app restores once the
        // account's to-do line has come after the login
        waitFor("own record", () -> String.valueOf(ann.id()).equals(AppConfig2.Companion.getLastLoginResult())
                && new ContactDao().queryById(Security.Encryptor.encrypt(String.valueOf(ann.id()))) != null);

        RedPacketRecordActivity records = Robolectric.buildActivity(RedPacketRecordActivity.class).setup().get();
        RecyclerView list = records.getBinding().getRefreshList().recyclerView;
        // the user sees the received records first (none: their header's count) before the menu
        waitFor("received records shown", () -> items(list).size() == 1 && "0".equals(((RedPacket) items(list).get(0)).getCount()));
        shadowOf(records).clickMenuItem(R.id.action_sent_packet_record);
        RedPacket given = (RedPacket) waitFor("packet listed", () -> items(list).size() == 2 ? items(list).get(1) : null);
        assertEquals(30, given.getAmount());
        assertEquals("1", ((RedPacket) items(list).get(0)).getCount());

        row(list, 1).performClick();
        RedPacketRecordDetailActivity detail = Robolectric.buildActivity(RedPacketRecordDetailActivity.class, started(RedPacketRecordDetailActivity.class)).setup().get();
        assertEquals("hi bob", ((RedPacket) detail.getIntent().getSerializableExtra("redPacket")).getAppendMsg());
        // a packet whose shares were all taken in two hours tells so in hours
        RedPacket taken = (RedPacket) detail.getIntent().getSerializableExtra("redPacket");
        taken.setDate("7200");
        RedPacketRecordDetailActivity later = Robolectric.buildActivity(RedPacketRecordDetailActivity.class,
                new Intent(detail.getIntent()).putExtra("redPacket", taken)).setup().get();
        assertTrue(((RedPacket) items(later.getBinding().recyclerView).get(0)).getRedDetail().endsWith("2 hours to take all"));

        // last year's sent records: none
        row(list, 0).performClick();
        row(shownWith(R.id.recyclerview_date_picker).findViewById(R.id.recyclerview_date_picker), 1).findViewById(R.id.checkBox2).performClick();
        RedPacket header = (RedPacket) waitFor("last year shown", () -> items(list).size() == 1 ? items(list).get(0) : null);
        assertEquals(name("ann") + " " + records.getString(R.string.total_sent), header.getNickName());
    }

    @Test
    public void coinsAreTransferredToTheThirdParty() throws Exception {
        State.Account ann = register("ann");
        server.state().addCoins(ann, 100);
        logIn("ann");

        TransferThirdActivity third = Robolectric.buildActivity(TransferThirdActivity.class,
                new Intent(app, TransferThirdActivity.class).putExtra("balance", "100")).setup().get();
        third.getBinding().amountInput.setText("40");
        third.findViewById(R.id.confirm_button).performClick();
        shownWith(R.id.tv_dialog_alert_hint_sure).findViewById(R.id.tv_dialog_alert_hint_sure).performClick();
        waitFor("submitted", () -> third.getString(R.string.saepeg_submit_success).equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView list = Robolectric.buildActivity(TransferThirdRecordActivity.class).setup().get().getBinding().includeRefreshLayout.recyclerView;
        ThirdPartBean form = (ThirdPartBean) waitFor("form listed", () -> items(list).size() == 1 ? items(list).get(0) : null);
        assertEquals("40", form.getAmount());
    }

    @Test
    public void receiptCodeIsShown() throws Exception {
        register("ann");
        logIn("ann");

        ReceiptCodeActivity receipt = Robolectric.buildActivity(ReceiptCodeActivity.class).setup().get();
        receipt.getBinding().editText.setText("25");
        receipt.getBinding().button.performClick();
        assertTrue(receipt.getBinding().qrcodeImage.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void recommendLinkIsShownAndCopied() throws Exception {
        register("ann");
        logIn("ann");

        RecommendLinkActivity link = Robolectric.buildActivity(RecommendLinkActivity.class).setup().get();
        waitFor("link's code shown", () -> link.getBinding().backImage.getDrawable() instanceof BitmapDrawable);
        link.getBinding().button.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("http://app.example/download"));
        assertEquals(link.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());
    }
}
