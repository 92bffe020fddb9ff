/*
 * Declares encrypt and decrypt methods that each throw UnsupportedOperationException with the
 * message "AESCrypt" instead of returning text.
 */
package com.ixtevio.fwl_shop.Utils.encrypt;

/**
 * 只为 Gl.getAes() 及其调用方能编译：不含可用的加解密，调用即抛 UnsupportedOperationException
 */
public class AESCrypt {

    public String encrypt(String plain, boolean urlEncode) {
        throw new UnsupportedOperationException("AESCrypt");
    }

    public String decrypt(String cipher) {
        throw new UnsupportedOperationException("AESCrypt");
    }
}
