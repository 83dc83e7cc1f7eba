/*
 * Inflates the evaluate_progress layout into itself and adds no behaviour, so its whole look comes
 * from that layout; only the attribute-taking constructor used by XML inflation exists.
 */
package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.gangbeng.daren.R;

public class EvaluateProgress extends LinearLayout {

    public EvaluateProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.evaluate_progress,this,true);

    }
}
