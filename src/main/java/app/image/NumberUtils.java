package app.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Environment;
import android.os.StatFs;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talbetra.edu.ui.activities.PicturePreviewActivity;
import com.talbetra.edu.ui.activities.login.ProtocolActivity;
import com.talbetra.edu.ui.dialog.LoadingDialog;
import com.talbetra.edu.ui.preview.enitity.UserViewInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Number, size and money helpers plus a few small UI helpers that format or measure numbers.
 * Arithmetic on amounts goes through BigDecimal on the decimal text of the values, so 0.1 + 0.2
 * gives 0.3 rather than a binary rounding error.
 */
public class NumberUtils {

    /**
     * Colour of the tappable parts of the protocol text.
     */
    private static final int LINK_COLOR = 0xFF275DF9;

    //region ====尺寸

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to nearest for positive values. For example, 10 dp at density 2.625
        // gives 26.25 + 0.5, which is 26 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height of the system status bar in pixels, or 0 when the system does not report one.
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the system dimen by name. The result is 0 when the system does not define it.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Shrinks the text size of textView until text fits in maxWidthDp, never below 1sp. The text
     * size is only ever reduced, so callers reset it before binding a recycled view.
     */
    public static void fitTextSize(Context context, TextView textView, String text, int maxWidthDp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        float maxWidth = dp2px(context, maxWidthDp);
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Measures with a copy so the view's own paint keeps its size until the final setTextSize.
        Paint paint = new Paint(textView.getPaint());
        // getTextSize is in pixels. Dividing by scaledDensity gives sp, which then steps down 1 sp
        // at a time.
        float sizeSp = textView.getTextSize() / scaledDensity;
        paint.setTextSize(sizeSp * scaledDensity);
        while (sizeSp > 1 && paint.measureText(text) > maxWidth) {
            sizeSp--;
            paint.setTextSize(sizeSp * scaledDensity);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }
    //endregion

    //region ====运算

    public static float add(String v1, String v2) {
        // new BigDecimal(String) throws NumberFormatException for text that is not a number. Only
        // the final floatValue is binary, so ("0.1", "0.2") gives 0.3f.
        return new BigDecimal(v1).add(new BigDecimal(v2)).floatValue();
    }

    public static float subtract(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).floatValue();
    }

    public static float multiply(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).floatValue();
    }

    /**
     * v1 / v2 rounded half up to scale decimals, e.g. ("123456", "10000", 2) gives 12.35.
     *
     * @throws IllegalAccessException when scale is negative
     */
    public static float divide(String v1, String v2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        // A v2 of "0" throws ArithmeticException. 123456 / 10000 is 12.3456, which rounds to
        // 12.35.
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, RoundingMode.HALF_UP).floatValue();
    }
    //endregion

    //region ====格式化

    /**
     * At most two decimals, rounded half up, without trailing zeros: 99.0 gives "99", 9.90 gives
     * "9.9" and 12.345 gives "12.35".
     */
    public static String format(float value) {
        // Locale.US keeps '.' as the decimal separator whatever the device locale.
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        // String.valueOf gives the float's shortest decimal, so 1.005f rounds from "1.005" to
        // "1.01" instead of from its binary value just below.
        return format.format(new BigDecimal(String.valueOf(value)));
    }

    /**
     * An amount of money in yuan with exactly two decimals, as payment requests expect, e.g.
     * 12.5 gives "12.50".
     */
    public static String formatAmount(float amount) {
        // Goes through the float's shortest decimal text, as in format. 12.5 gives "12.50".
        return new BigDecimal(String.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
    //endregion

    //region ====存储

    /**
     * Free space of the external storage in gigabytes, two decimals; 0 when it cannot be read.
     */
    public static float getFreeSpace() {
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long bytes = statFs.getAvailableBytes();
            // Divides by 2^30. For example, 1610612736 free bytes give 1.5.
            return new BigDecimal(bytes).divide(new BigDecimal(1024L * 1024L * 1024L), 2, RoundingMode.HALF_UP).floatValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * MIME type from the file extension of path, or "*&#47;*" when the extension is unknown.
     */
    public static String getMimeType(String path) {
        // getFileExtensionFromUrl gives "" for names with characters it does not accept, such as
        // spaces. The text after the last dot is used instead.
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (TextUtils.isEmpty(extension) && path != null && path.lastIndexOf('.') >= 0) {
            extension = path.substring(path.lastIndexOf('.') + 1);
        }
        String type = TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        return type != null ? type : "*/*";
    }
    //endregion

    //region ====弹窗与文字

    /**
     * A two-button dialog. Both buttons call listener with DialogInterface.BUTTON_POSITIVE or
     * BUTTON_NEGATIVE; a positiveRes of 0 leaves out the positive button.
     */
    public static AlertDialog createDialog(Context context, String message, String title,
                                           int negativeRes, int positiveRes,
                                           DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeRes, listener);
        // The negative button is always added. Only the positive one is optional.
        if (positiveRes != 0) {
            builder.setPositiveButton(positiveRes, listener);
        }
        return builder.create();
    }

    public static LoadingDialog createLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }

    /**
     * The protocol text with its 《》 titles made tappable: the first opens the user agreement, the
     * second the privacy policy. Text without 《》 opens the user agreement as a whole. The
     * TextView needs LinkMovementMethod for the taps to arrive.
     */
    public static CharSequence buildProtocolSpan(Context context, String text) {
        SpannableString span = new SpannableString(text);
        int type = 1;
        int from = 0;
        boolean found = false;
        while (true) {
            // Pairs are taken left to right. The first pair gets type 1 and every later pair type
            // 2. A 《 without a closing 》 ends the search.
            int start = text.indexOf('《', from);
            int end = start < 0 ? -1 : text.indexOf('》', start);
            if (start < 0 || end < 0) {
                break;
            }
            // end + 1 makes the span include the closing 》.
            span.setSpan(new ProtocolSpan(context, type), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
            type = 2;
            from = end + 1;
        }
        if (!found) {
            // Without any complete 《》 pair the whole text is one tap target of type 1.
            span.setSpan(new ProtocolSpan(context, 1), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Opens the picture preview on the images' addresses, starting at index.
     */
    public static void previewImages(Activity activity, ArrayList<UserViewInfo> images, int index) {
        ArrayList<String> urls = new ArrayList<>();
        for (UserViewInfo info : images) {
            urls.add(info.getUrl());
        }
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        intent.putStringArrayListExtra("PICTURE_PREVIEW", urls);
        intent.putExtra("PICTURE_INDEX", index);
        activity.startActivity(intent);
    }

    private static class ProtocolSpan extends ClickableSpan {
        private final Context context;
        private final int type;

        ProtocolSpan(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // type is 1 or 2, as set in buildProtocolSpan.
            ProtocolActivity.skip(context, type);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(LINK_COLOR);
            // Only the colour marks the link; the underline is removed.
            ds.setUnderlineText(false);
        }
    }
    //endregion
}
