/*
 * Inserts three Pwd_Log rows through logs, two for the current company and one for another. It
 * then reloads Pwd_Log_Pnl with its Reset button and checks which changes are listed and in what
 * order.
 */
package Help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import Global.Global_2;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Ui;

class Pwd_Log_PnlTest {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    private static void change(String user, String time, int comId) {
        LoginLog_PnlTest.logs("insert into Pwd_Log(UserId, UserName, ChangedBy, ChangeTime, CompanyId) values(?,?,?,?,?)",
                Global_2.USR_ID, user, "admin", time, comId);
    }

    @Test
    void listsTheCompanysPasswordChangesNewestFirst() {
        String tag = Long.toString(System.nanoTime(), 36);
        Pwd_Log_Pnl screen = Ui.open(Pwd_Log_Pnl::new);
        // The rows are written after the screen has opened, so only the Reset click can bring them
        // into the table.
        change("first " + tag, "30-11-2026 10:00:00", Global_2.COM_ID);
        // The two times straddle a month end, so sorting them as text would put them the other way
        // round. Seeing "second" first shows the list is ordered by time.
        change("second " + tag, "01-12-2026 09:00:00", Global_2.COM_ID);
        change("other " + tag, "02-12-2026 11:00:00", Global_2.COM_ID + 1);
        Ui.edt(Ui.<JButton>field(screen, "btnReset")::doClick);
        JTable table = Ui.field(screen, "tbl_PwdLog");
        List<String> users = Ui.column(table, 2);
        assertEquals(0, users.indexOf("second " + tag));
        assertEquals(1, users.indexOf("first " + tag));
        assertFalse(users.contains("other " + tag));
        // Row 0's columns 1 and 3 hold the change time and ChangedBy.
        assertEquals(List.of("01-12-2026 09:00:00", "admin"), List.of(table.getValueAt(0, 1), table.getValueAt(0, 3)));
    }
}
