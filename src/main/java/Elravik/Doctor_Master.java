/*
 * Registers the company's doctors with their qualification, phone and an optional department, and
 * lists them all below the form. Reset refills the department combo and its parallel id list
 * before the table, so a later search can select a doctor's department by id. Enter on the name
 * searches by partial name and loads the chosen doctor into edit mode. Save inserts while Edit is
 * enabled and otherwise updates DctrId. Delete removes a loaded doctor together with their
 * schedule rows, unless patients are registered under them.
 */
package Elravik;

import Global.Global_2;

import InfineLib.DbConn;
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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/** Doctor Reg: the company's doctors in Hptl_Dctr, each optionally in a hospital department. */
public class Doctor_Master extends JPanel {

    DbConn con;
    /**
     * Id of the doctor loaded by search, held as text, and empty when none is loaded.
     */
    String DctrId = "";
    /**
     * Department ids in the order of cmb_Dpmnt's entries, read when saving and when selecting a
     * loaded doctor's department.
     */
    final List<String> dpmntIds = new ArrayList<>();

    final JButton btnSave = Screen.button(Screen.SAVE, Screen.tip("green", "Save"));
    final JButton btnEdit = Screen.button(Screen.EDIT, Screen.tip("blue", "Edit"));
    final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    final JButton btnDelete = Screen.button(Screen.DELETE, Screen.tip("red", "Delete"));
    final JTextField txt_DrName = new JTextField(25);
    final JTextField txt_Qualification = new JTextField(25);
    final JComboBox<String> cmb_Dpmnt = new JComboBox<>();
    final JTextField txt_PhoneNo = new JTextField(15);
    final DefaultTableModel model = Screen.listModel();
    final JTable tbl_Dctr = new JTable(model);

    public Doctor_Master() {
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
        Screen.addField(jPanel1, 0, 0, "Doctor Name", txt_DrName, 6);
        Screen.addField(jPanel1, 1, 0, "Qualification", txt_Qualification, 6);
        Screen.addField(jPanel1, 0, 1, "Department", cmb_Dpmnt, 6);
        Screen.addField(jPanel1, 1, 1, "Phone No", txt_PhoneNo, 6);

        Screen.onEnter(txt_DrName, "Press Enter key for searching", () -> search_Doctor(txt_DrName.getText()));

        Screen.layOut(this, Screen.bar(12, btnSave, btnEdit, btnReset, btnDelete), jPanel1, Screen.list(tbl_Dctr, 22));
    }

    private void fill_List() throws Exception {
        // The left join keeps doctors without a department, showing a blank Department.
        Screen.fillList(con, tbl_Dctr, new Object[]{"Id", "Doctor Name", "Qualification", "Department", "Phone No"},
                "select D.DctrId, D.DrName, D.Qualification, P.DpmntName, D.PhoneNo from Hptl_Dctr D "
                + "left join Hptl_Dprmnt P on P.DpmntId = D.DpmntId where D.CompanyId=? order by D.DrName", Global_2.COM_ID);
    }

