package es.voghdev.pdfviewpager.library.asset;

/**
 * Stand-in (see PDFViewPager): copies a PDF asset to a file; its listener hears how that ended.
 */
public interface CopyAsset {
    void copy(String assetName, String destinationPath);

    interface Listener {
        /** The asset was copied to destinationPath. */
        void success(String assetName, String destinationPath);

        void failure(Exception e);
    }
}
