/*
 * Registers out-patients of the current company in Hptl_OP_Reg, each one linked to a gender and a
 * doctor, and lists them ordered by OP number. Reset reloads both combo boxes together with their
 * parallel id lists, shows the next OP number and puts the screen into new-entry mode. A search
 * from OP No or Patient Name fills the form through set_Patient_Fields and switches to edit mode.
 * Save then inserts or updates with one shared set of parameters. Every query is limited to
 * Global_2.COM_ID. Delete refuses a patient who has test bills.
 */
package Elravik;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.SearchDlgForm;

import java.awt.GridBagLayout;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

/** OP Reg: out-patients of the company in Hptl_OP_Reg, each with a doctor; the bill screen searches them. */
public class OP_Reg extends JPanel {

    DbConn con;
    SimpleDateFormat dtpFormat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Key of the patient loaded by search; empty means no patient is loaded, and that blocks
     * update and delete.
     */
    String OP_RegId = "";
    /**
     * Parallel to the gender combo, so the item at index i has its stored id at genderIds index i;
     * doctorIds pairs with the doctor combo the same way.
     */
    final List<String> genderIds = new ArrayList<>();
    final List<String> doctorIds = new ArrayList<>();

    final JButton btnSave = Screen.button(Screen.SAVE, Screen.tip("green", "Save"));
    final JButton btnEdit = Screen.button(Screen.EDIT, Screen.tip("blue", "Edit"));
    final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    final JButton btnDelete = Screen.button(Screen.DELETE, Screen.tip("red", "Delete"));
    final JTextField txt_OPNo = new JTextField(12);
    final JTextField txt_PatientCode = new JTextField(12);
    final JTextField txt_PatientName = new JTextField(12);
    final JXDatePicker dtp_RegDate = new JXDatePicker();
    final JXDatePicker dtp_DOB = new JXDatePicker();
    final JTextField txt_Age = new JTextField(12);
    final JComboBox<String> cmb_Gender = new JComboBox<>();
    final JTextField txt_BloodGrp = new JTextField(12);
    final JTextField txt_MobNo = new JTextField(12);
    final JTextField txt_Address1 = new JTextField(12);
    final JTextField txt_Address2 = new JTextField(12);
    final JTextField txt_City = new JTextField(12);
    final JTextField txt_State = new JTextField(12);
    final JTextField txt_Country = new JTextField(12);
    final JTextField txt_Pincode = new JTextField(12);
    final JComboBox<String> cmb_Doctor = new JComboBox<>();
    final JTextField txt_ConsultgFees = new JTextField(12);
    final DefaultTableModel model = Screen.listModel();
    final JTable tbl_OP_Reg = new JTable(model);

    public OP_Reg() {
        initComponents();
        con = Screen.connect();
        dtp_RegDate.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
        dtp_DOB.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
        btnResetActionPerformed();
    }

