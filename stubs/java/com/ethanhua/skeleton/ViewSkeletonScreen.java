// Stand-in for Skeleton's ViewSkeletonScreen (com.ethanhua:skeleton, not served here): a placeholder in place of a view.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * show() takes the view out of its parent and puts the loaded layout in its place; hide() puts
 * the view back. There is no shimmer animation.
 */
public class ViewSkeletonScreen implements SkeletonScreen {

    private final View mActualView;
    private final int mSkeletonResID;
    private View mSkeletonView;

    private ViewSkeletonScreen(Builder builder) {
        mActualView = builder.mView;
        mSkeletonResID = builder.mSkeletonLayoutResID;
    }

    @Override
    public void show() {
        if (!(mActualView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) mActualView.getParent();
        if (mSkeletonView == null) {
            mSkeletonView = LayoutInflater.from(mActualView.getContext()).inflate(mSkeletonResID, parent, false);
        }
        if (mSkeletonView.getParent() != null) {
            return;
        }
        int index = parent.indexOfChild(mActualView);
        parent.removeView(mActualView);
        parent.addView(mSkeletonView, index, mActualView.getLayoutParams());
    }

    @Override
    public void hide() {
        if (mSkeletonView != null && mSkeletonView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) mSkeletonView.getParent();
            int index = parent.indexOfChild(mSkeletonView);
            parent.removeView(mSkeletonView);
            parent.addView(mActualView, index, mSkeletonView.getLayoutParams());
        }
    }

    public static class Builder {

        private final View mView;
        private int mSkeletonLayoutResID;
        /**
         * The shimmer color and angle set by color() and angle() are stored but never read by
         * show(), while the library applies both to its shimmer animation.
         */
        private int mShimmerColor;
        private int mShimmerAngle;

        public Builder(View view) {
            mView = view;
        }

        /**
         * The placeholder layout.
         */
        public Builder load(int skeletonLayoutResID) {
            mSkeletonLayoutResID = skeletonLayoutResID;
            return this;
        }

        public Builder color(int shimmerColor) {
            mShimmerColor = shimmerColor;
            return this;
        }

        public Builder angle(int shimmerAngle) {
            mShimmerAngle = shimmerAngle;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
