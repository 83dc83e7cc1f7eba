// Stand-in for RongCloud IMKit 2.x (not served): told which emoji or the delete key was tapped.
package io.rong.imkit.emoticon;

public interface IEmojiItemClickListener {
    void onEmojiClick(String emoji);

    void onDeleteClick();
}
