/*
 * Builds a PackageInfo and its ApplicationInfo from the given fields, installs them in the
 * package-manager shadow of the running application and returns them. Each call also creates a
 * temporary APK file of the requested length.
 */
package com.melvonia.cleaner.actions;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import static org.robolectric.Shadows.shadowOf;

/** Installs packages into Robolectric's PackageManager. */
public final class TestApps {
    /** The APK (publicSourceDir) is a temp file of apkSize bytes; sourceDir tells user from system apps. */
    public static PackageInfo install(String pkg, String label, boolean system, boolean enabled, long installed,
                                      long updated, long apkSize, String... permissions) throws IOException {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        // The version is derived from the label, so "Alpha" gives "1.5".
        p.versionName = "1." + label.length();
        p.firstInstallTime = installed;
        p.lastUpdateTime = updated;
        p.requestedPermissions = permissions;
        ApplicationInfo a = new ApplicationInfo();
        a.packageName = pkg;
        a.nonLocalizedLabel = label;
        a.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        a.enabled = enabled;
        // This path is only a string; no file is created there.
        a.sourceDir = (system ? "/system/app/" : "/data/app/") + pkg + "/base.apk";
        File apk = File.createTempFile(pkg, ".apk");
        try (RandomAccessFile f = new RandomAccessFile(apk, "rw")) {
            // setLength makes the file exactly apkSize bytes long, so the app's package size can
            // be read from the file.
            f.setLength(apkSize);
        }
        a.publicSourceDir = apk.getPath();
        p.applicationInfo = a;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        return p;
    }
}
