package com.telsalia.qr.impl

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.telsalia.qr.ScanResultProcessor
import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView
import net.sourceforge.zbar.Image
import net.sourceforge.zbar.ImageScanner
import unnamed.ScanResult
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * Drives the scanner view with the activity's lifecycle (camera on while resumed) and hands every
 * decoded code, from the camera or from an image file, to the registered processors in order until
 * one of them consumes it. A failed decode is handed over as a result with null content.
 */
class _QrCodeManager : ZBarScannerView.ResultHandler, LifecycleEventObserver {

    private val processors = CopyOnWriteArrayList<ScanResultProcessor>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var activity: AppCompatActivity? = null
    private var scannerView: ZBarScannerView? = null

    fun init(activityHolder: AppCompatActivity, scannerView: ZBarScannerView) {
        this.activity = activityHolder
        this.scannerView = scannerView
        scannerView.setResultHandler(this)
        activityHolder.lifecycle.addObserver(this)
    }

    fun addScanProcessor(processor: ScanResultProcessor) {
        if (!processors.contains(processor)) {
            processors.add(processor)
        }
    }

    fun removeScanProcessor(processor: ScanResultProcessor) {
        processors.remove(processor)
    }

    fun startCamera() {
        scannerView?.let {
            it.setResultHandler(this)
            it.startCamera()
        }
    }

    fun stopCamera() {
        scannerView?.stopCamera()
    }

    fun resumeCamera() {
        scannerView?.resumeCameraPreview(this)
    }

    /** Decodes the picture at imgPath off the main thread; the result arrives on the main thread. */
    fun detectFromFile(imgPath: String) {
        thread(name = "qr-detect-file") {
            val content = decodeFile(imgPath)
            mainHandler.post { dispatch(ScanResult(content, if (content != null) "QRCODE" else null)) }
        }
    }

    override fun handleResult(rawResult: Result?) {
        val content = rawResult?.contents
        dispatch(ScanResult(content, rawResult?.barcodeFormat?.name))
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> startCamera()
            Lifecycle.Event.ON_PAUSE -> stopCamera()
            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
                processors.clear()
                scannerView = null
                activity = null
            }
            else -> {}
        }
    }

    private fun dispatch(result: ScanResult) {
        for (processor in processors) {
            if (processor.process(result)) {
                return
            }
        }
    }

    /** The first symbol's text in the picture, or null when it can't be read or holds no code. */
    private fun decodeFile(path: String): String? {
        val bitmap = try {
            BitmapFactory.decodeFile(path)
        } catch (e: Throwable) {
            null
        } ?: return null
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        bitmap.recycle()
        val grey = ByteArray(width * height)
        for (i in pixels.indices) {
            val p = pixels[i]
            val r = (p shr 16) and 0xFF
            val g = (p shr 8) and 0xFF
            val b = p and 0xFF
            grey[i] = ((r * 299 + g * 587 + b * 114) / 1000).toByte()
        }
        val image = Image(width, height, "Y800")
        image.data = grey
        val scanner = ImageScanner()
        if (scanner.scanImage(image) <= 0) {
            return null
        }
        return scanner.results.firstOrNull()?.data
    }
}
