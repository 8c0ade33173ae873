/*
 * Withdraw voucher screen: Dr side from Cash-in-hand, Cr from Bank Accounts.
 */
package Accounts;

/** Contra (Bank) Withdraw: cash drawn from the bank, Dr Cash, Cr Bank. */
public class Withdraw_Pnl extends Voucher_Pnl {

    public Withdraw_Pnl() {
        super("Withdraw", CASH, BANK);
    }
}
