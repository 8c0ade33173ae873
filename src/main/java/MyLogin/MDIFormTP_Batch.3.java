package MyLogin;

import Global.Global_2;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/*
 * Menu fields and the builders that set fonts, icons and accelerators and
 * attach the items to the accounts, inventory, stock transfer and vehicle menus.
 */
public class MDIFormTP_Batch extends JFrame {

    /**
     * These are static, so they are created once per class load and shared by every frame
     * instance. The builder methods only style and attach them.
     */
    public static JMenu addAccounts = new JMenu(" Accounts ");
    public static JMenu addInventory = new JMenu(" Inventory ");
    //************ Voucher Menu ****************//
    public static JMenuItem Voucher = new JMenuItem("Voucher");
    /**
     * Voucher is a plain item and vVoucher is a submenu. Both show the label "Voucher" and get the
     * same icon.
     */
    public static JMenu vVoucher = new JMenu("Voucher");
    public static JMenuItem vReceipt = new JMenuItem("Receipt");
    public static JMenuItem vPayment = new JMenuItem("Payment");
    public static JMenuItem vJournal = new JMenuItem("Journal");
    //***********Contra Menu (Bank)************//
    public static JMenu vContra = new JMenu("Contra(Bank)");
    public static JMenuItem vDeposit = new JMenuItem("Deposit ");
    public static JMenuItem vWithDraw = new JMenuItem("WithDraw");
    //********** Asset Menu *********//
    public static JMenu vAsset = new JMenu("Asset");
    public static JMenuItem vPurchase = new JMenuItem("Asset Purchase");
    public static JMenuItem vSales = new JMenuItem("Asset Sales");
    public static JMenuItem AcSetting = new JMenuItem("A/c Setting");
    public static JMenuItem AcReports = new JMenuItem("Reports");
    public static JMenuItem AcAuditor = new JMenuItem("Audit");
    //*****************Inventoy Menu Items ************//
    public static JMenuItem I_Item = new JMenuItem("Item");
    public static JMenuItem Item_Batch = new JMenuItem("Item Batch");
    public static JMenuItem Sales = new JMenuItem("Sales");
    public static JMenuItem Purchase = new JMenuItem("Purchase");
    public static JMenuItem PReturn = new JMenuItem("Debit Note (P.Return)");
    public static JMenuItem SReturn = new JMenuItem("Credit Note (S.Return)");
    public static JMenuItem SalesOrder = new JMenuItem("Sales Order");
    public static JMenuItem PurOrder = new JMenuItem("Purchase Order");
    public static JMenuItem Damage = new JMenuItem("Damage");
    public static JMenuItem Quotation = new JMenuItem("Quotation");
    public static JMenuItem Estimate = new JMenuItem("Estimate");
    public static JMenuItem Dummy = new JMenuItem("Dummy");
    public static JMenuItem SalesPurLedger = new JMenuItem("Sales Pur Reports");
    public static JMenuItem Manufacturing = new JMenuItem("Manufacturing");
    // Inventory Reports
    public static JMenu InventoryReports = new JMenu("Reports");
    public static JMenuItem AuditorReports = new JMenuItem("Audit Reports");
    public static JMenuItem ReturnReports = new JMenuItem("Audit Return Reports");
    public static JMenuItem AuditGSTR_3BReports = new JMenuItem("GSTR-3B Reports");
    public static JMenuItem Audit_Item_Qty_Wise_Reports = new JMenuItem("Item Qty Wise Reports");
    public static JMenuItem Moving_Item_PieChart_Reports = new JMenuItem("Fast & Slow Moving Item Reports");
    public static JMenuItem ExpiryItem_Reports = new JMenuItem("Expiry Item Reports");
    public static JMenuItem Check_Sales_Pur_Reports = new JMenuItem("Sales and Sales Itemwise Reports");
    public static JMenuItem JMI_StockTransfer = new JMenuItem("Stock Transfer");
    public static JMenuItem Stock_Reports = new JMenuItem("Stock Reports");
    public static JMenuItem Stock_Liability = new JMenuItem("Stock Liability");
    public static JMenuItem Stock_Value = new JMenuItem("Closing Stock");
    public static JMenuItem Legder_Reports = new JMenuItem("Ledger");
    public static JMenuItem Cash_Flow = new JMenuItem("Cash Flow");
    public static JMenuItem Aging = new JMenuItem("Aging Reports");
    public static JMenuItem Trial_Balance = new JMenuItem("Trial Balance");
    public static JMenuItem PandL_Reports = new JMenuItem("Profit & Loss");
    public static JMenuItem BalanceSheet = new JMenuItem("Balance Sheet");
    public static JMenuItem Search = new JMenuItem("Item Search");
    public static JMenuItem Sales_Categoey_Reports = new JMenuItem("Category Wise Reports");
    public static JMenuItem Daily_Statement = new JMenuItem("Daily Statement");
    public static JMenuItem ClosingStock_Statement = new JMenuItem("Closing Stock Statement");
    public static JMenuItem Bank_Statement = new JMenuItem("Bank Statement");
    public static JMenuItem Payment_Statement = new JMenuItem("Payment Statement");
    public static JMenuItem Receipt_Statement = new JMenuItem("Receipt Statement");
    public static JMenuItem Bank_Daily_Statement = new JMenuItem("Bank Daily Statement");
    public static JMenuItem Outstanding = new JMenuItem("Outstanding");
    public static JMenuItem Purchase_with_Sales = new JMenuItem("Purchase Rate with Sales");
    public static JMenuItem Itemwise_With_GTotal = new JMenuItem("Item wise With Grand Total");
    public static JMenuItem Sales_Wise_Profit = new JMenuItem("Sales Wise Profit(Avg)");
    // School & Colleges Inventory
    public static JMenuItem JMI_Item = new JMenuItem("Item");
    //*************** Accounts MenuItem Function******************//

