/*
 * Shows a PDF manual full screen. onCreate picks the Chinese or English asset by the device
 * language, sets a PDFViewPager as the content view and prepares an asset copier. Each onResume
 * chooses the file again and copies it into the cache directory. When a copy succeeds, a new
 * adapter zoomed to 3x closes and replaces any earlier one. onDestroy closes whichever adapter was
 * set last.
 */
package com.android.thermometer.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import app.util.Logger;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.BasePDFPagerAdapter;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.adapter.PdfScale;
import es.voghdev.pdfviewpager.library.asset.CopyAsset;
import es.voghdev.pdfviewpager.library.asset.CopyAssetThreadImpl;

import java.io.File;
import java.util.Locale;

/**
 * 说明书页面
 */
public class InstructionActivity extends BaseActivity {

    /**
     * Reassigned in onCreate and onResume; the copy callback reads it when it builds the adapter.
     */
    private String mInstructionFileName = "instruction.pdf";
    private PDFViewPager mPdfViewPager;
    /**
     * Created in onCreate with a Handler on the main thread; onResume relies on it already
     * existing.
     */
    private CopyAssetThreadImpl pdfDownloader;

    /**
     * Zoom 3.0, centred horizontally on the top edge: on a screen 1080 pixels wide the centre is
     * (540, 0).
     */
    private PdfScale createPdfConfig() {
        PdfScale config = new PdfScale();
        config.setScale(3.0f);
        config.setCenterX(getScreenWidth(this) / 2);
        config.setCenterY(0.0f);
        return config;
    }

    private boolean isChineseLocale() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Only a language code ending in "zh" picks the Chinese file; any other code, such as
        // "en", gives the English file.
        return language.endsWith("zh") ;
    }

    /**
     * Returns 0 for a context that is not an Activity; otherwise it returns the default display's
     * width in pixels.
     */
    public int getScreenWidth(Context context) {
        int width = 0;
        if (context instanceof Activity) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Activity activity = (Activity) context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            display.getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
        }
        return width;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("InstructionActivity","onCreate BuildConfig.FLAVOR=cn");
        mInstructionFileName = isChineseLocale()? "instruction.pdf":"instruction_en.pdf";
        // The pager is built before any copy exists; it gets an adapter only after a copy
        // succeeds.
        mPdfViewPager = new PDFViewPager(this, mInstructionFileName);
        setContentView(mPdfViewPager);

        pdfDownloader = new CopyAssetThreadImpl(InstructionActivity.this, new Handler(), new CopyAsset.Listener() {
            @Override
            public void success(String assetName, String destinationPath) {
                Logger.debug("InstructionActivity","success destinationPath=" + destinationPath);
                PDFPagerAdapter.Builder builder = new PDFPagerAdapter.Builder(InstructionActivity.this);
                // The adapter is given the asset name, not destinationPath.
                builder.setPdfPath(mInstructionFileName);
                builder.setScale(createPdfConfig());
                builder.setOnPageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) { }
                });
                // A copy made on an earlier resume has its adapter closed before it is replaced.
                if (mPdfViewPager.getAdapter() != null) {
                    ((BasePDFPagerAdapter) mPdfViewPager.getAdapter()).close();
                }
                mPdfViewPager.setAdapter(builder.create());
            }

            @Override
            public void failure(Exception e) {
                 // A failed copy is only logged, and the pager keeps any adapter it already had.
                 Logger.debug("InstructionActivity","failure: " + e.toString());
            }
        });
        Logger.info(Logger.callerFileName(),Logger.callerMethodName() + ",bootTimes: " + MainTemperatureActivity.bootCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without a finished copy there is no adapter to close.
        if (mPdfViewPager.getAdapter() != null) {
            ((BasePDFPagerAdapter) mPdfViewPager.getAdapter()).close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Chosen again here so that a language change while paused copies the matching file.
        mInstructionFileName = isChineseLocale()? "instruction.pdf":"instruction_en.pdf";


        Logger.debug("InstructionActivity","onResume: mInstructionFileName="+mInstructionFileName
        + "   new File(getCacheDir(), mInstructionFileName).getAbsolutePath()=" +   new File(getCacheDir(), mInstructionFileName).getAbsolutePath());

        // A copy starts on every resume, so the success callback rebuilds the adapter each time.
        pdfDownloader.copy(mInstructionFileName, new File(getCacheDir(), mInstructionFileName).getAbsolutePath());
    }
}
