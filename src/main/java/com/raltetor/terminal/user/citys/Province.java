package com.raltetor.terminal.user.citys;

/**
 * A 省 from prefecture/child_new; Id is the parent id of the next level.
 */
public class Province {
    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
