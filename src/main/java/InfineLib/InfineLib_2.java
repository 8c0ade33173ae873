/*
 * Holds the static connection settings that DbConn reads at each new connection, plus helpers for
 * tables, tabs, labels and drawing. The settings are plain mutable statics, so a change only
 * affects connections opened afterwards. HeaderRenderer_Align casts the header's default renderer
 * to DefaultTableCellRenderer. Calling setNewTableHead first guarantees that cast holds, since
 * setNewTableHead installs such a renderer.
 */
package InfineLib;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URI;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/** Connection settings that DbConn reads, and helpers shared by the screens and the print classes. */
public class InfineLib_2 {

    public static String DatabaseName = "NexLab", localhost = "localhost", DUName = "sa", DPwd = "";
    public static String sql = "", SourceRegCode = "";
    public static Color light_blue = new Color(173, 216, 230);

    /** Opens the clicked component's tool tip text as a web address, when it holds one. */
    public static MouseListener MouseLinkListener = new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
            // The cast needs a JComponent source. A component with no tool tip does nothing.
            String link = ((JComponent) e.getComponent()).getToolTipText();
            try {
                if (link != null && Desktop.isDesktopSupported()) {
                    // Text that is not a valid URI throws, and the catch below shows the message.
                    Desktop.getDesktop().browse(new URI(link));
                }
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
        }
    };

    /** A Timer listener that makes a label's text blink between two colours. */
    public static class LbBlink implements ActionListener {

        private final JLabel label;
        private final Color first, second;

        public LbBlink(JLabel label, Color first, Color second) {
            this.label = label;
            this.first = first;
            this.second = second;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // A label in any other colour goes to first on the first tick, then alternates between
            // second and first.
            label.setForeground(first.equals(label.getForeground()) ? second : first);
        }
    }

    /** True, after asking to close a tab, when the pane already holds more than 7 tabs. */
    public static boolean TabCount_GreaterThan_7(JTabbedPane pane) {
        // Counts the tabs already open: with 8 open it warns and returns true, with 7 it returns
        // false.
        if (pane.getTabCount() > 7) {
            JOptionPane.showMessageDialog(null, "Too many tabs are open. Kindly close a tab first.");
            return true;
        }
        return false;
    }

    /** Column width between min and max; 0, 0 hides the column. */
    public static void set_tbl_Width(JTable t, int col, int min, int max) {
        TableColumn c = t.getColumnModel().getColumn(col);
        c.setMinWidth(min);
        c.setMaxWidth(max);
        // The preferred width is max, so the column opens at its widest allowed width.
        c.setPreferredWidth(max);
    }

    public static void tbl_Align_Column_Right(JTable t, int col) {
        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(SwingConstants.RIGHT);
        t.getColumnModel().getColumn(col).setCellRenderer(right);
    }

    /** Bold, coloured table header. */
    public static void setNewTableHead(JTable t) {
        JTableHeader head = t.getTableHeader();
        head.setFont(new Font("Tahoma", Font.BOLD, 13));
        head.setBackground(new Color(0, 102, 153));
        head.setForeground(Color.WHITE);
        // A renderer of its own, since a look and feel's header renderer (Nimbus) paints its own fill and font.
        head.setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int col) {
                // Passing false for selected and focused keeps header cells from ever taking
                // selection colours.
                super.getTableCellRendererComponent(table, value, false, false, row, col);
                // Colours and font are read from the header on each paint, so later changes to the
                // header carry through.
                setBackground(head.getBackground());
                setForeground(head.getForeground());
                setFont(head.getFont());
                // A one-pixel white line on the right and bottom of each cell separates the
                // titles.
                setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, Color.WHITE));
                return this;
            }
        });
    }

    /** Header titles centred, whatever columns the table gets later. */
    public static void HeaderRenderer_Align(JTable t) {
        ((DefaultTableCellRenderer) t.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    }

    /** Draws text from (x, y), wrapping words onto following lines so that none is wider than width. */
    public static void drawString(Graphics g, String text, int x, int y, int width) {
        if (text == null) {
            return;
        }
        // Lines advance by the font height from the first baseline y.
        FontMetrics fm = g.getFontMetrics();
        String line = "";
        // Splits on single spaces, so a double space gives an empty word. A word wider than width
        // is still drawn alone, because a line only breaks when it is not empty.
        for (String word : text.split(" ")) {
            String next = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && fm.stringWidth(next) > width) {
                g.drawString(line, x, y);
                y += fm.getHeight();
                next = word;
            }
            line = next;
        }
        // The remaining text is always drawn, even when it is only one word. Empty text draws an
        // empty line.
        g.drawString(line, x, y);
    }

    /** Draws s centred in the box from (0, 0) to (w, h). */
    public static void drawCenteredString(String s, int w, int h, Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        // With w 100 and text 40 wide, x is 30. With h 30, ascent 12 and descent 4, the baseline
        // is 12 + (30 - 16) / 2 = 19.
        g.drawString(s, (w - fm.stringWidth(s)) / 2, fm.getAscent() + (h - (fm.getAscent() + fm.getDescent())) / 2);
    }
}
