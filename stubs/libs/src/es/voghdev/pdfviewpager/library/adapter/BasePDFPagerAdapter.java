// Stand-in for the unserved PdfViewPager library: shows each page of a PDF file, rendered with android.graphics.pdf.PdfRenderer.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;

/**
 * Shows each PDF page as an ImageView rendered by PdfRenderer at screen width (page width if that
 * is zero), with the height scaled to keep the aspect ratio, and keeps it in BitmapPool so each
 * page is drawn once. A file that fails to open gives zero pages.
 */
public class BasePDFPagerAdapter extends PagerAdapter {
    /** Rendered page bitmaps, one slot per page. */
    public static class BitmapPool {
        public final Bitmap[] a;
        public final int b;

        BitmapPool(int size) {
            a = new Bitmap[size];
            b = size;
        }
    }

    protected final Context context;
    public PdfRenderer b;
    public BitmapPool c;

    public BasePDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        try {
            b = new PdfRenderer(ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY));
            c = new BitmapPool(b.getPageCount());
        } catch (IOException | RuntimeException e) { // also a renderer the platform lacks (no PDF engine under a JVM test host)
            b = null;
            c = new BitmapPool(0);
        }
    }

    @Override
    public int getCount() {
        return b == null ? 0 : b.getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(render(position));
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    private Bitmap render(int position) {
        if (c.a[position] != null) return c.a[position];
        try (PdfRenderer.Page page = b.openPage(position)) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            if (width <= 0) width = page.getWidth();
            int height = Math.max(1, page.getHeight() * width / Math.max(1, page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            c.a[position] = bitmap;
            return bitmap;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
