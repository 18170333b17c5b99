/*
 * Turns a LicBean into license content, choosing the scheme from the key string. A 126-character
 * key, the length ClicUtil.genCLicKey produces, selects ClicUtil's text encoding of the expiry
 * date. Any other key is Base64-decoded and passed with the bean's text to HHRsaUtil.encrypt. The
 * three output methods differ only in whether the result goes to a file, a stream or a string.
 */
package com.hh.frame.lic;

import com.hh.frame.lic.util.ClicUtil;
import com.hh.frame.lic.util.HHRsaUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;

public class GenLicTool
{
	private LicBean licBean;
	private byte[] privateKey;
	private boolean isC=false;
	private String prikeyStr="";
	public GenLicTool(LicBean licBean ,String privateKeyStr ) throws IOException
	{
		this.licBean = licBean;
		this.privateKey = Base64.decodeBase64(privateKeyStr);
		// VerifyLicTool picks its scheme by the same length test, so both sides must be given key
		// strings of the same kind.
		if(privateKeyStr.length()==126)
		{
			isC=true;
			prikeyStr=privateKeyStr;
		}
	}
	public void save(File file) throws Exception
	{
		if(isC)
		{
			String mw=ClicUtil.encrypt(licBean ,prikeyStr);
			FileUtils.writeStringToFile(file, mw, "UTF-8");
		}
		else
		{
			byte[] data=HHRsaUtil.encrypt(licBean.toString(), privateKey);
			FileUtils.writeByteArrayToFile(file, data);
		}
	}
	public InputStream encryptToIs() throws Exception
	{
		if(isC)
		{
			String mw=ClicUtil.encrypt(licBean ,prikeyStr);
			return new ByteArrayInputStream(mw.getBytes("UTF-8"));
		}
		else
		{
			byte[] data=HHRsaUtil.encrypt(licBean.toString(), privateKey);
			return new ByteArrayInputStream(data);
		}
		
	}
	public String encryptToString() throws Exception 
	{
		if(isC)
		{
			String mw=ClicUtil.encrypt(licBean ,prikeyStr);
			return mw;
		}
		else{
			byte[] data=HHRsaUtil.encrypt(licBean.toString(), privateKey);
			// The RSA output is binary, so it is Base64-encoded here, and VerifyLicTool's string
			// constructor decodes it back.
			return Base64.encodeBase64String(data);
		}		
	}
}
