/*
 * Callbacks for the actions on one shipping-address list item: edit, delete, tapping the item
 * itself, and choosing it; each one receives the address id and whether that address is the
 * default.
 */
package com.raltetor.terminal.user.lisenter;

public interface AddressManagerCallListener {

    /**
     * 点击收货地址item的编辑按钮时调用的方法
     */
    void onItemEditClick( int AddressId, boolean IsDefault);

    /**
     * 点击收货地址item的删除按钮时调用的方法
     */
    void onItemDeteleClick( int AddressId, boolean IsDefault);

    /**
     * 点击收货地址item时调用的方法
     */
    void onItemParentClick( int AddressId, boolean IsDefault);

    /**
     * 点击选择收货地址按钮需调用的方法
     */
    void onItemChooseDefultClick( int AddressId, boolean IsDefault);

}
