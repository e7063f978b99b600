/*
 * Version helpers for TerminalManager.init: reads an installed package's versionName and decides
 * whether a service version can serve a client version.
 */
package com.tordedex.terminalmanager.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class VersionUtil {

    private VersionUtil() {
    }

    /**
     * Returns null when the package is not installed (or not visible to the caller).
     */
    public static String getVersionNameByPackageName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // Same major version and service >= client, number by number: "1.6.0" accepts "1.7.2", not "1.5.9", "2.0.0" or "".
    public static boolean isVersionCompatible(String clientVersion, String serviceVersion) {
        int[] client = parse(clientVersion);
        int[] service = parse(serviceVersion);
        if (client == null || service == null || client[0] != service[0]) {
            return false;
        }
        for (int i = 1; i < Math.max(client.length, service.length); i++) {
            int c = i < client.length ? client[i] : 0;
            int s = i < service.length ? service[i] : 0;
            if (s != c) {
                return s > c;
            }
        }
        return true;
    }

    /**
     * Splits "1.6.0" into {1, 6, 0}; null for a null, empty or non-numeric version.
     */
    private static int[] parse(String version) {
        if (version == null || !version.matches("\\d+(\\.\\d+)*")) {
            return null;
        }
        String[] parts = version.split("\\.");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            numbers[i] = Integer.parseInt(parts[i]);
        }
        return numbers;
    }
}
