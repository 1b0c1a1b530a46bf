/*
 * Wraps the singleton image loader with display options that cache in memory and on disk, and lets
 * callers chain a loading and a failure image before displaying. Each displayImage call builds
 * options from the one shared builder, so settings made earlier on the same proxy apply to every
 * later display through it.
 */
package com.vallanor.edotmcht.function;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderProxy {

    private DisplayImageOptions.Builder mBuilder ;

    {
        mBuilder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }

    public ImageLoaderProxy showImageOnLoading(int imageResid) {
        mBuilder.showImageOnLoading(imageResid);
        return this;
    }
    
    public ImageLoaderProxy showImageOnFail(int imageResid) {
        mBuilder.showImageOnFail(imageResid);
        return this;
    }

    public void displayImage(String uri, ImageView imageView) {
        DisplayImageOptions options = mBuilder.build();
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
        DisplayImageOptions options = mBuilder.build();
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
    }

    /**
     * Cancels by view, stopping whichever load task is bound to that ImageView.
     */
    public void cancelDisplayImage(ImageView imageView) {
        ImageLoader.getInstance().cancelDisplayTask(imageView);
    }

}
