/*
 * Shows the current company's login records from the log database, with each stored user id
 * replaced by a user name from the main database. The constructor builds the layout, opens both
 * connections and then does the first fill. Refresh runs the same fill_List again. fill_List loads
 * the rows through Screen.fillList, newest LogId first, and only afterwards rewrites the User
 * column. The name lookup therefore always runs over rows already in the model, and it is redone
 * on every refresh.
 */
package Help;

import Elravik.Screen;

import Global.Global_2;

import InfineLib.DbConn;

import java.awt.FlowLayout;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** Login Log: the company's logins written to Login_Log of the log database InFine_Logs, newest first. */
public class LoginLog_Pnl extends JPanel {

    /**
     * con is only used to read Users. logs is only used to read Login_Log.
     */
    DbConn con, logs;

    final JButton btnReset = Screen.button(Screen.RESET, "Refresh");
    final DefaultTableModel model = Screen.listModel();
    final JTable tbl_LoginLog = new JTable(model);

    public LoginLog_Pnl() {
        btnReset.addActionListener(e -> fill_List());
        JPanel head = Screen.fieldPanel(new FlowLayout(FlowLayout.LEFT, 12, 8));
        head.add(new JLabel("Logins of " + Global_2.COM_Name + ", newest first"));
        Screen.layOut(this, Screen.bar(12, btnReset), head, Screen.list(tbl_LoginLog, 22));
        // Both connections are opened before the first fill_List, which reads through both.
        con = Screen.connect();
        logs = Screen.logs();
        fill_List();
    }

    private void fill_List() {
        try {
            Screen.fillList(logs, tbl_LoginLog, new Object[]{"Id", "Login Time", "User", "Computer", "IP", "OS", "OS Version", "Board Serial"},
                    "select LogId, LoginTime, UserId, Ip_Char, ip, nameOS, osVersion, SystemUID from Login_Log where CompanyId=? order by LogId desc",
                    Global_2.COM_ID);
            // Ids are keyed as text so that a model cell can be matched through String.valueOf,
            // whatever type fillList stored in it.
            Map<String, String> users = new HashMap<>();
            ResultSet rs = con.connection.createStatement().executeQuery("select id, username from Users");
            while (rs.next()) {
                users.put(rs.getString(1), rs.getString(2));
            }
            // Column 2 is the User column, which is UserId in the select list.
            for (int r = 0; r < model.getRowCount(); r++) {
                Object id = model.getValueAt(r, 2);
                // A cell holding 7 becomes the username of the Users row with id 7. If no such row
                // exists, the cell keeps 7.
                model.setValueAt(users.getOrDefault(String.valueOf(id), String.valueOf(id)), r, 2);
            }
        } catch (Exception e) {
            // If the Users query fails after the rows have loaded, the list stays with the raw
            // user ids and only the message is shown.
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
