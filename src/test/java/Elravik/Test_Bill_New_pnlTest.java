package Elravik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.LabFixture;
import support.Ui;

/** The lab bill screen as the Test Bills menu opens it. */
class Test_Bill_New_pnlTest {

    /**
     * The costs 150 and 200 are what the saved lines' Cost column is later checked against, as
     * "150.0" and "200.0".
     */
    private final LabFixture lab = new LabFixture(150, 200);
    /**
     * Drives the Test_Bill_New_pnl screen through its frame as a user would, then checks the
     * Hptl_Lab_TestBill rows and the grid it leaves behind. JUnit builds a fresh instance for each
     * test, so each test gets its own LabFixture (a patient, department, head and two tests priced
     * 150 and 200), a new screen and a shown frame; the frame is disposed after the test. Tests
     * that need a saved bill write it with the fixture first, then load it through Edit and the
     * bill-number search, as open does.
     */
    private final Test_Bill_New_pnl screen = new Test_Bill_New_pnl();
    private final JFrame frame = Ui.show(screen);
    /**
     * Uses the same dd/MM/yyyy pattern the saved EntryDate is compared in, so a line saved today
     * reads back equal to this string.
     */
    private final String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    @AfterEach
    void close() {
        Ui.edt(frame::dispose);
    }

    /**
     * Ordering by L_TestId lets the expected list put test1 before test2 whatever order the lines
     * went in. Each inner list is one line's test id, cost and entry date as text.
     */
    private List<List<String>> lines(String billNo) {
        return Db.rows("select L_TestId, Cost, EntryDate from Hptl_Lab_TestBill where BillNo=? order by L_TestId", billNo);
    }

    /** Opens a saved bill: Edit, its number, Enter, pick it. */
    private JTable open(String billNo) {
        Ui.click(screen, "btnEdit");
        Ui.search(Ui.field(screen, "txt_RegNo"), billNo, "Search Service ID No", 1);
        // Returns the grid so callers can tick or untick lines of the bill just loaded.
        return Ui.field(screen, "tbl_TestBill");
    }

    @Test
    void savesATickedBillUnderTheNextNumber() {
        // The screen fills in the next bill number as soon as it opens.
        String billNo = ((JTextField) Ui.field(screen, "txt_RegNo")).getText();
        int max = Integer.parseInt(Db.rows("select COALESCE(MAX(cast(BillNo as int)),0) from Hptl_Lab_TestBill").get(0).get(0));
        // The expected number is one past the highest stored bill, but never below 200001. With a
        // max of 57 it is 200001; with 200400 it is 200401.
        assertEquals(String.valueOf(Math.max(max + 1, 200001)), billNo);

        // Picking the patient by name also fills in the doctor. The name is then cleared so that
        // the second search, by patient code, has to fill it back.
        Ui.search(Ui.field(screen, "txt_PatientName"), lab.patient, "Search window", 4);
        assertEquals(lab.doctor, ((JTextField) Ui.field(screen, "txt_Doctor")).getText());
        Ui.edt(() -> ((JTextField) Ui.field(screen, "txt_PatientName")).setText(null));
        Ui.search(Ui.field(screen, "txt_PatientCode"), "PC" + lab.tag, "Search window", 4);
        assertEquals(lab.patient, ((JTextField) Ui.field(screen, "txt_PatientName")).getText());

        // The department search loads each test of the department as a grid line, here the
        // fixture's two.
        Ui.search(Ui.field(screen, "txt_SearchDept"), lab.department, "Search Department", 4);
        JTable grid = Ui.field(screen, "tbl_TestBill");
        assertEquals(2, grid.getRowCount());
        Ui.edt(() -> {
            // Column 12 is the tick that marks a line for saving, and both lines are ticked.
            grid.setValueAt(true, 0, 12);
            grid.setValueAt(true, 1, 12);
        });

        // Save is confirmed with Yes, and the prompt that follows is cancelled.
        Ui.click(screen, "btnSave", "Yes", "Cancel");
        List<List<String>> saved = lines(billNo);
        assertEquals(List.of(List.of(String.valueOf(lab.test1Id), "150.0", today), List.of(String.valueOf(lab.test2Id), "200.0", today)), saved);
        // After a save, the number field moves on by one, ready for the next bill.
        assertEquals(String.valueOf(Integer.parseInt(billNo) + 1), ((JTextField) Ui.field(screen, "txt_RegNo")).getText());
    }

