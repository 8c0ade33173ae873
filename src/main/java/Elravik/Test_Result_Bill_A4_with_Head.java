/*
 * Prints one lab bill's test results as an A4 report through the AWT Printable interface.
 * Autoprint writes the SQL for the bill in Global_2.BILL_NO into static fields of Global_2, then
 * hands this object to a PrinterJob, which calls print once for each page index. Each print call
 * reads the patient, company and bank rows into fields. On the first call only, it counts the
 * result rows and splits them into pages of 12. It then draws the header, the current page's rows
 * through Navigation, and the footer. Navigation can move the current page's break earlier when
 * rows would reach the footer, and print uses the changed breaks for later pages.
 */
package Elravik;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;

import com.google.zxing.common.BitMatrix;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.print.PrintService;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeException;
import net.sourceforge.barbecue.BarcodeFactory;

/**
 * The fields carry state between print calls for one job. pageBreaks and textLines are filled only
 * while null, so one instance keeps its page layout across all pages of a job.
 */
public class Test_Result_Bill_A4_with_Head implements Printable {

    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
    DecimalFormat df = new DecimalFormat("########0.00");
    /**
     * Database wrapper. Its stmt and connection members serve every query, and Navigation closes
     * and replaces it on each call.
     */
    DbConn con;
    CallableStatement callablestmt;
    private PrintService[] printService;
    private String text;
    /**
     * Copy of the page index print was called with, read by Navigation to pick its rows.
     */
    int pageIndex;
    /**
     * pageBreaks[k] is the index of the first row on page k+1, so an array of length n gives n+1
     * pages. It is null until the first print call.
     */
    int[] pageBreaks;
    /**
     * Sized to the number of result rows; only its length is read, as the row count.
     */
    String[] textLines;

    int[] pageBreaks2;
    String[] textLines2;
    private BitMatrix bitMatrix;
    /**
     * Running baseline y in Navigation. It starts at 210 for each page and moves down as headings
     * and rows are drawn.
     */
    int rowCount = 0, yAxisChar = 0;
    static String GroupBy_HSN = "";
    String Sdate,NetAmount, Roundoff, GrandTotal, AddDiscount, TotalTax,
            FormPartyID, DeliveryId = null, VehicleNo, DriverID, DriverName, DriverDLNo, CessTotal;
    String ComName, Add1, Add2, Add3, Pincode, Email, PhOff, Mobile, Website, GSTIN, FSSAINo, DLNo, CSTNo, State, StateCode;
    /**
     * These start as empty strings. A query with no row leaves the previous values in place, and a
     * null column drawn by string concatenation shows as the text null.
     */
    String BillNo = "", ResultDate = "", RegDate = "", OPNo = "", PatientCode = "", PatientName = "", DOB = "", Age = "", Gender = "", DrName = "",
     BloodGrp = "", MobNo = "", Address1 = "", Address2 = "", City = "", Country = "", PatientPincode = "",
            BankName = "", Branch = "", AcNo = "", IFSC = "";

    float G_total = 0, Gtotal = 0;
    float Total_Taxable_value = 0;
    float Total_S_Amount = 0;
    float C_Amount = 0;
    float Total_C_Amount = 0;
    float S_Amount = 0, Taxable_value = 0;
    float disc_total = 0, disc = 0;
    float qty_total = 0, qty = 0;
    float total_total = 0, total = 0;
    float sgst_total = 0, sgst = 0, Igst = 0, Igst_total = 0;
    float cgst_total = 0, cgst = 0, GST = 0;
    float gross_total = 0, gross = 0;
    float MRP_total = 0, MRP = 0, MRP_GTotal = 0;
    float SaleRate_total = 0, SaleRate = 0;
    float TaxableValue_total = 0, TaxableValue = 0;
    float GSTPer_total = 0, GSTPer = 0;
    float GST_Total = 0, CGST_Amount = 0, SGST_Amount = 0, Total_CGST_Amt = 0, Total_SGST_Amt = 0;

    /**
     * Sets InfineLib_2's database name, host and credentials from Global_2, then creates the
     * connection, so those statics are set before DbConn is built. It then reads the thank-you
     * text and looks up the print services.
     */
    public Test_Result_Bill_A4_with_Head() {

        InfineLib_2.DatabaseName = Global_2.DatabaseName;
        InfineLib_2.localhost = Global_2.localhost;
        InfineLib_2.DUName = Global_2.UName;
        InfineLib_2.DPwd = Global_2.UPwd;
        con = new DbConn();

        privilege();

        printService = PrinterJob.lookupPrintServices();
    }

