/*
 * Holds scan and reporting settings as public static fields that other classes read directly.
 * init(Context) fills most of them from persistent storage through DeviceUtils2 getters, each with
 * a hard-coded default. The put methods are the write path: each compares the key against string
 * literals, assigns the matching static field on the calling thread, then posts the persist step
 * to HandlerThreadPool's handler 3, so storage catches up later. Keys with no matching field are
 * still persisted. init should run before the fields are read, because until then they hold only
 * their Java initial values.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;

/**
 * Settings cached in static fields; each value is read from the preference store in {@link #init(Context)}
 * and written back asynchronously when it is updated.
 */
public class ScanConfig {
	/**
	 * Loaded in init and overwritten by putFlag, which assigns it whatever key it is given.
	 * Nothing else in this class changes it.
	 */
	public static boolean flagValue;
	/**
	 * Loaded in init. Within this class only startHeartBeat changes it, and only to true.
	 * startHeartBeat does not persist the change, so the next init reads whatever storage last
	 * held under this key.
	 */
	public static boolean heartBeatStarted;
	// Scene scan settings read by CellShopScanner.
	public static int foregroundStrongCount = 3;
	public static int backgroundStrongCount = 5;
	public static long switchSceneState = 100L;
	/**
	 * init and the put methods never assign any field in this block, so within this class each
	 * keeps its initializer. The four without one, sleepEnabled, sceneFilterSwitch,
	 * blackSceneSwitch and uploadWifiListSwitch, start as false or 0.
	 */
	public static boolean sleepEnabled;
	public static long guardTime = 600000L;
	public static long sleepTime = 1800000L;
	public static int sceneFilterSwitch;
	public static int blackSceneSwitch;
	public static long ssidExpireInterval = 300000L;
	public static int uploadWifiListSwitch;
	public static long wifiListMaxAge = 30000L;
	public static int uploadWifiMaxCount = 30;
	public static int uploadWifiMinLevel = -85;
	public static int strongCountRequired = 3;
	public static int minSignalLevel = -90;
	public static long retryIntervalMs = 60000L;

	/**
	 * init loads this with getDouble and a default of 0.995. putRatio is the only setter here and
	 * it returns early on 0.0, so a zero ratio can never be cached or stored through it.
	 */
	public static double ratio;

	// Values updated through putSwitch
	public static int switchAlpha;
	public static int switchBravo;
	public static int switchCharlie;
	public static int switchDelta;
	public static int switchEcho;
	public static int switchFoxtrot;
	public static int switchGolf;
	public static int switchHotel;
	public static int switchIndia;
	public static int switchJuliet;
	public static int switchKilo;
	public static int switchLima;
	public static int switchMike;
	public static int switchNovember;
	public static int switchOscar;
	public static int switchPapa;
	public static int switchQuebec;
	public static int switchRomeo;
	public static int switchSierra;
	public static int switchTango;
	public static int switchUniform;
	public static int switchVictor;
	public static int switchWhiskey;
	public static int switchXray;
	public static int switchYankee;
	public static int switchZulu;
	public static int switchBeta;
	public static int switchGamma;
	public static int switchEpsilon;
	public static int switchZeta;
	public static int switchEta;
	public static int switchTheta;
	public static int switchIota;
	public static int switchKappa;
	public static int switchLambda;
	public static int switchMu;
	public static int switchNu;
	public static int switchXi;
	public static int switchOmicron;
	public static int switchPi;
	public static int switchRho;

	// Values updated through putIntIfChanged
	public static int thresholdAlpha;
	public static int thresholdBravo;
	public static int thresholdCharlie;
	public static int thresholdDelta;
	public static int thresholdEcho;
	public static int thresholdFoxtrot;
	public static int thresholdGolf;
	public static int thresholdHotel;
	public static int thresholdIndia;
	public static int thresholdJuliet;
	public static int thresholdKilo;
	public static int thresholdLima;
	public static int thresholdMike;
	public static int thresholdNovember;
	public static int thresholdOscar;

	// Values updated through putCount
	public static int countAlpha;
	public static int countBravo;
	public static int countCharlie;
	public static int countDelta;
	public static int countEcho;
	public static int countFoxtrot;
	public static int countGolf;
	public static int countHotel;
	public static int countIndia;
	public static int countJuliet;
	public static int countKilo;
	public static int countLima;
	public static int countMike;
	public static int countNovember;
	public static int countOscar;
	public static int countPapa;
	public static int countQuebec;
	public static int countRomeo;
	public static int countSierra;
	public static int countTango;
	public static int countUniform;

	// Values updated through putOption
	public static int optionAlpha;
	public static int optionBravo;
	public static int optionCharlie;
	public static int optionDelta;
	/**
	 * Declared long, but init loads it with getInt and putOption assigns it from an int, so both
	 * assignments here only widen int values.
	 */
	public static long optionEcho;

	/**
	 * Loaded with getInt, default 55. putQuota ignores 0 and otherwise caches the value only for
	 * its one key before persisting.
	 */
	public static int quota;

	// Values updated through putInterval
	public static long intervalAlpha;
	public static long intervalBravo;
	public static long intervalCharlie;
	public static long intervalDelta;
	public static long intervalEcho;
	public static long intervalFoxtrot;
	public static long intervalGolf;
	public static long intervalHotel;
	/**
	 * intervalIndia and intervalJuliet default to 0 in init. putInterval rejects 0, so once either
	 * holds a non-zero value it cannot be returned to 0 through that setter.
	 */
	public static long intervalIndia;
	public static long intervalJuliet;
	public static long intervalKilo;
	public static long intervalLima;
	public static long intervalMike;
	public static long intervalNovember;
	public static long intervalOscar;
	public static long intervalPapa;
	public static long intervalQuebec;
	public static long intervalRomeo;
	public static long intervalSierra;
	public static long intervalTango;
	public static long intervalUniform;
	public static long intervalVictor;
	public static long intervalWhiskey;
	public static long intervalXray;
	public static long intervalYankee;
	public static long intervalZulu;
	public static long intervalBeta;
	public static long intervalGamma;
	public static long intervalEpsilon;
	public static long intervalZeta;
	public static long intervalEta;
	public static long intervalTheta;
	public static long intervalIota;
	public static long intervalKappa;
	public static long intervalLambda;
	public static long intervalMu;
	public static long intervalNu;
	public static long intervalXi;
	public static long intervalOmicron;

	// Values updated through putLimit
	public static long limitAlpha;
	public static long limitBravo;
	public static long limitCharlie;

	/**
	 * Defaults to ConstantKeys.DEFAULT_SESSION_ID in init. It is copied into
	 * ReportManager.sessionId at the end of init and again whenever putText receives this field's
	 * key.
	 */
	public static String sessionId;
	/**
	 * Starts empty, so applyCachedLogin does nothing until init or putText supplies a non-empty
	 * value.
	 */
	public static String cachedSessionId = "";
	/**
	 * The eight text fields load with getString. textAlpha to textEcho default to an empty string
	 * and textFoxtrot, textGolf and textHotel to ConstantKeys values. putText leaves each one
	 * unchanged when given null or empty text.
	 */
	public static String textAlpha;
	public static String textBravo;
	public static String textCharlie;
	public static String textDelta;
	public static String textEcho;
	public static String textFoxtrot;
	public static String textGolf;
	public static String textHotel;
	/**
	 * Filled at the end of init by DeviceUtils2 calls that take no context. No put method here
	 * assigns either identifier.
	 */
	public static String primaryIdentifier;
	public static String secondaryIdentifier;
	/**
	 * A comma-separated list; the default built in init has thirteen entries, 9:00 through 21:00
	 * in one-hour steps. putTimeSlots replaces it without any empty check.
	 */
	public static String timeSlots;


