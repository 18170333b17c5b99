/*
 * Command-line demo that builds a licence from five arguments and round-trips it twice. The first
 * pass uses a key that ClicUtil writes to a file and saves the licence as a file. The second uses
 * a fresh 1024-bit RSA pair passed as Base64 strings. Each pass prints the fields read back and
 * the expiry state.
 */
package com.hh.frame.lic;

import com.hh.frame.lic.util.ClicUtil;

import java.io.File;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;

// A library user's part; arguments: expiry date (yyyy-MM-dd), company, product, version, others
public class Example
{
	public static void main(String[] args) throws Exception
	{
		try {
			run(args);
		} catch (Exception e) {
			// Any failure, such as a missing argument, a rejected date or a semicolon, prints only
			// its message and exits with status 1.
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}

	private static void run(String[] args) throws Exception
	{
		LicBean licBean = new LicBean(args[0]);
		licBean.setCompany(args[1]);
		licBean.setProduct(args[2]);
		licBean.setProductVersion(args[3]);
		licBean.setOthers(args[4]);

		File keyFile = new File("target/clic.key");
		File licFile = new File("target/clic.lic");
		ClicUtil.genClicKey(keyFile.getPath());
		String cKey = FileUtils.readFileToString(keyFile, "UTF-8");
		new GenLicTool(licBean, cKey).save(licFile);
		print("C key", new VerifyLicTool(licFile, cKey));

		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keyPair = generator.generateKeyPair();
		// The private key goes in as Base64 of its PKCS#8 encoding and the public key as Base64 of
		// its X.509 encoding.
		String lic = new GenLicTool(licBean, Base64.encodeBase64String(keyPair.getPrivate().getEncoded())).encryptToString();
		print("RSA key", new VerifyLicTool(lic, Base64.encodeBase64String(keyPair.getPublic().getEncoded())));
	}

	private static void print(String kind, VerifyLicTool tool) throws Exception
	{
		LicBean lb = tool.getLicBean();
		System.out.println(kind + ": date " + lb.getExpDateStr() + ", company " + lb.getCompany() + ", product " + lb.getProduct()
				+ ", version " + lb.getProductVersion() + ", others " + lb.getOthers()
				+ "; expired " + tool.expired() + ", days to expiry " + tool.days2Expired());
	}
}
