/*
 * Writes Login_Log rows into the log database, two for the current company and one for the next
 * company id. It then opens LoginLog_Pnl and checks that the list shows only the current company's
 * logins, latest first. Pwd_Log_PnlTest reuses logs for its own rows.
 */
package Help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import Global.Global_2;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import javax.swing.JTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class LoginLog_PnlTest {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    /** Runs sql in the log database InFine_Logs. */
    static void logs(String sql, Object... params) {
        // The database name is switched for this one call and put back in finally, even if the
        // statement fails.
        String db = Global_2.DatabaseName;
        Global_2.DatabaseName = "InFine_Logs";
        try {
            Db.exec(sql, params);
        } finally {
            Global_2.DatabaseName = db;
        }
    }

    /** A Login_Log row written with the login's own INSERT (MyLogin_2.LoginLog), for company comId. */
    private static void login(String cpuId, int comId) {
        InetAddress ip = InetAddress.getLoopbackAddress();
        // The login time goes down to milliseconds, in dd-MM-yyyy HH:mm:ss:SSS form.
        String LoginTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS").format(new Date());
        logs("INSERT INTO Login_Log ( SystemUID ,nameOS,osType,osVersion,Manu_Name,ProID,DiskDrive,ip,Ip_Char,UserId,Status,LoginTime,CompanyId,FinyearId)"
                + " values ('" + cpuId + "','" + "Linux" + "' ,'" + "amd64" + " ',' " + "6.1" + "','" + "Maker" + "','" + "Board" + "' ,"
                + "' " + "Disk" + "','" + ip + "','" + ip.getHostName() + "','" + Global_2.USR_ID + "','1','" + LoginTime + "','" + comId + "','" + Global_2.FIN_ID + "')");
    }

    @Test
    void listsTheCompanysLoginsNewestFirst() {
        // A base-36 nanoTime tag sets this run's rows apart from those of earlier runs.
        String tag = Long.toString(System.nanoTime(), 36);
        login("first " + tag, Global_2.COM_ID);
        login("second " + tag, Global_2.COM_ID);
        login("other " + tag, Global_2.COM_ID + 1);
        LoginLog_Pnl screen = Ui.open(LoginLog_Pnl::new);
        JTable table = Ui.field(screen, "tbl_LoginLog");
        // Column 7 shows the SystemUID, written here as cpuId.
        List<String> serials = Ui.column(table, 7);
        int second = serials.indexOf("second " + tag), first = serials.indexOf("first " + tag);
        assertEquals(0, second);
        assertEquals(1, first);
        assertFalse(serials.contains("other " + tag));
        // Column 2 names the user of Global_2.USR_ID.
        assertEquals("admin", Ui.column(table, 2).get(first));
    }
}
