/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which is not served here and needs
 * Tencent's servers. Only the members the app calls are declared; V2TIMStandInServer keeps the state.
 */
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** An image message: the local path and, once sent, the original, thumbnail and large copies. */
public class V2TIMImageElem extends V2TIMElem {
    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
    public static final int V2TIM_IMAGE_TYPE_THUMB = 1;
    public static final int V2TIM_IMAGE_TYPE_LARGE = 2;

    /** One stored copy of the image. */
    public static class V2TIMImage {
        private final String uuid;
        private final int type;
        private final String url;
        private final int width;
        private final int height;

        V2TIMImage(String uuid, int type, String url, int width, int height) {
            this.uuid = uuid;
            this.type = type;
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUUID() {
            return uuid;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private final String path;
    private final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return imageList;
    }

    /** Called on send: the one stored file stands for all three sizes. */
    void upload() {
        if (!imageList.isEmpty()) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(path, bounds);
        } catch (RuntimeException ignored) {
            // no size known: 0 x 0
        }
        String uuid = UUID.randomUUID().toString();
        String url = fileUrl(path);
        int width = Math.max(bounds.outWidth, 0);
        int height = Math.max(bounds.outHeight, 0);
        imageList.add(new V2TIMImage(uuid, V2TIM_IMAGE_TYPE_ORIGIN, url, width, height));
        imageList.add(new V2TIMImage(uuid, V2TIM_IMAGE_TYPE_THUMB, url, width, height));
        imageList.add(new V2TIMImage(uuid, V2TIM_IMAGE_TYPE_LARGE, url, width, height));
    }
}
