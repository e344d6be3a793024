/*
 * Checks that the achievement share dialog puts its picture into the share row a single time,
 * however often its window focus changes, and that the share button then starts a send intent
 * carrying a stream extra.
 */
package com.melvonia.cleaner.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.CleanerStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareAchievementDialogTest {

    @Test
    public void shareButtonSendsThePictureOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareAchievementDialog dialog = new ShareAchievementDialog(activity, new CleanerStats(activity), 5, null);
        dialog.show();
        // Gaining, losing and again gaining focus repeats any work the dialog does on focus, yet
        // the row must still hold exactly one child.
        dialog.onWindowFocusChanged(true);
        dialog.onWindowFocusChanged(false);
        dialog.onWindowFocusChanged(true);
        assertEquals(1, ((LinearLayout) dialog.findViewById(R.id.liLaSharePicAndTv)).getChildCount());

        dialog.findViewById(R.id.btnShare).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
