/*
 * Keeps a doctor's weekly timetable. The doctor combo drives a grid of that doctor's time spans
 * from Hptl_Dr_Schedule. Save and Delete each write one row and then reload the grid through
 * fill_Schedule. doctorIds runs parallel to cmb_Doctor's entries, so a combo index turns into a
 * DctrId, and index 0 stands for no doctor. The constructor connects after building the components
 * and before the first reset, because the reset fills the doctor combo from the database.
 */
package Elravik;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;

import java.awt.GridBagLayout;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.prompt.PromptSupport;

/** Dr's Schedule: a doctor's week in Hptl_Dr_Schedule, one row per day and time span. */
public class Doctor_Schedule extends JPanel {

    /**
     * Both the day combo and the ORDER BY in fill_Schedule rely on these exact English names. A
     * day name that isn't one of the first six sorts with Sunday.
     */
    static final String[] WEEK = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    /**
     * Zero-padded 24-hour HH:mm, with hours 00 to 23 and minutes 00 to 59: "09:30" passes, while
     * "9:30" and "24:00" fail. The padding is what lets Save compare times as plain strings.
     */
    static final String TIME = "([01][0-9]|2[0-3]):[0-5][0-9]";

    DbConn con;
    final List<String> doctorIds = new ArrayList<>();

    final JButton btnSave = Screen.button(Screen.SAVE, Screen.tip("green", "Add"));
    final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    final JButton btnDelete = Screen.button(Screen.DELETE, Screen.tip("red", "Delete the selected row"));
    final JComboBox<String> cmb_Doctor = new JComboBox<>();
    final JComboBox<String> cmb_WeekDay = new JComboBox<>(WEEK);
    final JTextField txt_FromTime = new JTextField(8);
    final JTextField txt_ToTime = new JTextField(8);
    /**
     * Column 0 holds ScheduleId, which Delete reads back from the selected row.
     */
    final DefaultTableModel model = Screen.listModel("Id", "Week Day", "From", "To");
    final JTable tbl_Schedule = new JTable(model);

    public Doctor_Schedule() {
        initComponents();
        con = Screen.connect();
        btnResetActionPerformed();
        // The listener is attached only after the first reset, so filling and selecting the doctor
        // combo there doesn't run fill_Schedule. Later resets do fire it, and it just clears the
        // grid because index 0 is then selected.
        cmb_Doctor.addActionListener(e -> fill_Schedule());
    }

    private void initComponents() {
        btnSave.addActionListener(e -> btnSaveActionPerformed());
        btnReset.addActionListener(e -> btnResetActionPerformed());
        btnDelete.addActionListener(e -> btnDeleteActionPerformed());

        JPanel jPanel1 = Screen.fieldPanel(new GridBagLayout());
        Screen.addField(jPanel1, 0, 0, "Doctor", cmb_Doctor, 6);
        Screen.addField(jPanel1, 1, 0, "Week Day", cmb_WeekDay, 6);
        Screen.addField(jPanel1, 0, 1, "From Time", txt_FromTime, 6);
        Screen.addField(jPanel1, 1, 1, "To Time", txt_ToTime, 6);
        PromptSupport.setPrompt("HH:mm", txt_FromTime);
        PromptSupport.setPrompt("HH:mm", txt_ToTime);

        Screen.layOut(this, Screen.bar(12, btnSave, btnReset, btnDelete), jPanel1, Screen.list(tbl_Schedule, 22));
        InfineLib_2.set_tbl_Width(tbl_Schedule, 0, 0, 0);
    }

    private void btnResetActionPerformed() {
        try {
            Screen.fillCombo(con, cmb_Doctor, doctorIds, "", "select DctrId, DrName from Hptl_Dctr where CompanyId=? order by DrName",
                    Global_2.COM_ID);
            // setSelectedIndex(0) throws IllegalArgumentException if the combo ended up with no
            // entries.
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
        // Index 0, or -1 for an empty combo, means no doctor is picked, so the grid is left empty.
        if (cmb_Doctor.getSelectedIndex() < 1) {
            return;
        }
        try {
            // The CASE orders days Monday 1 to Saturday 6, with anything else as 7. Within a day,
            // rows order by FromTime as text, which is time order for zero-padded HH:mm.
            PreparedStatement pst = con.connection.prepareStatement(
                    "select ScheduleId, WeekDay, FromTime, ToTime from Hptl_Dr_Schedule where DctrId=? order by "
                    + "case WeekDay when 'Monday' then 1 when 'Tuesday' then 2 when 'Wednesday' then 3 when 'Thursday' then 4 "
                    + "when 'Friday' then 5 when 'Saturday' then 6 else 7 end, FromTime");
            pst.setInt(1, Integer.parseInt(doctorIds.get(cmb_Doctor.getSelectedIndex())));
            Screen.addRows(model, pst.executeQuery());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnSaveActionPerformed() {
        try {
            String from = txt_FromTime.getText().trim();
            String to = txt_ToTime.getText().trim();
            if (cmb_Doctor.getSelectedIndex() < 1) {
                Screen.tell(this, "Select Doctor", cmb_Doctor);
                return;
            }
            if (!from.matches(TIME)) {
                Screen.tell(this, "Enter From Time as HH:mm", txt_FromTime);
                return;
            }
            if (!to.matches(TIME)) {
                Screen.tell(this, "Enter To Time as HH:mm", txt_ToTime);
                return;
            }
            // String order equals time order for the checked format. "09:30" against "10:00"
            // compares '0' with '1' and passes, while equal times or "18:00" to "08:00" are
            // refused, so no span can run past midnight.
            if (from.compareTo(to) >= 0) {
                Screen.tell(this, "From Time must be before To Time", txt_ToTime);
                return;
            }
            if (Screen.confirm("Save")) {
                PreparedStatement pst = con.connection.prepareStatement(
                        "INSERT INTO Hptl_Dr_Schedule(DctrId,WeekDay,FromTime,ToTime) VALUES(?,?,?,?)");
                pst.setInt(1, Integer.parseInt(doctorIds.get(cmb_Doctor.getSelectedIndex())));
                pst.setString(2, (String) cmb_WeekDay.getSelectedItem());
                pst.setString(3, from);
                pst.setString(4, to);
                pst.executeUpdate();
                // Doctor and day stay selected, so several spans for the same day can be added one
                // after another.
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
            if (Screen.confirm("Delete")) {
                // Deletes by the ScheduleId in column 0 of the selected row, then reloads the grid
                // for the same doctor.
                Screen.update(con, "Delete from Hptl_Dr_Schedule where ScheduleId=?", Integer.parseInt(model.getValueAt(row, 0).toString()));
                fill_Schedule();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
