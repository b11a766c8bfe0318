/*
 * Counts pages by matching page-object markers in the file's raw bytes and hands out blank white
 * views. The library instead opens the file with Android's PdfRenderer and draws each page.
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in (see PDFViewPager): the adapter's base. It reads the PDF file, a name without a
 * directory lying in the cache dir, and gives one blank page view per page.
 */
public class BasePDFPagerAdapter extends PagerAdapter {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    protected final Context context;
    protected View.OnClickListener pageClickListener;
    private int pageCount;

    public BasePDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        File file = pdfPath.contains(File.separator) ? new File(pdfPath) : new File(context.getCacheDir(), pdfPath);
        try {
            Matcher matcher = PAGE.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
            while (matcher.find()) {
                pageCount++;
            }
        } catch (IOException e) {
            pageCount = 0;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = new View(context);
        page.setBackgroundColor(0xFFFFFFFF);
        page.setOnClickListener(pageClickListener);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Closes the document: no pages are left. */
    public void close() {
        pageCount = 0;
        notifyDataSetChanged();
    }
}
