package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.cleanup;

import com.melvonia.cleaner.booster.appboost.root.shell.command.ShellCommand;
import com.melvonia.cleaner.booster.appboost.root.shell.command.ShellExecutor;
import com.melvonia.cleaner.booster.appboost.root.util.RootChecker;

/**
 * Runnable behind removeLuckyPatchers. It reads the command list from its owner when it runs, not
 * when it is built.
 */
class RemoverTask implements Runnable {
    final LuckyPatcherRemover owner;

    RemoverTask(LuckyPatcherRemover luckyPatcherRemover) {
        owner = luckyPatcherRemover;
    }

    @Override
    public void run() {
        // Any failure, including a missing root shell, is only printed, so the caller never learns
        // the outcome.
        try {
            if(RootChecker.isRootAvailable()){
                ShellCommand shellCommand = new ShellCommand(5, owner.uninstallCommands);
                ShellExecutor.startRootShell();
                ShellExecutor.runRootCommand(shellCommand);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
