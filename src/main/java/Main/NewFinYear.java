/*
 * Keeps the company's financial years. The form edits one year's two dates, the list shows every
 * year of the company, and Set Default marks one year as the default. The shared state is the
 * FinyearId field together with the enabled state of btnEdit. While btnEdit is enabled, a save
 * inserts; once it is disabled the panel is in edit mode, where a list selection loads FinyearId
 * and the dates, and save and delete act on that id. Every successful save, default change or
 * delete ends in a reset, which clears the form, refills the list and leaves edit mode.
 */
package Main;

import Elravik.Screen;

import Global.Global_2;

import InfineLib.DbConn;

import java.awt.GridBagLayout;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Finyear: the company's financial years in Finyear. A year is added from two dates that must not
 * overlap another year; the default year (DefaultFinYr 1) is the one the login opens, and is never deleted.
 */
public class NewFinYear extends JPanel {

    DbConn con;
    /**
     * Id of the year loaded from the list, kept as text. It stays empty until a row is picked in
     * edit mode, and every reset clears it again.
     */
    String FinyearId = "";

    final JButton btnSave = Screen.button(Screen.SAVE, Screen.tip("green", "Save"));
    final JButton btnEdit = Screen.button(Screen.EDIT, Screen.tip("blue", "Edit"));
    final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    final JButton btnDelete = Screen.button(Screen.DELETE, Screen.tip("red", "Delete"));
    final JButton btnDefault = new JButton("Set Default");
    final JXDatePicker dtp_FromDate = new JXDatePicker();
    final JXDatePicker dtp_ToDate = new JXDatePicker();
    final DefaultTableModel model = Screen.listModel();
    final JTable tbl_Finyear = new JTable(model);

    public NewFinYear() {
        initComponents();
        con = Screen.connect();
        // Both pickers show and read dates as day/month/year, for example 01/04/2024.
        dtp_FromDate.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
        dtp_ToDate.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
        btnResetActionPerformed();
    }

    private void initComponents() {
        btnSave.addActionListener(e -> btnSaveActionPerformed());
        btnEdit.addActionListener(e -> btnEditActionPerformed());
        btnReset.addActionListener(e -> btnResetActionPerformed());
        btnDelete.addActionListener(e -> btnDeleteActionPerformed());
        btnDefault.addActionListener(e -> btnDefaultActionPerformed());
        btnDefault.setToolTipText("Make the year selected in the list the default one");
        // Every selection change goes to pick_Finyear, which ignores it unless edit mode is on.
        tbl_Finyear.getSelectionModel().addListSelectionListener(e -> pick_Finyear());

        JPanel jPanel1 = Screen.fieldPanel(new GridBagLayout());
        Screen.addField(jPanel1, 0, 0, "From Date", dtp_FromDate, 6);
        Screen.addField(jPanel1, 0, 1, "To Date", dtp_ToDate, 6);
        jPanel1.add(btnDefault);

        Screen.layOut(this, Screen.bar(12, btnSave, btnEdit, btnReset, btnDelete), jPanel1, Screen.list(tbl_Finyear, 22));
    }

    private void fill_List() throws Exception {
        // The Default column reads Yes only for the row with DefaultFinYr 1. Rows are ordered by
        // start date.
        Screen.fillList(con, tbl_Finyear, new Object[]{"Id", "From Date", "To Date", "Default"},
                "select FinyearId, FromDate, ToDate, case when DefaultFinYr=1 then 'Yes' else '' end "
                + "from Finyear where CompanyId=? order by FromDate", Global_2.COM_ID);
    }

