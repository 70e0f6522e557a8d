/*
 * Forwards tagged log calls to one UserLogWriter held in a static field, and manages hour-stamped
 * log files in a directory on external storage. init has to run first: it stores the application
 * context and creates the writer, and until then the level methods and tag switches do nothing.
 * Each file's hour comes from getDateByFileName, which reads the text after the last underscore.
 * getFilesByTime, the oldest and latest finders, and the upload and cleanup methods all pick files
 * through that parse. Uploads go through FileUploadReporter one file per report, and a file is
 * deleted only when its report returns 0.
 */
package pelmelix.common.userlog;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import pelmelix.common.internal.utils.FileUtil;
import pelmelix.common.module.tools.FileUploadReporter;

import unnamed.AppContextHolder;
import unnamed.ExternalStorage;
import unnamed.Logger;
import unnamed.UserLogWriter;

public class UserLog {
	public static final int UPLOAD_ERR_NONE = 0;

	public static final int UPLOAD_ERR_UPLOAD_FAILURE = -2;
	public static final int UPLOAD_ERR_FILE_NOT_FOUND = -1;

	public static final String TAG = "UserLog";
	/**
	 * Computed once when the class loads, and shared by getFilesByTime and
	 * deleteSystemTimeChangeFiles.
	 */
	public static String path = ExternalStorage.getExternalStorageDirectory()
			.getPath() + "/userlog/qqpimsecure/";

	/**
	 * 3,600,000 milliseconds, added as a millisecond amount in getLaterThanNowLeastHour.
	 */
	public static final int OneHour = 60 * 60 * 1000;

	public static Context userLogContext = null;

	static String lc = "";
	static String buildNo = "";
	static String version = "";
	public static final String UserLogVersion = "1.0.0";

	public static final String UserLogSharedPreferencesName = "ulspn_1.0fscxv#^as@";
	public static final String TimeFormat = "yyyy-MM-dd-HH";
	public static final String TimeFormat2 = "yyyy年MM月dd日HH时";

	public static void init(Context context, boolean isDeveloper) {
		userLogContext = context.getApplicationContext();
		if (userLogContext == null) {
			userLogContext = AppContextHolder.getContext();
		}

		// Replaces any existing writer, which respondSystemTimeChange relies on to rebuild the
		// writer.
		switchOpenClose(false);
	}

	public static void setLC(String data) {
		// Resetting to empty first means a null argument clears the previous value instead of
		// keeping it.
		lc = "";
		if (null != data) {
			lc = data;
		}
	}

	public static void setVersion(String data) {
		version = "";
		if (null != data) {
			version = data;
		}
	}

	public static void setBuildNo(String data) {
		buildNo = "";
		if (null != data) {
			buildNo = data;
		}
	}

	/**
	 * Null until init or switchOpenClose runs; each forwarding method below checks it, so calls
	 * made earlier are dropped silently.
	 */
	private static UserLogWriter instance = null;

	public static void switchOpenClose(boolean open) {
		if (null != instance) {
			instance.release();
		}

		instance = new UserLogWriter();
	}

	public static boolean isUserLogOpened() {
		return false;
	}

	/**
	 * 打印 VERBOSE 级别
	 */
	public static void v(int tag, Object... args) {
		if (null != instance) {
			instance.v(tag, args);
		}
	}

	/**
	 * 打印 DEBUG 级别
	 */
	public static void d(int tag, Object... args) {
		if (null != instance) {
			instance.d(tag, args);
		}
	}

	/**
	 * 打印 WARN 级别
	 */
	public static void w(int tag, Object... args) {
		if (null != instance) {
			instance.w(tag, args);
		}
	}

	/**
	 * 打印 ERROR 级别
	 */
	public static void e(int tag, Object... args) {
		if (null != instance) {
			instance.e(tag, args);
		}
	}

	/**
	 * 打印 INFO 级别
	 */
	public static void i(int tag, Object... args) {
		if (null != instance) {
			instance.i(tag, args);
		}
	}

	/**
	 * 打开某个Tag的统计
	 */
	public static void openTag(int tag) {
		if (null != instance) {
			instance.openTag(tag);
		}
	}

	/**
	 * 关闭某个Tag的统计
	 */
	public static void closeTag(int tag) {
		if (null != instance) {
			instance.closeTag(tag);
		}
	}

	public static boolean isTagOpen(int tag) {
		// Reports the tag as closed when no writer exists yet.
		return null != instance ? instance.isTagOpen(tag) : false;
	}

	public static boolean isDevelop() {
		return false;
	}

	/**
	 * Truncates the calendar to the start of its hour; the hour and date fields stay as they were.
	 */
	public static void setZeroToDate(Calendar c) {
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * 获取比某个时间晚一个小时的时间
	 */
	public static long getLaterThanNowLeastHour(long startTime) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(startTime);

		// Adds exactly one hour without rounding to the hour boundary, so an input at 10:25 gives
		// 11:25.
		c.add(Calendar.MILLISECOND, OneHour);
		return c.getTimeInMillis();
	}

