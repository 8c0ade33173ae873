/*
 * Saves bills through the fixture and stamps their CurrentDate, then opens EventViewer, commits a
 * date range and reads its event table. Only rows for this test's three bills are kept, so other
 * data in the table can't affect the result.
 */
package Help;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Global.Global_2;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTable;
import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.LabFixture;
import support.Ui;

class EventViewerTest {

    private final LabFixture lab = new LabFixture(150, 200);

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    /** Saves a bill with the bill screen's insert, at time (yyyy-MM-dd HH:mm:ss). */
    private String bill(String time) {
        // nanoTime modulo 100000 keeps these numbers in 600000 to 699999.
        String billNo = String.valueOf(600000 + System.nanoTime() % 100000);
        // Every bill gets the same EntryDate; only the CurrentDate set next differs, so only the
        // viewer's range can tell the bills apart.
        lab.bill(billNo, "01/11/2021", 150, 200);
        // Only the fixture patient's lines, matched by OP_RegId, are stamped.
        Db.exec("update Hptl_Lab_TestBill set CurrentDate=? where BillNo=? and OP_RegId=?", java.sql.Timestamp.valueOf(time), billNo, lab.opRegId);
        return billNo;
    }

    /** Picks the date (dd/MM/yyyy) in picker, as a user's choice commits it. */
    private static void pick(JXDatePicker picker, String date) throws Exception {
        java.util.Date d = new SimpleDateFormat("dd/MM/yyyy").parse(date);
        Ui.edt(() -> {
            picker.setDate(d);
            // Fires COMMIT_KEY to each ActionListener after setting the date, the same action a
            // user's pick sends.
            for (ActionListener l : picker.getListeners(ActionListener.class)) {
                l.actionPerformed(new ActionEvent(picker, 0, JXDatePicker.COMMIT_KEY));
            }
        });
    }

    @Test
    void listsTheBillLinesSavedOrEditedBetweenTheDates() throws Exception {
        // One bill lies inside the range, one exactly at the midnight after the To day, and one a
        // second before the From day. The expected rows show that the range covers the whole To
        // day but not the midnight that follows.
        String inside = bill("2021-11-30 18:30:00");
        String after = bill("2021-12-01 00:00:00");
        String before = bill("2021-10-31 23:59:59");
        String editor = "editor " + lab.tag;
        // The value Db.exec returns is used as the new user's id.
        int editorId = Db.exec("INSERT INTO Users (username, password, companyid, Finyearid) VALUES (?, 'x', ?, ?)", editor, Global_2.COM_ID, Global_2.FIN_ID);
        // The bill screen's update statement, with EditUserId set, marks test1's line of the
        // inside bill as edited by this user.
        Db.exec("Update Hptl_Lab_TestBill set BillNo=?,EntryDate=?,OP_RegId=?,L_DpmntId=?,HeadId=?,L_TestId=?,Result=?,Cost=?,EditUserId=?"
                + " where  BillNo=? and L_TestId=? and CompanyId =?",
                inside, "01/11/2021", lab.opRegId, lab.dpmntId, lab.headId, lab.test1Id, "0", "150.0", editorId, inside, lab.test1Id, Global_2.COM_ID);

        EventViewer screen = Ui.open(EventViewer::new);
        pick(Ui.field(screen, "dtp_FromDate"), "01/11/2021");
        pick(Ui.field(screen, "dtp_ToDate"), "30/11/2021");
        JTable table = Ui.field(screen, "tbl_Events");
        List<List<Object>> rows = new ArrayList<>();
        Ui.edt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                List<Object> row = new ArrayList<>();
                for (int c = 0; c < table.getColumnCount(); c++) {
                    row.add(table.getValueAt(r, c));
                }
                // Column 1 holds the bill number.
                if (List.of(inside, after, before).contains(row.get(1))) {
                    rows.add(row);
                }
            }
        });
        // Both lines of the inside bill appear: test2 as saved by admin, and test1 as edited by
        // the new user. The stamp is shown in dd/MM/yyyy HH:mm:ss form.
        assertEquals(List.of(
                List.of("30/11/2021 18:30:00", inside, lab.test2, "admin", "Saved"),
                List.of("30/11/2021 18:30:00", inside, lab.test1, editor, "Edited")), rows);
    }
}
