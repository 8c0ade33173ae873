/*
 * Keeps the company's customers with name, two address lines, city, mobile, email and GSTIN. A
 * reset clears the fields, refills the list and leaves edit mode. Enter in Customer Name opens a
 * search dialog, and picking a row loads that customer into the fields and sets CustomerId.
 * CustomerId and the enabled state of btnEdit decide the action. With Edit enabled, Save inserts;
 * with it disabled, Save updates CustomerId and Delete removes it, both only after a customer has
 * been loaded.
 */
package Master;

import Elravik.Screen;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.SearchDlgForm;

import java.awt.GridBagLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/** Customer: the company's customers in Customer. */
public class Customer_Pnl extends JPanel {

    DbConn con;
    /**
     * Id of the customer loaded through the search, kept as text. It is emptied by every reset,
     * which is what blocks update and delete until a new pick.
     */
    String CustomerId = "";

    final JButton btnSave = Screen.button(Screen.SAVE, Screen.tip("green", "Save"));
    final JButton btnEdit = Screen.button(Screen.EDIT, Screen.tip("blue", "Edit"));
    final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    final JButton btnDelete = Screen.button(Screen.DELETE, Screen.tip("red", "Delete"));
    final JTextField txt_CusName = new JTextField(25);
    final JTextField txt_Add1 = new JTextField(25);
    final JTextField txt_Add2 = new JTextField(25);
    final JTextField txt_City = new JTextField(15);
    final JTextField txt_Mobile = new JTextField(15);
    final JTextField txt_Email = new JTextField(20);
    final JTextField txt_GSTIN = new JTextField(15);
    final DefaultTableModel model = Screen.listModel();
    final JTable tbl_Customer = new JTable(model);

    public Customer_Pnl() {
        initComponents();
        con = Screen.connect();
        btnResetActionPerformed();
    }

    private void initComponents() {
        btnSave.addActionListener(e -> btnSaveActionPerformed());
        btnEdit.addActionListener(e -> btnEditActionPerformed());
        btnReset.addActionListener(e -> btnResetActionPerformed());
        btnDelete.addActionListener(e -> btnDeleteActionPerformed());

        JPanel jPanel1 = Screen.fieldPanel(new GridBagLayout());
        Screen.addField(jPanel1, 0, 0, "Customer Name", txt_CusName, 5);
        Screen.addField(jPanel1, 1, 0, "Address 1", txt_Add1, 5);
        Screen.addField(jPanel1, 2, 0, "Address 2", txt_Add2, 5);
        Screen.addField(jPanel1, 3, 0, "City", txt_City, 5);
        Screen.addField(jPanel1, 0, 1, "Mobile", txt_Mobile, 5);
        Screen.addField(jPanel1, 1, 1, "Email", txt_Email, 5);
        Screen.addField(jPanel1, 2, 1, "GSTIN", txt_GSTIN, 5);

        Screen.onEnter(txt_CusName, "Press Enter key for searching", () -> search_Customer(txt_CusName.getText()));

        Screen.layOut(this, Screen.bar(12, btnSave, btnEdit, btnReset, btnDelete), jPanel1, Screen.list(tbl_Customer, 22));
    }

    private void fill_List() throws Exception {
        // Lists only some columns; the address lines appear in the fields only when a customer is
        // picked through the search.
        Screen.fillList(con, tbl_Customer, new Object[]{"Id", "Customer Name", "City", "Mobile", "Email", "GSTIN"},
                "select CustomerId, CusName, City, Mobile, Email, GSTIN from Customer where CompanyId=? order by CusName",
                Global_2.COM_ID);
    }

