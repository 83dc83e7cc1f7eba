/*
 * Adds row and column counts to the grid adapter contract.
 */
package com.talsato.gangbeng.duoban.Lottery;

public interface ExtendedGridAdapter extends GridAdapter {
    int getRows();

    int getColumns();
}
