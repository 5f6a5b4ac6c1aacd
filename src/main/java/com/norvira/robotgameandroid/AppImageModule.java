/*
 * Registers the app's Glide module. glideName makes the generated entry point ImageLoader2, which
 * ImageLoader wraps, and manifest scanning is turned off.
 */
package com.norvira.robotgameandroid;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 的应用模块：注解处理器据此生成 ImageLoader2（with(..)）及 GlideRequests/GlideRequest/GlideOptions。
 */
@GlideModule(glideName = "ImageLoader2")
public final class AppImageModule extends AppGlideModule {

    /**
     * 只用注解生成的 API，不再扫描清单里的旧式 GlideModule。
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
