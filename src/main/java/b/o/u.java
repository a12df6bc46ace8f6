package b.o;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/** Text and purchase helpers. */
public class u {

    /** Joins the lines as paragraphs, each with a bullet of the given gap width. */
    public static CharSequence g(int gap, CharSequence... lines) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < lines.length; i++) {
            int start = text.length();
            text.append(lines[i]);
            if (i < lines.length - 1) {
                text.append('\n');
            }
            text.setSpan(new BulletSpan(gap), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * True only when signature (base64) is a valid SHA1withRSA signature of signedData under the
     * X.509 base64 public key. A key that can't be read, an empty input or a bad signature gives
     * false. IOException is part of the callers' contract and counts as a failed check there.
     */
    public static boolean o(String base64PublicKey, String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return false;
        }
    }
}
