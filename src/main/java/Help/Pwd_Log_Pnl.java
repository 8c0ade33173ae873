/*
 * Shows the current company's password changes from the log database, newest PwdLogId first, in a
 * list that Refresh reloads. Unlike the login log, it opens only the log connection. UserName and
 * ChangedBy are shown exactly as stored, with no lookup of names.
 */
package Help;

import Elravik.Screen;

import Global.Global_2;

import InfineLib.DbConn;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** Password Log: the company's password changes written to Pwd_Log of the log database InFine_Logs, newest first. */
public class Pwd_Log_Pnl extends JPanel {

    DbConn logs;

    final JButton btnReset = Screen.button(Screen.RESET, "Refresh");
    final DefaultTableModel model = Screen.listModel();
    final JTable tbl_PwdLog = new JTable(model);

    public Pwd_Log_Pnl() {
        btnReset.addActionListener(e -> fill_List());
        JPanel head = Screen.fieldPanel(new FlowLayout(FlowLayout.LEFT, 12, 8));
        head.add(new JLabel("Password changes of " + Global_2.COM_Name + ", newest first"));
        Screen.layOut(this, Screen.bar(12, btnReset), head, Screen.list(tbl_PwdLog, 22));
        // logs must be set before the first fill_List, which reads through it.
        logs = Screen.logs();
        fill_List();
    }

    private void fill_List() {
        try {
            // The select list follows the header order, so each value lands under its own title.
            Screen.fillList(logs, tbl_PwdLog, new Object[]{"Id", "Change Time", "User", "Changed By"},
                    "select PwdLogId, ChangeTime, UserName, ChangedBy from Pwd_Log where CompanyId=? order by PwdLogId desc",
                    Global_2.COM_ID);
        } catch (Exception e) {
            // A failed query only shows its message. The panel stays usable, and Refresh can
            // retry.
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
