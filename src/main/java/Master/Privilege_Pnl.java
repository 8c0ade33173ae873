/*
 * Shows, for the user picked in the combo, one row per form in FORMS with a View checkbox, and
 * writes all rows back to User_Privilege on Save. The constructor lays out the panel, opens the
 * connection and runs Reset, which refills the user combo and the table. Only then is the combo's
 * listener attached, so each later pick reloads that user's ticks. Index 0 of the combo stands for
 * no user: every row then shows unticked and can't be edited.
 */
package Master;

import Elravik.Screen;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;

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
import javax.swing.table.DefaultTableModel;

/** Privilege: per user, a View tick for each form whose right Global_2.menu_view reads from User_Privilege. */
public class Privilege_Pnl extends JPanel {

    /**
     * Each entry pairs a form id from Global_2 with the name shown in the Form column. The array's
     * order is the table's row order, and only these forms are ever written for a user.
     */
    static final Object[][] FORMS = {{Global_2.Form_Admin, "Admin"}, {Global_2.Form_User, "User Creation"},
        {Global_2.Form_Privilege, "Privilege"}, {Global_2.Form_Password, "User Pwd Reset"}};

    DbConn con;
    /**
     * Ids of the Users rows, read by the combo's selected index, so userIds.get(index) is the id
     * of the name shown at that index.
     */
    final List<String> userIds = new ArrayList<>();

    final JButton btnSave = Screen.button(Screen.SAVE, Screen.tip("green", "Save"));
    final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    final JComboBox<String> cmb_User = new JComboBox<>();
    final DefaultTableModel model = new DefaultTableModel(new Object[]{"Id", "Form", "View"}, 0) {
        @Override
        public Class<?> getColumnClass(int column) {
            // Boolean in the View column makes JTable draw and edit it as a checkbox. Id and Form
            // stay plain values.
            return column == 2 ? Boolean.class : Object.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only View is editable, and only while a real user is picked, so no tick can be set
            // with nobody to save it for.
            return column == 2 && cmb_User.getSelectedIndex() > 0;
        }
    };
    final JTable tbl_Privilege = new JTable(model);

    public Privilege_Pnl() {
        initComponents();
        con = Screen.connect();
        btnResetActionPerformed();
        // Attached last, so from now on picking a user reloads the ticks. Reset also calls
        // fill_Privilege itself.
        cmb_User.addActionListener(e -> fill_Privilege());
    }

    private void initComponents() {
        btnSave.addActionListener(e -> btnSaveActionPerformed());
        btnReset.addActionListener(e -> btnResetActionPerformed());

        JPanel jPanel1 = Screen.fieldPanel(new GridBagLayout());
        Screen.addField(jPanel1, 0, 0, "User", cmb_User, 6);

        Screen.layOut(this, Screen.bar(12, btnSave, btnReset), jPanel1, Screen.list(tbl_Privilege, 24));
        InfineLib_2.set_tbl_Width(tbl_Privilege, 0, 0, 0);
    }

    private void btnResetActionPerformed() {
        try {
            Screen.fillCombo(con, cmb_User, userIds, "", "select id, username from Users order by username");
            fill_Privilege();
            cmb_User.requestFocus();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /** The forms with the picked user's View ticks; no ticks when no user is picked. */
    private void fill_Privilege() {
        try {
            // Cancel, not stop: a tick still being edited for the previous user is dropped instead
            // of being written into the rows about to be replaced.
            if (tbl_Privilege.isEditing()) {
                tbl_Privilege.getCellEditor().cancelCellEditing();
            }
            model.setRowCount(0);
            List<Integer> views = new ArrayList<>();
            // With no user picked, views stays empty and every row comes out unticked.
            if (cmb_User.getSelectedIndex() > 0) {
                PreparedStatement pst = con.connection.prepareStatement("select FormId from User_Privilege where UserId=? and IsView=1");
                pst.setInt(1, Integer.parseInt(userIds.get(cmb_User.getSelectedIndex())));
                ResultSet rs = pst.executeQuery();
                while (rs.next()) {
                    views.add(rs.getInt(1));
                }
            }
            for (Object[] form : FORMS) {
                // contains compares the form ids with equals; Save casts this column to Integer. A
                // form whose id is in views, for example, shows ticked.
                model.addRow(new Object[]{form[0], form[1], views.contains(form[0])});
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnSaveActionPerformed() {
        try {
            if (Screen.required(this, cmb_User.getSelectedIndex() < 1, "Select User", cmb_User)) {
                return;
            }
            // Stop, unlike the cancel in fill_Privilege, commits a checkbox still being edited so
            // that the last click is saved.
            if (tbl_Privilege.isEditing()) {
                tbl_Privilege.getCellEditor().stopCellEditing();
            }
            if (!Screen.confirm("Save")) {
                return;
            }
            int userId = Integer.parseInt(userIds.get(cmb_User.getSelectedIndex()));
            // Delete then insert replaces the user's whole set. Unticked forms are stored too,
            // with IsView 0.
            Screen.update(con, "Delete from User_Privilege where UserId=?", userId);
            PreparedStatement pst = con.connection.prepareStatement("INSERT INTO User_Privilege(UserId,FormId,IsView) VALUES(?,?,?)");
            for (int r = 0; r < model.getRowCount(); r++) {
                pst.setInt(1, userId);
                pst.setInt(2, (Integer) model.getValueAt(r, 0));
                // Anything but Boolean.TRUE, null included, is stored as 0.
                pst.setInt(3, Boolean.TRUE.equals(model.getValueAt(r, 2)) ? 1 : 0);
                pst.executeUpdate();
            }
            JOptionPane.showMessageDialog(this, "Saved");
            // Reloads from the database, so the table shows what was actually stored.
            fill_Privilege();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
