package com.fenlerel.messenger.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.TransferBean;
import com.fenlerel.messenger.ui.activity.PaymentPwdActivity;
import com.fenlerel.messenger.ui.activity.TransferActivity;
import com.fenlerel.messenger.ui.activity.TransferRecordActivity;
import com.fenlerel.messenger.ui.activity.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.State;

/**
 * The wallet's jobs after logging in to the server stand-in: setting the payment password (J61),
 * the balance (J51) and a transfer of coins to another account with its record (J52).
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
        transfer.findViewById(R.id.confirm_button).performClick();
        shownWith(R.id.tv_dialog_alert_hint_sure).findViewById(R.id.tv_dialog_alert_hint_sure).performClick();
        Dialog pay = shownWith(R.id.et_dialog_payment_pwd_msg);
        ((EditText) pay.findViewById(R.id.et_dialog_payment_pwd_msg)).setText("123456");
        pay.findViewById(R.id.tv_dialog_payment_pwd_sure).performClick();

        Intent records = started(TransferRecordActivity.class);
        waitFor("transferred", () -> transfer.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast())
                && "70".equals(balance.getText().toString()));
        TransferRecordActivity record = Robolectric.buildActivity(TransferRecordActivity.class, records).setup().get();
        RecyclerView list = record.getBinding().refreshLayout.recyclerView;
        waitFor("transfer listed", () -> items(list).size() == 1 && "30".equals(((TransferBean) items(list).get(0)).getTransferAmount()));
    }
}
