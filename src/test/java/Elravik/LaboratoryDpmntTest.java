/*
 * Drives the lab department screen end to end against the real database. Each test opens a fresh
 * screen, sets its fields on the event thread, presses a button and answers the dialog it raises.
 * It then checks both the rows in Hptl_LabrtryDprmnt and what the screen shows next. Department
 * names carry a nanoTime suffix, so the name queries match only this run's rows.
 */
package Elravik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class LaboratoryDpmntTest {

    /**
     * JUnit makes a new instance for each test, so every test starts with its own freshly opened
     * screen, and close() tears them all down afterwards.
     */
    LaboratoryDpmnt screen = Ui.open(LaboratoryDpmnt::new);
    String name = "Lab Dept " + System.nanoTime();

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    /**
     * Finds a department through the name field's search dialog titled "Search Lab Department";
     * the picked row is then loaded into the screen's fields, as the edit test reads back.
     */
    private void pick(String text) {
        Ui.search(Ui.field(screen, "txt_L_DpmntName"), text, "Search Lab Department", 4);
    }

    @Test
    void savesANewDepartmentWithTheNextNumber() {
        // The number the screen should offer is one more than the highest stored; COALESCE makes
        // it 1 on an empty table.
        int next = Integer.parseInt(Db.rows("select COALESCE(MAX(L_DpmntNo),0)+1 from Hptl_LabrtryDprmnt").get(0).get(0));
        assertEquals(String.valueOf(next), ((JTextField) Ui.field(screen, "txt_L_DpmntNo")).getText());
        Ui.edt(() -> {
            ((JTextField) Ui.field(screen, "txt_L_DpmntCode")).setText("HEM");
            ((JTextField) Ui.field(screen, "txt_L_DpmntName")).setText(name);
        });
        assertEquals("Do you want to Save?", Ui.click(screen, "btnSave", "Yes"));
        // The saved row keeps the offered number and takes today's date as dd/MM/yyyy text.
        assertEquals(List.of(List.of(String.valueOf(next), "HEM", new SimpleDateFormat("dd/MM/yyyy").format(new Date()))),
                Db.rows("select L_DpmntNo,L_DpmntCode,L_EntryDate from Hptl_LabrtryDprmnt where L_DpmntName=?", name));
        // After a save the screen offers the following number, e.g. 7 after saving 7 becomes 8.
        assertEquals(String.valueOf(next + 1), ((JTextField) Ui.field(screen, "txt_L_DpmntNo")).getText());
    }

    @Test
    void editsAndDeletesAPickedDepartment() {
        // Db.exec's result is used as the new row's L_DpmntId in the later queries.
        int id = Db.exec("insert into Hptl_LabrtryDprmnt(L_DpmntNo,L_DpmntCode,L_DpmntName,L_EntryDate) values(?,?,?,?)", 900, "OLD", name, "01/02/2024");
        pick(name);
        assertEquals("900", ((JTextField) Ui.field(screen, "txt_L_DpmntNo")).getText());
        Ui.edt(() -> ((JTextField) Ui.field(screen, "txt_L_DpmntCode")).setText("NEW"));
        assertEquals("Do you want to Update?", Ui.click(screen, "btnSave", "Yes"));
        assertEquals(List.of(List.of("900", "NEW", name, "01/02/2024")),
                Db.rows("select L_DpmntNo,L_DpmntCode,L_DpmntName,L_EntryDate from Hptl_LabrtryDprmnt where L_DpmntId=?", id));

        pick(name);
        assertEquals("Do you want to Delete?", Ui.click(screen, "btnDelete", "Yes"));
        assertTrue(Db.rows("select * from Hptl_LabrtryDprmnt where L_DpmntId=?", id).isEmpty());
    }

    @Test
    void aDepartmentThatTestsUseIsNotDeleted() {
        int id = Db.exec("insert into Hptl_LabrtryDprmnt(L_DpmntNo,L_DpmntCode,L_DpmntName,L_EntryDate) values(?,?,?,?)", 901, "USED", name, "01/02/2024");
        // A test row that points at the department through DpmntId is what must block the delete;
        // the department row count stays 1 after the refusal.
        Db.exec("insert into Hptl_L_TestName(TestName,Head,DpmntId) values(?,?,?)", "Test of " + name, 0, id);
        pick(name);
        assertEquals("Tests or bills use this department; can't delete", Ui.click(screen, "btnDelete", "OK"));
        assertEquals(1, Db.rows("select * from Hptl_LabrtryDprmnt where L_DpmntId=?", id).size());
    }

    @Test
    void nameIsRequired() {
        // The row count is taken first so the refused save can be shown to have added nothing.
        int before = Db.rows("select * from Hptl_LabrtryDprmnt").size();
        assertEquals("Enter Department Name", Ui.click(screen, "btnSave", "OK"));
        assertTrue(Ui.focused(Ui.field(screen, "txt_L_DpmntName")));
        assertEquals(before, Db.rows("select * from Hptl_LabrtryDprmnt").size());
    }
}
