/*
 * Sets a new password for a user picked from the Users list. Both password fields must be filled
 * and equal, and then the MD5 of the text replaces Users.password. When Global_2.Enable_PwdLog is
 * 1, the change is also written to Pwd_Log with who made it and when, through a separate
 * connection from Screen.logs() that PwdLog always closes. After a change, Reset refills the combo
 * and clears both fields.
 */
package Master;

import Elravik.Screen;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.MD5Hash;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/** User Pwd Reset: a user's new password (its MD5 in Users), logged in Pwd_Log of InFine_Logs when privilege.PwdLog is 1. */
public class Pwd_Reset_Pnl extends JPanel {

    DbConn con;
    /**
     * Ids of the Users rows, read by the combo's selected index, so index 0 (no user) is never
     * used to update.
     */
    final List<String> userIds = new ArrayList<>();

    final JButton btnSave = Screen.button(Screen.SAVE, Screen.tip("green", "Save"));
    final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    final JComboBox<String> cmb_User = new JComboBox<>();
    final JPasswordField txt_NewPwd = new JPasswordField(20);
    final JPasswordField txt_ConfirmPwd = new JPasswordField(20);

    public Pwd_Reset_Pnl() {
        initComponents();
        con = Screen.connect();
        btnResetActionPerformed();
    }

    private void initComponents() {
        btnSave.addActionListener(e -> btnSaveActionPerformed());
        btnReset.addActionListener(e -> btnResetActionPerformed());

        JPanel jPanel1 = Screen.fieldPanel(new GridBagLayout());
        Screen.addField(jPanel1, 0, 0, "User", cmb_User, 8);
        Screen.addField(jPanel1, 1, 0, "New Password", txt_NewPwd, 8);
        Screen.addField(jPanel1, 2, 0, "Confirm Password", txt_ConfirmPwd, 8);

        // Only the button bar and the fields are laid out, since this panel has no list.
        setLayout(new BorderLayout());
        add(Screen.bar(12, btnSave, btnReset), BorderLayout.NORTH);
        add(jPanel1, BorderLayout.CENTER);
    }

    private void btnResetActionPerformed() {
        try {
            Screen.fillCombo(con, cmb_User, userIds, "", "select id, username from Users order by username");
            txt_NewPwd.setText("");
            txt_ConfirmPwd.setText("");
            cmb_User.requestFocus();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnSaveActionPerformed() {
        try {
            // getPassword gives a char array. It is turned into a String once, to be checked,
            // compared and hashed.
            String pwd = new String(txt_NewPwd.getPassword());
            // || stops at the first failed check, so only one message shows and the user is
            // checked before the password.
            if (Screen.required(this, cmb_User.getSelectedIndex() < 1, "Select User", cmb_User)
                    || Screen.required(this, pwd.isEmpty(), "Enter New Password", txt_NewPwd)) {
                return;
            }
            // Reached only with a non-empty first field, so two empty fields never pass as a
            // match.
            if (!pwd.equals(new String(txt_ConfirmPwd.getPassword()))) {
                Screen.tell(this, "Passwords do not match", txt_ConfirmPwd);
                return;
            }
            if (!Screen.confirm("Change Password")) {
                return;
            }
            int userId = Integer.parseInt(userIds.get(cmb_User.getSelectedIndex()));
            PreparedStatement pst = con.connection.prepareStatement("Update Users set password=? where id=?");
            // Only the MD5 of the typed text is stored.
            pst.setString(1, MD5Hash.md5(pwd));
            pst.setInt(2, userId);
            pst.executeUpdate();
            // Runs after the update. If the log insert fails, its error is shown even though Users
            // already holds the new hash.
            if (Global_2.Enable_PwdLog == 1) {
                // The combo's shown text is logged as the user name.
                PwdLog(userId, (String) cmb_User.getSelectedItem());
            }
            JOptionPane.showMessageDialog(this, "Password Changed");
            // Clears both password fields and refills the combo.
            btnResetActionPerformed();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /** A row in Pwd_Log of InFine_Logs, switching databases as the login's LoginLog does, and back. */
    private void PwdLog(int userId, String userName) throws Exception {
        // A connection of its own, closed in finally whether or not the insert works.
        DbConn log = Screen.logs();
        try (PreparedStatement pst = log.connection.prepareStatement(
                "INSERT INTO Pwd_Log(UserId,UserName,ChangedBy,ChangeTime,CompanyId) VALUES(?,?,?,?,?)")) {
            pst.setInt(1, userId);
            pst.setString(2, userName);
            pst.setString(3, Global_2.UNAME);
            // Stored as text, day first, with milliseconds after a colon rather than a dot.
            pst.setString(4, new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS").format(new Date()));
            // The session's company id, the one the other panels filter by, not a value read from
            // the changed user's row.
            pst.setInt(5, Global_2.COM_ID);
            pst.executeUpdate();
        } finally {
            log.connection.close();
        }
    }
}
