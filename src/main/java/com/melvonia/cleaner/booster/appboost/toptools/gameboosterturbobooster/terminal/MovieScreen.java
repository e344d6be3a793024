package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.terminal;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.melvonia.cleaner.R;

/**
 * Plays a short terminal movie of the boost, then returns the result of the mode in the "run"
 * extra: 1 (ultra) returns 1987, 2 (high) returns 1988. Leaving early returns RESULT_CANCELED.
 */
public class MovieScreen extends Activity {

    static final long LINE_DELAY = 300;

    private final Handler handler = new Handler();
    private TextView screen;
    private String[] lines;
    private int shown;

    private final Runnable nextLine = new Runnable() {
        @Override
        public void run() {
            if (shown < lines.length) {
                screen.append(lines[shown++] + "\n");
                handler.postDelayed(this, LINE_DELAY);
                return;
            }
            int run = getIntent().getIntExtra("run", 0);
            if (run == 1) {
                setResult(1987);
            } else if (run == 2) {
                setResult(1988);
            }
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = new TextView(this);
        screen.setBackgroundColor(getResources().getColor(R.color.booster_terminal));
        screen.setTextColor(getResources().getColor(R.color.booster_terminal_text));
        setContentView(screen);
        lines = getResources().getStringArray(R.array.movie_lines);
        setResult(RESULT_CANCELED);
        handler.postDelayed(nextLine, LINE_DELAY);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(nextLine);
        super.onDestroy();
    }
}
