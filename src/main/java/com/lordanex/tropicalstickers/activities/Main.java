/*
 * Main screen of the sticker app: it wires buttons that take a photo, pick an image, open the
 * gallery, show info, rate, show more apps, share and exit. The camera and pick flows first pass
 * Permisso permission checks, then launch system activities whose results return to
 * onActivityResult. That method stores the chosen image path in the shared Global application
 * object and opens AddStickerActivity. IronSource and AdsManager interstitials and an AdMob banner
 * are set up in onCreate, and IronSource also receives the activity's resume and pause calls. Exit
 * from the button or the back key runs an ad call and then one guarded confirmation dialog,
 * coordinated by the isNeedToShowAds and isNeedToShowExitDialog flags.
 */
package com.lordanex.tropicalstickers.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.aldupport.permission.MultiPermissionListener;
import com.aldupport.permission.Permisso;
import com.aldupport.permission.PermissoToken;
import com.lordanex.ads.InterstitialAdsListener;
import com.lordanex.ads.manager.AdsManager;
import com.lordanex.tropicalstickers.R;
import com.lordanex.tropicalstickers.utils.Global;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Main extends AppCompatActivity {
    private static final int REQUEST_CAMERA = 111;
    private static final int REQUEST_READ_PHONE_STATE = 110;
    private static final int REQUEST_WRITE_STORAGE = 112;
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 113;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: camera
     * captures use 10 and picks from the media store use 11.
     */
    private static final int REQUEST_CODE_CAMERA = 10;
    private static final int REQUEST_CODE_GALLERY = 11;
    Context m_context;
    ImageButton btn_camera, btn_choose_from_phone, btn_info, btn_gallery, btn_exit, btn_rate, btn_more_apps, btn_share;
    AdRequest adRequest;
    AdView adView;
    AlertDialog.Builder exit_yes_no_dialog;
    /**
     * isNeedToShowAds stops a second delayed exit dialog from being posted while an exit ad round
     * is under way. isNeedToShowExitDialog keeps more than one dialog from exitDialog off the
     * screen. Both start true.
     */
    boolean isNeedToShowAds = true, isNeedToShowExitDialog = true;
    Global m_global;



    /**
     * Registers the listener for the IronSource interstitials loaded in onCreate. Only two
     * callbacks act: a load failure is logged with its message and code, and closing an
     * interstitial leads into the exit dialog.
     */
    private void loadIronSourceEntranceInterstitials() {
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                Log.d("IronSource", ironSourceError.getErrorMessage() + "  " + ironSourceError.getErrorCode());
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
                // Closing the ad ends the exit ad round, so the flag is reset before the exit
                // question is asked.
                isNeedToShowAds = true;
                exitDialog();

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
        });

    }


    /**
     * The camera flow needs both storage permissions and the camera, and the capture intent starts
     * only once all are granted. Permisso reports each outcome through the listener below.
     */
    public void checkCameraPermissions() {
        Permisso.with(this).forPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).onListener(new MultiPermissionListener() {


            @Override
            public void onAllGranted(String[] permissions) {
                loadImageFromCamera();
            }

            @Override
            public void onOneDenied(String permission, boolean shouldAsk) {
                // When shouldAsk is false, an explanation dialog appears whose continue button
                // reruns this whole check and whose cancel button sends the user to the app
                // settings. When shouldAsk is true, the settings open directly.
                if (!shouldAsk) {
                    Permisso.showPermissionExplainDialog("Grant permission so that application can run normally.", new PermissoToken() {

                        @Override
                        public void continueRequestPermission() {
                            checkCameraPermissions();
                        }

                        @Override
                        public void cancelRequestPermission() {
                            Permisso.sendUserToSettings();
                        }
                    });
                } else {
                    Permisso.sendUserToSettings();
                }
            }

            @Override
            public void onNeedToExplain(String permission, PermissoToken token) {
                // Turns the permission constant into readable words, so
                // android.permission.WRITE_EXTERNAL_STORAGE becomes WRITE EXTERNAL STORAGE. The
                // token lets Permisso resume or drop the request from the dialog.
                Permisso.showPermissionExplainDialog("Grant permission: " + permission.replace("android.permission.", "").replaceAll("_", " ") + " so that application can run normally", token);
            }
        }).check();
    }

    /**
     * Gallery flow needs storage permissions only. Continuing from the explanation dialog re-runs
     * this same check.
     */
    public void checkPhonePermissions() {
        Permisso.with(this).forPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        ).onListener(new MultiPermissionListener() {


            @Override
            public void onAllGranted(String[] permissions) {
                loadImageFromPhone();
            }

            @Override
            public void onOneDenied(String permission, boolean shouldAsk) {
                // Same branching as the camera check: without shouldAsk the dialog's continue
                // button reruns this check, otherwise the settings open directly.
                if (!shouldAsk) {
                    Permisso.showPermissionExplainDialog("Grant permission so that application can run normally.", new PermissoToken() {

                        @Override
                        public void continueRequestPermission() {
                            checkPhonePermissions();
                        }

                        @Override
                        public void cancelRequestPermission() {
                            Permisso.sendUserToSettings();
                        }
                    });
                } else {
                    Permisso.sendUserToSettings();
                }
            }

            @Override
            public void onNeedToExplain(String permission, PermissoToken token) {
                Permisso.showPermissionExplainDialog("Grant permission: " + permission.replace("android.permission.", "").replaceAll("_", " ") + " so that application can run normally", token);
            }
        }).check();
    }



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        m_context = this;
        // The application object is cast to Global, and this activity is stored in its main field.
        m_global = (Global) getApplication();
        m_global.main = this;

        // The SDK is initialised with the app key from resources before the first interstitial
        // load starts.
        IronSource.init(this,getResources().getString(R.string.IronSource_app_key));
        IronSource.loadInterstitial();
        // With this listener attached, closing any IronSource interstitial later leads to the exit
        // dialog.
        loadIronSourceEntranceInterstitials();

        btn_camera = findViewById(R.id.main_btn_camera);
        btn_choose_from_phone = findViewById(R.id.main_btn_choose_from_phone);
        btn_gallery = findViewById(R.id.main_btn_gallery);
        btn_rate = findViewById(R.id.btn_rate);
        btn_more_apps = findViewById(R.id.btn_more_apps);
        btn_share = findViewById(R.id.btn_share);

        btn_exit = findViewById(R.id.btn_exit);
        btn_info = findViewById(R.id.btn_info);

        // Admob
        adView = findViewById(R.id.main_adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Until the banner loads, the content stays aligned to the parent bottom. Once it loads,
        // addRule with 0 removes ALIGN_PARENT_BOTTOM and the content is placed above the banner,
        // so the ad does not cover it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                RelativeLayout contentLayout = findViewById(R.id.main_relative);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();

                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                lp.addRule(RelativeLayout.ABOVE, R.id.main_adView);

                contentLayout.setLayoutParams(lp);
                super.onAdLoaded();
            }
        });


        btn_share.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //vibrate
                        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                        shareAcction();
                    }
                }
        );

        btn_more_apps.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //vibrate
                        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                        // Opens the link from resources in whatever app handles ACTION_VIEW for
                        // it.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more_apps_link))));
                    }
                }
        );

        btn_rate.



                setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //vibrate
                                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().

                                        getString(R.string.rate_link))));
                            }
                        }
                );
        btn_info.



                setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(m_context, InfoActivity.class);
                                startActivity(intent);
                            }
                        }
                );

        btn_exit.

                setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // AdsManager receives the exit listener. Its onAdsEnd resets
                                // isNeedToShowAds and asks for the exit dialog, and errors are
                                // only logged.
                                AdsManager.showAdsExit(new InterstitialAdsListener() {
                                    @Override
                                    public void onAdsStart() {

                                    }

                                    @Override
                                    public void onAdsError(String tag, String message) {
                                        Log.d(tag, message);
                                    }

                                    @Override
                                    public void onAdsEnd() {
                                        isNeedToShowAds = true;
                                        exitDialog();

                                    }
                                }, Main.this);
                                // Whatever the ad does, the first press in an exit round clears
                                // the flag and posts the dialog after 500 ms. Further presses post
                                // nothing until the ad ends or an IronSource ad closes. The guard
                                // in exitDialog keeps these two routes from opening two dialogs.
                                if (isNeedToShowAds) {
                                    isNeedToShowAds = false;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            exitDialog();

                                        }
                                    }, 500);

                                }

                            }
                        }
                );
        btn_gallery.

                setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(m_context, Gallery.class);
                                startActivity(intent);
                            }
                        }
                );
        btn_choose_from_phone.

                setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //vibrate
                                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                                // The pick intent starts only after the storage permissions are
                                // granted.
                                checkPhonePermissions();
                            }
                        }
                );
        btn_camera.

                setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //vibrate
                                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                                checkCameraPermissions();
                            }
                        }
                );

        // Prepares the exit_yes_no_dialog builder. The exit paths in this class show their dialog
        // through exitDialog.
        initializeExitDialog(this);
    }

    /**
     * Asks a camera app to write the photo to a fixed temp.png in the Temp folder on external
     * storage. Every capture reuses that name, so a new shot overwrites the last one. The result
     * returns to onActivityResult under REQUEST_CODE_CAMERA.
     */
    private void loadImageFromCamera() {
        File tropicalStickers = new File(Environment.getExternalStorageDirectory() + "/Tropical Stickers/Temp");
        // mkdirs creates both Tropical Stickers and Temp if needed. Its result is not checked.
        if (!tropicalStickers.exists()) {
            tropicalStickers.mkdirs();
        }

        String fileName = "temp.png";
        File file = new File(Environment.getExternalStorageDirectory() + "/Tropical Stickers/Temp/" + fileName);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String fileProviderPackage = getApplicationContext().getPackageName();

        Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(Main.this, fileProviderPackage + ".provider", file) : Uri.fromFile(file);

        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                imageUri);

        // Grants the receiving app read access to the URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivityForResult(intent, REQUEST_CODE_CAMERA);

    }

    private void loadImageFromPhone() {
        // Lets the user pick one image from the external media store. The chosen content URI
        // returns under REQUEST_CODE_GALLERY.
        Intent pickPictureIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPictureIntent, REQUEST_CODE_GALLERY);
    }

    /**
     * Shows the exit confirmation unless one is already open. The flag is cleared on show and set
     * again by either button, and Yes also finishes the activity.
     */
    private void exitDialog() {
        if (isNeedToShowExitDialog) {
            isNeedToShowExitDialog = false;
            // setCancelable(false) is needed because the flag is restored only in the button
            // handlers. A dialog dismissed by back or an outside tap would leave the flag false
            // and block every later exit dialog.
            new AlertDialog.Builder(this).setMessage("Are you sure you want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    isNeedToShowExitDialog = true;
                    finish();
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    isNeedToShowExitDialog = true;
                }
            }).show();
        }
    }

    public void initializeExitDialog(Context context) {

        // Builds and keeps a separate confirmation builder: Yes dismisses the dialog and finishes,
        // No cancels the dialog. Nothing here shows it.
        exit_yes_no_dialog = new AlertDialog.Builder(context);
        exit_yes_no_dialog.setMessage("Are you sure you want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key follows the same exit sequence as the exit button: an ad request, then at
        // most one delayed dialog per round.
        AdsManager.showAdsExit(new InterstitialAdsListener() {
            @Override
            public void onAdsStart() {

            }

            @Override
            public void onAdsError(String tag, String message) {
                Log.d(tag, message);
            }

            @Override
            public void onAdsEnd() {
                isNeedToShowAds = true;
                exitDialog();

            }
        }, this);
        if (isNeedToShowAds) {
            isNeedToShowAds = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitDialog();

                }
            }, 500);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case handles one of the two request codes. Results under any other code have no
        // effect.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (resultCode == RESULT_OK) {

                    File tropicalStickers = new File(Environment.getExternalStorageDirectory() + "/Tropical Stickers/Temp");

                    // The Temp folder is searched for temp.png. If no entry matches, file keeps
                    // pointing at the Temp directory itself.
                    File[] fileList = tropicalStickers.listFiles();
                    File file = tropicalStickers;

                    for (File f : fileList) {
                        if (f.getName().equals("temp.png")) {
                            file = f;
                            break;
                        }
                    }

                    // A media scan of temp.png is requested, and then the media store row for the
                    // same path is deleted through a where clause with an SQL literal. Doubling
                    // single quotes keeps a quote in the name from ending the literal.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/Tropical Stickers/Temp/temp.png")));

                    String fileName = "temp.png";

                    ContentResolver contentResolver = getContentResolver();
                    String whereClause = MediaStore.Images.Media.DATA + "='" + Environment.getExternalStorageDirectory() + "/Tropical Stickers/Temp/" + fileName.replaceAll("'", "''") + "'";
                    contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, whereClause, null);

                    m_global.setSelectedPicturePath("file://" + file.getAbsolutePath());
                    startActivity(new Intent(this, AddStickerActivity.class));

                }
                // On cancel, the temp file is deleted, and its media store row is removed only if
                // that delete succeeds, with the path bound as an argument. When no temp.png was
                // listed, file is the Temp directory, which delete removes only if it is empty.
                if (resultCode == RESULT_CANCELED) {
                    File tropicalStickers = new File(Environment.getExternalStorageDirectory() + "/Tropical Stickers/Temp");

                    File[] fileList = tropicalStickers.listFiles();
                    File file = tropicalStickers;

                    for (File f : fileList) {
                        if (f.getName().equals("temp.png")) {
                            file = f;
                            break;
                        }
                    }

                    if (file.delete()) {
                        ContentResolver contentResolver = getContentResolver();
                        String whereClause = MediaStore.Images.Media.DATA + "=?";
                        contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, whereClause, new String[]{file.getAbsoluteFile().toString()});
                    }
                }
                break;

            case REQUEST_CODE_GALLERY:
                // Resolves the picked content URI to a filesystem path through the DATA column. A
                // provider that gives no cursor, no row or no path opens no editor.
                if (resultCode == RESULT_OK && data != null) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    String picturePath = null;
                    if (cursor != null) {
                        try {
                            // getColumnIndex returns -1 when the provider has no DATA column, and
                            // the check below treats that like an empty cursor.
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (cursor.moveToFirst() && columnIndex >= 0) {
                                picturePath = cursor.getString(columnIndex);
                            }
                        } finally {
                            // Closed in finally, so the cursor is released even if reading the row
                            // throws.
                            cursor.close();
                        }
                    }
                    if (picturePath != null) {
                        m_global.setSelectedPicturePath(picturePath);
                        startActivity(new Intent(m_context, AddStickerActivity.class));
                    }
                }
                break;

        }
    }

    /**
     * Reads the stored picture path and derives its EXIF rotation. It then reads only the image
     * bounds and opens AddStickerActivity with an orientation extra chosen from the resulting
     * width and height. The path goes straight to ExifInterface and FileInputStream, so it must be
     * a plain filesystem path.
     */
    private void startActivityForOrientation() {
        String picturePath = m_global.getSelectedPicturePath();


        ExifInterface exif = null;

        try {
            // An unreadable file leaves exif null, so orientation and angle both stay 0.
            exif = new ExifInterface(picturePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int orientation = 0;
        int angle = 0;
        if (exif != null) {
            // A file with no orientation tag reads as ORIENTATION_NORMAL, which exifToDegrees maps
            // to 0.
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            angle = exifToDegrees(orientation);
        }

        Matrix mat = new Matrix();
        if (orientation != 0f) {
            mat.preRotate(angle);
        }

        // Get the dimensions of the bitmap
        try {
            InputStream in = new FileInputStream(picturePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels, so large
            // photos are measured cheaply. In this mode decodeStream returns null.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int imgWidth = options.outWidth;
            int imgHeight = options.outHeight;
            // Width and height are swapped for angles other than 90 and 270, and kept for those
            // two. For example, a 4000x3000 image at 0 degrees gives imgWidth 3000 and imgHeight
            // 4000, so portrait. The same image tagged 90 keeps 4000x3000, so landscape.
            if (angle != 90 && angle != 270) {
                imgWidth = options.outHeight;
                imgHeight = options.outWidth;
            }
            int orientationIntent = 0;

            Intent intent = new Intent(m_context, AddStickerActivity.class);
            // Extra values: wider gives landscape, taller gives portrait, and square also gives
            // landscape.
            if (imgWidth > imgHeight) {
                orientationIntent = Configuration.ORIENTATION_LANDSCAPE;
                intent.putExtra("orientation_intent_data", orientationIntent);
            } else if (imgWidth < imgHeight) {
                orientationIntent = Configuration.ORIENTATION_PORTRAIT;
                intent.putExtra("orientation_intent_data", orientationIntent);
            } else {
                orientationIntent = Configuration.ORIENTATION_LANDSCAPE;
                intent.putExtra("orientation_intent_data", orientationIntent);
            }
            startActivity(intent);

        } catch (IOException e) {
            // An unreadable file is logged and no activity starts.
            Log.e("Image", e.getMessage(), e);
        }
    }

    /**
     * Shares a plain-text message made of the resource prefix, a colon and space, then the link,
     * with the share title as subject. The chooser is titled with the activity title.
     */
    private void shareAcction() {
        String shareTitle = getString(R.string.share_title);
        String shareText = getString(R.string.share_text_prefix);
        String shareLink = getString(R.string.share_link);


        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        intent.putExtra(Intent.EXTRA_TEXT, shareText + ": " + shareLink);

        startActivity(Intent.createChooser(intent, getTitle()));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // IronSource expects each activity resume and pause to be forwarded to it, and these two
        // overrides do that.
        IronSource.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    // Maps an EXIF orientation value to a rotation angle in degrees
    private int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        }
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        }
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        // NORMAL, UNDEFINED and the mirrored orientations all end here with 0, so
        // ORIENTATION_FLIP_HORIZONTAL gives 0.
        return 0;
    }

}
