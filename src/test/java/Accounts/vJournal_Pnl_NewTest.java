/*
 * Tests the journal screen, where both ledgers are picked by name. One test saves a voucher
 * between two fresh ledgers. The other expects a refusal first for a missing debit ledger and then
 * for the same ledger on both sides, with nothing stored.
 */
package Accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class vJournal_Pnl_NewTest {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    @Test
    void journalDebitsOneLedgerAndCreditsAnother() {
        // nanoTime suffixes keep the ledger names new on every run.
        String dr = "Jrnl Dr " + System.nanoTime(), cr = "Jrnl Cr " + System.nanoTime();
        Vouchers.saved(vJournal_Pnl_New::new, "Journal", dr, cr, Vouchers.ledger(dr, "Expenses"), Vouchers.ledger(cr, "Sundry Creditors"));
    }

    @Test
    void theSameLedgerOnBothSidesIsRefused() {
        String name = "Jrnl Same " + System.nanoTime();
        Vouchers.ledger(name, "Capital");
        Voucher_Pnl screen = Ui.open(vJournal_Pnl_New::new);
        // On a fresh screen, the first check that fails is the debit ledger.
        assertEquals("Select the Debit Ledger", Vouchers.click(screen, "btnSave", "OK"));
        Ui.edt(() -> {
            screen.cmb_DrLedger.setSelectedItem(name);
            screen.cmb_CrLedger.setSelectedItem(name);
            screen.txt_Amount.setText("10");
        });
        assertEquals("Debit and Credit Ledgers must differ", Vouchers.click(screen, "btnSave", "OK"));
        // An empty join shows that no voucher was stored with this ledger as debit.
        assertEquals(List.of(), Db.rows("select * from Voucher V join Ledger L on L.LedgerId=V.DrLedgerId where L.LedgerName=?", name));
    }
}