    private void btnResetActionPerformed() {
        try {
            CustomerId = "";
            // All seven fields are cleared together, so a new entry never carries values from the
            // previously loaded customer.
            for (JTextField t : new JTextField[]{txt_CusName, txt_Add1, txt_Add2, txt_City, txt_Mobile, txt_Email, txt_GSTIN}) {
                t.setText("");
            }
            fill_List();
            Screen.editing(false, btnSave, btnEdit, btnDelete);
            txt_CusName.requestFocus();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnEditActionPerformed() {
        txt_CusName.requestFocus();
        // Only switches modes. The fields keep what they hold, and CustomerId stays empty until a
        // search pick.
        Screen.editing(true, btnSave, btnEdit, btnDelete);
    }

    private void search_Customer(String text) {
        try {
            String sql = "select CustomerId, CusName, City, Mobile from Customer "
                    + "where CompanyId=" + Global_2.COM_ID + " and CusName LIKE '%" + Screen.sqlText(text) + "%' order by CusName";
            SearchDlgForm sdf = Screen.search("Search Customer", text, sql, 50, 0, 300, 150, 150);
            sdf.setSize(700, 250);
            sdf.setLocationRelativeTo(this);
            sdf.setVisible(true);
            // Any value other than "0" is the CustomerId picked in the dialog.
            if (!"0".equals(SearchDlgForm.IdValue1)) {
                PreparedStatement pst = con.connection.prepareStatement("select * from Customer where CustomerId=? and CompanyId=?");
                pst.setInt(1, Integer.parseInt(SearchDlgForm.IdValue1));
                pst.setInt(2, Global_2.COM_ID);
                ResultSet rs = pst.executeQuery();
                if (rs.next()) {
                    // Picking a customer while in insert mode switches to edit mode first, so the
                    // next Save updates rather than inserting a duplicate.
                    if (btnEdit.isEnabled()) {
                        btnEditActionPerformed();
                    }
                    CustomerId = rs.getString("CustomerId");
                    txt_CusName.setText(rs.getString("CusName"));
                    txt_Add1.setText(rs.getString("Add1"));
                    txt_Add2.setText(rs.getString("Add2"));
                    txt_City.setText(rs.getString("City"));
                    txt_Mobile.setText(rs.getString("Mobile"));
                    txt_Email.setText(rs.getString("Email"));
                    txt_GSTIN.setText(rs.getString("GSTIN"));
                }
            }
            // Reset after every search, picked or not, because the value is static and shared by
            // all search dialogs.
            SearchDlgForm.IdValue1 = "0";
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnSaveActionPerformed() {
        try {
            // The name is the only required field; a name of only spaces counts as empty.
            if (Screen.required(this, txt_CusName.getText().trim().isEmpty(), "Enter Customer Name", txt_CusName)) {
                return;
            }
            boolean insert = btnEdit.isEnabled();
            // In edit mode without a search pick there is no row to update.
            if (!insert && CustomerId.isEmpty()) {
                Screen.tell(this, "Press Enter on Customer Name to select the customer to update", txt_CusName);
                return;
            }
            if (!Screen.confirm(insert ? "Save" : "Update")) {
                return;
            }
            PreparedStatement pst;
            if (insert) {
                pst = con.connection.prepareStatement(
                        "INSERT INTO Customer(CusName,Add1,Add2,City,Mobile,Email,GSTIN,CompanyId) VALUES(?,?,?,?,?,?,?,?)");
            } else {
                pst = con.connection.prepareStatement(
                        "Update Customer set CusName=?,Add1=?,Add2=?,City=?,Mobile=?,Email=?,GSTIN=? where CompanyId=? and CustomerId=?");
                // Parameter 9 belongs only to the update; 1 to 8 are bound below for both
                // statements. Parameter 8 is the company, in the insert's values and in the
                // update's WHERE.
                pst.setInt(9, Integer.parseInt(CustomerId));
            }
            // The name is saved trimmed, the rest exactly as typed, including empty strings.
            pst.setString(1, txt_CusName.getText().trim());
            pst.setString(2, txt_Add1.getText());
            pst.setString(3, txt_Add2.getText());
            pst.setString(4, txt_City.getText());
            pst.setString(5, txt_Mobile.getText());
            pst.setString(6, txt_Email.getText());
            pst.setString(7, txt_GSTIN.getText());
            pst.setInt(8, Global_2.COM_ID);
            pst.executeUpdate();
            btnResetActionPerformed();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnDeleteActionPerformed() {
        try {
            // Delete works only in edit mode with a customer loaded.
            if (btnEdit.isEnabled() || CustomerId.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Press Enter on Customer Name to select the customer to delete");
                return;
            }
            if (Screen.confirm("Delete")) {
                // Matching on CompanyId as well keeps the delete inside the current company.
                Screen.update(con, "Delete from Customer where CustomerId=? and CompanyId=?", Integer.parseInt(CustomerId), Global_2.COM_ID);
                btnResetActionPerformed();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
