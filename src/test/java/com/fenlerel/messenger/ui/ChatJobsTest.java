package com.fenlerel.messenger.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenlerel.messenger.R;

import com.fenlerel.messenger.databinding.ChatBinding;
import com.fenlerel.messenger.databinding.ChatInputBinding;
import com.fenlerel.messenger.db.dao.MessageDao;
import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.ui.activity.ChatSettingActivity;
import com.fenlerel.messenger.ui.activity.ChoiceChatActivity;
import com.fenlerel.messenger.ui.activity.ChoiceContactActivity;
import com.fenlerel.messenger.ui.activity.GroupDetailActivity;
import com.fenlerel.messenger.ui.activity.MainActivity;
import com.fenlerel.messenger.ui.activity.StickerStoreActivity;
import com.fenlerel.messenger.db.model.ConversationHistoryDto;
import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.ui.activity.ChatActivity;
import com.fenlerel.messenger.ui.fragment.ChatFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import standin.State;
import standin.TestClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen's jobs after logging in to the server stand-in: reading a conversation
 * (its read receipts on opening too) and sending text.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends LoggedInJobs {

    /** The chat with a contact, opened as the conversation list opens it. */
    private ChatActivity chat(String contact) {
        return chat(server.state().account(name(contact)).id(), name(contact), 1, null);
    }

    /** The chat with an account (type 1) or a group (type 2), with the draft its row keeps. */
    private ChatActivity chat(int id, String title, int type, String draft) {
        ConversationHistoryDto conversation = new ConversationHistoryDto();
        conversation.setConversationId(Security.Encryptor.encrypt(String.valueOf(id)));
        conversation.setTitle(title);
        conversation.setType(type);
        conversation.setDraft(draft);
        Intent intent = new Intent(app, ChatActivity.class).putExtra("conversation", conversation);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** The first view below the root that passes the test, or null. */
    private static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View text(View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The row showing the text, laid out. */
    private static View row(RecyclerView list, String text) {
        return row(list, items(list).indexOf(shown(list, text)));
    }

    /** A text typed and sent from the chat's input, once the server confirmed it. */
    private static MessageDto send(ChatBinding screen, String text) throws Exception {
        screen.inputLayout.inputEditText.setText(text);
        screen.inputLayout.sendButton.performClick();
        MessageDto sent = waitFor(text + " listed", () -> shown(screen.refreshLayout.recyclerView, text));
        return waitFor(text + " sent", () -> {
            MessageDto stored = new MessageDao().queryById(sent.getId());
            return stored.getMsgStatus() == 2 ? stored : null;
        });
    }

    private static MessageDto shown(RecyclerView list, String text) {
        return items(list).stream().map(MessageDto.class::cast).filter(m -> text.equals(m.getMsgContent())).findFirst().orElse(null);
    }

    @Test
    public void textIsSentAndConfirmed() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        logIn("ann", name("bob"));

        ChatBinding screen = chat("bob").getBinding();
        screen.inputLayout.inputEditText.setText("hello bob");
        screen.inputLayout.sendButton.performClick();
        RecyclerView list = screen.refreshLayout.recyclerView;
        MessageDto sent = waitFor("hello listed", () -> shown(list, "hello bob"));
        // the server's reply gives the message its id and marks it sent
        waitFor("hello sent", () -> new MessageDao().queryById(sent.getId()).getMsgStatus() == 2);
        assertEquals("", screen.inputLayout.inputEditText.getText().toString());
    }

    @Test
    public void sendButtonShowsOnlyForText() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        logIn("ann", name("bob"));

        ChatInputBinding input = chat("bob").getBinding().inputLayout;
        waitFor("bound", () -> !input.hasPendingBindings());
        assertEquals("voice, no send for an empty input", Arrays.asList(View.VISIBLE, View.GONE),
                Arrays.asList(input.voiceButton.getVisibility(), input.sendButton.getVisibility()));
        input.inputEditText.setText("hi");
        assertEquals(View.VISIBLE, input.sendButton.getVisibility());
        // a draft the conversation kept is text too
        ChatInputBinding drafted = chat(bob.id(), name("bob"), 1, "later").getBinding().inputLayout;
        waitFor("draft shown with send", () -> "later".equals(drafted.inputEditText.getText().toString())
                && drafted.sendButton.getVisibility() == View.VISIBLE);
    }

    @Test
    public void receivedTextIsShownAndReportedRead() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        logIn("ann", name("bob"));

        RecyclerView list = chat("bob").getBinding().refreshLayout.recyclerView;
        long id = server.message(bob.id(), ann.id(), "hello ann");
        waitFor("hello listed", () -> shown(list, "hello ann"));
        // the app tells the server that it was read, and the reply marks it read
        waitFor("hello read", () -> server.commands().stream().anyMatch(c -> c.endsWith(" message " + id))
                && new MessageDao().queryBuilder().where().eq("msgId", id).queryForFirst().getMsgStatus() == 0);
    }

    @Test
    public void openingAChatReportsWhatItShowsRead() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        logIn("ann", name("bob"));

        long id = server.message(bob.id(), ann.id(), "read me later");
        waitFor("stored", () -> new MessageDao().queryBuilder().where().eq("msgId", id).queryForFirst());
        RecyclerView list = chat("bob").getBinding().refreshLayout.recyclerView;
        waitFor("listed", () -> shown(list, "read me later"));
        waitFor("reported read", () -> server.commands().stream().anyMatch(c -> c.endsWith(" message " + id))
                && new MessageDao().queryBuilder().where().eq("msgId", id).queryForFirst().getMsgStatus() == 0);
    }

    @Test
    public void sentTextLeavesTheNewerMessageOfAnotherChat() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        State.Account cid = register("cid");
        server.state().addContact(ann.id(), bob.id());
        server.state().addContact(ann.id(), cid.id());
        logIn("ann", name("bob"), name("cid"));
        server.message(bob.id(), ann.id(), "hello ann");
        waitFor("bob's stored", () -> new MessageDao().queryBuilder().where().eq("msgContent", "hello ann").queryForFirst());
        server.message(cid.id(), ann.id(), "hi there");
        waitFor("cid's stored", () -> new MessageDao().queryBuilder().where().eq("msgContent", "hi there").queryForFirst());

        send(chat("bob").getBinding(), "one text to bob");
        assertEquals(1, new MessageDao().queryBuilder().where().eq("msgContent", "hi there").countOf());
    }

    @Test
    public void readReceiptMarksOnlyItsOwnChatRead() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        State.Account cid = register("cid");
        server.state().addContact(ann.id(), bob.id());
        server.state().addContact(ann.id(), cid.id());
        logIn("ann", name("bob"), name("cid"));
        MessageDto toCid = send(chat("cid").getBinding(), "to cid");
        MessageDto toBob = send(chat("bob").getBinding(), "to bob");

        // bob reads ann's message on his device, and the server tells ann
        try (TestClient peer = new TestClient(bob, password())) {
            peer.send("somethingupdated", "message " + toBob.getMsgId());
            peer.next("somethingupdatedresult ");
        }
        waitFor("to bob read", () -> new MessageDao().queryById(toBob.getId()).getMsgStatus() == 0);
        assertEquals("to cid not read", 2, new MessageDao().queryById(toCid.getId()).getMsgStatus());
    }

    @Test
    public void stickerFromThePanelIsSentAndThePanelOpensTheStore() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        logIn("ann", name("bob"));
        holdPack(7);

        ChatBinding screen = chat("bob").getBinding();
        screen.inputLayout.stickerButton.performClick();
        waitFor("panel shown", () -> screen.stickerView.isShown());
        RecyclerView packs = screen.stickerView.findViewById(R.id.recyclerview_sticker_layout);
        assertEquals("history, emoji and the pack", 3, items(packs).size());
        pickSticker(screen.stickerView);
        RecyclerView list = screen.refreshLayout.recyclerView;
        MessageDto sticker = waitFor("sticker listed", () -> items(list).stream().map(MessageDto.class::cast).filter(m -> m.getMsgType() == 5).findFirst().orElse(null));
        waitFor("sticker sent", () -> new MessageDao().queryById(sticker.getId()).getMsgStatus() == 2);
        assertTrue(server.commands().stream().anyMatch(c -> c.startsWith("stickermessage ") && c.contains(" account " + bob.id() + " ") && c.contains(" sticker_7_")));
        assertTrue(row(list, 0).findViewById(R.id.include_chat_sticker) != null);

        screen.stickerView.findViewById(R.id.iv_sticker_layout_store).performClick();
        started(StickerStoreActivity.class);
    }

    @Test
    public void messageIsCopiedRecalledAndDeleted() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        logIn("ann", name("bob"));
        ChatActivity chat = chat("bob");
        ChatBinding screen = chat.getBinding();
        RecyclerView list = screen.refreshLayout.recyclerView;
        MessageDto first = send(screen, "first");
        send(screen, "second");
        send(screen, "third");

        text(row(list, "first"), "first").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_chat_item_copy).performClick();
        assertEquals("first", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        text(row(list, "second"), "second").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_chat_item_recall).performClick();
        waitFor("recalled", () -> items(list).stream().map(MessageDto.class::cast).anyMatch(m -> m.getMsgType() == 10 && "second".equals(m.getMsgContent())));
        long recalled = new MessageDao().queryBuilder().where().eq("msgContent", "second").queryForFirst().getMsgId();
        assertTrue(server.commands().stream().anyMatch(c -> c.startsWith("recallmessage ") && c.endsWith(" account " + bob.id() + " " + recalled)));

        // two of them are picked in delete mode and deleted from the menu
        text(row(list, "third"), "third").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_chat_item_tips_delete).performClick();
        find(row(list, "third"), v -> v instanceof CheckBox).performClick();
        find(row(list, "first"), v -> v instanceof CheckBox).performClick();
        shadowOf(chat).clickMenuItem(R.id.action_delete);
        waitFor("deleted", () -> items(list).size() == 1 && new MessageDao().queryById(first.getId()) == null);
        assertEquals(false, chat.getBinding().getViewModel().getShowDelete().get());
    }

    @Test
    public void messageIsForwardedToAnotherChat() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        State.Account cid = register("cid");
        server.state().addContact(ann.id(), bob.id());
        server.state().addContact(ann.id(), cid.id());
        logIn("ann", name("bob"), name("cid"));
        server.message(cid.id(), ann.id(), "hello ann");
        MessageDto sent = send(chat("cid").getBinding(), "forwardme");
        send(chat("bob").getBinding(), "hi");

        ChoiceChatActivity choice = Robolectric.buildActivity(ChoiceChatActivity.class, new Intent(app, ChoiceChatActivity.class).putExtra("message", sent)).setup().get();
        RecyclerView chats = choice.getBinding().recyclerView;
        List<?> listed = waitFor("chats listed", () -> items(chats).size() == 2 ? items(chats) : null);
        row(chats, listed.indexOf(listed.stream().filter(c -> name("bob").equals(((ContactDto) c).getNickname())).findFirst().get())).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_forward_msg_sure).performClick();
        waitFor("forwarded", () -> server.commands().stream().anyMatch(c -> c.startsWith("textmessage ") && c.contains(" account " + bob.id() + " ") && c.endsWith(" forwardme")));
    }

    @Test
    public void messageIsForwardedToAGroupFromTheContactPicker() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        int club = server.state().createGroup(name("club"), bob.id(), ann.id());
        logIn("ann", name("bob"), name("club"));
        MessageDto sent = send(chat("bob").getBinding(), "forwardme");

        ChoiceChatActivity choice = Robolectric.buildActivity(ChoiceChatActivity.class, new Intent(app, ChoiceChatActivity.class).putExtra("message", sent)).setup().get();
        choice.onClickChoiceContact(new View(app));
        ChoiceContactActivity contacts = Robolectric.buildActivity(ChoiceContactActivity.class, started(ChoiceContactActivity.class)).setup().get();
        RecyclerView listed = contacts.getBinding().searchRecycler;
        waitFor("group listed first", () -> !items(listed).isEmpty() && name("club").equals(((ContactDto) items(listed).get(0)).getNickname()));
        row(listed, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_forward_msg_sure).performClick();
        waitFor("forwarded", () -> server.commands().stream().anyMatch(c -> c.startsWith("textmessage ") && c.contains(" chatgroup " + club + " ") && c.endsWith(" forwardme")));
    }

    @Test
    public void refusedMessageIsMarkedFailedAndResent() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        logIn("ann", name("bob"));
        server.state().refuseNext(ann.id());
        ChatBinding screen = chat("bob").getBinding();
        RecyclerView list = screen.refreshLayout.recyclerView;
        screen.inputLayout.inputEditText.setText("try again");
        screen.inputLayout.sendButton.performClick();
        MessageDto message = waitFor("listed", () -> shown(list, "try again"));
        waitFor("failed", () -> new MessageDao().queryById(message.getId()).getMsgStatus() == 3);

        waitFor("failure shown", () -> text(row(list, "try again"), app.getString(R.string.fail))).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("resent", () -> new MessageDao().queryById(message.getId()).getMsgStatus() == 2);
    }

    @Test
    public void groupChatSettingsOpenTheGroupAndClearTheHistory() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        int club = server.state().createGroup(name("club"), bob.id(), ann.id());
        logIn("ann", name("club"));
        RecyclerView rows = Robolectric.buildActivity(MainActivity.class).setup().get().getSupportFragmentManager().getFragments()
                .stream().filter(ChatFragment.class::isInstance).map(f -> ((ChatFragment) f).binding.recyclerView).findFirst().get();
        send(chat(club, name("club"), 2, null).getBinding(), "soon gone");
        // the chat is opened again from its row in the conversation list
        waitFor("row shows it", () -> !items(rows).isEmpty() && text(row(rows, 0), "soon gone") != null);
        row(rows, 0).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started(ChatActivity.class)).setup().get();
        RecyclerView list = chat.getBinding().refreshLayout.recyclerView;
        waitFor("listed", () -> shown(list, "soon gone"));

        shadowOf(chat).clickMenuItem(R.id.action_setting);
        Intent asked = started(ChatSettingActivity.class);
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, asked).setup().get();
        settings.findViewById(R.id.option_text).performClick();
        started(GroupDetailActivity.class);
        settings.onClickClearChatHistory(new View(app));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_bottom_sheet_clear).performClick();
        waitFor("cleared", () -> shadowOf(settings).getResultCode() == Activity.RESULT_OK);
        shadowOf(chat).receiveResult(asked, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        waitFor("list emptied", () -> items(list).isEmpty());
        assertEquals(0, new MessageDao().queryBuilder().where().eq("msgContent", "soon gone").countOf());
        // the conversation list's row is emptied too
        waitFor("row emptied", () -> ((TextView) row(rows, 0).findViewById(R.id.content_view)).length() == 0);
    }
}
