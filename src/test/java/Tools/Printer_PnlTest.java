/*
 * Tests the printer screen against the print services the Java runtime finds. The table must list
 * them in lookup order, mark the default printer in its second column and start with that row
 * selected. Test Print reports the printer it used, and the screen then renders as a Printable
 * whose single page names the company and the printer.
 */
package Tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Global.Global_2;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Ui;

/** Needs a default printer (README: the cups-pdf stand-in); Test Print prints a page on it. */
class Printer_PnlTest {

    Printer_Pnl screen = Ui.open(Printer_Pnl::new);
    JTable table = Ui.field(screen, "tbl_Printers");

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    @Test
    void listsThePrintersAndTestPrintsOnTheChosenOne() throws Exception {
        List<String> names = new ArrayList<>();
        // The same lookup order is expected in column 0 of the table.
        for (PrintService s : PrinterJob.lookupPrintServices()) {
            names.add(s.getName());
        }
        assertEquals(names, Ui.column(table, 0));
        String def = PrintServiceLookup.lookupDefaultPrintService().getName();
        int row = names.indexOf(def);
        assertEquals("Default", table.getValueAt(row, 1));
        assertEquals(row, table.getSelectedRow());

        // A fresh company name shows that the test page reads Global_2.COM_Name at the time it
        // prints.
        Global_2.COM_Name = "Company " + System.nanoTime();
        assertEquals("Test page sent to " + def, Ui.click(screen, "btnTestPrint", "OK"));
        String text = new Page(screen, 0).text();
        assertTrue(text.contains("Test Print") && text.contains(Global_2.COM_Name) && text.contains("Printer: " + def), text);
        assertEquals(Printable.NO_SUCH_PAGE, new Page(screen, 1).result);
    }

    @Test
    void aPrinterMustBeChosen() {
        // With no row selected, Test Print only shows a message.
        Ui.edt(table::clearSelection);
        assertEquals("Choose a printer", Ui.click(screen, "btnTestPrint", "OK"));
    }
}
