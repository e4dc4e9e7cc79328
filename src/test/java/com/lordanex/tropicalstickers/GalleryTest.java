/*
 * Drives the Gallery screen from a freshly started Main under Robolectric. Each test saves up to
 * three coloured PNGs into the app's storage, opens the gallery through the home button, and
 * checks what the grid lists, what a tap or long press does, and where back leads. The grid's
 * contents are read when the gallery opens, so a test that saves pictures must open the gallery
 * afterwards. The first test does this by opening it twice.
 */
package com.lordanex.tropicalstickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.lordanex.tropicalstickers.activities.Gallery;
import com.lordanex.tropicalstickers.activities.Main;
import com.lordanex.tropicalstickers.activities.Preview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    private Main main;

    @Before
    public void start() {
        main = App.startMain();
        // Sets the media store pick to no path, the same setting HomeTest uses for a pick that
        // resolves to no file.
        App.mediaStorePicks(null);
    }

    private Gallery openGallery() {
        main.findViewById(R.id.main_btn_gallery).performClick();
        Gallery gallery = App.next(main, Gallery.class).get();
        // Runs the work the gallery posted while starting, so the grid is filled before a caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    /**
     * The three names differ only in the day within their timestamp, so the array runs oldest to
     * newest and index 2 (blue) is the newest.
     */
    private File[] savePictures() throws Exception {
        return new File[]{App.writePicture(new File(App.storage(), "TropicalStickers_20260101_100000_000.png"), Color.RED),
                App.writePicture(new File(App.storage(), "TropicalStickers_20260102_100000_000.png"), Color.GREEN),
                App.writePicture(new File(App.storage(), "TropicalStickers_20260103_100000_000.png"), Color.BLUE)};
    }

    @Test
    public void galleryListsSavedPicturesNewestFirstOrSaysThereAreNone() throws Exception {
        openGallery();
        // With nothing saved yet, opening the gallery shows this toast instead of a filled grid.
        assertEquals("You don't have any pictures.", ShadowToast.getTextOfLatestToast());

        File[] pictures = savePictures();
        GridView grid = openGallery().findViewById(R.id.gallery_grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("file://" + pictures[2 - i].getPath(), grid.getAdapter().getItem(i));
        }
    }

    private static void assertSharesPicture(Intent share, File picture) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Both the stream extra and the intent data must be the provider URI built from the
        // picture's name, not its file path.
        Uri expected = Uri.parse("content://com.lordanex.tropicalstickers.provider/tropical_stickers/" + picture.getName());
        assertEquals(expected, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(expected, share.getData());
    }

    @Test
    public void aTappedPictureOpensInPreviewWhichSharesItAndGoesBackOrSharesNothingOnceThePicturesAreGone() throws Exception {
        File[] pictures = savePictures();
        Gallery gallery = openGallery();
        GridView grid = gallery.findViewById(R.id.gallery_grid_view);
        // Position 1 in the newest-first grid is pictures[1], the picture the share is then
        // checked against.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Preview preview = App.next(gallery, Preview.class).get();
        preview.findViewById(R.id.preview_btn_share).performClick();
        assertSharesPicture(shadowOf(preview).getNextStartedActivity(), pictures[1]);
        preview.findViewById(R.id.preview_btn_back).performClick();
        assertTrue(preview.isFinishing());

        // Deleting the files leaves the open grid as it was, so position 0 still opens a Preview,
        // but its share button then starts nothing.
        for (File picture : pictures) {
            picture.delete();
        }
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Preview empty = App.next(gallery, Preview.class).get();
        empty.findViewById(R.id.preview_btn_share).performClick();
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    /**
     * Idling after the long press lets the menu dialog show, and idling after the click lets the
     * chosen action run. The tests use item 0 for delete, 1 for share and 2 for cancel.
     */
    private static void longPressAndChoose(GridView grid, int position, int item) {
        grid.getChildAt(position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLongPressOffersDeleteSharePictureAndCancel() throws Exception {
        File[] pictures = savePictures();
        Gallery gallery = openGallery();
        GridView grid = gallery.findViewById(R.id.gallery_grid_view);
        // Cancel (item 2) keeps all three pictures and starts nothing.
        longPressAndChoose(grid, 0, 2);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(null, shadowOf(gallery).getNextStartedActivity());

        longPressAndChoose(grid, 0, 1);
        // Position 0 is the newest picture, so sharing it must carry pictures[2].
        assertSharesPicture(shadowOf(gallery).getNextStartedActivity(), pictures[2]);

        // Deleting position 0 removes only the newest file, and the grid shrinks to two with
        // pictures[1] first.
        longPressAndChoose(grid, 0, 0);
        assertFalse(pictures[2].exists());
        assertTrue(pictures[1].exists());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("file://" + pictures[1].getPath(), grid.getAdapter().getItem(0));
    }

    @Test
    public void backButtonAndBackOpenMainAsTheOnlyActivity() {
        Gallery gallery = openGallery();
        gallery.findViewById(R.id.gallery_btn_back).performClick();
        gallery.onBackPressed();
        // The button and the back key each start one Main intent, read here in that order. Masking
        // with both flags checks that both are set, whatever other flags the intent carries.
        for (int i = 0; i < 2; i++) {
            Intent home = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Main.class.getName(), home.getComponent().getClassName());
            int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            assertEquals(flags, home.getFlags() & flags);
        }
    }
}
