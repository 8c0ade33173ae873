-- Company database of the lab program (default name NexLab; any other name works too).
-- Run it inside an empty database, e.g.  sqlcmd -S localhost -d NexLab -i NexLab.sql
-- Flags are int (the program compares them with '1' and parses them with Integer.parseInt).
-- Each statement ends with a GO line (batch separator).

CREATE TABLE State (StateId int NOT NULL PRIMARY KEY, SName varchar(50) NOT NULL, SCode varchar(5) NULL);
GO
CREATE TABLE Company (CompanyId int NOT NULL PRIMARY KEY, ComName varchar(100) NOT NULL,
  CompanyType varchar(50) NULL, ComType varchar(50) NULL,
  Add1 varchar(100) NULL, Add2 varchar(100) NULL, Add3 varchar(100) NULL, Pincode varchar(10) NULL,
  Email varchar(100) NULL, PhOff varchar(30) NULL, Mobile varchar(30) NULL, PhRes varchar(30) NULL,
  Website varchar(100) NULL, GSTIN varchar(20) NOT NULL DEFAULT '', DLNo varchar(50) NULL,
  CSTNo varchar(50) NULL, FSSAINo varchar(50) NULL, AuthKey varchar(100) NOT NULL DEFAULT '',
  SenderID varchar(20) NOT NULL DEFAULT '', StateId int NOT NULL,
  CurrentDate datetime NOT NULL DEFAULT getdate());
GO
CREATE TABLE Finyear (FinyearId int IDENTITY(1,1) PRIMARY KEY, CompanyId int NOT NULL,
  FromDate date NOT NULL, ToDate date NOT NULL, DefaultFinYr int NOT NULL DEFAULT 0);
GO
CREATE TABLE Users (id int IDENTITY(1,1) PRIMARY KEY, username varchar(50) NOT NULL,
  password varchar(50) NOT NULL, companyid int NOT NULL, Finyearid int NULL);
GO
CREATE TABLE formtype (FormID int NOT NULL, FormName varchar(50) NULL, companyid int NOT NULL);
GO
CREATE TABLE bank (BankId int IDENTITY(1,1) PRIMARY KEY, CompanyId int NOT NULL, BankName varchar(100) NULL,
  Branch varchar(100) NULL, AcNo varchar(30) NULL, IFSC varchar(15) NULL, DefaultBnk int NOT NULL DEFAULT 0);
GO
CREATE TABLE privilege (P_Id int NOT NULL PRIMARY KEY,
  P_Customer int NOT NULL DEFAULT 0, Sales int NOT NULL DEFAULT 0, Vehicle int NOT NULL DEFAULT 0,
  Chitty int NOT NULL DEFAULT 0, SalesTable int NOT NULL DEFAULT 0, Reports int NOT NULL DEFAULT 0,
  ChittyExportPath varchar(255) NULL, ChittyImportPath varchar(255) NULL, ThankYou varchar(200) NULL,
  DBBkupPath varchar(255) NULL, FormType int NOT NULL DEFAULT 0, BillType int NOT NULL DEFAULT 0,
  SalesType int NOT NULL DEFAULT 0, PaperSize int NOT NULL DEFAULT 0, LastGiven_SRate int NOT NULL DEFAULT 0,
  Bal_Qty_Status int NOT NULL DEFAULT 0, IsRoundOff int NOT NULL DEFAULT 0, IsUpdateItemRates int NOT NULL DEFAULT 0,
  intRed int NOT NULL DEFAULT 173, intGreen int NOT NULL DEFAULT 216, intBlue int NOT NULL DEFAULT 230,
  isSalesSMS int NOT NULL DEFAULT 0, isPurchaseSMS int NOT NULL DEFAULT 0, isReceiptSMS int NOT NULL DEFAULT 0,
  isPaymentSMS int NOT NULL DEFAULT 0, isJournalSMS int NOT NULL DEFAULT 0, isDealerImg int NOT NULL DEFAULT 0,
  tbl_FocusQty int NOT NULL DEFAULT 0, tbl_FocusSRate int NOT NULL DEFAULT 0, tbl_FocusPRate int NOT NULL DEFAULT 0,
  tbl_FocusMRP int NOT NULL DEFAULT 0, Stock_Transfer int NOT NULL DEFAULT 0, tbl_SQty_Field_Value varchar(50) NULL,
  intCess int NOT NULL DEFAULT 0, LoginLog int NOT NULL DEFAULT 0, PwdLog int NOT NULL DEFAULT 0,
  AutoBkup int NOT NULL DEFAULT 0, AutoBkupTime varchar(5) NOT NULL DEFAULT '23:00',
  BarcodeChar char(1) NOT NULL DEFAULT '*', BarcodeChar2 char(1) NOT NULL DEFAULT '*',
  DealerImg varchar(255) NOT NULL DEFAULT '');
