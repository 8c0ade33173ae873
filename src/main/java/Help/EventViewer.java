/*
 * Lists lab bill lines by save time over a date range picked in two date pickers. Reset sets both
 * pickers to today and refills, and a change in either picker refills too. fill_List turns the
 * picked days into a half-open range, from the From day's midnight to the midnight after the To
 * day. It queries the company's lines in that range and marks each one Saved or Edited from
 * EditUserId.
 */
package Help;

import Elravik.Screen;

import Global.Global_2;

import InfineLib.DbConn;

import java.awt.FlowLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Event Viewer: the lab bill lines saved between two dates (Hptl_Lab_TestBill.CurrentDate), newest first,
 * each with its bill number, test, the user and "Saved", or "Edited" and the user who last edited it.
 */
public class EventViewer extends JPanel {

    DbConn con;
    /**
     * Shows times to the second, day first.
     */
    final SimpleDateFormat timeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    final JXDatePicker dtp_FromDate = new JXDatePicker();
    final JXDatePicker dtp_ToDate = new JXDatePicker();
    final DefaultTableModel model = Screen.listModel("Time", "Bill No", "Test", "User", "Event");
    final JTable tbl_Events = new JTable(model);

    public EventViewer() {
        dtp_FromDate.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
        dtp_ToDate.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
        // Each picker refills on its own, so the list shows the current pair after every change.
        dtp_FromDate.addActionListener(e -> fill_List());
        dtp_ToDate.addActionListener(e -> fill_List());
        btnReset.addActionListener(e -> btnResetActionPerformed());

        JPanel dates = Screen.fieldPanel(new FlowLayout(FlowLayout.LEFT, 12, 8));
        dates.add(new JLabel("From Date"));
        dates.add(dtp_FromDate);
        dates.add(new JLabel("To Date"));
        dates.add(dtp_ToDate);
        Screen.layOut(this, Screen.bar(12, btnReset), dates, Screen.list(tbl_Events, 22));
        // con must be set before the first fill below, which uses it.
        con = Screen.connect();
        btnResetActionPerformed();
    }

    private void btnResetActionPerformed() {
        dtp_FromDate.setDate(new Date());
        dtp_ToDate.setDate(new Date());
        fill_List();
    }

    /** Midnight at the start of date's day, days days later. */
    private static Timestamp day(Date date, int days) {
        // Calendar uses the default time zone. Example: 5 March 14:30 with days 1 gives 6 March
        // 00:00. add carries past month ends, so 31 January plus 1 is 1 February.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, days);
        return new Timestamp(c.getTimeInMillis());
    }

    private void fill_List() {
        try {
            // Clearing first means a missing date leaves an empty list, not stale rows.
            model.setRowCount(0);
            if (dtp_FromDate.getDate() == null || dtp_ToDate.getDate() == null) {
                return;
            }
            // The user join takes EditUserId when it is above 0, else UserId, so an edited line
            // names its last editor. The left joins keep lines with no matching test or user,
            // leaving those cells empty.
            PreparedStatement pst = con.connection.prepareStatement(
                    "select B.CurrentDate, B.BillNo, T.TestName, U.username, B.EditUserId from Hptl_Lab_TestBill B "
                    + "left join Hptl_L_TestName T on T.L_TestId = B.L_TestId "
                    + "left join Users U on U.id = case when B.EditUserId > 0 then B.EditUserId else B.UserId end "
                    + "where B.CompanyId=? and B.CurrentDate >= ? and B.CurrentDate < ? order by B.CurrentDate desc, B.Test_BillId desc");
            pst.setInt(1, Global_2.COM_ID);
            pst.setTimestamp(2, day(dtp_FromDate.getDate(), 0));
            // Binding the day after To with a strict < keeps every time on the To day itself. A
            // From date later than the To date gives no rows.
            pst.setTimestamp(3, day(dtp_ToDate.getDate(), 1));
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                // getInt reads a NULL EditUserId as 0, so such a line shows Saved.
                model.addRow(new Object[]{timeFormat.format(rs.getTimestamp(1)), rs.getString(2), rs.getString(3), rs.getString(4),
                    rs.getInt(5) > 0 ? "Edited" : "Saved"});
            }
        } catch (Exception e) {
            // Any failure shows its message, and the rows added before it stay.
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
