/*
 * Opens the HELP screen and checks its key table: the key names down column 0 in order, and column
 * 2 for rows 6 to 8, which are the F9, F11 and F12 keys.
 */
package Help;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Ui;

class HELPTest {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    @Test
    void listsTheProgramsKeys() {
        HELP help = Ui.open(HELP::new);
        assertEquals(List.of("Enter", "Enter", "Ctrl+Shift+D", "Ctrl+Alt+D", "Ctrl+Alt+C", "Ctrl+Alt+H", "F9", "F11", "F12", "Escape"),
                Ui.column(Ui.field(help, "tbl_Keys"), 0));
        assertEquals(List.of("Customer", "Calc", "Backup"), Ui.column(Ui.field(help, "tbl_Keys"), 2).subList(6, 9));
    }
}