    @Test
    void opensASavedBillIntoTheGrid() {
        // Taking nanoTime modulo 100000 keeps this test's numbers within 700000 to 799999, apart
        // from the other tests' ranges.
        String billNo = String.valueOf(700000 + System.nanoTime() % 100000);
        lab.bill(billNo, today, 150, 200);
        JTable grid = open(billNo);
        assertEquals(lab.patient, ((JTextField) Ui.field(screen, "txt_PatientName")).getText());
        assertEquals(2, grid.getRowCount());
        assertEquals(lab.test1, grid.getValueAt(0, 6));
        // Saved lines come back ticked in column 12.
        assertEquals(Boolean.TRUE, grid.getValueAt(1, 12));
    }

    @Test
    void updateDropsUntickedLinesAndInsertsAddedOnesAndDeleteRemovesTheBill() {
        String billNo = String.valueOf(800000 + System.nanoTime() % 100000);
        lab.bill(billNo, today, 150, 200);
        JTable grid = open(billNo);
        // Unticking the second line and saving makes the update drop it.
        Ui.edt(() -> grid.setValueAt(false, 1, 12));
        Ui.click(screen, "btnSave", "Yes", "Cancel");
        assertEquals(1, lines(billNo).size());

        open(billNo);
        // Reloading the department appends its two tests below the saved line, so the grid shows
        // test1 twice. Only the added test2 row is ticked, and the result shows that the unticked
        // duplicate test1 does not become a second line.
        Ui.search(Ui.field(screen, "txt_SearchDept"), lab.department, "Search Department", 4);
        assertEquals(List.of(lab.test1, lab.test1, lab.test2), Ui.column(grid, 6));
        Ui.edt(() -> grid.setValueAt(true, 2, 12));
        Ui.click(screen, "btnSave", "Yes", "Cancel");
        assertEquals(List.of(List.of(String.valueOf(lab.test1Id), "150.0", today), List.of(String.valueOf(lab.test2Id), "200.0", today)), lines(billNo));

        open(billNo);
        // Delete removes every line of the bill.
        Ui.click(screen, "btnDelete", "Yes");
        assertTrue(lines(billNo).isEmpty());
    }

    @Test
    void cancelledHeadSearchKeepsTheGrid() {
        Ui.search(Ui.field(screen, "txt_PatientName"), lab.patient, "Search window", 4);
        Ui.search(Ui.field(screen, "txt_SearchDept"), lab.department, "Search Department", 4);
        JTable grid = Ui.field(screen, "tbl_TestBill");
        // Selecting column 4 of the first row and releasing Enter there opens the TestHead search,
        // which is then cancelled.
        Ui.edt(() -> grid.changeSelection(0, 4, false, false));
        Ui.release(grid, KeyEvent.VK_ENTER);
        Ui.cancel("Search TestHead Name");
        // Cancelling leaves the two department lines as they were.
        assertEquals(List.of(lab.test1, lab.test2), Ui.column(grid, 6));
    }

    @Test
    void reportListsBillsBetweenTheDatesOnly() throws Exception {
        // The ranges 900000 to 949999 and 950000 to 999999 can't meet, so the two numbers always
        // differ.
        String inside = String.valueOf(900000 + System.nanoTime() % 50000);
        String outside = String.valueOf(950000 + System.nanoTime() % 50000);
        // One bill lies inside the report range; the other lies a month earlier, before the range
        // starts.
        lab.bill(inside, "10/12/2026", 150, 200);
        lab.bill(outside, "10/11/2026", 150, 200);
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        Ui.edt(() -> ((JXDatePicker) Ui.field(screen, "dtp_rpt_ToDate")).setDate(new Date()));
        JXDatePicker from = Ui.field(screen, "dtp_rpt_FromDate");
        Date dec1 = f.parse("01/12/2026");
        Ui.edt(() -> {
            from.setDate(dec1);
            // After setDate, firing COMMIT_KEY to every ActionListener plays the commit that a
            // user's pick sends.
            for (java.awt.event.ActionListener l : from.getListeners(java.awt.event.ActionListener.class)) {
                l.actionPerformed(new java.awt.event.ActionEvent(from, 0, JXDatePicker.COMMIT_KEY));
            }
        });
        // Lets queued events run so the report table is filled before it is read.
        Ui.settle();
        JTable report = Ui.field(screen, "tbl_TestBill_Rprts");
        StringBuilder bills = new StringBuilder();
        for (int r = 0; r < report.getRowCount(); r++) {
            // Column 1 holds the bill number. Each number is followed by a space so it can't match
            // the start of a longer one.
            bills.append(report.getValueAt(r, 1)).append(' ');
        }
        assertTrue(bills.toString().contains(inside + " "), bills.toString());
        assertFalse(bills.toString().contains(outside + " "), bills.toString());
    }
}
