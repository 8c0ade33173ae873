/*
 * Keeps the trade names of the current company, Global_2.COM_ID, in the Trade table, listed below
 * the field. The panel has two modes, and the enabled state of btnEdit is the flag: with Edit
 * enabled, Save inserts a new name; after Edit is pressed or a name is picked through the Enter
 * search, Save updates the row whose id is held in TradeId. Delete works only in the second mode.
 * Names must be unique within the company regardless of case, and both Save and Delete end in
 * Reset.
 */
package Master;

import Elravik.Screen;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.SearchDlgForm;

import java.awt.GridBagLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/** Trade Name: the company's trade names in Trade, each name once. */
public class Trade extends JPanel {

    DbConn con;
    /**
     * Empty means no row has been picked. Otherwise it holds the TradeId, as text, of the row
     * loaded by the search, used by update and delete.
     */
    String TradeId = "";

    final JButton btnSave = Screen.button(Screen.SAVE, Screen.tip("green", "Save"));
    final JButton btnEdit = Screen.button(Screen.EDIT, Screen.tip("blue", "Edit"));
    final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    final JButton btnDelete = Screen.button(Screen.DELETE, Screen.tip("red", "Delete"));
    final JTextField txt_TradeName = new JTextField(30);
    final DefaultTableModel model = Screen.listModel();
    final JTable tbl_Trade = new JTable(model);

    public Trade() {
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
        Screen.addField(jPanel1, 0, 0, "Trade Name", txt_TradeName, 6);

        // Enter in the name field opens the search with the text typed so far.
        Screen.onEnter(txt_TradeName, "Press Enter key for searching", () -> search_Trade(txt_TradeName.getText()));

        Screen.layOut(this, Screen.bar(12, btnSave, btnEdit, btnReset, btnDelete), jPanel1, Screen.list(tbl_Trade, 22));
    }

    private void fill_List() throws Exception {
        // Only this company's names, sorted by name.
        Screen.fillList(con, tbl_Trade, new Object[]{"Id", "Trade Name"},
                "select TradeId, TradeName from Trade where CompanyId=? order by TradeName", Global_2.COM_ID);
    }

    private void btnResetActionPerformed() {
        try {
            TradeId = "";
            txt_TradeName.setText("");
            fill_List();
            // Back to insert mode, in which Save adds a new name.
            Screen.editing(false, btnSave, btnEdit, btnDelete);
            txt_TradeName.requestFocus();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnEditActionPerformed() {
        txt_TradeName.requestFocus();
        // Edit mode: Save and Delete act on TradeId, which the search has to fill.
        Screen.editing(true, btnSave, btnEdit, btnDelete);
    }

    private void search_Trade(String text) {
        try {
            // Matches names that contain the typed text anywhere; for example, "ext" finds
            // "Textiles". The text goes in through Screen.sqlText.
            String sql = "select TradeId, TradeName from Trade "
                    + "where CompanyId=" + Global_2.COM_ID + " and TradeName LIKE '%" + Screen.sqlText(text) + "%' order by TradeName";
            SearchDlgForm sdf = Screen.search("Search Trade", text, sql, 50, 0, 400);
            sdf.setSize(500, 250);
            sdf.setLocationRelativeTo(this);
            sdf.setVisible(true);
            // The code reads "0" in the static SearchDlgForm.IdValue1 as nothing picked.
            if (!"0".equals(SearchDlgForm.IdValue1)) {
                // Reloaded by id with the company check, so only a row of this company can be
                // loaded.
                PreparedStatement pst = con.connection.prepareStatement("select * from Trade where TradeId=? and CompanyId=?");
                pst.setInt(1, Integer.parseInt(SearchDlgForm.IdValue1));
                pst.setInt(2, Global_2.COM_ID);
                ResultSet rs = pst.executeQuery();
                if (rs.next()) {
                    // Switches to edit mode only if it isn't already active. The field values are
                    // set after that.
                    if (btnEdit.isEnabled()) {
                        btnEditActionPerformed();
                    }
                    TradeId = rs.getString("TradeId");
                    txt_TradeName.setText(rs.getString("TradeName"));
                }
            }
            // Set back to "0" so the next search, here or in User_Pnl, which reads the same
            // static, doesn't see this pick.
            SearchDlgForm.IdValue1 = "0";
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnSaveActionPerformed() {
        try {
            String name = txt_TradeName.getText().trim();
            if (Screen.required(this, name.isEmpty(), "Enter Trade Name", txt_TradeName)) {
                return;
            }
            // Edit enabled means insert mode.
            boolean insert = btnEdit.isEnabled();
            // Edit mode with no picked row has nothing to update.
            if (!insert && TradeId.isEmpty()) {
                Screen.tell(this, "Press Enter on Trade Name to select the trade name to update", txt_TradeName);
                return;
            }
            // TradeId<>? leaves out the row being updated, so renaming "Steel" to "STEEL" on its
            // own row passes, while inserting a new "steel" is refused. On insert, 0 is passed as
            // the id to leave out.
            if (Screen.any(con, "select count(*) from Trade where CompanyId=? and UPPER(TradeName)=UPPER(?) and TradeId<>?",
                    Global_2.COM_ID, name, insert ? 0 : Integer.parseInt(TradeId))) {
                Screen.tell(this, "Trade Name already exists", txt_TradeName);
                return;
            }
            if (!Screen.confirm(insert ? "Save" : "Update")) {
                return;
            }
            // Both statements take the name at 1 and the company at 2, so only the update's id at
            // 3 is bound per branch.
            PreparedStatement pst;
            if (insert) {
                pst = con.connection.prepareStatement("INSERT INTO Trade(TradeName,CompanyId) VALUES(?,?)");
            } else {
                pst = con.connection.prepareStatement("Update Trade set TradeName=? where CompanyId=? and TradeId=?");
                pst.setInt(3, Integer.parseInt(TradeId));
            }
            pst.setString(1, name);
            pst.setInt(2, Global_2.COM_ID);
            pst.executeUpdate();
            btnResetActionPerformed();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnDeleteActionPerformed() {
        try {
            // Delete needs edit mode and a picked row.
            if (btnEdit.isEnabled() || TradeId.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Press Enter on Trade Name to select the trade name to delete");
                return;
            }
            if (Screen.confirm("Delete")) {
                // CompanyId in the WHERE clause limits the delete to this company's row.
                Screen.update(con, "Delete from Trade where TradeId=? and CompanyId=?", Integer.parseInt(TradeId), Global_2.COM_ID);
                btnResetActionPerformed();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
