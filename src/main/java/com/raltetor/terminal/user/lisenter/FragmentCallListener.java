/*
 * Callbacks for passing an integer position and for signaling that the cart changed.
 */
package com.raltetor.terminal.user.lisenter;

public interface FragmentCallListener {

    public void transfermsg(int positon);

    public void ChangeCart();



}
