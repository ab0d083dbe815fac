package com.fenlerel.messenger.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.dao.ContactDao;
import com.fenlerel.messenger.db.dao.StickerPackDao;
import com.fenlerel.messenger.db.model.StickerPackDto;
import com.fenlerel.messenger.model.Sticker;
import com.fenlerel.messenger.model.StickerRecord;
import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.ui.activity.StickerDetailActivity;
import com.fenlerel.messenger.ui.activity.StickerManagerActivity;
import com.fenlerel.messenger.ui.activity.StickerRecordActivity;
import com.fenlerel.messenger.ui.activity.StickerStoreActivity;
import com.fenlerel.messenger.ui.adapter.StickerPagerAdapter;
import com.fenlerel.messenger.ui.fragment.StickerFragment;
import com.lorvolio.core.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sticker jobs after logging in to the server stand-in: the store, a pack's detail with its
 * download, purchase or gift, the own packs and the bought and given records.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerJobsTest extends LoggedInJobs {

    private static void confirm() throws Exception {
        waitFor("confirmation asked", () -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.tv_dialog_alert_hint_sure) != null).findFirst()
                .map(d -> d.findViewById(R.id.tv_dialog_alert_hint_sure).performClick()).orElse(null));
    }

    private StickerDetailActivity detail(Intent intent) throws Exception {
        StickerDetailActivity detail = Robolectric.buildActivity(StickerDetailActivity.class, intent).setup().get();
        waitFor("pack's info", () -> detail.viewModel.getLoadSticker().get());
        return detail;
    }

    @Test
    public void storeListsThePacksAndAFreeOneIsDownloadedAndOwned() throws Exception {
        int cats = server.state().addPack("Cats", "Ann", 0);
        server.state().addPack("Dogs", "Bob", 30);
        register("ann");
        logIn("ann");

        StickerStoreActivity store = Robolectric.buildActivity(StickerStoreActivity.class).setup().get();
        // the third tab lists the free packs the stand-in has, those of other tests too
        ((TabLayout) store.findViewById(R.id.tabLayout_sticker_store)).getTabAt(2).select();
        ViewPager pages = store.findViewById(R.id.viewpager_sticker_store);
        RecyclerView list = ((StickerFragment) ((StickerPagerAdapter) pages.getAdapter()).getItem(2)).binding.refreshLayout.recyclerView;
        waitFor("free packs listed", () -> items(list).stream().anyMatch(p -> ((Sticker) p).getId() == cats));
        List<?> packs = items(list);
        assertTrue(packs.stream().allMatch(p -> ((Sticker) p).getPrice() == 0f));
        int index = packs.indexOf(packs.stream().filter(p -> ((Sticker) p).getId() == cats).findFirst().get());
        row(list, index).performClick();

        StickerDetailActivity detail = detail(started(StickerDetailActivity.class));
        waitFor("free pack held", () -> detail.viewModel.isOwnSticker().get());
        detail.findViewById(R.id.first_button).performClick();
        confirm();
        waitFor("downloaded", () -> detail.viewModel.getDownloadState().get() == 1);
        StickerPackDto pack = new StickerPackDao().queryById(cats);
        assertEquals(1, pack.getStatus());
        assertTrue(new File(AppConfig2.Companion.getStickerPath() + cats + "/1_thumb").isFile());

        Intent own = new Intent(app, StickerRecordActivity.class).putExtra("type", 0);
        RecyclerView owned = Robolectric.buildActivity(StickerRecordActivity.class, own).setup().get().getBinding().refreshLayout.recyclerView;
        assertTrue(items(owned).stream().anyMatch(r -> ((StickerRecord) r).getId() == cats));
    }

    @Test
    public void packLeftWhileDownloadingOpensAsDownloading() throws Exception {
        int cats = server.state().addPack("Cats", "Ann", 0);
        register("ann");
        logIn("ann");
        // the pack as downloadSticker stores it when its download is asked for, before its folder is made: the
        // user left the detail before any reply came (the stand-in cannot hold its replies back)
        StickerPackDto asked = new StickerPackDto();
        asked.setPackId(cats);
        asked.setStatus(2);
        asked.setPackPath(AppConfig2.Companion.getStickerPath() + cats + "/");
        asked.setCreateTime("2026-01-01 00:00:00");
        new StickerPackDao().add(asked);

        StickerDetailActivity detail = detail(new Intent(app, StickerDetailActivity.class)
                .putExtra("sticker", new Sticker(cats, null, "Cats", 0f, null, null, null, null, 0)));
        TextView button = detail.findViewById(R.id.first_button);
        assertEquals(app.getString(R.string.downloading), button.getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void packGivenWhileAwayBringsItsCoverAtLogin() throws Exception {
        int birds = server.state().addPack("Birds", "Cid", 0);
        State.Account ann = register("ann");
        assertEquals("ok", server.giftSticker(register("bob"), ann, birds));
        logIn("ann");
        waitFor("gift's cover fetched", () -> new File(AppConfig2.Companion.getStickerPath() + birds + "_thumb").isFile());
    }

    @Test
    public void paidPackIsBoughtOnlyWhenPaidAndGiven() throws Exception {
        int dogs = server.state().addPack("Dogs", "Bob", 30);
        State.Account ann = register("ann");
        State.Account bob = register("bob");
        server.state().addContact(ann.id(), bob.id());
        logIn("ann", name("bob"));
        Intent intent = new Intent(app, StickerDetailActivity.class).putExtra("sticker", new Sticker(dogs, null, "Dogs", 30f, null, null, null, null, 0));

        ActivityController<StickerDetailActivity> unpaid = Robolectric.buildActivity(StickerDetailActivity.class, intent).setup();
        waitFor("pack's info", () -> unpaid.get().viewModel.getLoadSticker().get());
        unpaid.get().findViewById(R.id.first_button).performClick();
        confirm();
        waitFor("refused", () -> app.getString(R.string.insufficient_funds).equals(ShadowToast.getTextOfLatestToast()));
        unpaid.pause().stop().destroy();

        server.state().setBilling((user, pack, price) -> true);
        StickerDetailActivity paid = detail(intent);
        paid.findViewById(R.id.first_button).performClick();
        confirm();
        waitFor("bought and downloaded", () -> paid.viewModel.getDownloadState().get() == 1);
        assertEquals(1, new StickerPackDao().queryById(dogs).getStatus());

        // a gift to the contact chosen on the choice screen
        paid.findViewById(R.id.button22).performClick();
        shadowOf(paid).receiveResult(shadowOf(paid).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("contact", new ContactDao().queryById(Security.Encryptor.encrypt(String.valueOf(bob.id())))));
        confirm();
        waitFor("given", () -> app.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));

        // the bought and given records, one screen at a time as on a device; a longer list of that name that
        // came when no screen was left to read it lies in the storage folder
        Files.write(Paths.get(ServerConfig.storageDir, "getpurchaselistresult.csv"), "9,a_thumb.png,Old,5,2020-01-01%2000:00:00\n".repeat(9).getBytes());
        StickerManagerActivity manager = Robolectric.buildActivity(StickerManagerActivity.class).setup().get();
        for (int entry : new int[] {R.id.tv_sticker_manager_buy, R.id.tv_sticker_manager_gift}) {
            manager.findViewById(entry).performClick();
            ActivityController<StickerRecordActivity> records = Robolectric.buildActivity(StickerRecordActivity.class, started(StickerRecordActivity.class)).setup();
            RecyclerView list = records.get().getBinding().refreshLayout.recyclerView;
            waitFor("listed", () -> items(list).size() == 1 && ((StickerRecord) items(list).get(0)).getId() == dogs);
            records.pause().stop().destroy();
        }
    }
}
