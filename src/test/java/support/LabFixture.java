/*
 * Writes a lab department, a head, two tests, a doctor and an outpatient with direct inserts; bill
 * then adds two bill lines for that patient. The constructor's order matters because each row
 * takes earlier rows' identities from Db.exec's generated keys. The department's goes into the
 * head, both go into each test, and the doctor's goes into the patient row.
 */
package support;

import Global.Global_2;

/** A lab department with a head and two tests, a doctor and a patient, written as the master screens write them. */
public final class LabFixture {

    /**
     * The nanosecond clock in base 36 and capitals, so 1295 gives ZZ. Every name of one fixture
     * shares this tag, and another run's rows differ by name.
     */
    public final String tag = Long.toString(System.nanoTime(), 36).toUpperCase();
    public final String department = "DEPT " + tag, head = "HEAD " + tag, test1 = "TEST1 " + tag, test2 = "TEST2 " + tag;
    public final String doctor = "Dr " + tag, patient = "PATIENT " + tag;
    public final int dpmntId, headId, test1Id, test2Id, dctrId, opRegId;

    public LabFixture(double price1, double price2) {
        dpmntId = Db.exec("insert into Hptl_LabrtryDprmnt(L_DpmntNo,L_DpmntCode,L_DpmntName,L_EntryDate) values(1,?,?,'01/12/2026')", tag, department);
        // The head row has Head 1 and TestUnderId 0; the test rows have Head 0 and carry this
        // row's identity as TestUnderId.
        headId = Db.exec("insert into Hptl_L_TestName(TestNo,TestCode,TestName,Head,TestUnderId,DpmntId,EntryDate,Price,AscendingOrder) values(1,?,?,1,0,?,'01/12/2026',0,'0')", tag, head, dpmntId);
        test1Id = test(test1, price1, "1", "13", "17");
        test2Id = test(test2, price2, "2", "150", "400");
        dctrId = Db.exec("insert into Hptl_Dctr(DrName,CompanyId) values(?,?)", doctor, Global_2.COM_ID);
        // OPNo is the nanosecond clock mod 1000000, so at most six digits: 123456789012 gives
        // 789012.
        opRegId = Db.exec("insert into Hptl_OP_Reg(OPNo,PatientCode,PatientName,RegDate,Age,Gender,MobNo,DctrId,CompanyId) values(?,?,?,'01/12/2026','40',1,'9876543210',?,?)",
                String.valueOf(System.nanoTime() % 1000000), "PC" + tag, patient, dctrId, Global_2.COM_ID);
    }

    private int test(String name, double price, String order, String min, String max) {
        return Db.exec("insert into Hptl_L_TestName(TestNo,TestCode,TestName,Head,TestUnderId,DpmntId,EntryDate,minValue,maxValue,minUnit,maxUnit,Price,AscendingOrder) values(2,?,?,0,?,?,'01/12/2026',?,?,2,2,?,?)",
                tag, name, headId, dpmntId, min, max, price, order);
    }

    /** The bill's two lines, written with the bill screen's own insert. */
    public void bill(String billNo, String entryDate, double cost1, double cost2) {
        line(billNo, entryDate, test1Id, cost1);
        line(billNo, entryDate, test2Id, cost2);
    }

    private void line(String billNo, String entryDate, int testId, double cost) {
        // Cost is the double written as text, so 250 becomes 250.0; Result and EditUserId are
        // written as 0.
        Db.exec("INSERT INTO Hptl_Lab_TestBill(BillNo,EntryDate,OP_RegId,L_DpmntId,HeadId,L_TestId,Result,Cost,UserId,EditUserId,FinYearId,CompanyId) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)",
                billNo, entryDate, opRegId, dpmntId, headId, testId, "0", String.valueOf(cost), Global_2.USR_ID, "0", Global_2.FIN_ID, Global_2.COM_ID);
    }
}
