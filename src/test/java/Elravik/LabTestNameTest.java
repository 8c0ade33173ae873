/*
 * Tests the lab test name screen, where each entry is either a head or a test filed under a head,
 * within a lab department. Every test instance gets its own department row and an open screen from
 * the field initialisers, and saveTest fills in and confirms a test under a head. The tests cover
 * heads and tests that are saved and then brought into the test bill screen by department, a head
 * that can't be deleted while a test is under it, and the order of the checks made on save.
 */
package Elravik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class LabTestNameTest {

    /**
     * JUnit builds a fresh instance for each test, so these initialisers run again each time: a
     * new nanoTime, a new department and a new screen.
     */
    long n = System.nanoTime();
    String dept = "Lab Dept " + n;
    /**
     * The value Db.exec returns is the new department's id, compared with DpmntId below.
     */
    int deptId = Db.exec("insert into Hptl_LabrtryDprmnt(L_DpmntNo,L_DpmntCode,L_DpmntName,L_EntryDate) values(?,?,?,?)", 1, "T", dept, "01/01/2024");
    /**
     * The screen opens after the insert, so cmb_Dpmnt can offer the new department.
     */
    LabTestName screen = Ui.open(LabTestName::new);

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    /**
     * The order is typed as text; the last test shows the screen refuses text that is not a
     * number.
     */
    private void saveTest(String head, String name, String price, String order) {
        Ui.edt(() -> {
            ((JComboBox<?>) Ui.field(screen, "cmb_Dpmnt")).setSelectedItem(dept);
            ((JComboBox<?>) Ui.field(screen, "cmb_Head")).setSelectedItem(head);
            ((JTextField) Ui.field(screen, "txt_TestName")).setText(name);
            ((JTextField) Ui.field(screen, "txt_minValue")).setText("4.5");
            ((JTextField) Ui.field(screen, "txt_maxValue")).setText("11");
            ((JTextField) Ui.field(screen, "txt_Price")).setText(price);
            ((JTextField) Ui.field(screen, "txt_AscendingOrder")).setText(order);
        });
        assertEquals("Do you want to Save?", Ui.click(screen, "btnSave", "Yes"));
    }

    @Test
    void testsSavedUnderAHeadAreBroughtIntoTheBillByDepartment() {
        String head = "Head " + n;
        // Ticking chk_Head makes this entry a head, which the query below finds with Head=1, no
        // TestUnderId and this department.
        Ui.edt(() -> {
            ((JComboBox<?>) Ui.field(screen, "cmb_Dpmnt")).setSelectedItem(dept);
            ((JCheckBox) Ui.field(screen, "chk_Head")).doClick();
            ((JTextField) Ui.field(screen, "txt_TestName")).setText(head);
        });
        assertEquals("Do you want to Save?", Ui.click(screen, "btnSave", "Yes"));
        // Second is saved before First with AscendingOrder 2 and 1, so the bill listing First
        // ahead of Second is not insertion order.
        saveTest(head, "Second " + n, "120", "2");
        saveTest(head, "First " + n, "80.50", "1");
        String headId = Db.rows("select L_TestId from Hptl_L_TestName where TestName=? and Head=1 and TestUnderId is null and DpmntId=?", head, deptId).get(0).get(0);
        // Both tests sit under the head as plain tests with Head 0 and the same department;
        // ordering by name fixes the row order.
        assertEquals(List.of(List.of("First " + n, "0", String.valueOf(deptId)), List.of("Second " + n, "0", String.valueOf(deptId))),
                Db.rows("select TestName,Head,DpmntId from Hptl_L_TestName where TestUnderId=? order by TestName", Integer.parseInt(headId)));

        // A doctor and a patient registration are needed before the bill screen can find the
        // patient; n mod 100000000 keeps the OP number to at most eight digits.
        int doctor = Db.exec("insert into Hptl_Dctr(DrName,CompanyId) values(?,?)", "Dr " + n, 1);
        String patient = "Patient " + n;
        Db.exec("insert into Hptl_OP_Reg(OPNo,PatientName,DctrId,CompanyId) values(?,?,?,?)", String.valueOf(n % 100000000), patient, doctor, 1);
        Test_Bill_New_pnl bill = Ui.open(Test_Bill_New_pnl::new);
        // The patient is picked first and then the department, which fills the bill's table with
        // that department's tests.
        Ui.search(Ui.field(bill, "txt_PatientName"), patient, "Search window", 4);
        Ui.search(Ui.field(bill, "txt_SearchDept"), dept, "Search Department", 4);

        JTable tbl = Ui.field(bill, "tbl_TestBill");
        // Rows are copied on the event thread, so the table is read from the thread that fills it.
        List<List<String>> rows = new ArrayList<>();
        Ui.edt(() -> {
            for (int r = 0; r < tbl.getRowCount(); r++) {
                // Column 10 is parsed as a float and printed back, so 80.50 compares as 80.5 and
                // 120 as 120.0 whatever text the table holds.
                rows.add(List.of(String.valueOf(tbl.getValueAt(r, 2)), String.valueOf(tbl.getValueAt(r, 3)),
                        String.valueOf(tbl.getValueAt(r, 6)), String.valueOf(tbl.getValueAt(r, 7)), String.valueOf(Float.parseFloat(String.valueOf(tbl.getValueAt(r, 10))))));
            }
        });
        // Each line carries the department, the head id, the test name, the 4.5 minimum and the
        // price.
        assertEquals(List.of(List.of(dept, headId, "First " + n, "4.5", "80.5"), List.of(dept, headId, "Second " + n, "4.5", "120.0")), rows);
    }

    @Test
    void aHeadIsDeletedOnlyOnceNoTestIsUnderIt() {
        String head = "Head " + n;
        // The head and a test under it are written straight to the table, and Db.exec gives back
        // their ids.
        int headId = Db.exec("insert into Hptl_L_TestName(TestName,Head,DpmntId) values(?,?,?)", head, 1, deptId);
        int testId = Db.exec("insert into Hptl_L_TestName(TestName,Head,TestUnderId,DpmntId) values(?,?,?,?)", "Test " + n, 0, headId, deptId);
        Ui.search(Ui.field(screen, "txt_TestName"), head, "Search Test Name", 4);
        // With the test still under it, the head is refused and both rows stay.
        assertEquals("Tests or bills use this test; can't delete", Ui.click(screen, "btnDelete", "OK"));
        assertEquals(2, Db.rows("select * from Hptl_L_TestName where L_TestId in (?,?)", headId, testId).size());

        // Deleting the test first frees the head, whose delete then goes through.
        Ui.search(Ui.field(screen, "txt_TestName"), "Test " + n, "Search Test Name", 4);
        assertEquals("Do you want to Delete?", Ui.click(screen, "btnDelete", "Yes"));
        Ui.search(Ui.field(screen, "txt_TestName"), head, "Search Test Name", 4);
        assertEquals("Do you want to Delete?", Ui.click(screen, "btnDelete", "Yes"));
        assertTrue(Db.rows("select * from Hptl_L_TestName where L_TestId in (?,?)", headId, testId).isEmpty());
    }

    @Test
    void departmentHeadNameAndNumericOrderAreRequired() {
        // The row count taken before is compared at the end to show that no refused save wrote
        // anything.
        int before = Db.rows("select * from Hptl_L_TestName").size();
        String[] expected = {"Select Lab Department", "Select the Head this test comes under", "Enter Test Name", "Enter a number in Ascending Order"};
        String[] focused = {"cmb_Dpmnt", "cmb_Head", "txt_TestName", "txt_AscendingOrder"};
        Runnable[] fill = {
            () -> ((JComboBox<?>) Ui.field(screen, "cmb_Dpmnt")).setSelectedItem(dept),
            () -> ((JCheckBox) Ui.field(screen, "chk_Head")).doClick(),
            () -> {
                ((JTextField) Ui.field(screen, "txt_TestName")).setText("Head " + n);
                ((JTextField) Ui.field(screen, "txt_AscendingOrder")).setText("1a");
            },
            () -> { }
        };
        // Each pass clicks Save, expects the next message with the focus on its field, then fills
        // only that field so the following click gets past it. The checks therefore run
        // department, head, name, ascending order. The third fill sets the name together with 1a,
        // which passes the name check but fails the number check; the last fill does nothing.
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], Ui.click(screen, "btnSave", "OK"));
            assertTrue(Ui.focused(Ui.field(screen, focused[i])), focused[i]);
            Ui.edt(fill[i]);
        }
        // The count is unchanged after all four refusals.
        assertEquals(before, Db.rows("select * from Hptl_L_TestName").size());
    }
}
