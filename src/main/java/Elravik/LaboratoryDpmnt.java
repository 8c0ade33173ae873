/*
 * Registers lab departments in the Hptl_LabrtryDprmnt table from a fixed-position form beside a
 * list of every department. Reset returns the screen to new-entry mode: it clears the fields,
 * shows the next department number, reloads the list and sets the buttons. Pressing Enter in the
 * name field opens a search dialog and loads the chosen row into edit mode. Save then inserts or
 * updates, depending on the mode. Delete works only on a loaded row that no test name or test bill
 * refers to.
 */
package Elravik;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;
import InfineLib.SearchDlgForm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

/** Lab Department Reg: the lab departments (Hptl_LabrtryDprmnt) that tests and bills are grouped by. */
public class LaboratoryDpmnt extends JPanel {

    DbConn con;
    /**
     * Entry dates are stored as dd/MM/yyyy text, so this same pattern is used to write them on
     * save and to read them back on load.
     */
    SimpleDateFormat dtpFormat = new SimpleDateFormat("dd/MM/yyyy");
    String sql;

    private final JPanel jPanel1 = Screen.fieldPanel(null);
    private final JButton btnSave = Screen.button(Screen.SAVE, Screen.tip("green", "Save"));
    private final JButton btnEdit = Screen.button(Screen.EDIT, Screen.tip("blue", "Edit"));
    private final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    private final JButton btnDelete = Screen.button(Screen.DELETE, Screen.tip("red", "Delete"));
    /**
     * Holds the key of the row loaded by a search; it stays empty for a new entry, and update and
     * delete both read it.
     */
    private final JTextField txt_L_DpmntId = new JTextField();
    private final JTextField txt_L_DpmntNo = new JTextField();
    private final JTextField txt_L_DpmntCode = new JTextField();
    private final JTextField txt_L_DpmntName = new JTextField();
    private final JXDatePicker dtp_EntryDate = new JXDatePicker();
    private final DefaultTableModel model = Screen.listModel("L_DpmntId", "Dpmnt No", "Code", "Dpmnt Name", "Entry Date");
    private final JTable tbl_LabDpmnt = new JTable(model);
    private final JScrollPane jScrollPane1 = Screen.list(tbl_LabDpmnt, 25);

    public LaboratoryDpmnt() {
        initComponents();
        con = Screen.connect();
        // The key is kept in a hidden field rather than shown to the user.
        txt_L_DpmntId.setVisible(false);
        dtp_EntryDate.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
        // Reset runs once here so the screen opens with a fresh number and a filled list.
        btnResetActionPerformed();
    }

    private void initComponents() {
        setLayout(null);
        setPreferredSize(new java.awt.Dimension(1000, 460));
        setBackground(InfineLib_2.light_blue);
        add(Screen.placedBar(980, btnSave, btnEdit, btnReset, btnDelete));
        btnSave.addActionListener(e -> btnSaveActionPerformed());
        btnEdit.addActionListener(e -> btnEditActionPerformed());
        btnReset.addActionListener(e -> btnResetActionPerformed());
        btnDelete.addActionListener(e -> btnDeleteActionPerformed());

        jPanel1.setBounds(10, 60, 360, 390);
        add(jPanel1);
        // Each row is placed 40 pixels below the one before (20, 60, 100, 140), and each is 28
        // high.
        row("Dpmnt No", txt_L_DpmntNo, 20);
        row("Entry Date", dtp_EntryDate, 60);
        row("Dpmnt Code", txt_L_DpmntCode, 100);
        row("Dpmnt Name", txt_L_DpmntName, 140);
        jPanel1.add(txt_L_DpmntId);
        txt_L_DpmntId.setBounds(20, 180, 40, 28);
        // The number always comes from the table, never from typing.
        txt_L_DpmntNo.setEditable(false);
        Screen.rounded(txt_L_DpmntId, txt_L_DpmntNo, txt_L_DpmntCode, txt_L_DpmntName);
        Screen.onEnter(txt_L_DpmntName, "Press Enter key for searching", this::txt_L_DpmntNameEnter);

        jScrollPane1.setBounds(380, 60, 610, 390);
        add(jScrollPane1);
        InfineLib_2.set_tbl_Width(tbl_LabDpmnt, 0, 0, 0);
        // The loop starts at 1, so column 0 keeps the width that set_tbl_Width gave it.
        int[] widths = {0, 80, 100, 300, 110};
        for (int i = 1; i < widths.length; i++) {
            tbl_LabDpmnt.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
        }
    }

    /**
     * Puts the label at x 20 and the field at x 130 on the same y, so labels and fields line up in
     * two columns.
     */
    private void row(String label, JComponent c, int y) {
        JLabel l = new JLabel(label);
        l.setBounds(20, y, 100, 28);
        c.setBounds(130, y, 210, 28);
        jPanel1.add(l);
        jPanel1.add(c);
    }

