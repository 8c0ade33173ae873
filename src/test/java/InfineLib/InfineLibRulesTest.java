/*
 * Checks two InfineLib helpers. numberToWord.convert spells amounts with a leading space and lakh
 * and crore grouping. InfineLib_2.TabCount_GreaterThan_7 returns whether a tabbed pane already
 * holds more than seven tabs, and tells the user to close one.
 */
package InfineLib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import org.junit.jupiter.api.Test;
import support.Dialogs;

class InfineLibRulesTest {

    @Test
    void amountInWordsUsesIndianGrouping() {
        numberToWord w = new numberToWord();
        assertEquals(" Zero", w.convert(0));
        assertEquals(" Fifteen", w.convert(15));
        assertEquals(" One Thousand Two Hundred Fifty", w.convert(1250));
        // 100000 reads as one lakh rather than one hundred thousand, and 10000000 reads as one
        // crore.
        assertEquals(" One Lakh", w.convert(100000));
        assertEquals(" One Crore", w.convert(10000000));
    }

    @Test
    void tabLimitRefusesAnEighthScreen() {
        JTabbedPane pane = new JTabbedPane();
        for (int i = 0; i < 7; i++) {
            pane.addTab("tab" + i, new JPanel());
        }
        // Exactly seven tabs is still allowed.
        assertFalse(InfineLib_2.TabCount_GreaterThan_7(pane));
        pane.addTab("tab7", new JPanel());
        // The OK answer is set up before the call that shows the message; the message text is
        // checked afterwards.
        CompletableFuture<String> message = Dialogs.answer("OK");
        assertTrue(InfineLib_2.TabCount_GreaterThan_7(pane));
        assertTrue(Dialogs.expect(message).contains("close a tab"));
    }
}
