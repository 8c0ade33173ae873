/*
 * A four-function calculator panel that keeps a running left operand and a pending operator, and
 * works out the pending operation each time another operator or = is pressed. Digits and the point
 * build the number shown. An operator key combines the shown number with the left operand, shows
 * the result and stores it as the new left operand. Arithmetic uses BigDecimal, so sums such as
 * 0.1 + 0.2 come out exact.
 */
package Tools;

import InfineLib.InfineLib_2;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.math.MathContext;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Calc (F11): a calculator of digits, point, + − × ÷, = and C, working out each operation as the next is pressed. */
public class Calc_Pnl extends JPanel {

    private final JTextField txt_Display = new JTextField("0");
    /**
     * Result so far. It is null only after C and before the first operator or =.
     */
    private BigDecimal left;
    private String operator = "";
    /**
     * True when the next digit starts a new number instead of being appended to the one shown.
     */
    private boolean newNumber = true;

    public Calc_Pnl() {
        setLayout(new BorderLayout(6, 6));
        setBackground(InfineLib_2.light_blue);
        txt_Display.setEditable(false);
        txt_Display.setHorizontalAlignment(JTextField.RIGHT);
        txt_Display.setFont(new Font("Tahoma", Font.BOLD, 24));
        add(txt_Display, BorderLayout.NORTH);
        JPanel keys = new JPanel(new GridLayout(5, 4, 6, 6));
        keys.setOpaque(false);
        for (String k : new String[]{"7", "8", "9", "÷", "4", "5", "6", "×", "1", "2", "3", "−", "0", ".", "=", "+", "C"}) {
            JButton b = new JButton(k);
            b.setFont(new Font("Tahoma", Font.BOLD, 18));
            b.setFocusPainted(false);
            b.addActionListener(e -> press(k));
            keys.add(b);
        }
        add(keys, BorderLayout.CENTER);
        setPreferredSize(new java.awt.Dimension(320, 300));
    }

    private void press(String k) {
        String shown = txt_Display.getText();
        if (k.equals("C")) {
            clear();
        } else if (k.equals(".")) {
            // A second point in the same number is ignored.
            txt_Display.setText(newNumber ? "0." : shown.contains(".") ? shown : shown + ".");
            newNumber = false;
        } else if (Character.isDigit(k.charAt(0))) {
            // A lone 0 is replaced, not extended, so typing 0 then 7 shows 7.
            txt_Display.setText(newNumber || shown.equals("0") ? k : shown + k);
            newNumber = false;
        } else {
            // When a number has been typed, or no operator is pending, the shown number is used.
            // Pressing a second operator right after the first only replaces the pending operator.
            // Example: 2 + 3 × sets left to 2, then on × computes 2 + 3, shows 5 and keeps ×
            // pending.
            if (!newNumber || operator.isEmpty()) {
                BigDecimal right = new BigDecimal(shown);
                if (!operator.isEmpty()) {
                    // Division by zero resets everything before the error message, so no
                    // half-finished operation is left pending.
                    if (operator.equals("÷") && right.signum() == 0) {
                        clear();
                        JOptionPane.showMessageDialog(this, "Cannot divide by zero");
                        return;
                    }
                    right = apply(left, operator, right);
                    txt_Display.setText(right.stripTrailingZeros().toPlainString());
                }
                left = right;
            }
            // = clears the pending operator, so the result becomes the left operand of whatever
            // operator comes next.
            operator = k.equals("=") ? "" : k;
            newNumber = true;
        }
    }

    private static BigDecimal apply(BigDecimal a, String op, BigDecimal b) {
        switch (op) {
            case "+":
                return a.add(b);
            case "−":
                return a.subtract(b);
            case "×":
                return a.multiply(b);
            default:
                // Division is rounded to 16 significant digits so that non-terminating results do
                // not throw. For example, 1 ÷ 3 shows 0.3333333333333333.
                return a.divide(b, MathContext.DECIMAL64);
        }
    }

    private void clear() {
        txt_Display.setText("0");
        left = null;
        operator = "";
        newNumber = true;
    }
}
