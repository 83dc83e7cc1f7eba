/*
 * Small badge text view that shows a person's age next to a sex icon, with a matching background
 * tint. It starts hidden, showing "**" with the secret icon and accent tint, until setAgeAndSex
 * replaces the text, tint and icon. A layout attribute chooses between a small and a larger badge
 * size.
 */
package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.attrs.Styleables;

public class SexAgeView extends AppCompatTextView {
    public SexAgeView(Context context) {
        super(context);
        setSecretStyle();
    }

    public SexAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.SexAgeView);
        // Attribute 0 is the size flag. Zero, the default, gives 8sp text on circular_rectangle,
        // and any other value gives 11sp on circular_rectangle_2. Padding is in raw pixels in both
        // cases.
        int size = a.getInt(0, 0);
        if (size == 0) {
            setPadding(2, 0, 7, 0);
            setBackgroundResource(R.drawable.circular_rectangle);
            setTextSize(8);
        } else {
            setPadding(2, 0, 7, 0);
            setBackgroundResource(R.drawable.circular_rectangle_2);
            setTextSize(11);
        }
        a.recycle();
        // Runs after the background is set, so the accent tint applies to that drawable.
        setSecretStyle();
    }

    private void setSecretStyle() {
        setTextColor(getResources().getColor(R.color.white));
        setSupportBackgroundTintList(getResources().getColorStateList(R.color.colorAccent));
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.secrect_icon, 0, 0, 0);
        setText("**");
    }

    /**
     * Sex codes 1, 2 and 0 each choose a tint and icon; any other code updates only the age text
     * and keeps the previous tint and icon.
     */
    public void setAgeAndSex(int age, int sex) {
        setText("" + age);
        if (sex == 1) {
            setSupportBackgroundTintList(getResources().getColorStateList(R.color.sex_man));
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.man_icon, 0, 0, 0);
        } else if (sex == 2) {
            setSupportBackgroundTintList(getResources().getColorStateList(R.color.sex_woman_color));
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.woman_icon, 0, 0, 0);
        } else if (sex == 0) {
            setSupportBackgroundTintList(getResources().getColorStateList(R.color.sex_secret));
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.secrect_icon, 0, 0, 0);
        }
    }
}
