/*
 * Keeps the login users in Users, each with a name, the MD5 of its password, a company and a
 * financial year, and lists all of them below. As in the other master panels, btnEdit's enabled
 * state is the mode: enabled means Save inserts, disabled means Save updates the user that the
 * Enter search loaded into UserId. Picking a company refills the financial-year combo and selects
 * that company's default year. On update, empty password fields keep the stored hash. Delete first
 * removes the user's User_Privilege rows and refuses the logged-in user.
 */
package Master;

import Elravik.Screen;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.MD5Hash;
import InfineLib.SearchDlgForm;

import java.awt.GridBagLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/** User Creation: the login users in Users, each with the MD5 of its password, a company and a financial year. */
public class User_Pnl extends JPanel {

    /** A financial year as the combos show it. */
    static final String FINYEAR = "CONVERT(varchar(10), FromDate, 105) + ' to ' + CONVERT(varchar(10), ToDate, 105)";

    DbConn con;
    /**
     * Empty until the search loads a user. Otherwise it holds the user's id as text, used by
     * update and delete.
     */
    String UserId = "";
    /**
     * Company ids, read by cmb_Company's selected index.
     */
    final List<String> companyIds = new ArrayList<>();
    /**
     * Financial-year ids, read by cmb_Finyear's selected index and refilled with it whenever the
     * company changes.
     */
    final List<String> finyearIds = new ArrayList<>();

    final JButton btnSave = Screen.button(Screen.SAVE, Screen.tip("green", "Save"));
    final JButton btnEdit = Screen.button(Screen.EDIT, Screen.tip("blue", "Edit"));
    final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    final JButton btnDelete = Screen.button(Screen.DELETE, Screen.tip("red", "Delete"));
    final JTextField txt_UserName = new JTextField(20);
    final JPasswordField txt_Password = new JPasswordField(20);
    final JPasswordField txt_ConfirmPwd = new JPasswordField(20);
    final JComboBox<String> cmb_Company = new JComboBox<>();
    final JComboBox<String> cmb_Finyear = new JComboBox<>();
    final DefaultTableModel model = Screen.listModel();
    final JTable tbl_Users = new JTable(model);

    public User_Pnl() {
        initComponents();
        con = Screen.connect();
        btnResetActionPerformed();
        // Attached after the first Reset, which calls fill_Finyear itself. From then on, each
        // company pick reloads the years.
        cmb_Company.addActionListener(e -> fill_Finyear());
    }

    private void initComponents() {
        btnSave.addActionListener(e -> btnSaveActionPerformed());
        btnEdit.addActionListener(e -> btnEditActionPerformed());
        btnReset.addActionListener(e -> btnResetActionPerformed());
        btnDelete.addActionListener(e -> btnDeleteActionPerformed());

        JPanel jPanel1 = Screen.fieldPanel(new GridBagLayout());
        Screen.addField(jPanel1, 0, 0, "User Name", txt_UserName, 6);
        Screen.addField(jPanel1, 1, 0, "Password", txt_Password, 6);
        Screen.addField(jPanel1, 2, 0, "Confirm Password", txt_ConfirmPwd, 6);
        Screen.addField(jPanel1, 0, 1, "Company", cmb_Company, 6);
        Screen.addField(jPanel1, 1, 1, "Financial Year", cmb_Finyear, 6);

        Screen.onEnter(txt_UserName, "Press Enter key for searching", () -> search_User(txt_UserName.getText()));

        Screen.layOut(this, Screen.bar(12, btnSave, btnEdit, btnReset, btnDelete), jPanel1, Screen.list(tbl_Users, 22));
    }

    private void fill_List() throws Exception {
        // Left joins keep users whose company or year row is missing; those cells come back null.
        // SQL Server style 105 gives the dd-mm-yyyy dates of FINYEAR.
        Screen.fillList(con, tbl_Users, new Object[]{"Id", "User Name", "Company", "Financial Year"},
                "select U.id, U.username, C.ComName, " + FINYEAR + " from Users U "
                + "left join Company C on C.CompanyId=U.companyid left join Finyear F on F.FinyearId=U.Finyearid order by U.username");
    }

