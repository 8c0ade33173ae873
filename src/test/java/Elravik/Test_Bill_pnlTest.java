/*
 * Exercises Test_Bill_pnl, where lines come in through Enter lookups in the grid's Department cell
 * (column 2) and TestHead cell (column 4). Each test has its own LabFixture and screen. The grid
 * is taken once when the instance is built and shared by the lookups, and results are checked
 * against Hptl_Lab_TestBill.
 */
package Elravik;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.LabFixture;
import support.Ui;

/** The older lab bill screen: tests come in through Enter in the grid's Department and TestHead cells. */
class Test_Bill_pnlTest {

    private final LabFixture lab = new LabFixture(150, 200);
    private final Test_Bill_pnl screen = new Test_Bill_pnl();
    private final JFrame frame = Ui.show(screen);
    private final JTable grid = Ui.field(screen, "tbl_TestBill");

    @AfterEach
    void close() {
    }

    @Test
    void savesABillBuiltFromTheGridLookups() {
        String billNo = ((JTextField) Ui.field(screen, "txt_BillNo")).getText();
        int max = Integer.parseInt(Db.rows("select COALESCE(MAX(cast(BillNo as int)),0) from Hptl_Lab_TestBill").get(0).get(0));
        // Unlike the newer screen, this number is simply one past the highest stored bill, with no
        // lower bound.
        assertEquals(String.valueOf(max + 1), billNo);

        Ui.search(Ui.field(screen, "txt_PatientName"), lab.patient, "Search window", 4);
        Ui.edt(() -> ((JTextField) Ui.field(screen, "txt_PatientName")).setText(null));
        Ui.search(Ui.field(screen, "txt_PatientCode"), "PC" + lab.tag, "Search window", 4);
        assertEquals(lab.patient, ((JTextField) Ui.field(screen, "txt_PatientName")).getText());

        // The department comes first, then the head lookup fills the head's tests into the grid,
        // leaving test2 in row 1.
        Ui.lookUp(grid, 2, lab.department, "Search Window", 4);
        Ui.lookUp(grid, 4, lab.head, "Search TestHead Name", 4);
        assertEquals(lab.test2, grid.getValueAt(1, 6));

        Ui.click(screen, "btnSave", "Yes", "Cancel");
        assertEquals(List.of(List.of(String.valueOf(lab.test1Id), "150.0"), List.of(String.valueOf(lab.test2Id), "200.0")),
                Db.rows("select L_TestId, Cost from Hptl_Lab_TestBill where BillNo=? order by L_TestId", billNo));
    }

    @Test
    void cancelledHeadSearchKeepsTheGrid() {
        Ui.lookUp(grid, 2, lab.department, "Search Window", 4);
        Ui.lookUp(grid, 4, lab.head, "Search TestHead Name", 4);
        // A second Enter on the head cell opens the search again. After it is cancelled, the two
        // lines remain, plus an empty third row that reads as the text "null".
        Ui.enter(grid, 4, lab.head);
        Ui.cancel("Search TestHead Name");
        assertEquals(List.of(lab.test1, lab.test2, "null"), Ui.column(grid, 6));
    }

    @Test
    void updateWritesTheLinesAHeadLookupPutsInAnOpenedBill() {
        String billNo = String.valueOf(300000 + System.nanoTime() % 100000);
        // The bill is stored with costs 100 and 100, so the 150 and 200 read back after saving can
        // only come from the head lookup's lines.
        lab.bill(billNo, new SimpleDateFormat("dd/MM/yyyy").format(new Date()), 100, 100);
        Ui.click(screen, "btnEdit");
        // Edit mode plus the number search loads the stored bill before the lookup adds to it.
        Ui.search(Ui.field(screen, "txt_BillNo"), billNo, "Search Service ID No", 1);
        Ui.lookUp(grid, 4, lab.head, "Search TestHead Name", 4);

        Ui.click(screen, "btnSave", "Yes", "Cancel");
        assertEquals(List.of(List.of(String.valueOf(lab.test1Id), "150.0"), List.of(String.valueOf(lab.test2Id), "200.0")),
                Db.rows("select L_TestId, Cost from Hptl_Lab_TestBill where BillNo=? order by L_TestId", billNo));
    }
}
