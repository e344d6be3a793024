/*
 * Drives the two ring views' percentage animation, which steps a TextView's text from its current
 * value to a target on the main looper. Idling the looper for one second lets every step run. The
 * first test also checks the static highlight sweep; the second checks the colour callback and the
 * coloured background fed by each step.
 */
package com.melvonia.cleaner.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ringStepsFromShownValueToTargetAndSweepsInProportion() {
        RoundInfoView1 ring = new RoundInfoView1(app, null);
        ring.configure(200, 120, 184, 2.7);
        TextView text = new TextView(app);
        // The text starts above the target, so the ring must count down from 45 to 40.
        text.setText("45%");
        ring.updatePercentage(40, text, null, 0);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("40%", text.getText().toString());
        // Integer arithmetic: 184 * 40 / 100 = 7360 / 100 = 73.
        assertEquals(184 * 40 / 100, RoundInfoView1.highlightSweep);
    }

    @Test
    public void ramRingColoursBackgroundAndReportsColour() {
        RoundInfoView ring = new RoundInfoView(app);
        ColoredBackgroundView back = new ColoredBackgroundView(app);
        List<Integer> colours = new ArrayList<>();
        ring.setOnInterfaceRIF(colours::add);
        ring.setHighestPercentageEver(95);
        TextView text = new TextView(app);
        // The text starts empty, and the target 10 is expected to produce ten colour callbacks.
        ring.updatePercentage(10, text, back, 0);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        int low = back.getColor();
        assertEquals("10%", text.getText().toString());
        assertEquals(10, colours.size());
        // The last colour reported equals the background's colour after the final step.
        assertEquals(low, (int) colours.get(9));
        back.setProgress(100, 100);
        // A full progress value gives a different colour, so the colour follows the progress.
        assertEquals(false, low == back.getColor());
    }
}
