/*
 * Prints a lab test receipt for one bill on A4 through java.awt.print. Autoprint stores the bill,
 * company and bank SQL in Global_2 and opens the print dialog, and the printer job then calls
 * print for each page, sometimes more than once. Each print call reruns the bill, company and bank
 * queries into string fields. On its first call it counts the detail rows and splits them into
 * pages, then header draws the company and patient block and Navigation draws that page's test
 * rows, the payable total and the amount in words. pageBreaks and textLines are set once and kept,
 * the float totals are zeroed in header before Navigation adds to them, and Navigation replaces
 * con on every page.
 */
package Elravik;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;
import InfineLib.numberToWord;

import java.awt.Font;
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

public class Test_Bill_Print_A4_18102024 implements Printable {    
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * At least one integer digit and exactly two fraction digits, so 1250.5 prints as 1250.50;
     * Navigation splits this text to get rupees and paise.
     */
    DecimalFormat df = new DecimalFormat("########0.00");
    
    /**
     * Shared by prepare, privilege and Navigation; Navigation swaps in a new DbConn on each page.
     */
    DbConn con;
    CallableStatement callablestmt;
    private PrintService[] printService;
    private String text;
    int pageIndex;
    /**
     * Row index at which each page after the first begins; it stays null until the first print
     * call, so pagination is computed only once.
     */
    int[] pageBreaks;
    /**
     * Only its length is used, as the count of detail rows; the entries are never filled.
     */
    String[] textLines;
    
    int[] pageBreaks2;
    String[] textLines2;
    int rowCount=0;
    /**
     * Baseline of the next line Navigation draws; it starts at 290 for rows and jumps to 670 for
     * the totals block.
     */
    int yAxisChar = 0;
    
    static String GroupBy_HSN ="";
    String Sdate,NetAmount,Roundoff,GrandTotal,AddDiscount,TotalTax,FormPartyID;
    String DeliveryId = null;
    String VehicleNo,DriverID,DriverName,DriverDLNo,CessTotal;
    String ComName,Add1,Add2,Add3,Pincode,Email,PhOff,Mobile;
    String Website,GSTIN,FSSAINo,DLNo,CSTNo,State,StateCode;
    String BillNo="",EntryDate="",RegDate="",OPNo="",PatientCode="",PatientName="",DOB="",Age="",Gender="",DrName="",BloodGrp="";
    String MobNo="",Address1="",Address2="",City="",Country="",PatientPincode="";
    String BankName="",Branch="",AcNo="",IFSC="";
    
    float  G_total=0, Gtotal=0,Total_Taxable_value = 0,Total_S_Amount=0,C_Amount=0,Total_C_Amount=0,S_Amount=0,Taxable_value=0;
    float disc_total = 0,disc=0,qty_total=0,qty=0,total_total=0,total=0,sgst_total=0,sgst=0,Igst=0,Igst_total=0,cgst_total=0,cgst=0,GST=0;
    float gross_total=0,gross=0,MRP_total=0,MRP=0,MRP_GTotal=0;
    float SaleRate_total=0,SaleRate=0,TaxableValue_total=0,TaxableValue=0,GSTPer_total=0,GSTPer=0,GST_Total=0;
    float CGST_Amount=0,SGST_Amount=0,Total_CGST_Amt=0,Total_SGST_Amt=0;
    
    public Test_Bill_Print_A4_18102024(){
        InfineLib_2.DatabaseName = Global_2.DatabaseName;
        InfineLib_2.localhost = Global_2.localhost;
        InfineLib_2.DUName = Global_2.UName;
        InfineLib_2.DPwd = Global_2.UPwd;
        // The connection settings are copied into InfineLib_2 above, before DbConn is built.
        con = new DbConn();
        privilege();
        printService = PrinterJob.lookupPrintServices();
    }
    
