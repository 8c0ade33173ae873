/*
 * Tests NewFinYear on a company of its own. Before each test, a CompanyFixture with one default
 * year is created and Global_2.COM_ID is switched to it, so the screen works on that company only.
 * After each test, windows are closed and the previous id is restored. The tests add, edit and
 * delete years and make one the default, checking both the screen's table and the Finyear rows.
 */
package Main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Global.Global_2;
import java.sql.Date;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JTable;
import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class NewFinYearTest {

    /**
     * Captured when the instance is built, before company() switches the global.
     */
    final int comId = Global_2.COM_ID;
    CompanyFixture company;

    @BeforeEach
    void company() {
        company = new CompanyFixture("2025-04-01", "2026-03-31");
        Global_2.COM_ID = company.id;
    }

    @AfterEach
    void close() {
        Ui.closeAll();
        // Restoring the id keeps later tests on their own company.
        Global_2.COM_ID = comId;
    }

    @Test
    void addedYearIsListedAndOnceDefaultTheLoginOpensIt() throws Exception {
        NewFinYear screen = Ui.open(NewFinYear::new);
        dates(screen, "2026-04-01", "2027-03-31");
        assertEquals("Do you want to Save?", Ui.click(screen, "btnSave", "Yes"));
        JTable table = Ui.field(screen, "tbl_Finyear");
        // Column 1 lists each year's start; column 3 marks the default year with "Yes".
        assertEquals(List.of("2025-04-01", "2026-04-01"), Ui.column(table, 1));
        assertEquals(List.of("Yes", ""), Ui.column(table, 3));

        // Row 1 is the year just added.
        Ui.edt(() -> table.setRowSelectionInterval(1, 1));
        assertEquals("Do you want to Set Default?", Ui.click(screen, "btnDefault", "Yes"));
        assertEquals(List.of("", "Yes"), Ui.column(table, 3));
        // Setting a new default clears the old one, leaving the company with a single default
        // year.
        assertEquals(List.of(List.of("2025-04-01", "0"), List.of("2026-04-01", "1")),
                Db.rows("select FromDate, DefaultFinYr from Finyear where CompanyId=? order by FromDate", company.id));
        // The login query now opens the new default year.
        assertEquals(List.of(List.of(company.name, "2026-04-01", "2027-03-31")),
                CompanyFixture.login(company.id, "user" + System.nanoTime(), "pw"));
    }

    @Test
    void editingAPickedYearChangesItsDates() {
        NewFinYear screen = Ui.open(NewFinYear::new);
        Ui.edt(Ui.<JButton>field(screen, "btnEdit")::doClick);
        // Selecting a row in edit mode loads its dates into the pickers.
        Ui.edt(() -> Ui.<JTable>field(screen, "tbl_Finyear").setRowSelectionInterval(0, 0));
        assertEquals(Date.valueOf("2025-04-01"), Ui.<JXDatePicker>field(screen, "dtp_FromDate").getDate());
        Ui.edt(() -> Ui.<JXDatePicker>field(screen, "dtp_ToDate").setDate(Date.valueOf("2026-06-30")));
        assertEquals("Do you want to Update?", Ui.click(screen, "btnSave", "Yes"));
        // Only the end date changes, and the year stays the default.
        assertEquals(List.of(List.of("2025-04-01", "2026-06-30", "1")),
                Db.rows("select FromDate, ToDate, DefaultFinYr from Finyear where CompanyId=?", company.id));
    }

    @Test
    void yearMustEndAfterItStartsAndOverlapNoOther() {
        NewFinYear screen = Ui.open(NewFinYear::new);
        // With no dates picked, the first check is for the From date.
        assertEquals("Enter From Date", Ui.click(screen, "btnSave", "OK"));
        // Equal dates are refused too: From must be strictly before To.
        dates(screen, "2026-04-01", "2026-04-01");
        assertEquals("From Date must be before To Date", Ui.click(screen, "btnSave", "OK"));
        // Starting on the last day of the fixture's year makes the two years share a day, which
        // counts as overlap.
        dates(screen, "2026-03-31", "2027-03-30");
        assertEquals("The year overlaps another financial year of the company", Ui.click(screen, "btnSave", "OK"));
        // No refused save added a year.
        assertEquals(List.of(List.of("1")), Db.rows("select count(*) from Finyear where CompanyId=?", company.id));
    }

    @Test
    void theDefaultYearIsNeverDeletedAnotherIs() {
        // Adds a second, non-default year so there is one that can be deleted.
        company.year("2026-04-01", "2027-03-31", 0);
        NewFinYear screen = Ui.open(NewFinYear::new);
        JTable table = Ui.field(screen, "tbl_Finyear");
        Ui.edt(Ui.<JButton>field(screen, "btnEdit")::doClick);
        // Row 0 is the fixture's default year.
        Ui.edt(() -> table.setRowSelectionInterval(0, 0));
        assertEquals("The default financial year can't be deleted", Ui.click(screen, "btnDelete", "OK"));
        Ui.edt(() -> table.setRowSelectionInterval(1, 1));
        assertEquals("Do you want to Delete?", Ui.click(screen, "btnDelete", "Yes"));
        assertEquals(List.of(List.of("2025-04-01")), Db.rows("select FromDate from Finyear where CompanyId=?", company.id));
        // The table drops the deleted year as well.
        assertEquals(List.of("2025-04-01"), Ui.column(table, 1));
    }

    private static void dates(NewFinYear screen, String from, String to) {
        Ui.edt(() -> {
            Ui.<JXDatePicker>field(screen, "dtp_FromDate").setDate(Date.valueOf(from));
            Ui.<JXDatePicker>field(screen, "dtp_ToDate").setDate(Date.valueOf(to));
        });
    }
}
