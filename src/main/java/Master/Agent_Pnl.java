/*
 * Keeps the company's agents with name, address, mobile and commission percentage. A reset clears
 * the fields, refills the list and leaves edit mode. Enter in Agent Name opens a search dialog,
 * and a pick loads that agent, sets AgentId and switches to edit mode if needed. AgentId and the
 * enabled state of btnEdit decide what Save and Delete do. With Edit enabled, Save inserts; with
 * it disabled, Save updates AgentId, and Delete needs edit mode with an agent loaded.
 */
package Master;

import Elravik.Screen;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.SearchDlgForm;

import java.awt.GridBagLayout;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/** Agent Creation: the company's agents in Agent, each with a commission percentage. */
public class Agent_Pnl extends JPanel {

    DbConn con;
    /**
     * Id of the agent loaded through the search, kept as text; empty after every reset.
     */
    String AgentId = "";

    final JButton btnSave = Screen.button(Screen.SAVE, Screen.tip("green", "Save"));
    final JButton btnEdit = Screen.button(Screen.EDIT, Screen.tip("blue", "Edit"));
    final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    final JButton btnDelete = Screen.button(Screen.DELETE, Screen.tip("red", "Delete"));
    final JTextField txt_AgentName = new JTextField(25);
    final JTextField txt_Add1 = new JTextField(25);
    final JTextField txt_Mobile = new JTextField(15);
    final JTextField txt_CommissionPer = new JTextField(8);
    final DefaultTableModel model = Screen.listModel();
    final JTable tbl_Agent = new JTable(model);

    public Agent_Pnl() {
        initComponents();
        con = Screen.connect();
        btnResetActionPerformed();
    }

    private void initComponents() {
        btnSave.addActionListener(e -> btnSaveActionPerformed());
        btnEdit.addActionListener(e -> btnEditActionPerformed());
        btnReset.addActionListener(e -> btnResetActionPerformed());
        btnDelete.addActionListener(e -> btnDeleteActionPerformed());

        JPanel jPanel1 = Screen.fieldPanel(new GridBagLayout());
        Screen.addField(jPanel1, 0, 0, "Agent Name", txt_AgentName, 5);
        Screen.addField(jPanel1, 1, 0, "Address 1", txt_Add1, 5);
        Screen.addField(jPanel1, 0, 1, "Mobile", txt_Mobile, 5);
        Screen.addField(jPanel1, 1, 1, "Commission %", txt_CommissionPer, 5);

        // The search runs with whatever has been typed, matching it anywhere within agent names.
        Screen.onEnter(txt_AgentName, "Press Enter key for searching", () -> search_Agent(txt_AgentName.getText()));

        Screen.layOut(this, Screen.bar(12, btnSave, btnEdit, btnReset, btnDelete), jPanel1, Screen.list(tbl_Agent, 22));
    }

    private void fill_List() throws Exception {
        Screen.fillList(con, tbl_Agent, new Object[]{"Id", "Agent Name", "Address", "Mobile", "Commission %"},
                "select AgentId, AgentName, Add1, Mobile, CommissionPer from Agent where CompanyId=? order by AgentName",
                Global_2.COM_ID);
    }

