package Elravik;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;
import InfineLib.RoundedCornerBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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

/** Dr's Schedule: a doctor's week in Hptl_Dr_Schedule, one row per day and time span. */
public class Doctor_Schedule extends JPanel {

    static final String[] WEEK = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    static final String TIME = "([01][0-9]|2[0-3]):[0-5][0-9]";

    DbConn con;
    final List<String> doctorIds = new ArrayList<>();

    final JButton btnSave = new JButton(icon("/Images/save_3030.png"));
    final JButton btnReset = new JButton(icon("/Images/Refresh_3030.png"));
    final JButton btnDelete = new JButton(icon("/Images/Delete.png"));
    final JComboBox<String> cmb_Doctor = new JComboBox<>();
    final JComboBox<String> cmb_WeekDay = new JComboBox<>(WEEK);
    final JTextField txt_FromTime = new JTextField(8);
    final JTextField txt_ToTime = new JTextField(8);
    final DefaultTableModel model = new DefaultTableModel(new Object[]{"Id", "Week Day", "From", "To"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    final JTable tbl_Schedule = new JTable(model);

    public Doctor_Schedule() {
        initComponents();
        InfineLib_2.DatabaseName = Global_2.DatabaseName;
        InfineLib_2.localhost = Global_2.localhost;
        InfineLib_2.DUName = Global_2.UName;
        InfineLib_2.DPwd = Global_2.UPwd;
        con = new DbConn();
        btnResetActionPerformed();
        cmb_Doctor.addActionListener(e -> fill_Schedule());
    }

    private ImageIcon icon(String path) {
        return new ImageIcon(getClass().getResource(path));
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        JPanel PanelAcHead1 = new JPanel(new FlowLayout(FlowLayout.RIGHT, 12, 2));
        PanelAcHead1.setBackground(Color.WHITE);
        for (JButton b : new JButton[]{btnSave, btnReset, btnDelete}) {
            b.setBorderPainted(false);
            b.setContentAreaFilled(false);
            b.setFocusPainted(false);
            b.setOpaque(false);
            PanelAcHead1.add(b);
        }
        btnSave.setToolTipText("<html><b><font color=green>Add</font></b></html>");
        btnDelete.setToolTipText("<html><b><font color=red>Delete the selected row</font></b></html>");
        btnReset.setToolTipText("Reset");
        btnSave.addActionListener(e -> btnSaveActionPerformed());
        btnReset.addActionListener(e -> btnResetActionPerformed());
        btnDelete.addActionListener(e -> btnDeleteActionPerformed());

        JPanel jPanel1 = new JPanel(new GridBagLayout());
        jPanel1.setBackground(InfineLib_2.light_blue);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        addField(jPanel1, 0, 0, "Doctor", cmb_Doctor);
        addField(jPanel1, 1, 0, "Week Day", cmb_WeekDay);
        addField(jPanel1, 0, 1, "From Time", txt_FromTime);
        addField(jPanel1, 1, 1, "To Time", txt_ToTime);
        PromptSupport.setPrompt("HH:mm", txt_FromTime);
        PromptSupport.setPrompt("HH:mm", txt_ToTime);

        JPanel north = new JPanel(new BorderLayout());
        north.add(PanelAcHead1, BorderLayout.NORTH);
        north.add(jPanel1, BorderLayout.CENTER);
        add(north, BorderLayout.NORTH);
        JScrollPane jScrollPane1 = new JScrollPane(tbl_Schedule);
        jScrollPane1.getViewport().setBackground(InfineLib_2.light_blue);
        jScrollPane1.setBorder(new LineBorder(Color.WHITE, 1));
        add(jScrollPane1, BorderLayout.CENTER);
        tbl_Schedule.setRowHeight(22);
        InfineLib_2.set_tbl_Width(tbl_Schedule, 0, 0, 0);
        InfineLib_2.setNewTableHead(tbl_Schedule);
        InfineLib_2.HeaderRenderer_Align(tbl_Schedule);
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

    private void btnResetActionPerformed() {
        try {
            cmb_Doctor.removeAllItems();
            doctorIds.clear();
            cmb_Doctor.addItem("");
            doctorIds.add("");
            PreparedStatement pst = con.connection.prepareStatement(
                    "select DctrId, DrName from Hptl_Dctr where CompanyId=? order by DrName");
            pst.setInt(1, Global_2.COM_ID);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                doctorIds.add(rs.getString(1));
                cmb_Doctor.addItem(rs.getString(2));
            }
            cmb_Doctor.setSelectedIndex(0);
            cmb_WeekDay.setSelectedIndex(0);
            txt_FromTime.setText("");
            txt_ToTime.setText("");
            model.setRowCount(0);
            cmb_Doctor.requestFocus();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /** The picked doctor's week, Monday first. */
    private void fill_Schedule() {
        model.setRowCount(0);
        if (cmb_Doctor.getSelectedIndex() < 1) {
            return;
        }
        try {
            PreparedStatement pst = con.connection.prepareStatement(
                    "select ScheduleId, WeekDay, FromTime, ToTime from Hptl_Dr_Schedule where DctrId=? order by "
                    + "case WeekDay when 'Monday' then 1 when 'Tuesday' then 2 when 'Wednesday' then 3 when 'Thursday' then 4 "
                    + "when 'Friday' then 5 when 'Saturday' then 6 else 7 end, FromTime");
            pst.setInt(1, Integer.parseInt(doctorIds.get(cmb_Doctor.getSelectedIndex())));
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                model.addRow(new Object[]{rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4)});
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnSaveActionPerformed() {
        try {
            String from = txt_FromTime.getText().trim();
            String to = txt_ToTime.getText().trim();
            if (cmb_Doctor.getSelectedIndex() < 1) {
                JOptionPane.showMessageDialog(this, "Select Doctor");
                cmb_Doctor.requestFocus();
                return;
            }
            if (!from.matches(TIME)) {
                JOptionPane.showMessageDialog(this, "Enter From Time as HH:mm");
                txt_FromTime.requestFocus();
                return;
            }
            if (!to.matches(TIME)) {
                JOptionPane.showMessageDialog(this, "Enter To Time as HH:mm");
                txt_ToTime.requestFocus();
                return;
            }
            if (from.compareTo(to) >= 0) {
                JOptionPane.showMessageDialog(this, "From Time must be before To Time");
                txt_ToTime.requestFocus();
                return;
            }
            if (JOptionPane.showConfirmDialog(null, "Do you want to Save?", "Save", JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                PreparedStatement pst = con.connection.prepareStatement(
                        "INSERT INTO Hptl_Dr_Schedule(DctrId,WeekDay,FromTime,ToTime) VALUES(?,?,?,?)");
                pst.setInt(1, Integer.parseInt(doctorIds.get(cmb_Doctor.getSelectedIndex())));
                pst.setString(2, (String) cmb_WeekDay.getSelectedItem());
                pst.setString(3, from);
                pst.setString(4, to);
                pst.executeUpdate();
                txt_FromTime.setText("");
                txt_ToTime.setText("");
                fill_Schedule();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnDeleteActionPerformed() {
        try {
            int row = tbl_Schedule.getSelectedRow();
            if (row < 0) {
                JOptionPane.showMessageDialog(this, "Select a row to delete");
                return;
            }
            if (JOptionPane.showConfirmDialog(null, "Do you want to Delete?", "Delete", JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                PreparedStatement pst = con.connection.prepareStatement("Delete from Hptl_Dr_Schedule where ScheduleId=?");
                pst.setInt(1, Integer.parseInt(model.getValueAt(row, 0).toString()));
                pst.executeUpdate();
                fill_Schedule();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
