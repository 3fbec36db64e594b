/*
 * Reads the image URLs and the start index from the launching intent. An anonymous adapter feeds
 * them to a ViewPager and builds one ImageView per page, and a "position/count" label follows the
 * page on screen.
 */
package com.talbetra.edu.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.talbetra.edu.R;

import java.util.ArrayList;

/**
 * Full-screen preview of the image URLs in PICTURE_PREVIEW, opened at PICTURE_INDEX; a tap closes it.
 */
public class PicturePreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_picture_preview);
        super.onCreate(savedInstanceState);
        // Both extras are read once. The adapter and the page listener capture these locals, so
        // the list's size fixes the page count and the label's total.
        ArrayList<String> urls = getIntent().getStringArrayListExtra("PICTURE_PREVIEW");
        int index = getIntent().getIntExtra("PICTURE_INDEX", 0);
        ViewPager pager = findViewById(R.id.preview_vp);
        TextView indexTv = findViewById(R.id.preview_index_tv);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page gets a new ImageView, which Glide fills from that page's URL for the
                // life of this activity.
                ImageView image = new ImageView(PicturePreviewActivity.this);
                Glide.with(PicturePreviewActivity.this).load(urls.get(position)).into(image);
                image.setOnClickListener(v -> finish());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // This removes the view that instantiateItem returned. isViewFromObject can match
                // by identity because each page object is the view itself.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are counted from 1, so position 0 of 5 shows "1/5".
                indexTv.setText((position + 1) + "/" + urls.size());
            }
        });
        pager.setCurrentItem(index);
        // The label is set directly because the listener is not called when the pager already sits
        // at the index, as with the default 0.
        indexTv.setText((index + 1) + "/" + urls.size());
    }
}
