/*
 * Saves a Withdraw voucher with the screen's own ledger picks and checks that it debits Cash and
 * credits Bank.
 */
package Accounts;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Ui;

class Withdraw_PnlTest {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    @Test
    void withdrawalDebitsCashAndCreditsBank() {
        // With both ledgers left as the screen sets them, the stored debit must be Cash and the
        // credit Bank.
        Vouchers.saved(Withdraw_Pnl::new, "Withdraw", null, null, Vouchers.seeded("Cash"), Vouchers.seeded("Bank"));
    }
}
