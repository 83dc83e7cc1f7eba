/*
 * Provides a text input bar with an emoji panel: the constructor inflates hotroom_edit, binds its
 * views through ButterKnife, and wires the keyboard's send action and the text field's touch
 * handling. Tapping the field opens the soft keyboard and hides the emoji panel, while the emoji
 * button closes the keyboard and then toggles the panel. The keyboard state is a flag that only
 * showSoftInput2 and hideSoftInput change, so it reflects their calls rather than what the system
 * reports.
 */
package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;

import io.rong.imkit.emoticon.EmojiTab;
import io.rong.imkit.emoticon.EmoticonTabAdapter;
import io.rong.imkit.emoticon.IEmojiItemClickListener;

public class HotRoomEditView extends LinearLayout {
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.switch_btn)
    SwitchButton switchBtn;
    @BindView(R.id.emoji_icon)
    ImageView emojiIcon;
    @BindView(R.id.red_icon)
    ImageView redIcon;
    private EmoticonTabAdapter emoticonAdapter;
    private boolean softInputShown = false;

    /**
     * initView must run before initListeners, because the touch listener is installed on editText,
     * which ButterKnife.bind fills in.
     */
    public HotRoomEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListeners();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.hotroom_edit, this, true);
        ButterKnife.bind(this);
        // Makes the keyboard's action key a send key; the listener below consumes that action by
        // returning true, so the editor skips its default handling, and returns false for every
        // other action.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String sendMsg = editText.getText().toString();
                    if (!sendMsg.isEmpty()) {

                    }

                    handled = true;
                }
                return handled;
            }
        });
    }

    private void initListeners() {
        emoticonAdapter = new EmoticonTabAdapter();
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showSoftInput2();
                    hideEmoticons();
                }
                // Returning false leaves the event to the EditText, so it still moves the cursor
                // and takes focus as usual.
                return false;
            }
        });
    }

    private boolean isSoftInputShown() {
        return softInputShown;
    }

    /**
     * 隐藏表情
     */
    private void hideEmoticons() {
        emoticonAdapter.setVisibility(GONE);
    }

    /**
     * 切换表情面板的显示状态
     */
    private void toggleEmoticons() {
        // The first call builds the emoji tab, hooks its callbacks to editText and binds the
        // adapter to this view; later calls only flip the panel's visibility, and closing the
        // panel reopens the keyboard.
        if (emoticonAdapter.isInitialized()) {
            if (emoticonAdapter.getVisibility() == View.VISIBLE) {
                emoticonAdapter.setVisibility(View.GONE);
                showSoftInput2();
            } else {
                emoticonAdapter.setVisibility(View.VISIBLE);
            }
        } else {
            EmojiTab tab = new EmojiTab();
            tab.setOnItemClickListener(new IEmojiItemClickListener() {
                @Override
                public void onEmojiClick(String emoji) {
                    int index = editText.getSelectionStart(); // 获取光标所在位置
                    Editable edit = editText.getText();
                    edit.insert(index, emoji);
                }

                @Override
                public void onDeleteClick() {
                    // Sends a single delete key-down to the field, so removal follows the editor's
                    // own backspace handling at the cursor.
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
            });
            emoticonAdapter.addEmoticonTab(tab);
            emoticonAdapter.bindView(this);
            emoticonAdapter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示键盘
     */
    private void showSoftInput2() {
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
        // Set once the request is made, whatever the system does with it; onViewClicked reads this
        // flag.
        softInputShown = true;
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
        softInputShown = false;
    }

    @OnClick({R.id.emoji_icon, R.id.red_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.emoji_icon:
                // The 200 ms delay gives the keyboard time to close before the panel appears; with
                // the keyboard not flagged as open, the panel toggles at once.
                if (isSoftInputShown()) { // 先隐藏软键盘，延迟后再切换表情
                    hideSoftInput();
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toggleEmoticons();
                        }
                    }, 200);
                } else {
                    toggleEmoticons();
                }
                break;
        }
    }
}
