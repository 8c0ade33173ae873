/*
 * Deposit voucher screen: Dr side from Bank Accounts, Cr from Cash-in-hand.
 */
package Accounts;

/** Contra (Bank) Deposit: cash paid into the bank, Dr Bank, Cr Cash. */
public class Deposit_Pnl extends Voucher_Pnl {

    public Deposit_Pnl() {
        super("Deposit", BANK, CASH);
    }
}
