package com.talsato.gangbeng.duoban.attrs;

import com.gangbeng.daren.R;

/**
 * The attribute arrays of the custom views, declared in res/values/attrs.xml. The views read them
 * by index, in the order the attributes are declared there.
 */
public class Styleables {
    public static final int[] SexAgeView = R.styleable.SexAgeView;
    public static final int[] ShapeImageView = R.styleable.ShapeImageView;
    public static final int[] SimpleImageLayout = R.styleable.SimpleImageLayout;
}
