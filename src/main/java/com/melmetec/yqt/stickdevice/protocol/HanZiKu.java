/*
 * Turns text into 16×16 glyph bitmaps for a small display, using a font file that loadHanZiKu
 * copies from the app assets into private storage. stringToDisplayDatas encodes each character to
 * GB18030 with singleCharToBytes, gb18030_0_char_offset maps those bytes to a glyph index, and
 * stringToDotDatas reads 32 bytes per glyph at that index from the file. The raw glyphs are then
 * repacked either into vertical 8-pixel column bytes or, on the OLED path, into bytes of two-pixel
 * by four-row groups that are inverted and may shrink single-byte characters to 16 bytes.
 * loadHanZiKu must run before lookups, otherwise they return blank glyphs, and releaseResource
 * deletes the copied file again.
 */
package com.melmetec.yqt.stickdevice.protocol;

import android.content.Context;

import com.melmetec.yqt.startup.driver.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class HanZiKu {

	private static final String LOG_TAG = "HanZiKu";
	
	/**
	 * Shared by loadHanZiKu (writing) and stringToDotDatas (reading); each opens it within its own
	 * call, so calls on one instance must not overlap.
	 */
	private RandomAccessFile mRandomAccessFile = null;
	
	private Context mContext = null;
	
	private Map<String, Integer> mBbtHzLibMap;//常用汉字到字库索引的映射
	
	/**
	 * Selects the OLED path in stringToDisplayDatas and is also passed to stringToDotDatas as its
	 * inversion flag.
	 */
	private boolean mIsOled = false;
	
	/**
	 * Passed as islcdchange, choosing column-by-column output in dotDatasToDisplayDatasWithOled.
	 */
	private boolean mIsLcdChange = false;
	
	/**
	 * First value handed out by initHzLibMap; its entries get consecutive values counting up from
	 * here.
	 */
	private static final int HZK_HZ_START_INDEX = 43681;
	private static final int FLAG = 126;
	private static final int SINGLE_CHAR = 846;
	/**
	 * The region bases below are byte offsets, glyph index × 32; as glyph indices DOUBLE_FIVE is
	 * 846, DOUBLE_TWO 972, DOUBLE_THREE 972 + 6768 = 7740, DOUBLE_FOUR 7740 + 6080 = 13820 and
	 * FOUR_BYTE 13820 + 8160 = 21980.
	 */
	private static final int DOUBLE_ONE = 0;
	private static final int DOUBLE_TWO = (FLAG + SINGLE_CHAR) * 32;
	private static final int DOUBLE_THREE = DOUBLE_TWO + (6768 * 32);
	private static final int DOUBLE_FIVE = SINGLE_CHAR * 32;
	private static final int DOUBLE_FOUR = DOUBLE_THREE + (6080 * 32);
	private static final int FOUR_BYTE = DOUBLE_FOUR + (8160 * 32);
	
	private static final int ONE_CHAR_BITMAP_SIZE = 32;//一个字对应的点阵数组大小
	
	private static final int ONE_CHAR_BITMAP_HEIGHT = 16;//一个字对应的点阵图像素高度（行数or宽度）
	
	/**
	 * Read once during class initialisation to pick zkName, so changing it later does not change
	 * the file used.
	 */
	private static boolean GB1s3s1516 = true;
	
	/**
	 * Same name for the asset, for the copy in getFilesDir() and for every lookup.
	 */
	private static String zkName = (GB1s3s1516 ? "GB1s3s1516.bin": "GB3s1516.bin");
	
	/**
	 * @param gb18030codes 字符的gb18030编码
	 * @return 返回字符在字库文件中的点阵图位置
	 **/
	 private int gb18030_0_char_offset(byte[] gb18030codes) {
		
		 // Works in byte offsets and divides by 32 at the end, so the result is a glyph index;
		 // stringToDotDatas multiplies it by 32 again for its seek. Any byte pattern not matched
		 // below leaves the offset at 0, which is glyph 0.
		 int i,j;
		 short m,n;
		 // Java bytes are signed, so negative values get 256 added to read them as 0..255; a
		 // one-byte code leaves j at 0.
		 if(gb18030codes[0]>0)
		 {
			 i =gb18030codes[0];
		 }else{
			 i = gb18030codes[0] + 256;
		 }
		 
		 if(gb18030codes.length>1)
		 {
			 if(gb18030codes[1]>0)
			 {
				 j =gb18030codes[1];
			 }else{
				 j = gb18030codes[1] + 256;
			 }
		 }else{
			 j = 0;
		 }
		 
		 Utils.printLog(LOG_TAG,"i = "+i+", j = "+j);
		 
		 int uoffset = 0;
		 // A first byte of 0xFF matches no region and yields glyph 0.
		 if (i != 0xFF) {
			 // Single-byte codes start at index SINGLE_CHAR for 0x21: 'A' (0x41) gives 0x41 - 0x21
			 // + 846 = 878.
			 if (i <= 0x80) {
				 uoffset = (i - 0x20 - 1 + SINGLE_CHAR) * ONE_CHAR_BITMAP_SIZE;
		     } else {
		        // A second byte outside 0x40..0x7E and 0x80..0xFE is only accepted as the
		        // 0x30..0x39 of a four-byte code, which is the only case that reads indices 2 and
		        // 3; anything else here stays at glyph 0.
		        if (!((j >= 0x40 && j <= 0x7e) || (j >= 0x80 && j <= 0xfe))) {
		        	if (j >= 0x30 && j <= 0x39) {
		        		//四字节区域开始
		        		m = gb18030codes[2] > 0 ? gb18030codes[2] : (short)(gb18030codes[2] + 256);
		        		n = gb18030codes[3] > 0 ? gb18030codes[3] : (short)(gb18030codes[3] + 256);
		        		Utils.printLog(LOG_TAG,"m = "+m+", n = "+n);
		        		// Each four-byte range counts ten per third byte and one per fourth byte
		        		// above FOUR_BYTE; for example 0x81 0x39 0xEF 0x30 gives 21980 + (0 × 10 +
		        		// 0 + 1) = 21981. Four-byte codes outside these ranges stay at glyph 0.
		        		if (i == 0x81 && j == 0x39) {
		        			if (m == 0xee) {
		        				if (n == 0x39)
		        					uoffset = FOUR_BYTE;
		        			} else if (m >= 0xef && m <= 0xfe) {
		        				if (n >= 0x30 && n <= 0x39)
		        					uoffset = FOUR_BYTE + ((((m - 0xef) * 10) + (n - 0x30) + 1) * 32);
		        			}
		        		} else if (i == 0x82 && j >= 0x30 && j <= 0x34) {
		        			// Each second byte 0x30..0x34 spans 1260 glyphs (126 third bytes × 10
		        			// fourth bytes), and the block is shifted by 161 past the previous
		        			// range.
		        			if (m >= 0x81 && m <= 0xfe) {
		        				if (n >= 0x30 && n <= 0x39)
		        					uoffset = FOUR_BYTE + (((((j - 0x30) * 1260) + ((m - 0x81) * 10) + (n - 0x30)) + 161) * 32);
		        			}
		        		} else if (i == 0x82 && j == 0x35) {
		        			// Continues after the 0x82 0x30..0x34 block (5 × 1260 = 6300); third
		        			// byte 0x87 adds a further 60 for the six third bytes 0x81..0x86.
		        			if (m >= 0x81 && m <= 0x86) {
		        				if (n >= 0x30 && n <= 0x39)
		        					uoffset = FOUR_BYTE + (((((m - 0x81) * 10) + (n - 0x30) + 161) + 6300) * 32);
		        			} else if (m == 0x87) {
		        				if (n >= 0x30 && n <= 0x38)
		        					uoffset = FOUR_BYTE + (((((n - 0x30) + 161) + 6300) + 60) * 32);
		        			}
		        		}
		        	}
		        } else if (i <= 0xa0) {
		            // Lead bytes 0x81..0xA0 take 190 glyphs each; second bytes above 0x7E subtract
		            // one so 0x7F leaves no gap, e.g. 0x81 0x80 gives 7740 + 63.
		            if (j > 0x7e)
		                uoffset = DOUBLE_THREE + ((((i - 0x81) * 190) + (j-0x40-1)) * 32);
		            else
		                uoffset = DOUBLE_THREE + ((((i - 0x81) * 190) + (j-0x40)) * 32);
		        } else if (i <= 0xa9) {
		            // With a second byte from 0xA1, lead bytes 0xA1..0xA9 count 94 per row from
		            // glyph 0 (0xA1 0xA1 gives 0); lower second bytes go into the DOUBLE_FIVE
		            // block at 96 per lead byte counted from 0xA8.
		            if (j >= 0xa1){
		                uoffset = DOUBLE_ONE + (((i - 0xa1) * 94) + (j - 0xa1)) * 32;
		            }
		            else {
		                if (j <= 0x7e)
		                    uoffset = DOUBLE_FIVE + ((((i - 0xa8) * 96) + (j - 0x40)) * 32);
		                else
		                    uoffset = DOUBLE_FIVE + ((((i - 0xa8) * 96) + (j - 0x40-1)) * 32);
		            }
		        } else if (i <= 0xfe) {
		            // Second bytes above 0xA0 index the DOUBLE_TWO block counted from lead byte
		            // 0xB0 (0xB0 0xA1 gives 972); lower ones index the DOUBLE_FOUR block counted
		            // from 0xAA at 96 per row, again closing the 0x7F gap.
		            if (j > 0xa0) {
		                uoffset = DOUBLE_TWO + (((i - 0xb0) * 94) + (j - 0xa1)) * 32;
		            }
		            else {
		                if (j <= 0x7e) {
		                    uoffset = DOUBLE_FOUR + ((((i - 0xaa) * 96) + (j - 0x40)) * 32);
		                } else {
		                    uoffset = DOUBLE_FOUR + ((((i - 0xaa) * 96) + (j - 0x40-1)) * 32);
		                }
		            }
		        }
		     }
		 }
		 
		 return uoffset/32;
	}
	 
	 
	 /**
	     * 获取gb18030码表，每个字符1、2或4个byte。
	     * @param str 要获取gb18030码的字符串
	     * @return gb18030码表字节数组，字符串为空时返回null。如：字符串 我你他，则gb码表为gb18030codes 的：
	     * gb18030codes[0]和gb18030codes[1]代表‘我’的18030码表。
	     * gb18030codes[2]和gb18030codes[3]代表‘你’的18030码表。
	     * gb18030codes[4]和gb18030codes[5]代表‘他’的18030码表。
	     */
	    public static byte[] getgb18030Codes(String str)
	    {
	        // Null or empty input returns null. Each character encodes to 1, 2 or 4 bytes, so a
	        // first pass sums the sizes and a second pass copies the encodings in order, encoding
	        // every character twice.
	        byte[] gb18030codes = null;
	        if(str!=null && str.length()>0)
	        {
	        	
	        	int gb18030codesbytes = 0;
	        	for(int i=0;i<str.length();i++)
	        	{
	        		byte[] codes = singleCharToBytes(str.charAt(i)+"");
	        		gb18030codesbytes += codes.length;
	        	}
	        	
	        	Utils.printLog(LOG_TAG, "get total len = "+gb18030codesbytes);
	        	
	        	gb18030codes = new  byte[gb18030codesbytes];
	        	int pos = 0;
	            for(int i=0;i<str.length();i++)
	            {    
	            	Utils.printLog(LOG_TAG, "str.charAt(i) = "+str.charAt(i));
	                byte[] encodes = singleCharToBytes(str.charAt(i)+"");
	                Utils.printLogHex(encodes,0);
	                System.arraycopy(encodes, 0, gb18030codes, pos, encodes.length);
	                pos += encodes.length;
	            }
	        }
	         
	        return gb18030codes;
	    }
	
	/**@ 
	  * 功能描述:构造方法
	  * @param context  上下文
	  * 
	  * **/  
	public HanZiKu(Context context){
		mContext = context;
		initHzLibMap();
	}
	
	/**@ 
	  * 功能描述: <汉字库映射>
	  * 
	  * **/  
	private void initHzLibMap() {
		// Only creates the map when it is absent, so a repeated call reuses it and rewrites the
		// same keys.
		if (mBbtHzLibMap == null) {
			mBbtHzLibMap = new HashMap<String, Integer>();
		}
		String top111 = "\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u58f9\u8d30\u53c1\u8086\u4f0d\u9646\u67d2\u634c\u7396\u62fe\u767e\u5343\u4e07\u4ebf\u6574\u6536\u6b3e\u4eba\u91d1\u989d\u671f\u8d26\u5e10\u53f7\u6536\u65b9\u7c7b\u578b\u4ed8\u7968\u636e\u8bf7\u518d\u6b21\u786e\u8ba4\u53d6\u6d88\u6210\u529f\u4ee5\u4e0b\u4fe1\u606f\u7c7b\u578b\u652f\u94f6\u884c\u6c47\u7533\u4e66\u672c\u5151\u51ed\u5176\u5b83\u5904\u7406\u4e2d\u7ed3\u675f\u652f\u4ed8\u5bc6\u7801\u8bc1\u8f6c\u7535\u6c60\u538b\u4f4e\u6d41\u6c34\u51fa\u5165\u8d27\u949e\u7528\u9014\u6237\u5e01\u79cd\u501f\u65f6\u95f4\u4ea4\u6613\u540d\u79f0\u5174\u4e1a\u6807\u5fd7\u65e5\u516c\u53f8\u79d1\u6280\u80a1\u4efd";
		// Uses the first 111 chars of top111, each keyed by its one-character string and valued
		// HZK_HZ_START_INDEX + position; a character appearing twice keeps the value of its later
		// position.
		for (int i = 0; i < 111; ++i) {
			mBbtHzLibMap.put(String.valueOf(top111.charAt(i)), HZK_HZ_START_INDEX+i);
		}
	}
	
	
	/**
	    * 判定指定的字符串是否为硬件字库包含的字符  
	    *@param str 要判定的字符
	    *@return true：该字符为硬件字库支持的字符；false：该字符不为硬件字库包含的字符
	    **/
	    public static boolean isHardWareFont(String str)
	    {
	        // Decided only from the GB18030 encoding: one byte gives true, four bytes false, and
	        // two bytes true only when the second byte is at least 0xA1 and the first is
	        // 0xA1..0xA9 or 0xB0..0xFE. For example 0xB0 0xA1 passes and 0x81 0x40 fails.
	        byte[] gb18030codes = singleCharToBytes(str);
	        if(gb18030codes.length == 1)
	        {
	            return true;
	        }else if(gb18030codes.length == 4){
	            return false;
	        }else{
	            short x = (short)gb18030codes[0];
	            short y = (short)gb18030codes[1];
	            // Widens both signed bytes to 0..255 before the range tests.
	            if(x<(short)0)
	            {
	               x = (short)(x+256);
	            }
	            if(y <(short)0)
	            {
	                y = (short)(y+256);
	            }
	            
	            Utils.printLog(LOG_TAG, "x = "+x+", y = "+y);
	            
	            if(y>=0xa1)//第二字节不小于0xa1
	            {
	                if(x>=0xb0 && x<=0xfe)//汉字区
	                {
	                    return true;
	                }else if(x>=0xa1 && x<=0xa9){
	                    return true;
	                }else{
	                    return false;
	                }
	            }else{
	                return false;
	            }
	        }
	    }
	    
	    /**
	     * 判定字符是不是26个大写字母和10个0～9的数字
	     * @param str 要判定的字符
	     * @return true： 是；false：不是；
	    **/
	    private boolean isNumOrCapital(String str)
	    {
	        // Tests only the first encoded byte; GB18030 multi-byte encodings start at 0x81 or
	        // above, so only ASCII '0'..'9' and 'A'..'Z' return true.
	        byte[] gbcodes = singleCharToBytes(str);
	        boolean isnum = false;
	        int i;
	        if(gbcodes[0] >0 )
	        {
	            i = gbcodes[0];
	        }else{
	            i = gbcodes[0] +256;
	        }
	        
	        Utils.printLog(LOG_TAG, "################## @@@@@@@  i="+i);
	        
	        if((i >= 0x41 &&  i <= 0x5a) || (i >= 0x30 && i <= 0x39) )//大写字母和数字
	        {
	            isnum = true;
	        }else{
	            isnum = false;
	        }
	        return isnum;
	    }
	    
	 // 整理点阵数组：把逐字存放的16行点阵排成逐行存放
	    private byte[] rebuildDotDatas(byte[] dotDatas) {
	    	// width is the glyph count; bytes beyond a whole multiple of 32 are not copied and
	    	// stay zero.
	    	int width = dotDatas.length / 32;
	    	byte[] datas = new byte[dotDatas.length];
	    	int dstIndex = 0;
	    	int srcIndex = 0;
	    	for (int i = 0; i < 16; ++i) {
	    		for (int j = 0; j < width; ++j) {
	    			// With 2 glyphs, row 1 of glyph 1 moves from source index 1 × 32 + 2 = 34 to 1
	    			// × 4 + 2 = 6.
	    			dstIndex = i*width*2 + j*2;
	    			srcIndex = j*16*2 + i*2;
	    			datas[dstIndex] = dotDatas[srcIndex];
	    			datas[dstIndex+1] = dotDatas[srcIndex+1];
	    		}
	    	}
	    	
	    	Utils.printLog(LOG_TAG, "@@@@@@@@@@@@@@outdatas:");
	        Utils.printLogHex(datas,0);
	        return datas;
	    	
	    }
	    
	    /**
	     * 点阵转化为实际的显示图片数据
	     * @param dotDatas 点阵数据
	     * @param widthPixels 图片宽
	     * @param heightPixels 图片高
	     * @return 返回显示图片数据
	     */
	    public byte[] dotDatasToDisplayDatas(byte[] dotDatas,int widthPixels,int heightPixels)
	    {
	        Utils.printLog(LOG_TAG, "lzd");
	        Utils.printLogHex(dotDatas, 0);
	        
	        byte[] perwordhbyte = new byte[8];
	        
	    	byte[] displaydatas = null;
	        Utils.printLog(LOG_TAG, "HanZiKu:  widthpixels = "+widthPixels+",heightpixels = "+heightPixels);
	        if(widthPixels%8 != 0)
	        {
	            Utils.printLog(LOG_TAG, "HanZiKu: invalid widthpixels = "+widthPixels+", must be multiples of 8");   
	            return null;
	        }
	        if(heightPixels%8 != 0)
	        {
	            Utils.printLog(LOG_TAG, "HanZiKu: invalid heightpixels = "+heightPixels+", must be multiples of 8");    
	            return null;
	        }
	        int onelineByte = widthPixels / 8;
	        int heightByte = heightPixels / 8;//转化成字节数后，高度为高度值除以8
	        
	        // Null or empty dotDatas returns null. After rebuilding, dotDatas must hold
	        // heightPixels rows of widthPixels/8 bytes; stringToDisplayDatas passes 16 × length by
	        // 16, which matches its 32 bytes per character.
	        if(dotDatas!=null && dotDatas.length > 0)
	        {
	            dotDatas = rebuildDotDatas(dotDatas);
		            
	            displaydatas = new byte[dotDatas.length];
	            
	            int allbyteindex = 0;
	            // Walks 8×8 pixel blocks by block row i, then byte column j, emitting 8 bytes per
	            // block in that order.
	            for (int i = 0; i < heightByte; ++i) {
		            for (int j = 0; j < onelineByte; ++j) {
		            	
		                // Cleared for every block because the bits below are ORed in.
		                perwordhbyte[0] = 0;
		                perwordhbyte[1] = 0;
		                perwordhbyte[2] = 0;
		                perwordhbyte[3] = 0;
		                perwordhbyte[4] = 0;
		                perwordhbyte[5] = 0;
		                perwordhbyte[6] = 0;
		                perwordhbyte[7] = 0;
		            	for(int k=0;k<8;k++)
		            	{
		            		//把8行×8列的点阵转置：perwordhbyte[n]收集各行第n位像素
		                	perwordhbyte[0] |= (dotDatas[(i*onelineByte*8)+(k*onelineByte)+j] & 0x80) >> (7-k);
		                   
		                	// Each mask moves the chosen bit to bit 7 and the shift by 7 - k drops
		                	// it to bit k, so row 0 of the block lands in the least significant
		                	// bit; masking first removes sign-extension bits from the byte
		                	// promotion.
		                	perwordhbyte[1] |= ((dotDatas[(i*onelineByte*8)+(k*onelineByte)+j] & 0x40) << 1) >> (7-k);
		                    
		                	perwordhbyte[2] |= ((dotDatas[(i*onelineByte*8)+(k*onelineByte)+j] & 0x20) << 2) >> (7-k);
		                    
		                	perwordhbyte[3] |= ((dotDatas[(i*onelineByte*8)+(k*onelineByte)+j] & 0x10) << 3) >> (7-k);
		                    
		                	perwordhbyte[4] |= ((dotDatas[(i*onelineByte*8)+(k*onelineByte)+j] & 0x08) << 4) >> (7-k);
		                    
		                	perwordhbyte[5] |= ((dotDatas[(i*onelineByte*8)+(k*onelineByte)+j] & 0x04) << 5) >> (7-k);
		                    
		                	perwordhbyte[6] |= ((dotDatas[(i*onelineByte*8)+(k*onelineByte)+j] & 0x02) << 6) >> (7-k);
		                    
		                	perwordhbyte[7] |= ((dotDatas[(i*onelineByte*8)+(k*onelineByte)+j] & 0x01) << 7) >> (7-k);
		                    
		            	}
	
		                   System.arraycopy(perwordhbyte, 0, displaydatas, allbyteindex, 8);
		                   allbyteindex += 8;
	            }
	        }
	            
	        }
	        
	        
	        Utils.printLog(LOG_TAG, "@@@@@@@@@@@@@@@displaydatas:");
	        Utils.printLogHex(displaydatas,0);
	        return displaydatas;
	    }
	    
	    
	    /**
	     * 点阵转化为OLED显示图片数据（结果按位取反）
	     * @param dotDatas 点阵数据
	     * @param widthPixels 图片宽
	     * @param heightPixels 图片高
	     * @param bmpnum 字符个数
	     * @param str 对应的字符串
	     * @param islcdchange 是否按列直接输出
	     * @return 返回用于OLED模块显示的图片数据
	     */
	    public byte[] dotDatasToDisplayDatasWithOled(byte[] dotDatas,int widthPixels,int heightPixels,int bmpnum,String str,boolean islcdchange)
	    {
	        Utils.printLog(LOG_TAG, "HanZiKu:  widthpixels = "+widthPixels+",heightpixels = "+heightPixels);
	        if(widthPixels%8 != 0)
	        {
	            Utils.printLog(LOG_TAG, "HanZiKu: invalid widthpixels = "+widthPixels+", must be multiples of 8");   
	            return null;
	        }
	        if(heightPixels%8 != 0)
	        {
	            Utils.printLog(LOG_TAG, "HanZiKu: invalid heightpixels = "+heightPixels+", must be multiples of 8");    
	            return null;
	        }
	        // The checks above already return null for sizes not a multiple of 8, so both fills
	        // are always 0 and outsize is heightPixels × widthPixels/8 × bmpnum, which is 32 ×
	        // bmpnum for the 16×16 call.
	        int fillpixels = heightPixels%8 == 0 ? 0: (8-heightPixels%8);//高度需要满足8的倍数
	        int fillwithbyte = widthPixels%8 == 0 ? 0: (8-widthPixels%8);//宽度需要满足8的倍数
	        int onelinepixels = widthPixels + fillwithbyte;
	        int onelineByte = onelinepixels/8;
	        int heightByte = (heightPixels+fillpixels)/8;//转化成字节数后，高度为高度值除以8
	        int outsize = (heightPixels+fillpixels) * onelineByte * bmpnum;
	        
	        byte[] outdatas = new byte[outsize];
	        byte[] perwordbyte = new byte[1];
	        
	        Utils.printLog(LOG_TAG, "HanZiKu:  onelinebyte:"+onelineByte+" heightbyte:"+heightByte);
	        
	        // Holds one glyph; the loops below index it as row × onelineByte + column, so
	        // heightPixels × onelineByte must not exceed 32.
	        byte[] perwordhbyte = new byte[32];
	        int allbyteindex = 0;
	        
	        for(int mm=0;mm<bmpnum;mm++)
	        {
	        	for(int i=0;i<perwordhbyte.length;i++)
	        	{
	        		perwordhbyte[i] = 0;
	        	}
	        	
	        	// Copies glyph mm's 32 bytes, so dotDatas needs at least bmpnum × 32 bytes.
	        	for (int i = 0; i< 32; ++i) {
	        		perwordhbyte[i] = dotDatas[i+mm*32];
	        		if ((i+mm*32)%32 == 0 && (i) != 0) {
	        			break;
	        		}
	        	}
	        	
	        	// Column mode writes every row of byte column 0, then of column 1; a 16×16 glyph
	        	// becomes rows 0..15 of the left byte followed by rows 0..15 of the right byte.
	        	if(islcdchange)
	        	{
	        		for(int i=0;i<onelineByte;i++)
	        		{
	        			for(int j=0;j<heightPixels;j++)
	        			{
	        				outdatas[allbyteindex] = perwordhbyte[i+j*onelineByte];
	        				allbyteindex++;
	        			}
	        		}
	        	}else{
	        		//每4行各取2位像素拼成一个字节
	        		for(int i=0;i<onelineByte;i++)
	        		{
	        			// k takes 2-pixel pairs from the left (shift 6) to the right (shift 0); a
	        			// 16×16 glyph yields 2 columns × 4 pairs × 4 row groups = 32 bytes.
	        			for(int k=0;k<4;k++)
	        			{
	        				for(int j=0;j<heightPixels;j+=4)
	        				{
	        					outdatas[allbyteindex] = 0;
	        					int shift = (3-k)*2;
	        					perwordbyte[0] = perwordhbyte[j*onelineByte+i];
	        					byte first = perwordbyte[0];
	        					perwordbyte[0] = perwordhbyte[(j+1)*onelineByte+i];
	        					// Row j's pair ends up in the top two bits and row j+3's in the
	        					// bottom two; & 0x03 discards the sign bits that >> copies in from
	        					// a negative byte.
	        					byte pixels = (byte)((((first >> shift) & 0x03) << 2) | ((perwordbyte[0] >> shift) & 0x03));
	        					perwordbyte[0] = perwordhbyte[(j+2)*onelineByte+i];
	        					pixels = (byte)((pixels << 2) | ((perwordbyte[0] >> shift) & 0x03));
	        					perwordbyte[0] = perwordhbyte[(j+3)*onelineByte+i];
	        					outdatas[allbyteindex] = (byte)((pixels << 2) | ((perwordbyte[0] >> shift) & 0x03));
	        					allbyteindex++;
	        				}
	        			}
	        		}
	        	}
	        }
	        
	        //取反
	        byte[] outerdata = new byte[2];
	        byte[] displaydatas = new byte[outsize];
	        for(int i=0;i<outsize;i++)
	        {
	        	outerdata[0] = outdatas[i];
	        	outerdata[0] = (byte) (outerdata[0]^0x0FF);
	        	displaydatas[i] = outerdata[0];
	        }
	        
	        //含西文字符时，右半部分全空的字符只保留16字节
	        int room_span = westernCharactersCount(str);
	        // charcount equals bmpnum for 16×16 glyphs. The dest size assumes each single-byte
	        // character is kept in 16 bytes and every other character in 32.
	        int charcount = outsize/32;
	        Utils.printLog(LOG_TAG, "@@@@@@@@@@@@@@@westernCount:"+room_span+" out.length="+charcount+", len="+bmpnum);
	        
	        byte[] dest = new byte[room_span*16+32*(bmpnum-room_span)];
	        // With no single-byte characters the full inverted buffer is returned unchanged.
	        if (room_span > 0){
	        	int dIndex = 0;
	        	int ii = 0;
	        	int kscalid = 0;
	        	for(int i=0;i<charcount;i++)
	        	{
	        		kscalid = 0;
	        		for(int j2=0;j2<16;j2++)
	        		{
	        			// A glyph whose bytes 16..31 are all zero after inversion keeps only 16
	        			// bytes: bytes 0..15, or for digits and capitals two zero bytes followed
	        			// by bytes 0..13.
	        			if(displaydatas[i*32+j2+16] == 0)
	        			{
	        				kscalid=kscalid+1;
	        			}
	        		}
	        		if(kscalid == 16)
	        		{
	        			//数字或大写字母
	        			if(isNumOrCapital(str.charAt(i)+""))
	        			{
	        				dest[dIndex] = 0;
	        				dIndex +=1;
	        				dest[dIndex] = 0;
	        				dIndex +=1;
	        				for ( ii = 0; ii < 14; ii++) {
	        					dest[dIndex] = displaydatas[ii + i*32];
	        					dIndex +=1;
	        				}
	        			} else
	        			{
	        				for ( ii = 0; ii < 16; ii++) {
	        					dest[dIndex] = displaydatas[ii + i*32];
	        					dIndex +=1;
	        				}
	        			}
	        		}
	        		else
	        		{
	        			for ( ii = 0; ii < 16+16; ii++) {
	        				dest[dIndex] = displaydatas[ii + i*32]; 
	        				dIndex +=1;
	        			} 
	        		}
	        	}
	        	
	        	Utils.printLog(LOG_TAG, "@@@@@@@@@@@@@@@dest contain western displaydatas:"); 
	        	Utils.printLogHex(dest,0);
	        	
	        	return dest;
	        }
	        
	        Utils.printLog(LOG_TAG, "@@@@@@@@@@@@@@@dest displaydatas:"); 
	        Utils.printLogHex(displaydatas,0);
	        
	        return displaydatas;
	    }

	/**
	 * 获取单个字符的GB码表
	 * @param str 单个字符
	 * @return gb18030编码，编码失败时为null
	 */
	public static byte[] singleCharToBytes(String str)
	{
		 byte[] codes = null;
		
		// Logs the bytes in the platform default charset; only the gb18030 result is returned.
		Utils.printLogHex(str.getBytes(),0);
		 try {
			// On UnsupportedEncodingException the message is logged and null is returned.
			codes = str.getBytes("gb18030");
			
			 Utils.printLog(LOG_TAG,"gb18030codes.length："+codes.length);
			 Utils.printLogHex(codes,0);
			
		} catch (UnsupportedEncodingException e) {
			Utils.printLog(LOG_TAG,e.getMessage());
		}
		 
		 return codes;
	}
	    
	    /**返回字符串中的西文符号个数 */ 
	private int westernCharactersCount(String str) {
		// Counts characters whose GB18030 encoding is one byte by subtracting the multi-byte ones
		// from the length; "A中" gives 1.
		int wChar = 0;
		for (int i = 0; i < str.length(); i++) {
			if (singleCharToBytes(str.charAt(i) + "").length > 1) {
				wChar = wChar+1;
			}
		}
		return str.length()-wChar;
	}
	
	public Map<String, Integer> getBbtHzLibMap() {
		return mBbtHzLibMap;
	}
	
	/**返回字库文件路径，文件不存在时返回null*/
	public String getPath()
	{
		// Looks in getFilesDir(), where loadHanZiKu writes the copy.
		File file = new File(mContext.getFilesDir(),zkName);
		return file.exists() ? file.getAbsolutePath() : null;
	}
	
	/**把assets中的字库文件复制到应用私有目录（已存在时跳过）*/
	public void loadHanZiKu()
	{
		InputStream stream = null;
		try {
			File file = new File(mContext.getFilesDir(),zkName);
			// Any existing file of that name is kept without checking its content.
			if(file.exists())
			{
				Utils.printLog(LOG_TAG, "字库文件已创建...");
				return;
			}
			Utils.printLog(LOG_TAG, "开始创建字库文件...");
			// Opening with "rw" creates the empty file before the asset is opened.
			mRandomAccessFile = new RandomAccessFile(file, "rw");
			// AssetManager.open throws rather than returning null. If it throws, a partly written
			// or empty file is deleted, so the next call copies it again.
			stream = mContext.getResources().getAssets().open(zkName);
			if(stream == null)
			{
				return;
			}
			byte[] buffer = new byte[1024];
			int read;
			// Copies in 1024-byte chunks until read returns -1.
			while((read = stream.read(buffer)) != -1)
			{
				mRandomAccessFile.write(buffer, 0, read);
			}
		} catch (Exception e) {
			Utils.printLog(LOG_TAG, e.getMessage());
			new File(mContext.getFilesDir(),zkName).delete();
		} finally {
			try {
				// Closed but not set to null; stringToDotDatas assigns its own handle before
				// reading.
				if(mRandomAccessFile != null)
				{
					mRandomAccessFile.close();
				}
				if(stream != null)
				{
					stream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**退出方法，释放资源*/
	public void releaseResource()
	{
		// Afterwards getPath returns null and lookups produce blank glyphs until loadHanZiKu
		// copies the file again.
		File file = new File(mContext.getFilesDir(),zkName);
		if(file.exists())
		{
			file.delete();
		}
	}

	/**
	 * 将字符串转换为字库文件点阵数据
	 * @param str:待转换的字符串
	 * @return 返回字库文件点阵数据
	 */
	public byte[] stringToDisplayDatas(String str) {
		byte[] displaydatas = null;
		
		if(str != null && str.length()>0)
        {
			// Each character becomes one 16×16 bitmap and bmpnum is the character count. Because
			// mIsOled is also passed as prePrinted, the dot data arrives inverted and
			// dotDatasToDisplayDatasWithOled inverts it again.
			if(mIsOled)//OLED
			{
				byte[] dotdatas = stringToDotDatas( str,mIsOled);
				displaydatas = dotDatasToDisplayDatasWithOled(dotdatas, ONE_CHAR_BITMAP_HEIGHT, ONE_CHAR_BITMAP_HEIGHT,str.length(),str,mIsLcdChange);
			}else{
				
				byte[] dotdatas = stringToDotDatas( str,mIsOled);
				
				// All glyphs form one strip 16 × length pixels wide and 16 high.
				displaydatas = dotDatasToDisplayDatas(dotdatas, str.length()*ONE_CHAR_BITMAP_HEIGHT, ONE_CHAR_BITMAP_HEIGHT);
			}

		}
		Utils.printLog(LOG_TAG, "##################"); 
		Utils.printLogHex(displaydatas, 0);
		return displaydatas;
	}

	/**@ 
	  * 功能描述:根据字符串获取文件点阵数据
	  * @param str 要获取点阵数据的字符串
	  * @param prePrinted 是否对点阵数据取反
	  * 
	  * **/  
	public byte[] stringToDotDatas( String str, boolean prePrinted) {

		// Output has 32 bytes per UTF-16 char of str; any slot that is not filled stays zero.
		int stringLen = str.length();

		byte[] onebmps = new byte[ONE_CHAR_BITMAP_SIZE];// 一个汉字对应32字节
		byte[] outdata = new byte[stringLen * ONE_CHAR_BITMAP_SIZE];
		
		Utils.printLog(LOG_TAG,"str.length ="+str.length());
		try {
			// Opened read-only for this call only; if the file is missing the loop is skipped and
			// every slot stays zero, or 0xFF after inversion.
			mRandomAccessFile = new RandomAccessFile(new File(mContext.getFilesDir(), zkName), "r");
		} catch (FileNotFoundException e) {
			Utils.printLog(LOG_TAG, e.getMessage());
			mRandomAccessFile = null;
		}
		int lines = 0;
		for (int i = 0; mRandomAccessFile != null && i < str.length(); i++) {
			
			Utils.printLog(LOG_TAG,"str.charAt(i) ="+str.charAt(i));
			
			//获取汉字的点阵图坐标偏移量
			int oneoffset = gb18030_0_char_offset(singleCharToBytes(str.charAt(i)+""));
			Utils.printLog(LOG_TAG,"this char "+str.charAt(i)+" position is: " + oneoffset);
			
			try {
				// 根据地址读取对应的点阵位图			
				mRandomAccessFile.seek(oneoffset * ONE_CHAR_BITMAP_SIZE);
				// At end of file read returns -1: that glyph is skipped and lines does not
				// advance, so later glyphs move one slot earlier and the last slot stays empty.
				if (mRandomAccessFile.read(onebmps, 0, ONE_CHAR_BITMAP_SIZE) != -1) {
					// 单个16x16汉字点阵为32字节
					System.arraycopy(onebmps, 0, outdata, lines, ONE_CHAR_BITMAP_SIZE);
					lines += ONE_CHAR_BITMAP_SIZE;
					
					Utils.printLog(LOG_TAG,"onebmps.length= "+onebmps.length);
					Utils.printLogHex(onebmps,0);
				}
			} catch (FileNotFoundException e) {
				Utils.printLog(LOG_TAG, e.getMessage());
			} catch (IOException e) {
				Utils.printLog(LOG_TAG, e.getMessage());
			}		

		}
		
		// Closed and nulled so the next call opens a fresh handle.
		if (mRandomAccessFile != null) {
			try {
				mRandomAccessFile.close();
			} catch (IOException e) {
				Utils.printLog(LOG_TAG, e.getMessage());
			}
			mRandomAccessFile = null;
		}
		
		// Every byte is XORed with 0xFF, e.g. 0x18 becomes 0xE7.
		if(prePrinted)//字符矩阵取反处理
		{
			byte[] LogiZimubmps = new byte[outdata.length];
			byte[] outerdata = new byte[2];
			for(int i=0;i<outdata.length;i++)
			{
				outerdata[0] = outdata[i];
	            outerdata[0] = (byte) (outerdata[0]^0x0FF);
	            LogiZimubmps[i] = outerdata[0];
			}
			
			Utils.printLog(LOG_TAG,"@@@@@@@@@ from ziku's  Original data:"); 
			Utils.printLogHex(LogiZimubmps,0);
			
			return LogiZimubmps;
		}else{
			return outdata;
		}
	}
}
