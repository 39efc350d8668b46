/*
 * Sets up image loading for the app: the constructor first builds five display option presets and
 * then configures and initialises the global ImageLoader singleton, so creating one instance
 * prepares the loader for later display calls. The presets share the same decoding, caching, fade
 * and scaling settings and differ only in the drawable shown while loading, for an empty URI and
 * on failure; the plain preset has none. Callers fetch a preset through its getter and pass it
 * with each display request.
 */
package com.valletro.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.valletro.zgh.R;

import java.io.File;

public class ImageloaderUtil {

    /**
     * Base preset without placeholder drawables, so a view shows nothing until its bitmap arrives.
     */
    private DisplayImageOptions options;
    private DisplayImageOptions optionsMR;
    private DisplayImageOptions optionsDJDT;
    private DisplayImageOptions optionsLBT;
    private DisplayImageOptions optionsKCT;
    Context context;
    public  ImageloaderUtil(Context context){
        this.context = context;
        init();
        initImageLoader();
    }

    public void init() {

        // RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888, so a 480 by 800 bitmap takes
        // 768,000 bytes instead of 1,536,000 at the cost of transparency; the fade lasts 0 ms, so
        // images appear at once.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(0))
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // Same settings as options, with moren_touxiang as the placeholder for loading, empty URI
        // and failure.
        optionsMR = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                // 设置图片在下载期间显示的图片
                .showImageOnLoading(R.drawable.moren_touxiang)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.moren_touxiang)
                // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.moren_touxiang)
                .displayer(new FadeInBitmapDisplayer(0))
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // Same settings again, with the djdt drawable as every placeholder.
        optionsDJDT = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                // 设置图片在下载期间显示的图片
                .showImageOnLoading(R.drawable.djdt)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.djdt)
                // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.djdt)
                .displayer(new FadeInBitmapDisplayer(0))
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // Same settings again, with the lbt drawable as every placeholder.
        optionsLBT = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                // 设置图片在下载期间显示的图片
                .showImageOnLoading(R.drawable.lbt)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.lbt)
                // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.lbt)
                .displayer(new FadeInBitmapDisplayer(0))
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // Same settings again, with the kct drawable as every placeholder.
        optionsKCT = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                // 设置图片在下载期间显示的图片
                .showImageOnLoading(R.drawable.kct)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.kct)
                // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.kct)
                .displayer(new FadeInBitmapDisplayer(0))
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    /**
     * Each getter returns the single instance built in init, so every caller shares it.
     */
    public DisplayImageOptions getOptions() {
        return options;
    }
    public DisplayImageOptions getOptionsMR() {
        return optionsMR;
    }
    public DisplayImageOptions getOptionDJDT(){return optionsDJDT;}
    public DisplayImageOptions getOptionLBT(){return optionsLBT;}
    public DisplayImageOptions getOptionKCT(){return optionsKCT;}
    /**
     * Builds the configuration for the ImageLoader singleton and initialises it, acting on global
     * state rather than on this object. Decoded images are capped at 480 by 800 for both caches,
     * three threads at priority 3 (NORM_PRIORITY 5 minus 2) do the loading, and LIFO order serves
     * the newest request first, as in a scrolling list. The memory cache limit is 2 * 1024 * 1024
     * = 2,097,152 bytes, the disk size figure is 52,428,800 bytes, file names are MD5 hashes of
     * the URIs, and downloads time out after 5,000 ms to connect and 30,000 ms to read.
     */
    private void initImageLoader() {
        // Cache files go in a d_j/Cache folder under the storage area StorageUtils picks for this
        // app.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "d_j/Cache");//获取到缓存的目录地址
        // 创建配置ImageLoader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800) // 内存缓存文件的最大长宽
                .threadPoolSize(3)//线程池内加载的数量
                .diskCacheExtraOptions(480, 800, null) //硬盘缓存文件的最大长宽
                .memoryCacheSizePercentage(20)
                .threadPriority(Thread.NORM_PRIORITY - 2) // 设置线程的优先级
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5生成
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))//内存缓存的最大值
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)// 50 Mb sd卡(本地)缓存的最大值
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                // 设置硬盘缓存工具
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
                .writeDebugLogs()
                .build();//开始构建
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);//全局初始化此配置
    }

}
