/*
 * Checks the print classes by feeding each one a bill written straight to the database and
 * rendering its pages into SVG instead of sending them to a printer. autoprint() sets
 * Global_2.BILL_NO and runs the class's Autoprint with its print dialog cancelled. print() is then
 * called directly on an A4 page format, and text() pulls the drawn strings out of the SVG for the
 * assertions. pages() walks a multi-page job the way a print system does and checks that no page
 * call leaves its connection open. The database-error helpers close a class's connection to see
 * the job end with an error shown.
 */
package Elravik;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.concurrent.CompletableFuture;
import org.jfree.svg.SVGGraphics2D;
import org.junit.jupiter.api.Test;
import Global.Global_2;
import support.Db;
import support.Dialogs;
import support.LabFixture;

/** Each print class prints a bill the test writes: what its print() draws on an A4 page. */
class PrintClassesTest {

    private final LabFixture lab = new LabFixture(1000.25, 250.25);
    /**
     * nanoTime keeps the bill number fresh per run, within 300000 to 899999.
     */
    private final String billNo = String.valueOf(300000 + System.nanoTime() % 600000);

    /** Autoprint sets the bill's SQL and opens the print dialog, which the test cancels; then page 1 is drawn: its text. */
    private String printed(Printable p, Runnable autoprint) throws Exception {
        autoprint(autoprint);
        // 595 by 842 points is the A4 page size, matching a4().
        SVGGraphics2D g = new SVGGraphics2D(595, 842);
        // Only page 0 is drawn here; the single-page tests need no more.
        p.print(g, a4(), 0);
        return text(g.getSVGElement());
    }

    private void autoprint(Runnable autoprint) {
        Global_2.BILL_NO = billNo;
        // The answer is registered before Autoprint runs, since the print dialog opens inside that
        // call.
        CompletableFuture<String> dialog = Dialogs.answer("Cancel");
        autoprint.run();
        Dialogs.expect(dialog);
    }

    private static PageFormat a4() {
        Paper a4 = new Paper();
        a4.setSize(595, 842);
        // A 12-point margin all round: 571 = 595 - 2×12 and 818 = 842 - 2×12.
        a4.setImageableArea(12, 12, 571, 818);
        PageFormat pf = new PageFormat();
        pf.setPaper(a4);
        return pf;
    }

    /** The text a page's SVG draws, in order, white space folded. */
    private static String text(String svg) {
        StringBuilder text = new StringBuilder();
        // Only the body of each text element is taken, so attributes and other shapes never reach
        // the assertions; an element holding nested tags does not match.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<text[^>]*>([^<]*)</text>").matcher(svg);
        while (m.find()) {
            // Only &amp; is unescaped, enough for names with an ampersand; other entities stay as
            // written.
            text.append(m.group(1).replace("&amp;", "&")).append(' ');
        }
        // Separate strings end up joined by exactly one space, so a phrase like "Fifty Paise Only"
        // matches whether it was drawn whole or in pieces.
        return text.toString().replaceAll("\\s+", " ");
    }

    private void billOf1250_50() {
        lab.bill(billNo, "14/12/2026", 1000.25, 250.25);
    }

    private void resultsGiven() {
        billOf1250_50();
        for (java.util.List<String> line : Db.rows("select Test_BillId, L_TestId from Hptl_Lab_TestBill where BillNo=? order by Test_BillId", billNo)) {
            String result = line.get(1).equals(String.valueOf(lab.test1Id)) ? "14.5" : "220";
            Db.exec("insert into Hptl_Lab_TestRprt(Test_BillId,BillNo,ResultDate,Result,Status,BillType) values(?,?,?,?,1,1)",
                    Integer.parseInt(line.get(0)), billNo, "15/12/2026", result);
        }
    }

    private void assertReceipt(String text) {
        assertTrue(text.contains(lab.patient), text);
        assertTrue(text.contains(lab.test1) && text.contains(lab.test2), text);
        // 1000.25 + 250.25 = 1250.50, checked in figures and in words, with the 50 paise as a
        // phrase of their own.
        assertTrue(text.contains("1250.50"), text);
        assertTrue(text.contains("One Thousand Two Hundred Fifty Rupees"), text);
        assertTrue(text.contains("Fifty Paise Only"), text);
    }

    @Test
    void billReceiptA4() throws Exception {
        billOf1250_50();
        Test_Bill_Print_A4 p = new Test_Bill_Print_A4();
        String text = printed(p, p::Autoprint);
        assertReceipt(text);
        // Only the A4 receipt is also checked for department, head and its header text.
        assertTrue(text.contains(lab.department) && text.contains(lab.head), text);
        assertTrue(text.contains("Elravik"), text);
    }