    @Override
    public int print(Graphics g, PageFormat pf, int pIndex) throws PrinterException 
    {
        // Kept in a field because Navigation reads it to pick this page's rows.
        pageIndex = pIndex;
         
        try{
          System.out.println("print_Sales "+Global_2.print_Sales);
            // All three queries run again on every print call, so their fields are refreshed for
            // each page. If a query finds no row, its fields keep their earlier values.
            ResultSet rs_sales = prepare(Global_2.print_Sales, Global_2.BILL_NO, false).executeQuery();
            if(rs_sales.next()){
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
            
            System.out.println("print_head "+Global_2.print_head);
            ResultSet rs_Header = prepare(Global_2.print_head, Global_2.COM_ID, false).executeQuery();
            if(rs_Header.next()){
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
                // The prefix becomes part of the header line, which reads as State - Code :
                // X-Email.
                StateCode = "Code : "+rs_Header.getString("SCode");                
            }            
            System.out.println("print_Bank "+Global_2.print_Bank);
            ResultSet rs_Bank = prepare(Global_2.print_Bank, Global_2.COM_ID, false).executeQuery();
            if(rs_Bank.next()){                
                BankName = rs_Bank.getString("BankName");
                Branch = rs_Bank.getString("Branch");
                AcNo = rs_Bank.getString("AcNo");
                IFSC = rs_Bank.getString("IFSC");          
            }            
            if (pageBreaks == null) 
            {  
                initTextLines(g);
                System.out.println("rowCount1-"+textLines.length);
                // Rows per page: Navigation draws them from y = 290 in 12 px steps, and the last
                // must stay above the rule at 670 (baseline at most 662), so 32 rows a page.
                int linesPerPage = (662 - 290) / 12 + 1;
                // For example, with 70 rows and 32 lines per page, (69)/32 = 2 breaks, at 32 and
                // 64, giving 3 pages. With 32 rows or with 0 rows there are no breaks, so one
                // page is printed.
                int numBreaks = (textLines.length-1) / linesPerPage;
                pageBreaks = new int[numBreaks];
                for (int b=0; b<numBreaks; b++) {
                    pageBreaks[b] = (b+1)*linesPerPage; 
                }
            }
            // Valid indexes run from 0 to the number of breaks. PrinterJob keeps asking for pages
            // until NO_SUCH_PAGE, so the first index past the last page must return it.
            if (pageIndex > pageBreaks.length) {
                return NO_SUCH_PAGE;
            }
            // header must come first: it translates g to the imageable area, and Navigation draws
            // on that same translated g.
            header(g,pf);
            Navigation(g, pf);
        }
        
        catch(Exception ex){
            JOptionPane.showMessageDialog(null, ex.getMessage()); 
            // The job ends here: the same failure would come back for every later page.
            return NO_SUCH_PAGE;
        }
    return PAGE_EXISTS;
    }   
     
    /**
     * Builds the statement on the current con. A scrollable result is needed by callers that use
     * last() and beforeFirst() to count rows, which a forward-only cursor does not allow.
     */
    private PreparedStatement prepare(String sql, Object value, boolean scrollable) throws SQLException {
        PreparedStatement ps = scrollable
                ? con.connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)
                : con.connection.prepareStatement(sql);
        // The value is bound only when the SQL has a placeholder, because setting a parameter on a
        // statement with none fails in JDBC. It is always bound as text through String.valueOf.
        if (sql.indexOf('?') >= 0) {
            ps.setString(1, String.valueOf(value));
        }
        return ps;
    }
    
