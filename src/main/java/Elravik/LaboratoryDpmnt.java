package Elravik;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;
import InfineLib.RoundedCornerBorder;
import InfineLib.SearchDlgForm;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.prompt.PromptSupport;

/** Lab Department Reg: the lab departments (Hptl_LabrtryDprmnt) that tests and bills are grouped by. */
public class LaboratoryDpmnt extends JPanel {

    DbConn con;
    SimpleDateFormat dtpFormat = new SimpleDateFormat("dd/MM/yyyy");
    String sql;

    private final JPanel PanelAcHead1 = new JPanel(null);
    private final JPanel jPanel1 = new JPanel(null);
    private final JButton btnSave = new JButton();
    private final JButton btnEdit = new JButton();
    private final JButton btnReset = new JButton();
    private final JButton btnDelete = new JButton();
    private final JTextField txt_L_DpmntId = new JTextField();
    private final JTextField txt_L_DpmntNo = new JTextField();
    private final JTextField txt_L_DpmntCode = new JTextField();
    private final JTextField txt_L_DpmntName = new JTextField();
    private final JXDatePicker dtp_EntryDate = new JXDatePicker();
    private final DefaultTableModel model = new DefaultTableModel(new Object[]{"L_DpmntId", "Dpmnt No", "Code", "Dpmnt Name", "Entry Date"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JTable tbl_LabDpmnt = new JTable(model);
    private final JScrollPane jScrollPane1 = new JScrollPane(tbl_LabDpmnt);

    public LaboratoryDpmnt() {
        initComponents();
        InfineLib_2.DatabaseName = Global_2.DatabaseName;
        InfineLib_2.localhost = Global_2.localhost;
        InfineLib_2.DUName = Global_2.UName;
        InfineLib_2.DPwd = Global_2.UPwd;
        con = new DbConn();
        txt_L_DpmntId.setVisible(false);
        dtp_EntryDate.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
        InfineLib_2.setNewTableHead(tbl_LabDpmnt);
        InfineLib_2.HeaderRenderer_Align(tbl_LabDpmnt);
        btnResetActionPerformed();
    }

    private void initComponents() {
        setLayout(null);
        setPreferredSize(new java.awt.Dimension(1000, 460));
        setBackground(InfineLib_2.light_blue);
        PanelAcHead1.setBackground(Color.WHITE);
        PanelAcHead1.setBounds(10, 10, 980, 40);
        add(PanelAcHead1);
        button(btnSave, "/Images/save_3030.png", "<html><b><font color=green>Save</font></b></html>", 780);
        button(btnEdit, "/Images/edit.png", "<html><b><font color=blue>Edit</font></b></html>", 830);
        button(btnReset, "/Images/Refresh_3030.png", "Reset", 880);
        button(btnDelete, "/Images/Delete.png", "<html><b><font color=red>Delete</font></b></html>", 930);
        btnSave.addActionListener(e -> btnSaveActionPerformed());
        btnEdit.addActionListener(e -> btnEditActionPerformed());
        btnReset.addActionListener(e -> btnResetActionPerformed());
        btnDelete.addActionListener(e -> btnDeleteActionPerformed());

        jPanel1.setBackground(InfineLib_2.light_blue);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setBounds(10, 60, 360, 390);
        add(jPanel1);
        row("Dpmnt No", txt_L_DpmntNo, 20);
        row("Entry Date", dtp_EntryDate, 60);
        row("Dpmnt Code", txt_L_DpmntCode, 100);
        row("Dpmnt Name", txt_L_DpmntName, 140);
        jPanel1.add(txt_L_DpmntId);
        txt_L_DpmntId.setBounds(20, 180, 40, 28);
        txt_L_DpmntNo.setEditable(false);
        for (JTextField t : new JTextField[]{txt_L_DpmntId, txt_L_DpmntNo, txt_L_DpmntCode, txt_L_DpmntName}) {
            t.setBorder(new RoundedCornerBorder());
        }
        txt_L_DpmntName.setToolTipText("Press Enter key for searching...!");
        PromptSupport.setPrompt("Press Enter key for searching", txt_L_DpmntName);
        txt_L_DpmntName.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    txt_L_DpmntNameEnter();
                }
            }
        });

        jScrollPane1.setBounds(380, 60, 610, 390);
        jScrollPane1.getViewport().setBackground(InfineLib_2.light_blue);
        jScrollPane1.setBorder(new LineBorder(Color.WHITE, 1));
        add(jScrollPane1);
        tbl_LabDpmnt.setRowHeight(25);
        InfineLib_2.set_tbl_Width(tbl_LabDpmnt, 0, 0, 0);
        int[] widths = {0, 80, 100, 300, 110};
        for (int i = 1; i < widths.length; i++) {
            tbl_LabDpmnt.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
        }
    }

    private void button(JButton b, String icon, String tip, int x) {
        b.setIcon(new javax.swing.ImageIcon(getClass().getResource(icon)));
        b.setToolTipText(tip);
        b.setBorderPainted(false);
        b.setContentAreaFilled(false);
        b.setFocusPainted(false);
        b.setOpaque(false);
        b.setBounds(x, 4, 36, 32);
        PanelAcHead1.add(b);
    }

    private void row(String label, JComponent c, int y) {
        JLabel l = new JLabel(label);
        l.setBounds(20, y, 100, 28);
        c.setBounds(130, y, 210, 28);
        jPanel1.add(l);
        jPanel1.add(c);
    }

    /** Focus to c once a message box that may be closing has given its owner the focus back. */
    private static void focus(JComponent c) {
        SwingUtilities.invokeLater(c::requestFocus);
    }

    private static String sqlText(String value) {
        return value == null ? "" : value.replace("'", "''");
    }

    private void Reset_Btn() {
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/save_3030.png")));
        btnSave.setToolTipText("Save");
        btnEdit.setEnabled(true);
        btnDelete.setEnabled(false);
    }

    private void Edit_Btn() {
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/update30x30.png")));
        btnSave.setToolTipText("Update");
        btnEdit.setEnabled(false);
        btnDelete.setEnabled(true);
    }

    private void set_DpmntNo() {
        try {
            ResultSet rs = con.stmt.executeQuery("SELECT COALESCE(MAX(L_DpmntNo), 0) as maxNo FROM Hptl_LabrtryDprmnt");
            if (rs.next()) {
                txt_L_DpmntNo.setText(String.valueOf(rs.getInt("maxNo") + 1));
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void fill_List() {
        try {
            model.setRowCount(0);
            ResultSet rs = con.stmt.executeQuery("select L_DpmntId,L_DpmntNo,L_DpmntCode,L_DpmntName,L_EntryDate from Hptl_LabrtryDprmnt order by L_DpmntNo");
            while (rs.next()) {
                model.addRow(new Object[]{rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5)});
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void btnResetActionPerformed() {
        txt_L_DpmntId.setText("");
        txt_L_DpmntCode.setText("");
        txt_L_DpmntName.setText("");
        dtp_EntryDate.setDate(new Date());
        set_DpmntNo();
        fill_List();
        Reset_Btn();
        focus(txt_L_DpmntName);
    }

    private void btnEditActionPerformed() {
        Edit_Btn();
        focus(txt_L_DpmntName);
    }

    private void txt_L_DpmntNameEnter() {
        try {
            String text = txt_L_DpmntName.getText();
            sql = "select L_DpmntId,L_DpmntNo as 'Dpmnt No',L_DpmntCode as Code,L_DpmntName as 'Dpmnt Name',L_EntryDate as 'Entry Date' from Hptl_LabrtryDprmnt where L_DpmntName like '%" + sqlText(text) + "%' order by L_DpmntNo";
            SearchDlgForm sdf = new SearchDlgForm(null, true);
            sdf.setTable(text, sql);
            sdf.table_ColumnWidth();
            sdf.setTitle("Search Lab Department");
            sdf.setLocation(100, 200);
            sdf.setSize(800, 250);
            sdf.setVisible(true);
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
                    dtp_EntryDate.setDate(date == null || date.isEmpty() ? new Date() : dtpFormat.parse(date));
                    Edit_Btn();
                }
                pst.close();
            }
            SearchDlgForm.IdValue1 = "0";
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnSaveActionPerformed() {
        try {
            String name = txt_L_DpmntName.getText().trim();
            if (name.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Enter Department Name");
                focus(txt_L_DpmntName);
                return;
            }
            String id = txt_L_DpmntId.getText();
            if (!btnEdit.isEnabled() && id.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Press Enter in Dpmnt Name to select a Department");
                focus(txt_L_DpmntName);
                return;
            }
            boolean update = !btnEdit.isEnabled();
            int response = JOptionPane.showConfirmDialog(null, update ? "Do you want to Update?" : "Do you want to Save?",
                    update ? "Update" : "Save", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (response != JOptionPane.YES_OPTION) {
                return;
            }
            PreparedStatement pst = con.connection.prepareStatement(update
                    ? "update Hptl_LabrtryDprmnt set L_DpmntNo=?,L_DpmntCode=?,L_DpmntName=?,L_EntryDate=? where L_DpmntId=?"
                    : "insert into Hptl_LabrtryDprmnt(L_DpmntNo,L_DpmntCode,L_DpmntName,L_EntryDate) values(?,?,?,?)");
            pst.setInt(1, Integer.parseInt(txt_L_DpmntNo.getText()));
            pst.setString(2, txt_L_DpmntCode.getText().trim());
            pst.setString(3, name);
            pst.setString(4, dtpFormat.format(dtp_EntryDate.getDate()));
            if (update) {
                pst.setInt(5, Integer.parseInt(id));
            }
            pst.executeUpdate();
            pst.close();
            btnResetActionPerformed();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void btnDeleteActionPerformed() {
        try {
            String id = txt_L_DpmntId.getText();
            if (btnEdit.isEnabled() || id.isEmpty()) {
                JOptionPane.showMessageDialog(this, "can't delete");
                return;
            }
            int response = JOptionPane.showConfirmDialog(null, "Do you want to Delete?", "Delete", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (response == JOptionPane.YES_OPTION) {
                PreparedStatement pst = con.connection.prepareStatement("delete from Hptl_LabrtryDprmnt where L_DpmntId = ?");
                pst.setInt(1, Integer.parseInt(id));
                pst.executeUpdate();
                pst.close();
                btnResetActionPerformed();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
