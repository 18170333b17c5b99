/*
 * Holds a public and a private key string, set once in the constructor and only read afterwards.
 */
package com.hh.frame.lic;

public class KeyBean
{
	private String pubKey;
	private String priKey;

	public KeyBean(String pubKey, String priKey)
	{
		this.pubKey = pubKey;
		this.priKey = priKey;
	}

	public String getPubKey() {
		return pubKey;
	}

	public String getPriKey() {
		return priKey;
	}
}
