/*
 * Reads the running app's version name and compares dot-separated version strings part by part as
 * integers.
 */
package com.brasano.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class VersionUtils {

    /**
     * 获取本地版本名称，获取失败时返回 null
     */
    public static String getVersionName(Context context) {
        // The application context is used for both the PackageManager and the package name, so any
        // Context from this app gives the same result.
        PackageManager manager = context.getApplicationContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The stack trace is printed and info stays null, so the method returns null instead
            // of throwing.
            e.printStackTrace();
        }
        String versionName = null;
        if (info != null){
            versionName = info.versionName;
        }
        return versionName;
    }

    /**
     * 比较两个以点分隔的版本号
     * @return verTag1 > verTag2 返回 1
     *       verTag1 = verTag2 返回 0
     *       verTag1 < verTag2 返回 -1
     */
    public static int compareVersion(String verTag1, String verTag2) {
        // Identical strings return 0 without parsing. A null verTag1 throws NullPointerException
        // here, and a null verTag2 throws at the split below.
        if (verTag1.equals(verTag2)) {
            return 0;
        } else {
            // split takes a regex, so the dot is escaped. Every part that gets parsed must be an
            // integer, or NumberFormatException leaves the method.
            String[] version1Array = verTag1.split("\\.");
            String[] version2Array = verTag2.split("\\.");
            Log.d("HomePageActivity", "version1Array==" + version1Array.length);
            Log.d("HomePageActivity", "version2Array==" + version2Array.length);
            int idx = 0;
            int minLength = Math.min(version1Array.length, version2Array.length);// 取较小的版本长度
            int diff = 0;

            Log.d("HomePageActivity", "verTag2=2222=" + version1Array[0]);
            // The assignment in the condition leaves diff at the first nonzero difference, or 0 if
            // the common prefix matched. For example, 1.10 vs 1.9 stops at index 1 with diff 10 -
            // 9 = 1.
            while (idx < minLength&&(diff = Integer.parseInt(version1Array[idx]) - Integer.parseInt(version2Array[idx])) == 0) {
                ++idx;
            }
            // With a matching prefix, the longer version wins only if one of its remaining parts
            // is above zero. So 1.0.0 equals 1.0, but 1.0.2 is greater than 1.0.
            if (diff == 0) {
                for (int i = idx; i < version1Array.length; i++) {
                    if(Integer.parseInt(version1Array[i]) > 0){
                        return 1;
                    }
                }
                for (int i = idx; i < version2Array.length; i++) {
                    if(Integer.parseInt(version2Array[i]) > 0){
                        return -1;
                    }
                }
                return 0;
            }else{
                // Only the sign of diff is returned, so 3.0 vs 1.0 gives 1, not 2.
                return diff>0?1:-1;
            }
        }
    }
}
