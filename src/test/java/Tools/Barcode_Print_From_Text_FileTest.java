/*
 * Tests the screen that prints each line of a text file as a barcode with its text below it.
 * choose() writes the lines to a temporary file and puts its path in the file field. Print is then
 * pressed and its print dialog cancelled, after which Page renders the screen itself as a
 * Printable, one page at a time, so the drawing can be read back as SVG text and shapes.
 */
package Tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Ui;

class Barcode_Print_From_Text_FileTest {

    /**
     * JUnit makes a new instance for every test, so each test gets a fresh screen and a fresh tag.
     */
    Barcode_Print_From_Text_File screen = Ui.open(Barcode_Print_From_Text_File::new);
    JTextField file = Ui.field(screen, "txt_File");
    /**
     * A base-36, upper-case form of nanoTime that marks this run's lines.
     */
    String tag = Long.toString(System.nanoTime(), 36).toUpperCase();

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    private void choose(String lines) throws Exception {
        File f = File.createTempFile("barcodes", ".txt");
        f.deleteOnExit();
        Files.writeString(f.toPath(), lines);
        Ui.edt(() -> file.setText(f.getPath()));
    }

    /** The print dialog is cancelled; what the sheet's pages draw. */
    @Test
    void printsEachNonEmptyLineAsABarcodeWithItsText() throws Exception {
        // The empty line and the line of spaces are skipped, and the \r of the CRLF line ending
        // does not stay on the text, leaving three barcodes.
        choose("A-" + tag + "\n\n   \nB-" + tag + "\r\nC-" + tag + "\n");
        Ui.click(screen, "btnPrint", "Cancel");
        Page page = new Page(screen, 0);
        assertEquals("A-" + tag + " B-" + tag + " C-" + tag + " ", page.text());
        // split gives one more piece than there are "<rect" occurrences, so more than 30 pieces
        // means at least 30 rectangles were drawn.
        assertTrue(page.g.getSVGElement().split("<rect").length > 3 * 10, "bars drawn");
        // Three lines fit on one page, so page 1 does not exist.
        assertEquals(Printable.NO_SUCH_PAGE, new Page(screen, 1).result);
    }

    @Test
    void aSheetHoldsAsManyRowsAsFitThenGoesOnToTheNextPage() throws Exception {
        StringBuilder lines = new StringBuilder();
        for (int i = 1; i <= 31; i++) {
            lines.append(i).append('-').append(tag).append('\n');
        }
        choose(lines.toString());
        Ui.click(screen, "btnPrint", "Cancel");
        // 770 points high: 9 rows of 80, three across, 27 a page
        assertTrue(new Page(screen, 0).text().endsWith(" 27-" + tag + " "));
        assertEquals("28-" + tag + " 29-" + tag + " 30-" + tag + " 31-" + tag + " ", new Page(screen, 1).text());
    }

    @Test
    void noFileOrAnEmptyOneGivesAMessage() throws Exception {
        // With the file field empty, a message is shown and the focus is put back in the field.
        assertEquals("Choose a text file", Ui.click(screen, "btnPrint", "OK"));
        assertTrue(Ui.focused(file));
        // A file holding only blank lines gets a message of its own.
        choose("\n  \n");
        assertEquals("The file has no lines to print", Ui.click(screen, "btnPrint", "OK"));
    }
}
