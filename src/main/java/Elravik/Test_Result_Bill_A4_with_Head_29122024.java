/*
 * Prints a laboratory test result report for one bill as A4 pages through Java printing. Autoprint
 * stores the queries in Global_2 fields, and the same query serves as both print_Sales and
 * print_Salesdetails. It then opens the print dialog and prints this Printable. Each print call
 * reruns the patient, company and bank queries into fields and sizes the page breaks once from the
 * detail row count (initTextLines). It then draws the header, the result rows (Navigation) and the
 * fixed footer. The calls share pageIndex, pageBreaks, textLines (only its length is read),
 * yAxisChar and con, which Navigation closes and replaces on every page.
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

public class Test_Result_Bill_A4_with_Head_29122024 implements Printable{
      
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");      
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");        
        DecimalFormat df = new DecimalFormat("########0.00");        
        
	/**
	 * Connection object built in the constructor. print runs its header queries on con.stmt, but
	 * Navigation closes con.connection and assigns a new DbConn on every page. From the second
	 * call on, print therefore works on the replacement.
	 */
	DbConn con;
	CallableStatement callablestmt ;
	private PrintService printService[];
        private String text;
	/**
	 * Copied from print's page argument so Navigation can choose the rows for this page without
	 * being passed the index.
	 */
	int pageIndex;
	/**
	 * Each entry of pageBreaks is the first detail row of page 1, 2 and so on, so a job has
	 * pageBreaks.length plus one pages.
	 */
	int pageBreaks[], pageBreaks2[];
        /**
         * Only textLines.length is ever read, as the number of detail rows; its entries are never
         * filled.
         */
        String[] textLines, textLines2;
        private BitMatrix bitMatrix;
        int rowCount=0;
        /**
         * Baseline of the next row Navigation draws. It is set to 230 at the start of each page,
         * grows as rows are drawn, and is tested against the footer limit.
         */
        int yAxisChar  = 0;
        
     static String  GroupBy_HSN="";
    
    String Sdate,NetAmount,Roundoff,GrandTotal,AddDiscount,TotalTax,
            FormPartyID,DeliveryId=null,VehicleNo,DriverID,DriverName,DriverDLNo,CessTotal; 
            
    /**
     * Company fields filled from the first row of print_head. StateCode holds the SCode value with
     * "Code : " in front of it.
     */
    String ComName,Add1,Add2,Add3,Pincode,Email,PhOff,Mobile,Website,GSTIN, 
            FSSAINo,DLNo,CSTNo,State,StateCode; 
            
    /**
     * Patient and report fields taken from the first row of print_Sales on every print call. If
     * that query returns no row they keep their earlier values, which start out empty.
     */
    String BillNo="",ResultDate="",RegDate="",OPNo="",PatientCode="",PatientName="",DOB="",Age="",
    Gender="",DrName="",BloodGrp="",MobNo="",Address1="",Address2="",City="",Country="",PatientPincode="";
 
    /**
     * Default bank details of the company, filled from print_Bank on every print call.
     */
    String BankName="",Branch="",AcNo="",IFSC ="";    
    
    float G_total=0,Gtotal=0,Total_Taxable_value=0,Total_S_Amount=0,C_Amount=0,Total_C_Amount=0,S_Amount=0,Taxable_value=0,disc_total=0,disc=0,qty_total=0,qty=0,
            total_total=0,total=0,sgst_total=0,sgst=0,Igst=0,Igst_total=0,cgst_total=0,cgst=0,GST=0,gross_total=0,gross=0,MRP_total=0,MRP=0,MRP_GTotal=0,
            SaleRate_total=0,SaleRate=0,TaxableValue_total=0,TaxableValue=0,GSTPer_total=0,GSTPer=0,GST_Total=0,CGST_Amount=0,SGST_Amount=0,
            Total_CGST_Amt=0,Total_SGST_Amt=0;
    
    
        ////////////////////////////////bar code
        private String data= "Reg No 12345";

	//create constructor
	public Test_Result_Bill_A4_with_Head_29122024() {
                // The database name, host and credentials are copied from Global_2 into
                // InfineLib_2 before DbConn is created. A caller must therefore set the Global_2
                // values before constructing this class, as main does for the database name.
                InfineLib_2.DatabaseName = Global_2.DatabaseName;
		
		InfineLib_2.localhost=Global_2.localhost;
		InfineLib_2.DUName=Global_2.UName;
		InfineLib_2.DPwd=Global_2.UPwd;
		
		con=new DbConn();		
                
                 
                // Runs after con exists because privilege queries through con.stmt.
                privilege();
                
		printService = PrinterJob.lookupPrintServices();
	}

	//print graphics method
	@Override
	public int print(Graphics g, PageFormat pf, int pIndex) throws PrinterException {
		// The Printable contract allows the same page index to be requested more than once. All
		// state read below therefore comes from fields that are recomputed here or kept from the
		// first call.
		pageIndex = pIndex;
		
              
		try {		
                     System.out.println("print_Sales "+Global_2.print_Sales);
                    // All three queries run again on every call, so the drawn fields always follow
                    // the current Global_2 query strings.
                    ResultSet rs_sales = con.stmt.executeQuery(Global_2.print_Sales);
                    // Only the first row is used. In Autoprint print_Sales is the detail query
                    // filtered to one bill number, so every row carries the same BillNo.
                    if (rs_sales.next()) { 
                        BillNo=rs_sales.getString("BillNo");     
                        ResultDate=rs_sales.getString("ResultDate");       
                        RegDate=rs_sales.getString("EntryDate");
                        OPNo=rs_sales.getString("OPNo");
                        PatientCode=rs_sales.getString("PatientCode");    
                        PatientName=rs_sales.getString("PatientName");
                        DOB=rs_sales.getString("DOB"); 
                        Age=rs_sales.getString("Age"); 
                        Gender=rs_sales.getString("Gender");
                        DrName=rs_sales.getString("DrName");
                        BloodGrp=rs_sales.getString("BloodGrp");
                        MobNo=rs_sales.getString("MobNo");    
                        Address1=rs_sales.getString("Address1");
                        Address2=rs_sales.getString("Address2"); 
                        City=rs_sales.getString("City"); 
                        Country=rs_sales.getString("Country");
                        PatientPincode=rs_sales.getString("Pincode");
                    }
		
		System.out.println("print_head "+Global_2.print_head);
                ResultSet rs_Header = con.stmt.executeQuery(Global_2.print_head);             
                if (rs_Header.next()) {                    
                    ComName=rs_Header.getString("ComName");    
                    Add1=rs_Header.getString("Add1");
                    Add2=rs_Header.getString("Add2"); 
                    Add3=rs_Header.getString("Add3"); 
                    Pincode=rs_Header.getString("Pincode");                     
                    Email=rs_Header.getString("Email");    
                    PhOff=rs_Header.getString("PhOff");
                    Mobile=rs_Header.getString("Mobile"); 
                    Website=rs_Header.getString("Website"); 
                    GSTIN=rs_Header.getString("GSTIN");  
                    FSSAINo=rs_Header.getString("FSSAINo"); 
                    DLNo=rs_Header.getString("DLNo");    
                    CSTNo=rs_Header.getString("CSTNo");
                    State=rs_Header.getString("SName"); 
                    // Stored with its label so the value can be drawn without adding the label
                    // separately.
                    StateCode="Code : "+rs_Header.getString("SCode"); 
                }
                
                System.out.println("print_Bank "+Global_2.print_Bank);
                ResultSet rs_Bank = con.stmt.executeQuery(Global_2.print_Bank);             
                // Only the first default-bank row is read; any further rows are ignored.
                if (rs_Bank.next()) {                    
                    BankName=rs_Bank.getString("BankName");    
                    Branch=rs_Bank.getString("Branch");
                    AcNo=rs_Bank.getString("AcNo"); 
                    IFSC=rs_Bank.getString("IFSC"); 
                                 
                }
                
                	 
                // Page breaks are computed only on the first call. Later calls and later pages
                // reuse them, as Navigation leaves them: it moves a break up when a page's rows
                // would reach the footer.
                if (pageBreaks == null) {
                    // If initTextLines fails it shows a dialog and leaves textLines null. The next
                    // line then throws, and the outer catch ends the job.
                    initTextLines(g);
                    System.out.println("rowCount1-" + textLines.length);

                    int linesPerPage = 9;
                    // Integer division gives one break per full block of nine rows after the first
                    // row. With 20 rows: (20-1)/9 = 2, so the breaks are [9, 18] and the pages
                    // cover rows 0-8, 9-17 and 18-19. With 9 rows or fewer, including 0 rows where
                    // (0-1)/9 truncates to 0, there are no breaks and one page.
                    int numBreaks = (textLines.length - 1) / linesPerPage;
                    pageBreaks = new int[numBreaks];
                    for (int b = 0; b < numBreaks; b++) {
                        pageBreaks[b] = (b + 1) * linesPerPage;
                    }
                }

                // Pages 0 to pageBreaks.length exist. With breaks [9, 18], index 3 is the first
                // missing page, which tells the printer job to stop.
                if (pageIndex > pageBreaks.length) {
                    return NO_SUCH_PAGE;
                }				
               
                /*Header*/
                header(g,pf);        
                
                /*Navigation*/	
                Navigation(g,pf);   
               /*footer*/
               footer(g,pf);                
		
		} catch (Exception ex) {
			// After an error the page is reported as missing, so the job ends here and print is
			// not called again.
			JOptionPane.showMessageDialog(null, ex.getMessage());
			return NO_SUCH_PAGE;
		}
		// header runs first because it translates the graphics origin to the imageable area.
		// Navigation and footer rely on that shifted origin for their fixed coordinates.
		return Printable.PAGE_EXISTS;
	}

        ////Functionality Restrication Privilege/////////
        
    private void privilege()
    {
       // Every row of privilege is read and each one overwrites Global_2.ThankYou, so the last row
       // returned wins. An empty table leaves the value unchanged.
       try{
          
           InfineLib_2.sql="select Thankyou from privilege";
           ResultSet rs=con.stmt.executeQuery(InfineLib_2.sql);
           System.out.println("privilege "+InfineLib_2.sql);
           while (rs.next()) {
                 Global_2.ThankYou=rs.getString("Thankyou"); 
               
            }
          
       }catch(Exception e){
           javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());
       }
    }

	/**
	 * Splits text into 28-character pieces with a lookbehind on \G and draws each piece 7 units
	 * below the previous one, the first at y-3. For example, a 60-character string gives pieces of
	 * 28, 28 and 4 characters drawn at y-3, y+4 and y+11. A null text throws.
	 */
	private void drawString(Graphics g, String text, int x, int y) {
            
        y=y-10;    
		for (String line : text.split("(?<=\\G.{28})"))
		{
                 y=y+7;
                 g.drawString(line, x, y);
                 
		}
	}
        
	/**
	 * Plain int addition, which wraps on overflow. With BillNo "7" and the increment of 200000 the
	 * barcode value is 200007.
	 */
	public static int addIncrement(int baseNumber, int increment) {
		return baseNumber + increment;
	}

   
         		public void header(Graphics g, PageFormat pf) 
                 {
                    try{                        
                      
			Graphics2D g2d = (Graphics2D) g;
			// The translation stays in effect on g, which is the same object as g2d, for the rest
			// of the page. This is why Navigation and footer use coordinates relative to the
			// printable area.
			g2d.translate(pf.getImageableX(), pf.getImageableY());
                        
                        Global_2.GST=1;  //Tax Type                        
                       
                       g.setFont(new Font("Open Sans", Font.BOLD, 18));      
                       // Saved so the black label text below returns to the caller's color after
                       // the green title block.
                       Color originalColor = g.getColor();

                       g.setColor(new Color(0, 100, 0));

                       // The logo is loaded from the classpath on every header call.
                       ImageIcon imgicon = new ImageIcon(getClass().getResource("/Logo/Divine_55x55.png"));

                       Image img = imgicon.getImage();
                       g.drawImage(img, 20, 30, null);
                       
                       g2d.setColor(new Color(0, 100, 0));
                       g.setFont(new Font("Open Sans", Font.BOLD, 12));
                       g.drawString("A MICROBIOLOGIST OPERATED", 355, 41);
                       g.setFont(new Font("Open Sans", Font.BOLD, 24));
                       g.drawString("SAMPLE HEALTH DIAGNOSTICS", 100, 72);   
                       g.drawLine(5, 81, 585,81);
                       // A 3-unit stroke is used only for the second rule. It is set back to 1 so
                       // that later lines on the page stay thin.
                       g2d.setStroke(new BasicStroke(3));                       	
			g2d.drawLine(5, 85, 585,85);       
                        g2d.setStroke(new BasicStroke(1));
                        
                         System.out.println("ComName=="+ComName);
                        
                        // Restores the color saved before the green title.
                        g.setColor(originalColor);
                        
                        g.setFont(new Font("Open Sans", Font.PLAIN, 10));
                        g.drawString("Reg No", 400, 125);
                        g.drawString("Reg Date", 400, 140);  
                        g.drawString("Result Date", 400, 155);  
                       
                     
                        g.setFont(new Font("Open Sans", Font.BOLD, 10));
                        g.drawString(": "+BillNo, 470, 125);
                        g.setFont(new Font("Open Sans", Font.PLAIN, 10));
                        g.drawString(": "+RegDate, 470, 140);    
                        g.drawString(": "+ResultDate, 470, 155);    
                        	
			// The barcode encodes the bill number plus 200000 as Code 128B. It is drawn under the
			// date block at (390, 160).
			Barcode barcode = null;
                        try {
                                int barWidth = 1;
                        
                                // create the barcode                            
                                int increment = 200000;
                                // A BillNo that is null or not an integer throws
                                // NumberFormatException. The catch below takes it with
                                // BarcodeException, so only the barcode is left out and the
                                // patient labels below are still drawn.
                                int BarcodeNo= addIncrement(Integer.valueOf(BillNo), increment);
                                System.out.println("BarcodeNo=="+BarcodeNo);
                                barcode = BarcodeFactory.createCode128B(String.valueOf(BarcodeNo));
                                barcode.setBarWidth(barWidth);
                                barcode.setBarHeight(8);			
                                barcode.setFont(null);

                                //This draws the barcode into Graphics2D at the requested position
                                barcode.draw(g2d, 390, 160);

                                } catch (BarcodeException | NumberFormatException e) {
                                    e.printStackTrace();
                                }  
                        
                        // The labels are drawn in the plain 10-point font set last. The "Hospital"
                        // row has no value after its colon.
                        g.drawString("Name ", 25, 125);    
                        g.drawString("Age / Sex ", 25, 140);    
                        g.drawString("Ref. By ", 25, 155);    
                        g.drawString("Hospital ", 25, 170);   
                         
                        g.setFont(new Font("Open Sans", Font.BOLD, 10));
                        g.drawString(": "+PatientName, 80, 125);                       
                        
                        
                        g.setFont(new Font("Open Sans", Font.PLAIN, 10));
                        g.drawString(": "+Age+" / "+Gender, 80, 140);     
                        
                        g.drawString(": "+DrName, 80, 155);     
                        g.drawString(": ", 80, 170);    
                        
			g.setFont(new Font("Open Sans", Font.PLAIN, 9));                      
                       
                        

                        
             ///////////initialisation////////////////
                      
                        cgst_total=0.0f;
                        gross_total=0.0f;
                        sgst_total=0.0f;
                        total_total=0.0f;
                        disc_total=0.0f;
                        GST_Total=0.0f;
                         
                        //////////////////////////////////
                    }catch (Exception ex) {
			JOptionPane.showMessageDialog(null, ex.getMessage());
		}   
                            
                 }
        
		/**
		 * Counts the detail rows only once, while textLines is still null. A scrollable statement
		 * lets last() and getRow() give the count, and beforeFirst() rewinds. On an empty result
		 * last() returns false and getRow() returns 0, so the array has length 0.
		 */
		private void initTextLines(Graphics g) {
                    try{
		
		   if (textLines == null) { 
                     
                      System.out.println("print_Salesdetails "+Global_2.print_Salesdetails);
                       Statement stmt;
                       stmt = con.connection.createStatement(
							ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY); 
                      ResultSet rslt = stmt.executeQuery(Global_2.print_Salesdetails);                     
                     
                              int rowSize=0;                         
                               rslt.last();
                               rowSize = rslt.getRow();
                               rslt.beforeFirst();	

                          textLines = new String[rowSize];
                        System.out.println("textLines-"+textLines+" rowSize="+rowSize);
                      }
                    
                    }catch (Exception ex) {
			JOptionPane.showMessageDialog(null, ex.getMessage());
                        }   
                    
                    }
        
		/**
		 * Does the same count for print_Sales into textLines2. It first replaces con with a new
		 * connection, so the class's later queries use that connection.
		 */
		private void initTextLines2(Graphics g) {
                    try{
		
		   if (textLines2 == null) {                   
                     
                         System.out.println("GroupBy_HSN "+Global_2.print_Sales);
                       con=new DbConn();
                       Statement stmt;
                       stmt = con.connection.createStatement(
							ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY); 
                      ResultSet rslt = stmt.executeQuery(Global_2.print_Sales);                     
                     
                              int rowSize=0;                         
                               rslt.last();
                               rowSize = rslt.getRow();
                               rslt.beforeFirst();	

                          textLines2 = new String[rowSize];
                        System.out.println("textLines-"+textLines2);
                      }
                    
                    }catch (Exception ex) {
			JOptionPane.showMessageDialog(null, ex.getMessage());
                        }   
                    
                    }
      
       /*navigation*/    
        
		public void Navigation(Graphics g, PageFormat pf) {
                    try{
                System.out.println("Navigation.................."); 
                   		
				System.out.println("print_Salesdetails "+Global_2.print_Salesdetails);
				// With breaks [9, 18]: page 0 covers rows 0-8, page 1 covers rows 9-17, and page 2
				// runs from 18 to textLines.length.
				int start = (pageIndex == 0) ? 0 : pageBreaks[pageIndex-1];
				int end = (pageIndex == pageBreaks.length)? textLines.length : pageBreaks[pageIndex];
					
                 
       /////////////////////////////////////////////////					
                       con.connection.close();
                       // The connection is closed and replaced on every page. print's next call
                       // therefore runs its queries on the new con.
                       con=new DbConn();
                       Statement stmt;
                       stmt = con.connection.createStatement(
							ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY); 
                   
                       ResultSet rslt = stmt.executeQuery(Global_2.print_Salesdetails);      
                       
                       // The count is taken again for sizing arr. The page range above still comes
                       // from the earlier count in textLines, so it assumes the query returns the
                       // same rows as when that count was taken.
                       int rowSize=0;                    
                       System.out.println("rowSize- "+rowSize);
                       rslt.last();
                       rowSize = rslt.getRow();
                       System.out.println("rowSize- "+rowSize);
                       rslt.beforeFirst();

                       ResultSetMetaData rsmd = rslt.getMetaData();

                       int columnSize=rsmd.getColumnCount();	 

                       // Holds the whole result as strings, one row per detail line. Column
                       // positions follow the select list in Autoprint, counted from 0.
                       String[][] arr = new String[rowSize][columnSize]; 

                       int i=0;  

                       Total_SGST_Amt=0.0f;
                       Total_CGST_Amt=0.0f;
                       SGST_Amount=0.0f;
                       CGST_Amount=0.0f;

                       // The i<rowSize check keeps the copy inside arr even if the cursor yields
                       // more rows than last() reported.
                       while(rslt.next() && i<rowSize){
                        for(int c=0;c<columnSize;c++)                           
                           {
                             arr[i][c]=rslt.getString(c+1);  

                           }  

                           i++; 

                       }
                       Statement stmt1 = con.connection.createStatement(
                              ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                         ResultSet resultSetDepartments = null;              

                          resultSetDepartments = stmt1.executeQuery("select * from Hptl_LabrtryDprmnt");

                     // Collect department names
                     List<String> departmentList = new ArrayList<>();

                     while (resultSetDepartments.next()) {
                         String departmentName = resultSetDepartments.getString("L_DpmntName");
                         departmentList.add(departmentName);
                     }

                          // Column headings sit between two rules at 190 and 210; the first row
                          // baseline below is 230.
                          g.setFont(new Font("Open Sans",  Font.PLAIN, 10));
                          g.drawString("Test Description", 30, 203);                       
                       g.drawString("Value Observed", 270, 203);                       
                       g.drawString("Referance Range", 450, 203);    

                       g.drawLine(12,190,566,190); 
                       g.drawLine(12,210,566, 210);

                      yAxisChar  = 230;
                      g.setFont(new Font("Open Sans",  Font.PLAIN, 8));
                   
                  
                   g.setFont(new Font("Open Sans", Font.BOLD, 15));
                   g.setFont(new Font("Open Sans",  Font.PLAIN, 8));
                   
                   g.setFont(new Font("Open Sans",  Font.BOLD, 10));
                   g.setColor(Color.BLACK);
                   // Starting as null means the first row of every page draws its department
                   // heading, even when the previous page ended in the same department.
                   String currentHeader = null;

                   for (int line = start; line < end; line++) {
                       // Column 19 of the select list is D.L_DpmntName. Rows are grouped only
                       // where consecutive rows share it.
                       String header = arr[line][19]; // [19] is the department name column
                       System.out.println("header= " + header);
                       System.out.println("currentHeader= " + currentHeader);

                       // A row that would reach the footer (its first line at 690), with the heading
                       // it starts, begins the next page.
                       if (line > start && yAxisChar + (header.equals(currentHeader) ? 0 : 40) + 25 > 680) {
                           pageBreaks = Test_Result_Bill_A4_with_Head.breakPage(pageBreaks, pageIndex, textLines.length, line, 9);
                           break;
                       }

                       if (!header.equals(currentHeader)) {
                           // Print the header
                           yAxisChar += 20;
                           currentHeader = header;

                           // Calculate the width of the header text, in the bold font it is drawn in
                           FontMetrics fn = g.getFontMetrics(new Font("Open Sans", Font.BOLD, 10));
                           int textWidth = fn.stringWidth(header);

                           // Print the header and underline it
                           g.setColor(Color.BLACK);
                           g.setFont(new Font("Open Sans", Font.BOLD, 10));
                           g.drawString(header, 30, yAxisChar);
                           g.drawLine(30, yAxisChar + 2, 30 + textWidth, yAxisChar + 2);

                           yAxisChar += 20;
                       }

                      

                       g.setFont(new Font("Open Sans", Font.PLAIN, 10));

                       // Draw the grid lines for each column
                       g.setColor(new Color(200, 200, 200));

                       // Side lines for each column
                       int[] columnXCoordinates = { 20, 270, 430, 570 };
                       for (int x : columnXCoordinates) {
                           g.drawLine(x, yAxisChar - 15, x, yAxisChar + 24);
                       }

                      g.setColor(Color.BLACK);
                     // Column 20 is the head test name (H.TestName). Column 21, which is drawn, is
                     // the test's own name (T.TestName).
                     System.out.println("Test Name== " + arr[line][20]);
                     InfineLib_2.drawString(g, arr[line][21], 28, yAxisChar, 200); // Adjust as needed

                    // Test Result
                    g.setColor(Color.BLACK);
                    g.setFont(new Font("Open Sans", Font.BOLD, 10));
                    System.out.println("Result== " + arr[line][24] + " " + arr[line][28]);
                    // Column 24 is the result and column 28 is the unit name from the minimum's
                    // unit. It is an empty string when there is none.
                    g.drawString(arr[line][24] + " " + arr[line][28], 280, yAxisChar);

                   g.setColor(Color.BLACK);
                   g.setFont(new Font("Open Sans", Font.PLAIN, 10));
                   System.out.println("Min max Values== "+arr[line][22]+" - "+arr[line][23]);

                   // Split data into two lines if it exceeds 28 characters
                   String lineText = arr[line][22] + " - " + arr[line][23];
                   int maxLength = 28; // Adjust as needed

                   // A 35-character range is drawn as 28 characters on the baseline and the
                   // remaining 7 characters 12 units lower. Text of 28 characters or fewer stays
                   // on one line.
                   String line1 = lineText.length() > maxLength ? lineText.substring(0, maxLength) : lineText;
                   String line2 = lineText.length() > maxLength ? lineText.substring(maxLength) : "";

                   g.drawString(line1, 435, yAxisChar);
                   if (!line2.isEmpty()) {
                       g.drawString(line2, 432, yAxisChar + 12); // Adjust as needed
                   }

                       // Top border of the row
                        
                       g.setColor(new Color(200, 200, 200));
                        // The top border sits 15 above the baseline. After the 40-unit step, the
                        // bottom border falls on the next row's top border, so adjacent rows share
                        // one line.
                        g.drawLine(20, yAxisChar -15, 570, yAxisChar-15);

                      // Draw the bottom border of each row for each column
                      yAxisChar += 40; // Increment yAxisChar by 40 units
                      g.setColor(new Color(200, 200, 200));
                      g.drawLine(20, yAxisChar -15, 570, yAxisChar-15);
                      
                   }

                   // Set after every page. footer draws only at fixed positions and does not read
                   // it.
                   yAxisChar=670;
                
                    }catch (Exception ex) {
			JOptionPane.showMessageDialog(null, ex.getMessage());
		}     
                 }  
                  
                 /**
                  * Draws the same fixed signature block, branch details and banner on every page.
                  * The signature text at 690 is the reason Navigation keeps rows at or above 680.
                  * g and g2d are the same object, so font and color changes through either apply
                  * to both.
                  */
                 public void footer(Graphics g, PageFormat pf) {
                    try{
                      
			Graphics2D g2d = (Graphics2D) g;
                        
                    
                       g2d.setColor(new Color(0, 100, 0));
                       g2d.setFont(new Font("Open Sans", Font.BOLD, 10));
                       g2d.setColor(new Color(0, 100, 0));
                       
			g2d.drawString("JANE DOE",45,690); 
                        g2d.drawString("Microbiologist", 45, 700);
                        g2d.drawString("Lab Technician",420, 690); 
                        
                        g.drawLine(12,720,580,720); 
                        g.drawLine(289, 730, 289, 780);
                        g2d.setFont(new Font("Open Sans", Font.PLAIN, 10));
                        g.drawString("NORTHFIELD ", 100, 755);
                        g2d.setFont(new Font("Open Sans", Font.BOLD, 10));
                        g.drawString(" Ph :9000000001", 95, 775);
                        
                        g2d.setFont(new Font("Open Sans", Font.BOLD, 10));
                        g.drawString("BRANCHES", 405, 735);
                        g2d.setFont(new Font("Open Sans", Font.PLAIN, 10));
                        g.drawString(" EASTFIELD", 310, 755);
                        g2d.setFont(new Font("Open Sans", Font.BOLD, 10));
                        g.drawString(" Ph :9000000001, 9000000002", 290, 775);
                        
                        
                        g.drawLine(430, 740, 430, 774);
                        g2d.setFont(new Font("Open Sans", Font.PLAIN, 10));
                        g.drawString(" WESTFIELD", 465, 755);
                        g2d.setFont(new Font("Open Sans", Font.BOLD, 10));
                        g.drawString(" Ph :9000000003, 9000000004", 432, 775);
                        
                        // The font is chosen by name. If the platform lacks it, Java substitutes a
                        // default font.
                        g2d.setFont(new Font("Times New Roman", Font.PLAIN, 10));
                        g.drawString("Email :lab@clinic.example ", 210, 795);
                        
                        g2d.setFont(new Font("Open Sans", Font.PLAIN, 10));
                        g.drawLine(12,800,580,800); 
                        g2d.setColor(new Color(0, 100, 0));
                        // The green bar covers y 800 to 813 across the page width. The text drawn
                        // next in white at 810 sits inside it.
                        g2d.fillRect(12, 800, 569, 13);
                        g.drawLine(12,813,580,813); 
                        g2d.setColor(new Color(0, 100, 0));
                        g2d.setColor(Color.white);
                        g2d.setFont(new Font("Open Sans", Font.BOLD, 10));
                        g2d.drawString("Blood Samples,ECG ", 100, 810);
                        // Drawn in its own named font so the non-Latin text can render; the banner
                        // fonts are set back afterwards.
                        g2d.setFont(new Font("Kartika", Font.BOLD, 10));
                        g2d.drawString(" \u0d35\u0d40\u0d1f\u0d41\u0d15\u0d33\u0d3f\u0d7d \u0d35\u0d28\u0d4d\u0d28\u0d4d \u0d0e\u0d1f\u0d41\u0d15\u0d4d\u0d15\u0d41\u0d35\u0d3e\u0d7b \u0d38\u0d57\u0d15\u0d30\u0d4d\u0d2f\u0d2e\u0d41\u0d23\u0d4d\u0d1f\u0d3e\u0d2f\u0d3f\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d02", 197, 810);
                        
                        g2d.setFont(new Font("Open Sans", Font.PLAIN, 10));
                        g2d.setColor(new Color(0, 100, 0));
                        // Color is set back to green for the working-hours line and divider, and
                        // stays green when the method returns.
                        g2d.drawLine(289, 815, 289, 830);
                        g2d.drawString("Working Hours : 6:00 am To 4:00 pm ", 100, 825);
                        g2d.drawString("Sunday : 6:30 am To 11:30 am ", 310, 825);

			
                    }catch (Exception ex) {
			JOptionPane.showMessageDialog(null, ex.getMessage());
		}                       
                 }
                    
     
        public void Autoprint() {
		
                // Both print fields get the same query: every result row for Global_2.BILL_NO,
                // with single quotes doubled inside the literal. Only results that convert to a
                // number above zero are kept, so missing or zero results are left out and a
                // non-numeric result makes the query fail. Rows are sorted by Test_BillId before
                // department, so a department heading is drawn again whenever the department
                // changes from one row to the next.
                Global_2.print_Sales=Global_2.print_Salesdetails="select Rpt.BillNo,Bill.EntryDate+' '+  CONVERT(VARCHAR(8), CAST(Bill.CurrentDate AS DATETIME), 108) as EntryDate, Rpt.ResultDate +' '+ CONVERT(VARCHAR(8), CAST(Rpt.CurrentDate AS DATETIME), 108)  as ResultDate,R.OPNo,UPPER(R.PatientName) as PatientName," +
                "R.PatientCode as PatientCode,R.DOB,Age,ISNULL(G.GenderId,'') as GenderId,ISNULL(G.Gender,'') as Gender,R.BloodGrp,ISNULL(R.MobNo,'') as MobNo,"
                + "ISNULL(R.Address1,'') as Address1,ISNULL(R.Address2,'') as Address2,ISNULL(R.City,'') as City,ISNULL(R.State,'') as State,ISNULL(R.Country,'') as Country,ISNULL(R.Pincode,'') as Pincode,Hptl_Dctr.DrName as DrName," +
                "D.L_DpmntName,H.TestName, T.TestName,ISNULL(cast(T.minValue as varchar) +' '+a.UnitName,'') as MinValue,ISNULL(cast(T.maxValue as varchar)+' '+u.UnitName,'') as MaxValue,ISNULL(cast(Rpt.Result as varchar),'') AS Result, Cost, " +
                "case Status when 0 then 'Not Given' when 1 then 'Given' end as Status ,ISNULL(B.BillType,'') as BillType,ISNULL(a.UnitName,'' ) as UnitName from Hptl_Lab_TestRprt Rpt " +
                "inner join Hptl_Lab_TestBill Bill on Bill.Test_BillId = Rpt.Test_BillId "+
                "left join Hptl_L_TestName T on T.L_TestId= Bill.L_TestId "+
                "inner join Hptl_L_TestName H on H.L_TestId = Bill.HeadId "+
                "inner join Hptl_OP_Reg R on R.OP_RegId = Bill.OP_RegId "+
                "inner join Hptl_Dctr on Hptl_Dctr.DctrId = R.DctrId "+
                "inner join Hptl_LabrtryDprmnt D on D.L_DpmntId = Bill.L_DpmntId    "+     
                "left join unit a on a.UnitID = T.minUnit "+
                "left join unit u on u.UnitID = T.maxUnit   "+ 
                "left Join Gender G on G.GenderId=R.Gender "+    
                "Left Join BillType B on B.Id=Rpt.BillType "+         
                 "WHERE Rpt.BillNo='"+String.valueOf(Global_2.BILL_NO).replace("'", "''")+"' and cast(ISNULL(Rpt.Result,0) as float)>0 ORDER BY Rpt.Test_BillId,D.L_DpmntId ,Rpt.TestRprtId ASC "; 
		
                // Company header for Global_2.COM_ID, joined to its state for SName and SCode. The
                // left join keeps the company row when no state matches.
                Global_2.print_head="select ComName,Add1,Add2,Add3,Pincode,Email,PhOff,Mobile,PhRes,Website,GSTIN,DLNo,CSTNo,FSSAINo,"
                + "S.SName,S.SCode from company C "+
                "left join State S ON S.StateId=C.StateId where CompanyId='"+String.valueOf(Global_2.COM_ID).replace("'", "''")+"'";
                
                // Only the bank row marked as default for the same company is read.
                Global_2.print_Bank="select BankName,Branch,AcNo,IFSC from bank "+
                    "where DefaultBnk='1'  and CompanyId='"+String.valueOf(Global_2.COM_ID).replace("'", "''")+"'";
                 
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		// If the dialog is cancelled nothing prints. Otherwise job.print calls print for page 0, 1
		// and so on until it returns NO_SUCH_PAGE.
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
         * Test entry point for bill 7. It sets the database name and bill number before
         * constructing, because the constructor copies Global_2 settings and opens the connection.
         * Autoprint then rebuilds the header and bank queries set here.
         */
        public static void main(String s[]) {
            // Turns off the bold default fonts of the Metal look and feel for the dialogs shown.
            UIManager.put("swing.boldMetal", Boolean.FALSE);
                  
                Global_2.DatabaseName="NexLab";
                InfineLib_2.DatabaseName="NexLab";

                 Global_2.BILL_NO="7";
		 Global_2.Prn_FormTypeId="1";                

                 Global_2.print_head="select ComName,Add1,Add2,Add3,Pincode,Email,PhOff,Mobile,PhRes,Website,GSTIN,DLNo,CSTNo,FSSAINo,"
                 + "S.SName,S.SCode from company C "+
                 "left join State S ON S.StateId=C.StateId where CompanyId='"+String.valueOf(Global_2.COM_ID).replace("'", "''")+"'";

                 Global_2.print_Bank="select BankName,Branch,AcNo,IFSC from bank "+
                     "where DefaultBnk='1'  and CompanyId='"+String.valueOf(Global_2.COM_ID).replace("'", "''")+"'";  
                
               	Test_Result_Bill_A4_with_Head_29122024 Frm8 = new Test_Result_Bill_A4_with_Head_29122024();

                Frm8.Autoprint();
	}
}
