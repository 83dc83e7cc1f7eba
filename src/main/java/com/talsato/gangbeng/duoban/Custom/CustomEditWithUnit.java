/*
 * A compound input widget that inflates a layout with an editable text field and a unit label,
 * then styles both from the Edit_With_Unit XML attributes. When the widget is built from XML, a
 * click on the container moves focus into the field and puts the cursor at the end of the text.
 * The getters and setters read and write the field and the label as plain strings.
 */
package com.talsato.gangbeng.duoban.Custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gangbeng.daren.R;

public class CustomEditWithUnit extends LinearLayout implements View.OnClickListener{
    private EditText editText;
    private TextView unitText;

    /**
     * The code-only constructor inflates the views but applies no attributes and registers no
     * click listener, so clicking the container does nothing.
     */
    public CustomEditWithUnit(Context context) {
        super(context);
        initView(context);
    }

    public CustomEditWithUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        applyAttributes(context, attrs);
    }

    /**
     * Must run before any accessor, because editText and unitText stay null until these lookups
     * succeed. Inflating with attachToRoot true adds the layout's views as children of this
     * LinearLayout.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.custom_edt_with_unit, this, true);
        editText = (EditText) findViewById(R.id.edt_text);
        unitText = (TextView) findViewById(R.id.unit_tv);

    }

    private void applyAttributes(Context context, AttributeSet attrs){
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                com.gangbeng.daren.R.styleable.Edit_With_Unit);
        if(attributes!=null){
            // indices into the Edit_With_Unit styleable
            String hitText = attributes.getString(6);
            String text = attributes.getString(3);
            String unit = attributes.getString(0);
            // Any colour not set in XML falls back to black.
            int hintColor = attributes.getColor(7, Color.BLACK);
            int textColor = attributes.getColor(4, Color.BLACK);
            int unitColor = attributes.getColor(1, Color.BLACK);
            // The size defaults are 5sp converted to pixels with the current display metrics, so a
            // scaled density of 2.0 gives 10 px. The values are already in pixels, which is why
            // they are applied with COMPLEX_UNIT_PX below.
            float textSize = attributes.getDimension(5, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 5, getResources().getDisplayMetrics()));
            float unitSize = attributes.getDimension(2, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 5, getResources().getDisplayMetrics()));
            editText.setText(text);
            editText.setHint(hitText);
            editText.setHintTextColor(hintColor);
            editText.setTextColor(textColor);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            editText.setBackground(null);
            unitText.setText(unit);
            unitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize);
            unitText.setTextColor(unitColor);
            // Recycle only after every value has been read; the TypedArray must not be touched
            // afterwards.
            attributes.recycle();
            setOnClickListener(this);
        }
    }

    public String getEditText() {
        return editText.getText().toString();
    }
    public String getUnit() {
        return unitText.getText().toString();
    }

    @Override
    public void onClick(View view) {
        // Makes the field focusable in both modes before requesting focus, so the request is
        // accepted even if the layout disabled focus. setSelection at the text length then places
        // the cursor after the last character.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.requestFocusFromTouch();
        editText.setSelection(editText.getText().length());
    }


    public void setEditText(String text){
        editText.setText(text);
    }

    public void setUnit(String text){
        unitText.setText(text);
    }
}
