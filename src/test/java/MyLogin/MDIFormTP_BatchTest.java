/*
 * Checks the main window's menu bar against the screens and windows each item opens.
 * Session.main() gives one main window shared by every test in the class, and Session.hide runs
 * once at the end. After each test closeTabs removes all tabs but the first, so every test starts
 * from a single tab. Menu items are found by their text path and clicked through invokeLater, so a
 * modal dialog they raise does not block the test thread. The test then waits with Ui.settle, and
 * any new dialog is closed and reported as an error message.
 */
package MyLogin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import support.Dialogs;
import support.Ui;

class MDIFormTP_BatchTest {

    /**
     * Shared by all tests; set once in start().
     */
    static MDIFormTP_Batch main;

    @BeforeAll
    static void start() {
        main = Session.main();
    }

    @AfterEach
    void closeTabs() {
        Ui.edt(() -> {
            // Tab 0 is kept, so the tab-limit test counts from one open tab.
            while (MDIFormTP_Batch.tabbedPane.getTabCount() > 1) {
                MDIFormTP_Batch.tabbedPane.remove(1);
            }
        });
    }

    @AfterAll
    static void hide() {
        Session.hide();
    }

    /**
     * Each row pairs a menu path, using the " > " separator item() splits on, with the class name
     * of the screen its new tab must contain.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "Main > Finyear                    | Main.NewFinYear",
        "Main > Stock Transfer             | Main.StockTransfer_Fin_Pnl",
        "Main > Transfer Opening Balance   | Main.OpeningBalance_Transfer_Fin_Pnl",
        "Master > Customer                 | Master.Customer_Pnl",
        "Master > Admin > User             | Master.User_Pnl",
        "Master > Admin > Privilege        | Master.Privilege_Pnl",
        "Master > Admin > Password         | Master.Pwd_Reset_Pnl",
        "Accounts > Voucher > Receipt      | Accounts.vReceipt_Pnl",
        "Accounts > Voucher > Payment      | Accounts.vPayment_Pnl",
        "Accounts > Voucher > Journal      | Accounts.vJournal_Pnl_New",
        "Accounts > Contra(Bank) > Deposit | Accounts.Deposit_Pnl",
        "Accounts > Contra(Bank) > WithDraw | Accounts.Withdraw_Pnl",
        "Accounts > A/c Setting            | Accounts.AcSetting_Pnl",
        "Accounts > Reports                | Accounts.Voucher_Reports_Pnl",
        "Hospital > OP Reg                 | Elravik.OP_Reg",
        "Hospital > Department Reg         | Elravik.Dprmnt",
        "Doctors > Dr's Schedule           | Elravik.Doctor_Schedule",
        "Doctors > Doctor Reg              | Elravik.Doctor_Master",
        "Lab > Test Bills                  | Elravik.Test_Bill_New_pnl",
        "Lab > Test Reports                | Elravik.Lab_Test_Rprt_New",
        "Lab > Lab Department Reg          | Elravik.LaboratoryDpmnt",
        "Lab > Test Name                   | Elravik.LabTestName",
        "Lab > Test Options                | Elravik.Test_Options",
        "Settings > Printer                | Tools.Printer_Pnl",
        "Settings > Barcode                | Tools.Barcode_Print_From_Text_File",
        "Settings > Settings               | Tools.Settings_2",
        "Tools > Backup                    | Tools.BackUp_Pnl",
        "Tools > Calc                      | Tools.Calc_Pnl",
        "Help > Login Log                  | Help.LoginLog_Pnl",
        "Help > Password Log               | Help.Pwd_Log_Pnl",
        "Help > Event Viewer               | Help.EventViewer"})
    void menuItemOpensItsScreenInANewTab(String path, String screen) throws Exception {
        JTabbedPane tabs = MDIFormTP_Batch.tabbedPane;
        // Snapshots taken before the click, to compare titles and to tell new windows from old
        // ones.
        List<String> titles = titles(tabs);
        List<Window> before = List.of(Window.getWindows());
        click(path);
        // A new dialog here, such as an error box from a screen that failed to open, fails the
        // test with its message.
        assertNull(errorDialog(before));
        List<String> now = titles(tabs);
        assertEquals(titles.size() + 1, now.size());
        // the tabs already open keep their titles
        assertEquals(titles, now.subList(0, titles.size()));
        // The new tab is appended at the end and selected.
        assertEquals(now.size() - 1, tabs.getSelectedIndex());
        // The screen may sit anywhere inside the tab's component, so the tree is searched for an
        // instance of the named class.
        assertNotNull(find(tabs.getComponentAt(now.size() - 1), Class.forName(screen)), screen);
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {"Help > About | About Us", "Help > Contents | FileMan"})
    void helpItemOpensItsWindow(String path, String title) {
        List<Window> before = List.of(Window.getWindows());
        click(path);
        assertNull(errorDialog(before));
        // The first window that was not open before the click.
        Window w = Session.waitFor(Window.class, before, 10000);
        assertEquals(title, w instanceof Frame ? ((Frame) w).getTitle() : ((Dialog) w).getTitle());
        // closing it closes only that window, not the program
        assertEquals(JFrame.DISPOSE_ON_CLOSE, ((JFrame) w).getDefaultCloseOperation());
        // Disposed so later tests do not see it among the open windows.
        Ui.edt(w::dispose);
    }

    @Test
    void eighthTabIsRefusedByTheTabLimit() {
        JTabbedPane tabs = MDIFormTP_Batch.tabbedPane;
        // Seven clicks on top of the one remaining tab make eight tabs.
        for (int i = 1; i < 8; i++) {
            click("Hospital > Department Reg");
        }
        assertEquals(8, tabs.getTabCount());
        // The answer is registered before the click, because the refusal appears as a dialog while
        // the click runs.
        CompletableFuture<String> answer = Dialogs.answer("OK");
        SwingUtilities.invokeLater(item("Hospital > Department Reg")::doClick);
        assertEquals("Too many tabs are open. Kindly close a tab first.", Dialogs.expect(answer));
        // After the dialog is answered no tab was added: the count stays at eight.
        Ui.settle();
        assertEquals(8, tabs.getTabCount());
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {"Main > Exit | Do you want to Exit?", "Main > Logout | Do you want to Logout?"})
    void exitAndLogoutAskBeforeEnding(String path, String question) {
        // "No" declines, so the main window must stay showing afterwards.
        CompletableFuture<String> answer = Dialogs.answer("No");
        SwingUtilities.invokeLater(item(path)::doClick);
        assertEquals(question, Dialogs.expect(answer));
        Ui.settle();
        assertTrue(main.isShowing());
    }

    /** The menu item at that path of the menu bar, e.g. "Lab > Test Bills". */
    private static JMenuItem item(String path) {
        // The first top-level menu whose trimmed text matches the first name is taken.
        JMenuBar bar = main.getJMenuBar();
        String[] names = path.split(" > ");
        JMenuItem found = null;
        for (int i = 0; i < bar.getMenuCount() && found == null; i++) {
            if (bar.getMenu(i).getText().trim().equals(names[0])) {
                found = bar.getMenu(i);
            }
        }
        // Each further name is looked up in the previous item's menu, so every name but the last
        // must be a JMenu; within one menu the last matching item wins.
        for (int n = 1; n < names.length && found != null; n++) {
            JMenu menu = (JMenu) found;
            found = null;
            for (Component c : menu.getMenuComponents()) {
                if (c instanceof JMenuItem && ((JMenuItem) c).getText().trim().equals(names[n])) {
                    found = (JMenuItem) c;
                }
            }
        }
        // A wrong path fails the test here instead of clicking nothing.
        assertNotNull(found, "no menu item " + path);
        return found;
    }

