package com.melvonia.cleaner.booster.appboost.root.util;

import com.melvonia.cleaner.booster.appboost.root.shell.command.ShellExecutor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Root checks: whether a su binary is installed, and whether su really grants uid 0.
 */
public class RootChecker {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"};

    /**
     * True when a su binary is installed; a configured stand-in shell counts as one.
     */
    public static boolean isRootAvailable() {
        String standIn = System.getProperty(ShellExecutor.SHELL_PROPERTY);
        if (standIn != null && !standIn.isEmpty()) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks a new root shell for its id; true only when it answers uid 0.
     */
    public static boolean hasRootAccess() {
        if (!isRootAvailable()) {
            return false;
        }
        try {
            Process shell = ShellExecutor.openRootProcess();
            OutputStream in = shell.getOutputStream();
            in.write("id\nexit\n".getBytes("UTF-8"));
            in.flush();
            InputStream out = shell.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            for (int n; (n = out.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            shell.waitFor();
            return answer.toString("UTF-8").contains("uid=0");
        } catch (Exception e) {
            return false;
        }
    }
}
