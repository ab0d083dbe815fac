package com.fenlerel.messenger.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.dao.ContactDao;
import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.ui.activity.ContactDetailActivity;
import com.fenlerel.messenger.ui.activity.ContactSettingActivity;
import com.fenlerel.messenger.ui.activity.HomePageActivity;
import com.fenlerel.messenger.ui.activity.OfficialActivity;
import com.fenlerel.messenger.ui.activity.OfficialDetailActivity;
import com.fenlerel.messenger.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contact requests, the contact detail and the need-verify setting after
 * logging in to the server stand-in: asking an account to become a contact, agreeing to a request, a
 * memo name, deleting and blocking a contact, opening his home page, turning verification off, and
 * an official account's posts, following and unfollowing it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest extends LoggedInJobs {

    private static ContactDto contact(State.Account account) {
        return new ContactDao().queryById(Security.Encryptor.encrypt(String.valueOf(account.id())));
    }

    @Test
    public void contactIsAskedForWithAMessage() throws Exception {
        register("ann");
        register("bob");
        logIn("ann");

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.getBinding().searchInput.setText(name("bob"));
        search.getBinding().searchButton.performClick();
        // bob asks for verification: the request needs a message
        Dialog ask = waitFor("message asked for", () -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.et_dialog_verify_tips_content) != null).findFirst().orElse(null));
        ((EditText) ask.findViewById(R.id.et_dialog_verify_tips_content)).setText("hi bob");
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("request sent", () -> search.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void verificationIsTurnedOff() throws Exception {
        register("ann");
        register("bob");
        logIn("ann");

        ContactSettingActivity setting = Robolectric.buildActivity(ContactSettingActivity.class).setup().get();
        setting.getBinding().toggleSwitch.setChecked(true);
        setting.getBinding().toggleSwitch.performClick();
        waitFor("verification turned off", () -> setting.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void requestIsAgreedTo() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.requestContact(bob.id(), ann.id(), "hello");
        logIn("ann");
        waitFor("request stored", () -> contact(bob));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = search.getBinding().searchList;
        row(list, 0).findViewById(R.id.name_text).performClick();
        waitFor("bob a contact", () -> contact(bob).isVerify() == 1 && items(list).isEmpty());
    }

    /** ann, logged in with bob among her contacts, opens his detail. */
    private ContactDetailActivity contactsDetail(State.Account ann, State.Account bob) throws Exception {
        server.state().addContact(ann.id(), bob.id());
        logIn("ann", name("bob"));
        Intent intent = new Intent(app, ContactDetailActivity.class).putExtra("contact", contact(bob));
        return Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
    }

    @Test
    public void contactGetsAMemoNameAndIsDeleted() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        ContactDetailActivity detail = contactsDetail(ann, bob);

        detail.findViewById(R.id.email_text).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_dialog_per_info_content)).setText("bobby");
        edit.findViewById(R.id.tv_dialog_per_info_sure).performClick();
        waitFor("memo name set", () -> "bobby".equals(contact(bob).getMemoName()));

        shadowOf(detail).clickMenuItem(R.id.action_delete);
        waitFor("bob deleted", () -> contact(bob) == null);
        waitFor("detail closed", detail::isFinishing);
    }

    @Test
    public void contactIsBlockedFromTheMenu() throws Exception {
        State.Account ann = register("ann");
        ContactDetailActivity detail = contactsDetail(ann, register("bob"));

        shadowOf(detail).clickMenuItem(R.id.action_block);
        waitFor("bob blocked", () -> detail.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()) && detail.isFinishing());
    }

    @Test
    public void contactsHomePageOpensFromTheDetail() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        ContactDetailActivity detail = contactsDetail(ann, bob);

        // the newest post's part leads to his home page
        detail.getBinding().titleView.performClick();
        assertEquals(String.valueOf(bob.id()), started(HomePageActivity.class).getStringExtra("accountId"));
    }

    @Test
    public void officialAccountIsFollowedAndUnfollowed() throws Exception {
        register("ann");
        State.Account news = server.state().addOfficialAccount(name("news"), name("news"));
        long post = server.timeline().post(news.id(), "hello");
        logIn("ann");

        OfficialActivity officials = Robolectric.buildActivity(OfficialActivity.class).setup().get();
        RecyclerView list = officials.getBinding().includeRefreshLayout.recyclerView;
        // the accounts of the server's first page, under a title row for their category
        int newsRow = waitFor("news listed", () -> {
            List<String> names = items(list).stream().map(c -> ((ContactDto) c).getNickname()).collect(Collectors.toList());
            return names.contains(name("news")) ? names.indexOf(name("news")) : null;
        });
        row(list, newsRow).performClick();
        OfficialDetailActivity detail = Robolectric.buildActivity(OfficialDetailActivity.class, started(OfficialDetailActivity.class)).setup().get();
        RecyclerView posts = detail.getBinding().includeRefreshLayout.recyclerView;
        waitFor("its post listed", () -> items(posts).size() == 2 && ((Timeline) items(posts).get(1)).getBlockId() == post);

        shadowOf(detail).clickMenuItem(R.id.action_follow);
        waitFor("news followed", () -> contact(news) != null);
        shadowOf(detail).clickMenuItem(R.id.action_follow);
        waitFor("news unfollowed", () -> contact(news) == null);
    }
}
