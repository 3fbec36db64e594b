/*
 * Collects static image helpers: Base64 and file conversions, network and sampled bitmap decoding,
 * JPEG compression to a size limit, rounded-bitmap drawing, and Glide loaders that put images into
 * ImageView targets. Most Glide loaders substitute the app's default drawable when the placeholder
 * argument is 0, and the rounded loaders attach RoundedCornersTransformation. Three of the rounded
 * loaders write into one shared static RequestOptions before applying it, so that object holds the
 * settings of the most recent such call.
 */
package app.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import app.image.RoundedCornersTransformation.CornerType;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.talbetra.edu.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageUtil {

    private final static String TAG = "ImageUtil";

    public static RequestOptions defaultOptions;

    public static RequestOptions sharedOptions;

    /**
     * 保存base64 到本地文件
     */
    public static boolean saveBase64ToFile(String data, String path) {
        // A null string returns false; malformed Base64 or a failed write is caught by the generic
        // handler and also returns false.
        if (data == null) return false;
        try {
            //Base64解码
            byte[] bytes = Base64.decode(data, Base64.NO_PADDING);
            for (int i = 0; i < bytes.length; ++i) {
                if (bytes[i] < 0) {
                    bytes[i] += 256;
                }
            }
            //生成本地图片
            OutputStream out = new FileOutputStream(path);
            out.write(bytes);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 位图转base64
     */
    public static String bitmapToBase64(Bitmap result) {
        String base64Code = null;
        ByteArrayOutputStream baos = null;
        try {
            if (result != null) {
                baos = new ByteArrayOutputStream();
                // Encodes as JPEG at quality 70, so any transparency in the bitmap is lost and the
                // result is lossy. A null bitmap skips this block and null is returned.
                result.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                baos.flush();
                baos.close();
                byte[] bitmapArray = baos.toByteArray();
                // NO_PADDING omits the trailing '=' characters, matching the flag that
                // saveBase64ToFile decodes with.
                base64Code = Base64.encodeToString(bitmapArray, Base64.NO_PADDING);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64Code;
    }

    /**
     * 获取网络图片
     */
    public static Bitmap loadBitmapFromUrl(final String imageUri, int targetWidth, int targetHeight) {
        Bitmap bm = null;
        InputStream is = null;
        try {
            URL url = new URL(imageUri);
            URLConnection conn = url.openConnection();
            is = conn.getInputStream();
            // If the stream can't be decoded, bm is null and the next line throws a
            // NullPointerException, which the catch swallows, so the method returns null; any
            // network error also returns null.
            bm = BitmapFactory.decodeStream(is);

            int imageWidth = bm.getWidth();
            int imageHeight = bm.getHeight();

            Matrix matrix = new Matrix();
            // Width and height are scaled independently, so the aspect ratio is not kept: a
            // 400x200 image with target 100x100 gets factors 0.25 and 0.5 and comes out 100x100.
            float scaleWidth = ((float) targetWidth / imageWidth);
            float scaleHeight = ((float) targetHeight / imageHeight);
            matrix.postScale(scaleWidth, scaleHeight);
            bm = Bitmap.createBitmap(bm, 0, 0, imageWidth, imageHeight, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bm;
    }

    /**
     * 压缩生成图片
     *
     * @param maxSize  压缩后的大小
     * @param srcPath  原地址
     * @param desPath  目标地址
     * @param fileName 生成文件名
     */
    public static void saveCompressedBitmap(final int maxSize, String srcPath,
                                            String desPath, String fileName) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) return;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        FileOutputStream fos = null;
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // Sizes are compared in whole kilobytes by integer division, so 204,800 to 205,823
            // bytes all count as 200. With maxSize 200, quality steps 100, 90, 80 and so on until
            // the output fits. At quality 0 the loop stops and writes whatever size that gives,
            // after at most ten recompressions.
            while ((baos.toByteArray().length / 1024) > maxSize) { // 循环判断如果压缩后图片是否大于某个值,大于继续压缩
                if (quality == 0) {
                    break;
                }
                quality -= 10;// 每次都减少10
                baos.reset();// 重置baos即清空，准备写入压缩的数据
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            File dir = new File(desPath);
            // The name always gets .jpg appended, and an existing file with that name is
            // overwritten from the start by the FileOutputStream.
            File file = new File(dir.getAbsolutePath() + File.separator + fileName + ".jpg");
            if (!dir.exists())
                dir.mkdirs();
            if (!file.exists())
                file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
                baos.close();
                // The decoded bitmap is recycled on every path. If the source cannot be decoded,
                // the method returns before anything is compressed or written.
                if (bitmap != null) bitmap.recycle();
                System.gc();
                System.runFinalization();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static Bitmap toRoundedBitmap(Bitmap bitmap, int width, int height, int radius) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true); //防止边缘的锯齿
        // The output has the requested width and height, but the mask rectangle follows the source
        // bitmap's size, so any part of the output outside the source stays transparent.
        final Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final RectF rectF = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // SRC_IN keeps the bitmap's pixels only where the rounded rectangle was already drawn,
        // turning that rectangle into a mask. The mode must be set after the mask is drawn and
        // before the bitmap is drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int imageWidth = options.outWidth;
        int imageHeigh = options.outHeight;
        // The integer ratios need a nonzero width and height, or an ArithmeticException is thrown.
        // Example: a 4000x3000 file with target 1000x1000 gives ratios 4 and 3. The larger, 4, is
        // used, so both sides end at or below the target. A ratio below 1 gives 0, which the
        // decoder treats as no subsampling.
        int widthRatio = imageWidth / width;
        int heightRatio = imageHeigh / height;

        int inSampleSize = widthRatio > heightRatio ? widthRatio : heightRatio;

        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static String fileToBase64(File file) {
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized by available() and filled with a single read; an IOException
            // yields null.
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            in.close();
            base64 = Base64.encodeToString(bytes, Base64.NO_PADDING);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return base64;
    }

    /**
     * 加载base64图片
     */
    public static void loadBase64Image(Context context, String base64, ImageView imageView, int placeholderImage) {
        // Expects a data-URI style string: only the second comma-separated segment is decoded, so
        // input without a comma throws ArrayIndexOutOfBoundsException.
        byte[] bytes = Base64.decode(base64.split(",")[1], Base64.DEFAULT);
        Glide.with(context)
                .load(bytes)
                .error(placeholderImage)
                .placeholder(placeholderImage)
                .into(imageView);
    }

    /**
     * 加载资源ID动态图片
     */
    public static void loadResourceDrawable(Context context, int res, final ImageView view, final int placeholderImage) {
        // Glide hands back a GifDrawable for animated resources, which is what the instanceof
        // check relies on. The placeholderImage argument is passed to setLoopCount, and no
        // placeholder or error image is set on this request.
        Glide.with(context).load(res).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                view.setImageDrawable(resource);
                if (resource instanceof GifDrawable) {
                    GifDrawable animatedDrawable = (GifDrawable) resource;
                    animatedDrawable.setLoopCount(placeholderImage);
                    animatedDrawable.start();
                }
            }
        });
    }

    /**
     * 加载图片支持占位图
     */
    public static void loadImageWithPlaceholder(Context context, ImageView into, Object data, int placeholderImage) {
        Glide.with(context)
                .load(data)
                .centerCrop()
                .placeholder(placeholderImage == 0 ? R.drawable.ic_zhanwei : placeholderImage)
                .error(placeholderImage == 0 ? R.drawable.ic_zhanwei : placeholderImage)
                .into(into);
    }

    /**
     * 加载图片支持占位图
     */
    public static void loadImageWithErrorPlaceholder(Context context, ImageView into, Object data, int placeholderImage) {
        Glide.with(context)
                .load(data)
                .error(placeholderImage == 0 ? R.drawable.ic_zhanwei : placeholderImage)
                .placeholder(placeholderImage == 0 ? R.drawable.ic_zhanwei : placeholderImage)
                .into(into);
    }

    /**
     * 加载图片支持占位图
     */
    public static void loadImageWithDiskCache(Context context, ImageView into, Object data, int placeholderImage) {
        Glide.with(context)
                .load(data)
                .centerInside()
                .placeholder(placeholderImage == 0 ? R.drawable.ic_zhanwei : placeholderImage)
                .error(placeholderImage == 0 ? R.drawable.ic_zhanwei : placeholderImage)
                .into(into);
    }

    /**
     * 加载图片阻止自动播放GIF图片，只显示首帧
     */
    public static void loadBitmapImage(Context context, String imgUrl, ImageView into, int placeholderImage) {
        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(placeholderImage == 0 ? R.drawable.ic_zhanwei : placeholderImage)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // With a custom target Glide does not manage the view itself, so the
                        // placeholder and later clears are applied to the view here by hand.
                        into.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        into.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        into.setImageBitmap(resource);
                    }
                });
    }

    // 圆角图片共用的请求选项
    public static RequestOptions placeholderOptions;

    /**
     * 加载圆角图片
     */
    @SuppressLint("CheckResult")
    public static void loadRoundedImage(Context context, ImageView into, Object data, int placeholderImage, int radius, CornerType cornerType) {
        // The object is created lazily once and then reused by the three rounded loaders. The
        // placeholder, error and transform calls below change this shared object in place rather
        // than using a returned copy, which is why the CheckResult lint is suppressed.
        if (placeholderOptions == null)
            placeholderOptions = new RequestOptions();
        placeholderOptions.placeholder(placeholderImage == 0 ? R.drawable.ic_zhanwei : placeholderImage)
                .error(placeholderImage == 0 ? R.drawable.ic_zhanwei : placeholderImage)
                .transform(new RoundedCornersTransformation(context, radius, cornerType));
        // The builder's error call is followed by apply, whose options set the same error
        // drawable. DiskCacheStrategy.ALL stores both the original data and the rounded result.
        Glide.with(context)
                .load(data)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(placeholderImage == 0 ? R.drawable.ic_zhanwei : placeholderImage)
                .apply(placeholderOptions)
                .into(into);
    }

    /**
     * 加载圆角图片
     */
    public static void loadRoundedImageNoAnimation(Context context, ImageView into, Object data, int placeholderImage, int radius, CornerType cornerType) {
        if (placeholderOptions == null)
            placeholderOptions = new RequestOptions();
        placeholderOptions.placeholder(placeholderImage == 0 ? R.drawable.ic_zhanwei : placeholderImage)
                .error(placeholderImage == 0 ? R.drawable.ic_zhanwei : placeholderImage)
                .transform(new RoundedCornersTransformation(context, radius, cornerType));
        // Differs from loadRoundedImage by skipping the memory cache and keeping Glide's default
        // disk strategy, so each call decodes again from disk or the network.
        Glide.with(context)
                .load(data)
                .error(placeholderImage == 0 ? R.drawable.ic_zhanwei : placeholderImage)
                .apply(placeholderOptions)
                .skipMemoryCache(true)
                .into(into);
    }

    /**
     * 加载圆角图片
     */
    public static void loadRoundedImageCached(Context context, ImageView into, Object data, int placeholderImage, int radius, CornerType cornerType) {
        if (placeholderOptions == null)
            placeholderOptions = new RequestOptions();
        placeholderOptions.placeholder(placeholderImage == 0 ? R.drawable.ic_zhanwei : placeholderImage)
                .error(placeholderImage == 0 ? R.drawable.ic_zhanwei : placeholderImage)
                .transform(new RoundedCornersTransformation(context, radius, cornerType));
        // Builds the same request as loadRoundedImage.
        Glide.with(context)
                .load(data)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(placeholderImage == 0 ? R.drawable.ic_zhanwei : placeholderImage)
                .apply(placeholderOptions)
                .into(into);
    }

    public static void loadTopRoundedImage(Context context, ImageView into, Object data, int placeholderImage, int radius) {
        // Options are built on each call from that call's placeholder and radius.
        RequestOptions topRoundOptions = new RequestOptions();
        // lock freezes these options, so any later change to this object throws instead of
        // altering a request that has already been built.
        topRoundOptions.placeholder(placeholderImage == 0 ? R.drawable.ic_zhanwei : placeholderImage)
                .error(placeholderImage == 0 ? R.drawable.ic_zhanwei : placeholderImage)
                .transform(new RoundedCornersTransformation(context, radius, RoundedCornersTransformation.CornerType.TOP))
                .lock();
        Glide.with(context)
                .load(data)
                .error(placeholderImage == 0 ? R.drawable.ic_zhanwei : placeholderImage)
                .apply(topRoundOptions)
                .into(into);
    }
}
