/*
 * Writes three vouchers straight into the Voucher table on consecutive days and opens the voucher
 * report. It then narrows the report first by a date range and then by type, checking the listed
 * types, ledgers, numbers and the total label. Unique days and a unique party name keep rows from
 * other runs out of the range.
 */
package Accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Global.Global_2;
import java.time.LocalDate;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class Voucher_Reports_PnlTest {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    /**
     * Gives the SQL date type that the inserts bind and that the date pickers accept as a
     * java.util.Date.
     */
    private static java.sql.Date day(LocalDate d) {
        return java.sql.Date.valueOf(d);
    }

    @Test
    void listsTheVouchersOfOneTypeOrAllBetweenTwoDatesWithTheirTotal() {
        // A far-future day is shifted by the clock's nanoseconds modulo 100000, so each run gets
        // its own days, clear of vouchers saved by other tests.
        LocalDate first = LocalDate.of(2200, 1, 1).plusDays(System.nanoTime() % 100000);
        String name = "Report Party " + System.nanoTime();
        String party = Vouchers.ledger(name, "Sundry Debtors"), cash = Vouchers.seeded("Cash");
        String sql = "INSERT INTO Voucher(VType,VNo,VDate,DrLedgerId,CrLedgerId,Amount,FinyearId,CompanyId) VALUES(?,?,?,?,?,?,?,?)";
        Db.exec(sql, "Receipt", 7, day(first), cash, party, 100, Global_2.FIN_ID, Global_2.COM_ID);
        Db.exec(sql, "Payment", 8, day(first.plusDays(1)), party, cash, 30.5, Global_2.FIN_ID, Global_2.COM_ID);
        // This voucher falls one day past the chosen range, so it must neither be listed nor
        // counted in the total.
        Db.exec(sql, "Receipt", 9, day(first.plusDays(2)), cash, party, 999, Global_2.FIN_ID, Global_2.COM_ID);

        Voucher_Reports_Pnl screen = Ui.open(Voucher_Reports_Pnl::new);
        Ui.edt(() -> {
            Ui.<JXDatePicker>field(screen, "dtp_FromDate").setDate(day(first));
            Ui.<JXDatePicker>field(screen, "dtp_ToDate").setDate(day(first.plusDays(1)));
        });
        JTable table = Ui.field(screen, "tbl_Report");
        // Only the first two days are in range, so the Receipt and the Payment are listed in that
        // order.
        assertEquals(List.of("Receipt", "Payment"), Ui.column(table, 1));
        assertEquals(List.of("Cash", name), Ui.column(table, 4));
        // The total is 100 plus 30.5, shown with two decimals as 130.50.
        assertEquals("130.50", Ui.<JLabel>field(screen, "lbl_Total").getText());

        // Choosing a type keeps the date range and drops the Payment.
        Ui.edt(() -> Ui.<JComboBox<String>>field(screen, "cmb_VType").setSelectedItem("Receipt"));
        // Only voucher 7 remains, because voucher 9 is still outside the dates.
        assertEquals(List.of("7"), Ui.column(table, 2));
        assertEquals("100.00", Ui.<JLabel>field(screen, "lbl_Total").getText());
    }
}
