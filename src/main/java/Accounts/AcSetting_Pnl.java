/*
 * Maintains the company's ledgers and their opening balances for the current year, using one form
 * with a list below it. The constructor builds the form, connects, then resets. The reset fills
 * the list from a left join, so ledgers without a LedgerOpBal row show 0.00. Pressing Enter on the
 * name opens a search, and picking a ledger loads it and switches the form to edit mode. Save and
 * Delete read the Edit button's enabled state to tell an insert from an update. Save writes Ledger
 * and then replaces the year's LedgerOpBal row, and every completed action ends with a reset.
 */
package Accounts;

import Elravik.Screen;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.SearchDlgForm;

import java.awt.GridBagLayout;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/** A/c Settings: the company's ledgers (Ledger) in their groups, with their opening balances of the current year (LedgerOpBal). */
public class AcSetting_Pnl extends JPanel {

    DbConn con;
    /**
     * Id of the ledger loaded by search, held as text, and empty when none is loaded. Save parses
     * it for updates and Delete parses it for removal; reset empties it.
     */
    String LedgerId = "";

    final JButton btnSave = Screen.button(Screen.SAVE, Screen.tip("green", "Save"));
    final JButton btnEdit = Screen.button(Screen.EDIT, Screen.tip("blue", "Edit"));
    final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    final JButton btnDelete = Screen.button(Screen.DELETE, Screen.tip("red", "Delete"));
    final JTextField txt_LedgerName = new JTextField(25);
    /**
     * Index 0 is the blank entry, which Save rejects as no group chosen. The next two entries are
     * the same constants Voucher_Pnl uses to fill its Cash and Bank sides, so ledgers saved under
     * them are offered there.
     */
    final JComboBox<String> cmb_Group = new JComboBox<>(new String[]{"", Voucher_Pnl.CASH, Voucher_Pnl.BANK, "Sundry Debtors",
        "Sundry Creditors", "Income", "Expenses", "Capital"});
    final JTextField txt_OpBal = new JTextField(12);
    final DefaultTableModel model = Screen.listModel();
    final JTable tbl_Ledger = new JTable(model);

    public AcSetting_Pnl() {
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
        Screen.addField(jPanel1, 0, 0, "Ledger Name", txt_LedgerName, 6);
        Screen.addField(jPanel1, 1, 0, "Group", cmb_Group, 6);
        Screen.addField(jPanel1, 2, 0, "Opening Balance (Dr +, Cr -)", txt_OpBal, 6);
        Screen.onEnter(txt_LedgerName, "Press Enter key for searching", this::search_Ledger);

        Screen.layOut(this, Screen.bar(12, btnSave, btnEdit, btnReset, btnDelete), jPanel1, Screen.list(tbl_Ledger, 22));
    }

