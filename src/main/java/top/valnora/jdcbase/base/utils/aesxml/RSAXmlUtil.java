/*
 * Declares an empty class with no fields or methods.
 */
package top.valnora.jdcbase.base.utils.aesxml;

public class RSAXmlUtil {
}
