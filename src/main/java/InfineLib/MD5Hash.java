/*
 * Hashes the UTF-8 bytes of a text with MD5 and returns the digest as fixed-width lower-case hex.
 */
package InfineLib;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The MD5 digest of a text as 32 lower-case hex digits; stored as Users.password. */
public class MD5Hash {

    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 keeps the value positive. %032x restores leading zeros that BigInteger drops: a
        // digest starting with byte 0x0f would otherwise give only 31 digits.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
