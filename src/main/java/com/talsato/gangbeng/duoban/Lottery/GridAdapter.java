package com.talsato.gangbeng.duoban.Lottery;

import android.view.View;
import android.view.ViewGroup;

/**
 * Border cells carry gifts in clockwise order. Inner cells map to -1 in both index methods.
 */
public interface GridAdapter {
    /**
     * number of cells
     *
     * @return number of cells
     */
    int getCellCount();

    /**
     * next grid location, clockwise along the border
     *
     * @param position grid location
     * @return next grid location, or -1 for an inner cell
     */
    int toDataIndex(int position);

    /**
     * populating data to the view and return
     *
     * @param position grid location
     * @param parent   parent root
     * @return item view
     */
    View createView(int position, ViewGroup parent);

    /**
     * number of gifts
     *
     * @return number of gifts
     */
    int getGiftCount();

    /**
     * data index of a border cell, or -1 for an inner cell
     */
    int toGridPosition(int position);
}
