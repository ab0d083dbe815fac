package com.fenlerel.messenger.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Environment;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.fenlerel.messenger.qrcode.QrCodeEncoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The device the app runs on: lets the manifest's Application start, launches the launcher activity,
 * follows the activities and services the app starts, shows the screen and delivers typed input.
 * Commands: show, click &lt;id or text&gt; [n], hold &lt;id or text&gt; [n], press &lt;id&gt; &lt;ms&gt;, type &lt;id&gt; &lt;text&gt;, enter &lt;id&gt;, notice [n]
 * (taps the n-th notification), scroll &lt;id&gt; &lt;n&gt; (swipes), push KEY=VALUE ... (a Firebase message), shake,
 * camera [&lt;id or text&gt;], back, wait &lt;ms&gt;, quit. Its screen is a common phone's (411 x 891 dp); the display makes the
 * surface of each SurfaceView once it is laid out; the camera (DeviceCamera) shows what the user holds before it. Besides
 * the gallery's photos its storage holds a document, which its file picker offers, and a crash log in the app's crash
 * folder; it has just booted (BOOT_COMPLETED); its microphone hears a tone, and its video recorder (VideoRecorder) leaves
 * a file as long as the recording; its GPS has a fix; its alarms go off when due; its web view loads each page a WebView
 * is asked for.
 * When the app ends its process, the device starts it again for the screen the app asked for ({@link ProcessEnd}).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class Device {
    private final PrintStream out = System.out;
    private final Deque<Screen> screens = new ArrayDeque<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /** Whether the app runs: it ends when it ends its process without asking for a screen. */
    private boolean running = true;
    private Application app;
    private int toasts;
    /** Some activity, for Robolectric's list of started activities, which it reads the same from any. */
    private Activity anyActivity;
    private ShadowActivity.PermissionsRequest answered;
    /** the surface callbacks told that their surface is made */
    private final Set<SurfaceHolder.Callback> surfaced = Collections.newSetFromMap(new WeakHashMap<>());
    /** the page each web view has loaded, with its count of reloads */
    private final Map<WebView, String> pages = new WeakHashMap<>();
    /** When its GPS tells the next fix. */
    private long nextFix;
    /** The document the file picker offers. */
    private final File document = new File(Environment.getExternalStorageDirectory(), "Documents/notes.txt");

    /**
     * The back key's end (the back command and a toolbar's up arrow): when the screen's own handling comes to Android's,
     * the screen finishes through its finish(), which screens override (Robolectric's back ends it without calling it).
     */
    @Implements(Activity.class)
    public static class Back extends ShadowActivity {
        @Implementation
        @Override
        protected void onBackPressed() {
            realActivity.finish();
        }
    }

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the installed app carries the signature of the certificate it was signed with
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("30820122a0030201")};
        // as at a process start, the app's content providers are created
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            try {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
            } catch (Throwable e) {
                out.println("could not create " + provider.name + ": " + e);
            }
        }
        // the device plays a video its recorder made for its length, and any sound the app gives it (a beep, a ringtone) for a
        // minute, the longest a call rings: Robolectric's player sets the next end of a looping sound twice at each loop, so short loops pile up
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo video = VideoRecorder.video(source);
            return video != null ? video : new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        // its storage is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // and its gallery has two photos
        Gallery.install();
        // it has an accelerometer
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShadowAudioRecord.setSource(new Microphone());
        // and a document
        document.getParentFile().mkdirs();
        Files.write(document.toPath(), "Notes for the run.\n".getBytes(StandardCharsets.UTF_8));
        // the app's crash folder holds a log
        File crashLog = new File(com.fenlerel.messenger.module.AppConfig2.Companion.getCrashDir(), "crash-1.txt");
        crashLog.getParentFile().mkdirs();
        Files.write(crashLog.toPath(), "A crash log left on the device.\n".getBytes(StandardCharsets.UTF_8));
        // its alarms go off when they are due
        ShadowAlarmManager.setAutoSchedule(true);
        // it has just booted: the receivers that wait for the boot are told
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        out.println("started " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // it is used by a finger, so its windows are in touch mode from the first, where no view takes the focus unasked
        ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
        // the app's exit ends its process, not the device
        ProcessEnd.catchExits();
        try {
            open(launch, -1);
            settle();
            commands();
        } finally {
            ProcessEnd.release();
        }
        out.println("quit");
    }

    private void commands() throws Exception {
        // the device's main thread keeps running between the commands, which a reader thread hands on
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                for (String next; (next = in.readLine()) != null; ) lines.add(next);
            } catch (java.io.IOException e) {
                out.println("input: " + e);
            }
            lines.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        while (running) {
            // while no command comes its clock goes on with the time that passes
            String line = lines.poll();
            if (line == null) {
                waitFor(50);
                continue;
            }
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].isEmpty()) continue;
            try {
                if (!command(words)) break;
            } catch (Throwable e) {
                out.println("error: " + e);
                e.printStackTrace(out);
            }
            settle();
        }
    }

    private boolean command(String[] words) throws Exception {
        switch (words[0]) {
            case "quit":
                return false;
            case "show":
                show();
                break;
            case "click":
            case "hold":
                boolean hold = words[0].equals("hold");
                if (words.length > 2 && !words[2].matches("\\d+")) click(words[1] + " " + words[2], 0, hold);
                else click(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0, hold);
                break;
            case "press": {
                // a finger on the view's middle, held for the time given
                View view = find(words[1]);
                if (view == null || words.length < 3) break;
                touch(view, MotionEvent.ACTION_DOWN);
                waitFor(Long.parseLong(words[2]));
                touch(view, MotionEvent.ACTION_UP);
                break;
            }
            case "type": {
                View view = find(words[1]);
                // the typing goes to that field, which has the focus
                if (view instanceof TextView) {
                    view.requestFocus();
                    if (current() != null) shadowOf(current()).setCurrentFocus(view);
                    // as the keyboard's typing, it hides the field's error unless the app sets it again
                    ((TextView) view).resetErrorChangedFlag();
                    ((TextView) view).setText(words.length > 2 ? words[2] : "");
                    ((TextView) view).hideErrorIfUnchanged();
                } else out.println("no text field " + words[1]);
                break;
            }
            case "enter": {
                // the keyboard's action key (search, done, send) on that field
                View view = find(words[1]);
                if (view instanceof TextView) ((TextView) view).onEditorAction(((TextView) view).getImeOptions() & EditorInfo.IME_MASK_ACTION);
                break;
            }
            case "scroll": {
                // swipes that bring the list's n-th row into view
                View view = find(words[1]);
                if (view instanceof RecyclerView && words.length > 2) swipe((RecyclerView) view, Integer.parseInt(words[2]));
                else out.println("no list " + words[1]);
                break;
            }
            case "back": {
                Dialog dialog = dialog();
                if (dialog != null) dialog.onBackPressed();
                else if (current() != null) current().onBackPressed();
                break;
            }
            case "push": {
                // a push message (KEY=VALUE ...) reaches the app's messaging service as Firebase delivers it
                Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
                for (String pair : String.join(" ", Arrays.copyOfRange(words, 1, words.length)).split("\\s+")) push.putExtra(pair.split("=", 2)[0], pair.contains("=") ? pair.split("=", 2)[1] : "");
                android.content.pm.ResolveInfo service = app.getPackageManager().resolveService(push, 0);
                if (service == null) break;
                int logged = ShadowLog.getLogs().size();
                app.startService(push.setClassName(app, service.serviceInfo.name));
                settle();
                // the phone's log (logcat) shows what the app wrote of it
                for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(logged, ShadowLog.getLogs().size())) out.println("log " + item.tag + ": " + item.msg);
                break;
            }
            case "wait":
                waitFor(Long.parseLong(words[1]));
                break;
            case "notice": {
                // a tap on a notification in the shade sends its intent; an auto-cancel one goes away
                List<Notification> shown = shadowOf(notifications()).getAllNotifications();
                int n = words.length > 1 ? Integer.parseInt(words[1]) : 0;
                if (n >= shown.size()) {
                    out.println("no notification " + n);
                    break;
                }
                Notification notice = shown.get(n);
                if ((notice.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    for (android.service.notification.StatusBarNotification active : notifications().getActiveNotifications()) {
                        if (active.getNotification() == notice) notifications().cancel(active.getTag(), active.getId());
                    }
                }
                if (notice.contentIntent != null) notice.contentIntent.send();
                break;
            }
            case "shake": {
                // the user shakes the phone: the accelerometer reads at rest, then a jolt a tenth of a second later (the
                // app times its readings by the wall clock)
                SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
                Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.8f}).build());
                Thread.sleep(100);
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {60, 0, 9.8f}).build());
                break;
            }
            case "camera": {
                // the user holds before the camera the picture of that view (another phone's screen), or a QR code
                // printed with that text; with neither, nothing
                View root = root();
                View view = words.length < 2 || root == null || id(words[1]) == 0 ? null : root.findViewById(id(words[1]));
                String text = words.length < 2 ? null : words.length > 2 ? words[1] + " " + words[2] : words[1];
                DeviceCamera.point(view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable
                        ? ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap()
                        : text == null ? null : new QrCodeEncoder().encodeBitmap(text, 0, 0, 0));
                break;
            }
            default:
                out.println("commands: show, click <id or text> [n], hold <id or text> [n], press <id> <ms>, type <id> <text>, enter <id>, notice [n], scroll <id> <n>, shake, camera [<id or text>], back, wait <ms>, quit");
        }
        return true;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void touch(View view, int action) {
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A finger swipes the list until its n-th row shows whole, or until the list goes no further: each swipe drags half
     * the list's length at a pixel a millisecond and lifts while moving, so the list settles and then rests.
     */
    private void swipe(RecyclerView list, int row) throws InterruptedException {
        boolean vertical = list.getLayoutManager().canScrollVertically();
        for (int swipes = 0; swipes < 100; swipes++) {
            View shown = list.getLayoutManager().findViewByPosition(row);
            if (shown != null && list.getLayoutManager().isViewPartiallyVisible(shown, true, true)) return;
            int first = list.getChildCount() == 0 ? 0 : list.getChildAdapterPosition(list.getChildAt(0));
            int direction = shown != null ? ((vertical ? shown.getTop() : shown.getLeft()) > 0 ? 1 : -1) : row > first ? 1 : -1;
            if (vertical ? !list.canScrollVertically(direction) : !list.canScrollHorizontally(direction)) return;
            int length = (vertical ? list.getHeight() : list.getWidth()) / 2;
            long down = android.os.SystemClock.uptimeMillis();
            for (int moved = 0; moved <= length; moved += 16) {
                // the finger moves against the way the list is to go
                float along = direction * (length / 2f - moved);
                int action = moved == 0 ? MotionEvent.ACTION_DOWN : moved + 16 > length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                MotionEvent event = MotionEvent.obtain(down, down + moved, action,
                        list.getWidth() / 2f + (vertical ? 0 : along), list.getHeight() / 2f + (vertical ? along : 0), 0);
                list.dispatchTouchEvent(event);
                event.recycle();
            }
            for (int frames = 0; frames < 100 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; frames++) waitFor(50);
        }
    }

    private Activity current() {
        return screens.isEmpty() ? null : screens.peek().controller.get();
    }

    private Dialog dialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) return dialog;
        }
        return null;
    }

    /** The topmost shown popup window (a drop-down list over the screen), or null; one beneath the current screen's window is not shown. */
    @SuppressWarnings("unchecked")
    private View popup() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> windows = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
            View screen = current() == null ? null : current().getWindow().getDecorView();
            for (int i = windows.size() - 1; i >= 0 && windows.get(i) != screen; i--) {
                if (windows.get(i).getClass().getName().startsWith(PopupWindow.class.getName())) return windows.get(i);
            }
        } catch (ReflectiveOperationException e) {
            out.println("popup windows can't be read: " + e);
        }
        return null;
    }

    private View root() {
        Dialog dialog = dialog();
        if (dialog != null && dialog.getWindow() != null) return dialog.getWindow().getDecorView();
        View popup = popup();
        if (popup != null) return popup;
        Activity activity = current();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    /** The screen beneath a popup that lets the touches outside it through (one that takes no focus, as a field's error), or null. */
    private View beneath() {
        View popup = popup();
        if (dialog() != null || popup == null || current() == null) return null;
        int flags = ((WindowManager.LayoutParams) popup.getLayoutParams()).flags;
        boolean modal = (flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
        return modal ? null : current().getWindow().getDecorView();
    }

    /** The id of that name in the app, or else in the platform; 0 for none. */
    private int id(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
    }

    private View find(String name) {
        View root = root();
        int id = id(name);
        View view = root == null || id == 0 ? null : root.findViewById(id);
        View under = view == null && id != 0 ? beneath() : null;
        if (under != null) view = under.findViewById(id);
        if (view == null) out.println("no view " + name + " on this screen");
        return view;
    }

    /**
     * Taps the n-th shown view with that id (a list shows one per row), or else with that text (a tab);
     * the tap (or, holding, the long press) goes to it or to the row that takes it.
     */
    private void click(String name, int n, boolean hold) {
        View root = root();
        int id = id(name);
        List<View> found = new ArrayList<>();
        if (root != null) collect(root, id, name, found);
        View under = found.isEmpty() ? beneath() : null;
        if (under != null) collect(under, id, name, found);
        View view = n < found.size() ? found.get(n) : null;
        while (view != null && !(hold ? view.isLongClickable() : view.isClickable()) && view.getParent() instanceof View
                && (hold || !(view.getParent() instanceof AdapterView))) {
            view = (View) view.getParent();
        }
        if (view != null && !hold && !view.isClickable() && view.getParent() instanceof AdapterView) {
            // a row of a list view (a spinner's drop-down too): the list takes the tap as its item's click
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else if (view != null) {
            if (hold) view.performLongClick();
            else view.performClick();
        } else if (id != 0 && current() != null && shadowOf(current()).clickMenuItem(id)) {
            out.println("menu " + name);
        } else {
            out.println("no view " + name + " on this screen");
        }
    }

    private void collect(View view, int id, String text, List<View> found) {
        if (!view.isShown()) return;
        if (id != 0 ? view.getId() == id : view instanceof TextView && text.contentEquals(((TextView) view).getText())) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, text, found);
        }
    }

    private void show() {
        Activity activity = current();
        out.println("screen: " + (activity == null ? "none" : activity.getClass().getName()));
        View root = root();
        if (dialog() != null) out.println("dialog: " + dialog().getClass().getName());
        else if (popup() != null) out.println("popup");
        if (root != null) show(root, 1);
        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        for (int i = 0; i < shown.size(); i++) {
            out.println("notification " + i + ": " + shown.get(i).extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + shown.get(i).extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    private void show(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        String id = "";
        if (view.getId() > 0) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException unnamed) {
                id = "#" + Integer.toHexString(view.getId());
            }
        }
        line.append(id.isEmpty() ? "-" : id).append(' ').append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) line.append(" \"").append(text).append('"');
            if (view instanceof CompoundButton && ((CompoundButton) view).isChecked()) line.append(" (on)");
            else if (view instanceof EditText && ((EditText) view).getHint() != null)
                line.append(" hint \"").append(((EditText) view).getHint()).append('"');
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            // a list shows the rows that fit; it says how many it holds
            line.append(" (").append(((RecyclerView) view).getAdapter().getItemCount()).append(" rows, ")
                    .append(view.getHeight()).append(" px high)");
        }
        boolean plain = id.isEmpty() && !(view instanceof TextView) && view instanceof ViewGroup;
        if (!plain) out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) show(group.getChildAt(i), plain ? depth : depth + 1);
        }
    }

    private void waitFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
            locate();
            settle();
        }
    }

    /** The device's GPS tells where it stands (51.5, -0.12) each second, to the app's listeners and as its last fix. */
    private void locate() {
        if (System.currentTimeMillis() < nextFix) return;
        nextFix = System.currentTimeMillis() + 1000;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.12);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /**
     * The app ended its process: its screens and services end with it. If it asked to start one of its screens
     * before, the device starts the process anew for it; else the run ends.
     */
    private void processEnded() throws Exception {
        List<ShadowActivity.IntentForResult> asked = started();
        asked.removeIf(next -> next.intent.resolveActivity(app.getPackageManager()) == null);
        for (boolean top = true; !screens.isEmpty(); top = false) {
            ActivityController<? extends Activity> screen = screens.pop().controller;
            if (top) screen.pause().stop();
            screen.destroy();
        }
        services.forEach(ServiceController::destroy);
        services.clear();
        if (asked.isEmpty()) {
            out.println("the app ended");
            running = false;
            return;
        }
        out.println("the app starts again");
        ProcessEnd.startAgain(app);
        for (ShadowActivity.IntentForResult next : asked) open(next.intent, -1);
    }

    /** Runs what is due on the main looper, then follows what the app started or finished. */
    private void settle() {
        for (int round = 0; round < 20 && running; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            if (ProcessEnd.ended()) {
                try {
                    processEnded();
                } catch (Exception e) {
                    out.println("could not start again: " + e);
                    running = false;
                }
                continue;
            }
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                startService(service);
                changed = true;
            }
            for (ShadowActivity.IntentForResult started : started()) {
                open(started.intent, started.requestCode);
                changed = true;
            }
            // a finished screen under the top one goes at once, as on a device
            for (Iterator<Screen> below = screens.iterator(); below.hasNext(); ) {
                Screen screen = below.next();
                if (screen != screens.peek() && screen.controller.get().isFinishing()) {
                    below.remove();
                    screen.controller.destroy();
                    changed = true;
                }
            }
            while (!screens.isEmpty() && current().isFinishing()) {
                Screen done = screens.pop();
                ShadowActivity shadow = shadowOf(done.controller.get());
                done.controller.pause().stop().destroy();
                if (!screens.isEmpty()) {
                    if (done.requestCode >= 0) {
                        shadowOf(current()).receiveResult(done.controller.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                    }
                    screens.peek().controller.restart().resume();
                }
                changed = true;
            }
            if (!screens.isEmpty() && answerPermissions(current())) changed = true;
            if (!screens.isEmpty() && makeSurfaces(current().getWindow().getDecorView())) changed = true;
            if (!screens.isEmpty() && loadPages(current().getWindow().getDecorView())) changed = true;
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (!changed) return;
        }
    }

    /** The display makes the surface of each shown SurfaceView once it is laid out, and tells its holder's callbacks. */
    private boolean makeSurfaces(View view) {
        boolean made = false;
        if (view instanceof SurfaceView && view.isShown() && view.getWidth() > 0) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks())) {
                if (surfaced.add(callback)) {
                    callback.surfaceCreated(holder);
                    made = true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) made |= makeSurfaces(((ViewGroup) view).getChildAt(i));
        }
        return made;
    }

    /**
     * The device's web view loads the page each shown WebView was last asked for, or to reload (through the proxy
     * setting), and tells the app's clients as it goes: the page started, its progress to 100, its title (the
     * page's, or else its address) and the page finished; or the error, when it can't be had.
     */
    private boolean loadPages(View view) {
        boolean loaded = false;
        if (view instanceof WebView && view.isShown() && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            WebView page = (WebView) view;
            String url = shadowOf(page).getLastLoadedUrl();
            String load = url + " " + shadowOf(page).getReloadInvocations();
            if (!load.equals(pages.put(page, load))) {
                loaded = true;
                WebViewClient client = shadowOf(page).getWebViewClient();
                WebChromeClient chrome = shadowOf(page).getWebChromeClient();
                if (client != null) client.onPageStarted(page, url, null);
                try {
                    HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
                    InputStream body = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
                    Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(body == null ? "" : new String(body.readAllBytes(), StandardCharsets.UTF_8));
                    if (chrome != null) chrome.onProgressChanged(page, 100);
                    if (chrome != null) chrome.onReceivedTitle(page, title.find() ? title.group(1) : url);
                    if (client != null) client.onPageFinished(page, url);
                } catch (IOException e) {
                    if (client != null) client.onReceivedError(page, WebViewClient.ERROR_CONNECT, e.toString(), url);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) loaded |= loadPages(((ViewGroup) view).getChildAt(i));
        }
        return loaded;
    }

    /** This device's user allows what an activity asks for in the permission prompt. */
    private boolean answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) return false;
        answered = request;
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        out.println("permissions allowed: " + String.join(", ", request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /**
     * What the app started since the last look, oldest first, with the request codes (-1 for none): every
     * start stands in both of Robolectric's lists, newest last, and the activities' list has the codes.
     */
    private List<ShadowActivity.IntentForResult> started() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            ShadowActivity.IntentForResult withCode = anyActivity == null ? null : shadowOf(anyActivity).getNextStartedActivityForResult();
            started.add(0, withCode != null ? withCode : new ShadowActivity.IntentForResult(intent, -1, null));
        }
        return started;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        ComponentName component = intent.resolveActivity(app.getPackageManager());
        if (component == null && requestCode >= 0 && pictureApp(intent, requestCode)) {
            return;
        }
        if (component == null && Intent.ACTION_GET_CONTENT.equals(intent.getAction()) && current() != null) {
            // the device's file picker: the user picks its document
            out.println("picked " + document);
            shadowOf(current()).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
            return;
        }
        if (component == null) {
            out.println("no screen for " + intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0 && current() != null) {
            // the new screen answers the one its starter was to answer
            requestCode = screens.peek().requestCode;
            screens.peek().requestCode = -1;
        }
        Screen opened = null;
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            if (current() != null) screens.peek().controller.pause().stop();
            intent.setComponent(component);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            opened = new Screen(controller, requestCode);
            screens.push(opened);
            controller.setup();
            // its window is shown, which Robolectric doesn't tell the views (a call's timer runs only in a shown window)
            controller.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
            // and, as a device's window does, it gives its first field the focus
            View first = controller.get().getWindow().getDecorView().findFocus();
            if (first != null) shadowOf(controller.get()).setCurrentFocus(first);
            anyActivity = controller.get();
            out.println("opened " + type.getName());
        } catch (Throwable e) {
            screens.remove(opened);
            out.println("could not open " + component.getClassName() + ": " + e);
            e.printStackTrace(out);
        }
    }

    /**
     * The device's apps that give the app a picture: the gallery's picker answers with its first photo, the camera
     * app takes a photo of what that photo shows, and the crop app writes the picture it is given, uncropped, where
     * it is told. False for any other request.
     */
    private boolean pictureApp(Intent intent, int requestCode) {
        Intent result = new Intent();
        try {
            if (Intent.ACTION_PICK.equals(intent.getAction()) && "image/*".equals(intent.getType())) {
                File[] photos = Gallery.folder().listFiles(File::isFile);
                if (photos == null || photos.length == 0) return false;
                Arrays.sort(photos);
                result.setData(Uri.fromFile(photos[0]));
            } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
                File[] photos = Gallery.folder().listFiles(File::isFile);
                if (photos == null || photos.length == 0) return false;
                Arrays.sort(photos);
                try (OutputStream photo = app.getContentResolver().openOutputStream(intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                    Files.copy(photos[0].toPath(), photo);
                }
            } else if ("com.android.camera.action.CROP".equals(intent.getAction())) {
                try (InputStream picture = app.getContentResolver().openInputStream(intent.getData());
                     OutputStream cropped = app.getContentResolver().openOutputStream(intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                    picture.transferTo(cropped);
                }
            } else {
                return false;
            }
        } catch (IOException | RuntimeException e) {
            out.println("no picture: " + e);
            return false;
        }
        out.println("picture app answered " + intent.getAction());
        shadowOf(current()).receiveResult(intent, Activity.RESULT_OK, result);
        return true;
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) return;
        try {
            for (ServiceController<? extends Service> running : services) {
                if (running.get().getClass().getName().equals(component.getClassName())) {
                    running.withIntent(intent).startCommand(0, services.size());
                    return;
                }
            }
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
            ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
            services.add(controller);
            controller.startCommand(0, services.size());
            try {
                shadowOf(app).setComponentNameAndServiceForBindService(component, controller.get().onBind(intent));
            } catch (Throwable notBindable) {
                out.println("service " + type.getName() + " can't be bound: " + notBindable);
            }
            out.println("service " + type.getName());
        } catch (Throwable e) {
            out.println("could not start " + component.getClassName() + ": " + e);
        }
    }
}
