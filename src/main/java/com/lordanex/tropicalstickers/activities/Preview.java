/*
 * Full-screen viewer that lists the image files directly inside the Tropical Stickers folder on
 * external storage. It shows them in a slider, starting at the index the caller passes, and shares
 * the visible one through a FileProvider URI. It also turns a picture path from Global, chosen by
 * which screen opened it, into pictureUrl and pictureUri.
 */
package com.lordanex.tropicalstickers.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.lordanex.tropicalstickers.R;
import com.lordanex.tropicalstickers.utils.Global;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

public class Preview extends AppCompatActivity {
    ArrayList<String> pathArray = new ArrayList<String>();
    Uri myUri;
    File imageDir;
    File[] mediaFiles;
    Context mContext;
    Global mGlobal;
    Uri pictureUri;
    URL pictureUrl;
    String bitmapPath;
    Bitmap bitmap;
    ImageButton btn_share, btn_instagram, btn_facebook, btn_back;
    SliderLayout sliderShow;
    String previous_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this request and
        // the fullscreen flags come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview);

        imageDir = new File(Environment.getExternalStorageDirectory().toString() + "/Tropical Stickers");

        mGlobal = (Global) getApplicationContext();
        mContext = this;
        // The activity extra must be present, since equals is called on it. With gallery, the
        // gallery path is preferred and the finished path is the fallback. With selected_image,
        // the finished path is taken. Any other value leaves bitmapPath as set just below.
        previous_activity = getIntent().getStringExtra("activity");
        bitmapPath = "";
        if (previous_activity.equals("gallery")) {
            if (mGlobal.getGalleryPicturePath() != null) {
                bitmapPath = mGlobal.getGalleryPicturePath();
            } else {
                bitmapPath = mGlobal.getFinishedPicturePath();
            }
        } else if (previous_activity.equals("selected_image")) {
            bitmapPath = mGlobal.getFinishedPicturePath();
        }

        try {
            pictureUrl = new URL(bitmapPath);
            pictureUri = Uri.parse(pictureUrl.toURI().toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        btn_share = findViewById(R.id.preview_btn_share);
        btn_back = findViewById(R.id.preview_btn_back);
        sliderShow = findViewById(R.id.preview_slider);

        if (imageDir.exists()) {
            // list() returns null on an I/O error or for a non-directory, and in that case no
            // slides are added.
            if (!(imageDir.list() == null)) {
                mediaFiles = imageDir.listFiles();

                for (File file : mediaFiles) {
                    // Only regular files become slides, so subfolders such as Temp are skipped.
                    if (file.isFile()) {
                        pathArray.add(file.getPath());
                    }
                }
                // Full paths are sorted in reverse string order, so .../b.png comes before
                // .../a.png. Slide i shows pathArray entry i, and the share button relies on that
                // match.
                Collections.sort(pathArray, Collections.reverseOrder());
                for (int i = 0; i < pathArray.size(); i++) {
                    DefaultSliderView defaultSliderView = new DefaultSliderView(this);

                    defaultSliderView
                            .image("file://" + pathArray.get(i))
                            .setScaleType(BaseSliderView.ScaleType.CenterInside);
                    sliderShow.addSlider(defaultSliderView);

                }
                // The "preview_intent_key" extra gives the start slide index and must be present
                // in the intent extras. An empty slider has no position to set.
                if (!pathArray.isEmpty()) {
                    sliderShow.setCurrentPosition(getIntent().getExtras().getInt("preview_intent_key"));
                }
                // Preset 0 selects the first built-in transition. Auto cycling is stopped so
                // slides change only when swiped.
                sliderShow.setPresetTransformer(0);
                sliderShow.stopAutoCycle();
            }
        }

        btn_share.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // share function: with no pictures there is nothing to share
                        if (pathArray.isEmpty()) {
                            return;
                        }
                        // Uri.parse of a plain path gives a URI whose getPath returns that same
                        // path. The path becomes a File again for the FileProvider, which uses the
                        // same authority as the camera flow in Main.
                        Uri uri = Uri.parse(pathArray.get(sliderShow.getCurrentPosition()));
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        File file = new File(uri.getPath());
                        Uri fileUri = FileProvider.getUriForFile(
                                Preview.this,
                                getApplicationContext().getPackageName() + ".provider",
                                file);

                        shareIntent.setDataAndType(fileUri, "image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        // Started directly, with no chooser. The receiving app gets the content
                        // URI both as data and as EXTRA_STREAM.
                        startActivity(shareIntent);
                    }
                }
        );

        btn_back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

    }
    /**
     * Reports whether a package is installed: getPackageInfo throws NameNotFoundException when it
     * is not.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    @Override
    protected void onStop() {
        // Stops slider auto cycling while the screen is hidden.
        sliderShow.stopAutoCycle();
        super.onStop();
    }
}
