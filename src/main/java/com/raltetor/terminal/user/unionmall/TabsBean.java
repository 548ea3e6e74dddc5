/*
 * Holds one mall column (its display name and id), filled by Gson from the "ReObj" array using the
 * field names ColumnName and Id as JSON keys.
 */
package com.raltetor.terminal.user.unionmall;

public class TabsBean {

    private String ColumnName;
    private String Id;

    public String getColumnName() {
        return ColumnName;
    }

    public void setColumnName(String columnName) {
        ColumnName = columnName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
