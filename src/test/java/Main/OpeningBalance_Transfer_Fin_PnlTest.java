/*
 * Runs the opening-balance transfer screen against the database. The test creates two consecutive
 * financial years and gives Cash an opening balance in each. It adds one receipt and one payment
 * in the first year, then drives the year combos and the Transfer button. It checks three things:
 * the same year on both sides is refused, each ledger's first-year closing balance becomes its
 * next-year opening balance, and the screen's ledger table shows the new Cash figure. Ui.closeAll
 * after each test closes the screens it opened.
 */
package Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Global.Global_2;
import java.time.LocalDate;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class OpeningBalance_Transfer_Fin_PnlTest {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    /** A new financial year of the company from 1 April of year; its id. */
    private static int year(int year) {
        // DefaultFinYr 0 keeps the new year from being marked as the company's default year; the
        // returned id is what LedgerOpBal and Voucher rows refer to.
        return Db.exec("INSERT INTO Finyear(CompanyId,FromDate,ToDate,DefaultFinYr) VALUES(?,?,?,0)", Global_2.COM_ID,
                java.sql.Date.valueOf(LocalDate.of(year, 4, 1)), java.sql.Date.valueOf(LocalDate.of(year + 1, 3, 31)));
    }

    private static void pick(Object screen, String combo, int year) {
        // The text must match the combo's item format exactly, e.g. year 3014 selects "01/04/3014
        // - 31/03/3015".
        Ui.edt(() -> Ui.<JComboBox<String>>field(screen, combo).setSelectedItem("01/04/" + year + " - 31/03/" + (year + 1)));
    }

    @Test
    void cashCarriesItsOpeningBalancePlusReceiptsLessPaymentsIntoTheNextYear() {
        // An even year derived from the clock, so repeated runs rarely reuse the same pair of
        // years; e.g. nanoTime % 3000 = 7 gives from = 3014 and the to year 3015.
        int from = 3000 + (int) (System.nanoTime() % 3000) * 2;
        int fromId = year(from), toId = year(from + 1);
        // The company's existing Cash ledger; min picks one id if the name occurs more than once.
        String cash = Db.rows("select min(LedgerId) from Ledger where LedgerName='Cash' and CompanyId=?", Global_2.COM_ID).get(0).get(0);
        String party = String.valueOf(Db.exec("INSERT INTO Ledger(LedgerName,GroupName,CompanyId) VALUES(?,'Sundry Debtors',?)",
                "Transfer Party " + System.nanoTime(), Global_2.COM_ID));
        Db.exec("INSERT INTO LedgerOpBal(LedgerId,FinyearId,OpBal) VALUES(?,?,1000)", cash, fromId);
        // The 55 already stored for the to year must be replaced, not added to: the expected 1300
        // leaves it out.
        Db.exec("INSERT INTO LedgerOpBal(LedgerId,FinyearId,OpBal) VALUES(?,?,55)", cash, toId);
        String sql = "INSERT INTO Voucher(VType,VNo,VDate,DrLedgerId,CrLedgerId,Amount,FinyearId,CompanyId) VALUES(?,1,?,?,?,?,?,?)";
        java.sql.Date date = java.sql.Date.valueOf(LocalDate.of(from, 6, 1));
        // Receipt debits Cash and credits the party with 500; the payment below does the reverse
        // with 200.
        Db.exec(sql, "Receipt", date, cash, party, 500, fromId, Global_2.COM_ID);
        // Cash: 1000 + 500 - 200 = 1300; the party, with no opening row: 200 debit - 500 credit =
        // -300.
        Db.exec(sql, "Payment", date, party, cash, 200, fromId, Global_2.COM_ID);

        OpeningBalance_Transfer_Fin_Pnl screen = Ui.open(OpeningBalance_Transfer_Fin_Pnl::new);
        pick(screen, "cmb_FromYear", from);
        pick(screen, "cmb_ToYear", from);
        // The same-year check fires before any write; the "OK" answer closes the message so the
        // second pick can follow.
        assertEquals("From Year and To Year are the same", Ui.click(screen, "btnTransfer", "OK"));
        pick(screen, "cmb_ToYear", from + 1);
        assertEquals("Do you want to Transfer?", Ui.click(screen, "btnTransfer", "Yes"));

        // The balance is carried with two decimals, and exactly one row exists for Cash in the to
        // year.
        assertEquals(List.of(List.of("1300.00")), Db.rows("select OpBal from LedgerOpBal where LedgerId=? and FinyearId=?", cash, toId));
        assertEquals(List.of(List.of("-300.00")), Db.rows("select OpBal from LedgerOpBal where LedgerId=? and FinyearId=?", party, toId));
        JTable table = Ui.field(screen, "tbl_Ledger");
        // Column 1 holds ledger names and column 2 the to-year balances shown after the transfer.
        int row = Ui.column(table, 1).indexOf("Cash");
        assertTrue(row >= 0);
        assertEquals("1300.00", Ui.column(table, 2).get(row));
    }
}
