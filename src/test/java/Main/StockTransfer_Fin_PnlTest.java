/*
 * Tests the stock transfer screen on a fresh company that CompanyFixture builds per test, with its
 * first year and a second, non-default year. Global_2.COM_ID points at that company before each
 * test and is restored afterwards. This lets the screen and the Db queries see only the fixture's
 * rows. One test checks that the from year's stock replaces the to year's and stays in the from
 * year. The other checks that a same-year or empty-source transfer is refused and writes nothing.
 */
package Main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Global.Global_2;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Dialogs;
import support.Ui;

class StockTransfer_Fin_PnlTest {

    /**
     * Combo labels built from the fixture's dates; they must match the text the screen lists for
     * each year.
     */
    static final String YEAR1 = "2025-04-01 to 2026-03-31", YEAR2 = "2026-04-01 to 2027-03-31";
    /**
     * Read when JUnit creates the test instance, before company() reassigns COM_ID, so close() can
     * put the original company back.
     */
    final int comId = Global_2.COM_ID;
    CompanyFixture company;
    int year2;

    @BeforeEach
    void company() {
        company = new CompanyFixture("2025-04-01", "2026-03-31");
        // The trailing 0 is passed for the second year, which the tests use as the transfer
        // target.
        year2 = company.year("2026-04-01", "2027-03-31", 0);
        Global_2.COM_ID = company.id;
    }

    @AfterEach
    void close() {
        Ui.closeAll();
        Global_2.COM_ID = comId;
    }

    @Test
    void transferReplacesTheToYearsStockWithTheFromYears() {
        stock(company.yearId, "Glucose strips", 40);
        stock(company.yearId, "Reagent A", 2.5);
        // To-year stock that the transfer is expected to wipe.
        stock(year2, "Old item", 9);
        StockTransfer_Fin_Pnl screen = Ui.open(StockTransfer_Fin_Pnl::new);
        years(screen, YEAR1, YEAR2);
        // The table lists only the from year's stock, sorted by name here, before anything is
        // written.
        assertEquals(List.of("Glucose strips", "Reagent A"), Ui.column(Ui.<JTable>field(screen, "tbl_Stock"), 1));
        assertEquals("Do you want to Transfer?", Ui.click(screen, "btnTransfer", "Yes"));
        assertEquals("2 stock rows transferred", Dialogs.expect(Dialogs.answer("OK")));
        String sql = "select ItemName, Qty from ItemStock where CompanyId=? and FinyearId=? order by ItemName";
        // Quantities read back with three decimals, e.g. 2.5 gives "2.500"; the same rows in both
        // years show the stock was copied, not moved, and Old item is gone.
        List<List<String>> expected = List.of(List.of("Glucose strips", "40.000"), List.of("Reagent A", "2.500"));
        assertEquals(expected, Db.rows(sql, company.id, year2));
        assertEquals(expected, Db.rows(sql, company.id, company.yearId));
    }

    @Test
    void sameYearOrAnEmptyFromYearIsRefused() {
        // Only the second year has stock in this test, so the first year is empty for the fresh
        // company.
        stock(year2, "Kept item", 3);
        StockTransfer_Fin_Pnl screen = Ui.open(StockTransfer_Fin_Pnl::new);
        years(screen, YEAR2, YEAR2);
        assertEquals("From and To Financial Year are the same", Ui.click(screen, "btnTransfer", "OK"));
        years(screen, YEAR1, YEAR2);
        // A first year with no rows is refused with its own message rather than clearing the to
        // year.
        assertEquals("The From Financial Year has no stock to transfer", Ui.click(screen, "btnTransfer", "OK"));
        // Both refusals left the to year's single row untouched.
        assertEquals(List.of(List.of("Kept item")), Db.rows("select ItemName from ItemStock where CompanyId=?", company.id));
    }

    private void stock(int yearId, String item, double qty) {
        Db.exec("INSERT INTO ItemStock(ItemName, Qty, FinyearId, CompanyId) VALUES(?,?,?,?)", item, qty, yearId, company.id);
    }

    private static void years(StockTransfer_Fin_Pnl screen, String from, String to) {
        Ui.edt(() -> {
            Ui.<JComboBox<String>>field(screen, "cmb_FromYear").setSelectedItem(from);
            Ui.<JComboBox<String>>field(screen, "cmb_ToYear").setSelectedItem(to);
        });
    }
}
