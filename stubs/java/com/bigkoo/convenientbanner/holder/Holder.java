// Stand-in for ConvenientBanner's Holder (com.bigkoo:convenientbanner, not served here).
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * One banner page. The banner calls initView(itemView) once after creating the holder, then
 * updateUI(data) with the page's item.
 */
public abstract class Holder<T> {

    public Holder(View itemView) {
    }

    public abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
