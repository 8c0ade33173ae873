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
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class DprmntTest {

    private final List<JFrame> frames = new ArrayList<>();

    @AfterEach
    void close() {
        Ui.edt(() -> frames.forEach(JFrame::dispose));
    }

    @Test
    void savedDepartmentIsListedWithTheNextNumber() {
        String name = "Dept Save " + System.nanoTime();
        Dprmnt screen = open();
        String shownNo = Ui.<JTextField>field(screen, "txt_DpmntNo").getText();
        Ui.edt(() -> {
            Ui.<JTextField>field(screen, "txt_DpmntCode").setText("DS");
            Ui.<JTextField>field(screen, "txt_DpmntName").setText(name);
        });
        assertEquals("Do you want to Save?", click(screen, "btnSave", "Yes"));
        assertTrue(column(Ui.field(screen, "tbl_Dprmnt"), 3).contains(name));
        assertEquals(List.of(List.of(shownNo, "DS")),
                Db.rows("select DpmntNo, DpmntCode from Hptl_Dprmnt where DpmntName=? and CompanyId=?", name, Global_2.COM_ID));
        assertEquals(String.valueOf(Integer.parseInt(shownNo) + 1), Ui.<JTextField>field(screen, "txt_DpmntNo").getText());
    }

    @Test
    void editingAPickedDepartmentUpdatesIt() {
        String name = "Dept Edit " + System.nanoTime();
        fixture(name);
        Dprmnt screen = open();
        Ui.edt(Ui.<JButton>field(screen, "btnEdit")::doClick);
        pick(screen, name);
        assertEquals("OLD", Ui.<JTextField>field(screen, "txt_DpmntCode").getText());
        Ui.edt(() -> Ui.<JTextField>field(screen, "txt_DpmntCode").setText("NEW"));
        assertEquals("Do you want to Update?", click(screen, "btnSave", "Yes"));
        assertEquals(List.of(List.of("NEW")), Db.rows("select DpmntCode from Hptl_Dprmnt where DpmntName=?", name));
    }

    @Test
    void deletingAPickedDepartmentRemovesIt() {
        String name = "Dept Delete " + System.nanoTime();
        fixture(name);
        Dprmnt screen = open();
        pick(screen, name);
        assertEquals("Do you want to Delete?", click(screen, "btnDelete", "Yes"));
        assertTrue(Db.rows("select DpmntId from Hptl_Dprmnt where DpmntName=?", name).isEmpty());
        assertFalse(column(Ui.field(screen, "tbl_Dprmnt"), 3).contains(name));
    }

    @Test
    void nameIsRequired() {
        String count = Db.rows("select count(*) from Hptl_Dprmnt").get(0).get(0);
        Dprmnt screen = open();
        assertEquals("Enter Department Name", click(screen, "btnSave", "OK"));
        assertSame(Ui.field(screen, "txt_DpmntName"), focusOwner());
        assertEquals(count, Db.rows("select count(*) from Hptl_Dprmnt").get(0).get(0));
    }

    private static void fixture(String name) {
        Db.exec("INSERT INTO Hptl_Dprmnt(DpmntNo, DpmntCode, DpmntName, EntryDate, CompanyId) VALUES(?,?,?,?,?)",
                Integer.parseInt(Db.rows("select COALESCE(MAX(DpmntNo),0)+1 from Hptl_Dprmnt").get(0).get(0)), "OLD", name, "01/02/2025", Global_2.COM_ID);
    }

    private static void pick(Dprmnt screen, String name) {
        JTextField field = Ui.field(screen, "txt_DpmntName");
        Ui.edt(() -> field.setText(name));
        Ui.key(field, KeyEvent.VK_ENTER);
        Ui.pick("Search Department", 4, name);
        Ui.settle();
    }

    private Dprmnt open() {
        Dprmnt[] s = new Dprmnt[1];
        Ui.edt(() -> s[0] = new Dprmnt());
        frames.add(Ui.show(s[0]));
        return s[0];
    }
}
