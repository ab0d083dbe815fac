package com.fenlerel.messenger.ui;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.databinding.CreateGroupBinding;
import com.fenlerel.messenger.db.dao.GroupsDao;
import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.ui.activity.CreateGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a group (J42) after logging in to the server stand-in; answering an invitation (J45) is
 * in HomeJobsTest, from the conversation list.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest extends LoggedInJobs {

    @Test
    public void groupIsCreatedWithTheChosenContacts() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        logIn("ann", name("bob"));

        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        CreateGroupBinding screen = create.getBinding();
        screen.searchEdit.setText(name("club"));
        int bobRow = items(screen.recyclerView).indexOf(items(screen.recyclerView).stream()
                .filter(c -> name("bob").equals(((ContactDto) c).getNickname())).findFirst().get());
        row(screen.recyclerView, bobRow).performClick();
        shadowOf(create).clickMenuItem(R.id.action_sure);

        waitFor("group created", () -> create.getString(R.string.create_group_success).equals(ShadowToast.getTextOfLatestToast()));
        int club = server.state().groupId(name("club"));
        assertEquals(name("club"), new GroupsDao().queryById(Security.Encryptor.encrypt(String.valueOf(club))).getName());
    }
}
