/*
 * Saves a Deposit voucher with the screen's own ledger picks and checks that it debits Bank and
 * credits Cash.
 */
package Accounts;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Ui;

class Deposit_PnlTest {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    @Test
    void depositDebitsBankAndCreditsCash() {
        // Both ledger arguments are null, so the screen's own choices stay, and the saved row must
        // match the seeded ids.
        Vouchers.saved(Deposit_Pnl::new, "Deposit", null, null, Vouchers.seeded("Bank"), Vouchers.seeded("Cash"));
    }
}
