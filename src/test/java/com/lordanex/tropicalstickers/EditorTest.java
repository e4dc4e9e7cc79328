/*
 * Opens the sticker editor on a 200 by 100 blue picture through Main's camera path, then checks
 * the shown picture, the two sticker bars, touch handling on PhotoSortrView, the closing dialog
 * and saving. Stickers are checked by drawing the view and reading pixels at offsets from its
 * centre. Touches are built as raw multi-finger MotionEvents in the same centre-relative
 * coordinates.
 */
package com.lordanex.tropicalstickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lordanex.tropicalstickers.activities.AddStickerActivity;
import com.lordanex.tropicalstickers.activities.Gallery;
import com.lordanex.tropicalstickers.uielements.PhotoSortrView;
import com.meetme.android.horizontallistview.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * Native graphics mode makes drawing produce real pixels, which the pixel assertions read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * The color expected wherever pack_1's square is drawn.
     */
    private static final int PACK_1_RED = 0xFFE53935;
    private AddStickerActivity editor;
    private PhotoSortrView stickers;

    @Before
    public void openEditor() throws Exception {
        // Each test starts from a fresh Main and a fresh editor.
        editor = App.openEditor(App.startMain(), Color.BLUE).get();
        stickers = editor.findViewById(R.id.photoSorterStickerView);
    }

    @Test
    public void editorShowsThePictureThatMainHandedOn() throws Exception {
        ImageView picture = editor.findViewById(R.id.ivFrame);
        // The picture shows up asynchronously, so the test waits for a bitmap; width 200 and blue
        // match what openEditor wrote.
        App.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(10, 10));
    }

    @Test
    public void stickerAndFavoriteButtonsShowOneBarAtATime() {
        View all = editor.findViewById(R.id.scrool_view_bar);
        View favorites = editor.findViewById(R.id.scrool_view_bar_favorite);
        HorizontalListView list = editor.findViewById(R.id.hlvCustomList);
        // 15 entries, starting in pack_1 and ending in pack_5.
        assertEquals(15, list.getAdapter().getCount());
        assertEquals("pack_1/sticker_circle.png", list.getAdapter().getItem(0));
        assertEquals("pack_5/sticker_triangle.png", list.getAdapter().getItem(14));

        // Each button toggles its own bar, and opening one bar hides the other. Stickers shows
        // all; favorites hides all and shows favorites; favorites again hides favorites; two
        // presses of stickers show and then hide.
        editor.findViewById(R.id.stickers_btn_scroll_view).performClick();
        assertEquals(View.VISIBLE, all.getVisibility());
        editor.findViewById(R.id.favorites_stickers_btn_scroll_view).performClick();
        assertEquals(View.INVISIBLE, all.getVisibility());
        assertEquals(View.VISIBLE, favorites.getVisibility());
        editor.findViewById(R.id.favorites_stickers_btn_scroll_view).performClick();
        assertEquals(View.INVISIBLE, favorites.getVisibility());
        editor.findViewById(R.id.stickers_btn_scroll_view).performClick();
        editor.findViewById(R.id.stickers_btn_scroll_view).performClick();
        assertEquals(View.INVISIBLE, all.getVisibility());
    }

    /** Taps pack_1's square in the bar of all stickers and waits until it stands in the middle. */
    private void placeSquare() throws Exception {
        editor.findViewById(R.id.stickers_btn_scroll_view).performClick();
        // Gives the bar time to lay out its children, so getChildAt(1) exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        HorizontalListView list = editor.findViewById(R.id.hlvCustomList);
        // Item 1 is clicked; the wait below confirms the red square lands in the view's centre.
        list.performItemClick(list.getChildAt(1), 1, 1);
        App.waitFor(() -> pixel(0, 0) == PACK_1_RED);
    }

    private int pixel(int dx, int dy) {
        // Redraws the whole view on every call, so the result reflects the latest touches.
        return App.draw(stickers).getPixel(stickers.getWidth() / 2 + dx, stickers.getHeight() / 2 + dy);
    }

    private void touch(int action, float... xy) {
        // Two coordinates per finger; pointer ids 0, 1 and so on follow the order given, as
        // offsets from the view's centre.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = stickers.getWidth() / 2f + xy[2 * i];
            coords[i].y = stickers.getHeight() / 2f + xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Same down and event time, x and y precision 1, every other field 0; sent through
        // dispatchTouchEvent as a real touch would be.
        stickers.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void aTappedStickerIsPlacedDraggedScaledRotatedAndRemoved() throws Exception {
        placeSquare();
        // 45 px right of centre is transparent, so at scale 1 the square's half width is under 45.
        assertEquals(0, Color.alpha(pixel(45, 0)));

        // Down on the square selects it; the move by (50, 20) drags its centre to (50, 20).
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_MOVE, 50, 20);
        touch(MotionEvent.ACTION_UP, 50, 20);
        assertEquals(PACK_1_RED, pixel(50, 20));
        assertNotEquals(PACK_1_RED, pixel(0, 0));

        touch(MotionEvent.ACTION_DOWN, 30, 20);
        // A second finger at pointer index 1: span 40, angle 0.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30, 20, 70, 20);
        // Span 80 doubles the scale. The square now reaches 70 px right of its centre but not 90,
        // so its half width at scale 1 is at least 35 and under 45.
        touch(MotionEvent.ACTION_MOVE, 10, 20, 90, 20);
        assertEquals(PACK_1_RED, pixel(50 + 70, 20));
        assertNotEquals(PACK_1_RED, pixel(50 + 90, 20));
        // Fingers on a diagonal, 56.56 apart on each axis: the span stays about 80 and the angle
        // becomes 45 degrees. A corner, at about 1.41 × 2 × the half width (99 to 127 px), now
        // reaches 90 px to the right.
        touch(MotionEvent.ACTION_MOVE, 50 - 28.28f, 20 - 28.28f, 50 + 28.28f, 20 + 28.28f);
        assertEquals(PACK_1_RED, pixel(50 + 90, 20));

        // Remove takes the selected square, leaving transparency.
        editor.findViewById(R.id.stickers_horizontal_list_cluster_remove_image).performClick();
        assertEquals(0, Color.alpha(pixel(50, 20)));
    }

    @Test
    public void aTouchTakesTheTopmostStickerUnderItAndRemoveTakesOnlyTheSelectedOne() {
        // A 40 by 40 green sticker goes over an 80 by 80 red one, both centred, with green
        // selected.
        Bitmap green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        Bitmap red = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        stickers.loadImages(editor, red);
        stickers.loadImages(editor, green);

        // 30 px right is outside green (half 20) but inside red (half 40), so the touch selects
        // the red sticker under green, and remove takes red alone.
        touch(MotionEvent.ACTION_DOWN, 30, 0);
        touch(MotionEvent.ACTION_UP, 30, 0);
        editor.findViewById(R.id.stickers_horizontal_list_cluster_remove_image).performClick();
        assertEquals(Color.GREEN, pixel(0, 0));
        assertEquals(0, Color.alpha(pixel(30, 0)));

        // A touch on empty space clears the selection, so remove changes nothing.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        editor.findViewById(R.id.stickers_horizontal_list_cluster_remove_image).performClick();
        assertEquals(Color.GREEN, pixel(0, 0));

        // The centre now hits green, which remove then takes.
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_UP, 0, 0);
        editor.findViewById(R.id.stickers_horizontal_list_cluster_remove_image).performClick();
        assertEquals(0, Color.alpha(pixel(0, 0)));
    }

    @Test
    public void cancelAndBackAskBeforeClosingTheEditor() {
        // Cancel shows the confirmation. The negative button keeps the editor open; the looper is
        // idled so any posted work runs before the check.
        editor.findViewById(R.id.stickers_btn_cancel).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to go back? All of your unsaved changes will be lost.", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());

        // Back asks the same way; the positive button finishes the editor.
        editor.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveWritesThePictureWithItsStickersAndOpensTheGallery() throws Exception {
        placeSquare();
        View wrapper = editor.findViewById(R.id.stickers_collage_wrapper);
        editor.findViewById(R.id.stickers_btn_save).performClick();
        // Saving finishes the editor, shows the toast and starts Gallery.
        App.waitFor(() -> editor.isFinishing());
        assertEquals("Your picture is successfully saved.", ShadowToast.getTextOfLatestToast());
        App.next(editor, Gallery.class);

        // listFiles sees only direct children, so Temp/temp.png is not counted and exactly one
        // saved PNG is expected.
        File[] saved = App.storage().listFiles(file -> file.getName().endsWith(".png"));
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved image has the wrapper's width, the square in the middle, no white 48 px to its
        // left, and the blue picture near the left edge.
        assertEquals(wrapper.getWidth(), picture.getWidth());
        int x = wrapper.getWidth() / 2, y = wrapper.getHeight() / 2;
        assertEquals(PACK_1_RED, picture.getPixel(x, y));
        assertNotEquals(Color.WHITE, picture.getPixel(x - 48, y));
        assertEquals(Color.BLUE, picture.getPixel(5, y));
    }
}