    /**
     * Returns NO_SUCH_PAGE when pIndex is past the last page, or when any step throws, after
     * showing the error in a dialog. Otherwise it draws the page and returns PAGE_EXISTS. All
     * three lookup queries run again on every call.
     */
    public int print(Graphics g, PageFormat pf, int pIndex) throws PrinterException {

        pageIndex = pIndex;

        try {

            System.out.println("print_Sales "+Global_2.print_Sales);
            // The three lookups share con.stmt. Under JDBC, running a new query on a Statement
            // closes its previous ResultSet, so each result is read before the next query runs.
            ResultSet rs_sales = con.stmt.executeQuery(Global_2.print_Sales);

            // Only the first row is read, so the patient fields come from the bill's first result
            // row.
            if (rs_sales.next()) {
                BillNo = rs_sales.getString("BillNo");
                ResultDate = rs_sales.getString("ResultDate");
                RegDate = rs_sales.getString("EntryDate");
                OPNo = rs_sales.getString("OPNo");
                PatientCode = rs_sales.getString("PatientCode");
                PatientName = rs_sales.getString("PatientName");
                DOB = rs_sales.getString("DOB");
                Age = rs_sales.getString("Age");
                Gender = rs_sales.getString("Gender");
                DrName = rs_sales.getString("DrName");
                BloodGrp = rs_sales.getString("BloodGrp");
                MobNo = rs_sales.getString("MobNo");
                Address1 = rs_sales.getString("Address1");
                Address2 = rs_sales.getString("Address2");
                City = rs_sales.getString("City");
                Country = rs_sales.getString("Country");
                PatientPincode = rs_sales.getString("Pincode");

            }

            System.out.println("print_head "+Global_2.print_head);
            ResultSet rs_Header = con.stmt.executeQuery(Global_2.print_head);

            if (rs_Header.next()) {

                ComName = rs_Header.getString("ComName");
                Add1 = rs_Header.getString("Add1");
                Add2 = rs_Header.getString("Add2");
                Add3 = rs_Header.getString("Add3");
                Pincode = rs_Header.getString("Pincode");
                Email = rs_Header.getString("Email");
                PhOff = rs_Header.getString("PhOff");
                Mobile = rs_Header.getString("Mobile");
                Website = rs_Header.getString("Website");
                GSTIN = rs_Header.getString("GSTIN");
                FSSAINo = rs_Header.getString("FSSAINo");
                DLNo = rs_Header.getString("DLNo");
                CSTNo = rs_Header.getString("CSTNo");
                State = rs_Header.getString("SName");
                // The code is stored with its label already attached, ready to be drawn as is.
                StateCode = "Code : " + rs_Header.getString("SCode");

            }

            System.out.println("print_Bank "+Global_2.print_Bank);
            ResultSet rs_Bank = con.stmt.executeQuery(Global_2.print_Bank);

            if (rs_Bank.next()) {
                BankName = rs_Bank.getString("BankName");
                Branch = rs_Bank.getString("Branch");
                AcNo = rs_Bank.getString("AcNo");
                IFSC = rs_Bank.getString("IFSC");
            }

            // Runs only on the first call. Later calls reuse the breaks, including any that
            // Navigation has moved.
            if (pageBreaks == null) {
                initTextLines(g);
                
                System.out.println("rowCount1-" + textLines.length);
                // Split the rows into pages of a fixed number of lines
                int linesPerPage = 12;
                // Integer division gives the number of extra pages: 25 rows gives (25-1)/12 = 2
                // breaks at 12 and 24, so pages 0 to 2. An empty result gives (0-1)/12 = 0, which
                // is one page with no rows. Page capacity is counted in rows here; Navigation
                // moves a break up when a page's rows would reach the footer.
                int numBreaks = (textLines.length - 1) / linesPerPage;
                pageBreaks = new int[numBreaks];
                for (int b = 0; b < numBreaks; b++) {
                    pageBreaks[b] = (b + 1) * linesPerPage;
                }
            }

            // With breaks {12, 24}, pages 0 to 2 exist, and pIndex 3 ends the job.
            if (pageIndex > pageBreaks.length) {
                return NO_SUCH_PAGE;
            }

            // header shifts the Graphics origin to the imageable area. Navigation and footer draw
            // on the same Graphics, so all their coordinates are relative to that origin.
            header(g, pf);
            Navigation(g, pf);
            footer(g, pf);

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
            return NO_SUCH_PAGE;
        }

        return Printable.PAGE_EXISTS;
    }

