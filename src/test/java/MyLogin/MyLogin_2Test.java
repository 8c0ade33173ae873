/*
 * Drives the login window the way a user would and checks what each outcome leaves on screen and
 * in the database. Tests that need the logged-in program share one window through Session, which
 * logs the seeded user in once and keeps that window for the whole run. Tests that need a refused
 * login start their own login window, answer the message dialog and dispose of the window
 * themselves. Tests that change a Company row, a privilege row or Global_2.AutoBkupTime put the
 * old value back in a finally block, so a failing test does not change the tests after it.
 */
package MyLogin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import Global.Global_2;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import javax.swing.JMenuBar;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import support.Db;
import support.Dialogs;
import support.Ui;

class MyLogin_2Test {

    @AfterAll
    static void hide() {
        Session.hide();
    }

    @Test
    void seededUserOpensTheMainWindowWithTheHospitalDoctorsAndLabMenus() {
        // The first call to Session.main() performs the login, so this test runs correctly in any
        // order relative to the others.
        MDIFormTP_Batch main = Session.main();
        // The login window is no longer displayable, which means it was disposed once the main
        // window opened, not merely hidden.
        assertFalse(Session.loginWindow.isDisplayable());
        JMenuBar bar = main.getJMenuBar();
        List<String> menus = new java.util.ArrayList<>();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            // Menu texts are trimmed before comparing, so labels padded with spaces still match
            // the plain names below.
            menus.add(bar.getMenu(i).getText().trim());
        }
        assertTrue(menus.containsAll(List.of("Hospital", "Doctors", "Lab")), menus.toString());
    }

    @Test
    void loginIsLogged() {
        Session.main();
        // Exactly one row is expected after the LogId that Session recorded before its login. That
        // row must hold UserId, CompanyId, FinyearId and Status all equal to 1.
        assertEquals(List.of(List.of("1", "1", "1", "1")),
                Session.loginLog("select UserId, CompanyId, FinyearId, Status from Login_Log where LogId > ?",
                        Integer.parseInt(Session.lastLogIdBefore)));
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "''    | admin | Empty fields detected ! Please fill up all fields",
        "admin | ''    | Empty fields detected ! Please fill up all fields",
        "admin | wrong | Incorrect Login Credentials"})
    void refusedLoginGivesItsMessageAndNoMainWindow(String user, String password, String message) {
        // Taken before the login, so the comparison after the refusal shows that no main window
        // was added.
        long mainWindows = mainWindows();
        // The answer is registered before the login starts, so the modal message is clicked away
        // and its text is captured.
        CompletableFuture<String> answer = Dialogs.answer("OK");
        MyLogin_2 login = Session.login(user, password);
        assertEquals(message, Dialogs.expect(answer));
        Ui.settle();
        // After a refusal the login window stays on screen for another try.
        assertTrue(login.isShowing());
        assertEquals(mainWindows, mainWindows());
        // Every call to Session.login opens a new login window, so each run disposes of its own.
        Ui.edt(login::dispose);
    }

    @Test
    void databaseErrorAtLoginIsShownInsteadOfIncorrectCredentials() {
        // a company row the login cannot read: its GSTIN is NULL
        String gstin = Db.rows("select GSTIN from Company where CompanyId = 1").get(0).get(0);
        // The column must accept NULL before the row can be set to NULL. In the finally block the
        // value goes back first, because NOT NULL can only be restored once no row is null.
        Db.exec("ALTER TABLE Company ALTER COLUMN GSTIN SET NULL");
        Db.exec("update Company set GSTIN = NULL where CompanyId = 1");
        try {
            long mainWindows = mainWindows();
            CompletableFuture<String> answer = Dialogs.answer("OK");
            MyLogin_2 login = Session.login("admin", "admin");
            String message = Dialogs.expect(answer);
            assertNotEquals("Incorrect Login Credentials", message);
            assertTrue(message.contains("is null"), message);
            Ui.settle();
            assertEquals(mainWindows, mainWindows());
            Ui.edt(login::dispose);
        } finally {
            Db.exec("update Company set GSTIN = ? where CompanyId = 1", gstin);
            Db.exec("ALTER TABLE Company ALTER COLUMN GSTIN SET NOT NULL");
        }
    }

    @Test
    void autoBackupAtLoginWaitsForItsTimeLaterToday() throws Exception {
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 1);
        // If the time one hour from now falls on the next day, the test is skipped instead of
        // failed.
        assumeTrue(later.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR), "no later hour today");
        File folder = new File("target/autobackup-test").getAbsoluteFile();
        folder.mkdirs();
        // The folder is emptied first, so the check that it is empty only sees what bkup wrote.
        for (File f : folder.listFiles()) {
            f.delete();
        }
        String path = Db.rows("select DBBkupPath from privilege where P_Id = 1").get(0).get(0);
        String time = Global_2.AutoBkupTime;
        Db.exec("update privilege set DBBkupPath = ? where P_Id = 1", folder.getPath());
        // The time is written as H:M without zero padding. For example, if it is now 13:05, later
        // is 14:05 and this sets "14:5".
        Global_2.AutoBkupTime = later.get(Calendar.HOUR_OF_DAY) + ":" + later.get(Calendar.MINUTE);
        // A one-element array lets the lambda that runs on the event thread hand the new window
        // back.
        MyLogin_2[] login = new MyLogin_2[1];
        try {
            Ui.edt(() -> login[0] = new MyLogin_2());
            // bkup is private, so it is called through reflection after setAccessible.
            Method bkup = MyLogin_2.class.getDeclaredMethod("bkup");
            bkup.setAccessible(true);
            bkup.invoke(login[0]);
            Dialogs.sleep(3000);
            // scheduled for that time today, so nothing is backed up at login
            assertEquals(List.of(), List.of(folder.list()));
        } finally {
            // The timer is cancelled so that the scheduled backup does not fire later into the
            // folder, after the old path has been restored.
            if (login[0] != null && login[0].timer != null) {
                login[0].timer.cancel();
            }
            if (login[0] != null) {
                Ui.edt(login[0]::dispose);
            }
            Global_2.AutoBkupTime = time;
            Db.exec("update privilege set DBBkupPath = ? where P_Id = 1", path);
        }
    }

    private static long mainWindows() {
        // Counts every known MDIFormTP_Batch window, whether shown or not, so any new one raises
        // the count.
        return Arrays.stream(Window.getWindows()).filter(w -> w instanceof MDIFormTP_Batch).count();
    }
}
