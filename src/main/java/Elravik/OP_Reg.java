package Elravik;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;
import InfineLib.RoundedCornerBorder;
import InfineLib.SearchDlgForm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.prompt.PromptSupport;

/** OP Reg: out-patients of the company in Hptl_OP_Reg, each with a doctor; the bill screen searches them. */
public class OP_Reg extends JPanel {

    DbConn con;
    SimpleDateFormat dtpFormat = new SimpleDateFormat("dd/MM/yyyy");
    String OP_RegId = "";
    final List<String> genderIds = new ArrayList<>();
    final List<String> doctorIds = new ArrayList<>();

    final JButton btnSave = new JButton(icon("/Images/save_3030.png"));
    final JButton btnEdit = new JButton(icon("/Images/edit.png"));
    final JButton btnReset = new JButton(icon("/Images/Refresh_3030.png"));
    final JButton btnDelete = new JButton(icon("/Images/Delete.png"));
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
    final DefaultTableModel model = new DefaultTableModel() {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    final JTable tbl_OP_Reg = new JTable(model);

    public OP_Reg() {
        initComponents();
        InfineLib_2.DatabaseName = Global_2.DatabaseName;
        InfineLib_2.localhost = Global_2.localhost;
        InfineLib_2.DUName = Global_2.UName;
        InfineLib_2.DPwd = Global_2.UPwd;
        con = new DbConn();
        dtp_RegDate.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
        dtp_DOB.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
        btnResetActionPerformed();
    }

    private ImageIcon icon(String path) {
        return new ImageIcon(getClass().getResource(path));
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        JPanel PanelAcHead1 = new JPanel(new FlowLayout(FlowLayout.RIGHT, 12, 2));
        PanelAcHead1.setBackground(Color.WHITE);
        JButton[] buttons = {btnSave, btnEdit, btnReset, btnDelete};
        for (JButton b : buttons) {
            b.setBorderPainted(false);
            b.setContentAreaFilled(false);
            b.setFocusPainted(false);
            b.setOpaque(false);
            PanelAcHead1.add(b);
        }
        btnSave.setToolTipText("<html><b><font color=green>Save</font></b></html>");
        btnDelete.setToolTipText("<html><b><font color=red>Delete</font></b></html>");
        btnEdit.setToolTipText("<html><b><font color=blue>Edit</font></b></html>");
        btnReset.setToolTipText("Reset");
        btnSave.addActionListener(e -> btnSaveActionPerformed());
        btnEdit.addActionListener(e -> btnEditActionPerformed());
        btnReset.addActionListener(e -> btnResetActionPerformed());
        btnDelete.addActionListener(e -> btnDeleteActionPerformed());

        JPanel jPanel1 = new JPanel(new GridBagLayout());
        jPanel1.setBackground(InfineLib_2.light_blue);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        addField(jPanel1, 0, 0, "OP No", txt_OPNo);
        addField(jPanel1, 1, 0, "Patient Code", txt_PatientCode);
        addField(jPanel1, 2, 0, "Patient Name", txt_PatientName);
        addField(jPanel1, 3, 0, "Gender", cmb_Gender);
        addField(jPanel1, 4, 0, "Address 1", txt_Address1);
        addField(jPanel1, 5, 0, "State", txt_State);
        addField(jPanel1, 0, 1, "Reg Date", dtp_RegDate);
        addField(jPanel1, 1, 1, "DOB", dtp_DOB);
        addField(jPanel1, 2, 1, "Age", txt_Age);
        addField(jPanel1, 3, 1, "Blood Group", txt_BloodGrp);
        addField(jPanel1, 4, 1, "Address 2", txt_Address2);
        addField(jPanel1, 5, 1, "Country", txt_Country);
        addField(jPanel1, 0, 2, "Doctor", cmb_Doctor);
        addField(jPanel1, 1, 2, "Consulting Fees", txt_ConsultgFees);
        addField(jPanel1, 2, 2, "Mobile No", txt_MobNo);
        addField(jPanel1, 3, 2, "Pincode", txt_Pincode);
        addField(jPanel1, 4, 2, "City", txt_City);

        txt_OPNo.setToolTipText("Click on Edit button and Press Enter key for searching...!");
        txt_PatientName.setToolTipText("Press Enter key for searching...!");
        PromptSupport.setPrompt("Click on Edit button and Press Enter key for searching", txt_OPNo);
        PromptSupport.setPrompt("Press Enter key for searching", txt_PatientName);
        KeyAdapter search = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    search_Patient(((JTextField) evt.getSource()).getText());
                }
            }
        };
        txt_OPNo.addKeyListener(search);
        txt_PatientName.addKeyListener(search);

        JPanel north = new JPanel(new BorderLayout());
        north.add(PanelAcHead1, BorderLayout.NORTH);
        north.add(jPanel1, BorderLayout.CENTER);
        add(north, BorderLayout.NORTH);
        JScrollPane jScrollPane1 = new JScrollPane(tbl_OP_Reg);
        jScrollPane1.getViewport().setBackground(InfineLib_2.light_blue);
        jScrollPane1.setBorder(new LineBorder(Color.WHITE, 1));
        add(jScrollPane1, BorderLayout.CENTER);
        tbl_OP_Reg.setRowHeight(22);
        InfineLib_2.setNewTableHead(tbl_OP_Reg);
        InfineLib_2.HeaderRenderer_Align(tbl_OP_Reg);
    }

    private void addField(JPanel p, int row, int col, String label, JComponent field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.gridx = col * 2;
        c.insets = new Insets(3, 12, 3, 6);
        c.anchor = GridBagConstraints.WEST;
        p.add(new JLabel(label), c);
        c.gridx = col * 2 + 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        if (field instanceof JTextField) {
            field.setBorder(new RoundedCornerBorder());
        }
        p.add(field, c);
    }

    private static String sqlText(String value) {
        return value == null ? "" : value.replace("'", "''");
    }

    private void fill_Combo(JComboBox<String> cmb, List<String> ids, String sql, Object... params) throws Exception {
        cmb.removeAllItems();
        ids.clear();
        cmb.addItem("");
        ids.add("");
        PreparedStatement pst = con.connection.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            pst.setObject(i + 1, params[i]);
        }
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            ids.add(rs.getString(1));
            cmb.addItem(rs.getString(2));
        }
    }

    private void set_OP_No() throws Exception {
        PreparedStatement pst = con.connection.prepareStatement(
                "SELECT COALESCE(MAX(cast(OPNo as int)), 0) FROM Hptl_OP_Reg where CompanyId=?");
        pst.setInt(1, Global_2.COM_ID);
        ResultSet rs = pst.executeQuery();
        rs.next();
        txt_OPNo.setText(String.valueOf(rs.getInt(1) + 1));
    }

    private void fill_List() throws Exception {
        PreparedStatement pst = con.connection.prepareStatement(
                "select R.OP_RegId, R.OPNo, R.PatientCode, R.PatientName, R.RegDate, G.Gender, R.Age, R.MobNo, D.DrName "
                + "from Hptl_OP_Reg R left join Gender G on G.GenderId = R.Gender "
                + "left join Hptl_Dctr D on D.DctrId = R.DctrId "
                + "where R.CompanyId=? order by cast(R.OPNo as int)");
        pst.setInt(1, Global_2.COM_ID);
        ResultSet rs = pst.executeQuery();
        model.setColumnIdentifiers(new Object[]{"Id", "OP No", "Code", "Patient Name", "Reg Date", "Gender", "Age", "Mobile No", "Doctor"});
        model.setRowCount(0);
        while (rs.next()) {
            Object[] row = new Object[9];
            for (int i = 0; i < 9; i++) {
                row[i] = rs.getString(i + 1);
            }
            model.addRow(row);
        }
        InfineLib_2.set_tbl_Width(tbl_OP_Reg, 0, 0, 0);
    }

    private void Reset_Btn() {
        btnSave.setIcon(icon("/Images/save_3030.png"));
        btnSave.setToolTipText("Save");
        btnEdit.setEnabled(true);
        btnDelete.setEnabled(false);
        txt_OPNo.setEditable(false);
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
            fill_Combo(cmb_Gender, genderIds, "select GenderId, Gender from Gender order by GenderId");
            fill_Combo(cmb_Doctor, doctorIds, "select DctrId, DrName from Hptl_Dctr where CompanyId=? order by DrName",
                    Global_2.COM_ID);
            set_OP_No();
            fill_List();
            Reset_Btn();
            txt_PatientName.requestFocus();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnEditActionPerformed() {
        txt_OPNo.setEditable(true);
        txt_OPNo.requestFocus();
        btnSave.setIcon(icon("/Images/update30x30.png"));
        btnSave.setToolTipText("Update");
        btnEdit.setEnabled(false);
        btnDelete.setEnabled(true);
    }

    private void search_Patient(String text) {
        try {
            String sql = "select OP_RegId, OPNo, PatientCode, PatientName, RegDate, MobNo from Hptl_OP_Reg "
                    + "where CompanyId=" + Global_2.COM_ID + " and PatientName+' '+OPNo LIKE '%" + sqlText(text) + "%' "
                    + "order by cast(OPNo as int)";
            SearchDlgForm sdf = new SearchDlgForm(null, true);
            sdf.setTable(text, sql);
            sdf.setTable_Width_Customize(50, 0, 80, 100, 300, 100, 150);
            sdf.setTitle("Search Patient");
            sdf.setSize(800, 250);
            sdf.setLocationRelativeTo(this);
            sdf.setVisible(true);
            if (!"0".equals(SearchDlgForm.IdValue1)) {
                set_Patient_Fields(SearchDlgForm.IdValue1);
            }
            SearchDlgForm.IdValue1 = "0";
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void set_Patient_Fields(String id) throws Exception {
        PreparedStatement pst = con.connection.prepareStatement("select * from Hptl_OP_Reg where OP_RegId=? and CompanyId=?");
        pst.setInt(1, Integer.parseInt(id));
        pst.setInt(2, Global_2.COM_ID);
        ResultSet rs = pst.executeQuery();
        if (!rs.next()) {
            return;
        }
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
        cmb_Gender.setSelectedIndex(Math.max(0, genderIds.indexOf(rs.getString("Gender"))));
        txt_BloodGrp.setText(rs.getString("BloodGrp"));
        txt_MobNo.setText(rs.getString("MobNo"));
        txt_Address1.setText(rs.getString("Address1"));
        txt_Address2.setText(rs.getString("Address2"));
        txt_City.setText(rs.getString("City"));
        txt_State.setText(rs.getString("State"));
        txt_Country.setText(rs.getString("Country"));
        txt_Pincode.setText(rs.getString("Pincode"));
        cmb_Doctor.setSelectedIndex(Math.max(0, doctorIds.indexOf(rs.getString("DctrId"))));
        BigDecimal fees = rs.getBigDecimal("ConsultgFees");
        txt_ConsultgFees.setText(fees == null ? "" : fees.toPlainString());
    }

    private Date parse(String date) {
        try {
            return date == null || date.isEmpty() ? null : dtpFormat.parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    private void btnSaveActionPerformed() {
        try {
            if (txt_PatientName.getText().trim().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Enter Patient Name");
                txt_PatientName.requestFocus();
                return;
            }
            if (cmb_Doctor.getSelectedIndex() < 1) {
                JOptionPane.showMessageDialog(this, "Select Doctor");
                cmb_Doctor.requestFocus();
                return;
            }
            BigDecimal fees;
            try {
                fees = new BigDecimal(txt_ConsultgFees.getText().trim().isEmpty() ? "0" : txt_ConsultgFees.getText().trim());
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(this, "Enter Consulting Fees as a number");
                txt_ConsultgFees.requestFocus();
                return;
            }
            if (dtp_RegDate.getDate() == null) {
                dtp_RegDate.setDate(new Date());
            }
            boolean insert = btnEdit.isEnabled();
            if (!insert && OP_RegId.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Press Enter on Patient Name to select the patient to update");
                txt_PatientName.requestFocus();
                return;
            }
            String question = insert ? "Do you want to Save?" : "Do you want to Update?";
            if (JOptionPane.showConfirmDialog(null, question, insert ? "Save" : "Update", JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
                return;
            }
            String cols = "PatientCode=?,PatientName=?,RegDate=?,DOB=?,Age=?,Gender=?,BloodGrp=?,MobNo=?,Address1=?,"
                    + "Address2=?,City=?,State=?,Country=?,Pincode=?,DctrId=?,ConsultgFees=?";
            PreparedStatement pst;
            if (insert) {
                set_OP_No();
                pst = con.connection.prepareStatement("INSERT INTO Hptl_OP_Reg(PatientCode,PatientName,RegDate,DOB,Age,"
                        + "Gender,BloodGrp,MobNo,Address1,Address2,City,State,Country,Pincode,DctrId,ConsultgFees,"
                        + "CompanyId,OPNo) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                pst.setString(18, txt_OPNo.getText());
            } else {
                pst = con.connection.prepareStatement("Update Hptl_OP_Reg set " + cols + " where CompanyId=? and OP_RegId=?");
                pst.setInt(18, Integer.parseInt(OP_RegId));
            }
            pst.setString(1, txt_PatientCode.getText());
            pst.setString(2, txt_PatientName.getText().trim());
            pst.setString(3, dtpFormat.format(dtp_RegDate.getDate()));
            pst.setString(4, dtp_DOB.getDate() == null ? "" : dtpFormat.format(dtp_DOB.getDate()));
            pst.setString(5, txt_Age.getText());
            if (cmb_Gender.getSelectedIndex() < 1) {
                pst.setNull(6, Types.INTEGER);
            } else {
                pst.setInt(6, Integer.parseInt(genderIds.get(cmb_Gender.getSelectedIndex())));
            }
            pst.setString(7, txt_BloodGrp.getText());
            pst.setString(8, txt_MobNo.getText());
            pst.setString(9, txt_Address1.getText());
            pst.setString(10, txt_Address2.getText());
            pst.setString(11, txt_City.getText());
            pst.setString(12, txt_State.getText());
            pst.setString(13, txt_Country.getText());
            pst.setString(14, txt_Pincode.getText());
            pst.setInt(15, Integer.parseInt(doctorIds.get(cmb_Doctor.getSelectedIndex())));
            pst.setBigDecimal(16, fees);
            pst.setInt(17, Global_2.COM_ID);
            pst.executeUpdate();
            btnResetActionPerformed();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnDeleteActionPerformed() {
        try {
            if (btnEdit.isEnabled() || OP_RegId.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Press Enter on Patient Name to select the patient to delete");
                return;
            }
            PreparedStatement pst = con.connection.prepareStatement("select count(*) from Hptl_Lab_TestBill where OP_RegId=?");
            pst.setInt(1, Integer.parseInt(OP_RegId));
            ResultSet rs = pst.executeQuery();
            rs.next();
            if (rs.getInt(1) > 0) {
                JOptionPane.showMessageDialog(this, "This patient has test bills; can't delete");
                return;
            }
            if (JOptionPane.showConfirmDialog(null, "Do you want to Delete?", "Delete", JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                pst = con.connection.prepareStatement("Delete from Hptl_OP_Reg where OP_RegId=? and CompanyId=?");
                pst.setInt(1, Integer.parseInt(OP_RegId));
                pst.setInt(2, Global_2.COM_ID);
                pst.executeUpdate();
                btnResetActionPerformed();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
