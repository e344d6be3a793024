package com.melvonia.cleaner.applock.haibison.android.lockpattern.util;

import java.util.Random;

/**
 * Random number helpers.
 */
public class Randoms {

    private static final Random RANDOM = new Random();

    /**
     * @return a random int in [0, n)
     */
    public static int randInt(int n) {
        return RANDOM.nextInt(n);
    }

    /**
     * @return the ints of [0, n) in random order
     */
    public static int[] randIntArray(int n) {
        return randIntRange(0, n);
    }

    /**
     * @return the ints of [start, end) in random order; empty if end <= start
     */
    public static int[] randIntRange(int start, int end) {
        int[] result = new int[Math.max(0, end - start)];
        for (int i = 0; i < result.length; i++) {
            int j = RANDOM.nextInt(i + 1);
            result[i] = result[j];
            result[j] = start + i;
        }
        return result;
    }
}
