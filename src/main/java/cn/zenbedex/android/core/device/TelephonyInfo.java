package cn.zenbedex.android.core.device;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.zenbedex.android.core.config.Settings2;
import cn.zenbedex.android.core.device2.PermissionUtil2;
import cn.zenbedex.android.core.payload.EventBatch;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TelephonyInfo {

	public static final String dualSimFactoryClass = decodeString("", 84);

	public static final String secondaryServiceClass = decodeString("", 104);

	public static final String[] mapKeys = new String[] {
			decodeString("", 39),
			decodeString("", 62),
			decodeString("", 73),
			decodeString("", 56),
			decodeString("", 107),
			decodeString("", 17),
			decodeString("", 54),
			decodeString("", 23),
			decodeString("", 21),
			decodeString("", 98),
			decodeString("", 52),
			decodeString("", 42),
			decodeString("", 96),
			decodeString("", 32),
			decodeString("", 14)
	};

	public static final String[] encodedLabels = new String[] {
			decodeString("", 118),
			decodeString("", 124),
			decodeString("", 35),
			decodeString("", 113),
			decodeString("", 22),
			decodeString("", 48),
			decodeString("", 85),
			decodeString("", 103),
			decodeString("", 58),
			decodeString("", 57),
			decodeString("", 59),
			decodeString("", 59),
			decodeString("", 19),
			decodeString("", 122),
			decodeString("", 31),
			decodeString("", 109),
			decodeString("", 42),
			decodeString("", 114),
			decodeString("", 49)
	};

	/**
	 * 获取双卡的SIM卡序列号并拼接为字符串。
	 */
	public static String getDualSimSerial(Context context, TelephonyManager telephonyManager) {
		Class clazz = telephonyManager.getClass();
		if (PermissionUtil2.isSdkAtLeast(23)) {
			try {
				if ((clazz.getName().equals(dualSimFactoryClass)) && (PermissionUtil2.isSdkAtLeast(23))) {
					clazz = telephonyManager.getClass();
				}
				TaskRecord primaryTaskRecord = querySimRecord(0, context);
				TaskRecord secondaryTaskRecord = querySimRecord(1, context);
				int primarySubscription = primaryTaskRecord != null ? primaryTaskRecord.getCode() : 0;
				if (secondaryTaskRecord != null) {
					secondaryTaskRecord.getCode();
				}
				decodeString("", 54);
				String primaryValue;
				if (primaryTaskRecord != null) {
					primaryValue = primaryTaskRecord.getLabel();
				} else {
					primaryValue = invokeStringMethod(telephonyManager, clazz, mapKeys[5], new Class[0], new Object[] { Integer.valueOf(primarySubscription) });
				}
				String secondaryValue = decodeString("", 69);
				if (secondaryTaskRecord != null) {
					secondaryValue = secondaryTaskRecord.getLabel();
				}
				return joinValues(decodeString("", 115).equals(primaryValue) && decodeString("", 3).equals(secondaryValue)
						? telephonyManager.getSimSerialNumber() : primaryValue, secondaryValue);
			} catch (Throwable localThrowable) {
				return "";
			}
		}
		return "";
	}

	/**
	 * 通过TelephonyManager原始接口获取单卡SIM相关信息。
	 */
	public static Map collectSingleSimInfo(Context context, TelephonyManager telephonyManager) {
		HashMap localHashMap = new HashMap();
		TaskRecord primaryTaskRecord = querySimRecord(0, context);
		if (PermissionUtil2.hasPermission(context, "")) {
			try {
				String subscriberId = telephonyManager.getSubscriberId();
				localHashMap.put(mapKeys[1], subscriberId);
			} catch (Exception localException1) {
			}
			try {
				String deviceId = telephonyManager.getDeviceId();
				localHashMap.put(mapKeys[3], deviceId);
			} catch (Exception localException2) {
			}
			String voiceMailNumber = telephonyManager.getVoiceMailNumber();
			localHashMap.put(mapKeys[4], voiceMailNumber);
			try {
				String simSerial = primaryTaskRecord != null ? primaryTaskRecord.getLabel() : telephonyManager.getSimSerialNumber();
				localHashMap.put(mapKeys[5], simSerial);
			} catch (Exception localException3) {
			}
		}
		String networkCountryIso = telephonyManager.getNetworkCountryIso();
		localHashMap.put(mapKeys[6], networkCountryIso);
		String operatorName;
		String operator;
		if (primaryTaskRecord != null) {
			operatorName = primaryTaskRecord.getValue();
			operator = primaryTaskRecord.getExtra();
		} else {
			operatorName = telephonyManager.getNetworkOperatorName();
			operator = telephonyManager.getNetworkOperator();
		}
		localHashMap.put(mapKeys[7], operatorName);
		localHashMap.put(mapKeys[8], operator);
		int simState = telephonyManager.getSimState();
		String cellInfo = "";
		String simOperatorName = simState == 5 ? telephonyManager.getSimOperatorName() : "";
		localHashMap.put(mapKeys[9], simOperatorName);
		int phoneType = telephonyManager.getPhoneType();
		localHashMap.put(mapKeys[10], "" + phoneType);
		String networkType = String.valueOf(telephonyManager.getNetworkType());
		localHashMap.put(mapKeys[11], networkType);
		if (!Settings2.disableCellInfo && PermissionUtil2.hasAnyPermission(context, "", "")) {
			EventBatch eventBatch = new EventBatch();
			try {
				if (PermissionUtil2.isSdkBefore(17)) {
					fillCellLocation(telephonyManager.getCellLocation(), eventBatch);
				} else {
					List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
					if (allCellInfo != null) {
						fillCellInfos(allCellInfo, eventBatch);
					}
				}
			} catch (Throwable localThrowable) {
			}
			cellInfo = eventBatch.toJson();
		}
		localHashMap.put(mapKeys[12], cellInfo);
		return localHashMap;
	}

	/**
	 * 查询指定卡槽的SIM卡记录。
	 */
	public static TaskRecord querySimRecord(int slot, Context context) {
		Uri uri = Uri.parse(decodeString("", 17));
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(uri,
					new String[] { decodeString("", 13), decodeString("", 14),
							decodeString("", 21), decodeString("", 10),
							decodeString("", 117), decodeString("", 2) },
					decodeString("", 12), new String[] { String.valueOf(slot) }, null);
			if (cursor != null && cursor.moveToFirst()) {
				int subscriptionId = cursor.getInt(cursor.getColumnIndex(decodeString("", 24)));
				String simSerial = cursor.getString(cursor.getColumnIndex(decodeString("", 1)));
				String carrierName = cursor.getString(cursor.getColumnIndex(decodeString("", 28)));
				int mcc = cursor.getInt(cursor.getColumnIndex(decodeString("", 61)));
				int mnc = cursor.getInt(cursor.getColumnIndex(decodeString("", 54)));
				String mccMnc = Integer.toString(mcc)
						+ String.format(decodeString("", 25), Integer.valueOf(mnc));
				if (subscriptionId > 0) {
					return new TaskRecord(subscriptionId, simSerial, carrierName, mccMnc);
				}
			}
			return null;
		} catch (Exception localException) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 依次尝试各种双卡实现获取SIM卡相关信息，均失败时退回单卡接口。
	 */
	public static Map collectSimInfo(Context context, TelephonyManager telephonyManager) {
		Map result = new HashMap();
		int source = 0;
		try {
			Class factoryClass = Class.forName(dualSimFactoryClass);
			result = collectReflectiveSimInfo(context, telephonyManager, factoryClass.getConstructor(Context.class).newInstance(context), factoryClass);
			if (result.size() > 0) {
				source = 1;
			}
		} catch (Exception localException) {
		}
		if (source == 0 && PermissionUtil2.isSdkAtLeast(23)
				&& telephonyManager.getPhoneCount() == 2) {
			result = collectReflectiveSimInfo(context, telephonyManager, telephonyManager, telephonyManager.getClass());
			if (result.size() > 0) {
				source = 2;
			}
		}
		if (source == 0) {
			try {
				Class serviceClass = Class.forName(secondaryServiceClass);
				Object systemService = context.getSystemService(decodeString("", 103));
				result = collectReflectiveSimInfo(context, telephonyManager,
						systemService == null
								? invokeNoArgMethod(null, serviceClass, decodeString("", 6)) : systemService,
						serviceClass);
				if (result.size() > 0) {
					source = 3;
				}
			} catch (ClassNotFoundException localClassNotFoundException) {
			}
		}
		return source == 0 ? collectSingleSimInfo(context, telephonyManager) : result;
	}

	/**
	 * 工具方法，利用反射调用指定对象方法。
	 */
	public static Object invokeMethodReflective(Object telephonyManager, Class clazz, String methodName, Class[] parameterTypes, Object... params) {
		Object result = null;

		try {
			Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
			result = method.invoke(telephonyManager, params);
		} catch (Throwable localThrowable) {}

		return result;
	}

	/**
	 * 工具方法，利用反射调用指定对象方法，并返回字符串类型结果值。
	 */
	public static String invokeStringMethod(Object telephonyManager, Class clazz, String methodName, Class[] parameterTypes, Object... params) {
		String result;

		try {
			Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
			Object returnValue = method.invoke(telephonyManager, params);

			if (returnValue == null) {
				result = decodeString("", 5);
			} else if (!returnValue.toString().isEmpty()) {
				result = returnValue.toString();
			} else {
				result = "";
			}
		} catch (Throwable localThrowable) {
			result = decodeString("", 47);
		}

		return result;
	}

	/**
	 * 工具方法，利用反射调用指定对象无参数方法。
	 */
	public static Object invokeNoArgMethod(Object telephonyManager, Class clazz, String methodName) {
		Object result = null;

		try {
			Method method = clazz.getDeclaredMethod(methodName);
			result = method.invoke(telephonyManager);
		} catch (Throwable localThrowable) {}

		return result;
	}

	/**
	 * 将GSM或CDMA小区位置信息填入事件批量对象。
	 */
	public static void fillCellLocation(CellLocation cellLocation, EventBatch eventBatch) {
		if (cellLocation != null) {
			if ((cellLocation instanceof GsmCellLocation)) {
				eventBatch.addEvent(0,
						((GsmCellLocation)cellLocation).getLac(),
						((GsmCellLocation)cellLocation).getCid());
			}

			if ((cellLocation instanceof CdmaCellLocation)) {
				eventBatch.addEvent(1,
						((CdmaCellLocation)cellLocation).getNetworkId(),
						((CdmaCellLocation)cellLocation).getSystemId(),
						((CdmaCellLocation)cellLocation).getBaseStationId(),
						((CdmaCellLocation)cellLocation).getBaseStationLatitude(),
						((CdmaCellLocation)cellLocation).getBaseStationLongitude());
			}
		}
	}

	/**
	 * 将输入的邻接小区信息填入事件批量对象。
	 */
	public static void fillNeighboringCells(List neighboringCells, EventBatch eventBatch) {
		if (neighboringCells != null)
			for (Iterator localIterator = neighboringCells.iterator(); localIterator.hasNext();) {
				NeighboringCellInfo localObject = (NeighboringCellInfo)localIterator.next();

				eventBatch.addEvent(0,
						localObject.getLac(),
						localObject.getCid(),
						localObject.getRssi());
			}
	}

	@TargetApi(17)
	/**
	 * 获取标准的CellInfo的信息并填入事件批量对象。
	 */
	public static void fillCellInfos(List localList, EventBatch eventBatch) {
		if (localList != null)
			for (Iterator localIterator = localList.iterator(); localIterator.hasNext();) {
				CellInfo localObject = (CellInfo)localIterator.next();

				if ((localObject instanceof CellInfoGsm)) {
					CellInfoGsm cellInfoGsm = (CellInfoGsm)localObject;
					CellIdentityGsm cellIdentityGsm = cellInfoGsm.getCellIdentity();
					CellSignalStrengthGsm cellSignalStrengthGsm = cellInfoGsm.getCellSignalStrength();

					if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N))
						eventBatch.addEvent(0,
								cellIdentityGsm.getMnc(),
								cellIdentityGsm.getLac(),
								cellIdentityGsm.getCid(),
								cellIdentityGsm.getArfcn(),
								cellIdentityGsm.getBsic(),
								cellSignalStrengthGsm.getDbm());
					else
						eventBatch.addEvent(0,
								cellIdentityGsm.getMnc(),
								cellIdentityGsm.getLac(),
								cellIdentityGsm.getCid(),
								0,
								0,
								cellSignalStrengthGsm.getDbm());
				}
				else if ((localObject instanceof CellInfoCdma)) {
					CellInfoCdma cellInfoCdma = (CellInfoCdma)localObject;
					CellIdentityCdma cellIdentityCdma = cellInfoCdma.getCellIdentity();
					CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();

					eventBatch.addEvent(1,
							cellIdentityCdma.getNetworkId(),
							cellIdentityCdma.getSystemId(),
							cellIdentityCdma.getBasestationId(),
							cellIdentityCdma.getLatitude(),
							cellIdentityCdma.getLongitude(),
							cellSignalStrengthCdma.getCdmaDbm());
				}
				else if ((localObject instanceof CellInfoLte)) {
					if (((CellInfoLte)localObject).isRegistered()) {
						CellInfoLte cellInfoLte = (CellInfoLte)localObject;
						CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
						CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();

						if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N))
							eventBatch.addEvent(2,
									cellIdentityLte.getMnc(),
									cellIdentityLte.getTac(),
									cellIdentityLte.getCi(),
									cellIdentityLte.getEarfcn(),
									cellIdentityLte.getPci(),
									cellSignalStrengthLte.getDbm());
						else
							eventBatch.addEvent(2,
									cellIdentityLte.getMnc(),
									cellIdentityLte.getTac(),
									cellIdentityLte.getCi(),
									0,
									0,
									cellSignalStrengthLte.getDbm());
					}
				}
				else if (PermissionUtil2.isSdkAtLeast(18) && ((localObject instanceof CellInfoWcdma))) {
					CellInfoWcdma cellInfoWcdma = (CellInfoWcdma)localObject;
					CellIdentityWcdma cellIdentityWcdma = cellInfoWcdma.getCellIdentity();
					CellSignalStrengthWcdma cellSignalStrengthWcdma = cellInfoWcdma.getCellSignalStrength();

					if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N))
						eventBatch.addEvent(3,
								cellIdentityWcdma.getMnc(),
								cellIdentityWcdma.getLac(),
								cellIdentityWcdma.getCid(),
								cellIdentityWcdma.getUarfcn(),
								cellIdentityWcdma.getPsc(),
								cellSignalStrengthWcdma.getDbm());
					else
						eventBatch.addEvent(3,
								cellIdentityWcdma.getMnc(),
								cellIdentityWcdma.getLac(),
								cellIdentityWcdma.getCid(),
								0,
								0,
								cellSignalStrengthWcdma.getDbm());
				}
			}
	}

	/**
	 * 将输入的变量拼接为双SIM卡信息字符串。
	 */
	public static String joinValues(String primaryValue, String secondaryValue) {
		String realPrimaryValue = primaryValue;
		String realSecondaryValue = secondaryValue;

		if ((primaryValue == null) || (primaryValue.equals(""))) {
			realPrimaryValue = decodeString("", 107);
		}

		if ((secondaryValue == null) || (secondaryValue.equals(""))) {
			realSecondaryValue = decodeString("", 107);
		}

		StringBuilder result = new StringBuilder();
		result.append(realPrimaryValue);
		result.append(decodeString("", 30));
		result.append(realSecondaryValue);

		return result.toString();
	}

	/**
	 * 工具方法，通过反射获取双卡SIM相关信息，必要时退回TelephonyManager原始接口。
	 */
	public static Map collectReflectiveSimInfo(Context context, TelephonyManager telephonyManager, Object telephonyManagerEx, Class clazz) {
		HashMap localHashMap = new HashMap();
		TaskRecord primaryTaskRecord = null;
		TaskRecord secondaryTaskRecord = null;
		Object tempTelephonyManagerEx = null;
		Class tempClass = null;
		int primarySubscription = 0;
		int secondarySubscription = 1;

		tempTelephonyManagerEx = telephonyManagerEx;
		tempClass = clazz;

		if ((clazz.getName().equals(dualSimFactoryClass)) && (PermissionUtil2.isSdkAtLeast(23))) {
			tempClass = telephonyManager.getClass();
			tempTelephonyManagerEx = telephonyManager;
		}

		primaryTaskRecord = querySimRecord(0, context);
		secondaryTaskRecord = querySimRecord(1, context);
		if (primaryTaskRecord != null) {
			primarySubscription = primaryTaskRecord.getCode();
		}
		if (secondaryTaskRecord != null)
		{
			secondarySubscription = secondaryTaskRecord.getCode();
		}

		if (PermissionUtil2.hasPermission(context, "")) {
			try {
				String primaryValue = invokeStringMethod(tempTelephonyManagerEx, tempClass, mapKeys[1], new Class[0], new Object[] { Integer.valueOf(primarySubscription) });
				String secondaryValue = invokeStringMethod(tempTelephonyManagerEx, tempClass, mapKeys[1], new Class[0], new Object[] { Integer.valueOf(secondarySubscription) });

				if (decodeString("", 0).equals(primaryValue) && decodeString("", 103).equals(secondaryValue)) {
					primaryValue = telephonyManager.getSubscriberId();
				}

				localHashMap.put(mapKeys[1], joinValues(primaryValue, secondaryValue));
			}
			catch (Exception localException4)
			{
			}
			try
			{
				String primaryValue = invokeStringMethod(tempTelephonyManagerEx, tempClass, mapKeys[3], new Class[0], new Object[] { Integer.valueOf(0) });
				String secondaryValue = invokeStringMethod(tempTelephonyManagerEx, tempClass, mapKeys[3], new Class[0], new Object[] { Integer.valueOf(1) });

				if (decodeString("", 50).equals(primaryValue) && decodeString("", 86).equals(secondaryValue)) {
					primaryValue = telephonyManager.getDeviceId();
				}

				localHashMap.put(mapKeys[3], joinValues(primaryValue, secondaryValue));
			}
			catch (Exception localException5)
			{
			}
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
				String primaryValue = invokeStringMethod(tempTelephonyManagerEx, tempClass, mapKeys[4], new Class[0], new Object[] { Integer.valueOf(primarySubscription) });
				String secondaryValue = invokeStringMethod(tempTelephonyManagerEx, tempClass, mapKeys[4], new Class[0], new Object[] { Integer.valueOf(secondarySubscription) });

				if (decodeString("", 115).equals(primaryValue) && decodeString("", 50).equals(secondaryValue)) {
					primaryValue = telephonyManager.getVoiceMailNumber();
				}

				localHashMap.put(mapKeys[4], joinValues(primaryValue, secondaryValue));
			} else {
				localHashMap.put(mapKeys[4], decodeString("", 41));
			}
			try
			{
				decodeString("", 48);
				String primaryValue;
				if (primaryTaskRecord != null) {
					primaryValue = primaryTaskRecord.getLabel();
				} else {
					primaryValue = invokeStringMethod(tempTelephonyManagerEx, tempClass, mapKeys[5], new Class[0], new Object[] { Integer.valueOf(primarySubscription) });
				}

				String secondaryValue = encodedLabels[0];
				if (secondaryTaskRecord != null) {
					secondaryValue = secondaryTaskRecord.getLabel();
				}

				if (decodeString("", 40).equals(primaryValue) && decodeString("", 109).equals(secondaryValue)) {
					primaryValue = telephonyManager.getSimSerialNumber();
				}

				localHashMap.put(mapKeys[5], joinValues(primaryValue, secondaryValue));
			} catch (Exception localException6) {
			}
		}
		Object[] arrayOfObject = new Object[1];
		arrayOfObject[0] = Integer.valueOf(primarySubscription);
		Object localObject = invokeStringMethod(telephonyManagerEx, clazz, mapKeys[6], new Class[0], arrayOfObject);
		String primaryValue = (String)localObject;
		if (decodeString("", 59).equals(localObject)) {
			primaryValue = telephonyManager.getNetworkCountryIso();
		}

		String secondaryValue = invokeStringMethod(telephonyManagerEx, clazz, mapKeys[6], new Class[0], new Object[] { Integer.valueOf(secondarySubscription) });
		localHashMap.put(mapKeys[6], joinValues(primaryValue, secondaryValue));

		decodeString("", 57);
		String operatorName;
		if (primaryTaskRecord != null) {
			operatorName = primaryTaskRecord.getValue();
		} else {
			operatorName = invokeStringMethod(telephonyManagerEx, clazz, mapKeys[7], new Class[0], new Object[] { Integer.valueOf(primarySubscription) });
		}
		if (decodeString("", 72).equals(operatorName)) {
			operatorName = telephonyManager.getNetworkOperatorName();
		}
		String secondaryCellInfo = "";
		String secondaryOperatorName = secondaryTaskRecord != null ? secondaryTaskRecord.getValue() : "";
		localHashMap.put(mapKeys[7], joinValues(operatorName, secondaryOperatorName));

		decodeString("", 95);
		String operator;
		if (primaryTaskRecord != null) {
			operator = primaryTaskRecord.getExtra();
		} else {
			operator = invokeStringMethod(telephonyManagerEx, clazz, mapKeys[8], new Class[0], new Object[] { Integer.valueOf(primarySubscription) });
		}
		if (decodeString("", 84).equals(operator)) {
			operator = telephonyManager.getNetworkOperator();
		}
		String secondaryOperator = secondaryTaskRecord != null ? secondaryTaskRecord.getExtra() : "";
		localHashMap.put(mapKeys[8], joinValues(operator, secondaryOperator));

		String simOperatorName = invokeStringMethod(telephonyManagerEx, clazz, mapKeys[9], new Class[0], new Object[] { Integer.valueOf(0) });
		if (decodeString("", 78).equals(simOperatorName)) {
			simOperatorName = telephonyManager.getSimOperatorName();
		}
		String secondarySimOperatorName = invokeStringMethod(telephonyManagerEx, clazz, mapKeys[9], new Class[0], new Object[] { Integer.valueOf(1) });
		localHashMap.put(mapKeys[9], joinValues(simOperatorName, secondarySimOperatorName));

		String phoneType = invokeStringMethod(telephonyManagerEx, clazz, mapKeys[10], new Class[0], new Object[] { Integer.valueOf(primarySubscription) });
		if (decodeString("", 4).equals(phoneType)) {
			phoneType = "" + telephonyManager.getPhoneType();
		}
		String secondaryPhoneType = invokeStringMethod(telephonyManagerEx, clazz, mapKeys[10], new Class[0], new Object[] { Integer.valueOf(secondarySubscription) });
		localHashMap.put(mapKeys[10], joinValues(phoneType, secondaryPhoneType));

		String networkType = invokeStringMethod(telephonyManagerEx, clazz, mapKeys[11], new Class[0], new Object[] { Integer.valueOf(primarySubscription) });
		if (decodeString("", 114).equals(networkType)) {
			networkType = "" + telephonyManager.getNetworkType();
		}
		String secondaryNetworkType = invokeStringMethod(telephonyManagerEx, clazz, mapKeys[11], new Class[0], new Object[] { Integer.valueOf(secondarySubscription) });
		localHashMap.put(mapKeys[11], joinValues(networkType, secondaryNetworkType));

		String primaryCellInfo;
		if (!Settings2.disableCellInfo && PermissionUtil2.hasAnyPermission(context, "", "")) {
			EventBatch primaryBatch = new EventBatch();
			EventBatch secondaryBatch = new EventBatch();
			try {
				Object primaryResult = invokeMethodReflective(telephonyManagerEx, clazz, mapKeys[12], new Class[] { int.class }, new Object[] { Integer.valueOf(primarySubscription) });
				Object secondaryResult = invokeMethodReflective(telephonyManagerEx, clazz, mapKeys[12], new Class[] { int.class }, new Object[] { Integer.valueOf(secondarySubscription) });
				fillCellLocation((CellLocation)primaryResult, primaryBatch);
				fillCellLocation((CellLocation)secondaryResult, secondaryBatch);
			} catch (Throwable localThrowable1) {
			}
			try {
				Object primaryResult = invokeMethodReflective(telephonyManagerEx, clazz, mapKeys[13], new Class[] { int.class }, new Object[] { Integer.valueOf(primarySubscription) });
				Object secondaryResult = invokeMethodReflective(telephonyManagerEx, clazz, mapKeys[13], new Class[] { int.class }, new Object[] { Integer.valueOf(secondarySubscription) });
				fillNeighboringCells((List)primaryResult, primaryBatch);
				fillNeighboringCells((List)secondaryResult, secondaryBatch);
			} catch (Throwable localThrowable2) {
			}
			try {
				Object primaryResult = invokeMethodReflective(telephonyManagerEx, clazz, mapKeys[14], new Class[] { int.class }, new Object[] { Integer.valueOf(primarySubscription) });
				Object secondaryResult = invokeMethodReflective(telephonyManagerEx, clazz, mapKeys[14], new Class[] { int.class }, new Object[] { Integer.valueOf(secondarySubscription) });
				fillCellInfos((List)primaryResult, primaryBatch);
				fillCellInfos((List)secondaryResult, secondaryBatch);
			} catch (Throwable localThrowable3) {
			}
			primaryCellInfo = primaryBatch.toJson();
			secondaryCellInfo = secondaryBatch.toJson();
			if (decodeString("", 83).equals(primaryCellInfo) && decodeString("", 51).equals(secondaryCellInfo)) {
				List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
				if (allCellInfo != null) {
					fillCellInfos(allCellInfo, primaryBatch);
					primaryCellInfo = primaryBatch.toJson();
				}
			}
			if (decodeString("", 26).equals(primaryCellInfo) && decodeString("", 60).equals(secondaryCellInfo)
					&& PermissionUtil2.isSdkBefore(26)) {
				fillCellLocation(telephonyManager.getCellLocation(), primaryBatch);
				primaryCellInfo = primaryBatch.toJson();
			}
		} else {
			primaryCellInfo = "";
		}
		localHashMap.put(mapKeys[12], joinValues(primaryCellInfo, secondaryCellInfo));
		return localHashMap;
	}

	/**
	 * 解码混淆字符串。
	 */
	public static String decodeString(String encoded, int key) {
		try {
			int byteCount = encoded.length() / 2;
			char[] chars = encoded.toCharArray();
			byte[] bytes = new byte[byteCount];
			for (int index = 0; index < byteCount; index++) {
				int charIndex = index * 2;
				int high = "".indexOf(chars[charIndex]) << 4;
				bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
			}
			byte mask = (byte) (key ^ 0x71);
			int length = bytes.length;
			bytes[0] ^= 0x7d;
			byte previous = bytes[0];
			int index = 1;
			while (index < length) {
				byte current = bytes[index];
				bytes[index] = (byte) (previous ^ bytes[index] ^ mask);
				index++;
				previous = current;
			}
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// IMEI of the first slot, or "" when it cannot be read.
	public static String getImei(Context context, TelephonyManager telephonyManager) {
		if (telephonyManager == null) {
			return "";
		}
		try {
			String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephonyManager.getImei() : telephonyManager.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}
}
