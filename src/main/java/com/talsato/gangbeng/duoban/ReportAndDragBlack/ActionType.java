/*
 * Choices a ReportDialog can offer, each carrying the text shown on its button.
 */
package com.talsato.gangbeng.duoban.ReportAndDragBlack;

public enum ActionType {
    Cancel("取消"),
    DragBlack("拉黑"),
    Report("举报"),
    Share("分享"),
    Delete("删除");
    String label;

    ActionType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
