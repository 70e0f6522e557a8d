/*
 * Wraps one _QrCodeManager and forwards each public call to it unchanged, with no state or checks
 * of its own. The constructor is the only place in this class that calls init, so every instance
 * gets its activity, scanner view and first processor before any camera or file call.
 */
package com.telsalia.qr

import androidx.appcompat.app.AppCompatActivity
import com.telsalia.qr.impl._QrCodeManager
import me.dm7.barcodescanner.zbar.ZBarScannerView

class QrCodeManager{

    private val qrCodeManagerImpl = _QrCodeManager()
    constructor(
        activityHolder: AppCompatActivity,
        scannerView: ZBarScannerView,
        scanResultProcessor: ScanResultProcessor
    ) {
        qrCodeManagerImpl.init(activityHolder, scannerView)
        qrCodeManagerImpl.addScanProcessor(scanResultProcessor)
    }

    fun addScanProcessor(processor: ScanResultProcessor) {
        qrCodeManagerImpl.addScanProcessor(processor)
    }

    fun detectFromFile(imgPath: String) {
        qrCodeManagerImpl.detectFromFile(imgPath)
    }

    fun removeScanProcessor(processor: ScanResultProcessor) {
        qrCodeManagerImpl.removeScanProcessor(processor)
    }

    fun resumeCamera() {
        qrCodeManagerImpl.resumeCamera()
    }

    fun startCamera() {
        qrCodeManagerImpl.startCamera()
    }

    fun stopCamera() {
        qrCodeManagerImpl.stopCamera()
    }
}