	/**
	 * 返回与给定时间相同的时间戳
	 */
	public static long getEarlierThanNowMostHour(long startTime) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(startTime);

		// The value only passes through a Calendar, so the result equals startTime.
		return c.getTimeInMillis();
	}

	@SuppressWarnings("resource")
	public static String decrypt(String outFilePath) {
		String ret = null;
		File file = new File(outFilePath);
		if (!file.exists()) {
			return null;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The file is decrypted into memory using the writer's static context; a missing file
		// already returned null above.
		FileUtil.readFileWithEncrypt(UserLogWriter.appContext, file, baos);
		ret = baos.toString();
		return ret;
	}

	private static Date String2Date(String datestr) {
		SimpleDateFormat formatter = new SimpleDateFormat(TimeFormat);
		Date date = null;
		try {
			// A parse failure is logged and null is returned, which callers treat as unusable.
			date = formatter.parse(datestr);
		} catch (ParseException e) {
			Logger.e(TAG, e);
		}

		return date;
	}

	/**
	 * 调整系统时间后，需要删除系统时间调整后的日志文件
	 */
	public static void respondSystemTimeChange() {
		// Deletion runs before init, so the rebuilt writer starts only after the future-stamped
		// files are gone.
		deleteSystemTimeChangeFiles();
		init(userLogContext, isDevelop());
	}

	public static void deleteSystemTimeChangeFiles() {
		File file = new File(path);
		File[] listFiles = null;
		try {
			listFiles = file.listFiles();
		} catch (Throwable t) {
			Logger.e(TAG, t);
		}

		if (null != listFiles) {

			SimpleDateFormat formatter = new SimpleDateFormat(TimeFormat);
			// Formatting and then reparsing the current time truncates it to the start of the
			// current hour, the same precision the file names carry.
			String nowStr = formatter.format(System.currentTimeMillis());
			Date nowDate = String2Date(nowStr);

			if (null == nowDate) {
				return ;
			}
			long nowInSecond = nowDate.getTime();

			for (File f : listFiles) {
				Date today = getDateByFileName(f.getName());
				// Deletes files with no parseable stamp and files stamped after the current hour;
				// a file for the current hour is kept because its time equals nowInSecond.
				if (null == today || today.getTime() > nowInSecond) {
					
					if(f.exists()){
						f.delete();
					}
					
				}
			}
		}

	}

	public static void test() {
		if (null != instance) {
			instance.test();
		}

		respondSystemTimeChange();
	}

	/**
	 * 返回给定时间前一毫秒的日期
	 */
	public static Date getLastHourDate(long time) {
		// getEarlierThanNowMostHour returns its input, so this is simply time minus one
		// millisecond.
		long l = getEarlierThanNowMostHour(time);
		return new Date(l - 1);
	}

	/**
	 * 删除多余的文件
	 */
	public static void deleteExtraFileTask() {
		if (null != instance) {
			instance.deleteExtraFileTask();
		}
	}

	public static int uploadFilesByTime(Date beginTime, Date endTime) {

		// -1 equals UPLOAD_ERR_FILE_NOT_FOUND and is returned when the directory is missing or no
		// file falls in the range.
		int errNo = -1;
		List<File> userLogFiles = getFilesByTime(beginTime, endTime);
		if (null != userLogFiles && userLogFiles.size() > 0) {
			errNo = UPLOAD_ERR_NONE;

			List<File> filesForDelete = new LinkedList<File>();

			for (File f : userLogFiles) {
				// Each file gets its own reporter, so one failed upload does not stop the others.
				FileUploadReporter report = new FileUploadReporter(
						FileUploadReporter.EAccount.USERLOG);
				report.addFilePath(f.getAbsolutePath());
				int retErr = report.report();

				if (retErr == 0) {
					filesForDelete.add(f);
				}
			}

			// 删除已经上传过的文件
			for (File f : filesForDelete) {
				f.delete();
			}

			// If any file failed, the result is UPLOAD_ERR_UPLOAD_FAILURE even when others
			// succeeded; for example, 3 matched and 2 uploaded gives -2 and leaves 1 file on disk.
			if (filesForDelete.size() != userLogFiles.size()) {
				errNo = UPLOAD_ERR_UPLOAD_FAILURE;
			}
		}

		return errNo;
	}

	/**
	 * Sends at most one file per call. Returns true when nothing matches or the oldest upload
	 * succeeds, and false only when that report fails.
	 */
	public static boolean uploadOneOlderFileByTime(Date beginTime, Date endTime) {
		boolean ret = true;
		List<File> userLogFiles = getFilesByTime(beginTime, endTime);
		if (null != userLogFiles && userLogFiles.size() > 0) {
			File file = getTheOldestFile(userLogFiles.toArray(new File[0]));
			if (null == file) {
				return true;
			}

			FileUploadReporter report = new FileUploadReporter(
					FileUploadReporter.EAccount.USERLOG);
			report.addFilePath(file.getAbsolutePath());
			int retErr = report.report();
			if (retErr == 0) {
				file.delete();
			} else {
				ret = false;
			}

		}

		return ret;
	}

	public static List<File> getFilesByTime(Date beginTime, Date endTime) {
		File file = new File(path);

		// A missing directory gives null, while a directory with no usable stamps gives an empty
		// list, so callers check for both.
		if (!file.exists()) {
			return null;
		}

		Calendar cal = Calendar.getInstance();

		File files[] = file.listFiles();

		List<File> userLogFiles = new LinkedList<File>();

		File file2 = getTheOldestFile(files);
		if (null == file2) {
			return userLogFiles;
		}
		Date oldestDate = getDateByFileName(file2.getName());
		if (null == oldestDate) {
			return userLogFiles;
		}
		cal.setTime(oldestDate);
		// Clamps beginTime to one hour before the oldest stamp, so an early beginTime does not
		// reach past the files that are present.
		cal.add(Calendar.HOUR_OF_DAY, -1);
		Date d = cal.getTime();
		if (d.after(beginTime)) {
			beginTime = d;
		}

		File file3 = getTheLastestFile(files);
		if (null == file3) {
			return userLogFiles;
		}
		Date latestDate = getDateByFileName(file3.getName());
		if (null == latestDate) {
			return userLogFiles;
		}
		cal.setTime(latestDate);
		// Clamps endTime in the same way, to one hour after the latest stamp.
		cal.add(Calendar.HOUR_OF_DAY, +1);
		d = cal.getTime();
		if (d.before(endTime)) {
			endTime = d;
		}

		long beginTimeTime = beginTime.getTime();

		long endTimeTime = endTime.getTime();

		for (File f : files) {
			// Auxiliary files are skipped here, although they still took part in choosing the
			// oldest and latest stamps above.
			if (isAuxFile(f)) {
				continue;
			}

			Date today = getDateByFileName(f.getName());
			if (null == today) {
				continue;
			}

			long todayTime = today.getTime();

			// Both bounds are inclusive, so a file stamped exactly at beginTime or endTime is
			// included.
			if (todayTime >= beginTimeTime && todayTime <= endTimeTime) {
				userLogFiles.add(f);
			}

		}

		// 返回时间范围内的日志文件
		return userLogFiles;
	}

	public static boolean isAuxFile(File file) {
		boolean ret = false;
		String fn = file.getName();
		int i = fn.indexOf("ul");
		if (i >= 0) {
			// A name is auxiliary when its first "ul" is not directly followed by '_', including
			// when "ul" ends the name; "ul_x" is not auxiliary, "uldata" is, and a name without
			// "ul" is not.
			if (i + 2 >= fn.length() || fn.charAt(i + 2) != '_') {
				ret = true;
			}
		}
		return ret;
	}

	private static File getTheOldestFile(File[] files) {
		File file = null;

		if (null == files || files.length == 0) {
			return file;
		}
		// Starts from the first entry; if that entry has no parseable stamp it is returned at
		// once, even when later entries are older.
		file = files[0];
		Date oldest = getDateByFileName(file.getName());
		if (null == oldest) {
			return file;
		}

		for (int i = 1; i < files.length; i++) {
			Date date1 = getDateByFileName(files[i].getName());
			// Entries without a stamp never replace the current choice, and on a tie the earlier
			// array position wins.
			if (null != date1 && oldest.after(date1)) {
				oldest = date1;
				file = files[i];
			}
		}

		return file;
	}

	private static File getTheLastestFile(File[] files) {
		File file = null;

		if (null == files) {
			return file;
		}
		if (files.length == 0) {
			return file;
		}
		// Mirrors getTheOldestFile, keeping the latest stamp instead, with the same early return
		// for an unparseable first entry.
		file = files[0];
		Date laest = getDateByFileName(file.getName());
		if (null == laest) {
			return file;
		}

		for (int i = 1; i < files.length; i++) {
			Date date1 = getDateByFileName(files[i].getName());
			if (null != date1 && laest.before(date1)) {
				laest = date1;
				file = files[i];
			}
		}

		return file;
	}

	public static Date getDateByFileName(String name) {
		int yIn = -1;

		int len = name.length();
		// Finds the last underscore; if there is none, yIn stays -1 and the stamp starts at index
		// 0.
		for (int i = len - 1; i >= 0; i--) {
			if (name.charAt(i) == '_') {
				yIn = i;
				break;
			}

		}

		// 没有扩展名时截掉最后一个字符
		int hIn = len - 1;
		// The last '.' ends the stamp, so for a name of the form "ul_<stamp>.log" the text between
		// '_' and '.' is parsed.
		for (int i = len - 1; i >= 0; i--) {
			if (name.charAt(i) == '.') {
				hIn = i;
				break;
			}

		}

		SimpleDateFormat formatter = new SimpleDateFormat(TimeFormat);
		
		Date date = null;
		try {
			// If the last '.' comes before the last '_', substring throws and the result is null;
			// parse reads only a leading match, so trailing text after the hour is accepted.
			String dateStr = name.substring(yIn + 1, hIn);
			date = formatter.parse(dateStr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return date;
	}

}