    @Test
    void billReceiptOneLineLayout() throws Exception {
        billOf1250_50();
        Test_Bill_Print_A4_18102024 p = new Test_Bill_Print_A4_18102024();
        assertReceipt(printed(p, p::Autoprint));
    }

    @Test
    void resultSlip() throws Exception {
        resultsGiven();
        Test_Result_Bill p = new Test_Result_Bill();
        String text = printed(p, p::Autoprint);
        assertReceipt(text);
        assertTrue(text.contains("14.5") && text.contains("220"), text);
        // This slip words the paise as " and Fifty Paise" after the rupees.
        assertTrue(text.contains(" and Fifty Paise"), text);
    }

    @Test
    void resultSlipOneLineLayout() throws Exception {
        resultsGiven();
        Test_Result_Bill_18102024 p = new Test_Result_Bill_18102024();
        String text = printed(p, p::Autoprint);
        assertReceipt(text);
        assertTrue(text.contains("14.5") && text.contains("220"), text);
    }

    /** A bill of 40 tests of 25.25 each, 1010.00 in all, with a result for each line. */
    private void billOf40Tests() {
        for (int n = 1; n <= 40; n++) {
            // Each test costs 25.25, so 40 lines total 40 × 25.25 = 1010.00. The names ROW01 to
            // ROW40, with matching AscendingOrder, let a page's rows be counted by pattern.
            int testId = Db.exec("insert into Hptl_L_TestName(TestNo,TestCode,TestName,Head,TestUnderId,DpmntId,EntryDate,minValue,maxValue,minUnit,maxUnit,Price,AscendingOrder) values(2,?,?,0,?,?,'01/12/2026','13','17',2,2,25.25,?)",
                    lab.tag, String.format("ROW%02d %s", n, lab.tag), lab.headId, lab.dpmntId, String.valueOf(n));
            int lineId = Db.exec("INSERT INTO Hptl_Lab_TestBill(BillNo,EntryDate,OP_RegId,L_DpmntId,HeadId,L_TestId,Result,Cost,UserId,EditUserId,FinYearId,CompanyId) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)",
                    billNo, "14/12/2026", lab.opRegId, lab.dpmntId, lab.headId, testId, "0", "25.25", Global_2.USR_ID, "0", Global_2.FIN_ID, Global_2.COM_ID);
            // Every line gets a result, so the result slips print all 40 rows too.
            Db.exec("insert into Hptl_Lab_TestRprt(Test_BillId,BillNo,ResultDate,Result,Status,BillType) values(?,?,?,?,1,1)", lineId, billNo, "15/12/2026", "14.5");
        }
    }

    /**
     * Autoprint with its dialog cancelled, then every page as the print system asks for it: each
     * twice, until print reports no page. Each page's SVG; a call that opens a new connection must
     * have closed the one before.
     */
    private java.util.List<String> pages(Printable p, Runnable autoprint, java.util.function.Supplier<InfineLib.DbConn> con) throws Exception {
        autoprint(autoprint);
        java.util.List<String> pages = new java.util.ArrayList<>();
        // At most ten pages; a job still printing after that fails the test.
        for (int i = 0; i < 10; i++) {
            SVGGraphics2D g = null;
            // Each page is drawn twice because a print system may ask for the same page more than
            // once, so every page must stand a repeat call; only the second pass's SVG is kept.
            for (int pass = 0; pass < 2; pass++) {
                InfineLib.DbConn before = con.get();
                g = new SVGGraphics2D(595, 842);
                // NO_SUCH_PAGE on either pass ends the job and returns the pages collected so far.
                if (p.print(g, a4(), i) == Printable.NO_SUCH_PAGE) {
                    return pages;
                }
                // Either the class kept the same connection object or the one it replaced is
                // closed; opening a new connection over an open one fails here.
                assertTrue(con.get() == before || before.connection.isClosed(), "connection left open by page " + i);
            }
            pages.add(g.getSVGElement());
        }
        throw new AssertionError("the job does not end after 10 pages");
    }

    /** Two pages: the first as full as its row band allows, the rest on the second; each with the bill's total. */
    private void assertPagesOf40(java.util.List<String> pages, int rowsPerPage) {
        assertTrue(pages.size() == 2, pages.size() + " pages: " + pages);
        for (int i = 0; i < 2; i++) {
            String page = text(pages.get(i));
            long rows = java.util.regex.Pattern.compile("ROW\\d\\d").matcher(page).results().count();
            // With 28 rows on the first page the second must hold 12; with 32, it must hold 8.
            assertTrue(rows == (i == 0 ? rowsPerPage : 40 - rowsPerPage), rows + " rows on page " + i + ": " + page);
            // Both pages repeat the full total: 1010.00 in figures and "One Thousand Ten Rupees
            // Only" in words.
            assertTrue(page.contains("1010.00") && page.contains("One Thousand Ten Rupees Only"), page);
        }
    }

