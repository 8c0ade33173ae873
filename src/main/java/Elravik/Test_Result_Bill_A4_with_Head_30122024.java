/*
 * Prints an A4 lab test result report with a letterhead through java.awt.print. Autoprint stores
 * the SQL in shared Global_2 fields and sets print_Sales and print_Salesdetails to the same query.
 * It then registers this object as the Printable and prints once the user accepts the print
 * dialog. On each page call, print reloads the patient, company and bank fields, works out the
 * page breaks once at nine rows a page, then runs header, Navigation and footer in that order.
 * header moves the Graphics to the imageable area, and the later two draw in those moved
 * coordinates.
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
import java.util.List;

import javax.print.PrintService;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeException;
import net.sourceforge.barbecue.BarcodeFactory;

/**
 * State is kept between print calls: pageBreaks and textLines are built on the first call and
 * reused for later pages, and pageIndex and yAxisChar carry the current page and row position into
 * Navigation.
 */
public class Test_Result_Bill_A4_with_Head_30122024 implements Printable {

    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
    DecimalFormat df = new DecimalFormat("########0.00");
    DbConn con;
    CallableStatement callablestmt;
    private PrintService printService[];
    private String text;
    /**
     * Page index being drawn, stored by print so Navigation can pick its range of rows.
     */
    int pageIndex;
    /**
     * Row indices at which the second and later pages start. It stays null until the first print
     * call, and its length plus one is the number of pages.
     */
    int[] pageBreaks;
    /**
     * Only its length, the detail row count, is read. The entries stay null.
     */
    String[] textLines;
    int[] pageBreaks2;
    String[] textLines2;
    private BitMatrix bitMatrix;
    int rowCount = 0;
    /**
     * Baseline y of the row being drawn in Navigation. It starts at 230 on each page, grows by 40
     * per row and by 35 more for each new sub-heading.
     */
    int yAxisChar = 0;
    static String GroupBy_HSN = "";
    String Sdate, NetAmount, Roundoff, GrandTotal, AddDiscount, TotalTax;
    String FormPartyID, DeliveryId = null;
    String VehicleNo, DriverID, DriverName, DriverDLNo, CessTotal;
    String ComName, Add1, Add2, Add3, Pincode, Email, PhOff, Mobile, Website, GSTIN, FSSAINo, DLNo, CSTNo, State, StateCode;
    /**
     * Each print call overwrites these from the first row of print_Sales. getString returns null
     * for a SQL NULL in a column not wrapped in ISNULL, such as DrName or Age, and concatenation
     * then prints the text null.
     */
    String BillNo = "", ResultDate = "", RegDate = "", OPNo = "", PatientCode = "", PatientName = "", DOB = "", Age = "", Gender = "", DrName = "", BloodGrp = "", MobNo = "", Address1 = "", Address2 = "", City = "", Country = "", PatientPincode = "", BankName = "", Branch = "", AcNo = "", IFSC = "";
    float G_total = 0.0F, Gtotal = 0.0F, Total_Taxable_value = 0.0F, Total_S_Amount = 0.0F, C_Amount = 0.0F, Total_C_Amount = 0.0F, S_Amount = 0.0F, Taxable_value = 0.0f;
    float disc_total = 0.0F, disc = 0.0F, qty_total = 0.0F, qty = 0.0F, total_total = 0.0F, total = 0.0f;
    float sgst_total = 0.0F, sgst = 0.0F, Igst = 0.0f, Igst_total = 0.0f, cgst_total = 0.0F, cgst = 0.0F, GST = 0.0F, gross_total = 0.0F, gross = 0.0F, MRP_total = 0.0F, MRP = 0.0F, MRP_GTotal = 0.0F, SaleRate_total = 0.0F, SaleRate = 0.0F, TaxableValue_total = 0.0F, TaxableValue = 0.0F, GSTPer_total = 0.0F, GSTPer = 0.0F, GST_Total = 0.0F, CGST_Amount = 0.0F, SGST_Amount = 0.0F, Total_CGST_Amt = 0.0F, Total_SGST_Amt = 0.0F;
    private String data = "Reg No 12345";

