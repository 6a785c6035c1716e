/*
 * Measures, formats, writes and deletes cache files. Directory sizes are summed recursively, and
 * getTotalCacheSize adds the internal and, when mounted, external cache sizes before passing the
 * total to formatSize. Response bodies are either streamed into the cache folder under
 * DeviceUtils.getEnlightDirPath, or read whole into memory and written, optionally
 * gzip-compressed, to any path. deleteFolder removes a tree bottom-up.
 */
package com.galvavan.movie.common.utils;

import android.content.Context;
import android.os.Environment;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.zip.GZIPOutputStream;

public class CacheUtils {
    /**
     * Sums file lengths depth-first; null or missing input gives 0. Any exception is caught and
     * the total found so far is returned, and a plain file, whose listFiles is null, gives 0
     * rather than its length.
     */
    public static long getDirectorySize(File f) {
        long size = 0;
        if (f == null || !f.exists()) {
            return size;
        }
        try {
            File[] flist = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getDirectorySize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Picks the unit by binary thresholds and always prints two decimals: 1536 gives 1.50 KB,
     * 5242880 gives 5.00 M, 500 gives 500.00 B, and 0 or a negative size gives 0 KB.
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeString = "";
        if (size <= 0) {
            fileSizeString += "0 KB";
        } else if (size < 1024) {
            fileSizeString += df.format((double) size) + " B";
        } else if (size < 1048576) {
            fileSizeString += df.format((double) size / 1024) + " KB";
        } else if (size < 1073741824) {
            fileSizeString += df.format((double) size / 1048576) + " M";
        } else {
            fileSizeString += df.format((double) size / 1073741824) + " G";
        }
        return fileSizeString;
    }

    /**
     * Copies the body stream into cache/<cacheFileName>. Returns true only when the whole stream
     * was read and written and both streams then closed without error; a failure while closing
     * turns an earlier success into false.
     */
    public static boolean writeStreamToCache(ResponseBody body, String cacheFileName) {
        // getEnlightDirPath ends with a slash, so the cache directory is <enlight>/cache/.
        String rootCachePath = DeviceUtils.getEnlightDirPath() + "cache/";
        File dir = new File(rootCachePath);
        File file = new File(rootCachePath + cacheFileName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        boolean result = false;
        InputStream byteStream = null;
        FileOutputStream fout = null;
        long total = body.contentLength();
        long current = 0;
        try {
            byte[] data = new byte[4096];
            int r;
            byteStream = body.byteStream();
            // Opening without append truncates the file, so a shorter body never leaves old bytes
            // at the end.
            fout = new FileOutputStream(file);
            while ((r = byteStream.read(data)) != -1) {
                fout.write(data, 0, r);
                current += r;
            }
            fout.flush();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (byteStream != null)
                    byteStream.close();
                if (fout != null) {
                    fout.close();
                }
            } catch (IOException e) {
                result = false;
            }
        }
        return result;

    }

    /**
     * Reads the entire body into memory before touching the disk, then writes it to filePath +
     * fileName; filePath must end with a separator because the two are joined as plain strings.
     * Calls are synchronized on the class, and any exception is rethrown to the caller.
     */
    public synchronized static void writeBytesToFile(ResponseBody body, String filePath, String fileName, boolean zip, boolean replace) throws Exception {
        byte[] bytes = body.bytes();
        FileOutputStream fileOutputStream = null;
        GZIPOutputStream zipOutputStream = null;
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(filePath + fileName);
            // With replace set to true, the existing file is kept and its content replaced. With
            // false, the file is deleted and recreated, so it is overwritten as well.
            if (replace) {
                if (!file.exists()) {
                    file.createNewFile();
                }
            } else {
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
            }
            // If the file still does not exist or cannot be written, the method returns without
            // writing and without signalling failure.
            if (!file.exists() || !file.canWrite()) {
                return;
            }
            fileOutputStream = new FileOutputStream(file, !replace);
            if (zip) {
                zipOutputStream = new GZIPOutputStream(fileOutputStream);
                zipOutputStream.write(bytes);
                zipOutputStream.flush();
            } else {
                fileOutputStream.write(bytes);
                fileOutputStream.flush();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                // The gzip stream is closed before the file stream so its trailer reaches the
                // file; closing it also closes the file stream beneath it.
                if (zipOutputStream != null) {
                    zipOutputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取缓存大小
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // Adds the internal cache folder and, only when external storage is mounted, the external
        // one, then formats the total, e.g. 1048576 bytes in all gives 1.00 M.
        long cacheSize = CacheUtils.calculateDirectorySize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += CacheUtils.calculateDirectorySize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }


    /**
     * 计算文件大小
     */
    public static long calculateDirectorySize(File fileOrDirectory) throws Exception {
        // Unlike getDirectorySize there is no up-front check: a null argument or a missing
        // directory makes the listing fail inside the try, which is caught, so 0 is returned.
        long size = 0;
        try {
            File[] childFileList = fileOrDirectory.listFiles();
            for (int i = 0; i < childFileList.length; i++) {
                if (childFileList[i].isDirectory()) {
                    size += calculateDirectorySize(childFileList[i]);
                } else {
                    size += childFileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;

    }

    /**
     * 删除文件夹及其内容
     */
    public static void deleteFolder(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted before the folder itself because File.delete removes a directory
        // only when it is empty.
        File[] childFileList = file.listFiles();
        if (childFileList != null) {
            for (File child : childFileList) {
                deleteFolder(child);
            }
        }
        file.delete();
    }

}