    private void btnResetActionPerformed() {
        try {
            DctrId = "";
            txt_DrName.setText("");
            txt_Qualification.setText("");
            txt_PhoneNo.setText("");
            // The department combo is refilled on every reset, so it reflects the current
            // Hptl_Dprmnt rows of this company.
            Screen.fillCombo(con, cmb_Dpmnt, dpmntIds, "",
                    "select DpmntId, DpmntName from Hptl_Dprmnt where CompanyId=? order by DpmntName", Global_2.COM_ID);
            fill_List();
            Screen.editing(false, btnSave, btnEdit, btnDelete);
            txt_DrName.requestFocus();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnEditActionPerformed() {
        txt_DrName.requestFocus();
        Screen.editing(true, btnSave, btnEdit, btnDelete);
    }

    private void search_Doctor(String text) {
        try {
            String sql = "select DctrId, DrName, Qualification, PhoneNo from Hptl_Dctr "
                    + "where CompanyId=" + Global_2.COM_ID + " and DrName LIKE '%" + Screen.sqlText(text) + "%' order by DrName";
            SearchDlgForm sdf = Screen.search("Search Doctor", text, sql, 50, 0, 300, 200, 150);
            sdf.setSize(750, 250);
            sdf.setLocationRelativeTo(this);
            sdf.setVisible(true);
            // IdValue1 is a static value shared with the dialog; "0" means nothing was picked.
            if (!"0".equals(SearchDlgForm.IdValue1)) {
                PreparedStatement pst = con.connection.prepareStatement(
                        "select * from Hptl_Dctr where DctrId=? and CompanyId=?");
                pst.setInt(1, Integer.parseInt(SearchDlgForm.IdValue1));
                pst.setInt(2, Global_2.COM_ID);
                ResultSet rs = pst.executeQuery();
                if (rs.next()) {
                    // Loading moves the form into edit mode, so the next Save updates this doctor.
                    if (btnEdit.isEnabled()) {
                        btnEditActionPerformed();
                    }
                    DctrId = rs.getString("DctrId");
                    txt_DrName.setText(rs.getString("DrName"));
                    txt_Qualification.setText(rs.getString("Qualification"));
                    txt_PhoneNo.setText(rs.getString("PhoneNo"));
                    // The department is chosen through dpmntIds by the stored DpmntId.
                    Screen.select(cmb_Dpmnt, dpmntIds, rs.getString("DpmntId"));
                }
            }
            // Resetting the shared value keeps this pick from being read by the next search.
            SearchDlgForm.IdValue1 = "0";
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnSaveActionPerformed() {
        try {
            if (txt_DrName.getText().trim().isEmpty()) {
                Screen.tell(this, "Enter Doctor Name", txt_DrName);
                return;
            }
            boolean insert = btnEdit.isEnabled();
            // If Edit is disabled, a doctor is being edited, and an update without a DctrId is
            // refused.
            if (!insert && DctrId.isEmpty()) {
                Screen.tell(this, "Press Enter on Doctor Name to select the doctor to update", txt_DrName);
                return;
            }
            if (!Screen.confirm(insert ? "Save" : "Update")) {
                return;
            }
            PreparedStatement pst;
            if (insert) {
                pst = con.connection.prepareStatement(
                        "INSERT INTO Hptl_Dctr(DrName,Qualification,DpmntId,PhoneNo,CompanyId) VALUES(?,?,?,?,?)");
            } else {
                pst = con.connection.prepareStatement(
                        "Update Hptl_Dctr set DrName=?,Qualification=?,DpmntId=?,PhoneNo=? where CompanyId=? and DctrId=?");
                pst.setInt(6, Integer.parseInt(DctrId));
            }
            // Only the name is trimmed; qualification and phone are stored as typed.
            pst.setString(1, txt_DrName.getText().trim());
            pst.setString(2, txt_Qualification.getText());
            // The department parameter is set from the combo's selection through dpmntIds.
            Screen.setId(pst, 3, cmb_Dpmnt, dpmntIds);
            pst.setString(4, txt_PhoneNo.getText());
            pst.setInt(5, Global_2.COM_ID);
            pst.executeUpdate();
            btnResetActionPerformed();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnDeleteActionPerformed() {
        try {
            // Deleting needs a doctor loaded by search, which shows as Edit being disabled with
            // DctrId set.
            if (btnEdit.isEnabled() || DctrId.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Press Enter on Doctor Name to select the doctor to delete");
                return;
            }
            // Doctors with OP registrations are kept, so those registrations still find their
            // doctor.
            if (Screen.any(con, "select count(*) from Hptl_OP_Reg where DctrId=?", Integer.parseInt(DctrId))) {
                JOptionPane.showMessageDialog(this, "Patients are registered under this doctor; can't delete");
                return;
            }
            if (Screen.confirm("Delete")) {
                // Schedule rows are deleted before the doctor, so none are left for a removed
                // doctor.
                Screen.update(con, "Delete from Hptl_Dr_Schedule where DctrId=?", Integer.parseInt(DctrId));
                Screen.update(con, "Delete from Hptl_Dctr where DctrId=? and CompanyId=?", Integer.parseInt(DctrId), Global_2.COM_ID);
                btnResetActionPerformed();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
