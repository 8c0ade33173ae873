/*
 * Registers a company's hospital departments in Hptl_Dprmnt. A reset clears the form, proposes the
 * next DpmntNo and lists the company's departments. Pressing Enter in the name field opens a
 * search dialog, and the picked row is loaded after the Edit step has run. Save and Delete read
 * btnEdit's enabled state as the mode: enabled means a new department is being entered, disabled
 * means the loaded DpmntId is being changed. Every successful write ends in
 * btnResetActionPerformed.
 */
package Elravik;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.SearchDlgForm;

import java.awt.GridBagLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

/** Department Reg: the company's hospital departments in Hptl_Dprmnt, which doctors belong to. */
public class Dprmnt extends JPanel {

    DbConn con;
    /**
     * Entry dates are stored as dd/MM/yyyy text and read back through this same format.
     */
    SimpleDateFormat dtpFormat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Id of the loaded department; empty means none is loaded, which blocks Update and Delete.
     */
    String DpmntId = "";

    final JButton btnSave = Screen.button(Screen.SAVE, Screen.tip("green", "Save"));
    final JButton btnEdit = Screen.button(Screen.EDIT, Screen.tip("blue", "Edit"));
    final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    final JButton btnDelete = Screen.button(Screen.DELETE, Screen.tip("red", "Delete"));
    final JTextField txt_DpmntNo = new JTextField(15);
    final JTextField txt_DpmntCode = new JTextField(15);
    final JTextField txt_DpmntName = new JTextField(25);
    final JXDatePicker dtp_EntryDate = new JXDatePicker();
    final DefaultTableModel model = Screen.listModel();
    final JTable tbl_Dprmnt = new JTable(model);

    public Dprmnt() {
        initComponents();
        con = Screen.connect();
        dtp_EntryDate.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
        btnResetActionPerformed();
    }

    private void initComponents() {
        btnSave.addActionListener(e -> btnSaveActionPerformed());
        btnEdit.addActionListener(e -> btnEditActionPerformed());
        btnReset.addActionListener(e -> btnResetActionPerformed());
        btnDelete.addActionListener(e -> btnDeleteActionPerformed());

        JPanel jPanel1 = Screen.fieldPanel(new GridBagLayout());
        Screen.addField(jPanel1, 0, 0, "Dpmnt No", txt_DpmntNo, 6);
        Screen.addField(jPanel1, 1, 0, "Dpmnt Code", txt_DpmntCode, 6);
        Screen.addField(jPanel1, 0, 1, "Entry Date", dtp_EntryDate, 6);
        Screen.addField(jPanel1, 1, 1, "Dpmnt Name", txt_DpmntName, 6);

        Screen.onEnter(txt_DpmntName, "Press Enter key for searching", () -> search_Dprmnt(txt_DpmntName.getText()));

        Screen.layOut(this, Screen.bar(12, btnSave, btnEdit, btnReset, btnDelete), jPanel1, Screen.list(tbl_Dprmnt, 22));
    }

    private void set_Dpmnt_No() throws Exception {
        // The query yields 0 when the company has no departments yet.
        txt_DpmntNo.setText(Screen.next(con, "SELECT COALESCE(MAX(DpmntNo), 0) FROM Hptl_Dprmnt where CompanyId=?", Global_2.COM_ID));
    }

    private void fill_List() throws Exception {
        Screen.fillList(con, tbl_Dprmnt, new Object[]{"Id", "Dpmnt No", "Code", "Dpmnt Name", "Entry Date"},
                "select DpmntId, DpmntNo, DpmntCode, DpmntName, EntryDate from Hptl_Dprmnt where CompanyId=? order by DpmntNo",
                Global_2.COM_ID);
    }

