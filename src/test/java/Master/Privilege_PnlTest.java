/*
 * Tests the user-rights screen: rights ticked for a user in its table are saved and then answered
 * by Global_2.menu_view. A new user is created directly in Users and picked in the user combo. Its
 * View cells are ticked, saved, and read back through menu_view after USR_ID is switched to that
 * user. The reset in close() returns the session to user 1 for later tests.
 */
package Master;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Global.Global_2;
import InfineLib.MD5Hash;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class Privilege_PnlTest {

    @AfterEach
    void close() {
        Ui.closeAll();
        // menuViewFollowsTheTicks switches USR_ID to the new user, so it is put back here even
        // when an assertion fails.
        Global_2.USR_ID = 1;
    }

    @Test
    void menuViewFollowsTheTicks() throws Exception {
        String name = "userright" + System.nanoTime();
        int id = Db.exec("INSERT INTO Users(username, password, companyid, Finyearid) VALUES(?,?,1,1)", name, MD5Hash.md5("x"));
        Privilege_Pnl screen = Ui.open(Privilege_Pnl::new);
        JTable table = Ui.field(screen, "tbl_Privilege");
        Ui.edt(() -> Ui.<JComboBox<String>>field(screen, "cmb_User").setSelectedItem(name));
        // A new user has no rights: all four View cells read false.
        assertEquals(List.of("false", "false", "false", "false"), Ui.column(table, 2));
        tick(table, Global_2.Form_User, true);
        tick(table, Global_2.Form_Password, true);
        // "Yes" confirms the save and "OK" closes the message shown after it.
        assertEquals("Do you want to Save?", Ui.click(screen, "btnSave", "Yes", "OK"));
        // menu_view answers for the user in USR_ID, so it is switched to read the rights just
        // saved.
        Global_2.USR_ID = id;
        assertTrue(Global_2.menu_view(Global_2.Form_User));
        assertTrue(Global_2.menu_view(Global_2.Form_Password));
        assertFalse(Global_2.menu_view(Global_2.Form_Admin));
        assertFalse(Global_2.menu_view(Global_2.Form_Privilege));

        tick(table, Global_2.Form_User, false);
        Ui.click(screen, "btnSave", "Yes", "OK");
        assertFalse(Global_2.menu_view(Global_2.Form_User));
        assertTrue(Global_2.menu_view(Global_2.Form_Password));
        // After the second save the table is reloaded with only the Password row ticked, the
        // fourth of the four rows.
        assertEquals(List.of("false", "false", "false", "true"), Ui.column(table, 2));
    }

    @Test
    void userIsRequired() {
        Privilege_Pnl screen = Ui.open(Privilege_Pnl::new);
        // With no user picked, the save is refused and focus returns to the user combo.
        assertEquals("Select User", Ui.click(screen, "btnSave", "OK"));
        assertTrue(Ui.focused(Ui.field(screen, "cmb_User")));
    }

    /** Sets the View tick of the form's row as a click on the cell would. */
    private static void tick(JTable table, int formId, boolean view) {
        Ui.edt(() -> {
            // Rows are matched by the form id in column 0; column 2 is the View tick, which must
            // be editable as it is for a user's click. A form id with no row changes nothing.
            for (int r = 0; r < table.getRowCount(); r++) {
                if (table.getValueAt(r, 0).equals(formId)) {
                    assertTrue(table.isCellEditable(r, 2));
                    table.setValueAt(view, r, 2);
                }
            }
        });
    }
}
