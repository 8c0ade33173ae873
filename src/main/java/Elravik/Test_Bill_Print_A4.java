/*
 * Prints an A4 lab test receipt for one bill through Java's printing API. Autoprint puts the SQL
 * text into Global_2 and opens the print dialog. The printer then calls print once or more per
 * page. Each call loads the patient, company and bank rows into fields, splits the bill's detail
 * rows into pages of 28, and draws the page with header and then Navigation. header zeroes the
 * running totals that Navigation then sums, so the two must run in that order. Every page shows
 * the whole bill's Amount Payable, in figures and in words.
 */
package Elravik;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;
import InfineLib.numberToWord;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.print.PrintService;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * An instance lives for the whole print job, and its fields carry state between the printer's
 * calls to print. pageBreaks and textLines are built on the first call and reused after that. The
 * patient, company and bank fields are read again on every call.
 */
public class Test_Bill_Print_A4 implements Printable {
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * The pattern has no grouping and always two decimals, so 1250.5 formats as "1250.50". The
     * amount-in-words code relies on this when it splits the text on the point.
     */
    DecimalFormat df = new DecimalFormat("########0.00");
    DbConn con;
    CallableStatement callablestmt;
    private PrintService[] printService;
    private String text;
    /**
     * yAxisChar is the baseline of the next detail row. Navigation moves it down the page and then
     * sets it to the fixed footer positions.
     */
    int rowCount = 0, yAxisChar = 0;
    static String GroupBy_HSN = "";
    String Sdate, NetAmount, Roundoff, GrandTotal, AddDiscount, TotalTax,
            FormPartyID, DeliveryId = null, VehicleNo,
            DriverID, DriverName, DriverDLNo, CessTotal, ComName,
            Add1, Add2, Add3, Pincode, Email, PhOff, Mobile, Website,
            GSTIN, FSSAINo, DLNo, CSTNo, State, StateCode;
    String BillNo = "", EntryDate = "", RegDate = "",
            OPNo = "", PatientCode = "", PatientName = "",
            DOB = "", Age = "", Gender = "",
            DrName = "", BloodGrp = "", MobNo = "",
            Address1 = "", Address2 = "", City = "", Country = "",
            PatientPincode = "", BankName = "", Branch = "",
            AcNo = "", IFSC = "";
    float G_total = 0.00f, Gtotal = 0.00f, Total_Taxable_value = 0.00f, Total_S_Amount = 0.00f,
            C_Amount = 0.00f, Total_C_Amount = 0.00f, S_Amount = 0.00f, Taxable_value = 0.00f, disc_total = 0.00f,
            qty_total = 0.00f, total_total = 0.00f, sgst_total = 0.00f, cgst_total = 0.00f, GST = 0.00f, gross_total = 0.00f,
            MRP_total = 0.00f, MRP_GTotal = 0.00f, SaleRate_total = 0.00f, TaxableValue_total = 0.00f, GSTPer_total = 0.00f, GST_Total = 0.00f,
            CGST_Amount = 0.00f, SGST_Amount = 0.00f, Total_CGST_Amt = 0.00f, Total_SGST_Amt = 0.00f,
            Igst = 0.00f ,Igst_total =0.00f,
            disc = 0.00f, qty = 0.00f, total = 0.00f, sgst = 0.00f,
            cgst = 0.00f, gross = 0.00f, MRP = 0.00f, SaleRate = 0.00f, TaxableValue = 0.00f,
            GSTPer = 0.00f;
    /**
     * The page number that print copies here, so that Navigation can pick the rows for this page.
     */
    int pageIndex;
    int[] pageBreaks;  // array of page break line positions.
    /**
     * Only its length is read, as the count of detail rows that drives pagination. Its elements
     * are never filled.
     */
    String[] textLines;
    int[] pageBreaks2;  // array of page break line positions.
    String[] textLines2;

    /**
     * The connection settings are copied from Global_2 into InfineLib_2 ahead of creating the
     * DbConn, so main or the caller must set Global_2 first.
     */
    public Test_Bill_Print_A4() {
        InfineLib_2.DatabaseName = Global_2.DatabaseName;
        InfineLib_2.localhost = Global_2.localhost;
        InfineLib_2.DUName = Global_2.UName;
        InfineLib_2.DPwd = Global_2.UPwd;

        con = new DbConn();
        privilege();
        printService = PrinterJob.lookupPrintServices();
    }