    private void addAccounts_MenuItem() {
        // This sets fonts, icons and shortcuts for the accounts items and builds the Accounts
        // menu. It reads Global_2.MenuFont, COM_Name and Com_Type_Id when called, so they must be
        // set beforehand. The menus are static, so every instance shares them and a second call
        // adds the same items again.
        JMI_Item.setFont(Global_2.MenuFont);
        // getResource returns null when the image is not on the classpath, and ImageIcon then
        // throws NullPointerException. A renamed or missing file under /Images therefore stops the
        // whole menu build, not just this one icon.
        JMI_Item.setIcon(new ImageIcon(getClass().getResource("/Images/Item.png")));
        // This is the same F8 shortcut that I_Item gets in the inventory menu. With Com_Type_Id
        // 12, both items are attached and both carry F8.
        JMI_Item.setAccelerator(KeyStroke.getKeyStroke("F8"));
        Voucher.setFont(Global_2.MenuFont);
        AcSetting.setFont(Global_2.MenuFont);
        AcReports.setFont(Global_2.MenuFont);
        AcAuditor.setFont(Global_2.MenuFont);

        vVoucher.setFont(Global_2.MenuFont);
        vReceipt.setFont(Global_2.MenuFont);
        vPayment.setFont(Global_2.MenuFont);
        vJournal.setFont(Global_2.MenuFont);
        // Contra (Bank)
        vContra.setFont(Global_2.MenuFont);
        vDeposit.setFont(Global_2.MenuFont);
        vWithDraw.setFont(Global_2.MenuFont);
        // Asset
        vAsset.setFont(Global_2.MenuFont);
        vSales.setFont(Global_2.MenuFont);
        vPurchase.setFont(Global_2.MenuFont);

        vVoucher.setIcon(new ImageIcon(getClass().getResource("/Images/Vouchers.png")));
        vReceipt.setIcon(new ImageIcon(getClass().getResource("/Images/C_Rcpt.png")));
        vPayment.setIcon(new ImageIcon(getClass().getResource("/Images/C_Divident.png")));
        vJournal.setIcon(new ImageIcon(getClass().getResource("/Images/MF.png")));
        vContra.setIcon(new ImageIcon(getClass().getResource("/Images/Bank25x25.png")));
        vDeposit.setIcon(new ImageIcon(getClass().getResource("/Images/Deposit.png")));
        vWithDraw.setIcon(new ImageIcon(getClass().getResource("/Images/Withdraws.png")));
        vAsset.setIcon(new ImageIcon(getClass().getResource("/Images/Asset25x25.png")));
        vSales.setIcon(new ImageIcon(getClass().getResource("/Images/Sales.png")));
        vPurchase.setIcon(new ImageIcon(getClass().getResource("/Images/Purchase.png")));

        Voucher.setIcon(new ImageIcon(getClass().getResource("/Images/Vouchers.png")));
        AcSetting.setIcon(new ImageIcon(getClass().getResource("/Images/Ac_Settings.png")));
        AcReports.setIcon(new ImageIcon(getClass().getResource("/Images/Ac_Reports.png")));
        // getKeyStroke(int, int) reads the first number as a KeyEvent key code and the second as a
        // modifier mask. Changing either one changes the shortcut the user presses. The same form
        // is used for AcSetting, AcReports, Manufacturing and AuditorReports.
        Voucher.setAccelerator(KeyStroke.getKeyStroke(86, 8));
        AcSetting.setAccelerator(KeyStroke.getKeyStroke(65, 35));
        AcReports.setAccelerator(KeyStroke.getKeyStroke(82, 35));
        if (Global_2.COM_Name.matches("Example Motors Company")) {
        }

        // The order of the add calls is the top-to-bottom order the user sees. The submenus are
        // filled before they are attached to addAccounts.
        vVoucher.add(vReceipt);
        vVoucher.add(vPayment);
        vVoucher.add(vJournal);
        vContra.add(vDeposit);
        vContra.add(vWithDraw);
        vAsset.add(vPurchase);
        vAsset.add(vSales);
        addAccounts.add(vVoucher);
        addAccounts.add(vContra);
        addAccounts.add(vAsset);
        addAccounts.add(AcSetting);
        //**************School & College Specfic Menu *********************//
        //*** For School & College management Item SetUp is Compulsoury ***//
        if ((Global_2.Com_Type_Id == 12)) {
            // This prints to standard output each time the accounts menu is built for type 12.
            System.out.println("School & College Management .Com_Type_Id-" + Global_2.Com_Type_Id);
            // It is appended after AcSetting, so it appears last in Accounts. A Swing component
            // has only one parent, so adding JMI_Item to another menu would take it out of this
            // one.
            addAccounts.add(JMI_Item);
        }
    }

