/*
 * Callback for a finished address choice, taking all four levels in one call.
 */
package com.raltetor.terminal.user.citys;

public interface OnAddressSelectedListener {
    public void onAddressSelected(Province province, City city, County county, Street street);
}
