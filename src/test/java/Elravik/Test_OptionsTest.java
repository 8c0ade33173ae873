package Elravik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Dialogs;
import support.Ui;

class Test_OptionsTest {

    /** Opens the screen, checks the choice it shows, picks another one and saves it. */
    private void choose(String shown, String radio) {
        Test_Options screen = new Test_Options();
        JFrame frame = Ui.show(screen);
        JRadioButton current = Ui.field(screen, shown);
        Ui.edt(() -> assertTrue(current.isSelected()));
        Ui.edt(((JRadioButton) Ui.field(screen, radio))::doClick);
        CompletableFuture<String> msg = Dialogs.answer("Yes");
        SwingUtilities.invokeLater(((JButton) Ui.field(screen, "btnSave"))::doClick);
        assertEquals("Do you want to Save?", Dialogs.expect(msg));
        Ui.settle();
        Ui.edt(frame::dispose);
    }

    @Test
    void keepsTheChosenReportInOneRow() {
        Db.exec("delete from Hptl_L_TestOptions");
        choose("rdo_A4_with_Head", "rdo_Result_Slip");
        assertEquals(List.of(List.of("Result Slip")), Db.rows("select RptFormat from Hptl_L_TestOptions"));
        choose("rdo_Result_Slip", "rdo_A4_with_Head");
        assertEquals(List.of(List.of("A4 with Head")), Db.rows("select RptFormat from Hptl_L_TestOptions"));
    }
}
