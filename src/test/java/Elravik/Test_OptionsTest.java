/*
 * Checks that the report format choice is kept as a single row of Hptl_L_TestOptions and shown
 * again when the screen reopens. choose opens a new screen each time, so the radio it asserts as
 * selected reflects what was saved last.
 */
package Elravik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import javax.swing.JRadioButton;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class Test_OptionsTest {

    /** Opens the screen, checks the choice it shows, picks another one and saves it. */
    private void choose(String shown, String radio) {
        Test_Options screen = Ui.open(Test_Options::new);
        JRadioButton current = Ui.field(screen, shown);
        Ui.edt(() -> assertTrue(current.isSelected()));
        Ui.edt(((JRadioButton) Ui.field(screen, radio))::doClick);
        assertEquals("Do you want to Save?", Ui.click(screen, "btnSave", "Yes"));
        Ui.closeAll();
    }

    @Test
    void keepsTheChosenReportInOneRow() {
        // With the table emptied, the screen is expected to show A4 with Head as selected.
        Db.exec("delete from Hptl_L_TestOptions");
        choose("rdo_A4_with_Head", "rdo_Result_Slip");
        assertEquals(List.of(List.of("Result Slip")), Db.rows("select RptFormat from Hptl_L_TestOptions"));
        // The second save replaces the stored format instead of adding a row.
        choose("rdo_Result_Slip", "rdo_A4_with_Head");
        assertEquals(List.of(List.of("A4 with Head")), Db.rows("select RptFormat from Hptl_L_TestOptions"));
    }
}
