/*
 * Static helpers: a string-keyed product configuration plus banner, common-app, certificate,
 * feedback and local-resource tables parsed from JSON, cached app and device identifiers, TLS
 * socket factories built from asset certificates and system CAs, and device, screen and hardware
 * probes. setDefaultConfig fills every table from built-in JSON, and parseProductConfig then
 * overlays manifest meta-data, so it must run afterwards for manifest values to win. Several
 * getters, such as isEncryptMode and getKeyboardCryptionType, cache their first answer in static
 * fields, so configuration must be loaded before they are first read. The key and trust manager
 * builders read getCertInfo, which stays null until setCertConfig runs.
 */
package com.melmetec.tchat.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.constants.ChannelConstants;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.bean.CertInfo;
import com.melmetec.tchat.message.bean.ComUseAppInfo;
import com.melmetec.tchat.message.bean.DefaultBannerInfo;
import com.melmetec.tchat.message.bean.LocalResItem;
import com.melmetec.tchat.message.bean.LoginParam;
import com.melmetec.tchat.message.bean.OSInfo;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * All state lives in static fields and most of it is read and written without locking; only
 * productConfig, feedBackConfig, the per-index banner maps and the certConfig accessors are
 * synchronized.
 */
public class SCPSystemUtil {
	public static final String TAG = "SCPSystemUtil";
	
	private static final String APP_PLUGIN_SUBIMAGE = "App_Plugin_SubImage";

    private static final String STRING0 = "0";
    private static final String STRING1 = "1";
    
    public static final String BANNER_ICON_NAME = "bannerIcon";
    public static final String BANNER_ICON_URL = "linkUrl";
    public static final String COMUSEAPP_APPUAID = "appUAID";
    
    //系统证书别名前缀
    private static final String SYSTEM_CERT = "system";
    
    /**
     * Preference keys used by getImei: a plain value found under IMEI is re-stored in encrypted
     * form under IMEI_ENCRYPT and the plain entry is removed.
     */
    private static final String IMEI = "IMEI";
    private static final String IMEI_ENCRYPT = "IMEI_ENCRYPT";
	
	/**用于随机生成密码-随机数*/
	private static Random random = new SecureRandom();
	/** 
     * 随机生成的字符串
     */
	private static String strRandom = "@#$%^&*!+_-~\u221a\u2248\u00a8\u02c6\u00a8\u2020\u03c0\u00f8\u2211\u0153\u0192\u00df\u222b";
	/**
	 * 随机生成的字符串大小
	 */
	private static int length = 0;
	/**
	 * 随机生成的字符串中的随机下标
	 */
	private static int index = 0;
	
	/**
	 * Integer.MIN_VALUE marks "not read yet"; getKeyboardCryptionType replaces it on first call
	 * and then returns the cached value.
	 */
	private static int keyboardCryptType = Integer.MIN_VALUE;//键盘输出密码加密类型
	
	/**
	 * Same sentinel scheme as keyboardCryptType, resolved once by getKeyboardHashType.
	 */
	private static int keyboardHashType = Integer.MIN_VALUE;//键盘密码加密类型
	
	/**
	 * Upper bound on how many array entries setMainPageConfig copies; entries past index 4 are
	 * ignored.
	 */
	private static final int MAIN_PAGE_COUNT = 5;//首页可配置项

    /**
     * Resolved lazily by getItCryption and kept once a component implementing ITCryption is found.
     */
    private static ITCryption itCryption;

    /**
     * Maps a uaid in decimal text to an image name; it stays null until setSubImageConfig receives
     * a non-empty JSON array.
     */
    private static Map<String, String> pluginImageResConfig;
	
	/**
	 * Cached by getAppName; null or empty means the next call looks the label up again.
	 */
	private static String appName = null;
	
	private static String appVersion = null;
	
	private static String appVersionCode = null;
	
	/**
	 * Tri-state cache: null means FLAG_DEBUGGABLE has not been checked yet.
	 */
	private static Boolean debugMode = null;
	
	/**
	 * One shared instance that getSystemInfor refills and returns on every call, so all callers
	 * hold the same object.
	 */
	private static OSInfo osInfor = new OSInfo();	
	
	/** 系统配置 */
	private static Map<String, String> productConfig = Collections.synchronizedMap(new HashMap<String, String>());

	/**
	 * Cached device identifier; an empty string means no source produced a value and getImei will
	 * search again on the next call.
	 */
	private static String sIMEI;
	
	/**反馈意见配置项 */
    private static Map<String, String> feedBackConfig = Collections.synchronizedMap(new HashMap<String, String>());
    
    /**
     * Index-keyed maps for the home page modules, filled by setMainPageConfig and read by
     * getMainPageConfig.
     */
    private static SparseArray<Map<String, String>> mainPageConfig = new SparseArray<>();

    /**
     * Index-keyed banner entries; keys run from 0 upwards with no gaps, which
     * getDefaultBannlerList relies on when it fetches every index below the size.
     */
    private static SparseArray<Map<String, String>> defaultBannerConfig = new SparseArray<>();
    //[{"bannerIcon": "banner01","linkUrl": ""},
    //{"bannerIcon": "banner02","linkUrl": ""},
    //{"bannerIcon": "banner03","linkUrl": ""}]
    private static final String DEFAULT_BANNER_CONFIG = "[{\"bannerIcon\": \"banner01\",\"linkUrl\": \"\"},\n" +
            "{ \"bannerIcon\": \"banner02\",\"linkUrl\": \"\"},\n" +
            "{ \"bannerIcon\": \"banner03\",\"linkUrl\": \"\"}]";

    /**
     * Same layout as defaultBannerConfig, filled from DEFAULT_TCHAT_BANNER_CONFIG, so it holds a
     * single entry at index 0.
     */
    private static SparseArray<Map<String, String>> defaultTchatBannerConfig = new SparseArray<>();

    private static final String DEFAULT_TCHAT_BANNER_CONFIG = "[{ \"bannerIcon\": \"bg_home_banner1\",\"linkUrl\": \"\"}]";

    /**
     * Per-index maps holding only the appUAID key; the boss variant on the next line has the same
     * layout.
     */
    private static SparseArray<Map<String, String>> defaultComUseAppConfig = new SparseArray<>();
    private static SparseArray<Map<String, String>> defaultComBossUseAppConfig = new SparseArray<>();

    /**
     * appUAID values are JSON strings; getComUseAppList converts each one to a long through
     * StringUtil.stringToLong and keeps the array order.
     */
    private static final String COMUSEAPPCONFIG = "[{\"appUAID\": \"268435475\"}," +
            "{\"appUAID\": \"268435701\"},{\"appUAID\": \"268435514\"},{\"appUAID\": \"268435493\"}]";
    private static final String COMUSEAPPCONFIG_BOSS = "[{\"appUAID\": \"268435701\"}," +
            "{\"appUAID\": \"268435721\"},{\"appUAID\": \"268435726\"},{\"appUAID\": \"268435485\"}]";

    /**
     * Built by setCertConfig and returned as the shared instance by getCertInfo.
     */
    private static CertInfo certConfig;

    /**
     * Parsed into CertInfo: kbsFileName names the PKCS12 asset that getAllKeyManagers opens with
     * kbsPwdWord, and cerFileNames lists the X.509 assets that getAllTrustManagers imports in
     * order; hasCertificate is overwritten with 1 in debuggable builds.
     */
    private static final String CERTIFICATE_LIST = "{\"hasCertificate\": \"2\"," +
            "\"kbsFileName\": \"client.p12\"," +
            "\"kbsPwdWord\": \"KEYSTORE_PASSWORD_PLACEHOLDER\"," +
            "\"cerFileNames\": [\"private.cer\", \"public.cer\"]}";

    /**
     * Replaced wholesale by setLocalResConfig and handed out as the live list by
     * getLocalResConfigList.
     */
    private  static List<LocalResItem> localResConfigList = new ArrayList<>();
    /**
     * Parsed by JsonTools into LocalResItem objects, one per array element.
     */
    private static final String LOCAL_RES_ITEM_CONFIG  = "[{\"version\": \"1\"," +
                                                            "\"zipResourceName\": \"bankhome.zip\"," +
                                                            "\"localUnZipDirectoryName\":\"d327fa69d1c40d251ca9003cc932ab29\"," +
                                                            "\"needCopyTo\": \"0\"," +
                                                            "\"realUaidList\":[ \"117\"]}]";

    /**反馈意见配置项 */
    private static final String FEEDBACK_ADVICE_CONFIG = "{\"HideTitleOrNot\": \"0\",\n" +
            " \"TitleMaxInputNum\": \"60\",\n" +
            " \"ContentMinInputNum\": \"1\",\n" +
            " \"ContentMaxInputNum\": \"512\",\n" +
            " \"PhoneMaxInputNum\": \"90\" }";

    /**
     * Tri-state cache for isBslMode; once set it ignores later changes to productConfig.
     */
    private static Boolean bslMode = null;
    
    /**
     * Tri-state cache for isEncryptMode with the same first-read-wins rule.
     */
    private static Boolean encryptMode = null;

