/*
 * Shows the guide drawables in a ViewPager, one full-screen cropped ImageView per page, and
 * reveals the start button only while the last page is selected. The button stores the current
 * version code and a guide flag in preferences, opens MainActivity and finishes itself, so back
 * does not return to the guide.
 */
package com.talbetra.edu.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talbetra.edu.R;

import app.image.AppInfoUtils;
import app.image.PrefUtils;

/**
 * First launch of a version: pages through the guide images; the button on the last page
 * remembers the guide as seen for this version and opens the main screen.
 */
public class GuideActivity extends BaseActivity {

    private static final int[] GUIDE_IMAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate because BaseActivity binds views there, which
        // needs the content already set.
        setContentView(R.layout.activity_guide);
        super.onCreate(savedInstanceState);
        ViewPager pager = findViewById(R.id.guide_vp);
        Button startBtn = findViewById(R.id.guide_start_btn);
        // Each ImageView is made when the pager asks for its page and removed in destroyItem, so
        // only pages near the current one exist.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GUIDE_IMAGES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the view itself as the page's key object, so identity
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(GuideActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(GUIDE_IMAGES[position]);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three images the last index is 2, and only that page shows the button. The
                // starting visibility comes from the layout, since this listener is called on a
                // change of page, not for the first page.
                startBtn.setVisibility(position == GUIDE_IMAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        startBtn.setOnClickListener(v -> {
            // Both preferences are written before the screen is left.
            PrefUtils.put(this, "pref_version_guide", AppInfoUtils.getVersionCode(this, getPackageName()));
            PrefUtils.put(this, "pref_guide_flag", 1);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
