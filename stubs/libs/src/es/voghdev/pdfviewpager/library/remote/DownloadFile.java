// Stand-in for the unserved PdfViewPager library: whatever fetches the remote PDF for the pager.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {
    void download(String url);
}
