package es.voghdev.pdfviewpager.library.adapter;

/**
 * Stand-in (see PDFViewPager): the pages' zoom, a scale around a centre point.
 */
public class PdfScale {
    float scale = 1.0f;
    float centerX;
    float centerY;

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }
}