    /**
     * Flag passed to the reflective isFeatureSupport call in hasNotchAtVivo; VIVO_FILLET on the
     * next line is not read by any method here.
     */
    public static final int VIVO_NOTCH = 0x00000020;//是否有刘海
    public static final int VIVO_FILLET = 0x00000008;//是否有圆角
	
	/**
	 * (1 + r) with r in [0, 1), times 10^n, lies in [10^n, 2·10^n), so its integer part has n + 1
	 * digits and starts with 1; dropping that 1 leaves n random digits. Example for n = 6: r =
	 * 0.2345678 gives 1234567.8, printed "1234567.8", and substring(1, 7) is "234567". The callers
	 * pass only 6 and 4, which keep the value below 10^7, where String.valueOf prints plain
	 * decimal rather than exponent form.
	 */
	private static String getFixLenthString(int strLength) {
		   Random rm = new SecureRandom();
		   double pross = (1+rm.nextDouble()) * Math.pow(10, strLength);
		   String fixLenthString = String.valueOf(pross);
		   return fixLenthString.substring(1, strLength + 1);
	}
	
	/**
	 * Concatenates 6 + 6 + 4 random decimal digits into a 16-character string, for example
	 * "234567" + "901234" + "5678".
	 */
	public static String getServerSessionKeyRandom(){
		return getFixLenthString(6) + getFixLenthString(6) + getFixLenthString(4);
	}
	
	/**
	 * Produces exactly the same 16-digit format as getServerSessionKeyRandom.
	 */
	public static String getChatSessionKeyRandom(){
		return getServerSessionKeyRandom();
	}
	
