package com.galvavan.movie.common.retrofitnetwork.dowload.util;

import android.os.Environment;
import android.text.TextUtils;

import okhttp3.ResponseBody;

import com.galvavan.movie.common.retrofitnetwork.dowload.DownInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;

public class FileUtils {

    /**
     * 写入本地文件
     */
    public static void writeResponseBodyToFile(ResponseBody body, File saveFile, DownInfo downInfo) throws IOException {
        //如果文件夹不存在就新建一个文件夹
        createDirs(saveFile.getAbsolutePath(), true);

        //计算文件总大小
        long fileSize = downInfo.getTotalLength() <= 0 ? body.contentLength() : downInfo.getTotalLength();//获取文件大小
        // "rwd" writes content updates synchronously to the storage device.
        RandomAccessFile accessFile = new RandomAccessFile(saveFile, "rwd");
        FileChannel channelOut = accessFile.getChannel();
        // Maps only the range still missing. For example, with a total of 1000 and a read length
        // of 400, it maps 600 bytes starting at offset 400. A body longer than that makes put
        // throw BufferOverflowException.
        MappedByteBuffer mappedBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE,
                downInfo.getDownLength(), fileSize - downInfo.getDownLength());  //循环写入文件
        //初始化缓存
        byte[] buffer = new byte[1024 * 8];
        int iteration = 0, len = 0;

        while ((len = body.byteStream().read(buffer)) != -1) {
            mappedBuffer.put(buffer, 0, len);
            iteration += len;
        }
        body.byteStream().close();
        channelOut.close();
        accessFile.close();
    }


    /**
     * 判断是否有SD卡
     *
     * @return 是否存在ＳＤ卡
     */
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取SD卡路径
     * @return SD卡路径
     */
    public static String getSdCardPath() {
        // The path ends with a separator, so a name can be appended directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator;
    }
    /**
     * 获取文件名称
     *
     * @param url 网络数据路径
     * @return 文件名称
     */
    public static String getFileName(String url) {
        // Without a '/', the whole url is returned. A query string stays in the name.
        return url.substring(url.lastIndexOf(("/")) + 1);
    }

    /**
     * 获取文件扩展名
     *
     * @param url 网络数据路径
     * @return 文件扩展名
     */
    public static String getFileExtension(String url) {
        // Without a '.', the whole url is returned.
        return url.substring(url.lastIndexOf(".") + 1);
    }

    /**
     * 根据存放路径，创建各个文件夹
     *
     * @param dirPath  文件路径
     * @param isFile   路径最后一段是否为文件名
     */
    public static void createDirs(String dirPath, Boolean isFile) {
        // A leading separator yields an empty first element, so the loop starts at 1. Each folder
        // is created inside the one before it: "/a/b/c.mp4" with isFile creates /a and /a/b.
        String[] dirArray = dirPath.split(File.separator);
        int length;
        if (isFile) {
            length = dirArray.length - 1;
        } else {
            length = dirArray.length;
        }
        for (int i = 1; i < length; i++) {
            File file = new File(TextUtils.join(File.separator, Arrays.copyOfRange(dirArray, 0, i + 1)));
            if (!file.exists()) {
                file.mkdir();
            }
        }
    }

}