    @Override
    public int print(Graphics g, PageFormat pf, int pIndex) throws PrinterException {
        // The printer may call print more than once for the same page, so every value drawn must
        // be rebuilt from fields and queries on each call.
        pageIndex = pIndex;

        try {

            System.out.println("print_Sales " + Global_2.print_Sales);
            // The first row of print_Sales fills the receipt header. Autoprint sets print_Sales to
            // the detail query, so these values come from the bill's first detail row, and
            // "Pincode" here is the patient's pincode.
            ResultSet rs_sales = query(Global_2.print_Sales, Global_2.BILL_NO);
            if (rs_sales.next()) {
                BillNo = rs_sales.getString("BillNo");
                EntryDate = rs_sales.getString("EntryDate");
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
            // Only the first company row is used. If there is none, the company fields keep their
            // earlier values, which start as null.
            ResultSet rs_Header = query(Global_2.print_head, Global_2.COM_ID);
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
            // Only the first row is used: the default bank of the company.
            ResultSet rs_Bank = query(Global_2.print_Bank, Global_2.COM_ID);
            if (rs_Bank.next()) {
                BankName = rs_Bank.getString("BankName");
                Branch = rs_Bank.getString("Branch");
                AcNo = rs_Bank.getString("AcNo");
                IFSC = rs_Bank.getString("IFSC");
            }

            // Runs only on the first call, so the row count and the page breaks stay fixed for the
            // rest of the job.
            if (pageBreaks == null) {
                initTextLines(g);
                System.out.println("rowCount1-" + textLines.length);
                // Rows per page: Navigation draws them from y = 330 in 12 px steps, and the last
                // must stay above the rule at 670 (baseline at most 662), so 28 rows a page.
                int linesPerPage = (662 - 330) / 12 + 1;
                // Split the array of text lines into pages
                int numBreaks = (textLines.length - 1) / linesPerPage;
                // Each break is the index of the first row on the next page. For example, 45 rows
                // at 28 lines per page gives (45 - 1) / 28 = 1 break at row 28, so two pages. With
                // zero rows, integer division of -1 gives 0 breaks and a single page.
                pageBreaks = new int[numBreaks];
                for (int b = 0; b < numBreaks; b++) {
                    pageBreaks[b] = (b + 1) * linesPerPage;
                }
            }

            // There is one more page than there are breaks. With one break, pages 0 and 1 print
            // and page 2 ends the job.
            if (pageIndex > pageBreaks.length) {
                return NO_SUCH_PAGE;
            }
            header(g, pf);
            Navigation(g, pf);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
            // The job ends here: the same failure would come back for every later page.
            return NO_SUCH_PAGE;
        }
        return PAGE_EXISTS;
    }

    
    
    /**
     * The result set can scroll, so that last() and beforeFirst() can count the rows before
     * reading them. Every query passed here has a single "?", which is bound as the string form of
     * value.
     */
    private ResultSet query(String sql, Object value) throws SQLException {
        PreparedStatement ps = con.connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ps.setString(1, String.valueOf(value));
        return ps.executeQuery();
    }

    /**
     * When the table has several rows, the loop leaves the last row's Thankyou in Global_2.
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

    /**
     * Cuts text into 28-character chunks; the \G lookbehind splits after every 28th character.
     * Each chunk is drawn 7 px below the one before, starting at y - 3. A 60-character text gives
     * chunks of 28, 28 and 4 characters at y - 3, y + 4 and y + 11.
     */
    private void drawString(Graphics g, String text, int x, int y) {
        y = y - 10;
        for (String line : text.split("(?<=\\G.{28})")) {
            y = y + 7;
            g.drawString(line, x, y);
        }
    }

    /**
     * Translating to the imageable origin makes every coordinate below relative to the printable
     * area of the sheet. Navigation draws with the same translated Graphics.
     */
    public void header(Graphics g, PageFormat pf) {
        try {
            Graphics2D g2d = (Graphics2D) g;
            g2d.translate(pf.getImageableX(), pf.getImageableY());
            Global_2.GST = 1;
            g.setFont(new Font("Sans Serif", Font.BOLD, 13));
            g.drawString(ComName, 15, 31);
            g.setFont(new Font("Sans Serif", Font.PLAIN, 10));

            g.drawString(Add1, 15, 45);

            g.drawString(Add2 + ", " + Pincode, 15, 60);
            g.drawString(State + " - " + StateCode + "-" + Email, 15, 75);
            g.drawString(PhOff + ", " + Mobile, 15, 90);
            g.drawString("GSTIN  :" + GSTIN, 15, 105);
            g.drawLine(12, 110, 566, 110);

            g.setFont(new Font("Sans Serif", Font.BOLD, 10));
            g.drawString("Receipt No", 400, 125);
            g.drawString("Receipt Date", 400, 145);

            g.drawString(": " + BillNo, 470, 125);
            g.drawString(": " + EntryDate, 470, 145);
            g.drawString("OP No : " + OPNo, 25, 125);

            g.drawString("Patient Name : " + PatientName + " Code : " + PatientCode, 25, 145);
            g.drawString("Address : " + Address1 + " " + Address2 + " " + PatientPincode + " Mob :" + MobNo, 25, 165);
            g.drawString("Age & Gender : " + Age + " : " + Gender, 25, 185);

            g.drawString("Consulting Doctor : " + DrName, 300, 185);
            g.setFont(new Font("Sans Serif", Font.PLAIN, 9));

            // These totals are zeroed on every page before Navigation adds the page's rows to
            // total_total. Without this, a second call for the same page would double the amount.
            cgst_total = 0.00f;
            gross_total = 0.00f;
            sgst_total = 0.00f;
            total_total = 0.00f;
            disc_total = 0.00f;
            GST_Total = 0.00f;

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Only the size of the array matters. last() followed by getRow() gives the row count, and
     * getRow() returns 0 when there are no rows, so an empty bill gives a zero-length array.
     */
    private void initTextLines(Graphics g) {
        try {
            if (textLines == null) {

                System.out.println("print_Salesdetails " + Global_2.print_Salesdetails);
                ResultSet rslt = query(Global_2.print_Salesdetails, Global_2.BILL_NO);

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

    /**
     * Counts the rows of print_Sales in the same way, on a newly created connection.
     */
    private void initTextLines2(Graphics g) {
        try {
            if (textLines2 == null) {

                System.out.println("GroupBy_HSN " + Global_2.print_Sales);
                con = new DbConn();
                ResultSet rslt = query(Global_2.print_Sales, Global_2.BILL_NO);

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

    public void Navigation(Graphics g, PageFormat pf) {
        try {
            System.out.println("Navigation..................");
            // Pages cover half-open row ranges. With 45 rows and a break at 28, page 0 draws rows
            // 0 to 27 and page 1 draws rows 28 to 44.
            int start = pageIndex == 0 ? 0 : pageBreaks[pageIndex - 1];
            int end = pageIndex == pageBreaks.length ? textLines.length : pageBreaks[pageIndex];

            // Each page call opens a new connection; the one before, and with it the statements
            // run on it, is closed first.
            con.connection.close();
            con = new DbConn();
            // The whole detail result is read again on every page. arr holds every row, so that
            // both this page's rows and addOtherPages can use it.
            ResultSet rslt = query(Global_2.print_Salesdetails, Global_2.BILL_NO);

            int rowSize = 0;
            System.out.println("rowSize- " + rowSize);
            rslt.last();
            rowSize = rslt.getRow();
            System.out.println("rowSize- " + rowSize);
            rslt.beforeFirst();
            ResultSetMetaData rsmd = rslt.getMetaData();
            int columnSize = rsmd.getColumnCount();

            String arr[][] = new String[rowSize][columnSize];

            int i = 0;

            Total_SGST_Amt = 0.00f;
            Total_CGST_Amt = 0.00f;
            SGST_Amount = 0.00f;
            CGST_Amount = 0.00f;

            // i < rowSize keeps the copy within arr, which was sized from the count taken before
            // the read.
            while (rslt.next() && i < rowSize) {

                for (int j = 0; j < columnSize; j++) {

                    // JDBC columns start at 1, so arr[i][j] holds column j + 1. With the query
                    // Autoprint sets, index 18 is the department name, 19 the head test name, 20
                    // the test name and 24 the Cost.
                    arr[i][j] = rslt.getString(j + 1);
                    System.out.println("arr[i][j]" + arr[i][j]);
                    System.out.println("i" + i);
                    System.out.println("j" + j);
                }
                i++;

            }

            g.setFont(new Font("Sans Serif", Font.BOLD, 10));
            InfineLib_2.drawCenteredString("Receipt", 590, 450, g);
          
          
            g.drawString("Test Name", 125, 263);

            g.drawLine(12, 243, 566, 243);
            g.drawLine(12, 273, 566, 273);

            int lin = start;
            yAxisChar = 330;
       
            g.setFont(new Font("Serif", Font.PLAIN, 8));

            g.setFont(new Font("Serif", Font.BOLD, 15));
            String line1;

            // The department heading comes from the first row of this page, and it is underlined
            // below with the width the bold 15-point font measures.
            line1 = arr[lin][18];

            InfineLib_2.drawString(g, line1, 260, 290, 450);

            FontMetrics fv = g.getFontMetrics();

            int textWidth1 = fv.stringWidth(line1);// Calculate the width of the text
            int underlineh = 292;  // Position the line under the text
            g.drawLine(260, underlineh, 260 + textWidth1, underlineh);

            g.setFont(new Font("Serif", Font.PLAIN, 8));

            g.setFont(new Font("Serif", Font.BOLD, 10));
            String line2;
            // The head test name comes from the same first row of the page, underlined 2 px below
            // its baseline.
            line2 = arr[lin][19];
            InfineLib_2.drawString(g, line2, 20, 310, 200);  // Bold

            FontMetrics fn = g.getFontMetrics();

            int textWidth = fn.stringWidth(line2);  // Calculate the width of the text
            int underlineY = 312;  // Position the line under the text
            g.drawLine(20, underlineY, 20 + textWidth, underlineY);

            for (int line = start; line < end; line++) {
                g.setFont(new Font("Serif", Font.BOLD, 10));

                String line3;

                line3 = arr[line][20];
                InfineLib_2.drawString(g, line3, 28, yAxisChar, 400);

                // Only a positive Cost counts; zero or a negative value adds nothing. A
                // non-numeric Cost throws, and the catch below shows the message.
                if (Float.parseFloat(arr[line][24]) > 0) {
                    total = Float.parseFloat(arr[line][24]);
                } else {
                    total = 0.00f;
                }

                // 12 px per row, matching the rows-per-page figure that print uses.
                yAxisChar += 12;

                total_total += total;

            }
            // Amount Payable is the bill's total, so the rows of the other pages count too.
            total_total = addOtherPages(total_total, arr, start, end);

            // The rule and the totals sit at fixed positions, whatever the number of rows drawn
            // above them.
            yAxisChar = 670;

            g.drawLine(12, yAxisChar, 566, yAxisChar);  // line

            yAxisChar = 680;

            g.setFont(new Font("Sans Serif", Font.BOLD, 10));
            g.drawString("Amount Payable", 256, yAxisChar + 24);
            int intAmountPayable = g.getFontMetrics().stringWidth(df.format(total_total));
            // The figure is right-aligned so that it ends at x = 557, using its measured width in
            // the current font.
            g.drawString(df.format(total_total), 557 - intAmountPayable, yAxisChar + 24);

            final String amt2 = df.format(total_total);
            System.out.println("TotalTax" + TotalTax);
            String str12 = "";
            numberToWord w1 = new numberToWord();
            // df always gives exactly two decimals, so part 0 holds the rupees and part 1 the
            // paise. For 1250.50 this gives 1250 and 50, and the text reads "... Rupees and ...
            // Paise Only". For 1250.00 the paise clause is left out.
            int rupees1 = Integer.parseInt(amt2.split("\\.")[0]);
            String str11 = w1.convert(rupees1); // Rupees              
            str11 += " Rupees ";
            int paise1 = Integer.parseInt(amt2.split("\\.")[1]);

            if (paise1 == 0) {
            } else {

                str12 += " and";

                str12 += w1.convert(paise1);
                str12 += " Paise";
            }


            g.setFont(new Font("Sans Serif", Font.BOLD, 10));
            String line4 = str11 + str12 + " Only";

            g.drawString("Paid amount in words : ", 25, yAxisChar + 66);  // Bold
            InfineLib_2.drawString(g, line4, 25, yAxisChar + 80, 540);

            g.drawString("Notes:", 25, yAxisChar + 100);  // Bold

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * total with the positive totals (column 24) of the detail rows outside start..end, the rows of
     * the other pages, added in row order. The bill receipts and result slips share it.
     */
    static float addOtherPages(float total, String[][] arr, int start, int end) {
        for (int line = 0; line < arr.length; line++) {
            // On page 1 of a 45-row bill (start 28, end 45), this adds rows 0 to 27, so the total
            // matches the one printed on page 0.
            if ((line < start || line >= end) && Float.parseFloat(arr[line][24]) > 0) {
                total += Float.parseFloat(arr[line][24]);
            }
        }
        return total;
    }

    public void footer(Graphics g, PageFormat pf) {
        try {
            Graphics2D g2d = (Graphics2D) g;
            // Only moves the origin to the imageable area; print does not call this method.
            g2d.translate(pf.getImageableX(), pf.getImageableY());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }

    }

    public void Autoprint() {
        // print_Sales and print_Salesdetails get the same query, so the header and the detail rows
        // come from one result. Navigation reads the columns by position, so the order of the
        // columns in this select must stay as it is.
        Global_2.print_Sales = Global_2.print_Salesdetails = "select Bill.BillNo,Bill.EntryDate,R.OPNo,R.PatientName as PatientName,R.PatientCode as PatientCode,"
                + "R.DOB,Age,ISNULL(G.GenderId,'') as GenderId,ISNULL(G.Gender,'') as Gender,R.BloodGrp,ISNULL(R.MobNo,'') as MobNo,ISNULL(R.Address1,'') as Address1,ISNULL(R.Address2,'') as Address2,ISNULL(R.City,'') as City,ISNULL(R.State,'') as State,ISNULL(R.Country,'') as Country,ISNULL(R.Pincode,'') as Pincode,Dr.DrName as DrName,D.L_DpmntName,H.TestName, T.TestName,cast(T.minValue as varchar) +' '+a.UnitName as MinValue,cast(T.maxValue as varchar)+' '+u.UnitName as MaxValue,"
                + "'0.00' as Result, Cost  "
                + "From Hptl_Lab_TestBill Bill "
                + "inner join Hptl_L_TestName H on H.L_TestId = Bill.HeadId "
                + "left join Hptl_L_TestName T on T.L_TestId= Bill.L_TestId "
                + "inner join Hptl_OP_Reg R on R.OP_RegId = Bill.OP_RegId "
                + "inner join Hptl_Dctr Dr on Dr.DctrId = R.DctrId "
                + "inner join Hptl_LabrtryDprmnt D on D.L_DpmntId = Bill.L_DpmntId "
                + "   left join unit a on a.UnitID = T.minUnit left join unit u on u.UnitID = T.maxUnit "
                + "  left Join Gender G on G.GenderId=R.Gender WHERE Bill.BillNo=? ";
        Global_2.print_head = "select ComName,Add1,Add2,Add3,Pincode,Email,PhOff,Mobile,PhRes,Website,GSTIN,DLNo,CSTNo,FSSAINo,S.SName,S.SCode from company C "
                + "left join State S ON S.StateId=C.StateId where CompanyId=?";
        Global_2.print_Bank = "select BankName,Branch,AcNo,IFSC from bank where DefaultBnk='1'  and CompanyId=?";
        // The queries above must be in Global_2 before job.print, because print reads them on
        // every page call.
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(this);
        // Printing starts only if the user confirms the dialog. Cancelling ends the method without
        // printing.
        boolean ok = job.printDialog();

        if (ok) {
            try {
                job.print();
            } catch (PrinterException ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
        }
    }

    /**
     * Sets the test values in Global_2 that the constructor and print read, then creates the
     * printer object and runs Autoprint.
     */
    public static void main(String Bd[]) {
        UIManager.put("swing.boldMetal", Boolean.FALSE);
        Global_2.DatabaseName = "Medicure_161024";
        InfineLib_2.DatabaseName = "Medicure_161024";
        Global_2.BILL_NO = "37";
        Global_2.Prn_FormTypeId = "37";
        Global_2.print_head = "select ComName,Add1,Add2,Add3,Pincode,Email,PhOff,Mobile,PhRes,Website,GSTIN,DLNo,CSTNo,FSSAINo,S.SName,S.SCode from company C "
                + "left join State S ON S.StateId=C.StateId where CompanyId=?";
        Global_2.print_Bank = "select BankName,Branch,AcNo,IFSC from bank where DefaultBnk='1'  and CompanyId=?";

        Test_Bill_Print_A4 Frm8 = new Test_Bill_Print_A4();
        Frm8.Autoprint();

    }
}
