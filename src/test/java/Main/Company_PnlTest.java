/*
 * Drives Company_Pnl through four cases: saving a new company with its first financial year,
 * editing a picked company, deleting only a company without users, and the checks made before
 * saving. Results are read back from Company, Finyear and the screen's table. CompanyFixture
 * creates the companies that the edit and delete tests work on, and entry fills name, state and
 * year dates in one event-thread step.
 */
package Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.sql.Date;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class Company_PnlTest {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    @Test
    void savedCompanyGetsItsDefaultYearAndItsUserLogsIn() throws Exception {
        String name = "Second Company " + System.nanoTime();
        Company_Pnl screen = Ui.open(Company_Pnl::new);
        String id = Ui.<JTextField>field(screen, "txt_CompanyId").getText();
        // The screen proposes one past the highest stored CompanyId.
        assertEquals(Db.rows("select MAX(CompanyId)+1 from Company").get(0).get(0), id);
        entry(screen, name, "Kerala", "2025-04-01", "2026-03-31");
        Ui.edt(() -> Ui.<JTextField>field(screen, "txt_GSTIN").setText("32BBBBB1111B1Z5"));
        // Ui.click returns the message text, which is checked before Yes is chosen.
        assertEquals("Do you want to Save?", Ui.click(screen, "btnSave", "Yes"));

        assertTrue(Ui.column(Ui.field(screen, "tbl_Company"), 2).contains(name));
        // The chosen state is stored as StateId, and ComType is filled in as well; all values are
        // compared as text.
        assertEquals(List.of(List.of(name, "32BBBBB1111B1Z5", "32", "27")),
                Db.rows("select ComName, GSTIN, StateId, ComType from Company where CompanyId=?", Integer.parseInt(id)));
        // The year entered with the company becomes its only, default, year.
        assertEquals(List.of(List.of("2025-04-01", "2026-03-31", "1")),
                Db.rows("select FromDate, ToDate, DefaultFinYr from Finyear where CompanyId=?", Integer.parseInt(id)));
        String user = "user" + System.nanoTime();
        // A new user of the company logs in to that year.
        assertEquals(List.of(List.of(name, "2025-04-01", "2026-03-31")), CompanyFixture.login(Integer.parseInt(id), user, "pw2"));
    }

    @Test
    void editingAPickedCompanyUpdatesItAndLeavesItsYears() {
        CompanyFixture company = new CompanyFixture("2025-04-01", "2026-03-31");
        Company_Pnl screen = Ui.open(Company_Pnl::new);
        // Edit mode comes before the search, so picking the company loads it for update.
        Ui.edt(Ui.<JButton>field(screen, "btnEdit")::doClick);
        Ui.search(Ui.field(screen, "txt_ComName"), company.name, "Search Company", 3);
        assertEquals("GST" + company.id, Ui.<JTextField>field(screen, "txt_GSTIN").getText());
        Ui.edt(() -> Ui.<JTextField>field(screen, "txt_Mobile").setText("9847012345"));
        assertEquals("Do you want to Update?", Ui.click(screen, "btnSave", "Yes"));
        assertEquals(List.of(List.of("9847012345", "GST" + company.id)),
                Db.rows("select Mobile, GSTIN from Company where CompanyId=?", company.id));
        // Only the Company row changes; the year row stays as it was.
        assertEquals(List.of(List.of("2025-04-01")), Db.rows("select FromDate from Finyear where CompanyId=?", company.id));
    }

    @Test
    void companyWithUsersIsKeptElseDeletedWithItsYears() {
        CompanyFixture company = new CompanyFixture("2025-04-01", "2026-03-31");
        // The value Db.exec returns is the user's id, used to delete that user later.
        int user = Db.exec("INSERT INTO Users(username, password, companyid) VALUES(?,?,?)", "u" + System.nanoTime(), "x", company.id);
        Company_Pnl screen = Ui.open(Company_Pnl::new);
        Ui.search(Ui.field(screen, "txt_ComName"), company.name, "Search Company", 3);
        // While a user belongs to the company, delete refuses and leaves the company in place.
        assertEquals("Users are registered in this company; can't delete", Ui.click(screen, "btnDelete", "OK"));
        assertEquals(1, Db.rows("select CompanyId from Company where CompanyId=?", company.id).size());

        Db.exec("Delete from Users where id=?", user);
        // Once the user is gone, delete also removes the company's years and its table row.
        assertEquals("Do you want to Delete?", Ui.click(screen, "btnDelete", "Yes"));
        assertTrue(Db.rows("select CompanyId from Company where CompanyId=?", company.id).isEmpty());
        assertTrue(Db.rows("select FinyearId from Finyear where CompanyId=?", company.id).isEmpty());
        assertFalse(Ui.column(Ui.field(screen, "tbl_Company"), 2).contains(company.name));
    }

    @Test
    void nameStateAndAYearThatEndsAfterItStartsAreRequired() {
        String count = Db.rows("select count(*) from Company").get(0).get(0);
        Company_Pnl screen = Ui.open(Company_Pnl::new);
        // the message hands the focus back to its window: let the window have it first, as a user's would
        Window window = SwingUtilities.getWindowAncestor(screen);
        // Waits through up to 50 settles for the window to take focus, then goes on either way.
        for (int i = 0; i < 50 && !window.isFocused(); i++) {
            Ui.settle();
        }
        assertEquals("Enter Company Name", Ui.click(screen, "btnSave", "OK"));
        // After the message, focus is back on the name field.
        assertTrue(Ui.focused(Ui.field(screen, "txt_ComName")));
        // An empty state is refused even with a valid name and year.
        entry(screen, "No State " + System.nanoTime(), "", "2025-04-01", "2026-03-31");
        assertEquals("Select State", Ui.click(screen, "btnSave", "OK"));
        // A From date after the To date is refused.
        entry(screen, "Bad Year " + System.nanoTime(), "Kerala", "2026-03-31", "2025-04-01");
        assertEquals("Financial Year From must be before To", Ui.click(screen, "btnSave", "OK"));
        // None of the three refused saves added a company.
        assertEquals(count, Db.rows("select count(*) from Company").get(0).get(0));
    }

    /**
     * Sets all four inputs in one event-thread task. Date.valueOf expects yyyy-MM-dd.
     */
    private static void entry(Company_Pnl screen, String name, String state, String from, String to) {
        Ui.edt(() -> {
            Ui.<JTextField>field(screen, "txt_ComName").setText(name);
            Ui.<JComboBox<String>>field(screen, "cmb_State").setSelectedItem(state);
            Ui.<JXDatePicker>field(screen, "dtp_FromDate").setDate(Date.valueOf(from));
            Ui.<JXDatePicker>field(screen, "dtp_ToDate").setDate(Date.valueOf(to));
        });
    }
}