    private void btnResetActionPerformed() {
        try {
            FinyearId = "";
            dtp_FromDate.setDate(null);
            dtp_ToDate.setDate(null);
            fill_List();
            Screen.editing(false, btnSave, btnEdit, btnDelete);
            dtp_FromDate.requestFocus();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnEditActionPerformed() {
        Screen.editing(true, btnSave, btnEdit, btnDelete);
        // Loads a row that was already selected before Edit was pressed, because no selection
        // change will fire for that row.
        pick_Finyear();
    }

    /** While editing, the year selected in the list is the one to update or delete. */
    private void pick_Finyear() {
        int row = tbl_Finyear.getSelectedRow();
        // In insert mode a click on the list must not overwrite the dates being typed. A cleared
        // selection gives row -1, which is also ignored.
        if (btnEdit.isEnabled() || row < 0) {
            return;
        }
        try {
            SimpleDateFormat sqlFormat = new SimpleDateFormat("yyyy-MM-dd");
            FinyearId = model.getValueAt(row, 0).toString();
            // The list cells are read back as yyyy-MM-dd text, so those columns must print in that
            // form; otherwise parse throws and the message is shown.
            dtp_FromDate.setDate(sqlFormat.parse(model.getValueAt(row, 1).toString()));
            dtp_ToDate.setDate(sqlFormat.parse(model.getValueAt(row, 2).toString()));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnSaveActionPerformed() {
        try {
            Date from = dtp_FromDate.getDate(), to = dtp_ToDate.getDate();
            if (Screen.required(this, from == null, "Enter From Date", dtp_FromDate.getEditor())
                    || Screen.required(this, to == null, "Enter To Date", dtp_ToDate.getEditor())) {
                return;
            }
            // Equal dates are rejected too, because before is strict.
            if (!from.before(to)) {
                Screen.tell(this, "From Date must be before To Date", dtp_ToDate.getEditor());
                return;
            }
            // If btnEdit is still enabled, edit mode was never entered, so this save is an insert.
            boolean insert = btnEdit.isEnabled();
            if (!insert && FinyearId.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Select the financial year to update in the list");
                return;
            }
            // Two inclusive ranges overlap when each starts on or before the other ends. With a
            // year 01/04/2023–31/03/2024, a new 31/03/2024–30/03/2025 matches (2023-04-01 <=
            // 2025-03-30 and 2024-03-31 >= 2024-03-31), while 01/04/2024–31/03/2025 does not. On
            // update the year's own row is excluded by its id; on insert the id compared is 0.
            if (Screen.any(con, "select count(*) from Finyear where CompanyId=? and FromDate<=? and ToDate>=? and FinyearId<>?",
                    Global_2.COM_ID, new java.sql.Date(to.getTime()), new java.sql.Date(from.getTime()),
                    insert ? 0 : Integer.parseInt(FinyearId))) {
                Screen.tell(this, "The year overlaps another financial year of the company", dtp_FromDate.getEditor());
                return;
            }
            if (!Screen.confirm(insert ? "Save" : "Update")) {
                return;
            }
            PreparedStatement pst;
            if (insert) {
                // New years always start as non-default; only Set Default changes DefaultFinYr.
                pst = con.connection.prepareStatement("INSERT INTO Finyear(FromDate,ToDate,CompanyId,DefaultFinYr) VALUES(?,?,?,0)");
            } else {
                pst = con.connection.prepareStatement("Update Finyear set FromDate=?,ToDate=? where CompanyId=? and FinyearId=?");
                // Parameter 4 is bound here because only the update has it. Parameters 1 to 3 are
                // bound below for both statements.
                pst.setInt(4, Integer.parseInt(FinyearId));
            }
            pst.setDate(1, new java.sql.Date(from.getTime()));
            pst.setDate(2, new java.sql.Date(to.getTime()));
            pst.setInt(3, Global_2.COM_ID);
            pst.executeUpdate();
            btnResetActionPerformed();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /** The year selected in the list becomes the company's only default year. */
    private void btnDefaultActionPerformed() {
        try {
            int row = tbl_Finyear.getSelectedRow();
            if (row < 0) {
                JOptionPane.showMessageDialog(this, "Select a financial year in the list");
                return;
            }
            if (Screen.confirm("Set Default")) {
                PreparedStatement pst = con.connection.prepareStatement(
                        "Update Finyear set DefaultFinYr = case when FinyearId=? then 1 else 0 end where CompanyId=?");
                // Reads the id straight from the selected row, so this works in insert mode too,
                // unlike delete.
                pst.setInt(1, Integer.parseInt(model.getValueAt(row, 0).toString()));
                pst.setInt(2, Global_2.COM_ID);
                pst.executeUpdate();
                btnResetActionPerformed();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnDeleteActionPerformed() {
        try {
            if (btnEdit.isEnabled() || FinyearId.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Select the financial year to delete in the list");
                return;
            }
            // Refuses while the loaded year has DefaultFinYr 1; another year must be made the
            // default first.
            if (Screen.any(con, "select count(*) from Finyear where FinyearId=? and DefaultFinYr=1", Integer.parseInt(FinyearId))) {
                JOptionPane.showMessageDialog(this, "The default financial year can't be deleted");
                return;
            }
            if (Screen.confirm("Delete")) {
                Screen.update(con, "Delete from Finyear where FinyearId=? and CompanyId=?", Integer.parseInt(FinyearId), Global_2.COM_ID);
                btnResetActionPerformed();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
