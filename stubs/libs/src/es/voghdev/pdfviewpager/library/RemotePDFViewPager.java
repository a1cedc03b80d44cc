// Stand-in for the unserved PdfViewPager library: a ViewPager that asks its downloader for the PDF, then pages through it.
package es.voghdev.pdfviewpager.library;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;

public class RemotePDFViewPager extends ViewPager {
    public RemotePDFViewPager(Context context, DownloadFile downloadFile, String url) {
        super(context);
        downloadFile.download(url);
    }
}
