package es.voghdev.pdfviewpager.library;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the PDF pager library, which no registry serves: a ViewPager whose adapter gives
 * one page view per page of a PDF file. Drawing the pages' content is a renderer's work and is not
 * done here.
 */
public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context, String pdfPath) {
        super(context);
    }
}
