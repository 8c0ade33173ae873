/*
 * Enters, finds, changes and deletes double-entry vouchers of one type, each moving an amount from
 * a credit ledger to a debit ledger. Subclasses choose the type and which ledger group, if any,
 * limits each side. Reset sets today's date and calls clear(), which empties the fields, shows the
 * next number, and refills both ledger lists and the day's vouchers with their total. Changing the
 * date reloads the list for that day. Enter in the number field searches this year's vouchers of
 * this type. Picking one loads it for update or delete, and Edit's enabled state tells Save
 * whether to insert.
 */
package Accounts;

import Elravik.Screen;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;
import InfineLib.SearchDlgForm;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

/**
 * A voucher screen: the vouchers of one type (VType) in Voucher, each debiting one ledger and crediting another by an amount.
 * A side given a group (Cash, Bank) offers that group's ledgers, its first one picked; a side without one offers every ledger.
 */
public class Voucher_Pnl extends JPanel {

    /**
     * Group names as stored in Ledger.GroupName; the A/c Settings screen offers these same
     * constants in its Group combo.
     */
    static final String CASH = "Cash-in-hand", BANK = "Bank Accounts";

    DbConn con;
    /**
     * VType is saved with each voucher and filters every query. A null group lets that side choose
     * from all of the company's ledgers.
     */
    final String VType, DrGroup, CrGroup;
    String VoucherId = "";
    /**
     * Ledger ids kept in the same order as the Debit and Credit combo entries, so a combo index
     * reads its id from here.
     */
    final List<String> drIds = new ArrayList<>(), crIds = new ArrayList<>();

    final JButton btnSave = Screen.button(Screen.SAVE, Screen.tip("green", "Save"));
    final JButton btnEdit = Screen.button(Screen.EDIT, Screen.tip("blue", "Edit"));
    final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    final JButton btnDelete = Screen.button(Screen.DELETE, Screen.tip("red", "Delete"));
    final JTextField txt_VNo = new JTextField(10);
    final JXDatePicker dtp_VDate = new JXDatePicker();
    final JComboBox<String> cmb_DrLedger = new JComboBox<>();
    final JComboBox<String> cmb_CrLedger = new JComboBox<>();
    final JTextField txt_Amount = new JTextField(12);
    final JTextField txt_Narration = new JTextField(30);
    final DefaultTableModel model = Screen.listModel();
    final JTable tbl_Voucher = new JTable(model);
    final JLabel lbl_Total = new JLabel("0.00");

    Voucher_Pnl(String vType, String drGroup, String crGroup) {
        VType = vType;
        DrGroup = drGroup;
        CrGroup = crGroup;
        initComponents();
        con = Screen.connect();
        btnResetActionPerformed();
        // The date listener is attached after the first reset, which already fills the list
        // through clear(). From then on, any date change reloads the list for that day, including
        // a change made by loading a voucher.
        dtp_VDate.addPropertyChangeListener("date", e -> fill_List());
    }

    private void initComponents() {
        btnSave.addActionListener(e -> btnSaveActionPerformed());
        btnEdit.addActionListener(e -> btnEditActionPerformed());
        btnReset.addActionListener(e -> btnResetActionPerformed());
        btnDelete.addActionListener(e -> btnDeleteActionPerformed());
        dtp_VDate.setFormats("dd/MM/yyyy");

        JPanel jPanel1 = Screen.fieldPanel(new GridBagLayout());
        Screen.addField(jPanel1, 0, 0, VType + " No", txt_VNo, 6);
        Screen.addField(jPanel1, 0, 1, "Date", dtp_VDate, 6);
        Screen.addField(jPanel1, 1, 0, "Debit (Dr)", cmb_DrLedger, 6);
        Screen.addField(jPanel1, 1, 1, "Credit (Cr)", cmb_CrLedger, 6);
        Screen.addField(jPanel1, 2, 0, "Amount", txt_Amount, 6);
        Screen.addField(jPanel1, 2, 1, "Narration", txt_Narration, 6);
        Screen.onEnter(txt_VNo, "Press Enter key for searching", this::search_Voucher);

        Screen.layOut(this, Screen.bar(12, btnSave, btnEdit, btnReset, btnDelete), jPanel1, Screen.list(tbl_Voucher, 22));
        JPanel total = new JPanel(new FlowLayout(FlowLayout.RIGHT, 12, 4));
        total.setBackground(InfineLib_2.light_blue);
        total.add(new JLabel("Total: "));
        total.add(lbl_Total);
        add(total, BorderLayout.SOUTH);
    }

