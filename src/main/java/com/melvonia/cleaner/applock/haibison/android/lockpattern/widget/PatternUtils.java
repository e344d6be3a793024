package com.melvonia.cleaner.applock.haibison.android.lockpattern.widget;

import com.melvonia.cleaner.applock.haibison.android.lockpattern.collect.Lists;
import com.melvonia.cleaner.applock.haibison.android.lockpattern.util.Randoms;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stores static utility methods and tools for facilitating the use of the {@link LockPatternView} widget.
 */
public class PatternUtils {

    private static final String TAG = PatternUtils.class.getName();

    /**
     * Hashes the given list of {@link LockPatternView.Cell cells}
     * using SHA-1 and returns the resulting bytes encoded into an un-delimited hex string.
     *
     * @param cells the list of cells to hash
     * @return a string represents the hash, or the empty string if algorithm or encoding are not found
     */
    public static String hashPattern(final List<LockPatternView.Cell> cells) {
        String hashed_str = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(patternToString(cells).getBytes("UTF-8"));

            byte[] hash = digest.digest();
            BigInteger bigInt = new BigInteger(1, hash);
            hashed_str = String.format((Locale) null, "%0" + (hash.length * 2) + "x", bigInt).toLowerCase();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {}

        return hashed_str;
    }


    /**
     * Generates a pattern consisting of 'size' {@link LockPatternView.Cell cells}. Valid 'size' values are those
     * in the range [1, 9].
     *
     * @param size the size of the generated pattern to be returned
     * @return an ArrayList of the Cells composing the random pattern
     */
    public static ArrayList<LockPatternView.Cell> generatePattern(final int size) {

        if (size <= 0 || size > 9)
            throw new IndexOutOfBoundsException("`size` must be in range [1, `LockPatternView.MATRIX_SIZE`]");

        int MAX_N = 3;
        List<Integer> _ret = Lists.newArrayList();
        int _q = Randoms.randInt(9);

        for (_ret.add(_q); _ret.size() < size; ) {
            int _x = _q / MAX_N;
            int _y = _q % MAX_N;

            _q = -1;

            /*
             * Try to randomly find the next point in even circles from the current point.
             */
            int _max_row_step = Math.max(_x, MAX_N - _x);
            int _max_col_step = Math.max(_y, MAX_N - _y);
            int _max = Math.max(_max_row_step, _max_col_step);

            for (int _i = 1; _i <= _max; ++_i) {
                int _top = _x - _i;
                int _left = _y - _i;
                int _bottom = _x + _i;
                int _right = _y + _i;
                int[] _sides_order = Randoms.randIntArray(4);

                for (int _side : _sides_order) {
                    switch (_side) {
                        case 1:
                            if (_right < MAX_N) {
                                for (int _t : Randoms.randIntRange(Math.max(0, _top + 1), Math.min(MAX_N, _bottom + 1))) {
                                    _q = _t * MAX_N + _right;
                                    if (!_ret.contains(_q))
                                        break;
                                    _q = -1;
                                }
                            }
                            break;

                        case 2:
                            if (_bottom < MAX_N) {
                                for (int _t : Randoms.randIntRange(Math.max(0, _left), Math.min(MAX_N, _right))) {
                                    _q = _bottom * MAX_N + _t;
                                    if (!_ret.contains(_q))
                                        break;
                                    _q = -1;
                                }
                            }
                            break;

                        case 3:
                            if (_left >= 0) {
                                for (int _t : Randoms.randIntRange(Math.max(0, _top + 1), Math.min(MAX_N, _bottom))) {
                                    _q = _t * MAX_N + _left;
                                    if (!_ret.contains(_q))
                                        break;
                                    _q = -1;
                                }
                            }
                            break;

                        default:
                            if (_top >= 0) {
                                for (int _t : Randoms.randIntRange(Math.max(0, _left), Math.min(MAX_N, _right + 1))) {
                                    _q = _top * MAX_N + _t;
                                    if (!_ret.contains(_q))
                                        break;
                                    _q = -1;
                                }
                            }
                            break;
                    }

                    if (_q >= 0)
                        break;
                }

                if (_q >= 0)
                    break;
            }

            _ret.add(_q);
        }// for()

        ArrayList<LockPatternView.Cell> cells = Lists.newArrayList();

        for (int _index : _ret)
            cells.add(LockPatternView.Cell.of(_index));

        return cells;
    }// generatePattern(int)


    /**
     * Converts a string, which contains list of indices, into a {@link java.util.List List&lt;LockPatternView.Cell>}
     */
    public static List<LockPatternView.Cell> stringToPattern(final String string) {
        final List<LockPatternView.Cell> result = Lists.newArrayList();

        try {
            final byte[] bytes = string.getBytes("UTF-8");
            int N = bytes.length;
            for (int i = 0; i < N; ++i)
                result.add(LockPatternView.Cell.of(bytes[i] / 3,
                        bytes[i] % 3));
        } catch (UnsupportedEncodingException uee) {}

        return result;
    }// stringToPattern(String)


    /**
     * Serialize the list of cells into a string.
     *
     * @param cells
     * @return a string has been build from bytes of cells
     */
    public static String patternToString(final List<LockPatternView.Cell> cells) {
        if (cells == null)
            return "";

        final int total = cells.size();
        final byte[] res = new byte[total];
        LockPatternView.Cell cell;
        int i = 0, value = 0;
        while (i < total) {
            cell = cells.get(i);
            value = cell.row * 3 + cell.column;
            res[i] = (byte) value;
            ++i;
        }

        try {
            return new String(res, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        return "";
    }

}