    //****************Inventory menu Item Function *****************//
    private void addInventory_MenuItem() {

        // This styles every inventory and report item, then builds the Inventory menu. Which
        // entries appear depends on Com_Type_Id and COM_Name, read when called. Global_2.MenuFont
        // must already be set, since each item takes the font value current at this point.
        Stock_Reports.setFont(Global_2.MenuFont);
        Stock_Liability.setFont(Global_2.MenuFont);
        Stock_Value.setFont(Global_2.MenuFont);
        Legder_Reports.setFont(Global_2.MenuFont);
        Cash_Flow.setFont(Global_2.MenuFont);
        PandL_Reports.setFont(Global_2.MenuFont);
        BalanceSheet.setFont(Global_2.MenuFont);
        Trial_Balance.setFont(Global_2.MenuFont);
        I_Item.setFont(Global_2.MenuFont);
        Item_Batch.setFont(Global_2.MenuFont);
        Sales.setFont(Global_2.MenuFont);
        Purchase.setFont(Global_2.MenuFont);
        SReturn.setFont(Global_2.MenuFont);
        PReturn.setFont(Global_2.MenuFont);
        SalesOrder.setFont(Global_2.MenuFont);
        PurOrder.setFont(Global_2.MenuFont);
        Estimate.setFont(Global_2.MenuFont);
        Quotation.setFont(Global_2.MenuFont);
        Dummy.setFont(Global_2.MenuFont);
        Damage.setFont(Global_2.MenuFont);
        SalesPurLedger.setFont(Global_2.MenuFont);
        Manufacturing.setFont(Global_2.MenuFont);

        addInventory.setFont(Global_2.MenuFont);
        AuditorReports.setFont(Global_2.MenuFont);
        ReturnReports.setFont(Global_2.MenuFont);
        AuditGSTR_3BReports.setFont(Global_2.MenuFont);
        Audit_Item_Qty_Wise_Reports.setFont(Global_2.MenuFont);
        Check_Sales_Pur_Reports.setFont(Global_2.MenuFont);
        InventoryReports.setFont(Global_2.MenuFont);
        Moving_Item_PieChart_Reports.setFont(Global_2.MenuFont);
        ExpiryItem_Reports.setFont(Global_2.MenuFont);
        JMI_StockTransfer.setFont(Global_2.MenuFont);

        Search.setFont(Global_2.MenuFont);
        Aging.setFont(Global_2.MenuFont);
        Sales_Categoey_Reports.setFont(Global_2.MenuFont);
        Daily_Statement.setFont(Global_2.MenuFont);
        ClosingStock_Statement.setFont(Global_2.MenuFont);
        Bank_Statement.setFont(Global_2.MenuFont);
        Receipt_Statement.setFont(Global_2.MenuFont);
        Payment_Statement.setFont(Global_2.MenuFont);
        Outstanding.setFont(Global_2.MenuFont);
        Bank_Daily_Statement.setFont(Global_2.MenuFont);
        Purchase_with_Sales.setFont(Global_2.MenuFont);
        Itemwise_With_GTotal.setFont(Global_2.MenuFont);
        Sales_Wise_Profit.setFont(Global_2.MenuFont);
        Sales_Wise_Profit_SRate_PRate.setFont(Global_2.MenuFont);

        //************************Reports**************************//
        Stock_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Stock_Liability.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Stock_Value.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Legder_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Cash_Flow.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        PandL_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        BalanceSheet.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Trial_Balance.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Search.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Aging.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Sales_Categoey_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Daily_Statement.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        ClosingStock_Statement.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Bank_Statement.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Receipt_Statement.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Payment_Statement.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Outstanding.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Bank_Daily_Statement.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Purchase_with_Sales.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Itemwise_With_GTotal.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Sales_Wise_Profit.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Sales_Wise_Profit_SRate_PRate.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));

        I_Item.setIcon(new ImageIcon(getClass().getResource("/Images/Item.png")));
        Item_Batch.setIcon(new ImageIcon(getClass().getResource("/Images/Item.png")));

        Sales.setIcon(new ImageIcon(getClass().getResource("/Images/Sales.png")));
        Purchase.setIcon(new ImageIcon(getClass().getResource("/Images/Purchase.png")));
        SReturn.setIcon(new ImageIcon(getClass().getResource("/Images/SalesReturn.png")));
        PReturn.setIcon(new ImageIcon(getClass().getResource("/Images/PurchaseReturn.png")));
        SalesOrder.setIcon(new ImageIcon(getClass().getResource("/Images/SalesOrder.png")));
        PurOrder.setIcon(new ImageIcon(getClass().getResource("/Images/Purchase_Order.png")));
        Estimate.setIcon(new ImageIcon(getClass().getResource("/Images/HOP25x25.png")));
        Quotation.setIcon(new ImageIcon(getClass().getResource("/Images/Savings.png")));
        Dummy.setIcon(new ImageIcon(getClass().getResource("/Images/Savings.png")));
        Damage.setIcon(new ImageIcon(getClass().getResource("/Images/Damage.png")));
        Manufacturing.setIcon(new ImageIcon(getClass().getResource("/Images/Manufacturing.png")));
        JMI_MF_Raw_Material_Register_rpt.setIcon(new ImageIcon(getClass().getResource("/Images/Ac_Reports.png")));
        AuditorReports.setIcon(new ImageIcon(getClass().getResource("/Images/Ac_Reports.png")));
        ReturnReports.setIcon(new ImageIcon(getClass().getResource("/Images/Ac_Reports.png")));
        AuditGSTR_3BReports.setIcon(new ImageIcon(getClass().getResource("/Images/Ac_Reports.png")));
        Audit_Item_Qty_Wise_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/Ac_Reports.png")));
        // The Reports submenu uses the same icon as the report entries it contains.
        InventoryReports.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        SalesPurLedger.setIcon(new ImageIcon(getClass().getResource("/Images/GL_Rcpt.png")));
        Check_Sales_Pur_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/GL_Rcpt.png")));
        Moving_Item_PieChart_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/PieChart_25x25.png")));
        ExpiryItem_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/PieChart_25x25.png")));
        JMI_StockTransfer.setIcon(new ImageIcon(getClass().getResource("/Images/data_transfer25x25.png")));
        //*****************Shortcut Keys*********************//
        I_Item.setAccelerator(KeyStroke.getKeyStroke("F8"));
        Sales.setAccelerator(KeyStroke.getKeyStroke("F6"));
        Purchase.setAccelerator(KeyStroke.getKeyStroke("F7"));
        Manufacturing.setAccelerator(KeyStroke.getKeyStroke(77, 18));
        AuditorReports.setAccelerator(KeyStroke.getKeyStroke(65, 34));
        Stock_Reports.setAccelerator(KeyStroke.getKeyStroke("F2"));

        // Bussiness Reports
        InventoryReports.add(Stock_Reports);
        InventoryReports.add(Stock_Liability);
        InventoryReports.add(Stock_Value);
        InventoryReports.add(Legder_Reports);
        InventoryReports.add(Cash_Flow);
        InventoryReports.add(Aging);
        InventoryReports.add(Trial_Balance);
        InventoryReports.add(PandL_Reports);
        InventoryReports.add(BalanceSheet);
        InventoryReports.add(Sales_Categoey_Reports);
        InventoryReports.add(Daily_Statement);
        InventoryReports.add(ClosingStock_Statement);
        InventoryReports.add(Bank_Statement);
        InventoryReports.add(Receipt_Statement);
        InventoryReports.add(Payment_Statement);
        InventoryReports.add(Outstanding);
        InventoryReports.add(Bank_Daily_Statement);
        InventoryReports.add(Purchase_with_Sales);
        InventoryReports.add(Itemwise_With_GTotal);
        InventoryReports.add(Sales_Wise_Profit);
        InventoryReports.add(Sales_Wise_Profit_SRate_PRate);
        // Inventory Add Item
        addInventory.add(Sales);
        addInventory.add(Purchase);
        addInventory.add(SReturn);
        addInventory.add(PReturn);
        addInventory.add(Estimate);
        addInventory.add(Quotation);
        addInventory.add(Dummy);
        addInventory.add(Damage);
        addInventory.add(SalesOrder);
        addInventory.add(PurOrder);

        // matches() treats its argument as a regular expression that must cover the whole name, so
        // the dot matches any character and a name with extra text never matches. COM_Name is
        // trimmed first here. A null COM_Name throws NullPointerException.
        if (Global_2.COM_Name.trim().matches("Sample Wholesale Ltd.")) {
            addInventory.add(SalesPurLedger);
        }
        addInventory.add(I_Item);
        addInventory.add(Item_Batch);
        // Manufacturing Add Item
        if ((Global_2.Com_Type_Id == 3) || (Global_2.Com_Type_Id == 0)) {
            addInventory.add(Manufacturing);
        }
        if ((Global_2.Com_Type_Id == 27)) {
            addInventory.add(Manufacturing);
        }
        // Only the literal is trimmed here, not COM_Name, so a company name with leading or
        // trailing spaces fails this test even though it would pass the SalesPurLedger test above.
        if (Global_2.COM_Name.matches("Example Motors Company".trim())) {
            addInventory.add(Search);
        }
        // Inventory Reports
        addInventory.add(InventoryReports);
        addInventory.add(AuditorReports);
        addInventory.add(ReturnReports);
        addInventory.add(AuditGSTR_3BReports);
        addInventory.add(Audit_Item_Qty_Wise_Reports);
        addInventory.add(Moving_Item_PieChart_Reports);
        // Expiry reports appear only for Com_Type_Id 27, the same type that also gets
        // Manufacturing.
        if ((Global_2.Com_Type_Id == 27)) {
            addInventory.add(ExpiryItem_Reports);
        }
        // This is the same untrimmed regex test as for Search. Exactly one of JMI_StockTransfer or
        // Check_Sales_Pur_Reports is added, and it is always the last Inventory entry.
        if (Global_2.COM_Name.matches("Example Motors Company".trim())) {
            addInventory.add(JMI_StockTransfer);
        } else {
            addInventory.add(Check_Sales_Pur_Reports);
        }
    }
