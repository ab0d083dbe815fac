package com.fenlerel.messenger.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.dao.ContactDao;
import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.State;

/**
 * The contact requests (J36) after logging in to the server stand-in: asking an account to become a
 * contact, and agreeing to a request.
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
}
