/*
 * Copies item stock between the company's financial years. The two combos list the years, and
 * fromIds and toIds hold the matching year ids by index. Changing the From year refills the list
 * with that year's stock. Transfer checks the choice, then in one transaction deletes the To
 * year's stock, inserts a copy of the From year's rows, and reports how many rows were copied.
 */
package Main;

import Elravik.Screen;

import Global.Global_2;

import InfineLib.DbConn;

import java.awt.GridBagLayout;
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
 * Stock Transfer: copies the company's ItemStock rows of one financial year into another, replacing
 * the rows the other year had. The list shows the stock of the From year.
 */
public class StockTransfer_Fin_Pnl extends JPanel {

    DbConn con;
    final List<String> fromIds = new ArrayList<>();
    final List<String> toIds = new ArrayList<>();

    final JButton btnTransfer = Screen.button("/Images/data_transfer25x25.png", Screen.tip("green", "Transfer"));
    final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    final JComboBox<String> cmb_FromYear = new JComboBox<>();
    final JComboBox<String> cmb_ToYear = new JComboBox<>();
    final DefaultTableModel model = Screen.listModel();
    final JTable tbl_Stock = new JTable(model);

    public StockTransfer_Fin_Pnl() {
        initComponents();
        con = Screen.connect();
        btnResetActionPerformed();
        // Registered after the first reset, so the first filling of the combos does not reach
        // fill_List through this listener; the reset fills the list itself.
        cmb_FromYear.addActionListener(e -> fill_List());
    }

    private void initComponents() {
        btnTransfer.addActionListener(e -> btnTransferActionPerformed());
        btnReset.addActionListener(e -> btnResetActionPerformed());

        JPanel jPanel1 = Screen.fieldPanel(new GridBagLayout());
        Screen.addField(jPanel1, 0, 0, "From Financial Year", cmb_FromYear, 6);
        Screen.addField(jPanel1, 0, 1, "To Financial Year", cmb_ToYear, 6);

        Screen.layOut(this, Screen.bar(12, btnTransfer, btnReset), jPanel1, Screen.list(tbl_Stock, 22));
    }

    private void btnResetActionPerformed() {
        try {
            // The same query fills both combos, each entry showing a year's two dates joined by "
            // to ".
            String sql = "select FinyearId, cast(FromDate as varchar(10))+' to '+cast(ToDate as varchar(10)) from Finyear "
                    + "where CompanyId=? order by FromDate";
            Screen.fillCombo(con, cmb_FromYear, fromIds, "", sql, Global_2.COM_ID);
            Screen.fillCombo(con, cmb_ToYear, toIds, "", sql, Global_2.COM_ID);
            fill_List();
            cmb_FromYear.requestFocus();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /** The From year's stock. */
    private void fill_List() {
        try {
            Screen.fillList(con, tbl_Stock, new Object[]{"Id", "Item Name", "Qty"},
                    "select ItemStockId, ItemName, Qty from ItemStock where CompanyId=? and FinyearId=? order by ItemName",
                    Global_2.COM_ID, cmb_FromYear.getSelectedIndex() < 1 ? 0 : Integer.parseInt(fromIds.get(cmb_FromYear.getSelectedIndex())));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnTransferActionPerformed() {
        try {
            if (Screen.required(this, cmb_FromYear.getSelectedIndex() < 1, "Select From Financial Year", cmb_FromYear)
                    || Screen.required(this, cmb_ToYear.getSelectedIndex() < 1, "Select To Financial Year", cmb_ToYear)) {
                return;
            }
            int from = Integer.parseInt(fromIds.get(cmb_FromYear.getSelectedIndex()));
            int to = Integer.parseInt(toIds.get(cmb_ToYear.getSelectedIndex()));
            // Compares the year ids themselves, not the combo indexes.
            if (from == to) {
                Screen.tell(this, "From and To Financial Year are the same", cmb_ToYear);
                return;
            }
            // Stops before anything is deleted when the From year has no stock, so the To year's
            // stock is not wiped with nothing to replace it.
            if (!Screen.any(con, "select count(*) from ItemStock where CompanyId=? and FinyearId=?", Global_2.COM_ID, from)) {
                Screen.tell(this, "The From Financial Year has no stock to transfer", cmb_FromYear);
                return;
            }
            if (!Screen.confirm("Transfer")) {
                return;
            }
            int moved;
            // Delete and insert run as one unit. If either fails, the rollback leaves the To
            // year's stock as it was, and the exception passes on to the outer handler's message.
            con.connection.setAutoCommit(false);
            try {
                PreparedStatement del = con.connection.prepareStatement("Delete from ItemStock where CompanyId=? and FinyearId=?");
                del.setInt(1, Global_2.COM_ID);
                del.setInt(2, to);
                del.executeUpdate();
                PreparedStatement ins = con.connection.prepareStatement("INSERT INTO ItemStock(ItemName,Qty,FinyearId,CompanyId) "
                        + "select ItemName, Qty, ?, CompanyId from ItemStock where CompanyId=? and FinyearId=?");
                ins.setInt(1, to);
                ins.setInt(2, Global_2.COM_ID);
                ins.setInt(3, from);
                // executeUpdate returns the number of rows inserted, which the message reports.
                moved = ins.executeUpdate();
                con.connection.commit();
            } catch (Exception e) {
                con.connection.rollback();
                throw e;
            } finally {
                // Runs on success and on failure alike, so later statements on this connection
                // commit on their own again.
                con.connection.setAutoCommit(true);
            }
            JOptionPane.showMessageDialog(this, moved + " stock rows transferred");
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
