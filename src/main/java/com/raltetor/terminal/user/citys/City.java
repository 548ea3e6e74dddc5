package com.raltetor.terminal.user.citys;

/**
 * A 市 from prefecture/child_new; Id is the parent id of the next level.
 */
public class City {
    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