    /**
     * The connection settings are copied from Global_2 into InfineLib_2 before con is created.
     * privilege then runs on that connection.
     */
    public Test_Result_Bill_A4_with_Head_30122024() {
        InfineLib_2.DatabaseName = Global_2.DatabaseName;
        InfineLib_2.localhost = Global_2.localhost;
        InfineLib_2.DUName = Global_2.UName;
        InfineLib_2.DPwd = Global_2.UPwd;
        con = new DbConn();
        privilege();
        printService = PrinterJob.lookupPrintServices();
    }

    /**
     * The print job can call this once or more for each page index. Every call reruns the three
     * header queries, but the page breaks are built only on the first. It returns NO_SUCH_PAGE
     * past the last page or after any exception, which is also shown in a dialog.
     */
    @Override
    public int print(Graphics g, PageFormat pf, int pIndex) throws PrinterException {
        pageIndex = pIndex;
        try {
            System.out.println("print_Sales " + Global_2.print_Sales);
            // When set by Autoprint this is the same query as print_Salesdetails. Only its first
            // row is read, for the patient block.
            ResultSet rs_sales = con.stmt.executeQuery(Global_2.print_Sales);
            // With no matching row the patient fields keep their earlier values, which start as
            // empty strings. An empty BillNo then leaves the barcode out of the header.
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
            System.out.println("print_head " + Global_2.print_head);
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
                StateCode = "Code : " + rs_Header.getString("SCode");
            }
            System.out.println("print_Bank " + Global_2.print_Bank);
            ResultSet rs_Bank = con.stmt.executeQuery(Global_2.print_Bank);
            // Only the first bank row returned is used. With no row, the bank fields keep their
            // empty defaults.
            if (rs_Bank.next()) {
                BankName = rs_Bank.getString("BankName");
                Branch = rs_Bank.getString("Branch");
                AcNo = rs_Bank.getString("AcNo");
                IFSC = rs_Bank.getString("IFSC");
            }
            // Only the row count of the detail query matters here. textLines is sized to it and
            // its entries are never filled. Navigation moves a break up when a page's rows would
            // reach the footer.
            if (pageBreaks == null) {
                // If the detail query fails, initTextLines leaves textLines null. The length read
                // below then throws, and the catch at the end stops printing with a message.
                initTextLines(g);
                System.out.println("rowCount1-" + textLines.length);
                // Worked example: 20 rows give (20 - 1) / 9 = 2 breaks, [9, 18], so three pages
                // with rows 0-8, 9-17 and 18-19. Subtracting one keeps exactly 9 rows on a single
                // page. 0 rows give (0 - 1) / 9 = 0 in integer division, so there is one page with
                // no rows.
                int linesPerPage = 9;
                int numBreaks = (textLines.length - 1) / linesPerPage;
                pageBreaks = new int[numBreaks];
                for (int b = 0; b < numBreaks; b++) {
                    pageBreaks[b] = (b + 1) * linesPerPage;
                }

            }
            // Valid page indexes run from 0 to pageBreaks.length. Navigation may reassign
            // pageBreaks, so this limit uses whatever array it left.
            if (pageIndex > pageBreaks.length) {
                return NO_SUCH_PAGE;
            }
            // Order matters. header translates g to the imageable area, and the other two draw in
            // those coordinates.
            header(g, pf);
            Navigation(g, pf);
            footer(g, pf);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
            return NO_SUCH_PAGE;
        }
        return PAGE_EXISTS;
    }

    /**
     * Each row overwrites Global_2.ThankYou, so the last row wins. With no rows the earlier value
     * stays, and errors only show a dialog.
     */
    private void privilege() {
        try {
            InfineLib_2.sql = "select Thankyou from privilege";
            ResultSet rs = con.stmt.executeQuery(InfineLib_2.sql);
            System.out.println("privilege " + InfineLib_2.sql);
            while (rs.next()) {
                Global_2.ThankYou = rs.getString("Thankyou");
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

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

    // Escapes single quotes so a value can be placed inside a quoted SQL literal
    private static String sqlQuote(Object value) {
        // For example, O'Brien becomes O''Brien. A null value becomes the text null.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Draws the letterhead, bill details, barcode and patient block, and zeroes the running
     * totals. It must run first on each page because of the translate below. Translations add up,
     * so a second call on the same Graphics would shift everything again.
     */
    public void header(Graphics g, PageFormat pf) {
        try {
            Graphics2D g2d = (Graphics2D) g;
            g2d.translate(pf.getImageableX(), pf.getImageableY());
            Global_2.GST = 1;
            g.setFont(new Font("Open Sans", Font.BOLD, 18));
            Color originalColor = g.getColor();
            g.setColor(new Color(0, 100, 0));
            // The logo is loaded from the classpath on every call and drawn at its own size at
            // 20,30 in the translated space.
            ImageIcon imgicon = new ImageIcon(getClass().getResource("/Logo/Divine_55x55.png"));
            Image img = imgicon.getImage();
            g.drawImage(img, 20, 30, null);
            g2d.setColor(new Color(0, 100, 0));
            g.setFont(new Font("Open Sans", Font.BOLD, 12));
            g.drawString("A MICROBIOLOGIST OPERATED", 355, 41);
            g.setFont(new Font("Open Sans", Font.BOLD, 24));
            g.drawString("SAMPLE DIAGNOSTIC CENTRE", 100, 72);
            g.drawLine(5, 81, 585, 81);
            // The second, thicker rule uses a 3-unit stroke. Setting the stroke back right after
            // keeps every later line thin, including the grid in Navigation.
            g2d.setStroke(new BasicStroke(3));
            g2d.drawLine(5, 85, 585, 85);
            g2d.setStroke(new BasicStroke(1));  // Reset stroke to default

            System.out.println("ComName==" + ComName);
            // Restores the colour that was set before the green letterhead, so the text below is
            // not green.
            g.setColor(originalColor);

            // Labels: Reg No, Reg Date, Result Date (Normal text)
            g.setFont(new Font("Open Sans", Font.PLAIN, 10));
            g.drawString("Reg No", 400, 125);
            g.drawString("Reg Date", 400, 140);
            g.drawString("Result Date", 400, 155);

            // Data: Reg No in bold, dates in normal text
            g.setFont(new Font("Open Sans", Font.BOLD, 10));
            g.drawString(": " + BillNo, 470, 125);

            g.setFont(new Font("Open Sans", Font.PLAIN, 10));
            g.drawString(": " + RegDate, 470, 140);
            g.drawString(": " + ResultDate, 470, 155);

            // Barcode of the bill number plus a fixed offset
            Barcode barcode = null;
            try {
                int barWidth = 1;
                int increment = 200000;
                // BillNo must parse as an int. A value that is empty, null or not numeric throws
                // NumberFormatException, which this inner catch takes too: only the barcode is
                // left out, and the patient block below is still drawn. For example, bill
                // "200001" gives barcode 400001.
                int BarcodeNo = addIncrement(Integer.valueOf(BillNo), increment);
                System.out.println("BarcodeNo==" + BarcodeNo);
                barcode = BarcodeFactory.createCode128B(String.valueOf(BarcodeNo));
                barcode.setBarWidth(barWidth);
                barcode.setBarHeight(8);
                barcode.setFont(null);
                // Placed at 390,160, just under the Result Date line at 155.
                barcode.draw(g2d, 390, 160);

            } catch (BarcodeException | NumberFormatException e) {
                e.printStackTrace();
            }

            // Patient Information: Name, Age/Sex, Ref By, Hospital (Normal text)
            g.drawString("Name ", 25, 125);
            g.drawString("Age / Sex ", 25, 140);
            g.drawString("Ref. By ", 25, 155);
            g.drawString("Hospital ", 25, 170);

            // Patient Information: Name in bold, the rest in normal text
            g.setFont(new Font("Open Sans", Font.BOLD, 10));
            g.drawString(": " + PatientName, 80, 125);

            g.setFont(new Font("Open Sans", Font.PLAIN, 10));
            g.drawString(": " + Age + " / " + Gender, 80, 140);
            g.drawString(": " + DrName, 80, 155);
            g.drawString(": ", 80, 170);

            // Reset font back to normal
            g.setFont(new Font("Open Sans", Font.PLAIN, 9));

            // Totals are zeroed on each page, so they never carry over from one page to the next.
            cgst_total = 0.0F;
            gross_total = 0.0F;
            sgst_total = 0.0F;
            total_total = 0.0F;
            disc_total = 0.0F;
            GST_Total = 0.0F;

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Counts the detail rows by moving a scrollable cursor to the last row, where getRow gives the
     * count: 12 for twelve rows, 0 when empty. It runs only while textLines is null, so the count
     * is taken once per object.
     */
    private void initTextLines(Graphics g) {
        try {
            if (textLines == null) {
                System.out.println("print_Salesdetails " + Global_2.print_Salesdetails);
                Statement stmt = con.connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                ResultSet rslt = stmt.executeQuery(Global_2.print_Salesdetails);
                int rowSize = 0;
                rslt.last();
                rowSize = rslt.getRow();
                rslt.beforeFirst();
                textLines = new String[rowSize];
                System.out.println("textLines-" + textLines + " rowSize=" + rowSize);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    private void initTextLines2(Graphics g) {
        try {
            if (textLines2 == null) {
                System.out.println("GroupBy_HSN " + Global_2.print_Sales);
                con = new DbConn();
                Statement stmt = con.connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                ResultSet rslt = stmt.executeQuery(Global_2.print_Sales);
                int rowSize = 0;
                rslt.last();
                rowSize = rslt.getRow();
                rslt.beforeFirst();
                textLines2 = new String[rowSize];
                System.out.println("textLines-" + textLines2);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Draws the rows from start up to end for the current page. It runs the detail query again
     * on a new connection in place of con, which it closes, so the queries in print use this
     * connection afterwards.
     */
    public void Navigation(Graphics g, PageFormat pf) {
        try {
            System.out.println("Navigation..................");
            System.out.println("print_Salesdetails " + Global_2.print_Salesdetails);
            // Worked example: with pageBreaks [9, 18], page 0 draws rows 0-8, page 1 draws rows
            // 9-17, and the last page draws from 18 up to textLines.length.
            int start = pageIndex == 0 ? 0 : pageBreaks[pageIndex - 1];
            int end = pageIndex == pageBreaks.length ? textLines.length : pageBreaks[pageIndex];
            con.connection.close();
            con = new DbConn();
            Statement stmt = con.connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            ResultSet rslt = stmt.executeQuery(Global_2.print_Salesdetails);
            int rowSize = 0;
            System.out.println("rowSize- " + rowSize);
            rslt.last();
            rowSize = rslt.getRow();
            System.out.println("rowSize- " + rowSize);
            rslt.beforeFirst();
            ResultSetMetaData rsmd = rslt.getMetaData();
            int columnSize = rsmd.getColumnCount();
            // Every row is copied into arr, so a page can index rows by their absolute number from
            // start to end.
            String[][] arr = new String[rowSize][columnSize];
            int i = 0;
            Total_SGST_Amt = 0.0f;
            Total_CGST_Amt = 0.0f;
            SGST_Amount = 0.0f;
            CGST_Amount = 0.0f;
            // Columns are read by position. In Autoprint's query, 19 is the department, 20 the
            // head test name used as sub-heading, 21 the test name, 22 and 23 the range ends, 24
            // the result and 28 the unit.
            for (; rslt.next() && i < rowSize; i++) {
                for (int j = 0; j < columnSize; j++) {
                    arr[i][j] = rslt.getString(j + 1);
                }
            }
            Statement stmt1 = con.connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            ResultSet resultSetDepartments = null;

            // Execute the query and get the result set
            resultSetDepartments = stmt1.executeQuery("select * from Hptl_LabrtryDprmnt");

            // Iterate through the result set and extract the department names
            List<String> departmentList = new ArrayList<>();
            while (resultSetDepartments.next()) {
                String departmentName = resultSetDepartments.getString("L_DpmntName");
                departmentList.add(departmentName);
            }
            g.setFont(new Font("Open Sans", Font.PLAIN, 10));

            // Column headings
            g.drawString("Test Description", 30, 203);

            g.drawString("Value Observed", 270, 203);

            g.drawString("Referance Range", 450, 203);
            g.drawLine(12, 190, 566, 190); // Line above the headings
            g.drawLine(12, 210, 566, 210); // Line under the headings

            // Rows start at 230, below the column headings at 203 and the rule at 210.
            yAxisChar = 230;
            int textWidth;
            g.setFont(new Font("Open Sans", Font.PLAIN, 8));
            g.setFont(new Font("Open Sans", Font.BOLD, 15));
            FontMetrics fn = g.getFontMetrics();
            g.setFont(new Font("Open Sans", Font.PLAIN, 8));
            g.setFont(new Font("Open Sans", Font.BOLD, 10));
            g.setColor(Color.BLACK);

            // Both trackers start null on every call. The first row of each page therefore always
            // draws its department and sub-heading, and a page that starts mid-group repeats them.
            String currentHeader = null; // Track current header
            String current_Sub_Header = null;

            for (int line = start; line < end; line++) {
                // Columns 19 and 20 must not be null here. toUpperCase on null throws, and the
                // catch then ends this page's rows with a message.
                String header = arr[line][19].toUpperCase(); // Get the department name for the current line
                String Sub_header = arr[line][20].toUpperCase();

                // Print the current line and header for debugging
                System.out.println("header= " + header);
                System.out.println("currentHeader= " + currentHeader);
                System.out.println("Sub_header= " + Sub_header);
                System.out.println("current_Sub_Header= " + current_Sub_Header);

                // A row that would reach the footer (its first line at 690), with the head
                // sub-heading it starts, begins the next page.
                if (line > start && yAxisChar + (Sub_header.equals(current_Sub_Header) ? 0 : 35) + 25 > 680) {
                    // Worked example: nine rows that each bring a new sub-heading start at 230 and
                    // step 75. Row 6 checks 680 + 35 + 25 = 740 > 680, so rows 0-5 stay and row 6
                    // moves on. Under one sub-heading the first row to move would be the eleventh,
                    // so a 9-row page never breaks early. The first row of a page is always drawn.
                    pageBreaks = Test_Result_Bill_A4_with_Head.breakPage(pageBreaks, pageIndex, textLines.length, line, 9);
                    break;
                }

                // Check if header has changed
                if (!header.equals(currentHeader)) {
                    currentHeader = header; // Update current department
                    fn = g.getFontMetrics(new Font("Open Sans", Font.BOLD, 10)); // Get font metrics for width measurement
                    // Width is measured in the bold 10 font the department name is drawn in.
                    textWidth = fn.stringWidth(header); // Get text width
                    g.setColor(Color.BLACK); // Set the header color
                    g.setFont(new Font("Open Sans", Font.BOLD, 10));

                    // Check if department is "GENERAL", skip printing department name in that case
                    if (!header.equals("GENERAL")) {
                        g.drawString(header, 30, yAxisChar); // Print department name
                        g.drawLine(30, yAxisChar + 2, 30 + textWidth, yAxisChar + 2); // Underline department name
                    }

                }

                // Check if sub department has changed
                if (!Sub_header.equals(current_Sub_Header)) {
                    // The 15 before and the 20 after add up to the 35 that the fit check adds for
                    // a new sub-heading. Change both places together.
                    yAxisChar += 15;
                    current_Sub_Header = Sub_header; // Update current sub department
                    g.setColor(Color.BLACK); // Reset color
                    g.setFont(new Font("Open Sans", Font.BOLD, 8));
                    fn = g.getFontMetrics(); // Get font metrics for sub header
                    textWidth = fn.stringWidth(Sub_header); // Get text width
                    // Print the sub-header only if it's not "GENERAL"
                    if (!Sub_header.equals("GENERAL")) {
                        g.setFont(new Font("Open Sans", Font.BOLD, 8));
                        g.drawString(Sub_header, 30, yAxisChar); // Print sub department name
                        g.drawLine(30, yAxisChar + 2, 30 + textWidth, yAxisChar + 2); // Underline sub department
                    }
                    yAxisChar += 20; // Move y-coordinate after printing sub-header
                }

                g.setFont(new Font("Open Sans", Font.PLAIN, 10));

                // Set the color for the lines
                g.setColor(new Color(200, 200, 200)); // Light gray for the grid lines

                int originalX = 0;

                // Vertical column separators for this row
                int[] columnXCoordinates = {20, 270, 430, originalX + 570};
                for (int j = 0; j < columnXCoordinates.length; j++) {
                    g.drawLine(columnXCoordinates[j], yAxisChar - 15, columnXCoordinates[j], yAxisChar + 24);

                }

                int textXPosition = originalX + 28;
                g.setColor(Color.BLACK); // Reset color for the text
                System.out.println("Test Name== " + arr[line][20]);
                InfineLib_2.drawString(g, arr[line][21], textXPosition, yAxisChar, 200); // Print test name

                // Set the first text (result) to bold
                g.setColor(Color.BLACK); // Reset color
                g.setFont(new Font("Open Sans", Font.BOLD, 10));
                System.out.println("Result== " + arr[line][24] + " " + arr[line][28]);
                textXPosition = originalX + 280;
                // The unit is placed 2 units after the measured width of the bold result. A result
                // 40 wide at x 280 puts the unit at 322.
                g.drawString(arr[line][24], textXPosition, yAxisChar); // Print first value

                // Calculate the width of the first string
                FontMetrics fontMetrics = g.getFontMetrics();
                int textWidth1 = fontMetrics.stringWidth(arr[line][24]);
                int xPosition = textXPosition + textWidth1 + 2; // Adjust position

                // Draw the unit in plain font right after the result
                g.setFont(new Font("Open Sans", Font.PLAIN, 10));
                g.drawString(arr[line][28], xPosition, yAxisChar);

                g.setColor(Color.BLACK); // Reset color
                g.setFont(new Font("Open Sans", Font.PLAIN, 10));

                System.out.println("Min max Values== " + arr[line][22] + "  " + arr[line][23]);
                String line1;
                String line2;
                String lineText = arr[line][22] + " - " + arr[line][23];

                // Check the length of the line text and set line1 and line2
                int maxLength = 28;
                // Example: a 30-character range gives a 28-character first line and a 2-character
                // second line drawn 12 lower. That is still above the row's bottom rule at +25.
                if (lineText.length() > maxLength) {
                    line1 = lineText.substring(0, maxLength);
                    line2 = lineText.substring(maxLength);
                } else {
                    line1 = lineText;
                    line2 = "";
                }

                int x = 435;
                g.drawString(line1, x, yAxisChar);
                if (!line2.isEmpty()) {
                    int x2 = 435 - 3;  // Shifted 3px to the left
                    int y2 = yAxisChar + 12;
                    g.drawString(line2, x2, y2);
                }

                // Horizontal separators above and below the row
                g.setColor(new Color(200, 200, 200));
                g.drawLine(20, yAxisChar - 15, originalX + 570, yAxisChar - 15);
                // Rows are 40 apart. The rule after this step lands 25 below the drawn baseline,
                // and it is the same line as the next row's top rule when no sub-heading comes
                // between them.
                yAxisChar += 40;
                g.setColor(new Color(200, 200, 200));
                g.drawLine(20, yAxisChar - 15, originalX + 570, yAxisChar - 15);
            }

            // Left at 670 after the rows. The footer does not read it and draws at fixed y values
            // from 690 down.
            yAxisChar = 670;
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /** The footer draws on the Graphics that header already moved to the imageable area. */
    public void footer(Graphics g, PageFormat pf) {
        // The layout is fixed: signature lines at 690-700, a rule at 720, the contact block down
        // to 795, a filled band from 800 to 813 with white text, and working hours at 825.
        try {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setColor(new Color(0, 100, 0));  // Dark Green color
            g2d.setFont(new Font("Open Sans", Font.BOLD, 10));
            g2d.setColor(new Color(0, 100, 0));  // Dark Green color
            g2d.drawString("JANE DOE", 45, 690);  // Name
            g2d.drawString("Microbiologist", 45, 700);

            g2d.drawString("Lab Technician", 420, 690);
            g.drawLine(12, 720, 580, 720);  // Horizontal Boundary Line

            g.drawLine(289, 730, 289, 780);

            g2d.setFont(new Font("Open Sans", Font.PLAIN, 10));
            g.drawString("MAIN TOWN ", 100, 755);
            g2d.setFont(new Font("Open Sans", Font.BOLD, 10));
            g.drawString(" Ph :9000000001", 95, 775);
            g2d.setFont(new Font("Open Sans", Font.BOLD, 10));
            g.drawString("BRANCHES", 405, 735);
            g2d.setFont(new Font("Open Sans", Font.PLAIN, 10));
            g.drawString(" NORTH TOWN", 310, 755);
            g2d.setFont(new Font("Open Sans", Font.BOLD, 10));
            g.drawString(" Ph :9000000001, 9000000002", 290, 775);
            g.drawLine(430, 740, 430, 774);
            g2d.setFont(new Font("Open Sans", Font.PLAIN, 10));
            g.drawString(" SOUTH TOWN", 465, 755);
            g2d.setFont(new Font("Open Sans", Font.BOLD, 10));
            g.drawString(" Ph :9000000003, 9000000004", 432, 775);

            g2d.setFont(new Font("Times New Roman", Font.PLAIN, 10));
            g.drawString("Email :lab@diagnostic.example ", 210, 795);

            g2d.setFont(new Font("Open Sans", Font.PLAIN, 10));
            g.drawLine(12, 800, 580, 800);  // Horizontal Boundary Line

            g2d.setColor(new Color(0, 100, 0));  // Dark Green color
            // The band is filled before the white text at baseline 810, so the text lands on top
            // of it.
            g2d.fillRect(12, 800, 569, 13);

            g.drawLine(12, 813, 580, 813);  // Horizontal Boundary Line
            g2d.setColor(new Color(0, 100, 0));  // Dark Green color

            // White is used only for the band text. Green is set again afterwards for the hours
            // line.
            g2d.setColor(Color.white);

            g2d.setFont(new Font("Open Sans", Font.BOLD, 10));
            g2d.drawString("Blood Samples, ECG ", 100, 810);
            // A separate font is set for the non-Latin text that follows on the same band.
            g2d.setFont(new Font("Kartika", Font.BOLD, 10));
            g2d.drawString(" വീടുകളിൽ വന്ന് എടുക്കുവാൻ സൗകര്യമുണ്ടായിരിക്കും", 198, 810);

            g2d.setFont(new Font("Open Sans", Font.PLAIN, 10));
            g2d.setColor(new Color(0, 100, 0));  // Dark Green color

            g2d.drawLine(289, 815, 289, 830);

            g2d.drawString("Working Hours : 6:00 am To 4:00 pm ", 100, 825);
            g2d.drawString("Sunday : 6:30 am To 11:30 am ", 310, 825);

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Builds the three queries for Global_2.BILL_NO and Global_2.COM_ID, then prints this object
     * only if the user accepts the dialog. A cancelled dialog prints nothing.
     */
    public void Autoprint() {
        // Both globals get the same text: print reads its first row for the patient block, and
        // Navigation reads every row as a test line. Only rows of this bill whose result, cast to
        // float, is above zero are returned, and a missing result counts as 0. Rows are ordered by
        // test bill, then department, then report id.
        Global_2.print_Sales = Global_2.print_Salesdetails = "select Rpt.BillNo,Bill.EntryDate+' '+  CONVERT(VARCHAR(8), CAST(Bill.CurrentDate AS DATETIME), 108) as EntryDate,"
                + " Rpt.ResultDate +' '+ CONVERT(VARCHAR(8), CAST(Rpt.CurrentDate AS DATETIME), 108)  as ResultDate,R.OPNo,UPPER(R.PatientName) as PatientName,R.PatientCode as PatientCode,R.DOB,Age,ISNULL(G.GenderId,'') as GenderId,ISNULL(G.Gender,'') as Gender,R.BloodGrp,ISNULL(R.MobNo,'') as MobNo,ISNULL(R.Address1,'') as Address1,ISNULL(R.Address2,'') as Address2,ISNULL(R.City,'') as City,ISNULL(R.State,'') as State,ISNULL(R.Country,'') as Country,ISNULL(R.Pincode,'') as Pincode,Hptl_Dctr.DrName as DrName,D.L_DpmntName,H.TestName,"
                + " T.TestName,ISNULL(cast(T.minValue as varchar) +' '+ "
                + "CASE \n        WHEN ISNULL(CAST(T.minValue AS VARCHAR), '') = '' "
                + "        THEN '' "
                + "        ELSE CAST(a.UnitName AS VARCHAR) "
                + "    END ,'') as MinValue,"
                + "ISNULL(cast(T.maxValue as varchar)+' '+ "
                + "CASE \n        WHEN ISNULL(CAST(T.maxValue AS VARCHAR), '') = '' "
                + "        THEN '' "
                + "        ELSE CAST(u.UnitName AS VARCHAR) "
                + "    END ,'') as MaxValue,"
                + "ISNULL(cast(Rpt.Result as varchar),'') AS Result, Cost, case Status when 0 "
                + "then 'Not Given' when 1 then 'Given' end as Status ,ISNULL(B.BillType,'') as BillType,"
                + "ISNULL(a.UnitName,'' ) as UnitName from Hptl_Lab_TestRprt Rpt "
                + "inner join Hptl_Lab_TestBill Bill on Bill.Test_BillId = Rpt.Test_BillId "
                + "left join Hptl_L_TestName T on T.L_TestId= Bill.L_TestId "
                + "inner join Hptl_L_TestName H on H.L_TestId = Bill.HeadId "
                + "inner join Hptl_OP_Reg R on R.OP_RegId = Bill.OP_RegId "
                + "inner join Hptl_Dctr on Hptl_Dctr.DctrId = R.DctrId "
                + "inner join Hptl_LabrtryDprmnt D on D.L_DpmntId = Bill.L_DpmntId "
                + "   left join unit a on a.UnitID = T.minUnit "
                + "left join unit u on u.UnitID = T.maxUnit  "
                + " left Join Gender G on G.GenderId=R.Gender "
                + "Left Join BillType B on B.Id=Rpt.BillType "
                + "WHERE Rpt.BillNo='" + sqlQuote(Global_2.BILL_NO) + "' and cast(ISNULL(Rpt.Result,0) as float)>0 ORDER BY "
                + "Rpt.Test_BillId,D.L_DpmntId ,Rpt.TestRprtId ASC ";
        // Company header for Global_2.COM_ID, with its state name and code. The left join keeps
        // the company even when it has no state.
        Global_2.print_head = "select ComName,Add1,Add2,Add3,Pincode,Email,PhOff,Mobile,PhRes,Website,GSTIN,DLNo,CSTNo,FSSAINo,S.SName,S.SCode from company C "
                + "left join State S ON S.StateId=C.StateId "
                + "where CompanyId='" + sqlQuote(Global_2.COM_ID) + "'";
        // Only banks marked DefaultBnk 1 for the company match, and print uses the first of them.
        Global_2.print_Bank = "select BankName,Branch,AcNo,IFSC from bank where DefaultBnk='1'  and CompanyId='" + sqlQuote(Global_2.COM_ID) + "'";
        PrinterJob job = PrinterJob.getPrinterJob();

        job.setPrintable(this);

        // printDialog returns false on cancel. job.print then calls print for page 0, 1 and so on
        // until it returns NO_SUCH_PAGE.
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

        // Turns off bold fonts in the Metal look and feel, so dialogs show plain text.
        UIManager.put("swing.boldMetal", Boolean.FALSE);
        // Sets the database name in both classes. The constructor copies Global_2's value into
        // InfineLib_2 again.
        Global_2.DatabaseName = "NexLab";
        InfineLib_2.DatabaseName = "NexLab";
        Global_2.BILL_NO = "200001";
        Global_2.Prn_FormTypeId = "1";
        // Autoprint rebuilds print_head and print_Bank with the same text, so these two
        // assignments are replaced before use.
        Global_2.print_head = "select ComName,Add1,Add2,Add3,Pincode,Email,PhOff,Mobile,PhRes,Website,GSTIN,DLNo,CSTNo,FSSAINo,S.SName,S.SCode from company C "
                + "left join State S ON S.StateId=C.StateId "
                + "where CompanyId='" + sqlQuote(Global_2.COM_ID) + "'";
        Global_2.print_Bank = "select BankName,Branch,AcNo,IFSC from bank where DefaultBnk='1'  and CompanyId='" + sqlQuote(Global_2.COM_ID) + "'";
        // Creating the object opens the connection and runs privilege before Autoprint builds the
        // queries.
        Test_Result_Bill_A4_with_Head_30122024 Frm8 = new Test_Result_Bill_A4_with_Head_30122024();

        Frm8.Autoprint();

    }

}
