/*
 * Tests the password-reset screen: a new password must work in the login query and the old one
 * must stop working. The change is logged to Pwd_Log in the logs database only when
 * Global_2.Enable_PwdLog is 1. User_PnlTest.login runs the login query, and pwdLog reads the log
 * rows. The globals set by a test are reset in close() so later tests start with logging off.
 */
package Master;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Global.Global_2;
import InfineLib.InfineLib_2;
import InfineLib.MD5Hash;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class Pwd_Reset_PnlTest {

    @AfterEach
    void close() {
        Ui.closeAll();
        // Logging off and the changer name cleared, as newPasswordLogsInAndIsLoggedInPwdLog sets
        // both.
        Global_2.Enable_PwdLog = 0;
        Global_2.UNAME = "";
    }

    @Test
    void newPasswordLogsInAndIsLoggedInPwdLog() throws Exception {
        String name = "userpwd" + System.nanoTime();
        int id = Db.exec("INSERT INTO Users(username, password, companyid, Finyearid) VALUES(?,?,1,1)", name, MD5Hash.md5("old"));
        // With the flag on, saving also writes a Pwd_Log row naming UNAME as the one who made the
        // change.
        Global_2.Enable_PwdLog = 1;
        Global_2.UNAME = "admin";
        Pwd_Reset_Pnl screen = Ui.open(Pwd_Reset_Pnl::new);
        enter(screen, name, "new1", "new1");
        assertEquals("Do you want to Change Password?", Ui.click(screen, "btnSave", "Yes", "OK"));
        // Exactly one login row for the new password; the old one now finds none.
        assertEquals(1, User_PnlTest.login(name, "new1").size());
        assertTrue(User_PnlTest.login(name, "old").isEmpty());
        // Logging switches databases; once the save ends, the two database-name globals must agree
        // again.
        assertEquals(Global_2.DatabaseName, InfineLib_2.DatabaseName);
        // One log row per change: the user's name, the changer from UNAME and the current company.
        assertEquals(List.of(List.of(name, "admin", String.valueOf(Global_2.COM_ID))), pwdLog(id));
    }

    @Test
    void noPwdLogRowWhenPwdLogIsOff() throws Exception {
        String name = "usernolog" + System.nanoTime();
        int id = Db.exec("INSERT INTO Users(username, password, companyid, Finyearid) VALUES(?,?,1,1)", name, MD5Hash.md5("old"));
        Pwd_Reset_Pnl screen = Ui.open(Pwd_Reset_Pnl::new);
        enter(screen, name, "new2", "new2");
        Ui.click(screen, "btnSave", "Yes", "OK");
        assertEquals(1, User_PnlTest.login(name, "new2").size());
        // Flag left at 0: the password still changes, but no log row is written.
        assertTrue(pwdLog(id).isEmpty());
    }

    @Test
    void refusesNoUserAndUnequalPasswords() throws Exception {
        String name = "userpwdbad" + System.nanoTime();
        Db.exec("INSERT INTO Users(username, password, companyid, Finyearid) VALUES(?,?,1,1)", name, MD5Hash.md5("old"));
        Pwd_Reset_Pnl screen = Ui.open(Pwd_Reset_Pnl::new);
        // With no user picked, the save is refused before the passwords are looked at.
        assertEquals("Select User", Ui.click(screen, "btnSave", "OK"));
        enter(screen, name, "", "");
        // An empty new password is refused and focus moves to that field.
        assertEquals("Enter New Password", Ui.click(screen, "btnSave", "OK"));
        assertTrue(Ui.focused(Ui.field(screen, "txt_NewPwd")));
        enter(screen, name, "one", "two");
        // Mismatched entries are refused with focus on the confirmation field.
        assertEquals("Passwords do not match", Ui.click(screen, "btnSave", "OK"));
        assertTrue(Ui.focused(Ui.field(screen, "txt_ConfirmPwd")));
        // None of the refused saves changed the stored password.
        assertEquals(1, User_PnlTest.login(name, "old").size());
    }

    private static void enter(Pwd_Reset_Pnl screen, String user, String pwd, String confirm) {
        Ui.edt(() -> {
            Ui.<JComboBox<String>>field(screen, "cmb_User").setSelectedItem(user);
            Ui.<JPasswordField>field(screen, "txt_NewPwd").setText(pwd);
            Ui.<JPasswordField>field(screen, "txt_ConfirmPwd").setText(confirm);
        });
    }

    /** The user's rows of Pwd_Log in InFine_Logs: name, changed by, company. */
    private static List<List<String>> pwdLog(int userId) {
        // The query goes to whichever database Global_2.DatabaseName names, so it is pointed at
        // the logs database for one read; finally restores it even if the query throws.
        String db = Global_2.DatabaseName;
        Global_2.DatabaseName = "InFine_Logs";
        try {
            return Db.rows("select UserName, ChangedBy, CompanyId from Pwd_Log where UserId=?", userId);
        } finally {
            Global_2.DatabaseName = db;
        }
    }
}