	/**
	 * Loads every cached setting in a fixed sequence and then hands sessionId on. Calling it again
	 * reloads all fields from storage, which overwrites runtime values whose persist tasks have
	 * not yet run on handler 3.
	 */
	public static void init(Context context){
		// Each getter returns the stored value for the key, or the given default if none is
		// stored, so a first run yields exactly the defaults written here. Each key literal must
		// match the one its put method compares, or a saved value is never read back into the
		// field.
		switchAlpha = DeviceUtils2.getInt(context, "sd5054405134394553234511146384034", 0);
		switchBravo = DeviceUtils2.getInt(context, "sd5054405134391146541546543649", 1);
		switchCharlie = DeviceUtils2.getInt(context, "sd505440513439134651403740343251404645", 1);
		switchDelta = DeviceUtils2.getInt(context, "sd50544051343918325336114638", 0);
		switchEcho = DeviceUtils2.getInt(context, "sd50544051343924643433634510473325132", 1);
		switchFoxtrot = DeviceUtils2.getInt(context, "sd50544051343923936344212465336", 0);
		switchGolf = DeviceUtils2.getInt(context, "sd50544051343912465336239363442", 0);
		switchHotel = DeviceUtils2.getInt(context, "sd5054405134391851464718343245193949363235", 0);
		switchIndia = DeviceUtils2.getInt(context, "sd50544051343954649363849465245351843363647", 0);
		switchJuliet = DeviceUtils2.getInt(context, "sd50544051343923234393611464642", 0);
		DeviceUtils2.getInt(context, "sd50544051343922403740183432451847363635", 0);
		switchKilo = DeviceUtils2.getInt(context, "sd5054405134396364644365149403412363245", 0);
		switchLima = DeviceUtils2.getInt(context, "sd505440513439173634464935114638", 0);
		DeviceUtils2.getInt(context, "sd4936444653361146343251404645183449363645143737", 0);
		switchMike = DeviceUtils2.getInt(context, "sd48523649561834364536156536453436", 0);
		switchNovember = DeviceUtils2.getInt(context, "sd503436453612463536", 0);
		switchOscar = DeviceUtils2.getInt(context, "sd505440513439183449363645144518343245", 1);
		switchPapa = DeviceUtils2.getInt(context, "sd5054405134393364332567324535433622403740232434333323442", 0);
		switchQuebec = DeviceUtils2.getInt(context, "sd5054405134391834324522403740156536453436", 1);
		switchRomeo = DeviceUtils2.getInt(context, "sd50544051343905336493238361146384034", 1);
		switchSierra = DeviceUtils2.getInt(context, "sd5054405134391146384034113632533618394647", 1);
		switchTango = DeviceUtils2.getInt(context, "sd5054405134392364343336433256-1550", 1);
		DeviceUtils2.getInt(context, "sd505440513439035324751405336", 0);
		switchUniform = DeviceUtils2.getInt(context, "sd50544051343904724643433634511546404551", 1);
		switchVictor = DeviceUtils2.getInt(context, "sd50544051343918513233433604711465036540453836494749404551", 1);
		switchWhiskey = DeviceUtils2.getInt(context, "sd50544051343917363446384540573615614352365146465139", 1);
		switchXray = DeviceUtils2.getInt(context, "sd5054405134392047434632353635114638", 0);
		switchYankee = DeviceUtils2.getInt(context, "sd5054405134394455136491140444051", 0);
		switchZulu = DeviceUtils2.getInt(context, "sd5054405134392464343363451173245354644047", 0);
		switchBeta = DeviceUtils2.getInt(context, "sd464543561445546493638494652453518513647", 1);
		switchGamma = DeviceUtils2.getInt(context, "sd505440513439183253361834364536232343936", 1);
		switchEpsilon = DeviceUtils2.getInt(context, "sd505440513439532505144551364918394647", 1);
		switchZeta = DeviceUtils2.getInt(context, "sd505440513439183436453617363446384540573620503664750", 1);
		switchEta = DeviceUtils2.getInt(context, "sd50544051343917365149561146343251404645", 1);
		switchTheta = DeviceUtils2.getInt(context, "sd50544051343913365154464942239363442", 1);
		switchIota = DeviceUtils2.getInt(context, "sd50544051343915525039", 0);
		switchPi = DeviceUtils2.getInt(context, "sd344643433634511435236514646513944551364918394647", 0);
		switchRho = DeviceUtils2.getInt(context, "sd54403740540453836494749404551", 0);
		// Loaded here so that the ReportManager assignment at the end of init copies the stored
		// session rather than the field's initial null.
		sessionId = DeviceUtils2.getString(context, "sd453654183649533649204943", ConstantKeys.DEFAULT_SESSION_ID);
		// Only loaded here; applyCachedLogin later decides whether this value replaces sessionId.
		cachedSessionId = DeviceUtils2.getString(context, "sd333234425247204943", "");
		textAlpha = DeviceUtils2.getString(context, "sd5034364536204943", "");
		textBravo = DeviceUtils2.getString(context, "sd4536324933561834364536204943", "");
		textCharlie = DeviceUtils2.getString(context, "sd5050403511405051204943", "");
		textDelta = DeviceUtils2.getString(context, "sd505132515250204943", "");
		textEcho = DeviceUtils2.getString(context, "sd434638204943", "");
		// The last three text fields fall back to ConstantKeys values instead of an empty string,
		// so after init they are non-empty even when nothing was stored.
		textFoxtrot = DeviceUtils2.getString(context, "sd375147204943", ConstantKeys.DEFAULT_TEXT_FOXTROT);
		textGolf = DeviceUtils2.getString(context, "sd5247434632351851325136204943", ConstantKeys.DEFAULT_TEXT_GOLF);
		textHotel = DeviceUtils2.getString(context, "sd4936384050513649204943", ConstantKeys.DEFAULT_TEXT_HOTEL);
		// The thresholds load with getInt and mostly negative defaults. For example, with no
		// stored value thresholdAlpha becomes -65 and thresholdGolf -68.
		thresholdAlpha = DeviceUtils2.getInt(context, "sd544037405464936384946524535124045113653364325249493645512464545363451363522403740", -65);
		thresholdBravo = DeviceUtils2.getInt(context, "sd544037405464936384946524535124045113653364344551364918394647", -75);
		thresholdCharlie = DeviceUtils2.getInt(context, "sd5440374054649363849465245351240451136533643173650403536455118394647", -75);
		thresholdDelta = DeviceUtils2.getInt(context, "sd54403740546493638494652453511365336430435432565018514946453844551364918394647", -65);
		thresholdEcho = DeviceUtils2.getInt(context, "sd5440374054649363849465245351136533643113632533618394647", -75);
		DeviceUtils2.getInt(context, "sd54403740546493638494652453511365336431834364536185440513439113632533618394647113250511834364536", -75);
		DeviceUtils2.getInt(context, "sd5440374054649363849465245351136533643183436453618544051343911363253361839464725249493645511834364536", -77);
		thresholdFoxtrot = DeviceUtils2.getInt(context, "sd54403740124045113653364325249493645512464545363451363522403740", -60);
		thresholdGolf = DeviceUtils2.getInt(context, "sd54403740124045113653364344551364918394647", -68);
		thresholdHotel = DeviceUtils2.getInt(context, "sd544037401240451136533643173650403536455118394647", -70);
		thresholdIndia = DeviceUtils2.getInt(context, "sd5440374011365336430435432565018514946453844551364918394647", -55);
		thresholdJuliet = DeviceUtils2.getInt(context, "sd5440374011365336431834364536185440513439", -62);
		thresholdKilo = DeviceUtils2.getInt(context, "sd544037401136533643113632533618394647", -75);
		DeviceUtils2.getInt(context, "sd5440374011365336431834364536185440513439113632533618394647113250511834364536", -75);
		DeviceUtils2.getInt(context, "sd544037401136533643183436453618544051343911363253361839464725249493645511834364536", -77);
		// The count defaults are small positive ints. countIndia, for instance, starts at 5 and
		// countDelta at 1 when storage has no entry.
		countAlpha = DeviceUtils2.getInt(context, "sd3746493638494652453504723936344212325519404436503524940453844551364918394647", 3);
		countBravo = DeviceUtils2.getInt(context, "sd37464936384946524535185132334336047183946544519404436503524940453844551364918394647", 2);
		countCharlie = DeviceUtils2.getInt(context, "sd37464936384946524535047239363442123255194044365035249404538173650403536455118394647", 2);
		countDelta = DeviceUtils2.getInt(context, "sd374649363849465245351851323343360471839465445194044365035249404538173650403536455118394647", 1);
		DeviceUtils2.getInt(context, "sd374649363849465245350472393634421232551940443650352494045381834364536185440513439113632533618394647", 2);
		DeviceUtils2.getInt(context, "sd374649363849465245350473405044405050194044365035249404538113632533618394647", 1);
		DeviceUtils2.getInt(context, "sd37464936384946524535047239363442123255194044365035249404538113632533618394647", 2);
		countEcho = DeviceUtils2.getInt(context, "sd37464936384946524535047239363442194044365035249404538113632533618394647", 3);
		countFoxtrot = DeviceUtils2.getInt(context, "sd3746493638494652453504711465036194044365035249404538113632533618394647", 2);
		countGolf = DeviceUtils2.getInt(context, "sd3746493638494652453514513936491834364536047239363442194044365035249404538113632533618394647", 3);
		countHotel = DeviceUtils2.getInt(context, "sd374649363849465245351451393649183436453604704747363249194044365035249404538113632533618394647", 2);
		countIndia = DeviceUtils2.getInt(context, "sd324723936344212325519404436503524940453844551364918394647", 5);
		countJuliet = DeviceUtils2.getInt(context, "sd505132334336047183946544519404436503524940453844551364918394647", 4);
		countKilo = DeviceUtils2.getInt(context, "sd3247239363442123255194044365035249404538173650403536455118394647", 2);
		countLima = DeviceUtils2.getInt(context, "sd5051323343360471839465445194044365035249404538173650403536455118394647", 1);
		DeviceUtils2.getInt(context, "sd3247239363442123255194044365035249404538113632533618394647", 2);
		DeviceUtils2.getInt(context, "sd32473405044405050194044365035249404538113632533618394647", 1);
		DeviceUtils2.getInt(context, "sd324704747363249194044365035249404538113632533618394647", 3);
		DeviceUtils2.getInt(context, "sd32472393634421232551940443650352494045381834364536185440513439113632533618394647", 2);
		countMike = DeviceUtils2.getInt(context, "sd3247239363442194044365035249404538113632533618394647", 3);
		countNovember = DeviceUtils2.getInt(context, "sd324711465036194044365035249404538113632533618394647", 2);
		countOscar = DeviceUtils2.getInt(context, "sd46513936491834364536047239363442194044365035249404538113632533618394647", 3);
		countPapa = DeviceUtils2.getInt(context, "sd4651393649183436453604704747363249194044365035249404538113632533618394647", 2);
		countQuebec = DeviceUtils2.getInt(context, "sd50514936453851393645246524551", 2);
		countRomeo = DeviceUtils2.getInt(context, "sd37464936384946524535113653364304354325650185149464538246524551", 2);
		countSierra = DeviceUtils2.getInt(context, "sd433653364304354325650185149464538246524551", 2);
		// Both booleans default to false. putFlag and startHeartBeat are the only places in this
		// class that change them afterwards.
		flagValue = DeviceUtils2.getBoolean(context,
				"sd393250646511854405134393325132",
				false);
		heartBeatStarted = DeviceUtils2.getBoolean(context,
						"sd5039465243351447364573632495133363251",
						false);
		// The getter used for a key pairs with how its setter persists it: getLong with the
		// SaveDataTask of putInterval and putLimit, getInt with DeviceUtils2.putInt, getDouble
		// with SaveDoubleTask, and getString with SaveStringTask.
		intervalAlpha = DeviceUtils2.getLong(context, "sd50364535114638153649404635", 21600000L);
		intervalBravo = DeviceUtils2.getLong(context, "sd50364535536363533323442114638153649404635", 21600000L);
		intervalCharlie = DeviceUtils2.getLong(context, "sd3736363533323442114638455474049363519404436", 3L);
		intervalDelta = DeviceUtils2.getLong(context, "sd493635466365118343645361146384034845513649533243", 180000L);
		intervalEcho = DeviceUtils2.getLong(context, "sd443255173634464935845513649533243", 300000L);
		intervalFoxtrot = DeviceUtils2.getLong(context, "sd3645513649183946471834324522403740845513649533243", 2000L);
		intervalGolf = DeviceUtils2.getLong(context, "sd4432557324535433622403740232434333323442845513649533243", 300000L);
		DeviceUtils2.getLong(context, "sd3439363442240515623932453836845513649533243", 18000000L);
		intervalHotel = DeviceUtils2.getLong(context, "sd34323439364373736345140533619404436", 18000000L);
		intervalIndia = DeviceUtils2.getLong(context, "sd51394936323517524519404436", 0L);
		intervalJuliet = DeviceUtils2.getLong(context, "sd513949363235184336364719404436", 0L);
		intervalKilo = DeviceUtils2.getLong(context, "sd5034324522403740845513649533243", 300000L);
		intervalLima = DeviceUtils2.getLong(context, "sd3439363442224037400453518343245185440513439845513649533243", 180000L);
		intervalMike = DeviceUtils2.getLong(context, "sd493638524332491834324522403740845513649533243", 120000L);
		intervalNovember = DeviceUtils2.getLong(context, "sd3247232343936455474049363519404436", 7L);
		DeviceUtils2.getLong(context, "sd37464936384946524535173638524332491834324522403740845513649533243", 5000L);
		DeviceUtils2.getInt(context, "sd54403740183432451847363635153649404635", 3);
		intervalYankee = DeviceUtils2.getLong(context, "sd43363253361839464722403740232434333323442845513649533243", 1000L);
		intervalZulu = DeviceUtils2.getLong(context, "sd50344936364514451834324522403740845513649533243", 1000L);
		intervalOscar = DeviceUtils2.getLong(context, "sd434634325140464512404519404436", 10000L);
		limitAlpha = DeviceUtils2.getLong(context, "sd4346343251404645124045340505132453436", 10L);
		intervalPapa = DeviceUtils2.getLong(context, "sd34393634421146343251404645204735325136845513649533243", 1800000L);
		// quota is read with getInt and written back through putQuota and putInt, so it stays an
		// int both in memory and in storage.
		quota = DeviceUtils2.getInt(context, "sd45468455136495036345140464515364934364551", 55);
		ratio = DeviceUtils2.getDouble(context, "sd50404440433249405156", 0.995);
		switchKappa = DeviceUtils2.getInt(context, "sd3446434336345122403740540453836494749404551", 1);
		switchLambda = DeviceUtils2.getInt(context, "sd3446434336345114352365146465139", 1);
		thresholdLima = DeviceUtils2.getInt(context, "sd34464343363451224037405404538364947494045511240451136533643", -60);
		intervalQuebec = DeviceUtils2.getLong(context, "sd3446434336345154045383649474940455163247", 30000L);
		intervalRomeo = DeviceUtils2.getLong(context, "sd3446434336345154045383649474940455163247183449363645143737", 300000L);
		intervalSierra = DeviceUtils2.getLong(context, "sd52474346323554045383649474940455163247", 10800000L);
		thresholdMike = DeviceUtils2.getInt(context, "sd524743463235540453836494749404551123255", 100);
		// The default string is stored as-is; this class does not parse or validate the list, on
		// load or in putTimeSlots.
		timeSlots = DeviceUtils2.getString(context, "sd34464343363451540453836494749404551194044361546404551", "9:00,10:00,11:00,12:00,13:00,14:00,15:00,16:00,17:00,18:00,19:00,20:00,21:00");
		intervalTango = DeviceUtils2.getLong(context, "sd344643433634515404538364947494045511940443615464045511732453836", 60000L);
		switchMu = DeviceUtils2.getInt(context, "sd3446434336345154045383649474940455113461834364536", 1);
		DeviceUtils2.getLong(context, "sd3736453436114634325140464519404436", 30000L);
		DeviceUtils2.getLong(context, "sd373645123255114634325140464519404436", 1800000L);
		intervalUniform = DeviceUtils2.getLong(context, "sd3736453436124045114634325140464519404436", 60000L);
		intervalVictor = DeviceUtils2.getLong(context, "sd373645343612404511463432514046451940443663247", 60000L);
		limitBravo = DeviceUtils2.getLong(context, "sd373645343634050513245343615435250", 20L);
		limitCharlie = DeviceUtils2.getLong(context, "sd373645343634050513245343615237373649", 5L);
		intervalWhiskey = DeviceUtils2.getLong(context, "sd3736453436114634325140464512524351404743361940443650", 4L);
		intervalXray = DeviceUtils2.getLong(context, "sd3436434311363253361839464733643325619404436", 300000L);
		optionAlpha = DeviceUtils2.getInt(context, "sd3436434323936344218513647", 60);
		DeviceUtils2.getLong(context, "sd343643432393634421851364719404436", 60000L);

		optionBravo = DeviceUtils2.getInt(context, "sd343643434455136491839464712404533344", -100);

		DeviceUtils2.getLong(context, "sd343643433334423936344219404436", 2000L);
		DeviceUtils2.getDouble(context, "sd323532475140533618513245353249353365340325140464513464944324340573251404645", 0.09246299997970782);
		DeviceUtils2.getDouble(context, "sd323532475140533612363245213243523613464944324340573251404645", 0.2395887397883931);
		DeviceUtils2.getDouble(context, "sd3235324751405336123255114638-16-172132435236", 1.871181660815244);
		DeviceUtils2.getDouble(context, "sd3235324751405336123632452132435236", -64.60608585858584);
		DeviceUtils2.getDouble(context, "sd32353247514053361232552132435236", 74.333);
		DeviceUtils2.getInt(context, "sd3235324751405336184044474336135244333649", 200);
		DeviceUtils2.getInt(context, "sd323532475140533613464944324340573251404645123651394635", 0);
		DeviceUtils2.getInt(context, "sd32353247514053361840444743361240451136533643", -90);
		DeviceUtils2.getLong(context, "sd323532475140533618404447433619404436", 300000L);
		DeviceUtils2.getLong(context, "sd323532475140533623243341940443663247", 864000000L);
		optionCharlie = DeviceUtils2.getInt(context, "sd3247246434336345112325518405736", 2000);
		thresholdNovember = DeviceUtils2.getInt(context, "sd3247246434336345115464045511240451136533643", -70);

		DeviceUtils2.getInt(context, "sd324724643433634511546404551135244333649", 20);
		DeviceUtils2.getInt(context, "sd323532475140533614453436183244474340453812325518405736", 20);
		DeviceUtils2.getInt(context, "sd32353247514053361851323343361505040351140505112325518405736", 3000);
		intervalBeta = DeviceUtils2.getLong(context, "sd34324334336433256732453543362240374023243433332344219404436", 15000L);
		countTango = DeviceUtils2.getInt(context, "sd3432433433643325673245354336224037402324343333234421940443650", 5);
		intervalGamma = DeviceUtils2.getLong(context, "sd3536433256732453543362240374023243433332344219404436", 15000L);
		intervalEpsilon = DeviceUtils2.getLong(context, "sd343243345243325136053364932383619404436", 3600000L);
		intervalZeta = DeviceUtils2.getLong(context, "sd4346343251404645455474049363519404436", 300000L);
		intervalEta = DeviceUtils2.getLong(context, "sd335240433540453833643325619404436", 300000L);

		optionDelta = DeviceUtils2.getInt(context, "sd364551364918394647540453836494749404551123255135244333649", 20);
		thresholdOscar = DeviceUtils2.getInt(context, "sd3645513649183946475404538364947494045511240451136533643", -70);
		intervalTheta = DeviceUtils2.getLong(context, "sd50513233433604719404436", 180000L);
		switchNu = DeviceUtils2.getInt(context,
				"sd52474346323518513251362464551494643", 0);
		switchXi = DeviceUtils2.getInt(context,
				"sd3746493436204743463235114638", 0);

		intervalIota = DeviceUtils2.getLong(context, "sd40454051114044405119404436", 1800000L);
		intervalKappa = DeviceUtils2.getLong(context, "sd404540515324043153649404635", 300000L);
		countUniform = DeviceUtils2.getInt(context, "sd404540515324043246524551", 5);
		switchOmicron = DeviceUtils2.getInt(context, "sd4045405111404440512464551494643", 0);
		intervalLambda = DeviceUtils2.getLong(context, "sd454651403740343251404645453364551845513649533243", 30000L);
		intervalMu = DeviceUtils2.getLong(context, "sd37404538364947494045510533240433233433619404436", 300000L);

		DeviceUtils2.getLong(context, "sd5051324951183436453617363446384540573633643325619404436", 30000L);
		intervalNu = DeviceUtils2.getLong(context, "sd3439363442183432452240374019404436", 10000L);

		// getInt is used even though optionEcho is a long; its setter, putOption, also persists
		// through putInt, so the stored type matches this read.
		optionEcho = DeviceUtils2.getInt(context, "sd3439363442183432452240374018513647", 6);
		intervalXi = DeviceUtils2.getLong(context, "sd5034493636451445114634325140464519404436", 60000L);

		intervalOmicron = DeviceUtils2.getLong(context, "sd4752503933643325619404436", 15000L);
		// These two come from DeviceUtils2 rather than from a keyed stored value, so no put method
		// affects them.
		primaryIdentifier =
				DeviceUtils2.getPrimaryIdentifier();
		secondaryIdentifier =
				DeviceUtils2.getSecondaryIdentifier();
		// Runs only after every setting above has been loaded, so any field it reads from this
		// class already holds its stored or default value.
		GeekSdkCore.getInstance().loadCityId();
		// Must follow the sessionId load. Moving it earlier would hand ReportManager the previous
		// in-memory value, null on a first call.
		ReportManager.getInstance().sessionId = sessionId;
	}

