package com.raltetor.terminal.user.citys;

/**
 * A 街道/镇 from prefecture/child_new, the last level.
 */
public class Street {
    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
