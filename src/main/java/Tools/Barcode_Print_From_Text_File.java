/*
 * Prints every non-blank line of a chosen text file as a Code128 barcode with its text underneath,
 * in a grid of three columns on as many pages as the lines need. The Browse button only fills the
 * path field. The Print button reads the file into the shared barcodes list, opens the print
 * dialog and hands this panel to the job. The printing system then calls print once or more per
 * page index, and print draws from that list alone, so the list must be filled before the job
 * starts.
 */
package Tools;

import Elravik.Screen;

import InfineLib.InfineLib_2;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeException;
import net.sourceforge.barbecue.BarcodeFactory;

/** Barcode Print: each non-empty line of a text file as a Code128 barcode with its text, three across, as many rows as fit a page. */
public class Barcode_Print_From_Text_File extends JPanel implements Printable {

    /**
     * Each page has three equal cells across, and each row is 80 points tall: the barcode sits 5
     * points down and its text has its baseline at 60.
     */
    private static final int COLUMNS = 3, ROW_HEIGHT = 80;

    private final JButton btnPrint = Screen.button("/Images/print_3030.png", Screen.tip("green", "Print"));
    private final JTextField txt_File = new JTextField();
    private final JButton btnBrowse = new JButton("...");
    /**
     * Filled by the Print button and read by print for every page, so it holds exactly the
     * barcodes of the last file printed.
     */
    private final List<Barcode> barcodes = new ArrayList<>();

    public Barcode_Print_From_Text_File() {
        setLayout(null);
        setPreferredSize(new java.awt.Dimension(400, 160));
        setBackground(InfineLib_2.light_blue);
        add(Screen.placedBar(380, btnPrint));
        JPanel fields = Screen.fieldPanel(null);
        fields.setBounds(10, 60, 380, 90);
        add(fields);
        JLabel l = new JLabel("Text File");
        l.setBounds(15, 25, 70, 28);
        fields.add(l);
        txt_File.setBounds(85, 25, 230, 28);
        Screen.rounded(txt_File);
        fields.add(txt_File);
        btnBrowse.setBounds(320, 25, 45, 28);
        btnBrowse.setToolTipText("Choose the text file");
        fields.add(btnBrowse);
        btnBrowse.addActionListener(e -> btnBrowseActionPerformed());
        btnPrint.addActionListener(e -> btnPrintActionPerformed());
    }

    private void btnBrowseActionPerformed() {
        JFileChooser fc = new JFileChooser(txt_File.getText().trim());
        fc.setFileFilter(new FileNameExtensionFilter("Text files", "txt"));
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            txt_File.setText(fc.getSelectedFile().getPath());
        }
    }

    private void btnPrintActionPerformed() {
        try {
            String path = txt_File.getText().trim();
            if (Screen.required(this, path.isEmpty(), "Choose a text file", txt_File)) {
                return;
            }
            // Emptied first so that barcodes from an earlier file are not printed again with this
            // one.
            barcodes.clear();
            for (String line : Files.readAllLines(new File(path).toPath())) {
                // Blank and whitespace-only lines are skipped, and each kept line is trimmed, so
                // the printed data has no leading or trailing spaces.
                if (!line.trim().isEmpty()) {
                    Barcode b = BarcodeFactory.createCode128(line.trim());
                    b.setBarWidth(1);
                    b.setBarHeight(40);
                    // The barcode's own text is turned off because print draws the text itself,
                    // centred in the cell.
                    b.setDrawingText(false);
                    barcodes.add(b);
                }
            }
            // A file with only blank lines ends here without opening the print dialog.
            if (Screen.required(this, barcodes.isEmpty(), "The file has no lines to print", txt_File)) {
                return;
            }
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setJobName("Barcodes");
            job.setPrintable(this);
            // Printing starts only if the user accepts the dialog; cancelling prints nothing.
            if (job.printDialog()) {
                job.print();
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, "Cannot read " + txt_File.getText().trim());
        } catch (BarcodeException ex) {
            JOptionPane.showMessageDialog(this, "A line cannot be printed as a barcode: " + ex.getMessage());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /** Page page of the sheet: each barcode in its cell, shrunk to the cell's width when wider, its text centred below. */
    @Override
    public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
        // Rows that fit the imageable height, at least one. For example, a height of 648 gives 8
        // rows and 24 barcodes a page, so page 1 starts at index 24, and a page whose first index
        // is past the list ends the job.
        int rows = Math.max(1, (int) pf.getImageableHeight() / ROW_HEIGHT);
        int first = page * rows * COLUMNS;
        if (first >= barcodes.size()) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.translate(pf.getImageableX(), pf.getImageableY());
        int cell = (int) pf.getImageableWidth() / COLUMNS;
        g2.setFont(new Font("Sans Serif", Font.PLAIN, 10));
        for (int i = first; i < Math.min(barcodes.size(), first + rows * COLUMNS); i++) {
            Barcode b = barcodes.get(i);
            int x = (i - first) % COLUMNS * cell, y = (i - first) / COLUMNS * ROW_HEIGHT;
            // Shrinks only horizontally, leaving a 5-point margin on each side. For example, a
            // cell of 156 and a barcode 292 wide give a scale of 146 / 292 = 0.5, and the barcode
            // is centred with its scaled width of 146.
            double scale = Math.min(1, (cell - 10.0) / b.getWidth());
            // The barcode is drawn through a copy of the graphics so that its translate and scale
            // do not carry over to the text or to the next cell.
            Graphics2D bg = (Graphics2D) g2.create();
            bg.translate(x + (cell - b.getWidth() * scale) / 2, y + 5);
            bg.scale(scale, 1);
            try {
                b.draw(bg, 0, 0);
            } catch (Exception ex) {
                throw new PrinterException(ex.getMessage());
            }
            bg.dispose();
            String text = b.getData();
            // The text is centred in the cell, but text wider than the cell starts at the cell's
            // left edge instead of a negative offset.
            g2.drawString(text, x + Math.max(0, (cell - g2.getFontMetrics().stringWidth(text)) / 2), y + 60);
        }
        return PAGE_EXISTS;
    }
}
