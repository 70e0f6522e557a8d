// Stand-in for the ZBar native decoder (not served here): the engine is absent, so a scan finds no symbols.
package net.sourceforge.zbar;

public class ImageScanner {
    private SymbolSet results = new SymbolSet();

    /** Scans the image; returns the number of symbols found (always 0 without the native engine). */
    public int scanImage(Image image) {
        results = new SymbolSet();
        return results.size();
    }

    public SymbolSet getResults() { return results; }
}
