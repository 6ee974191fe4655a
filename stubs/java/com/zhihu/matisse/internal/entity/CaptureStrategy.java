/* Stand-in for Matisse's CaptureStrategy (see com.zhihu.matisse.Matisse): where camera photos would go. */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final String authority;
    public final String directory;

    /**
     * The real constructors begin with a boolean isPublic; this one takes only authority and
     * directory.
     */
    public CaptureStrategy(String authority, String directory) {
        this.authority = authority;
        this.directory = directory;
    }
}
