package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talsato.gangbeng.duoban.Utils.StringUtils;

/**
 * One order row: buyer/seller avatar, name and status; title, quantity and price; time and up to
 * two action buttons. Button modes: 0 both, 1 cancel only, 2 confirm only, 3 none.
 */
public class OrderItemView extends LinearLayout {
    private final ImageView icon;
    private final TextView name, status, title, num, price, time;
    private final Button cancelButton, sureButton;
    private OnOrderActionListener listener;

    public OrderItemView(Context context) {
        this(context, 0);
    }

    public OrderItemView(Context context, int buttonNum) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = dp(10);
        setPadding(padding, padding, padding, padding);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout top = row();
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        top.addView(icon, new LayoutParams(dp(40), dp(40)));
        name = text(15, Color.BLACK);
        LayoutParams nameParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        nameParams.leftMargin = padding;
        top.addView(name, nameParams);
        status = text(14, Color.GRAY);
        top.addView(status);
        addView(top);

        LinearLayout middle = row();
        title = text(14, Color.BLACK);
        middle.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        num = text(14, Color.GRAY);
        middle.addView(num);
        price = text(14, Color.BLACK);
        LayoutParams priceParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceParams.leftMargin = padding;
        middle.addView(price, priceParams);
        addView(middle);

        LinearLayout bottom = row();
        time = text(12, Color.GRAY);
        bottom.addView(time, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        cancelButton = new Button(context);
        sureButton = new Button(context);
        bottom.addView(cancelButton);
        bottom.addView(sureButton);
        addView(bottom);

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCancelClick();
            }
        });
        sureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSureClick();
            }
        });
        setButtonNum(buttonNum);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, dp(4), 0, dp(4));
        return row;
    }

    private TextView text(int sizeSp, int color) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        return textView;
    }

    public void setButtonNum(int buttonNum) {
        cancelButton.setVisibility(buttonNum == 0 || buttonNum == 1 ? VISIBLE : GONE);
        sureButton.setVisibility(buttonNum == 0 || buttonNum == 2 ? VISIBLE : GONE);
    }

    public void setOnClick(OnOrderActionListener listener) {
        this.listener = listener;
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setSureText(String text) {
        sureButton.setText(text);
    }

    public void setStatus(String text) {
        status.setText(text);
        status.setTextColor(Color.GRAY);
    }

    public void setStatusWithColor(String text, int color) {
        status.setText(text);
        status.setTextColor(color);
    }

    public void setName(String text) {
        name.setText(text);
    }

    public void setTime(String text) {
        time.setText(text);
    }

    /**
     * path is the server's relative image path.
     */
    public void setIcon(String path) {
        Glide.with(getContext()).load(StringUtils.addHttpPrefix(path)).into(icon);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setNum(int count, String unit) {
        num.setText("x" + count + unit);
    }

    public void setNumWithUnit(int count, String unit) {
        setNum(count, unit);
    }

    public void setQuantity(int count, String unit) {
        setNum(count, unit);
    }

    public void setPrice(String text) {
        price.setText("¥" + text);
    }

    public interface OnOrderActionListener {
        void onCancelClick();

        void onSureClick();
    }
}
