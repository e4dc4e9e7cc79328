/*
 * Shows the image files saved in the app's external storage folder as a grid and lets the user
 * open, delete or share them. onCreate lists the folder into pathArray, sorts it in reverse string
 * order and hands that same list to GalleryAdapter, so a grid position is an index into pathArray
 * for the click and context menu handlers. Deleting removes the file, its MediaStore row and its
 * list entry, then rebuilds the adapter. Leaving through the back button or the system back key
 * goes through AdsManager, and Main is started in a cleared task once the ad flow reports its end.
 * A banner ad, once loaded, pushes the content above it.
 */
package com.lordanex.tropicalstickers.activities;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.lordanex.ads.InterstitialAdsListener;
import com.lordanex.ads.manager.AdsManager;
import com.lordanex.tropicalstickers.R;
import com.lordanex.tropicalstickers.adapters.GalleryAdapter;
import com.lordanex.tropicalstickers.utils.Global;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

public class Gallery extends AppCompatActivity {
    ArrayList<String> pathArray = new ArrayList<String>();
    File imageDir;
    File[] mediaFiles;
    GridView gridView;
    GalleryAdapter adapter;
    boolean isDeleted;
    Context m_context ;
    Global m_global;
    ImageButton btn_back;
    /********************      admob    *****************/
    // AdView for Baner
    AdView adView;
    // AdView for Interstitial
    InterstitialAd mInterstitialAdGalleryBack;
    // AdRequest
    AdRequest adRequest;
    /********************      Iron Source Interstitials    ********************************/
    boolean isNeedToShowAds = true;

