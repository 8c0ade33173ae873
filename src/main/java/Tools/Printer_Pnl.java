/*
 * Lists the print services, marks and selects the default one, and prints a one-page test sheet on
 * the selected service. Reset fills the services array and the table in the same order, so a table
 * row index is also an index into the array. The Test Print button stores the chosen printer's
 * name in a field that print then draws on the page.
 */
package Tools;

import Elravik.Screen;

import Global.Global_2;

import InfineLib.InfineLib_2;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** Printer Settings: the print services, the default marked; Test Print prints one page on the chosen one. */
public class Printer_Pnl extends javax.swing.JPanel implements Printable {

    private final JButton btnTestPrint = Screen.button("/Images/print_3030.png", Screen.tip("green", "Test Print"));
    private final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    private final DefaultTableModel model = Screen.listModel("Printer", "Default");
    private final JTable tbl_Printers = new JTable(model);
    /**
     * Refilled by each reset, and read by index from the selected table row.
     */
    private PrintService[] services = {};
    /**
     * Set just before the job starts so that print can write the printer's name on the page.
     */
    private String printer = "";

    public Printer_Pnl() {
        setLayout(new BorderLayout());
        setPreferredSize(new java.awt.Dimension(830, 430));
        setBackground(InfineLib_2.light_blue);
        add(Screen.bar(20, btnTestPrint, btnReset), BorderLayout.NORTH);
        add(Screen.list(tbl_Printers, 25), BorderLayout.CENTER);
        tbl_Printers.getColumnModel().getColumn(0).setPreferredWidth(650);
        btnTestPrint.addActionListener(e -> btnTestPrintActionPerformed());
        btnReset.addActionListener(e -> btnResetActionPerformed());
        // Runs once at construction so that the table is filled when the panel first shows.
        btnResetActionPerformed();
    }

    private void btnResetActionPerformed() {
        services = PrinterJob.lookupPrintServices();
        PrintService def = PrintServiceLookup.lookupDefaultPrintService();
        model.setRowCount(0);
        for (PrintService s : services) {
            // The default service is matched by name. When there is no default, no row is marked
            // and none is selected.
            boolean isDefault = def != null && s.getName().equals(def.getName());
            model.addRow(new Object[]{s.getName(), isDefault ? "Default" : ""});
            if (isDefault) {
                tbl_Printers.setRowSelectionInterval(model.getRowCount() - 1, model.getRowCount() - 1);
            }
        }
    }

    private void btnTestPrintActionPerformed() {
        try {
            int row = tbl_Printers.getSelectedRow();
            if (row < 0) {
                JOptionPane.showMessageDialog(this, "Choose a printer");
                return;
            }
            // Uses the row number directly as the array index, which relies on the rows staying in
            // the order reset added them.
            printer = services[row].getName();
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPrintService(services[row]);
            job.setJobName("Test Print");
            job.setPrintable(this);
            // Prints without a dialog, straight to the chosen service; a failure is shown by the
            // catch below.
            job.print();
            JOptionPane.showMessageDialog(this, "Test page sent to " + printer);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /** The test page: the company, the printer and the time, in a frame. */
    @Override
    public int print(Graphics g, PageFormat pf, int page) {
        // Only page 0 exists, so the sheet is always a single page.
        if (page > 0) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.translate(pf.getImageableX(), pf.getImageableY());
        int w = (int) pf.getImageableWidth();
        // The frame is one pixel narrower than the imageable width so that its right edge stays
        // inside the printable area.
        g2.drawRect(0, 0, w - 1, 140);
        g2.setFont(new Font("Sans Serif", Font.BOLD, 16));
        g2.drawString("Test Print", 20, 30);
        g2.setFont(new Font("Sans Serif", Font.PLAIN, 12));
        g2.drawString(Global_2.COM_Name, 20, 60);
        g2.drawString("Printer: " + printer, 20, 85);
        g2.drawString("Date: " + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()), 20, 110);
        return PAGE_EXISTS;
    }
}