    private void btnResetActionPerformed() {
        try {
            AgentId = "";
            for (JTextField t : new JTextField[]{txt_AgentName, txt_Add1, txt_Mobile, txt_CommissionPer}) {
                t.setText("");
            }
            fill_List();
            Screen.editing(false, btnSave, btnEdit, btnDelete);
            txt_AgentName.requestFocus();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnEditActionPerformed() {
        txt_AgentName.requestFocus();
        Screen.editing(true, btnSave, btnEdit, btnDelete);
    }

    private void search_Agent(String text) {
        try {
            String sql = "select AgentId, AgentName, Add1, Mobile from Agent "
                    + "where CompanyId=" + Global_2.COM_ID + " and AgentName LIKE '%" + Screen.sqlText(text) + "%' order by AgentName";
            SearchDlgForm sdf = Screen.search("Search Agent", text, sql, 50, 0, 300, 150, 150);
            sdf.setSize(700, 250);
            sdf.setLocationRelativeTo(this);
            sdf.setVisible(true);
            // SearchDlgForm.IdValue1 is static and holds "0" when nothing was picked.
            if (!"0".equals(SearchDlgForm.IdValue1)) {
                PreparedStatement pst = con.connection.prepareStatement("select * from Agent where AgentId=? and CompanyId=?");
                pst.setInt(1, Integer.parseInt(SearchDlgForm.IdValue1));
                pst.setInt(2, Global_2.COM_ID);
                ResultSet rs = pst.executeQuery();
                if (rs.next()) {
                    // Loading a record always lands in edit mode, so the next Save updates this
                    // agent instead of inserting a copy.
                    if (btnEdit.isEnabled()) {
                        btnEditActionPerformed();
                    }
                    AgentId = rs.getString("AgentId");
                    txt_AgentName.setText(rs.getString("AgentName"));
                    txt_Add1.setText(rs.getString("Add1"));
                    txt_Mobile.setText(rs.getString("Mobile"));
                    BigDecimal per = rs.getBigDecimal("CommissionPer");
                    // Trailing zeros are dropped and plain notation kept. For example, 12.50 shows
                    // as 12.5, and 100.00, which stripTrailingZeros turns into 1E+2, shows as 100.
                    txt_CommissionPer.setText(per == null ? "" : per.stripTrailingZeros().toPlainString());
                }
            }
            // Set back to "0" so the next dialog does not see this pick.
            SearchDlgForm.IdValue1 = "0";
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnSaveActionPerformed() {
        try {
            if (Screen.required(this, txt_AgentName.getText().trim().isEmpty(), "Enter Agent Name", txt_AgentName)) {
                return;
            }
            BigDecimal per = null;
            // An empty field saves a null percentage; only a filled field is checked.
            if (!txt_CommissionPer.getText().trim().isEmpty()) {
                try {
                    per = new BigDecimal(txt_CommissionPer.getText().trim());
                } catch (NumberFormatException e) {
                    // Unparseable text such as "abc" or "12%" becomes -1, so it fails the range
                    // check below with the same message.
                    per = BigDecimal.valueOf(-1);
                }
                // Accepts 0 to 100 inclusive; 100.5 and -1 are refused.
                if (per.signum() < 0 || per.compareTo(BigDecimal.valueOf(100)) > 0) {
                    Screen.tell(this, "Enter Commission % as a number from 0 to 100", txt_CommissionPer);
                    return;
                }
            }
            boolean insert = btnEdit.isEnabled();
            if (!insert && AgentId.isEmpty()) {
                Screen.tell(this, "Press Enter on Agent Name to select the agent to update", txt_AgentName);
                return;
            }
            if (!Screen.confirm(insert ? "Save" : "Update")) {
                return;
            }
            PreparedStatement pst;
            if (insert) {
                pst = con.connection.prepareStatement(
                        "INSERT INTO Agent(AgentName,Add1,Mobile,CommissionPer,CompanyId) VALUES(?,?,?,?,?)");
            } else {
                pst = con.connection.prepareStatement(
                        "Update Agent set AgentName=?,Add1=?,Mobile=?,CommissionPer=? where CompanyId=? and AgentId=?");
                // Parameter 6 exists only in the update. Parameters 1 to 5 are bound below for
                // both statements.
                pst.setInt(6, Integer.parseInt(AgentId));
            }
            // Only the name is trimmed; the other fields are saved as typed.
            pst.setString(1, txt_AgentName.getText().trim());
            pst.setString(2, txt_Add1.getText());
            pst.setString(3, txt_Mobile.getText());
            pst.setBigDecimal(4, per);
            pst.setInt(5, Global_2.COM_ID);
            pst.executeUpdate();
            btnResetActionPerformed();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnDeleteActionPerformed() {
        try {
            // Requires edit mode with an agent loaded through the search.
            if (btnEdit.isEnabled() || AgentId.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Press Enter on Agent Name to select the agent to delete");
                return;
            }
            if (Screen.confirm("Delete")) {
                // The CompanyId condition limits the delete to this company's agent.
                Screen.update(con, "Delete from Agent where AgentId=? and CompanyId=?", Integer.parseInt(AgentId), Global_2.COM_ID);
                btnResetActionPerformed();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
