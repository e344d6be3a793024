package com.melvonia.cleaner.booster.appboost.root.shell.command;

/**
 * A numbered batch of shell command lines, run in order by ShellExecutor.
 */
public class ShellCommand {

    final int id;
    final String[] commands;

    public ShellCommand(int id, String[] commands) {
        this.id = id;
        this.commands = commands;
    }
}