    private void set_DpmntNo() {
        try {
            // COALESCE makes the query return 0 for an empty table instead of null, so the number
            // is always derived from a real value.
            txt_L_DpmntNo.setText(Screen.next(con, "SELECT COALESCE(MAX(L_DpmntNo), 0) as maxNo FROM Hptl_LabrtryDprmnt"));
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void fill_List() {
        try {
            // The old rows are cleared first; without this, each reload would append a duplicate
            // of every department.
            model.setRowCount(0);
            Screen.addRows(model, con.stmt.executeQuery(
                    "select L_DpmntId,L_DpmntNo,L_DpmntCode,L_DpmntName,L_EntryDate from Hptl_LabrtryDprmnt order by L_DpmntNo"));
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Every successful save and delete ends here, so the form, the number and the list always
     * match the table after a change.
     */
    private void btnResetActionPerformed() {
        txt_L_DpmntId.setText("");
        txt_L_DpmntCode.setText("");
        txt_L_DpmntName.setText("");
        dtp_EntryDate.setDate(new Date());
        set_DpmntNo();
        fill_List();
        Screen.editing(false, btnSave, btnEdit, btnDelete);
        Screen.focus(txt_L_DpmntName);
    }

    /**
     * Only switches the mode; a row still has to be loaded by search before Save updates or Delete
     * works.
     */
    private void btnEditActionPerformed() {
        Screen.editing(true, btnSave, btnEdit, btnDelete);
        Screen.focus(txt_L_DpmntName);
    }

    private void txt_L_DpmntNameEnter() {
        try {
            String text = txt_L_DpmntName.getText();
            // The typed text goes through Screen.sqlText and is wrapped in % on both sides, so any
            // name containing it matches; empty text lists every department.
            sql = "select L_DpmntId,L_DpmntNo as 'Dpmnt No',L_DpmntCode as Code,L_DpmntName as 'Dpmnt Name',L_EntryDate as 'Entry Date' from Hptl_LabrtryDprmnt where L_DpmntName like '%" + Screen.sqlText(text) + "%' order by L_DpmntNo";
            SearchDlgForm sdf = Screen.search("Search Lab Department", text, sql);
            sdf.setLocation(100, 200);
            sdf.setSize(800, 250);
            sdf.setVisible(true);
            // The dialog leaves its choice in the shared static IdValue1, and 0 means nothing was
            // chosen; a value that is not a number throws and is shown in the catch.
            if (Integer.parseInt(SearchDlgForm.IdValue1) != 0) {
                PreparedStatement pst = con.connection.prepareStatement("select L_DpmntId,L_DpmntNo,L_DpmntCode,L_DpmntName,L_EntryDate from Hptl_LabrtryDprmnt where L_DpmntId = ?");
                pst.setInt(1, Integer.parseInt(SearchDlgForm.IdValue1));
                ResultSet rs = pst.executeQuery();
                if (rs.next()) {
                    txt_L_DpmntId.setText(rs.getString("L_DpmntId"));
                    txt_L_DpmntNo.setText(rs.getString("L_DpmntNo"));
                    txt_L_DpmntCode.setText(rs.getString("L_DpmntCode"));
                    txt_L_DpmntName.setText(rs.getString("L_DpmntName"));
                    String date = rs.getString("L_EntryDate");
                    // An entry date that is missing or empty falls back to today, so the date
                    // picker is never left blank.
                    dtp_EntryDate.setDate(date == null || date.isEmpty() ? new Date() : dtpFormat.parse(date));
                    // Loading a row puts the screen in edit mode, so the next Save updates this
                    // row instead of inserting a new one.
                    Screen.editing(true, btnSave, btnEdit, btnDelete);
                }
                pst.close();
            }
            // Puts the shared value back to 0 so the next search does not reuse this choice.
            SearchDlgForm.IdValue1 = "0";
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnSaveActionPerformed() {
        try {
            String name = txt_L_DpmntName.getText().trim();
            if (Screen.required(this, name.isEmpty(), "Enter Department Name", txt_L_DpmntName)) {
                return;
            }
            String id = txt_L_DpmntId.getText();
            // In edit mode with no row loaded there is no key to update, so Save stops here.
            if (Screen.required(this, !btnEdit.isEnabled() && id.isEmpty(), "Press Enter in Dpmnt Name to select a Department",
                    txt_L_DpmntName)) {
                return;
            }
            // A disabled Edit button marks edit mode, so the same button state chooses between
            // update and insert.
            boolean update = !btnEdit.isEnabled();
            if (!Screen.confirm(update ? "Update" : "Save")) {
                return;
            }
            PreparedStatement pst = con.connection.prepareStatement(update
                    ? "update Hptl_LabrtryDprmnt set L_DpmntNo=?,L_DpmntCode=?,L_DpmntName=?,L_EntryDate=? where L_DpmntId=?"
                    : "insert into Hptl_LabrtryDprmnt(L_DpmntNo,L_DpmntCode,L_DpmntName,L_EntryDate) values(?,?,?,?)");
            // Parameters 1 to 4 are the same for both statements; only the update has a fifth, the
            // key in the where clause.
            pst.setInt(1, Integer.parseInt(txt_L_DpmntNo.getText()));
            pst.setString(2, txt_L_DpmntCode.getText().trim());
            pst.setString(3, name);
            pst.setString(4, dtpFormat.format(dtp_EntryDate.getDate()));
            if (update) {
                pst.setInt(5, Integer.parseInt(id));
            }
            pst.executeUpdate();
            pst.close();
            // Reset rebuilds the list and number so the saved row shows at once.
            btnResetActionPerformed();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void btnDeleteActionPerformed() {
        try {
            String id = txt_L_DpmntId.getText();
            // Delete needs edit mode and a loaded key, the same state that an update needs.
            if (btnEdit.isEnabled() || id.isEmpty()) {
                JOptionPane.showMessageDialog(this, "can't delete");
                return;
            }
            // Adds the counts from both referencing tables into one number; for example, 2 tests
            // and 0 bills give 2, and any row found blocks the delete.
            if (Screen.any(con, "select (select count(*) from Hptl_L_TestName where DpmntId=?)"
                    + " + (select count(*) from Hptl_Lab_TestBill where L_DpmntId=?)", Integer.parseInt(id), Integer.parseInt(id))) {
                JOptionPane.showMessageDialog(this, "Tests or bills use this department; can't delete");
                return;
            }
            if (Screen.confirm("Delete")) {
                Screen.update(con, "delete from Hptl_LabrtryDprmnt where L_DpmntId = ?", Integer.parseInt(id));
                btnResetActionPerformed();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
