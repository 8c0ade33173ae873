/*
 * Carries ledger balances from one financial year into another. On Transfer it fills the list with
 * each company ledger's closing balance in the From year. It then walks that list and writes each
 * amount as the ledger's opening balance in the To year. fromIds and toIds hold the year ids in
 * the same order as the entries of the two combos, so a combo index picks its id.
 */
package Main;

import Elravik.Screen;

import Global.Global_2;

import InfineLib.DbConn;

import java.awt.GridBagLayout;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Transfer Opening Balance: each ledger's closing balance of the From year (its opening balance there, plus the debits, less the
 * credits of that year's vouchers) becomes its opening balance of the To year; the ledgers and the amounts moved are listed.
 */
public class OpeningBalance_Transfer_Fin_Pnl extends JPanel {

    DbConn con;
    /**
     * Filled by fillCombo in step with the combo entries, so index i holds the FinyearId of entry
     * i.
     */
    final List<String> fromIds = new ArrayList<>(), toIds = new ArrayList<>();

    final JButton btnTransfer = Screen.button("/Images/data_transfer25x25.png", Screen.tip("green", "Transfer"));
    final JComboBox<String> cmb_FromYear = new JComboBox<>();
    final JComboBox<String> cmb_ToYear = new JComboBox<>();
    final DefaultTableModel model = Screen.listModel();
    final JTable tbl_Ledger = new JTable(model);

    public OpeningBalance_Transfer_Fin_Pnl() {
        btnTransfer.addActionListener(e -> btnTransferActionPerformed());
        JPanel jPanel1 = Screen.fieldPanel(new GridBagLayout());
        Screen.addField(jPanel1, 0, 0, "From Year", cmb_FromYear, 6);
        Screen.addField(jPanel1, 0, 1, "To Year", cmb_ToYear, 6);
        Screen.layOut(this, Screen.bar(12, btnTransfer), jPanel1, Screen.list(tbl_Ledger, 22));
        con = Screen.connect();
        try {
            String sql = "select FinyearId, CONVERT(varchar(10), FromDate, 103)+' - '+CONVERT(varchar(10), ToDate, 103) from Finyear "
                    + "where CompanyId=? order by FromDate";
            // Both combos come from the same query, so equal indexes mean the same year.
            Screen.fillCombo(con, cmb_FromYear, fromIds, "", sql, Global_2.COM_ID);
            Screen.fillCombo(con, cmb_ToYear, toIds, "", sql, Global_2.COM_ID);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnTransferActionPerformed() {
        try {
            int from = cmb_FromYear.getSelectedIndex(), to = cmb_ToYear.getSelectedIndex();
            // An index below 1 counts as no year chosen. The confirm comes last, so it is asked
            // only after all the checks pass.
            if (Screen.required(this, from < 1, "Select the From Year", cmb_FromYear)
                    || Screen.required(this, to < 1, "Select the To Year", cmb_ToYear)
                    || Screen.required(this, from == to, "From Year and To Year are the same", cmb_ToYear)
                    || !Screen.confirm("Transfer")) {
                return;
            }
            int fromId = Integer.parseInt(fromIds.get(from)), toId = Integer.parseInt(toIds.get(to));
            // Each COALESCE turns a missing sum into 0. A ledger with opening 1000.00, debits
            // 500.00 and credits 200.00 in the From year lists 1300.00. A ledger with no rows at
            // all lists 0.00 and is still transferred.
            Screen.fillList(con, tbl_Ledger, new Object[]{"Id", "Ledger Name", "Opening Balance"},
                    "select L.LedgerId, L.LedgerName, "
                    + "COALESCE((select SUM(OpBal) from LedgerOpBal where LedgerId=L.LedgerId and FinyearId=?),0.00) "
                    + "+ COALESCE((select SUM(Amount) from Voucher where DrLedgerId=L.LedgerId and FinyearId=? and CompanyId=?),0.00) "
                    + "- COALESCE((select SUM(Amount) from Voucher where CrLedgerId=L.LedgerId and FinyearId=? and CompanyId=?),0.00) "
                    + "from Ledger L where L.CompanyId=? order by L.LedgerName",
                    fromId, fromId, Global_2.COM_ID, fromId, Global_2.COM_ID, Global_2.COM_ID);
            // Deleting before inserting replaces any opening balance the ledger already had in the
            // To year. Running the transfer twice therefore leaves one row per ledger, not two.
            PreparedStatement del = con.connection.prepareStatement("Delete from LedgerOpBal where LedgerId=? and FinyearId=?");
            PreparedStatement ins = con.connection.prepareStatement("INSERT INTO LedgerOpBal(LedgerId,FinyearId,OpBal) VALUES(?,?,?)");
            // Works from the list just filled, so the amounts shown are exactly the amounts
            // written.
            for (int r = 0; r < model.getRowCount(); r++) {
                int ledgerId = Integer.parseInt(model.getValueAt(r, 0).toString());
                del.setInt(1, ledgerId);
                del.setInt(2, toId);
                del.executeUpdate();
                ins.setInt(1, ledgerId);
                ins.setInt(2, toId);
                ins.setBigDecimal(3, new BigDecimal(model.getValueAt(r, 2).toString()));
                ins.executeUpdate();
            }
            del.close();
            ins.close();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
