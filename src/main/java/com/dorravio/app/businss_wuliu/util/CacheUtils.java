/*
 * Measures the app's cache as a human-readable size and deletes directory trees. getCacheSize adds
 * up the internal cache directory and, when external storage is mounted, the external cache
 * directory. It walks both trees recursively through getDirSize and formats the byte total with
 * two decimals in the largest unit that stays below 1024. deleteDirectory removes a tree depth
 * first.
 */
package com.dorravio.app.businss_wuliu.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public final class CacheUtils
{

    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context)
    {
        File cacheDir = context.getCacheDir();
        long cacheSize = getDirSize(cacheDir);
        // The external cache is counted only while external storage is mounted; otherwise only the
        // internal cache is counted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            cacheSize += getDirSize(context.getExternalCacheDir());
        }
        // Each step divides by 1024 until the value drops below 1024. For example, 3,145,728 bytes
        // gives m = 3072 and mm = 3.0, so the result is "3.00M". Anything under 1024 bytes shows
        // as "0K".
        double m = (double) cacheSize / 1024;
        String result;
        if (m < 1.0)
            result = "0K";
        else
        {
            double mm = m / 1024;
            if (mm < 1.0)
                result = new BigDecimal(Double.toString(m)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
            else
            {
                double gg = mm / 1024;
                if (gg < 1.0)
                    result = new BigDecimal(Double.toString(mm)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
                else
                {
                    double tt = gg / 1024;
                    if (tt < 1.0)
                        result = new BigDecimal(Double.toString(gg)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    else
                        result = new BigDecimal(tt).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                }
            }
        }

        return result;
    }

    /**
     * 清除缓存
     */
    public static boolean deleteDirectory(File dir)
    {
        if (dir != null && dir.isDirectory())
        {
            String children[] = dir.list();
            // Children are deleted before their parent, because File.delete only removes an empty
            // directory. The first child that fails stops the walk and returns false, leaving the
            // remaining entries in place.
            for (int i = 0; i < children.length; i++)
            {
                boolean success = deleteDirectory(new File(dir, children[i]));
                if (!success)
                {
                    return false;
                }
            }
        }
        // This removes the now-empty directory, or the file itself when dir is not a directory.
        return dir.delete();
    }

    /**
     * 获取目录文件大小
     */
    private static long getDirSize(File dir)
    {
        if (dir == null)
        {
            return 0;
        }
        if (!dir.isDirectory())
        {
            return 0;
        }
        long dirSize = 0;
        try
        {
            // Any exception here is logged, including the NullPointerException thrown if listFiles
            // returns null. The method then returns the bytes counted before the failure.
            File[] files = dir.listFiles();
            for (File file : files)
            {
                if (file.isDirectory())
                {
                    dirSize += getDirSize(file);
                }
                else
                {
                    dirSize += file.length();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return dirSize;
    }
}
