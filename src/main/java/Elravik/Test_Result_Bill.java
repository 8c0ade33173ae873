/*
 * Prints a lab test result receipt for one bill number through the Java printing API. Autoprint
 * builds the bill, company and bank SQL from global ids and starts a print job, and the job then
 * calls print once or more per page index. Each print call reloads the patient, company and bank
 * rows into fields and splits the detail rows into pages on the first call only. It then calls
 * header, which draws the company and patient block, and Navigation, which draws that page's test
 * rows and the amount payable. pageBreaks and textLines last across calls while the totals are
 * reset, and Navigation swaps in a new connection on every page.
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
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.print.PrintService;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class Test_Result_Bill implements Printable {

    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Formats amounts with at least one integer digit and exactly two decimals, e.g. 1250.5 as
     * 1250.50; Navigation splits that text at the dot into rupees and paise.
     */
    DecimalFormat df = new DecimalFormat("########0.00");
    /**
     * Shared connection: privilege and print query through its stmt, and Navigation closes it and
     * puts a new DbConn here on each page, so later calls use the new one.
     */
    DbConn con;
    CallableStatement callablestmt;
    private PrintService[] printService;
    private String text;
    int pageIndex;
    /**
     * Row indexes where the second and later pages begin; its length is the last valid page index,
     * so a one-page bill has an empty array.
     */
    int[] pageBreaks, pageBreaks2;
    /**
     * Only the length of textLines is used, as the count of detail rows that pagination splits.
     */
    String[] textLines, textLines2;
    int rowCount = 0;
    /**
     * Baseline of the next row Navigation draws, reset to 330 at the start of each page's rows.
     */
    int yAxisChar = 0;
    static String GroupBy_HSN = "";
    String Sdate, NetAmount, Roundoff, GrandTotal, AddDiscount, TotalTax, FormPartyID, DeliveryId = null, VehicleNo;
    String DriverID, DriverName, DriverDLNo, CessTotal;
    String ComName, Add1, Add2, Add3, Pincode, Email, PhOff, Mobile, Website, GSTIN, FSSAINo, DLNo, CSTNo, State, StateCode;
    String BillNo = "", EntryDate = "", RegDate = "", OPNo = "", PatientCode = "", PatientName = "", DOB = "", Age = "", Gender = "",
            DrName = "", BloodGrp = "", MobNo = "", Address1 = "", Address2 = "", City = "", Country = "", PatientPincode = "",
            BankName = "", Branch = "", AcNo = "", IFSC = "";
    float G_total = 0, Gtotal = 0, Total_Taxable_value = 0, Total_S_Amount = 0, C_Amount = 0, Total_C_Amount = 0, S_Amount = 0, Taxable_value = 0,
            disc_total = 0, disc = 0, qty_total = 0, qty = 0, total_total = 0, total = 0, sgst_total = 0,
            sgst = 0, Igst = 0, Igst_total = 0, cgst_total = 0, cgst = 0, GST = 0, gross_total = 0, gross = 0, MRP_total = 0, MRP = 0, MRP_GTotal = 0,
            SaleRate_total = 0, SaleRate = 0, TaxableValue_total = 0, TaxableValue = 0, GSTPer_total = 0, GSTPer = 0, GST_Total = 0, CGST_Amount = 0,
            SGST_Amount = 0, Total_CGST_Amt = 0, Total_SGST_Amt = 0;

    /**
     * Copies the connection settings from Global_2 into InfineLib_2 before creating DbConn, so
     * Global_2 must be filled first; then loads the thank-you text and lists the print services.
     */
    public Test_Result_Bill() {
        InfineLib_2.DatabaseName = Global_2.DatabaseName;
        InfineLib_2.localhost = Global_2.localhost;
        InfineLib_2.DUName = Global_2.UName;
        InfineLib_2.DPwd = Global_2.UPwd;
        con = new DbConn();
        privilege();
        printService = PrinterJob.lookupPrintServices();
    }

    /**
     * Called by the printer job for each page index, possibly more than once for the same index;
     * each call rereads the bill, company and bank rows, draws through header then Navigation, and
     * returns NO_SUCH_PAGE past the last page to end the job.
     */
    @Override
    public int print(Graphics g, PageFormat pf, int pIndex) throws PrinterException {
        pageIndex = pIndex;
        try {
            System.out.println("print_Sales " + Global_2.print_Sales);
            // All three queries run on the same Statement, and a new executeQuery on it closes the
            // previous ResultSet, so each row is read out before the next query. With no row
            // found, the fields keep their earlier values, empty strings at first.
            ResultSet rs_sales = con.stmt.executeQuery(Global_2.print_Sales);
            if (rs_sales.next()) {
                BillNo = rs_sales.getString("BillNo");
                EntryDate = rs_sales.getString("ResultDate");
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
                // The prefix is stored in the field itself, so header prints the state, then for
                // example " - Code : 7-", then the email.
                StateCode = "Code : " + rs_Header.getString("SCode");
            }
            System.out.println("print_Bank " + Global_2.print_Bank);
            ResultSet rs_Bank = con.stmt.executeQuery(Global_2.print_Bank);
            if (rs_Bank.next()) {
                BankName = rs_Bank.getString("BankName");
                Branch = rs_Bank.getString("Branch");
                AcNo = rs_Bank.getString("AcNo");
                IFSC = rs_Bank.getString("IFSC");
            }
            // Pagination is worked out only once per instance, on the first call, from the detail
            // row count and the rows that fit between y = 330 and the rule at 670.
            if (pageBreaks == null) {
                // If initTextLines failed, textLines stays null and reading its length throws,
                // which the catch below turns into a dialog and an ended job.
                initTextLines(g);
                System.out.println("rowCount1-" + textLines.length);
                // Rows from y = 330 in 12 px steps, the last (baseline at most 662) above the rule.
                int linesPerPage = (662 - 330) / 12 + 1;
                // Worked example: 40 rows with 28 lines per page gives (39)/28 = 1 break at row
                // 28, so there are two pages. Zero rows gives -1/28 = 0 in integer division, so
                // one page is still produced.
                int numBreaks = (textLines.length - 1) / linesPerPage;
                pageBreaks = new int[numBreaks];
                for (int b = 0; b < numBreaks; b++) {
                    pageBreaks[b] = (b + 1) * linesPerPage;
                }
            }
            // With n breaks there are n + 1 pages, indexes 0 to n; e.g. one break makes page 1 the
            // last, and a call for page 2 stops the job.
            if (pageIndex > pageBreaks.length) {
                return NO_SUCH_PAGE;
            }
            // header translates the Graphics origin to the imageable area and Navigation draws in
            // that translated space, so this order must stay.
            header(g, pf);
            Navigation(g, pf);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
            // The job ends here: the same failure would come back for every later page.
            return NO_SUCH_PAGE;
        }

        return PAGE_EXISTS;
    }

    private void privilege() {
        try {
            InfineLib_2.sql = "select Thankyou from privilege";
            ResultSet rs = con.stmt.executeQuery(InfineLib_2.sql);
            System.out.println("privilege " + InfineLib_2.sql);
            // Every privilege row is read and the last one's Thankyou wins; with no rows
            // Global_2.ThankYou keeps its earlier value.
            while (rs.next()) {
                Global_2.ThankYou = rs.getString("Thankyou");
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    // Draws the text in 28-character chunks, one below the other
    private void drawString(Graphics g, String text, int x, int y) {
        // The \G lookbehind splits after every 28 characters, e.g. 60 characters give chunks of
        // 28, 28 and 4; an empty string gives one empty chunk.
        String[] chunks = text.split("(?<=\\G.{28})");
        // Starting 10 above y and adding 7 before each draw puts the first chunk's baseline at y -
        // 3 and each later one 7 px lower.
        y -= 10;
        for (String str : chunks) {
            y += 7;
            g.drawString(str, x, y);

        }
    }

    public void header(Graphics g, PageFormat pf) {
        try {
            Graphics2D g2d = (Graphics2D) g;
            // Moves the origin to the printable area's corner; every coordinate after this,
            // including those in Navigation on the same Graphics, is relative to it.
            g2d.translate(pf.getImageableX(), pf.getImageableY());
            Global_2.GST = 1;
            g.setFont(new Font("Sans Serif", Font.BOLD, 13));
            // drawString throws on a null string, so if the company query found no row the catch
            // below shows the message and the rest of the header is skipped; concatenated lines
            // would print "null" instead.
            g.drawString(ComName, 15, 31);
            g.setFont(new Font("Sans Serif", Font.PLAIN, 10));

            g.drawString(Add1, 15, 45);
            g.drawString(Add2 + ", " + Pincode, 15, 60);

            g.drawString(State + " - " + StateCode + "-" + Email, 15, 75);
            g.drawString(PhOff + ", " + Mobile, 15, 90);
            g.drawString("GSTIN  :" + GSTIN, 15, 105);

            // Rule under the company block, spanning x 12 to 566 like the other rules on the page.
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
            // These totals are cleared on every page call, so that repeated calls for the same
            // page do not add the bill's rows twice.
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

    private void initTextLines(Graphics g) {
        try {
            if (textLines == null) {
                System.out.println("print_Salesdetails " + Global_2.print_Salesdetails);
                // A scrollable result set lets last() reach the final row so getRow() gives the
                // count, and beforeFirst() rewinds it; with no rows getRow returns 0 and the array
                // is empty.
                Statement stmt = con.connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                ResultSet rslt = stmt.executeQuery(Global_2.print_Salesdetails);

                // This local shadows the rowCount field, which stays 0.
                int rowCount = 0;
                rslt.last();
                rowCount = rslt.getRow();
                rslt.beforeFirst();

                textLines = new String[rowCount];
                System.out.println("textLines-" + textLines + " rowSize=" + rowCount);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    private void initTextLines2(Graphics g) {
        try {
            if (textLines2 == null) {

                System.out.println("GroupBy_HSN " + Global_2.print_Sales);
                // Replaces the shared connection with a new one, then counts the print_Sales rows
                // the same way initTextLines counts detail rows.
                con = new DbConn();
                Statement stmt = con.connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                ResultSet rslt = stmt.executeQuery(Global_2.print_Sales);

                int rowCount = 0;
                rslt.last();
                rowCount = rslt.getRow();
                rslt.beforeFirst();

                textLines2 = new String[rowCount];
                System.out.println("textLines-" + textLines2);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    public void Navigation(Graphics g, PageFormat pf) {
        try {
            System.out.println("Navigation..................");

            // Worked example with 40 rows and pageBreaks {28}: page 0 draws rows 0 to 27 and page
            // 1 rows 28 to 39, since end is exclusive.
            int start = (pageIndex == 0) ? 0 : pageBreaks[pageIndex - 1];
            int end = (pageIndex == pageBreaks.length) ? textLines.length : pageBreaks[pageIndex];

            // The detail query runs again on a fresh connection for each page, and every row is
            // loaded into arr even though only start..end is drawn. The connection before, and
            // with it the statements run on it, is closed first.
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
            // arr holds every row as strings in the select's column order: 18 is the department
            // name, 19 the head test name, 20 the test name, 22 MaxValue, 23 Result and 24 Cost.
            String[][] arr = new String[rowSize][columnSize];

            int i = 0;
            Total_SGST_Amt = 0;
            Total_CGST_Amt = 0;
            SGST_Amount = 0;
            CGST_Amount = 0;
            // The i < rowSize check keeps the loop from writing past arr if more rows come back
            // than were counted.
            while (rslt.next() && i < rowSize) {
                for (int j = 0; j < columnSize; j++) {
                    arr[i][j] = rslt.getString(j + 1);
                    System.out.println("arr[i][j]" + arr[i][j]);
                    System.out.println("i" + i);
                    System.out.println("j" + j);
                }
                i++;
            }
            g.setFont(new Font("Sans Serif", Font.BOLD, 10));
            InfineLib_2.drawCenteredString("Receipt", 590, 450, g);
            g.drawString("Test Name", 100, 263);
            g.drawString("Result", 280, 263);
            g.drawString("Referance Range", 450, 263);
            g.drawLine(12, 243, 566, 243);
            g.drawLine(12, 273, 566, 273);
            int lin = start;
            yAxisChar = 330;
            g.setFont(new Font("Serif", Font.PLAIN, 8));

            g.setFont(new Font("Serif", Font.BOLD, 15));
            // The department and head names come from the page's first row, so each page shows one
            // heading; with zero rows arr[0] throws and the catch only shows a dialog.
            String line1 = arr[lin][18];
            InfineLib_2.drawString(g, line1, 260, 290, 450);
            FontMetrics fv = g.getFontMetrics();
            int textWidth1 = fv.stringWidth(line1);
            // The underline sits 2 px below the 290 baseline and is as wide as the text measured
            // in the bold 15 font just set.
            int underlineh = 292;
            g.drawLine(260, underlineh, 260 + textWidth1, underlineh); // Draw line for the first string
            g.setFont(new Font("Serif", Font.PLAIN, 8));
            g.setFont(new Font("Serif", Font.BOLD, 10));
            String line2 = arr[lin][19];
            InfineLib_2.drawString(g, line2, 20, 310, 200);
            FontMetrics fn = g.getFontMetrics();
            int textWidth = fn.stringWidth(line2);
            int underlineY = 312;
            g.drawLine(20, underlineY, 20 + textWidth, underlineY); // Draw line for the second string

            for (int line = start; line < end; line++) {
                g.setFont(new Font("Serif", Font.BOLD, 10));
                String line3 = arr[line][20];
                InfineLib_2.drawString(g, line3, 28, yAxisChar, 200);
                g.drawString(arr[line][23], 280, yAxisChar);

                // The Referance Range column shows the MaxValue column, the maximum value with its
                // unit name, or an empty string when either part is null.
                g.drawString(arr[line][22], 450, yAxisChar);


                // A Cost of zero or less counts as 0, e.g. -5 adds nothing; a null or non-numeric
                // Cost throws, and the catch ends this page's drawing with a dialog.
                if (Float.parseFloat(arr[line][24]) > 0) {
                    total = Float.parseFloat(arr[line][24]);
                } else {
                    total = 0;
                }
                total_total += total;
                {
                    // Rows start at y=330 and step down by 12, so the 28th and last row on a page
                    // lands at 654, above the rule drawn at 670.
                    yAxisChar += 12;
                }

            }
            // Amount Payable is the bill's total, so the rows of the other pages count too.
            total_total = Test_Bill_Print_A4.addOtherPages(total_total, arr, start, end);
            // The closing rule is fixed at 670 whatever the row count, which is why the rows per
            // page worked out in print stay above it.
            yAxisChar = 670;
            g.drawLine(12, yAxisChar, 566, yAxisChar);
            yAxisChar = 680;
            g.setFont(new Font("Sans Serif", Font.BOLD, 10));
            g.drawString("Amount Payable", 256, yAxisChar + 24);
            // The width is measured with the font it is drawn in, and the text is right-aligned
            // so that it ends at x=557.
            int intAmountPayable = g.getFontMetrics().stringWidth(df.format(total_total));
            g.drawString(df.format(total_total), 557 - intAmountPayable, yAxisChar + 24);
            String amt2 = df.format(total_total);
            System.out.println("TotalTax" + TotalTax);
            String str12 = "";
            numberToWord w1 = new numberToWord();
            // Worked example: 1250.5 formats as 1250.50, giving rupees 1250 and paise 50, so the
            // words read convert(1250) Rupees and convert(50) Paise Only; for 1250.00 the paise
            // part is left out. Integer.parseInt limits the rupee part to the int range.
            int rupees1 = Integer.parseInt(amt2.split("\\.")[0]);
            String str11 = w1.convert(rupees1);
            str11 += " Rupees ";
            int paise1 = Integer.parseInt(amt2.split("\\.")[1]);
            if (paise1 != 0) {
                str12 += " and";
                str12 += w1.convert(paise1);
                str12 += " Paise";
            }
            g.setFont(new Font("Sans Serif", Font.BOLD, 10));
            String line4 = str11 + str12 + " Only";
            g.drawString("Paid amount in words : ", 25, yAxisChar + 66);
            InfineLib_2.drawString(g, line4, 25, yAxisChar + 80, 540);
            g.drawString("Notes:", 25, yAxisChar + 100);

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Only translates the origin as header does; translations add up, so calling both on one
     * Graphics would shift the drawing twice.
     */
    public void footer(Graphics g, PageFormat pf) {
        try {
            Graphics2D g2d = (Graphics2D) g;
            g2d.translate(pf.getImageableX(), pf.getImageableY());

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    // Escapes single quotes so the value stays inside its SQL string literal
    private static String sqlText(Object value) {
        // String.valueOf turns null into the text null, and each quote is doubled, e.g. O'Neil
        // becomes O''Neil.
        return String.valueOf(value).replace("'", "''");
    }

    public void Autoprint() {
        // print_Sales and print_Salesdetails get the same statement: print reads the patient
        // fields from its first row by column name, and Navigation reads every row by position, so
        // the order of the selected columns must stay as it is.
        Global_2.print_Sales = Global_2.print_Salesdetails = "select Rpt.BillNo,ResultDate,R.OPNo,R.PatientName as PatientName,R.PatientCode as PatientCode,R.DOB,Age,ISNULL(G.GenderId,'') as GenderId,ISNULL(G.Gender,'') as Gender,R.BloodGrp,ISNULL(R.MobNo,'') as MobNo,"
                + "ISNULL(R.Address1,'') as Address1,ISNULL(R.Address2,'') as Address2,ISNULL(R.City,'') as City,ISNULL(R.State,'') as State,ISNULL(R.Country,'') as Country,"
                + "ISNULL(R.Pincode,'') as Pincode,Hptl_Dctr.DrName as DrName,D.L_DpmntName,H.TestName,"
                + " T.TestName,ISNULL(cast(T.minValue as varchar) +' '+a.UnitName,'') as MinValue,ISNULL(cast(T.maxValue as varchar)+' '+u.UnitName,'') as MaxValue,Rpt.Result, Cost,"
                + " case Status when 0 then 'Not Given' when 1 then 'Given' end as Status ,ISNULL(B.BillType,'') as BillType"
                + " from Hptl_Lab_TestRprt Rpt inner join Hptl_Lab_TestBill Bill on Bill.Test_BillId = Rpt.Test_BillId"
                + " left join Hptl_L_TestName T on T.L_TestId= Bill.L_TestId inner join Hptl_L_TestName H on H.L_TestId = Bill.HeadId"
                + " inner join Hptl_OP_Reg R on R.OP_RegId = Bill.OP_RegId inner join Hptl_Dctr on Hptl_Dctr.DctrId = R.DctrId"
                + " inner join Hptl_LabrtryDprmnt D on D.L_DpmntId = Bill.L_DpmntId  "
                + "  left join unit a on a.UnitID = T.minUnit left join unit u on u.UnitID = T.maxUnit  "
                + " left Join Gender G on G.GenderId=R.Gender Left Join BillType B on B.Id=Rpt.BillType"
                + " WHERE Rpt.BillNo='" + sqlText(Global_2.BILL_NO) + "' ";
        // Company and bank lookups use the value of Global_2.COM_ID at the moment this runs.
        Global_2.print_head = "select ComName,Add1,Add2,Add3,Pincode,Email,PhOff,Mobile,PhRes,Website,GSTIN,DLNo,CSTNo,FSSAINo,S.SName,S.SCode from company C left join State S ON S.StateId=C.StateId where CompanyId='" + sqlText(Global_2.COM_ID) + "'";
        Global_2.print_Bank = "select BankName,Branch,AcNo,IFSC from bank where DefaultBnk='1'  and CompanyId='" + sqlText(Global_2.COM_ID) + "'";
        // printDialog returns false when the user cancels, and then nothing prints; otherwise
        // job.print calls print with page indexes 0, 1 and so on until it returns NO_SUCH_PAGE.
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

    public static void main(String args[]) {
        // Makes Metal look-and-feel dialogs use plain rather than bold text.
        UIManager.put("swing.boldMetal", Boolean.FALSE);
        // Global_2.DatabaseName is set before the constructor copies it into InfineLib_2.
        Global_2.DatabaseName = "Medicure_161024";
        InfineLib_2.DatabaseName = "Medicure_161024";
        Global_2.BILL_NO = "35";
        Global_2.Prn_FormTypeId = "35";
        // Autoprint rebuilds these two queries with the same text, so the values set here are
        // overwritten before printing.
        Global_2.print_head = "select ComName,Add1,Add2,Add3,Pincode,Email,PhOff,Mobile,PhRes,Website,GSTIN,DLNo,CSTNo,FSSAINo,S.SName,S.SCode from company C left join State S ON S.StateId=C.StateId where CompanyId='" + sqlText(Global_2.COM_ID) + "'";
        Global_2.print_Bank = "select BankName,Branch,AcNo,IFSC from bank where DefaultBnk='1'  and CompanyId='" + sqlText(Global_2.COM_ID) + "'";
        Test_Result_Bill Frm8 = new Test_Result_Bill();
        Frm8.Autoprint();
    }
}