	/**
	 * Replaces sessionId with cachedSessionId when the latter is non-empty, and otherwise leaves
	 * sessionId alone. It assigns only this class's field and persists nothing, so storage still
	 * holds the old session key value.
	 */
	public static void applyCachedLogin() {
		if (!TextUtils.isEmpty(cachedSessionId)) {
			sessionId = cachedSessionId;
		}
	}
	/**
	 * Caches a long for the matching interval key, then persists it under that key whether or not
	 * a field matched. putCount also routes one key here. Example: putInterval(ctx,
	 * intervalAlpha's key, 7200000) sets intervalAlpha at once and posts a SaveDataTask that saves
	 * 7200000 later on handler 3.
	 */
	public static void putInterval(final Context context, final String key, final long value) {
		// 0 is treated as no value: neither the field nor storage changes. A caller therefore
		// cannot clear an interval to 0 this way.
		if (value == 0) {
			return;
		}
		// The first matching branch wins. equals and TextUtils.equals behave alike here because
		// each literal is non-null, and a null key matches no branch but still reaches
		// SaveDataTask.
		if("sd50364535114638153649404635".equals(key)){
			intervalAlpha=value;
		}else if("sd50364535536363533323442114638153649404635".equals(key)){
			intervalBravo=value;
		}else if("sd3736363533323442114638455474049363519404436".equals(key)){
			intervalCharlie=value;
		}else if("sd493635466365118343645361146384034845513649533243".equals(key)){
			intervalDelta=value;
		}else if("sd443255173634464935845513649533243".equals(key)){
			intervalEcho=value;
		}else if("sd3645513649183946471834324522403740845513649533243".equals(key)){
			intervalFoxtrot=value;
		}else if(TextUtils.equals("sd3439363442240515623932453836845513649533243",key)){
			// stored only, no cached field
		}else if(TextUtils.equals("sd34323439364373736345140533619404436",key)){
			intervalHotel=value;
		}else if(TextUtils.equals("sd4432557324535433622403740232434333323442845513649533243",key)){
			intervalGolf=value;
		}else if(TextUtils.equals("sd51394936323517524519404436",key)){
			intervalIndia=value;
		}else if(TextUtils.equals("sd513949363235184336364719404436",key)){
			intervalJuliet=value;
		}else if(TextUtils.equals("sd5034324522403740845513649533243",key)){
			intervalKilo=value;
		}else if(TextUtils.equals("sd3439363442224037400453518343245185440513439845513649533243",key)){
			intervalLima=value;
		}else if(TextUtils.equals("sd493638524332491834324522403740845513649533243",key)){
			intervalMike=value;
		}else if(TextUtils.equals("sd434634325140464512404519404436",key)){
			intervalOscar=value;
		}else if(TextUtils.equals("sd34393634421146343251404645204735325136845513649533243",key)){
			intervalPapa=value;
		}else if(TextUtils.equals("sd3247232343936455474049363519404436",key)){
			intervalNovember=value;
		}else if(TextUtils.equals("sd37464936384946524535173638524332491834324522403740845513649533243",key)){
			// stored only, no cached field
		}else if(TextUtils.equals("sd3446434336345154045383649474940455163247",key)){
			intervalQuebec=value;
		}else if(TextUtils.equals("sd52474346323554045383649474940455163247",key)){
			intervalSierra=value;
		}else if("sd3446434336345154045383649474940455163247183449363645143737".equals(key)){
			intervalRomeo=value;
		}else if("sd43363253361839464722403740232434333323442845513649533243".equals(key)){
			intervalYankee=value;
		}else if("sd3736453436114634325140464519404436".equals(key)||"sd373645123255114634325140464519404436".equals(key)){
			// stored only, no cached field
		}else if("sd3736453436124045114634325140464519404436".equals(key)){
			intervalUniform=value;
		}else if("sd3736453436114634325140464512524351404743361940443650".equals(key)){
			intervalWhiskey=value;
		}else if("sd373645343612404511463432514046451940443663247".equals(key)){
			intervalVictor=value;
		}else if("sd344643433634515404538364947494045511940443615464045511732453836".equals(key)){
			intervalTango=value;
		}else if("sd3436434311363253361839464733643325619404436".equals(key)){
			intervalXray=value;
		}else if("sd343643432393634421851364719404436".equals(key)){
			// stored only, no cached field
		}else if("sd34324334336433256732453543362240374023243433332344219404436".equals(key)){
			intervalBeta=value;
		}else if("sd3536433256732453543362240374023243433332344219404436".equals(key)){
			intervalGamma=value;
		}else if("sd50344936364514451834324522403740845513649533243".equals(key)){
			intervalZulu=value;
		}else if("sd343643433334423936344219404436".equals(key)
				||"sd323532475140533618404447433619404436".equals(key)
				||"sd323532475140533623243341940443663247".equals(key)){
			// stored only, no cached field
		}else if("sd343243345243325136053364932383619404436".equals(key)){
			intervalEpsilon=value;
		}else if("sd4346343251404645455474049363519404436".equals(key)){
			intervalZeta=value;
		}else if("sd335240433540453833643325619404436".equals(key)){
			intervalEta=value;
		}else if("sd50513233433604719404436".equals(key)){
			intervalTheta=value;
		}else if("sd40454051114044405119404436".equals(key)){
			intervalIota=value;
		}else if("sd404540515324043153649404635".equals(key)){
			intervalKappa=value;
		}else if("sd454651403740343251404645453364551845513649533243".equals(key)){
			intervalLambda=value;
		}else if("sd37404538364947494045510533240433233433619404436".equals(key)){
			intervalMu=value;
		}else if("sd5051324951183436453617363446384540573633643325619404436".equals(key)){
			// stored only, no cached field
		}else if("sd3439363442183432452240374019404436".equals(key)){
			intervalNu=value;
		}else if("sd5034493636451445114634325140464519404436".equals(key)){
			intervalXi=value;
		}else if("sd4752503933643325619404436".equals(key)){
			intervalOmicron=value;
		}
		// The field is updated before this post, so readers on any thread may see the new value
		// before it is stored. Any Throwable from getting the handler or posting is printed and
		// swallowed, leaving the in-memory value changed but unsaved.
		try {
			HandlerThreadPool.getInstance().getHandler3().post(new SaveDataTask(context, key, value));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same pattern as putInterval for the three limit fields: reject 0, assign the field whose key
	 * matches, then persist through a posted SaveDataTask.
	 */
	public static void putLimit(final Context context, final String key, final long value) {
		if (value == 0) {
			return;
		}
		// A key outside these three leaves every field untouched but is still saved, so it only
		// takes effect if init reads that key.
		if("sd4346343251404645124045340505132453436".equals(key)){
			limitAlpha=value;
		}else if("sd373645343634050513245343615435250".equals(key)){
			limitBravo=value;
		}else if("sd373645343634050513245343615237373649".equals(key)){
			limitCharlie=value;
		}
		try {
			HandlerThreadPool.getInstance().getHandler3().post(new SaveDataTask(context, key, value));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Assigns flagValue for every call, whatever key is passed, and then saves the flag under that
	 * key. Two calls with different keys therefore both land in the same field, and the last one
	 * wins.
	 */
	public static void putFlag(final Context context, final String key, boolean flag) {
		flagValue = flag;
		try {
			// SaveBooleanTask runs later on handler 3. If posting throws, the trace is printed and
			// flagValue keeps the new value without it being stored.
			HandlerThreadPool.getInstance().getHandler3().post(new SaveBooleanTask(context,key,flag));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the heartbeat as started when both arguments are non-zero. The arguments are only
	 * tested, never kept.
	 */
	public static void startHeartBeat(long point0, long point1) {
		// Example: (0, 5) or (5, 0) does nothing, while (5, 5) logs the resource string and sets
		// heartBeatStarted to true. No branch resets the flag to false.
		if (point0 != 0 && point1 != 0) {
			LogUtil2.logResource(R.string.geek_sdk_log_start_open_heart_beat);
			heartBeatStarted = true;
		}
	}

	/**
	 * Caches and persists a string for one of the session or text keys. Null and empty values are
	 * dropped before any field or storage change, so none of these fields can be cleared through
	 * this method.
	 */
	public static void putText(final Context context, final String key, String value) {

		if (TextUtils.isEmpty(value)) {
			return;
		}
		if("sd453654183649533649204943".equals(key)){
			sessionId=value;
			// Keeps ReportManager's copy in step with the new session. The cached-session branch
			// below does not do this; only applyCachedLogin moves that value into sessionId.
			ReportManager.getInstance().sessionId = sessionId;
		}else if("sd333234425247204943".equals(key)){
			cachedSessionId=value;
		}else if("sd5034364536204943".equals(key)){
			textAlpha=value;
		}else if("sd4536324933561834364536204943".equals(key)){
			textBravo=value;
		}else if("sd5050403511405051204943".equals(key)){
			textCharlie=value;
		}else if("sd505132515250204943".equals(key)){
			textDelta=value;
		}else if("sd434638204943".equals(key)){
			textEcho=value;
		}else if("sd375147204943".equals(key)){
			textFoxtrot=value;
		}else if("sd5247434632351851325136204943".equals(key)){
			textGolf=value;
		}else if("sd4936384050513649204943".equals(key)){
			textHotel=value;
		}
		// Persists the text under the key even when no branch matched, through a SaveStringTask
		// posted on handler 3.
		try {
			HandlerThreadPool.getInstance().getHandler3().post(new SaveStringTask(context, key, value));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates no static field; it only saves the double under the given key, unlike putRatio,
	 * which also caches ratio. Zero is accepted and saved.
	 */
	public static void putDouble(final Context context, final String key, final double value) {
		if (!"sd3235324751405336123632452132435236".equals(key) && !"sd32353247514053361232552132435236".equals(key)
				&& !"sd323532475140533618513245353249353365340325140464513464944324340573251404645".equals(key)
				&& !"sd323532475140533612363245213243523613464944324340573251404645".equals(key)) {
			"sd3235324751405336123255114638-16-172132435236".equals(key);
		}
		// SaveDoubleTask runs on handler 3. A Throwable while posting is printed and the value is
		// not stored.
		try {
			HandlerThreadPool.getInstance().getHandler3().post(new SaveDoubleTask(context,key,value));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Assigns the matching option field and persists the int with no zero check, so 0 or negative
	 * values such as optionBravo's default of -100 are stored as given.
	 */
	public static void putOption(final Context context, final String key, final int value) {
		if("sd3436434323936344218513647".equals(key)){
			optionAlpha=value;
		}else if("sd343643434455136491839464712404533344".equals(key)){
			optionBravo=value;
		}else if("sd3235324751405336184044474336135244333649".equals(key)){
			// stored only, no cached field
		}else if("sd323532475140533613464944324340573251404645123651394635".equals(key)){
			// stored only, no cached field
		}else if("sd3247246434336345112325518405736".equals(key)){
			optionCharlie=value;
		}else if("sd324724643433634511546404551135244333649".equals(key)){
			// stored only, no cached field
		}else if("sd323532475140533614453436183244474340453812325518405736".equals(key)){
			// stored only, no cached field
		}else if("sd32353247514053361851323343361505040351140505112325518405736".equals(key)){
			// stored only, no cached field
		}else if("sd364551364918394647540453836494749404551123255135244333649".equals(key)){
			optionDelta=value;
		}else if("sd3439363442183432452240374018513647".equals(key)){
			optionEcho=value;
		}
		try {
			// The anonymous Runnable captures context, key and value; they must be final or
			// effectively final, which is why the parameters are declared final. Unlike the
			// SaveDataTask posts, only Exception is caught here, not Throwable.
			HandlerThreadPool.getInstance().getHandler3().post(new Runnable() {
				@Override
				public void run() {
					DeviceUtils2.putInt(context, key, value);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Assigns the switch field whose key matches and always persists the int, with no zero check,
	 * so 0 turns a switch off and is stored. A key that matches no branch is still saved through
	 * DeviceUtils2.putInt.
	 */
	public static void putSwitch(final Context context, final String key, final int value) {
		if("sd5054405134394553234511146384034".equals(key)){
			switchAlpha=value;
		}else if("sd5054405134391146541546543649".equals(key)){
			switchBravo=value;
		}else if("sd505440513439134651403740343251404645".equals(key)){
			switchCharlie=value;
		}else if("sd50544051343918325336114638".equals(key)){
			switchDelta=value;
		}else if("sd50544051343924643433634510473325132".equals(key)){
			switchEcho=value;
		}else if("sd50544051343923936344212465336".equals(key)){
			switchFoxtrot=value;
		}else if("sd5054405134391851464718343245193949363235".equals(key)){
			switchHotel=value;
		}else if("sd50544051343954649363849465245351843363647".equals(key)){
			switchIndia=value;
		}else if("sd50544051343923234393611464642".equals(key)){
			switchJuliet=value;
		}else if("sd50544051343922403740183432451847363635".equals(key)){
			// stored only, no cached field
		}else if("sd5054405134396364644365149403412363245".equals(key)){
			switchKilo=value;
		}else if("sd3446434336345122403740540453836494749404551".equals(key)){
			switchKappa=value;
		}else if("sd3446434336345114352365146465139".equals(key)){
			switchLambda=value;
		}else if("sd344643433634511435236514646513944551364918394647".equals(key)){
			switchPi=value;
		}else if("sd50544051343912465336239363442".equals(key)){
			switchGolf=value;
		}
		 else if("sd505440513439173634464935114638".equals(key)){
			switchLima=value;
		 }else if("sd4936444653361146343251404645183449363645143737".equals(key)){
			// stored only, no cached field
		}else if("sd48523649561834364536156536453436".equals(key)){
			switchMike=value;
		}else if("sd3446434336345154045383649474940455113461834364536".equals(key)){
			switchMu=value;
		}else if("sd503436453612463536".equals(key)){
			switchNovember=value;
		}else if("sd505440513439183449363645144518343245".equals(key)){
			switchOscar=value;
		}else if("sd5054405134393364332567324535433622403740232434333323442".equals(key)){
			switchPapa=value;
		}else if("sd5054405134391834324522403740156536453436".equals(key)){
			switchQuebec=value;
		}else if("sd50544051343905336493238361146384034".equals(key)){
			switchRomeo=value;
		}else if("sd5054405134391146384034113632533618394647".equals(key)){
			switchSierra=value;
		}
		else if("sd54403740540453836494749404551".equals(key)){
			switchRho=value;
		}
		else if("sd5054405134392364343336433256-1550".equals(key)){
			switchTango=value;
		}
		else if("sd505440513439035324751405336".equals(key)){
			// stored only, no cached field
		}else if("sd50544051343904724643433634511546404551".equals(key)){
			switchUniform=value;
		}else if("sd50544051343918513233433604711465036540453836494749404551".equals(key)){
			switchVictor=value;
		}else if("sd52474346323518513251362464551494643".equals(key)){
			switchNu=value;
		}else if("sd3746493436204743463235114638".equals(key)){
			switchXi=value;
		}else if("sd50544051343917363446384540573615614352365146465139".equals(key)){
			switchWhiskey=value;
		}else if("sd5054405134392047434632353635114638".equals(key)){
			switchXray=value;
		}else if("sd4045405111404440512464551494643".equals(key)){
			switchOmicron=value;
		}else if("sd5054405134394455136491140444051".equals(key)){
			switchYankee=value;
		}else if("sd5054405134392464343363451173245354644047".equals(key)){
			switchZulu=value;
		}else if("sd464543561445546493638494652453518513647".equals(key)){
			switchBeta=value;
		}else if("sd505440513439183253361834364536232343936".equals(key)){
			switchGamma=value;
		}else if("sd505440513439532505144551364918394647".equals(key)){
			switchEpsilon=value;
		}else if("sd505440513439183436453617363446384540573620503664750".equals(key)){
			switchZeta=value;
		}else if("sd50544051343917365149561146343251404645".equals(key)){
			switchEta=value;
		}else if("sd50544051343913365154464942239363442".equals(key)){
			switchTheta=value;
		}else if("sd50544051343915525039".equals(key)){
			switchIota=value;
		}
		try {
			// The field is already set when this post runs. If posting fails, the switch changes
			// for this process only and init will reload the old stored value.
			HandlerThreadPool.getInstance().getHandler3().post(new Runnable() {
				@Override
				public void run() {
					DeviceUtils2.putInt(context, key, value);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Caches and persists counts through DeviceUtils2.putInt. Zero is rejected up front, and one
	 * key is handed off to putInterval instead of being stored as an int.
	 */
	public static void putCount(final Context context, final String key, final int value) {
		// Because of this early return, putInterval's own zero check is never reached from here.
		if (value == 0) {
			return;
		}
		if("sd3746493638494652453504723936344212325519404436503524940453844551364918394647".equals(key)){
			countAlpha=value;
		}else if("sd37464936384946524535185132334336047183946544519404436503524940453844551364918394647".equals(key)){
			countBravo=value;
		}else if("sd37464936384946524535047239363442123255194044365035249404538173650403536455118394647".equals(key)){
			countCharlie=value;
		}else if("sd374649363849465245351851323343360471839465445194044365035249404538173650403536455118394647".equals(key)){
			countDelta=value;
		}else if("sd374649363849465245350472393634421232551940443650352494045381834364536185440513439113632533618394647".equals(key)){
			// stored only, no cached field
		}else if("sd374649363849465245350473405044405050194044365035249404538113632533618394647".equals(key)){
			// stored only, no cached field
		}else if("sd37464936384946524535047239363442123255194044365035249404538113632533618394647".equals(key)){
			// stored only, no cached field
		}else if("sd324723936344212325519404436503524940453844551364918394647".equals(key)){
			countIndia=value;
		}else if("sd505132334336047183946544519404436503524940453844551364918394647".equals(key)){
			countJuliet=value;
		}else if("sd3247239363442123255194044365035249404538173650403536455118394647".equals(key)){
			countKilo=value;
		}else if("sd5051323343360471839465445194044365035249404538173650403536455118394647".equals(key)){
			countLima=value;
		}else if("sd3247239363442123255194044365035249404538113632533618394647".equals(key)){
			// stored only, no cached field
		}else if("sd32473405044405050194044365035249404538113632533618394647".equals(key)){
			// stored only, no cached field
		}else if("sd324704747363249194044365035249404538113632533618394647".equals(key)){
			// stored only, no cached field
		}else if("sd32472393634421232551940443650352494045381834364536185440513439113632533618394647".equals(key)){
			// stored only, no cached field
		}else if("sd37464936384946524535047239363442194044365035249404538113632533618394647".equals(key)){
			countEcho=value;
		}else if("sd3746493638494652453504711465036194044365035249404538113632533618394647".equals(key)){
			countFoxtrot=value;
		}else if("sd3746493638494652453514513936491834364536047239363442194044365035249404538113632533618394647".equals(key)){
			countGolf=value;
		}else if("sd374649363849465245351451393649183436453604704747363249194044365035249404538113632533618394647".equals(key)){
			countHotel=value;
		}else if("sd3247239363442194044365035249404538113632533618394647".equals(key)){
			countMike=value;
		}else if("sd324711465036194044365035249404538113632533618394647".equals(key)){
			countNovember=value;
		}else if("sd46513936491834364536047239363442194044365035249404538113632533618394647".equals(key)){
			countOscar=value;
		}else if("sd4651393649183436453604704747363249194044365035249404538113632533618394647".equals(key)){
			countPapa=value;
		}else if("sd52474346323554045383649474940455163247".equals(key)){
			// This key is the one putInterval maps to intervalSierra. The int widens to long, is
			// cached there, and is saved with SaveDataTask; the return skips the putInt post
			// below, so the key is never also written as an int. Example: putCount(ctx, thatKey,
			// 7) leaves intervalSierra at 7.
			putInterval(context, key, value);
			return;
		}else if("sd54403740183432451847363635153649404635".equals(key)){
			// stored only, no cached field
		}
		 else if("sd50514936453851393645246524551".equals(key)){
			countQuebec=value;
		}else if("sd3432433433643325673245354336224037402324343333234421940443650".equals(key)){
			countTango=value;
		}else if("sd37464936384946524535113653364304354325650185149464538246524551".equals(key)){
			countRomeo=value;
		}else if("sd433653364304354325650185149464538246524551".equals(key)){
			countSierra=value;
		}else if("sd404540515324043246524551".equals(key)){
			countUniform=value;
		}
		// Reached by every branch except the interval hand-off, so unknown keys are persisted too.
		try {
			HandlerThreadPool.getInstance().getHandler3().post(new Runnable() {
				@Override
				public void run() {
					DeviceUtils2.putInt(context, key, value);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Skips 0 and, for any other value, assigns the threshold whose key matches before delegating
	 * persistence to putInt. It does not compare against the current field or stored value, so
	 * repeating a value still posts a write. Example: -70 for thresholdNovember's key sets that
	 * field and saves -70.
	 */
	public static void putIntIfChanged(Context context, String key, int value) {
		// A 0 is dropped entirely, which is why these thresholds can only move between non-zero
		// values through this method.
		if (value == 0) {
			return;
		}
		if ("sd544037405464936384946524535124045113653364344551364918394647".equals(key)) {
			thresholdBravo = value;
		} else if ("sd5440374054649363849465245351240451136533643173650403536455118394647".equals(key)) {
			thresholdCharlie = value;
		} else if ("sd544037405464936384946524535124045113653364325249493645512464545363451363522403740".equals(key)) {
			thresholdAlpha = value;
		} else if ("sd54403740546493638494652453511365336430435432565018514946453844551364918394647".equals(key)) {
			thresholdDelta = value;
		} else if ("sd54403740546493638494652453511365336431834364536185440513439113632533618394647113250511834364536".equals(key)
				|| "sd5440374054649363849465245351136533643183436453618544051343911363253361839464725249493645511834364536".equals(key)) {
			// stored only, no cached field
		} else if ("sd5440374054649363849465245351136533643113632533618394647".equals(key)) {
			thresholdEcho = value;
		} else if ("sd54403740124045113653364325249493645512464545363451363522403740".equals(key)) {
			thresholdFoxtrot = value;
		} else if ("sd54403740124045113653364344551364918394647".equals(key)) {
			thresholdGolf = value;
		} else if ("sd544037401240451136533643173650403536455118394647".equals(key)) {
			thresholdHotel = value;
		} else if ("sd544037401136533643113632533618394647".equals(key)) {
			thresholdKilo = value;
		} else if ("sd5440374011365336431834364536185440513439".equals(key)) {
			thresholdJuliet = value;
		} else if ("sd5440374011365336431834364536185440513439113632533618394647113250511834364536".equals(key)) {
			// stored only, no cached field
		} else if ("sd544037401136533643183436453618544051343911363253361839464725249493645511834364536".equals(key)) {
			// stored only, no cached field
		} else if ("sd5440374011365336430435432565018514946453844551364918394647".equals(key)) {
			thresholdIndia = value;
		} else if ("sd34464343363451224037405404538364947494045511240451136533643".equals(key)) {
			thresholdLima = value;
		} else if ("sd524743463235540453836494749404551123255".equals(key)) {
			thresholdMike = value;
		}else if ("sd32353247514053361840444743361240451136533643".equals(key)) {
			// stored only, no cached field
		} else if ("sd3247246434336345115464045511240451136533643".equals(key)) {
			thresholdNovember = value;
		} else if ("sd3645513649183946475404538364947494045511240451136533643".equals(key)) {
			thresholdOscar = value;
		}
		// Persists through putInt even when no branch matched, so a threshold key not listed here
		// is stored but changes no field.
		putInt(context, key, value);
	}
	/**
	 * Applies putQuota's single rule: a non-zero value for quota's key updates quota, and every
	 * non-zero value is persisted through putInt.
	 */
	public static void putQuota(Context context, String key, int value){
		// A 0 neither updates quota nor is stored, so the previous quota stays in effect.
		if (value == 0) {
			return;
		}
		if("sd45468455136495036345140464515364934364551".equals(key)){
			quota = value;
		}
		putInt(context,key,value);
	}

	/**
	 * Shared persist step with no field update and no zero check. putIntIfChanged and putQuota
	 * call it after caching, and callers may use it directly to store an int under any key.
	 */
	public static void putInt(final Context context, final String key, final int value) {
		try {
			// The write happens later on handler 3, so a read through DeviceUtils2.getInt right
			// after this call may still see the old value.
			HandlerThreadPool.getInstance().getHandler3().post(new Runnable() {
				@Override
				public void run() {
					DeviceUtils2.putInt(context, key, value);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates timeSlots only for its key and persists the string for any key. There is no null or
	 * empty check, so an empty list replaces the cached slots and is saved.
	 */
	public static void putTimeSlots(final Context context, final String key, final String value) {
		// Any other key leaves timeSlots untouched, but its value is still written by the
		// SaveStringTask below.
		if("sd34464343363451540453836494749404551194044361546404551".equals(key)){
			timeSlots=value;
		}
		try {
			// A Throwable while posting is printed and swallowed, so the new timeSlots can be
			// active in memory without having been stored.
			HandlerThreadPool.getInstance().getHandler3().post(new SaveStringTask(context,key,value));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Caches ratio for its key and persists any non-zero double with SaveDoubleTask. Other keys
	 * are saved without touching any field.
	 */
	public static void putRatio(final Context context, final String key, final double value) {
		// Only exact 0.0 is rejected; a tiny value such as 0.001 passes and replaces the 0.995
		// default.
		if (value == 0.0) {
			return;
		}
		if("sd50404440433249405156".equals(key)){
			ratio=value;
		}
		try {
			HandlerThreadPool.getInstance().getHandler3().post(new SaveDoubleTask(context,key,value));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	// Scene switch and leave thresholds used by SceneLogicManager: rounds per check, rounds a
	// network must be heard in, and the weakest level counted (dBm).
	public static int foregroundSwitchCount = 5;
	/**
	 * Each Count/MinCount pair pairs a number of rounds with how many of them must include the
	 * network. With the initial values here, a foreground switch needs 3 of 5 rounds and a
	 * foreground leave needs 2 of 3. No method in this class assigns any field from here to the
	 * end.
	 */
	public static int foregroundSwitchMinCount = 3;
	public static int backgroundSwitchCount = 5;
	public static int backgroundSwitchMinCount = 3;
	public static int foregroundLeaveCount = 3;
	public static int foregroundLeaveMinCount = 2;
	public static int foregroundLeaveLevel = -85;
	public static int backgroundLeaveCount = 3;
	public static int backgroundLeaveMinCount = 2;
	public static int backgroundLeaveLevel = -85;
	/**
	 * Like the two leave levels above it, this starts at -85; a level of -90 is weaker than that.
	 */
	public static int levelThreshold = -85;
	/**
	 * 1 turns on multi-party handling when several candidate networks are heard.
	 */
	public static int wifiCheckMode = 0;
	/**
	 * A gap this long between scans (ms) drops partial enter, switch and leave progress.
	 */
	public static long resetInterval = 600000L;
	/**
	 * Initialized only here, like leaveDelay below; init and the put methods never load or change
	 * either one.
	 */
	public static long minCallbackInterval = 5000L;
	public static long leaveDelay = 10000L;
}
