/*
 * Tests the ledger settings screen against a real database: saving and updating a ledger with its
 * opening balance, the required-field and unique-name checks, and deleting only ledgers that no
 * voucher uses. Each test opens a fresh screen and uses a ledger name made unique with the
 * nanosecond clock, so runs do not collide with rows left by earlier ones. Every screen is closed
 * after each test.
 */
package Accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Global.Global_2;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class AcSetting_PnlTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own screen and its
     * own ledger name.
     */
    AcSetting_Pnl screen = Ui.open(AcSetting_Pnl::new);
    String name = "Ledger " + System.nanoTime();

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    private void type(String ledger, String group, String opBal) {
        Ui.edt(() -> {
            Ui.<JTextField>field(screen, "txt_LedgerName").setText(ledger);
            Ui.<JComboBox<String>>field(screen, "cmb_Group").setSelectedItem(group);
            Ui.<JTextField>field(screen, "txt_OpBal").setText(opBal);
        });
    }

    /**
     * The left join still returns the ledger with empty balance columns when it has no
     * opening-balance row, so a missing balance shows as a mismatch instead of an empty list.
     */
    private List<List<String>> saved() {
        return Db.rows("select L.GroupName, B.FinyearId, B.OpBal from Ledger L left join LedgerOpBal B on B.LedgerId=L.LedgerId "
                + "where L.LedgerName=? and L.CompanyId=?", name, Global_2.COM_ID);
    }

    @Test
    void aLedgerIsSavedWithItsOpeningBalanceAndItsPickedBalanceReplaced() {
        type(name, "Sundry Debtors", "1500");
        assertEquals("Do you want to Save?", Ui.click(screen, "btnSave", "Yes"));
        // A single row holding the group, the current financial year and the balance with two
        // decimals proves that one balance row was written.
        assertEquals(List.of(List.of("Sundry Debtors", String.valueOf(Global_2.FIN_ID), "1500.00")), saved());
        assertTrue(Ui.column(Ui.field(screen, "tbl_Ledger"), 1).contains(name));

        Ui.search(Ui.field(screen, "txt_LedgerName"), name, "Search Ledger", 2);
        assertEquals("1500.00", Ui.<JTextField>field(screen, "txt_OpBal").getText());
        type(name, "Sundry Creditors", "-250");
        assertEquals("Do you want to Update?", Ui.click(screen, "btnSave", "Yes"));
        // Still exactly one row after the update, so the balance row for the year was replaced,
        // not added alongside the first.
        assertEquals(List.of(List.of("Sundry Creditors", String.valueOf(Global_2.FIN_ID), "-250.00")), saved());
    }

    @Test
    void nameAndGroupAreRequiredAndANameIsUnique() {
        assertEquals("Enter Ledger Name", Ui.click(screen, "btnSave", "OK"));
        assertTrue(Ui.focused(Ui.field(screen, "txt_LedgerName")));
        type(name, "", "0");
        assertEquals("Select the Group", Ui.click(screen, "btnSave", "OK"));
        // Mixed case checks that the name comparison ignores case against the existing "Cash"
        // ledger, and the count below confirms that no second one was stored.
        type("cASH", "Income", "0");
        assertEquals("Ledger Name already exists", Ui.click(screen, "btnSave", "OK"));
        assertEquals(List.of(List.of("1")), Db.rows("select count(*) from Ledger where UPPER(LedgerName)='CASH' and CompanyId=?",
                Global_2.COM_ID));
    }

    @Test
    void aLedgerThatAVoucherUsesIsKeptAndAnUnusedOneDeleted() {
        String used = Vouchers.ledger(name, "Income");
        // The new ledger is the credit side of a receipt against the seeded "Cash" ledger, which
        // makes it a ledger in use.
        Db.exec("INSERT INTO Voucher(VType,VNo,VDate,DrLedgerId,CrLedgerId,Amount,FinyearId,CompanyId) VALUES('Receipt',0,?,?,?,1,?,?)",
                new java.sql.Date(System.currentTimeMillis()), Vouchers.seeded("Cash"), used, Global_2.FIN_ID, Global_2.COM_ID);
        Ui.search(Ui.field(screen, "txt_LedgerName"), name, "Search Ledger", 2);
        assertEquals("Vouchers use this ledger; can't delete", Ui.click(screen, "btnDelete", "OK"));
        assertEquals(1, Db.rows("select * from Ledger where LedgerId=?", used).size());

        String unused = name + " unused";
        Vouchers.ledger(unused, "Income");
        Ui.search(Ui.field(screen, "txt_LedgerName"), unused, "Search Ledger", 2);
        assertEquals("Do you want to Delete?", Ui.click(screen, "btnDelete", "Yes"));
        // The unused ledger is gone after deletion, while the used one kept its row above.
        assertTrue(Db.rows("select * from Ledger where LedgerName=?", unused).isEmpty());
    }
}
