/*
 * Paints a grey, anti-aliased rounded outline. It reserves 4 pixels above and below and 8 at each
 * side for the content. Both getBorderInsets overloads must agree; the second fills the object it
 * is given instead of allocating a new one.
 */
package InfineLib;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import javax.swing.border.AbstractBorder;

/** A rounded grey outline for text fields, with room for the text inside. */
public class RoundedCornerBorder extends AbstractBorder {

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Works on a copy, so the hint and the colour don't leak into the component's own
        // painting.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(java.awt.Color.GRAY);
        // The -1 keeps the right and bottom edges of the one-pixel stroke inside the bounds. Both
        // corner arcs are 12.
        g2.drawRoundRect(x, y, width - 1, height - 1, 12, 12);
        g2.dispose();
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(4, 8, 4, 8);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.set(4, 8, 4, 8);
        return insets;
    }
}