    private void initComponents() {
        btnSave.addActionListener(e -> btnSaveActionPerformed());
        btnEdit.addActionListener(e -> btnEditActionPerformed());
        btnReset.addActionListener(e -> btnResetActionPerformed());
        btnDelete.addActionListener(e -> btnDeleteActionPerformed());

        JPanel jPanel1 = Screen.fieldPanel(new GridBagLayout());
        Screen.addField(jPanel1, 0, 0, "OP No", txt_OPNo, 3);
        Screen.addField(jPanel1, 1, 0, "Patient Code", txt_PatientCode, 3);
        Screen.addField(jPanel1, 2, 0, "Patient Name", txt_PatientName, 3);
        Screen.addField(jPanel1, 3, 0, "Gender", cmb_Gender, 3);
        Screen.addField(jPanel1, 4, 0, "Address 1", txt_Address1, 3);
        Screen.addField(jPanel1, 5, 0, "State", txt_State, 3);
        Screen.addField(jPanel1, 0, 1, "Reg Date", dtp_RegDate, 3);
        Screen.addField(jPanel1, 1, 1, "DOB", dtp_DOB, 3);
        Screen.addField(jPanel1, 2, 1, "Age", txt_Age, 3);
        Screen.addField(jPanel1, 3, 1, "Blood Group", txt_BloodGrp, 3);
        Screen.addField(jPanel1, 4, 1, "Address 2", txt_Address2, 3);
        Screen.addField(jPanel1, 5, 1, "Country", txt_Country, 3);
        Screen.addField(jPanel1, 0, 2, "Doctor", cmb_Doctor, 3);
        Screen.addField(jPanel1, 1, 2, "Consulting Fees", txt_ConsultgFees, 3);
        Screen.addField(jPanel1, 2, 2, "Mobile No", txt_MobNo, 3);
        Screen.addField(jPanel1, 3, 2, "Pincode", txt_Pincode, 3);
        Screen.addField(jPanel1, 4, 2, "City", txt_City, 3);

        // OP No is read-only until Edit is pressed, so this search only works after Edit is
        // pressed.
        Screen.onEnter(txt_OPNo, "Click on Edit button and Press Enter key for searching", () -> search_Patient(txt_OPNo.getText()));
        Screen.onEnter(txt_PatientName, "Press Enter key for searching", () -> search_Patient(txt_PatientName.getText()));

        Screen.layOut(this, Screen.bar(12, btnSave, btnEdit, btnReset, btnDelete), jPanel1, Screen.list(tbl_OP_Reg, 22));
    }

    private void set_OP_No() throws Exception {
        // OPNo is cast to int for the maximum; as text, "9" would rank above "10" and repeat a
        // number. COALESCE gives 0 for a company with no patients.
        txt_OPNo.setText(Screen.next(con, "SELECT COALESCE(MAX(cast(OPNo as int)), 0) FROM Hptl_OP_Reg where CompanyId=?",
                Global_2.COM_ID));
    }

    private void fill_List() throws Exception {
        Screen.fillList(con, tbl_OP_Reg,
                new Object[]{"Id", "OP No", "Code", "Patient Name", "Reg Date", "Gender", "Age", "Mobile No", "Doctor"},
                "select R.OP_RegId, R.OPNo, R.PatientCode, R.PatientName, R.RegDate, G.Gender, R.Age, R.MobNo, D.DrName "
                + "from Hptl_OP_Reg R left join Gender G on G.GenderId = R.Gender "
                + "left join Hptl_Dctr D on D.DctrId = R.DctrId "
                + "where R.CompanyId=? order by cast(R.OPNo as int)", Global_2.COM_ID);
    }