    private void btnResetActionPerformed() {
        try {
            DpmntId = "";
            txt_DpmntCode.setText("");
            txt_DpmntName.setText("");
            dtp_EntryDate.setDate(new Date());
            set_Dpmnt_No();
            fill_List();
            Screen.editing(false, btnSave, btnEdit, btnDelete);
            // The number is only ever filled in by code, never typed.
            txt_DpmntNo.setEditable(false);
            txt_DpmntName.requestFocus();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnEditActionPerformed() {
        txt_DpmntName.requestFocus();
        Screen.editing(true, btnSave, btnEdit, btnDelete);
    }

    private void search_Dprmnt(String text) {
        try {
            String sql = "select DpmntId, DpmntNo, DpmntCode, DpmntName, EntryDate from Hptl_Dprmnt "
                    + "where CompanyId=" + Global_2.COM_ID + " and DpmntName LIKE '%" + Screen.sqlText(text) + "%' order by DpmntNo";
            SearchDlgForm sdf = Screen.search("Search Department", text, sql, 50, 0, 80, 100, 350, 100);
            sdf.setSize(700, 250);
            sdf.setLocationRelativeTo(this);
            sdf.setVisible(true);
            // SearchDlgForm.IdValue1 is a shared static field holding the picked DpmntId as text,
            // with "0" meaning nothing was picked. It is put back to "0" afterwards so that a
            // later search doesn't see this pick.
            if (!"0".equals(SearchDlgForm.IdValue1)) {
                PreparedStatement pst = con.connection.prepareStatement(
                        "select * from Hptl_Dprmnt where DpmntId=? and CompanyId=?");
                pst.setInt(1, Integer.parseInt(SearchDlgForm.IdValue1));
                pst.setInt(2, Global_2.COM_ID);
                ResultSet rs = pst.executeQuery();
                if (rs.next()) {
                    // Goes through the Edit step before filling the form, the same as pressing
                    // Edit, so Save and Delete see the form as editing the loaded department.
                    if (btnEdit.isEnabled()) {
                        btnEditActionPerformed();
                    }
                    DpmntId = rs.getString("DpmntId");
                    txt_DpmntNo.setText(rs.getString("DpmntNo"));
                    txt_DpmntCode.setText(rs.getString("DpmntCode"));
                    txt_DpmntName.setText(rs.getString("DpmntName"));
                    String date = rs.getString("EntryDate");
                    // A missing date falls back to today. A date stored in another form makes
                    // parse throw, and the dialog below shows the message.
                    dtp_EntryDate.setDate(date == null || date.isEmpty() ? new Date() : dtpFormat.parse(date));
                }
            }
            SearchDlgForm.IdValue1 = "0";
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnSaveActionPerformed() {
        try {
            if (txt_DpmntName.getText().trim().isEmpty()) {
                Screen.tell(this, "Enter Department Name", txt_DpmntName);
                return;
            }
            if (dtp_EntryDate.getDate() == null) {
                dtp_EntryDate.setDate(new Date());
            }
            // btnEdit still enabled means no department was taken into edit mode, so Save inserts
            // a new row.
            boolean insert = btnEdit.isEnabled();
            if (!insert && DpmntId.isEmpty()) {
                Screen.tell(this, "Press Enter on Dpmnt Name to select the department to update", txt_DpmntName);
                return;
            }
            if (!Screen.confirm(insert ? "Save" : "Update")) {
                return;
            }
            PreparedStatement pst;
            if (insert) {
                // The number is worked out again right before the insert. The stored DpmntNo
                // therefore follows the table as it is now, not as it was at the last reset.
                set_Dpmnt_No();
                pst = con.connection.prepareStatement(
                        "INSERT INTO Hptl_Dprmnt(DpmntCode,DpmntName,EntryDate,CompanyId,DpmntNo) VALUES(?,?,?,?,?)");
                pst.setInt(5, Integer.parseInt(txt_DpmntNo.getText()));
            } else {
                pst = con.connection.prepareStatement(
                        "Update Hptl_Dprmnt set DpmntCode=?,DpmntName=?,EntryDate=? where CompanyId=? and DpmntId=?");
                // Parameters 1 to 4 line up in both statements and only the fifth differs (DpmntNo
                // for insert, DpmntId for update). That is why the first four are bound once after
                // the branch.
                pst.setInt(5, Integer.parseInt(DpmntId));
            }
            pst.setString(1, txt_DpmntCode.getText());
            pst.setString(2, txt_DpmntName.getText().trim());
            pst.setString(3, dtpFormat.format(dtp_EntryDate.getDate()));
            pst.setInt(4, Global_2.COM_ID);
            pst.executeUpdate();
            btnResetActionPerformed();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnDeleteActionPerformed() {
        try {
            // Deletion needs a department loaded in edit mode: btnEdit disabled and DpmntId set.
            if (btnEdit.isEnabled() || DpmntId.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Press Enter on Dpmnt Name to select the department to delete");
                return;
            }
            // Refuses while any Hptl_Dctr row points at this department. This count is not limited
            // to the company.
            if (Screen.any(con, "select count(*) from Hptl_Dctr where DpmntId=?", Integer.parseInt(DpmntId))) {
                JOptionPane.showMessageDialog(this, "Doctors are registered in this department; can't delete");
                return;
            }
            if (Screen.confirm("Delete")) {
                // The CompanyId condition limits the delete to this company's row.
                Screen.update(con, "Delete from Hptl_Dprmnt where DpmntId=? and CompanyId=?", Integer.parseInt(DpmntId), Global_2.COM_ID);
                btnResetActionPerformed();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
