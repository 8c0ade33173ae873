/*
 * Renders a Printable onto an A4-sized SVG canvas so tests can read what a page draws. The
 * constructor prints one page index at once and keeps the returned code in result, so NO_SUCH_PAGE
 * shows that the page does not exist. text() pulls out every text element of the drawing in order.
 */
package Tools;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.jfree.svg.SVGGraphics2D;

/** What a Printable draws on an A4 page, recorded as SVG. */
final class Page {

    final SVGGraphics2D g = new SVGGraphics2D(595, 842);
    final int result;

    Page(Printable p, int page) throws Exception {
        Paper a4 = new Paper();
        a4.setSize(595, 842);
        // Margins of 36 points on every side: 595 − 72 = 523 wide and 842 − 72 = 770 high.
        a4.setImageableArea(36, 36, 523, 770);
        PageFormat pf = new PageFormat();
        pf.setPaper(a4);
        result = p.print(g, pf, page);
    }

    /** The page's texts, space apart. */
    String text() {
        StringBuilder text = new StringBuilder();
        Matcher m = Pattern.compile("<text[^>]*>([^<]*)</text>").matcher(g.getSVGElement());
        while (m.find()) {
            // Every text is followed by a space, so expected strings end in one. Only &amp; is
            // turned back; other escaped characters stay escaped.
            text.append(m.group(1).replace("&amp;", "&")).append(' ');
        }
        return text.toString();
    }
}
