/*
 * Tests the payment screen. One test saves a payment that debits a fresh expense ledger and
 * credits Cash. The other finds a saved payment again by its number, changes its amount and then
 * deletes it.
 */
package Accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class vPayment_PnlTest {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    @Test
    void paymentDebitsTheLedgerAndCreditsCash() {
        String name = "Pay Expense " + System.nanoTime();
        Vouchers.saved(vPayment_Pnl::new, "Payment", name, null, Vouchers.ledger(name, "Expenses"), Vouchers.seeded("Cash"));
    }

    @Test
    void aPickedPaymentIsUpdatedThenDeleted() {
        String name = "Pay Edit " + System.nanoTime();
        Vouchers.ledger(name, "Expenses");
        // This is taken before saving, so it is the number the save below uses and the one
        // searched for afterwards.
        String no = Vouchers.next("Payment");
        Voucher_Pnl screen = Ui.open(vPayment_Pnl::new);
        Vouchers.save(screen, name, null, "80");
        // Edit is pressed before the search, and the following save is then expected to ask Update
        // instead of Save.
        Ui.edt(screen.btnEdit::doClick);
        Ui.search(screen.txt_VNo, no, "Search Payment", 2);
        // The stored 80 comes back with two decimals.
        assertEquals("80.00", screen.txt_Amount.getText());
        Ui.edt(() -> screen.txt_Amount.setText("90"));
        assertEquals("Do you want to Update?", Vouchers.click(screen, "btnSave", "Yes"));
        // The join on the unique ledger name and the number picks out just this voucher.
        assertEquals(List.of(List.of("90.00")), Db.rows("select V.Amount from Voucher V join Ledger L on L.LedgerId=V.DrLedgerId "
                + "where L.LedgerName=? and V.VNo=?", name, no));

        // The voucher is found again without Edit, and this time it leads to the delete prompt.
        Ui.search(screen.txt_VNo, no, "Search Payment", 2);
        assertEquals("Do you want to Delete?", Vouchers.click(screen, "btnDelete", "Yes"));
        assertTrue(Db.rows("select * from Voucher V join Ledger L on L.LedgerId=V.DrLedgerId where L.LedgerName=?", name).isEmpty());
    }
}
