/*
 * Runs as a standalone main that decrypts one fixed ciphertext. It Base64-decodes two constant
 * strings into text and passes that text to RsaHelper's XML key decoders, getting a private key.
 * It then decodes a constant Base64 ciphertext with Base64Helper and passes the bytes and the
 * private key to RsaHelper.decryptData. The result is printed as GB2312 text. Any failure on the
 * way is printed, and the program then ends.
 */
package top.valnora.jdcbase.base.utils.aesxml;

import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;

import org.apache.tomcat.util.codec.binary.Base64;

public class Test {

    public static void main(String[] args) throws NoSuchAlgorithmException, InvalidKeySpecException {
        String priKeyStr = "PFJTQUtleVZhbHVlPjxNb2R1bHVzPjJTdkNHbHdRek9IQ3BzZC9kNU1lOEFDelo2TGNVUHBTM0N5a3dJVjhSQXpxZDFrRjFXK3hXZVVvT2xCSms2bGlCZVFvZ1dSTTA0STZxZkJ3MFZSaHAwcWJDNEV2S055SzBtTWZQbGo2T0o2dk1QclpEUENZTGx0SWxlc0F1YkhWaTluWkRJMDhJd2pZaGg1QnhFSzA1NllpSE51emJFaXFFY2VjaFdRUi9UMD08L01vZHVsdXM+PEV4cG9uZW50PkFRQUI8L0V4cG9uZW50PjxQPjZWSy9IU081WHo4Q3FzR24zSkN4Tit6dENySTA2L09VeEZtV3h5SUVrWEdDczBieUNPdkNKaWZkZHc3Qy9uU1EvZmJwMmRkblNYcWswVTBKY09RQ2J3PT08L1A+PFE+N2tjaGNKSGFzSDB3ekUvbkFiaWRUR3FacElCdmMxcjdBNnFPQW54WDRqSUZFM1FwdHRWSWEwOFU2d2EwcU1MTGhIZVFUWWpNbm1nMHRZYkFVMEtoRXc9PTwvUT48RFA+YVhIOThQdGVJVTltc3lrRjVjWjJjT0hnVnI4bTc2T0xqaGsyN1JQUW9MSjk4T3VWSXJiNWJTa0RDM1ZlWm9UanFnTFd1SjZDalZDaC8vMGkwU1FhZlE9PTwvRFA+PERRPm4yT0hjK1N0RkFmNlg0RkhkcmhHeUhvNlluYmpscGVTZDZaY0xqOTlEanNGZURqcE9uczdZVVRhS2trbkNnaWIyUFdkMnErYXFJL3VTa3RrVlkycGJ3PT08L0RRPjxJbnZlcnNlUT4xYXhFc1MxUEx4V29HSXg0RE5sSktXd2x5ODlvbXN2YWVCeWY3YkRFZkpJbGxnMUZaR3pWbVBFQmxJbCtwQXYweFJPeHFPMTJVVU5EVjZ1UklJVGw0dz09PC9JbnZlcnNlUT48RD55bVg4M2dKRjZoelNCQXZVSVlZdEJETXpBUGlJNnJPUisvOWpnTVluZldpb01KajRWZVpsM01rMHg3eENCbXVMbnIvNGZEY1ZYdDUxZkNKSmt0NVlyeERTMnN2VjJUZFRya3VEcWJMb0pSWnQ4NW5UdW9zRm1OUFpxcklaY1p0Z2srbVpNdTdldFh1MXBqRnUrK3JDZzZXL2Fua3pRa3ozL3RacC9tdFp0ZVU9PC9EPjwvUlNBS2V5VmFsdWU+";
        String pubKeyStr = "PFJTQUtleVZhbHVlPjxNb2R1bHVzPjJTdkNHbHdRek9IQ3BzZC9kNU1lOEFDelo2TGNVUHBTM0N5a3dJVjhSQXpxZDFrRjFXK3hXZVVvT2xCSms2bGlCZVFvZ1dSTTA0STZxZkJ3MFZSaHAwcWJDNEV2S055SzBtTWZQbGo2T0o2dk1QclpEUENZTGx0SWxlc0F1YkhWaTluWkRJMDhJd2pZaGg1QnhFSzA1NllpSE51emJFaXFFY2VjaFdRUi9UMD08L01vZHVsdXM+PEV4cG9uZW50PkFRQUI8L0V4cG9uZW50PjwvUlNBS2V5VmFsdWU+";
        try {
            // 1) 解码为xml格式字符串
            String pubKeyXml3 = new String(Base64.decodeBase64(pubKeyStr));
            String priKeyXml3 = new String(Base64.decodeBase64(priKeyStr));
            RsaHelper.decodePublicKeyFromXml(pubKeyXml3);
            PrivateKey priKey3 = RsaHelper.decodePrivateKeyFromXml(priKeyXml3);
            String encryptedBase64 = "P5Y+ffHDDxBznikCCLWPC8ud4IjtetjWx9V4CzQdARAjjdEoQdQQbdyonPAp8bL7tQnPUaLui6q0oAjZcte6vyLhyT/blSQZTBOokRPZJZciA4OOOWwDX2UywZ6QuGCaTfiKlMm5CE8zQTx7SZSK2ok7NQEbh1an/2uGlDr2G50=";

            byte[] bytes = Base64Helper.decode(encryptedBase64);
            byte[] decryptedDataByteArray = RsaHelper.decryptData(bytes, priKey3);
            // The decrypted bytes are read as GB2312, so output written in another encoding would
            // print garbled.
            String o = new String(decryptedDataByteArray,"GB2312");
            System.out.println(o);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