	/**
	 * Lookup order: the in-memory cache, then the decrypted IMEI_ENCRYPT preference, then the
	 * plain IMEI preference, and only then the device itself. A value read from the plain
	 * preference is migrated to the encrypted key before it is returned. A freshly derived value
	 * is cached and stored encrypted, so later calls and later process starts return the same
	 * string.
	 */
	public static String getImei(Context context){
        if (!TextUtils.isEmpty(sIMEI)) {
			return sIMEI;
		}else{
			String encImei = SCPSharedPreferencesUtils.getString(IMEI_ENCRYPT, "");
			if(!TextUtils.isEmpty(encImei)){
				// If decryption yields an empty string, control falls through to the plain
				// preference instead of returning.
				sIMEI = SpUtil.getDecryptStr(encImei);
				if(!TextUtils.isEmpty(sIMEI)){
					return sIMEI;
				}
			}
			// Overwrites sIMEI, so an empty decryption result above is replaced here rather than
			// kept.
			sIMEI = SCPSharedPreferencesUtils.getString(IMEI, "");
			if(!TextUtils.isEmpty(sIMEI)){
				String encStr = SpUtil.getCryptionStr(sIMEI);
				if(!TextUtils.isEmpty(encStr)){
					SCPSharedPreferencesUtils.putString(IMEI_ENCRYPT, encStr);
					// The plain entry is removed only after the encrypted copy was produced and
					// saved; if encryption returns empty, the plain value stays where it is.
					SCPSharedPreferencesUtils.remove(IMEI);
				}
				return sIMEI;
			}
		}
		 // With a null context and nothing stored, no device source is read and the method returns
		 // "".
		 if(context != null) {
			 try {
				 // From API level 29 the identifier is built as getHardwareId() + "-" + ANDROID_ID
				 // instead of the telephony device id.
				 if(Build.VERSION.SDK_INT >= 29){
                     String Id = getHardwareId();
					 String strAndroidId = Settings.System.getString(AbstractBase.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
					 if(TextUtils.isEmpty(strAndroidId)){
                         // Fallback when ANDROID_ID is empty: a time-seeded int, possibly
                         // negative, for example "-1234567"; it differs between runs but is
                         // persisted below, so it becomes stable once stored.
                         strAndroidId = "" + new Random(System.currentTimeMillis()).nextInt();
                     }
                     sIMEI = Id + "-" +strAndroidId;
				 }else{
					 TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
					 // Older API levels read the telephony device id; any exception, such as a
					 // missing phone permission, is caught below and leaves "".
					 sIMEI = tm.getDeviceId();
				 }
				 
			} catch (Exception e) {
				sIMEI = "";
			}
		 }
		// getDeviceId can return null, which is normalised to "" so the TextUtils checks and
		// callers see a non-null string.
		if (sIMEI == null) {
			sIMEI = "";
		}
		// Only a non-empty identifier is encrypted and stored; an empty result is not persisted,
		// so the next call tries the device again.
		if (!TextUtils.isEmpty(sIMEI)){
			String encStr = SpUtil.getCryptionStr(sIMEI);
			if(!TextUtils.isEmpty(encStr)){
				SCPSharedPreferencesUtils.putString(IMEI_ENCRYPT, encStr);
			}
		}
		return sIMEI;
	}

    /**
     * @return 由各Build字段长度拼装的硬件标识码
     */
	private static String getHardwareId(){
        //硬件标识码（固定）
        String m_szDevIDShort = "";
        // Each Build field adds one digit, its length mod 10; for example a 12-character BOARD
        // contributes "2". The thirteen fields in fixed order give a 13-digit string that depends
        // only on the build's field lengths, so it is repeatable on the same device but can match
        // on different devices.
        m_szDevIDShort += Build.BOARD.length() % 10;
        m_szDevIDShort += Build.BRAND.length() % 10;
        m_szDevIDShort += Build.CPU_ABI.length() % 10;
        m_szDevIDShort += Build.DEVICE.length() % 10;
        m_szDevIDShort += Build.DISPLAY.length() % 10;
        m_szDevIDShort += Build.HOST.length() % 10;
        m_szDevIDShort += Build.ID.length() % 10;
        m_szDevIDShort += Build.MANUFACTURER.length() % 10;
        m_szDevIDShort += Build.MODEL.length() % 10;
        m_szDevIDShort += Build.PRODUCT.length() % 10;
        m_szDevIDShort += Build.TAGS.length() % 10;
        m_szDevIDShort += Build.TYPE.length() % 10;
        m_szDevIDShort += Build.USER.length() % 10;
        return m_szDevIDShort;
    }

	public static String getAppName(){
		// Caches the first non-empty label; when the package lookup fails, appName stays null and
		// null is returned.
		if(!TextUtils.isEmpty(appName)){
			return appName;
		}
		try {
			PackageManager pm = AbstractBase.getContext().getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(AbstractBase.getContext().getPackageName(), 0);
			appName = (String)pm.getApplicationLabel(ai);
		} catch (NameNotFoundException e) {
		}
		return appName;
	}
	
	public static String getAppVersion(){
		// Returns the manifest versionName, cached after the first success; on
		// NameNotFoundException it logs and returns the cached value, which is null at that point.
		if(!TextUtils.isEmpty(appVersion)){
			return appVersion;
		}
		PackageManager pm = AbstractBase.getContext().getPackageManager();
		PackageInfo pInfo;
		try {
			pInfo = pm.getPackageInfo(AbstractBase.getContext().getPackageName(), 0);
			appVersion = pInfo.versionName;
		} catch (NameNotFoundException e) {
			PLog.e(TAG, ""+e.toString());
		}

		return appVersion;
	}

	/**
	 * 获取appCode
	 * @return
     */
	public static String getVersionCode() {
		// The integer versionCode is turned into text, for example 42 becomes "42", and cached;
		// failure logs and returns null.
		if(!TextUtils.isEmpty(appVersionCode)){
			return appVersionCode;
		}
		PackageManager pm = AbstractBase.getContext().getPackageManager();
		PackageInfo pInfo;
		try {
			pInfo = pm.getPackageInfo(AbstractBase.getContext().getPackageName(), 0);
			appVersionCode = pInfo.versionCode + "";
		} catch (NameNotFoundException e) {
			PLog.e(TAG, ""+e.toString());
		}

		return appVersionCode;
	}

	public static String getAppPackageName(){
		// Not cached; because the lookup is for the app's own package name, the result normally
		// equals that name, and null is returned only on NameNotFoundException.
		PackageManager pm = AbstractBase.getContext().getPackageManager();
		PackageInfo pInfo;
		try {
			pInfo = pm.getPackageInfo(AbstractBase.getContext().getPackageName(), 0);
			return pInfo.packageName;
		} catch (NameNotFoundException e) {
			PLog.e(TAG, ""+e.toString());
			return null;
		}

	}
	
	/**
	 * Builds a TLS context with trust managers only and no client key. If getAllTrustManagers
	 * returns null, SSLContext.init uses the platform default trust managers, so a failure there
	 * still yields a factory; only exceptions thrown here return null.
	 */
	public static SSLSocketFactory setOneWayCertificates(Context context){
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			final TrustManager[] trustManager = getAllTrustManagers(context);
			sslContext.init(null, trustManager, new SecureRandom());
			return sslContext.getSocketFactory();
		} catch (Exception e) {
			PLog.e(TAG, "setOneWayCertificates Exception = " + e);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Mutual TLS: presents the PKCS12 client key from getAllKeyManagers and validates the server
	 * with getAllTrustManagers. A null array from either builder makes SSLContext.init use the
	 * platform default for that side.
	 */
	public static SSLSocketFactory setTwoWayCertificates(Context context){
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			final KeyManager[] keyManager = getAllKeyManagers(context);
			final TrustManager[] trustManager = getAllTrustManagers(context);
			sslContext.init(keyManager, trustManager, new SecureRandom());
			return sslContext.getSocketFactory();
		} catch (Exception e) {
			PLog.e(TAG, "setTwoWayCertificates Exception = " + e);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Process-wide caches for the two builders; they are filled on first success and never reset,
	 * so setCertConfig has no effect on managers that were already built.
	 */
	private static KeyManager[] appKeyManagers;
	private static TrustManager[] appTrustManagers;
	/**
	 * Filled as a side effect of getAllTrustManagers and exposed through getAllTrustCertificates;
	 * it stays null until that method first runs.
	 */
	private static ArrayList<Certificate> certificates = null;

	/**
     * 加载assets中配置的证书及系统CA证书，生成TrustManager
     * */
	public static TrustManager[] getAllTrustManagers(Context context) {
		// Returns the cached array after the first success. On failure the cache stays null and
		// the next call rebuilds, appending to the certificates list again.
		if(appTrustManagers != null){
			return appTrustManagers;
		}else{
			if(certificates == null){
				certificates = new ArrayList<>();
			}
			try {
				CertInfo config = SCPSystemUtil.getCertInfo();
				String[] cerFiles = config.getCerFileNames();
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				KeyStore caKs = KeyStore.getInstance(KeyStore.getDefaultType());
				// load(null) initialises an empty in-memory store so entries can be added without
				// a backing file.
				caKs.load(null);
				// Throws into the outer catch if getCertInfo is null or has no cerFileNames, which
				// makes the method return null.
				if (cerFiles.length != 0) {
					int index = 0;
					for (String cerFile: cerFiles) {
						InputStream crtFileIn = null;
						try {
							// The alias counter advances before the asset is opened, so aliases
							// follow list order even when a file is skipped; with the default
							// list, private.cer is "0" and public.cer is "1".
							String alias = Integer.toString(index++);// Alias for import to KeyStore
							crtFileIn = context.getAssets().open(cerFile);
							// A missing asset raises IOException and is skipped, but an unparsable
							// certificate raises CertificateException, which aborts the whole
							// build through the outer catch.
							Certificate crtRoot1 = cf.generateCertificate(crtFileIn);
							certificates.add(crtRoot1);
							caKs.setCertificateEntry(alias, crtRoot1);
						} catch (IOException e) {
						} finally {
							if (crtFileIn != null) {
								crtFileIn.close();
							}
						}
					}
				}

				// AndroidCAStore holds both preinstalled CAs (aliases starting "system:") and
				// user-installed ones (starting "user:"); the prefix test below copies only the
				// preinstalled ones.
				KeyStore androidCAStore = KeyStore.getInstance("AndroidCAStore");
				androidCAStore.load(null);
				TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				trustManagerFactory.init(androidCAStore);
				Enumeration<String> aliases = androidCAStore.aliases();
				while (aliases.hasMoreElements()){
					String systemAlias = aliases.nextElement();
					if(!TextUtils.isEmpty(systemAlias) && systemAlias.startsWith(SYSTEM_CERT)){
						Certificate systemCert = androidCAStore.getCertificate(systemAlias);
						certificates.add(systemCert);
						caKs.setCertificateEntry(systemAlias, systemCert);
					}
				}
				// The final factory trusts the union of the asset certificates and the
				// preinstalled system CAs collected in caKs.
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tmf.init(caKs);
				appTrustManagers = tmf.getTrustManagers();
				return appTrustManagers;
			} catch (Exception e) {
                PLog.e(TAG, "getAllTrustManagers Exception = " + e);
				e.printStackTrace();
			} 
			return null;
		}
	}

	public static ArrayList<Certificate> getAllTrustCertificates(){
		// Returns the live list, not a copy; it is null before getAllTrustManagers first runs.
		return certificates;
	}

	/**
     * 解析kbs证书
     * return KeyManagerFactory.getKeyManagers()
     * */
	public static KeyManager[] getAllKeyManagers(Context context) {
		// Cached after the first success. The same kbsPwdWord unlocks both the PKCS12 store and
		// the private key inside it; a missing asset, wrong password or null CertInfo ends in the
		// catch and returns null, with a retry on the next call.
		if(appKeyManagers != null){
			return appKeyManagers;
		}else{
			try {
				CertInfo config = SCPSystemUtil.getCertInfo();
				config.getCerFileNames();
				String kbsPwdWord =  config.getKbsPwdWord();
				String kbsFileName =  config.getKbsFileName();
				KeyStore kbs = KeyStore.getInstance("PKCS12");
				InputStream kbsIn = null;
				try {
					kbsIn = context.getAssets().open(kbsFileName);
					kbs.load(kbsIn, kbsPwdWord.toCharArray());
				} finally {
					if (kbsIn != null) {
						kbsIn.close();
					}
				}
				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				kmf.init(kbs, kbsPwdWord.toCharArray());
				appKeyManagers =  kmf.getKeyManagers();
				return appKeyManagers;
			} catch (Exception e) {
				PLog.e(TAG, "getAllTrustManagers Exception = " + e);
				e.printStackTrace();
			}
			return null;
		}
	}

	public static boolean isAppOnForeground() {  
		// Returns a list of application processes that are running on the device   
		ActivityManager activityManager = (ActivityManager) AbstractBase.getContext().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);  
		String packageName = AbstractBase.getContext().getApplicationContext().getPackageName();   
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();  
		// getRunningAppProcesses can return null, which is treated as not in the foreground.
		if (appProcesses == null)  return false;
		for (RunningAppProcessInfo appProcess : appProcesses) {		
			if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
				return true;  
			}  
		}  
		return false;  
	} 

	public static ArrayList<DefaultBannerInfo> getDefaultBannlerList() {
        // Builds one DefaultBannerInfo per index from 0 to count − 1; an empty table yields an
        // empty list, never null.
        ArrayList<DefaultBannerInfo> bannerDatas = new ArrayList<>();
        int configCount = SCPSystemUtil.getDefaultBannerCount();
        if(configCount > 0) {
        	 for (int index = 0; index < configCount; index++) {
                 Map<String, String> bannerMap = defaultBannerConfig.get(index);
                 bannerDatas.add(new DefaultBannerInfo(bannerMap.get(BANNER_ICON_NAME), bannerMap.get(BANNER_ICON_URL)));
             }
        }
        return bannerDatas;
    }
	
	/**
	 * 区分集团和其他公司id
	 * @param mCompanyId
	 * @return
	 */
	public static boolean isFriendCompanyId(String mCompanyId) {
		// True only for the exact string "-1" returned by getFriendCpyId; null and empty ids give
		// false.
		if(!TextUtils.isEmpty(mCompanyId)
				&&mCompanyId.equals(getFriendCpyId())){
			return true;
		}
		return false;
	}

	public static String getFriendCpyId() {
		return "-1";
	}

	public static boolean isValidGroupId(String groupId){
		// Rejects null, empty and "0"; any other text, including "-5" or "abc", counts as valid.
		if(TextUtils.isEmpty(groupId)
			|| STRING0.equals(groupId) ){
			return false;
		}
		return true;
	}

	public static boolean isValidCompanyId(String companyId){
		if(TextUtils.isEmpty(companyId)
				|| STRING0.equals(companyId) ){
			return false;
		}
		return true;
	}

	public static boolean isValidUaid(String uaid){
		// Stricter than isValidGroupId: any value starting with "-" is also rejected, so "-1" and
		// "-20" are invalid.
		if(TextUtils.isEmpty(uaid)
				|| STRING0.equals(uaid)
				|| uaid.startsWith("-")
				){
			return false;
		}
		return true;
	}

	public static int compareByGroupId(String groupId1,String groupId2){
		// Returns -1 whenever groupId1 is "-1"; every other pair returns 1, including two equal
		// ids, so the method never reports equality.
		if(isFriendCompanyId(groupId1)){

			return -1;
		}else if(isFriendCompanyId(groupId2)){
			return 1;
		}else {
			return 1;
		}
	}
	
	public static int getDefaultBannerCount(){
        if(defaultBannerConfig != null) {
            return defaultBannerConfig.size();
        }
        return 0;
    }
	
	public static String getDefaultBannerConfig(int bannerIndex , String key){
        // A stored value of the form "a;b" is split: "a" is used by default and "b" when the
        // current user's company id is "-1". Example: "banner01;banner01b" gives "banner01b" for
        // such a user. A value without ";" is returned as it is, and a missing key gives "".
        Map<String, String> bannerMap = defaultBannerConfig.get(bannerIndex);
            if (bannerMap != null && bannerMap.containsKey(key)) {
            String imageName = bannerMap.get(key);
                if(!TextUtils.isEmpty(imageName)) {
                    if (imageName.contains(";")) {
                        String[] names = imageName.split(";");
                        imageName = names[0];
                        if (AbstractBase.getCurrentUserCompanyId().equals("-1")) {
                            if (names.length > 1) {
                                imageName = names[1];
                            }
                        }
                    }
                }
                return imageName;
            }
        return "";
    }

	public static int getDefaultTchatBannerCount(){
        // defaultTchatBannerConfig is created at class load, so this returns its size, which is 1
        // after setDefaultConfig.
        if(defaultTchatBannerConfig != null) {
            return defaultTchatBannerConfig.size();
        }
        return 0;
    }

	public static ArrayList<DefaultBannerInfo> getDefaultTchatBannlerList() {
        // Same construction as getDefaultBannlerList but over the single-entry table built by
        // setDefaultTchatBannerConfig.
        ArrayList<DefaultBannerInfo> bannerDatas = new ArrayList<>();
        int configCount = SCPSystemUtil.getDefaultTchatBannerCount();
        if(configCount > 0) {
        	 for (int index = 0; index < configCount; index++) {
                 Map<String, String> bannerMap = defaultTchatBannerConfig.get(index);
                 bannerDatas.add(new DefaultBannerInfo(bannerMap.get(BANNER_ICON_NAME), bannerMap.get(BANNER_ICON_URL)));
             }
        }
        return bannerDatas;
    }

	public static ArrayList<ComUseAppInfo> getComUseAppList() {
		 ArrayList<ComUseAppInfo> appDatas = new ArrayList<>();
		 // Each stored appUAID becomes one ComUseAppInfo in index order; with the default config
		 // this yields four entries.
		 int configCount = defaultComUseAppConfig != null ? defaultComUseAppConfig.size() : 0;
		 if(configCount > 0) {
			 for (int index = 0; index < configCount; index++) {
					 Map<String, String> bannerMap = defaultComUseAppConfig.get(index);
					 appDatas.add(new ComUseAppInfo(StringUtil.stringToLong(bannerMap.get(COMUSEAPP_APPUAID))));
				 }
			 }
		 return appDatas;
	}

	public static ArrayList<ComUseAppInfo> getComBossUseAppList() {
		ArrayList<ComUseAppInfo> appDatas = new ArrayList<>();
		// Same as getComUseAppList but reads the table built from COMUSEAPPCONFIG_BOSS.
		int configCount = defaultComBossUseAppConfig != null ? defaultComBossUseAppConfig.size() : 0;
		if(configCount > 0) {
			for (int index = 0; index < configCount; index++) {
				Map<String, String> bannerMap = defaultComBossUseAppConfig.get(index);
				appDatas.add(new ComUseAppInfo(StringUtil.stringToLong(bannerMap.get(COMUSEAPP_APPUAID))));
			}
		}
		return appDatas;
	}

	/**
	 * Holds one timestamp for the whole process, so a click on any view inside the window after a
	 * click on another view also counts as a double click.
	 */
	public static class NoDoubleClickUtils {
		/** 
		 * 时间间隔 
		 */  
		private final static int SPACE_TIME = 521;
		// 记录上一次点击时间 
		private static long lastClickTime;   
	   
		/** 
		 * 初始化最后点击的时间 
		 */  
		public static void initLastClickTime() {   
			// Setting 0 makes the next isDoubleClick return false, because the current time is far
			// more than 521 ms after zero.
			lastClickTime = 0;
		}
	
		/** 
		 * 是否是双击 
		 */  
		public synchronized static boolean isDoubleClick() {
			long currentTime = System.currentTimeMillis();
			boolean isClick2;   
			// Example: clicks at 1000 ms and 1400 ms differ by 400, which is at most 521, so the
			// second returns true. lastClickTime is updated even on true, so a rapid series keeps
			// returning true until a gap longer than 521 ms occurs.
			if (currentTime - lastClickTime > SPACE_TIME) {
				isClick2 = false;   
			} else {   
				isClick2 = true;   
			}  
			lastClickTime = currentTime;   
			return isClick2;   
		}
	}
	
	public static LoginParam getLoginParam(){
		return LoginParam.getLoginParam();
	}

	/**
	 * 生成随机密码源
	 * @return
	 */
	public static String createEncryptRandomContent(String nameTemp) {
		// Null or empty input returns "" and leaves the shared length and index fields unchanged.
		if(TextUtils.isEmpty(nameTemp)){
			return "";
		}
		StringBuilder loadString = new StringBuilder();
		
		//01随机生成长度
		try {
			// The output length is the GBK byte count times 1.5, truncated. Example: "abc" is 3
			// bytes, 4.5 truncates to 4; two CJK characters are 4 GBK bytes, giving 6. If GBK is
			// unavailable, the platform default charset is used instead.
			length = (int)(nameTemp.getBytes("GBK").length * 1.5);
		} catch (Exception e) {
			length = (int)(nameTemp.getBytes().length * 1.5);
		}
		
		index = 0;
		// Only the length of nameTemp matters; the characters themselves are drawn independently
		// from strRandom. The static length and index fields are written by every call.
		for (int i = 0; i < length; i++) {
			//02获取所以-随机数
			index = getRandomIndex();	
			//03组合-随机数
			loadString.append(strRandom.substring(index, index + 1));
		}
		return loadString.toString();
	}

	/**
	 * 获取下标-随机数
	 * @return
	 */
	private static int getRandomIndex() {
		// nextInt(n) returns 0 to n − 1, so substring(index, index + 1) in
		// createEncryptRandomContent stays within strRandom and picks a single char.
		return random.nextInt(strRandom.length());
	}
	
	/**
	 * 获取系统信息
	 */
	public static OSInfo getSystemInfor() {
		// Rewrites every field of the shared osInfor on each call; the IMEI comes from getImei,
		// which may read preferences or the device.
		osInfor.setOperatePlatform("Android");
		osInfor.setoS(android.os.Build.VERSION.RELEASE);
		osInfor.setMachineType(android.os.Build.MODEL);
		osInfor.setImei(getImei(AbstractBase.getContext()));
		osInfor.setlVersion(getAppVersion());
		return osInfor;
	}
	
	public static boolean isDebugMode(){
		// Cached once; FLAG_DEBUGGABLE reflects the installed build's manifest, and any exception
		// while reading it caches false.
		if(debugMode != null){
			return debugMode;
		}
		try{
			debugMode = (AbstractBase.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		}catch(Exception e){
			debugMode = false;
		}
		
		return debugMode;
	}
	
	public static boolean isEncryptMode(){
		// Defaults to true and turns false only when Env_HTTPEncryptMode is exactly "0". The first
		// call fixes the answer, so calling it before configuration is loaded caches true.
		if(encryptMode != null){
			return encryptMode;
		}else{
			encryptMode = true;
			String confInfo = getProductConfig("Env_HTTPEncryptMode");
			if(!TextUtils.isEmpty(confInfo) && STRING0.equals(confInfo)){
				encryptMode = false;
			}
		}
		return encryptMode;
	}
	
	public static boolean isBslMode(){
		// Same rule as isEncryptMode for Env_HTTPBslMode: only an exact "0" disables it, and the
		// first answer is cached.
		if(bslMode != null){
			return bslMode;
		}else{
			bslMode = true;
			String confInfo = getProductConfig("Env_HTTPBslMode");
			if(!TextUtils.isEmpty(confInfo) && STRING0.equals(confInfo)){
				bslMode = false;
			}
		}
		return bslMode;
	}
	
	public static void setProductConfig(String key, String value){
    	// Empty keys and empty values are ignored, so this method cannot set an entry to "" or
    	// remove one.
    	if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
	    	productConfig.put(key, value);
    	}
    }
    
    public static String getProductConfig(String key){
    	// Absent keys give "" rather than null, so callers can test with TextUtils.isEmpty.
    	if (productConfig.containsKey(key)) {
    		return productConfig.get(key);
    	}else{
    		return "";
    	}
    }
    
    public static String getFeedBackConfig(String key){
        // Reads the table filled by setFeedBackConfig; absent keys give "".
        if (feedBackConfig.containsKey(key)) {
            return feedBackConfig.get(key);
        }else{
            return "";
        }
    }


	public static String getAppEnv(){
		return getProductConfig("App_Env");
	}
	
	public static String getAppMstpId(){
		return getProductConfig("App_MstpId");
	}
	
	public static String getPrivateServerAddr(){
    	String privatePrefix = ExtendInterface.getInstance().getEnvConfig("PrivateServerPathPrefix");
    	StringBuilder serverAddr = new StringBuilder();
		serverAddr.append(getPrivateServerPrimitiveHost());
		if(!TextUtils.isEmpty(privatePrefix)){
			serverAddr.append("/");
			serverAddr.append(privatePrefix);
		}
		
		return serverAddr.toString();
    }
	
	public static String getPrivateServerPrimitiveHost(){
		// The mode and host are appended unchecked, so a null from getEnvConfig would appear as
		// the text "null"; the port and its ":" are added only when the port is non-empty.
		String privateSercerMode = ExtendInterface.getInstance().getEnvConfig("PrivateServerMode");
    	String privateSercerHost = ExtendInterface.getInstance().getEnvConfig("PrivateServerHost");
    	String privateSercerPort = ExtendInterface.getInstance().getEnvConfig("PrivateServerPort");
    	StringBuilder serverAddr = new StringBuilder();
		serverAddr.append(privateSercerMode);
		serverAddr.append("://");
		serverAddr.append(privateSercerHost);
		if(!TextUtils.isEmpty(privateSercerPort)){
			serverAddr.append(":");
			serverAddr.append(privateSercerPort);
		}
		return serverAddr.toString();
	}
	
	public static String getRandom(){
        // Seeded with the current time, so two calls in the same millisecond return the same
        // value. For an ordinary int, such as -123456, the result is |n| mod 1000, here "456", in
        // the range "0" to "999".
        int resu = new Random(System.currentTimeMillis()).nextInt();
        if(resu != 0x80000000){
                return ""+Math.abs(resu)%1000;
        }else{
                return ""+ Math.abs(0x80000000)%1000;
        }
	}

	
	public static boolean getSsoenable(){
		// Enabled when Env_TS_SSOEnable is missing, empty or exactly "1"; any other text, such as
		// "0" or "true", disables it. The value is read from productConfig on every call, without
		// caching.
		boolean ssoenable = true;
		String tempEnableText = getProductConfig("Env_TS_SSOEnable");
		if(!TextUtils.isEmpty(tempEnableText) && !STRING1.equals(tempEnableText)){
			ssoenable = false;
		}
		return ssoenable ;
	}
	
	public static String getAuthId(String username){
		if(username == null){
			return null;
		}
		
		// Returns the text before the first ":", for example "id:name" gives "id" and ":x" gives
		// "". Input of only colons, such as ":", splits to an empty array and returns null.
		String[] infos = username.split(":");
		if(infos.length > 0){
			return infos[0];
		}else{
			return null;
		}
	}

	public static String getMd5(String content){
		String result = "";
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
			// Hashes the platform-default encoding of content; a null content throws
			// NullPointerException, which is not caught here.
			byte[] bytes = md5.digest(content.getBytes());
			StringBuilder str = new StringBuilder(40);
			for (byte buf : bytes) {
				int val = buf & 0xff;
				// val >> 4 is 0 exactly when val < 16, so such bytes get a leading "0" (0x0a
				// becomes "0a") and the result is 32 lowercase hex characters; an unavailable MD5
				// algorithm returns "".
				if (val >> 4 == 0) { // < 16，补0
					str.append(STRING0).append(Integer.toHexString(val));
				} else {
					str.append(Integer.toHexString(val));
				}
			}
			result = str.toString();
		} catch (NoSuchAlgorithmException e) {
			PLog.e(TAG, "" + e.toString());
		}

		return result;
	}
	
