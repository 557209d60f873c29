// Stand-in for Glide's DiskCacheStrategy (see com/bumptech/glide/Glide.java). The stand-in keeps every image's
// downloaded bytes in its disk cache; as the app's loads keep the original size and apply no transform, the
// decoded resource (RESOURCE) is the same image as the source data (DATA).
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    DATA,
    RESOURCE
}