    private void privilege() {
        
        try {
        
          // This overwrites the shared static InfineLib_2.sql.
          InfineLib_2.sql = "select Thankyou from privilege";
          ResultSet rs = con.stmt.executeQuery(InfineLib_2.sql);
          System.out.println("privilege "+InfineLib_2.sql);
          // If there are several rows, the last one's Thankyou is kept.
          while (rs.next()) {
            Global_2.ThankYou = rs.getString("Thankyou");
          }
        } catch (Exception e) {
          JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    
    // Draws the text in chunks of 28 characters, one chunk per line
    private void drawString(Graphics g, String text, int x, int y){
        // The loop adds 7 before each line, so a 60-character text gives chunks of 28, 28 and 4
        // drawn at y-3, y+4 and y+11.
        y=y-10;
        for (String line : text.split("(?<=\\G.{28})")){
        y=y+7;
            g.drawString(line, x, y);}
    }
    
    public void header(Graphics g, PageFormat pf) {
        try{
            Graphics2D g2d = (Graphics2D) g;
            // After this, every coordinate in header and Navigation is relative to the printable
            // area's top-left corner.
            g2d.translate(pf.getImageableX(), pf.getImageableY());
            Global_2.GST=1;
            g.setFont(new Font("Sans Serif", Font.BOLD, 13));
            g.drawString(ComName, 15, 31);                        

            g.setFont(new Font("Sans Serif", Font.PLAIN, 10));
            g.drawString(Add1, 15, 45);
            g.drawString(Add2 + ", " + Pincode, 15, 60);
            g.drawString(State+" - "+StateCode+"-"+Email, 15, 75);
            g.drawString(PhOff+", "+Mobile, 15, 90);
            g.drawString("GSTIN  :"+GSTIN, 15, 105);
            // A rule across the page separates the company block from the receipt and patient
            // lines.
            g.drawLine(12, 110, 566, 110);
            
            g.setFont(new Font("Sans Serif", Font.BOLD, 10));
            g.drawString("Receipt No",400, 125);
            g.drawString("Receipt Date",400, 145);
            g.drawString(": "+BillNo,470, 125);
            g.drawString(": "+EntryDate,470, 145);
                        
            g.drawString("OP No : "+OPNo, 25, 125);
            g.drawString("Patient Name : "+PatientName+" Code : "+PatientCode, 25, 145);
            g.drawString("Address : "+Address1+" "+Address2+" "+ PatientPincode+" Mob :"+MobNo, 25, 165);
            g.drawString("Age & Gender : "+Age+" : "+Gender, 25, 185);
            g.drawString("Consulting Doctor : "+ DrName, 300, 185);
                        
            g.setFont(new Font("Sans Serif", Font.PLAIN, 9));
            
            // Totals are zeroed here before Navigation adds up the bill's rows. Without this, a
            // repeated call for the same page would count those rows twice.
            cgst_total=0;  gross_total=0; sgst_total=0;  total_total=0;  disc_total=0; GST_Total=0;
        }
        
        catch(Exception ex){
           JOptionPane.showMessageDialog(null, ex.getMessage()); 
        }
    }
    
    
    /**
     * Counts the detail rows of the bill and sizes textLines to match; print uses that length to
     * work out page breaks.
     */
    private void initTextLines(Graphics g){
        
        try{            
            // Only runs once per object, so later pages keep the first count.
            if (textLines==null){ 
                System.out.println("print_Salesdetails "+Global_2.print_Salesdetails);
                ResultSet rslt = prepare(Global_2.print_Salesdetails, Global_2.BILL_NO, true).executeQuery();
                int rowSize = 0; 
                // last() then getRow() gives the row count, and it is 0 when there are no rows.
                // beforeFirst() rewinds the cursor.
                rslt.last();   
                rowSize = rslt.getRow(); 
                rslt.beforeFirst();
                
                textLines = new String[rowSize]; 
                System.out.println("textLines-"+textLines+" rowSize="+rowSize);
            }   
        }
        catch(Exception ex){
            JOptionPane.showMessageDialog(null, ex.getMessage()); 
        }
    }
    
    /**
     * Works like initTextLines, but counts the rows of print_Sales into textLines2 and first
     * replaces con with a new DbConn.
     */
    private void initTextLines2(Graphics g){
        
        try{  
            
            if (textLines2==null){                 
                System.out.println("GroupBy_HSN "+Global_2.print_Sales);
                con = new DbConn(); 
                ResultSet rslt = prepare(Global_2.print_Sales, Global_2.BILL_NO, true).executeQuery();
                int rowSize = 0; 
                rslt.last();   
                rowSize = rslt.getRow(); 
                rslt.beforeFirst();
                
                textLines2 = new String[rowSize];     
                System.out.println("textLines-"+textLines2);
            }   
        }
        
        catch(Exception ex){
            JOptionPane.showMessageDialog(null, ex.getMessage()); 
        }
    }
    
    public void Navigation(Graphics g, PageFormat pf){
        try{
            System.out.println("Navigation..................");
            
            // For example, with breaks {32,64}, page 1 covers rows 32 to 63, and page 2 runs
            // from 64 to textLines.length.
            int start = (pageIndex == 0) ? 0 : pageBreaks[pageIndex-1];
            // The last page has no break after it, so it runs to the end of the rows.
            int end = (pageIndex == pageBreaks.length) ? textLines.length : pageBreaks[pageIndex];
            // The connection before, and with it the statements run on it, is closed first.
            con.connection.close();
            // prepare reads con, so the new connection must be in place before the detail query
            // below.
            con = new DbConn(); 
            ResultSet rslt = prepare(Global_2.print_Salesdetails, Global_2.BILL_NO, true).executeQuery();
            int rowSize = 0; 
            System.out.println("rowSize- "+rowSize);
            rslt.last();            
            rowSize = rslt.getRow();
            System.out.println("rowSize- "+rowSize);
            rslt.beforeFirst();

            ResultSetMetaData rsmd = rslt.getMetaData();
            int columnSize = rsmd.getColumnCount();
            // All columns of all rows are copied as strings, so rows of any page can be reached by
            // index.
            String[][] arr = new String[rowSize][columnSize];

                int i = 0;  
                Total_SGST_Amt =0; Total_CGST_Amt =0;SGST_Amount =0;CGST_Amount=0;
                // The i < rowSize check keeps the copy inside arr even if the cursor yields more
                // rows than were counted.
                while (rslt.next() && i < rowSize) {
                    for (int j = 0; j < columnSize; j++) {
                        arr[i][j] = (rslt.getString(j+1));
                        System.out.println("arr[i][j]"+arr[i][j]);
                        System.out.println("i"+i);System.out.println("j"+j);
                        
                    }
                    i++;
                    
                   
                }    
            
            

            g.setFont(new Font("Sans Serif", Font.BOLD, 10));
            InfineLib_2.drawCenteredString("Receipt", 590, 450, g);
            
            g.drawString("Particulars", 125, 263);
            // The two rules frame the Particulars heading; the rows start below them at 290.
            g.drawLine(12, 243, 566, 243);                
            g.drawLine(12, 273, 566, 273);
            yAxisChar = 290;                
            
           g.setFont(new Font("Serif", Font.PLAIN, 8));
            for(int line = start; line < end; line++){
                g.setFont(new Font("Serif", Font.BOLD, 10));
                // With the query Autoprint sets, columns 18, 19 and 20 are the department, head
                // test and test names, and column 24 is Cost.
                String line1=arr[line][18]+ " - "+ arr[line][19]+" - "+ arr[line][20] ;
                InfineLib_2.drawString(g, line1, 28, yAxisChar,500);
                
                // A cost of zero or below adds nothing: "150.00" adds 150, while "-5" adds 0.
                if (Float.parseFloat(arr[line][24]) > 0){
                    total = Float.parseFloat(arr[line][24]); 
                }else{
                    total = 0;
                }
                
                total_total=total_total+total;
                
                // Each row is 12 px below the one before, which is the step the page size in print
                // assumes.
                yAxisChar=yAxisChar+12;
            }
            // Amount Payable is the bill's total, so the rows of the other pages count too.
            total_total=Test_Bill_Print_A4.addOtherPages(total_total, arr, start, end);
            // The totals block sits at a fixed height on every page, however many rows were drawn
            // above it.
            yAxisChar=670;
            g.drawLine(12, yAxisChar, 566, yAxisChar);
            yAxisChar=yAxisChar+10;
            
            g.setFont(new Font("Sans Serif", Font.BOLD, 10));
            g.drawString("Amount Payable",256, yAxisChar+24);           
            int intAmountPayable  = g.getFontMetrics().stringWidth(df.format(total_total));
            // Right-aligns the amount so it ends at x = 557 whatever its width.
            g.drawString(df.format(total_total),557-intAmountPayable, yAxisChar+24);
            
            String amt2 = df.format(total_total); 
            System.out.println("TotalTax"+TotalTax);
            String str11,str12 = "";
            numberToWord w1 = new numberToWord();            
            // With total_total 1250.5, amt2 is "1250.50", so rupees1 is 1250 and paise1 is 50; the
            // words come from numberToWord.convert.
            int rupees1 = Integer.parseInt((amt2.split("\\."))[0]);
            str11 = w1.convert(rupees1);
            str11 = str11 + " Rupees ";
            int paise1 = Integer.parseInt(amt2.split("\\.")[1]);
            // The paise clause is added only when paise is not zero, so 300.00 gives just the
            // rupee words with " Rupees " and " Only".
            if (paise1 != 0){
               str12 = str12 + " and";
               str12 = str12 + " " + w1.convert(paise1);
               str12 = str12 + " Paise";
            }
            
           
            
            g.setFont(new Font("Sans Serif", Font.BOLD, 10));

            String line4 = str11 + str12 +" Only";
            g.drawString("Paid amount in words : ", 25, yAxisChar+66);
            // InfineLib_2.drawString is given 540 here, as it was given 500 for each row line.
            InfineLib_2.drawString(g, line4, 25, yAxisChar+80, 540);   
            
            g.drawString("Notes:", 25, yAxisChar+100);
        }
        
        catch(Exception ex){
            JOptionPane.showMessageDialog(null, ex.getMessage()); 
        }       
    }
    
    /**
     * Translates to the imageable area as header does and draws nothing.
     */
    public void footer(Graphics g, PageFormat pf){
        try{
            Graphics2D g2d = (Graphics2D) g;
            g2d.translate(pf.getImageableX(), pf.getImageableY());
        }
        
        catch(Exception ex){
           JOptionPane.showMessageDialog(null, ex.getMessage()); 
        }
    }
    
    public void Autoprint(){
        // The same query serves both reads: print takes the patient fields by name from its first
        // row, and Navigation reads every row by column position. Its ? is the bill number.
        Global_2.print_Sales = Global_2.print_Salesdetails = "select Bill.BillNo,Bill.EntryDate,R.OPNo,R.PatientName as PatientName,R.PatientCode as PatientCode,R.DOB,Age,ISNULL(G.GenderId,'') as GenderId,ISNULL(G.Gender,'') as Gender,R.BloodGrp,"
               +"ISNULL(R.MobNo,'') as MobNo,ISNULL(R.Address1,'') as Address1,ISNULL(R.Address2,'') as Address2,ISNULL(R.City,'') as City,ISNULL(R.State,'') as State,ISNULL(R.Country,'') as Country,ISNULL(R.Pincode,'') as Pincode,"
               +"Dr.DrName as DrName,D.L_DpmntName,H.TestName, T.TestName,cast(T.minValue as varchar)"
               +" +' '+a.UnitName as MinValue,cast(T.maxValue as varchar)+' '+u.UnitName as MaxValue,'0.00' as Result,"
               +" Cost  From Hptl_Lab_TestBill Bill"
               +" inner join Hptl_L_TestName H on H.L_TestId = Bill.HeadId"
               +" left join Hptl_L_TestName T on T.L_TestId= Bill.L_TestId"
               +" inner join Hptl_OP_Reg R on R.OP_RegId = Bill.OP_RegId"
               +" inner join Hptl_Dctr Dr on Dr.DctrId = R.DctrId"
               +" inner join Hptl_LabrtryDprmnt D on D.L_DpmntId = Bill.L_DpmntId"                
               +"    left join unit a on a.UnitID = T.minUnit"
               +" left join unit u on u.UnitID = T.maxUnit"
               +"   left Join Gender G on G.GenderId=R.Gender"
               +" WHERE Bill.BillNo=? ";        
        
        Global_2.print_head = "select ComName,Add1,Add2,Add3,Pincode,Email,PhOff,Mobile,PhRes,Website,GSTIN,DLNo,CSTNo,FSSAINo,S.SName,S.SCode from company C left join State S ON S.StateId=C.StateId "
                + "where CompanyId=?";   
        
        // Picks the company's bank marked DefaultBnk '1'; print keeps only the first row.
        Global_2.print_Bank = "select BankName,Branch,AcNo,IFSC from bank where DefaultBnk='1'"
                        + "  and CompanyId=?"; 
                                      
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(this);
        
        // If the dialog is cancelled, nothing is printed.
        boolean ok = job.printDialog();
        if (ok) {
            try {
                 // This call drives print page by page until it returns NO_SUCH_PAGE, and it
                 // blocks until the job has been sent.
                 job.print();                          
            } catch (PrinterException ex) {
             /* The job did not successfully complete */
                JOptionPane.showMessageDialog(null, ex.getMessage()); 
            }
        }        
    }
    
    public static void main(String args[]){
        // Stops Swing's Metal look and feel from using bold fonts in the dialogs shown here.
        UIManager.put("swing.boldMetal", Boolean.FALSE);
        
        Global_2.DatabaseName = "NexLab";
        InfineLib_2.DatabaseName = Global_2.DatabaseName;
        // BILL_NO is bound as text to the ? of the bill queries by prepare.
        Global_2.BILL_NO = "4"; Global_2.Prn_FormTypeId = "1";
        Global_2.print_head = "select ComName,Add1,Add2,Add3,Pincode,Email,PhOff,Mobile,PhRes,Website,GSTIN,DLNo,CSTNo,FSSAINo,S.SName,S.SCode from company C left join State S ON S.StateId=C.StateId "
                        + "where CompanyId=?";   
        Global_2.print_Bank = "select BankName,Branch,AcNo,IFSC from bank where DefaultBnk='1'"
                            + "  and CompanyId=?";        
        // The constructor connects and reads privilege first, and Autoprint then sets the queries
        // that print relies on.
        Test_Bill_Print_A4_18102024 Frm8 = new  Test_Bill_Print_A4_18102024 ();
        Frm8.Autoprint();                
    }    
}
