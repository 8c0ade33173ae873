/*
 * Drives the trade-name master screen through save, edit, delete and its name checks. Each test
 * names its rows with System.nanoTime() so rows from other runs do not match. Ui.click presses a
 * button, answers the dialog with the given text and returns its message. The screen's trade table
 * and the Trade rows are then checked. The last test shows the duplicate check ignores case and
 * excludes the record being edited.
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

class TradeTest {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    @Test
    void savedTradeNameIsListed() {
        String name = "Trade Save " + System.nanoTime();
        Trade screen = Ui.open(Trade::new);
        Ui.edt(() -> Ui.<JTextField>field(screen, "txt_TradeName").setText(name));
        assertEquals("Do you want to Save?", Ui.click(screen, "btnSave", "Yes"));
        assertTrue(Ui.column(Ui.field(screen, "tbl_Trade"), 1).contains(name));
        assertEquals(1, Db.rows("select TradeId from Trade where TradeName=? and CompanyId=?", name, Global_2.COM_ID).size());
    }

    @Test
    void editingAPickedTradeNameUpdatesIt() {
        String name = "Trade Edit " + System.nanoTime();
        // The id returned by the insert is kept to prove the rename landed on the same row.
        int id = Db.exec("INSERT INTO Trade(TradeName, CompanyId) VALUES(?,?)", name, Global_2.COM_ID);
        Trade screen = Ui.open(Trade::new);
        // Edit mode before the search, so the save below is an update rather than a new trade.
        Ui.edt(Ui.<JButton>field(screen, "btnEdit")::doClick);
        Ui.search(Ui.field(screen, "txt_TradeName"), name, "Search Trade", 2);
        Ui.edt(() -> Ui.<JTextField>field(screen, "txt_TradeName").setText(name + " New"));
        assertEquals("Do you want to Update?", Ui.click(screen, "btnSave", "Yes"));
        // The row keeps its id and now carries the new name.
        assertEquals(List.of(List.of(name + " New")), Db.rows("select TradeName from Trade where TradeId=?", id));
    }

    @Test
    void deletingAPickedTradeNameRemovesIt() {
        String name = "Trade Delete " + System.nanoTime();
        Db.exec("INSERT INTO Trade(TradeName, CompanyId) VALUES(?,?)", name, Global_2.COM_ID);
        Trade screen = Ui.open(Trade::new);
        // A picked trade can be deleted without entering edit mode.
        Ui.search(Ui.field(screen, "txt_TradeName"), name, "Search Trade", 2);
        assertEquals("Do you want to Delete?", Ui.click(screen, "btnDelete", "Yes"));
        assertTrue(Db.rows("select TradeId from Trade where TradeName=?", name).isEmpty());
        assertFalse(Ui.column(Ui.field(screen, "tbl_Trade"), 1).contains(name));
    }

    @Test
    void nameIsRequiredAndUsedOnlyOnce() {
        String name = "Trade Twice " + System.nanoTime();
        String other = "Trade Other " + System.nanoTime();
        Db.exec("INSERT INTO Trade(TradeName, CompanyId) VALUES(?,?)", name, Global_2.COM_ID);
        int otherId = Db.exec("INSERT INTO Trade(TradeName, CompanyId) VALUES(?,?)", other, Global_2.COM_ID);
        Trade screen = Ui.open(Trade::new);
        // An empty name is refused first, with focus back on the name field.
        assertEquals("Enter Trade Name", Ui.click(screen, "btnSave", "OK"));
        assertTrue(Ui.focused(Ui.field(screen, "txt_TradeName")));

        // The existing name in upper case is still refused, so the comparison ignores case.
        Ui.edt(() -> Ui.<JTextField>field(screen, "txt_TradeName").setText(name.toUpperCase()));
        assertEquals("Trade Name already exists", Ui.click(screen, "btnSave", "OK"));
        // Only the original row matches the upper-cased name; nothing was added.
        assertEquals(1, Db.rows("select TradeId from Trade where UPPER(TradeName)=?", name.toUpperCase()).size());

        // Editing another trade and renaming it to the taken name is refused as well.
        Ui.edt(Ui.<JButton>field(screen, "btnEdit")::doClick);
        Ui.search(Ui.field(screen, "txt_TradeName"), other, "Search Trade", 2);
        Ui.edt(() -> Ui.<JTextField>field(screen, "txt_TradeName").setText(name));
        assertEquals("Trade Name already exists", Ui.click(screen, "btnSave", "OK"));
        // Keeping the edited trade's own name is allowed: it is not counted as a duplicate of
        // itself.
        Ui.edt(() -> Ui.<JTextField>field(screen, "txt_TradeName").setText(other));
        assertEquals("Do you want to Update?", Ui.click(screen, "btnSave", "Yes"));
        // The update went through and left the other trade's name as it was.
        assertEquals(List.of(List.of(other)), Db.rows("select TradeName from Trade where TradeId=?", otherId));
    }
}
