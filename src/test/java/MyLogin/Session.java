/*
 * Starts the program once per run and hands its main window to the login tests. main() logs the
 * seeded user in on the first call and shows the same window on every later call, while hide()
 * puts it away after the tests. login() runs MyLogin_2.main, finds the new login window through
 * waitFor, types the credentials and presses Enter. loginLog points Global_2.DatabaseName at
 * InFine_Logs for a single query and then points it back.
 */
package MyLogin;

import Global.Global_2;
import InfineLib.InfineLib_2;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.List;
import javax.swing.JPasswordField;
import support.Db;
import support.Dialogs;
import support.Ui;

/**
 * The program started as a user starts it: MyLogin_2.main, then the seeded user admin/admin. The
 * main window is made once per test run, because its menu items are static and every new window
 * adds its listeners to them again.
 */
final class Session {

    static MDIFormTP_Batch main;
    static MyLogin_2 loginWindow;
    static String lastLogIdBefore;

    /** The main window after the seeded user's login (logged in at the first call). */
    static synchronized MDIFormTP_Batch main() {
        if (main == null) {
            // The last LogId is recorded before logging in, so loginIsLogged can select exactly
            // the rows this login added.
            lastLogIdBefore = lastLogId();
            loginWindow = login("admin", "admin");
            main = waitFor(MDIFormTP_Batch.class, List.of(), 60000);
        }
        // The window is shown on every call, because hide() may have hidden it after an earlier
        // test class.
        Ui.edt(() -> main.setVisible(true));
        return main;
    }

    static void hide() {
        if (main != null) {
            Ui.edt(() -> main.setVisible(false));
        }
    }

    /** Starts the program, types user and password in its login window and presses Enter. */
    static MyLogin_2 login(String user, String password) {
        // The windows that exist before start-up are excluded, so waitFor returns the newly opened
        // login window and not an older one.
        List<Window> before = List.of(Window.getWindows());
        MyLogin_2.main(new String[0]);
        MyLogin_2 login = waitFor(MyLogin_2.class, before, 20000);
        JPasswordField name = Ui.field(login, "txt_UName");
        JPasswordField pwd = Ui.field(login, "txt_Pwd");
        Ui.edt(() -> {
            name.setText(user);
            pwd.setText(password);
        });
        // Enter in the password field is what submits the login.
        Ui.key(pwd, KeyEvent.VK_ENTER);
        return login;
    }

    /** The newest Login_Log row's id ("0" when there is none yet). */
    static String lastLogId() {
        return loginLog("select COALESCE(MAX(LogId),0) from Login_Log").get(0).get(0);
    }

    static List<List<String>> loginLog(String sql, Object... params) {
        String db = Global_2.DatabaseName;
        Global_2.DatabaseName = "InFine_Logs";
        try {
            return Db.rows(sql, params);
        } finally {
            // Runs even when the query throws. Both Global_2 and InfineLib_2 get the previous name
            // back, so later queries go to the main database.
            Global_2.DatabaseName = db;
            InfineLib_2.DatabaseName = db;
        }
    }

    /** The first showing window of that class that was not in before. */
    static <T extends Window> T waitFor(Class<T> type, List<Window> before, long ms) {
        long end = System.currentTimeMillis() + ms;
        // Polls every 100 ms until the deadline. The first match in Window.getWindows() order is
        // returned.
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && !before.contains(w)) {
                    return type.cast(w);
                }
            }
            Dialogs.sleep(100);
        }
        // Thrown as an AssertionError so that a window that never appears fails the test with the
        // class name in the message.
        throw new AssertionError("no " + type.getSimpleName() + " window");
    }
}
