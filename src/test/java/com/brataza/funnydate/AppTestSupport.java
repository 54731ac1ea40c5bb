package com.brataza.funnydate;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brataza.funnydate.activity.MainActivity;
import com.brataza.funnydate.activity.MessageCenterActivity;
import com.brataza.funnydate.activity.MineActivity;
import com.brataza.funnydate.activity.SplashActivity;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.lzy.okgo.OkGo;
import com.yalantis.ucrop.UCrop;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in server, as a user would reach each screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected StandInServer server;

    /** A fresh process: screens left over from earlier tests no longer receive the app's events. */
    @Before
    public void freshEventBus() {
        setField(EventBus.class, "defaultInstance", null);
    }

    @Before
    public void startServer() {
        server = StandInServer.start();
        server.reset();
        // the user accepts the permission requests
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A user who has finished sign-up (profile saved). */
    protected StandInServer.User member(String tel, int sex, String name) {
        StandInServer.User user = server.addUser(tel, sex, name);
        user.isOne = 1;
        return user;
    }

    /** A woman with a finished profile, contacts and a video. */
    protected StandInServer.User woman(String tel, String name) {
        StandInServer.User w = member(tel, 2, name);
        w.microSignal = "wx_" + name;
        w.qq = "10" + tel.substring(7);
        server.addMedia(w, "http://api.dating-app.example:81/files/" + tel + ".mp4", 2);
        return w;
    }

    /** Leaves the app as an earlier run of it leaves it after this user logged in: the login prefs and a live session. */
    protected static void loggedIn(StandInServer.User user) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.setParam(app, "first_login_flag", false);
        SharedPreferencesUtils.setParam(app, "enable_logined", true);
        SharedPreferencesUtils.setParam(app, "token", user.token);
        SharedPreferencesUtils.setParam(app, "user_id", user.id);
        SharedPreferencesUtils.setParam(app, "is_girl_user", user.sex == 2);
        session(user);
    }

    /** The user's live session on the server, as a token login starts it. */
    protected static void session(StandInServer.User user) throws IOException {
        Request tokenLogin = new Request.Builder().url("http://api.service.example:81/lybuser/getUserByToken")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"token\":\"" + user.token + "\"}"))
                .build();
        OkGo.getInstance().getOkHttpClient().newCall(tokenLogin).execute().close();
    }

    /** Starts the app logged in as this user; returns the home screen it opens: a man's feed, a woman's message center. */
    protected static Activity home(StandInServer.User user) throws IOException {
        loggedIn(user);
        Robolectric.buildActivity(SplashActivity.class).setup();
        return user.sex == 2 ? next(MessageCenterActivity.class) : next(MainActivity.class);
    }

    /** From the app's start to "my page" through the home screen's button. */
    protected static MineActivity mine(StandInServer.User user) throws IOException {
        home(user).findViewById(R.id.person_info_image_btn).performClick();
        MineActivity mine = next(MineActivity.class);
        waitFor("profile", () -> user.name.equals(text(mine, R.id.text_name)));
        return mine;
    }

    /** A man's feed once it shows women. */
    protected static MainActivity openFeed(StandInServer.User viewer) throws IOException {
        MainActivity feed = (MainActivity) home(viewer);
        RecyclerView pager = feed.findViewById(R.id.recycler);
        waitFor("the feed", () -> pager.getAdapter().getItemCount() > 0);
        return feed;
    }

    /** Runs the main looper (and its delayed messages) until the condition holds; HTTP answers arrive meanwhile. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper until every request the app made is answered and handled, also those the answers send. */
    static void settle() {
        Dispatcher requests = OkGo.getInstance().getOkHttpClient().dispatcher();
        // an answer is posted to the main looper before its call stops counting
        waitFor("the server's answers", () -> requests.runningCallsCount() + requests.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Waits for the next activity the app starts. */
    static Intent nextStarted(String what) {
        Intent[] started = new Intent[1];
        waitFor(what, () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Waits for the next activity the app starts, checks its class, brings it up as the system would, and waits for
     * the answers to the requests it sends on opening, which fill its screen side by side.
     */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent started = nextStarted(expected.getSimpleName());
        assertNotNull(started.getComponent());
        assertEquals(expected.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, started).setup().get();
        settle();
        return screen;
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps the button and checks the screen it starts at once; returns what was started. */
    static Intent assertOpens(View button, Class<? extends Activity> screen) {
        button.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    static Object pref(String key, Object fallback) {
        return SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), key, fallback);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static View in(PopupWindow popup, int id) {
        return popup.getContentView().findViewById(id);
    }

    static String text(PopupWindow popup, int id) {
        return ((TextView) in(popup, id)).getText().toString();
    }

    /** The item view at the position of a list, scrolled to and laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The user swipes the pager to the page at the position. */
    static void swipeTo(RecyclerView pager, int position) {
        pager.smoothScrollToPosition(position);
        waitFor("page " + position, () -> pager.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && pager.getChildCount() > 0 && pager.getChildAdapterPosition(pager.getChildAt(0)) == position);
    }

    /** A finger drag of dy pixels over the refresh layout (down = refresh, up = load more). */
    static void pull(View refreshLayout, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        float y = refreshLayout.getHeight() / 2f;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 5; k++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, x, y + dy * k / 5, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The city picker the field opens: the province, then the city, by their places in the lists. */
    static void pickCity(View cityField, int province, int city) {
        cityField.performClick();
        waitFor("the provinces", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(province);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(city);
    }

    /** The phone's gallery: MediaStore answers the picked item's file path. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A file on the phone: an MP4 header for a video, else a small real JPEG. */
    static File deviceFile(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (name.endsWith("mp4")) {
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'});
                out.write(new byte[64]);
            } else {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return file;
    }

    /** A video file on the phone that lasts the given milliseconds. */
    static File deviceVideo(String name, String millis) throws IOException {
        File clip = deviceFile(name);
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
        return clip;
    }

    /** The user picks the file (null: an item without a file path) in the gallery the activity opened (from its photo popup); returns the picked uri. */
    static Uri pickInGallery(Activity activity, File file) {
        Robolectric.setupContentProvider(Gallery.class, "media");
        Gallery.path = file == null ? null : file.getAbsolutePath();
        in(latestPopup(), R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/file/1");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        return picked;
    }

    /** UCropActivity's part: it writes the cropped picture where the app asked and answers with its uri; returns the request. */
    static ShadowActivity.IntentForResult cropInUCrop(Activity activity) throws IOException {
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        File picture = deviceFile("picture.jpg");
        assertTrue(picture.renameTo(new File(out.getPath())));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        return crop;
    }

    /** The value of a private field (of a static one where the owner is a Class). */
    static Object fieldOf(Object owner, String name) {
        try {
            return opened(owner, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets a private field (a static one where the owner is a Class). */
    static void setField(Object owner, String name, Object value) {
        try {
            opened(owner, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field opened(Object owner, String name) {
        try {
            Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a user sees on the screen, in layout order. */
    public static String visibleTexts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
