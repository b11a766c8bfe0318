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
import es.voghdev.pdfviewpager.library.e.d_2;
import es.voghdev.pdfviewpager.library.e.g_2;

import java.io.File;
import java.util.Locale;

/**
 * 说明书页面
 */
public class InstructionActivity extends BaseActivity {

    private String mInstructionFileName = "instruction.pdf";
    private PDFViewPager mPdfViewPager;
    private es.voghdev.pdfviewpager.library.f.b_2 pdfDownloader;

    private g_2 createPdfConfig() {
        g_2 config = new g_2();
        config.f(3.0f);
        // Half the screen width in pixels, for example 540 on a 1080-pixel-wide display.
        config.d(getScreenWidth(this) / 2);
        config.e(0.0f);
        return config;
    }

    /**
     * Matches any language code ending in "zh": "zh" gives true and the Chinese instruction.pdf,
     * while "en" gives false and instruction_en.pdf.
     */
    private boolean isChineseLocale() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language.endsWith("zh") ;
    }

    /**
     * Returns the default display's width in pixels, or 0 when the context is not an Activity.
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
        // The file name must be chosen before the pager is built, because the pager is constructed
        // with it.
        mInstructionFileName = isChineseLocale()? "instruction.pdf":"instruction_en.pdf";
        mPdfViewPager = new PDFViewPager(this, mInstructionFileName);
        setContentView(mPdfViewPager);

        // The success callback attaches an adapter only after the PDF is in place. A failure is
        // only logged, so the pager then stays without an adapter.
        pdfDownloader = new es.voghdev.pdfviewpager.library.f.b_2(InstructionActivity.this, new Handler(), new es.voghdev.pdfviewpager.library.f.a_2() {
            @Override
            public void a(String url, String destinationPath) {
                Logger.debug("InstructionActivity","success destinationPath=" + destinationPath);
                d_2.b_2 builder = new d_2.b_2(InstructionActivity.this);
                // Uses the same name that onResume passes as the destination under getCacheDir(),
                // so the adapter opens the file just written.
                builder.d(mInstructionFileName);
                builder.e(createPdfConfig());
                builder.c(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) { }
                });
                // A copy made on an earlier resume has its adapter closed before it is replaced.
                if (mPdfViewPager.getAdapter() != null) {
                    ((es.voghdev.pdfviewpager.library.e.a_2) mPdfViewPager.getAdapter()).q();
                }
                mPdfViewPager.setAdapter(builder.a());
            }

            @Override
            public void b(Exception e) {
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
            ((es.voghdev.pdfviewpager.library.e.a_2) mPdfViewPager.getAdapter()).q();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recomputed on every resume so that a language change made while paused selects the
        // matching file.
        mInstructionFileName = isChineseLocale()? "instruction.pdf":"instruction_en.pdf";


        Logger.debug("InstructionActivity","onResume: mInstructionFileName="+mInstructionFileName
        + "   new File(getCacheDir(), mInstructionFileName).getAbsolutePath()=" +   new File(getCacheDir(), mInstructionFileName).getAbsolutePath());

        // Runs on each resume and writes into the cache directory, for example
        // cacheDir/instruction_en.pdf. pdfDownloader is always created in onCreate, which runs
        // before onResume.
        pdfDownloader.c(mInstructionFileName, new File(getCacheDir(), mInstructionFileName).getAbsolutePath());
    }
}
