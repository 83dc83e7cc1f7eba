/*
 * A quantity picker with minus and plus buttons around an editable number, which keeps number
 * between minNumber and maxNumber and reports each change. Every change goes through the text: the
 * buttons and setNumber write text, and the TextWatcher parses it, rewrites out-of-range text,
 * stores number and notifies the listener. Because a rewrite inside afterTextChanged fires the
 * watcher again, one edit can notify the listener twice.
 */
package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;

public class CountFrame extends LinearLayout {
    ImageView reduceButton;
    ImageView addButton;
    EditText numberEdit;
    OnNumberChangeListener numChangeListener;
    int number = 1;
    int maxNumber = Integer.MAX_VALUE;
    int minNumber = 1;
    Context context;

    public interface OnNumberChangeListener {
        public void onNumberChanged(int number);
    }


    public CountFrame(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CountFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.count_frame, this, true);
        reduceButton = (ImageView)findViewById(R.id.reduce);
        addButton = (ImageView)findViewById(R.id.add);
        numberEdit = (EditText)findViewById(R.id.number);
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example with minNumber 1: typing 0 shows the minimum toast and writes 1, whose
                // nested callback stores 1 and notifies. The outer call then reads 1 and notifies
                // again. Text too big for an int, such as 3000000000, fails parsing and is reset
                // to the minimum, not the maximum.
                try {
                    if (s.toString().equals("")) {
                        number = minNumber;
                        s.replace(0, s.length(), "" + minNumber);
                        // The finally block still runs on this return, so the listener is notified
                        // here as well as in the nested callback.
                        return;
                    } else if (Integer.parseInt(s.toString()) < minNumber) {
                        Logger.showMessage(context, "最小数量为" + minNumber);
                        s.replace(0, s.length(), "" + minNumber);
                    } else if (Integer.parseInt(s.toString()) > maxNumber) {
                        s.replace(0, s.length(), "" + maxNumber);
                    }
                    number = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    Logger.log(e);
                    number = minNumber;
                    s.replace(0, s.length(), "" + minNumber);
                } finally {
                    if (numChangeListener != null) {
                        numChangeListener.onNumberChanged(number);
                    }
                }

            }
        });
        reduceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the minimum with a toast, rather than writing a value the watcher would
                // reset.
                if(number == minNumber){
                    Logger.showMessage(context,"最小数量为" + minNumber);
                }else
                {
                    number--;
                    numberEdit.setText(String.valueOf(number));
                }
            }
        });
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper check here: a value one past maxNumber is written, and the
                // watcher writes maxNumber back.
                number++;
                numberEdit.setText(String.valueOf(number));
            }
        });
    }

    public int getNumber() {
        return number;
    }

    public void setMaxNumber(int maxNumber) {
        // The new maximum is raised to at least minNumber, and a current value above it is pulled
        // down through setNumber.
        this.maxNumber = maxNumber < minNumber ? minNumber : maxNumber;
        if (number > this.maxNumber)
            setNumber(this.maxNumber);
    }

    public void setMinNumber(int minNumber) {
        this.minNumber = minNumber > maxNumber ? maxNumber : minNumber;
        if (number < this.minNumber)
            setNumber(this.minNumber);
    }

    public void setNumChange(OnNumberChangeListener listener) {
        this.numChangeListener = listener;
    }

    public void setNumber(int number) {
        // No clamping is done here. The text write runs the watcher, which corrects out-of-range
        // values, so setNumber(0) with minimum 1 ends with number 1 and a toast.
        this.number = number;
        numberEdit.setText(String.valueOf(number));
    }
}
