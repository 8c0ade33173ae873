package Elravik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Dialogs;
import support.Ui;

class LaboratoryDpmntTest {

    LaboratoryDpmnt screen = new LaboratoryDpmnt();
    JFrame frame = Ui.show(screen);
    String name = "Lab Dept " + System.nanoTime();

    @AfterEach
    void close() {
        Ui.edt(frame::dispose);
    }

    private String click(String button, String answer) {
        CompletableFuture<String> msg = Dialogs.answer(answer);
        SwingUtilities.invokeLater(((JButton) Ui.field(screen, button))::doClick);
        String text = Dialogs.expect(msg);
        Ui.settle();
        return text;
    }

    private void pick(String text) {
        JTextField txt = Ui.field(screen, "txt_L_DpmntName");
        Ui.edt(() -> txt.setText(text));
        Ui.key(txt, KeyEvent.VK_ENTER);
        Ui.pick("Search Lab Department", 4, text);
        Ui.settle();
    }

    @Test
    void savesANewDepartmentWithTheNextNumber() {
        int next = Integer.parseInt(Db.rows("select COALESCE(MAX(L_DpmntNo),0)+1 from Hptl_LabrtryDprmnt").get(0).get(0));
        assertEquals(String.valueOf(next), ((JTextField) Ui.field(screen, "txt_L_DpmntNo")).getText());
        Ui.edt(() -> {
            ((JTextField) Ui.field(screen, "txt_L_DpmntCode")).setText("HEM");
            ((JTextField) Ui.field(screen, "txt_L_DpmntName")).setText(name);
        });
        assertEquals("Do you want to Save?", click("btnSave", "Yes"));
        assertEquals(List.of(List.of(String.valueOf(next), "HEM", new SimpleDateFormat("dd/MM/yyyy").format(new Date()))),
                Db.rows("select L_DpmntNo,L_DpmntCode,L_EntryDate from Hptl_LabrtryDprmnt where L_DpmntName=?", name));
        assertEquals(String.valueOf(next + 1), ((JTextField) Ui.field(screen, "txt_L_DpmntNo")).getText());
    }

    @Test
    void editsAndDeletesAPickedDepartment() {
        int id = Db.exec("insert into Hptl_LabrtryDprmnt(L_DpmntNo,L_DpmntCode,L_DpmntName,L_EntryDate) values(?,?,?,?)", 900, "OLD", name, "01/02/2024");
        pick(name);
        assertEquals("900", ((JTextField) Ui.field(screen, "txt_L_DpmntNo")).getText());
        Ui.edt(() -> ((JTextField) Ui.field(screen, "txt_L_DpmntCode")).setText("NEW"));
        assertEquals("Do you want to Update?", click("btnSave", "Yes"));
        assertEquals(List.of(List.of("900", "NEW", name, "01/02/2024")),
                Db.rows("select L_DpmntNo,L_DpmntCode,L_DpmntName,L_EntryDate from Hptl_LabrtryDprmnt where L_DpmntId=?", id));

        pick(name);
        assertEquals("Do you want to Delete?", click("btnDelete", "Yes"));
        assertTrue(Db.rows("select * from Hptl_LabrtryDprmnt where L_DpmntId=?", id).isEmpty());
    }

    @Test
    void nameIsRequired() {
        int before = Db.rows("select * from Hptl_LabrtryDprmnt").size();
        assertEquals("Enter Department Name", click("btnSave", "OK"));
        JTextField txt = Ui.field(screen, "txt_L_DpmntName");
        Ui.edt(() -> assertTrue(txt.isFocusOwner()));
        assertEquals(before, Db.rows("select * from Hptl_LabrtryDprmnt").size());
    }
}