    private static void click(String path) {
        // invokeLater keeps a modal dialog opened by the item from blocking this thread; Ui.settle
        // waits before the caller checks the result.
        SwingUtilities.invokeLater(item(path)::doClick);
        Ui.settle();
    }

    /** The message of a dialog the click left open (closed here), or null when there is none. */
    private static String errorDialog(List<Window> before) {
        // Only the first new, showing JDialog is handled; its first button is clicked later so the
        // modal closes. The result is the option pane's message, or the dialog title when there is
        // no pane.
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && !before.contains(w)) {
                JOptionPane pane = Dialogs.find(w, JOptionPane.class, null);
                AbstractButton b = Dialogs.find(w, AbstractButton.class, null);
                if (b != null) {
                    SwingUtilities.invokeLater(b::doClick);
                }
                return pane == null ? ((JDialog) w).getTitle() : String.valueOf(pane.getMessage());
            }
        }
        return null;
    }

    private static List<String> titles(JTabbedPane tabs) {
        List<String> titles = new ArrayList<>();
        // Titles are read inside Ui.edt and collected into a list that is returned afterwards.
        Ui.edt(() -> {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.add(tabs.getTitleAt(i));
            }
        });
        return titles;
    }

    private static Component find(Component c, Class<?> type) {
        // Depth-first: the component itself is tested first, then each child in order, and the
        // first instance found is returned.
        if (type.isInstance(c)) {
            return c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                Component found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
