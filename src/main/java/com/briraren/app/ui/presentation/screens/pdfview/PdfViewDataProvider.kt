/*
 * Downloads a PDF from a URL into the app cache and shows it in a PDF view pager. The work runs in
 * the presenter's lifecycle scope on the main dispatcher, and the network call and the file write
 * move to the IO dispatcher. Every outcome shown here ends with setNavigationVisible(false): a
 * null URL, a failed response, an empty body, a thrown error and success. getDocumentFile names
 * the file from the presenter's pdfMode and is called twice, once before the download and once
 * after it, so both calls must return the same path.
 */
package com.briraren.app.ui.presentation.screens.pdfview

import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.util.safeLaunch
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.provider.BaseDataProvider
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.ResponseBody
import org.koin.core.qualifier.named
import java.io.File

class PdfViewDataProvider : BaseDataProvider<PdfViewDef.IPresenter>(), PdfViewDef.IDataProvider {
    /**
     * Resolved from Koin on first use; getOrCreateScope reuses the environment scope if it already
     * exists and creates it otherwise.
     */
    private val restServiceLazy: Lazy<RestServiceProvider> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    override fun download(url: String?) {
        if (url == null) {
            // No URL to download: leave the loading state
            (presenter as PdfViewPresenter).setNavigationVisible(false)
            return
        }

        // The path is taken before launching, on the calling thread, because getDocumentFile reads
        // the presenter's context.
        val pdfFilePath = getDocumentFile((presenter as PdfViewPresenter).pdfMode).absolutePath

        (presenter as PdfViewPresenter).lifecycleScope.safeLaunch(
            callback = {
                val request = Request.Builder().url(url!!).build()
                val call = withContext(Dispatchers.IO) {
                    // execute() blocks, so it runs on the IO dispatcher and never on the main
                    // thread.
                    restServiceLazy.value
                        .okHttpClient
                        .newCall(request).execute()
                }

                if (!call.isSuccessful) {
                    // Call was not a success
                    (presenter as PdfViewPresenter).setNavigationVisible(false)
                    // This leaves only the coroutine lambda, not download().
                    return@safeLaunch
                }

                val pdfInputStream = call.body ?: run {
                    // PDF input stream was null
                    (presenter as PdfViewPresenter).setNavigationVisible(false)
                    return@safeLaunch
                }

                saveOnDisk(pdfFilePath, pdfInputStream)

                (presenter as PdfViewPresenter).apply {
                    // The adapter reads the file from the path that saveOnDisk just wrote; both
                    // paths come from the same pdfMode.
                    pagerAdapter = PDFPagerAdapter(context!!, getDocumentFile(pdfMode).absolutePath)
                    pdfViewPager.adapter = pagerAdapter
                    (view as PdfViewViewProxy).binding.container.addView(pdfViewPager)
                    setNavigationVisible(false)
                }
            },
            onError = { (presenter as PdfViewPresenter).setNavigationVisible(false) },
            context = Dispatchers.Main
        )
    }

    // Writes the downloaded PDF to the given path
    private suspend fun saveOnDisk(destinationFile: String, body: ResponseBody) {
        // Any existing file with the same name is overwritten, and use closes both streams even if
        // the copy throws.
        withContext(Dispatchers.IO) {
            File(destinationFile).outputStream().use { output ->
                body.byteStream().use { input -> input.copyTo(output) }
            }
        }
    }

    fun getDocumentFile(pdfMode: PdfViewFragment.PDFMode): File {
        // Results in cacheDir/pdf_documents; a single mkdir is enough because cacheDir already
        // exists.
        val rootDir = File((presenter as BasePresenter<*, *>).context!!.cacheDir.absolutePath, "pdf_documents")
        if(!rootDir.exists()) rootDir.mkdir()
        // Without a document name, the file is named after the last URL segment: "docs/terms"
        // gives "terms" and then "terms.pdf". A URL with no '/' is used whole, since lastIndexOf
        // returns -1 and -1 + 1 is 0.
        val documentName = pdfMode.getDocumentName() ?: pdfMode.getDocumentUrl().let { it.substring(it.lastIndexOf('/') + 1) }
        val fileName = buildString {
            append(documentName)
            append(".pdf")
        }
        return File(rootDir, fileName)
    }
}
