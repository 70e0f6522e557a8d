/*
 * Adds a trip reminder to the device calendar through the CalendarContract provider and reports
 * each outcome with a toast and an analytics event. addCalendarEvent first gets a calendar id,
 * creating a local calendar when the provider has none. It then skips the insert when an event
 * with the same title already lies near the reminder time. Otherwise it inserts the event, then
 * attaches an alert reminder to the new event id. deleteCalendarEvent removes events by title, and
 * isHarmonyOs probes the OS brand by reflection.
 */
package com.telsalia.ilife.plugin.trip.util

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.CalendarContract
import android.provider.CalendarContract.Instances
import android.text.TextUtils
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.uilib.toast.CRGTToastUtil
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.TimeZone

@ExperimentalCoroutinesApi
object CalendarUtil {

  /**
   * The name, account name and account type go both into the inserted calendar row and into the
   * sync-adapter query parameters in addCalendarAccount, so both uses must stay equal.
   */
  private var CALENDARS_NAME = "ticketTable"
  private var CALENDARS_ACCOUNT_NAME = "ticket@calendar.example"
  private var CALENDARS_ACCOUNT_TYPE = "com.telsalia.ilife"
  private var CALENDARS_DISPLAY_NAME = "手机账户"
  /**
   * Two hours in milliseconds (2 × 3,600,000 = 7,200,000), used as the event length and as the
   * half-width of the duplicate search window.
   */
  private var Tow_Hours = 2 * 60 * 60 * 1000L
  /**
   * Status and error codes passed to reportEvent: status fail or success, then error 0 for added,
   * 1 for any other failure and 3 for an existing event; noPermission is the only public one.
   */
  private var fail = "0"
  private var success = "1"
  /**
   * Must match the position of Instances.TITLE in the projection built in queryCalendarEvent.
   */
  private var titleIndex = 2
  private var otherReason = "1"
  private var haveCalendar = "3"
  private var addSuccess = "0"
  const val noPermission = "2"
  /**
   * 添加日历提醒
   */
  fun addCalendarEvent(
    context: Context?,
    title: String?,
    description: String?,
    reminderTime: Long
  ) {
    // A null context returns without a toast or a report.
    if (context == null) return
    // Any exception from the provider, such as a SecurityException when calendar permission is
    // missing, ends in the catch below as a failure with code 1.
    try {
      // Any id of 0 or more is accepted; a negative id means no calendar was found and creating
      // one failed.
      var calId = checkAndAddCalendarAccount(context)
      if (calId < 0) {
        reportEvent(fail, otherReason)
        CRGTToastUtil.showToast(context.getString(R.string.add_calendar_fail))
        return
      }

      // Only a non-empty title can be found as a duplicate; see queryCalendarEvent.
      if (queryCalendarEvent(context, title, reminderTime)) {
        reportEvent(fail, haveCalendar)
        CRGTToastUtil.showToast(context.getString(R.string.have_calendar))
        return
      }

      val calendar = Calendar.getInstance()
      // The event ends at reminderTime and starts two hours earlier, e.g. reminderTime 10:00 gives
      // an event from 08:00 to 10:00.
      calendar.timeInMillis = reminderTime - Tow_Hours
      val startDate = calendar.timeInMillis
      val beginTime = reminderTime

      var event = ContentValues()
      event.put("title", title)
      event.put(
        "description", if ((TextUtils.isEmpty(description))) {
          context.getString(R.string.calendar_info_des)
        } else description
      )
      event.put("calendar_id", calId)
      event.put("dtstart", startDate)
      event.put("dtend", beginTime)
      event.put("hasAlarm", 1)
      val tz = TimeZone.getDefault()
      event.put("eventTimezone", tz.id)
      // On success the returned URI ends with the new event id, which parseId reads below to link
      // the reminder.
      val newEvent = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event)
      if (newEvent == null) {
        // 添加日历事件失败直接返回
        CRGTToastUtil.showToast(context.getString(R.string.add_calendar_fail))
        reportEvent(fail, otherReason)
        return
      }

      event = ContentValues()
      event.put("event_id", ContentUris.parseId(newEvent))
      // The alert fires 120 minutes before dtstart, so in the 10:00 example it fires at 06:00,
      // four hours before reminderTime.
      event.put(CalendarContract.Reminders.MINUTES, 120)
      event.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
      val uri: Uri? = context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, event)
      if (uri == null) {
        CRGTToastUtil.showToast(context.getString(R.string.add_calendar_fail))
        reportEvent(fail, otherReason)
        return
      }
      reportEvent(success, addSuccess)
      CRGTToastUtil.showToast(context.getString(R.string.add_calendar_success))
    } catch (e: Exception) {
      reportEvent(fail, otherReason)
      CRGTToastUtil.showToast(context?.getString(R.string.add_calendar_fail))
    }
  }

  /**
   * 删除日历提醒
   */
  fun deleteCalendarEvent(context: Context?, title: String) {
    if (context == null) return

    // No selection is given, so every event in every calendar is scanned, and every row whose
    // title equals the argument is deleted.
    val eventCursor =
      context.contentResolver.query(CalendarContract.Events.CONTENT_URI, null, null, null, null)
    eventCursor?.use {
      if (it.count > 0) {
        it.moveToFirst()
        while (!it.isAfterLast) {
          val eventTitle = it.getString(it.getColumnIndex(CalendarContract.Events.TITLE))

          // An empty title never matches, so nothing is deleted.
          if (!TextUtils.isEmpty(title) && title == eventTitle) {
            val rowId = it.getInt(it.getColumnIndex(CalendarContract.Calendars._ID))
            val deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, rowId.toLong())
            val rows = context.contentResolver.delete(deleteUri, null, null)
            // Returning here leaves any later matching rows in place.
            if (rows == -1) {
              // 事件删除失败
              return
            }
          }
          it.moveToNext()
        }
      }
    }
  }

  private fun addCalendarAccount(context: Context): Long {
    val tz = TimeZone.getDefault()
    val value = ContentValues()
    value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME)
    value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
    value.put(
      CalendarContract.Calendars.ACCOUNT_TYPE,
      CALENDARS_ACCOUNT_TYPE
    )
    value.put(
      CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
      CALENDARS_DISPLAY_NAME
    )
    value.put(CalendarContract.Calendars.VISIBLE, 1)
    value.put(CalendarContract.Calendars.CALENDAR_COLOR, -0xffff01)
    value.put(
      CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
      CalendarContract.Calendars.CAL_ACCESS_OWNER
    )
    value.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
    value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, tz.id)
    value.put(
      CalendarContract.Calendars.OWNER_ACCOUNT,
      CALENDARS_ACCOUNT_NAME
    )
    value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
    var calendarUri = CalendarContract.Calendars.CONTENT_URI
    // Marking the caller as a sync adapter with the account name and type is how the provider
    // allows an app to insert a calendar row.
    calendarUri = calendarUri.buildUpon()
      .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
      .appendQueryParameter(
        CalendarContract.Calendars.ACCOUNT_NAME,
        CALENDARS_ACCOUNT_NAME
      )
      .appendQueryParameter(
        CalendarContract.Calendars.ACCOUNT_TYPE,
        CALENDARS_ACCOUNT_TYPE
      )
      .build()
    val result = context.contentResolver.insert(calendarUri, value)
    // Returns -1 when the insert gives no URI; otherwise returns the new calendar's id.
    return if (result == null) -1 else ContentUris.parseId(result)
  }

  private fun checkCalendarAccount(context: Context): Int {
    val cursor =
      context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null)
        ?: return -1

    return cursor.use {
      val count = it.count

      if (count > 0) {
        it.moveToFirst()
        // The first calendar row returned is used, whatever account owns it.
        return it.getInt(it.getColumnIndex(CalendarContract.Calendars._ID))
      } else {
        -1
      }
    }
  }

  /**
   * Returns an existing calendar id when there is one. Otherwise it creates a calendar and queries
   * again, and yields -1 if creation fails.
   */
  private fun checkAndAddCalendarAccount(context: Context): Int {
    var oldId = checkCalendarAccount(context)
    return if (oldId < 0) {
      val addResult = addCalendarAccount(context)
      if (addResult >= 0) {
        oldId = checkCalendarAccount(context)
      } else {
        oldId = -1
      }
      oldId
    } else {
      oldId
    }
  }

  private fun queryCalendarEvent(
    context: Context?,
    title: String?,
    time: Long
  ): Boolean {
    if (context == null || title.isNullOrEmpty()) return false
    val EVENT_PROJECTION = arrayOf(
      Instances.EVENT_ID, Instances.BEGIN, Instances.TITLE
    )

    val PROJECTION_TITLE_INDEX = titleIndex

    //查询条件参数
    val selection = Instances.TITLE + " = ?"
    val selectionArgs = arrayOf(title)

    //查询Uri
    val uriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon()
    val startDate = Calendar.getInstance()
    // The window runs from time − 2h to time + 2h. An event added earlier for the same
    // reminderTime spans time − 2h to time, so it falls inside the window.
    startDate.time = Date(time - Tow_Hours)
    val _start = startDate.timeInMillis
    val endDate = Calendar.getInstance()
    endDate.time = Date(time + Tow_Hours)
    val _end = endDate.timeInMillis

    // The Instances URI needs begin and end milliseconds as path segments, and only instances
    // overlapping that range are returned.
    ContentUris.appendId(uriBuilder, _start)
    ContentUris.appendId(uriBuilder, _end)
    val uri = uriBuilder.build()

    val eventCursor =
      context.contentResolver.query(uri, EVENT_PROJECTION, selection, selectionArgs, null)
    eventCursor?.use {
      while (eventCursor != null && eventCursor.moveToNext()) {
        val title2 = eventCursor.getString(PROJECTION_TITLE_INDEX)
        // Any row whose title equals the argument makes the result true.
        if (TextUtils.equals(title, title2)) {
          return true
        }
      }
    }
    return false
  }

  /**
   * 上报事件
   */
  private fun reportEvent(status: String, errCode: String) {
    val paraMap = HashMap<String, String>()
    paraMap["title"] = "calendar"
    paraMap["STATUS"] = status
    paraMap["ERR_CODE"] = errCode
    // Every outcome goes under one event key, told apart only by STATUS and ERR_CODE.
    ReportStartService.reportEvent("s_status_service_32", paraMap)
  }

  fun isHarmonyOs(): Boolean {
    return try {
      // On devices without this class the lookup throws, and the catch below turns it into false.
      val buildExClass = Class.forName("com.huawei.system.BuildEx")
      val osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass)
      "Harmony".equals(osBrand.toString(), true)
    } catch (e: Throwable) {
      false
    }
  }
}