    //--------------------------------IronSource Entrance Interstitials-----------------------
    private void loadIronSourceEntranceInterstitials() {
        // The listener is set on IronSource statically; closing an interstitial resets
        // isNeedToShowAds and opens Main without the task-clearing flags that fromGalleryAdsEnd
        // adds.
        IronSource.setInterstitialListener(new InterstitialListener() {

            @Override
            public void onInterstitialAdReady() {
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                // Load failures are only logged, with the SDK's message and error code.
                Log.d("IronSource", ironSourceError.getErrorMessage() + "  " + ironSourceError.getErrorCode());
            }

            @Override
            public void onInterstitialAdOpened() {
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onInterstitialAdClicked() {
            }

            @Override
            public void onInterstitialAdClosed() {
                isNeedToShowAds = true;
                Intent intent = new Intent(Gallery.this,Main.class);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // storage folder
        imageDir = new File(Environment.getExternalStorageDirectory().toString() + "/Tropical Stickers");
        m_context = Gallery.this;
        m_global = (Global) getApplicationContext();
        // The SDK is initialised with the app key from string resources before the interstitial
        // load is requested.
        IronSource.init(this, getResources().getString(R.string.IronSource_app_key));
        IronSource.loadInterstitial();
        loadIronSourceEntranceInterstitials();

        //Back click
        btn_back = findViewById(R.id.gallery_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                onBackClick();
            }
        });

        adView = findViewById(R.id.activity_gallery_adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                RelativeLayout layout = findViewById(R.id.gallery_relative_layout);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                // A rule value of 0 removes ALIGN_PARENT_BOTTOM; the content is then placed above
                // the banner so the loaded ad does not cover the bottom of it.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
                params.addRule(RelativeLayout.ABOVE,R.id.activity_gallery_adView);
                layout.setLayoutParams(params);
            }
        });

        // collect saved pictures, newest first
        if (imageDir.exists() && imageDir.list() != null) {
            mediaFiles = imageDir.listFiles();
            for (File file : mediaFiles) {
                // Subfolders are skipped; only regular files become grid entries.
                if (file.isFile())
                    pathArray.add("file://" + file.getPath());
            }
            // Reverse natural string order: with names img_2.png and img_10.png, img_2.png comes
            // first because the character 2 sorts after 1.
            Collections.sort(pathArray, Collections.reverseOrder());
            gridView = findViewById(R.id.gallery_grid_view);
            adapter = new GalleryAdapter(m_context, pathArray);
            gridView.setAdapter(adapter);

            // on click to item start preview image intent
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    // Position and path are stored on the shared Global application object in
                    // addition to the intent extras.
                    m_global.setGalleryPicturePathPosition(position);
                    m_global.setGalleryPicturePath("file://" + pathArray.get(position));
                    Intent intent = new Intent(m_context, Preview.class);
                    intent.putExtra("activity","gallery");
                    // Preview receives the source tag gallery and the index into the same sorted
                    // order.
                    intent.putExtra("preview_intent_key", position);
                    startActivity(intent);
                }
            });
            // Long-pressing a cell opens the menu built in onCreateContextMenu; it is registered
            // only on this branch, so the delete and share handlers run only once gridView and the
            // adapter exist.
            registerForContextMenu(gridView);
        } else if(!imageDir.exists() || imageDir.list() == null){
            Toast.makeText(m_context,"You don't have any pictures.",Toast.LENGTH_SHORT).show();
        }
    }

    private void fromGalleryAdsEnd()
    {
        Intent intent = new Intent(this,Main.class);
        // CLEAR_TASK together with NEW_TASK makes Main the root of a fresh task, so back from Main
        // does not return to this gallery.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void onBackClick()
    {
        // Navigation happens only from onAdsEnd; the start and error callbacks are empty, so the
        // screen stays put until the ad flow reports its end.
        AdsManager.showAdsLeavingGalleryPage(new InterstitialAdsListener() {
            @Override
            public void onAdsStart() {

            }

            @Override
            public void onAdsEnd() {
                fromGalleryAdsEnd();
            }

            @Override
            public void onAdsError(String tag, String message) {

            }
        },this);
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same ad path as the on-screen back button instead of
        // finishing the activity.
        onBackClick();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        {
            // All three items share the grid's view id as item id, so onContextItemSelected tells
            // them apart by title.
            menu.add(Menu.NONE, view.getId(), Menu.NONE, "Delete");
            menu.add(Menu.NONE, view.getId(), Menu.NONE, "Share Picture");
            menu.add(Menu.NONE, view.getId(), Menu.NONE, "Cancel");

        }

    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Titles are matched against the same string literals used when the menu was built.
        if (item.getTitle() == "Delete") {
            // The menu info carries the long-pressed position, which indexes pathArray because the
            // adapter was built over that list.
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            int id = info.position;
            String path = pathArray.get(id);

            URI fileUri = null;
            URL fileUrl;
            try {
                // Parsing as a URL first turns a malformed path into a caught
                // MalformedURLException.
                fileUrl = new URL(path);

                fileUri = URI.create(path.replace(" ", "%20"));

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // If the URL check failed, fileUri stays null here.
            File file = new File(fileUri);

            // The plain filesystem path is taken before deletion so it can be matched against the
            // MediaStore DATA column.
            String filePath = file.getPath();
            if (file.delete()) {

                ContentResolver resolver = getContentResolver();
                Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Drops the media index row whose DATA equals the deleted file's path, so apps
                // reading MediaStore stop listing it.
                resolver.delete(baseUri, MediaStore.MediaColumns.DATA + "=?", new String[]{
                        filePath
                });
                // The entry leaves the list only once its file is gone, and a fresh adapter is
                // built over the shrunk list so positions match again.
                pathArray.remove(id);
                gridView.setAdapter(new GalleryAdapter(m_context, pathArray));
            } else {
                // On failure the list and grid are left unchanged.
                Toast.makeText(this, "Remove unsuccessful.", Toast.LENGTH_SHORT).show();
            }
            isDeleted = true;
        } else if (item.getTitle() == "Share Picture") {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            int id = info.position;

            String imgPath = pathArray.get(id);

            Uri imageUri = Uri.parse("file://" + imgPath);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            File img = new File(imageUri.getPath());
            // The receiving app gets a content URI from the app's FileProvider, whose authority is
            // the package name plus .provider; getUriForFile throws IllegalArgumentException if
            // the file lies outside the provider's configured paths.
            Uri contentUri = FileProvider.getUriForFile(
                    this,getApplicationContext().getPackageName() + ".provider",
                    img);

            share.setDataAndType(contentUri, "image/*");
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(share);

        } else if (item.getTitle() == "Cancel") {

        } else {
            // Returning false leaves items this menu did not add to other handlers.
            return false;

        }
        return true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // IronSource is told about resume and pause so the SDK can follow the foreground activity.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

}
