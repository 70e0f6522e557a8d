/*
 * A singleton wraps each report call into a StatisticsInfo with a random id and a timestamped
 * header, then pushes it into a subject. The subject collects events into 15-second batches and
 * hands each batch to StatisticsProcess on the KExecutor executor, after which an upload is
 * attempted. uploadAll starts the same upload on a background coroutine, and an atomic flag keeps
 * two uploads from overlapping.
 */
package com.telsalia.ilife.common.statistics.core

import com.telsalia.ilife.common.statistics.core.bean.StatisticsHeader
import com.telsalia.ilife.common.statistics.core.bean.StatisticsInfo
import com.telsalia.ilife.common.statistics.core.process.StatisticsProcess
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.framework.config.KExecutor
import com.telsalia.ilife.xlog.CRGTLog
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StatisticsManager private constructor() {
    val process = StatisticsProcess()

    private val publishSubject: PublishSubject<StatisticsInfo> = PublishSubject.create()

    @Volatile
    private var isUploading: AtomicBoolean = AtomicBoolean(false)

    /**
     * Emits a list every 15 seconds, empty if nothing was reported; an error ends the
     * subscription, after which reported events are no longer processed.
     */
    private val disposable: Disposable = publishSubject.buffer(15, TimeUnit.SECONDS)
        .observeOn(Schedulers.from(KExecutor.executor))
        .subscribeOn(Schedulers.from(KExecutor.executor))
        .subscribeWith(object : DisposableObserver<List<StatisticsInfo>>() {
            override fun onError(e: Throwable) {
                CRGTLog.printErrStackTrace("Statisc", e)
            }

            override fun onComplete() {
                CRGTLog.i("Statisc", "onComplete")
            }

            override fun onNext(it: List<StatisticsInfo>) {
                CRGTLog.i("Statisc", "process:${it.size}")
                // Empty windows are skipped, so idle periods trigger no processing or upload.
                if (it.isEmpty()){
                    return
                }
                process.process(it)
                realUploadAll()
            }
        })

    companion object {
        val instance: StatisticsManager by lazy { StatisticsManager() }
    }

    private val coroutineScope
        get() = CoroutineScope(coroutineContext)

    private val coroutineContext: CoroutineContext
        get() = KDispatchers.low

    private fun realUploadAll() {
        CRGTLog.i("Statisc", "realUploadAll:${isUploading.get()}")
        // Only one caller gets in; a call made while an upload runs returns at once and does not
        // queue another upload.
        if (isUploading.compareAndSet(false, true)) {
            process.uploadAll()
            isUploading.set(false)
        }
    }

    /**
     * Only queues the event; it reaches processing when the current 15-second window closes.
     */
    fun report(id: String, body: Map<String, String>) {
        val info = StatisticsInfo()
        val header = StatisticsHeader()
        info.setId(UUID.randomUUID().toString())
        header.setEID(id)
        info.bodyMap = body
        header.setCT(System.currentTimeMillis())
        info.header = (header)
        publishSubject.onNext(info)
    }

    fun uploadAll() {
        // Returns immediately; the upload runs on KDispatchers.bg, launched in a scope built on
        // KDispatchers.low.
        coroutineScope.launch(KDispatchers.bg) { realUploadAll() }
    }
}
