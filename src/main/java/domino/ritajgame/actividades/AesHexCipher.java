package domino.ritajgame.actividades;

import android.annotation.SuppressLint;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifrado de textos para presentación en hexadecimal.
 * 
 */
public class AesHexCipher {
	
	/**
	 * Permite codificar un texto y entregarlo encriptado.
	 * 
	 * @param seed la semilla de la clave de cifrado.
	 * @param cleartext el texto pasado por parámetro.
	 * @return el texto encriptado.
	 * 
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static String encrypt(
			String seed, 
			String cleartext) 
			throws InvalidKeyException, NoSuchAlgorithmException, 
		    BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		
		// Seed and text both use the platform default charset via getBytes. encrypt and decrypt
		// must therefore run with the same charset.
		byte[] rawKey = deriveKey(seed.getBytes());
		byte[] result = aesEncrypt(rawKey, cleartext.getBytes());
		
		// The output is uppercase hex, two characters per cipher byte.
		return toHex(result);
	}
	
	/**
	 * Permite desencriptar un texto y entregarlo en cleartext.
	 * 
	 * @param seed la semilla de la clave para descifrar el texto.
	 * @param encrypted el texto encriptado en hexadecimal.
	 * @return el texto desencriptado.
	 * 
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static String decrypt(
			String seed, 
			String encrypted) 
			throws InvalidKeyException, NoSuchAlgorithmException,
		    BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		
		byte[] rawKey = deriveKey(seed.getBytes());
		byte[] enc = fromHex(encrypted);
		byte[] result = aesDecrypt(rawKey, enc);
		
		// The default charset is used again here and must match the one used at encryption.
		String output = new String(result);
		
		return output; 
	}
	
	/**
	 * Convierte un array de bytes en resultado en hexadecimal.
	 * 
	 * @param encrypted
	 * @return una cadena en hexadecimal.
	 */
	public static String toHex(byte[] encrypted) {
		
		if (encrypted == null) {
			return "";
		}

		// The capacity is exact: two characters for each byte.
		StringBuffer strbuf = new StringBuffer(encrypted.length * 2);
		for (int i = 0; i < encrypted.length; i++) {
			appendHexByte(strbuf, encrypted[i]);
		}
		return strbuf.toString();
	}
	
	private static void appendHexByte(StringBuffer strbuf, byte b) {
		
		String hex = "0123456789ABCDEF";
		
		// The & 0xF undoes sign extension. b = -1 (0xFF) gives "FF", and b = 10 gives "0A".
		strbuf.append(hex.charAt((b >> 4) & 0xF)).append(
				hex.charAt(b & 0xF));
	}
	
	/**
	 * Convierte una cadena hexadecimal en un array de bytes.
	 * 
	 * @param hex
	 * @return un array de bytes.
	 */
	public static byte[] fromHex(String hex) {
		
		// An odd length drops the last character. A non-hex pair throws NumberFormatException. For
		// example, "0AFF" gives {10, -1}, since byteValue wraps 255 to -1.
		byte[] range = new byte[hex.length() / 2];

		for (int i = 0; i < range.length; i++) {
			range[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16)
					.byteValue();
		}

		return range;
	}
	
	@SuppressLint("TrulyRandom")
	private static byte[] aesEncrypt(byte[] seed, byte[] clear)
			throws InvalidKeyException, NoSuchAlgorithmException,
		    BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		SecretKeySpec skeyLoc = new SecretKeySpec(seed, "AES");
		
		// "AES" alone takes the provider's default mode and padding. aesDecrypt must use the same
		// transformation string.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeyLoc);
		
		byte[] encrypt = cipher.doFinal(clear);

		return encrypt;
	}

	private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException {
		
		byte[] rawKey;
		SecretKeySpec skeyLoc = null;
			
		// MD5 always yields 16 bytes, so the key is AES-128 whatever the seed length.
		MessageDigest md = MessageDigest.getInstance("MD5");
		rawKey = md.digest(seed);
		skeyLoc = new SecretKeySpec(rawKey, "AES");
		rawKey = skeyLoc.getEncoded();
		
		return rawKey;
	}

	private static byte[] aesDecrypt(byte[] seed, byte[] encrypted) 
			throws InvalidKeyException, NoSuchAlgorithmException,
		    BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		
		SecretKeySpec skeyLoc = new SecretKeySpec(seed, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		
		cipher.init(Cipher.DECRYPT_MODE, skeyLoc);
		// A different seed or altered input may fail here with BadPaddingException.
		byte[] decrypt = cipher.doFinal(encrypted);
		
		return decrypt;
	}
}
