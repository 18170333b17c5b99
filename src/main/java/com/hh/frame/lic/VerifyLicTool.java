/*
 * Decodes license content into a LicBean at construction, then answers expiry questions about it.
 * Both constructors use GenLicTool's key-length test. A 126-character key means ClicUtil text,
 * which restores only the expiry date. Otherwise the Base64-decoded key goes to HHRsaUtil.decrypt
 * and the text is parsed field by field.
 */
package com.hh.frame.lic;

import com.hh.frame.lic.util.ClicUtil;
import com.hh.frame.lic.util.HHRsaUtil;

import java.io.File;
import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class VerifyLicTool {
	private byte[] publicKey;
	private LicBean licBean;

	public VerifyLicTool(File licFile, String publicKeyStr) throws Exception {

		publicKey = Base64.decodeBase64(publicKeyStr);
		if (publicKeyStr.length() == 126) {
			licBean = ClicUtil.decrypt(FileUtils.readFileToString(licFile, "UTF-8"), publicKeyStr);
		} else {
			licBean = toLicBean(FileUtils.readFileToByteArray(licFile));
		}
	}

	/**
	 * datStr is what GenLicTool.encryptToString returns: either ClicUtil text or Base64 of the RSA
	 * bytes.
	 */
	public VerifyLicTool(String datStr, String publicKeyStr) throws Exception {
		publicKey = Base64.decodeBase64(publicKeyStr);
		if (publicKeyStr.length() == 126) {
			licBean = ClicUtil.decrypt(datStr, publicKeyStr);
		} else {
			licBean = toLicBean(Base64.decodeBase64(datStr));
		}
	}

	public boolean expired() {
		Date now = new Date();
		if (now.after(licBean.getExpDate()))
			return true;
		return false;
	}

	public int days2Expired() {
		Date now = new Date();
		return (int) ((licBean.getExpDate().getTime() - now.getTime()) / (1000 * 60 * 60 * 24));
	}

	public LicBean getLicBean() {
		return licBean;
	}

	/**
	 * Fields are taken by position after splitting on ';', and substring(5) drops the tag and
	 * colon, so "COMP:abc" gives "abc". The setters re-run the ';' check.
	 */
	private LicBean toLicBean(byte[] bytes) throws Exception {
		String licStr = HHRsaUtil.decrypt(bytes, publicKey);
		String[] strs = StringUtils.split(licStr, ';');
		String expDate = strs[0].substring(5, strs[0].length());
		LicBean licBean = new LicBean(expDate);
		licBean.setCompany(strs[1].substring(5, strs[1].length()));
		licBean.setOthers(strs[2].substring(5, strs[2].length()));
		licBean.setProductVersion(strs[3].substring(5, strs[3].length()));
		licBean.setProduct(strs[4].substring(5, strs[4].length()));

		return licBean;
	}
}
