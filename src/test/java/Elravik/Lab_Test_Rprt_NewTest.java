/*
 * Tests the lab result screen on a bill that billOfTwoTests builds through the test bill screen.
 * Results are typed into the table and saved twice into Hptl_Lab_TestRprt, then read back through
 * the A4 result print query held in printQuery. A second test checks that saving with no bill
 * chosen asks for one and moves the focus to the bill number. Every name ends in the run's
 * nanoTime value, so the department, tests, patient and bill type belong to this run alone.
 */
package Elravik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Global.Global_2;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class Lab_Test_Rprt_NewTest {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    @Test
    void resultsOfABillAreSavedUpdatedAndReachTheA4Print() throws Exception {
        long n = System.nanoTime();
        String bill = billOfTwoTests(n);
        String billType = "Cash" + n;
        // The insert gives the id itself, taking the current highest plus one, or 1 on an empty
        // table.
        int billTypeId = Integer.parseInt(Db.rows("select COALESCE(MAX(Id),0)+1 from BillType").get(0).get(0));
        Db.exec("insert into BillType(Id, BillType) values(?,?)", billTypeId, billType);

        Lab_Test_Rprt_New screen = Ui.open(Lab_Test_Rprt_New::new);
        JTable table = Ui.field(screen, "tbl_TestRprt");
        JXDatePicker resultDate = Ui.field(screen, "dtp_ResultDate");
        // Picking the bill loads one table line per billed test, in the order they were billed.
        Ui.search(Ui.field(screen, "txt_BillNo"), bill, "Search Bill No", 1);
        assertEquals(2, table.getRowCount());
        assertEquals("Haemoglobin" + n, table.getValueAt(0, 4));
        // Columns 5 and 6 show the minimum and maximum joined with the unit name, 13 and 17 with
        // g/dL.
        assertEquals("13 g/dL", table.getValueAt(0, 5));
        assertEquals("17 g/dL", table.getValueAt(0, 6));

        // first save: a result for the first line only; the second line has none yet
        Ui.edt(() -> {
            // The result date is set from dd/MM/yyyy text through parse.
            resultDate.setDate(parse("05/03/2025"));
            // Columns 7, 8 and 9 are the result, the status word and the bill type name.
            table.setValueAt("14.5", 0, 7);
            table.setValueAt("Given", 0, 8);
            table.setValueAt(billType, 0, 9);
        });
        assertEquals("Do you want to Save?", Ui.click(screen, "btnSave", "Yes"));
        // Only the line with a result is stored after the first save, with Given stored as Status
        // 1 and the bill type as its id.
        List<List<String>> rows = Db.rows("select Result, Status, BillType, ResultDate from Hptl_Lab_TestRprt where BillNo=?", bill);
        // The result date comes back as the same dd/MM/yyyy text it was set from.
        assertEquals(List.of(List.of("14.5", "1", String.valueOf(billTypeId), "05/03/2025")), rows);
        // The table keeps the entered values after the save.
        assertEquals("14.5", table.getValueAt(0, 7));
        assertEquals(billType, table.getValueAt(0, 9));

        // second save: the first line changed, the second line given a result
        Ui.edt(() -> {
            table.setValueAt("15.0", 0, 7);
            // The second line now gets a result but no bill type.
            table.setValueAt("Positive", 1, 7);
            table.setValueAt("Not Given", 1, 8);
        });
        assertEquals("Do you want to Save?", Ui.click(screen, "btnSave", "Yes"));
        rows = Db.rows("select Result, Status, BillType from Hptl_Lab_TestRprt where BillNo=? order by Test_BillId", bill);
        // The first line's row is updated in place rather than added again, and the second is
        // stored with Status 0 for Not Given and a null bill type, hence Arrays.asList, which
        // allows a null.
        assertEquals(List.of(List.of("15.0", "1", String.valueOf(billTypeId)), Arrays.asList("Positive", "0", null)), rows);
        // Hptl_Lab_TestBill's own Result column stays 0 for both lines, since the results are kept
        // in the report table.
        assertEquals(List.of(List.of("0"), List.of("0")), Db.rows("select Result from Hptl_Lab_TestBill where BillNo=?", bill));

        // the A4 result print's query (from Test_Result_Bill_A4_with_Head.Autoprint) carries them
        List<List<String>> print = Db.rows(printQuery(bill));
        assertEquals(2, print.size());
        // Column 2 is the result date text, a space, and the time taken from CurrentDate.
        assertTrue(print.get(0).get(2).startsWith("05/03/2025 "));
        // Columns 21 to 24 are the test name, minimum, maximum and result; the CASE expressions
        // attach the unit to the minimum and maximum only when a value exists.
        assertEquals(List.of("Haemoglobin" + n, "13 g/dL", "17 g/dL", "15.0"), print.get(0).subList(21, 25));
        // Columns 26 and 27 are the status word from the CASE on Status and the bill type name.
        assertEquals(List.of("Given", billType), print.get(0).subList(26, 28));
        // Column 24 holds the second line's result next to its test name.
        assertEquals(List.of("Culture" + n, "Positive"), List.of(print.get(1).get(21), print.get(1).get(24)));
        // With no bill type the left join yields null, which ISNULL turns into an empty string.
        assertEquals(List.of("Not Given", ""), print.get(1).subList(26, 28));
    }

    @Test
    void saveWithoutABillAsksForOneAndGoesBackToTheBillNo() {
        Lab_Test_Rprt_New screen = Ui.open(Lab_Test_Rprt_New::new);
        JTable table = Ui.field(screen, "tbl_TestRprt");
        // The focus starts in the table, so the check below shows that the refusal moves it to the
        // bill number.
        Ui.edt(table::requestFocus);
        assertTrue(Ui.focused(table));
        assertEquals("Kindly Select Bill", Ui.click(screen, "btnSave", "OK"));
        assertTrue(Ui.focused(Ui.field(screen, "txt_BillNo")));
    }

    /**
     * Parses dd/MM/yyyy text, and any parse failure fails the test as an AssertionError.
     */
    private static java.util.Date parse(String date) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy").parse(date);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A lab department with a head and two tests, a doctor, a patient, and their bill saved through the bill screen. */
    private static String billOfTwoTests(long n) {
        // The value Db.exec returns is the new unit id, used for both the minimum and the maximum
        // unit.
        int unit = Db.exec("insert into unit(UnitName) values(?)", "g/dL");
        int dept = Db.exec("insert into Hptl_LabrtryDprmnt(L_DpmntNo, L_DpmntCode, L_DpmntName, L_EntryDate) values(?,?,?,?)",
                1, "H", "Haematology" + n, "01/03/2025");
        String test = "insert into Hptl_L_TestName(TestNo, TestCode, TestName, Head, TestUnderId, DpmntId, EntryDate,"
                + " minValue, maxValue, minUnit, maxUnit, Price, AscendingOrder) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // The head has Head 1, no TestUnderId and a price of 0; the two tests point at it through
        // TestUnderId.
        int head = Db.exec(test, 1, "CBC", "Blood Count" + n, 1, null, dept, "01/03/2025", null, null, null, null, 0, "0");
        // Only this test has a range, 13 to 17 in the new unit; the next one has none.
        Db.exec(test, 2, "HB", "Haemoglobin" + n, 0, head, dept, "01/03/2025", "13", "17", unit, unit, 150, "1");
        Db.exec(test, 3, "CU", "Culture" + n, 0, head, dept, "01/03/2025", null, null, null, null, 200, "2");
        int doctor = Db.exec("insert into Hptl_Dctr(DrName, CompanyId) values(?,?)", "Dr Lind" + n, Global_2.COM_ID);
        String patient = "Patient" + n;
        // The OP number is n mod 1000000000, so it has at most nine digits.
        Db.exec("insert into Hptl_OP_Reg(OPNo, PatientCode, PatientName, RegDate, Age, DctrId, CompanyId) values(?,?,?,?,?,?,?)",
                String.valueOf(n % 1000000000), "P" + n, patient, "01/03/2025", "40", doctor, Global_2.COM_ID);

        // Shown in its own frame with Ui.show, so it can be disposed once the bill is saved and
        // before the result screen opens.
        Test_Bill_New_pnl billScreen = new Test_Bill_New_pnl();
        JFrame frame = Ui.show(billScreen);
        Ui.search(Ui.field(billScreen, "txt_PatientName"), patient, "Search window", 4);
        Ui.search(Ui.field(billScreen, "txt_SearchDept"), "Haematology" + n, "Search Department", 4);
        JTable lines = Ui.field(billScreen, "tbl_TestBill");
        assertEquals(2, lines.getRowCount());
        Ui.edt(() -> {
            // Column 12 is ticked on both lines, marking them for the bill.
            lines.setValueAt(true, 0, 12);
            lines.setValueAt(true, 1, 12);
        });
        // The bill number is read from txt_RegNo before saving, and the lines are expected to be
        // stored under it.
        String bill = ((JTextField) Ui.field(billScreen, "txt_RegNo")).getText();
        // Yes confirms the save, and the dialog that follows is answered Cancel.
        assertEquals("Do you want to Save?", Ui.click(billScreen, "btnSave", "Yes", "Cancel"));
        Ui.edt(frame::dispose);
        // Both lines are stored under the bill number that was read before the save.
        assertEquals(2, Db.rows("select Test_BillId from Hptl_Lab_TestBill where BillNo=?", bill).size());
        return bill;
    }

    /** The query as Test_Result_Bill_A4_with_Head.Autoprint sets it in Global_2.print_Sales (Autoprint itself opens a print dialog). */
    private static String printQuery(String bill) {
        // Quotes in the bill number are doubled so it stays one SQL string literal. The + joins
        // and CONVERT style 108, which gives hh:mm:ss, are SQL Server syntax. Rows come ordered by
        // Test_BillId, so the line billed first comes first.
        return "select Rpt.BillNo,Bill.EntryDate+' '+  CONVERT(VARCHAR(8), CAST(Bill.CurrentDate AS DATETIME), 108) as EntryDate, Rpt.ResultDate +' '+ CONVERT(VARCHAR(8), CAST(Rpt.CurrentDate AS DATETIME), 108)  as ResultDate,R.OPNo,UPPER(R.PatientName) as PatientName,R.PatientCode as PatientCode,R.DOB,Age,ISNULL(G.GenderId,'') as GenderId,ISNULL(G.Gender,'') as Gender,R.BloodGrp,ISNULL(R.MobNo,'') as MobNo,ISNULL(R.Address1,'') as Address1,ISNULL(R.Address2,'') as Address2,ISNULL(R.City,'') as City,ISNULL(R.State,'') as State,ISNULL(R.Country,'') as Country,ISNULL(R.Pincode,'') as Pincode,Hptl_Dctr.DrName as DrName,D.L_DpmntName,"
                + "H.TestName, T.TestName,ISNULL(cast(T.minValue as varchar) +' '+ CASE \n"
                + "        WHEN ISNULL(CAST(T.minValue AS VARCHAR), '') = ''         THEN ''         ELSE CAST(a.UnitName AS VARCHAR)     END ,'') as MinValue,ISNULL(cast(T.maxValue as varchar)+' '+ CASE \n"
                + "        WHEN ISNULL(CAST(T.maxValue AS VARCHAR), '') = ''         THEN ''         ELSE CAST(u.UnitName AS VARCHAR)     END ,'') as MaxValue,ISNULL(cast(Rpt.Result as varchar),'') AS Result, Cost, case Status when 0 then 'Not Given' when 1 then 'Given' end as Status ,ISNULL(B.BillType,'') as BillType,ISNULL(a.UnitName,'' ) as UnitName from Hptl_Lab_TestRprt Rpt inner join Hptl_Lab_TestBill Bill on Bill.Test_BillId = Rpt.Test_BillId left join Hptl_L_TestName T on T.L_TestId= Bill.L_TestId inner join Hptl_L_TestName H on H.L_TestId = Bill.HeadId inner join Hptl_OP_Reg R on R.OP_RegId = Bill.OP_RegId inner join Hptl_Dctr on Hptl_Dctr.DctrId = R.DctrId inner join Hptl_LabrtryDprmnt D on D.L_DpmntId = Bill.L_DpmntId    left join unit a on a.UnitID = T.minUnit left join unit u on u.UnitID = T.maxUnit   left Join Gender G on G.GenderId=R.Gender Left Join BillType B on B.Id=Rpt.BillType WHERE Rpt.BillNo='"
                + bill.replace("'", "''") + "' ORDER BY Rpt.Test_BillId,D.L_DpmntId ,Rpt.TestRprtId ASC ";
    }
}
