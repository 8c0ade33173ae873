/*
 * Exercises the lab bill panel in a frame of its own. A LabFixture seeds a patient, doctor,
 * department, head and two tests. Each test drives the panel's search fields, the grid's lookup
 * cells and its buttons, then reads the grid, the report table or the saved bill lines. Grid
 * lookups go Department (column 2), then TestHead (column 4), whose pick fills test rows in column
 * 6.
 */
package Elravik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.LabFixture;
import support.Ui;

/** The lab bill screen that no menu opens: tests come in through Enter in the grid's Department and TestHead cells. */
class Lap_Test_Bill_pnlTest {

    /**
     * The two numbers are the costs the head lookup puts on the first and second test lines, as
     * the update test reads back 150.0 and 200.0.
     */
    private final LabFixture lab = new LabFixture(150, 200);
    private final Lap_Test_Bill_pnl screen = new Lap_Test_Bill_pnl();
    private final JFrame frame = Ui.show(screen);
    private final JTable grid = Ui.field(screen, "tbl_TestBill");
    private final String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    @AfterEach
    void close() {
        Ui.edt(frame::dispose);
    }

    @Test
    void searchesPatientByNameAndCodeAndTestsByNamesWithAnApostrophe() {
        // Every searched name gets an apostrophe, so each search's SQL must cope with a quote
        // inside its text.
        String patient = "O'Brien " + lab.patient, department = "O'Brien " + lab.department, head = "O'Brien " + lab.head, test2 = "O'Brien " + lab.test2;
        Db.exec("update Hptl_OP_Reg set PatientName=? where OP_RegId=?", patient, lab.opRegId);
        Db.exec("update Hptl_LabrtryDprmnt set L_DpmntName=? where L_DpmntId=?", department, lab.dpmntId);
        Db.exec("update Hptl_L_TestName set TestName=? where L_TestId=?", head, lab.headId);
        Db.exec("update Hptl_L_TestName set TestName=? where L_TestId=?", test2, lab.test2Id);

        Ui.search(Ui.field(screen, "txt_PatientName"), patient, "Search window", 4);
        assertEquals(lab.doctor, ((JTextField) Ui.field(screen, "txt_Doctor")).getText());
        // Clearing the name first proves that the code search, not the earlier name search, fills
        // it back in.
        Ui.edt(() -> ((JTextField) Ui.field(screen, "txt_PatientName")).setText(null));
        Ui.search(Ui.field(screen, "txt_PatientCode"), "PC" + lab.tag, "Search window", 4);
        assertEquals(patient, ((JTextField) Ui.field(screen, "txt_PatientName")).getText());

        Ui.lookUp(grid, 2, department, "Search Window", 4);
        Ui.lookUp(grid, 4, head, "Search TestHead Name", 4);
        Ui.lookUp(grid, 6, test2, "Search Service Center", 3);
        assertEquals(test2, grid.getValueAt(0, 6));
    }

    @Test
    void reportByPatientListsOnlyBillsBetweenTheDates() {
        // Bill numbers come from disjoint bands, 500000 to 549999 and 550000 to 599999, so the
        // inside and outside bills never clash.
        String inside = String.valueOf(500000 + System.nanoTime() % 50000);
        String outside = String.valueOf(550000 + System.nanoTime() % 50000);
        lab.bill(inside, today, 150, 200);
        // This bill carries a fixed other date, so the report's default date range must leave it
        // out.
        lab.bill(outside, "10/11/2025", 150, 200);
        JTextField patient = Ui.field(screen, "txt_rpt_Patient");
        Ui.edt(() -> {
            ((JTabbedPane) Ui.field(screen, "jTabbedPane1")).setSelectedIndex(1);
            patient.setText(lab.patient);
        });
        // Releasing a key in the patient field is what triggers the report search; settle runs
        // before the report table is read.
        Ui.release(patient, KeyEvent.VK_E);
        Ui.settle();
        List<String> bills = Ui.column(Ui.field(screen, "tbl_TestBill_Rprts"), 1);
        assertTrue(bills.contains(inside), bills.toString());
        assertFalse(bills.contains(outside), bills.toString());
    }

    @Test
    void cancelledHeadSearchKeepsTheGrid() {
        Ui.lookUp(grid, 2, lab.department, "Search Window", 4);
        Ui.lookUp(grid, 4, lab.head, "Search TestHead Name", 4);
        // A second Enter on the head cell reopens the head search, which is then cancelled.
        Ui.enter(grid, 4, lab.head);
        Ui.cancel("Search TestHead Name");
        // Cancelling must leave the two test lines from the first lookup plus the grid's blank
        // trailing row, which the column reads as "null".
        assertEquals(List.of(lab.test1, lab.test2, "null"), Ui.column(grid, 6));
    }

    @Test
    void updateWritesTheLinesAHeadLookupPutsInAnOpenedBill() {
        String billNo = String.valueOf(600000 + System.nanoTime() % 100000);
        // The bill starts with costs 100 and 100, so the assertion can tell rewritten lines from
        // the stored ones.
        lab.bill(billNo, today, 100, 100);
        Ui.click(screen, "btnEdit");
        Ui.search(Ui.field(screen, "txt_BillNo"), billNo, "Search Service ID No", 1);
        Ui.lookUp(grid, 4, lab.head, "Search TestHead Name", 4);

        // Yes confirms the update; the second dialog the save raises is cancelled.
        Ui.click(screen, "btnSave", "Yes", "Cancel");
        assertEquals(List.of(List.of(String.valueOf(lab.test1Id), "150.0"), List.of(String.valueOf(lab.test2Id), "200.0")),
                Db.rows("select L_TestId, Cost from Hptl_Lab_TestBill where BillNo=? order by L_TestId", billNo));
    }
}
