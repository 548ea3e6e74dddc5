/*
 * Callback that receives the index of a chosen bank row.
 */
package com.raltetor.terminal.user.bank;

public interface BankSelectListener {
    void selectBank(int position);
}
