// Stand-in for Skeleton's SkeletonScreen (com.ethanhua:skeleton, not served here).
package com.ethanhua.skeleton;

/**
 * A placeholder shown in place of content while it loads.
 */
public interface SkeletonScreen {

    void show();

    void hide();
}
