/*
 * Shows the gold_shine frame animation in the bound image view and starts it in onCreate; the cast
 * holds only when gold_shine is an animation-list drawable, else ClassCastException is thrown at
 * startup.
 */
package com.talsato.gangbeng.duoban.Test;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;

public class TestActivity extends AppCompatActivity{
    @BindView(R.id.image)
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        //帧动画测试
        final AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.gold_shine);
        image.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }
}
