/*
 * Tests the screen that turns an amount into words. convert() fills txt_Amount, presses Convert
 * and, when no message dialog appears, returns the text of txt_Words instead. Anything that is not
 * a non-negative number is refused with a message and leaves the words empty.
 */
package Tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Ui;

class ConvertionNumberToWord_From_ItemTest {

    ConvertionNumberToWord_From_Item screen = Ui.open(ConvertionNumberToWord_From_Item::new);

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    private String convert(String amount, String... answers) {
        Ui.edt(() -> ((JTextField) Ui.field(screen, "txt_Amount")).setText(amount));
        String message = Ui.click(screen, "btnConvert", answers);
        // A null message means no dialog appeared, so the words area holds the result.
        return message != null ? message : ((JTextArea) Ui.field(screen, "txt_Words")).getText();
    }

    @Test
    void anAmountInRupeesAndPaise() {
        // .5 is read as fifty paise, not five.
        assertEquals("One Thousand Two Hundred Fifty Rupees and Fifty Paise Only", convert("1250.5"));
        // 1203000 is grouped as 12,03,000, which gives twelve lakh and three thousand.
        assertEquals("Twelve Lakh Three Thousand Rupees Only", convert("1203000"));
    }

    @Test
    void somethingElseThanAnAmountIsRefused() {
        assertEquals("Enter an amount", convert("12a", "OK"));
        assertTrue(Ui.focused(Ui.field(screen, "txt_Amount")));
        // A negative amount is refused with the same message as text that is not a number.
        assertEquals("Enter an amount", convert("-5", "OK"));
        assertEquals("", ((JTextArea) Ui.field(screen, "txt_Words")).getText());
    }
}
