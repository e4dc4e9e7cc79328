/*
 * Robolectric tests that type a page and a position into TestLayout's two text fields, press its
 * third child, and record in order what the InterstitialAdsListener hears. They pin two outcomes.
 * A blank or zero field gives only an error, with no end. A valid pair reaches AdsManager, which
 * has no interstitial ready here, so its error is followed by end.
 */
package com.lordanex.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lordanex.ads.test.TestLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestLayoutTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty in each one. Within a
     * test, press returns this same list, so callers clear it between presses.
     */
    private final List<String> heard = new ArrayList<>();

    private List<String> press(String page, String position) {
        // Each press builds a fresh activity and TestLayout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestLayout testLayout = new TestLayout(activity);
        testLayout.initializationView(new InterstitialAdsListener() {
            @Override
            public void onAdsStart() {
                heard.add("start");
            }

            @Override
            public void onAdsError(String tag, String message) {
                heard.add(tag + ": " + message);
            }

            @Override
            public void onAdsEnd() {
                heard.add("end");
            }
        }, activity);
        // The layout is put on a shown screen before its fields are filled; children 0 and 1 take
        // the page and position text, and child 2 is pressed.
        LinearLayout screen = new LinearLayout(activity);
        screen.addView(testLayout);
        activity.setContentView(screen);
        ((EditText) testLayout.getChildAt(0)).setText(page);
        ((EditText) testLayout.getChildAt(1)).setText(position);
        testLayout.getChildAt(2).performClick();
        return heard;
    }

    @Test
    public void anEmptyOrZeroPageOrPositionIsAnError() {
        String error = "AdsManager-Test: Parameters page and position mast be enter add greater then 0!";
        assertEquals(List.of(error), press("", "3"));
        heard.clear();
        // A zero position is rejected like an empty page, with the same message and no end call.
        assertEquals(List.of(error), press("2", "0"));
    }

    @Test
    public void aPlaceWithPageAndPositionHearsThatNoAdIsReadyThenEnds() {
        // The message is AdsManager's TAG plus the page and position typed; "end" follows so the
        // caller goes on.
        assertEquals(List.of("AdsManager: No interstitial is ready for page 4, position 7.", "end"), press("4", "7"));
    }
}
