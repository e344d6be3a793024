package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.boosterengine;

import android.content.Context;

import com.melvonia.cleaner.booster.appboost.root.shell.command.ShellCommand;
import com.melvonia.cleaner.booster.appboost.root.shell.command.ShellExecutor;
import com.melvonia.cleaner.booster.appboost.root.util.RootChecker;

/**
 * The boost modes: 0 none, 1 high, 2 ultra. Applying a mode runs its root commands once; while a
 * mode is on, BoosterService calls runBoost to keep background apps closed.
 */
public class BoostEngine {

    // Root commands run when a mode is applied, by mode number; mode 0 runs none.
    static final String[][] MODE_COMMANDS = {
            {},
            {"sync", "echo 3 > /proc/sys/vm/drop_caches"},
            {"sync", "echo 3 > /proc/sys/vm/drop_caches", "echo 1 > /proc/sys/vm/compact_memory"},
    };

    private final Context context;

    public BoostEngine(Context context) {
        this.context = context;
    }

    /**
     * Runs the mode's root commands in the root shell; nothing happens without root.
     */
    public void applyMode(int mode) {
        if (mode < 0 || mode >= MODE_COMMANDS.length || MODE_COMMANDS[mode].length == 0) {
            return;
        }
        try {
            if (RootChecker.isRootAvailable()) {
                ShellExecutor.runRootCommand(new ShellCommand(mode, MODE_COMMANDS[mode]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One boost pass of mode 1 or 2: closes the background apps that are running.
     */
    public void runBoost(int mode) {
        if (mode == 1 || mode == 2) {
            MemoryCleaner.getInstance().clean(context);
        }
    }
}
