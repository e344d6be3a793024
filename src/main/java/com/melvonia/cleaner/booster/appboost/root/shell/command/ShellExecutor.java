package com.melvonia.cleaner.booster.appboost.root.shell.command;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Runs commands in the device's root shell: a `su` process, kept open between commands.
 * The system property {@link #SHELL_PROPERTY} may name a java.lang.Process class with a public
 * no-argument constructor that stands in for the device's `su`; runs and tests off a device set it.
 */
public class ShellExecutor {

    public static final String SHELL_PROPERTY = "booster.su";

    private static Process rootShell;

    /**
     * Starts a new root shell process: the configured stand-in, else `su`.
     */
    public static Process openRootProcess() throws IOException {
        String standIn = System.getProperty(SHELL_PROPERTY);
        if (standIn == null || standIn.isEmpty()) {
            return Runtime.getRuntime().exec("su");
        }
        try {
            return (Process) Class.forName(standIn).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException("No root shell " + standIn, e);
        }
    }

    /**
     * Opens the shared root shell unless it is already running.
     */
    public static synchronized Process startRootShell() throws IOException {
        if (rootShell == null || !rootShell.isAlive()) {
            rootShell = openRootProcess();
        }
        return rootShell;
    }

    /**
     * Writes the command's lines to the shared root shell, opening it when needed.
     */
    public static synchronized void runRootCommand(ShellCommand command) throws IOException {
        OutputStream in = startRootShell().getOutputStream();
        for (String line : command.commands) {
            in.write((line + "\n").getBytes("UTF-8"));
        }
        in.flush();
    }
}
