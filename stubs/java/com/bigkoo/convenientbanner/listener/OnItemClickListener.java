// Stand-in for ConvenientBanner's OnItemClickListener (com.bigkoo:convenientbanner, not served here).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /**
     * A page was tapped; position indexes the list given to setPages.
     */
    void onItemClick(int position);
}
