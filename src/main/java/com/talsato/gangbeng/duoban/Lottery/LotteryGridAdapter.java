/*
 * Places gifts on the border of a square grid. getSpan picks a side length from the gift count,
 * and border cells are numbered clockwise from the top-left corner as gift indices, while inner
 * cells map to -1. toGridPosition gives a cell's gift index, which createView uses to color the
 * cell, and toDataIndex gives the next border cell clockwise. Rows and columns both return the
 * span, so the grid is always square.
 */
package com.talsato.gangbeng.duoban.Lottery;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.javaBean.LotteryGift;

import java.util.List;

public class LotteryGridAdapter implements ExtendedGridAdapter {
    private List<LotteryGift> gifts;
    /**
     * Side length, -1 until the first getSpan call. It is then kept, so later changes to the gift
     * list do not resize the grid.
     */
    private int cachedSpan = -1;
    private Context context;

    /**
     * @param gifts list of gifts
     * @param context Context
     */
    public LotteryGridAdapter(List<LotteryGift> gifts, Context context) {
        this.gifts = gifts;
        this.context = context;
    }

    private int toIndex(int row, int column) {
        return getColumns() * row + column;
    }

    private int columnOf(int position) {
        return position % getColumns();
    }

    private int rowOf(int position) {
        return position / getRows();
    }

    /**
     * With 12 gifts, (12 + 4) / 4 = 4, a 4x4 grid with 12 border cells. 10 gifts give 14 / 4 + 1 =
     * 4, which leaves two border cells without a gift, and 0 gifts give 1.
     */
    private int getSpan() {
        if (cachedSpan == -1) {
            if (gifts.size() % 4 == 0) { // calculate space size
                cachedSpan = (gifts.size() + 4) / 4;
            } else {
                cachedSpan = (gifts.size() + 4) / 4 + 1;
            }
        }
        return cachedSpan;
    }

    @Override
    public int getCellCount() {
        return getSpan() * getSpan();
    }

    @Override
    public int toDataIndex(int position) {
        int index;
        int column = columnOf(position);
        int row = rowOf(position);
        // Moves right on the top row, down the right column, left on the bottom row and up the
        // left column. With span 4, 3 goes to 7, 15 to 14 and 12 to 8, and inner 5 gives -1.
        if (row == 0 && column != getRows() - 1) {
            index = toIndex(row, ++column);
        } else if (row != getColumns() - 1 && column == getRows() - 1) {
            index = toIndex(++row, column);
        } else if (row == getColumns() - 1 && column != 0) {
            index = toIndex(row, --column);
        } else if (row != 0 && column == 0) {
            index = toIndex(--row, column);
        } else {
            index = -1;
        }
        return index;
    }

    @Override
    public View createView(int position, ViewGroup parent) {
        // populating data
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_lottery, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);

        int dataIndex = toGridPosition(position);
        if (dataIndex < 0) { // center block
            imageView.setBackgroundColor(Color.parseColor("#ff5c5c"));
            imageView.setBackground(null);
        } else if (dataIndex < gifts.size()) { // data block
            int color;
            switch (dataIndex % 3) {
                case 0:
                    color = Color.parseColor("#ff8181");
                    break;
                case 1:
                    color = Color.parseColor("#ff5c5c");
                    break;
                case 2:
                    color = Color.parseColor("#ffd307");
                    break;
                default:
                    color = Color.parseColor("#ff5c5c");
            }
            imageView.setBackgroundColor(color);
        } else {
            imageView.setBackgroundColor(Color.parseColor("#ff5c5c"));
        }
        return view;
    }

    @Override
    public int getGiftCount() {
        return gifts.size();
    }

    @Override
    public int toGridPosition(int position) {
        int gridPos;
        int column = columnOf(position);
        int row = rowOf(position);
        // With span 4 this gives 0-3 on the top row, 4-6 down the right column, 7-9 leftward on
        // the bottom row and 10-11 up the left column. The bottom corners fall to the first branch
        // that matches, so cell 15 gets 6 and cell 12 gets 9.
        if (row == 0) {
            gridPos = column;
        } else if (column == getRows() - 1) {
            gridPos = getSpan() + row - 1;
        } else if (row == getColumns() - 1) {
            gridPos = getSpan() * 3 - 2 - column - 1;
        } else if (column == 0) {
            gridPos = getSpan() * 4 - 3 - row - 1;
        } else {
            gridPos = -1;
        }
        return gridPos;
    }

    @Override
    public int getRows() {
        return getSpan();
    }

    @Override
    public int getColumns() {
        return getSpan();
    }
}
