/*
 * Lists vouchers of every type, or of one chosen type, dated within a range, with the sum of their
 * amounts below. Reset selects All and sets both dates to today. After that, any change to the
 * type or to either date runs fill_Report again, which builds the query and its parameter list
 * together.
 */
package Accounts;

import Elravik.Screen;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

/** Voucher Reports: the vouchers of one type, or of all, dated between two dates, with their total. */
public class Voucher_Reports_Pnl extends JPanel {

    DbConn con;

    final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    /**
     * Index 0, "All", applies no type filter; the other entries match the VType values passed by
     * the voucher screens' constructors.
     */
    final JComboBox<String> cmb_VType = new JComboBox<>(new String[]{"All", "Receipt", "Payment", "Journal", "Deposit", "Withdraw"});
    final JXDatePicker dtp_FromDate = new JXDatePicker();
    final JXDatePicker dtp_ToDate = new JXDatePicker();
    final DefaultTableModel model = Screen.listModel();
    final JTable tbl_Report = new JTable(model);
    final JLabel lbl_Total = new JLabel("0.00");

    public Voucher_Reports_Pnl() {
        initComponents();
        con = Screen.connect();
        btnResetActionPerformed();
        // The listeners are attached after the first reset, so construction fills the report once,
        // from that reset's own call.
        cmb_VType.addActionListener(e -> fill_Report());
        dtp_FromDate.addPropertyChangeListener("date", e -> fill_Report());
        dtp_ToDate.addPropertyChangeListener("date", e -> fill_Report());
    }

    private void initComponents() {
        btnReset.addActionListener(e -> btnResetActionPerformed());
        dtp_FromDate.setFormats("dd/MM/yyyy");
        dtp_ToDate.setFormats("dd/MM/yyyy");

        JPanel jPanel1 = Screen.fieldPanel(new GridBagLayout());
        Screen.addField(jPanel1, 0, 0, "Voucher Type", cmb_VType, 6);
        Screen.addField(jPanel1, 0, 1, "From Date", dtp_FromDate, 6);
        Screen.addField(jPanel1, 0, 2, "To Date", dtp_ToDate, 6);

        Screen.layOut(this, Screen.bar(12, btnReset), jPanel1, Screen.list(tbl_Report, 22));
        JPanel total = new JPanel(new FlowLayout(FlowLayout.RIGHT, 12, 4));
        total.setBackground(InfineLib_2.light_blue);
        total.add(new JLabel("Total: "));
        total.add(lbl_Total);
        add(total, BorderLayout.SOUTH);
    }

    private void btnResetActionPerformed() {
        cmb_VType.setSelectedIndex(0);
        dtp_FromDate.setDate(new Date());
        dtp_ToDate.setDate(new Date());
        fill_Report();
    }

    private void fill_Report() {
        // Nothing is queried while either date is empty, and the last report stays on screen.
        if (dtp_FromDate.getDate() == null || dtp_ToDate.getDate() == null) {
            return;
        }
        try {
            // Parameters are kept in placeholder order: from date, to date, company, and then the
            // type only when one is chosen.
            List<Object> params = new ArrayList<>(List.of(new java.sql.Date(dtp_FromDate.getDate().getTime()),
                    new java.sql.Date(dtp_ToDate.getDate().getTime()), Global_2.COM_ID));
            // Between includes both ends, so setting From and To both to today shows today's
            // vouchers; a From date after To gives no rows.
            String sql = "select V.VoucherId, V.VType, V.VNo, CONVERT(varchar(10), V.VDate, 103), D.LedgerName, C.LedgerName, V.Amount, "
                    + "V.Narration from Voucher V join Ledger D on D.LedgerId=V.DrLedgerId join Ledger C on C.LedgerId=V.CrLedgerId "
                    + "where V.VDate between ? and ? and V.CompanyId=?";
            if (cmb_VType.getSelectedIndex() > 0) {
                sql += " and V.VType=?";
                params.add(cmb_VType.getSelectedItem());
            }
            Screen.fillList(con, tbl_Report, new Object[]{"Id", "Type", "V No", "Date", "Debit", "Credit", "Amount", "Narration"},
                    sql + " order by V.VDate, V.VType, V.VNo", params.toArray());
            BigDecimal sum = BigDecimal.ZERO;
            for (int r = 0; r < model.getRowCount(); r++) {
                // Column 6 is Amount, and its sum is shown with two decimals.
                sum = sum.add(new BigDecimal(model.getValueAt(r, 6).toString()));
            }
            lbl_Total.setText(sum.setScale(2).toPlainString());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
