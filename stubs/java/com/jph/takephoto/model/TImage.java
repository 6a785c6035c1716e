// Replacement for the TakePhoto library (com.jph.takephoto, not served by Maven): the picture taken,
// by the path of its (compressed) file.
package com.jph.takephoto.model;

public class TImage {
    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
