// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.engine.misc.proxy, host runtime, not rebuilt): the file chooser screen; it asks the system for a file and sends the pick back as a local FILE_CHOOSER_RESULT broadcast.
package com.mpaas.mriver.engine.misc.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class H5FileChooserActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        String[] types = getIntent().getStringArrayExtra("acceptTypes");
        if (types != null && types.length > 0) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent result = new Intent(DefaultWebChromeClientProxyImpl.FILE_CHOOSER_RESULT);
        result.putExtra("fileUri", resultCode == RESULT_OK && data != null ? data.getData() : null);
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        finish();
    }
}
