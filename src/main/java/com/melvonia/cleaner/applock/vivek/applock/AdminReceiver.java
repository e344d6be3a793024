package com.melvonia.cleaner.applock.vivek.applock;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device-admin component of the app lock (policies in res/xml/device_admin.xml); while it is
 * active the app cannot be uninstalled.
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
