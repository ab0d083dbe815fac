package com.fenlerel.messenger.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.ui.activity.ContactDetailActivity;
import com.fenlerel.messenger.ui.activity.QRCodeActivity;
import com.fenlerel.messenger.ui.activity.ShakeActivity;
import com.fenlerel.messenger.ui.activity.ShowQRCodeActivity;
import com.fenlerel.messenger.ui.activity.TransferActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Collections;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Community tab's jobs after logging in to the server stand-in: showing the own QR code,
 * scanning an account's or a payment's and shaking to meet people.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest extends LoggedInJobs {

    private static String contactId(Intent detail) {
        return ((ContactDto) detail.getSerializableExtra("contact")).getAccountId();
    }

    @Test
    public void myQrCodeIsShown() throws Exception {
        State.Account ann = register("ann");
        logIn("ann");

        ImageView code = Robolectric.buildActivity(ShowQRCodeActivity.class).setup().get().getBinding().imageView;
        Bitmap bitmap = waitFor("code drawn", () -> code.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) code.getDrawable()).getBitmap() : null);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // read as the pure code it is: zxing's detector misses about one code in a hundred and thirty
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals("http://chat.example/m/" + server.state().qrCode(ann.id()), text);
    }

    /** The Community tab's scanner, with the QR code of the text held before the camera; the screen it starts. */
    private Intent scan(String text, Class<?> opened) throws Exception {
        scan(new Intent(app, QRCodeActivity.class).putExtra("tag", 2078), text);
        return started(opened);
    }

    @Test
    public void scannedCodeOpensTheAccount() throws Exception {
        register("ann");
        State.Account bob = register("bob");
        logIn("ann");

        Intent detail = scan("http://chat.example/m/" + server.state().qrCode(bob.id()), ContactDetailActivity.class);
        assertEquals(Security.Encryptor.encrypt(String.valueOf(bob.id())), contactId(detail));
    }

    @Test
    public void paymentCodeOpensTheTransfer() throws Exception {
        register("ann");
        State.Account bob = register("bob");
        logIn("ann");

        // bob's receipt code asks for 30 coins
        String code = "http://chat.example/m/|" + Security.Encryptor.encrypt(String.valueOf(bob.id())) + ","
                + Security.Encryptor.encrypt(name("bob")) + "," + name("bob") + ",30";
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, scan(code, TransferActivity.class)).setup().get();
        assertEquals(name("bob"), ((EditText) transfer.findViewById(R.id.phone_edit)).getText().toString());
        assertEquals("30", ((EditText) transfer.findViewById(R.id.code_edit)).getText().toString());
    }

    @Test
    public void shakingListsThoseWhoShook() throws Exception {
        register("ann");
        State.Account bob = register("bob");
        server.state().shake(bob.id());
        logIn("ann");
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();

        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        Thread.sleep(100);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{60, 0, 9.8f}).build());
        waitFor("bob met", () -> items(shake.getBinding().recyclerView).size() == 1);

        row(shake.getBinding().recyclerView, 0).performClick();
        assertEquals(Security.Encryptor.encrypt(String.valueOf(bob.id())), contactId(started(ContactDetailActivity.class)));
    }
}