    private void btnResetActionPerformed() {
        try {
            OP_RegId = "";
            for (JTextField t : new JTextField[]{txt_PatientCode, txt_PatientName, txt_Age, txt_BloodGrp, txt_MobNo,
                txt_Address1, txt_Address2, txt_City, txt_State, txt_Country, txt_Pincode, txt_ConsultgFees}) {
                t.setText("");
            }
            dtp_RegDate.setDate(new Date());
            dtp_DOB.setDate(null);
            // The combos are refilled on every reset, so doctors added elsewhere appear without
            // reopening the screen; the id lists are refilled with them so the indexes still
            // match.
            Screen.fillCombo(con, cmb_Gender, genderIds, "", "select GenderId, Gender from Gender order by GenderId");
            Screen.fillCombo(con, cmb_Doctor, doctorIds, "", "select DctrId, DrName from Hptl_Dctr where CompanyId=? order by DrName",
                    Global_2.COM_ID);
            set_OP_No();
            fill_List();
            Screen.editing(false, btnSave, btnEdit, btnDelete);
            // OP No becomes read-only again, so the shown number is the derived one.
            txt_OPNo.setEditable(false);
            txt_PatientName.requestFocus();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnEditActionPerformed() {
        txt_OPNo.setEditable(true);
        txt_OPNo.requestFocus();
        Screen.editing(true, btnSave, btnEdit, btnDelete);
    }

    private void search_Patient(String text) {
        try {
            String sql = "select OP_RegId, OPNo, PatientCode, PatientName, RegDate, MobNo from Hptl_OP_Reg "
                    + "where CompanyId=" + Global_2.COM_ID + " and PatientName+' '+OPNo LIKE '%" + Screen.sqlText(text) + "%' "
                    + "order by cast(OPNo as int)";
            SearchDlgForm sdf = Screen.search("Search Patient", text, sql, 50, 0, 80, 100, 300, 100, 150);
            sdf.setSize(800, 250);
            sdf.setLocationRelativeTo(this);
            sdf.setVisible(true);
            if (!"0".equals(SearchDlgForm.IdValue1)) {
                set_Patient_Fields(SearchDlgForm.IdValue1);
            }
            // Puts the shared static choice back to 0 so a later search does not load this patient
            // again.
            SearchDlgForm.IdValue1 = "0";
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void set_Patient_Fields(String id) throws Exception {
        // CompanyId is checked again here, so an id from another company loads nothing and the
        // method returns without changing the form.
        PreparedStatement pst = con.connection.prepareStatement("select * from Hptl_OP_Reg where OP_RegId=? and CompanyId=?");
        pst.setInt(1, Integer.parseInt(id));
        pst.setInt(2, Global_2.COM_ID);
        ResultSet rs = pst.executeQuery();
        if (!rs.next()) {
            return;
        }
        // Switches to edit mode only when the screen is still in new-entry mode, so Save will
        // update the loaded patient.
        if (btnEdit.isEnabled()) {
            btnEditActionPerformed();
        }
        OP_RegId = rs.getString("OP_RegId");
        txt_OPNo.setText(rs.getString("OPNo"));
        txt_PatientCode.setText(rs.getString("PatientCode"));
        txt_PatientName.setText(rs.getString("PatientName"));
        dtp_RegDate.setDate(parse(rs.getString("RegDate")));
        dtp_DOB.setDate(parse(rs.getString("DOB")));
        txt_Age.setText(rs.getString("Age"));
        // Selects the combo item whose position in genderIds holds the stored id.
        Screen.select(cmb_Gender, genderIds, rs.getString("Gender"));
        txt_BloodGrp.setText(rs.getString("BloodGrp"));
        txt_MobNo.setText(rs.getString("MobNo"));
        txt_Address1.setText(rs.getString("Address1"));
        txt_Address2.setText(rs.getString("Address2"));
        txt_City.setText(rs.getString("City"));
        txt_State.setText(rs.getString("State"));
        txt_Country.setText(rs.getString("Country"));
        txt_Pincode.setText(rs.getString("Pincode"));
        Screen.select(cmb_Doctor, doctorIds, rs.getString("DctrId"));
        BigDecimal fees = rs.getBigDecimal("ConsultgFees");
        // A null fee shows as an empty field; toPlainString writes, for example, 1E+2 as 100
        // instead of in exponent form.
        txt_ConsultgFees.setText(fees == null ? "" : fees.toPlainString());
    }

    private Date parse(String date) {
        try {
            // Null, empty or unreadable dates all give null, which leaves the picker blank instead
            // of failing the whole load.
            return date == null || date.isEmpty() ? null : dtpFormat.parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    private void btnSaveActionPerformed() {
        try {
            if (txt_PatientName.getText().trim().isEmpty()) {
                Screen.tell(this, "Enter Patient Name", txt_PatientName);
                return;
            }
            // Index 0 is not accepted as a doctor; only a real entry at index 1 or above can be
            // saved.
            if (cmb_Doctor.getSelectedIndex() < 1) {
                Screen.tell(this, "Select Doctor", cmb_Doctor);
                return;
            }
            BigDecimal fees;
            try {
                // An empty fee is saved as 0; any other text that is not a number stops the save
                // with a message.
                fees = new BigDecimal(txt_ConsultgFees.getText().trim().isEmpty() ? "0" : txt_ConsultgFees.getText().trim());
            } catch (NumberFormatException e) {
                Screen.tell(this, "Enter Consulting Fees as a number", txt_ConsultgFees);
                return;
            }
            if (dtp_RegDate.getDate() == null) {
                dtp_RegDate.setDate(new Date());
            }
            // An enabled Edit button means new-entry mode; edit mode also needs a loaded patient
            // key.
            boolean insert = btnEdit.isEnabled();
            if (!insert && OP_RegId.isEmpty()) {
                Screen.tell(this, "Press Enter on Patient Name to select the patient to update", txt_PatientName);
                return;
            }
            if (!Screen.confirm(insert ? "Save" : "Update")) {
                return;
            }
            String cols = "PatientCode=?,PatientName=?,RegDate=?,DOB=?,Age=?,Gender=?,BloodGrp=?,MobNo=?,Address1=?,"
                    + "Address2=?,City=?,State=?,Country=?,Pincode=?,DctrId=?,ConsultgFees=?";
            PreparedStatement pst;
            if (insert) {
                // The OP number is derived again just before the insert, so it reflects the table
                // as it is now and not as it was at the last reset.
                set_OP_No();
                pst = con.connection.prepareStatement("INSERT INTO Hptl_OP_Reg(PatientCode,PatientName,RegDate,DOB,Age,"
                        + "Gender,BloodGrp,MobNo,Address1,Address2,City,State,Country,Pincode,DctrId,ConsultgFees,"
                        + "CompanyId,OPNo) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                // Both statements share indexes 1 to 17. In the insert, 17 is CompanyId and 18 is
                // OPNo. In the update, the 16 columns in cols are followed by CompanyId=? as 17
                // and OP_RegId=? as 18.
                pst.setString(18, txt_OPNo.getText());
            } else {
                pst = con.connection.prepareStatement("Update Hptl_OP_Reg set " + cols + " where CompanyId=? and OP_RegId=?");
                pst.setInt(18, Integer.parseInt(OP_RegId));
            }
            pst.setString(1, txt_PatientCode.getText());
            pst.setString(2, txt_PatientName.getText().trim());
            pst.setString(3, dtpFormat.format(dtp_RegDate.getDate()));
            // A missing date of birth is stored as an empty string, and parse turns it back into a
            // blank picker.
            pst.setString(4, dtp_DOB.getDate() == null ? "" : dtpFormat.format(dtp_DOB.getDate()));
            pst.setString(5, txt_Age.getText());
            Screen.setId(pst, 6, cmb_Gender, genderIds);
            pst.setString(7, txt_BloodGrp.getText());
            pst.setString(8, txt_MobNo.getText());
            pst.setString(9, txt_Address1.getText());
            pst.setString(10, txt_Address2.getText());
            pst.setString(11, txt_City.getText());
            pst.setString(12, txt_State.getText());
            pst.setString(13, txt_Country.getText());
            pst.setString(14, txt_Pincode.getText());
            // The selected index, already checked to be 1 or more, picks the doctor id from the
            // parallel list.
            pst.setInt(15, Integer.parseInt(doctorIds.get(cmb_Doctor.getSelectedIndex())));
            pst.setBigDecimal(16, fees);
            // Sets CompanyId for both statements: it is a column in the insert and a filter in the
            // update.
            pst.setInt(17, Global_2.COM_ID);
            pst.executeUpdate();
            btnResetActionPerformed();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnDeleteActionPerformed() {
        try {
            // Delete needs edit mode and a loaded patient key.
            if (btnEdit.isEnabled() || OP_RegId.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Press Enter on Patient Name to select the patient to delete");
                return;
            }
            // A patient with any test bill row is kept, so the bills do not point to a missing
            // patient.
            if (Screen.any(con, "select count(*) from Hptl_Lab_TestBill where OP_RegId=?", Integer.parseInt(OP_RegId))) {
                JOptionPane.showMessageDialog(this, "This patient has test bills; can't delete");
                return;
            }
            if (Screen.confirm("Delete")) {
                // CompanyId in the where clause limits the delete to the current company's row.
                Screen.update(con, "Delete from Hptl_OP_Reg where OP_RegId=? and CompanyId=?", Integer.parseInt(OP_RegId), Global_2.COM_ID);
                btnResetActionPerformed();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
