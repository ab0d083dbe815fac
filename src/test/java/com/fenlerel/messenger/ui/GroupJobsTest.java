package com.fenlerel.messenger.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.databinding.CreateGroupBinding;
import com.fenlerel.messenger.db.dao.GroupsDao;
import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.db.model.ConversationHistoryDto;
import com.fenlerel.messenger.db.model.GroupsDto;
import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.ui.activity.CreateGroupActivity;
import com.fenlerel.messenger.ui.activity.GroupDetailActivity;
import com.fenlerel.messenger.ui.activity.GroupInventActivity;
import com.fenlerel.messenger.ui.activity.InviteMemberActivity;
import com.fenlerel.messenger.ui.fragment.ContactFragment;
import com.fenlerel.messenger.ui.fragment.ContactGroupFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import standin.State;
import standin.TestClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a group, the group's detail (name, avatar, leaving) and inviting contacts into
 * it after logging in to the server stand-in, and refusing an invitation; joining is in
 * HomeJobsTest, from the conversation list.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest extends LoggedInJobs {

    /** The home screen's Groups tab (under Contacts), which stays open beneath the screens the user opens. */
    private static RecyclerView groupsTab() {
        ContactFragment contacts = page(main(1).getSupportFragmentManager().getFragments(), ContactFragment.class);
        return page(contacts.getChildFragmentManager().getFragments(), ContactGroupFragment.class).binding.recyclerView;
    }

    /** The tab lists the group with the member count; its row opens the group's detail. */
    private GroupDetailActivity listed(RecyclerView groups, String name, int count) throws Exception {
        int at = waitFor(name + " listed with " + count, () -> {
            List<String> rows = items(groups).stream().map(g -> ((GroupsDto) g).getName() + " " + ((GroupsDto) g).getMemberCount())
                    .collect(Collectors.toList());
            return rows.contains(name + " " + count) ? rows.indexOf(name + " " + count) : null;
        });
        row(groups, at).performClick();
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, started(GroupDetailActivity.class)).setup().get();
        assertEquals(name, detail.getBinding().tvGroupName.getText().toString());
        assertEquals(detail.getString(R.string.members) + " (" + count + ")", detail.getBinding().tvMemberCount.getText().toString());
        return detail;
    }

    @Test
    public void groupIsCreatedWithTheChosenContacts() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        logIn("ann", name("bob"));
        RecyclerView groups = groupsTab();

        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        CreateGroupBinding screen = create.getBinding();
        screen.searchEdit.setText(name("club"));
        shadowOf(create).clickMenuItem(R.id.action_sure);
        assertEquals(create.getString(R.string.invent_member_limit), ShadowToast.getTextOfLatestToast());
        int bobRow = items(screen.recyclerView).indexOf(items(screen.recyclerView).stream()
                .filter(c -> name("bob").equals(((ContactDto) c).getNickname())).findFirst().get());
        row(screen.recyclerView, bobRow).performClick();
        shadowOf(create).clickMenuItem(R.id.action_sure);

        waitFor("group created", () -> create.getString(R.string.create_group_success).equals(ShadowToast.getTextOfLatestToast()));
        // listed under its name, with its member (Bob is invited): the detail fetches the member rows
        RecyclerView members = listed(groups, name("club"), 1).getBinding().recyclerviewGroupDetail;
        waitFor("ann's row", () -> items(members).size() == 1);
    }

    @Test
    public void membersLeavingLowersTheCount() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        State.Account carl = register("carl");
        int club = server.state().createGroup(name("club"), ann.id(), bob.id(), carl.id());
        logIn("ann", name("club"));
        RecyclerView groups = groupsTab();
        waitFor("club listed", () -> items(groups).size() == 1);

        try (TestClient carls = new TestClient(carl, password())) {
            carls.send("setchatgroupmember", "delete " + club + " " + carl.id());
            listed(groups, name("club"), 2);
        }
    }

    @Test
    public void contactIsInvitedIntoAGroup() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        int club = server.state().createGroup(name("club"), ann.id());
        logIn("ann", name("bob"), name("club"));

        Intent intent = new Intent(app, InviteMemberActivity.class).putExtra("groupId", Security.Encryptor.encrypt(String.valueOf(club)));
        InviteMemberActivity invite = Robolectric.buildActivity(InviteMemberActivity.class, intent).setup().get();
        RecyclerView contacts = invite.getBinding().searchRecyclerView;
        int bobRow = waitFor("bob offered", () -> {
            List<String> names = items(contacts).stream().map(c -> ((ContactDto) c).getNickname()).collect(Collectors.toList());
            return names.contains(name("bob")) ? names.indexOf(name("bob")) : null;
        });
        row(contacts, bobRow).performClick();
        shadowOf(invite).clickMenuItem(R.id.action_sure);
        waitFor("bob invited", () -> invite.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()) && invite.isFinishing());
    }

    @Test
    public void groupIsRenamedAndLeft() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        int club = server.state().createGroup(name("club"), bob.id(), ann.id());
        logIn("ann", name("club"));
        String id = Security.Encryptor.encrypt(String.valueOf(club));
        Intent intent = new Intent(app, GroupDetailActivity.class).putExtra("group", new GroupsDao().queryById(id));
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();

        detail.findViewById(R.id.textView191).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_dialog_per_info_content)).setText("band");
        edit.findViewById(R.id.tv_dialog_per_info_sure).performClick();
        waitFor("group renamed", () -> server.state().groupId("band") == club);

        shadowOf(detail).clickMenuItem(R.id.action_quit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("group left", () -> new GroupsDao().queryById(id) == null && detail.isFinishing());
    }

    @Test
    public void invitationIsRefused() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        int club = server.state().createGroup(name("club"), bob.id());
        server.invite(club, ann.id());
        logIn("ann", name("club"));
        ConversationHistoryDto invitation = new ConversationHistoryDto();
        invitation.setConversationId(Security.Encryptor.encrypt(String.valueOf(club)));
        invitation.setTitle(name("club"));
        invitation.setType(7);
        Intent intent = new Intent(app, GroupInventActivity.class).putExtra("conversation", invitation);
        GroupInventActivity answer = Robolectric.buildActivity(GroupInventActivity.class, intent).setup().get();

        answer.findViewById(R.id.button14).performClick();
        waitFor("invitation refused", () -> answer.isFinishing() && new GroupsDao().queryById(invitation.getConversationId()) == null);
    }

    private static Intent startedForResult(Activity activity, String action) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (action.equals(next.intent.getAction())) {
                return next.intent;
            }
        }
        throw new AssertionError("no " + action + " started");
    }

    @Test
    public void groupGetsAnAvatar() throws Exception {
        // the app's paths lie in the storage it read first, which stays the device's storage
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(AppConfig2.Companion.getStorageRoot()));
        State.Account ann = register("ann");
        int club = server.state().createGroup(name("club"), ann.id());
        logIn("ann", name("club"));
        String id = Security.Encryptor.encrypt(String.valueOf(club));
        Intent intent = new Intent(app, GroupDetailActivity.class).putExtra("group", new GroupsDao().queryById(id));
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();

        detail.findViewById(R.id.group_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_bottom_sheet_choice_photo).performClick();
        // the gallery gives a picture, and the crop app writes its crop where it is asked to
        Intent pick = startedForResult(detail, Intent.ACTION_PICK);
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = startedForResult(detail, "com.android.camera.action.CROP");
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File cropped = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        cropped.getParentFile().mkdirs();
        Files.write(cropped.toPath(), new byte[]{1, 2, 3});
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor("avatar set", () -> detail.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));
    }
}
