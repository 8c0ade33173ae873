/*
 * Runs a two-tab lab billing screen over the Hptl_Lab_TestBill table. On the bill tab the user
 * picks a patient, then fills grid rows by pressing Enter in the department, head and test cells;
 * each Enter opens a search dialog and copies the pick into the row, and the grid keeps one blank
 * row at the bottom that saving skips, with a cost total below it. While Edit is enabled, Save
 * inserts one table row per grid line; after Edit has been pressed, Save updates, inserts and
 * deletes the lines of the loaded bill instead. The reports tab reruns a filtered query when a
 * filter key is released, a report date is committed or the screen is reset. Queries share the
 * connection's single stmt and the sql, rowCount and scratch string fields, so a result set on
 * con.stmt must be read to its end before the next query on that statement starts.
 */
package Elravik;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;
import InfineLib.RoundedCornerBorder;
import InfineLib.SearchDlgForm;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.prompt.PromptSupport;

public class Test_Bill_pnl extends javax.swing.JPanel {
    
    /**
     * Connection created in the constructor. Lookups run on its shared stmt, while the head lookup
     * and the report make their own statements from its connection and close them after reading.
     */
    DbConn con;
    
    /**
     * Formats totals with at least two integer digits and exactly two decimals. For example, 5.5
     * shows as "05.50" and 1234.5 as "1234.50".
     */
    DecimalFormat df = new DecimalFormat("#####00.00");
    /**
     * Pattern used to write EntryDate on save and to parse it back when a stored bill is loaded,
     * so the stored text is expected in dd/MM/yyyy form.
     */
    SimpleDateFormat dtpFormat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Formats the report dates as yyyy-MM-dd. The report query renders stored dates in the same
     * shape, so comparing the texts with BETWEEN follows calendar order.
     */
    SimpleDateFormat sqldtp = new SimpleDateFormat("yyyy-MM-dd");
    
    JComboBox comboBox = new JComboBox();
    
    /**
     * Holds the prepared statement of the current save, update or delete row. Each one is closed
     * right after its single executeUpdate.
     */
    PreparedStatement pst = null;
    
    /**
     * Scratch values shared by save, update, delete and the reports. Each method fills the ones it
     * uses from the text fields, the pickers or the current grid row before using them.
     */
    String Test_BillId,BillNo,EntryDate,OP_RegId,L_DpmntId,HeadId,L_TestId,Result,Cost,FromDate,ToDate;
    /**
     * Report filter texts. Each report handler copies them from the three report fields before it
     * calls TestBill_Reports.
     */
    String rpt_BillNo,rpt_Patient,rpt_Doctor;
    /**
     * sql holds whichever statement was built last, and sql1 holds the WHERE clause of the report.
     * Every builder assigns sql afresh before executing it.
     */
    String sql,sql1,sql2,sql3,sql4;
    
    boolean ctrl, alt, shift ;
    String  keyHit;
    
    /**
     * rowCount gives the serial written by each department search in the bill grid and also
     * numbers report rows, so every report reload sets it back to 1. rowCount1 numbers rows while
     * a stored bill is loaded into the grid.
     */
    int rowCount = 0,rowCount1 = 0;
    
    /**
     * Model column indexes of the bill grid, in the order of the twelve column names in its table
     * model. Columns 1, 3, 5 and 11 hold ids and are sized with widths of 0 by
     * table_TestBill_ColumnWidth. Column 11 holds the stored line id that an update uses to match
     * a row to its table line.
     */
    final int SlNo_Field = 0, L_DpmntId_Field = 1, DpName_Field = 2, HeadId_Field = 3, HName_Field = 4, L_TestId_Field = 5, TName_Field = 6,
            Min_Field = 7, Max_Field = 8, Result_Field = 9, Cost_Field = 10, tbl_BillId_Field = 11;
    
    /**
     * Cell that was selected when a key was last released in the bill grid.
     */
    int row = 0,col = 0;
    
    /**
     * Builds the components and points the library's connection settings at the global database.
     * It then styles the screen and ends with a full reset, so the blank grid, the next bill
     * number and today's report are ready when the panel shows.
     */
    public Test_Bill_pnl() {
            
        initComponents();
        
        
        // The four InfineLib_2 settings are copied from Global_2 before the DbConn below is
        // constructed, so the connection is created after they are in place.
        InfineLib_2.DatabaseName = Global_2.DatabaseName;
        InfineLib_2.localhost = Global_2.localhost;
        InfineLib_2.DUName = Global_2.UName;
        InfineLib_2.DPwd = Global_2.UPwd;

        con = new DbConn();
        
        // The registration id field and the bill-line id field stay hidden. They carry ids between
        // the patient lookup, bill loading and save.
        txt_OP_RegId.setVisible(false);
        txt_Test_BillId.setVisible(false);
        
        // The entry date and both report dates start at today and display as dd/MM/yyyy.
        dtp_EntryDate.setDate(Calendar.getInstance().getTime());
        dtp_EntryDate.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
        dtp_rpt_FromDate.setDate(Calendar.getInstance().getTime());
        dtp_rpt_FromDate.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
        dtp_rpt_ToDate.setDate(Calendar.getInstance().getTime());
        dtp_rpt_ToDate.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
        
        btnToolsTipText();
        
        tool_tip();
        
        place_holder();
        
        keyfun();
        
        Text_Style();
        
        System.out.println("aaaaaaaa");
        
        // Committing a date in either report picker reruns the report with the current filter
        // texts.
        dtp_rpt_FromDate.addActionListener(new Test_Bill_pnl.DateRprts_ActionListener());
        dtp_rpt_ToDate.addActionListener(new Test_Bill_pnl.DateRprts_ActionListener());
        
        // Both tables get the library's header look and header alignment before any rows are
        // loaded.
        InfineLib_2.setNewTableHead(tbl_TestBill);
        InfineLib_2.HeaderRenderer_Align(tbl_TestBill);
        InfineLib_2.setNewTableHead(tbl_TestBill_Rprts);
        InfineLib_2.HeaderRenderer_Align(tbl_TestBill_Rprts);
        
        System.out.println("bbbbbbbbbbbbbbb");
        
        // The reset handler never reads its event, so passing null works. Reset runs last so it
        // acts on the styled tables and formatted pickers set up above.
        btnResetActionPerformed(null);
        
        System.out.println("ccccccccc");
    }
    
    /**
     * Reloads the report from the three filter fields and both pickers. The constructor attaches
     * one instance to each report date picker.
     */
    class DateRprts_ActionListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
          
                try {

                    StringBuilder builder = new StringBuilder();
                    // The StringBuilder copy keeps the text exactly as typed. An empty field gives
                    // an empty string, which TestBill_Reports treats as no filter on that value.
                    String val = txt_rpt_BillNo.getText();
                    builder.append(val);
                    val = "";
                    rpt_BillNo = String.valueOf(builder);

                    StringBuilder builder1 = new StringBuilder();
                    String val1 = txt_rpt_Patient.getText();
                    builder1.append(val1);
                    val1 = "";
                    rpt_Patient = String.valueOf(builder1);

                    StringBuilder builder2 = new StringBuilder();
                    String val2 = txt_rpt_Doctor.getText();
                    builder2.append(val2);
                    val2 = "";
                    rpt_Doctor = String.valueOf(builder2);

                    // Both dates are formatted as yyyy-MM-dd for the query's text comparison.
                    FromDate = sqldtp.format(dtp_rpt_FromDate.getDate());
                    ToDate = sqldtp.format(dtp_rpt_ToDate.getDate());

                    // Any failure, such as a query error, ends in the message box below rather
                    // than leaving the listener.
                    TestBill_Reports(rpt_BillNo, rpt_Patient, rpt_Doctor, FromDate, ToDate);

                } catch (Exception e) {
                    JOptionPane.showMessageDialog(null, e.getMessage());
                }
        }
    }
    
    /**
     * Returns the toolbar to new-bill mode. Save gets its save icon and plain tooltip back, Edit
     * is enabled again (which Save_TestBill reads as insert mode), Delete and Print are disabled,
     * and the bill number can no longer be typed.
     */
    private void Reset_Btn() {
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/save_3030.png")));
        btnSave.setToolTipText("Save");
        btnEdit.setEnabled(true);
        btnDelete.setEnabled(false);
        btnPrint.setEnabled(false);
        
        txt_BillNo.setEditable(false);
    }
    
    /**
     * Gives the toolbar buttons coloured HTML tooltips and strips each button down to its icon by
     * turning off border, fill, focus ring and opacity. Save's HTML tooltip is replaced by plain
     * "Save" when Reset_Btn runs at the end of the constructor.
     */
    private void btnToolsTipText() {

        btnSave.setToolTipText("<html><b><font color=green>Save</font></b></html>");
        btnDelete.setToolTipText("<html><b><font color=red>Delete</font></b></html>");
        btnEdit.setToolTipText("<html><b><font color=blue>Edit</font></b></html>");
        btnPrint.setToolTipText("Print");
        btnReset.setToolTipText("Reset");

        btnSave.setBorderPainted(false);
        btnSave.setContentAreaFilled(false);
        btnSave.setFocusPainted(false);
        btnSave.setOpaque(false);

        btnDelete.setBorderPainted(false);
        btnDelete.setContentAreaFilled(false);
        btnDelete.setFocusPainted(false);
        btnDelete.setOpaque(false);

        btnEdit.setBorderPainted(false);
        btnEdit.setContentAreaFilled(false);
        btnEdit.setFocusPainted(false);
        btnEdit.setOpaque(false);

        btnReset.setBorderPainted(false);
        btnReset.setContentAreaFilled(false);
        btnReset.setFocusPainted(false);
        btnReset.setOpaque(false);

        btnPrint.setBorderPainted(false);
        btnPrint.setContentAreaFilled(false);
        btnPrint.setFocusPainted(false);
        btnPrint.setOpaque(false);

    }
    
    /**
     * Sets hover hints on the three fields that search on Enter. A failure is shown as a message
     * instead of stopping construction.
     */
    private void tool_tip() {
        // Tool Tips
        try {
            txt_BillNo.setToolTipText("Click on Edit button and Press Enter key for searching...!");
            txt_PatientCode.setToolTipText("Press Enter key for searching...!");
            txt_PatientName.setToolTipText("Press Enter key for searching...!");
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }

    }
    
    /**
     * Shows grey hint text inside the three search fields while they are empty, using SwingX
     * PromptSupport.
     */
    private void place_holder()
        {
            // Place Holders using in Text Fields
            try
            {
                
            PromptSupport.setPrompt("Click on Edit button and Press Enter key for searching", txt_BillNo);
            PromptSupport.setPrompt("Press Enter key for searchinge", txt_PatientCode);
            PromptSupport.setPrompt("Press Enter key for searching",txt_PatientName);
            }
            catch(Exception ex)
            {
            JOptionPane.showMessageDialog(this, ex.getMessage());
            }
            // Ends Here------

        }
    
    /**
     * Adds a second key listener on the patient name field. Releasing Enter moves editing to the
     * department cell of the first grid row, so entry can go on in the grid after a patient is
     * chosen.
     */
    private void keyfun() {

        txt_PatientName.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {

                if (e.getKeyCode() == KeyEvent.VK_ENTER) {

                    try {
                     tbl_TestBill.requestFocus();
                     // editCellAt opens the cell's editor, and changeSelection moves the
                     // highlighted cell to the same place so keyboard entry lands there.
                     tbl_TestBill.editCellAt(0, DpName_Field);
                     tbl_TestBill.transferFocus();
                     tbl_TestBill.changeSelection(0, DpName_Field, false, false);

                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, ex.getMessage());
                    }

                }
            }
        });
    }
    
    /**
     * Applies rounded borders to every text field, the light-blue background and a lowered etched
     * border to each panel, and a light-blue viewport with a white one-pixel frame to both table
     * scroll panes.
     */
    private void Text_Style() {

        try {

            
            txt_BillNo.setBorder(new RoundedCornerBorder());
            txt_OP_RegId.setBorder(new RoundedCornerBorder());
            txt_PatientCode.setBorder(new RoundedCornerBorder());
            txt_PatientName.setBorder(new RoundedCornerBorder());
            txt_Test_BillId.setBorder(new RoundedCornerBorder());
            txt_Doctor.setBorder(new RoundedCornerBorder());
            
            txt_rpt_BillNo.setBorder(new RoundedCornerBorder());
            txt_rpt_Doctor.setBorder(new RoundedCornerBorder());
            txt_rpt_Patient.setBorder(new RoundedCornerBorder());
            
            PanelAcHead1.setBackground(InfineLib_2.light_blue);
            jPanel1.setBackground(InfineLib_2.light_blue);
            jPanel2.setBackground(InfineLib_2.light_blue);
            jPanel3.setBackground(InfineLib_2.light_blue);
            jPanel4.setBackground(InfineLib_2.light_blue);
            jPanel5.setBackground(InfineLib_2.light_blue);
            jPanel6.setBackground(InfineLib_2.light_blue);
            jPanel7.setBackground(InfineLib_2.light_blue);
            jPanel8.setBackground(InfineLib_2.light_blue);
            jPanel9.setBackground(InfineLib_2.light_blue);
            jPanel10.setBackground(InfineLib_2.light_blue);
            jPanel11.setBackground(InfineLib_2.light_blue);
            
            jPanel1.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ));
            jPanel2.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ));
            jPanel3.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ));
            jPanel4.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ));
            jPanel5.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ));
            jPanel6.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ));
            jPanel7.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ));
            jPanel8.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ));
            jPanel9.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ));
            jPanel10.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ));
            jPanel11.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ));
            
            jScrollPane1.getViewport().setBackground(InfineLib_2.light_blue);
            jScrollPane1.setBorder(new LineBorder(Color.WHITE, 1));
        
            jScrollPane2.getViewport().setBackground(InfineLib_2.light_blue);
            jScrollPane2.setBorder(new LineBorder(Color.WHITE, 1));

        } catch (Exception ex) {

            JOptionPane.showMessageDialog(null, ex.getMessage());

        }

    }

