/*
 * JUnit tests that round-trip licences through GenLicTool and VerifyLicTool with both key sources,
 * ClicUtil-generated keys and plain RSA pairs. They also check that LicBean refuses bad input.
 * Files come from the TemporaryFolder rule, which deletes them after each test.
 */
package com.hh.frame.lic;

import static org.junit.Assert.*;

import com.hh.frame.lic.util.ClicUtil;

import java.io.File;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void cKeyFileIssuesLicenceFileWithSameDate() throws Exception
	{
		File keyFile = tmp.newFile();
		ClicUtil.genClicKey(keyFile.getPath());
		String key = FileUtils.readFileToString(keyFile, "UTF-8");
		// The key file's text is expected to be exactly 126 characters long.
		assertEquals(126, key.length());
		File licFile = tmp.newFile();
		new GenLicTool(new LicBean("2031-03-07"), key).save(licFile);
		LicBean read = new VerifyLicTool(licFile, key).getLicBean();
		assertEquals("2031-03-07", read.getExpDateStr());
		// A field that was never set reads back as null.
		assertNull(read.getProductVersion());
	}

	@Test
	public void cKeyBeanIssuesLicenceStream() throws Exception
	{
		KeyBean key = ClicUtil.genCLicKey();
		String lic = IOUtils.toString(new GenLicTool(new LicBean("2031-03-07"), key.getPriKey()).encryptToIs(), "UTF-8");
		assertEquals("2031-03-07", new VerifyLicTool(lic, key.getPubKey()).getLicBean().getExpDateStr());
	}

	@Test
	public void rsaLicenceLongerThanOneBlockGivesBackAllFields() throws Exception
	{
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String priKey = Base64.encodeBase64String(pair.getPrivate().getEncoded());
		String pubKey = Base64.encodeBase64String(pair.getPublic().getEncoded());
		LicBean lb = new LicBean("2031-03-07");
		lb.setCompany("深圳市某某信息技术股份有限公司北京分公司");
		lb.setProduct("报表");
		lb.setProductVersion("2.1");
		lb.setOthers("十个用户，含移动端");
		// One PKCS#1 block of a 1024-bit key holds 117 bytes (128 - 11), so this length forces the
		// licence across more than one block. Multi-byte UTF-8 Chinese text helps reach it.
		assertTrue(lb.toString().getBytes("UTF-8").length > 117);

		String lic = new GenLicTool(lb, priKey).encryptToString();
		// Comparing toString output checks every field at once, for both the string form and the
		// file form of the licence.
		assertEquals(lb.toString(), new VerifyLicTool(lic, pubKey).getLicBean().toString());
		File licFile = tmp.newFile();
		new GenLicTool(lb, priKey).save(licFile);
		assertEquals(lb.toString(), new VerifyLicTool(licFile, pubKey).getLicBean().toString());
	}

	@Test
	public void expiredForPastDateOnly() throws Exception
	{
		KeyBean key = ClicUtil.genCLicKey();
		// 2020-01-01 is past and 2099-01-01 far ahead, so the result does not depend on when the
		// test runs.
		VerifyLicTool past = new VerifyLicTool(new GenLicTool(new LicBean("2020-01-01"), key.getPriKey()).encryptToString(), key.getPubKey());
		assertTrue(past.expired());
		assertTrue(past.days2Expired() < 0);
		VerifyLicTool future = new VerifyLicTool(new GenLicTool(new LicBean("2099-01-01"), key.getPriKey()).encryptToString(), key.getPubKey());
		assertFalse(future.expired());
		assertTrue(future.days2Expired() > 0);
	}

	@Test
	public void licBeanRefusesOtherDateFormatAndSemicolon() throws Exception
	{
		// LicBean throws plain Exceptions whose messages are checked verbatim: one says the date
		// must match yyyy-MM-dd.
		assertEquals("日期格式不匹配yyyy-MM-dd", assertThrows(Exception.class, () -> new LicBean("2031/03/07")).getMessage());
		LicBean lb = new LicBean("2031-03-07");
		String refused = "不能包含\";\"号";
		// Each of the four setters rejects a semicolon with the same message.
		assertEquals(refused, assertThrows(Exception.class, () -> lb.setCompany("a;b")).getMessage());
		assertEquals(refused, assertThrows(Exception.class, () -> lb.setProduct("a;b")).getMessage());
		assertEquals(refused, assertThrows(Exception.class, () -> lb.setProductVersion("2;1")).getMessage());
		assertEquals(refused, assertThrows(Exception.class, () -> lb.setOthers("a;b")).getMessage());
	}
}