GO
CREATE TABLE Company_Reg (CompanyId int NOT NULL, ExpiryDate datetime NULL, CurrentDate datetime NULL DEFAULT getdate());
GO
CREATE TABLE UserLogin (LoginId int IDENTITY(1,1) PRIMARY KEY, UserId int NOT NULL, LoginStatus varchar(1) NOT NULL,
  CompanyId int NOT NULL, FinyearId int NOT NULL, CurrentDate datetime NOT NULL DEFAULT getdate());
GO
CREATE PROCEDURE InsertUserLogin @UserId int, @LoginStatus varchar(1), @CompanyId int, @FinyearId int AS
  INSERT INTO UserLogin(UserId, LoginStatus, CompanyId, FinyearId) VALUES(@UserId, @LoginStatus, @CompanyId, @FinyearId);
GO
CREATE TABLE Gender (GenderId int NOT NULL PRIMARY KEY, Gender varchar(20) NOT NULL);
GO
CREATE TABLE BillType (Id int NOT NULL PRIMARY KEY, BillType varchar(50) NOT NULL);
GO
CREATE TABLE unit (UnitID int IDENTITY(1,1) PRIMARY KEY, UnitName varchar(30) NOT NULL);
GO
CREATE TABLE Hptl_Dprmnt (DpmntId int IDENTITY(1,1) PRIMARY KEY, DpmntNo int NULL, DpmntCode varchar(20) NULL,
  DpmntName varchar(100) NOT NULL, EntryDate varchar(10) NULL, CompanyId int NULL);
GO
CREATE TABLE Hptl_Dctr (DctrId int IDENTITY(1,1) PRIMARY KEY, DrName varchar(100) NOT NULL, CompanyId int NULL,
  Qualification varchar(100) NULL, DpmntId int NULL, PhoneNo varchar(30) NULL);
GO
CREATE TABLE Hptl_Dr_Schedule (ScheduleId int IDENTITY(1,1) PRIMARY KEY, DctrId int NOT NULL,
  WeekDay varchar(10) NOT NULL, FromTime varchar(5) NOT NULL, ToTime varchar(5) NOT NULL);
GO
CREATE TABLE Hptl_OP_Reg (OP_RegId int IDENTITY(1,1) PRIMARY KEY, OPNo varchar(20) NOT NULL, PatientCode varchar(20) NULL,
  PatientName varchar(100) NOT NULL, RegDate varchar(10) NULL, DOB varchar(10) NULL, Age varchar(20) NULL,
  Gender int NULL, BloodGrp varchar(10) NULL, MobNo varchar(20) NULL, Address1 varchar(100) NULL,
  Address2 varchar(100) NULL, City varchar(50) NULL, State varchar(50) NULL, Country varchar(50) NULL,
  Pincode varchar(10) NULL, ConsultgFees decimal(18,2) NULL, DctrId int NOT NULL, CompanyId int NOT NULL);
GO
CREATE TABLE Hptl_LabrtryDprmnt (L_DpmntId int IDENTITY(1,1) PRIMARY KEY, L_DpmntNo int NULL,
  L_DpmntCode varchar(20) NULL, L_DpmntName varchar(100) NOT NULL, L_EntryDate varchar(10) NULL);
GO
CREATE TABLE Hptl_L_TestName (L_TestId int IDENTITY(1,1) PRIMARY KEY, TestNo int NULL, TestCode varchar(20) NULL,
  TestName varchar(200) NOT NULL, Head int NOT NULL DEFAULT 0, TestUnderId int NULL, DpmntId int NOT NULL,
  EntryDate varchar(10) NULL, minValue varchar(50) NULL, maxValue varchar(50) NULL, minUnit int NULL,
  maxUnit int NULL, Price decimal(18,2) NOT NULL DEFAULT 0, AscendingOrder varchar(10) NULL);
GO
CREATE TABLE Hptl_L_TestOptions (OptionId int IDENTITY(1,1) PRIMARY KEY, RptFormat varchar(30) NOT NULL);
GO
CREATE TABLE Hptl_Lab_TestBill (Test_BillId int IDENTITY(1,1) PRIMARY KEY, BillNo varchar(20) NOT NULL,
  EntryDate varchar(10) NOT NULL, OP_RegId int NOT NULL, L_DpmntId int NULL, HeadId int NULL, L_TestId int NULL,
  Result varchar(50) NULL, Cost float NULL, UserId int NULL, EditUserId int NULL, FinYearId int NULL,
  CompanyId int NULL, CurrentDate datetime NOT NULL DEFAULT getdate());
GO
CREATE TABLE Hptl_Lab_TestRprt (TestRprtId int IDENTITY(1,1) PRIMARY KEY, Test_BillId int NOT NULL,
  BillNo varchar(20) NOT NULL, ResultDate varchar(10) NULL, Result varchar(50) NULL, Status int NULL,
  BillType int NULL, CurrentDate datetime NOT NULL DEFAULT getdate());
