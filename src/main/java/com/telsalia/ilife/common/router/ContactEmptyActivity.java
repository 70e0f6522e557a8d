/*
 * Relay activity that returns one picked contact to its caller. It first asks for READ_CONTACTS
 * when needed, then opens the system contact picker. From the picked contact it reads the display
 * name and the first non-empty phone number. These go back as the "givenname" and "phone" extras
 * with RESULT_OK. Control runs onCreate, then the permission callback, then gotoContact, then
 * onActivityResult, then getPhoneContacts. Every path ends in finish.
 */
package com.telsalia.ilife.common.router;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.toast.CRGTToastUtil;

@RouterPath(path = "common/contact")
public class ContactEmptyActivity extends BaseLitheActivity {

    /**
     * Request code for the picker, checked in onActivityResult. The permission request uses 10001,
     * so the two callbacks can be told apart.
     */
    public static final int CODE = 10000;

    public static final int PERMISSSION_CODE = 10001;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 23 permissions are granted at install time, so the picker opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_CONTACTS},
                    PERMISSSION_CODE);
        } else {
            gotoContact();
        }
    }

    /**
     * Always returns an Intent. If the URI has no row or a query throws, the Intent has no extras.
     * If the contact has no number, it has a name but no "phone".
     */
    private Intent getPhoneContacts(Uri uri) {
        Intent intent = new Intent();
        Cursor cursor = null;
        Cursor phones = null;
        try {
            // 获得ContentResolver对象
            ContentResolver resolver = getContentResolver();
            // 查询联系人数据
            cursor = resolver.query(uri, null, null, null, null);
            if (null != cursor && cursor.moveToFirst()) { // 判断Cursor是否为空
                // 获取联系人姓名
                String contactName = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                intent.putExtra("givenname", contactName);
                // 获取联系人的ID号
                String contactId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));
                // 根据联系人的ID号查询调用数据表Phone查询多个电话信息
                phones = resolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                                + contactId, null, null);
                if (null != phones) {
                    // Stops at the first non-empty number. For numbers "", "123", "456" the result
                    // is "123".
                    while (phones.moveToNext()) { // 取第一个非空的电话号码
                        // 获得联系人的电话号码
                        String phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        if (!TextUtils.isEmpty(phone)) {
                            intent.putExtra("phone", phone);
                            break;
                        }
                    }
                    phones.close();
                }

                cursor.close();
            }
        } catch (Exception e) {
            CRGTLog.e("getContact", e);
        } finally {
            // Closes any cursor still open after an exception, and the isClosed check keeps
            // cursors closed normally from being closed twice.
            if (phones != null && !phones.isClosed()) {
                phones.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return intent;
    }

    private void gotoContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // With no app able to handle the pick, the activity finishes without setting a result, so
        // the caller receives RESULT_CANCELED.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, CODE);
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker gives null data, which skips setResult. In that case the caller also
        // gets RESULT_CANCELED.
        if (requestCode == CODE && data != null) {
            Uri uri = data.getData();
            Intent intent = getPhoneContacts(uri);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSSION_CODE) {
            // An empty grantResults array, which means the request was interrupted, is handled as
            // a denial: a toast appears and the activity finishes.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoContact();
            } else {
                CRGTToastUtil.showToast("请打开通讯录权限！");
                finish();
            }
        }
    }
}
