/*
 * Shows the coupons described by a JSON string passed in the launching intent, and lets the user
 * share a web page to WeChat through the Umeng share panel. onCreate binds the views, paints a
 * gradient into the headline price text, then calls showCouponInfo. For a zero result code,
 * showCouponInfo fills two course cards from the first two shops and coupons. It also builds one
 * row per coupon in the coupon list and takes the rule text from coupons of type 2. The share
 * button builds a web link with a thumbnail and opens the share panel, and shareListener reports
 * the outcome in a toast.
 */
package com.talbetra.edu.ui.activities.course;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.talbetra.edu.R;
import com.talbetra.edu.model.MineCourse;
import com.talbetra.edu.model.ReceiveCouponResult;
import com.talbetra.edu.ui.activities.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.image.ImageUtil;
import app.image.NumberUtils;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * 领券中心
 */
public class ReceiveCouponActivity extends BaseActivity {
    /**
     * Intent extra key holding the raw JSON reply that showCouponInfo parses.
     */
    public static final String RECEIVE_COUPON_RESULT = "receive_coupon_result";
    @BindView(R.id.coupon_price)
    public TextView couponPrice;
    @BindView(R.id.coupon_list)
    public LinearLayout couponList;
    @BindView(R.id.coupon_rule)
    public TextView couponRule;
    @BindView(R.id.course_1_name)
    public TextView course1Name;
    @BindView(R.id.course_1_open_time)
    public TextView course1OpenTime;
    @BindView(R.id.course_1_time)
    public TextView course1Time;
    @BindView(R.id.teachers_container_1)
    public LinearLayout teachersContainer1;
    @BindView(R.id.course_2_name)
    public TextView course2Name;
    @BindView(R.id.course_2_open_time)
    public TextView course2OpenTime;
    @BindView(R.id.course_2_time)
    public TextView course2Time;
    @BindView(R.id.teachers_container_2)
    public LinearLayout teachersContainer2;
    @BindView(R.id.shared_btn)
    public ImageView sharedBtn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_receive_coupon);
        // ButterKnife.bind creates ReceiveCouponActivity_ViewBinding over the decor view, so every
        // field is set before the methods below touch it.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        applyPriceGradient();
        showCouponInfo();
    }

    /**
     * The gradient runs from white at (100, 90) to the red tone at (120, 150) in the text's pixel
     * coordinates; CLAMP gives glyphs outside that short span the nearest end colour.
     */
    private void applyPriceGradient() {
        LinearGradient mLinearGradient = new LinearGradient(100, 90, 120, 150, Color.parseColor("#ffffff"),
                Color.parseColor("#f65358"), Shader.TileMode.CLAMP);
        couponPrice.getPaint().setShader(mLinearGradient);
        // Forces a redraw, because changing the paint's shader alone does not refresh the view.
        couponPrice.invalidate();
    }

    private void showCouponInfo() {
        // A missing extra makes result null; Gson returns null for a null string, so the check
        // below skips all filling.
        String result = getIntent().getStringExtra(RECEIVE_COUPON_RESULT);
        try {
            ReceiveCouponResult couponResult = new Gson().fromJson(result, ReceiveCouponResult.class);
            // Any non-zero code or missing data leaves the layout as inflated, and no toast is
            // shown.
            if (couponResult != null && couponResult.data != null && couponResult.code == 0) {
                couponPrice.setText(couponResult.data.faceValue);
                // The two course cards are filled only when there are exactly two shops and at
                // least two coupons, since coupons.get(0) and get(1) are read.
                if (couponResult.data.shops != null && couponResult.data.shops.size() == 2
                        && couponResult.data.coupons != null && couponResult.data.coupons.size() >= 2) {
                    course1Name.setText(couponResult.data.coupons.get(0).name);
                    course1OpenTime.setText("开课时间：" + couponResult.data.coupons.get(0).startTime);
                    course1Time.setText("授课时长：" + couponResult.data.shops.get(0).class_hour + "课时");
                    // The shop's teachers field is itself JSON and is decoded separately; a syntax
                    // error here jumps to the catch below after the first card's texts are already
                    // set.
                    List<MineCourse.DataBean.TeachersBean> teachers = new Gson().fromJson(couponResult.data.shops.get(0).teachers,
                            new TypeToken<ArrayList<MineCourse.DataBean.TeachersBean>>() {
                            }.getType());
                    if (teachers != null && teachers.size() > 0) {
                        for (int i = 0; i < teachers.size(); i++) {
                            CircleImageView image = new CircleImageView(this);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(NumberUtils.dp2px(this, 56),
                                    NumberUtils.dp2px(this, 56));
                            lp.topMargin = NumberUtils.dp2px(this, 15);
                            lp.leftMargin = NumberUtils.dp2px(this, 15);
                            image.setLayoutParams(lp);
                            // At most four images are added: the first three teachers' photos,
                            // then a 'more' icon in place of a fourth teacher, after which the
                            // loop stops. With five teachers the row shows three faces and the
                            // icon; with two teachers it shows just two faces.
                            if (i >= 3) {
                                ImageUtil.loadImageWithPlaceholder(this, image, R.drawable.ic_teacher_more, R.drawable.ic_zhanwei);
                                teachersContainer1.addView(image);
                                break;
                            }
                            ImageUtil.loadImageWithPlaceholder(this, image, teachers.get(i).headUrl, R.drawable.ic_zhanwei);
                            teachersContainer1.addView(image);
                        }
                    }

                    course2Name.setText(couponResult.data.coupons.get(1).name);
                    course2OpenTime.setText("开课时间：" + couponResult.data.coupons.get(1).startTime);
                    course2Time.setText("授课时长：" + couponResult.data.shops.get(1).class_hour + "课时");
                    List<MineCourse.DataBean.TeachersBean> teachers2 = new Gson().fromJson(couponResult.data.shops.get(1).teachers,
                            new TypeToken<ArrayList<MineCourse.DataBean.TeachersBean>>() {
                            }.getType());
                    if (teachers2 != null && teachers2.size() > 0) {
                        for (int i = 0; i < teachers2.size(); i++) {
                            CircleImageView image = new CircleImageView(this);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(NumberUtils.dp2px(this, 56),
                                    NumberUtils.dp2px(this, 56));
                            lp.topMargin = NumberUtils.dp2px(this, 15);
                            // The second card's avatars use a right margin, where the first card's
                            // use a left one.
                            lp.rightMargin = NumberUtils.dp2px(this, 15);
                            image.setLayoutParams(lp);
                            if (i >= 3) {
                                ImageUtil.loadImageWithPlaceholder(this, image, R.drawable.ic_teacher_more, R.drawable.ic_zhanwei);
                                teachersContainer2.addView(image);
                                break;
                            }
                            ImageUtil.loadImageWithPlaceholder(this, image, teachers2.get(i).headUrl, R.drawable.ic_zhanwei);
                            teachersContainer2.addView(image);
                        }
                    }
                }
                // Rows are built for every coupon, whether or not the two course cards above were
                // filled.
                if (couponResult.data.coupons != null && couponResult.data.coupons.size() > 0) {
                    int position = 1;
                    for (ReceiveCouponResult.DataBean.CouponsBean coupon : couponResult.data.coupons) {
                        // The row is inflated with couponList as its parent but not attached, so
                        // it gets the list's layout params and addView below adds it only once.
                        View view = LayoutInflater.from(this).inflate(R.layout.item_receive_coupon, couponList, false);
                        TextView tvPrice = view.findViewById(R.id.coupon_price);
                        TextView tvName = view.findViewById(R.id.coupon_name);
                        TextView tvValidity = view.findViewById(R.id.coupon_time);
                        tvPrice.setText("¥" + coupon.faceValue);
                        tvName.setText(coupon.name);
                        tvValidity.setText("*有效期：" + coupon.endTime);
                        // Positions 1 to 5 pick one of five background images; the sixth coupon
                        // onward keeps the background from the row layout.
                        switch (position) {
                            case 1:
                                view.setBackgroundResource(R.drawable.img_coupon_1);
                                break;
                            case 2:
                                view.setBackgroundResource(R.drawable.img_coupon_2);
                                break;
                            case 3:
                                view.setBackgroundResource(R.drawable.img_coupon_3);
                                break;
                            case 4:
                                view.setBackgroundResource(R.drawable.img_coupon_4);
                                break;
                            case 5:
                                view.setBackgroundResource(R.drawable.img_coupon_5);
                                break;
                        }
                        couponList.addView(view);
                        // position - 1 is the index of the current coupon, so the rule comes from
                        // that coupon. When several coupons have type 2, the last one's rule
                        // stays; with types 1, 2, 2 the third coupon's rule is shown.
                        if (coupon.type == 2) {
                            couponRule.setText(couponResult.data.coupons.get(position - 1).rule);
                        }
                        position++;
                    }

                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtils.showShort("数据出错");
        }
    }

    @OnClick(R.id.shared_btn)
    public void onViewClicked() {
        // The thumbnail comes from a bundled drawable.
        UMImage umImage = new UMImage(this, R.drawable.img_share);  // 本地文件
        umImage.compressStyle = UMImage.CompressStyle.SCALE;
        // This second assignment replaces the first, so QUALITY is the compression style in
        // effect.
        umImage.compressStyle = UMImage.CompressStyle.QUALITY;

        UMWeb web = new UMWeb("https://m.coupon-share.example/ercode/receive-coupon.html");
        web.setTitle("上岸“秘籍”免费领");
        web.setThumb(umImage);  //缩略图
        web.setDescription("精品网课0元起，更有价值900元优惠券限时送！");
        // The panel offers only WeChat, and shareListener receives the outcome.
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .open();
    }

    /**
     * Created together with the activity, so it exists before any share starts; start and cancel
     * events are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showShort(R.string.share_success);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Shows the throwable's message text directly as the toast.
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };
}
