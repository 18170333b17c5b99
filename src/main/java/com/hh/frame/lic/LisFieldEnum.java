/*
 * Field tags for license text; every name has four letters, which VerifyLicTool's substring(5)
 * relies on.
 */
package com.hh.frame.lic;

public enum LisFieldEnum
{
	COMP,PROD,VERS,OTHE,DATE;
}
