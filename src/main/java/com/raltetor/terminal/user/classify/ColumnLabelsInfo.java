package com.raltetor.terminal.user.classify;

/**
 * A second-level label of a column.
 */
public class ColumnLabelsInfo {
    private String LabelName;
    /** selection on screen, not in the JSON */
    private transient boolean choose;

    public String getLabelName() {
        return LabelName;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
