package com.android.libs.function.crypto;

/**
 * String cipher. Either direction may throw any exception.
 */
public interface Crypto {

    public String encrypt(String encrypted) throws Exception;
    
    public String decrypt(String decrypted) throws Exception;
}
