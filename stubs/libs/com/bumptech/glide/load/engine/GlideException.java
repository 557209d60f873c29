// Stand-in for Glide's GlideException (see com/bumptech/glide/Glide.java): why an image failed to load.
package com.bumptech.glide.load.engine;

import java.io.IOException;

public class GlideException extends IOException {
    public GlideException(String message) {
        super(message);
    }

    public GlideException(String message, Throwable cause) {
        super(message, cause);
    }
}
