package com.fenlerel.messenger.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenlerel.messenger.databinding.ChatBinding;
import com.fenlerel.messenger.db.dao.MessageDao;
import com.fenlerel.messenger.db.model.ConversationHistoryDto;
import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.ui.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.State;

import static org.junit.Assert.assertEquals;

/**
 * The chat screen's jobs (J21, J22) after logging in to the server stand-in: reading a conversation
 * (its read receipts on opening too) and sending text.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends LoggedInJobs {

    /** The chat with a contact, opened as the conversation list opens it. */
    private ChatActivity chat(String contact) {
        ConversationHistoryDto conversation = new ConversationHistoryDto();
        conversation.setConversationId(Security.Encryptor.encrypt(String.valueOf(server.state().account(name(contact)).id())));
        conversation.setTitle(name(contact));
        conversation.setType(1);
        Intent intent = new Intent(app, ChatActivity.class).putExtra("conversation", conversation);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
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
}
