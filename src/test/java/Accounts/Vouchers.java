/*
 * Helpers shared by the voucher screen tests: they add ledgers, look up seeded ones, fill and save
 * a voucher through the screen, and compare the stored row with what was typed. saved reads the
 * next number before opening the screen. It then checks that the screen showed that number, that
 * the row was stored under it, and that the screen moved on to the following number.
 */
package Accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Global.Global_2;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;
import javax.swing.JButton;
import support.Db;
import support.Ui;

/** Ledgers and vouchers for the voucher screens' tests. */
final class Vouchers {

    /** A new ledger of the company in group, written as A/c Settings writes it; its id. */
    static String ledger(String name, String group) {
        // The value Db.exec returns is taken as the generated LedgerId and turned into text, so it
        // compares with the strings Db.rows yields.
        return String.valueOf(Db.exec("INSERT INTO Ledger(LedgerName,GroupName,CompanyId) VALUES(?,?,?)", name, group, Global_2.COM_ID));
    }

    /** The id of the seeded ledger Cash or Bank. */
    static String seeded(String name) {
        // min picks the lowest id if the name occurs more than once for the company.
        return Db.rows("select min(LedgerId) from Ledger where LedgerName=? and CompanyId=?", name, Global_2.COM_ID).get(0).get(0);
    }

    /** Picks the debit and credit ledgers (null: leave the screen's pick), types amount, saves and answers Yes. */
    static void save(Voucher_Pnl screen, String dr, String cr, String amount) {
        Ui.edt(() -> {
            if (dr != null) {
                // A null side keeps whatever ledger the screen chose itself, such as Cash on the
                // receipt screen.
                screen.cmb_DrLedger.setSelectedItem(dr);
            }
            if (cr != null) {
                screen.cmb_CrLedger.setSelectedItem(cr);
            }
            screen.txt_Amount.setText(amount);
            // The fixed narration is what saved later expects in the stored row.
            screen.txt_Narration.setText("by test");
        });
        // Matching the confirm text shows the save reached its prompt rather than a validation
        // message, and Yes lets it go through.
        assertEquals("Do you want to Save?", Vouchers.click(screen, "btnSave", "Yes"));
    }

    /** Saves a voucher on a new screen of type and checks its row: the next number, today, these ledgers and amount. */
    static Voucher_Pnl saved(Supplier<Voucher_Pnl> make, String type, String dr, String cr, String drId,
            String crId) {
        // This is read before the screen opens, so it equals the number the new screen shows; with
        // a highest VNo of 41 it is 42.
        String next = next(type);
        Voucher_Pnl screen = Ui.open(make);
        assertEquals(next, screen.txt_VNo.getText());
        save(screen, dr, cr, "125.50");
        // The date is today's, in the yyyy-MM-dd text the row's VDate is compared as; the amount
        // keeps its two decimals as 125.50.
        assertEquals(List.of(List.of(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), drId, crId, "125.50", "by test")),
                Db.rows("select VDate,DrLedgerId,CrLedgerId,Amount,Narration from Voucher where VType=? and VNo=? and FinyearId=? "
                        + "and CompanyId=?", type, next, Global_2.FIN_ID, Global_2.COM_ID));
        // After the save the screen offers the following number, 43 in the example above.
        assertEquals(String.valueOf(Integer.parseInt(next) + 1), screen.txt_VNo.getText());
        return screen;
    }

    /** Ui.click on the screen's button, found on the shared panel class where the screen declares it. */
    static String click(Voucher_Pnl screen, String button, String... answers) {
        // The holder exposes the buttons as its own fields named btnSave and btnDelete, so a
        // name-based lookup on it finds them whichever subclass the screen is.
        return Ui.click(new Object() {
            final JButton btnSave = screen.btnSave, btnDelete = screen.btnDelete;
        }, button, answers);
    }

    /**
     * COALESCE turns a type with no vouchers, where MAX is null, into 0, so the first number is 1;
     * numbering runs per type, financial year and company.
     */
    static String next(String type) {
        return Db.rows("select COALESCE(MAX(VNo),0)+1 from Voucher where VType=? and FinyearId=? and CompanyId=?",
                type, Global_2.FIN_ID, Global_2.COM_ID).get(0).get(0);
    }
}
