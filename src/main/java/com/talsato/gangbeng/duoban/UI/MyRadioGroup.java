package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Radio group that also manages RadioButtons wrapped inside child ViewGroups. It keeps at most one
 * of them checked.
 */
public class MyRadioGroup extends LinearLayout {

    // holds the checked id; the selection is empty by default
    private int checkedId = View.NO_ID;

    // when true, checkedChangeListener discards events
    private boolean suppressListener = false;
    private OnCheckedIdChangeListener checkedIdListener;

    // the listener attached to every child radio button
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    // the listener to listen to the hierarchy changes, in case we need to do something
    private HierarchyChangeDelegate hierarchyDelegate;

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {// 当组件发生其中的一项被选中的事件时，取消其他组件的选中状态
        checkedChangeListener = new CheckedChangeListener();
        hierarchyDelegate = new HierarchyChangeDelegate();
        // The super call is needed here, because this class's override only stores the user's
        // listener.
        super.setOnHierarchyChangeListener(hierarchyDelegate);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // the user listener is delegated to our pass-through listener
        hierarchyDelegate.userListener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // checks the appropriate radio button as requested in the XML file
        if (checkedId != View.NO_ID) {
            // Suppression stops the button's own callback from re-entering the group logic.
            suppressListener = true;
            setButtonChecked(checkedId, true);
            suppressListener = false;
            setCheckedId(checkedId);
        }
    }

    private void setButtonChecked(int viewId, boolean checked) {// 设置指定组件选中与否
        View view = findViewById(viewId);

        // Ids that are missing or not a RadioButton are ignored.
        if (view != null && view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    private void setCheckedId(int id) {// 设置选中id
        checkedId = id;


        // Fires on every call, even when the id is unchanged.
        if (checkedIdListener != null) {
            checkedIdListener.onCheckedIdChanged(this, checkedId);
        }
    }

    /**
     * Searches depth-first and returns the last RadioButton in child order, or null if there is
     * none.
     */
    public RadioButton findRadioButton(ViewGroup view) {
        RadioButton btn = null;
        int count = view.getChildCount();
        for (int i = 0; i < count; i++) {
            if (view.getChildAt(i) instanceof RadioButton) {
                btn = (RadioButton) view.getChildAt(i);
            } else if (view.getChildAt(i) instanceof ViewGroup) {
                RadioButton nested = findRadioButton((ViewGroup) view.getChildAt(i));
                if (nested != null) {
                    btn = nested;
                }
            }
        }
        return btn;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MyRadioGroup.LayoutParams(getContext(), attrs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A button already checked when added becomes the selection, and the previous one is
        // unchecked.
        if (child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                if (button.getId() == View.NO_ID) {
                    button.setId(button.hashCode());
                }
                suppressListener = true;
                if (checkedId != View.NO_ID) {
                    setButtonChecked(checkedId, false);
                }
                suppressListener = false;
                setCheckedId(button.getId());
            }
        }
        if (child instanceof ViewGroup) {
            // A ViewGroup child without a RadioButton is skipped. Only that one button is
            // considered.
            final RadioButton button = findRadioButton((ViewGroup) child);
            if (button != null && button.isChecked()) {
                if (button.getId() == View.NO_ID) {
                    button.setId(button.hashCode());
                }
                suppressListener = true;
                if (checkedId != View.NO_ID) {
                    setButtonChecked(checkedId, false);
                }
                suppressListener = false;
                setCheckedId(button.getId());
            }
        }

        // super.addView runs last. The hierarchy delegate attaches the check listener inside it,
        // so earlier checked states are handled above.
        super.addView(child, index, params);
    }

    /**
     * <p>
     * This set of layout parameters defaults the width and the height of the children to
     * {@link #WRAP_CONTENT} when they are not specified in the XML file. Otherwise, this class uses
     * the value read from the XML file.
     * </p>
     * <p>
     * See {@link android.R.styleable#LinearLayout_Layout LinearLayout Attributes} for a list of
     * all child view attributes that this class supports.
     * </p>
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        /**
         * {@inheritDoc}
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        /**
         * {@inheritDoc}
         */
        public LayoutParams(int w, int h) {
            super(w, h);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {

            // A missing width or height becomes WRAP_CONTENT instead of failing inflation.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other class are regenerated through generateLayoutParams before the child
        // is added.
        return p instanceof MyRadioGroup.LayoutParams;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new MyRadioGroup.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 得到选中id
     *
     * @return 选中id
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {// 当所属组件点击事件发生，会调用此监听器的onCheckedChanged
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (suppressListener) {
                return;
            }

            // isChecked is not read: any unsuppressed change makes that button the selection.
            // Unchecking the old one is suppressed so it does not loop back.
            suppressListener = true;
            if (checkedId != View.NO_ID) {
                setButtonChecked(checkedId, false);
            }
            suppressListener = false;
            int id = buttonView.getId();
            setCheckedId(id);
        }
    }

    /**
     * <p>
     * Interface definition for a callback to be invoked when the checked radio button changed in
     * this group.
     * </p>
     */
    public interface OnCheckedIdChangeListener {
        /**
         * <p>
         * Called when the checked radio button has changed.
         * </p>
         *
         * @param group     the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        public void onCheckedIdChanged(MyRadioGroup group, int checkedId);
    }

    /**
     * <p>
     * Sets the listener to be called when the selected radio button changes of the given radio
     * group.
     * </p>
     *
     * @param listener a listener
     */
    public void setOnCheckedChangeListener(OnCheckedIdChangeListener listener) {
        checkedIdListener = listener;
    }

    private class HierarchyChangeDelegate implements ViewGroup.OnHierarchyChangeListener {
        private ViewGroup.OnHierarchyChangeListener userListener;

        public void onChildViewAdded(View parent, View child) {
            // Only direct children and their wrapped buttons get the group listener.
            if (parent == MyRadioGroup.this && child instanceof RadioButton) {
                int id = child.getId();
                // generates an id if it's missing
                if (id == View.NO_ID) {
                    // The hashCode becomes the id, so setButtonChecked can find the button later.
                    id = child.hashCode();
                    child.setId(id);
                }
                ((RadioButton) child).setOnCheckedChangeListener(checkedChangeListener);
            } else if (parent == MyRadioGroup.this && child instanceof ViewGroup
                    && findRadioButton((ViewGroup) child) != null) {
                RadioButton button = findRadioButton((ViewGroup) child);
                int id = button.getId();
                // generates an id if it's missing
                if (id == View.NO_ID) {
                    id = button.hashCode();
                    button.setId(id);
                }
                button.setOnCheckedChangeListener(checkedChangeListener);
            }

            // The user's listener runs after the group has wired the child.
            if (userListener != null) {
                userListener.onChildViewAdded(parent, child);
            }
        }

        public void onChildViewRemoved(View parent, View child) {
            // Detached so a removed button no longer changes the selection.
            if (parent == MyRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            } else if (parent == MyRadioGroup.this && child instanceof ViewGroup
                    && findRadioButton((ViewGroup) child) != null) {
                RadioButton button = findRadioButton((ViewGroup) child);
                button.setOnCheckedChangeListener(null);
            }

            if (userListener != null) {
                userListener.onChildViewRemoved(parent, child);
            }
        }
    }

}
