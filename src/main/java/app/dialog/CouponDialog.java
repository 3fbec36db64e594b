/*
 * Shows a coupon card with its name, expiry and rule, and a QR code decoded from a base64 data
 * URL. The text button flips the card in 3D about its centre: the first half turns it edge-on,
 * then the listener swaps which face is visible and starts a second half that turns it back into
 * view. flipped records which face is current; the two first-half animations are built on the
 * first tap and reused. The static getters give the anonymous listeners the dialog's fields.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetra.edu.R;
import com.talbetra.edu.model.CouponList;

import java.util.Objects;

public class CouponDialog extends Dialog {
    private TextView textButton;
    private TextView useInfoView;
    /**
     * Distance the card is pushed away along z at the edge-on midpoint of a flip.
     */
    private int depth = 350;
    /**
     * Length in milliseconds of each half, so one full flip takes 600 ms.
     */
    private int duration = 300;
    private CouponList.DataBean.ListBean coupon;
    /**
     * Half the card's width and height, recomputed on every tap; the second halves read these
     * fresh values.
     */
    private int pivotX, pivotY;
    private FlipAnimation frontFlip;
    private FlipAnimation backFlip;
    /**
     * False while the coupon face is shown; toggled when a flip starts, not when it ends.
     */
    private boolean flipped = false;

    public CouponDialog(Context context, int themeResId, CouponList.DataBean.ListBean coupon) {
        super(context, themeResId);

        // 把数据传进来
        this.coupon = coupon;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_offline_coupon);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        //调整dialog背景大小
        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        Window window = getWindow();
        // Throws NullPointerException at once if the dialog has no window.
        Objects.requireNonNull(window);
        attributes.copyFrom(window.getAttributes());
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);

        LinearLayout couponLinear = findViewById(R.id.coupon_linear);

        ImageView codeView = findViewById(R.id.code);
        TextView titleView = findViewById(R.id.coupon_title);
        TextView timeView = findViewById(R.id.time);
        TextView ruleView = findViewById(R.id.rule);
        textButton = findViewById(R.id.text_button);
        useInfoView = findViewById(R.id.use_info);

        titleView.setText(coupon.name);

        timeView.setText("有效期至: " + coupon.endTime);

        // With no rule, the text from the layout is left in place.
        if (coupon.rule != null) {
            ruleView.setText(coupon.rule);
        }

        Handler handler = new Handler();

        if (coupon != null && coupon.base64Url != null) {
            // The post runs the decode on this thread's looper after onCreate returns, not on a
            // background thread.
            handler.post(() -> loadQrCode(codeView));
        }

        textButton.setOnClickListener(view -> toggleFlip(couponLinear, view));
    }

    /**
     * For a value "A,B" this decodes "B"; a value with no comma leaves the image unset. If the
     * bytes are not an image, decodeByteArray returns null and the view is cleared.
     */
    private void loadQrCode(ImageView code) {
        // base64Url is a data URL; the image data follows the first comma
        if (coupon.base64Url != null && coupon.base64Url.split(",").length > 1) {
            byte[] decode = Base64.decode(coupon.base64Url.split(",")[1], Base64.DEFAULT);
            Bitmap bitmap2 = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            code.setImageBitmap(bitmap2);
        }
    }

    private void toggleFlip(LinearLayout linearLayout, View view) {
        // Pivots are set before the lazy creation below, so the first-half animations keep the
        // size seen on the first tap.
        pivotX = linearLayout.getWidth() / 2;
        pivotY = linearLayout.getHeight() / 2;

        // Create and initialize FlipAnimation...
        if (frontFlip == null) {
            createFrontFlip(linearLayout);
            createBackFlip(linearLayout);
        }

        // Taps are ignored while either first half is still running, so faces cannot be swapped
        // twice mid-turn.
        if (frontFlip.hasStarted() && !frontFlip.hasEnded()) {
            return;
        }
        if (backFlip.hasStarted() && !backFlip.hasEnded()) {
            return;
        }

        // From the QR face the card turns back; from the coupon face it turns to the QR code.
        if (flipped) {
            linearLayout.startAnimation(backFlip);
        } else {
            linearLayout.startAnimation(frontFlip);
        }

        flipped = !flipped;
    }

    private void createFrontFlip(View view) {
        // Turns from 0 to 90 degrees while accelerating; at 90 the card is edge-on and invisible,
        // so the face swap in onAnimationEnd is not seen.
        frontFlip = new FlipAnimation(0, 90, pivotX, pivotY, depth, true);
        frontFlip.setDuration(duration);
        frontFlip.setFillAfter(true);
        frontFlip.setInterpolator(new AccelerateInterpolator());
        frontFlip.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Hides the coupon face and shows the QR code, and points the button at the usage
                // info.
                findViewById(R.id.coupon_box).setVisibility(View.GONE);
                findViewById(R.id.code).setVisibility(View.VISIBLE);
                getTextButton(CouponDialog.this).setText(R.string.check_use_info);
                getUseInfoView(CouponDialog.this).setVisibility(View.GONE);


                // 270 to 360 looks like -90 to 0, so the card keeps turning the same way; forward
                // false pulls it from depth back to 0. At 0.5 it stands at 315 degrees and 175
                // deep.
                final Animation nextAnimation = new FlipAnimation(
                    270, 360,
                    getPivotX(CouponDialog.this), getPivotY(CouponDialog.this),
                    getDepth(CouponDialog.this), false);
                nextAnimation.setDuration(getDuration(CouponDialog.this));
                nextAnimation.setFillAfter(true);
                nextAnimation.setInterpolator(new DecelerateInterpolator());
                // view is the card layout passed from toggleFlip, so the second half runs on the
                // same view.
                view.startAnimation(nextAnimation);
            }
        });

    }

    private void createBackFlip(View view) {
        // Turns from 360 to 270, the reverse of the QR face's arrival, and ends edge-on.
        backFlip = new FlipAnimation(360, 270, pivotX, pivotY, depth, true);
        backFlip.setDuration(duration);
        backFlip.setFillAfter(true);
        backFlip.setInterpolator(new AccelerateInterpolator());
        backFlip.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Restores the coupon face and usage info and points the button back at the QR
                // code.
                getUseInfoView(CouponDialog.this).setVisibility(View.VISIBLE);
                findViewById(R.id.coupon_box).setVisibility(View.VISIBLE);
                findViewById(R.id.code).setVisibility(View.GONE);
                getTextButton(CouponDialog.this).setText(R.string.check_ercode);

                // 90 to 0 brings the coupon face back, turning the opposite way from the forward
                // flip.
                final Animation nextAnimation = new FlipAnimation(
                    90, 0,
                    getPivotX(CouponDialog.this), getPivotY(CouponDialog.this),
                    getDepth(CouponDialog.this), false);
                nextAnimation.setDuration(getDuration(CouponDialog.this));
                nextAnimation.setFillAfter(true);
                nextAnimation.setInterpolator(new DecelerateInterpolator());
                view.startAnimation(nextAnimation);
            }
        });

    }

    /**
     * Rotates its view about the vertical axis through (pivotX, pivotY), pushing it along z in
     * step with the progress.
     */
    public class FlipAnimation extends Animation {
        private final float fromDegrees;
        private final float toDegrees;
        private final float pivotX;
        private final float pivotY;
        private final float depth;
        private final boolean forward;
        /**
         * Created in initialize, which the animation framework calls before the first
         * applyTransformation.
         */
        private Camera camera;

        public FlipAnimation(float fromDegrees, float toDegrees,
                             float pivotX, float pivotY, float depth, boolean forward) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.pivotX = pivotX;
            this.pivotY = pivotY;
            this.depth = depth;
            this.forward = forward;
        }

        @Override
        public void initialize(int width, int height,
                               int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            this.camera = new Camera();
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            final float fromDegrees = this.fromDegrees;
            // Linear between the two angles: 0 to 90 at interpolatedTime 0.5 gives 45.
            float degrees = fromDegrees + ((toDegrees - fromDegrees)
                * interpolatedTime);
            final float translateX = pivotX;
            final float translateY = pivotY;
            final Camera camera = this.camera;

            final Matrix matrix = t.getMatrix();

            // save and restore keep each frame's translate and rotate from building up on the
            // camera.
            camera.save();
            // Forward moves z from 0 to depth; backward moves it from depth to 0.
            if (forward) {
                camera.translate(0.0f, 0.0f, depth * interpolatedTime);
            } else {
                camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
            }
            camera.rotateY(degrees);
            camera.getMatrix(matrix);
            camera.restore();

            // Shifting to the origin before the rotation and back after makes the turn happen
            // about the pivot rather than the view's top-left corner.
            matrix.preTranslate(-translateX, -translateY);
            matrix.postTranslate(translateX, translateY);
        }
    }

    /**
     * Static accessors that the anonymous listeners above use to read this dialog's fields.
     */
    public static TextView getTextButton(CouponDialog couponDialog) {
        return couponDialog.textButton;
    }

    public static TextView getUseInfoView(CouponDialog couponDialog) {
        return couponDialog.useInfoView;
    }

    public static int getPivotX(CouponDialog couponDialog) {
        return couponDialog.pivotX;
    }

    public static int getPivotY(CouponDialog couponDialog) {
        return couponDialog.pivotY;
    }

    public static int getDepth(CouponDialog couponDialog) {
        return couponDialog.depth;
    }

    public static int getDuration(CouponDialog couponDialog) {
        return couponDialog.duration;
    }
}
