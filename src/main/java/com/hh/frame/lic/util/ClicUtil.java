/*
 * Makes a 126-character text key that hides a 10-character code table, and uses it to encode a
 * license's expiry time as eight characters inside 128 characters of random padding. encrypt maps
 * each of the timestamp's first eight digits to the table character at that position, and decrypt
 * maps them back with getw. The same string serves as both keys.
 */
package com.hh.frame.lic.util;

import com.hh.frame.common.util.DateUtil;
import com.hh.frame.lic.KeyBean;
import com.hh.frame.lic.LicBean;

import java.io.File;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.FileUtils;

public class ClicUtil {

	private static final SecureRandom RANDOM = new SecureRandom();

	public static void genClicKey(String keyfilepath) throws Exception {

		File file = new File(keyfilepath);

		FileUtils.writeStringToFile(file, genCLicKey().getPubKey(), "UTF-8");

	}

	// Key layout: 8 random chars, 2-digit offset, padding, 10-char code table at the offset, padding
	public static KeyBean genCLicKey() {
		// The offset is 10..98, always two digits, so substring(8, 10) can parse it back.
		int index = (int) (RANDOM.nextDouble() * 89) + 10;

		StringBuffer bufmm = new StringBuffer();//用来表示十个码
		Set<Character> mmset = new HashSet<Character>();
		StringBuffer bufq = new StringBuffer();
		StringBuffer bufh = new StringBuffer();
		StringBuffer bufqq = new StringBuffer();

		int q = index - 10;
		// The key has 8 + 2 + q + 10 + h = 126 characters for any offset, and the table starts at
		// 8 + 2 + q = index.
		int h = 128 - index - 10 - 2;

		while (mmset.size() < 10) {
			// Characters fall in code points 48..121. The set keeps the ten table characters
			// distinct, so each one maps back to exactly one digit.
			char c = (char) ((int) (RANDOM.nextDouble() * 74 ) + 48);
			mmset.add(c);
		}
		for (Character c : mmset) {
			bufmm.append(c + "");
		}

		for (int i = 0; i < 8; i++) {
			char c = (char) ((int) (RANDOM.nextDouble() * 74 ) + 48);
			bufqq.append(c + "");
		}

		for (int i = 0; i < q; i++) {
			char c = (char) ((int) (RANDOM.nextDouble() * 74) + 48);
			bufq.append(c + "");
		}

		for (int i = 0; i < h; i++) {
			char c = (char) ((int) (RANDOM.nextDouble() * 74) + 48);
			bufh.append(c + "");
		}

		String pubstr = bufqq.toString() + index+bufq.toString() + bufmm.toString() + bufh.toString();
		return new KeyBean(pubstr, pubstr);
	}

	public static String encrypt(LicBean lb, String prikeystr) throws Exception {

		String indexstr = prikeystr.substring(8, 10);
		int index = Integer.parseInt(indexstr);// index是偏移量，取出的十个字母在prikeystr中的偏移位置

		String mm = prikeystr.substring(index, index + 10);

		StringBuffer bufq = new StringBuffer();
		StringBuffer bufh = new StringBuffer();

		int q = index + 10;
		// The output has (index + 10) + 8 + (110 - index) = 128 characters, and the code
		// characters start at index + 10, which is where decrypt reads them.
		int h = 128 - index - 10 - 8;

		for (int i = 0; i < q; i++) {
			char c = (char) ((int) (Math.random() * 74) + 48);
			bufq.append(c + "");
		}

		for (int i = 0; i < h; i++) {
			char c = (char) ((int) (Math.random() * 74) + 48);
			bufh.append(c + "");
		}

		Date expDate = lb.getExpDate();
		
		long tk = expDate.getTime();

		// A 13-digit value such as 1735660800000 contributes 17356608.
		String tkstr = tk + "";

		StringBuffer sbf = new StringBuffer();

		// Encode the first 8 digits of the timestamp through the code table
		for (int i = 0; i < 8; i++) {
			String s = tkstr.charAt(i) + "";
			int si = Integer.parseInt(s);
			sbf.append(mm.charAt(si) + "");
		}

		String mw = bufq.toString() + sbf + bufh.toString();

		return mw;

	}

	public static LicBean decrypt(String mw, String pubkeystr) throws Exception {
		String indexstr = pubkeystr.substring(8, 10);
		int index = Integer.parseInt(indexstr);// index是偏移量，取出的十个字母在pubkeystr中的偏移位置
		String mm = pubkeystr.substring(index, index + 10);
		mw = mw.substring(index + 10, index + 10 + 8);

		String datestr = "";
		for (int i = 0; i < mw.length(); i++) {

			char c = mw.charAt(i);

			int ci = getw(c, mm);

			// A character that is not in the table adds no digit.
			if (ci == -1) {
				System.out.println("解密失败");
			} else {
				datestr += ci;
			}
		}

		// 17356608 * 100000 = 1735660800000, which restores the time to within 100 seconds.
		long datetime = Long.parseLong(datestr)*100000;
		
		Date date=new Date(datetime);
		
		// Only the expiry date is carried, so the other fields stay null.
		return new LicBean(DateUtil.dateToStr(date, true));
	}

	

	static int getw(char c, String mm) {
		for (int i = 0; i < mm.length(); i++) {
			if (c == mm.charAt(i)) {
				return i;
			}
		}
		return -1;
	}

}
