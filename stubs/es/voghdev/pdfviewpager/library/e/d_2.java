package es.voghdev.pdfviewpager.library.e;

import android.content.Context;
import android.view.View;

/**
 * Stand-in (see PDFViewPager): the PDF adapter, made by its builder.
 */
public class d_2 extends a_2 {
    final g_2 scale;

    d_2(Context context, String pdfPath, g_2 scale, View.OnClickListener pageClickListener) {
        super(context, pdfPath);
        this.scale = scale;
        this.pageClickListener = pageClickListener;
    }

    public static class b_2 {
        private final Context context;
        private String pdfPath = "";
        private g_2 scale = new g_2();
        private View.OnClickListener pageClickListener;

        public b_2(Context context) {
            this.context = context;
        }

        public b_2 d(String pdfPath) {
            this.pdfPath = pdfPath;
            return this;
        }

        public b_2 e(g_2 scale) {
            this.scale = scale;
            return this;
        }

        public b_2 c(View.OnClickListener pageClickListener) {
            this.pageClickListener = pageClickListener;
            return this;
        }

        public d_2 a() {
            return new d_2(context, pdfPath, scale, pageClickListener);
        }
    }
}
