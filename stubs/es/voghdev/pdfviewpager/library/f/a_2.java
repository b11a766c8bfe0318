package es.voghdev.pdfviewpager.library.f;

/**
 * Stand-in (see PDFViewPager): hears how copying a PDF asset ended.
 */
public interface a_2 {
    /** The asset was copied to destinationPath. */
    void a(String url, String destinationPath);

    void b(Exception e);
}
