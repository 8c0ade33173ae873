/*
 * A JButton that paints its own round face. The standard fill, focus mark and border are switched
 * off, and paintComponent draws an antialiased oval in the background colour, darker on rollover,
 * outlined in the foreground colour.
 */
package MyLogin;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import javax.swing.JButton;

/** A small round button, such as the close button of a tab. */
public class RoundButton extends JButton {

    public RoundButton(String text) {
        super(text);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setBorderPainted(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(getModel().isRollover() ? getBackground().darker() : getBackground());
        g2.fillOval(0, 0, getWidth() - 1, getHeight() - 1);
        g2.setColor(getForeground());
        g2.drawOval(0, 0, getWidth() - 1, getHeight() - 1);
        g2.dispose();
        // Called last, so the text is painted over the oval.
        super.paintComponent(g);
    }
}
