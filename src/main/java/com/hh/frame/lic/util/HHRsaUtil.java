/*
 * Encrypts text with an RSA private key and recovers it with the matching public key. Data is
 * split into PKCS#1 blocks, so input longer than one block still works. Both public methods build
 * a key from raw bytes (PKCS#8 for private, X.509 for public) and pass it to doFinal, which joins
 * the results of each block.
 */
package com.hh.frame.lic.util;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class HHRsaUtil {

	public static byte[] encrypt(String data, byte[] privateKey) throws Exception {
		Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privateKey));
		return doFinal(Cipher.ENCRYPT_MODE, key, data.getBytes("UTF-8"), 11);
	}

	public static String decrypt(byte[] data, byte[] publicKey) throws Exception {
		Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
		return new String(doFinal(Cipher.DECRYPT_MODE, key, data, 0), "UTF-8");
	}

	// Works in blocks as large as the key allows; padding is what PKCS#1 takes of each plain block
	private static byte[] doFinal(int mode, Key key, byte[] data, int padding) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(mode, key);
		// For a 1024-bit key, (1024 + 7) / 8 = 128 bytes. Encryption with padding 11 takes 117
		// plain bytes per block, and decryption with padding 0 reads 128 cipher bytes per block.
		int block = (((RSAKey) key).getModulus().bitLength() + 7) / 8 - padding;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < data.length; i += block) {
			out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
		}
		return out.toByteArray();
	}
}
