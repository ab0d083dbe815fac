package com.fenlerel.messenger.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.dao.ConversationHistoryDao;
import com.fenlerel.messenger.db.dao.GroupsDao;
import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.db.model.ConversationHistoryDto;
import com.fenlerel.messenger.db.model.GroupsDto;
import com.fenlerel.messenger.model.FeedbackBean;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.ui.activity.ChatActivity;
import com.fenlerel.messenger.ui.activity.ContactDetailActivity;
import com.fenlerel.messenger.ui.activity.FeedbackRecordActivity;
import com.fenlerel.messenger.ui.activity.GroupInventActivity;
import com.fenlerel.messenger.ui.activity.LanguageActivity;
import com.fenlerel.messenger.ui.activity.LocalSearchActivity;
import com.fenlerel.messenger.ui.activity.MainActivity;
import com.fenlerel.messenger.ui.activity.NoticeActivity;
import com.fenlerel.messenger.ui.activity.SearchActivity;
import com.fenlerel.messenger.ui.activity.SettingActivity;
import com.fenlerel.messenger.ui.activity.ShakeActivity;
import com.fenlerel.messenger.ui.activity.WalletActivity;
import com.fenlerel.messenger.ui.fragment.ChatFragment;
import com.fenlerel.messenger.ui.fragment.CommunityFragment;
import com.fenlerel.messenger.ui.fragment.ContactChildFragment;
import com.fenlerel.messenger.ui.fragment.ContactFragment;
import com.fenlerel.messenger.ui.fragment.ContactGroupFragment;
import com.fenlerel.messenger.ui.fragment.ContactOfficialFragment;
import com.fenlerel.messenger.ui.fragment.MoreFragment;
import com.fenlerel.messenger.util.ChatDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.State;
import standin.TestClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's jobs after logging in to the server stand-in: the settings hub,
 * the conversation list, the local search, the contacts tab, the community and more tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends LoggedInJobs {



    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object item : items(list)) {
            titles.add(((ConversationHistoryDto) item).getTitle());
        }
        return titles;
    }

    private static List<Integer> types(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (Object item : items(list)) {
            types.add(((ConversationHistoryDto) item).getType());
        }
        return types;
    }

    private static List<String> nicknames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : items(list)) {
            names.add(((ContactDto) item).getNickname());
        }
        return names;
    }

    @Test
    public void settingsHubAndAccountNoticesAreReached() throws Exception {
        register("ann");
        logIn("ann");
        // a new account has neither e-mail nor payment password: the server's flags open the notices above
        // the home screen
        MainActivity main = main(0);
        started(NoticeActivity.class);

        shadowOf(main).clickMenuItem(R.id.action_settings);
        started(SettingActivity.class);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_setting_language).performClick();
        started(LanguageActivity.class);
    }

    @Test
    public void conversationListPinsDeletesAndOpens() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        State.Account cat = register("cat");
        server.state().addContact(ann.id(), bob.id());
        server.state().addContact(ann.id(), cat.id());
        logIn("ann", name("bob"), name("cat"));
        ChatDataHelper.INSTANCE.createOutgoingMessage(Security.Encryptor.encrypt(String.valueOf(cat.id())), "hi", 1, 1);

        RecyclerView list = page(main(0).getSupportFragmentManager().getFragments(), ChatFragment.class).binding.recyclerView;
        // a message that arrives is listed at once
        server.message(bob.id(), ann.id(), "hello");
        waitFor("bob's message listed", () -> titles(list).size() == 2);
        assertTrue(titles(list).containsAll(Arrays.asList(name("bob"), name("cat"))));

        // a pinned conversation comes first
        row(list, titles(list).indexOf(name("cat"))).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_chat_tips_set_top).performClick();
        waitFor("cat pinned", () -> titles(list).get(0).equals(name("cat"))
                && ((ConversationHistoryDto) items(list).get(0)).getSetTopTime() != null);

        // a deleted one leaves the list and the database
        row(list, 1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_chat_tips_delete).performClick();
        waitFor("bob deleted", () -> titles(list).equals(Arrays.asList(name("cat"))));
        assertTrue(new ConversationHistoryDao().queryAll().stream().noneMatch(c -> c.getTitle().equals(name("bob"))));

        row(list, 0).performClick();
        Intent chat = started(ChatActivity.class);
        assertEquals(name("cat"), ((ConversationHistoryDto) chat.getSerializableExtra("conversation")).getTitle());
    }

    /** The text of the conversation's row. */
    private static String preview(RecyclerView list, String title) {
        int position = titles(list).indexOf(title);
        return position < 0 ? null : ((TextView) row(list, position).findViewById(R.id.content_view)).getText().toString();
    }

    @Test
    public void conversationListNamesRecalledMessagesAndRedPackets() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        State.Account cat = register("cat");
        server.state().addContact(ann.id(), bob.id());
        server.state().addContact(ann.id(), cat.id());
        server.state().addCoins(cat, 100);
        logIn("ann", name("bob"), name("cat"));

        RecyclerView list = page(main(0).getSupportFragmentManager().getFragments(), ChatFragment.class).binding.recyclerView;
        long id = server.message(bob.id(), ann.id(), "recall me soon");
        waitFor("message listed", () -> "recall me soon".equals(preview(list, name("bob"))));
        try (TestClient bobs = new TestClient(bob, password())) {
            bobs.send("recallmessage", "account " + ann.id() + " " + id);
            server.redPacket(name("cat"), name("ann"), 1, 5, "for you");
            waitFor("recall notice and packet named", () -> app.getString(R.string.message_recalled).equals(preview(list, name("bob")))
                    && app.getString(R.string.icue_red_packet).equals(preview(list, name("cat"))));
        }
    }

    @Test
    public void conversationListOffersRequestsInvitationsAndFeedback() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        int club = server.state().createGroup(name("club"), bob.id());
        server.invite(club, ann.id());
        server.requestContact(bob.id(), ann.id(), "hello");
        server.state().answerFeedback(ann.id(), "thanks");
        logIn("ann", name("club"));

        RecyclerView list = page(main(0).getSupportFragmentManager().getFragments(), ChatFragment.class).binding.recyclerView;
        waitFor("request, invitation and feedback listed", () -> types(list).containsAll(Arrays.asList(4, 6, 7)));
        ConversationHistoryDto requests = (ConversationHistoryDto) items(list).get(types(list).indexOf(4));
        assertEquals("one request", 1, requests.getTotalMsgCount());

        row(list, types(list).indexOf(4)).performClick();
        started(SearchActivity.class);
        row(list, types(list).indexOf(6)).performClick();
        started(FeedbackRecordActivity.class);
        row(list, types(list).indexOf(7)).performClick();
        Intent invitation = started(GroupInventActivity.class);
        assertEquals(name("club"), ((ConversationHistoryDto) invitation.getSerializableExtra("conversation")).getTitle());

        // joining the group answers the invitation, which leaves the list
        GroupInventActivity join = Robolectric.buildActivity(GroupInventActivity.class, invitation).setup().get();
        join.findViewById(R.id.button15).performClick();
        waitFor("invitation answered", () -> !types(list).contains(7));
        assertEquals(1, new GroupsDao().queryById(Security.Encryptor.encrypt(String.valueOf(club))).getStatus());
    }

    @Test
    public void feedbackThreadShowsTheAnswers() throws Exception {
        State.Account ann = register("ann");
        server.state().answerFeedback(ann.id(), "first");
        server.state().answerFeedback(ann.id(), "second");
        logIn("ann");

        FeedbackRecordActivity thread = Robolectric.buildActivity(FeedbackRecordActivity.class).setup().get();
        RecyclerView list = thread.getBinding().refreshLayoutBinding.recyclerView;
        waitFor("answers listed", () -> items(list).size() == 2);
        assertEquals("newest first", "second", ((FeedbackBean) items(list).get(0)).getContent());
    }

    @Test
    public void localSearchFindsContactsByName() throws Exception {
        State.Account ann = register("ann");
        server.state().addContact(ann.id(), register("bob").id());
        server.state().addContact(ann.id(), register("cat").id());
        logIn("ann", name("bob"), name("cat"));

        Intent intent = new Intent(app, LocalSearchActivity.class).putExtra("type", "contact");
        LocalSearchActivity search = Robolectric.buildActivity(LocalSearchActivity.class, intent).setup().get();
        search.binding.searchContent.setText("BOB");
        search.binding.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.binding.recyclerView;
        waitFor("bob found", () -> nicknames(list).equals(Arrays.asList(name("bob"))));

        row(list, 0).performClick();
        assertEquals(name("bob"), ((ContactDto) started(ContactDetailActivity.class).getSerializableExtra("contact")).getNickname());
    }

    @Test
    public void contactsTabListsContactsGroupsAndOfficialAccounts() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        server.state().createGroup(name("club"), ann.id(), bob.id());
        server.state().follow(ann.id(), server.state().addOfficialAccount(name("news"), name("news")).id());
        logIn("ann", name("bob"), name("news"), name("club"));

        ContactFragment contacts = page(main(1).getSupportFragmentManager().getFragments(), ContactFragment.class);
        List<Fragment> children = contacts.getChildFragmentManager().getFragments();
        RecyclerView people = page(children, ContactChildFragment.class).binding.recyclerView;
        waitFor("bob listed", () -> nicknames(people).contains(name("bob")));
        RecyclerView groups = page(children, ContactGroupFragment.class).binding.recyclerView;
        waitFor("club listed", () -> items(groups).size() == 1 && ((GroupsDto) items(groups).get(0)).getName().equals(name("club")));
        contacts.binding.viewpagerContact.setCurrentItem(0);
        RecyclerView officials = page(children, ContactOfficialFragment.class).binding.recyclerView;
        waitFor("news listed", () -> nicknames(officials).equals(Arrays.asList(name("news"))));

        row(people, nicknames(people).indexOf(name("bob"))).performClick();
        assertEquals(name("bob"), ((ContactDto) started(ContactDetailActivity.class).getSerializableExtra("contact")).getNickname());
    }

    @Test
    public void moreTabShowsTheProfileAndMoreAndCommunityOpenTheirEntries() throws Exception {
        register("ann");
        logIn("ann");

        MainActivity main = main(3);
        MoreFragment more = page(main.getSupportFragmentManager().getFragments(), MoreFragment.class);
        assertEquals(name("ann"), more.binding.nameText.getText().toString());
        row(more.binding.recyclerView, 2).performClick();
        started(WalletActivity.class);

        showTab(main, 2);
        CommunityFragment community = page(main.getSupportFragmentManager().getFragments(), CommunityFragment.class);
        withText(community.getView(), main.getString(R.string.shake)).performClick();
        started(ShakeActivity.class);
    }
}
