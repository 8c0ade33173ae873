/*
 * Turns an amount typed in the field into words of the form "… Rupees and … Paise Only", on Enter
 * or on Convert. The amount is rounded to two decimals, split into its whole rupees and its paise,
 * and each part is put into words by numberToWord.
 */
package Tools;

import Elravik.Screen;

import InfineLib.InfineLib_2;
import InfineLib.numberToWord;

import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/** Currency Convertion: an amount and its words, "… Rupees and … Paise Only" as the bills print them. */
public class ConvertionNumberToWord_From_Item extends JPanel {

    private final JTextField txt_Amount = new JTextField();
    private final JButton btnConvert = new JButton("Convert");
    private final JTextArea txt_Words = new JTextArea();

    public ConvertionNumberToWord_From_Item() {
        setLayout(null);
        setPreferredSize(new java.awt.Dimension(1060, 260));
        setBackground(InfineLib_2.light_blue);
        JPanel fields = Screen.fieldPanel(null);
        fields.setBounds(10, 10, 1040, 240);
        add(fields);
        JLabel l = new JLabel("Amount");
        l.setBounds(20, 20, 100, 28);
        fields.add(l);
        txt_Amount.setBounds(130, 20, 250, 28);
        Screen.rounded(txt_Amount);
        fields.add(txt_Amount);
        btnConvert.setBounds(400, 20, 100, 28);
        fields.add(btnConvert);
        JLabel w = new JLabel("In Words");
        w.setBounds(20, 70, 100, 28);
        fields.add(w);
        txt_Words.setBounds(130, 70, 880, 140);
        txt_Words.setEditable(false);
        txt_Words.setLineWrap(true);
        txt_Words.setWrapStyleWord(true);
        txt_Words.setFont(new Font("Tahoma", Font.BOLD, 16));
        fields.add(txt_Words);
        btnConvert.addActionListener(e -> convert());
        txt_Amount.addActionListener(e -> convert());
    }

    private void convert() {
        BigDecimal amount;
        try {
            // Rounds half up to two decimals; for example, 1234.567 becomes 1234.57. Text that is
            // not a number becomes null and is handled by the check below.
            amount = new BigDecimal(txt_Amount.getText().trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            amount = null;
        }
        // Negative amounts and amounts above the largest int are refused, so the intValue calls
        // below cannot overflow. For example, 2147483647.50 compares greater and is refused.
        if (amount == null || amount.signum() < 0 || amount.compareTo(BigDecimal.valueOf(Integer.MAX_VALUE)) > 0) {
            txt_Words.setText("");
            Screen.tell(this, "Enter an amount", txt_Amount);
            return;
        }
        numberToWord w = new numberToWord();
        // Paise are the fraction times 100; for example, 1234.57 gives 0.57 and then 57. With zero
        // paise, the "and … Paise" part is left out.
        int paise = amount.remainder(BigDecimal.ONE).movePointRight(2).intValue();
        String words = w.convert(amount.intValue()) + " Rupees" + (paise == 0 ? "" : " and" + w.convert(paise) + " Paise") + " Only";
        txt_Words.setText(words.trim());
    }
}
