/*
 * Checks PatternUtils on LockPatternView cells: a pattern survives the string round trip and
 * hashes to a fixed digest, and every generated full pattern holds nine distinct cells.
 */
package com.melvonia.cleaner.applock.haibison.android.lockpattern.widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PatternUtilsTest {

    @Test
    public void patternStringAndHashRoundTrip() {
        List<LockPatternView.Cell> pattern = Arrays.asList(LockPatternView.Cell.of(0), LockPatternView.Cell.of(0, 1),
                LockPatternView.Cell.of(2), LockPatternView.Cell.of(1, 2), LockPatternView.Cell.of(8));
        assertEquals(pattern, PatternUtils.stringToPattern(PatternUtils.patternToString(pattern)));
        // The expected digest is pinned, so any change to the string form or the hashing fails
        // here.
        assertEquals("ffec1e70d113b0b96c7e6cb2b33460e24407a96e", PatternUtils.hashPattern(pattern));
    }

    @Test
    public void generatedFullPatternsUseEveryCellOnce() {
        // Generation is random, so it is repeated 200 times; a set of size 9 means no cell came
        // twice.
        for (int i = 0; i < 200; i++)
            assertEquals(9, new HashSet<>(PatternUtils.generatePattern(9)).size());
    }
}
