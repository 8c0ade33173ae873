package Elravik;

import static Elravik.OP_RegTest.click;
import static Elravik.OP_RegTest.column;
import static Elravik.OP_RegTest.focusOwner;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Global.Global_2;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class Doctor_MasterTest {

    private final List<JFrame> frames = new ArrayList<>();

    @AfterEach
    void close() {
        Ui.edt(() -> frames.forEach(JFrame::dispose));
    }

    @Test
    void savedDoctorIsListedAndOfferedToOpReg() {
        String dept = "Cardio " + System.nanoTime();
        Db.exec("INSERT INTO Hptl_Dprmnt(DpmntNo, DpmntName, CompanyId) VALUES(?,?,?)", 1, dept, Global_2.COM_ID);
        String name = "Dr Save " + System.nanoTime();
        Doctor_Master screen = open();
        Ui.edt(() -> {
            Ui.<JTextField>field(screen, "txt_DrName").setText(name);
            Ui.<JTextField>field(screen, "txt_Qualification").setText("MD");
            Ui.<JComboBox<String>>field(screen, "cmb_Dpmnt").setSelectedItem(dept);
        });
        assertEquals("Do you want to Save?", click(screen, "btnSave", "Yes"));
        assertTrue(column(Ui.field(screen, "tbl_Dctr"), 1).contains(name));
        assertEquals(List.of(List.of("MD", dept)), Db.rows("select D.Qualification, P.DpmntName from Hptl_Dctr D "
                + "join Hptl_Dprmnt P on P.DpmntId=D.DpmntId where D.DrName=? and D.CompanyId=?", name, Global_2.COM_ID));

        OP_Reg[] op = new OP_Reg[1];
        Ui.edt(() -> op[0] = new OP_Reg());
        assertTrue(((DefaultComboBoxModel<?>) Ui.<JComboBox<String>>field(op[0], "cmb_Doctor").getModel()).getIndexOf(name) > 0);
    }

    @Test
    void editingAPickedDoctorUpdatesIt() {
        String name = "Dr Edit " + System.nanoTime();
        Db.exec("INSERT INTO Hptl_Dctr(DrName, PhoneNo, CompanyId) VALUES(?,?,?)", name, "111", Global_2.COM_ID);
        Doctor_Master screen = open();
        Ui.edt(Ui.<JButton>field(screen, "btnEdit")::doClick);
        pick(screen, name);
        assertEquals("111", Ui.<JTextField>field(screen, "txt_PhoneNo").getText());
        Ui.edt(() -> Ui.<JTextField>field(screen, "txt_PhoneNo").setText("222"));
        assertEquals("Do you want to Update?", click(screen, "btnSave", "Yes"));
        assertEquals(List.of(List.of("222")), Db.rows("select PhoneNo from Hptl_Dctr where DrName=?", name));
    }

    @Test
    void deletingAPickedDoctorRemovesIt() {
        String name = "Dr Delete " + System.nanoTime();
        Db.exec("INSERT INTO Hptl_Dctr(DrName, CompanyId) VALUES(?,?)", name, Global_2.COM_ID);
        Doctor_Master screen = open();
        pick(screen, name);
        assertEquals("Do you want to Delete?", click(screen, "btnDelete", "Yes"));
        assertTrue(Db.rows("select DctrId from Hptl_Dctr where DrName=?", name).isEmpty());
        assertFalse(column(Ui.field(screen, "tbl_Dctr"), 1).contains(name));
    }

    @Test
    void nameIsRequiredAndADoctorWithPatientsIsKept() {
        Doctor_Master screen = open();
        assertEquals("Enter Doctor Name", click(screen, "btnSave", "OK"));
        assertSame(Ui.field(screen, "txt_DrName"), focusOwner());

        String name = "Dr Busy " + System.nanoTime();
        int id = Db.exec("INSERT INTO Hptl_Dctr(DrName, CompanyId) VALUES(?,?)", name, Global_2.COM_ID);
        Db.exec("INSERT INTO Hptl_OP_Reg(OPNo, PatientName, DctrId, CompanyId) VALUES(?,?,?,?)", "1", "P " + name, id, Global_2.COM_ID);
        pick(screen, name);
        assertEquals("Patients are registered under this doctor; can't delete", click(screen, "btnDelete", "OK"));
        assertEquals(1, Db.rows("select DctrId from Hptl_Dctr where DctrId=?", id).size());
    }

    private static void pick(Doctor_Master screen, String name) {
        JTextField field = Ui.field(screen, "txt_DrName");
        Ui.edt(() -> field.setText(name));
        Ui.key(field, KeyEvent.VK_ENTER);
        Ui.pick("Search Doctor", 2, name);
        Ui.settle();
    }

    private Doctor_Master open() {
        Doctor_Master[] s = new Doctor_Master[1];
        Ui.edt(() -> s[0] = new Doctor_Master());
        frames.add(Ui.show(s[0]));
        return s[0];
    }
}