	public static boolean getNetConnectState(Context context){
		boolean netstate = false;
		ConnectivityManager connectivity = (ConnectivityManager)
			context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo info = null;
		if(connectivity != null){
			info = connectivity.getActiveNetworkInfo();
		}
		
		// True when an active network exists and reports isAvailable; it does not test whether the
		// internet is reachable.
		if(info != null && info.isAvailable()){
			netstate = true;
		}
		return netstate;
	}
	
	public static long getTid(){
		
		// Parses the environment setting AppTid with StringUtil.parseLong; the result for a
		// missing or malformed value is whatever that helper returns.
		return StringUtil.parseLong(ExtendInterface.getInstance().getEnvConfig("AppTid"));
	}
	
	public static long getUAID(){
		return 0;
	}

	public static ITCryption getItCryption() {
		// The component is looked up by class name and cached only if it implements ITCryption;
		// otherwise null is returned and the lookup repeats on the next call.
		if(itCryption == null){
			ITBusiness iTCryption = AbstractBase.getComponent("com.melmetec.tchat.cryption.TCryption");
			if(iTCryption instanceof ITCryption){
				itCryption = (ITCryption)iTCryption;
			}
		}
		return itCryption;
	}
	
	public static boolean isPackageInstalled(Context context, String packageName) {
		// A null context or empty package name returns false without asking PackageManager.
		if(context == null || TextUtils.isEmpty(packageName)) {
			return false;
		}
		
		try {
			// NameNotFoundException, thrown when the package is not installed or not visible to
			// this app, maps to false.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			if(packageInfo != null) {
				return true;
			} else {
				return false;
			}
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	public static long getTotalMemory() {
		// MemTotal in /proc/meminfo is given in kB, and dividing by 1000 gives an approximate MB
		// figure; for example 3866624 becomes 3866. A missing file or key yields 0.
		long total = parseFileForValue("MemTotal", "/proc/meminfo");
		total = total/1000;

		return total;
	}

	 /** 
     * 从文件中读取指定键对应的数值，读取失败返回0
     *  
     * @param key 键名
     * @param filePath 文件路径
     */  
    private static long parseFileForValue(String key, String filePath) {  
        // Each line is split at ": ", the trimmed left part is compared with key, and the right
        // part up to its first space is parsed as a long; "MemTotal:    3866624 kB" gives 3866624.
        // The first matching line wins, and any exception, including a non-integer value, logs and
        // returns 0.
        File file = new File(filePath);  
        Scanner scanner = null;  
        try {  
            scanner = new Scanner(file);  
            while (scanner.hasNextLine()) {  
                String line = scanner.nextLine();  
                String[] split = line.split(": ");  
                if (split.length > 1 && split[0].trim().equals(key)) {                   
                    String ramStr = split[1].trim();  
                    if(ramStr != null && ramStr.contains(" ")){
                    	ramStr = ramStr.substring(0, ramStr.indexOf(" "));
                    }
                    return Long.parseLong(ramStr);  
                }  
            }             
        } catch (Exception e) {  
            Log.e(TAG, "parseFileForValue : " + e.toString());  
        }finally {
        	if(scanner != null){
        		scanner.close();
        	}
		}
        return 0;  
    }

	public static int getInt(String key, Activity activity) {
		int v = 0;
		// Reads a system property only when isXiaomi() is true; on other devices it returns 0
		// without reflection, and the activity argument is not used.
		if (isXiaomi()) {
			try {
				@SuppressWarnings("rawtypes")
				Class c = Class.forName("android.os.SystemProperties");
				@SuppressWarnings("unchecked")
				Method get = c.getMethod("getInt", new Class[] { String.class,
						int.class });
			
				// SystemProperties.getInt is static, so the class object passed as receiver is
				// ignored; 0 is the default when the property is unset, and each reflection
				// failure is logged and leaves 0.
				v = (Integer) get.invoke(c, new Object[] { new String(key),
						new Integer(0) });
			} catch (ClassNotFoundException e) {
				PLog.e(TAG, ""+e.toString());
			} catch (NoSuchMethodException e) {
				PLog.e(TAG, ""+e.toString());
			} catch (IllegalAccessException e) {
				PLog.e(TAG, ""+e.toString());
			} catch (IllegalArgumentException e) {
				PLog.e(TAG, ""+e.toString());
			} catch (InvocationTargetException e) {
				PLog.e(TAG, ""+e.toString());
			}
		}
		return v;
	}

	/**
	 * 检查设备是否有虚拟按键
	 * @param context
	 * @return
	 */
	public static boolean checkDeviceHasNavigationBar(Context context) {
		// Starts from the framework's config_showNavigationBar resource, then lets the
		// qemu.hw.mainkeys property override it: "1" means no bar and "0" means a bar. Other
		// values, or a reflection failure, keep the resource value.
		boolean hasNavigationBar = false;
		Resources rs = context.getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			//判断虚拟按键是否已经隐藏
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass,"qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {
		}
		return hasNavigationBar;
	}

