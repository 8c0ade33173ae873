/*
 * Tests the department master screen. A save must store the number shown and then advance it. A
 * department found through the search popup must be updated or deleted, and an empty name must be
 * refused. fixture writes a department with code OLD straight into Hptl_Dprmnt for the edit and
 * delete tests.
 */
package Elravik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Global.Global_2;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class DprmntTest {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    @Test
    void savedDepartmentIsListedWithTheNextNumber() {
        String name = "Dept Save " + System.nanoTime();
        Dprmnt screen = Ui.open(Dprmnt::new);
        // The number shown on opening is the one the save is expected to store.
        String shownNo = Ui.<JTextField>field(screen, "txt_DpmntNo").getText();
        Ui.edt(() -> {
            Ui.<JTextField>field(screen, "txt_DpmntCode").setText("DS");
            Ui.<JTextField>field(screen, "txt_DpmntName").setText(name);
        });
        assertEquals("Do you want to Save?", Ui.click(screen, "btnSave", "Yes"));
        // Column 3 of tbl_Dprmnt holds the department name.
        assertTrue(Ui.column(Ui.field(screen, "tbl_Dprmnt"), 3).contains(name));
        assertEquals(List.of(List.of(shownNo, "DS")),
                Db.rows("select DpmntNo, DpmntCode from Hptl_Dprmnt where DpmntName=? and CompanyId=?", name, Global_2.COM_ID));
        // The screen moves to the next number after saving, so a shown 5 becomes 6.
        assertEquals(String.valueOf(Integer.parseInt(shownNo) + 1), Ui.<JTextField>field(screen, "txt_DpmntNo").getText());
    }

    @Test
    void editingAPickedDepartmentUpdatesIt() {
        String name = "Dept Edit " + System.nanoTime();
        fixture(name);
        Dprmnt screen = Ui.open(Dprmnt::new);
        // Edit is pressed before the search, so the following save is expected to ask Update.
        Ui.edt(Ui.<JButton>field(screen, "btnEdit")::doClick);
        // The search is made by name, which is unique to this run.
        Ui.search(Ui.field(screen, "txt_DpmntName"), name, "Search Department", 4);
        assertEquals("OLD", Ui.<JTextField>field(screen, "txt_DpmntCode").getText());
        Ui.edt(() -> Ui.<JTextField>field(screen, "txt_DpmntCode").setText("NEW"));
        assertEquals("Do you want to Update?", Ui.click(screen, "btnSave", "Yes"));
        assertEquals(List.of(List.of("NEW")), Db.rows("select DpmntCode from Hptl_Dprmnt where DpmntName=?", name));
    }

    @Test
    void deletingAPickedDepartmentRemovesIt() {
        String name = "Dept Delete " + System.nanoTime();
        fixture(name);
        Dprmnt screen = Ui.open(Dprmnt::new);
        Ui.search(Ui.field(screen, "txt_DpmntName"), name, "Search Department", 4);
        assertEquals("Do you want to Delete?", Ui.click(screen, "btnDelete", "Yes"));
        assertTrue(Db.rows("select DpmntId from Hptl_Dprmnt where DpmntName=?", name).isEmpty());
        // The department is removed from the screen's table too, not only from the database.
        assertFalse(Ui.column(Ui.field(screen, "tbl_Dprmnt"), 3).contains(name));
    }

    @Test
    void nameIsRequired() {
        // The count is read as text and compared as text; equal counts show the refused save added
        // no row.
        String count = Db.rows("select count(*) from Hptl_Dprmnt").get(0).get(0);
        Dprmnt screen = Ui.open(Dprmnt::new);
        assertEquals("Enter Department Name", Ui.click(screen, "btnSave", "OK"));
        // Besides the message, the focus must go back to the name field.
        assertTrue(Ui.focused(Ui.field(screen, "txt_DpmntName")));
        assertEquals(count, Db.rows("select count(*) from Hptl_Dprmnt").get(0).get(0));
    }

    private static void fixture(String name) {
        // MAX is taken over all companies, so the fixture never reuses a DpmntNo; COALESCE gives 1
        // on an empty table.
        Db.exec("INSERT INTO Hptl_Dprmnt(DpmntNo, DpmntCode, DpmntName, EntryDate, CompanyId) VALUES(?,?,?,?,?)",
                Integer.parseInt(Db.rows("select COALESCE(MAX(DpmntNo),0)+1 from Hptl_Dprmnt").get(0).get(0)), "OLD", name, "01/02/2025", Global_2.COM_ID);
    }
}