//******Stock Transfer Menu*******//

    private void Stock_Transfer_MenuItem() {
        // This styles and fills addMenu_Stock_Transfer. Every entry uses the generic report icon,
        // and no company name or type test applies here.
        MItem_Branch.setFont(Global_2.MenuFont);
        MItem_Stock_Trfr_From.setFont(Global_2.MenuFont);
        MItem_Stock_Trfr_To.setFont(Global_2.MenuFont);
        MItem_Stock_Trfr_Summary.setFont(Global_2.MenuFont);
        MItem_Branch.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        MItem_Stock_Trfr_From.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        MItem_Stock_Trfr_To.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        MItem_Stock_Trfr_Summary.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        addMenu_Stock_Transfer.add(MItem_Branch);
        // The To entry is attached before From, so it appears above From in the menu, the reverse
        // of the order in which they are styled.
        addMenu_Stock_Transfer.add(MItem_Stock_Trfr_To);
        addMenu_Stock_Transfer.add(MItem_Stock_Trfr_From);
        addMenu_Stock_Transfer.add(MItem_Stock_Trfr_Summary);
    }
//***********Vehicle Menu************//

    private void addVehicle_MenuItem() {
        // Both vehicle entries use Vehicle.png and get no shortcut. JobCard is placed below
        // V_Vehicle.
        V_Vehicle.setFont(Global_2.MenuFont);
        Jmi_JobCard.setFont(Global_2.MenuFont);
        V_Vehicle.setIcon(new ImageIcon(getClass().getResource("/Images/Vehicle.png")));
        Jmi_JobCard.setIcon(new ImageIcon(getClass().getResource("/Images/Vehicle.png")));
        addVehicle.add(V_Vehicle);
        addVehicle.add(Jmi_JobCard);
    }

}