    /**
     * Loads the thank-you text into Global_2.ThankYou. If the query returns several rows, the last
     * row's value remains; on an error a dialog is shown and the old value is kept.
     */
    private void privilege() {
        try {

            InfineLib_2.sql = "select Thankyou from privilege";
            ResultSet rs = con.stmt.executeQuery(InfineLib_2.sql);
            System.out.println("privilege "+InfineLib_2.sql);
            while (rs.next()) {
                Global_2.ThankYou = rs.getString("Thankyou");
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());

        }
    }

    /**
     * Splits text into 28-character chunks with a \G lookbehind and draws each one 7 pixels below
     * the last, starting 3 above y. A 60-character text draws chunks of 28, 28 and 4 at y-3, y+4
     * and y+11.
     */
    private void drawString(Graphics g, String text, int x, int y) {
        y = y - 10;
        for (String line : text.split("(?<=\\G.{28})")) {
            y = y + 7;
            g.drawString(line, x, y);
        }
    }

    public static int addIncrement(int baseNumber, int increment) {
        return baseNumber + increment;
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String sqlText(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Draws the page header: logo, titles, double rule, registration block, barcode and patient
     * block. It also sets Global_2.GST to 1 and zeroes several running totals on each page.
     */
    public void header(Graphics g, PageFormat pf) {
        try {
            Graphics2D g2d = (Graphics2D) g;
            // The shift lasts for the rest of this page's drawing, which is why header must run
            // before Navigation and footer.
            g2d.translate(pf.getImageableX(), pf.getImageableY());

            Global_2.GST = 1;

            g.setFont(new java.awt.Font("Open Sans", Font.BOLD, 18));
            // Saved so the patient and registration text can go back to the default color after
            // the green title.
            Color originalColor = g.getColor();
            g.setColor(new Color(5, 131, 70));

            // Load and draw the image icon
            ImageIcon imgicon = new ImageIcon(getClass().getResource("/Logo/Divine_55x55.png"));
            Image img = imgicon.getImage();

            g.drawImage(img, 20, 30, null);

            // Set color for the custom line
            g2d.setColor(new Color(5, 131, 70));

            g.setFont(new Font("Open Sans", Font.BOLD, 12));
            
            // Draw the custom string
            g.drawString("A MICROBIOLOGIST OPERATED", 355, 41);

            g.setFont(new Font("Open Sans", Font.BOLD, 24));

            // Draw the custom string
            g.drawString("SAMPLE HEALTH DIAGNOSTICS", 100, 72);

            g.drawLine(5, 81, 585, 81); // x_min, y_min, x_max, y_max
            // A 3-pixel stroke draws the thick second rule; it goes back to 1 so later lines stay
            // thin.
            g2d.setStroke(new BasicStroke(3));
            g2d.drawLine(5, 85, 585, 85);
            g2d.setStroke(new BasicStroke(1));

            System.out.println("ComName==" + ComName);

            g.setColor(originalColor);
            g.setFont(new Font("Open Sans", Font.PLAIN, 10));
            g.drawString("Reg No", 400, 110);
            g.drawString("Reg Date", 400, 125);
            g.drawString("Result Date", 400, 140);
            g.setFont(new Font("Open Sans", Font.BOLD, 10));
            g.drawString(": " + BillNo, 470, 110);
            g.setFont(new Font("Open Sans", Font.PLAIN, 10));
            g.drawString(": " + RegDate, 470, 125);
            g.drawString(": " + ResultDate, 470, 140);

            Barcode barcode = null;

            try {

                int barWidth = 1; // Set the desired barcode bar width

                 int increment = 200000;
                // Integer.valueOf throws NumberFormatException for a null or non-numeric BillNo.
                // The catch below takes it too, so only the barcode is left out and the patient
                // block below is still drawn. BillNo 57 gives barcode text 200057.
                int BarcodeNo = addIncrement(Integer.valueOf(BillNo), increment);
                
                System.out.println("BarcodeNo==" + BarcodeNo);

                // Code 128 subset B encodes the number as printable characters.
                barcode = BarcodeFactory.createCode128B(String.valueOf(BarcodeNo));

                barcode.setBarWidth(barWidth);
                barcode.setBarHeight(8);
                barcode.setFont(null);
                // Drawn at x 390, y 145, just under the Result Date line at y 140.
                barcode.draw(g2d, 390, 145);

            } catch (BarcodeException | NumberFormatException e) {
                e.printStackTrace();
            }

            // Labels in the left column at x 25, with their values after a colon at x 80 on the
            // same baselines.
            g.drawString("Name ", 25, 110);
            g.drawString("Age / Sex ", 25, 125);
            g.drawString("Ref. By ", 25, 140);
            g.drawString("Hospital ", 25, 155);

            g.setFont(new Font("Open Sans", Font.BOLD, 10));
            g.drawString(": " + PatientName, 80, 110);
            g.setFont(new Font("Open Sans", Font.PLAIN, 10));
            g.drawString(": " + Age + " / " + Gender, 80, 125);
            g.drawString(": " + DrName, 80, 140);
            g.drawString(": ", 80, 155);

            g.setFont(new Font("Open Sans", Font.PLAIN, 9));

            cgst_total = 0;
            gross_total = 0;
            sgst_total = 0;
            total_total = 0;
            disc_total = 0;
            GST_Total = 0;

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Counts the detail query's rows with a scrollable cursor. last() moves to the final row and
     * getRow() returns its number, which is the count. With no rows, getRow() returns 0. It runs
     * only while textLines is null.
     */
    private void initTextLines(Graphics g) {
        try {
            if (textLines == null) {

                System.out.println("print_Salesdetails "+Global_2.print_Salesdetails);
                Statement stmt = con.connection.createStatement(
                        ResultSet.TYPE_SCROLL_INSENSITIVE,
                        ResultSet.CONCUR_READ_ONLY
                );

                ResultSet rslt = stmt.executeQuery(Global_2.print_Salesdetails);
                int rowSize = 0;
                rslt.last(); // Move the cursor to the last row
                rowSize = rslt.getRow(); // Get the current row number
                rslt.beforeFirst();

                textLines = new String[rowSize];
                System.out.println("textLines-" + textLines + " rowSize=" + rowSize);

            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Counts the rows of Global_2.print_Sales into textLines2 the same way, after replacing con
     * with a new connection. It runs only while textLines2 is null.
     */
    private void initTextLines2(Graphics g) {
        try {
            if (textLines2 == null) {
                // Get the total number of lines in the document
                System.out.println("GroupBy_HSN "+Global_2.print_Sales);

                con = new DbConn();

                Statement stmt = con.connection.createStatement(
                        ResultSet.TYPE_SCROLL_INSENSITIVE,
                        ResultSet.CONCUR_READ_ONLY
                );
                ResultSet rslt = stmt.executeQuery(Global_2.print_Sales);
                int rowSize = 0;
                rslt.last(); // Move the cursor to the last row
                rowSize = rslt.getRow(); // Get the current row number
                rslt.beforeFirst();

                textLines2 = new String[rowSize];
                System.out.println("textLines-" + textLines2);

            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Draws the rows from start up to end for the current page. It reruns the detail query and
     * copies every row into a string matrix. It draws the column headings, then, for each row, a
     * department heading and a test-group sub-heading when they change, followed by the test name,
     * result with unit, reference range and grey grid lines. It stops early and moves the page
     * break when the next row would reach the footer.
     */
    public void Navigation(Graphics g, PageFormat pf) {
        try {

            System.out.println("Navigation..................");

            System.out.println("print_Salesdetails "+Global_2.print_Salesdetails);

            // With breaks {12, 24}, page 1 covers rows 12 to 23. The last page, 2, runs from 24 to
            // textLines.length.
            int start = pageIndex == 0 ? 0 : pageBreaks[pageIndex - 1];
            int end = pageIndex == pageBreaks.length ? textLines.length : pageBreaks[pageIndex];

            // Each page works on a fresh connection, opened after the previous one is closed.
            con.connection.close();
            con = new DbConn();

            Statement stmt = con.connection.createStatement(
                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY
            );
            ResultSet rslt = stmt.executeQuery(Global_2.print_Salesdetails);

            int rowSize = 0;
            System.out.println("rowSize- " + rowSize);
            rslt.last(); // Move the cursor to the last row

            rowSize = rslt.getRow(); // Get the current row number

            System.out.println("rowSize- " + rowSize);

            rslt.beforeFirst();
            // Get the metadata to know the number of columns
            ResultSetMetaData rsmd = rslt.getMetaData();
            int columnSize = rsmd.getColumnCount();

            // Column indexes used below follow the SELECT order in Autoprint: 19 department, 20
            // group test name, 21 test name, 22 min value, 23 max value, 24 result and 28 unit.
            String arr[][] = new String[rowSize][columnSize];

            int i = 0;
            Total_SGST_Amt = 0;
            Total_CGST_Amt = 0;
            SGST_Amount = 0;
            CGST_Amount = 0;
            // The i < rowSize guard keeps the copy inside the matrix if the cursor yields more
            // rows than were counted.
            while (rslt.next() && i < rowSize) {
                // Copy all column values of the current row
                for (int j = 0; j < columnSize; j++) {
                    arr[i][j] = rslt.getString(j + 1);
                }
                i = i + 1;
            }

            Statement stmt1 = con.connection.createStatement(
                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY
            );

            ResultSet resultSetDepartments = null;

            resultSetDepartments = stmt1.executeQuery("select * from Hptl_LabrtryDprmnt");// Load all departments
            
            List<String> departmentList = new ArrayList<>();

            while (resultSetDepartments.next()) {
                String departmentName = resultSetDepartments.getString("L_DpmntName");
                departmentList.add(departmentName);
            }

            g.setFont(new Font("Open Sans", Font.PLAIN, 10));

            // Draw the custom string
            g.drawString("Test Description", 30, 188);
            g.drawString("Value Observed", 270, 188);
            g.drawString("Referance Range", 450, 188);

            // Rules above and below the column headings, which sit on baseline 188.
            g.drawLine(12, 175, 566, 175);
            g.drawLine(12, 195, 566, 195);

            // First baseline under the heading rule at 195.
            yAxisChar = 210;

            g.setFont(new java.awt.Font("Open Sans", Font.PLAIN, 8));
            g.setFont(new java.awt.Font("Open Sans", Font.BOLD, 15));

            g.setFont(new java.awt.Font("Open Sans", Font.PLAIN, 8));

            g.setFont(new java.awt.Font("Open Sans", Font.BOLD, 10));
            g.setColor(Color.BLACK);

            // Both are null at the start of each page, so a page's first row always redraws its
            // department and sub-heading.
            String currentHeader = null;
            String current_Sub_Header = null;

            for (int line = start; line < end; line++) {

                // Uppercased, so headings print in capitals and changes are detected without
                // regard to case.
                String header = arr[line][19].toUpperCase();
                String Sub_header = arr[line][20].toUpperCase();

                // A row that would reach the footer (its first line at 675), with the sub-heading
                // it starts and its height worked out as below, begins the next page.
                if (line > start && yAxisChar + (Sub_header.equals(current_Sub_Header) ? 0 : 35) - 15 + 22
                        + (arr[line][22] + " - " + arr[line][23]).length() / 30 * 10 > 665) {
                    // The current page now ends before this row. The rows after it are split again
                    // into pages of 12.
                    pageBreaks = breakPage(pageBreaks, pageIndex, textLines.length, line, 12);
                    break;
                }
               
                System.out.println("header= " + header);
                System.out.println("currentHeader= " + currentHeader);

                System.out.println("Sub_header= " + Sub_header);
                System.out.println("current_Sub_Header= " + current_Sub_Header);

                // Drawn when the department changes, at the current baseline, without moving y;
                // the sub-heading step below adds the spacing. A heading of GENERAL still counts
                // as a change but is not drawn.
                if (!header.equals(currentHeader)) {
                    currentHeader = header;

                    FontMetrics fn = g.getFontMetrics(new java.awt.Font("Open Sans", Font.BOLD, 10));
                    int textWidth = fn.stringWidth(header);
                    g.setColor(Color.BLACK);

                    g.setFont(new java.awt.Font("Open Sans", Font.BOLD, 10));

                    if (!header.equals("GENERAL")) {
                        g.drawString(header, 30, yAxisChar);
                        g.drawLine(30, yAxisChar + 2, 30 + textWidth, yAxisChar + 2);
                    }
                }

                // Adds 15 before the sub-heading and 20 after it, so a new group takes 35 pixels
                // before its first row. This matches the 35 used in the fit test above.
                if (!Sub_header.equals(current_Sub_Header)) {
                    yAxisChar = yAxisChar + 15;
                    current_Sub_Header = Sub_header;
                    g.setColor(Color.BLACK);
                    g.setFont(new java.awt.Font("Open Sans", Font.BOLD, 8));

                    FontMetrics fn = g.getFontMetrics();
                    int textWidth = fn.stringWidth(Sub_header);

                    if (!Sub_header.equals("GENERAL")) {
                        g.setFont(new java.awt.Font("Open Sans", Font.BOLD, 8));
                        g.drawString(Sub_header, 30, yAxisChar);
                        g.drawLine(30, yAxisChar + 2, 30 + textWidth, yAxisChar + 2);
                    }

                    yAxisChar = yAxisChar + 20;

                }

                // Row height starts at 12 and gains 10 for each started 30-character block of the
                // range text; the loop runs length/30 + 1 times. A 45-character range loops twice,
                // giving 32.
                int Line_YAxis = 12;
                String rangeText = arr[line][22] + " - " + arr[line][23];
                System.out.println("Text_Length.length()=" + rangeText.length() + " == " + rangeText.length() / 30);

                for (int a = 0; rangeText.length() / 30 >= a; a++) {

                    System.out.println("Line_YAxis==" + Line_YAxis);
                    Line_YAxis = Line_YAxis + 10;
                    System.out.println("Line_YAxis==" + Line_YAxis);
                }
                System.out.println("yAxisChar==" + yAxisChar);

                g.setFont(new java.awt.Font("Open Sans", Font.PLAIN, 10));

                g.setColor(new Color(200, 200, 200));

                // Define x-coordinates for vertical lines
                int[] columnXCoordinates = {20, 270, 430, 570};
                // Draw vertical lines
                for (int x : columnXCoordinates) {

                    // Draw vertical line for each column
                    g.drawLine(x, yAxisChar - 15, x, yAxisChar - 15 + Line_YAxis);
                }
                
                g.setColor(Color.BLACK);

                System.out.println("Test Name== " + arr[line][20]);

                InfineLib_2.drawString(g, arr[line][21], 28, yAxisChar, 200);

                g.setColor(Color.BLACK);
                g.setFont(new java.awt.Font("Open Sans", Font.BOLD, 10));
                System.out.println("Result== " + arr[line][24] + " " + arr[line][28]);
                // The result is drawn in bold at x 280. The unit follows in plain font 2 pixels
                // after the result's measured width.
                g.drawString(arr[line][24], 280, yAxisChar);

                FontMetrics fn = g.getFontMetrics();

                // Width of the result text, so the unit is drawn right after it
                int textWidth = fn.stringWidth(arr[line][24]);
                g.setFont(new Font("Open Sans", Font.PLAIN, 10));
                g.drawString(arr[line][28], 280 + textWidth + 2, yAxisChar);

                g.setColor(Color.BLACK);
              
                g.setFont(new java.awt.Font("Open Sans", Font.PLAIN, 10));

                System.out.println("Min max Values== " + arr[line][22] + "  " + arr[line][23]);

                String lineText = arr[line][22] + " - " + arr[line][23];

                InfineLib_2.drawString(g, lineText, 435, yAxisChar, 135);

                g.setColor(new Color(200, 200, 200));
                // Top grid line of the row, 15 above the baseline. After y advances, the same
                // offset draws the row's bottom line.
                g.drawLine(20, yAxisChar - 15, 570, yAxisChar - 15);

                yAxisChar = yAxisChar + Line_YAxis;

                g.setColor(new Color(200, 200, 200));
                g.drawLine(20, yAxisChar - 15, 570, yAxisChar - 15);

            }

            yAxisChar = 670;
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    // The page breaks of a report of rows rows when page pageIndex ends before row line: its break
    // moves there and the rows after it are split again into pages of linesPerPage rows, which print
    // reads for the pages that follow. The three A4 result layouts share it.
    static int[] breakPage(int[] pageBreaks, int pageIndex, int rows, int line, int linesPerPage) {
        // Rows before this page keep their breaks, and the array is resized to the new page count.
        // For breaks {12, 24}, 30 rows, page 0 ending before row 9: length is 0 + 1 + (30 - 9 - 1)
        // / 12 = 2, giving breaks {9, 21}. The pages are then rows 0 to 8, 9 to 20 and 21 to 29.
        int[] breaks = Arrays.copyOf(pageBreaks, pageIndex + 1 + (rows - line - 1) / linesPerPage);
        for (int b = pageIndex; b < breaks.length; b++) {
            breaks[b] = line + (b - pageIndex) * linesPerPage;
        }
        return breaks;
    }

    /**
     * Draws the fixed footer under the rows, which the fit test keeps above y 665. It has
     * signature labels at 675 to 685, a rule at 705, contact columns split by vertical lines, an
     * email line, a filled band at 785 with white text, and the working hours below it.
     */
    public void footer(Graphics g, PageFormat pf) {
        try {
            Graphics2D g2d = (Graphics2D) g;

            g2d.setColor(new Color(5, 131, 70));

            g2d.setFont(new Font("Open Sans", Font.BOLD, 10));

            g2d.setColor(new Color(5, 131, 70));
            g2d.drawString("JANE DOE", 45, 675);
            g2d.drawString("Microbiologist", 45, 685);
            g2d.drawString("Lab Technician", 420, 675);

            g.drawLine(12, 705, 580, 705);  // x_min, y_min, x_max, y_max

            g2d.setFont(new java.awt.Font("Open Sans", Font.PLAIN, 10));
            g.drawString("NORTHFIELD ", 100, 740);

            g2d.setFont(new Font("Open Sans", Font.BOLD, 10));
            // Mobile can be null when the company query finds no row, and Graphics.drawString
            // throws on a null string, so it is replaced by an empty string.
            g.drawString(Mobile == null ? "" : Mobile, 95, 760);
            g2d.setFont(new Font("Open Sans", Font.BOLD, 10));

            g.drawLine(289, 715, 289, 765);  // x_min, y_min, x_max, y_max
            g.drawString("BRANCHES", 405, 720);

            g2d.setFont(new java.awt.Font("Open Sans", Font.PLAIN, 10));
            g.drawString(" EASTFIELD", 310, 740);

            g2d.setFont(new Font("Open Sans", Font.BOLD, 10));
            g.drawString(" Ph :5550100001, 5550100002", 290, 760);

            g.drawLine(430, 725, 430, 765);  // x_min, y_min, x_max, y_max

            g2d.setFont(new java.awt.Font("Open Sans", Font.PLAIN, 10));
            g.drawString(" WESTFIELD", 465, 740);

            g2d.setFont(new Font("Open Sans", Font.BOLD, 10));
            g.drawString(" Ph :5550100003, 5550100004", 432, 760);

            g2d.setFont(new Font("Times New Roman", Font.PLAIN, 10));
            g.drawString("Email :contact@lab.example ", 210, 780);

            g2d.setFont(new Font("Open Sans", Font.PLAIN, 10));
            g2d.setColor(new Color(5, 131, 70));
            // The band is filled first and the color switched to white, so the text drawn next
            // shows on top of it.
            g2d.fillRect(12, 785, 569, 13);
            g2d.setColor(new Color(5, 131, 70));
            g2d.setColor(Color.white);
            g2d.setFont(new Font("Open Sans", Font.BOLD, 10));
            g2d.drawString("Blood Samples, ECG ", 100, 795);
            g2d.setFont(new Font("Kartika", Font.BOLD, 10));
            g2d.drawString(" \u0d35\u0d40\u0d1f\u0d41\u0d15\u0d33\u0d3f\u0d7d \u0d35\u0d28\u0d4d\u0d28\u0d4d \u0d0e\u0d1f\u0d41\u0d15\u0d4d\u0d15\u0d41\u0d35\u0d3e\u0d7b \u0d38\u0d57\u0d15\u0d30\u0d4d\u0d2f\u0d2e\u0d41\u0d23\u0d4d\u0d1f\u0d3e\u0d2f\u0d3f\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d02", 198, 795);

            g2d.setFont(new java.awt.Font("Open Sans", Font.PLAIN, 10));
            g2d.setColor(new Color(5, 131, 70));

            g2d.drawLine(289, 800, 289, 815);  // x_min, y_min, x_max, y_max

            g2d.drawString("Working Hours : 6:00 am To 4:00 pm ", 100, 810);
            g2d.drawString("Sunday : 6:30 am To 11:30 am ", 310, 810);

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * One query serves as both print_Sales and print_Salesdetails. The patient header is therefore
     * read from the first result row, and the rows are ordered so that equal department and group
     * values sit next to each other. The company and bank queries are filtered by Global_2.COM_ID.
     * The job prints only if the user confirms the print dialog.
     */
    public void Autoprint() {
       Global_2.print_Sales = Global_2.print_Salesdetails = "select Rpt.BillNo,Bill.EntryDate+' '+  CONVERT(VARCHAR(8), CAST(Bill.CurrentDate AS DATETIME), 108) as EntryDate, Rpt.ResultDate +' '+ CONVERT(VARCHAR(8), CAST(Rpt.CurrentDate AS DATETIME), 108)  as ResultDate,R.OPNo,UPPER(R.PatientName) as PatientName,R.PatientCode as PatientCode,R.DOB,Age,ISNULL(G.GenderId,'') as GenderId,ISNULL(G.Gender,'') as Gender,R.BloodGrp,ISNULL(R.MobNo,'') as MobNo,ISNULL(R.Address1,'') as Address1,ISNULL(R.Address2,'') as Address2,ISNULL(R.City,'') as City,ISNULL(R.State,'') as State,ISNULL(R.Country,'') as Country,ISNULL(R.Pincode,'') as Pincode,Hptl_Dctr.DrName as DrName,D.L_DpmntName,"
                        + "H.TestName, T.TestName,ISNULL(cast(T.minValue as varchar) +' '+ CASE \n" +
                                                  "        WHEN ISNULL(CAST(T.minValue AS VARCHAR), '') = ''         THEN ''         ELSE CAST(a.UnitName AS VARCHAR)     END ,'') as MinValue,ISNULL(cast(T.maxValue as varchar)+' '+ CASE \n" +
                                                  "        WHEN ISNULL(CAST(T.maxValue AS VARCHAR), '') = ''         THEN ''         ELSE CAST(u.UnitName AS VARCHAR)     END ,'') as MaxValue,ISNULL(cast(Rpt.Result as varchar),'') AS Result, Cost, case Status when 0 then 'Not Given' when 1 then 'Given' end as Status ,ISNULL(B.BillType,'') as BillType,ISNULL(a.UnitName,'' ) as UnitName from Hptl_Lab_TestRprt Rpt inner join Hptl_Lab_TestBill Bill on Bill.Test_BillId = Rpt.Test_BillId left join Hptl_L_TestName T on T.L_TestId= Bill.L_TestId inner join Hptl_L_TestName H on H.L_TestId = Bill.HeadId inner join Hptl_OP_Reg R on R.OP_RegId = Bill.OP_RegId inner join Hptl_Dctr on Hptl_Dctr.DctrId = R.DctrId inner join Hptl_LabrtryDprmnt D on D.L_DpmntId = Bill.L_DpmntId    left join unit a on a.UnitID = T.minUnit left join unit u on u.UnitID = T.maxUnit   left Join Gender G on G.GenderId=R.Gender Left Join BillType B on B.Id=Rpt.BillType WHERE Rpt.BillNo='"+ sqlText(Global_2.BILL_NO)+"' ORDER BY Rpt.Test_BillId,D.L_DpmntId ,Rpt.TestRprtId ASC ";
        
        
        Global_2.print_head = "select ComName,Add1,Add2,Add3,Pincode,Email,PhOff,Mobile,PhRes,Website,GSTIN,DLNo,CSTNo,FSSAINo,S.SName,S.SCode from company C left join State S ON S.StateId=C.StateId "
                + "where CompanyId='" + sqlText(Global_2.COM_ID) + "'";

        Global_2.print_Bank = "select BankName,Branch,AcNo,IFSC from bank where DefaultBnk='1'  and CompanyId='"+ sqlText(Global_2.COM_ID) +"'";

        // The job calls print with rising page indexes until it returns NO_SUCH_PAGE.
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(this);
        boolean ok = job.printDialog();
        if (ok) {
            try {
                job.print();
            } catch (PrinterException ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage());

            }
        }
    }

    public static void main(String[] args) {

        // Turns off bold fonts in Swing's Metal look and feel, which affects the print dialog and
        // any message dialogs.
        UIManager.put("swing.boldMetal", Boolean.FALSE);
        Global_2.DatabaseName = "NexLab";
        InfineLib_2.DatabaseName = "NexLab";
        // Test values. The constructor copies Global_2's database settings into InfineLib_2, and
        // Autoprint builds the queries from BILL_NO and COM_ID.
        Global_2.BILL_NO = "200001";
        Global_2.Prn_FormTypeId = "1";
        // Autoprint sets print_head and print_Bank again from the same COM_ID before printing.
        Global_2.print_head = "select ComName,Add1,Add2,Add3,Pincode,Email,PhOff,Mobile,PhRes,Website,GSTIN,DLNo,CSTNo,FSSAINo,S.SName,S.SCode from company C left join State S ON S.StateId=C.StateId "
                + "where CompanyId='" + sqlText(Global_2.COM_ID) + "'";

        Global_2.print_Bank = "select BankName,Branch,AcNo,IFSC from bank where DefaultBnk='1'  and CompanyId='" + sqlText(Global_2.COM_ID) + "'";

        Test_Result_Bill_A4_with_Head Frm8 = new Test_Result_Bill_A4_with_Head();
        Frm8.Autoprint();
    }
}
