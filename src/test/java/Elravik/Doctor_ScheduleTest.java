/*
 * Tests the weekly schedule screen for one doctor, picked by name in cmb_Doctor. It covers adding
 * a slot, deleting a selected slot, and refusing badly formed or out-of-order times. Each test
 * inserts its own doctor and any existing slots directly, then drives the screen through the open
 * and entry helpers.
 */
package Elravik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Global.Global_2;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class Doctor_ScheduleTest {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    @Test
    void addedRowJoinsThePickedDoctorsWeek() {
        String doctor = "Dr Week " + System.nanoTime();
        // The value Db.exec returns is the new DctrId, used to read back this doctor's slots.
        int id = Db.exec("INSERT INTO Hptl_Dctr(DrName, CompanyId) VALUES(?,?)", doctor, Global_2.COM_ID);
        // A Sunday slot already on file shows that the new row is added beside it rather than
        // replacing the doctor's week.
        Db.exec("INSERT INTO Hptl_Dr_Schedule(DctrId, WeekDay, FromTime, ToTime) VALUES(?,?,?,?)", id, "Sunday", "10:00", "11:00");
        Doctor_Schedule screen = open(doctor);
        entry(screen, "Monday", "09:00", "12:30");
        assertEquals("Do you want to Save?", Ui.click(screen, "btnSave", "Yes"));
        JTable table = Ui.field(screen, "tbl_Schedule");
        // Both the existing and the new slot are listed, Monday first, and column 2 carries their
        // From times.
        assertEquals(List.of("Monday", "Sunday"), Ui.column(table, 1));
        assertEquals(List.of("09:00", "10:00"), Ui.column(table, 2));
        // Only the new slot is read back, with times stored as the HH:mm text typed.
        assertEquals(List.of(List.of("Monday", "09:00", "12:30")),
                Db.rows("select WeekDay, FromTime, ToTime from Hptl_Dr_Schedule where DctrId=? and WeekDay='Monday'", id));
    }

    @Test
    void deletingTheSelectedRowRemovesIt() {
        String doctor = "Dr Off " + System.nanoTime();
        int id = Db.exec("INSERT INTO Hptl_Dctr(DrName, CompanyId) VALUES(?,?)", doctor, Global_2.COM_ID);
        Db.exec("INSERT INTO Hptl_Dr_Schedule(DctrId, WeekDay, FromTime, ToTime) VALUES(?,?,?,?)", id, "Friday", "14:00", "16:00");
        Doctor_Schedule screen = open(doctor);
        JTable table = Ui.field(screen, "tbl_Schedule");
        // This selects the only row, which is the one the delete acts on.
        Ui.edt(() -> table.setRowSelectionInterval(0, 0));
        assertEquals("Do you want to Delete?", Ui.click(screen, "btnDelete", "Yes"));
        // The table empties straight after the delete, without reopening the screen.
        assertEquals(0, table.getRowCount());
        assertTrue(Db.rows("select ScheduleId from Hptl_Dr_Schedule where DctrId=?", id).isEmpty());
    }

    @Test
    void timesMustBeHHmmAndFromBeforeTo() {
        String doctor = "Dr Late " + System.nanoTime();
        int id = Db.exec("INSERT INTO Hptl_Dctr(DrName, CompanyId) VALUES(?,?)", doctor, Global_2.COM_ID);
        Doctor_Schedule screen = open(doctor);
        // 9:00 lacks the leading zero, so it fails the HH:mm check before the times are compared.
        entry(screen, "Monday", "9:00", "12:00");
        assertEquals("Enter From Time as HH:mm", Ui.click(screen, "btnSave", "OK"));
        // Equal times are refused as well, so From must be strictly earlier than To.
        entry(screen, "Monday", "18:00", "18:00");
        assertEquals("From Time must be before To Time", Ui.click(screen, "btnSave", "OK"));
        // Neither refused entry reached the table.
        assertTrue(Db.rows("select ScheduleId from Hptl_Dr_Schedule where DctrId=?", id).isEmpty());
    }

    /**
     * Fills in the day and both times on the event thread without saving.
     */
    private static void entry(Doctor_Schedule screen, String day, String from, String to) {
        Ui.edt(() -> {
            Ui.<JComboBox<String>>field(screen, "cmb_WeekDay").setSelectedItem(day);
            Ui.<JTextField>field(screen, "txt_FromTime").setText(from);
            Ui.<JTextField>field(screen, "txt_ToTime").setText(to);
        });
    }

    /**
     * Opens the screen and picks the doctor, which brings that doctor's stored slots into
     * tbl_Schedule.
     */
    private static Doctor_Schedule open(String doctor) {
        Doctor_Schedule screen = Ui.open(Doctor_Schedule::new);
        Ui.edt(() -> Ui.<JComboBox<String>>field(screen, "cmb_Doctor").setSelectedItem(doctor));
        return screen;
    }
}
