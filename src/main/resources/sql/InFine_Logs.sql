-- Log database InFine_Logs of the lab program.
-- Run it inside an empty database named InFine_Logs, e.g.  sqlcmd -S localhost -d InFine_Logs -i InFine_Logs.sql
-- Each statement ends with a GO line (batch separator).

CREATE TABLE Login_Log (LogId int IDENTITY(1,1) PRIMARY KEY, SystemUID varchar(100) NULL, nameOS varchar(50) NULL,
  osType varchar(50) NULL, osVersion varchar(50) NULL, Manu_Name varchar(100) NULL, ProID varchar(100) NULL,
  DiskDrive varchar(100) NULL, ip varchar(100) NULL, Ip_Char varchar(100) NULL, UserId int NULL,
  Status varchar(1) NULL, LoginTime varchar(30) NULL, CompanyId int NULL, FinyearId int NULL);
GO
CREATE TABLE Pwd_Log (PwdLogId int IDENTITY(1,1) PRIMARY KEY, UserId int NULL, UserName varchar(50) NULL,
  ChangedBy varchar(50) NULL, ChangeTime varchar(30) NULL, CompanyId int NULL);
GO
