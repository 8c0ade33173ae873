/*
 * Tests the doctor master screen against the Hptl_Dctr table. A new doctor is saved with a
 * department and then offered in the OP registration screen's doctor list. A doctor inserted
 * straight into the table is found through the search popup and then updated or deleted. A missing
 * name is refused, and so is deleting a doctor with registered patients. Names carry nanoTime
 * suffixes, so each test works only on its own rows.
 */
package Elravik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Global.Global_2;
import java.util.List;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class Doctor_MasterTest {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    @Test
    void savedDoctorIsListedAndOfferedToOpReg() {
        String dept = "Cardio " + System.nanoTime();
        // The department is inserted before the screen opens, so cmb_Dpmnt can list it for the
        // pick below.
        Db.exec("INSERT INTO Hptl_Dprmnt(DpmntNo, DpmntName, CompanyId) VALUES(?,?,?)", 1, dept, Global_2.COM_ID);
        String name = "Dr Save " + System.nanoTime();
        Doctor_Master screen = Ui.open(Doctor_Master::new);
        Ui.edt(() -> {
            Ui.<JTextField>field(screen, "txt_DrName").setText(name);
            Ui.<JTextField>field(screen, "txt_Qualification").setText("MD");
            Ui.<JComboBox<String>>field(screen, "cmb_Dpmnt").setSelectedItem(dept);
        });
        assertEquals("Do you want to Save?", Ui.click(screen, "btnSave", "Yes"));
        // Column 1 of tbl_Dctr holds the doctor name.
        assertTrue(Ui.column(Ui.field(screen, "tbl_Dctr"), 1).contains(name));
        // The join checks that the saved DpmntId points at the department picked by name.
        assertEquals(List.of(List.of("MD", dept)), Db.rows("select D.Qualification, P.DpmntName from Hptl_Dctr D "
                + "join Hptl_Dprmnt P on P.DpmntId=D.DpmntId where D.DrName=? and D.CompanyId=?", name, Global_2.COM_ID));

        // A one-element array lets the lambda hand back the screen that was built on the event
        // thread.
        OP_Reg[] op = new OP_Reg[1];
        Ui.edt(() -> op[0] = new OP_Reg());
        // getIndexOf gives -1 for a missing name, and the check requires the doctor at an index
        // above 0.
        assertTrue(((DefaultComboBoxModel<?>) Ui.<JComboBox<String>>field(op[0], "cmb_Doctor").getModel()).getIndexOf(name) > 0);
    }

    @Test
    void editingAPickedDoctorUpdatesIt() {
        String name = "Dr Edit " + System.nanoTime();
        Db.exec("INSERT INTO Hptl_Dctr(DrName, PhoneNo, CompanyId) VALUES(?,?,?)", name, "111", Global_2.COM_ID);
        Doctor_Master screen = Ui.open(Doctor_Master::new);
        // Edit is pressed before the search, so the save below is expected to ask Update.
        Ui.edt(Ui.<JButton>field(screen, "btnEdit")::doClick);
        Ui.search(Ui.field(screen, "txt_DrName"), name, "Search Doctor", 2);
        // The phone number inserted directly is loaded into the field by the search pick.
        assertEquals("111", Ui.<JTextField>field(screen, "txt_PhoneNo").getText());
        Ui.edt(() -> Ui.<JTextField>field(screen, "txt_PhoneNo").setText("222"));
        assertEquals("Do you want to Update?", Ui.click(screen, "btnSave", "Yes"));
        // The query by name shows that the update changed the existing row in place rather than
        // adding another.
        assertEquals(List.of(List.of("222")), Db.rows("select PhoneNo from Hptl_Dctr where DrName=?", name));
    }

    @Test
    void deletingAPickedDoctorRemovesIt() {
        String name = "Dr Delete " + System.nanoTime();
        Db.exec("INSERT INTO Hptl_Dctr(DrName, CompanyId) VALUES(?,?)", name, Global_2.COM_ID);
        Doctor_Master screen = Ui.open(Doctor_Master::new);
        Ui.search(Ui.field(screen, "txt_DrName"), name, "Search Doctor", 2);
        assertEquals("Do you want to Delete?", Ui.click(screen, "btnDelete", "Yes"));
        assertTrue(Db.rows("select DctrId from Hptl_Dctr where DrName=?", name).isEmpty());
        // Besides the table row, the doctor must also be gone from the screen's list.
        assertFalse(Ui.column(Ui.field(screen, "tbl_Dctr"), 1).contains(name));
    }

    @Test
    void nameIsRequiredAndADoctorWithPatientsIsKept() {
        Doctor_Master screen = Ui.open(Doctor_Master::new);
        // With the name empty, Save is refused and the focus goes back to the name field.
        assertEquals("Enter Doctor Name", Ui.click(screen, "btnSave", "OK"));
        assertTrue(Ui.focused(Ui.field(screen, "txt_DrName")));

        String name = "Dr Busy " + System.nanoTime();
        // The value Db.exec returns is the new DctrId, used for the patient link and the final
        // check.
        int id = Db.exec("INSERT INTO Hptl_Dctr(DrName, CompanyId) VALUES(?,?)", name, Global_2.COM_ID);
        // One OP registration pointing at the doctor is enough to block the delete.
        Db.exec("INSERT INTO Hptl_OP_Reg(OPNo, PatientName, DctrId, CompanyId) VALUES(?,?,?,?)", "1", "P " + name, id, Global_2.COM_ID);
        Ui.search(Ui.field(screen, "txt_DrName"), name, "Search Doctor", 2);
        assertEquals("Patients are registered under this doctor; can't delete", Ui.click(screen, "btnDelete", "OK"));
        // The doctor's row is still there after the refusal.
        assertEquals(1, Db.rows("select DctrId from Hptl_Dctr where DctrId=?", id).size());
    }
}
