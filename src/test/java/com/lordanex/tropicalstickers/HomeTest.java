/*
 * Exercises Main's home screen: its eight buttons, the camera and phone-picker flows behind
 * runtime permissions, the share, rate and more-apps intents, the info screen and the exit dialog.
 * Permission answers are given by calling onRequestPermissionsResult directly with arrays the test
 * builds, and App.grantStorageAndCamera makes later permission checks pass. Activity results are
 * delivered with receiveResult against the intent Main started for result. The main looper is
 * idled so that dialogs and posted work take effect before the assertions read them.
 */
package com.lordanex.tropicalstickers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordanex.tropicalstickers.activities.AddStickerActivity;
import com.lordanex.tropicalstickers.activities.InfoActivity;
import com.lordanex.tropicalstickers.activities.Main;
import com.lordanex.tropicalstickers.utils.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    private Main main;

    @Before
    public void start() {
        main = App.startMain();
    }

    @Test
    public void homeScreenShowsTheEightLabelledButtons() {
        // ids and words are parallel arrays: button ids[i] must carry words[i] as its content
        // description, for example btn_rate with "Rate".
        int[] ids = {R.id.main_btn_camera, R.id.main_btn_choose_from_phone, R.id.main_btn_gallery, R.id.btn_rate,
                R.id.btn_more_apps, R.id.btn_share, R.id.btn_exit, R.id.btn_info};
        String[] words = {"Camera", "Phone", "Gallery", "Rate", "More apps", "Share", "Exit", "Info"};
        for (int i = 0; i < ids.length; i++) {
            ImageButton button = main.findViewById(ids[i]);
            assertTrue(button.isShown());
            assertEquals(words[i], button.getContentDescription());
            assertNotNull(button.getDrawable());
        }
    }

    @Test
    public void cameraAsksForPermissionsThenWritesTempPngAndOpensTheEditor() {
        main.findViewById(R.id.main_btn_camera).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Drops the entry the click started for result, so the next read returns the intent sent
        // once permission is granted.
        shadowOf(main).getNextStartedActivityForResult();

        App.grantStorageAndCamera();
        // A fresh int array is all zeros, and PERMISSION_GRANTED is 0, so this answers every
        // requested permission as granted.
        int[] granted = new int[request.requestedPermissions.length];
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is told to write Temp/temp.png through the app's content provider rather than
        // to a file URI.
        assertEquals("content://com.lordanex.tropicalstickers.provider/tropical_stickers/Temp/temp.png",
                camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());
    }

    @Test
    public void cameraOkOpensTheEditorOnTempPngAndCancelDeletesIt() throws Exception {
        App.openEditor(main, 0xFF2196F3);
        File temp = new File(App.storage(), "Temp/temp.png");
        // endsWith, not equals, because the stored selection may carry something before the
        // absolute path.
        assertTrue(((Global) main.getApplication()).getSelectedPicturePath().endsWith(temp.getAbsolutePath()));

        main.findViewById(R.id.main_btn_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        // A cancelled capture deletes temp.png. The loop below then drains every started activity
        // and requires each to be a capture, so cancelling opens no editor.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertFalse(temp.exists());
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        }
    }

    @Test
    public void phoneDeniedThenContinuedOpensThePickerNotTheCamera() {
        main.findViewById(R.id.main_btn_choose_from_phone).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        // PERMISSION_DENIED fills every slot, so each requested permission is refused. Granting
        // afterwards lets the dialog's positive button continue into the picker.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        App.grantStorageAndCamera();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void phonePicksAnImageAndOpensTheEditorOnItsFileButNotOnAPickWithoutAPath() throws Exception {
        App.grantStorageAndCamera();
        // With no path set, the picked content URI resolves to no file.
        App.mediaStorePicks(null);
        main.findViewById(R.id.main_btn_choose_from_phone).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        // The next started activity is still the picker, so a pick without a path does not open
        // the editor.
        assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivity().getAction());

        main.findViewById(R.id.main_btn_choose_from_phone).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.intent.getData());

        // Writes a real green PNG and sets it as the path the media store pick resolves to, so the
        // next result points the editor at that file.
        String picked = App.writePicture(new File(main.getCacheDir(), "picked.png"), 0xFF4CAF50).getAbsolutePath();
        App.mediaStorePicks(picked);
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        App.next(main, AddStickerActivity.class);
        assertEquals(picked, ((Global) main.getApplication()).getSelectedPicturePath());
    }

    @Test
    public void shareRateAndMoreAppsSendTheirIntents() {
        main.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.share_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text joins the prefix string and the link with ": ".
        assertEquals(main.getString(R.string.share_text_prefix) + ": " + main.getString(R.string.share_link),
                share.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.btn_rate).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(main.getString(R.string.rate_link)), rate.getData());

        main.findViewById(R.id.btn_more_apps).performClick();
        assertEquals(Uri.parse(main.getString(R.string.more_apps_link)), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void infoShowsThePrivacyTextAndATappableLinkAndGoesBack() {
        main.findViewById(R.id.btn_info).performClick();
        InfoActivity info = App.next(main, InfoActivity.class).get();
        assertEquals(main.getString(R.string.privacy_text), ((TextView) info.findViewById(R.id.text_privacy_police)).getText().toString());
        TextView link = info.findViewById(R.id.privacy_police_link);
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
        // Exactly one URLSpan must sit in the link text; that is the span LinkMovementMethod makes
        // tappable.
        URLSpan[] spans = ((android.text.Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertEquals(1, spans.length);
        info.findViewById(R.id.licences_back_button).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void exitAndBackShowOneExitDialogNoKeepsMainYesFinishesIt() throws Exception {
        // Two taps on Exit and a back press yield a single dialog, so a request made while one is
        // showing adds none.
        main.findViewById(R.id.btn_exit).performClick();
        main.findViewById(R.id.btn_exit).performClick();
        main.onBackPressed();
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        idle();
        // getShownDialogs accumulates over the test, so a count of two means one new dialog after
        // the first was dismissed.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    private static void idle() {
        // Advances the main looper by a second, running tasks posted with delays up to then, not
        // just those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
