/*
 * Holds license fields and writes them as the semicolon-separated text that VerifyLicTool parses
 * back by position. The expiry date is fixed at construction. The text setters reject ';' so that
 * no value can split into extra fields.
 */
package com.hh.frame.lic;

import com.hh.frame.common.util.DateUtil;

import java.text.ParseException;
import java.util.Date;

public class LicBean 
{
	private Date expDate;
	private String company;
	private String product;
	private String productVersion;
	private String others;
	public LicBean(String expireDate) throws Exception
	{		
		try {
			expDate=DateUtil.strToDate(expireDate,true);
		} catch (ParseException e) {
			throw new Exception("日期格式不匹配yyyy-MM-dd");
		}
	}

	public Date getExpDate() 
	{		
		return expDate;
	}
	public String getExpDateStr()
	{
		return DateUtil.dateToStr(expDate, true);
	}
	/**
	 * Integer division truncates toward zero, so 36 hours left gives 1, and anything up to a day
	 * past expiry still gives 0.
	 */
	public int getDays2Expired()
	{
		Date now=new Date();
		return  (int)((expDate.getTime()-now.getTime())/(1000*60*60*24));
	}
	

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) throws Exception
	{
		check(company);
		this.company = company;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) throws Exception {
		check(product);
		this.product = product;
	}

	public String getProductVersion() throws Exception {
		return productVersion;
	}

	public void setProductVersion(String productVersion) throws Exception {
		check(productVersion);
		this.productVersion = productVersion;
	}

	public String getOthers() {
		return others;
	}

	public void setOthers(String others) throws Exception 
	{
		check(others);
		this.others = others;
	}

	/**
	 * A null argument throws NullPointerException from indexOf.
	 */
	private void check(String txt) throws Exception
	{
		if(txt.indexOf(';')>=0)
			throw new Exception("不能包含\";\"号");
	}
	/**
	 * Each field is written as its four-letter LisFieldEnum name, a colon and the value, and unset
	 * fields are written as the text null. This order (DATE, COMP, OTHE, VERS, PROD) is the order
	 * VerifyLicTool.toLicBean reads, so both must change together.
	 */
	@Override
	public String toString() 
	{
		StringBuffer sb=new StringBuffer();
		sb.append(String.format("%s:%s;", LisFieldEnum.DATE,DateUtil.dateToStr(expDate, true)));
		sb.append(String.format("%s:%s;", LisFieldEnum.COMP,company));
		sb.append(String.format("%s:%s;", LisFieldEnum.OTHE,others));
		sb.append(String.format("%s:%s;", LisFieldEnum.VERS,productVersion));
		sb.append(String.format("%s:%s", LisFieldEnum.PROD,product));
		return sb.toString();
	}
}