    @Test
    void billReceiptA4ManyTests() throws Exception {
        billOf40Tests();
        Test_Bill_Print_A4 p = new Test_Bill_Print_A4();
        assertPagesOf40(pages(p, p::Autoprint, () -> p.con), 28);
    }

    @Test
    void billReceiptOneLineLayoutManyTests() throws Exception {
        billOf40Tests();
        Test_Bill_Print_A4_18102024 p = new Test_Bill_Print_A4_18102024();
        // The one-line layouts fit 32 rows on the first page, where the other classes fit 28.
        assertPagesOf40(pages(p, p::Autoprint, () -> p.con), 32);
    }

    @Test
    void resultSlipManyTests() throws Exception {
        billOf40Tests();
        Test_Result_Bill p = new Test_Result_Bill();
        assertPagesOf40(pages(p, p::Autoprint, () -> p.con), 28);
    }

    @Test
    void resultSlipOneLineLayoutManyTests() throws Exception {
        billOf40Tests();
        Test_Result_Bill_18102024 p = new Test_Result_Bill_18102024();
        assertPagesOf40(pages(p, p::Autoprint, () -> p.con), 32);
    }

    /** The database gone while printing (its connection closed): the error is shown and the job ends. */
    private void assertJobEndsOnDatabaseError(Printable p, Runnable autoprint, InfineLib.DbConn con) throws Exception {
        // Autoprint runs against a working database first; only then is its connection closed, so
        // the failure hits inside print().
        autoprint(autoprint);
        con.connection.close();
        // An OK answer is set up for the error dialog that print() is expected to raise.
        CompletableFuture<String> error = Dialogs.answer("OK");
        int answer = p.print(new SVGGraphics2D(595, 842), a4(), 0);
        Dialogs.expect(error);
        // NO_SUCH_PAGE tells the print system to stop, so nothing is printed after the failure.
        assertTrue(answer == Printable.NO_SUCH_PAGE, "page 0 printed after a database error");
    }

    @Test
    void billReceiptA4EndsOnDatabaseError() throws Exception {
        Test_Bill_Print_A4 p = new Test_Bill_Print_A4();
        assertJobEndsOnDatabaseError(p, p::Autoprint, p.con);
    }

    @Test
    void billReceiptOneLineLayoutEndsOnDatabaseError() throws Exception {
        Test_Bill_Print_A4_18102024 p = new Test_Bill_Print_A4_18102024();
        assertJobEndsOnDatabaseError(p, p::Autoprint, p.con);
    }

    @Test
    void resultSlipEndsOnDatabaseError() throws Exception {
        Test_Result_Bill p = new Test_Result_Bill();
        assertJobEndsOnDatabaseError(p, p::Autoprint, p.con);
    }

    @Test
    void resultSlipOneLineLayoutEndsOnDatabaseError() throws Exception {
        Test_Result_Bill_18102024 p = new Test_Result_Bill_18102024();
        assertJobEndsOnDatabaseError(p, p::Autoprint, p.con);
    }

    private void assertA4Report(String text) {
        // The A4 reports print the patient name in upper case.
        assertTrue(text.contains(lab.patient.toUpperCase()), text);
        assertTrue(text.contains(lab.department) && text.contains(lab.test1) && text.contains(lab.test2), text);
        assertTrue(text.contains("14.5") && text.contains("220") && text.contains("g/dL"), text);
        // The reference range prints as the minimum and maximum, each with its unit, joined by " -
        // ".
        assertTrue(text.contains("13 g/dL - 17 g/dL"), text);
        // The doctor's name follows a colon label.
        assertTrue(text.contains(": " + lab.doctor), text);
    }

    @Test
    void a4ReportWithHead() throws Exception {
        resultsGiven();
        Test_Result_Bill_A4_with_Head p = new Test_Result_Bill_A4_with_Head();
        assertA4Report(printed(p, p::Autoprint));
    }

    @Test
    void a4ReportWithHead29122024() throws Exception {
        resultsGiven();
        Test_Result_Bill_A4_with_Head_29122024 p = new Test_Result_Bill_A4_with_Head_29122024();
        assertA4Report(printed(p, p::Autoprint));
    }