//    ***********************************************************---                              codings Start-------**************************************************************
    
    private void set_Bill_No() {
        try
        {   
            // Proposes the next bill number as one more than the highest stored BillNo. BillNo is
            // cast to int, so "10" counts as higher than "9". COALESCE turns the NULL from an
            // empty table into 0.
            sql = "SELECT  COALESCE(MAX(cast(BillNo as int)), 0) as maxBillNo FROM Hptl_Lab_TestBill";

            System.out.println(sql);

            ResultSet rs = con.stmt.executeQuery(sql);

            while (rs.next()) {
                int maxBillNo = Integer.parseInt(rs.getString("maxBillNo"));
                int BillNo = 1;

                // Tracing both cases: with no bills the maximum is 0, so the else branch shows 1;
                // with a highest bill of 41 the first branch shows 42.
                if (BillNo <= maxBillNo) {
                    txt_BillNo.setText(String.valueOf(maxBillNo + 1).toString());
                } else {
                    txt_BillNo.setText(String.valueOf(BillNo).toString());
                }
            }
        }
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }

    }
    
    /**
     * Sizes and styles the bill grid. The four id columns are given widths of 0 and 0, the visible
     * columns fixed or bounded widths, the numeric columns right alignment, and the rows a height
     * of 20 with a 15-point font. Refresh_TestBill calls it after every structure change, because
     * a rebuilt column model drops these settings.
     */
    private void table_TestBill_ColumnWidth() {
        try {
            
            InfineLib_2.set_tbl_Width(tbl_TestBill, L_DpmntId_Field, 0, 0);
            InfineLib_2.set_tbl_Width(tbl_TestBill, L_TestId_Field, 0, 0);
            InfineLib_2.set_tbl_Width(tbl_TestBill, HeadId_Field, 0, 0);
            InfineLib_2.set_tbl_Width(tbl_TestBill, tbl_BillId_Field, 0, 0);

            InfineLib_2.set_tbl_Width(tbl_TestBill, SlNo_Field, 40, 40);
            InfineLib_2.set_tbl_Width(tbl_TestBill, DpName_Field, 100, 200);
            InfineLib_2.set_tbl_Width(tbl_TestBill, HName_Field, 100, 400);
            InfineLib_2.set_tbl_Width(tbl_TestBill, TName_Field, 200, 400);
            InfineLib_2.set_tbl_Width(tbl_TestBill, Min_Field, 100, 100);
            InfineLib_2.set_tbl_Width(tbl_TestBill, Max_Field, 100, 100);
            InfineLib_2.set_tbl_Width(tbl_TestBill, Result_Field, 100, 100);
            InfineLib_2.set_tbl_Width(tbl_TestBill, Cost_Field, 100, 100);
            
            // Min, Max and Cost are right-aligned so their digits line up; Result keeps the
            // default alignment.
            InfineLib_2.tbl_Align_Column_Right(tbl_TestBill, Min_Field);
            InfineLib_2.tbl_Align_Column_Right(tbl_TestBill, Max_Field);
            InfineLib_2.tbl_Align_Column_Right(tbl_TestBill, Cost_Field);
            
            tbl_TestBill.setRowHeight(20);
            tbl_TestBill.setFont(new Font("Sans Serif", Font.PLAIN, 15));

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    
    /**
     * Looks up a department from the text typed in the cell and writes the pick into the same row.
     * The dialog lists departments whose name contains the text. After it closes, IdValue1 selects
     * the department whose id and name go into columns 1 and 2. The serial in column 0 comes from
     * the shared rowCount.
     */
    private void Set_RegTable_DpmntName(int row,int col) {
        try {

            StringBuilder builder = new StringBuilder();
            // The cell must hold text. A null cell makes toString throw, and the catch shows the
            // exception message.
            String val = tbl_TestBill.getValueAt(row, col).toString();
            builder.append(val);
            val = "";

            // The typed text goes through escapeQuotes, so a name such as Child's becomes Child''s
            // inside the LIKE pattern. The Head column is an empty literal added for the dialog's
            // layout.
            sql = "select L_DpmntId,L_DpmntNo as 'Dpmnt No',L_DpmntCode as Code,L_DpmntName as 'Dpmnt Name',L_EntryDate as 'Entry Date','' as Head from Hptl_LabrtryDprmnt  where L_DpmntName  like '%" + escapeQuotes(builder.toString()) + "%' ";
            System.out.println("sql" + sql);
            SearchDlgForm sdf = new SearchDlgForm(null, true);
            sdf.setTable(builder.toString(), sql);
            sdf.setTitle("Search Window");
            sdf.setTable_Width_Customize(50, 0, 80, 80, 350, 100, 80, 20, 15);
            sdf.setLocation(100, 200);
            sdf.setSize(800, 250);
            sdf.setVisible(true);

             // The pick is read back by its id. IdValue1 is read only after setVisible returns,
             // once the dialog has closed.
             sql = "select L_DpmntId,L_DpmntNo,L_DpmntCode,L_DpmntName,L_EntryDate from Hptl_LabrtryDprmnt  where L_DpmntId ='" + sdf.IdValue1 + "' ";
             System.out.println("sql- "+ sql);
             // Editing moves to the head cell of the same row here, and the grid's key handler
             // moves it there again after this method returns.
             tbl_TestBill.requestFocus();
             tbl_TestBill.editCellAt(row, HName_Field);
             
             ResultSet rs1 = con.stmt.executeQuery(sql);
                    
                    while (rs1.next()) {

                        // The serial is the shared rowCount, which Refresh_TestBill and each
                        // report reload set to 1. It advances once per search, after the loop.
                        tbl_TestBill.setValueAt(rowCount, row, SlNo_Field);
                        tbl_TestBill.setValueAt(rs1.getString("L_DpmntId"), row, L_DpmntId_Field);
                        tbl_TestBill.setValueAt(rs1.getString("L_DpmntName"), row, DpName_Field);

                    }
             
              rowCount++;
           
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
    
    /**
     * Head lookup that fills only the head id and name of the current row and leaves the other
     * rows as they are. Afterwards it adds the blank row when the last row has a department.
     */
    private void Set_RegTable_HeadName_01072024(int row,int col) {
        try {
            
            // A head search needs the row's department id first. Without it the user is told,
            // editing returns to the department cell and nothing else changes.
            if (tbl_TestBill.getValueAt(row, L_DpmntId_Field) == null)
            {
                JOptionPane.showMessageDialog(this, "Please Select Department....!");
                
                tbl_TestBill.requestFocus();
                tbl_TestBill.editCellAt(row,DpName_Field);
                tbl_TestBill.transferFocus();
                tbl_TestBill.changeSelection(row,DpName_Field,false,false);
                
                return;
            }
            
            // The department id comes from hidden column 1, filled by the department search.
            String DpmntId =  tbl_TestBill.getValueAt(row, L_DpmntId_Field).toString();
            
            StringBuilder builder = new StringBuilder();
            String val = tbl_TestBill.getValueAt(row, col).toString();
            builder.append(val);
            val = "";

                                // Lists heads of the row's department whose test name contains the
                                // typed text. Head = '1' limits the list to rows flagged as heads.
                                sql = "select  T.L_TestId,T.TestNo,T.TestCode,T.TestName,H.TestName ,T.Head "
                                    + "from Hptl_L_TestName T "
                                    + "left join Hptl_L_TestName H on  H.L_TestId = T.L_TestId "
                                    + "left join Hptl_LabrtryDprmnt on Hptl_LabrtryDprmnt.L_DpmntId = T.DpmntId "
                                    + "left join unit a on a.UnitID = T.minUnit "
                                    + "left join unit b on b.UnitID = T.minUnit  "
                                    + "where H.TestName  like '%" + escapeQuotes(builder.toString()) + "%' "
                                    + "and T.Head = '1' "
                                    + "and T.DpmntId = '" + DpmntId + "' ";     
            
            System.out.println("Set_RegTable_HeadName Select  " + sql);
            SearchDlgForm sdf = new SearchDlgForm(null, true);
            sdf.setTable(builder.toString(), sql);
            sdf.setTitle("Search TestHead Name");
            sdf.setTable_Width_Customize(50, 0, 80, 80, 200, 200,100,20,15);
            sdf.setLocation(100, 200);
            sdf.setSize(800, 250);
            sdf.setVisible(true);
            
                        // Reads back the chosen head, aliasing its id and name as HL_TestId and
                        // HTestName for the two cells filled below.
                        sql = "select  T.L_TestId,T.TestCode,T.TestName,H.TestName as HTestName,H.L_TestId as HL_TestId,T.Head,T.minValue,T.maxValue,T.minUnit,T.maxUnit,T.Price  from Hptl_L_TestName T "
                            + "left join Hptl_L_TestName H on  H.L_TestId = T.L_TestId left join Hptl_LabrtryDprmnt on "
                            + "Hptl_LabrtryDprmnt.L_DpmntId = T.DpmntId left join unit a on a.UnitID = T.minUnit "
                            + "left join unit b on b.UnitID = T.minUnit  "
                            + "where T.L_TestId ='" + sdf.IdValue1 + "' "
                            + "and T.Head = '1' " 
                            + "and T.DpmntId = '" + DpmntId + "' ";  
                
            System.out.println("Set_RegTable_HeadName Fill  " + sql);

            ResultSet rs1 = con.stmt.executeQuery(sql);

            while (rs1.next()) {

                tbl_TestBill.setValueAt(rs1.getString("HL_TestId"), row, HeadId_Field);
                tbl_TestBill.setValueAt(rs1.getString("HTestName"), row, HName_Field);

            }
            
            // If the last row now carries a department, a row with "" in the serial column is
            // appended. DefaultTableModel pads the remaining columns with nulls, which gives the
            // blank entry row that save skips.
            int rowCount = tbl_TestBill.getRowCount() - 1;
            if (tbl_TestBill.getValueAt(rowCount, L_DpmntId_Field) != null) {
                String data ="";
                Object row1[] = {data};
                DefaultTableModel model = (DefaultTableModel) tbl_TestBill.getModel();
                model.addRow(row1);
            }
            
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
    
    /**
     * Replaces the whole grid with every test filed under the head the user picks. The row's
     * department must already be set, and the typed head text filters the search dialog. The
     * chosen head's tests become rows numbered from 1, with Result "0" and their price as Cost.
     * Column 11 stays empty in all of them.
     */
    private void Set_RegTable_HeadName(int rows,int col) {
        try {
            
            if (tbl_TestBill.getValueAt(rows, L_DpmntId_Field) == null)
            {
                JOptionPane.showMessageDialog(this, "Please Select Department....!");
                
                tbl_TestBill.requestFocus();
                tbl_TestBill.editCellAt(rows,DpName_Field);
                tbl_TestBill.transferFocus();
                tbl_TestBill.changeSelection(rows,DpName_Field,false,false);
                
                return;
            }

            // The department id of the row where Enter was pressed limits both queries to that
            // department.
            String DpmntId =  tbl_TestBill.getValueAt(rows, L_DpmntId_Field).toString();
            
            StringBuilder builder = new StringBuilder();
            String val = tbl_TestBill.getValueAt(rows, col).toString();
            builder.append(val);
            val = "";

            // Each result row pairs a head matching the typed text with one test filed under it
            // through T.TestUnderId, so a head with three tests is listed three times. Only heads
            // of the row's department are offered.
            sql = "select "
                    + "H.L_TestId as HL_TestId,H.TestNo as HTestNo,H.TestCode as HTestCode,H.TestName as HTestName, "
                    + "d.L_DpmntCode,d.L_DpmntName,"
                    + "T.TestNo,T.EntryDate,T.TestCode,T.TestName as TTestName  "
                    + "from Hptl_L_TestName T "
                    + "INNER JOIN Hptl_L_TestName H ON H.L_TestId=T.TestUnderId "
                    + "INNER JOIN  Hptl_LabrtryDprmnt D ON D.L_DpmntId= H.DpmntId "
                    + "where H.TestName  like '%" + escapeQuotes(builder.toString()) + "%' "
                    + "and H.Head = '1' "
                    + "and H.DpmntId = '" + DpmntId + "' ";   
            
            System.out.println("Set_RegTable_HeadName Select  " + sql);
            SearchDlgForm sdf = new SearchDlgForm(null, true);
            sdf.setTable(builder.toString(), sql);
            sdf.setTitle("Search TestHead Name");
            sdf.setTable_Width_Customize(50, 0, 80, 80, 200, 200,100,20,15);
            sdf.setLocation(100, 200);
            sdf.setSize(800, 250);
            sdf.setVisible(true);
            // A cancelled search leaves IdValue1 at "0" and the grid as it was.
            if (sdf.IdValue1.equals("0")) {
                return;
            }

            // Fetches every test under the chosen head together with the head and department
            // names. Test columns are aliased with a T prefix and head columns with an H prefix,
            // so both TestName values can be read by name.
            sql = "select "
                    + "H.L_TestId as HL_TestId,H.TestNo as HTestNo,H.TestCode as HTestCode,H.TestName as HTestName, "
                    + "d.L_DpmntId,d.L_DpmntNo,d.L_DpmntCode,d.L_DpmntName," //Dpmt
                    + "T.L_TestId as TL_TestId,T.TestNo,T.EntryDate,T.TestCode,T.TestName as TTestName,  " //Testname
                    + "T.Head,T.minValue as TminValue,T.maxValue as TmaxValue,T.minUnit,T.maxUnit,T.Price as TPrice "
                    + "from Hptl_L_TestName T "
                    + "INNER JOIN Hptl_L_TestName H ON H.L_TestId=T.TestUnderId "
                    + "INNER JOIN  Hptl_LabrtryDprmnt D ON D.L_DpmntId= H.DpmntId "
                    + "where H.L_TestId = '" + sdf.IdValue1 + "'  and H.Head = '1' "
                    + "and H.DpmntId = '" + DpmntId + "' ";
            System.out.println("Set_RegTable_HeadName Fill  " + sql);
            // A fresh statement from the connection is used here and closed after the rows are
            // read; closing it also closes its result set.
            ResultSet rs1 = con.connection.createStatement().executeQuery(sql);
                 DefaultTableModel dm = (DefaultTableModel) tbl_TestBill.getModel();

            int tbl_rowCount = dm.getRowCount();
            // Rows are removed from the last index down, so each removal leaves the indexes still
            // to be removed unchanged.
            for (int i = tbl_rowCount - 1; i >= 0; i--) {
                dm.removeRow(i);
            }

            //Filling Table through SQL Query
            ResultSetMetaData md = rs1.getMetaData();
            int cols = md.getColumnCount();

            // Serial numbers restart at 1 because the grid is being replaced.
            int rowSlno = 1;
            while (rs1.next()) {

                // The vector gets eleven cells, for columns 0 to 10 in order. DefaultTableModel
                // pads the twelfth, the line id, with null.
                Vector row = new Vector(cols);

                row.addElement(rowSlno);
                row.addElement(rs1.getString("L_DpmntId"));
                row.addElement(rs1.getString("L_DpmntName"));
                row.addElement(rs1.getString("HL_TestId"));
                row.addElement(rs1.getString("HTestName"));
                row.addElement(rs1.getString("TL_TestId"));
                row.addElement(rs1.getString("TTestName"));
                row.addElement(rs1.getString("TminValue"));
                row.addElement(rs1.getString("TmaxValue"));
                // Result starts at "0" for each test row.
                row.addElement("0");
                row.addElement(rs1.getString("TPrice"));
                
                dm.addRow(row);
                    
                rowSlno++;
            }
            rs1.getStatement().close();
                  
            // The total sums the Cost column over every row, counting null cells as 0. A Cost text
            // that is not a number makes parseFloat throw into the catch. Example: rows costing
            // 150 and 75.5 plus the blank row give 225.5, shown as "225.50".
            float Cost = 0;
            float totalCost = 0;
                for (int i = 0; i < tbl_TestBill.getRowCount(); i++) {

                    if (tbl_TestBill.getValueAt(i, Cost_Field) == null) {
                        Cost = 0;
                    } else {
                        Cost = Float.parseFloat(tbl_TestBill.getValueAt(i, Cost_Field).toString());
                    }

                    System.out.println("totalCost " + totalCost);

                    totalCost = totalCost + Cost;
                }

            // The footer label shows the sum in the df format.
            lbl_TotalCost.setText(df.format(totalCost));
            totalCost = 0;
                    
            // Restores the blank entry row at the bottom unless the last row is already blank.
            int rowCount = tbl_TestBill.getRowCount() - 1;
            if (tbl_TestBill.getValueAt(rowCount, L_DpmntId_Field) != null) {
                String data ="";
                Object row1[] = {data};
                DefaultTableModel model = (DefaultTableModel) tbl_TestBill.getModel();
                model.addRow(row1);
            }
            
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
    
    /**
     * Looks up a test under the row's head and fills the test cells of that same row. The
     * department and head must already be set. The dialog lists tests whose name contains the
     * typed text and that belong to that head (TestUnderId) and department.
     */
    private void Set_RegTable_TestName(int row,int col) {
        try {

            // The same department check as the head lookup, with the same return to the department
            // cell.
            if (tbl_TestBill.getValueAt(row, L_DpmntId_Field) == null)
            {
                JOptionPane.showMessageDialog(this, "Please Select Department....!");
                
                tbl_TestBill.requestFocus();
                tbl_TestBill.editCellAt(row,DpName_Field);
                tbl_TestBill.transferFocus();
                tbl_TestBill.changeSelection(row,DpName_Field,false,false);
                
                return;
            }
            

            String DpmntId =  tbl_TestBill.getValueAt(row, L_DpmntId_Field).toString();
            // A row without a head makes toString throw on null here, so the search ends in the
            // catch. The head has to be picked before the test.
            String HeadId =  tbl_TestBill.getValueAt(row, HeadId_Field).toString();
            
            StringBuilder builder = new StringBuilder();
            String val = tbl_TestBill.getValueAt(row, col).toString();
            builder.append(val);
            val = "";
	
            // The two unit joins and the department join add no filter here; the WHERE clause
            // limits the list to the row's head and department.
            sql = "select  T.L_TestId,T.TestCode,T.TestName,H.TestName ,T.minValue,T.maxValue,T.minUnit,T.maxUnit,T.Price "
                    + " from Hptl_L_TestName T left join Hptl_L_TestName H on  H.L_TestId = T.L_TestId "
                    + "left join Hptl_LabrtryDprmnt on Hptl_LabrtryDprmnt.L_DpmntId = T.DpmntId "
                    + "left join unit a on a.UnitID = T.minUnit "
                    + "left join unit b on b.UnitID = T.minUnit "

                            + " where T.TestName  like '%" + escapeQuotes(builder.toString()) + "%' "
                            + "and T.TestUnderId = '" + HeadId + "' "
                            + "and T.DpmntId = '" + DpmntId + "'";            
            System.out.println("Set_RegTable_TestName ="+sql);
            SearchDlgForm sdf = new SearchDlgForm(null, true);
            sdf.setTable(builder.toString(), sql);
            sdf.setTitle("Search Service Center");
            sdf.setTable_Width_Customize(50, 0, 80, 80, 200, 200,100,20,15);
            sdf.setLocation(100, 200);
            sdf.setSize(800, 250);
            sdf.setVisible(true);
            
            // The row is filled only when the dialog leaves a non-empty id.
            if(!sdf.IdValue1.isEmpty())
            {

                    sql = "select  T.L_TestId as TL_TestId,T.TestNo,T.EntryDate,T.TestCode,T.TestName as TTestName,"
                            + "T.DpmntId,H.TestName ,T.Head,T.minValue as TminValue,T.maxValue as TmaxValue,T.minUnit,T.maxUnit,T.Price as TPrice "
                            + " from Hptl_L_TestName T left join Hptl_L_TestName H on  H.L_TestId = T.L_TestId "
                            + "left join Hptl_LabrtryDprmnt on Hptl_LabrtryDprmnt.L_DpmntId = T.DpmntId "
                            + "left join unit a on a.UnitID = T.minUnit "
                            + "left join unit b on b.UnitID = T.minUnit "

                            + " where T.L_TestId  = '" + sdf.IdValue1 + "' "
                            + "and T.TestUnderId = '" + HeadId + "' "
                            + "and T.DpmntId = '" + DpmntId + "'  "; 

                    System.out.println("Set_RegTable_TestName - Fill- " + sql);
                    
                    ResultSet rs1 = con.stmt.executeQuery(sql);

                    while (rs1.next()) {
                        // Copies the test id, name and limits into the row. Result starts at "0",
                        // and Cost takes the test's price, which the user may still change because
                        // Cost is an editable column.
                        tbl_TestBill.setValueAt(rs1.getString("TL_TestId"), row, L_TestId_Field);
                        tbl_TestBill.setValueAt(rs1.getString("TTestName"), row, TName_Field);
                        tbl_TestBill.setValueAt(rs1.getString("TminValue"), row, Min_Field);
                        tbl_TestBill.setValueAt(rs1.getString("TmaxValue"), row, Max_Field);
                        tbl_TestBill.setValueAt("0", row, Result_Field);
                        tbl_TestBill.setValueAt(rs1.getString("TPrice"), row, Cost_Field);

                    }
                    
                    // Recomputes the footer total the same way the head lookup does, so it
                    // includes the row just filled.
                    float Cost = 0;
                    float totalCost = 0;

                    for (int i = 0; i < tbl_TestBill.getRowCount(); i++) {

                        if (tbl_TestBill.getValueAt(i, Cost_Field) == null) {
                            Cost = 0;
                        } else {
                            Cost = Float.parseFloat(tbl_TestBill.getValueAt(i, Cost_Field).toString());
                        }

                        System.out.println("totalCost " + totalCost);

                        totalCost = totalCost + Cost;
                    }

                    lbl_TotalCost.setText(df.format(totalCost));
                    totalCost = 0;

                    // The bottom row gets a department only when the test was entered on it, and
                    // in that case a new blank row is appended for the next entry.
                    int rowCount = tbl_TestBill.getRowCount() - 1;
                    if (tbl_TestBill.getValueAt(rowCount, L_DpmntId_Field) != null) {
                        String data ="";
                        Object row1[] = {data};
                        DefaultTableModel model = (DefaultTableModel) tbl_TestBill.getModel();
                        model.addRow(row1);
                    }
            }
            
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
    
    /**
     * Clears the bill tab and the report filters back to a new-bill state. Both tables are cut to
     * one empty row. fireTableStructureChanged makes each JTable rebuild its columns from the
     * model, which drops set widths, so the grid widths are applied again straight after.
     */
    private void Refresh_TestBill() {
        try {
            
            
            // Department searches number rows from 1 again.
            rowCount = 1;
            
            dtp_EntryDate.setDate(new Date());
            
            // txt_BillNo is emptied here and refilled by set_Bill_No, which the reset handler
            // calls next.
            txt_BillNo.setText(null);
            txt_OP_RegId.setText(null);
            txt_PatientCode.setText(null);
            txt_PatientName.setText(null);
            txt_Test_BillId.setText(null);
            txt_Doctor.setText(null);
            
            lbl_TotalCost.setText("0.00");
                      
            txt_rpt_Doctor.setText(null);
            txt_rpt_BillNo.setText(null);
            txt_rpt_Patient.setText(null);

            dtp_rpt_FromDate.setDate(new Date());
            dtp_rpt_ToDate.setDate(new Date());
            
            DefaultTableModel model = (DefaultTableModel) tbl_TestBill.getModel();
            // Setting the count to 0 and then 1 drops every row and leaves a single row of nulls
            // to type into.
            model.setRowCount(0);
            model.setRowCount(1);
            model.fireTableStructureChanged();
            
            table_TestBill_ColumnWidth();

            // While Calling  Reports Method
            
            DefaultTableModel model1 = (DefaultTableModel) tbl_TestBill_Rprts.getModel();
            model1.setRowCount(0);
            model1.setRowCount(1);
            model1.fireTableStructureChanged();

            
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
    
    /**
     * Writes the bill tab to Hptl_Lab_TestBill, one table row per grid row except the blank last
     * row. A patient must be chosen first, because only that fills the hidden registration id. The
     * mode comes from btnEdit: while it is enabled every row is inserted as a new line, and once
     * Edit has been pressed the loaded bill is updated. After a confirmed write the bill is
     * printed and the screen reset, which also proposes the next bill number.
     */
    private void Save_TestBill() {
        try {
            // The bill number is also copied into Global_2.BILL_NO before the print step runs.
            Global_2.BILL_NO = BillNo = txt_BillNo.getText();
            OP_RegId = txt_OP_RegId.getText();
            Test_BillId = txt_Test_BillId.getText();
            
            if(OP_RegId.isEmpty())
            {
                JOptionPane.showMessageDialog(this, "Kindly Select Patient");
                return;
            }
            
            // EntryDate is stored as dd/MM/yyyy text, the form set_BillNo_Field parses when it
            // loads a bill.
            EntryDate = dtpFormat.format(dtp_EntryDate.getDate());
            
            // BillNo is checked in both branch conditions, so an empty bill number skips both
            // modes without any message.
            if (btnEdit.isEnabled() && (!BillNo.isEmpty() && !OP_RegId.isEmpty() )) {

                // Insert mode is chosen because btnEdit is still enabled.
                System.out.println("abc123");

                //Save
                int Save_response = JOptionPane.showConfirmDialog(null, "Do you want to Save?", "Save", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                // Any answer but Yes, or closing the dialog, skips the save.
                if (Save_response == JOptionPane.YES_OPTION) {
                        // The loop stops before the last row because that row is the blank entry
                        // row.
                        for (int i = 0; i < tbl_TestBill.getRowCount() - 1; i++) {
                            
                            // Null cells are written as empty strings. Result keeps whatever the
                            // grid holds, which is "0" for rows filled by a lookup.
                            if (tbl_TestBill.getValueAt(i, L_DpmntId_Field) == null) {
                                L_DpmntId = "";
                            } else {
                                L_DpmntId = tbl_TestBill.getValueAt(i, L_DpmntId_Field).toString();

                            }
                            
                            if (tbl_TestBill.getValueAt(i, HeadId_Field) == null) {
                                HeadId = "";
                            } else {
                                HeadId = tbl_TestBill.getValueAt(i, HeadId_Field).toString();

                            }
                            
                            if (tbl_TestBill.getValueAt(i, L_TestId_Field) == null) {
                                L_TestId = "";
                            } else {
                                L_TestId = tbl_TestBill.getValueAt(i, L_TestId_Field).toString();

                            }
                            
                            if (tbl_TestBill.getValueAt(i, Cost_Field) == null) {
                                Cost = "";
                            } else {
                                Cost = tbl_TestBill.getValueAt(i, Cost_Field).toString();

                            }
                            
                            if (tbl_TestBill.getValueAt(i, Result_Field) == null) {
                                Result = "";
                            } else {
                                Result = tbl_TestBill.getValueAt(i, Result_Field).toString();

                            }
                            
                            if (tbl_TestBill.getValueAt(i, tbl_BillId_Field) == null) {
                                Test_BillId = "";
                            } else {
                                Test_BillId = tbl_TestBill.getValueAt(i, tbl_BillId_Field).toString();

                            }
                            
                            // Eleven placeholders plus the literal '0' for EditUserId: 1 BillNo, 2
                            // EntryDate, 3 OP_RegId, 4 department, 5 head, 6 test, 7 Result, 8
                            // Cost, 9 UserId, 10 FinYearId and 11 CompanyId.
                            sql = "INSERT INTO Hptl_Lab_TestBill(BillNo,EntryDate,OP_RegId,L_DpmntId,HeadId,L_TestId,Result,Cost,UserId,EditUserId,FinYearId,CompanyId) VALUES("
                                    + "?,?,?,?,?"
                                    + ",?,?,?,?,'0'"
                                    + ",?,?)";
                            System.out.println(sql);
                            pst = con.connection.prepareStatement(sql);
                            pst.setString(1, BillNo);
                            pst.setString(2, EntryDate);
                            pst.setString(3, OP_RegId);
                            pst.setString(4, L_DpmntId);
                            pst.setString(5, HeadId);
                            pst.setString(6, L_TestId);
                            pst.setString(7, Result);
                            pst.setString(8, Cost);
                            // The user, financial year and company ids come from Global_2 and are
                            // bound as text.
                            pst.setString(9, String.valueOf(Global_2.USR_ID));
                            pst.setString(10, String.valueOf(Global_2.FIN_ID));
                            pst.setString(11, String.valueOf(Global_2.COM_ID));
                            pst.executeUpdate();
                            pst.close();
                            sql = "";
                        }
                        // Print and reset run only after every row has been inserted. An exception
                        // on any row skips both and shows the message instead.
                        Print_Bill(); 
                        btnResetActionPerformed(null);
                       
                }
                //-----------Save Ends Here

            }
            
            else if(!btnEdit.isEnabled() && (!BillNo.isEmpty() && !OP_RegId.isEmpty() ))
            {
                //Update
                int Update_response = JOptionPane.showConfirmDialog(null, "Do you want to Update?", "Update", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (Update_response == JOptionPane.YES_OPTION) 
                {
                    // Lines of the bill that the grid no longer holds are deleted first: a head
                    // lookup replaces the grid, and its rows carry no bill-line id.
                    deleteDroppedLines(con, tbl_TestBill, tbl_BillId_Field, BillNo);
                    // Reads the same cells as the insert loop and also stops before the blank last
                    // row.
                    for (int i = 0; i < tbl_TestBill.getRowCount() - 1; i++) 
                        {
                            if (tbl_TestBill.getValueAt(i, L_DpmntId_Field) == null) {
                                L_DpmntId = "";
                            } else {
                                L_DpmntId = tbl_TestBill.getValueAt(i, L_DpmntId_Field).toString();

                            }
                            
                            if (tbl_TestBill.getValueAt(i, HeadId_Field) == null) {
                                HeadId = "";
                            } else {
                                HeadId = tbl_TestBill.getValueAt(i, HeadId_Field).toString();

                            }
                            
                            if (tbl_TestBill.getValueAt(i, L_TestId_Field) == null) {
                                L_TestId = "";
                            } else {
                                L_TestId = tbl_TestBill.getValueAt(i, L_TestId_Field).toString();

                            }
                            
                            if (tbl_TestBill.getValueAt(i, Result_Field) == null) {
                                Result = "0";
                            } else {
                                Result = "0";

                            }
                            
                            if (tbl_TestBill.getValueAt(i, Cost_Field) == null) {
                                Cost = "";
                            } else {
                                Cost = tbl_TestBill.getValueAt(i, Cost_Field).toString();

                            }
                            
                            // A null id becomes "", so isEmpty below can choose between insert and
                            // update.
                            if (tbl_TestBill.getValueAt(i, tbl_BillId_Field) == null) {
                                Test_BillId = "";
                            } else {
                                Test_BillId = tbl_TestBill.getValueAt(i, tbl_BillId_Field).toString();

                            }
                            
                            // Each grid row is matched by the bill-line id from column 11,
                            // together with the bill number and the current company. A row
                            // without one was added since the bill was opened and is inserted
                            // as Save inserts it.
                            sql = Test_BillId.isEmpty() ? "INSERT INTO Hptl_Lab_TestBill(BillNo,EntryDate,OP_RegId,L_DpmntId,HeadId,L_TestId,Result,Cost,UserId,EditUserId,FinYearId,CompanyId) VALUES("
                                    + "?,?,?,?,?"
                                    + ",?,?,?,?,'0'"
                                    + ",?,?)"
                                : "Update Hptl_Lab_TestBill set BillNo=?,EntryDate=?,"
                                + "OP_RegId=?,L_DpmntId=?,"
                                + "HeadId=?,L_TestId=?,"
                                + "Result=?,Cost=?,EditUserId=? "
                                + "where  Test_BillId=? and BillNo=? and CompanyId =?";
                                    System.out.println(sql);
                                    pst = con.connection.prepareStatement(sql);
                                    // Parameters 1 to 9 are the same for both statements. The
                                    // insert then takes FinYearId and CompanyId as 10 and 11,
                                    // while the update takes the line id, bill number and company
                                    // as 10, 11 and 12 for its WHERE clause.
                                    pst.setString(1, BillNo);
                                    pst.setString(2, EntryDate);
                                    pst.setString(3, OP_RegId);
                                    pst.setString(4, L_DpmntId);
                                    pst.setString(5, HeadId);
                                    pst.setString(6, L_TestId);
                                    pst.setString(7, Result);
                                    pst.setString(8, Cost);
                                    pst.setString(9, String.valueOf(Global_2.USR_ID));
                                    if (Test_BillId.isEmpty()) {
                                        pst.setString(10, String.valueOf(Global_2.FIN_ID));
                                        pst.setString(11, String.valueOf(Global_2.COM_ID));
                                    } else {
                                        pst.setString(10, Test_BillId);
                                        pst.setString(11, BillNo);
                                        pst.setString(12, String.valueOf(Global_2.COM_ID));
                                    }
                                    pst.executeUpdate();
                                    pst.close();
                                    sql = "";
                
                        }
                        // Once every row is written, the bill is printed and the screen reset to
                        // new-bill mode.
                        Print_Bill(); 
                        btnResetActionPerformed(null);
                }
                

            }


        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    
    /**
     * Loads a stored bill. The header query fills the bill number, hidden ids, date, patient and
     * doctor, and fill_BillTable then fills the grid. Each stored line returns a row, so the
     * header fields end up holding the last line's values, txt_Test_BillId included. The inner
     * joins drop lines that lack a matching head, registration, doctor or department.
     */
    private void set_BillNo_Field(int value) {
        try {

            sql = "select BillNo,Test_BillId,Bill.EntryDate as EntryDate,Bill.OP_RegId as OP_RegId,R.PatientName as PatientName,R.PatientCode as PatientCode,Bill.L_DpmntId,Hptl_Dctr.DrName as DrName,"
                    + "D.L_DpmntName,HeadId,H.TestName, Bill.L_TestId as BL_TestId,T.TestName,T.minValue,T.maxValue,Cost,Bill.Result "
                    + "from Hptl_Lab_TestBill Bill left join Hptl_L_TestName T on T.L_TestId= Bill.L_TestId "
                    + "inner join Hptl_L_TestName H on H.L_TestId = Bill.HeadId "
                    + "inner join Hptl_OP_Reg R on R.OP_RegId = Bill.OP_RegId "
                    + "inner join Hptl_Dctr on Hptl_Dctr.DctrId = R.DctrId "
                    + "inner join Hptl_LabrtryDprmnt D on D.L_DpmntId = Bill.L_DpmntId  "
                    + "where Bill.BillNo = '" + value + "'" ;
            
            System.out.println(sql);
            
            // This result set on the shared statement is read to its end before fill_BillTable
            // runs its own query on the same statement, which would close it.
            ResultSet rs = con.stmt.executeQuery(sql);
            while (rs.next()) {
                txt_BillNo.setText(rs.getString("BillNo"));
                txt_OP_RegId.setText(rs.getString("OP_RegId"));

                // A stored date that is not in dd/MM/yyyy form makes parse throw, and the catch
                // then skips filling the grid.
                Date EDate = dtpFormat.parse(rs.getString("EntryDate"));
                dtp_EntryDate.setDate(EDate);
                
                txt_PatientCode.setText(rs.getString("PatientCode"));
                txt_PatientName.setText(rs.getString("PatientName"));
                txt_Test_BillId.setText(rs.getString("Test_BillId"));
                txt_Doctor.setText(rs.getString("DrName"));

            }
            System.out.println(sql);
            sql = "";
            // The grid is filled only after the header loop has finished with the shared
            // statement.
            fill_BillTable(value);
               
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }

    }
    
    /**
     * Fills the bill grid from the stored lines of the bill. Each row gets a serial, the
     * department, head and test ids and names, the test limits, Result 0, the stored Cost and, in
     * column 11, the stored line id that an update uses to match the row. An empty row is appended
     * as the blank entry row, and the footer total is recomputed.
     */
    private void fill_BillTable(int value) {
        try {

            // The department id and name are aliased BL_DpmntId and BL_DpmntName, and the head and
            // test names HTestName and TTestName, so the row builder can read each by name.
            sql = "select BillNo,Test_BillId,Bill.EntryDate,Bill.OP_RegId,R.PatientName,R.PatientCode,Bill.L_DpmntId as BL_DpmntId,D.L_DpmntName as BL_DpmntName,"
                    +"HeadId,H.TestName as HTestName, Bill.L_TestId as BL_TestId,T.TestName as TTestName,"
                    + "T.minValue as minValue,T.maxValue as maxValue,Cost ,Bill.Result "
                    + "from Hptl_Lab_TestBill Bill left join Hptl_L_TestName T on T.L_TestId= Bill.L_TestId "
                    + "inner join Hptl_L_TestName H on H.L_TestId = Bill.HeadId "
                    + "inner join Hptl_OP_Reg R on R.OP_RegId = Bill.OP_RegId "
                    + "inner join Hptl_LabrtryDprmnt D on D.L_DpmntId = Bill.L_DpmntId where Bill.BillNo = '"+value+"'" ;
                    
            
            System.out.println(sql);
                 ResultSet rs = con.stmt.executeQuery(sql);
                 DefaultTableModel dm = (DefaultTableModel) tbl_TestBill.getModel();

            int tbl_rowCount = dm.getRowCount();
            // Rows are removed from the last index down, so each removal leaves the indexes still
            // to be removed unchanged.
            for (int i = tbl_rowCount - 1; i >= 0; i--) {
                dm.removeRow(i);
            }

            //Filling Table through SQL Query
            ResultSetMetaData md = rs.getMetaData();
            int cols = md.getColumnCount();

                System.out.println("cols" + cols);

                Vector<String> columnNames = new Vector<String>();
                int columnCount = md.getColumnCount();
            columnNames.add("Slno");
            for (int column = 1; column <= columnCount; column++) {
                columnNames.add(md.getColumnName(column));
            }

            // Loaded rows are numbered from 1, and the counter is set back to 1 after the loop.
            rowCount1 = 1;

                Vector row1 = new Vector(cols);

            while (rs.next()) {

                Vector row = new Vector(cols);

                row.addElement(rowCount1);
                for (int i = 1; i <= cols; i++) {

                    row.addElement(rs.getString("BL_DpmntId"));
                    row.addElement(rs.getString("BL_DpmntName"));
                    row.addElement(rs.getString("HeadId"));
                    row.addElement(rs.getString("HTestName"));
                    row.addElement(rs.getString("BL_TestId"));
                    row.addElement(rs.getString("TTestName"));
                    row.addElement(rs.getString("minValue"));
                    row.addElement(rs.getString("maxValue"));
                    row.addElement(0);
                    row.addElement(rs.getString("Cost"));
                    row.addElement(rs.getString("Test_BillId"));
                    
                }
                dm.addRow(row);
                rowCount1++;
            }
            
            // The empty vector becomes an all-null row once the model pads it, which keeps the
            // blank last row that save skips.
            dm.addRow(row1);
            rowCount1 = 1;
            
            // The total is summed over the loaded rows the same way as in the lookups, with the
            // blank row counting 0.
            float Cost = 0;
            float totalCost = 0;
                for (int i = 0; i < tbl_TestBill.getRowCount(); i++) {

                    if (tbl_TestBill.getValueAt(i, Cost_Field) == null) {
                        Cost = 0;
                    } else {
                        Cost = Float.parseFloat(tbl_TestBill.getValueAt(i, Cost_Field).toString());
                    }

                    System.out.println("totalCost " + totalCost);

                    totalCost = totalCost + Cost;
                }

            lbl_TotalCost.setText(df.format(totalCost));
            totalCost = 0;
            
            
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }

    }
    
    /**
     * Fills the reports table with stored bill lines joined to patient, doctor, department, head,
     * test and unit names. Rows are filtered by the date range and by whichever of the bill
     * number, patient and doctor texts are non-empty. The result replaces the table's columns with
     * Slno followed by the query columns, and the footer shows the sum of the Cost column.
     */
    public void TestBill_Reports(String BillNo, String Patient, String Doctor, String From, String To) {
        try {

            // Quotes are doubled so typed search text stays inside the SQL literals
            BillNo = BillNo.replace("'", "''");
            Patient = Patient.replace("'", "''");
            Doctor = Doctor.replace("'", "''");
            
            // MinValue and MaxValue join the number and its unit name with a space. When either
            // part is NULL the joined text is NULL, and ISNULL turns it into an empty string. A
            // NULL Result shows as 0.
            sql = "select BillNo,Bill.EntryDate as EntryDate,R.PatientName as PatientName,R.PatientCode as PatientCode,"
                    + "Hptl_Dctr.DrName as DrName,D.L_DpmntName as Department,H.TestName as TestHead, T.TestName,ISNULL(cast(T.minValue as varchar) +' '+a.UnitName,'') as MinValue,"
                    + "ISNULL(cast(T.maxValue as varchar)+' '+u.UnitName,'') as MaxValue,ISnull(Bill.Result,0) as Result,"
                    + "Cost from Hptl_Lab_TestBill Bill left join Hptl_L_TestName T on T.L_TestId= Bill.L_TestId "
                    + "inner join Hptl_L_TestName H on H.L_TestId = Bill.HeadId "
                    + "inner join Hptl_OP_Reg R on R.OP_RegId = Bill.OP_RegId "
                    + "inner join Hptl_Dctr on Hptl_Dctr.DctrId = R.DctrId "
                    + "inner join Hptl_LabrtryDprmnt D on D.L_DpmntId = Bill.L_DpmntId  "
                    + "left join unit a on a.UnitID = T.minUnit "
                    + "left join unit u on u.UnitID = T.maxUnit  ";
            
            // The date range is read from the two pickers each time the report runs.
            FromDate = sqldtp.format(dtp_rpt_FromDate.getDate());
            ToDate = sqldtp.format(dtp_rpt_ToDate.getDate());
            
            // The eight branches cover every mix of empty and non-empty bill, patient and doctor
            // texts, so sql1 is always assigned. Each branch converts the stored EntryDate with
            // style 105 and renders it as yyyy-mm-dd text with style 23, so BETWEEN compares it as
            // text with FromDate and ToDate. Each branch orders by BillNo cast to int, so bill 10
            // comes after bill 9.
            if (BillNo.isEmpty() && Patient.isEmpty() && Doctor.isEmpty()) {
                sql1 = " where convert(varchar(10),convert(Date,Bill.EntryDate,105),23) between '" + FromDate + "' "
                        + "and '" + ToDate + "' order by cast(BillNo as int) asc";
            } else if (!BillNo.isEmpty() && Patient.isEmpty() && Doctor.isEmpty()) {
                System.out.println("BillNo " + BillNo);
                // The bill filter is a substring match: the text 1 matches bills 1, 10 and 21, not
                // only bill 1.
                sql1 = " where BillNo like '%" + BillNo + "%' and "
                        + "convert(varchar(10),convert(Date,Bill.EntryDate,105),23) between '" + FromDate + "' "
                        + "and '" + ToDate + "' order by cast(BillNo as int) asc";
            } else if (BillNo.isEmpty() && !Patient.isEmpty() && Doctor.isEmpty()) {
                // The patient text matches either the patient name or the mobile number.
                sql1 = " where (PatientName like '%" + Patient + "%' or MobNo like '%" + Patient + "%') and "
                        + "convert(varchar(10),convert(Date,Bill.EntryDate,105),23) between '" + FromDate + "' "
                        + "and '" + ToDate + "' order by cast(BillNo as int) asc";
            } else if (BillNo.isEmpty() && Patient.isEmpty() && !Doctor.isEmpty()) {
                sql1 = " where DrName like '%" + Doctor + "%' and "
                        + "convert(varchar(10),convert(Date,Bill.EntryDate,105),23) between '" + FromDate + "' "
                        + "and '" + ToDate + "' order by cast(BillNo as int) asc";
            } else if (!BillNo.isEmpty() && !Patient.isEmpty() && Doctor.isEmpty()) {
                sql1 = " where BillNo like '%" + BillNo + "%' and"
                        + " (PatientName like '%" + Patient + "%' or MobNo like '%" + Patient + "%') and "
                        + "convert(varchar(10),convert(Date,Bill.EntryDate,105),23) between '" + FromDate + "' "
                        + "and '" + ToDate + "' order by cast(BillNo as int) asc";
            } else if (!BillNo.isEmpty() && Patient.isEmpty() && !Doctor.isEmpty()) {
                sql1 = " where BillNo like '%" + BillNo + "%' and"
                        + " DrName like '%" + Doctor + "%' and "
                        + "convert(varchar(10),convert(Date,Bill.EntryDate,105),23) between '" + FromDate + "' "
                        + "and '" + ToDate + "' order by cast(BillNo as int) asc";
            } else if (!BillNo.isEmpty() && !Patient.isEmpty() && !Doctor.isEmpty()) {
                sql1 = " where BillNo like '%" + BillNo + "%' and "
                        + "(PatientName like '%" + Patient + "%' or MobNo like '%" + Patient + "%') and "
                        + "DrName like '%" + Doctor + "%' and "
                        + "convert(varchar(10),convert(Date,Bill.EntryDate,105),23) between '" + FromDate + "' "
                        + "and '" + ToDate + "' order by cast(BillNo as int) asc";
            } else if (BillNo.isEmpty() && !Patient.isEmpty() && !Doctor.isEmpty()) {
                sql1 = " where (PatientName like '%" + Patient + "%' or MobNo like '%" + Patient + "%') and "
                        + " DrName like '%" + Doctor + "%' and "
                        + "convert(varchar(10),convert(Date,Bill.EntryDate,105),23) between '" + FromDate + "' "
                        + "and '" + ToDate + "' order by cast(BillNo as int) asc";
            }

            sql = sql + sql1;

            System.out.println("TestBill_Reports = " + sql);
                 // A fresh statement is used and closed once the rows have been copied.
                 ResultSet rs = con.connection.createStatement().executeQuery(sql);
                 DefaultTableModel dm = (DefaultTableModel) tbl_TestBill_Rprts.getModel();

            int tbl_rowCount = dm.getRowCount();
            for (int i = tbl_rowCount - 1; i >= 0; i--) {
                dm.removeRow(i);
            }

            //Filling Table through SQL Query
            ResultSetMetaData md = rs.getMetaData();
            int cols = md.getColumnCount();

                Vector<String> columnNames = new Vector<String>();
                int columnCount = md.getColumnCount();
                columnNames.add("Slno");
            for (int column = 1; column <= columnCount; column++) {
                columnNames.add(md.getColumnName(column));
            }
            rowCount = 1;

                // Report rows put the serial in column 0 and select column i in column i. So Cost,
                // the twelfth select column, lands in column 12.
                Vector<Vector<Object>> data = new Vector<Vector<Object>>();
            while (rs.next()) {
                Vector row = new Vector(cols);
                    
                row.addElement(rowCount);
                for (int i = 1; i <= cols; i++) {
                    row.addElement(rs.getString(i));
                }
                data.add(row);
                    
                rowCount++;
                    
            }
            rs.getStatement().close();
            // setDataVector swaps in the new rows and column names and rebuilds the columns, so
            // the widths below have to be set after it.
            dm.setDataVector(data, columnNames);
                    
            rowCount = 1;
                    
            float Cost = 0;
            float totalCost = 0;
            for (int i = 0; i < tbl_TestBill_Rprts.getRowCount(); i++) 
                {
                // Column 12 is Cost: index 0 is the serial, and BillNo through Result fill indexes
                // 1 to 11. Null cells count as 0.
                if (tbl_TestBill_Rprts.getValueAt(i, 12) == null) 
                    {
                    Cost = 0;
                } else
                        {
                    Cost = Float.parseFloat(tbl_TestBill_Rprts.getValueAt(i, 12).toString());
                }

                System.out.println("totalCost " + totalCost);

                totalCost = totalCost + Cost;
            }
            // The report footer uses the same df format as the bill footer.
            lbl_rpt_TotalCost.setText(df.format(totalCost));
            totalCost = 0;
                    
            // The serial and bill number columns are fixed at 40 pixels.
            tbl_TestBill_Rprts.getColumnModel().getColumn(0).setMinWidth(40);
            tbl_TestBill_Rprts.getColumnModel().getColumn(0).setMaxWidth(40);
            tbl_TestBill_Rprts.getColumnModel().getColumn(1).setMinWidth(40);
            tbl_TestBill_Rprts.getColumnModel().getColumn(1).setMaxWidth(40);
            
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Error" + e.getMessage());
        }
    }
    
    /**
     * Doubles single quotes for SQL string literals and maps null to an empty string. "Child's"
     * becomes "Child''s", and a null gives an empty pattern, which with the surrounding % signs
     * matches every non-null value.
     */
    private String escapeQuotes(String text) {
        return text == null ? "" : text.replace("'", "''");
    }
    
    /**
     * Creates the A4 bill print form and calls Autoprint on it. Any exception is caught and shown
     * here, so after a print failure the caller's reset still runs.
     */
    private void Print_Bill() {
        try
        {
            
           Test_Bill_Print_A4 Frm8 = new Test_Bill_Print_A4();
           Frm8.Autoprint();
            
        } 
        catch (Exception ex) 
        {
            JOptionPane.showMessageDialog(this, ex.getMessage());

        }
    }

//    *****************************************************************------                             codings Ends-------*****************************************************************
    
    
     @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds the toolbar, the bill tab and the reports tab, and connects each component's
        // listeners to the handlers further down.
        PanelAcHead1 = new javax.swing.JPanel();
        btnSave = new javax.swing.JButton();
        btnEdit = new javax.swing.JButton();
        btnReset = new javax.swing.JButton();
        btnDelete = new javax.swing.JButton();
        btnPrint = new javax.swing.JButton();
        btnView3 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        dtp_EntryDate = new org.jdesktop.swingx.JXDatePicker();
        txt_BillNo = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        txt_Test_BillId = new javax.swing.JTextField();
        txt_OP_RegId = new javax.swing.JTextField();
        jPanel4 = new javax.swing.JPanel();
        txt_PatientName = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txt_PatientCode = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbl_TestBill = new javax.swing.JTable();
        jPanel5 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        lbl_TotalCost = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        txt_Doctor = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tbl_TestBill_Rprts = new javax.swing.JTable();
        jPanel6 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        lbl_rpt_TotalCost = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jLabel21 = new javax.swing.JLabel();
        txt_rpt_BillNo = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        txt_rpt_Patient = new javax.swing.JTextField();
        jPanel10 = new javax.swing.JPanel();
        jLabel28 = new javax.swing.JLabel();
        txt_rpt_Doctor = new javax.swing.JTextField();
        jPanel11 = new javax.swing.JPanel();
        jLabel26 = new javax.swing.JLabel();
        dtp_rpt_FromDate = new org.jdesktop.swingx.JXDatePicker();
        dtp_rpt_ToDate = new org.jdesktop.swingx.JXDatePicker();
        jLabel27 = new javax.swing.JLabel();

        PanelAcHead1.setBackground(new java.awt.Color(255, 255, 255));

        btnSave.setBackground(new java.awt.Color(255, 255, 255));
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/save_3030.png")));
        // A Save click goes to btnSaveActionPerformed, which runs Save_TestBill in whichever mode
        // btnEdit shows.
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnEdit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/edit.png")));
        btnEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditActionPerformed(evt);
            }
        });

        btnReset.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/Refresh_3030.png")));
        // Reset listens for both mouse clicks and actions, so a mouse click fires both listeners
        // and runs the reset twice. Keyboard activation fires only the action listener.
        btnReset.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnResetMouseClicked(evt);
            }
        });
        btnReset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResetActionPerformed(evt);
            }
        });

        btnDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/Delete.png")));
        // Delete and Print start disabled; Edit enables them and Reset_Btn disables them again.
        btnDelete.setEnabled(false);
        btnDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });

        btnPrint.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/print_3030.png")));
        btnPrint.setEnabled(false);
        btnPrint.setMaximumSize(new java.awt.Dimension(75, 23));
        btnPrint.setMinimumSize(new java.awt.Dimension(75, 23));
        btnPrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrintActionPerformed(evt);
            }
        });

        btnView3.setBackground(new java.awt.Color(255, 255, 255));
        btnView3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/View.png")));
        btnView3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnView3ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout PanelAcHead1Layout = new javax.swing.GroupLayout(PanelAcHead1);
        PanelAcHead1.setLayout(PanelAcHead1Layout);
        PanelAcHead1Layout.setHorizontalGroup(
            PanelAcHead1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, PanelAcHead1Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnView3, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnSave, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnEdit, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnReset, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnDelete, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnPrint, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        PanelAcHead1Layout.setVerticalGroup(
            PanelAcHead1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(btnSave, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(btnEdit, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(btnReset, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(btnDelete, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(btnPrint, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(btnView3, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        // Enter in the bill number field opens the stored-bill search.
        txt_BillNo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_BillNoKeyPressed(evt);
            }
        });

        jLabel1.setText("Bill No");

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(txt_Test_BillId, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(txt_OP_RegId, javax.swing.GroupLayout.PREFERRED_SIZE, 37, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 92, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, Short.MAX_VALUE)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(dtp_EntryDate, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txt_BillNo, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(dtp_EntryDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txt_Test_BillId, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txt_OP_RegId, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txt_BillNo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Enter in the patient name field opens the registration search; the release listener
        // added in keyfun then moves to the grid.
        txt_PatientName.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_PatientNameKeyPressed(evt);
            }
        });

        jLabel2.setText("Patient Name");

        jLabel3.setText("Patient Code");

        // Only the pressed event does work here; the release handler is empty.
        txt_PatientCode.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_PatientCodeKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_PatientCodeKeyReleased(evt);
            }
        });

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                        .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(txt_PatientName, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                        .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(txt_PatientCode, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txt_PatientName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addGap(18, 18, 18)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txt_PatientCode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The bill grid model starts with four empty rows of twelve columns, in the order of the
        // *_Field constants. The constructor's reset cuts it down to one row.
        tbl_TestBill.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null, null}
            },
            new String [] {
                "SlNo", "L_DpmntId", "Department", "HeadId", "TestHead", "L_TestId", "TestName", "MinValue", "MaxValue", "Result", "Cost", "tbl_BillId"
            }
        ) {
            // Only Department, TestHead, TestName and Cost can be typed into. The first three hold
            // the search text for the Enter lookups, and Cost lets the user change a price.
            boolean[] canEdit = new boolean [] {
                false, false, true, false, true, false, true, false, false, false, true, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Key releases in the grid drive the department, head and test lookups.
        tbl_TestBill.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tbl_TestBillKeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tbl_TestBill);
        if (tbl_TestBill.getColumnModel().getColumnCount() > 0) {
            tbl_TestBill.getColumnModel().getColumn(9).setResizable(false);
        }

        jLabel4.setText("Total Cost: ");

        lbl_TotalCost.setText("0.00");

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lbl_TotalCost, javax.swing.GroupLayout.PREFERRED_SIZE, 59, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbl_TotalCost)
                    .addComponent(jLabel4))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel6.setText("Doctor");

        javax.swing.GroupLayout jPanel7Layout = new javax.swing.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(txt_Doctor, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txt_Doctor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("   Lab Test Bill   ", jPanel1);

        // The report model's four placeholder columns are replaced by setDataVector on the first
        // report load.
        tbl_TestBill_Rprts.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane2.setViewportView(tbl_TestBill_Rprts);

        jLabel5.setText("Total Cost: ");

        lbl_rpt_TotalCost.setText("0.00");

        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lbl_rpt_TotalCost, javax.swing.GroupLayout.PREFERRED_SIZE, 59, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbl_rpt_TotalCost)
                    .addComponent(jLabel5))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel21.setText("Bill No");

        // Key releases in each filter field rerun the report with the current texts; the pressed
        // handlers do nothing.
        txt_rpt_BillNo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_rpt_BillNoKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_rpt_BillNoKeyReleased(evt);
            }
        });

        jLabel23.setText("Patient Name");

        txt_rpt_Patient.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_rpt_PatientKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_rpt_PatientKeyReleased(evt);
            }
        });

        javax.swing.GroupLayout jPanel9Layout = new javax.swing.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel23, javax.swing.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                    .addComponent(jLabel21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel9Layout.createSequentialGroup()
                        .addGap(38, 38, 38)
                        .addComponent(txt_rpt_BillNo, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel9Layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txt_rpt_Patient, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txt_rpt_BillNo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel21))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txt_rpt_Patient, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel23))
                .addContainerGap())
        );

        jLabel28.setText("Doctor");

        txt_rpt_Doctor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_rpt_DoctorKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_rpt_DoctorKeyReleased(evt);
            }
        });

        javax.swing.GroupLayout jPanel10Layout = new javax.swing.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel28, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 48, Short.MAX_VALUE)
                .addComponent(txt_rpt_Doctor, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel28, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txt_rpt_Doctor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel26.setText("From Date");

        jLabel27.setText("To Date");

        javax.swing.GroupLayout jPanel11Layout = new javax.swing.GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel26, javax.swing.GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                    .addComponent(jLabel27, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(dtp_rpt_FromDate, javax.swing.GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
                    .addComponent(dtp_rpt_ToDate, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(dtp_rpt_FromDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel26))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 14, Short.MAX_VALUE)
                .addGroup(jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(dtp_rpt_ToDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel27))
                .addContainerGap())
        );

        javax.swing.GroupLayout jPanel8Layout = new javax.swing.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel10, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jPanel10, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel9, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 852, Short.MAX_VALUE)
                    .addComponent(jPanel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The reports tab comes second, after the bill tab.
        jTabbedPane1.addTab("   Reports   ", jPanel2);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(PanelAcHead1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jTabbedPane1))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(PanelAcHead1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );
    }//GEN-END:initComponents

    /**
     * The Save button delegates to Save_TestBill, which shows its own messages for each failure.
     */
    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        try {
           
            Save_TestBill();
           
        } catch (Exception e) {
            
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    private void txt_PatientCodeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txt_PatientCodeKeyReleased
         
    }//GEN-LAST:event_txt_PatientCodeKeyReleased

    /**
     * Switches the toolbar to edit mode. txt_BillNo becomes typable so Enter can search stored
     * bills, and Save turns into Update. Edit is disabled, which Save_TestBill reads as update
     * mode, and Delete and Print become available. Reset_Btn reverses all of this.
     */
    private void btnEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditActionPerformed
        try {
            txt_BillNo.requestFocus();
            txt_BillNo.setEditable(true);
            btnSave.setIcon(new ImageIcon(getClass().getResource("/Images/update30x30.png")));
            btnSave.setToolTipText("Update");

            btnEdit.setEnabled(false);
            btnDelete.setEnabled(true);
            btnPrint.setEnabled(true);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.OK_OPTION);
        }
    }//GEN-LAST:event_btnEditActionPerformed

    private void btnResetMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btnResetMouseClicked
        try {

            btnResetActionPerformed(null);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.OK_OPTION);
        }
    }//GEN-LAST:event_btnResetMouseClicked

    /**
     * Runs the full reset. Refresh_TestBill clears everything, set_Bill_No fills the next bill
     * number into the field Refresh emptied, and Reset_Btn returns the toolbar to new-bill mode.
     * The report is then reloaded with the now empty filters. The constructor, save, update and
     * delete also end by calling it.
     */
    private void btnResetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnResetActionPerformed
        try {

            Refresh_TestBill();
            
            // Must follow Refresh_TestBill, which would otherwise empty the proposed number.
            set_Bill_No();
            Reset_Btn();
            
            StringBuilder builder = new StringBuilder();
            String val = txt_rpt_BillNo.getText();
            builder.append(val);
            val = "";
            rpt_BillNo = String.valueOf(builder);

            StringBuilder builder1 = new StringBuilder();
            String val1 = txt_rpt_Patient.getText();
            builder1.append(val1);
            val1 = "";
            rpt_Patient = String.valueOf(builder1);

            StringBuilder builder2 = new StringBuilder();
            String val2 = txt_rpt_Doctor.getText();
            builder2.append(val2);
            val2 = "";
            rpt_Doctor = String.valueOf(builder2);

            // With the filters cleared by Refresh_TestBill and the pickers set to today, the
            // report lists every line dated today.
            FromDate = sqldtp.format(dtp_rpt_FromDate.getDate());
            ToDate = sqldtp.format(dtp_rpt_ToDate.getDate());

            TestBill_Reports(rpt_BillNo, rpt_Patient, rpt_Doctor, FromDate, ToDate);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_btnResetActionPerformed

    /**
     * After confirmation, deletes every stored line of the bill number in the field and resets the
     * screen. It works only in edit mode with a non-empty bill number; otherwise it shows "can't
     * delete".
     */
    private void btnDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteActionPerformed
        try {

            BillNo = txt_BillNo.getText();
            Test_BillId = txt_Test_BillId.getText();
            
            if (!btnEdit.isEnabled() && !BillNo.isEmpty() ) {

                //Delete
                int Delete_response = JOptionPane.showConfirmDialog(null, "Do you want to Delete?", "Delete", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (Delete_response == JOptionPane.YES_OPTION) {
                    
                    // The statement matches on the bill number alone, so all stored lines of that
                    // bill are removed.
                    sql = "Delete from Hptl_Lab_TestBill where  BillNo = ? ";
                    System.out.println(sql);
                    pst = con.connection.prepareStatement(sql);
                    pst.setString(1, BillNo);
                    pst.executeUpdate();
                    pst.close();
                    sql = "";
                    btnResetActionPerformed(null);
                }
            } else {
                
                JOptionPane.showMessageDialog(this, "can't delete");
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_btnDeleteActionPerformed

    /**
     * Prints the bill whose number is in the field, first copying the number into Global_2.BILL_NO
     * as Save does.
     */
    private void btnPrintActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPrintActionPerformed

        try {
            
            Global_2.BILL_NO = BillNo = txt_BillNo.getText();
            
            Print_Bill(); // Print Billing
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }

    }//GEN-LAST:event_btnPrintActionPerformed

    private void btnView3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnView3ActionPerformed
    }//GEN-LAST:event_btnView3ActionPerformed

    /**
     * Enter searches registrations for the typed text. A pick other than 0 loads that
     * registration, limited to the current company, and fills the hidden id, code, name and
     * doctor. An IdValue1 that is not a number makes parseInt throw into the catch.
     */
    private void txt_PatientNameKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txt_PatientNameKeyPressed
        try {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                StringBuilder builder = new StringBuilder();
                String val = txt_PatientName.getText();
                builder.append(val);
                val = "";
                // The search text is compared with PatientName+' '+OPNo, so typing part of the
                // name or the OP number both find the patient. The list is ordered by OPNo as an
                // integer.
                sql = "select OP_RegId,OPNo,PatientCode,PatientName,RegDate,Gender, BloodGrp,MobNo   from Hptl_OP_Reg where PatientName+' '+OPNo LIKE '%" + escapeQuotes(builder.toString()) + "%'  order by cast(OPNo as int) asc";
                SearchDlgForm sdf = new SearchDlgForm(null, true);
                sdf.setTable(builder.toString(), sql);
                sdf.table_ColumnWidth();
                sdf.setTitle("Search window");
                sdf.setLocation(100, 300);
                sdf.setSize(800, 250);
                sdf.setVisible(true);

                if (Integer.parseInt(sdf.IdValue1) != 0) {
                    
                    // The doctor comes from the inner join on DctrId, so a registration without a
                    // matching doctor returns no row and leaves the fields as they were.
                    sql = "select  OP_RegId,PatientName,RegDate,PatientCode,PatientName,Hptl_OP_Reg.BloodGrp as BloodGrp,MobNo,"
                        + "Address1,Address2,City,State,Country,Pincode,"
                        + "Hptl_Dctr.DrName as DrName  "
                        + "from Hptl_OP_Reg inner join Hptl_Dctr on Hptl_Dctr.DctrId = Hptl_OP_Reg.DctrId "
                        + " where OP_RegId = '" + sdf.IdValue1 + "'  and Hptl_OP_Reg.CompanyId = '" + Global_2.COM_ID + "'";

                    System.out.println(sql);

                    ResultSet rs = con.stmt.executeQuery(sql);
                    while (rs.next()) {
                        txt_OP_RegId.setText(rs.getString("OP_RegId"));
                        txt_PatientCode.setText(rs.getString("PatientCode"));
                        txt_PatientName.setText(rs.getString("PatientName"));
                        txt_Doctor.setText(rs.getString("DrName"));

                    }

                    System.out.println(sql);
                    sql = "";

                }
                sdf.IdValue1 = "0";
                
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_txt_PatientNameKeyPressed

    /**
     * Runs the lookup for the column where Enter was released and then moves editing on: from
     * department to the head of the same row, from head to the test name, and from test to the
     * department of the next row. row and col record the selected cell first.
     */
    private void tbl_TestBillKeyReleased(KeyEvent evt) {//GEN-FIRST:event_tbl_TestBillKeyReleased
        try {
            row = tbl_TestBill.getSelectedRow();
            col = tbl_TestBill.getSelectedColumn();

            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

                if (col == DpName_Field) {

                    Set_RegTable_DpmntName(row, col);

                    tbl_TestBill.requestFocus();
                    tbl_TestBill.editCellAt(row, HName_Field);
                    tbl_TestBill.transferFocus();
                    tbl_TestBill.changeSelection(row, HName_Field, false, false);

                } else if (col == HName_Field) {
                    // The head lookup rebuilds the whole grid, so the row index used for the move
                    // afterwards refers to the rebuilt rows.
                    Set_RegTable_HeadName(row, col);
                    
                    tbl_TestBill.requestFocus();
                    tbl_TestBill.editCellAt(row, TName_Field);
                    tbl_TestBill.transferFocus();
                    tbl_TestBill.changeSelection(row, TName_Field, false, false);
                    
                    
                } else if (col == TName_Field) {
                    Set_RegTable_TestName(row, col);
                    
                    tbl_TestBill.requestFocus();
                    // After a test is filled, editing moves to the department cell of the next
                    // row. That is the blank row when the test was entered on the last filled row.
                    tbl_TestBill.editCellAt(row+1, DpName_Field);
                    tbl_TestBill.transferFocus();
                    tbl_TestBill.changeSelection(row+1, DpName_Field, false, false);
                    
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }//GEN-LAST:event_tbl_TestBillKeyReleased

    /**
     * Enter searches stored bills by bill number and loads the picked bill through
     * set_BillNo_Field.
     */
    private void txt_BillNoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txt_BillNoKeyPressed
        try {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                StringBuilder builder = new StringBuilder();
                String val = txt_BillNo.getText();
                builder.append(val);
                val = "";
                // Grouping by BillNo gives one row per bill. max() picks one value for each of the
                // other columns so they can appear beside the group.
                sql = "\tselect max(BillNo) as BillNo,max(Bill.EntryDate) as EntryDate,max(R.PatientName) as PatientName,max(R.PatientCode) as PatientCode,"
                        + "max(D.L_DpmntName) as Dpmnt,max(H.TestName) as TestHead,max(T.TestName) as TestName,"
                        + "max(T.minValue) as minValue,max(T.maxValue) as maxValue,"
                        + "max(Cost) Cost from Hptl_Lab_TestBill Bill left join Hptl_L_TestName T on T.L_TestId= Bill.L_TestId "
                        + "inner join Hptl_L_TestName H on H.L_TestId = Bill.HeadId "
                        + "inner join Hptl_OP_Reg R on R.OP_RegId = Bill.OP_RegId "
                        + "inner join Hptl_LabrtryDprmnt D on D.L_DpmntId = Bill.L_DpmntId "
                        + "where BillNo LIKE '%" + escapeQuotes(builder.toString()) + "%' "
                        + "group by BillNo order by BillNo  ";
                    SearchDlgForm sdf = new SearchDlgForm(null, true);
                    sdf.setTable(builder.toString(), sql);
                    sdf.table_ColumnWidth();

                    sdf.setTitle("Search Service ID No");
                    sdf.setLocation(100, 300);
                    sdf.setSize(450, 150);
                    sdf.setVisible(true);

                    // The picked value is parsed as an integer and passed on as the bill number; 0
                    // means nothing was picked.
                    if (Integer.parseInt(sdf.IdValue1) != 0) {
                        set_BillNo_Field(Integer.parseInt(sdf.IdValue1));

                    }
                    sdf.IdValue1 = "0";
                }
            
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_txt_BillNoKeyPressed

    /**
     * Runs the same lookup as the patient name field, but matches the typed text against
     * PatientCode.
     */
    private void txt_PatientCodeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txt_PatientCodeKeyPressed
        try {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                StringBuilder builder = new StringBuilder();
                String val = txt_PatientCode.getText();
                builder.append(val);
                val = "";
                sql = "select OP_RegId,PatientName,RegDate,PatientCode,PatientName,Gender,ConsultgFees,BloodGrp,MobNo,Address1,Address2,City,State  from Hptl_OP_Reg where PatientCode LIKE '%" + escapeQuotes(builder.toString()) + "%'  order by cast(OPNo as int) asc";

                SearchDlgForm sdf = new SearchDlgForm(null, true);
                sdf.setTable(builder.toString(), sql);
                sdf.table_ColumnWidth();
                sdf.setTitle("Search window");
                sdf.setLocation(100, 300);
                sdf.setSize(450, 150);
                sdf.setVisible(true);

                if (Integer.parseInt(sdf.IdValue1) != 0) {
                    
                    sql = "select  OP_RegId,PatientName,RegDate,PatientCode,PatientName,Hptl_OP_Reg.BloodGrp as BloodGrp,MobNo,"
                        + "Address1,Address2,City,State,Country,Pincode,"
                        + "Hptl_Dctr.DrName as DrName  "
                        + "from Hptl_OP_Reg inner join Hptl_Dctr on Hptl_Dctr.DctrId = Hptl_OP_Reg.DctrId "
                        + " where OP_RegId = '" + sdf.IdValue1 + "'  and Hptl_OP_Reg.CompanyId = '" + Global_2.COM_ID + "'";

                    System.out.println(sql);

                    ResultSet rs = con.stmt.executeQuery(sql);
                    while (rs.next()) {
                        txt_OP_RegId.setText(rs.getString("OP_RegId"));
                        txt_PatientCode.setText(rs.getString("PatientCode"));
                        txt_PatientName.setText(rs.getString("PatientName"));
                        txt_Doctor.setText(rs.getString("DrName"));

                    }

                    System.out.println(sql);
                    sql = "";

                }
                sdf.IdValue1 = "0";
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_txt_PatientCodeKeyPressed

    private void txt_rpt_BillNoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txt_rpt_BillNoKeyPressed
        
    }//GEN-LAST:event_txt_rpt_BillNoKeyPressed

    /**
     * Reruns the report as the bill number filter is typed. Only the four mixes with a non-empty
     * bill number reach TestBill_Reports, so clearing this field does not reload the report. The
     * date range still comes from the pickers inside TestBill_Reports.
     */
    private void txt_rpt_BillNoKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txt_rpt_BillNoKeyReleased
        try {

            StringBuilder builder = new StringBuilder();
            String val = txt_rpt_BillNo.getText();
            builder.append(val);
            val = "";
            rpt_BillNo = String.valueOf(builder);

            StringBuilder builder1 = new StringBuilder();
            String val1 = txt_rpt_Patient.getText();
            builder1.append(val1);
            val1 = "";
            rpt_Patient = String.valueOf(builder1);

            StringBuilder builder2 = new StringBuilder();
            String val2 = txt_rpt_Doctor.getText();
            builder2.append(val2);
            val2 = "";
            rpt_Doctor = String.valueOf(builder2);

            if (!rpt_BillNo.isEmpty() && rpt_Patient.isEmpty() && rpt_Doctor.isEmpty()) {
                System.out.println("rpt_BillNo " + rpt_BillNo);

                TestBill_Reports(rpt_BillNo, "", "", "", "");

            } else if (rpt_Patient.isEmpty() && !rpt_BillNo.isEmpty() && !rpt_Doctor.isEmpty()) {
                
                TestBill_Reports(rpt_BillNo, "", rpt_Doctor, "", "");

            } else if (!rpt_Patient.isEmpty() && !rpt_BillNo.isEmpty() && !rpt_Doctor.isEmpty()) {
                
                TestBill_Reports(rpt_BillNo, rpt_Patient, rpt_Doctor, "", "");

            } else if (!rpt_Patient.isEmpty() && !rpt_BillNo.isEmpty() && rpt_Doctor.isEmpty()) {
                TestBill_Reports(rpt_BillNo, rpt_Patient, "", "", "");
            }

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }//GEN-LAST:event_txt_rpt_BillNoKeyReleased

    private void txt_rpt_PatientKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txt_rpt_PatientKeyPressed
        
    }//GEN-LAST:event_txt_rpt_PatientKeyPressed

    /**
     * Reruns the report as the patient filter is typed. Each of the four branches needs a
     * non-empty patient text, so clearing this field leaves the last report showing.
     */
    private void txt_rpt_PatientKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txt_rpt_PatientKeyReleased
        try {

            StringBuilder builder = new StringBuilder();
            String val = txt_rpt_Patient.getText();
            builder.append(val);
            val = "";
            rpt_Patient = String.valueOf(builder);

            StringBuilder builder1 = new StringBuilder();
            String val1 = txt_rpt_BillNo.getText();
            builder1.append(val1);
            val1 = "";
            rpt_BillNo = String.valueOf(builder1);

            StringBuilder builder2 = new StringBuilder();
            String val2 = txt_rpt_Doctor.getText();
            builder2.append(val2);
            val2 = "";
            rpt_Doctor = String.valueOf(builder2);

            if (rpt_BillNo.isEmpty() && !rpt_Patient.isEmpty() && rpt_Doctor.isEmpty()) {
                System.out.println("rpt_Patient " + rpt_Patient);

                TestBill_Reports("", rpt_Patient, "", "", "");

            } else if (!rpt_Patient.isEmpty() && !rpt_BillNo.isEmpty() && rpt_Doctor.isEmpty()) {
                TestBill_Reports(rpt_BillNo, rpt_Patient, "", "", "");

            } else if (!rpt_Patient.isEmpty() && !rpt_BillNo.isEmpty() && !rpt_Doctor.isEmpty()) {

                TestBill_Reports(rpt_BillNo, rpt_Patient, rpt_Doctor, "", "");

            } else if (!rpt_Patient.isEmpty() && rpt_BillNo.isEmpty() && !rpt_Doctor.isEmpty()) {
                TestBill_Reports("", rpt_Patient, rpt_Doctor, "", "");
            }


        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }//GEN-LAST:event_txt_rpt_PatientKeyReleased

    private void txt_rpt_DoctorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txt_rpt_DoctorKeyPressed
        
    }//GEN-LAST:event_txt_rpt_DoctorKeyPressed

    /**
     * Reruns the report as the doctor filter is typed. Each of the four branches needs a non-empty
     * doctor text, so clearing this field leaves the last report showing.
     */
    private void txt_rpt_DoctorKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txt_rpt_DoctorKeyReleased
        try {

            StringBuilder builder = new StringBuilder();
            String val = txt_rpt_Doctor.getText();
            builder.append(val);
            val = "";
            rpt_Doctor = String.valueOf(builder);

            StringBuilder builder1 = new StringBuilder();
            String val1 = txt_rpt_BillNo.getText();
            builder1.append(val1);
            val1 = "";
            rpt_BillNo = String.valueOf(builder1);

            StringBuilder builder2 = new StringBuilder();
            String val2 = txt_rpt_Patient.getText();
            builder2.append(val2);
            val2 = "";
            rpt_Patient = String.valueOf(builder2);

            if (rpt_BillNo.isEmpty() && rpt_Patient.isEmpty() && !rpt_Doctor.isEmpty()) {
                System.out.println("rpt_Doctor " + rpt_Doctor);

                TestBill_Reports("", "", rpt_Doctor, "", "");

            } else if (rpt_Patient.isEmpty() && !rpt_BillNo.isEmpty() && !rpt_Doctor.isEmpty()) {
                TestBill_Reports(rpt_BillNo, "", rpt_Doctor, "", "");

            } else if (!rpt_Patient.isEmpty() && !rpt_BillNo.isEmpty() && !rpt_Doctor.isEmpty()) {
                TestBill_Reports(rpt_BillNo, rpt_Patient, rpt_Doctor, "", "");

            } else if (!rpt_Patient.isEmpty() && rpt_BillNo.isEmpty() && !rpt_Doctor.isEmpty()) {
                TestBill_Reports("", rpt_Patient, rpt_Doctor, "", "");
            }

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }//GEN-LAST:event_txt_rpt_DoctorKeyReleased
    
    /**
     * Deletes the stored lines of bill billNo whose line id (in column idColumn) no row of grid
     * holds, its last, empty row aside. Update runs it before it writes the grid's rows.
     */
    static void deleteDroppedLines(DbConn con, javax.swing.JTable grid, int idColumn, String billNo) throws SQLException {
        // The list starts with 0, so it is never empty when no grid row has a line id. With ids 14
        // and 15 in the grid it becomes "not in (0,?,?)", and the parameters are the bill number,
        // the company, "14" and "15", in that order.
        String sql = "Delete from Hptl_Lab_TestBill where BillNo=? and CompanyId =? and Test_BillId not in (0";
        List<Object> kept = new ArrayList<Object>(List.of(billNo, String.valueOf(Global_2.COM_ID)));
        // The last row is skipped as the blank entry row. Rows with no id add nothing, so their
        // stored lines are not kept.
        for (int i = 0; i < grid.getRowCount() - 1; i++) {
            if (grid.getValueAt(i, idColumn) != null) {
                kept.add(grid.getValueAt(i, idColumn).toString());
                sql = sql + ",?";
            }
        }
        // The statement text and the collected parameters go to Screen.update in placeholder
        // order.
        Screen.update(con, sql + ")", kept.toArray());
    }

    /**
     * Opens the panel alone in a frame on the Swing event thread; closing the frame disposes it.
     */
    public static void main(String args[]) {

        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                JFrame frm = new JFrame(); 
                frm.add(new Test_Bill_pnl());
                frm.pack();

                frm.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
                frm.setVisible(true);
            }
        });
    }
    
        // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel PanelAcHead1;
    private javax.swing.JButton btnDelete;
    /**
     * Its enabled state is the screen's mode flag: enabled means a new bill, disabled means a
     * loaded bill is being edited.
     */
    private javax.swing.JButton btnEdit;
    private javax.swing.JButton btnPrint;
    private javax.swing.JButton btnReset;
    private javax.swing.JButton btnSave;
    private javax.swing.JButton btnView3;
    /**
     * Entry date written with each line. It is set to today on reset and to the stored date when a
     * bill is loaded.
     */
    private org.jdesktop.swingx.JXDatePicker dtp_EntryDate;
    private org.jdesktop.swingx.JXDatePicker dtp_rpt_FromDate;
    private org.jdesktop.swingx.JXDatePicker dtp_rpt_ToDate;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Shows the total of the bill grid's Cost column in the df format.
     */
    private javax.swing.JLabel lbl_TotalCost;
    private javax.swing.JLabel lbl_rpt_TotalCost;
    /**
     * The bill grid; its last row is kept blank for entry and is skipped when saving.
     */
    private javax.swing.JTable tbl_TestBill;
    private javax.swing.JTable tbl_TestBill_Rprts;
    private javax.swing.JTextField txt_BillNo;
    private javax.swing.JTextField txt_Doctor;
    /**
     * Hidden field that holds the registration id set by the patient lookups or by loading a bill;
     * save refuses to run while it is empty.
     */
    private javax.swing.JTextField txt_OP_RegId;
    private javax.swing.JTextField txt_PatientCode;
    private javax.swing.JTextField txt_PatientName;
    /**
     * Hidden field that holds a stored line id of the loaded bill, set when a bill is loaded.
     */
    private javax.swing.JTextField txt_Test_BillId;
    private javax.swing.JTextField txt_rpt_BillNo;
    private javax.swing.JTextField txt_rpt_Doctor;
    private javax.swing.JTextField txt_rpt_Patient;
    // End of variables declaration//GEN-END:variables
}