    private void btnResetActionPerformed() {
        try {
            LedgerId = "";
            txt_LedgerName.setText("");
            cmb_Group.setSelectedIndex(0);
            txt_OpBal.setText("0.00");
            Screen.fillList(con, tbl_Ledger, new Object[]{"Id", "Ledger Name", "Group", "Opening Balance"},
                    "select L.LedgerId, L.LedgerName, L.GroupName, COALESCE(B.OpBal,0.00) from Ledger L left join LedgerOpBal B "
                    + "on B.LedgerId=L.LedgerId and B.FinyearId=? where L.CompanyId=? order by L.LedgerName",
                    Global_2.FIN_ID, Global_2.COM_ID);
            Screen.editing(false, btnSave, btnEdit, btnDelete);
            Screen.focus(txt_LedgerName);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnEditActionPerformed() {
        Screen.editing(true, btnSave, btnEdit, btnDelete);
        Screen.focus(txt_LedgerName);
    }

    private void search_Ledger() {
        try {
            String text = txt_LedgerName.getText();
            String sql = "select LedgerId, LedgerName, GroupName from Ledger where CompanyId=" + Global_2.COM_ID
                    + " and LedgerName LIKE '%" + Screen.sqlText(text) + "%' order by LedgerName";
            SearchDlgForm sdf = Screen.search("Search Ledger", text, sql, 50, 0, 300, 200);
            sdf.setSize(600, 250);
            sdf.setLocationRelativeTo(this);
            sdf.setVisible(true);
            // IdValue1 is a static value shared with the search dialog; "0" means nothing was
            // picked.
            if (!"0".equals(SearchDlgForm.IdValue1)) {
                PreparedStatement pst = con.connection.prepareStatement("select L.LedgerId, L.LedgerName, L.GroupName, "
                        + "COALESCE(B.OpBal,0) as OpBal from Ledger L left join LedgerOpBal B on B.LedgerId=L.LedgerId and B.FinyearId=? "
                        + "where L.LedgerId=? and L.CompanyId=?");
                pst.setInt(1, Global_2.FIN_ID);
                pst.setInt(2, Integer.parseInt(SearchDlgForm.IdValue1));
                pst.setInt(3, Global_2.COM_ID);
                ResultSet rs = pst.executeQuery();
                if (rs.next()) {
                    // Loading a record moves the form into edit mode, so the next Save updates
                    // this ledger instead of inserting a new one.
                    if (btnEdit.isEnabled()) {
                        btnEditActionPerformed();
                    }
                    LedgerId = rs.getString("LedgerId");
                    txt_LedgerName.setText(rs.getString("LedgerName"));
                    cmb_Group.setSelectedItem(rs.getString("GroupName"));
                    // toPlainString writes the amount without exponent notation, so the text
                    // parses back cleanly in opBal().
                    txt_OpBal.setText(rs.getBigDecimal("OpBal").toPlainString());
                }
                pst.close();
            }
            // Resetting the shared value keeps this pick from being read as the result of the next
            // search.
            SearchDlgForm.IdValue1 = "0";
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Reads the opening balance from its field. Blank counts as zero, and text that is not a
     * number gives null, which Save reports. A debit is positive and a credit negative, so
     * "-2500.00" is a credit of 2500.
     */
    private BigDecimal opBal() {
        try {
            String text = txt_OpBal.getText().trim();
            return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void btnSaveActionPerformed() {
        try {
            String name = txt_LedgerName.getText().trim();
            // If Edit is still enabled, no ledger was loaded for editing, so Save inserts;
            // otherwise it updates LedgerId.
            boolean insert = btnEdit.isEnabled();
            // The checks run in order, and || stops at the first one that fails. So the duplicate
            // query runs only once there is a name, a group, a numeric balance and, for an update,
            // a loaded ledger. The name match ignores case and skips the ledger's own id. For
            // example, renaming ledger 7 from "cash a/c" to "Cash A/c" only counts other ledgers;
            // on insert the comparison is with 0.
            if (Screen.required(this, name.isEmpty(), "Enter Ledger Name", txt_LedgerName)
                    || Screen.required(this, cmb_Group.getSelectedIndex() < 1, "Select the Group", cmb_Group)
                    || Screen.required(this, opBal() == null, "Enter the Opening Balance as a number", txt_OpBal)
                    || Screen.required(this, !insert && LedgerId.isEmpty(), "Press Enter on Ledger Name to select the ledger to update",
                            txt_LedgerName)
                    || Screen.required(this, Screen.any(con, "select count(*) from Ledger where CompanyId=? and UPPER(LedgerName)=UPPER(?) "
                            + "and LedgerId<>?", Global_2.COM_ID, name, insert ? 0 : Integer.parseInt(LedgerId)),
                            "Ledger Name already exists", txt_LedgerName)
                    || !Screen.confirm(insert ? "Save" : "Update")) {
                return;
            }
            PreparedStatement pst;
            if (insert) {
                pst = con.connection.prepareStatement("INSERT INTO Ledger(LedgerName,GroupName,CompanyId) VALUES(?,?,?)",
                        PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                pst = con.connection.prepareStatement("Update Ledger set LedgerName=?,GroupName=? where CompanyId=? and LedgerId=?");
                pst.setInt(4, Integer.parseInt(LedgerId));
            }
            pst.setString(1, name);
            pst.setString(2, (String) cmb_Group.getSelectedItem());
            pst.setInt(3, Global_2.COM_ID);
            pst.executeUpdate();
            int id;
            // The new LedgerId comes from the generated keys that the INSERT requested; an update
            // keeps the loaded id.
            if (insert) {
                ResultSet keys = pst.getGeneratedKeys();
                keys.next();
                id = keys.getInt(1);
            } else {
                id = Integer.parseInt(LedgerId);
            }
            pst.close();
            // Deleting and then inserting leaves one opening balance per ledger for the current
            // year, whether or not a row existed before. opBal() parses the field again and gets
            // the value already checked above.
            Screen.update(con, "Delete from LedgerOpBal where LedgerId=? and FinyearId=?", id, Global_2.FIN_ID);
            Screen.update(con, "INSERT INTO LedgerOpBal(LedgerId,FinyearId,OpBal) VALUES(?,?,?)", id, Global_2.FIN_ID, opBal());
            btnResetActionPerformed();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnDeleteActionPerformed() {
        try {
            // Deleting needs a ledger loaded by search, which shows as Edit being disabled with
            // LedgerId set.
            if (btnEdit.isEnabled() || LedgerId.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Press Enter on Ledger Name to select the ledger to delete");
                return;
            }
            int id = Integer.parseInt(LedgerId);
            // A ledger used on either side of any voucher is kept. Removing it would drop those
            // vouchers from Voucher_Pnl's list, whose inner joins need both ledgers.
            if (Screen.any(con, "select count(*) from Voucher where DrLedgerId=? or CrLedgerId=?", id, id)) {
                JOptionPane.showMessageDialog(this, "Vouchers use this ledger; can't delete");
                return;
            }
            if (Screen.confirm("Delete")) {
                // Opening balances for every year are deleted before the ledger row, so none are
                // left for a removed ledger.
                Screen.update(con, "Delete from LedgerOpBal where LedgerId=?", id);
                Screen.update(con, "Delete from Ledger where LedgerId=? and CompanyId=?", id, Global_2.COM_ID);
                btnResetActionPerformed();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
