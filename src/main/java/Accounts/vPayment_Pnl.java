/*
 * Payment voucher screen: Dr from any ledger, Cr from Cash-in-hand, first one preselected.
 */
package Accounts;

/** Payment: money paid in cash, Dr the chosen ledger, Cr Cash. */
public class vPayment_Pnl extends Voucher_Pnl {

    public vPayment_Pnl() {
        super("Payment", null, CASH);
    }
}
