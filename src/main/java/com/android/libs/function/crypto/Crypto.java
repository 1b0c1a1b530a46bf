/*
 * Reversible string encryption contract; either direction may throw any exception.
 */
package com.android.libs.function.crypto;

public interface Crypto {

    public String encrypt(String plainText) throws Exception;
    
    public String decrypt(String cipherText) throws Exception;
}
