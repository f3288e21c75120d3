/*
 * Checks the ad flow from fragments through AdManager. Two Screen fragments share one activity,
 * but only one asks for ads. The counts in each fragment and the two show counters in AdConfig
 * show who heard which close event, and how many shows were spent. The ad network used here posts
 * every close to the main looper.
 */
package com.melrivel.beautyvideo.ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdFragmentTest {

    /** A screen that shows ads, as the app's screens do; counts its closed video and dialog ads. */
    public static class Screen extends AdFragment {
        int videos;
        int dialogs;

        @Override
        protected void fragmentAdClose() {
            videos++;
        }

        @Override
        protected void fragmentAdDialogClose() {
            dialogs++;
        }
    }

    private Activity activity;
    private final Screen asking = new Screen();
    private final Screen other = new Screen();

    @Before
    public void setUp() {
        AdConfig.isShowAd = true;
        // The counters and the switch are static and would carry over from the previous test, so
        // each test starts from zero with ads on.
        AdConfig.showVideoCount = AdConfig.showDialogAdCount = 0;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(asking, "asking").add(other, "other").commitNow();
    }

    @Test
    public void onlyTheAskingFragmentHearsItsAdsCloseOnce() {
        asking.showVideoAd();
        asking.loadDialogAd();
        // A shown ad's close is posted to the main looper, so nothing is heard until it is idled.
        shadowOf(getMainLooper()).idle();
        // The string reads: asking's video and dialog counts, then other's, then AdConfig's two
        // show counters. So "11 00 11" means one close of each kind, heard only by the asking
        // fragment, and one counted show of each kind.
        assertEquals("11 00 11", "" + asking.videos + asking.dialogs + " " + other.videos + other.dialogs
                + " " + AdConfig.showVideoCount + AdConfig.showDialogAdCount);
    }

    @Test
    public void noAdPastTheAmountOrWithAdsOffYetTheScreenGoesOn() {
        AdConfig.showVideoCount = AdConfig.rewardAmount;
        asking.showVideoAd();
        AdConfig.isShowAd = false;
        asking.loadDialogAd();
        // Neither ad is shown and no counter moves, yet both close events reach the fragment
        // without idling the looper, so the screen is never left waiting.
        assertEquals("11 40", "" + asking.videos + asking.dialogs + " " + AdConfig.showVideoCount + AdConfig.showDialogAdCount);
    }

    @Test
    public void aDestroyedFragmentHearsNothing() {
        asking.showVideoAd();
        activity.getFragmentManager().beginTransaction().remove(asking).commitNow();
        // The fragment is removed before the posted close runs, and a destroyed fragment must not
        // react to it.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, asking.videos);
    }
}
