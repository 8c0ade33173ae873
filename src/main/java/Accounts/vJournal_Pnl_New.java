/*
 * Journal voucher screen: both sides offer every company ledger, none preselected.
 */
package Accounts;

/** Journal: Dr one chosen ledger, Cr another. */
public class vJournal_Pnl_New extends Voucher_Pnl {

    public vJournal_Pnl_New() {
        super("Journal", null, null);
    }
}
