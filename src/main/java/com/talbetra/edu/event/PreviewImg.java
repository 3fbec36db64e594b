/*
 * Carries an image position, an item position and a RecyclerView LayoutManager. Holding the
 * manager keeps it, and whatever it references, reachable for as long as the instance lives.
 */
package com.talbetra.edu.event;

import androidx.recyclerview.widget.RecyclerView;

public class PreviewImg {


    public int imgPos;
    public int itemPos;
    public RecyclerView.LayoutManager layoutManager;

    public PreviewImg(int imgPos, int itemPos,RecyclerView.LayoutManager layoutManager) {
        this.imgPos = imgPos;
        this.itemPos = itemPos;
        this.layoutManager = layoutManager;
    }
}
