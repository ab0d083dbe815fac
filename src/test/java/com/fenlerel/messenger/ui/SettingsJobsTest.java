package com.fenlerel.messenger.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.LocaleList;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.dao.ContactDao;
import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.db.model.SettingDto;
import com.fenlerel.messenger.model.NewInfoBean;
import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.module.ICUEService;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.ui.activity.AboutActivity;
import com.fenlerel.messenger.ui.activity.AlertActivity;
import com.fenlerel.messenger.ui.activity.AssociateActivity;
import com.fenlerel.messenger.ui.activity.BlockOrHideActivity;
import com.fenlerel.messenger.ui.activity.ChangePasswordActivity;
import com.fenlerel.messenger.ui.activity.ContactDetailActivity;
import com.fenlerel.messenger.ui.activity.ContactSettingActivity;
import com.fenlerel.messenger.ui.activity.FeedbackActivity;
import com.fenlerel.messenger.ui.activity.HelpActivity;
import com.fenlerel.messenger.ui.activity.LanguageActivity;
import com.fenlerel.messenger.ui.activity.LoginActivity;
import com.fenlerel.messenger.ui.activity.MainActivity;
import com.fenlerel.messenger.ui.activity.NewsActivity;
import com.fenlerel.messenger.ui.activity.NewsInfoActivity;
import com.fenlerel.messenger.ui.activity.PerInfoActivity;
import com.fenlerel.messenger.ui.activity.PrivacyOrServiceActivity;
import com.fenlerel.messenger.ui.activity.WebActivity;
import com.fenlerel.messenger.ui.fragment.MoreFragment;
import com.fenlerel.messenger.host.ProcessEnd;
import com.fenlerel.messenger.util.ChatDataHelper;
import com.shawnlin.numberpicker.NumberPicker;

