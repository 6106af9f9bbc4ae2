package com.obmedor.Utility.update;

/**
 * The newest release as the update host describes it.
 */
public class UpdateInfo {
    public int versionCode;
    public String versionName = "";
    public String downloadUrl = "";
    /** What the release brings, shown to the user. */
    public String info = "";
    /** Size of the package in bytes; 0 when not told. */
    public long size;

    public boolean isNewerThanVersionCode(int code) {
        return versionCode > code;
    }

    /** Compares dotted version names part by part, numerically ("1.10" is newer than "1.9"). */
    public boolean isNewerThanVersionName(String name) {
        if (versionName == null || versionName.length() == 0 || name == null) {
            return false;
        }
        String[] mine = versionName.trim().split("\\.");
        String[] theirs = name.trim().split("\\.");
        for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
            long a = i < mine.length ? number(mine[i]) : 0;
            long b = i < theirs.length ? number(theirs[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    /** The leading digits of a part ("2beta" is 2); none is 0. */
    private static long number(String part) {
        int end = 0;
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }
}
