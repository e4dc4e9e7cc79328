package com.lordanex.tropicalstickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.lordanex.tropicalstickers.activities.AddStickerActivity;
import com.lordanex.tropicalstickers.activities.Main;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as Android joins it: the launcher starts Main, and each screen is started from the
 * intent that the one before it sent.
 */
public final class App {

    public static Main startMain() {
        try {
            // FileProvider keeps its roots across tests, and each test has its own external storage.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test rather than letting it run with stale roots.
            throw new AssertionError(e);
        }
        Context context = RuntimeEnvironment.getApplication();
        // Main receives the same intent the launcher would send.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(Main.class, launch).setup().get();
    }

    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Takes the next activity start Robolectric recorded for from. The test fails if nothing
        // was started (null intent) or if the class differs.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the very intent that was sent, so its extras carry over; setup runs create,
        // start and resume.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Lets the main looper and the loaders' own threads work until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds. Each advances the main looper by 100 ms of its clock and sleeps 20
        // ms so background threads can work, about 2 s of real time in all before the final
        // assertion.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void grantStorageAndCamera() {
        // Camera and both storage permissions, granted to the whole application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The app's storage folder, which Gallery lists and the editor saves into. */
    public static File storage() {
        // The same folder path that MyAwesomeFunctions.saveBitmap builds.
        return new File(Environment.getExternalStorageDirectory(), "Tropical Stickers");
    }

    public static File writePicture(File file, int color) throws IOException {
        // Makes missing folders first, then writes a 200 by 100 PNG filled with one color.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static Bitmap draw(View view) {
        // createBitmap rejects a zero width or height, so the view must already be laid out; draw
        // renders the view and its children as on screen.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The host's media store: each query answers one row whose DATA column is the given path. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so the test can set it before the provider instance exists; every query reads it,
         * and null gives a row with a null path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the uri, projection, selection and order, always answering one row.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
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

    public static void mediaStorePicks(String path) {
        MediaProvider.path = path;
        ProviderInfo info = new ProviderInfo();
        // Registered under the media store's authority, so the app's MediaStore queries reach this
        // provider.
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaProvider.class).create(info);
    }

    /** The camera button, the camera writing Temp/temp.png and answering OK: the editor on it. */
    public static ActivityController<AddStickerActivity> openEditor(Main main, int color) throws IOException {
        // Permissions and a provider answering null are in place before the click.
        grantStorageAndCamera();
        mediaStorePicks(null);
        main.findViewById(R.id.main_btn_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        // The picture is written before the result arrives, as a camera would have finished
        // writing before answering.
        writePicture(new File(storage(), "Temp/temp.png"), color);
        // Answers OK with no data intent.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return next(main, AddStickerActivity.class);
    }
}
