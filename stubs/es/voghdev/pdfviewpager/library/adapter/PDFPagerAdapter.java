/*
 * The scale is only stored and is never applied to any page view, whereas the library zooms its
 * pages by it.
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.view.View;

/**
 * Stand-in (see PDFViewPager): the PDF adapter, made by its builder.
 */
public class PDFPagerAdapter extends BasePDFPagerAdapter {
    final PdfScale scale;

    PDFPagerAdapter(Context context, String pdfPath, PdfScale scale, View.OnClickListener pageClickListener) {
        super(context, pdfPath);
        this.scale = scale;
        this.pageClickListener = pageClickListener;
    }

    public static class Builder {
        private final Context context;
        private String pdfPath = "";
        private PdfScale scale = new PdfScale();
        private View.OnClickListener pageClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPdfPath(String pdfPath) {
            this.pdfPath = pdfPath;
            return this;
        }

        public Builder setScale(PdfScale scale) {
            this.scale = scale;
            return this;
        }

        public Builder setOnPageClickListener(View.OnClickListener pageClickListener) {
            this.pageClickListener = pageClickListener;
            return this;
        }

        public PDFPagerAdapter create() {
            return new PDFPagerAdapter(context, pdfPath, scale, pageClickListener);
        }
    }
}
