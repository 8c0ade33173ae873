package Elravik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Global.Global_2;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Dialogs;
import support.Ui;

class OP_RegTest {

    private final List<JFrame> frames = new ArrayList<>();

    @AfterEach
    void close() {
        Ui.edt(() -> frames.forEach(JFrame::dispose));
    }

    @Test
    void savedPatientIsListedAndFoundByTheBillScreen() {
        String doctor = "Dr Op " + System.nanoTime();
        Db.exec("INSERT INTO Hptl_Dctr(DrName, CompanyId) VALUES(?,?)", doctor, Global_2.COM_ID);
        String name = "Patient Save " + System.nanoTime();
        OP_Reg screen = open();
        JTextField opNo = Ui.field(screen, "txt_OPNo");
        String shownNo = opNo.getText();
        Ui.edt(() -> {
            Ui.<JTextField>field(screen, "txt_PatientName").setText(name);
            Ui.<JTextField>field(screen, "txt_MobNo").setText("9847000001");
            Ui.<JComboBox<String>>field(screen, "cmb_Doctor").setSelectedItem(doctor);
        });
        assertEquals("Do you want to Save?", click(screen, "btnSave", "Yes"));

        assertTrue(column(Ui.field(screen, "tbl_OP_Reg"), 3).contains(name));
        List<List<String>> row = Db.rows("select OPNo, MobNo from Hptl_OP_Reg where PatientName=? and CompanyId=?", name, Global_2.COM_ID);
        assertEquals(List.of(List.of(shownNo, "9847000001")), row);

        Test_Bill_New_pnl bill = new Test_Bill_New_pnl();
        frames.add(Ui.show(bill));
        JTextField patient = Ui.field(bill, "txt_PatientName");
        Ui.edt(() -> patient.setText(name));
        Ui.key(patient, KeyEvent.VK_ENTER);
        Ui.pick("Search window", 4, name);
        Ui.settle();
        assertEquals(doctor, Ui.<JTextField>field(bill, "txt_Doctor").getText());
    }

    @Test
    void editingAPickedPatientUpdatesIt() {
        String name = "Patient Edit " + System.nanoTime();
        String opNo = fixture(name);
        OP_Reg screen = open();
        Ui.edt(Ui.<JButton>field(screen, "btnEdit")::doClick);
        JTextField field = Ui.field(screen, "txt_PatientName");
        Ui.edt(() -> field.setText(name));
        Ui.key(field, KeyEvent.VK_ENTER);
        Ui.pick("Search Patient", 4, name);
        Ui.settle();
        assertEquals(opNo, Ui.<JTextField>field(screen, "txt_OPNo").getText());

        Ui.edt(() -> {
            field.setText(name + " B");
            Ui.<JTextField>field(screen, "txt_City").setText("Kochi");
        });
        assertEquals("Do you want to Update?", click(screen, "btnSave", "Yes"));
        assertEquals(List.of(List.of(opNo, "Kochi")),
                Db.rows("select OPNo, City from Hptl_OP_Reg where PatientName=?", name + " B"));
        assertTrue(column(Ui.field(screen, "tbl_OP_Reg"), 3).contains(name + " B"));
    }

    @Test
    void deletingAPickedPatientRemovesIt() {
        String name = "Patient Delete " + System.nanoTime();
        fixture(name);
        OP_Reg screen = open();
        JTextField field = Ui.field(screen, "txt_PatientName");
        Ui.edt(() -> field.setText(name));
        Ui.key(field, KeyEvent.VK_ENTER);
        Ui.pick("Search Patient", 4, name);
        Ui.settle();
        assertEquals("Do you want to Delete?", click(screen, "btnDelete", "Yes"));
        assertTrue(Db.rows("select OP_RegId from Hptl_OP_Reg where PatientName=?", name).isEmpty());
        assertFalse(column(Ui.field(screen, "tbl_OP_Reg"), 3).contains(name));
    }

    @Test
    void nameAndDoctorAreRequired() {
        String count = Db.rows("select count(*) from Hptl_OP_Reg").get(0).get(0);
        OP_Reg screen = open();
        assertEquals("Enter Patient Name", click(screen, "btnSave", "OK"));
        assertSame(Ui.field(screen, "txt_PatientName"), focusOwner());

        Ui.edt(() -> Ui.<JTextField>field(screen, "txt_PatientName").setText("No Doctor"));
        assertEquals("Select Doctor", click(screen, "btnSave", "OK"));
        assertSame(Ui.field(screen, "cmb_Doctor"), focusOwner());
        assertEquals(count, Db.rows("select count(*) from Hptl_OP_Reg").get(0).get(0));
    }

    /** A patient of the company under a new doctor, with the next OP number; returns that number. */
    private static String fixture(String name) {
        int doctor = Db.exec("INSERT INTO Hptl_Dctr(DrName, CompanyId) VALUES(?,?)", "Dr " + name, Global_2.COM_ID);
        String opNo = String.valueOf(Integer.parseInt(
                Db.rows("select COALESCE(MAX(cast(OPNo as int)),0) from Hptl_OP_Reg").get(0).get(0)) + 1);
        Db.exec("INSERT INTO Hptl_OP_Reg(OPNo, PatientName, RegDate, DctrId, CompanyId) VALUES(?,?,?,?,?)",
                opNo, name, "01/02/2025", doctor, Global_2.COM_ID);
        return opNo;
    }

    private OP_Reg open() {
        OP_Reg[] s = new OP_Reg[1];
        Ui.edt(() -> s[0] = new OP_Reg());
        frames.add(Ui.show(s[0]));
        return s[0];
    }

    /** Clicks the button, answers the dialog it opens and returns that dialog's message. */
    static String click(Object screen, String button, String answer) {
        CompletableFuture<String> msg = Dialogs.answer(answer);
        SwingUtilities.invokeLater(Ui.<JButton>field(screen, button)::doClick);
        String text = Dialogs.expect(msg);
        Ui.settle();
        return text;
    }

    static List<String> column(JTable table, int col) {
        List<String> values = new ArrayList<>();
        Ui.edt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                values.add(String.valueOf(table.getValueAt(r, col)));
            }
        });
        return values;
    }

    static Object focusOwner() {
        Object[] owner = new Object[1];
        Ui.edt(() -> owner[0] = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
        return owner[0];
    }
}
