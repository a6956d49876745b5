// Stand-in backend (test server, not app code): the cipher of the app's ParamEncryptor, AES/ECB/PKCS5 + Base64 with key "YOUR_AES_KEY_PLA".
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {
    private static final SecretKeySpec KEY = new SecretKeySpec("YOUR_AES_KEY_PLA".getBytes(StandardCharsets.US_ASCII), "AES");

    private Crypto() {
    }

    /** Plain JSON as it is; else AES of Base64 (a '+' that arrived as a space restored); else the text unchanged. */
    static String decrypt(String text) {
        if (text == null) return null;
        String s = text.trim();
        if (s.startsWith("{") || s.startsWith("[")) return s;
        byte[] raw;
        try {
            raw = Base64.getMimeDecoder().decode(s.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return text;
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, KEY);
            return new String(c.doFinal(raw), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }
}
