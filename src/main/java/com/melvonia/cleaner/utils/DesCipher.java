/*
 * Symmetric string encryption with DES in CBC mode using the fixed key and IV fields, with
 * ciphertext carried as Base64 text. decrypt reverses encrypt.
 */
package com.melvonia.cleaner.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
	private final static byte[] iv = "IV_VALUE".getBytes();
	private final static byte[] key = "KEY_HERE".getBytes();
	
	/**
	 * On any failure, such as bad Base64, bad padding or an unavailable cipher, the input is
	 * returned unchanged, so callers cannot tell a failed decrypt from plain text.
	 */
	public static String decrypt(String code){
		String strData = code;
		try{
			IvParameterSpec ivspec = new IvParameterSpec(iv);
			SecretKeySpec keyspec = new SecretKeySpec(key, "DES");			
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS7Padding");
			cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);			
			byte[] encrypted = Base64.decode(code, Base64.DEFAULT);
			int len = encrypted.length;			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(cipher.doFinal(encrypted));			
			byte[] byteData = baos.toByteArray();
			baos.close();	
			strData = new String(byteData,"UTF8");
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return strData;
	}
	
	/**
	 * Returns an empty string on failure, unlike decrypt, which returns its input.
	 */
	public static String encrypt(String code){
		byte[] byteData = code.getBytes();
		String encodeStr = "";
		try{
			IvParameterSpec ivspec = new IvParameterSpec(iv);
			SecretKeySpec keyspec = new SecretKeySpec(key, "DES");			
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS7Padding");
			cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
			encodeStr = Base64.encodeToString(cipher.doFinal(code.getBytes()), Base64.DEFAULT);
		}catch(Exception e){
			e.printStackTrace();
		}
		return encodeStr;
	}
}