    @Test
    void a4ReportWithHead30122024() throws Exception {
        resultsGiven();
        Test_Result_Bill_A4_with_Head_30122024 p = new Test_Result_Bill_A4_with_Head_30122024();
        assertA4Report(printed(p, p::Autoprint));
    }

    @Test
    void a4ReportsEndTheJobWhenTheirQueryFails() throws Exception {
        Test_Result_Bill_A4_with_Head ah = new Test_Result_Bill_A4_with_Head();
        assertJobEndsOnDatabaseError(ah, ah::Autoprint, ah.con);
        Test_Result_Bill_A4_with_Head_29122024 ah29 = new Test_Result_Bill_A4_with_Head_29122024();
        assertJobEndsOnDatabaseError(ah29, ah29::Autoprint, ah29.con);
        Test_Result_Bill_A4_with_Head_30122024 ah30 = new Test_Result_Bill_A4_with_Head_30122024();
        assertJobEndsOnDatabaseError(ah30, ah30::Autoprint, ah30.con);
    }

    /** Nine results, each in a department and head of its own: every test is printed once, above its page's footer; no page call leaves a connection open. */
    @Test
    void a4ReportsKeepTheRowsOfManyHeadsAboveTheFooter() throws Exception {
        // The same nine-test bill is printed by each of the three A4 report classes in turn.
        java.util.List<String> tests = resultsInNineDepartments();
        Test_Result_Bill_A4_with_Head ah = new Test_Result_Bill_A4_with_Head();
        assertRowsAboveFooter(tests, pages(ah, ah::Autoprint, () -> ah.con));
        Test_Result_Bill_A4_with_Head_29122024 ah29 = new Test_Result_Bill_A4_with_Head_29122024();
        assertRowsAboveFooter(tests, pages(ah29, ah29::Autoprint, () -> ah29.con));
        Test_Result_Bill_A4_with_Head_30122024 ah30 = new Test_Result_Bill_A4_with_Head_30122024();
        assertRowsAboveFooter(tests, pages(ah30, ah30::Autoprint, () -> ah30.con));
    }

    /** Bill billNo of nine tests, each in a department of its own with a head of its own, each with a result; their names. */
    private java.util.List<String> resultsInNineDepartments() {
        java.util.List<String> tests = new java.util.ArrayList<>();
        for (int k = 0; k < 9; k++) {
            // The first fixture is the shared lab; the other eight add their own department, head
            // and tests, but every line is billed to lab's patient.
            LabFixture f = k == 0 ? lab : new LabFixture(100, 100);
            // Each line costs 100.0, and only the first test of each fixture is billed.
            int line = Db.exec("INSERT INTO Hptl_Lab_TestBill(BillNo,EntryDate,OP_RegId,L_DpmntId,HeadId,L_TestId,Result,Cost,UserId,EditUserId,FinYearId,CompanyId) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)",
                    billNo, "14/12/2026", lab.opRegId, f.dpmntId, f.headId, f.test1Id, "0", "100.0", Global_2.USR_ID, "0", Global_2.FIN_ID, Global_2.COM_ID);
            Db.exec("insert into Hptl_Lab_TestRprt(Test_BillId,BillNo,ResultDate,Result,Status,BillType) values(?,?,?,?,1,1)", line, billNo, "15/12/2026", "14.5");
            tests.add(f.test1);
        }
        return tests;
    }

    /** Each test's name is on one page only, its baseline above that page's footer (the line "JANE DOE"). */
    private static void assertRowsAboveFooter(java.util.List<String> tests, java.util.List<String> pages) {
        // The y attribute, in single quotes, is captured beside the text so positions can be
        // compared; SVG y grows downward, so a smaller y is higher on the page.
        java.util.regex.Pattern text = java.util.regex.Pattern.compile("<text[^>]*\\sy='([-0-9.]+)'[^>]*>([^<]*)</text>");
        for (String test : tests) {
            int found = 0;
            for (String page : pages) {
                // NaN marks "not seen on this page"; if a page has the test but no footer, row <
                // NaN is false and the check fails.
                double footer = Double.NaN, row = Double.NaN;
                java.util.regex.Matcher m = text.matcher(page);
                while (m.find()) {
                    if (m.group(2).equals("JANE DOE")) {
                        footer = Double.parseDouble(m.group(1));
                    } else if (m.group(2).equals(test)) {
                        row = Double.parseDouble(m.group(1));
                    }
                }
                if (!Double.isNaN(row)) {
                    found++;
                    assertTrue(row < footer, test + " at y " + row + ", footer at " + footer);
                }
            }
            // A test found on no page, or repeated across two pages, fails here.
            assertTrue(found == 1, test + " on " + found + " pages of " + pages.size());
        }
    }
}
