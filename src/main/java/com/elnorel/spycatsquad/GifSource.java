package com.elnorel.spycatsquad;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.IOException;

import pl.droidsonroids.gif.GifInfoHandle;

public abstract class GifSource {

    private GifSource() {
    }

    public abstract GifInfoHandle open() throws IOException;

    public static final class ResourceSource extends GifSource {
        private final Resources resources;
        private final int resId;

        public ResourceSource(Resources resources, int resId) {
            this.resources = resources;
            this.resId = resId;
        }

        @Override
        public final GifInfoHandle open() {
            return new GifInfoHandle(resources.openRawResourceFd(resId));
        }
    }

    public static final class AssetSource extends GifSource {
        private final AssetManager assets;
        private final String assetName;

        public AssetSource(AssetManager manager, String assetName) {
            this.assets = manager;
            this.assetName = assetName;
        }

        @Override
        public final GifInfoHandle open() throws IOException {
            return new GifInfoHandle(assets.openFd(assetName));
        }
    }

}
