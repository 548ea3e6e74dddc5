/*
 * Holds one tool menu entry with getters and setters for each field. Childs holds entries of the
 * same type, so menus can nest into a tree. Of these fields, ToolsListAdapter reads only IconPath
 * and Name. The getters return the stored references directly.
 */
package com.raltetor.terminal.user.unionmall;

import java.util.ArrayList;

public class ToolsMenusInfo {
    private String Id;
    private int LinkType;
    private String Name;
    private int Orderby;
    private int PlatfromType;
    private int Position;
    private String Url;
    /**
     * Nested entries of the same type. This is null until it is set, and getChilds returns the
     * stored list itself.
     */
    private ArrayList<ToolsMenusInfo> Childs;
    /**
     * Null or empty values are handled by ToolsListAdapter, which passes an empty path to Glide.
     */
    private String IconPath;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getLinkType() {
        return LinkType;
    }

    public void setLinkType(int linkType) {
        LinkType = linkType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getOrderby() {
        return Orderby;
    }

    public void setOrderby(int orderby) {
        Orderby = orderby;
    }

    public int getPlatfromType() {
        return PlatfromType;
    }

    public void setPlatfromType(int platfromType) {
        PlatfromType = platfromType;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public ArrayList<ToolsMenusInfo> getChilds() {
        return Childs;
    }

    public void setChilds(ArrayList<ToolsMenusInfo> childs) {
        Childs = childs;
    }

    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String iconPath) {
        IconPath = iconPath;
    }
}
