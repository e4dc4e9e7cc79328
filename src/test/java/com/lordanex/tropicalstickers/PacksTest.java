/*
 * Tests the sticker packs and the favorites store from inside the editor, which each test opens
 * afresh on a blue picture. Navigation runs from the editor to the pack chooser to the sticker
 * screen. Each sticker screen shows a pack page and a favorites page as fragments whose root views
 * are grids. Favorites are added by long-pressing a pack sticker and removed after a confirm
 * dialog. MyUtility holds them, and the tests read that store directly as well as through the
 * grids and the editor's favorites bar.
 */
package com.lordanex.tropicalstickers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lordanex.tropicalstickers.activities.AddStickerActivity;
import com.lordanex.tropicalstickers.activities.SelectStickerActivity;
import com.lordanex.tropicalstickers.activities.SelectStickerPackageActivity;
import com.lordanex.tropicalstickers.fragment.FavoritesPackageFragmentList;
import com.lordanex.tropicalstickers.fragment.PackageFragmentList;
import com.lordanex.tropicalstickers.utils.MyUtility;
import com.meetme.android.horizontallistview.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PacksTest {
    /**
     * Asset paths of pack 1's stickers at grid positions 0 and 2.
     */
    private static final String CIRCLE = "/android_asset/pack_1/sticker_circle.png";
    private static final String TRIANGLE = "/android_asset/pack_1/sticker_triangle.png";
    private ActivityController<AddStickerActivity> editor;

    @Before
    public void openEditor() throws Exception {
        editor = App.openEditor(App.startMain(), 0xFF2196F3);
    }

    /** The editor's packs button, then pack N in the pack chooser. */
    private SelectStickerActivity openPack(int pack) {
        editor.get().findViewById(R.id.stickers_btn_pack).performClick();
        SelectStickerPackageActivity chooser = App.next(editor.get(), SelectStickerPackageActivity.class).get();
        // pack is 1-based, so pack 3 clicks select_pack_3; 0 or anything above 5 throws
        // ArrayIndexOutOfBoundsException.
        chooser.findViewById(new int[]{R.id.select_pack_1, R.id.select_pack_2, R.id.select_pack_3,
                R.id.select_pack_4, R.id.select_pack_5}[pack - 1]).performClick();
        SelectStickerActivity stickers = App.next(chooser, SelectStickerActivity.class).get();
        // Idling lets the sticker screen's fragments build their grids before grid() looks for
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return stickers;
    }

    /**
     * Returns the root view of the first fragment of the given class. That view must be a GridView
     * or the cast fails, and with no such fragment the test fails with an AssertionError naming
     * the page.
     */
    private static GridView grid(SelectStickerActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return (GridView) fragment.getView();
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    private static String[] items(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        String[] items = new String[adapter.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (String) adapter.getItem(i);
        }
        return items;
    }

    private static void longPress(GridView grid, int position) {
        // Calls the long-click listener directly, passing the position as both position and id,
        // rather than simulating a touch.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, position);
    }

    @Test
    public void choosingAPackShowsItsStickers() {
        SelectStickerActivity stickers = openPack(3);
        assertArrayEquals(new String[]{"/android_asset/pack_3/sticker_circle.png", "/android_asset/pack_3/sticker_square.png",
                "/android_asset/pack_3/sticker_triangle.png"}, items(grid(stickers, PackageFragmentList.class)));
        // A child count of 3 means all three stickers were laid out as views, not just listed by
        // the adapter.
        assertEquals(3, grid(stickers, PackageFragmentList.class).getChildCount());
        assertFalse(((TextView) stickers.findViewById(R.id.select_sticker_message)).getText().toString().isEmpty());
    }

    @Test
    public void aLongPressAddsAFavoriteOnce() {
        GridView pack = grid(openPack(1), PackageFragmentList.class);
        longPress(pack, 0);
        assertEquals("Successfully added to favorites", ShadowToast.getTextOfLatestToast());
        // A second long press on the same sticker only shows the duplicate toast, and the store
        // still holds one entry.
        longPress(pack, 0);
        assertEquals("You have already added this sticker to favorites!", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{CIRCLE}, MyUtility.getFavoriteList(editor.get()));
    }

    @Test
    public void theFavoritesPageListsThemAndRemovesOneAfterConfirmation() {
        GridView pack = grid(openPack(1), PackageFragmentList.class);
        longPress(pack, 0);
        // Positions 0 and 2 add CIRCLE then TRIANGLE, the order in which the favorites page then
        // lists them.
        longPress(pack, 2);

        // Opening the pack again builds a new sticker screen whose favorites page reads the stored
        // list.
        SelectStickerActivity stickers = openPack(1);
        GridView favorites = grid(stickers, FavoritesPackageFragmentList.class);
        assertArrayEquals(new String[]{CIRCLE, TRIANGLE}, items(favorites));
        longPress(favorites, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to remove this sticker from favorites?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{TRIANGLE}, MyUtility.getFavoriteList(editor.get()));
        // Confirming removes the sticker both from the store and from the open favorites grid.
        assertArrayEquals(new String[]{TRIANGLE}, items(grid(stickers, FavoritesPackageFragmentList.class)));
    }

    @Test
    public void theEditorsFavoritesBarFollowsTheFavorites() {
        GridView pack = grid(openPack(1), PackageFragmentList.class);
        longPress(pack, 2);
        longPress(pack, 0);
        // The editor's bar is read after a pause and resume, so favorites added on the sticker
        // screen show up in it.
        editor.pause().resume();
        android.widget.Adapter bar = ((HorizontalListView) editor.get().findViewById(R.id.hlvCustomList_favorite)).getAdapter();
        assertEquals(2, bar.getCount());
        assertEquals("pack_1/sticker_triangle.png", bar.getItem(0));
        // The bar keeps add order (triangle before circle) and drops the "/android_asset/" prefix,
        // so "/android_asset/pack_1/sticker_triangle.png" shows as "pack_1/sticker_triangle.png".
        assertEquals("pack_1/sticker_circle.png", bar.getItem(1));
    }

    @Test
    public void theFavoritesStoreKeepsOrderAndCopiesAndRemovesEveryCopy() {
        // An empty store gives an empty array, not null.
        assertArrayEquals(new String[0], MyUtility.getFavoriteList(editor.get()));
        MyUtility.addFavoriteItem(editor.get(), "a");
        MyUtility.addFavoriteItem(editor.get(), "b");
        MyUtility.addFavoriteItem(editor.get(), "a");
        assertArrayEquals(new String[]{"a", "b", "a"}, MyUtility.getFavoriteList(editor.get()));
        // Removing "a" drops both of its copies, leaving only "b"; removing "c", which was never
        // added, changes nothing.
        MyUtility.removeFavoriteItem(editor.get(), "a");
        MyUtility.removeFavoriteItem(editor.get(), "c");
        assertArrayEquals(new String[]{"b"}, MyUtility.getFavoriteList(editor.get()));
    }
}