    /** The picked company's financial years, its default one picked. */
    private void fill_Finyear() {
        try {
            // Math.max turns the -1 index of an empty or unselected combo into 0, so
            // companyIds.get(-1) is never called.
            int companyId = Integer.parseInt(companyIds.get(Math.max(0, cmb_Company.getSelectedIndex())));
            // Years are listed oldest first, by FromDate.
            Screen.fillCombo(con, cmb_Finyear, finyearIds, "", "select FinyearId, " + FINYEAR
                    + " from Finyear where CompanyId=? order by FromDate", companyId);
            PreparedStatement pst = con.connection.prepareStatement("select FinyearId from Finyear where CompanyId=? and DefaultFinYr=1");
            pst.setInt(1, companyId);
            ResultSet rs = pst.executeQuery();
            // With no default year for the company, rs.next() is false and "" is passed instead of
            // an id.
            Screen.select(cmb_Finyear, finyearIds, rs.next() ? rs.getString(1) : "");
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnResetActionPerformed() {
        try {
            UserId = "";
            txt_UserName.setText("");
            txt_Password.setText("");
            txt_ConfirmPwd.setText("");
            Screen.fillCombo(con, cmb_Company, companyIds, "0", "select CompanyId, ComName from Company order by ComName");
            // Starts on the session's company, Global_2.COM_ID.
            Screen.select(cmb_Company, companyIds, String.valueOf(Global_2.COM_ID));
            // Called directly because the company listener isn't attached yet during the first
            // Reset from the constructor.
            fill_Finyear();
            fill_List();
            Screen.editing(false, btnSave, btnEdit, btnDelete);
            txt_UserName.requestFocus();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnEditActionPerformed() {
        txt_UserName.requestFocus();
        Screen.editing(true, btnSave, btnEdit, btnDelete);
    }

    private void search_User(String text) {
        try {
            String sql = "select U.id, U.username, C.ComName from Users U left join Company C on C.CompanyId=U.companyid "
                    + "where U.username LIKE '%" + Screen.sqlText(text) + "%' order by U.username";
            SearchDlgForm sdf = Screen.search("Search User", text, sql, 50, 0, 200, 300);
            sdf.setSize(600, 250);
            sdf.setLocationRelativeTo(this);
            sdf.setVisible(true);
            if (!"0".equals(SearchDlgForm.IdValue1)) {
                PreparedStatement pst = con.connection.prepareStatement("select * from Users where id=?");
                pst.setInt(1, Integer.parseInt(SearchDlgForm.IdValue1));
                ResultSet rs = pst.executeQuery();
                if (rs.next()) {
                    if (btnEdit.isEnabled()) {
                        btnEditActionPerformed();
                    }
                    UserId = rs.getString("id");
                    txt_UserName.setText(rs.getString("username"));
                    // Only a hash is stored, so the password fields are cleared; left empty, they
                    // keep the current password on update.
                    txt_Password.setText("");
                    txt_ConfirmPwd.setText("");
                    // Order matters: a company change reaches fill_Finyear through the listener
                    // and refills cmb_Finyear, so the year is picked afterwards.
                    Screen.select(cmb_Company, companyIds, rs.getString("companyid"));
                    Screen.select(cmb_Finyear, finyearIds, rs.getString("Finyearid"));
                }
            }
            SearchDlgForm.IdValue1 = "0";
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnSaveActionPerformed() {
        try {
            String name = txt_UserName.getText().trim();
            String pwd = new String(txt_Password.getPassword());
            // Edit enabled means insert mode.
            boolean insert = btnEdit.isEnabled();
            if (Screen.required(this, name.isEmpty(), "Enter User Name", txt_UserName)) {
                return;
            }
            if (!insert && UserId.isEmpty()) {
                Screen.tell(this, "Press Enter on User Name to select the user to update", txt_UserName);
                return;
            }
            // On Update, both password fields left empty keep the user's password.
            if (Screen.required(this, insert && pwd.isEmpty(), "Enter Password", txt_Password)) {
                return;
            }
            // Also checked on update. A password typed only into the first field fails here, and
            // only two empty fields skip the password change.
            if (!pwd.equals(new String(txt_ConfirmPwd.getPassword()))) {
                Screen.tell(this, "Passwords do not match", txt_ConfirmPwd);
                return;
            }
            // Index 0 of either combo counts as nothing picked.
            if (Screen.required(this, cmb_Company.getSelectedIndex() < 1, "Select Company", cmb_Company)
                    || Screen.required(this, cmb_Finyear.getSelectedIndex() < 1, "Select Financial Year", cmb_Finyear)) {
                return;
            }
            // Case-insensitive across all users, not per company. id<>? lets an updated user keep
            // its own name; on insert, 0 is passed.
            if (Screen.any(con, "select count(*) from Users where UPPER(username)=UPPER(?) and id<>?", name, insert ? 0 : Integer.parseInt(UserId))) {
                Screen.tell(this, "User Name already exists", txt_UserName);
                return;
            }
            if (!Screen.confirm(insert ? "Save" : "Update")) {
                return;
            }
            PreparedStatement pst;
            // Three statements: an insert with the hash, an update without the password when it is
            // empty, and an update with a new hash. The id moves to 4 or 5 to match the
            // placeholders.
            if (insert) {
                pst = con.connection.prepareStatement("INSERT INTO Users(username,companyid,Finyearid,password) VALUES(?,?,?,?)");
                pst.setString(4, MD5Hash.md5(pwd));
            } else if (pwd.isEmpty()) {
                pst = con.connection.prepareStatement("Update Users set username=?,companyid=?,Finyearid=? where id=?");
                pst.setInt(4, Integer.parseInt(UserId));
            } else {
                pst = con.connection.prepareStatement("Update Users set username=?,companyid=?,Finyearid=?,password=? where id=?");
                pst.setString(4, MD5Hash.md5(pwd));
                pst.setInt(5, Integer.parseInt(UserId));
            }
            // Name, company and year sit at 1, 2 and 3 in all three statements, so they are bound
            // once, after the branch.
            pst.setString(1, name);
            Screen.setId(pst, 2, cmb_Company, companyIds);
            Screen.setId(pst, 3, cmb_Finyear, finyearIds);
            pst.executeUpdate();
            btnResetActionPerformed();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnDeleteActionPerformed() {
        try {
            if (btnEdit.isEnabled() || UserId.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Press Enter on User Name to select the user to delete");
                return;
            }
            // Compared with the session's Global_2.USR_ID, so the logged-in account can't remove
            // itself.
            if (Integer.parseInt(UserId) == Global_2.USR_ID) {
                JOptionPane.showMessageDialog(this, "This user is logged in; can't delete");
                return;
            }
            if (Screen.confirm("Delete")) {
                // Privileges are removed first, so no User_Privilege rows are left with the
                // deleted user's id.
                Screen.update(con, "Delete from User_Privilege where UserId=?", Integer.parseInt(UserId));
                Screen.update(con, "Delete from Users where id=?", Integer.parseInt(UserId));
                btnResetActionPerformed();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
