/*
 * Tests the receipt screen. One test saves a receipt credited to a new party against Cash, then
 * checks that it shows in the screen's list and that the day's total matches. The others check
 * that an empty or zero amount and a date cleared before saving are refused, with nothing stored.
 */
package Accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Global.Global_2;
import java.util.List;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class vReceipt_PnlTest {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    @Test
    void receiptDebitsCashAndCreditsTheLedgerAndIsListedWithTheDaysTotal() {
        String name = "Rcpt Party " + System.nanoTime();
        String id = Vouchers.ledger(name, "Sundry Debtors");
        // The debit is left to the screen, which must pick Cash; only the credit ledger is chosen.
        Voucher_Pnl screen = Vouchers.saved(vReceipt_Pnl::new, "Receipt", null, name, Vouchers.seeded("Cash"), id);
        assertTrue(Ui.column(screen.tbl_Voucher, 3).contains(name));
        // The label is compared with the database's sum of all of today's receipts for the
        // company, so receipts saved earlier the same day count too.
        assertEquals(Db.rows("select SUM(Amount) from Voucher where VType='Receipt' and VDate=? and CompanyId=?",
                new java.sql.Date(System.currentTimeMillis()), Global_2.COM_ID).get(0).get(0), screen.lbl_Total.getText());
    }

    @Test
    void anAmountOfZeroIsRefused() {
        String name = "Rcpt Zero " + System.nanoTime();
        Vouchers.ledger(name, "Income");
        Voucher_Pnl screen = Ui.open(vReceipt_Pnl::new);
        Ui.edt(() -> screen.cmb_CrLedger.setSelectedItem(name));
        // With no amount typed at all, the message is the same one that 0 gets, and the focus
        // moves to the amount field.
        assertEquals("Enter an Amount above 0", Vouchers.click(screen, "btnSave", "OK"));
        assertTrue(Ui.focused(screen.txt_Amount));
        Ui.edt(() -> screen.txt_Amount.setText("0"));
        assertEquals("Enter an Amount above 0", Vouchers.click(screen, "btnSave", "OK"));
        // The join on the credit side shows that neither refused click stored a voucher.
        assertEquals(List.of(), Db.rows("select * from Voucher V join Ledger L on L.LedgerId=V.CrLedgerId where L.LedgerName=?", name));
    }

    @Test
    void aClearedDateIsAskedForOnSaveWithoutAnErrorBefore() {
        String name = "Rcpt No Date " + System.nanoTime();
        Vouchers.ledger(name, "Income");
        Voucher_Pnl screen = Ui.open(vReceipt_Pnl::new);
        Ui.edt(() -> {
            screen.cmb_CrLedger.setSelectedItem(name);
            screen.txt_Amount.setText("100");
        });
        // Clearing is queued on the event thread, and Ui.settle lets it and anything it triggers
        // finish first, so the message checked next is the one raised by Save.
        SwingUtilities.invokeLater(() -> screen.dtp_VDate.setDate(null));
        Ui.settle();
        assertEquals("Enter the Date", Vouchers.click(screen, "btnSave", "OK"));
        assertEquals(List.of(), Db.rows("select * from Voucher V join Ledger L on L.LedgerId=V.CrLedgerId where L.LedgerName=?", name));
    }
}
