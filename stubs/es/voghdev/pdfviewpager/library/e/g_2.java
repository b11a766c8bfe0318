package es.voghdev.pdfviewpager.library.e;

/**
 * Stand-in (see PDFViewPager): the pages' zoom, a scale around a centre point.
 */
public class g_2 {
    float scale = 1.0f;
    float centerX;
    float centerY;

    public void f(float scale) {
        this.scale = scale;
    }

    public void d(float centerX) {
        this.centerX = centerX;
    }

    public void e(float centerY) {
        this.centerY = centerY;
    }
}
