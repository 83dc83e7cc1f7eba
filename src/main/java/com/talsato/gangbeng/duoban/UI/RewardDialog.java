/*
 * Bottom-sheet style dialog that lets the user pick a reward from a grid of preset integer amounts
 * or type a custom amount, and hands the chosen value to a listener as a float on submit. The grid
 * and the text field exclude each other: tapping a cell clears the text, and typing text clears
 * the cell. Both sides use selectedIndex as the single record of which input is active. The grid's
 * adapter and the submit handler read the same integer array resource by position, so
 * selectedIndex always refers to the value the user saw. Call showAtBottom rather than show to get
 * the full-width bottom placement.
 */
package com.talsato.gangbeng.duoban.UI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.callback.ValueCallback;

public class RewardDialog extends Dialog {

    public RewardDialog(Context context) {
        // The loading_dialog style supplies the window appearance; the content is set from
        // reward_dialog in onCreate.
        super(context, R.style.loading_dialog);
    }

    @BindView(R.id.reward_choose)
    GridView rewardChoose;
    @BindView(R.id.reward_edit)
    EditText rewardEdit;
    @BindView(R.id.reward_submit)
    AppCompatButton rewardSubmit;


    /**
     * Shows the dialog first, which runs onCreate on the first call, then stretches the window to
     * the display width and pins it to the bottom edge; the changed attributes only take effect
     * once written back with setAttributes.
     */
    public void showAtBottom(Activity context) {
        super.show();
        //获取屏幕宽高
        Display d = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = (int) (d.getWidth());
        p.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(p);
    }

    /**
     * Receives the amount on submit; when null, submit just closes the dialog.
     */
    ValueCallback<Float> rewardListener;

    public void setRewardListener(ValueCallback<Float> rewardListener) {
        this.rewardListener = rewardListener;
    }

    /**
     * Index into the reward_value array of the chosen grid cell, or -1 when the typed amount is
     * used instead.
     */
    int selectedIndex = -1;

    RewardAdapter rewardAdapter;

    /**
     * Invoked through the ButterKnife binding. A grid selection takes priority over the text
     * field. Typed input that is empty, not a number, or below 1 returns early and leaves the
     * dialog open; for example "0.5" keeps it open, while "2.5" delivers 2.5f and closes it.
     */
    @OnClick(R.id.reward_submit)
    public void onClick() {
        if (rewardListener != null) {
            if (selectedIndex != -1) {
                int[] rewardValues = getContext().getResources().getIntArray(R.array.reward_value);
                rewardListener.onValue((float) rewardValues[selectedIndex]);
            } else {
                String editValue = rewardEdit.getText().toString();
                if (editValue.isEmpty()) {
                    return;
                }
                float value;
                try {
                    value = Float.parseFloat(editValue);
                } catch (NumberFormatException e) {
                    return;
                }
                if (value < 1) {
                    return;
                }
                rewardListener.onValue(value);
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_dialog);
        ButterKnife.bind(this);

        rewardAdapter = new RewardAdapter();
        rewardChoose.setAdapter(rewardAdapter);
        // Tints the button background with the primary color through the support tint API.
        rewardSubmit.setSupportBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.colorPrimary)));

        rewardChoose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is set before the text is cleared; the empty text then reaching
                // afterTextChanged does not reset it, because that check ignores empty text.
                selectedIndex = position;
                rewardEdit.setText("");
                rewardAdapter.notifyDataSetChanged();
            }
        });

        rewardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any nonempty typing drops a grid selection, so submit reads the field instead.
                if (!s.toString().isEmpty() && selectedIndex != -1) {
                    selectedIndex = -1;
                    rewardAdapter.notifyDataSetChanged();
                }
                // keep at most two digits after the decimal point
                int posDot = s.toString().indexOf(".");
                // For "12.345" posDot is 2 and three digits follow, so everything from index 5 on
                // is deleted, giving "12.34"; the delete re-enters this watcher, which then finds
                // two digits and stops.
                if (posDot >= 0) {
                    if (s.toString().length() - posDot - 1 > 2) {
                        s.delete(posDot+3, s.toString().length());
                    }
                }
            }
        });


    }

    private class RewardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The cell count follows the reward_value array, the same array onClick indexes.
            return getContext().getResources().getIntArray(R.array.reward_value).length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on each call. The cell matching selectedIndex gets the solid
            // background and white text, and the others get the outlined background and gray text.
            // Each label is the preset value followed by the gangbeng string.
            int[] rewardValues = getContext().getResources().getIntArray(R.array.reward_value);
            TextView textView = new TextView(getContext());
            textView.setTextColor(getContext().getResources().getColor(R.color.text_gray_dark));
            textView.setGravity(Gravity.CENTER);

            textView.setPadding(0, 30, 0, 30);

            if (selectedIndex == position) {
                textView.setBackgroundResource(R.drawable.bg_solid_cir_little_red);
                textView.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                textView.setBackgroundResource(R.drawable.bg_stroke_cir_white);
                textView.setTextColor(getContext().getResources().getColor(R.color.text_gray_dark));
            }

            textView.setText(rewardValues[position] + getContext().getResources().getString(R.string.gangbeng));
            return textView;
        }
    }
}