import com.lorvolio.core.TestConnections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account settings' jobs after logging in to the server stand-in: the login password, the
 * profile, the language, the notification settings, the block list, about, help and feedback,
 * the web page, the news and the associate sites.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends LoggedInJobs {

    private String changed;

    @Override
    protected String password() {
        return changed != null ? changed : super.password();
    }

    private static Dialog shownWith(int view) throws Exception {
        return waitFor("dialog shown", () -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(view) != null).findFirst().orElse(null));
    }

    /** A new session of the app's service, as after a restart, logs in. */
    private void logInAgain(String name) throws Exception {
        TestConnections.reset();
        Robolectric.buildService(ICUEService.class).create();
        logIn(name);
    }

    private static ContactDto contact(State.Account account) {
        return new ContactDao().queryById(Security.Encryptor.encrypt(String.valueOf(account.id())));
    }

    /** What the screen started for a result with that action, as the device's gallery or crop screen gets it. */
    private static Intent startedFor(Activity screen, String action) throws Exception {
        return waitFor(action + " started", () -> {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(screen).getNextStartedActivityForResult()) != null) {
                if (action.equals(next.intent.getAction())) {
                    return next.intent;
                }
            }
            return null;
        });
    }

    private static MoreFragment more(MainActivity main) {
        return (MoreFragment) main.getSupportFragmentManager().getFragments().stream().filter(MoreFragment.class::isInstance).findFirst().get();
    }

    private static SettingDto mySetting() {
        return ChatDataHelper.INSTANCE.selfSetting();
    }

    private static ContactDto mine() {
        return ChatDataHelper.INSTANCE.selfContact();
    }

    @Test
    public void passwordIsChangedOnlyWithTheRightOldOneAndTheNewOneLogsIn() throws Exception {
        register("ann");
        // the login screen keeps the account, whose password the change rewrites
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.account_input)).setText(name("ann"));
        ((TextView) login.findViewById(R.id.password_input)).setText(password());
        login.findViewById(R.id.login_button).performClick();
        started(MainActivity.class);

        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.account_edit)).setText("wrong");
        ((EditText) change.findViewById(R.id.old_password_edit)).setText("newer1");
        ((EditText) change.findViewById(R.id.new_password_edit)).setText("newer1");
        change.findViewById(R.id.submit_button).performClick();
        waitFor("refused", () -> server.commands().stream().filter(c -> c.startsWith("setpassword")).count() == 1);
        Thread.sleep(500);
        assertFalse(change.isFinishing());

        ((EditText) change.findViewById(R.id.account_edit)).setText(password());
        change.findViewById(R.id.submit_button).performClick();
        waitFor("password changed", change::isFinishing);
        // the device keeps no password in clear text
        assertFalse(app.getSharedPreferences(AppConfig2.Companion.getOtherPrefix(), 0).getAll().containsValue("newer1"));

        changed = "newer1";
        logInAgain("ann");
    }

    @Test
    public void profileIsEditedAndTheMoreTabShowsIt() throws Exception {
        register("ann");
        logIn("ann");

        PerInfoActivity info = Robolectric.buildActivity(PerInfoActivity.class).setup().get();
        info.findViewById(R.id.nickname_text).performClick();
        Dialog edit = shownWith(R.id.et_dialog_per_info_content);
        ((EditText) edit.findViewById(R.id.et_dialog_per_info_content)).setText("Annie");
        edit.findViewById(R.id.tv_dialog_per_info_sure).performClick();
        waitFor("nickname kept", () -> "Annie".equals(mine().getNickname()));

        info.findViewById(R.id.nickname_hint_text).performClick();
        shownWith(R.id.tv_dialog_bottom_sheet_female).findViewById(R.id.tv_dialog_bottom_sheet_female).performClick();
        waitFor("gender kept", () -> mine().getGender() == 0);

        info.findViewById(R.id.birthday_text).performClick();
        Dialog date = shownWith(R.id.dp_dialog_calendar);
        ((DatePicker) date.findViewById(R.id.dp_dialog_calendar)).updateDate(1990, 4, 6);
        date.findViewById(R.id.tv_dialog_calendar_sure).performClick();
        waitFor("birthday kept", () -> "1990-5-6".equals(mine().getBirthday()));

        // the avatar: a picture from the album, cropped by the device's crop screen, then uploaded; the app keeps
        // the storage paths of the first test that ran (AppConfig2's), where the file provider must find them too
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(AppConfig2.Companion.getStorageRoot()));
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        info.findViewById(R.id.avatar_image).performClick();
        shownWith(R.id.tv_dialog_bottom_sheet_choice_photo).findViewById(R.id.tv_dialog_bottom_sheet_choice_photo).performClick();
        File photo = new File(app.getExternalCacheDir(), "photo.png");
        Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(info).receiveResult(startedFor(info, Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = startedFor(info, "com.android.camera.action.CROP");
        Uri output = (Uri) crop.getExtras().get(MediaStore.EXTRA_OUTPUT);
        File cropped = new File(AppConfig2.Companion.getTempDir(), output.getLastPathSegment());
        cropped.getParentFile().mkdirs();
        Files.copy(photo.toPath(), cropped.toPath());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        String id = String.valueOf(server.state().account(name("ann")).id());
        waitFor("avatar kept", () -> {
            try (InputStream in = new URL("http://127.0.0.1:7003/" + id + "/avatar/" + id + "/" + id).openStream()) {
                return Arrays.equals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
            } catch (IOException e) {
                return false;
            }
        });

        MainActivity main = main(3);
        assertEquals("Annie", more(main).binding.nameText.getText().toString());
    }

    @Test
    public void languageIsSavedAndTheAppStartsAgainInIt() throws Exception {
        register("ann");
        logIn("ann");
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = language.findViewById(R.id.listview_language);
        list.performItemClick(list.getAdapter().getView(6, null, list), 6, 6);
        LocaleList before = LocaleList.getDefault();
        ProcessEnd.catchExits();
        try {
            shadowOf(language).clickMenuItem(R.id.action_save);
            assertTrue("the process ended", ProcessEnd.ended());
            Intent again = started(LanguageActivity.class);
            ProcessEnd.startAgain(app);
            assertEquals(Locale.GERMANY, app.getResources().getConfiguration().getLocales().get(0));
            LanguageActivity next = Robolectric.buildActivity(LanguageActivity.class, again).setup().get();
            assertEquals(Locale.GERMANY.toString(), next.getBinding().getLanguageView().getChoiceLanguage());
        } finally {
            ProcessEnd.release();
            LocaleList.setDefault(before);
        }
    }

    @Test
    public void privacyTogglesKeepTheirRepliesAndAHiddenContactIsListed() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        logIn("ann", name("bob"));
        // each toggle waits for its reply, as the screen's loading dialog makes the user wait
        PerInfoActivity info = Robolectric.buildActivity(PerInfoActivity.class).setup().get();
        info.findViewById(R.id.search_able_switch).performClick();
        waitFor("not searchable", () -> mySetting().getSearchAble() == 0);
        info.findViewById(R.id.allow_view_switch).performClick();
        waitFor("no posts for strangers", () -> mySetting().isAllowView() == 0);
        info.findViewById(R.id.share_avatar_switch).performClick();
        waitFor("avatar not shared", () -> mySetting().getShareAvatar() == 0);

        Intent intent = new Intent(app, ContactDetailActivity.class).putExtra("contact", contact(bob));
        shadowOf(Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get()).clickMenuItem(R.id.action_hide);
        waitFor("bob hidden", () -> contact(bob).getCategory() == 3);
        Robolectric.buildActivity(ContactSettingActivity.class).setup().get().onClickHide(new View(app));
        BlockOrHideActivity hidden = Robolectric.buildActivity(BlockOrHideActivity.class, started(BlockOrHideActivity.class)).setup().get();
        assertEquals(1, items(hidden.getBinding().messageList).size());
    }

    @Test
    public void blockedContactIsListedAndTakenOff() throws Exception {
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        logIn("ann", name("bob"));
        Intent intent = new Intent(app, ContactDetailActivity.class).putExtra("contact", contact(bob));
        ActivityController<ContactDetailActivity> detail = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup();
        shadowOf(detail.get()).clickMenuItem(R.id.action_block);
        waitFor("bob blocked", () -> contact(bob).getCategory() == 0);
        detail.pause().stop().destroy();

        ContactSettingActivity settings = Robolectric.buildActivity(ContactSettingActivity.class).setup().get();
        settings.onClickBlock(new View(app));
        BlockOrHideActivity blocked = Robolectric.buildActivity(BlockOrHideActivity.class, started(BlockOrHideActivity.class)).setup().get();
        RecyclerView list = blocked.getBinding().messageList;
        assertEquals(1, items(list).size());
        row(list, 0).performClick();
        shownWith(R.id.tv_dialog_bottom_sheet_remove_block).findViewById(R.id.tv_dialog_bottom_sheet_remove_block).performClick();
        waitFor("taken off", () -> items(list).isEmpty() && contact(bob).getCategory() == 1);
    }

    @Test
    public void aboutFindsTheAppUpToDateAndShowsTheTerms() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("30820122a0030201")};
        register("ann");
        logIn("ann");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.tv_about_check).performClick();
        waitFor("up to date", () -> about.getString(R.string.no_update).equals(ShadowToast.getTextOfLatestToast()));

        about.findViewById(R.id.tv_about_service).performClick();
        PrivacyOrServiceActivity terms = Robolectric.buildActivity(PrivacyOrServiceActivity.class, started(PrivacyOrServiceActivity.class)).setup().get();
        waitFor("terms shown", () -> String.valueOf(terms.viewModel.getPrivacyOrService().get()).contains("agree"));
    }

    @Test
    public void helpPageOpensAndFeedbackIsSent() throws Exception {
        register("ann");
        logIn("ann");
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertTrue(shadowOf((WebView) help.findViewById(R.id.web_view2)).getLastLoadedUrl().startsWith("http://app.example/home/help"));
        shadowOf(help).clickMenuItem(R.id.action_record);

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, started(FeedbackActivity.class)).setup().get();
        ((EditText) feedback.findViewById(R.id.content_edit_text)).setText("the app is fine");
        feedback.findViewById(R.id.primary_button).performClick();
        waitFor("feedback sent", () -> feedback.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void notificationSettingsAreKeptAfterANewLogin() throws Exception {
        register("ann");
        logIn("ann");
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class).setup().get();
        alert.getBinding().switchLed.performClick();
        alert.getBinding().switchSound.performClick();
        alert.findViewById(R.id.text_five).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_bottom_sheet_middle).performClick();
        alert.findViewById(R.id.tv_alert_end_time).performClick();
        pickTime(7, 30);

        logInAgain("ann");
        SettingDto setting = ChatDataHelper.INSTANCE.selfSetting();
        assertEquals(Arrays.asList(0, 0, 1, 16), Arrays.asList(setting.getLedSwitch(), setting.getRingtoneSwitch(), setting.getVibrationSwitch(), setting.getTextSize()));
        AlertActivity again = Robolectric.buildActivity(AlertActivity.class).setup().get();
        assertFalse(again.getBinding().switchLed.isChecked() || again.getBinding().switchSound.isChecked());
        // a new start time keeps the end time saved before
        again.findViewById(R.id.tv_alert_start_time).performClick();
        pickTime(23, 15);
        assertEquals("23,15,7,30", ChatDataHelper.INSTANCE.selfSetting().getDoNotDisturb());
        // the quiet hours turned off stay off
        again.getBinding().switchDoNotDisturb.performClick();
        assertFalse(Robolectric.buildActivity(AlertActivity.class).setup().get().getBinding().switchDoNotDisturb.isChecked());
    }

    private static void pickTime(int hour, int minute) throws Exception {
        Dialog picker = shownWith(R.id.np_dialog_hour);
        ((NumberPicker) picker.findViewById(R.id.np_dialog_hour)).setValue(hour);
        ((NumberPicker) picker.findViewById(R.id.np_dialog_minute)).setValue(minute);
        picker.findViewById(R.id.tv_dialog_np_save).performClick();
    }

    @Test
    public void moreTabOpensTheWebPageWhichReloads() throws Exception {
        register("ann");
        logIn("ann");
        MainActivity main = main(3);
        more(main).openWebsite(new View(app));

        WebActivity web = Robolectric.buildActivity(WebActivity.class, started(WebActivity.class)).setup().get();
        WebView page = web.findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://chat-app.example/home/seenew"));
        web.findViewById(R.id.tv_web_error).performClick();
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void associateEntriesOpenTheirSites() throws Exception {
        register("ann");
        logIn("ann");
        AssociateActivity associate = Robolectric.buildActivity(AssociateActivity.class).setup().get();
        associate.findViewById(R.id.tv_associate_saepeg).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://association.example/", view.getDataString());
    }

    @Test
    public void newsListOpensAnArticle() throws Exception {
        int launch = server.state().addNews("Launch", "The messenger is out.");
        register("ann");
        logIn("ann");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView list = news.getBinding().refreshLayout.recyclerView;
        // the list holds every news item the stand-in has, those of other tests too
        int index = waitFor("news listed", () -> items(list).stream().filter(n -> ((NewInfoBean) n).getNewsid() == launch)
                .findFirst().map(n -> items(list).indexOf(n)).orElse(null));
        row(list, index).performClick();

        NewsInfoActivity article = Robolectric.buildActivity(NewsInfoActivity.class, started(NewsInfoActivity.class)).setup().get();
        waitFor("article shown", () -> "The messenger is out.".equals(article.viewModel.getNewInfo().get()));
    }
}
