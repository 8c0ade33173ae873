/*
 * Receipt voucher screen: Dr from Cash-in-hand, first one preselected; Cr from any ledger.
 */
package Accounts;

/** Receipt: money received in cash, Dr Cash, Cr the chosen ledger. */
public class vReceipt_Pnl extends Voucher_Pnl {

    public vReceipt_Pnl() {
        super("Receipt", CASH, null);
    }
}
