/*
 * Drives the customer master screen through save, edit, delete and the required-name check. Each
 * test uses a customer named with System.nanoTime() so earlier rows do not interfere. Ui.click
 * presses a button, answers the dialog with the given text and returns its message. The screen's
 * customer table and the Customer rows are then checked for the result.
 */
package Master;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Global.Global_2;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class Customer_PnlTest {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    @Test
    void savedCustomerIsListed() {
        String name = "Cus Save " + System.nanoTime();
        Customer_Pnl screen = Ui.open(Customer_Pnl::new);
        Ui.edt(() -> {
            Ui.<JTextField>field(screen, "txt_CusName").setText(name);
            Ui.<JTextField>field(screen, "txt_City").setText("Kochi");
            // City and GSTIN are read back below exactly as typed.
            Ui.<JTextField>field(screen, "txt_GSTIN").setText("32ABCDE1234F1Z5");
        });
        assertEquals("Do you want to Save?", Ui.click(screen, "btnSave", "Yes"));
        assertTrue(Ui.column(Ui.field(screen, "tbl_Customer"), 1).contains(name));
        // The row is stored under the current Global_2.COM_ID.
        assertEquals(List.of(List.of("Kochi", "32ABCDE1234F1Z5")),
                Db.rows("select City, GSTIN from Customer where CusName=? and CompanyId=?", name, Global_2.COM_ID));
    }

    @Test
    void editingAPickedCustomerUpdatesIt() {
        String name = "Cus Edit " + System.nanoTime();
        Db.exec("INSERT INTO Customer(CusName, Mobile, CompanyId) VALUES(?,?,?)", name, "111", Global_2.COM_ID);
        Customer_Pnl screen = Ui.open(Customer_Pnl::new);
        // Edit mode first, so picking the customer loads it for an update instead of a new save.
        Ui.edt(Ui.<JButton>field(screen, "btnEdit")::doClick);
        Ui.search(Ui.field(screen, "txt_CusName"), name, "Search Customer", 2);
        // The search fills the form from the stored row, here its mobile number.
        assertEquals("111", Ui.<JTextField>field(screen, "txt_Mobile").getText());
        Ui.edt(() -> Ui.<JTextField>field(screen, "txt_Mobile").setText("222"));
        assertEquals("Do you want to Update?", Ui.click(screen, "btnSave", "Yes"));
        // The update keeps the same customer name; only the mobile changes.
        assertEquals(List.of(List.of("222")), Db.rows("select Mobile from Customer where CusName=?", name));
    }

    @Test
    void deletingAPickedCustomerRemovesIt() {
        String name = "Cus Delete " + System.nanoTime();
        Db.exec("INSERT INTO Customer(CusName, CompanyId) VALUES(?,?)", name, Global_2.COM_ID);
        Customer_Pnl screen = Ui.open(Customer_Pnl::new);
        // Picking through the search alone is enough for Delete to act on that customer.
        Ui.search(Ui.field(screen, "txt_CusName"), name, "Search Customer", 2);
        assertEquals("Do you want to Delete?", Ui.click(screen, "btnDelete", "Yes"));
        assertTrue(Db.rows("select CustomerId from Customer where CusName=?", name).isEmpty());
        assertFalse(Ui.column(Ui.field(screen, "tbl_Customer"), 1).contains(name));
    }

    @Test
    void nameIsRequired() {
        // Counts customers of every company, so an insert under any CompanyId would fail the final
        // check.
        String count = Db.rows("select count(*) from Customer").get(0).get(0);
        Customer_Pnl screen = Ui.open(Customer_Pnl::new);
        // A city without a name still fails: the name is the field being checked.
        Ui.edt(() -> Ui.<JTextField>field(screen, "txt_City").setText("Kochi"));
        assertEquals("Enter Customer Name", Ui.click(screen, "btnSave", "OK"));
        assertTrue(Ui.focused(Ui.field(screen, "txt_CusName")));
        assertEquals(count, Db.rows("select count(*) from Customer").get(0).get(0));
    }
}
