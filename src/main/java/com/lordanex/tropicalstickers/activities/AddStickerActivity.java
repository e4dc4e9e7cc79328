/*
 * Lets the user place stickers from bundled asset folders over a chosen picture, then renders the
 * result to an image and saves it. onCreate loads the picture whose path is held by the Global
 * application object, fills the sticker strip from the asset packs and wires the toolbar buttons.
 * Tapping an item in either the sticker strip or the favorites strip loads that asset as a bitmap
 * and hands it to the PhotoSortrView. Saving captures collage_wrapper's drawing cache and passes
 * the bitmap to StoreImage, which writes it in the background, opens Gallery and finishes this
 * activity. onResume rebuilds the favorites strip each time the screen returns.
 */
package com.lordanex.tropicalstickers.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lordanex.tropicalstickers.R;
import com.lordanex.tropicalstickers.adapters.AdapterHorizontalItem;
import com.lordanex.tropicalstickers.uielements.PhotoSortrView;
import com.lordanex.tropicalstickers.uielements.SquareFrameLayout;
import com.lordanex.tropicalstickers.utils.Global;
import com.lordanex.tropicalstickers.utils.MyAwesomeFunctions;
import com.lordanex.tropicalstickers.utils.MyUtility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;

public class AddStickerActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "Touch";
    /**
     * Set to this activity in onCreate and used as the context for Glide, Picasso, dialogs and
     * toasts.
     */
    Context m_context;
    Global m_global;

    private HorizontalListView hListSticker;
    private HorizontalListView hListFavoriteSticker;
    private ImageView ivCollage;

    private PhotoSortrView pStickerView;

    private ImageButton btn_save;
    private ImageButton btn_cancel;
    private ImageButton btn_all_stickers;
    private ImageButton btn_favorites;
    private ImageButton btn_packs;
    private ImageButton btn_remove_sticker;

    RelativeLayout collage_wrapper;
    RelativeLayout horizontal_scrool_bar;
    RelativeLayout horizontal_scrool_bar_favorites;

    LinearLayout sticker_tollbar;

    AdRequest adRequest;
    AdView adView;

    AdRequest admob_ad_request;

    private Animation animShow;
    private Animation animHide;

    private boolean isShare = false;
    private boolean isWallpaper = false;

    private String[] strAllStickers;
    private boolean isSaveOrShareClicked = false;
    private ArrayList<String> strArrayAssetSticker;

    /**
     * Filled from the intent extra; removeTempImage deletes the file at this path.
     */
    String bitmapPath = "";

    SquareFrameLayout squareFrameLayout;
    RelativeLayout main_relative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so these two calls
        // come before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_stickers);
        // Must run before showToolBox, which may start animShow.
        initAnimation();

        m_context = this;

        m_global = (Global) getApplication();
        btn_cancel = findViewById(R.id.stickers_btn_cancel);
        btn_save = findViewById(R.id.stickers_btn_save);
        btn_all_stickers = findViewById(R.id.stickers_btn_scroll_view);
        btn_remove_sticker = findViewById(R.id.stickers_horizontal_list_cluster_remove_image);
        btn_favorites = findViewById(R.id.favorites_stickers_btn_scroll_view);
        btn_packs = findViewById(R.id.stickers_btn_pack);

        ivCollage = findViewById(R.id.ivFrame);

        pStickerView = findViewById(R.id.photoSorterStickerView);

        horizontal_scrool_bar = findViewById(R.id.scrool_view_bar);
        horizontal_scrool_bar_favorites = findViewById(R.id.scrool_view_bar_favorite);
        sticker_tollbar = findViewById(R.id.sticker_tollbar);
        // getStringExtra yields null when the extra is absent.
        bitmapPath = getIntent().getStringExtra("saved_file_path_for_sticker");

        // The disk cache is skipped, so each opening decodes the file currently at the selected
        // path.
        Glide.with(m_context)
                .load("file://" + m_global.getSelectedPicturePath())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ivCollage.setImageBitmap(resource);
                        int widthBitmap = resource.getWidth();
                        int heightBitmap = resource.getHeight();
                        // Orientation follows the bitmap's shape: a 1080x1920 image locks to
                        // sensor portrait, while 1920x1080 and a square 1000x1000 both lock to
                        // sensor landscape, because only a strictly taller image counts as
                        // portrait.
                        if (heightBitmap > widthBitmap) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        }
                    }
                });

        // Only has an effect if the layout starts the toolbar as INVISIBLE.
        showToolBox();

        // add horizontal scrollview and add the objects to listview
        hListSticker = findViewById(R.id.hlvCustomList);
        hListFavoriteSticker = findViewById(R.id.hlvCustomList_favorite);
        // Both strips report taps to this activity's onItemClick, which treats their items the
        // same way.
        hListFavoriteSticker.setOnItemClickListener(this);
        hListSticker.setOnItemClickListener(this);

        // Each entry is an asset-relative path such as "pack_1/leaf.png", the form onItemClick
        // expects.
        strArrayAssetSticker = loadImagesFromAssets(new String[]{"pack_1", "pack_2", "pack_3", "pack_4",
                "pack_5"});

        hListSticker.setAdapter(new AdapterHorizontalItem(this, strArrayAssetSticker
                .toArray(new String[strArrayAssetSticker.size()])));

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createYesNoDialog().show();
            }
        });

        btn_all_stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing one strip hides the other, so through these two handlers at most one
                // strip is visible at a time.
                if (horizontal_scrool_bar.getVisibility() == View.VISIBLE) {
                    horizontal_scrool_bar.setVisibility(View.INVISIBLE);
                } else {
                    horizontal_scrool_bar_favorites.setVisibility(View.INVISIBLE);
                    horizontal_scrool_bar.setVisibility(View.VISIBLE);
                }
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cleared on every save.
                isShare = false;
                // The selection is cleared before the capture, so the saved image shows the
                // stickers in their unselected state.
                pStickerView.deseletAllImages();
                hideToolBox();
                collage_wrapper.setDrawingCacheEnabled(true);
                collage_wrapper.buildDrawingCache();
                // The bitmap is created from the cache before the cache is disabled, because
                // disabling it drops the cached bitmap.
                Bitmap bitmap = Bitmap.createBitmap(collage_wrapper.getDrawingCache());
                collage_wrapper.setDrawingCacheEnabled(false);
                new StoreImage().execute(bitmap);
            }
        });

        btn_remove_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pStickerView.unloadImages();
            }
        });

        btn_favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (horizontal_scrool_bar_favorites.getVisibility() == View.VISIBLE) {
                    horizontal_scrool_bar_favorites.setVisibility(View.INVISIBLE);
                } else {
                    horizontal_scrool_bar.setVisibility(View.INVISIBLE);
                    horizontal_scrool_bar_favorites.setVisibility(View.VISIBLE);
                }
            }
        });

        btn_packs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddStickerActivity.this, SelectStickerPackageActivity.class);
                startActivity(intent);
            }
        });

        // Assigned last, but it is only read inside the save handler, which cannot run until
        // onCreate has returned.
        collage_wrapper = findViewById(R.id.stickers_collage_wrapper);
    }

    private void removeTempImage() {
        try {
            // A null path makes equals throw; the catch swallows the exception and nothing is
            // deleted.
            if (!bitmapPath.equals("")) {
                new File(bitmapPath).delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        createYesNoDialog().show();
    }

    /**
     * Shared by the cancel button and the back key. The dialog cannot be dismissed by tapping
     * outside it, so the user must choose: Yes finishes the activity, and No only closes the
     * dialog.
     */
    private AlertDialog.Builder createYesNoDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(AddStickerActivity.this);
        dialog.setMessage("Are you sure you want to go back? All of your unsaved changes will be lost.")
                .setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideToolBox();
                        dialog.dismiss();
                        finish();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
        return dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter item is a path relative to the assets root, so adding the android_asset file
        // prefix turns, for example, "pack_1/leaf.png" into a URI Picasso can open.
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // add images on frame
        Object strAssetName = adapterView.getAdapter().getItem(position);

        Picasso.with(m_context)
                .load("file:///android_asset/" + strAssetName).placeholder(R.drawable.loading)
                .into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Each successful load adds the bitmap to the sticker view through
                        // loadImages; a failed load is only logged.
                        pStickerView.loadImages(m_context, bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        Log.d("TAG", "FAILED");
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        Log.d("TAG", "Prepare Load");
                    }
                });
    }

    /**
     * Lists each given folder and keeps names that contain ".png" or ".jpg" anywhere, not only at
     * the end. Each kept name is joined to its folder with the file separator, giving e.g.
     * "pack_2/sun.jpg". Folders that list as null are skipped, and any exception makes the method
     * return null instead of a partial list.
     */
    private ArrayList<String> loadImagesFromAssets(String[] strArrayAssetFolders) {
        try {
            AssetManager am = getResources().getAssets();
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < strArrayAssetFolders.length; i++) {
                String[] files = am.list(strArrayAssetFolders[i]);
                if (files != null)
                    for (int j = 0; j < files.length; j++) {
                        if (files[j].contains(".png") || files[j].contains(".jpg")) {
                            list.add(strArrayAssetFolders[i] + File.separator + files[j]);
                        }
                        Log.d("", files[j]);
                    }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onResume() {
        // Every occurrence of "/android_asset/" is removed, so a stored
        // "/android_asset/pack_3/x.png" becomes "pack_3/x.png", matching the form of the main
        // strip's items.
        String[] strArrayFavorite = MyUtility.getFavoriteList(m_global.main);
        for (int i = 0; i < strArrayFavorite.length; i++) {
            strArrayFavorite[i] = strArrayFavorite[i].replace("/android_asset/", "");
        }
        // A new adapter is built on every resume, so the strip shows the list as stored at that
        // moment.
        hListFavoriteSticker.setAdapter(new AdapterHorizontalItem(this, strArrayFavorite));
        super.onResume();
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
     * thread. The progress dialog created in the first is dismissed in the last.
     */
    class StoreImage extends AsyncTask<Bitmap, Void, Void> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // On Honeycomb and later the dialog is wrapped in the Holo dialog theme; older
            // versions use the context as it is.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                pDialog = new ProgressDialog(new ContextThemeWrapper(m_context,
                        android.R.style.Theme_Holo_Dialog));
            } else {
                pDialog = new ProgressDialog(m_context);
            }
            pDialog.setTitle("Saving Image");
            pDialog.setMessage("Please wait while your picture is being saved.");
            // The dialog cannot be cancelled, which keeps the user on this screen until saving
            // ends.
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Bitmap... params) {
            String filename = MyAwesomeFunctions.saveBitmap(params[0]);
            // The media scanner broadcast asks the system to index the new file so it appears in
            // media listings.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filename)));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            pDialog.dismiss();
            Toast.makeText(m_context, "Your picture is successfully saved.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(m_context, Gallery.class);
            startActivity(intent);
            // Finishing after starting Gallery removes this editor from the back stack.
            AddStickerActivity.this.finish();
            super.onPostExecute(result);
        }
    }

    /**
     * Images with both sides at most 1280 are returned unchanged, whatever the requested size.
     * Larger ones are scaled by the smaller of the two ratios, so the aspect ratio is kept:
     * 2560x1440 with a target of 1280x1280 gives ratios 0.5 and 0.889, so 0.5 is used and the
     * result is 1280x720.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        if (width <= 1280 && height <= 1280) {
            return bm;
        }
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        if (scaleHeight < scaleWidth) {
            scaleWidth = scaleHeight;
        }
        // The same factor is used on both axes.
        matrix.postScale(scaleWidth, scaleWidth);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    public Bitmap getBitmapFromView(View view) {
        // The bitmap has the view's current size; a view not yet laid out has zero size, and
        // Bitmap.createBitmap throws for a zero dimension.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // The background is drawn first so the view's content lands on top of it; without a
        // background the canvas is filled with transparent.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.TRANSPARENT);
        view.draw(canvas);
        return returnedBitmap;
    }

    private void initAnimation() {
        animShow = AnimationUtils.loadAnimation(this, R.anim.view_show);
        animHide = AnimationUtils.loadAnimation(this, R.anim.view_hide);
    }

    /**
     * The visibility check stops the show animation from replaying while the toolbar is already
     * visible.
     */
    private void showToolBox() {
        if (sticker_tollbar.getVisibility() == View.INVISIBLE) {
            sticker_tollbar.setVisibility(View.VISIBLE);
            sticker_tollbar.startAnimation(animShow);
        }
    }

    /**
     * Mirrors showToolBox: the hide animation plays only when the toolbar actually changes from
     * visible.
     */
    private void hideToolBox() {
        if (sticker_tollbar.getVisibility() == View.VISIBLE) {
            sticker_tollbar.setVisibility(View.INVISIBLE);
            sticker_tollbar.startAnimation(animHide);
        }
    }
}
