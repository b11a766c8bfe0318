package es.voghdev.pdfviewpager.library.f;

import android.content.Context;
import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in (see PDFViewPager): copies a PDF from the app's assets to a file off the main thread
 * and reports the outcome on the handler's thread.
 */
public class b_2 {
    private final Context context;
    private final Handler handler;
    private final a_2 listener;

    public b_2(Context context, Handler handler, a_2 listener) {
        this.context = context;
        this.handler = handler;
        this.listener = listener;
    }

    public void c(final String assetName, final String destinationPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = context.getAssets().open(assetName);
                     OutputStream out = new FileOutputStream(destinationPath)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.b(e);
                        }
                    });
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.a(assetName, destinationPath);
                    }
                });
            }
        }).start();
    }
}
