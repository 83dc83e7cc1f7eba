/*
 * Shows the strings passed in the "StringArr" extra on a WheelView, opening at the "position"
 * extra, and lets the user pick one. The select button returns the chosen index as the "index"
 * extra with RESULT_OK. The cancel button, or any touch that reaches the activity itself, closes
 * it without setting a result. The wheel listener keeps position current, so select returns the
 * last wheel report, or the starting position if the wheel never reported.
 */
package com.talsato.gangbeng.duoban.Cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OrderAbilitySelectActivity extends AppCompatActivity implements View.OnClickListener {

    private Button selectButton;
    private Button cancelButton;
    private WheelView wheelView;
    private int position = 0;
    private List<String> items = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // Each id is tested on its own, so a click on the background layout matches neither test
        // and does nothing.
        if (v.getId() == R.id.orderSelect_select) {
            Intent intent = new Intent();
            intent.putExtra("index", position);
            setResult(RESULT_OK, intent);
            finish();
        }
        if (v.getId() == R.id.orderSelect_cancel) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_ability_select);
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        getWindow().setLayout(-1, -1);

        // The caller must supply "StringArr", because the loop below iterates it without a null
        // check.
        String[] stringArr = getIntent().getStringArrayExtra("StringArr");
        position = getIntent().getIntExtra("position", 0);

        setTitle("");

        wheelView = (WheelView) findViewById(R.id.orderSelect_wheelView);
        selectButton = (Button) findViewById(R.id.orderSelect_select);
        cancelButton = (Button) findViewById(R.id.orderSelect_cancel);

        for (String s : stringArr) {
            items.add(s);
        }
        wheelView.setItems(items);

        LinearLayout layout = (LinearLayout) findViewById(R.id.orderSelect_lay);
        layout.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        wheelView.setSeletion(position);
        wheelView.setOnWheelViewListener(new WheelView.WheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // The reported index is lowered by one before it is stored: a report of 3 stores
                // 2, and select returns that value as "index".
                position = selectedIndex - 1;
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that the buttons or the layout do not consume closes the picker with no
        // result.
        finish();
        return true;
    }
}
