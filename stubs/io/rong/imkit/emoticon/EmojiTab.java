// Stand-in for RongCloud IMKit 2.x (not served): a grid of emoji (the Unicode emoticons block) ending in a
// delete key.
package io.rong.imkit.emoticon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class EmojiTab implements IEmoticonTab {
    private static final int FIRST_EMOJI = 0x1F600;
    private static final int LAST_EMOJI = 0x1F64F;
    private static final String DELETE_KEY = "\u232B";
    private static final int COLUMNS = 8;

    private IEmojiItemClickListener listener;

    public void setOnItemClickListener(IEmojiItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View obtainTabPager(Context context) {
        final List<String> keys = new ArrayList<>();
        for (int codePoint = FIRST_EMOJI; codePoint <= LAST_EMOJI; codePoint++) {
            keys.add(new String(Character.toChars(codePoint)));
        }
        keys.add(DELETE_KEY);
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, keys));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) {
                    return;
                }
                if (position == keys.size() - 1) {
                    listener.onDeleteClick();
                } else {
                    listener.onEmojiClick(keys.get(position));
                }
            }
        });
        return grid;
    }
}
