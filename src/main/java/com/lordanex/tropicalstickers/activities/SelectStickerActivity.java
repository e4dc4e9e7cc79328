package com.lordanex.tropicalstickers.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lordanex.tropicalstickers.R;

/**
 * Two pages: the chosen pack's stickers and the favorites, with a hint above them. Pager creates
 * both pages at once, so the favorites page's hint, set last, speaks of both.
 */
public class SelectStickerActivity extends AppCompatActivity {
    TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sticker);
        message = findViewById(R.id.select_sticker_message);
        ViewPager pager = findViewById(R.id.select_sticker_pager);
        // Page count 2: the chosen pack's stickers, then the favorites.
        pager.setAdapter(new Pager(getSupportFragmentManager(), 2, this));
    }

    public void selectFavoritesMessage() {
        message.setText("Long press a sticker to add it to your favorites.");
    }

    /**
     * This text mentions swiping to the favorites, so it fits the hint left once both pages exist.
     */
    public void selectAllMessage() {
        message.setText("Long press a sticker to add it to your favorites; swipe to the favorites, where a long press removes one.");
    }
}
