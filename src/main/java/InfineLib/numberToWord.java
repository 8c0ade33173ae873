/*
 * Spells a non-negative int in words by taking off the crore, lakh, thousand and hundred groups
 * from the top. Only the crore part recurses, because it can exceed 99. The lakh and thousand
 * groups are always below 100 and go through below100.
 */
package InfineLib;

/** An amount in English words with Indian grouping (Thousand, Lakh, Crore); each word has a leading space. */
public class numberToWord {

    private static final String[] ONES = {"", " One", " Two", " Three", " Four", " Five", " Six", " Seven",
        " Eight", " Nine", " Ten", " Eleven", " Twelve", " Thirteen", " Fourteen", " Fifteen", " Sixteen",
        " Seventeen", " Eighteen", " Nineteen"};
    private static final String[] TENS = {"", "", " Twenty", " Thirty", " Forty", " Fifty", " Sixty",
        " Seventy", " Eighty", " Ninety"};

    public String convert(int n) {
        if (n == 0) {
            // Only a whole input of 0 gives " Zero". A zero group adds nothing, because ONES[0] is
            // empty, so 100000 gives " One Lakh".
            return " Zero";
        }
        String words = "";
        if (n >= 10000000) {
            // 12345678 gives " One Crore", leaving 2345678. That gives " Twenty Three Lakh", then
            // " Forty Five Thousand", " Six Hundred" and " Seventy Eight".
            words += convert(n / 10000000) + " Crore";
            n %= 10000000;
        }
        if (n >= 100000) {
            words += below100(n / 100000) + " Lakh";
            n %= 100000;
        }
        if (n >= 1000) {
            words += below100(n / 1000) + " Thousand";
            n %= 1000;
        }
        if (n >= 100) {
            words += ONES[n / 100] + " Hundred";
            n %= 100;
        }
        return words + below100(n);
    }

    private String below100(int n) {
        // 15 reads ONES[15]. 45 gives TENS[4] + ONES[5], " Forty Five". 40 adds the empty ONES[0].
        return n < 20 ? ONES[n] : TENS[n / 10] + ONES[n % 10];
    }
}
