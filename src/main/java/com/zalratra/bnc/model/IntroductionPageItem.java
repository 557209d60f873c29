/*
 * Holds one introduction page in public fields set by the constructor: two int values named image
 * and maskImage, a title and a subtitle.
 */
package com.zalratra.bnc.model;

public class IntroductionPageItem {

    public int image;
    public int maskImage;
    public String title;
    public String subtitle;

    public IntroductionPageItem(int image, int maskImage, String title, String subtitle) {
        this.image = image;
        this.maskImage = maskImage;
        this.title = title;
        this.subtitle = subtitle;
    }
}