    /** The vouchers of this type on the picked date, and their total; left as they are while the date is empty. */
    private void fill_List() {
        // An emptied date picker leaves the list and total as they were, instead of querying with
        // no date.
        if (dtp_VDate.getDate() == null) {
            return;
        }
        try {
            Screen.fillList(con, tbl_Voucher, new Object[]{"Id", VType + " No", "Debit", "Credit", "Amount", "Narration"},
                    "select V.VoucherId, V.VNo, D.LedgerName, C.LedgerName, V.Amount, V.Narration from Voucher V "
                    + "join Ledger D on D.LedgerId=V.DrLedgerId join Ledger C on C.LedgerId=V.CrLedgerId "
                    + "where V.VType=? and V.VDate=? and V.CompanyId=? order by V.VNo",
                    VType, new java.sql.Date(dtp_VDate.getDate().getTime()), Global_2.COM_ID);
            // The total adds the Amount column of the rows just loaded; for example, amounts of
            // 100.5 and 20 show as 120.50.
            BigDecimal sum = BigDecimal.ZERO;
            for (int r = 0; r < model.getRowCount(); r++) {
                sum = sum.add(new BigDecimal(model.getValueAt(r, 4).toString()));
            }
            lbl_Total.setText(sum.setScale(2).toPlainString());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Refills a combo and its parallel id list with the company's ledgers. When group is null it
     * loads all of them ordered by name; otherwise it loads only that group's ledgers, ordered by
     * LedgerId.
     */
    private void fill_Ledgers(JComboBox<String> cmb, List<String> ids, String group) throws Exception {
        String sql = "select LedgerId, LedgerName from Ledger where CompanyId=?";
        if (group == null) {
            Screen.fillCombo(con, cmb, ids, "", sql + " order by LedgerName", Global_2.COM_ID);
        } else {
            Screen.fillCombo(con, cmb, ids, "", sql + " and GroupName=? order by LedgerId", Global_2.COM_ID, group);
            // Index 0 is the blank entry that Save treats as no choice, so index 1 is the group's
            // lowest LedgerId. When ids holds only the blank, min gives 0 and that side stays
            // unchosen.
            cmb.setSelectedIndex(Math.min(1, ids.size() - 1));
        }
    }

    /** Empties the fields for the next voucher of the picked date. */
    private void clear() throws Exception {
        VoucherId = "";
        // The shown number is worked out from the highest VNo of this type in the current year and
        // company, which is 0 when there are none. The field stays read-only until Edit.
        txt_VNo.setText(Screen.next(con, "select COALESCE(MAX(VNo),0) from Voucher where VType=? and FinyearId=? and CompanyId=?",
                VType, Global_2.FIN_ID, Global_2.COM_ID));
        txt_VNo.setEditable(false);
        fill_Ledgers(cmb_DrLedger, drIds, DrGroup);
        fill_Ledgers(cmb_CrLedger, crIds, CrGroup);
        txt_Amount.setText("");
        txt_Narration.setText("");
        fill_List();
        Screen.editing(false, btnSave, btnEdit, btnDelete);
        // Focus goes to the first side the user has to choose: Debit when it has no group, else
        // Credit when that has none, else Amount, since both sides are then preset.
        Screen.focus(DrGroup == null ? cmb_DrLedger : CrGroup == null ? cmb_CrLedger : txt_Amount);
    }

    private void btnResetActionPerformed() {
        try {
            // Reset returns to today's date before clear() refills the day's list.
            dtp_VDate.setDate(new Date());
            clear();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnEditActionPerformed() {
        Screen.editing(true, btnSave, btnEdit, btnDelete);
        // Edit clears the number and makes it editable, so the user can type part of a voucher
        // number and press Enter to search.
        txt_VNo.setEditable(true);
        txt_VNo.setText("");
        Screen.focus(txt_VNo);
    }

    private void search_Voucher() {
        try {
            String text = txt_VNo.getText().trim();
            // Only vouchers of this type in the current year and company are offered. VNo is cast
            // to text and matched anywhere, so "1" finds 1, 10 and 21.
            String sql = "select V.VoucherId, V.VNo, CONVERT(varchar(10), V.VDate, 103) as VDate, D.LedgerName as Debit, "
                    + "C.LedgerName as Credit, V.Amount from Voucher V join Ledger D on D.LedgerId=V.DrLedgerId "
                    + "join Ledger C on C.LedgerId=V.CrLedgerId where V.VType='" + VType + "' and V.FinyearId=" + Global_2.FIN_ID
                    + " and V.CompanyId=" + Global_2.COM_ID + " and cast(V.VNo as varchar(10)) like '%" + Screen.sqlText(text)
                    + "%' order by V.VNo";
            SearchDlgForm sdf = Screen.search("Search " + VType, text, sql, 50, 0, 80, 100, 200, 200, 100);
            sdf.setSize(780, 250);
            sdf.setLocationRelativeTo(this);
            sdf.setVisible(true);
            // IdValue1 is a static value shared with the dialog; "0" means it closed without a
            // pick.
            if (!"0".equals(SearchDlgForm.IdValue1)) {
                PreparedStatement pst = con.connection.prepareStatement("select * from Voucher where VoucherId=? and CompanyId=?");
                pst.setInt(1, Integer.parseInt(SearchDlgForm.IdValue1));
                pst.setInt(2, Global_2.COM_ID);
                ResultSet rs = pst.executeQuery();
                if (rs.next()) {
                    // Loading moves the form into edit mode, so the next Save updates this
                    // voucher.
                    if (btnEdit.isEnabled()) {
                        btnEditActionPerformed();
                    }
                    VoucherId = rs.getString("VoucherId");
                    txt_VNo.setText(rs.getString("VNo"));
                    // Setting the date fires the date listener, so the list below switches to this
                    // voucher's day.
                    dtp_VDate.setDate(rs.getDate("VDate"));
                    Screen.select(cmb_DrLedger, drIds, rs.getString("DrLedgerId"));
                    Screen.select(cmb_CrLedger, crIds, rs.getString("CrLedgerId"));
                    txt_Amount.setText(rs.getBigDecimal("Amount").toPlainString());
                    txt_Narration.setText(rs.getString("Narration"));
                }
                pst.close();
            }
            // Resetting the shared value keeps this pick from being taken as the result of the
            // next search.
            SearchDlgForm.IdValue1 = "0";
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Reads the amount from its field. Text that is not a number gives zero, which Save rejects
     * through its check for an amount above 0.
     */
    private BigDecimal amount() {
        try {
            return new BigDecimal(txt_Amount.getText().trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private void btnSaveActionPerformed() {
        try {
            int dr = cmb_DrLedger.getSelectedIndex(), cr = cmb_CrLedger.getSelectedIndex();
            // The checks run in order and stop at the first failure, so the id comparison runs
            // only after both indexes are at least 1. Comparing ids rejects, for example, a
            // Journal with the same ledger on both sides.
            if (Screen.required(this, dr < 1, "Select the Debit Ledger", cmb_DrLedger)
                    || Screen.required(this, cr < 1, "Select the Credit Ledger", cmb_CrLedger)
                    || Screen.required(this, drIds.get(dr).equals(crIds.get(cr)), "Debit and Credit Ledgers must differ", cmb_CrLedger)
                    || Screen.required(this, amount().signum() <= 0, "Enter an Amount above 0", txt_Amount)
                    || Screen.required(this, dtp_VDate.getDate() == null, "Enter the Date", dtp_VDate)) {
                return;
            }
            // If Edit is still enabled, nothing was loaded, so Save inserts a new voucher.
            boolean insert = btnEdit.isEnabled();
            if (Screen.required(this, !insert && VoucherId.isEmpty(), "Press Enter in " + VType + " No to select the voucher",
                    txt_VNo) || !Screen.confirm(insert ? "Save" : "Update")) {
                return;
            }
            PreparedStatement pst;
            if (insert) {
                pst = con.connection.prepareStatement("INSERT INTO Voucher(VDate,DrLedgerId,CrLedgerId,Amount,Narration,UserId,"
                        + "VType,VNo,FinyearId,CompanyId) VALUES(?,?,?,?,?,?,?,?,?,?)");
                pst.setString(7, VType);
                // The stored VNo is worked out again from the highest one at save time, not read
                // from the field. It therefore follows any voucher saved since the form was
                // cleared.
                pst.setInt(8, Integer.parseInt(Screen.next(con, "select COALESCE(MAX(VNo),0) from Voucher where VType=? and "
                        + "FinyearId=? and CompanyId=?", VType, Global_2.FIN_ID, Global_2.COM_ID)));
                pst.setInt(9, Global_2.FIN_ID);
                pst.setInt(10, Global_2.COM_ID);
            } else {
                // An update keeps VNo, VType and the year, and rewrites the date, ledgers, amount,
                // narration and the saving user.
                pst = con.connection.prepareStatement("Update Voucher set VDate=?,DrLedgerId=?,CrLedgerId=?,Amount=?,Narration=?,"
                        + "UserId=? where VoucherId=? and CompanyId=?");
                pst.setInt(7, Integer.parseInt(VoucherId));
                pst.setInt(8, Global_2.COM_ID);
            }
            pst.setDate(1, new java.sql.Date(dtp_VDate.getDate().getTime()));
            pst.setInt(2, Integer.parseInt(drIds.get(dr)));
            pst.setInt(3, Integer.parseInt(crIds.get(cr)));
            pst.setBigDecimal(4, amount());
            pst.setString(5, txt_Narration.getText().trim());
            pst.setInt(6, Global_2.USR_ID);
            pst.executeUpdate();
            pst.close();
            // clear() keeps the picked date, so the next voucher starts on the same day and the
            // list shows the one just saved.
            clear();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnDeleteActionPerformed() {
        try {
            // Only a voucher loaded by search, with Edit disabled, can be deleted.
            if (btnEdit.isEnabled() || VoucherId.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Press Enter in " + VType + " No to select the voucher to delete");
                return;
            }
            if (Screen.confirm("Delete")) {
                Screen.update(con, "Delete from Voucher where VoucherId=? and CompanyId=?", Integer.parseInt(VoucherId), Global_2.COM_ID);
                clear();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
