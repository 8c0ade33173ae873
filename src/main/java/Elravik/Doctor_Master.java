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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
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

import org.jdesktop.swingx.prompt.PromptSupport;

/** Doctor Reg: the company's doctors in Hptl_Dctr, each optionally in a hospital department. */
public class Doctor_Master extends JPanel {

    DbConn con;
    String DctrId = "";
    final List<String> dpmntIds = new ArrayList<>();

    final JButton btnSave = new JButton(icon("/Images/save_3030.png"));
    final JButton btnEdit = new JButton(icon("/Images/edit.png"));
    final JButton btnReset = new JButton(icon("/Images/Refresh_3030.png"));
    final JButton btnDelete = new JButton(icon("/Images/Delete.png"));
    final JTextField txt_DrName = new JTextField(25);
    final JTextField txt_Qualification = new JTextField(25);
    final JComboBox<String> cmb_Dpmnt = new JComboBox<>();
    final JTextField txt_PhoneNo = new JTextField(15);
    final DefaultTableModel model = new DefaultTableModel() {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    final JTable tbl_Dctr = new JTable(model);

    public Doctor_Master() {
        initComponents();
        InfineLib_2.DatabaseName = Global_2.DatabaseName;
        InfineLib_2.localhost = Global_2.localhost;
        InfineLib_2.DUName = Global_2.UName;
        InfineLib_2.DPwd = Global_2.UPwd;
        con = new DbConn();
        btnResetActionPerformed();
    }

    private ImageIcon icon(String path) {
        return new ImageIcon(getClass().getResource(path));
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        JPanel PanelAcHead1 = new JPanel(new FlowLayout(FlowLayout.RIGHT, 12, 2));
        PanelAcHead1.setBackground(Color.WHITE);
        for (JButton b : new JButton[]{btnSave, btnEdit, btnReset, btnDelete}) {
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
        addField(jPanel1, 0, 0, "Doctor Name", txt_DrName);
        addField(jPanel1, 1, 0, "Qualification", txt_Qualification);
        addField(jPanel1, 0, 1, "Department", cmb_Dpmnt);
        addField(jPanel1, 1, 1, "Phone No", txt_PhoneNo);

        txt_DrName.setToolTipText("Press Enter key for searching...!");
        PromptSupport.setPrompt("Press Enter key for searching", txt_DrName);
        txt_DrName.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    search_Doctor(txt_DrName.getText());
                }
            }
        });

        JPanel north = new JPanel(new BorderLayout());
        north.add(PanelAcHead1, BorderLayout.NORTH);
        north.add(jPanel1, BorderLayout.CENTER);
        add(north, BorderLayout.NORTH);
        JScrollPane jScrollPane1 = new JScrollPane(tbl_Dctr);
        jScrollPane1.getViewport().setBackground(InfineLib_2.light_blue);
        jScrollPane1.setBorder(new LineBorder(Color.WHITE, 1));
        add(jScrollPane1, BorderLayout.CENTER);
        tbl_Dctr.setRowHeight(22);
        InfineLib_2.setNewTableHead(tbl_Dctr);
        InfineLib_2.HeaderRenderer_Align(tbl_Dctr);
    }

    private void addField(JPanel p, int row, int col, String label, JComponent field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.gridx = col * 2;
        c.insets = new Insets(6, 12, 6, 6);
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

    private void fill_Dpmnt_Combo() throws Exception {
        cmb_Dpmnt.removeAllItems();
        dpmntIds.clear();
        cmb_Dpmnt.addItem("");
        dpmntIds.add("");
        PreparedStatement pst = con.connection.prepareStatement(
                "select DpmntId, DpmntName from Hptl_Dprmnt where CompanyId=? order by DpmntName");
        pst.setInt(1, Global_2.COM_ID);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            dpmntIds.add(rs.getString(1));
            cmb_Dpmnt.addItem(rs.getString(2));
        }
    }

    private void fill_List() throws Exception {
        PreparedStatement pst = con.connection.prepareStatement(
                "select D.DctrId, D.DrName, D.Qualification, P.DpmntName, D.PhoneNo from Hptl_Dctr D "
                + "left join Hptl_Dprmnt P on P.DpmntId = D.DpmntId where D.CompanyId=? order by D.DrName");
        pst.setInt(1, Global_2.COM_ID);
        ResultSet rs = pst.executeQuery();
        model.setColumnIdentifiers(new Object[]{"Id", "Doctor Name", "Qualification", "Department", "Phone No"});
        model.setRowCount(0);
        while (rs.next()) {
            model.addRow(new Object[]{rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5)});
        }
        InfineLib_2.set_tbl_Width(tbl_Dctr, 0, 0, 0);
    }

    private void Reset_Btn() {
        btnSave.setIcon(icon("/Images/save_3030.png"));
        btnSave.setToolTipText("Save");
        btnEdit.setEnabled(true);
        btnDelete.setEnabled(false);
    }

    private void btnResetActionPerformed() {
        try {
            DctrId = "";
            txt_DrName.setText("");
            txt_Qualification.setText("");
            txt_PhoneNo.setText("");
            fill_Dpmnt_Combo();
            fill_List();
            Reset_Btn();
            txt_DrName.requestFocus();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnEditActionPerformed() {
        txt_DrName.requestFocus();
        btnSave.setIcon(icon("/Images/update30x30.png"));
        btnSave.setToolTipText("Update");
        btnEdit.setEnabled(false);
        btnDelete.setEnabled(true);
    }

    private void search_Doctor(String text) {
        try {
            String sql = "select DctrId, DrName, Qualification, PhoneNo from Hptl_Dctr "
                    + "where CompanyId=" + Global_2.COM_ID + " and DrName LIKE '%" + sqlText(text) + "%' order by DrName";
            SearchDlgForm sdf = new SearchDlgForm(null, true);
            sdf.setTable(text, sql);
            sdf.setTable_Width_Customize(50, 0, 300, 200, 150);
            sdf.setTitle("Search Doctor");
            sdf.setSize(750, 250);
            sdf.setLocationRelativeTo(this);
            sdf.setVisible(true);
            if (!"0".equals(SearchDlgForm.IdValue1)) {
                PreparedStatement pst = con.connection.prepareStatement(
                        "select * from Hptl_Dctr where DctrId=? and CompanyId=?");
                pst.setInt(1, Integer.parseInt(SearchDlgForm.IdValue1));
                pst.setInt(2, Global_2.COM_ID);
                ResultSet rs = pst.executeQuery();
                if (rs.next()) {
                    if (btnEdit.isEnabled()) {
                        btnEditActionPerformed();
                    }
                    DctrId = rs.getString("DctrId");
                    txt_DrName.setText(rs.getString("DrName"));
                    txt_Qualification.setText(rs.getString("Qualification"));
                    txt_PhoneNo.setText(rs.getString("PhoneNo"));
                    cmb_Dpmnt.setSelectedIndex(Math.max(0, dpmntIds.indexOf(rs.getString("DpmntId"))));
                }
            }
            SearchDlgForm.IdValue1 = "0";
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnSaveActionPerformed() {
        try {
            if (txt_DrName.getText().trim().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Enter Doctor Name");
                txt_DrName.requestFocus();
                return;
            }
            boolean insert = btnEdit.isEnabled();
            if (!insert && DctrId.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Press Enter on Doctor Name to select the doctor to update");
                txt_DrName.requestFocus();
                return;
            }
            String question = insert ? "Do you want to Save?" : "Do you want to Update?";
            if (JOptionPane.showConfirmDialog(null, question, insert ? "Save" : "Update", JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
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
            pst.setString(1, txt_DrName.getText().trim());
            pst.setString(2, txt_Qualification.getText());
            if (cmb_Dpmnt.getSelectedIndex() < 1) {
                pst.setNull(3, Types.INTEGER);
            } else {
                pst.setInt(3, Integer.parseInt(dpmntIds.get(cmb_Dpmnt.getSelectedIndex())));
            }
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
            if (btnEdit.isEnabled() || DctrId.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Press Enter on Doctor Name to select the doctor to delete");
                return;
            }
            PreparedStatement pst = con.connection.prepareStatement("select count(*) from Hptl_OP_Reg where DctrId=?");
            pst.setInt(1, Integer.parseInt(DctrId));
            ResultSet rs = pst.executeQuery();
            rs.next();
            if (rs.getInt(1) > 0) {
                JOptionPane.showMessageDialog(this, "Patients are registered under this doctor; can't delete");
                return;
            }
            if (JOptionPane.showConfirmDialog(null, "Do you want to Delete?", "Delete", JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                pst = con.connection.prepareStatement("Delete from Hptl_Dr_Schedule where DctrId=?");
                pst.setInt(1, Integer.parseInt(DctrId));
                pst.executeUpdate();
                pst = con.connection.prepareStatement("Delete from Hptl_Dctr where DctrId=? and CompanyId=?");
                pst.setInt(1, Integer.parseInt(DctrId));
                pst.setInt(2, Global_2.COM_ID);
                pst.executeUpdate();
                btnResetActionPerformed();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
