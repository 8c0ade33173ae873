/*
 * Drives the outpatient registration screen. Tests save, edit and delete patients through its
 * buttons and confirmation dialogs, then check Hptl_OP_Reg and the screen's patient table, whose
 * column 3 holds the name. After a save, a test also checks that the test bill screen finds the
 * patient with the chosen doctor. Doctors and patients are created under Global_2.COM_ID with
 * nanoTime names, so the queries match only this run's rows.
 */
package Elravik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Global.Global_2;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class OP_RegTest {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    @Test
    void savedPatientIsListedAndFoundByTheBillScreen() {
        String doctor = "Dr Op " + System.nanoTime();
        // The doctor is inserted before the screen opens and is then picked in its combo by name.
        Db.exec("INSERT INTO Hptl_Dctr(DrName, CompanyId) VALUES(?,?)", doctor, Global_2.COM_ID);
        String name = "Patient Save " + System.nanoTime();
        OP_Reg screen = Ui.open(OP_Reg::new);
        // The OP number shown before saving is the one the saved row must carry.
        String shownNo = Ui.<JTextField>field(screen, "txt_OPNo").getText();
        Ui.edt(() -> {
            Ui.<JTextField>field(screen, "txt_PatientName").setText(name);
            Ui.<JTextField>field(screen, "txt_MobNo").setText("9847000001");
            Ui.<JComboBox<String>>field(screen, "cmb_Doctor").setSelectedItem(doctor);
        });
        assertEquals("Do you want to Save?", Ui.click(screen, "btnSave", "Yes"));

        assertTrue(Ui.column(Ui.field(screen, "tbl_OP_Reg"), 3).contains(name));
        List<List<String>> row = Db.rows("select OPNo, MobNo from Hptl_OP_Reg where PatientName=? and CompanyId=?", name, Global_2.COM_ID);
        assertEquals(List.of(List.of(shownNo, "9847000001")), row);

        // A bill screen opened afterwards finds the new patient by name and fills in the doctor
        // chosen at registration.
        Test_Bill_New_pnl bill = Ui.open(Test_Bill_New_pnl::new);
        Ui.search(Ui.field(bill, "txt_PatientName"), name, "Search window", 4);
        assertEquals(doctor, Ui.<JTextField>field(bill, "txt_Doctor").getText());
    }

    @Test
    void editingAPickedPatientUpdatesIt() {
        String name = "Patient Edit " + System.nanoTime();
        String opNo = fixture(name);
        OP_Reg screen = Ui.open(OP_Reg::new);
        // The screen is put in edit mode before the pick, and its later save asks "Do you want to
        // Update?".
        Ui.edt(Ui.<JButton>field(screen, "btnEdit")::doClick);
        JTextField field = Ui.field(screen, "txt_PatientName");
        // Picking the patient loads its stored OP number into txt_OPNo.
        Ui.search(field, name, "Search Patient", 4);
        assertEquals(opNo, Ui.<JTextField>field(screen, "txt_OPNo").getText());

        Ui.edt(() -> {
            field.setText(name + " B");
            Ui.<JTextField>field(screen, "txt_City").setText("Kochi");
        });
        assertEquals("Do you want to Update?", Ui.click(screen, "btnSave", "Yes"));
        // The OP number stays the same while the name and city change.
        assertEquals(List.of(List.of(opNo, "Kochi")),
                Db.rows("select OPNo, City from Hptl_OP_Reg where PatientName=?", name + " B"));
        assertTrue(Ui.column(Ui.field(screen, "tbl_OP_Reg"), 3).contains(name + " B"));
    }

    @Test
    void deletingAPickedPatientRemovesIt() {
        String name = "Patient Delete " + System.nanoTime();
        fixture(name);
        OP_Reg screen = Ui.open(OP_Reg::new);
        Ui.search(Ui.field(screen, "txt_PatientName"), name, "Search Patient", 4);
        assertEquals("Do you want to Delete?", Ui.click(screen, "btnDelete", "Yes"));
        assertTrue(Db.rows("select OP_RegId from Hptl_OP_Reg where PatientName=?", name).isEmpty());
        // The screen's own list must drop the name as well as the database.
        assertFalse(Ui.column(Ui.field(screen, "tbl_OP_Reg"), 3).contains(name));
    }

    @Test
    void nameAndDoctorAreRequired() {
        // The count is read as text before any click; it must be the same after both refusals.
        String count = Db.rows("select count(*) from Hptl_OP_Reg").get(0).get(0);
        OP_Reg screen = Ui.open(OP_Reg::new);
        // With everything empty, the name is checked first and focus goes to it; with a name but
        // no doctor, the doctor combo is checked next.
        assertEquals("Enter Patient Name", Ui.click(screen, "btnSave", "OK"));
        assertTrue(Ui.focused(Ui.field(screen, "txt_PatientName")));

        Ui.edt(() -> Ui.<JTextField>field(screen, "txt_PatientName").setText("No Doctor"));
        assertEquals("Select Doctor", Ui.click(screen, "btnSave", "OK"));
        assertTrue(Ui.focused(Ui.field(screen, "cmb_Doctor")));
        assertEquals(count, Db.rows("select count(*) from Hptl_OP_Reg").get(0).get(0));
    }

    /** A patient of the company under a new doctor, with the next OP number; returns that number. */
    private static String fixture(String name) {
        int doctor = Db.exec("INSERT INTO Hptl_Dctr(DrName, CompanyId) VALUES(?,?)", "Dr " + name, Global_2.COM_ID);
        // OPNo is cast to int for MAX, so numbering is numeric: stored "9" and "10" give next 11,
        // where a text max would pick "9". COALESCE gives 1 on an empty table.
        String opNo = String.valueOf(Integer.parseInt(
                Db.rows("select COALESCE(MAX(cast(OPNo as int)),0) from Hptl_OP_Reg").get(0).get(0)) + 1);
        Db.exec("INSERT INTO Hptl_OP_Reg(OPNo, PatientName, RegDate, DctrId, CompanyId) VALUES(?,?,?,?,?)",
                opNo, name, "01/02/2025", doctor, Global_2.COM_ID);
        return opNo;
    }
}