	/**
	 * 获取虚拟按键的高度
	 * @param context
	 * @return
     */
	public static int getVirtualBarHeigh(Context context) {
		// Physical height minus the app-usable height; for example 2400 − 2232 = 168 px. Only the
		// vertical difference is measured, so a navigation bar on the side of the screen gives 0.
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point realSize = new Point();
		Point size = new Point();
		display.getRealSize(realSize);
		display.getSize(size);
		return realSize.y - size.y;
	}

	/**
	 * dip转为PX
	 */
	public static int dip2px(Context context, float dipValue) {
		// The display density (stored in fontScale) times dp, plus 0.5 then truncation, rounds
		// positive results to the nearest pixel; for example 10 dp at density 2.75 gives 27.5 +
		// 0.5 = 28.
		float fontScale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * fontScale + 0.5f);
	}


	public static String getAppPluginSubimage(long uaid){
		// Returns "" when no sub-image config was loaded, and null when a config exists but has no
		// entry for this uaid; uaid 117 is looked up under the key "117".
		if(pluginImageResConfig != null && pluginImageResConfig.size() > 0){
			return pluginImageResConfig.get(String.valueOf(uaid));
		}
		return "";
	}

	private static void setSubImageConfig(String subImageconfig){

		// Expects a JSON array of objects; every primitive property of every object goes into one
		// flat map, so a key repeated across objects keeps its last value. Malformed JSON throws
		// from JsonParser, and parseProductConfig does not catch that.
		if(!TextUtils.isEmpty(subImageconfig)){
			JsonElement je = new JsonParser().parse(subImageconfig);
			if (je.isJsonArray()) {
				JsonArray jsonArry = je.getAsJsonArray();
				if (jsonArry != null && jsonArry.size() > 0) {
					// A fresh map replaces the previous one, but only for a non-empty array; an
					// empty array or non-array input leaves the old map in place.
					pluginImageResConfig = new HashMap<>(8);
					for (int index = 0; index < jsonArry.size(); index++) {
						JsonElement element = jsonArry.get(index);

						if(element != null && element.isJsonObject()){
							JsonObject jo = element.getAsJsonObject();
							Set<Entry<String, JsonElement>> set = jo
									.entrySet();
							for (Iterator<Entry<String, JsonElement>> iter = set
									.iterator(); iter.hasNext();) {
								Entry<String, JsonElement> en = iter
								.next();
								JsonElement subEle = en.getValue();
								if (subEle.isJsonPrimitive()) {
									JsonPrimitive prim = (JsonPrimitive) subEle;
									String propName = en.getKey();
									String propValue = prim
									.getAsString();
									pluginImageResConfig.put(propName, propValue);
								}
							}
					    }
					}
				}
			}
		}
	}

	/**
	 * 解析配置文件
	 */
	public static void parseProductConfig(Context context){
		// Reads the app's manifest meta-data: PRODUCT_CONFIG is overlaid onto productConfig and
		// App_Plugin_SubImage is parsed into pluginImageResConfig. Missing meta-data changes
		// nothing, and NameNotFoundException is only logged.
		ApplicationInfo appInfo = null;
		PackageManager packageManager = null;
		try {
			packageManager = context.getPackageManager();
			if(packageManager != null){
				appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if(appInfo != null && appInfo.metaData != null){
					String config = appInfo.metaData.getString("PRODUCT_CONFIG");
                    String subImageconfig = appInfo.metaData.getString("App_Plugin_SubImage");
					// Keys present in the manifest JSON replace the defaults from setDefaultConfig
					// and other keys stay, so this must run after setDefaultConfig, which
					// overwrites unconditionally, and before any cached getter first reads
					// productConfig.
					setProductConfig(config);
                    setSubImageConfig(subImageconfig);
				}
			}
		} catch (NameNotFoundException e) {
			PLog.e("meta not found: ");
		}
	}

	private static final String PRODUCT_CONFIG = "PRODUCT_CONFIG";

	/**
	 * 解析配置文件
	 */
	private static void setProductConfig(String config) {
		// Only a top-level JSON object is used; an array or primitive parses but adds nothing.
		if(!TextUtils.isEmpty(config)) {
			JsonElement je = new JsonParser().parse(config);
			parseJsonObject(je, productConfig);		
		}
	}

	/**
	 * Copies each primitive value as a string, so 36 becomes "36" and true becomes "true"; nested
	 * objects, arrays and JSON null are skipped. Existing keys are overwritten and nothing is
	 * removed, so repeated calls merge into configMap.
	 */
	private static void parseJsonObject(JsonElement je, Map<String, String> configMap) {
		if (je != null && je.isJsonObject()) {
			JsonObject jo = je.getAsJsonObject();
			Set<Entry<String, JsonElement>> set = jo.entrySet();
			for (Iterator<Entry<String, JsonElement>> iterator = set.iterator(); iterator.hasNext();) {
				Entry<String, JsonElement> item = iterator.next();
				JsonElement subEle = item.getValue();
				if (subEle.isJsonPrimitive()) {
					JsonPrimitive prim = (JsonPrimitive) subEle;
					String propName = item.getKey();
					String propValue = prim.getAsString();				
					configMap.put(propName, propValue);
				}
			}
		}
	}

	private static void parseJsonObjectForCert(JsonElement je, Map<String, Object> configMap) {
		if (je != null && je.isJsonObject()) {
			for (Map.Entry<String, JsonElement> item : je.getAsJsonObject().entrySet()) {
				JsonElement subEle = item.getValue();
				if (subEle.isJsonPrimitive()) {
					JsonPrimitive prim = (JsonPrimitive) subEle;
					String propName = item.getKey();
					if ("cerFileNames".equals(propName)) {
						try {
							JsonArray fileArray = prim.getAsJsonArray();
							if (fileArray != null && fileArray.size() > 0) {
								String[] fileNames = new String[fileArray.size()];
								for (int i = 0; i < fileArray.size(); i++) {
									fileNames[i] = fileArray.get(i).getAsString();
								}
								configMap.put(propName, fileNames);
							}
						} catch (Exception e) {
						}
						continue;
					}
					configMap.put(propName, prim.getAsString());
				}
			}
		}
	}

	public static int getKeyboardCryptionType() {
		// Defaults to 1 when App_KeyboardEncryptType is unset or empty; with setDefaultConfig
		// loaded first it yields 36. The first answer is cached for the life of the process.
		if(keyboardCryptType != Integer.MIN_VALUE){
			return keyboardCryptType;
		}
		keyboardCryptType = 1;
		String tempEnableText = getProductConfig("App_KeyboardEncryptType");
		if (!TextUtils.isEmpty(tempEnableText)) {
			keyboardCryptType = StringUtil.parseInt(tempEnableText);
		}
		return keyboardCryptType;
	}

	public static int getKeyboardHashType() {
		// Defaults to 0 when App_KeyboardPwdType is unset or empty, and 1 once setDefaultConfig
		// has run; cached like getKeyboardCryptionType.
		if(keyboardHashType != Integer.MIN_VALUE){
			return keyboardHashType;
		}
		keyboardHashType = 0;
		String tempEnableText = getProductConfig("App_KeyboardPwdType");
		if (!TextUtils.isEmpty(tempEnableText)) {
			keyboardHashType = StringUtil.parseInt(tempEnableText);
		}
		return keyboardHashType;
	}

	public static String getDeviceID() {
		// Uses ANDROID_ID, or a fresh 16-digit random string when that is empty, so the fallback
		// differs on every call.
		String deviceID = Settings.Secure.getString(AbstractBase.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		if(TextUtils.isEmpty(deviceID)){
			deviceID = SCPSystemUtil.getServerSessionKeyRandom();
		}
		StringBuilder resBuilder = new StringBuilder(deviceID);
		int length = deviceID.length();
	    // Shorter ids are padded to 16 characters with descending digits i % 10: a 14-character id
	    // gets "21" and an 11-character id gets "54321". Ids of 16 or more characters are returned
	    // unchanged, not cut.
	    if(length < 16){
	    	//不足16位时逐位补齐数字
	    	int dynamicNum = 16 -length;
	    	for(int i=dynamicNum;i>0;i--){
	    		resBuilder.append(i%10);
	    	}
	    }
		return resBuilder.toString();
	}

	public static boolean getLogbeatSwitch(){
		// Same rule as getSsoenable: enabled unless the key holds a non-empty value other than
		// "1".
		boolean ssoenable = true;
		String tempEnableText = getProductConfig(ChannelConstants.APP_ENABLELOGBEATUPLOAD);
		if(!TextUtils.isEmpty(tempEnableText) && !STRING1.equals(tempEnableText)){
			ssoenable = false;
		}
		return ssoenable;
	}

	public static Integer[] getComTravelAppList(){
		// Parses COM_TRAVEL_LIST through JsonTools and copies it into an Integer array in the same
		// order; a null list from the parser yields an empty array.
		List<Integer> list=JsonTools.jsonToList(COM_TRAVEL_LIST,int.class);
		if(list!=null){
			Integer[] integers=new Integer[list.size()];

			for (int i = 0; i < list.size(); i++) {
				integers[i]=list.get(i);
			}
			return integers;
		}else {
			return new Integer[0];
		}

	}

	private static final String COM_TRAVEL_LIST = "[90, 92, 300, 223]";




	public static void sendLocalBroadcast(Intent intent){

		if(intent != null){
			// Delivered only to receivers registered with LocalBroadcastManager in this process; a
			// null intent is ignored.
			LocalBroadcastManager.getInstance(AbstractBase.getContext()).sendBroadcast(intent);
		}
	}

	/**
	 * 设置默认配置
	 */
	public static void setDefaultConfig() {
		// Every put is unconditional and overwrites values parsed earlier, so call this before
		// parseProductConfig and before the caching getters such as isEncryptMode are first used.
		productConfig.put("Env_HTTPBslMode", "1");
		productConfig.put("Env_HTTPEncryptMode", "1");
		productConfig.put("Env_HTTPSEncryptType", "34");
		productConfig.put("Env_TS_ServerNameEnable", "1");
		productConfig.put("Env_TS_SSOEnable", "1");
		productConfig.put("Env_SDK_HTTPMode", "1");
		productConfig.put("Env_Bank_VerifyType", "0");
		productConfig.put("Env_Bank_SignPackageType", "0");
		// Calling isDebugMode here also fixes its cached value for the rest of the process.
		if (isDebugMode()) {
			productConfig.put("Env_SwitchWebViewDebug", "1");
			productConfig.put("Env_SwitchWebViewLog", "1");
		} else {
			productConfig.put("Env_SwitchWebViewDebug", "0");
			productConfig.put("Env_SwitchWebViewLog", "0");
		}
		productConfig.put("Env_SwitchALiPayDebug", "0");
		productConfig.put(ChannelConstants.HTTP_SERVER_PUBLIC_KEY_KEYNAME, "biz-ace@ts.vendor.example");
		productConfig.put("Env_MSTP_PublicKey", "biz-ace@mstp.vendor.example");
		productConfig.put("App_KeyboardPwdType", "1");
		productConfig.put("App_KeyboardEncryptType", "36");
		productConfig.put("App_KeyboardEncryptFile", "keyboardPublicKey");
		productConfig.put("Env_TS_SoftCertificateVerSignPublickey", "softCertTsSM2PublicKey");
		productConfig.put("App_ChannelInfo", "huawei");
		productConfig.put("Env_MSTP_ServerUrlMode", "1");
		productConfig.put("Env_PrivateKey_CheckValid", "1");
		productConfig.put(ChannelConstants.LOGLEVEL_KEY, "5");
		productConfig.put("Env_WebLocalCache", "1");
		productConfig.put("Env_BusinessTripName", "businesstrip");
		productConfig.put("App_CheckApplicationStatus", "1");
		productConfig.put("App_CheckCompleteness", "0");
		productConfig.put("App_SetPwdModel", "0");
		productConfig.put("App_SafeKeyBoard", "0");
		productConfig.put("App_IM_Map", "0");
		productConfig.put("App_IM_ContactGroup", "0");
		productConfig.put("App_IM_SendOnlyText", "0");
		productConfig.put("App_IM_RabbitGif", "1");
		productConfig.put("App_IM_SendMessage", "0");
		productConfig.put("App_SettingLogUpload", "0");
		productConfig.put("App_SettingShareName", "0");
		productConfig.put("App_TitleBarRedPoint", "0");
		productConfig.put("App_TitleBarReturn", "0");
		productConfig.put("App_WorkIconSize", "72");
		productConfig.put("App_WorkItemSize", "12");
		productConfig.put("App_WorkBackground", "#ffffff");
		productConfig.put("App_ComUseModle", "0");
		productConfig.put("App_Plugin_Second_Verify_Times", "0");
		productConfig.put("App_BankHomeLoading", "0");
		productConfig.put("App_Icon_Model", "1");
		productConfig.put("App_PopupAd_Short", "0");
		productConfig.put("App_CpyCreate", "0");
		productConfig.put("App_FriendSwitch", "0");
		productConfig.put("App_FilterT", "0");
		productConfig.put("App_BackGroundTips", "0");
		productConfig.put("App_OA_JsSetRedPoint", "0");
		productConfig.put("App_AnimationConfig", "1");
		productConfig.put("App_CompatibleUrl", "1");
		productConfig.put("App_LinkParameter", "vendor,msgapp,www.chatapp.example");
		productConfig.put(ChannelConstants.APP_QRCODE_PREURL, "");
		productConfig.put("App_Demo", "0");
		productConfig.put("App_Demo_WriteMode", "0");
		productConfig.put("App_Hide_CompanyList", "0");
		// The built-in JSON tables are parsed last; setCertConfig reads isDebugMode to decide
		// whether hasCertificate becomes 1.
		setDefaultBannerConfig(DEFAULT_BANNER_CONFIG);
		setDefaultTchatBannerConfig(DEFAULT_TCHAT_BANNER_CONFIG);
		setCertConfig(CERTIFICATE_LIST);
		setFeedBackConfig(FEEDBACK_ADVICE_CONFIG);
		setComUseAppConfig(COMUSEAPPCONFIG);
		setComBossUseAppConfig(COMUSEAPPCONFIG_BOSS);
		setLocalResConfig(LOCAL_RES_ITEM_CONFIG);
	}

	/**
	 * 解析配置文件
	 */
	public static void setDefaultBannerConfig(String mainPageConfig) {
		// Unlike the other table setters, this one clears the existing table first, so a shorter
		// new list leaves no stale indexes; empty input leaves the table unchanged.
		if (!TextUtils.isEmpty(mainPageConfig)) {
            if(defaultBannerConfig.size() > 0){
                defaultBannerConfig.clear();
            }
			JsonElement je = new JsonParser().parse(mainPageConfig);
			if (je.isJsonArray()) {
				JsonArray jsonArry = je.getAsJsonArray();
				if (jsonArry != null && jsonArry.size() > 0) {
					for (int index = 0; index < jsonArry.size(); index++) {
						JsonElement element = jsonArry.get(index);
						Map<String, String> configMap = defaultBannerConfig
								.get(index);
						if (configMap == null) {
							configMap = Collections
									.synchronizedMap(new HashMap<String, String>(21));
							defaultBannerConfig.put(index, configMap);
						}
						parseJsonObject(element, configMap);
					}
				}
			}
		}
	}

	/**
	 * 解析配置文件
	 * [{"bannerIcon": "banner01","linkUrl": ""},
	 * 	{ "bannerIcon": "banner02","linkUrl": ""},
	 * 	{ "bannerIcon": "banner03","linkUrl": ""}]
	 */
	private static void setDefaultTchatBannerConfig(String tchatBannerConfig) {
		// Does not clear the table: a second call merges each entry into the existing map at the
		// same index, and indexes beyond the new array's length keep their old values.
		if (!TextUtils.isEmpty(tchatBannerConfig)) {
			JsonElement je = new JsonParser().parse(tchatBannerConfig);
			if (je.isJsonArray()) {
				JsonArray jsonArry = je.getAsJsonArray();
				if (jsonArry != null && jsonArry.size() > 0) {
					for (int index = 0; index < jsonArry.size(); index++) {
						JsonElement element = jsonArry.get(index);
						Map<String, String> configMap = defaultTchatBannerConfig
								.get(index);
						if (configMap == null) {
							configMap = Collections
									.synchronizedMap(new HashMap<String, String>(21));
							defaultTchatBannerConfig.put(index, configMap);
						}
						parseJsonObject(element, configMap);
					}
				}
			}
		}
	}

	/**
	 * 常用应用配置解析
	 */
	private static void setComUseAppConfig(String comUseAppConfig) {
		// Merges into defaultComUseAppConfig by index without clearing; each array element should
		// be an object holding appUAID.
		if (!TextUtils.isEmpty(comUseAppConfig)) {
			JsonElement je = new JsonParser().parse(comUseAppConfig);
			if (je.isJsonArray()) {
				JsonArray jsonArry = je.getAsJsonArray();
				if (jsonArry != null && jsonArry.size() > 0) {
					for (int index = 0; index < jsonArry.size(); index++) {
						JsonElement element = jsonArry.get(index);
						Map<String, String> configMap = defaultComUseAppConfig
								.get(index);
						if (configMap == null) {
							configMap = Collections
									.synchronizedMap(new HashMap<String, String>(1));
							defaultComUseAppConfig.put(index, configMap);
						}
						parseJsonObject(element, configMap);
					}
				}
			}
		}
	}

	/**
	 * 老板常用应用配置解析
	 */
	private static void setComBossUseAppConfig(String comBossUseAppConfig) {
		// Same merge behaviour as setComUseAppConfig, targeting defaultComBossUseAppConfig.
		if (!TextUtils.isEmpty(comBossUseAppConfig)) {
			JsonElement je = new JsonParser().parse(comBossUseAppConfig);
			if (je.isJsonArray()) {
				JsonArray jsonArry = je.getAsJsonArray();
				if (jsonArry != null && jsonArry.size() > 0) {
					for (int index = 0; index < jsonArry.size(); index++) {
						JsonElement element = jsonArry.get(index);
						Map<String, String> configMap = defaultComBossUseAppConfig
								.get(index);
						if (configMap == null) {
							configMap = Collections
									.synchronizedMap(new HashMap<String, String>(1));
							defaultComBossUseAppConfig.put(index, configMap);
						}
						parseJsonObject(element, configMap);
					}
				}
			}
		}
	}

	private static void setLocalResConfig(String localResConfig) {
		// The whole list is replaced by the parser's result; empty input leaves the previous list
		// in place.
		if (!TextUtils.isEmpty(localResConfig)) {
			localResConfigList = JsonTools.jsonToList(localResConfig, LocalResItem.class);
		}
	}

	public static List<LocalResItem> getLocalResConfigList() {
		// Returns the live list, so callers' changes affect later readers.
		return localResConfigList;
	}

	public static synchronized void setCertConfig(String config) {
		// Replaces certConfig with a newly parsed CertInfo; managers already cached by
		// getAllKeyManagers and getAllTrustManagers keep their old contents.
		if (!TextUtils.isEmpty(config)) {
			certConfig = JsonTools.json2BeanObject(config, CertInfo.class);
			// Debuggable builds force hasCertificate to 1 regardless of the JSON, which carries
			// "2" in the default config.
			if (isDebugMode()) {
				certConfig.setHasCertificate(1);
			}
		}
	}



	/**
	 * 首页模块配置提解析
	 */
	public static void setMainPageConfig(String config) {
		if(!TextUtils.isEmpty(config)) {
			JsonElement je = new JsonParser().parse(config);
			if (je.isJsonArray()){
				JsonArray jsonArry = je.getAsJsonArray();
				if(jsonArry != null && jsonArry.size() > 0){

					int configCount = MAIN_PAGE_COUNT;
					// Copies at most MAIN_PAGE_COUNT entries: an array of 7 fills indexes 0 to 4,
					// and an array of 3 fills 0 to 2. Existing maps are merged into rather than
					// cleared.
					if(jsonArry.size() < MAIN_PAGE_COUNT){
                        configCount = jsonArry.size();
                    }
					for(int index = 0 ; index < configCount ; index++){
						JsonElement element = jsonArry.get(index);
						Map<String, String > configMap = mainPageConfig.get(index);
						if(configMap == null) {
                            configMap = Collections.synchronizedMap(new HashMap<String, String>(21));
                            mainPageConfig.put(index, configMap);
                        }
						parseJsonObject(element, configMap);
					}
				}
			}
		}
	}

    public static int getMainPageConfigCount(){
		// mainPageConfig is created at class load, so this reports 0 until setMainPageConfig has
		// stored at least one entry.
		if(mainPageConfig != null && mainPageConfig.size() > 0){
			return mainPageConfig.size();
		}
		return 0;
    }

    public static String getMainPageConfig(int sourceIndex , String key){
        Map<String, String> bannerMap = mainPageConfig.get(sourceIndex);

		if (bannerMap != null && bannerMap.containsKey(key)) {
			String imageName = bannerMap.get(key);
			if (!TextUtils.isEmpty(imageName)) {
				// Same "a;b" rule as getDefaultBannerConfig: the second part applies only when the
				// current user's company id is "-1" and the value contains a second part.
				if(imageName.contains(";")){
					String[] names = imageName.split(";");
					imageName = names[0];
					if(AbstractBase.getCurrentUserCompanyId().equals("-1")){
						if(names.length > 1){
							imageName = names[1];
						}
					}
				}
			}
			return imageName;
		}
		return "";
    }

	/**
	 * feedBack_advice
	 * { "HideTitleOrNot": "1", ... }
	 */
	private static void setFeedBackConfig(String config) {
		if(!TextUtils.isEmpty(config)) {
			// Expects a flat JSON object; its primitive values are merged into feedBackConfig and
			// read through getFeedBackConfig.
			JsonElement je = new JsonParser().parse(config);
			parseJsonObject(je, feedBackConfig);
		}
	}

	public static synchronized CertInfo getCertInfo(){
        // Returns null until setCertConfig has run, then the shared CertInfo instance.
        if(certConfig == null){
            return null;
        }else{
            return certConfig;
        }
    }

	private static boolean checkDeviceDebuggable() {
        String tags = android.os.Build.TAGS;
        // True when Build.TAGS contains "test-keys", meaning the system image was signed with test
        // keys.
        return !TextUtils.isEmpty(tags)
                && tags.contains("test-keys");
    }

	public static boolean checkRoot() {
		String[] suCommands = { "/system/bin/su", "/system/xbin/su",
				"/sbin/su", "/data/local/xbin/su", "/data/local/bin/su",
				"/system/sd/xbin/su", "/system/bin/failsafe/su",
				"/data/local/su", "/system/app/Superuser.apk" };
		boolean result = false;
		// Stops at the first listed path that exists; a path inside a directory the app cannot
		// read reports as absent.
		for (String suCommand : suCommands) {
			File file = new File(suCommand);
			if (file.exists()) {
				result = true;
				break;
			}
		}
		// A test-keys build counts as rooted even when none of the paths exist.
		if(checkDeviceDebuggable()){
			result = true;
		}
		return result;
	}

	public static boolean isXiaomi(){
		// Exact, case-sensitive comparison with Build.MANUFACTURER.
		return "Xiaomi".equals(android.os.Build.MANUFACTURER); 
	}

	public static boolean hasNotchScreen(Activity activity) {
		try{
			// Checks are short-circuited in this order: the notch system property (read only when
			// isXiaomi() is true), the three vendor probes, then a non-null DisplayCutout on API
			// level 28 and above. Any exception escaping them returns false.
			return getInt("ro.miui.notch", activity) == 1
					|| hasNotchAtHuawei(activity)
					|| hasNotchAtOPPO(activity)
					|| hasNotchAtVivo(activity)
					|| isAndroidP(activity) != null;
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}

    /**
     * 判断华为手机是否有刘海。
     *
     * @param context 上下文。
     * @return 有刘海返回{@code true}；否则返回{@code false}。
     */
    public static boolean hasNotchAtHuawei(Context context) {
		// The vendor utility class is looked up by reflection; when it is absent or the call
		// fails, the catch keeps false.
		boolean ret = false;
		try {
			Class HwNotchSizeUtil = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			ret = (boolean) get.invoke(HwNotchSizeUtil);
		} catch (Exception e) {
		
		}
		return ret;
	}

	public static boolean hasNotchAtOPPO(Context context) {
		// Asks PackageManager whether the device declares this vendor feature name; no reflection
		// is involved.
		return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}


    /* vivo 是否有刘海*/


    public static boolean hasNotchAtVivo(Context context) {
        // Calls isFeatureSupport(VIVO_NOTCH) on the vendor class by reflection; any failure,
        // including a missing class, leaves false.
        boolean ret = false;
        try {
            Class featureClass = Class.forName("android.util.FtFeature");
            Method get = featureClass.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(featureClass, VIVO_NOTCH);
        } catch (Exception e) {

        }
        return ret;
    }

	private static DisplayCutout isAndroidP(Activity activity) {
		// Returns null below API level 28 or while the decor view is not attached, because
		// getRootWindowInsets is null until the view is attached to a window.
		View rootView = activity.getWindow().getDecorView();
		if (rootView != null && Build.VERSION.SDK_INT >= 28) {
			WindowInsets windowInsets = rootView.getRootWindowInsets();
			if (windowInsets != null) {
				return windowInsets.getDisplayCutout();
			}
		}
		return null;
	}



	/**
	 * getMetrics reports the app-usable area, which can be smaller than the physical panel;
	 * getVirtualBarHeigh relies on that gap.
	 */
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}

	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
	
	 public static boolean isCameraCanUse() {  
	        boolean canUse = true;  
	        Camera mCamera = null;  
	        try {  
	            // Camera.open() opens the first back-facing camera and returns null when there is
	            // none; the null then fails at getParameters, so false is returned. Another app
	            // holding the camera or a missing permission also gives false.
	            mCamera = Camera.open();  
	            Camera.Parameters mParameters = mCamera.getParameters();
	            mCamera.setParameters(mParameters);  
	        } catch (Exception e) {  
	            canUse = false;  
	        }  
	        // The camera is released whenever it was opened, including after setParameters fails,
	        // so this check does not keep the device.
	        if (mCamera != null) {  
	            mCamera.release();  
	        }  
	        return canUse;  
	    }  

	 /**
	  * 判断是否为不以0开头的非零整数
	  */
	private static boolean isNumeric(String str) {
		 return Pattern.compile("^-?[1-9]\\d*$").matcher(str).matches();
	}

	/**
	 * Returns the highest cpuinfo_max_freq across cores in kHz, as sysfs reports it. Each file is
	 * read into a 128-byte buffer and its leading digits are parsed; a non-numeric file is logged
	 * and skipped. An IOException from any file resets the result to 0.
	 */
	public static long getCPUMaxFreqKHz() {
        long maxFreq = 0;
        try {
                // getNumCores is called again on every iteration, re-listing the cpu directory
                // each time.
                for (int i = 0; i < getNumCores(); i++) {
                        String filename =
                                "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                        File cpuInfoMaxFreqFile = new File(filename);
                        if (cpuInfoMaxFreqFile.exists()) {
                                byte[] buffer = new byte[128];
                                FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
                                try {
                                        stream.read(buffer);
                                        int endIndex = 0;

                                        while (buffer[endIndex] >= '0' && buffer[endIndex] <= '9' && endIndex < buffer.length) endIndex++;
                                        String str = new String(buffer, 0, endIndex);
                                        Integer freqBound = Integer.parseInt(str);
                                        if (freqBound > maxFreq) maxFreq = freqBound;
                                } catch (NumberFormatException e) {
                                        Log.e(TAG, "Exception: " + e.toString());
                                } finally {
                                	 stream.close();
								
                                }
                        }
                }

                // When no core file gave a value, it falls back to "cpu MHz" from /proc/cpuinfo
                // times 1000 to convert MHz to kHz; parseFileForValue returns 0 for a missing or
                // non-integer value.
                if (maxFreq == 0) {
                        long cpuInfoFreq = parseFileForValue("cpu MHz", "/proc/cpuinfo") * 1000L;
                        if (cpuInfoFreq > maxFreq) {
                                maxFreq = cpuInfoFreq;
                        }
                }
        } catch (IOException ioe) {
                Log.e(TAG, "getCPUMaxFreqKHz: " + ioe.toString());
                maxFreq = 0;
        }
        return maxFreq;
        }

	public static int getNumCores() {
        class CpuFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                        // Matches "cpu" followed by exactly one digit, so cpu0 to cpu9 are counted
                        // while entries such as cpufreq and cpuidle, and any cpu10 and above, are
                        // not.
                        if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                                return true;
                        }
                        return false;
                       
                }      
        }      

        try {
                File dir = new File("/sys/devices/system/cpu/");
                File[] files = dir.listFiles(new CpuFilter());
                // listFiles returns null when the directory cannot be read; the resulting
                // exception is caught and 1 core is reported.
                return files.length;
        } catch (Exception e) {
                Log.e(TAG, "getNumCores: " + e.toString());
                return 1;
        }
	}
}
