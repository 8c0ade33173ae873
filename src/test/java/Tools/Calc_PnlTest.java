/*
 * Tests the calculator screen by clicking its buttons by caption and reading txt_Display. The
 * tests show that each operator applies the pending operation before it is stored. The result
 * stays on the display and the next operator keeps working on it. Dividing by zero shows a message
 * and clears the calculation.
 */
package Tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.CompletableFuture;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Dialogs;
import support.Ui;

class Calc_PnlTest {

    Calc_Pnl screen = Ui.open(Calc_Pnl::new);

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    /** Presses the keys in turn; the display afterwards. */
    private String press(String... keys) {
        for (String k : keys) {
            // Every click goes through the event thread, and the display is read only after the
            // last key.
            Ui.edt(Dialogs.find(screen, JButton.class, k)::doClick);
        }
        return ((JTextField) Ui.field(screen, "txt_Display")).getText();
    }

    @Test
    void eachOperationIsWorkedOutAsTheNextIsPressed() {
        assertEquals("50", press("1", "2", ".", "5", "×", "4", "="));
        // The calculation continues from 50: − works out nothing yet, ÷ gives 50 − 6 = 44, and =
        // gives 44 ÷ 8 = 5.5.
        assertEquals("5.5", press("−", "6", "÷", "8", "="));
        // Left to right with no precedence: 2 + 3 = 5, then 5 × 4 = 20, not 14.
        assertEquals("20", press("2", "+", "3", "×", "4", "="));
        assertEquals("0.", press("C", "."));
        assertEquals("0.3333333333333333", press("C", "1", "÷", "3", "="));
    }

    @Test
    void divisionByZeroIsRefusedWithAMessage() {
        press("7", "÷", "0");
        CompletableFuture<String> message = Dialogs.answer("OK");
        // = is clicked later on the event thread, because the modal message would otherwise block
        // this thread before Dialogs.expect could read it.
        SwingUtilities.invokeLater(Dialogs.find(screen, JButton.class, "=")::doClick);
        assertEquals("Cannot divide by zero", Dialogs.expect(message));
        Ui.settle();
        assertEquals("0", press());
        // Shows that 7 ÷ was dropped: the next sum starts from scratch.
        assertEquals("7", press("3", "+", "4", "="));
    }
}