GO
CREATE TABLE User_Privilege (UserId int NOT NULL, FormId int NOT NULL, IsView int NOT NULL DEFAULT 0);
GO

-- Seed rows
INSERT INTO State (StateId, SName, SCode) VALUES (32, 'Kerala', '32');
GO
INSERT INTO Company (CompanyId, ComName, CompanyType, ComType, Add1, Add2, Add3, Pincode, Email, PhOff, Mobile,
  PhRes, Website, GSTIN, DLNo, CSTNo, FSSAINo, AuthKey, SenderID, StateId)
  VALUES (1, 'Elravik Diagnostics', 'Laboratory', '27', 'Main Road', 'Near Bus Stand', 'Kochi', '682001',
  'lab@example.com', '0484-2000000', '9800000000', '', 'www.example.com', '32AAAAA0000A1Z5', '', '', '', '', '', 32);
GO
INSERT INTO Finyear (CompanyId, FromDate, ToDate, DefaultFinYr) VALUES (1, '2024-04-01', '2030-03-31', 1);
GO
INSERT INTO Users (username, password, companyid, Finyearid) VALUES ('admin', '21232f297a57a5a743894a0e4a801fc3', 1, 1);
GO
INSERT INTO privilege (P_Id, ThankYou, DBBkupPath, isJournalSMS, LoginLog, PwdLog, AutoBkup, AutoBkupTime,
  BarcodeChar, BarcodeChar2, intRed, intGreen, intBlue)
  VALUES (1, 'Thank you. Get well soon.', 'backup', 3, 1, 1, 0, '23:00', '*', '*', 173, 216, 230);
GO
INSERT INTO Gender (GenderId, Gender) VALUES (1, 'Male'), (2, 'Female'), (3, 'Other');
GO
INSERT INTO BillType (Id, BillType) VALUES (1, 'Cash'), (2, 'Credit'), (3, 'Insurance');
GO
INSERT INTO unit (UnitName) VALUES ('mg/dL'), ('g/dL'), ('%'), ('cells/cumm'), ('mmol/L');
GO
INSERT INTO bank (CompanyId, BankName, Branch, AcNo, IFSC, DefaultBnk) VALUES (1, 'State Bank', 'Kochi', '000000000000', 'SBIN0000001', 1);
GO
INSERT INTO Hptl_L_TestOptions (RptFormat) VALUES ('A4 with Head');
GO

CREATE TABLE Ledger (LedgerId int IDENTITY(1,1) PRIMARY KEY, LedgerName varchar(100) NOT NULL,
  GroupName varchar(50) NOT NULL, CompanyId int NOT NULL);
GO
INSERT INTO Ledger (LedgerName, GroupName, CompanyId) VALUES ('Cash', 'Cash-in-hand', 1), ('Bank', 'Bank Accounts', 1);
GO
CREATE TABLE LedgerOpBal (LedgerId int NOT NULL, FinyearId int NOT NULL, OpBal decimal(18,2) NOT NULL DEFAULT 0);
GO
CREATE TABLE Voucher (VoucherId int IDENTITY(1,1) PRIMARY KEY, VType varchar(20) NOT NULL, VNo int NOT NULL,
  VDate date NOT NULL, DrLedgerId int NOT NULL, CrLedgerId int NOT NULL, Amount decimal(18,2) NOT NULL,
  Narration varchar(200) NULL, UserId int NULL, FinyearId int NOT NULL, CompanyId int NOT NULL);
GO
CREATE TABLE ItemStock (ItemStockId int IDENTITY(1,1) PRIMARY KEY, ItemName varchar(100) NOT NULL,
  Qty decimal(18,3) NOT NULL DEFAULT 0, FinyearId int NOT NULL, CompanyId int NOT NULL);
GO
CREATE TABLE Customer (CustomerId int IDENTITY(1,1) PRIMARY KEY, CusName varchar(100) NOT NULL, Add1 varchar(100) NULL,
  Add2 varchar(100) NULL, City varchar(50) NULL, Mobile varchar(30) NULL, Email varchar(100) NULL,
  GSTIN varchar(20) NULL, CompanyId int NOT NULL);
GO
CREATE TABLE Agent (AgentId int IDENTITY(1,1) PRIMARY KEY, AgentName varchar(100) NOT NULL, Add1 varchar(100) NULL,
  Mobile varchar(30) NULL, CommissionPer decimal(5,2) NULL, CompanyId int NOT NULL);
GO
CREATE TABLE Trade (TradeId int IDENTITY(1,1) PRIMARY KEY, TradeName varchar(100) NOT NULL, CompanyId int NOT NULL);
GO
