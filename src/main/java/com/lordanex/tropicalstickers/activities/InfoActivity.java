/*
 * Shows a fullscreen info screen with a privacy policy text, a tappable policy link and a banner
 * ad; the back button simply finishes the activity without going through any ad flow. When the
 * banner loads, the content layout is moved to sit above it, and the banner is destroyed along
 * with the activity.
 */
package com.lordanex.tropicalstickers.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lordanex.tropicalstickers.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class InfoActivity extends AppCompatActivity {

    TextView privacy_policy,privacy_policy_link,tv;
    WebView licence;
    ImageButton back_btn;
    //*************************************Ads *****************************
    // AdView for Baner
    AdView adView;
     // AdRequest
    AdRequest adRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so the title bar removal and
        // fullscreen flags come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        back_btn = findViewById(R.id.licences_back_button);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // finish returns to whichever activity started this one, with no ad shown.
                finish();
            }
        });

        //ADBannerView
        adView = findViewById(R.id.activity_info_adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                RelativeLayout layout = findViewById(R.id.info_relative_layout);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                // Removing ALIGN_PARENT_BOTTOM with value 0 and anchoring above the banner keeps
                // the loaded ad from covering the text.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
                params.addRule(RelativeLayout.ABOVE,R.id.activity_info_adView);
                layout.setLayoutParams(params);
            }
        });

        privacy_policy = findViewById(R.id.text_privacy_police);
        privacy_policy.setTextColor(Color.BLACK);
        privacy_policy_link = findViewById(R.id.privacy_police_link);
        // Html.fromHtml turns the anchor markup into a link span; the LinkMovementMethod set below
        // is what makes tapping it open the link.
        privacy_policy_link.setText(Html.fromHtml("<a href=\"https://privacy.example/policy\">Click here to see more about privacy policy</a>"));
        privacy_policy_link.setTextColor(Color.BLACK);
        privacy_policy_link.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        // The banner lets go of its ad and of this activity once the screen is gone.
        adView.destroy();
        super.onDestroy();
    }
}
