/*
 * Pack chooser screen that wires its five buttons in one loop. Each button starts
 * SelectStickerActivity with an extra whose key and value both carry that button's pack number, 1
 * to 5.
 */
package com.lordanex.tropicalstickers.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lordanex.tropicalstickers.R;

/**
 * Pack chooser: each button opens that pack's stickers and the favorites.
 */
public class SelectStickerPackageActivity extends AppCompatActivity {
    /**
     * The array order sets the pack number: index i is pack i + 1.
     */
    private static final int[] PACK_BUTTONS = {R.id.select_pack_1, R.id.select_pack_2, R.id.select_pack_3,
            R.id.select_pack_4, R.id.select_pack_5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sticker_package);
        for (int i = 0; i < PACK_BUTTONS.length; i++) {
            // A fresh final copy in each iteration, so each anonymous listener keeps its own
            // number rather than the loop counter.
            final int pack = i + 1;
            findViewById(PACK_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // PackageFragmentList shows the pack whose package_N_intent extra is set.
                    Intent intent = new Intent(SelectStickerPackageActivity.this, SelectStickerActivity.class);
                    // For the third button, pack is 3, giving the key "package_3_intent" and the
                    // value "pack_3".
                    intent.putExtra("package_" + pack + "_intent", "pack_" + pack);
                    startActivity(intent);
                }
            });
        }
    }
}
