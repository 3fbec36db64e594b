// Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo:convenientbanner, not served here).
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Gives the banner the page layout and a holder for each inflated page.
 */
public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
