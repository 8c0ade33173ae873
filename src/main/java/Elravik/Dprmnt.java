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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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

/** Department Reg: the company's hospital departments in Hptl_Dprmnt, which doctors belong to. */
public class Dprmnt extends JPanel {

    DbConn con;
    SimpleDateFormat dtpFormat = new SimpleDateFormat("dd/MM/yyyy");
    String DpmntId = "";

    final JButton btnSave = new JButton(icon("/Images/save_3030.png"));
    final JButton btnEdit = new JButton(icon("/Images/edit.png"));
    final JButton btnReset = new JButton(icon("/Images/Refresh_3030.png"));
    final JButton btnDelete = new JButton(icon("/Images/Delete.png"));
    final JTextField txt_DpmntNo = new JTextField(15);
    final JTextField txt_DpmntCode = new JTextField(15);
    final JTextField txt_DpmntName = new JTextField(25);
    final JXDatePicker dtp_EntryDate = new JXDatePicker();
    final DefaultTableModel model = new DefaultTableModel() {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    final JTable tbl_Dprmnt = new JTable(model);

    public Dprmnt() {
        initComponents();
        InfineLib_2.DatabaseName = Global_2.DatabaseName;
        InfineLib_2.localhost = Global_2.localhost;
        InfineLib_2.DUName = Global_2.UName;
        InfineLib_2.DPwd = Global_2.UPwd;
        con = new DbConn();
        dtp_EntryDate.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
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
        addField(jPanel1, 0, 0, "Dpmnt No", txt_DpmntNo);
        addField(jPanel1, 1, 0, "Dpmnt Code", txt_DpmntCode);
        addField(jPanel1, 0, 1, "Entry Date", dtp_EntryDate);
        addField(jPanel1, 1, 1, "Dpmnt Name", txt_DpmntName);

        txt_DpmntName.setToolTipText("Press Enter key for searching...!");
        PromptSupport.setPrompt("Press Enter key for searching", txt_DpmntName);
        txt_DpmntName.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    search_Dprmnt(txt_DpmntName.getText());
                }
            }
        });

        JPanel north = new JPanel(new BorderLayout());
        north.add(PanelAcHead1, BorderLayout.NORTH);
        north.add(jPanel1, BorderLayout.CENTER);
        add(north, BorderLayout.NORTH);
        JScrollPane jScrollPane1 = new JScrollPane(tbl_Dprmnt);
        jScrollPane1.getViewport().setBackground(InfineLib_2.light_blue);
        jScrollPane1.setBorder(new LineBorder(Color.WHITE, 1));
        add(jScrollPane1, BorderLayout.CENTER);
        tbl_Dprmnt.setRowHeight(22);
        InfineLib_2.setNewTableHead(tbl_Dprmnt);
        InfineLib_2.HeaderRenderer_Align(tbl_Dprmnt);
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

    private void set_Dpmnt_No() throws Exception {
        PreparedStatement pst = con.connection.prepareStatement(
                "SELECT COALESCE(MAX(DpmntNo), 0) FROM Hptl_Dprmnt where CompanyId=?");
        pst.setInt(1, Global_2.COM_ID);
        ResultSet rs = pst.executeQuery();
        rs.next();
        txt_DpmntNo.setText(String.valueOf(rs.getInt(1) + 1));
    }

    private void fill_List() throws Exception {
        PreparedStatement pst = con.connection.prepareStatement(
                "select DpmntId, DpmntNo, DpmntCode, DpmntName, EntryDate from Hptl_Dprmnt where CompanyId=? order by DpmntNo");
        pst.setInt(1, Global_2.COM_ID);
        ResultSet rs = pst.executeQuery();
        model.setColumnIdentifiers(new Object[]{"Id", "Dpmnt No", "Code", "Dpmnt Name", "Entry Date"});
        model.setRowCount(0);
        while (rs.next()) {
            model.addRow(new Object[]{rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5)});
        }
        InfineLib_2.set_tbl_Width(tbl_Dprmnt, 0, 0, 0);
    }

    private void Reset_Btn() {
        btnSave.setIcon(icon("/Images/save_3030.png"));
        btnSave.setToolTipText("Save");
        btnEdit.setEnabled(true);
        btnDelete.setEnabled(false);
        txt_DpmntNo.setEditable(false);
    }

    private void btnResetActionPerformed() {
        try {
            DpmntId = "";
            txt_DpmntCode.setText("");
            txt_DpmntName.setText("");
            dtp_EntryDate.setDate(new Date());
            set_Dpmnt_No();
            fill_List();
            Reset_Btn();
            txt_DpmntName.requestFocus();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnEditActionPerformed() {
        txt_DpmntName.requestFocus();
        btnSave.setIcon(icon("/Images/update30x30.png"));
        btnSave.setToolTipText("Update");
        btnEdit.setEnabled(false);
        btnDelete.setEnabled(true);
    }

    private void search_Dprmnt(String text) {
        try {
            String sql = "select DpmntId, DpmntNo, DpmntCode, DpmntName, EntryDate from Hptl_Dprmnt "
                    + "where CompanyId=" + Global_2.COM_ID + " and DpmntName LIKE '%" + sqlText(text) + "%' order by DpmntNo";
            SearchDlgForm sdf = new SearchDlgForm(null, true);
            sdf.setTable(text, sql);
            sdf.setTable_Width_Customize(50, 0, 80, 100, 350, 100);
            sdf.setTitle("Search Department");
            sdf.setSize(700, 250);
            sdf.setLocationRelativeTo(this);
            sdf.setVisible(true);
            if (!"0".equals(SearchDlgForm.IdValue1)) {
                PreparedStatement pst = con.connection.prepareStatement(
                        "select * from Hptl_Dprmnt where DpmntId=? and CompanyId=?");
                pst.setInt(1, Integer.parseInt(SearchDlgForm.IdValue1));
                pst.setInt(2, Global_2.COM_ID);
                ResultSet rs = pst.executeQuery();
                if (rs.next()) {
                    if (btnEdit.isEnabled()) {
                        btnEditActionPerformed();
                    }
                    DpmntId = rs.getString("DpmntId");
                    txt_DpmntNo.setText(rs.getString("DpmntNo"));
                    txt_DpmntCode.setText(rs.getString("DpmntCode"));
                    txt_DpmntName.setText(rs.getString("DpmntName"));
                    String date = rs.getString("EntryDate");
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
                JOptionPane.showMessageDialog(this, "Enter Department Name");
                txt_DpmntName.requestFocus();
                return;
            }
            if (dtp_EntryDate.getDate() == null) {
                dtp_EntryDate.setDate(new Date());
            }
            boolean insert = btnEdit.isEnabled();
            if (!insert && DpmntId.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Press Enter on Dpmnt Name to select the department to update");
                txt_DpmntName.requestFocus();
                return;
            }
            String question = insert ? "Do you want to Save?" : "Do you want to Update?";
            if (JOptionPane.showConfirmDialog(null, question, insert ? "Save" : "Update", JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
                return;
            }
            PreparedStatement pst;
            if (insert) {
                set_Dpmnt_No();
                pst = con.connection.prepareStatement(
                        "INSERT INTO Hptl_Dprmnt(DpmntCode,DpmntName,EntryDate,CompanyId,DpmntNo) VALUES(?,?,?,?,?)");
                pst.setInt(5, Integer.parseInt(txt_DpmntNo.getText()));
            } else {
                pst = con.connection.prepareStatement(
                        "Update Hptl_Dprmnt set DpmntCode=?,DpmntName=?,EntryDate=? where CompanyId=? and DpmntId=?");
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
            if (btnEdit.isEnabled() || DpmntId.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Press Enter on Dpmnt Name to select the department to delete");
                return;
            }
            PreparedStatement pst = con.connection.prepareStatement("select count(*) from Hptl_Dctr where DpmntId=?");
            pst.setInt(1, Integer.parseInt(DpmntId));
            ResultSet rs = pst.executeQuery();
            rs.next();
            if (rs.getInt(1) > 0) {
                JOptionPane.showMessageDialog(this, "Doctors are registered in this department; can't delete");
                return;
            }
            if (JOptionPane.showConfirmDialog(null, "Do you want to Delete?", "Delete", JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                pst = con.connection.prepareStatement("Delete from Hptl_Dprmnt where DpmntId=? and CompanyId=?");
                pst.setInt(1, Integer.parseInt(DpmntId));
                pst.setInt(2, Global_2.COM_ID);
                pst.executeUpdate();
                btnResetActionPerformed();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
