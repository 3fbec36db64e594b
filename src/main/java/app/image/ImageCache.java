/*
 * Starts one background copy task per image URL, optionally into a caller-chosen directory and
 * with a result callback, and answers whether a URL already has a file in the external cache.
 * Every load method funnels into startLoad. The cache lookups derive the file path from the URL
 * through CacheNameUtil, so the loaders and the lookups must agree on that naming.
 */
package app.image;

import android.content.Context;

import java.io.File;
import java.util.List;

public class ImageCache {
    //开发接口 加载图片
    public static void loadImage(String imgUrl, Context context) {
        // Passes null for both the directory and the callback, so where the file lands depends on
        // how FileCopyTask handles those nulls.
        startLoad(imgUrl, context, null, null);
    }

    //加载图片 回调结果
    public static void loadImageWithCallback(String imgUrl, Context context, ResultCallback resultCallback) {
        startLoad(imgUrl, context, null, resultCallback);
    }

    //加载图片 ,自定义存储路径
    public static void loadImageToFile(String imgUrl, Context context, File fileDir) {
        startLoad(imgUrl, context, fileDir, null);
    }

    public static void startLoad(String imgUrl, Context context, File fileDir, ResultCallback resultCallback) {
        // A new task is created per URL, so the list methods start one independent task per entry,
        // duplicates included.
        FileCopyTask imageFileLoader = new FileCopyTask(context, fileDir, resultCallback);
        imageFileLoader.execute(imgUrl);
    }

    //加载多张图片
    public static void loadImages(List<String> imgUrlList, Context context) {
        for (String imgUrl : imgUrlList) {
            startLoad(imgUrl, context, null, null);
        }
    }

    //加载多张图片到指定的目录
    public static void loadImagesToFile(List<String> imgUrlList, Context context, File dictDir) {
        for (String imgUrl : imgUrlList) {
            startLoad(imgUrl, context, dictDir, null);
        }
    }

    //根据图片url 返回缓存的本地地址
    public static String getCachedPath(Context context, String imgUrl) {
        // The path is built exactly as in isCached, so the returned path is the one that check
        // just found; otherwise null is returned.
        String filePath = context.getExternalCacheDir() + CacheNameUtil.toFileName(imgUrl);
        if (isCached(context, imgUrl))
            return filePath;
        else
            return null;
    }

    public static boolean isCached(Context context, String imgUrl) {
        String filePath = context.getExternalCacheDir() + CacheNameUtil.toFileName(imgUrl);
        return FileCheckUtil.pathExists(filePath);
    }
}
